/*
 * Compound view with a count label and an auto-draw switch: the constructor inflates the layout,
 * reads both values from XML attributes, then pushes them into the views through the setters,
 * which keep each field and its view in step.
 */
package com.cjj.module_lottery.mvvm.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cjj.module_lottery.R;

public final class ResidueDegreeView extends ConstraintLayout {
    public AppCompatTextView degreeText;
    public SwitchCompat autoSwitch;
    public int lotteryNum = 50;
    public boolean autoLottery = true;

    public ResidueDegreeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        View view = inflate(context, R.layout.view_residue_degree, this);
        // Both attributes default to 50 and true, matching the field initialisers, and the
        // TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResidueDegreeView);
        lotteryNum = a.getInt(R.styleable.ResidueDegreeView_exchange_lottery_num, 50);
        autoLottery = a.getBoolean(R.styleable.ResidueDegreeView_isAuto, true);
        a.recycle();
        autoSwitch = view.findViewById(R.id.residue_degree_sv);
        degreeText = view.findViewById(R.id.residue_degree_tv);
        // The setters run only after both views are found, because they write to them.
        setAutoNum(lotteryNum);
        setAutoLottery(autoLottery);
    }


    public final void setAutoLottery(boolean enabled) {
        autoLottery = enabled;
        // setChecked calls a listener set through setSwitchListener only when the checked state
        // actually changes.
        autoSwitch.setChecked(enabled);
    }

    public final void setAutoNum(int num) {
        lotteryNum = num;
        // A negative count is stored but leaves the label unchanged, so setAutoNum(-1) keeps the
        // previous text.
        if (num >= 0) {
            String text = "剩余抽奖次数：" + num;
            degreeText.setText(text);
        }
    }

    public final void setSwitchListener(@NonNull CompoundButton.OnCheckedChangeListener listener) {
        autoSwitch.setOnCheckedChangeListener(listener);
    }
}
