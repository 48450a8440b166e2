package com.cjj.module_cornucopia.view

import androidx.lifecycle.Observer
import app.common.core.gold.GoldStore

/**
 * Forwards each money change from the view model to the shared GoldStore total, which the
 * fragment observes to animate and update its display.
 */
object CoinValueObserver : Observer<Float> {
    override fun onChanged(value: Float) {
        GoldStore.updateMoney(value)
    }
}
