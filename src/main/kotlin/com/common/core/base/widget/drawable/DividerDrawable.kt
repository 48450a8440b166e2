/*
 * Fills its whole bounds with one paint color and reports the given height as its intrinsic
 * height, so a layout sizes it to that height. The color, alpha and color filter all go to the
 * same paint.
 */
package com.common.core.base.widget.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A divider line of the given height in pixels, filled with color. */
class DividerDrawable(private val height: Int) : Drawable() {
    private val paint = Paint()

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
        }

    override fun getIntrinsicHeight() = height

    override fun draw(canvas: Canvas) = canvas.drawRect(bounds, paint)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.OPAQUE
}
