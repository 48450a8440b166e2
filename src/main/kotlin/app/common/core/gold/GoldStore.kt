package app.common.core.gold

import androidx.lifecycle.MutableLiveData
import com.cjj.common.storage.AppStorage
import kotlin.random.Random

/**
 * The user's one money total: gold kept in the app store, worth 1 yuan per 10000 gold, and the
 * speed it grows at on each heartbeat. moneyData tells the pages each new total in yuan.
 */
object GoldStore {
    private const val KEY_GOLD = "gold:current"
    private const val KEY_SPEED = "gold:speed"
    private const val GOLD_PER_YUAN = 10000f

    val moneyData = MutableLiveData<Float>()

    /** Set when a page asks the home screen to press its get-money button once it shows. */
    var autoClickGetMoney = false

    var gold: Float
        get() = AppStorage.getInstance().store.getFloat(KEY_GOLD, 0f)
        set(value) {
            AppStorage.getInstance().store.putFloat(KEY_GOLD, value)
            // LiveData.setValue must run on the main thread, so gold may only be set from the main
            // thread.
            moneyData.value = value / GOLD_PER_YUAN
        }

    val speed: Float
        get() = AppStorage.getInstance().store.getFloat(KEY_SPEED, 0f)

    /** Gives a new user the base gold and sets the speed. */
    fun setup(baseGold: Float, goldSpeed: Float) {
        val store = AppStorage.getInstance().store
        // Only a user with no stored gold gets the base gold. The speed is overwritten on every
        // call.
        if (!store.contains(KEY_GOLD)) gold = baseGold
        store.putFloat(KEY_SPEED, goldSpeed)
    }

    /** The total in yuan. */
    fun currentMoney() = gold / GOLD_PER_YUAN

    /** The amount at which the total can be withdrawn, in yuan. */
    fun fillAmount() = 88f

    /** A lottery award: 0.05 to 0.50 yuan, added to the total. */
    fun awardGold(): Float {
        // The upper bound of nextInt is exclusive, so this is 5 to 50 hundredths of a yuan.
        val award = Random.nextInt(5, 51) / 100f
        updateMoney(currentMoney() + award)
        return award
    }

    fun updateMoney(money: Float) {
        // Money is stored as gold. For example, 1.25 yuan is stored as 12500 gold.
        gold = money * GOLD_PER_YUAN
    }
}
