// Part of the small working replacement for the lock-screen SDK: swiping the screen away dismisses it.
package app.lock.sdk.screen.base

class SwipeCallback(private val activity: BaseLockActivity) {
    fun onSwipedAway() = activity.dismissLock()
}
