package com.belverio.app_gold_wealth.splash.view.fragment

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.common.lib.app.AppInfo

/** The about page's rows: 0 user agreement and 1 privacy policy open their pages, 2 feedback writes to the app's mailbox. */
class AboutOptionAction(private val kind: Int, private val fragment: Fragment) : Runnable {
    override fun run() {
        // Any kind other than 0, 1 or 2 does nothing.
        when (kind) {
            0 -> openPage("https://legal.app-pages.example/pro/user.html?t=6&n=" + AppInfo.appNameLazy.value, "用户协议")
            1 -> openPage("https://legal.app-pages.example/pro/privacy.html?t=6&n=" + AppInfo.appNameLazy.value, "隐私政策")
            // requireContext throws if the fragment is no longer attached.
            2 -> ContactAction.mail(fragment.requireContext(), "意见反馈")
        }
    }

    /**
     * The route and extra names must match the route WebActivity is registered under and the
     * extras it reads.
     */
    private fun openPage(url: String, title: String) =
        ARouter.getInstance().build("/pipe/page/web").withString("webUrl", url).withString("title", title).navigation()
}
