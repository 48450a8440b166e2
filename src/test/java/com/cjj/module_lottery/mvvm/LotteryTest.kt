/*
 * Exercises the lottery dial screen with RxJava's computation scheduler replaced by a
 * TestScheduler. Rx timers then move only when the test advances that clock, while main-thread
 * work moves only when the looper is idled. draw() advances the clock, taps the pointer and idles
 * three seconds so the spin and its award dialog finish. award() and take() read and accept the
 * newest award dialog among the fragment's children. The view model comes from the fragment's own
 * store, so LiveData set by a test is what the fragment observes.
 */
package com.cjj.module_lottery.mvvm

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.common.core.gold.GoldStore
import app.module.base.dialog.GameGiftBagAwardDialog
import app.module.base.dialog.GameGoldAwardDialog
import app.module.base.dialog.GameRedPacketAwardDialog
import app.module.lottery.dial.model.LotteryInfo
import app.module.lottery.dial.viewmodel.LotteryViewModel
import com.belverio.app_gold_wealth.main.view.activity.MainActivity
import com.cjj.common.storage.AppStorage
import com.cjj.module_cornucopia.view.dialog.CornucopiaTextDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaWithdrawCashDialog
import com.cjj.module_lottery.mvvm.view.activity.LotteryActivity
import com.lite.android.core.data.kv.lite.KvLite
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import sdk.ads.core.WeightRandom
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LotteryTest {
    /**
     * Virtual clock for every Rx computation timer. It must be installed before the activity is
     * built so timers made during setup run on it.
     */
    private val clock = TestScheduler()
    private lateinit var fragment: LotteryFragment
    private lateinit var model: LotteryViewModel

    @Before
    fun open() {
        // Installed before building the activity. open() is also called again inside a test to
        // rebuild the screen from stored data, and then reinstalls the same clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val activity = Robolectric.buildActivity(LotteryActivity::class.java).setup().get()
        idle(0)
        fragment = activity.supportFragmentManager.findFragmentByTag("fm_lottery_dial") as LotteryFragment
        // Returns the view model already held in the fragment's store; the factory is only used if
        // none exists yet.
        model = ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory()).get(LotteryViewModel::class.java)
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun draw() {
        // Advances the Rx clock two seconds so any timer due by then has fired before the tap. The
        // three-second looper idle then covers the spin and the award dialog that follows.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        fragment.binding.lotteryInc.lotteryPointerIv.performClick()
        idle(3)
    }

    /**
     * Newest award dialog among the fragment's child fragments, or null when none is showing.
     */
    private fun award() = fragment.childFragmentManager.fragments.filterIsInstance<CornucopiaTextDialog>().lastOrNull()

    private fun take(dialog: CornucopiaTextDialog?) {
        // Presses the dialog's action button and idles three seconds; the !! makes a missing
        // dialog fail the test.
        dialog!!.binding.dialogActionBtn.performClick()
        idle(3)
    }

    @Test
    fun aDrawTurnsTheDialAndItsAwardReachesTheBalanceOnce() = drawPaysOneAward()

    @Test
    fun afterTheViewIsMadeAgainADrawStillPaysOneAward() {
        // Detaching and reattaching destroys and rebuilds the fragment's view while keeping the
        // fragment and its view model. The draw then checks that the rebuilt screen still pays a
        // single award.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        idle(0)
        drawPaysOneAward()
    }

    private fun drawPaysOneAward() {
        // One draw takes the daily count from 50 to 49. A red packet award is accepted first so
        // the gold or gift bag dialog behind it can be read. The balance must equal the award both
        // while that dialog shows and after it is accepted, so accepting does not pay a second
        // time.
        draw()
        assertEquals("剩余抽奖次数：49", fragment.binding.lotteryInc.lotteryResidueView.degreeText.text.toString())
        val first = award()
        if (first is GameRedPacketAwardDialog) take(first)
        val gold = award() as CornucopiaTextDialog
        assertTrue(gold is GameGoldAwardDialog || gold is GameGiftBagAwardDialog)
        val awarded = gold.requireArguments().getFloat("award_gold")
        assertEquals(awarded, GoldStore.currentMoney(), 0.001f)
        take(gold)
        // The header shows the balance with two decimals, so an award of 0.3 reads 0.30.
        assertEquals(String.format("%.2f", awarded), fragment.binding.lotteryToolbar.goldTv.text.toString())
        assertEquals(awarded, GoldStore.currentMoney(), 0.001f)
    }

    @Test
    fun eachWeightTurnsToItsSectorAndOpensItsDialog() {
        // Each weight drives the dial to a fixed final rotation and dialog type: 15 gives 1755
        // degrees and a red packet, 25 gives 1620 and a gift bag, 60 gives 1710 and gold. Setting
        // randomAwardEvent directly skips the tap. Each dialog is dismissed before the next round
        // so award() finds the new one.
        for ((weight, angle, type) in listOf(Triple(15, 1755f, GameRedPacketAwardDialog::class.java),
                Triple(25, 1620f, GameGiftBagAwardDialog::class.java), Triple(60, 1710f, GameGoldAwardDialog::class.java))) {
            model.randomAwardEvent.value = WeightRandom.Item(IntRange(0, 1)).apply { this.weight = weight }
            idle(3)
            assertEquals(angle, fragment.binding.lotteryInc.lotteryDialIv.rotation)
            assertEquals(type, award()!!.javaClass)
            award()!!.dismissAllowingStateLoss()
            idle(1)
        }
    }

    @Test
    fun drawsAdvanceTheThreeProgressStages() {
        val info = model.lotteryInfo.value!!
        // Counts set to 4, 14 and 29 make one draw obtain each stage in turn. The first stage's
        // small red packet button then opens a red packet dialog paying 5.
        info.items[0].num = 4
        draw()
        assertTrue(info.items[0].isObtain)
        award()!!.dismissAllowingStateLoss()
        idle(1)
        val row = fragment.binding.lotteryInc.lotteryListView.layoutManager!!.findViewByPosition(0)!!
        row.findViewById<android.widget.Button>(com.cjj.module_lottery.R.id.lottery_small_red_packet_btn).performClick()
        idle(1)
        assertEquals(5, (award() as GameRedPacketAwardDialog).requireArguments().getInt("award_money"))
        model.exchangeGameSize.value = 36
        info.items[1].num = 14
        draw()
        assertTrue(info.items[1].isObtain)
        model.exchangeGameSize.value = 21
        info.items[2].num = 29
        draw()
        // A second draw leaves the third count at 30, so the count does not pass that stage's
        // target.
        draw()
        assertEquals(30, info.items[2].num)
        assertTrue(info.items[2].isObtain)
    }

    @Test
    fun aNewDayGivesFreshDrawsAndTheSameDayKeepsTheStoredOnes() {
        // Saves a record dated the day before, with 0 as its first field, under the key the screen
        // loads. Reopening gives a fresh 50. After a draw, a same-day reopen keeps the stored 49.
        val yesterday = LotteryInfo.fresh().run { LotteryInfo(0, totalNum, isAutoLottery, items, LotteryInfo.today() - 1) }
        KvLite.save("lottery:data", yesterday)
        open()
        assertEquals("剩余抽奖次数：50", fragment.binding.lotteryInc.lotteryResidueView.degreeText.text.toString())
        draw()
        assertEquals("剩余抽奖次数：49", fragment.binding.lotteryInc.lotteryResidueView.degreeText.text.toString())
        open()
        assertEquals("剩余抽奖次数：49", fragment.binding.lotteryInc.lotteryResidueView.degreeText.text.toString())
    }

    @Test
    fun noDrawsLeftShowsTheErrorAndStartsNoSpin() {
        // With zero draws left, a tap only toasts: no award event is posted and the dial stays at
        // rotation 0.
        model.exchangeGameSize.value = 0
        draw()
        assertEquals("今日免费次数已用完", ShadowToast.getTextOfLatestToast())
        assertEquals(null, model.randomAwardEvent.value)
        assertEquals(0f, fragment.binding.lotteryInc.lotteryDialIv.rotation)
    }

    @Test
    fun everyFifthSpinShowsTheAdFirst() {
        // Four draws log no AdLoader message with the extra_mfzs marker and the fifth does, while
        // its award dialog still appears. The log tag is how the test sees the ad request.
        repeat(4) { draw(); award()?.dismissAllowingStateLoss(); idle(1) }
        assertTrue(ShadowLog.getLogsForTag("AdLoader").none { it.msg.contains("extra_mfzs") })
        draw()
        assertTrue(ShadowLog.getLogsForTag("AdLoader").any { it.msg.contains("extra_mfzs") })
        assertTrue(award() != null)
    }

    @Test
    fun autoDrawStartsTheNextDrawAfterEachAward() {
        // With auto draw on, accepting an award starts another draw once the Rx clock moves two
        // seconds, so two draws leave 48.
        fragment.binding.lotteryInc.lotteryResidueView.autoSwitch.isChecked = true
        draw()
        val first = award()
        if (first is GameRedPacketAwardDialog) take(first)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        take(award())
        assertEquals(48, model.exchangeGameSize.value)

        // Turning the switch off lets the draw already under way finish. The count stays 48 after
        // its award is taken, so no third draw begins.
        fragment.binding.lotteryInc.lotteryResidueView.autoSwitch.isChecked = false
        idle(3)
        val next = award()
        if (next is GameRedPacketAwardDialog) take(next)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        take(award())
        assertEquals(48, model.exchangeGameSize.value)
    }

    @Test
    fun headerGoesHomeAndOpensTheWithdrawDialog() {
        // The cash-out icon shows the withdraw dialog in the activity's fragment manager. The
        // back-home icon starts MainActivity and finishes the lottery activity.
        fragment.binding.lotteryToolbar.cashOutIv.performClick()
        idle(1)
        assertTrue(fragment.parentFragmentManager.fragments.any { it is CornucopiaWithdrawCashDialog })
        fragment.binding.lotteryToolbar.backHomeIv.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(fragment.requireActivity().isFinishing)
    }
}
