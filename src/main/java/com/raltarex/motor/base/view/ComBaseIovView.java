/*
 * Base view that adds route navigation, hides the keyboard on destroy, and shows a network-failure
 * screen.
 */
package com.raltarex.motor.base.view;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.raltarex.motor.base.callback.NetFailCallback;
import com.raltarex.motor.lib.base.BaseIovView;
import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;
import com.kingja.loadsir.core.LoadService;

public abstract class ComBaseIovView<P extends IBaseIovPresenter> extends BaseIovView<P> {

    public void navigateToPath(String path) {
        // A null or empty path is ignored instead of being passed to ARouter.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ARouter.getInstance().build(path).navigation();
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Hides the soft keyboard after the base teardown, so it does not stay open when the
        // screen closes.
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onNetFail() {
        super.onNetFail();
        LoadService loadService = getLoadService();
        if (loadService != null) {
            // Shows the failure screen only when a LoadService exists; the loading view is hidden
            // either way.
            loadService.showCallback(NetFailCallback.class);
        }
        hideLoadingView();
    }
}
