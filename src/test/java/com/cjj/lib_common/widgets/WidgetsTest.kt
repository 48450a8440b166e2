/*
 * Checks the dimming of the selector widgets while pressed or selected, and MySelfGoldView's color
 * attribute and gold display; the gold display writes into the shared GoldStore.
 */
package com.cjj.lib_common.widgets

import android.graphics.Color
import android.os.Looper
import app.common.core.gold.GoldStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun selectorViewsDimWhilePressedOrSelected() {
        val button = SelectorButton(context, null)
        val image = SelectorImageView(context, null)
        button.isPressed = true
        image.isSelected = true
        assertEquals(0.8f, button.alpha)
        assertEquals(0.8f, image.alpha)
        button.isPressed = false
        image.isSelected = false
        assertEquals(1.0f, button.alpha)
        assertEquals(1.0f, image.alpha)
    }

    @Test
    fun goldViewTakesItsColorAndCountsUpBelowTenThousand() {
        // The tv_color attribute is built in code so that the view reads red from its attribute
        // set, as it would after inflation.
        val attrs = Robolectric.buildAttributeSet().addAttribute(app.module.common.R.attr.tv_color, "#ff0000").build()
        val view = MySelfGoldView(context, attrs)
        assertEquals(Color.RED, view.myselfGold.currentTextColor)

        view.setGoldNum(120f)
        assertEquals(120f, GoldStore.gold)
        // Below ten thousand the number counts up over time, so two seconds of main-looper time
        // let the display reach 120.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("120", view.myselfGold.text.toString())
    }

    @Test
    fun goldViewShowsTenThousandsAboveTenThousand() {
        // Starting at 25000 and adding 500 gives 25500, shown as 2.55 in units of ten thousand
        // along with the same figure in yuan. No looper idle is needed, because this path sets the
        // text at once.
        GoldStore.gold = 25000f
        val view = MySelfGoldView(context, null)
        view.setGoldNum(500f)
        assertEquals("2.55万= (2.55元)", view.myselfGold.text.toString())
        assertEquals(25500f, GoldStore.gold)
    }
}
