package app.module.lottery.dial.model

import com.cjj.module_lottery.mvvm.model.AwardBean

/** The day's lottery: num of totalNum draws left, the auto-draw switch and the progress items. */
class LotteryInfo(var num: Int, val totalNum: Int, var isAutoLottery: Boolean, val items: List<AwardBean.Award>) {
    companion object {
        /** 50 draws, with progress items at 5, 15 and 30 draws. */
        fun fresh() = LotteryInfo(50, 50, false, listOf(AwardBean.Award(5, 1), AwardBean.Award(15, 2), AwardBean.Award(30, 5)))
    }
}
