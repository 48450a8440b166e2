// Small working replacement for the app's update service (outside): it answers the newest known
// version code from a setting, the shared preferences "update" key "latest_version_code"
// (0, none known, when unset).
package com.common.lib.app.update

import android.content.Context

object UpdateService {
    fun latestVersionCode(context: Context) =
        context.getSharedPreferences("update", Context.MODE_PRIVATE).getLong("latest_version_code", 0L)
}
