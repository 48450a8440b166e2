/*
 * The app's visible label from the package manager, read on first access and then cached.
 */
package com.common.lib.app

import app.util.kit.base.common.app.context.AppContextHolder

object AppInfo {
    @JvmField
    val appNameLazy: Lazy<String> = lazy {
        AppContextHolder.get().let { it.packageManager.getApplicationLabel(it.applicationInfo).toString() }
    }
}
