/*
 * Binding for the common dialog, which exposes the title, message, action button and close text.
 * It declares no variables and observes nothing. inflate or bind looks the four views up, tags the
 * root and marks the binding dirty. executeBindings only clears that flag, so callers set the
 * texts and listeners on the views themselves.
 */
package com.cjj.module_cornucopia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cjj.module_cornucopia.R;

/** Binding of cornucopia_dialog_common, in the form the data-binding generator gives. */
public class CornucopiaDialogCommonBinding extends ViewDataBinding {
    @NonNull
    public final TextView dialogTitleTv;

    @NonNull
    public final TextView dialogMessageTv;

    @NonNull
    public final Button dialogActionBtn;

    @NonNull
    public final TextView dialogCloseBtn;

    private boolean mDirty;

    protected CornucopiaDialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogTitleTv, TextView dialogMessageTv, Button dialogActionBtn, TextView dialogCloseBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogTitleTv = dialogTitleTv;
        this.dialogMessageTv = dialogMessageTv;
        this.dialogActionBtn = dialogActionBtn;
        this.dialogCloseBtn = dialogCloseBtn;
    }

    @NonNull
    public static CornucopiaDialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching so root supplies layout params; added to root only when
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.cornucopia_dialog_common, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CornucopiaDialogCommonBinding bind(@NonNull View view) {
        // Zero local fields, since the dialog has no observable values.
        CornucopiaDialogCommonBinding binding = new CornucopiaDialogCommonBinding(null, view, 0, view.findViewById(R.id.dialogTitleTv), view.findViewById(R.id.dialogMessageTv), view.findViewById(R.id.dialogActionBtn), view.findViewById(R.id.dialogCloseBtn));
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every id since the layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        // True tells the base class to schedule a rebind.
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        // Dirty first, then scheduled, so hasPendingBindings is true until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}
