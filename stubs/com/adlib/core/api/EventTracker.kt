// Stand-in for the analytics services (trackers and event reporters): each event is only logged.
package com.adlib.core.api

import android.util.Log

class EventTracker {
    companion object {
        @JvmField
        val INSTANCE = this

        val instance
            get() = this

        @JvmStatic
        fun onEvent(event: String) = Log.i("EventTracker", event)

        @JvmStatic
        fun track(event: String) = onEvent(event)

        fun logEvent(event: String, params: Map<String, String> = emptyMap()) = Log.i("EventTracker", "$event $params")
    }
}
