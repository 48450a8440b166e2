// Stand-in for the ad SDK's rendered ad item: no ad is shown, so its render state is at its end.
package com.ad.sdk.render.item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class Renderable<T>(val item: T?) {
    enum class State { RENDERING, END }

    val renderState: LiveData<State> = MutableLiveData(State.END)
}
