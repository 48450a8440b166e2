package app.common.core.gold

import com.cjj.common.storage.AppStorage

/** The user's gold balance and the speed it grows at, kept in the app store. */
object GoldStore {
    private const val KEY_GOLD = "gold:current"
    private const val KEY_SPEED = "gold:speed"

    var gold: Float
        get() = AppStorage.getInstance().store.getFloat(KEY_GOLD, 0f)
        set(value) = AppStorage.getInstance().store.putFloat(KEY_GOLD, value)

    val speed: Float
        get() = AppStorage.getInstance().store.getFloat(KEY_SPEED, 0f)

    /** Gives a new user the base gold and sets the speed. */
    fun setup(baseGold: Float, goldSpeed: Float) {
        val store = AppStorage.getInstance().store
        if (!store.contains(KEY_GOLD)) gold = baseGold
        store.putFloat(KEY_SPEED, goldSpeed)
    }
}
