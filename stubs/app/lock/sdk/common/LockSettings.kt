// Small working replacement for the lock-screen SDK's settings store (shared preferences
// "lock_settings"): when each content's 24-hour close switch was turned on, or 0.
package app.lock.sdk.common

import android.content.Context
import app.util.kit.base.common.app.context.AppContextHolder

class LockSettings private constructor() {
    private val prefs get() = AppContextHolder.get().getSharedPreferences("lock_settings", Context.MODE_PRIVATE)

    var newsCloseTime: Long
        get() = prefs.getLong("news_close_time", 0L)
        set(value) = prefs.edit().putLong("news_close_time", value).apply()

    var cardCloseTime: Long
        get() = prefs.getLong("card_close_time", 0L)
        set(value) = prefs.edit().putLong("card_close_time", value).apply()

    companion object {
        private val instance = LockSettings()

        @JvmStatic
        fun getInstance() = instance
    }
}
