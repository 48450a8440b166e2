/*
 * Drives SplashActivity through its first launch. It covers the permission request and the welcome
 * page, the agreement links and the agree button, and the splash path that seeds gold and speed
 * from a stored or default config before starting MainActivity. It also covers the WebActivity
 * page. Tests that need the splash page directly store the agreement flag before launching.
 */
package com.belverio.app_gold_wealth.splash.view.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import app.common.core.gold.GoldStore
import com.belverio.app_gold_wealth.databinding.FragmentWelcomeBinding
import com.belverio.app_gold_wealth.main.view.activity.MainActivity
import com.belverio.app_gold_wealth.web.WebActivity
import com.cjj.common.storage.AppStorage
import com.lite.android.core.data.kv.lite.KvLite
import com.mc.cpyr.jbp.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup runs through resume; the extra idle lets posted work, such as committed fragment
     * transactions, settle before the test inspects the screen.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The shown page is whichever fragment sits in the content container.
     */
    private fun shown(activity: SplashActivity) = activity.supportFragmentManager.findFragmentById(android.R.id.content)

    /**
     * Polls up to 200 times, idling the main looper and sleeping 10 ms between checks, so it waits
     * about two seconds of real time at most. On timeout it returns without error and leaves the
     * caller's assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun launchAsksForMissingPermissionsAndShowsWelcomeBeforeAgreement() {
        // Phone state is already granted, so only the two storage permissions are expected in the
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val activity = launch()
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), asked)
        assertTrue(shown(activity) is WelcomeFragment)
    }

    @Test
    fun agreementLinksOpenTheWebPageAndAgreeingSwitchesToSplash() {
        val activity = launch()
        val binding = (shown(activity) as WelcomeFragment).binding as FragmentWelcomeBinding
        val hint = binding.tvHint3.text as Spanned
        // The user-agreement span is found by its start offset, nine characters before the end of
        // the hint; the next line pins the four characters from there to its label.
        val userSpan = hint.getSpans(0, hint.length, ClickableSpan::class.java).first { hint.getSpanStart(it) == hint.length - 9 }
        assertEquals("用户协议", hint.substring(hint.length - 9, hint.length - 5))
        userSpan.onClick(binding.tvHint3)
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("用户协议", web.getStringExtra("title"))
        assertTrue(web.getStringExtra("webUrl")!!.contains("user.html"))

        binding.btnAgree.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Agreeing must store a value above zero under the policy key, the same key that later
        // tests preset to 1 to skip the welcome page.
        assertTrue(AppStorage.getInstance().store.getLong("app:policy:agree", 0L) > 0L)
        assertTrue(shown(activity) is SplashFragment)
    }

    @Test
    fun splashWithoutConfigSeedsTheDefaultsThenStartsMain() {
        AppStorage.getInstance().store.putLong("app:policy:agree", 1L)
        val activity = launch()
        assertTrue(shown(activity) is SplashFragment)
        // Splash work may end only after work off the main looper, so the test polls until the
        // activity finishes instead of idling once.
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // With no stored main config, the defaults are 100 gold and a speed of 1.
        assertEquals(100f, GoldStore.gold)
        assertEquals(1f, GoldStore.speed)
    }

    @Test
    fun splashTakesTheStoredMainConfig() {
        AppStorage.getInstance().store.putLong("app:policy:agree", 1L)
        // A stored JSON config overrides the defaults: baseGold 500 and goldSpeed 3 become the
        // store's gold and speed.
        KvLite.putKv("main_config", """{"baseGold":500,"goldSpeed":3}""")
        val activity = launch()
        idleUntil { activity.isFinishing }
        assertEquals(500f, GoldStore.gold)
        assertEquals(3f, GoldStore.speed)
    }

    @Test
    fun webPageShowsTitleAndLoadsUrl() {
        val intent = Intent(app, WebActivity::class.java).putExtra("title", "隐私政策").putExtra("webUrl", "https://example.org/p")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", activity.findViewById<TextView>(R.id.webTitle).text.toString())
        // The shadow records the URL given to loadUrl, which shows that the extra reached the
        // WebView unchanged.
        assertEquals("https://example.org/p", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
