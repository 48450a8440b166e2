// Stand-in for the ad SDK's loaders (ad services are not rebuilt): no ad is shown; each load hands
// its callback a result whose state has ended, so the flow that waits for it goes on.
package com.ad.sdk.api

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.adlib.core.model.load.AdLoadInfo

object AdLoader {
    fun load(name: String, context: Context, container: Any, owner: LifecycleOwner, callback: (AdLoadInfo<*>) -> Unit) {
        Log.i("AdLoader", "ad $name: no ad shown")
        callback(AdLoadInfo<Any>(name))
    }
}
