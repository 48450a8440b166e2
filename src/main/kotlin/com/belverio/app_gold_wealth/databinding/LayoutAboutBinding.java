/*
 * Binding for the about layout, which exposes only its list. It declares no variables and observes
 * nothing, so executeBindings just clears the dirty flag that invalidateAll and onFieldChange set.
 */
package com.belverio.app_gold_wealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mc.cpyr.jbp.R;

/** Binding of layout_about, in the form the data-binding generator gives. */
public class LayoutAboutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;

    private boolean mDirty;

    protected LayoutAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    @NonNull
    public static LayoutAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated unattached so root provides layout params; the view is added to root only when
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.layout_about, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutAboutBinding bind(@NonNull View view) {
        LayoutAboutBinding binding = new LayoutAboutBinding(null, view, 0, view.findViewById(R.id.list));
        binding.setRootTag(view);
        // Starts dirty; hasPendingBindings stays true until the scheduled executeBindings runs.
        binding.invalidateAll();
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused because the layout declares none.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        // Sets the flag before scheduling so hasPendingBindings reports true until the pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}
