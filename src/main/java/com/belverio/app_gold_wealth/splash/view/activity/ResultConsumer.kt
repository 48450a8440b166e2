/*
 * Handles a successful config load: it seeds GoldStore from the loaded MainConfig, or from a reset
 * default when the cast yields null. It then resumes the waiting task with true.
 */
package com.belverio.app_gold_wealth.splash.view.activity

import app.common.core.gold.GoldStore
import com.sense.module.model.config.MainConfig
import io.reactivex.rxjava3.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResultConsumer<T>(val cont: Continuation<Any?>) : Consumer<T> {
    override fun accept(t: T) {
        (t as? MainConfig)?.run {
            GoldStore.setup(baseGold, goldSpeed)
        } ?: MainConfig().run {
            reset()
            GoldStore.setup(baseGold, goldSpeed)
        }
        cont.resume(true)
    }
}
