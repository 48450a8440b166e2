/*
 * Holds the lottery toolbar's header, back, gold text and cash-out views, bound from the include
 * inside FragmentDialBinding. bind finds each view by id and requests a first rebind. The class
 * keeps no values of its own, so the gold text and click listeners are set through these fields.
 */
package app.module.lottery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cjj.module_lottery.R;

/** Binding of layout_lottery_toolbar, in the form the data-binding generator gives. */
public class LayoutLotteryToolbarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView backHomeIv;

    @NonNull
    public final TextView goldTv;

    @NonNull
    public final ImageView cashOutIv;

    private boolean mDirty;

    protected LayoutLotteryToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, ImageView backHomeIv, TextView goldTv, ImageView cashOutIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.backHomeIv = backHomeIv;
        this.goldTv = goldTv;
        this.cashOutIv = cashOutIv;
    }

    @NonNull
    public static LayoutLotteryToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_lottery_toolbar, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutLotteryToolbarBinding bind(@NonNull View view) {
        // Each id is looked up in the given view's tree, and the order of the arguments must match
        // the constructor's parameters.
        LayoutLotteryToolbarBinding binding = new LayoutLotteryToolbarBinding(null, view, 0, view.findViewById(R.id.headerLayout), view.findViewById(R.id.backHomeIv), view.findViewById(R.id.goldTv), view.findViewById(R.id.cashOutIv));
        binding.setRootTag(view);
        // Marks the binding dirty and asks for a rebind, which here only clears that flag.
        binding.invalidateAll();
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so setVariable declines every id.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field change marks the binding dirty and answers true, so the base class schedules a
        // rebind.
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
