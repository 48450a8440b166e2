// Small working replacement for the lock-screen SDK's activity base: the swipe layout the screen
// sits in, and dismissLock, which closes the screen.
package app.lock.sdk.screen.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseLockActivity : AppCompatActivity() {
    lateinit var swipeLayout: SwipeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeLayout = SwipeLayout(this)
    }

    open fun dismissLock() = finish()
}
