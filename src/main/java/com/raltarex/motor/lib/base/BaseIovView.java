/*
 * Base object for a screen's logic, hosted by an activity or a fragment and observing the host's
 * lifecycle. A host calls injectLifecycle and setBundle, then one of the init overloads, which
 * records the host and creates and attaches the presenter. It then calls onReady to bind views
 * with ButterKnife. Activity hosts also get a LoadSir service here. onDestroy releases the
 * presenter, the ButterKnife binding and the loading dialog, and each release checks for null, so
 * running it twice is harmless. It also supplies a lazily built loading dialog, toasts, finishing
 * of the host and permission result routing through EasyPermissions.
 */
package com.raltarex.motor.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltarex.motor.lib.base.presenter.IBaseIovPresenter;
import com.raltarex.motor.lib.base.presenter.IBaseIovView;
import com.raltarex.motor.lib.uikit.dialog.IovLoadingDialog;
import com.raltarex.motor.lib.uikit.widget.StateToast;
import com.raltarex.motor.lib.utils.InstanceUtils;
import com.raltarex.motor.lib.utils.ResourcesUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * View基类
 */
public abstract class BaseIovView<P extends IBaseIovPresenter> implements IBaseIovView, EasyPermissions.PermissionCallbacks {


	/**
	 * startActivityForResult和onActivityResult配对标识
	 */
	public static final int BASE_REQUEST_CODE = 9900119;
	/**
	 * Sentinel returned by getLayoutResId() to make hosts use getLayoutView() instead.
	 */
	protected static final int NO_RESID_FLAG = -1;
	/**
	 * Chosen by initPresenter; becomes null after onDestroy, so later reloadData or retry calls
	 * need a new init first.
	 */
	public P mPresenter;
	private Unbinder mUnbinder;
	private LoadService mLoadService;
	private AppCompatActivity mActivity;
	private Fragment mFragment;
	/**
	 * View跟Activity生命周期相关联
	 */
	private LifecycleProvider lifecycleProvider;
	private Bundle mBundle;
	private Intent mIntent;
	private IovLoadingDialog mLoadingDialog;

	@Override
	public void onCreate(@NonNull LifecycleOwner owner) {

	}

	@Override
	public void onStart(@NonNull LifecycleOwner owner) {

	}

	@Override
	public void onResume(LifecycleOwner owner) {

	}

	@Override
	public void onPause(LifecycleOwner owner) {

	}

	@Override
	public void onStop(LifecycleOwner owner) {

	}

	@Override
	public void onDestroy(LifecycleOwner owner) {
		LogUtils.debug("BaseIovView onDestroy()：" + getClass().getSimpleName());
		// The presenter's onDestroy fires its destroy signal, which ends streams built with its
		// transformers.
		if (mPresenter != null) {
			mPresenter.onDestroy();
			mPresenter = null;
		}
		if (mUnbinder != null) {
			mUnbinder.unbind();
			mUnbinder = null;
		}

		if (mLoadingDialog != null) {
			// The dialog is dismissed only while showing, but the reference is always dropped, so
			// the next getLoadingDialog makes a new one.
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
	}

	public final IovLoadingDialog getLoadingDialog() {
		// Created on first use with the current activity; it needs init to have set that activity.
		if (mLoadingDialog == null) {
			mLoadingDialog = new IovLoadingDialog(getActivity());
		}
		return mLoadingDialog;
	}

	/**
	 * getPresenter > onCreatePresenter > InstanceUtils
	 */
	public final void initPresenter() {
		try {
			// getPresenter() and onCreatePresenter() are each called twice, so overrides should
			// return the same result on both calls. A class from onCreatePresenter() needs a
			// no-argument constructor.
			if (getPresenter() != null) {
				mPresenter = getPresenter();
			} else if (onCreatePresenter() != null) {
				mPresenter = onCreatePresenter().newInstance();
			} else {
				InstanceUtils<IBaseIovPresenter> instanceUtils = new InstanceUtils<>(IBaseIovPresenter.class);
				mPresenter = (P) instanceUtils.newInstanceView(this);
			}
			if (mPresenter != null) {
				mPresenter.attachView(this);
			}
		} catch (Exception e) {
			// A failure is logged, mPresenter may stay null and initMorePresenter still runs.
			LogUtils.error(this.getClass().getSimpleName() + "createBaseView Exception +\n" + e);
		}

		initMorePresenter();
	}

	public P getPresenter() {
		return null;
	}

	public Class<P> onCreatePresenter() {
		return null;
	}

	public void initMorePresenter() {
	}

	public final void onRetryClick(View v) {
		mPresenter.reloadData();
	}

	public void finish() {
		// A DialogFragment host is dismissed. Any other host finishes the activity unless it is
		// already finishing, and a non-dialog fragment host closes its whole activity.
		if (mFragment != null && mFragment instanceof DialogFragment) {
			((DialogFragment) mFragment).dismiss();
		} else if (mActivity != null && !mActivity.isFinishing()) {
			mActivity.finish();
		}
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public Fragment getFragment() {
		return mFragment;
	}

	public Intent getIntent() {
		return mIntent;
	}

	@Override
	public LifecycleProvider getLifecycle() {
		return lifecycleProvider;
	}

	public LoadService getLoadService() {
		// BaseIovFragment hosts own their LoadService. Other hosts get the one from
		// init(AppCompatActivity), which stays null for other fragment hosts.
		if (getFragment() instanceof BaseIovFragment) {
			return ((BaseIovFragment) getFragment()).getLoadService();
		} else {
			return mLoadService;
		}
	}

	public void hideInputKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public AppCompatActivity getActivity() {
		return mActivity;
	}

	public void hideLoadingView() {
		// Dismisses without checking whether the dialog is showing, and keeps it for reuse.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	public final void init(AppCompatActivity activity) {
		LogUtils.debug("BaseIovView init()：" + getClass().getSimpleName());

		mActivity = activity;

		initPresenter();
		// Only activity hosts register LoadSir here; fragment hosts do it in onCreateView.
		if (useLoadSir()) {
			mLoadService = loadState();
		}
	}

	public boolean useLoadSir() {
		return true;
	}

	public final void onReady(@NonNull Activity view) {
		LogUtils.debug("BaseIovView onReady()：" + getClass().getSimpleName());
		//注册butterknief
		mUnbinder = ButterKnife.bind(this, view);
	}

	public void injectLifecycle(LifecycleProvider provider) {
		lifecycleProvider = provider;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.info("onActivityResult:" + requestCode);
	}

	public abstract void onComplete();

	public abstract int getLayoutResId();

	public View getLayoutView() {
		return null;
	}

	public void showLoadingView() {
		// Defaults: not cancellable by touching outside, with the shared loading text.
		showLoadingView(false, ResourcesUtils.getString2(R.string.str_loading));
	}

	public void showLoadingView(boolean flag) {
		showLoadingView(flag, null);
	}

	public void showLoadingView(boolean flag, CharSequence msg) {
		// If the dialog is already showing, only the message changes and the cancel flag stays as
		// it was.
		if (!getLoadingDialog().isShowing()) {
			getLoadingDialog().setMessage(msg).setCancelOnTouchOutside(flag).show();
		} else {
			getLoadingDialog().setMessage(msg);
		}

	}

	/**
	 * Overrides must call super so getIntent() returns the latest intent.
	 */
	@CallSuper
	public void onNewIntent(Intent intent) {
		setIntent(intent);
	}

	public void onNetFail() {
	}

	public void onNetErrorWithBackArrow() {

	}

	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

	}

	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
		// on this object.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	public void reloadData() {
		mPresenter.reloadData();
	}

	public void runOnUiThread(Runnable runnable) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(runnable);
		}
	}

	public void setBundle(Bundle bundle) {
		mBundle = bundle;
	}

	public final void setIntent(Intent intent) {
		mIntent = intent;
	}

	public void showToast(@StringRes int resId) {
		showToast(ResourcesUtils.getString2(resId));
	}

	public void showToast(CharSequence msg) {
		// A fragment host's current activity is preferred. With no host, nothing is shown.
		if (getFragment() != null) {
			StateToast.show(getFragment().getActivity(), msg);
		} else if (getActivity() != null) {
			StateToast.show(getActivity(), msg);
		}
	}

	public final void init(Fragment fragment) {
		LogUtils.debug("BaseIovView init()：" + getClass().getSimpleName());

		mFragment = fragment;
		// The fragment must be attached here, because its activity is cast to AppCompatActivity;
		// LoadSir is not consulted.
		this.mActivity = (AppCompatActivity) fragment.getActivity();
		initPresenter();
	}

	public final void onReady(@NonNull View view) {
		LogUtils.debug("BaseIovView onReady()：" + getClass().getSimpleName());
		//注册butterknief
		mUnbinder = ButterKnife.bind(this, view);
	}

	public LoadService loadState() {
		// Wraps the activity's content; a retry tap goes through onRetryClick to the presenter's
		// reloadData.
		return LoadSir.getDefault().register(getActivity(), view -> {
			onRetryClick(view);
		});
	}
}
