/*
 * Hosts SetLanguageView and keeps the base toolbar title. It adds a confirm button that asks the
 * view to apply the checked language.
 */
package com.raltarex.motor.mine.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.base.ComBaseIovActivity;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.mine.R;
import com.raltarex.motor.mine.view.SetLanguageView;

/**
 * The languages the server offers; the toolbar's button applies the checked one.
 */
@Route(path = "/user/setLanguage")
public class SetLanguageActivity extends ComBaseIovActivity<SetLanguageView> {
    @Override
    public void initTitle(IovToolbar toolbar) {
        super.initTitle(toolbar);
        // Without a toolbar, no confirm button is added, so the screen has no way to apply a
        // choice.
        if (toolbar != null) {
            toolbar.addMenuView(getMenuView(R.string.confirmBtn, view -> {
                // A tap while the view field is null is ignored rather than throwing.
                if (mBaseIovView != null) {
                    mBaseIovView.applyLanguage();
                }
            }));
        }
    }
}
