package com.raltarex.motor.lib.paging.state;

import android.view.View;

/**
 * Retry点击事件<br>
 * Retry onclick event<br>
 */
public interface StateRetryClickListener {
    /**
     * view is the retry view that was clicked; data is the value passed when the state was shown.
     */
    void onRetryClick(View view, Object data);
}
