/*
 * Holds the views of the dial screen: the toolbar and dial layouts, each with its own nested
 * binding, and two image views. inflate and bind both end in bind, which looks each view up by id
 * once. The binding has no variables, so its dirty flag is all the rebind state it keeps.
 */
package app.module.lottery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cjj.module_lottery.R;

/** Binding of fragment_dial, in the form the data-binding generator gives. */
public class FragmentDialBinding extends ViewDataBinding {
    @NonNull
    public final LayoutLotteryToolbarBinding lotteryToolbar;

    @NonNull
    public final LayoutLotteryDialBinding lotteryInc;

    @NonNull
    public final ImageView goldStartIv;

    @NonNull
    public final ImageView lotteryAnimIv;

    private boolean mDirty;

    protected FragmentDialBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutLotteryToolbarBinding lotteryToolbar, LayoutLotteryDialBinding lotteryInc, ImageView goldStartIv, ImageView lotteryAnimIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lotteryToolbar = lotteryToolbar;
        this.lotteryInc = lotteryInc;
        this.goldStartIv = goldStartIv;
        this.lotteryAnimIv = lotteryAnimIv;
    }

    @NonNull
    public static FragmentDialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching, so bind searches the layout's own root rather than the
        // parent; attaching is then done by hand.
        View view = inflater.inflate(R.layout.fragment_dial, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentDialBinding bind(@NonNull View view) {
        // The included layouts are bound on their own roots, found by the include ids, so their
        // views are reached through lotteryToolbar and lotteryInc.
        FragmentDialBinding binding = new FragmentDialBinding(null, view, 0, LayoutLotteryToolbarBinding.bind(view.findViewById(R.id.lotteryToolbar)), LayoutLotteryDialBinding.bind(view.findViewById(R.id.lotteryInc)), view.findViewById(R.id.goldStartIv), view.findViewById(R.id.lotteryAnimIv));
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
        // There are no expressions to evaluate, so a rebind only clears the flag that
        // invalidateAll and onFieldChange set.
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
        return mDirty;
    }
}
