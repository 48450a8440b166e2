/*
 * Gets a permission request's outcome: either all granted, or the lists of refused permission
 * names.
 */
package com.sense.module.permission

interface PermissionCallback {
    fun onAllGranted()
    fun onDenied(permissions: MutableList<String>)
    fun onNeverAskAgain(permissions: MutableList<String>)
}
