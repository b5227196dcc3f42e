/*
 * Stand-in for ShimmerRecyclerView (com.github.sharish:ShimmerRecyclerView), which no registry here
 * serves. While showShimmerAdapter() is in effect the list shows placeholder rows (the demo layout,
 * or plain grey bars when none is set; they do not animate) instead of its adapter; an adapter set
 * meanwhile is kept and shown by hideShimmerAdapter().
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's view, which also swaps in its own layout manager and blocks scrolling while
 * the placeholders show, this stub leaves the list's layout manager and scrolling untouched.
 */
public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_ROWS = 10;

    private final PlaceholderAdapter mPlaceholderAdapter = new PlaceholderAdapter();
    private Adapter<?> mActualAdapter;
    private boolean mShimmering;
    @LayoutRes
    private int mDemoLayout;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The layout of one placeholder row. */
    public void setDemoLayoutReference(@LayoutRes int demoLayout) {
        mDemoLayout = demoLayout;
        mPlaceholderAdapter.notifyDataSetChanged();
    }

    /** Shows the placeholder rows in place of the adapter's rows. */
    public void showShimmerAdapter() {
        if (!mShimmering) {
            mShimmering = true;
            super.setAdapter(mPlaceholderAdapter);
        }
    }

    /** Shows the adapter's rows again; does nothing when the placeholders are not shown. */
    public void hideShimmerAdapter() {
        if (mShimmering) {
            mShimmering = false;
            super.setAdapter(mActualAdapter);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The library's setAdapter hands every adapter straight to the list, so one set
        // mid-shimmer replaces the placeholders at once; here it waits for hideShimmerAdapter().
        mActualAdapter = adapter;
        if (!mShimmering) {
            super.setAdapter(adapter);
        }
    }

    private final class PlaceholderAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }

        @Override
        public int getItemViewType(int position) {
            return mDemoLayout;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row;
            if (viewType != 0) {
                row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            } else {
                float density = parent.getResources().getDisplayMetrics().density;
                row = new View(parent.getContext());
                row.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
                MarginLayoutParams params = new MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.round(64 * density));
                params.setMargins(0, 0, 0, Math.round(8 * density));
                row.setLayoutParams(params);
            }
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }
    }
}
