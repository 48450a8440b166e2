// Part of the small working replacement for the lock-screen SDK: whether a lock screen runs, and
// the events it takes.
package app.lock.sdk.screen.state

import java.util.concurrent.atomic.AtomicBoolean

class LockScreenState private constructor() {
    val started = AtomicBoolean(false)

    companion object {
        private val state = LockScreenState()

        fun instance() = state
    }
}

/** Asks the lock screen's content to refresh. */
class LockScreenRequestEvent

/** Asks the lock screen to close. */
class RequestCloseEvent
