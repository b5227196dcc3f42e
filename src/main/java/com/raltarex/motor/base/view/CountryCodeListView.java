/*
 * Country code picker list with a search box, built on BaseRefreshView with pull-to-refresh and
 * shimmer turned off. loadData asks the presenter for all codes, and search asks it to filter by
 * the typed keyword. The searching flag and the button text form a small state: typing clears the
 * flag, a submitted search sets it, and tapping the button while searching clears the box and
 * reloads the full list. A tapped item passes its international code and number to the listener of
 * the hosting CountryCodeListFragment.
 */
package com.raltarex.motor.base.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltarex.motor.base.R;
import com.raltarex.motor.base.R2;
import com.raltarex.motor.base.adapter.CountryCodeSelectAdapter;
import com.raltarex.motor.base.callback.TextChangedListener;
import com.raltarex.motor.base.fragment.CountryCodeListFragment;
import com.raltarex.motor.base.presenter.CountryCodeListPresent;
import com.raltarex.motor.entity.account.CountryCodeBean;
import com.raltarex.motor.lib.base.adapter.OnItemClickListener;
import com.raltarex.motor.lib.utils.ResourcesUtils;

/**
 * 国家码,下拉刷新列表，下拉加载更多
 */
public class CountryCodeListView extends BaseRefreshView<CountryCodeSelectAdapter, CountryCodeListPresent> {
    @BindView(R2.id.mEdtSearch)
    EditText mSearchEditText;
    @BindView(R2.id.mViewLineDivider)
    View mViewLineDivider;
    @BindView(R2.id.mTvBtnSearch)
    TextView mTvBtnSearch;
    /**
     * True after a search is submitted, until the text changes; while it is true the button acts
     * as cancel.
     */
    public boolean searching = false;


    @Override
    public boolean isShimmerVisible() {
        return false;
    }

    @Override
    public void loadData() {
        mPresenter.loadCountryCodes();
    }

    @Override
    public void onSetupView() {
        super.onSetupView();
        mSearchEditText.addTextChangedListener(new TextChangedListener(mViewLineDivider));
        bindSearchListeners();
        ((CountryCodeSelectAdapter) adapter).setOnItemClickListener(new OnItemClickListener<CountryCodeBean>() {
            @Override
            public void onItemClick(CountryCodeBean entity, int position) {
                // Clicks reach a listener only when this view is hosted by CountryCodeListFragment
                // and that fragment has a listener; otherwise they are ignored.
                if (getFragment() instanceof CountryCodeListFragment
                        && ((CountryCodeListFragment) getFragment()).getListener() != null) {
                    ((CountryCodeListFragment) getFragment()).getListener()
                            .onCountryCodeSelected(entity.getInternationalCode(), entity.getInternationalNum());
                }
            }
        });
    }

    @Override
    public boolean isRefreshEnabled() {
        // Pull-to-refresh stays off, yet the list still loads, because autoRefresh calls onRefresh
        // directly.
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_country_code_list_view;
    }

    public final void search() {
        if (mSearchEditText == null) {
            return;
        }
        // The keyword is trimmed, so input such as "  " counts as empty and starts no search.
        String keyWord = mSearchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {
            // Resetting page to 1 makes showData replace the list with the filtered result instead
            // of appending it.
            page = 1;
            this.searching = true;
            mPresenter.filterCountryCodes(keyWord);
            mTvBtnSearch.setText(ResourcesUtils.getString2(R.string.cancelTxt));
        }
    }

    public final void bindSearchListeners() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mSearchEditText == null) {
                    return;
                }
                String keyWord = mSearchEditText.getText().toString().trim();
                // Any edit clears the searching flag, including the clearing done by
                // onClickCancel.
                CountryCodeListView.setSearching(CountryCodeListView.this, false);
                // With an empty box the button reads Cancel and closes the screen; with text it
                // reads Search and submits.
                if (TextUtils.isEmpty(keyWord)) {
                    mTvBtnSearch.setText(ResourcesUtils.getString2(R.string.cancelTxt));
                } else {
                    mTvBtnSearch.setText(ResourcesUtils.getString2(R.string.searchBtn));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSearchEditText.setOnEditorActionListener(this::onEditorAction);
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Handles the search or done IME actions, or an Enter key down. A null keyEvent with any
        // other action is ignored.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
                && (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN
                        || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // search itself ignores a blank keyword, so an Enter on an empty box changes nothing, but
        // the action is still consumed.
        search();
        return true;
    }

    @OnClick(R2.id.mTvBtnSearch)
    public void onClickCancel() {
        if (mSearchEditText == null) {
            return;
        }
        // While searching, setText("") fires onTextChanged, which clears searching and sets the
        // label to Cancel because the box is empty. The next line then changes the label to
        // Search.
        if (searching) {
            mSearchEditText.setText("");
            mTvBtnSearch.setText(ResourcesUtils.getString2(R.string.searchBtn));
            // Resets page to 1 and calls loadData again, so the full unfiltered list replaces the
            // search result.
            autoRefresh();
        } else {
            if (!TextUtils.isEmpty(mSearchEditText.getText().toString().trim())) {
                search();
            } else {
                // With no text and no active search, the button closes the screen.
                finish();
            }
        }
    }

    @OnClick(R2.id.btnBack)
    public void onClickClose() {
        finish();
    }

    /**
     * Static setter used by the anonymous TextWatcher to clear the flag on the outer view.
     */
    public static void setSearching(CountryCodeListView view, boolean searching) {
        view.searching = searching;
    }
}
