/*
 * Runs a single Robolectric test that follows a chain of at most four activity starts from the
 * chosen entry. It then prints the final activity's fragments and its visible, non-blank texts,
 * and draws its decor view into a bitmap. Only the last activity reached is inspected.
 */
package com.belverio.app_gold_wealth

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part of starting the app (README's start command; the normal test run leaves it out):
 * starts the launcher, or the activity named by -Dactivity, lets the main looper run, follows the
 * activities it starts, and prints what the screen shows; saves target/screen.png where it can.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // An empty or missing activity property falls back to the package's launch intent.
        val name = System.getProperty("activity").orEmpty()
        var intent: Intent? = if (name.isNotEmpty()) Intent().setClassName(app, name)
        else app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        var hops = 0
        // hops++ < 4 allows at most four activities: hops is 0, 1, 2 and 3 on the passes that run,
        // and the fifth check fails.
        while (intent != null && hops++ < 4) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Three seconds of main-looper time let posted and delayed work run before the next
            // started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            println("activity: ${type.name}")
            // A started activity is followed only if the current one is finishing, so an activity
            // that opens another while staying open ends the chain.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { activity.isFinishing }
        }
        // This is null only when no intent was found at all, and then nothing is printed.
        val shown = activity ?: return
        (shown as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { println("fragment: ${it.javaClass.name}") }
        val root = shown.window.decorView
        texts(root).forEach { println("text: $it") }
        try {
            // coerceAtLeast(1) keeps createBitmap from getting zero when the decor view was never
            // laid out. Any failure, including a missing target directory, is printed instead of
            // failing the test.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/screen.png")
        } catch (e: Throwable) {
            println("no screenshot: $e")
        }
    }

    /**
     * Collects texts depth-first in child order. A view that is not visible hides its whole
     * subtree, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
