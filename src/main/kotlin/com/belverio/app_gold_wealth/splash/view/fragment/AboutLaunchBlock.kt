package com.belverio.app_gold_wealth.splash.view.fragment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The block the about page launches in its lifecycle scope: the page has nothing to load, so it ends at once. */
class AboutLaunchBlock(completion: Continuation<*>?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Returns Unit without ever suspending, so the launched coroutine completes at once.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = Unit
}
