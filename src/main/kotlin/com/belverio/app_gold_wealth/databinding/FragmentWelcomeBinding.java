/*
 * Binding for the welcome layout, which has two views and no variables. inflate or bind looks up
 * the agree button and the hint text, tags the root and marks the binding dirty. The dirty flag is
 * set by invalidateAll and by field changes, and cleared by executeBindings, which sets no view
 * because the layout binds no expressions.
 */
package com.belverio.app_gold_wealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mc.cpyr.jbp.R;

/** Binding of fragment_welcome, in the form the data-binding generator gives. */
public class FragmentWelcomeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAgree;

    @NonNull
    public final TextView tvHint3;

    private boolean mDirty;

    protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAgree, TextView tvHint3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAgree = btnAgree;
        this.tvHint3 = tvHint3;
    }

    @NonNull
    public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching so the root still supplies layout params, then attaches by
        // hand only when asked.
        View view = inflater.inflate(R.layout.fragment_welcome, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View view) {
        // Zero local fields, so nothing here is observed.
        FragmentWelcomeBinding binding = new FragmentWelcomeBinding(null, view, 0, view.findViewById(R.id.btnAgree), view.findViewById(R.id.tvHint3));
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        // Returning true asks the base class to schedule a rebind.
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
