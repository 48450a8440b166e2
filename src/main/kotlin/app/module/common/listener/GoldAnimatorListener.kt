package app.module.common.listener

import android.animation.ValueAnimator
import com.cjj.lib_common.widgets.MySelfGoldView

/** Writes each frame of the gold count-up into the view's gold text. */
class GoldAnimatorListener(private val view: MySelfGoldView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must give Float values. The fraction is cut off, so 12.9 shows as 12.
        view.myselfGold.text = (animation.animatedValue as Float).toInt().toString()
    }
}
