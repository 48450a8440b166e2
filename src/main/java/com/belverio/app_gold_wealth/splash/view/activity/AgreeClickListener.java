/*
 * Reacts to an agree tap by storing the agreement time, posting an EventBus interaction event and
 * logging a tracking event; the single stateless INSTANCE can serve any button.
 */
package com.belverio.app_gold_wealth.splash.view.activity;

import android.view.View;

import com.adlib.core.api.EventTracker;
import com.base.app.event.InteractionEvent;
import com.cjj.common.storage.AppStorage;

import org.greenrobot.eventbus.EventBus;

public final class AgreeClickListener implements View.OnClickListener {
    public static final AgreeClickListener INSTANCE = new AgreeClickListener();

    @Override
    public final void onClick(View v) {
        // Stores the tap time in epoch milliseconds, not a boolean flag.
        AppStorage.getInstance().store.putLong("app:policy:agree", System.currentTimeMillis());
        InteractionEvent event = new InteractionEvent("fm_welcome", "fm_splash");
        EventBus.getDefault().post(event);
        EventTracker.Companion.onEvent("agreement_agree_click");
    }
}
