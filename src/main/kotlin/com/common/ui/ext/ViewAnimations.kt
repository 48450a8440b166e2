/*
 * Starts an endless scale pulse on the view at once and ties the pulse's end to the owner's
 * lifecycle.
 */
package com.common.ui.ext

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Pulses the view's scale until the owner is destroyed. */
fun View.repeatScaleAnim(owner: LifecycleOwner) {
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
    ).apply {
        // Each cycle grows the view to 110% and back within 800 ms.
        duration = 800
        repeatCount = ObjectAnimator.INFINITE
        start()
    }
    // Cancelling on destroy stops the infinite animator, which would otherwise repeat forever.
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) animator.cancel()
    })
}
