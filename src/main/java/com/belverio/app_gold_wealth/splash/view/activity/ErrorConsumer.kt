/*
 * Handles a failed config load: it resets a fresh MainConfig, seeds GoldStore from its baseGold
 * and goldSpeed, then resumes with true so the waiting task still finishes.
 */
package com.belverio.app_gold_wealth.splash.view.activity

import app.common.core.gold.GoldStore
import com.sense.module.model.config.MainConfig
import io.reactivex.rxjava3.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ErrorConsumer<T>(val cont: Continuation<Any?>) : Consumer<T> {
    override fun accept(t: T) {
        MainConfig().run {
            reset()
            GoldStore.setup(baseGold, goldSpeed)
        }
        cont.resume(true)
    }
}
