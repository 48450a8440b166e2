/*
 * Binds one week of daily sign-in entries to fixed-width cells. Each cell gets a day label from
 * its adapter position. Its state comes from the first true flag among canSignIn, signed,
 * canReissue and availableTomorrow, with a pending state otherwise. The first data cell is 60 dip
 * wide and the rest are 47 dip.
 */
package com.cjj.module_cornucopia.view.adapter;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.kit.base.common.app.context.AppContextHolder;
import app.module.cornucopia.R;
import app.module.cornucopia.model.WeekSignInData;

import java.util.List;

public final class WeekSignInAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        // The adapter is raw-typed, so each item is cast here; an item of any other type throws
        // ClassCastException.
        WeekSignInData.Week.Day day = (WeekSignInData.Week.Day) obj;
        boolean signed = day.signed;
        boolean canSignIn = day.canSignIn;
        boolean canReissue = day.canReissue;
        boolean availableTomorrow = day.availableTomorrow;
        // The day number is the adapter position plus one, e.g. position 2 shows day 3.
        baseViewHolder.setText(R.id.itemWeekSignInTitle, new StringBuilder().append('第').append(baseViewHolder.getAdapterPosition() + 1).append('天').toString());
        // The order of checks sets priority: a day with both canSignIn and signed shows the
        // sign-in button, not the signed marker.
        if (canSignIn) {
            baseViewHolder.setText(R.id.itemWeekSignInState, "打卡领钱").setBackgroundResource(R.id.itemWeekSignInState, R.color.colorCornucopiaItemTx).setTextColorRes(R.id.itemWeekSignInState, R.color.white).setVisible(R.id.itemWeekSignInState, true).setVisible(R.id.itemWeekSignInAlready, false);
        } else if (signed) {
            baseViewHolder.setVisible(R.id.itemWeekSignInState, false).setVisible(R.id.itemWeekSignInAlready, true);
        } else if (canReissue) {
            baseViewHolder.setText(R.id.itemWeekSignInState, "补卡领钱").setBackgroundResource(R.id.itemWeekSignInState, R.color.colorCornucopiaItemReissueTx).setTextColorRes(R.id.itemWeekSignInState, R.color.white).setVisible(R.id.itemWeekSignInState, true).setVisible(R.id.itemWeekSignInAlready, false);
        } else if (availableTomorrow) {
            // Only this branch sets the icon image. The other states leave the image as the layout
            // or an earlier binding of the recycled cell left it.
            baseViewHolder.setText(R.id.itemWeekSignInState, "明日可领").setImageResource(R.id.itemWeekSignInIv, R.drawable.week_red_packet_icon).setBackgroundResource(R.id.itemWeekSignInState, R.color.Transparent).setTextColorRes(R.id.itemWeekSignInState, R.color.colorCornucopiaItemTx).setVisible(R.id.itemWeekSignInState, true).setVisible(R.id.itemWeekSignInAlready, false);
        } else {
            baseViewHolder.setText(R.id.itemWeekSignInState, "待打卡").setBackgroundResource(R.id.itemWeekSignInState, R.color.Transparent).setTextColorRes(R.id.itemWeekSignInState, R.color.colorCornucopiaItemTx).setVisible(R.id.itemWeekSignInState, true).setVisible(R.id.itemWeekSignInAlready, false);
        }
        View view = baseViewHolder.itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without layout params, the cell's width is left as it is.
        if (layoutParams != null) {
            // The first item is wider than the rest
            if (baseViewHolder.getAdapterPosition() - getHeaderLayoutCount() == 0) {
                float dimension = (float) 60;
                Resources resources = AppContextHolder.get().getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                // 60 dip becomes 60 times density pixels, e.g. 180 px at density 3.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, displayMetrics);
                return;
            }
            // Every other cell is 47 dip, e.g. 141 px at density 3.
            float dimension = (float) 47;
            Resources resources = AppContextHolder.get().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, displayMetrics);
        }
    }

    public WeekSignInAdapter(List<WeekSignInData.Week.Day> list) {
        super(R.layout.item_week_sign_in, list);
        // Taps on a cell's root are delivered to the adapter's child click listener.
        addChildClickViewIds(R.id.itemWeekSignInRoot);
    }
}
