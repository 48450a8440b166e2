package app.common.core.gold

import com.cjj.common.storage.AppStorage

/** The user's gold balance, kept in the app store. */
object GoldStore {
    private const val KEY_GOLD = "gold:current"

    var gold: Float
        get() = AppStorage.getInstance().store.getFloat(KEY_GOLD, 0f)
        set(value) = AppStorage.getInstance().store.putFloat(KEY_GOLD, value)
}
