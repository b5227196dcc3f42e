/*
 * Form row layout that inflates an icon, title, arrow, read-only text, edit field and divider as
 * its children, configures them from XML attributes at construction, and can be reconfigured later
 * from an entity. A content type of 1 shows the edit field and hides the text; any other value
 * does the reverse, and getContent reads whichever side is active. Row clicks forward the entity's
 * navigation URL to a registered callback. When the context is a LifecycleOwner, the row observes
 * its lifecycle and stops observing on destroy.
 */
package com.raltarex.motor.lib.uikit.widget.textview.multiple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.raltarex.motor.lib.uikit.R;
import com.raltarex.motor.lib.utils.DensityUtils;

public class MultipleFormTextView extends ConstraintLayout implements  LifecycleObserver,View.OnClickListener {

    public TextView contentView;
    public TextView titleView;
    public ImageView iconView;
    public ImageView arrowView;
    public View dividerView;
    public EditText editView;

    /**
     * Stays null until setEntity is called; onClick and getContent behave differently while it is
     * null.
     */
    public MultipleFormTextEntity entity;
    /**
     * May be null, in which case clicks are dropped.
     */
    public OnClickNavigation navigation;
    public MultipleFormTextView(@NonNull Context context) {
        this(context, null);
    }

    public MultipleFormTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleFormTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first, because applyAttributes writes into the child views that it
        // looks up.
        initViews();
        applyAttributes(attrs);
        // Sets full parent width and a fixed height of 44 dp converted to pixels.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtils.dpToPxRounded(44.0F)));
        // These padding values are raw pixels, not converted like the height.
        setPadding(16,0,16,0);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private void initViews(){

        // Passing this as the root attaches the layout's views directly as children of this row.
        inflate(getContext(), R.layout.layout_multiple_form_text,this);

        iconView = findViewById(R.id.img_icon);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.img_arrow);
        contentView = findViewById(R.id.tv_content);
        editView = findViewById(R.id.et_content);
        dividerView = findViewById(R.id.line);

        // Registration happens only when the context itself is a LifecycleOwner; otherwise
        // onDestroyView is never triggered.
        if(getContext() instanceof LifecycleOwner){
            ((LifecycleOwner)getContext()).getLifecycle().addObserver(this);
        }

        // The whole row is the click target and routes to onClick.
        setOnClickListener(this);

    }

    public void setEntity(@NonNull MultipleFormTextEntity entity){

        if(null == entity){
            return;
        }
        this.entity = entity;
        // setImageResource(0) clears the image, and a zero id also hides the view.
        iconView.setVisibility(entity.getIconRes() == 0 ?GONE:VISIBLE);
        iconView.setImageResource(entity.getIconRes());
        titleView.setText(entity.getTitle());
        arrowView.setVisibility(entity.isShowArrow()?VISIBLE:GONE);

        dividerView.setVisibility(entity.isShowDivider()?VISIBLE:GONE);

        // Only text, hint and input type are copied here; the text colours set from XML attributes
        // are left as they were.
        if(1 == entity.getContentType()){
            editView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            editView.setText(entity.getContent());
            editView.setHint(entity.getHint());
            editView.setInputType(entity.getInputType());
        }else{
            editView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            contentView.setText(entity.getContent());
            contentView.setHint(entity.getHint());
            contentView.setInputType(entity.getInputType());

        }
    }

    /**
     * Attributes that are absent fall back to black text, grey hint and divider colours, a text
     * input type and content type 0.
     */
    public final void applyAttributes(AttributeSet attrs){
        if (attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MultipleFormTextView);
            if (typedArray != null){

                // The icon id is read twice: once to decide visibility and once to set the image,
                // with 0 hiding it.
                iconView.setVisibility(typedArray.getResourceId(R.styleable.MultipleFormTextView_mft_icon, 0) == 0 ? View.GONE : View.VISIBLE);
                iconView.setImageResource(typedArray.getResourceId(R.styleable.MultipleFormTextView_mft_icon, 0));

                final String titleText = typedArray.getString(R.styleable.MultipleFormTextView_mft_title_text);
                final int titleColor = typedArray.getColor(R.styleable.MultipleFormTextView_mft_title_textColor, Color.BLACK);
                titleView.setText(titleText);
                titleView.setTextColor(titleColor);

                arrowView.setVisibility(typedArray.getBoolean(R.styleable.MultipleFormTextView_mft_isShowArrow,false)?VISIBLE:GONE);

                dividerView.setBackgroundColor(typedArray.getColor(R.styleable.MultipleFormTextView_mft_content_divider_color,Color.parseColor("#eeeeee")));
                dividerView.setVisibility(typedArray.getBoolean(R.styleable.MultipleFormTextView_mft_content_isShowDivider,false)?VISIBLE:GONE);

                final String contentText = typedArray.getString(R.styleable.MultipleFormTextView_mft_content_text);
                final String contentHint = typedArray.getString(R.styleable.MultipleFormTextView_mft_content_hint);
                final int contentColor = typedArray.getColor(R.styleable.MultipleFormTextView_mft_content_textColor, Color.BLACK);
                final int hintColor = typedArray.getColor(R.styleable.MultipleFormTextView_mft_content_hintColor, Color.parseColor("#999999"));
                final int inputType = typedArray.getInteger(R.styleable.MultipleFormTextView_mft_content_inputType, InputType.TYPE_CLASS_TEXT);
                // A default of 0 means rows without this attribute use the read-only text view.
                final int contentType = typedArray.getInt(R.styleable.MultipleFormTextView_mft_content_type,0);

                if(1 == contentType){
                    editView.setVisibility(VISIBLE);
                    contentView.setVisibility(GONE);
                    editView.setText(contentText);
                    editView.setHint(contentHint);
                    editView.setTextColor(contentColor);
                    editView.setHintTextColor(hintColor);
                    editView.setInputType(inputType);

                }else{
                    editView.setVisibility(GONE);
                    contentView.setVisibility(VISIBLE);
                    contentView.setText(contentText);
                    contentView.setHint(contentHint);
                    contentView.setTextColor(contentColor);
                    contentView.setHintTextColor(hintColor);
                    contentView.setInputType(inputType);

                }

                typedArray.recycle();
            }
        }
    }

    /**
     * Both views are written so that the visible one shows the value; entity.content itself is not
     * updated.
     */
    public void setContent(String content){
        contentView.setText(content);
        editView.setText(content);
    }

    public String getContent(){
        // Without an entity the field made visible by the XML attributes is read.
        if(null != entity ? 1 == entity.getContentType() : editView.getVisibility() == VISIBLE){
            // Leading and trailing whitespace is trimmed, so "  abc " returns "abc".
            return editView.getText().toString().trim();

        }else{
            return contentView.getText().toString().trim();

        }

    }

    public void setOnClickNavigation(OnClickNavigation navigation){
        this.navigation = navigation;
    }

    @Override
    public void onClick(View view) {

        // A row configured only through XML attributes has no entity, so its clicks are ignored.
        if(null == entity){
            return;
        }

        if(TextUtils.isEmpty(entity.getNavigationUrl())){
            return;
        }

        if(null != navigation){
            navigation.navigate(entity.getNavigationUrl());
        }
    }

    /**
     * On destroy the row unregisters itself, so the owner's lifecycle no longer holds a reference
     * to it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyView(LifecycleOwner owner) {
        if (null != owner) {
            owner.getLifecycle().removeObserver(this);
        }
    }

    public interface OnClickNavigation{
        void navigate(String url);
    }
}
