/*
 * Binding for the cash progress bar. setView stores a CashProgressLayout. executeBindings reads
 * its progress, max and mode ObservableFields and registers them as local fields 0 to 2, so a
 * change marks the binding dirty and rebinds. It then fills the bar and the label. A missing view
 * or field counts as 0.
 */
package com.cjj.module_cornucopia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ObservableField;
import com.cjj.module_cornucopia.widgets.CashProgressLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cjj.module_cornucopia.R;

/** Binding of cornucopia_layout_cash_progress, in the form the data-binding generator gives. */
public class CornucopiaLayoutCashProgressBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar cashProgressBar;

    @NonNull
    public final TextView cashProgressTv;

    private boolean mDirty;

    protected CornucopiaLayoutCashProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar cashProgressBar, TextView cashProgressTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cashProgressBar = cashProgressBar;
        this.cashProgressTv = cashProgressTv;
    }

    @NonNull
    public static CornucopiaLayoutCashProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.cornucopia_layout_cash_progress, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CornucopiaLayoutCashProgressBinding bind(@NonNull View view) {
        // Three local fields, one each for progress, max and mode.
        CornucopiaLayoutCashProgressBinding binding = new CornucopiaLayoutCashProgressBinding(null, view, 3, view.findViewById(R.id.cashProgressBar), view.findViewById(R.id.cashProgressTv));
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Nullable
    protected CashProgressLayout mView;

    public void setView(@Nullable CashProgressLayout view) {
        // Rebinds on each set; a null view drops all three registrations on the next pass.
        mView = view;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused, so setView is the only way to hand in the view.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        CashProgressLayout view = mView;
        ObservableField<Integer> progress = view != null ? view.getMProgress() : null;
        ObservableField<Integer> max = view != null ? view.getMMax() : null;
        ObservableField<Integer> mode = view != null ? view.getMMode() : null;
        // Registering again on each pass follows the view if it changed and unregisters fields
        // that went null.
        updateRegistration(0, progress);
        updateRegistration(1, max);
        updateRegistration(2, mode);
        // Unboxed with a 0 fallback for a null field or value.
        int progressValue = progress != null && progress.get() != null ? progress.get() : 0;
        int maxValue = max != null && max.get() != null ? max.get() : 0;
        int modeValue = mode != null && mode.get() != null ? mode.get() : 0;
        // Max is set before progress because ProgressBar clamps progress to its max. With the
        // default max of 100, setting progress 150 first would stick at 100 even after max became
        // 200.
        cashProgressBar.setMax(maxValue);
        cashProgressBar.setProgress(progressValue);
        // For progress 30 and max 50 the label reads 30/50元.
        cashProgressTv.setText(progressValue + "/" + maxValue + "元");
        // Mode 0 shows the label; any other mode removes it from layout.
        cashProgressTv.setVisibility(modeValue == 0 ? View.VISIBLE : View.GONE);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}
