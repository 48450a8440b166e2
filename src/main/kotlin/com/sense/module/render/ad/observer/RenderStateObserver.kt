package com.sense.module.render.ad.observer

import androidx.lifecycle.Observer
import com.adlib.core.model.load.AdLoadInfo
import com.belverio.app_gold_wealth.splash.view.activity.RenderObserver
import kotlin.coroutines.resume

/** Lets the waiting banner task go on once the ad's rendering has ended. */
class RenderStateObserver(private val renderObserver: RenderObserver) : Observer<AdLoadInfo.State> {
    /**
     * Resuming a continuation twice throws, so only the first END resumes it; any later END state
     * is ignored.
     */
    private var ended = false

    override fun onChanged(state: AdLoadInfo.State) {
        if (state == AdLoadInfo.State.END && !ended) {
            ended = true
            renderObserver.cont.resume(true)
        }
    }
}
