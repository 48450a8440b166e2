// Stand-in for the analytics services (trackers and event reporters): each event is only logged.
package com.adlib.core.api

import android.util.Log

class EventTracker {
    companion object {
        fun onEvent(event: String) = Log.i("EventTracker", event)

        fun logEvent(event: String, params: Map<String, String> = emptyMap()) = Log.i("EventTracker", "$event $params")
    }
}
