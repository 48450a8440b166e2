package com.common.lib.app.update

import android.app.Activity
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat

/** Tells the user whether a newer version than the installed one is known. */
class CheckVersionAction(private val activity: Activity) : Runnable {
    override fun run() {
        // The long code also carries the major version part on platforms that have one.
        val installed = PackageInfoCompat.getLongVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0))
        val latest = UpdateService.latestVersionCode(activity)
        // Only a strictly greater latest code counts as new; equal codes count as up to date.
        Toast.makeText(activity, if (latest > installed) "发现新版本" else "已是最新版本", Toast.LENGTH_SHORT).show()
    }
}
