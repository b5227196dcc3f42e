/*
 * Reads the digit count once from the layout attributes and uses it everywhere: as the input
 * length filter, as the number of cells drawn and as the length that signals completion. onDraw
 * replaces the normal text rendering with one cell per digit. A text watcher reports each change,
 * and the selection override keeps typing at the end.
 */
package com.raltarex.motor.lib.uikit.widget.verificationcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText for a numeric code of a fixed number of digits (android:maxLength in the layout,
 * 6 if unset). Each digit is drawn centred over its own underline; the line of the next digit to
 * type is drawn in the theme's accent colour while focused. The listener hears every change and,
 * once all digits are typed, onInputComplete.
 */
public class VerificationCodeEditText extends AppCompatEditText {

    /**
     * Receives the code as it is typed.
     */
    public interface inputCompleteListener {
        void onInputChanged(VerificationCodeEditText view, String code);

        void onInputComplete(VerificationCodeEditText view, String code);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_LENGTH = 6;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final int codeLength;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int activeLineColor;
    private inputCompleteListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read straight from the attribute set because the filter installed below replaces any
        // length filter the layout created; with no attributes the default applies.
        int length = attrs == null ? DEFAULT_LENGTH
                : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH);
        // Zero or a negative value falls back to DEFAULT_LENGTH.
        codeLength = length > 0 ? length : DEFAULT_LENGTH;

        TypedValue value = new TypedValue();
        // The accent is used only when it resolves to a colour value; otherwise the text colour
        // marks the active cell.
        boolean resolved = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        activeLineColor = resolved ? value.data : getCurrentTextColor();
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                getResources().getDisplayMetrics()));

        // Replaces every existing filter, so at most codeLength characters are ever kept.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLines(1);
        // The cursor and background are left out because onDraw draws its own cells, and
        // long-press selection is turned off.
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                if (listener != null) {
                    listener.onInputChanged(VerificationCodeEditText.this, code);
                    // Reported after onInputChanged whenever the length reaches codeLength, so
                    // deleting and retyping the last digit reports completion again.
                    if (code.length() == codeLength) {
                        listener.onInputComplete(VerificationCodeEditText.this, code);
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        this.listener = listener;
    }

    /** Keeps the caret at the end, so digits are only typed or deleted in order. */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        // Any caret move or selection is forced back to the end. setSelection calls this method
        // again, but the condition is then false, so it does not loop.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable editable = getText();
        // There is no super.onDraw call, so the normal text layout is never drawn.
        String code = editable == null ? "" : editable.toString();
        Paint textPaint = getPaint();
        // Set from the current text colour on each draw, since this is the view's own paint.
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        float left = getPaddingLeft();
        // Cells share the inner width equally; for example, 300px with 6 digits gives 50px cells,
        // and the 20% gap leaves 40px lines with 5px on each side.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) codeLength;
        float gap = cellWidth * 0.2f;
        // Raised by half the stroke so the line is not cut off at the bottom padding.
        float lineY = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth() / 2f;
        // Centres the glyphs between the top padding and the line. Ascent is negative, so
        // subtracting (ascent + descent) / 2 moves the baseline down by about half the glyph
        // height.
        float baseline = (getPaddingTop() + lineY) / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < codeLength; i++) {
            float cellLeft = left + i * cellWidth + gap / 2f;
            float cellRight = cellLeft + cellWidth - gap;
            // The active line belongs to the next digit to type: with 2 digits typed it is index
            // 2, and once all digits are typed no cell matches.
            linePaint.setColor(isFocused() && i == code.length() ? activeLineColor : LINE_COLOR);
            canvas.drawLine(cellLeft, lineY, cellRight, lineY, linePaint);
            if (i < code.length()) {
                String digit = code.substring(i, i + 1);
                float x = (cellLeft + cellRight) / 2f - textPaint.measureText(digit) / 2f;
                canvas.drawText(digit, x, baseline, textPaint);
            }
        }
    }
}
