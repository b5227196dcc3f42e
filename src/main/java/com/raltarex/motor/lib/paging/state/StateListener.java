package com.raltarex.motor.lib.paging.state;

import android.view.View;

/**
 * 加载状态视图显示回调<br>
 * Callback when the loading view is displayed<br>
 */
public interface StateListener {
    /**
     * data is the value passed to showEmpty or showContent, which StateLayoutBinding passes as
     * null.
     */
    void onStateShow(View view, Object data);
}
