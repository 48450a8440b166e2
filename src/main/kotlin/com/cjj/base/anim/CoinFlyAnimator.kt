package com.cjj.base.anim

import android.view.View

/** Flies a coin view onto its target, then puts it back and calls onEnd. */
object CoinFlyAnimator {

    /** scene is where the flight shows; the flight takes 100 ms per step. */
    fun fly(scene: View, flying: View, target: View, steps: Int, onEnd: () -> Unit) {
        // Both points are in window coordinates, so the offset holds across parents. Going from
        // (100, 800) to (300, 200) moves the coin by (200, -600).
        val from = IntArray(2).also { flying.getLocationInWindow(it) }
        val to = IntArray(2).also { target.getLocationInWindow(it) }
        flying.animate()
            .translationX((to[0] - from[0]).toFloat())
            .translationY((to[1] - from[1]).toFloat())
            .setDuration(100L * steps)
            .withEndAction {
                // The reset puts the coin back in its own place before onEnd, ready for the next
                // flight.
                flying.translationX = 0f
                flying.translationY = 0f
                onEnd()
            }
            .start()
    }
}
