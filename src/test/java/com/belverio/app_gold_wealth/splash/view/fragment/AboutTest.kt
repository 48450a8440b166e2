/*
 * Opens the about page the way a user does, from the concern icon on MainActivity's cornucopia
 * fragment into ContainerActivity. It then checks the row labels and what each row click starts or
 * toasts. FlavorConfig.contactEnabled decides whether the contact row exists. The After hook sets
 * it back to true so that one test's change does not carry into the next.
 */
package com.belverio.app_gold_wealth.splash.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.app.flavor.config.FlavorConfig
import com.belverio.app_gold_wealth.databinding.LayoutAboutBinding
import com.belverio.app_gold_wealth.main.view.activity.MainActivity
import com.belverio.app_gold_wealth.web.WebActivity
import com.common.core.base.page.ContainerActivity
import com.cjj.module_cornucopia.view.CornucopiaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun resetFlavor() {
        FlavorConfig.contactEnabled = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Robolectric does not launch a started activity by itself, so the captured intent is used to
     * build ContainerActivity, which must be titled 关于 and hold exactly one AboutFragment.
     */
    private fun aboutList(): RecyclerView {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        (home.supportFragmentManager.findFragmentByTag("cornucopia_fragment") as CornucopiaFragment).binding.cornucopiaConcernIv.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, started.component!!.className)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, started).setup().get()
        idle()
        assertEquals("关于", container.title)
        val about = container.supportFragmentManager.fragments.single() as AboutFragment
        return (about.binding as LayoutAboutBinding).list
    }

    /**
     * Works only for rows that are laid out; findViewByPosition returns null for other positions,
     * and the !! then throws.
     */
    private fun RecyclerView.click(position: Int) = layoutManager!!.findViewByPosition(position)!!.performClick()

    /**
     * Reads labels from the adapter's current list instead of the views, so rows that are not yet
     * laid out still count.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map { (adapter as AboutFragment.OptionAdapter).currentList[it].let { item -> (item as AboutFragment.OptionItem).name.toString() } }

    @Test
    fun concernIconOpensTheAboutPageWhoseRowsRunTheirActions() {
        val list = aboutList()
        assertEquals(listOf("当前版本", "用户协议", "隐私政策", "意见反馈", "联系邮箱"), list.names())

        list.click(0)
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        // Before this preference exists, the first click reports the current version as latest;
        // with a stored latest version code of 2, the same row reports a new version.
        app.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putLong("latest_version_code", 2L).commit()
        list.click(0)
        assertEquals("发现新版本", ShadowToast.getTextOfLatestToast())

        for ((row, title) in listOf(1 to "用户协议", 2 to "隐私政策")) {
            list.click(row)
            val web = shadowOf(app).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(title, web.getStringExtra("title"))
        }

        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does. Both rows
        // mail the same address; feedback sends its label as the subject, and the contact row
        // sends an empty one.
        for ((row, subject) in listOf(3 to "意见反馈", 4 to "")) {
            list.click(row)
            val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("mailto:support@jbp-app.example", mail.dataString)
            assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT))
        }
    }

    @Test
    fun contactRowOnlyInFlavoursWithContact() {
        // Set before aboutList builds the page, so the list is built without the contact row.
        FlavorConfig.contactEnabled = false
        assertEquals(listOf("当前版本", "用户协议", "隐私政策", "意见反馈"), aboutList().names())
    }
}
