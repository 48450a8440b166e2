/*
 * Routed screen that sets the status bar to the lottery color and shows a LotteryFragment in the
 * window content root with a fade transition. It has no layout of its own, and its back-handling
 * hook is empty.
 */
package com.cjj.module_lottery.mvvm.view.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cjj.module_lottery.R;
import com.cjj.module_lottery.mvvm.LotteryFragment;
import com.lite.android.core.ui.base.BaseActivity;

@Route(path = "/lottery/main")
public final class LotteryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int colorId = ContextCompat.getColor(this, R.color.color_lottery_main);
        getWindow().setStatusBarColor(colorId);

        LotteryFragment fragment = new LotteryFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Replacing inside android.R.id.content removes any fragment already there, so a fresh
        // fragment tagged "fm_lottery_dial" fills the screen.
        transaction.replace(android.R.id.content, fragment, "fm_lottery_dial");
        // This commit does not throw if the activity's state has already been saved, but the
        // transaction may then be lost.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHandleBack() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
