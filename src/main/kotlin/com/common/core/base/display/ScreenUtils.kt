/*
 * Reads screen metrics from the app context; dp rounds half up for positive values, so 3 dp at
 * density 1.5 gives 5 pixels.
 */
package com.common.core.base.display

import android.content.Context
import app.util.kit.base.common.app.context.AppContextHolder

object ScreenUtils {

    fun getScreenHeight() = AppContextHolder.get().resources.displayMetrics.heightPixels

    /** dp to pixels. */
    @JvmStatic
    fun Context.dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()
}
