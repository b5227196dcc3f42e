/*
 * Gives adapters a shared empty-state view. getEmptyView reuses mWitEmptyView when it is set and
 * otherwise inflates the empty layout. It then sizes the view to fill the list, moves the icon
 * down by a dp margin, and fills it through setEmptyView. Subclasses change the icon, the text or
 * the margin by overriding the getters.
 */
package com.raltarex.motor.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.base.R;
import com.raltarex.motor.lib.base.adapter.BaseIovAdapter;
import com.raltarex.motor.lib.base.adapter.BaseIovViewHolder;
import com.raltarex.motor.lib.utils.DensityUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;

public abstract class ComIovBaseAdapter<Data, ViewHolder extends BaseIovViewHolder> extends BaseIovAdapter<Data, ViewHolder> {
    public ComIovBaseAdapter(Context mContext) {
        super(mContext);
    }

    protected View mWitEmptyView;
    protected TextView mTvEmptyText;
    protected ImageView mTvEmptyIcon;
    protected TextView mTvEmptyBtn;


    public int getEmptyIcon() {
        return R.mipmap.img_default_page_none_data;
    }

    public int getEmptyText() {
        return R.string.noDataAvailableTxt;
    }


    @Override
    public View getEmptyView() {
        View witEmptyView = mWitEmptyView;
        if (witEmptyView == null) {
            witEmptyView = LayoutInflater.from(getmContext()).inflate(R.layout.layout_empty_view, null);
            mTvEmptyText = witEmptyView.findViewById(R.id.tv_empty_view_msg);
            mTvEmptyIcon = witEmptyView.findViewById(R.id.iv_empty_view);
            mTvEmptyBtn = witEmptyView.findViewById(R.id.tv_empty_btn);
        }
        // MATCH_PARENT in both directions makes the empty view fill the RecyclerView.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        witEmptyView.setLayoutParams(layoutParams);
        int dp = getEmptyIconMarginTop();
        // A margin of 0 keeps the icon's margin from the layout; any other value is converted from
        // dp to pixels and replaces the top margin.
        if (dp != 0) {
            // The cast needs the icon's parent in layout_empty_view to be a LinearLayout.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mTvEmptyIcon.getLayoutParams();
            param.topMargin = DensityUtils.dpToPx(dp);
            mTvEmptyIcon.setLayoutParams(param);
        }
        // Runs on every call, so the overridden icon and text are applied again each time.
        setEmptyView();
        return witEmptyView;
    }

    /**
     * Hides the button each time. A subclass that shows the button must call super first, or the
     * button is hidden again.
     */
    @CallSuper
    public void setEmptyView() {
        mTvEmptyIcon.setImageResource(getEmptyIcon());
        mTvEmptyBtn.setVisibility(View.GONE);
        mTvEmptyText.setText(ResourcesUtils.getString2(getEmptyText()));
    }

    /**
     * emptyIcon距离顶部高度
     */
    public int getEmptyIconMarginTop() {
        // Given in dp; return 0 to keep the margin defined in the layout.
        return 12;
    }


}
