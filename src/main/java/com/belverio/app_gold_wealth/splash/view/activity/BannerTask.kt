/*
 * Loads the "splash" ad into the splash layout's container, then suspends until the continuation
 * handed to RenderObserver is resumed.
 */
package com.belverio.app_gold_wealth.splash.view.activity

import com.ad.sdk.api.AdLoader
import com.ad.sdk.view.AdContainer
import com.ad.sdk.view.R
import app.util.kit.base.common.task.TaskQueue
import com.sense.module.databinding.LayoutSplashBinding
import kotlin.coroutines.suspendCoroutine

class BannerTask (
    val fragment: SplashFragment
) : TaskQueue.Task() {
    override suspend fun execute(): Any = suspendCoroutine { cont ->
        val container = (fragment.binding as LayoutSplashBinding).container
        val adContainer = AdContainer(container)
        // Stores the AdContainer on the container view under R.id.itemContainer, so code holding
        // only the view can reach it.
        container.setTag(R.id.itemContainer, adContainer)
        AdLoader.load("splash", fragment.requireContext(), adContainer, fragment.viewLifecycleOwner, RenderObserver(cont, this@BannerTask))
    }
}
