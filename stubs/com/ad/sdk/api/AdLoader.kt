// Stand-in for the ad SDK's loader (ad services are not rebuilt): no ad is shown; each load hands
// its callback a renderable whose rendering has ended, so the flow that waits for it goes on.
package com.ad.sdk.api

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.ad.sdk.render.item.Renderable
import com.ad.sdk.view.AdContainer

object AdLoader {
    fun load(name: String, context: Context, container: AdContainer, owner: LifecycleOwner, callback: (Renderable<*>) -> Unit) {
        Log.i("AdLoader", "ad $name: no ad shown")
        callback(Renderable<Any>(null))
    }
}
