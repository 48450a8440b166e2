/*
 * Image view that dims to 80% opacity while pressed or selected.
 */
package com.cjj.lib_common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class SelectorImageView extends AppCompatImageView {
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.8f : 1.0f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Deselecting resets alpha to 1 even during a press, because whichever state changed last
        // sets the alpha.
        setAlpha(selected ? 0.8f : 1.0f);
    }

    public SelectorImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
