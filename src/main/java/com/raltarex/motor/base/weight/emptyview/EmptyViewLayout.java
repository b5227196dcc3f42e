/*
 * Vertical, centred LinearLayout that builds its single TextView in code, so it needs no layout
 * file.
 */
package com.raltarex.motor.base.weight.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred placeholder page that shows the message of its EmptyType (NO_DATA until
 * setEmptyType is called).
 */
public class EmptyViewLayout extends LinearLayout {

    private final TextView messageView;

    public EmptyViewLayout(Context context) {
        this(context, null);
    }

    public EmptyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Opaque grey, fixed; the size is in sp so it follows the user's font scale.
        messageView.setTextColor(0xFF999999);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Runs after messageView is assigned, which setEmptyType needs.
        setEmptyType(EmptyType.NO_DATA);
    }

    public void setEmptyType(EmptyType type) {
        // A null type clears the text instead of throwing.
        messageView.setText(type == null ? "" : type.message);
    }
}
