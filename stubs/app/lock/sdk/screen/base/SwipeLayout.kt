// Small working replacement for the lock-screen SDK's swipe layout: a sideways swipe longer than
// (1 - sensitivity) of its width tells the listeners that the content was swiped away.
package app.lock.sdk.screen.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

class SwipeLayout(context: Context) : FrameLayout(context) {
    private val listeners = ArrayList<SwipeCallback>()
    private var sensitivity = 0.5f
    private var downX = 0f

    fun addSwipeListener(listener: SwipeCallback) {
        listeners += listener
    }

    fun setSwipeSensitivity(sensitivity: Float) {
        this.sensitivity = sensitivity
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) downX = event.x
        return event.action == MotionEvent.ACTION_MOVE && abs(event.x - downX) > width * (1 - sensitivity) / 4
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> if (abs(event.x - downX) > width * (1 - sensitivity)) listeners.forEach { it.onSwipedAway() }
        }
        return true
    }
}
