/*
 * Shows a cash-out popup whose text, button label and progress bar come from two float arguments,
 * the current amount and the amount needed to cash out. On first display it records a show event
 * and reads both amounts. It then fills the target text, the uninstall tip with the app's label,
 * and the button label, and hands both amounts to the progress widget. onActivityCreated relies on
 * mBinding having already been assigned by createContentView. The button's scale animation runs
 * between onResume and onStop. The popup sits on a transparent background, 74dp shorter than the
 * screen.
 */
package com.cjj.module_cornucopia.view.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cjj.module_common.utils.span.TextSpanUtils;
import com.cjj.module_cornucopia.R;
import com.cjj.module_cornucopia.databinding.CornucopiaDialogWithdrawCashBinding;
import app.util.kit.base.common.app.context.AppContextHolder;
import com.common.core.base.display.ScreenUtils;
import com.common.lib.base.dialog.BaseDialogFragment;
import com.adlib.core.api.EventTracker;


@Route(path = "/cornucopia/fmt/withdraw")
public final class CornucopiaWithdrawCashDialog extends BaseDialogFragment {

    public CornucopiaDialogWithdrawCashBinding mBinding;
    public float mCurMoney;
    public float mFillMoney;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventTracker.Companion.onEvent("cashout_pop_show");

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields 0f. With no arguments at all both amounts stay 0, so the 0 >= 0
            // check below shows the cash-out label.
            mCurMoney = bundle.getFloat("key_cur_money");
            mFillMoney = bundle.getFloat("key_fill_money");
        }
        String appName = "";
        // The cast truncates, so a target of 88.9 is shown and highlighted as "88".
        String fillMoneyStr = String.valueOf((int) mFillMoney);
        String contentText = "累计满" + fillMoneyStr + "元全额提现";
        mBinding.dialogWithdrawCashContentTv.setText(
                TextSpanUtils.highlight(contentText, fillMoneyStr, 63, Color.parseColor("#F12236"), false));

        StringBuilder sb = new StringBuilder();
        sb.append("卸载");
        // Look up the app's display name for the tip text
        try {
            Context context = AppContextHolder.get();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The label is resolved through the package's own ApplicationInfo. If this throws, the
            // stack trace is printed and the tip is still set below.
            appName = context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append(appName);
        sb.append("APP将失去活动资格");
        mBinding.dialogWithdrawCashTipTv.setText(sb.toString());

        // The label depends only on this comparison, for example 50.5 against 88 gives the
        // keep-earning text, while 88 against 88 gives the cash-out text.
        if (mCurMoney >= mFillMoney) {
            mBinding.dialogWithdrawCashBtn.setText("提现");
        } else {
            mBinding.dialogWithdrawCashBtn.setText("继续赚现金");
        }
        mBinding.dialogWithdrawCashBtn.setOnClickListener(new WithdrawBtnClickListener(this));
        mBinding.dialogWithdrawCashCloseBtn.setOnClickListener(new CloseBtnClickListener(this));
        // The max is set, truncated to an int, before the money, so the count-up animation started
        // by setMMoney runs against the new max.
        mBinding.dialogWithdrawCashProgress.getMMax().set((int) mFillMoney);
        mBinding.dialogWithdrawCashProgress.setMMoney(mCurMoney);
    }

    @Override
    public void onResume() {
        super.onResume();
        Animation btnAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_btn_scale);
        mBinding.dialogWithdrawCashBtn.startAnimation(btnAnim);
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.dialogWithdrawCashBtn.clearAnimation();
    }

    @Override
    public Drawable createBackground() {
        // Color value 0 is fully transparent in ARGB, so only the inflated layout is visible.
        return new ColorDrawable(0);
    }

    @Override
    public int getDialogHeight() {
        // For example, a 2340px screen at density 3 gives 2340 - 222 = 2118px.
        return ScreenUtils.INSTANCE.getScreenHeight() - ScreenUtils.dp(AppContextHolder.get(), 74);
    }

    @Override
    public ViewDataBinding createContentView(LayoutInflater inflater, ViewGroup container) {
        // The binding is kept here because every later lifecycle method dereferences mBinding.
        return mBinding = DataBindingUtil.inflate(inflater, R.layout.cornucopia_dialog_withdraw_cash, container, false);
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
