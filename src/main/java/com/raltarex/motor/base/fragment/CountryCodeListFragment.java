/*
 * Dialog fragment typed on CountryCodeListView that holds one selection listener, which is null
 * until set and readable both as a public field and through its getter.
 */
package com.raltarex.motor.base.fragment;

import com.raltarex.motor.base.callback.OnCountryCodeSelectListener;
import com.raltarex.motor.base.view.CountryCodeListView;
import com.raltarex.motor.lib.base.BaseIovDialogFragment;

public class CountryCodeListFragment extends BaseIovDialogFragment<CountryCodeListView> {
    public OnCountryCodeSelectListener listener;

    public OnCountryCodeSelectListener getListener() {
        return listener;
    }

    public void setListener(OnCountryCodeSelectListener listener) {
        this.listener = listener;
    }
}
