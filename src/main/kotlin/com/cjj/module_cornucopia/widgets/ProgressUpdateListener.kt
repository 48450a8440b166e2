package com.cjj.module_cornucopia.widgets

import android.animation.ValueAnimator

/** Writes each frame of the count-up into the layout's progress. */
class ProgressUpdateListener(private val layout: CashProgressLayout) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animator must produce Ints; a float animator makes this cast throw.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) = layout.mProgress.set(animation.animatedValue as Int)
}
