/*
 * Drives the cornucopia dialogs under Robolectric. Each test builds a real activity and clicks the
 * view that opens a dialog. It then runs the main looper so fragment transactions and posted work
 * finish, and reads the newest dialog of the wanted type to check its bound text and state. home()
 * uses the full MainActivity and finds the home fragment by tag, while withdraw() shows the
 * withdraw dialog on a bare activity with chosen amounts. Some tests set the stored balance
 * through GoldStore before the screen is built, so the dialogs show that balance.
 */
package com.cjj.module_cornucopia.view.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.common.core.gold.GoldStore
import app.module.cornucopia.fragment.RedPacketFragment
import com.belverio.app_gold_wealth.main.view.activity.MainActivity
import com.cjj.module_cornucopia.R
import com.cjj.module_cornucopia.view.CornucopiaFragment
import com.cjj.module_cornucopia.view.activity.UnlockRedPacketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * Moves the paused main looper one second of fake time ahead and runs every task due by then.
     * A click that shows or dismisses a dialog needs this before its effect can be read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Builds and resumes MainActivity, lets its startup transactions run, then casts the fragment
     * tagged "cornucopia_fragment". The cast throws if the tag is missing or holds another type.
     */
    private fun home(): CornucopiaFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("cornucopia_fragment") as CornucopiaFragment
    }

    /**
     * Takes the most recently added fragment of type T, which reified lets filterIsInstance check
     * at run time. last() throws when none is present, so a dialog that never opened fails the
     * test.
     */
    private inline fun <reified T> FragmentActivity.shown() = supportFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * Shows the withdraw dialog on an empty AppCompatActivity, passing the current and fill
     * amounts as Float arguments under the keys the dialog reads. This lets its button and
     * progress be checked without the home screen.
     */
    private fun withdraw(current: Float, fill: Float): CornucopiaWithdrawCashDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CornucopiaWithdrawCashDialog().apply {
            arguments = Bundle().apply { putFloat("key_cur_money", current); putFloat("key_fill_money", fill) }
        }.show(activity.supportFragmentManager, "withdraw")
        idle()
        return activity.shown()
    }

    @Test
    fun ruleButtonShowsTheRulesWithTheEventDates() {
        // Clicking the rule text opens the rules dialog, whose message starts with the event-time
        // label. Its action button must remove it from the fragment manager once the looper has
        // run.
        val fragment = home()
        fragment.binding.cornucopiaRuleTv.performClick()
        idle()
        val rules = fragment.requireActivity().shown<CornucopiaRuleDialog>()
        assertTrue(rules.binding.dialogMessageTv.text.startsWith("活动时间："))
        rules.binding.dialogActionBtn.performClick()
        idle()
        assertTrue(fragment.parentFragmentManager.fragments.none { it is CornucopiaRuleDialog })
    }

    @Test
    fun cashOutShowsWithdrawProgressAndKeepEarningGoesHome() {
        // A balance of 20 against the 88 fill gives progress 20 of max 88. Since 20 is below 88,
        // the button offers to keep earning rather than withdraw.
        GoldStore.updateMoney(20f)
        val fragment = home()
        fragment.binding.cornucopiaCashOutBtn.performClick()
        idle()
        val dialog = fragment.requireActivity().shown<CornucopiaWithdrawCashDialog>()
        assertEquals("累计满88元全额提现", dialog.mBinding.dialogWithdrawCashContentTv.text.toString())
        assertTrue(dialog.mBinding.dialogWithdrawCashTipTv.text.contains("金币财富"))
        assertEquals(88, dialog.mBinding.dialogWithdrawCashProgress.mBinding.cashProgressBar.max)
        assertEquals(20, dialog.mBinding.dialogWithdrawCashProgress.mBinding.cashProgressBar.progress)
        assertEquals("继续赚现金", dialog.mBinding.dialogWithdrawCashBtn.text.toString())

        // The click both sets GoldStore's auto-claim flag and starts MainActivity with no looper
        // run, so both happen inside the click itself.
        dialog.mBinding.dialogWithdrawCashBtn.performClick()
        assertTrue(GoldStore.autoClickGetMoney)
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun withdrawButtonByThresholdAndProgressMaxFromTheFillAmount() {
        // 88 against 88 shows withdraw and 87.9 does not, so equality reaches the threshold. With
        // a fill of 99.9 the progress max is 99, the fraction dropped. A current amount of 120
        // above that fill still shows withdraw, and clicking it toasts that the request was
        // submitted.
        assertEquals("提现", withdraw(88f, 88f).mBinding.dialogWithdrawCashBtn.text.toString())
        assertEquals("继续赚现金", withdraw(87.9f, 88f).mBinding.dialogWithdrawCashBtn.text.toString())
        val above = withdraw(120f, 99.9f)
        assertEquals("提现", above.mBinding.dialogWithdrawCashBtn.text.toString())
        assertEquals(99, above.mBinding.dialogWithdrawCashProgress.mMax.get())
        above.mBinding.dialogWithdrawCashBtn.performClick()
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unlockPageOpenedByLinkShowsTheRedPacketRule() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("jbp://redpacket/open?from=push"))
        val activity = Robolectric.buildActivity(UnlockRedPacketActivity::class.java, intent).setup().get()
        idle()
        val page = activity.shown<RedPacketFragment>().requireView()
        assertEquals("再赚30.00元开红包", page.findViewById<TextView>(R.id.redPacketTipsTv).text.toString())
        page.findViewById<Button>(R.id.redPacketOpenBtn).performClick()
        idle()
        assertTrue(activity.shown<RedPacketFragment>().childFragmentManager.fragments.single() is CornucopiaUnRedPacketDialog)
    }

    @Test
    fun homeDialogsOffersLeadOn() {
        // With a balance of 6, the home screen opens a chain of dialogs, each one's button showing
        // the next: the money dialog with 6.00, the stage dialog for 5 earned, then the red packet
        // dialog for 5.00.
        GoldStore.updateMoney(6f)
        val fragment = home()
        val activity = fragment.requireActivity()
        val money = activity.shown<CornucopiaMoneyDialog>()
        assertEquals("6.00元", money.binding.dialogMessageTv.text.toString())
        money.binding.dialogActionBtn.performClick()
        idle()

        val stage = activity.shown<CornucopiaStageDialog>()
        assertEquals("恭喜已赚5元", stage.binding.dialogTitleTv.text.toString())
        stage.binding.dialogActionBtn.performClick()
        idle()
        val redPacket = activity.shown<CornucopiaRedPacketDialog>()
        assertTrue(redPacket.binding.dialogMessageTv.text.startsWith("¥5.00"))
        redPacket.binding.dialogActionBtn.performClick()
        idle()

        // The tips text then reports 24.00 still to earn, which matches 30 less the 6 balance.
        fragment.binding.cornucopiaRedPacketTipsTv.performClick()
        idle()
        assertEquals("再赚24.00元开红包", activity.shown<CornucopiaUnRedPacketDialog>().binding.dialogMessageTv.text.toString())
    }
}
