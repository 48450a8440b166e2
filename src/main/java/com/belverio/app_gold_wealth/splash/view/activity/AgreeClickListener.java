package com.belverio.app_gold_wealth.splash.view.activity;

import android.view.View;

import com.cjj.common.event.PageNavigator;
import com.cjj.common.event.PageSwitchEvent;
import com.cjj.common.storage.AppStorage;
import com.common.lib.app.EventReporter;

import x.a.a.c;

/**
 * Stateless singleton, so one shared instance can serve every welcome screen.
 */
public final class AgreeClickListener implements View.OnClickListener {
    public static final AgreeClickListener INSTANCE = new AgreeClickListener();

    @Override
    public final void onClick(View v) {
        // Recording the agreement time comes first, so it is stored before the page switch is
        // posted.
        AppStorage.getInstance().store.putLong("app:policy:agree", System.currentTimeMillis());
        PageNavigator.getInstance();
        // Asks for a switch from the welcome page to the splash page.
        PageSwitchEvent event = new PageSwitchEvent("fm_welcome", "fm_splash");
        c.b().f(event);
        EventReporter.Companion.onEvent("agreement_agree_click");
    }
}
