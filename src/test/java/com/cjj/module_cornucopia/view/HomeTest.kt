/*
 * Exercises the cornucopia home page inside MainActivity and CornucopiaActivity. It covers the
 * five-second heartbeat that adds gold and updates the balance, and the floating coins whose tags
 * choose which cash dialog opens and what collecting does. It also covers the task list with its
 * bottom sheet, and the weekly sign-in. GoldStore is reached statically, so each test sets or
 * reads it directly. Most steps click a view and then idle the main looper, sometimes for one or
 * two seconds, so that delayed work finishes before the assertions.
 */
package com.cjj.module_cornucopia.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.core.gold.GoldStore
import com.base.app.heartbeat.Heartbeat
import com.belverio.app_gold_wealth.main.view.activity.MainActivity
import com.cjj.module_cornucopia.R
import com.cjj.module_cornucopia.model.CornucopiaHomeModel
import com.cjj.module_cornucopia.view.activity.CornucopiaActivity
import com.cjj.module_cornucopia.view.dialog.CornucopiaCashDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaFinalCashDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaReissueDialog
import com.cjj.module_cornucopia.view.dialog.CornucopiaTextDialog
import com.cjj.module_cornucopia.viewmodel.CornucopiaViewModel
import com.cjj.module_cornucopia.widget.FloatingCoinView
import com.cjj.module_lottery.mvvm.view.activity.LotteryActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Restores the default scheduler handlers so that the TestScheduler and trampoline do not
     * reach later tests.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * idleFor runs the tasks due within the given time; the default of 0 runs only what is due
     * now.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * When coins is given, the view model's coin list is replaced before the activity is started
     * and shown, so the home renders that list instead of its default one.
     */
    private fun home(coins: List<CornucopiaHomeModel.SuspenseModel>? = null): CornucopiaFragment {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        if (coins != null) {
            ViewModelProvider(controller.get(), ViewModelProvider.NewInstanceFactory()).get(CornucopiaViewModel::class.java)
                .homeModel.value!!.suspenseList!!.run { clear(); addAll(coins) }
        }
        controller.start().resume().visible()
        idle()
        return controller.get().supportFragmentManager.findFragmentByTag("cornucopia_fragment") as CornucopiaFragment
    }

    /**
     * Returns the most recently added dialog of type T, which is the one the last click opened.
     */
    private inline fun <reified T : CornucopiaTextDialog> CornucopiaFragment.dialog() =
        parentFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * Reads coins from the suspense layout's children in order; every child must be a
     * FloatingCoinView.
     */
    private fun CornucopiaFragment.coins() = (0 until binding.cornucopiaSuspenseLyt.childCount)
        .map { binding.cornucopiaSuspenseLyt.getChildAt(it) as FloatingCoinView }

    /**
     * Null when no coin carries the tag, which is how tests check that a coin was removed.
     */
    private fun CornucopiaFragment.coin(tag: String) = coins().firstOrNull { it.positionTag == tag }

    @Test
    fun mainActivityBeatsEveryFiveSecondsAndShowsTheHome() {
        val clock = TestScheduler()
        // Computation timers run on the manual clock, while IO work runs at once on the calling
        // thread.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Disposing and clearing the static subscriptions lets the heartbeat start again under the
        // test clock.
        Heartbeat.disposables?.dispose()
        Heartbeat.disposables = null
        // Starts from 0 gold at speed 100, so each beat adds 100: the balance is 100 after the
        // first trigger and 200 after five more seconds.
        GoldStore.setup(0f, 100f)
        val fragment = home()
        clock.triggerActions()
        idle()
        assertEquals(100f, GoldStore.gold)
        // The balance shows gold divided by 10000, so 100 gold is 0.01 and 200 gold is 0.02.
        assertEquals("0.01", fragment.binding.cornucopiaMoneyTv.text.toString())
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        idle()
        assertEquals(200f, GoldStore.gold)
        assertEquals("0.02", fragment.binding.cornucopiaMoneyTv.text.toString())
        assertTrue(fragment.isResumed)
    }

    @Test
    fun standaloneHomeShowsTheSameFragment() {
        val activity = Robolectric.buildActivity(CornucopiaActivity::class.java).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments.single { it is CornucopiaFragment } as CornucopiaFragment
        fragment.binding.cornucopiaActivityLotteryIv.performClick()
        assertEquals(LotteryActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeShowsBalanceCoinsTasksAndWeek() {
        // 12.50 is 17.50 short of the 30 needed to open the red packet, and the tip reports that
        // gap.
        GoldStore.updateMoney(12.5f)
        val fragment = home()
        assertEquals("12.50", fragment.binding.cornucopiaMoneyTv.text.toString())
        assertEquals("再赚17.50元开红包", fragment.binding.cornucopiaRedPacketTipsTv.text.toString())
        assertEquals(listOf("今日可领取", "看视频奖励", "幸运红包", "天降金币"),
            (0 until 4).map { (fragment.binding.cornucopiaSuspenseLyt.getChildAt(it) as FloatingCoinView).positionTag })
        assertEquals(3, fragment.binding.cornucopiaGetMoneyList.adapter!!.itemCount)
        assertEquals(7, fragment.binding.cornucopiaWeekAwardList.adapter!!.itemCount)
    }

    @Test
    fun coinTagsDecideWhatAClickDoes() {
        val fragment = home()
        // The coin for today opens no cash dialog.
        fragment.coin("今日可领取")!!.performClick()
        idle()
        assertTrue(fragment.parentFragmentManager.fragments.none { it is CornucopiaCashDialog })

        fragment.coin("幸运红包")!!.performClick()
        idle()
        val cash = fragment.dialog<CornucopiaCashDialog>()
        // The lucky coin is worth 0.30. Collecting it adds that amount to the balance and removes
        // the coin from both the layout and the view model's list.
        assertEquals("¥0.30", cash.binding.dialogMessageTv.text.toString())
        cash.binding.dialogActionBtn.performClick()
        idle(2)
        assertEquals(0.30f, GoldStore.currentMoney(), 0.001f)
        assertEquals(null, fragment.coin("幸运红包"))
        assertFalse(fragment.homeViewModel.homeModel.value!!.suspenseList!!.any { it.tag == "幸运红包" })
    }

    /**
     * Clicks the coin, then the action button of the cash dialog it opens, and waits two seconds;
     * the coin must exist.
     */
    private fun CornucopiaFragment.collect(tag: String) {
        coin(tag)!!.performClick()
        idle()
        dialog<CornucopiaCashDialog>().binding.dialogActionBtn.performClick()
        idle(2)
    }

    @Test
    fun theSplashGoldShowsOnTheHomeAndEachCoinAddsToTheStoredTotal() {
        // 5000 gold at speed 0 shows 0.50 and does not grow, so the rise to 0.98 comes only from
        // the coins: 0.30 from the lucky coin and 0.18 from the other.
        GoldStore.setup(5000f, 0f)
        val fragment = home()
        assertEquals("0.50", fragment.binding.cornucopiaMoneyTv.text.toString())
        fragment.collect("幸运红包")
        fragment.collect("天降金币")
        assertEquals(0.98f, GoldStore.currentMoney(), 0.001f)
        assertEquals("0.98", fragment.binding.cornucopiaMoneyTv.text.toString())
    }

    @Test
    fun getMoneyNeverClicksACollectedCoin() {
        val tags = listOf("幸运红包", "天降金币", "红包雨", "金币雨")
        // Four coins of 0.10 replace the default list, so collecting all four adds 0.40.
        val fragment = home(coins = tags.map { CornucopiaHomeModel.SuspenseModel(it, "0.10") })
        tags.forEach { fragment.collect(it) }
        assertEquals(listOf("明日最高领"), fragment.coins().map { it.positionTag })
        // With only tomorrow's coin left, the get-money button must open no cash dialog, and the
        // balance stays at 0.40.
        fragment.binding.cornucopiaGetMoneyBtn.performClick()
        idle(1)
        assertTrue(fragment.parentFragmentManager.fragments.none { it is CornucopiaCashDialog })
        assertEquals(0.40f, GoldStore.currentMoney(), 0.001f)
    }

    @Test
    fun aRepublishedHomeAddsNoCoinTwice() {
        val tags = listOf("幸运红包", "天降金币")
        val fragment = home(coins = tags.map { CornucopiaHomeModel.SuspenseModel(it, "0.10") })
        // Changing the money makes the home update again; the coins must still be exactly the two
        // given tags, with none added twice.
        GoldStore.updateMoney(1f)
        idle(1)
        assertEquals(tags, fragment.coins().map { it.positionTag })
    }

    @Test
    fun aCoinCollectedWhileTheBalanceAnimatesAddsToTheWholeTotal() {
        val fragment = home()
        fragment.coin("幸运红包")!!.performClick()
        idle()
        // The balance changes after the dialog opens, and only one looper task runs before
        // collecting, so collecting lands during the update and must still give 1.00 plus 0.30.
        GoldStore.updateMoney(1f)
        shadowOf(Looper.getMainLooper()).runOneTask()
        fragment.dialog<CornucopiaCashDialog>().binding.dialogActionBtn.performClick()
        idle(2)
        assertEquals(1.30f, GoldStore.currentMoney(), 0.001f)
    }

    @Test
    fun withNoCoinsTomorrowsCoinOpensItsDialogAndGetMoneyOpensTheTaskSheet() {
        // With an empty coin list only tomorrow's coin is shown, and confirming its dialog
        // detaches it from the layout.
        val fragment = home(coins = emptyList())
        val coin = fragment.coin("明日最高领")!!
        coin.performClick()
        idle()
        fragment.dialog<CornucopiaFinalCashDialog>().binding.dialogActionBtn.performClick()
        idle()
        assertEquals(null, coin.parent)

        // Collapsed first so that the button's expanding of the sheet can be seen.
        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        fragment.binding.cornucopiaGetMoneyBtn.performClick()
        idle(1)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, fragment.bottomSheetBehavior.state)
    }

    @Test
    fun taskButtonsCollectStepsAndFinishedTasksMoveToTheEnd() {
        val fragment = home()
        val list = fragment.binding.cornucopiaGetMoneyList
        // A row view exists only once it is laid out. The video task stays first at 1 of 5, while
        // the wheel task reaches 1 of 1, is disabled and moves last.
        fun button(position: Int) = list.layoutManager!!.findViewByPosition(position)!!.findViewById<AppCompatButton>(R.id.itemTodayMoneyAwardBtn)
        button(0).performClick()
        idle()
        assertEquals("看视频领现金 (1/5)", fragment.todayTaskList[0].title)
        button(2).performClick()
        idle()
        val last = fragment.todayTaskList.last()
        assertEquals("幸运大转盘 (1/1)", last.title)
        assertFalse(last.isEnable)
        // A fresh measure and layout rebinds the moved rows, so position 2 shows the finished
        // task's button text.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals("明天再来", button(2).text.toString())
    }

    @Test
    fun taskLabelTogglesTheSheetAndRedPacketTipFollowsTheTarget() {
        val fragment = home()
        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        fragment.binding.cornucopiaTaskListTv.performClick()
        idle(1)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, fragment.bottomSheetBehavior.state)
        fragment.binding.cornucopiaTaskListTv.performClick()
        idle(1)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, fragment.bottomSheetBehavior.state)

        // Past the 30 target, the tip switches to the opening prompt; it shows the target as 30.0
        // and ends with a space.
        fragment.homeViewModel.moneyChange.value = 31f
        idle(1)
        assertEquals("已赚30.0元，点击开红包 ", fragment.binding.cornucopiaRedPacketTipsTv.text.toString())
    }

    @Test
    fun todaysSignInGivesItsMoneyAndMarksTheDay() {
        val fragment = home()
        val week = fragment.binding.cornucopiaWeekAwardList.layoutManager!!
        // The first week cell's dialog pays 0.30, marks that day signed in the view model, and
        // shows the signed marker in the cell.
        week.findViewByPosition(0)!!.findViewById<View>(R.id.itemWeekSignInRoot).performClick()
        idle()
        val dialog = fragment.dialog<CornucopiaReissueDialog>()
        assertEquals("打卡领钱", dialog.binding.dialogTitleTv.text.toString())
        dialog.binding.dialogActionBtn.performClick()
        idle(2)
        assertEquals(0.30f, GoldStore.currentMoney(), 0.001f)
        assertTrue(fragment.homeViewModel.weekSignInData.value!!.list!![0].signed)
        assertEquals(View.VISIBLE, week.findViewByPosition(0)!!.findViewById<TextView>(R.id.itemWeekSignInAlready).visibility)
    }
}
