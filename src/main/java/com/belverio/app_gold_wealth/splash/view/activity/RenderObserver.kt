/*
 * Serves as the callback given to AdLoader: for each loaded ad it watches renderState through a
 * RenderStateObserver built on this object, scoped to the splash fragment's view lifecycle.
 */
package com.belverio.app_gold_wealth.splash.view.activity

import com.adlib.core.model.load.AdLoadInfo
import com.sense.module.render.ad.observer.RenderStateObserver
import kotlin.coroutines.Continuation

// 对 renderable 响应
class RenderObserver(
    val cont: Continuation<Any>,
    val bannerTask: BannerTask
): (AdLoadInfo<*>) -> Unit{

    override fun invoke(render: AdLoadInfo<*>) {
        render.renderState.observe(bannerTask.fragment.viewLifecycleOwner, RenderStateObserver(this))
    }
}
