/*
 * Custom RelativeLayout that draws a cash progress bar through its data-binding layout, exposing
 * observable progress, max and mode fields to it. The constructor inflates the layout, binds this
 * view into it and reads the mode from XML attributes. setMMoney stores the amount, sets progress
 * to its whole part, and replaces any running animator with one that counts from 0 to that value
 * over one second. Only the XML-style (Context, AttributeSet) constructor is provided.
 */
package com.cjj.module_cornucopia.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.cjj.module_cornucopia.R;
import com.cjj.module_cornucopia.databinding.CornucopiaLayoutCashProgressBinding;

public final class CashProgressLayout extends RelativeLayout {

    public ObservableField<Integer> mProgress = new ObservableField<>(0);
    /**
     * Max defaults to 88 until a caller sets it, as the withdraw dialog does before setting money.
     */
    public ObservableField<Integer> mMax = new ObservableField<>(88);
    public ObservableField<Integer> mMode = new ObservableField<>(0);
    public float mMoney;

    public CornucopiaLayoutCashProgressBinding mBinding;
    public ValueAnimator mAnimator;

    public final ObservableField<Integer> getMProgress() {
        return mProgress;
    }

    public final void setMProgress(ObservableField<Integer> observableField) {
        this.mProgress = observableField;
    }

    public final ObservableField<Integer> getMMax() {
        return mMax;
    }

    public final void setMMax(ObservableField<Integer> observableField) {
        this.mMax = observableField;
    }

    public final ObservableField<Integer> getMMode() {
        return mMode;
    }

    public final void setMMode(ObservableField<Integer> observableField) {
        this.mMode = observableField;
    }

    public final float getMMoney() {
        return mMoney;
    }

    public final void setMMoney(float money) {
        this.mMoney = money;
        // Progress is set at once, so it holds the amount even when no animation starts, such as
        // when the amount truncates to 0 or below.
        mProgress.set((int) mMoney);
        int target = (int) mMoney;
        if (mAnimator != null) {
            // end() jumps the previous animator to its final value before the new one is created,
            // so two animators never drive progress together.
            mAnimator.end();
        }
        // Count the progress up from zero to the current amount
        if (target > 0) {
            // For example, 50.7 truncates to 50, and updates from 0 to 50 go to a
            // ProgressUpdateListener holding this layout.
            ValueAnimator newAnimator = ValueAnimator.ofInt(0, target);
            mAnimator = newAnimator;
            newAnimator.setDuration(1000);
            newAnimator.setInterpolator(new DecelerateInterpolator());
            newAnimator.setRepeatCount(0);
            newAnimator.addUpdateListener(new ProgressUpdateListener(this));
            newAnimator.start();
        }
    }

    public CashProgressLayout(Context context, AttributeSet attr) {
        super(context, attr, 0);
        TypedArray typedArray = null;
        CornucopiaLayoutCashProgressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.cornucopia_layout_cash_progress, this, true);
        mBinding = binding;
        // Binding this view into the layout lets its expressions read mProgress, mMax and mMode.
        binding.setView(this);
        try {
            typedArray = context.obtainStyledAttributes(attr, R.styleable.CashProgressLayout);
            // Mode stays 0 when the attribute is absent. Any failure is only logged, leaving the
            // default.
            mMode.set(typedArray.getInt(R.styleable.CashProgressLayout_mode, 0));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled in finally so it is released even if reading fails.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
