/*
 * Checks that BaseModel and BasePresenter, once added to a resumed lifecycle, remove themselves
 * when it reaches DESTROYED, leaving no observers in the registry.
 */
package com.cjj.kk.running.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleObserversTest {

    @Test
    fun modelAndPresenterLeaveTheLifecycleOnDestroy() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        owner.registry.addObserver(BaseModel())
        owner.registry.addObserver(BasePresenter<BaseModel, Any>())
        assertEquals(2, owner.registry.observerCount)

        // Moving straight to DESTROYED dispatches ON_PAUSE, ON_STOP and ON_DESTROY in turn; the
        // count drops to zero only if both observers unsubscribe during that.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertEquals(0, owner.registry.observerCount)
    }
}
