/*
 * Logs a click event, resolves the "/sense/about" route to a Fragment, parks it in FragmentStack
 * under "Contain:Fragment", then opens the container page. If no Fragment comes back, it stops
 * after logging.
 */
package com.cjj.module_cornucopia.view

import android.view.View
import androidx.fragment.app.Fragment
import com.adlib.core.api.EventTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.common.core.base.util.FragmentStack

object ConcernClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        EventTracker.onEvent("home_concern_click")

        val aboutFragment = ARouter.getInstance().build("/sense/about").navigation() as? Fragment
        with(aboutFragment ?: return) {
            FragmentStack.instance.put("Contain:Fragment", this@with)
            ARouter.getInstance().build("/base/page/container").navigation()
        }
    }
}
