/*
 * Text view that sets the strike-through paint flag in both constructors, so its text is drawn
 * crossed out.
 */
package com.raltarex.motor.lib.uikit.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DrawLineTextView extends AppCompatTextView {

    public DrawLineTextView(Context context) {
        super(context);
        applyStrikeThrough();
    }

    public DrawLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStrikeThrough();
    }

    /**
     * 删除线
     */
    public final void applyStrikeThrough() {
        // setFlags replaces the paint's whole flag set, so any flag set earlier is cleared and
        // only anti-aliasing and strike-through remain.
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
