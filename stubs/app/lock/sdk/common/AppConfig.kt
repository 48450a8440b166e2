// Small working replacement for the lock-screen SDK's app config source: its values are settings
// in the shared preferences "lock_sdk_config".
package app.lock.sdk.common

import android.content.Context
import app.util.kit.base.common.app.context.AppContextHolder

class AppConfig {
    fun getString(key: String): String =
        AppContextHolder.get().getSharedPreferences("lock_sdk_config", Context.MODE_PRIVATE).getString(key, "")!!
}
