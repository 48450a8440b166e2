package app.support.text.format.number.decimal

import java.util.Locale

/** Money amounts (yuan) as text with two decimals. */
object MoneyFormatter {

    /**
     * Locale.US keeps a dot as the separator whatever the device locale, so 1.5 gives "1.50".
     */
    @JvmStatic
    fun Float.format(): String = String.format(Locale.US, "%.2f", this)

    @JvmStatic
    fun formatMoney(money: Float): String = money.format()
}
