package com.cjj.module_cornucopia.view.dialog

import app.support.text.format.number.decimal.MoneyFormatter.format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The rules, with the event's start_date and end_date. */
class CornucopiaRuleDialog : CornucopiaTextDialog() {
    override val title get() = "活动规则"
    override val message: String
        get() {
            // The stored values are epoch millis, shown as dates in the device's time zone.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // A missing key reads as 0, the epoch.
            val start = format.format(Date(requireArguments().getLong("start_date")))
            val end = format.format(Date(requireArguments().getLong("end_date")))
            return "活动时间：$start 至 $end\n1. 领取首页的金币和完成今日任务可赚现金；\n2. 每天打卡领钱，漏打的可以补卡；\n3. 累计赚满目标金额即可开红包。"
        }
    override val action get() = "我知道了"
    /**
     * Unlike the base default, this button emits no result, because the rules offer nothing to
     * take.
     */
    override fun onAction() = dismissAllowingStateLoss()
}

/** A floating coin's money (cornucopia_money). */
class CornucopiaCashDialog : CornucopiaTextDialog() {
    override val title get() = "恭喜获得现金"
    /**
     * A missing key gives an empty string, so only the ¥ sign shows.
     */
    override val message get() = "¥" + string("cornucopia_money")
    override val action get() = "立即领取"
}

/** Tomorrow's top reward (cornucopia_money). */
class CornucopiaFinalCashDialog : CornucopiaTextDialog() {
    override val title get() = "明日最高领"
    override val message get() = "¥" + string("cornucopia_money")
    override val action get() = "明天再来"
}

/** The user's money (cornucopia_money). */
class CornucopiaMoneyDialog : CornucopiaTextDialog() {
    override val title get() = "我的现金"
    /**
     * A missing key reads as 0f.
     */
    override val message get() = float("cornucopia_money").format() + "元"
    override val action get() = "继续赚钱"
}

/** The red packet (key_red_packet), opened at key_cur_money of key_fill_money. */
class CornucopiaRedPacketDialog : CornucopiaTextDialog() {
    override val title get() = "恭喜获得红包"
    override val message get() = "¥" + float("key_red_packet").format() + "\n已赚" + float("key_cur_money").format() + "元 / " + float("key_fill_money").format() + "元"
    override val action get() = "开心收下"
}

/** A day's sign-in (state 0) or reissue (state 1) for cornucopia_money. */
class CornucopiaReissueDialog : CornucopiaTextDialog() {
    /**
     * A missing key reads as 0 and shows the sign-in title; any other value shows the reissue
     * title.
     */
    override val title get() = if (requireArguments().getInt("cornucopia_sign_in_state") == 0) "打卡领钱" else "补卡领钱"
    override val message get() = "¥" + string("cornucopia_money")
    override val action get() = "领取"
}

/** A money stage reached (key_stage). */
class CornucopiaStageDialog : CornucopiaTextDialog() {
    override val title get() = string("key_stage")
    override val message get() = "送你一个红包"
    override val action get() = "开红包"
}

/** The red packet is not reached yet: key_cur_money of key_fill_money. */
class CornucopiaUnRedPacketDialog : CornucopiaTextDialog() {
    override val title get() = "红包还未解锁"
    /**
     * For example, fill 30 and cur 12.5 give 17.5. The result goes negative once key_cur_money
     * passes key_fill_money.
     */
    override val message get() = "再赚" + (float("key_fill_money") - float("key_cur_money")).format() + "元开红包"
    override val action get() = "继续赚钱"
}
