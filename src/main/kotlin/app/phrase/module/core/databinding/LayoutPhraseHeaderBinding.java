/*
 * Holds the phrase screen's header views (the back button, the money text and the cash-out
 * button), bound from the includeHeader include of PhraseBinding. It declares no variables, so
 * nothing in the layout is set through data binding, and a rebind only clears the dirty flag.
 */
package app.phrase.module.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.phrase.module.core.R;

/** Binding of layout_phrase_header, in the form the data-binding generator gives. */
public class LayoutPhraseHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView headerBack;

    @NonNull
    public final TextView headerMoney;

    @NonNull
    public final ImageView headerCashOut;

    private boolean mDirty;

    protected LayoutPhraseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView headerBack, TextView headerMoney, ImageView headerCashOut) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBack = headerBack;
        this.headerMoney = headerMoney;
        this.headerCashOut = headerCashOut;
    }

    @NonNull
    public static LayoutPhraseHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is not passed on to the inflater, so the returned binding wraps the header
        // view rather than the parent.
        View view = inflater.inflate(R.layout.layout_phrase_header, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutPhraseHeaderBinding bind(@NonNull View view) {
        // The zero local-field count means no LiveData or observable slots are kept.
        LayoutPhraseHeaderBinding binding = new LayoutPhraseHeaderBinding(null, view, 0, view.findViewById(R.id.headerBack), view.findViewById(R.id.headerMoney), view.findViewById(R.id.headerCashOut));
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from expressions; the money text and listeners are set through the
        // fields.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports whether invalidateAll or a field change has happened since the last
        // executeBindings.
        return mDirty;
    }
}
