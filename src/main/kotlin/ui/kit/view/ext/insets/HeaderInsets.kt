/*
 * Adds the status-bar height to the view's original top padding on each insets pass, and removes
 * the listener at ON_DESTROY.
 */
package ui.kit.view.ext.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Pads the header below the status bar while the owner lives. */
fun View.applyHeaderInsets(owner: LifecycleOwner) {
    // Captured once so that passes do not stack: 16 px of padding with a 24 px bar stays 40 on
    // every pass.
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(view.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, view.paddingRight, view.paddingBottom)
        insets
    }
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) ViewCompat.setOnApplyWindowInsetsListener(this, null)
    })
}
