/*
 * Binding for the withdraw-cash dialog: content text, a CashProgressLayout, tip text, the withdraw
 * button and the close text. It declares no variables and observes nothing itself. inflate or bind
 * finds the five views, tags the root and starts dirty. executeBindings only clears the flag, so
 * the caller sets all content on the views.
 */
package com.cjj.module_cornucopia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.cjj.module_cornucopia.widgets.CashProgressLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cjj.module_cornucopia.R;

/** Binding of cornucopia_dialog_withdraw_cash, in the form the data-binding generator gives. */
public class CornucopiaDialogWithdrawCashBinding extends ViewDataBinding {
    @NonNull
    public final TextView dialogWithdrawCashContentTv;

    /**
     * Held as the CashProgressLayout type, so callers reach that widget's own members directly.
     */
    @NonNull
    public final CashProgressLayout dialogWithdrawCashProgress;

    @NonNull
    public final TextView dialogWithdrawCashTipTv;

    @NonNull
    public final Button dialogWithdrawCashBtn;

    @NonNull
    public final TextView dialogWithdrawCashCloseBtn;

    /**
     * Pending-rebind flag: set by invalidateAll and onFieldChange, cleared by executeBindings.
     */
    private boolean mDirty;

    protected CornucopiaDialogWithdrawCashBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogWithdrawCashContentTv, CashProgressLayout dialogWithdrawCashProgress, TextView dialogWithdrawCashTipTv, Button dialogWithdrawCashBtn, TextView dialogWithdrawCashCloseBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogWithdrawCashContentTv = dialogWithdrawCashContentTv;
        this.dialogWithdrawCashProgress = dialogWithdrawCashProgress;
        this.dialogWithdrawCashTipTv = dialogWithdrawCashTipTv;
        this.dialogWithdrawCashBtn = dialogWithdrawCashBtn;
        this.dialogWithdrawCashCloseBtn = dialogWithdrawCashCloseBtn;
    }

    @NonNull
    public static CornucopiaDialogWithdrawCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated unattached so root gives layout params; added to root only on request.
        View view = inflater.inflate(R.layout.cornucopia_dialog_withdraw_cash, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CornucopiaDialogWithdrawCashBinding bind(@NonNull View view) {
        // Local field count 0, so the binding observes nothing in this dialog.
        CornucopiaDialogWithdrawCashBinding binding = new CornucopiaDialogWithdrawCashBinding(null, view, 0, view.findViewById(R.id.dialogWithdrawCashContentTv), view.findViewById(R.id.dialogWithdrawCashProgress), view.findViewById(R.id.dialogWithdrawCashTipTv), view.findViewById(R.id.dialogWithdrawCashBtn), view.findViewById(R.id.dialogWithdrawCashCloseBtn));
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is written here.
        mDirty = false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        // True makes the base class schedule a rebind.
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        // Set dirty before scheduling so hasPendingBindings reports the pass as pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}
