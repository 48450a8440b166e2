// Stand-in for the ad SDK's load result (ad services are not rebuilt): no ad is shown, so its
// state has ended at once, and the flows that wait for it go on.
package com.adlib.core.model.load

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class AdLoadInfo<T>(val name: String) {
    enum class State { LOADING, END }

    val state: LiveData<State> = MutableLiveData(State.END)

    val renderState: LiveData<State>
        get() = state

    /** Shows the ad in the host: with no ad, the callback gets the ended result at once. */
    fun show(host: Any, callback: (AdLoadInfo<*>) -> Unit) = callback(this)
}
