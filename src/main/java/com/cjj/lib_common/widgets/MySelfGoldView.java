/*
 * Compound view that shows a title and a gold balance in one text colour. setGoldNum reads the
 * balance kept in GoldStore, adds the given amount and writes the new total back to the store. For
 * balances above ten thousand it sets the text directly; otherwise it animates the figure through
 * GoldAnimatorListener.
 */
package com.cjj.lib_common.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.kit.base.log.scope.VLog;
import app.module.common.R;
import app.module.common.listener.GoldAnimatorListener;
import app.common.core.gold.GoldStore;
import app.support.text.format.number.decimal.MoneyFormatter;

import ext.view.TextViewExtensions;

public final class MySelfGoldView extends ConstraintLayout {
    public int color;
    public AppCompatTextView myselfTitle;
    public AppCompatTextView myselfGold;

    public MySelfGoldView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflating with this view as root attaches the layout's children, so both text views are
        // found under this view.
        View view = View.inflate(context, R.layout.view_myself_gold, this);
        this.myselfTitle = view.findViewById(R.id.myself_tv);
        this.myselfGold = view.findViewById(R.id.myself_gold_tv);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.MySelfGoldView);
        // A missing tv_color attribute yields 0, a fully transparent colour, and that colour is
        // applied to both texts.
        this.color = array.getColor(R.styleable.MySelfGoldView_tv_color, 0);
        array.recycle();
        TextViewExtensions.applyTextColor(this.myselfTitle, this.color);
        TextViewExtensions.applyTextColor(this.myselfGold, this.color);
    }

    private final VLog.Logger getLog() {
        return VLog.scoped(MySelfGoldView.class.getSimpleName());
    }

    public final int getColor() {
        return this.color;
    }

    public final AppCompatTextView getMyselfGold() {
        return this.myselfGold;
    }

    public final AppCompatTextView getMyselfTitle() {
        return this.myselfTitle;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setGoldNum(float num) {
        // The threshold tests the balance before num is added, so 9900 plus 500 still animates
        // even though the result is above ten thousand.
        float gold = GoldStore.INSTANCE.getGold();
        int unit = 10000;
        // Large amounts are shown in units of ten thousand without animation
        if (gold > unit) {
            StringBuilder sb = new StringBuilder();
            // Both figures use the new balance, e.g. gold 25000 plus 500 shows 2.55万= (2.55元).
            sb.append(MoneyFormatter.format((gold + num) / unit));
            sb.append("万= (");
            sb.append(MoneyFormatter.format((gold + num) / unit));
            sb.append("元)");
            this.myselfGold.setText(sb.toString());
            GoldStore.INSTANCE.setGold(gold + num);
            return;
        }
        // Animates from the old balance to the new one over one second, e.g. 800 plus 200 runs
        // from 800 to 1000. The store gets the final total right after start, not when the
        // animation ends.
        ValueAnimator animator = ValueAnimator.ofFloat(GoldStore.INSTANCE.getGold(), GoldStore.INSTANCE.getGold() + num);
        animator.setDuration(1000L);
        animator.addUpdateListener(new GoldAnimatorListener(this));
        animator.start();
        GoldStore.INSTANCE.setGold(GoldStore.INSTANCE.getGold() + num);
    }

    public final void setMyselfGold(AppCompatTextView appCompatTextView) {
        this.myselfGold = appCompatTextView;
    }

    public final void setMyselfTitle(AppCompatTextView appCompatTextView) {
        this.myselfTitle = appCompatTextView;
    }
}
