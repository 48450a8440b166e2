package app.module.base.dialog

import app.support.text.format.number.decimal.MoneyFormatter.format
import com.cjj.module_cornucopia.view.dialog.CornucopiaTextDialog

/** A gold award of award_gold yuan. */
class GameGoldAwardDialog : CornucopiaTextDialog() {
    override val title get() = "恭喜获得金币"
    override val message get() = float("award_gold").format() + "元"
    override val action get() = "收下"
}

/** A gift bag worth award_gold yuan. */
class GameGiftBagAwardDialog : CornucopiaTextDialog() {
    override val title get() = "恭喜获得福袋"
    override val message get() = float("award_gold").format() + "元"
    override val action get() = "打开福袋"
}

/** A red packet of award_money yuan. */
class GameRedPacketAwardDialog : CornucopiaTextDialog() {
    override val title get() = "恭喜获得红包"
    /**
     * This reads award_money as an Int, unlike the float award_gold of the other two dialogs. It
     * shows whole yuan without format().
     */
    override val message get() = "¥" + requireArguments().getInt("award_money")
    override val action get() = "开红包"
}
