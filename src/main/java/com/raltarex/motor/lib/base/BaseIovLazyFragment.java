/*
 * Lazy-loading variant of the base fragment. It builds its BaseIovView the same way but has no
 * LoadSir wrapping and no permission relay. tryLazyLoad runs onComplete and onLazyLoad at most
 * once per view lifecycle, and only when three flags agree: data not loaded, visible to the user,
 * and resumed. onResume, onHiddenChanged and setUserVisibleHint each update one flag and retry.
 * onDestroyView resets the flags, destroys the view object's presenter and bindings, and drops
 * rootView, so the next onCreateView rebuilds everything.
 */
package com.raltarex.motor.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarex.motor.lib.utils.InstanceUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Fragment基类
 */
public abstract class BaseIovLazyFragment<T extends BaseIovView> extends RxFragment {

	/**
	 * Replaced with a new instance each time initBaseView runs after onDestroyView.
	 */
	public BaseIovView baseView;

	/**
	 * 是否已经完成懒加载
	 */
	public boolean isDataLoaded = false;

	/**
	 * 是否对用户可见
	 */
	public boolean isUserVisible = true;

	/**
	 * 是否已经执行onResume
	 */
	public boolean isResumed = false;

	public View rootView;

	/**
	 * Called from tryLazyLoad after baseView.onComplete(), once per view lifecycle.
	 */
	public abstract void onLazyLoad();

	private View initBaseView(@NonNull LayoutInflater inflater) {
		try {
			InstanceUtils<BaseIovView> instanceUtils = new InstanceUtils<>(BaseIovView.class);
			baseView = (BaseIovView) instanceUtils.newInstanceView(this);
			if (baseView == null && createView() != null) {
				try {
					// createView() returns a raw Class, so the new instance is cast; it needs a
					// no-argument constructor.
					baseView = (BaseIovView) createView().newInstance();
				} catch (Exception e) {
					LogUtils.error(this.getClass().getSimpleName() + "createBaseView Exception +\n" + e);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		if (baseView != null) {
			View view = null;
			baseView.injectLifecycle(this);
			baseView.setBundle(getArguments());
			// Resolves to init(Fragment). That overload sets the host and creates the presenter
			// but registers no LoadSir service.
			baseView.init(this);
			if (baseView.getLayoutResId() != BaseIovView.NO_RESID_FLAG) {
				view = inflater.inflate(baseView.getLayoutResId(), null);
			} else if (baseView.getLayoutView() != null) {
				view = baseView.getLayoutView();
			} else {
				throw new RuntimeException("not find base view info");
			}
			baseView.onReady(view);
			getLifecycle().addObserver(baseView);
			rootView = view;
		}
		return rootView;
	}

	public final void tryLazyLoad() {
		// Example for a pager page: setUserVisibleHint(false) arrives, then onResume sets
		// isResumed but no load happens. A later setUserVisibleHint(true) meets all three
		// conditions, so the load runs and isDataLoaded blocks any repeat.
		if (!isDataLoaded && isUserVisible && isResumed) {
			if (baseView != null) {
				baseView.onComplete();
			}
			onLazyLoad();
			isDataLoaded = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (baseView != null) {
			baseView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// onDestroyView drops the view, so a view is built for each new view lifecycle; one
		// still held is only detached from its old parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = initBaseView(inflater);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isDataLoaded = false;
		// Visibility is recomputed from the current hint and hidden state rather than reset to
		// true, so a page that is off screen or hidden does not load when its new view resumes.
		isUserVisible = getUserVisibleHint() && !isHidden();
		isResumed = false;
		if (baseView != null) {
			// Releases the presenter, bindings and loading dialog. The baseView reference is kept,
			// but a new instance replaces it when the view is rebuilt.
			baseView.onDestroy(this);
		}
		// The destroyed view's presenter and bindings are gone, so a new view is built next time.
		rootView = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing a hidden fragment retries the load. Hiding it only clears the flag, and data
		// already loaded stays.
		isUserVisible = !hidden;
		tryLazyLoad();
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		tryLazyLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isUserVisible = isVisibleToUser;
		tryLazyLoad();
	}

	/**
	 * Fallback used only when InstanceUtils yields no view object.
	 */
	public abstract Class createView();
}
