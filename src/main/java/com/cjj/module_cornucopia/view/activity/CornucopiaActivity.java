/*
 * Activity reached through the /cornucopia/main route. It tints the status bar and fills the
 * window's content area with a CornucopiaFragment.
 */
package com.cjj.module_cornucopia.view.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cjj.module_cornucopia.view.CornucopiaFragment;

import com.lite.android.core.ui.base.BaseActivity;
import app.module.cornucopia.R;

@Route(path = "/cornucopia/main")
public final class CornucopiaActivity extends BaseActivity {
    @Override
    public void initFragment() {
        int color = ContextCompat.getColor(this, R.color.colorCornucopiaItemReissueTx);
        getWindow().setStatusBarColor(color);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace on android.R.id.content swaps out any fragment already in that container, so
        // calling initFragment again does not stack copies.
        beginTransaction.replace(android.R.id.content, new CornucopiaFragment()).commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
