/*
 * Edit text that, from every constructor, gives itself a selector background drawable and attaches
 * a TextChangedListener bound to itself.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.callback.TextChangedListener;

public class LineEditText extends AppCompatEditText {
    public LineEditText(Context context) {
        super(context);
        initView();
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Final so that no subclass override can run during construction, before the subclass's own
     * fields are set up.
     */
    public final void initView() {
        setBackgroundResource(R.drawable.selector_com_edit_text_bg);
        addTextChangedListener(new TextChangedListener(this));
    }
}
