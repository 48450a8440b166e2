/*
 * Binding for the cornucopia page. It exposes the page's views and a CornucopiaViewModel set
 * through setViewModel. executeBindings takes the model's home-model and red-packet-tips LiveData
 * and registers them as local fields 0 and 1, so a new value marks the binding dirty and rebinds.
 * It then writes the money as two-decimal text, the tips text, and a click listener on the tips
 * that calls openRedPacket. A null model, LiveData or value clears the texts and the listener.
 */
package com.cjj.module_cornucopia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.support.text.format.number.decimal.MoneyFormatter;
import com.ad.sdk.view.BannerAdView;
import com.cjj.module_cornucopia.model.CornucopiaHomeModel;
import com.cjj.module_cornucopia.viewmodel.CornucopiaViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cjj.module_cornucopia.R;

/** Binding of fragment_cornucopia, in the form the data-binding generator gives. */
public class FragmentCornucopiaBinding extends ViewDataBinding {
    /**
     * Apart from the money and tips texts, the views from here to cornucopiaGetMoneyList are only
     * exposed; executeBindings sets none of them.
     */
    @NonNull
    public final ImageView cornucopiaMainBackgroundIv;

    @NonNull
    public final ImageView cornucopiaConcernIv;

    @NonNull
    public final TextView cornucopiaRuleTv;

    /**
     * Filled by executeBindings with the current money from the home model.
     */
    @NonNull
    public final TextView cornucopiaMoneyTv;

    /**
     * Filled with the tips value; a click opens the red packet through the view model.
     */
    @NonNull
    public final TextView cornucopiaRedPacketTipsTv;

    @NonNull
    public final Button cornucopiaCashOutBtn;

    @NonNull
    public final RelativeLayout cornucopiaSuspenseLyt;

    @NonNull
    public final ImageView cornucopiaActivityLotteryIv;

    @NonNull
    public final TextView cornucopiaCountDownTv;

    @NonNull
    public final RecyclerView cornucopiaWeekAwardList;

    @NonNull
    public final ImageView cornucopiaSignInLotteryIv;

    @NonNull
    public final Button cornucopiaGetMoneyBtn;

    @NonNull
    public final BannerAdView cornucopiaAdView;

    @NonNull
    public final LinearLayout cornucopiaBottomSheetLyt;

    @NonNull
    public final TextView cornucopiaTaskListTv;

    @NonNull
    public final RecyclerView cornucopiaGetMoneyList;

    private boolean mDirty;

    protected FragmentCornucopiaBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cornucopiaMainBackgroundIv, ImageView cornucopiaConcernIv, TextView cornucopiaRuleTv, TextView cornucopiaMoneyTv, TextView cornucopiaRedPacketTipsTv, Button cornucopiaCashOutBtn, RelativeLayout cornucopiaSuspenseLyt, ImageView cornucopiaActivityLotteryIv, TextView cornucopiaCountDownTv, RecyclerView cornucopiaWeekAwardList, ImageView cornucopiaSignInLotteryIv, Button cornucopiaGetMoneyBtn, BannerAdView cornucopiaAdView, LinearLayout cornucopiaBottomSheetLyt, TextView cornucopiaTaskListTv, RecyclerView cornucopiaGetMoneyList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cornucopiaMainBackgroundIv = cornucopiaMainBackgroundIv;
        this.cornucopiaConcernIv = cornucopiaConcernIv;
        this.cornucopiaRuleTv = cornucopiaRuleTv;
        this.cornucopiaMoneyTv = cornucopiaMoneyTv;
        this.cornucopiaRedPacketTipsTv = cornucopiaRedPacketTipsTv;
        this.cornucopiaCashOutBtn = cornucopiaCashOutBtn;
        this.cornucopiaSuspenseLyt = cornucopiaSuspenseLyt;
        this.cornucopiaActivityLotteryIv = cornucopiaActivityLotteryIv;
        this.cornucopiaCountDownTv = cornucopiaCountDownTv;
        this.cornucopiaWeekAwardList = cornucopiaWeekAwardList;
        this.cornucopiaSignInLotteryIv = cornucopiaSignInLotteryIv;
        this.cornucopiaGetMoneyBtn = cornucopiaGetMoneyBtn;
        this.cornucopiaAdView = cornucopiaAdView;
        this.cornucopiaBottomSheetLyt = cornucopiaBottomSheetLyt;
        this.cornucopiaTaskListTv = cornucopiaTaskListTv;
        this.cornucopiaGetMoneyList = cornucopiaGetMoneyList;
    }

    @NonNull
    public static FragmentCornucopiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated unattached so root supplies layout params; added to root only when attachToRoot
        // is true.
        View view = inflater.inflate(R.layout.fragment_cornucopia, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentCornucopiaBinding bind(@NonNull View view) {
        // Two local fields, for the home-model and tips LiveData.
        FragmentCornucopiaBinding binding = new FragmentCornucopiaBinding(null, view, 2, view.findViewById(R.id.cornucopiaMainBackgroundIv), view.findViewById(R.id.cornucopiaConcernIv), view.findViewById(R.id.cornucopiaRuleTv), view.findViewById(R.id.cornucopiaMoneyTv), view.findViewById(R.id.cornucopiaRedPacketTipsTv), view.findViewById(R.id.cornucopiaCashOutBtn), view.findViewById(R.id.cornucopiaSuspenseLyt), view.findViewById(R.id.cornucopiaActivityLotteryIv), view.findViewById(R.id.cornucopiaCountDownTv), view.findViewById(R.id.cornucopiaWeekAwardList), view.findViewById(R.id.cornucopiaSignInLotteryIv), view.findViewById(R.id.cornucopiaGetMoneyBtn), view.findViewById(R.id.cornucopiaAdView), view.findViewById(R.id.cornucopiaBottomSheetLyt), view.findViewById(R.id.cornucopiaTaskListTv), view.findViewById(R.id.cornucopiaGetMoneyList));
        binding.setRootTag(view);
        // Marks the binding dirty, so the first pass clears the texts until a view model is set.
        binding.invalidateAll();
        return binding;
    }

    /**
     * Read by executeBindings; changing it without setViewModel leaves the views stale until the
     * next rebind.
     */
    @Nullable
    protected CornucopiaViewModel mViewModel;

    public void setViewModel(@Nullable CornucopiaViewModel viewModel) {
        mViewModel = viewModel;
        // Each set schedules a full rebind, which also moves the LiveData registrations to the new
        // model.
        invalidateAll();
    }

    @Nullable
    public CornucopiaViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every id, so setViewModel is the only way to hand in the model.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // Read once into a local so every step of this pass uses the same model.
        CornucopiaViewModel viewModel = mViewModel;
        LiveData<CornucopiaHomeModel> homeModel = viewModel != null ? viewModel.getHomeModel() : null;
        LiveData<String> tips = viewModel != null ? viewModel.getRedPacketTips() : null;
        // Re-registering on each pass follows a new model's LiveData and unregisters them when the
        // model is null.
        updateLiveDataRegistration(0, homeModel);
        updateLiveDataRegistration(1, tips);
        CornucopiaHomeModel home = homeModel != null ? homeModel.getValue() : null;
        // MoneyFormatter gives two decimals with a dot, so 3.5 becomes 3.50.
        cornucopiaMoneyTv.setText(home != null ? MoneyFormatter.format(home.getCurrentMoney()) : null);
        cornucopiaRedPacketTipsTv.setText(tips != null ? tips.getValue() : null);
        // A fresh listener is set on each pass; with no model the listener is removed, so the tips
        // do nothing on click.
        cornucopiaRedPacketTipsTv.setOnClickListener(viewModel != null ? v -> viewModel.openRedPacket() : null);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        // True makes the base class schedule a rebind when either LiveData changes.
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        // Dirty is set before scheduling so hasPendingBindings reports the pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }
}
