package app.module.lottery.dial.model

import com.cjj.module_lottery.mvvm.model.AwardBean
import java.util.concurrent.TimeUnit

/**
 * The day's lottery: num of totalNum draws left, the auto-draw switch and the progress items, for
 * the day numbered day.
 */
class LotteryInfo(var num: Int, val totalNum: Int, var isAutoLottery: Boolean, val items: List<AwardBean.Award>, val day: Long = today()) {
    /**
     * fresh() takes the default day from today(). Days count from the epoch in UTC, so a new day
     * starts at UTC midnight, not local midnight.
     */
    companion object {
        /** 50 draws, with progress items at 5, 15 and 30 draws. */
        fun fresh() = LotteryInfo(50, 50, false, listOf(AwardBean.Award(5, 1), AwardBean.Award(15, 2), AwardBean.Award(30, 5)))

        /** Today's number, counted in days as the quiz counts its daily answers. */
        fun today() = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
    }
}
