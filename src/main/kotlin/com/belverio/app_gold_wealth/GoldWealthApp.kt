package com.belverio.app_gold_wealth

import android.app.Application
import app.common.core.gold.GoldStore
import app.util.kit.base.common.app.context.AppContextHolder
import com.alibaba.android.arouter.launcher.ARouter

/** The app's Application: sets up what the app starts with. */
class GoldWealthApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // This must come first, because AppStorage and ContactAction reach the context through
        // AppContextHolder.get.
        AppContextHolder.init(this)
        ARouter.init(this)
        // Seeds moneyData so its observers start with the current balance.
        GoldStore.moneyData.value = GoldStore.currentMoney()
    }
}
