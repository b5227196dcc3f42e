/*
 * Base fragment that builds its screen from a BaseIovView object and relays host events to it. On
 * the first onCreateView, initBaseView creates that object, binds it to this fragment, inflates or
 * takes its layout and registers it as a lifecycle observer. Later calls reuse the same rootView.
 * When useLoadSir() is true, the returned view is the LoadSir wrapper, and retries go to the view
 * object's reloadData. Activity results and permission callbacks are forwarded to the view object
 * and to child fragments. onComplete is raised on the first onResume only.
 */
package com.raltarex.motor.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import pub.devrel.easypermissions.EasyPermissions;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltarex.motor.lib.utils.InstanceUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseIovFragment<T extends BaseIovView> extends RxFragment implements EasyPermissions.PermissionCallbacks {

	/**
	 * Stays null when neither InstanceUtils nor createView() yields an instance; every relay below
	 * checks for that.
	 */
	public T mBaseIovView;

	/**
	 * Nothing here sets it back to true, so onComplete fires once per fragment instance.
	 */
	protected boolean isFirstOnResume = true;

	private LoadService loadService;

	protected View rootView;

	/**
	 * Returns null when no view object could be made, since rootView is still unset then.
	 */
	private View initBaseView(@NonNull LayoutInflater inflater) {
		try {
			InstanceUtils<BaseIovView> instanceUtils = new InstanceUtils<>(BaseIovView.class);
			// InstanceUtils is tried first; createView() is only a fallback for when it yields
			// nothing.
			mBaseIovView = (T) instanceUtils.newInstanceView(this);
			if (mBaseIovView == null && createView() != null) {
				try {
					mBaseIovView = createView().newInstance();
				} catch (Exception e) {
					LogUtils.error(this.getClass().getSimpleName() + "createBaseView Exception +\n" + e);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		if (mBaseIovView != null) {
			View view = null;
			// Setup order: lifecycle provider, then arguments, then init(Fragment), which creates
			// the presenter. All of this happens before the layout is resolved, so a presenter
			// exists by the time onReady binds views.
			mBaseIovView.injectLifecycle(this);
			mBaseIovView.setBundle(getArguments());
			mBaseIovView.init(this);
			// NO_RESID_FLAG (-1) means "no resource", and the code then falls back to
			// getLayoutView(). If both are absent, inflation stops with a RuntimeException.
			if (mBaseIovView.getLayoutResId() != BaseIovView.NO_RESID_FLAG) {
				view = inflater.inflate(mBaseIovView.getLayoutResId(), null);
			} else if (mBaseIovView.getLayoutView() != null) {
				view = mBaseIovView.getLayoutView();
			} else {
				throw new RuntimeException("not find base view info");
			}
			mBaseIovView.onReady(view);
			// This lets the view object's onCreate, onStart, onResume, onPause, onStop and
			// onDestroy callbacks follow this fragment's lifecycle.
			getLifecycle().addObserver(mBaseIovView);
			rootView = view;
		}
		return rootView;
	}

	/**
	 * Subclasses return a class with a no-argument constructor; the default null disables this
	 * fallback.
	 */
	public Class<T> createView() {
		return null;
	}

	public LoadService getLoadService() {
		return loadService;
	}

	public View getRootView() {
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Child fragments get the result first, then this fragment's view object.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments != null && !fragments.isEmpty()) {
			for (Fragment f : fragments) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}

		if (mBaseIovView != null) {
			mBaseIovView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// rootView is never cleared here, so a recreated view hierarchy reuses the old view once
		// it is detached from its previous parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = initBaseView(inflater);
		}
		if (mBaseIovView != null) {
			// Runs on every onCreateView, including ones that reuse the cached view.
			mBaseIovView.onCreate(this);
		}
		if (useLoadSir()) {
			// Each call registers a fresh LoadService around rootView, and getLoadService then
			// returns the latest one.
			loadService = LoadSir.getDefault().register(rootView, v -> {
				onRetryLoad(v);
			});
			return loadService.getLoadLayout();
		}
		return rootView;
	}

	public void onDestroyBaseView() {
		if (mBaseIovView != null) {
			// The view object's activity is passed as the lifecycle owner.
			mBaseIovView.onDestroy(mBaseIovView.getActivity());
		}
	}

	private void onRetryLoad(View v) {
		mBaseIovView.reloadData();
	}

	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// The view object is notified first, then each child BaseIovFragment, which in turn
		// forwards to its own children.
		if (mBaseIovView != null) {
			mBaseIovView.onPermissionsDenied(requestCode, perms);
		}
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments != null && !fragments.isEmpty()) {
			for (Fragment f : fragments) {
				if (f instanceof BaseIovFragment) {
					((BaseIovFragment) f).onPermissionsDenied(requestCode, perms);
				}
			}
		}
	}

	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		if (mBaseIovView != null) {
			mBaseIovView.onPermissionsGranted(requestCode, perms);
		}
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments != null && !fragments.isEmpty()) {
			for (Fragment f : fragments) {
				if (f instanceof BaseIovFragment) {
					((BaseIovFragment) f).onPermissionsGranted(requestCode, perms);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isFirstOnResume) {
			if (mBaseIovView != null) {
				mBaseIovView.onComplete();
			}
			isFirstOnResume = false;
		}
	}

	public boolean useLoadSir() {
		return true;
	}
}
