/*
 * Binding for an about-page row. setItem stores an AboutFragment.OptionItem and schedules a
 * rebind, and executeBindings copies its name and subtitle into the two text views. Because
 * setVariable refuses every id, the typed setter is the only way in. The item is read, not
 * observed, so a later change to its fields shows only after another setItem or invalidateAll.
 */
package com.belverio.app_gold_wealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belverio.app_gold_wealth.splash.view.fragment.AboutFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mc.cpyr.jbp.R;

/** Binding of item_about_opt2, in the form the data-binding generator gives. */
public class ItemAboutOpt2Binding extends ViewDataBinding {
    @NonNull
    public final TextView itemAboutName;

    @NonNull
    public final TextView itemAboutSubtitle;

    private boolean mDirty;

    protected ItemAboutOpt2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemAboutName, TextView itemAboutSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAboutName = itemAboutName;
        this.itemAboutSubtitle = itemAboutSubtitle;
    }

    @NonNull
    public static ItemAboutOpt2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated unattached so layout params come from root, and attached by hand only on
        // request.
        View view = inflater.inflate(R.layout.item_about_opt2, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemAboutOpt2Binding bind(@NonNull View view) {
        ItemAboutOpt2Binding binding = new ItemAboutOpt2Binding(null, view, 0, view.findViewById(R.id.itemAboutName), view.findViewById(R.id.itemAboutSubtitle));
        binding.setRootTag(view);
        // Starts dirty, so the first pass clears both texts until an item is set.
        binding.invalidateAll();
        return binding;
    }

    @Nullable
    protected AboutFragment.OptionItem mItem;

    public void setItem(@Nullable AboutFragment.OptionItem item) {
        mItem = item;
        invalidateAll();
    }

    @Nullable
    public AboutFragment.OptionItem getItem() {
        return mItem;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // Read once into a local so both texts come from the same item.
        AboutFragment.OptionItem item = mItem;
        // A null item sets null text, which clears the row.
        itemAboutName.setText(item != null ? item.name : null);
        itemAboutSubtitle.setText(item != null ? item.subtitle : null);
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
