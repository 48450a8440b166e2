/*
 * Checks which content the lock screen activity chooses and the ways it closes. reset() runs
 * before each test and clears the process-wide running flag and the configured lock types. It is
 * needed because a launch while the flag is set finishes at once, and tests call it again before a
 * second launch. launch() builds the activity and drains the main looper. The test then reads a
 * fragment tag to see the chosen content and isFinishing to see whether the screen closed.
 */
package com.tz.gg.zz.lock

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.preference.CheckBoxPreference
import androidx.preference.SwitchPreferenceCompat
import app.lock.sdk.common.LockSettings
import app.lock.sdk.common.locktype.LockTypeStore
import app.lock.sdk.common.locktype.model.LockTypeGroup
import app.lock.sdk.screen.base.SwipeLayout
import app.lock.sdk.screen.state.LockScreenState
import app.lock.sdk.screen.state.RequestCloseEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.common.core.base.page.ContainerActivity
import com.common.core.base.util.FragmentStack
import com.tz.gg.zz.lock.v.PresentLockscreenActivity
import com.tz.gg.zz.spsettings.SettingsFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // The started flag outlives a test's activity, so without clearing it every later launch
        // would finish at once.
        LockScreenState.instance().started.set(false)
        LockTypeStore.config = null
    }

    /**
     * Runs all tasks due now on the main looper, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch() = Robolectric.buildActivity(PresentLockscreenActivity::class.java).setup().get().also { idle() }

    /**
     * Builds one configured lock type from its name and priority; ratio keeps its empty default.
     */
    private fun type(name: String, priority: Int) = LockTypeGroup.LockTypeItem().apply { type = name; this.priority = priority }

    @Test
    fun withNoLockTypesTheCardShowsBackIsIgnoredAndHomeKeyDismisses() {
        // With no configured types, the card fragment shows inside a SwipeLayout at the top of the
        // decor view. Back is ignored, while a system-dialog-close broadcast with reason homekey
        // finishes the screen once the looper delivers it.
        val screen = launch()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("CardScreenFragment"))
        assertTrue(screen.window.decorView.let { it as android.view.ViewGroup }.getChildAt(0) is SwipeLayout)
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theTypeWithTheHighestPriorityShowsAndASwipeDismisses() {
        // Of card at priority 1 and news at 5, the higher one is shown, under the fragment tag
        // batteryCharge.
        LockTypeStore.config = LockTypeGroup(LockTypeGroup.Group(listOf(type("card", 1), type("news", 5))))
        val screen = launch()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("batteryCharge"))
        val layout = screen.window.decorView.let { it as android.view.ViewGroup }.getChildAt(0) as SwipeLayout
        // A down 2 px from the left edge and an up 2 px from the right, 10 ms later at the same
        // height, make a full horizontal swipe that finishes the screen.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2f, 100f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, layout.width - 2f, 100f, 0))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun auditOneClosesTheScreenAndOnlyOneRunsAtATime() {
        // A second instance created while the first runs is finishing right after create, and so
        // is a full launch. The first stays open until a RequestCloseEvent is posted on the
        // default EventBus.
        val first = launch()
        val duplicate = Robolectric.buildActivity(PresentLockscreenActivity::class.java).create()
        assertTrue(duplicate.get().isFinishing)
        duplicate.destroy()
        assertTrue(launch().isFinishing)
        assertFalse(first.isFinishing)
        EventBus.getDefault().post(RequestCloseEvent())
        assertTrue(first.isFinishing)

        reset()
        // AppConfig reads the lock_sdk_config preferences, so audit set to 1 there makes the
        // screen finish without adding the card.
        app.getSharedPreferences("lock_sdk_config", Context.MODE_PRIVATE).edit().putString("audit", "1").commit()
        val audited = launch()
        assertTrue(audited.isFinishing)
        assertNull(audited.supportFragmentManager.findFragmentByTag("CardScreenFragment"))
    }

    @Test
    fun aCardClosedForTheDayIsNotShown() {
        // A card close time of now falls within the 24-hour window, so the screen finishes with no
        // card.
        LockSettings.getInstance().cardCloseTime = System.currentTimeMillis()
        val screen = launch()
        assertTrue(screen.isFinishing)
        assertNull(screen.supportFragmentManager.findFragmentByTag("CardScreenFragment"))
    }

    @Test
    fun settingsSwitchesKeepTheTimeTheyWereTurnedOn() {
        // The settings fragment is built from its ARouter path and handed to ContainerActivity
        // through FragmentStack, under the key the container reads.
        val fragment = ARouter.getInstance().build("/sps/sense/settings").navigation() as Fragment
        FragmentStack.instance.put("Contain:Fragment", fragment)
        val container = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        idle()
        assertEquals("设置", container.title)
        val settings = fragment as SettingsFragment
        val news = settings.findPreference<SwitchPreferenceCompat>("lsc_news_close_24h")!!
        val card = settings.findPreference<SwitchPreferenceCompat>("cs_close_24h")!!
        // Turning a switch on stores the current time and turning it off stores 0, each switch
        // with its own field.
        news.performClick()
        card.performClick()
        assertTrue(LockSettings.getInstance().newsCloseTime > 0)
        assertTrue(LockSettings.getInstance().cardCloseTime > 0)
        news.performClick()
        assertEquals(0L, LockSettings.getInstance().newsCloseTime)
        assertTrue(LockSettings.getInstance().cardCloseTime > 0)

        // Clicking the more-settings checkbox leaves the settings fragment as the container's only
        // fragment.
        settings.findPreference<CheckBoxPreference>("lsc_news_more_settings")!!.performClick()
        idle()
        assertEquals(listOf(settings), container.supportFragmentManager.fragments)
    }
}
