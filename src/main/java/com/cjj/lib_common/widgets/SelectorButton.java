/*
 * Button that dims to 80% opacity while pressed or selected.
 */
package com.cjj.lib_common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public final class SelectorButton extends AppCompatButton {
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Either state change overwrites the alpha, so releasing a press restores full opacity
        // even if the button is still selected.
        setAlpha(pressed ? 0.8f : 1.0f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 0.8f : 1.0f);
    }

    public SelectorButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.buttonStyle);
    }
}
