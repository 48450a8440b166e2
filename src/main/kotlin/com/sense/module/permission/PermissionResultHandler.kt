package com.sense.module.permission

import com.tbruyelle.rxpermissions3.Permission

/**
 * Hands a batch of permission answers to the callback: all granted, else the denied ones that may
 * be asked again and those that may not.
 */
class PermissionResultHandler(private val callback: PermissionCallback) : (List<Permission>) -> Unit {
    override fun invoke(results: List<Permission>) {
        val refused = results.filter { !it.granted }
        // An empty batch counts as all granted.
        if (refused.isEmpty()) return callback.onAllGranted()
        // A rationale means the permission can be asked again; a refusal without one means never
        // ask again.
        val (denied, neverAsk) = refused.partition { it.shouldShowRequestPermissionRationale }
        if (denied.isNotEmpty()) callback.onDenied(denied.map { it.name }.toMutableList())
        if (neverAsk.isNotEmpty()) callback.onNeverAskAgain(neverAsk.map { it.name }.toMutableList())
    }
}
