/*
 * Binds layout_splash, whose only exposed view is the FrameLayout with the id container. inflate
 * always inflates without attaching, then adds the view to root itself when asked, and bind wraps
 * an existing view. The layout has no variables, so setVariable accepts none and executeBindings
 * only clears the dirty flag that invalidateAll or a field change sets.
 */
package com.sense.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mc.cpyr.jbp.R;

/** Binding of layout_splash, in the form the data-binding generator gives. */
public class LayoutSplashBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    private boolean mDirty;

    protected LayoutSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_splash, root, false);
        // Attaching needs a non-null root.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutSplashBinding bind(@NonNull View view) {
        LayoutSplashBinding binding = new LayoutSplashBinding(null, view, 0, view.findViewById(R.id.container));
        // Stores this binding as a tag on the root view, so the data-binding library can find it
        // from the view.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since there are no variables to set.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        // Counts any field change as a change, so hasPendingBindings reports true until the next
        // executeBindings.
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
