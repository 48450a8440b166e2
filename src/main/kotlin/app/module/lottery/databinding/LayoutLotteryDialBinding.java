/*
 * Holds the views of the lottery dial layout, which FragmentDialBinding binds through its include.
 * bind finds the six views by id, in the order of the constructor's parameters, and marks the
 * binding dirty. With no variables or observed fields, a rebind only clears that flag, so the
 * views are driven directly through these fields.
 */
package app.module.lottery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.cjj.module_lottery.mvvm.view.widgets.ResidueDegreeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cjj.module_lottery.R;

/** Binding of layout_lottery_dial, in the form the data-binding generator gives. */
public class LayoutLotteryDialBinding extends ViewDataBinding {
    @NonNull
    public final ImageView lotteryDialIv;

    @NonNull
    public final ImageView lotteryPointerIv;

    /**
     * A plain View, unlike its neighbours, so only View members are available on it.
     */
    @NonNull
    public final View lotteryPointerAnim;

    @NonNull
    public final ResidueDegreeView lotteryResidueView;

    @NonNull
    public final RecyclerView lotteryListView;

    @NonNull
    public final FrameLayout lotteryAd;

    private boolean mDirty;

    protected LayoutLotteryDialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView lotteryDialIv, ImageView lotteryPointerIv, View lotteryPointerAnim, ResidueDegreeView lotteryResidueView, RecyclerView lotteryListView, FrameLayout lotteryAd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lotteryDialIv = lotteryDialIv;
        this.lotteryPointerIv = lotteryPointerIv;
        this.lotteryPointerAnim = lotteryPointerAnim;
        this.lotteryResidueView = lotteryResidueView;
        this.lotteryListView = lotteryListView;
        this.lotteryAd = lotteryAd;
    }

    @NonNull
    public static LayoutLotteryDialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is given only for layout parameters. The view is added to it afterwards when
        // asked, and bind runs on the inflated view itself.
        View view = inflater.inflate(R.layout.layout_lottery_dial, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutLotteryDialBinding bind(@NonNull View view) {
        LayoutLotteryDialBinding binding = new LayoutLotteryDialBinding(null, view, 0, view.findViewById(R.id.lotteryDialIv), view.findViewById(R.id.lotteryPointerIv), view.findViewById(R.id.lotteryPointerAnim), view.findViewById(R.id.lotteryResidueView), view.findViewById(R.id.lotteryListView), view.findViewById(R.id.lotteryAd));
        // Tags the root view with this binding, so a binding lookup on that view can return it
        // instead of binding again.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables, so every variable id is refused with false.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from bind until the first executeBindings, and again after any invalidateAll or
        // field change.
        return mDirty;
    }
}
