/*
 * Builds the cornucopia home screen's state as LiveData from the app store and fixed defaults. On
 * construction it fixes the current seven-day week, and the week, home model and countdown all
 * derive from that start day. signIn updates the shown week and appends to the stored list that
 * buildWeek reads on the next construction. updateHomeModel records the highest stage reached, so
 * each stage is announced at most once.
 */
package com.cjj.module_cornucopia.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.core.gold.GoldStore
import app.module.cornucopia.model.WeekSignInData
import com.cjj.base.ui.mvvm.BaseViewModel
import com.cjj.common.storage.AppStorage
import com.cjj.module_cornucopia.R
import com.cjj.module_cornucopia.model.CornucopiaHomeModel
import com.cjj.module_cornucopia.model.TodayMoneyTaskModel
import java.util.concurrent.TimeUnit

/**
 * The home screen's data, built from the app's stored state and plain defaults: the sign-in week
 * and the stages already reached are kept in the app store, the money in the gold store.
 */
class CornucopiaViewModel : BaseViewModel() {

    private val store = AppStorage.getInstance().store
    /**
     * Days since the epoch in UTC, so the day changes at UTC midnight, not local midnight.
     */
    private val today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
    /**
     * A new week starts when none is stored (-1) or the stored start is seven or more days back,
     * and the signed list is then cleared; for example, a stored start of 100 is kept through day
     * 106 and replaced by 107 on day 107.
     */
    private val weekStart = store.getLong(KEY_WEEK_START, -1L).let {
        if (it < 0 || today - it >= 7) today.also { start -> store.putLong(KEY_WEEK_START, start); store.putString(KEY_SIGNED, "") } else it
    }

    /**
     * Declared before homeModel because property initializers run in order and homeModel reads
     * weekSignInData.value.
     */
    val weekSignInData = MutableLiveData(buildWeek())

    /**
     * The event dates are the week's start and end days turned back into millis. showMoneyDialog
     * is true only when the key was absent, and the key is written right after the check, so later
     * constructions get false.
     */
    val homeModel = MutableLiveData(
        CornucopiaHomeModel(
            TimeUnit.DAYS.toMillis(weekStart),
            TimeUnit.DAYS.toMillis(weekStart + 7),
            GoldStore.currentMoney(),
            TARGET_MONEY,
            !store.contains(KEY_MONEY_DIALOG).also { store.putLong(KEY_MONEY_DIALOG, today) },
            mutableListOf(
                CornucopiaHomeModel.SuspenseModel("今日可领取", "0.88"),
                CornucopiaHomeModel.SuspenseModel("看视频奖励", "0.66"),
                CornucopiaHomeModel.SuspenseModel("幸运红包", "0.30"),
                CornucopiaHomeModel.SuspenseModel("天降金币", "0.18")
            ),
            weekSignInData.value
        )
    )

    val moneyChange = MutableLiveData<Float>()
    val redPacketTips = MutableLiveData<String>()
    val stageData = MutableLiveData<Int>()
    val unRedPacketData = MutableLiveData<Float>()
    val suspenseRefresh = MutableLiveData<Any>()
    /**
     * Counts today as a day left: the week's first day shows 7, its last day 1.
     */
    val countDownText = MutableLiveData("活动剩余${weekStart + 7 - today}天")

    val todayMoneyTaskData = MutableLiveData(
        TodayMoneyTaskModel(
            mutableListOf(
                TodayMoneyTaskModel.TodayMoneyModel(R.drawable.task_video_icon, "看视频领现金 (0/5)", "每次最高可得0.5元", 0, 0, 5),
                TodayMoneyTaskModel.TodayMoneyModel(R.drawable.task_gold_icon, "免费领金币 (0/3)", "每天都能领", 1, 0, 3),
                TodayMoneyTaskModel.TodayMoneyModel(R.drawable.task_lottery_icon, "幸运大转盘 (0/1)", "抽奖赢红包", 2, 0, 1)
            )
        )
    )

    /** Republishes the home model; a money stage reached for the first time is announced. */
    fun updateHomeModel() {
        val model = homeModel.value ?: return
        // Highest stage not above the money, or 0 below the first: 12.5 gives 10, and 0.8 gives 0.
        val reached = STAGES.lastOrNull { model.currentMoney >= it } ?: 0
        // The comparison with the stored stage keeps a stage from being announced twice, and a
        // drop in money never lowers the stored value.
        if (reached > store.getLong(KEY_STAGE, 0L)) {
            store.putLong(KEY_STAGE, reached.toLong())
            stageData.value = reached
        }
        // Setting the same instance again still notifies observers, so fields changed in place
        // reach the screen.
        homeModel.value = model
    }

    /** The red packet opens once the target is reached; before that the user is told what is left. */
    fun openRedPacket() {
        val model = homeModel.value ?: return
        // At or above the target, stageData gets the target as a whole number (30); otherwise
        // unRedPacketData gets the target amount.
        if (model.currentMoney >= model.targetMoney) stageData.value = model.targetMoney.toInt()
        else unRedPacketData.value = model.targetMoney
    }

    /** The day at position was signed in (or reissued). */
    fun signIn(position: Int) {
        // A null week or list is skipped, but a position outside the list's range throws.
        weekSignInData.value?.list?.get(position)?.apply {
            signed = true
            canSignIn = false
            canReissue = false
        }
        // Signing day 2 and then day 0 stores "2,0,"; a repeated position is appended again, and
        // buildWeek's membership test treats it as one.
        store.putString(KEY_SIGNED, store.getString(KEY_SIGNED, "") + "$position,")
    }

    private fun buildWeek(): WeekSignInData.Week {
        // Splitting "2,0," yields a trailing empty piece that is dropped, giving [2, 0]; an empty
        // string gives an empty list.
        val signed = store.getString(KEY_SIGNED, "").split(',').filter { it.isNotEmpty() }.map { it.toInt() }
        // Ranges from 0 on the week's first day to 6 on its last, since the week restarts after
        // seven days.
        val todayIndex = (today - weekStart).toInt()
        // One day per DAY_MONEY entry, with its amount kept as text.
        return WeekSignInData.Week(DAY_MONEY.mapIndexed { index, money ->
            WeekSignInData.Week.Day(index == todayIndex, money).apply {
                this.signed = index in signed
                // Today can be signed if it is not yet signed, and earlier unsigned days can be
                // reissued; on the last day (index 6) no day is marked available tomorrow.
                canSignIn = index == todayIndex && !this.signed
                canReissue = index < todayIndex && !this.signed
                availableTomorrow = index == todayIndex + 1
            }
        }.toMutableList())
    }

    companion object {
        private const val KEY_WEEK_START = "cornucopia:week:start"
        private const val KEY_SIGNED = "cornucopia:week:signed"
        private const val KEY_STAGE = "cornucopia:stage"
        private const val KEY_MONEY_DIALOG = "cornucopia:money:dialog"
        const val TARGET_MONEY = 30f
        /**
         * Must stay ascending, since updateHomeModel takes the last entry at or below the money as
         * the highest stage reached.
         */
        private val STAGES = listOf(1, 5, 10, 20)
        private val DAY_MONEY = listOf("0.30", "0.50", "0.80", "1.00", "1.50", "2.00", "5.00")
    }
}
