/*
 * Base activity that builds its screen from a BaseIovView. onCreate drops saved fragment state,
 * applies window options chosen by overridable hooks, and may wrap content in a
 * FitsWindowsFrameLayout. It then creates the view, sets its layout, sets the title and finally
 * calls the view's onComplete. Results and permission answers go to child fragments, to a one-shot
 * callback registered per request code, and then to the view. The setContentView overrides send
 * any content into the wrapper while fitsSystemWindows() is true.
 */
package com.raltarex.motor.lib.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

import com.raltarex.motor.lib.base.lifecycle.IActivityResultDispatcher;
import com.raltarex.motor.lib.base.lifecycle.OnActivityResultCallback;
import com.raltarex.motor.lib.uikit.util.SystemUiUtils;
import com.raltarex.motor.lib.uikit.widget.FitsWindowsFrameLayout;
import com.raltarex.motor.lib.uikit.widget.IovToolbar;
import com.raltarex.motor.lib.utils.InstanceUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.List;

public abstract class BaseIovActivity<T extends BaseIovView> extends RxAppCompatActivity
    implements IActivityResultDispatcher {

  /**
   * Null when neither InstanceUtils nor createView() yields a view; every use in this class checks
   * for null first.
   */
  protected T mBaseIovView;
  /**
   * Built once by prepareFitsWindowsFrameLayout and reused; stays null while nothing has called
   * that method.
   */
  private FitsWindowsFrameLayout mFitsWindowsFrameLayout;
  /**
   * Maps a request code to the callback waiting for its result; a second put with the same code
   * replaces the earlier callback.
   */
  private final SparseArray<OnActivityResultCallback> mActivityResultCallbacks =
      new SparseArray<>();

  /**
   * Read in onCreate before any content is set, as requestWindowFeature must run before
   * setContentView.
   */
  public boolean isNoTitle() {
    return false;
  }

  /**
   * Returning false makes onCreate add FLAG_SECURE to the window.
   */
  public boolean isAllowSecure() {
    return true;
  }

  /**
   * Copied into the FitsWindowsFrameLayout only when that layout is first created, so later
   * changes do not reach an existing wrapper; the same holds for isActionBarOverlay.
   */
  public boolean isStatusBarOverlay() {
    return false;
  }

  public boolean isActionBarOverlay() {
    return false;
  }

  /**
   * Decides whether content goes into the wrapper; it is read in onCreate and on every
   * setContentView call, so it should keep returning the same value.
   */
  public boolean fitsSystemWindows() {
    return true;
  }


  /**
   * When false, onCreate skips setActivityTitle, so neither getActivityTitle nor initTitle runs
   * there.
   */
  public boolean isNeedActivityTitle() {
    return true;
  }

  public abstract String getActivityTitle();

  /**
   * True applies the slide animations both on entry in onCreate and on exit in finish.
   */
  public boolean isModalType() {
    return false;
  }

  /**
   * Called at the end of setActivityTitle with whatever setupToolbar returned, which can be null.
   */
  public void initTitle(final IovToolbar toolbar) {
  }

  public void addResultCallback(int requestCode, OnActivityResultCallback callback) {
    mActivityResultCallbacks.put(requestCode, callback);
  }

  /**
   * Removes the callback as it hands it out, so each registration fires at most once; returns null
   * when no callback is registered for the code.
   */
  public OnActivityResultCallback dispatch(int requestCode) {
    final OnActivityResultCallback callback = mActivityResultCallbacks.get(requestCode);
    if (callback != null) {
      mActivityResultCallbacks.remove(requestCode);
      return callback;
    }
    return null;
  }

  @Override
  public void finish() {
    super.finish();
    // Set after super.finish so it overrides the exit transition; the enter value 0 means the
    // activity revealed underneath gets no animation.
    if (isModalType()) {
      overridePendingTransition(0, com.raltarex.motor.lib.uikit.R.anim.slide_out_down);
    }
  }

  public T getBaseIovView() {
    return mBaseIovView;
  }

  public View getContentView() {
    return findViewById(android.R.id.content);
  }

  public View getFitsView() {
    return mFitsWindowsFrameLayout;
  }

  /**
   * Installed as the window background in onCreate; the default is fully transparent.
   */
  public Drawable getWindowBackground() {
    return new ColorDrawable(Color.TRANSPARENT);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Fragments get the result first, then the callback registered for this code, then the view;
    // only fragments of this activity's own manager are walked, not nested children.
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments != null && !fragments.isEmpty()) {
      for (Fragment fragment : fragments) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
    OnActivityResultCallback callback = dispatch(requestCode);
    if (callback != null) {
      callback.onActivityResult(requestCode, resultCode, data);
    }
    if (mBaseIovView != null) {
      mBaseIovView.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Permission answers go to the view as the results do (its onPermissionsGranted/Denied).
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Fragments' views ask through this activity too: each fragment passes the answer on.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      // Only BaseIovFragment instances get the answer, passed to EasyPermissions with the fragment
      // as receiver so its permission callbacks can run.
      if (fragment instanceof BaseIovFragment) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, fragment);
      }
    }
    if (mBaseIovView != null) {
      mBaseIovView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // These keys are removed before super.onCreate, so the fragment manager restores no fragments
    // after recreation and each screen builds its fragments again.
    if (savedInstanceState != null) {
      savedInstanceState.remove("android:support:fragments");
      savedInstanceState.remove("android:fragments");
    }
    super.onCreate(savedInstanceState);
    System.gc();
    LogUtils.d(getClass().getSimpleName() + " onCreate()");
    if (isNoTitle()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    if (!isAllowSecure()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    if (isModalType()) {
      overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    SystemUiUtils.applySystemUi(this);

    // The background is set before the wrapper and content are created.
    getWindow().setBackgroundDrawable(getWindowBackground());
    // The wrapper must exist before createBaseView2, because the setContentView calls made there
    // inflate into it.
    if (fitsSystemWindows()) {
      prepareFitsWindowsFrameLayout();
    }
    createBaseView2();

    // Runs only after createBaseView2 has set the content.
    if (isNeedActivityTitle()) {
      setActivityTitle();
    }
    // onComplete comes last, after the layout, onReady, lifecycle registration and title.
    if (mBaseIovView != null) {
      mBaseIovView.onComplete();
    }
  }

  @Override
  public void onDestroy() {
    LogUtils.d("BaseIovView onDestroy()：" + getClass().getSimpleName());
    super.onDestroy();
    System.gc();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    System.gc();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent runs first, so both the view and any later getIntent() call see the new intent.
    setIntent(intent);
    if (mBaseIovView != null) {
      mBaseIovView.onNewIntent(getIntent());
    }
  }

  @Override
  public void onTrimMemory(final int level) {
    super.onTrimMemory(level);
    System.gc();
  }

  /**
   * Only the first call builds the wrapper and installs it. Passing the wrapper to setContentView
   * meets the identity check there, so it goes straight to the window instead of looping back
   * here.
   */
  public final void prepareFitsWindowsFrameLayout() {
    if (mFitsWindowsFrameLayout == null) {
      mFitsWindowsFrameLayout = new FitsWindowsFrameLayout(this);
      mFitsWindowsFrameLayout.setActionBarOverlay(isActionBarOverlay());
      mFitsWindowsFrameLayout.setStatusBarOverlay(isStatusBarOverlay());
      mFitsWindowsFrameLayout.setBackgroundColor(Color.TRANSPARENT);
      mFitsWindowsFrameLayout.setAlpha(1.0f);
      setContentView(mFitsWindowsFrameLayout);
    }
  }

  public final void createBaseView2() {
    LogUtils.d("BaseIovView createBaseView()：" + getClass().getSimpleName());
    try {
      // InstanceUtils is tried first and createView() second; an exception from either is logged
      // and leaves the view null.
      mBaseIovView = (T) new InstanceUtils<>(BaseIovView.class).newInstanceView(this);
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    if (mBaseIovView == null && createView() != null) {
      try {
        mBaseIovView = createView().newInstance();
      } catch (Exception e) {
        LogUtils.e(getClass().getSimpleName() + "createBaseView Exception +\n" + e.toString());
      }
    }
    // Lifecycle, intent and init are applied before the layout is queried, so the view can choose
    // its layout in init.
    if (mBaseIovView != null) {
      mBaseIovView.injectLifecycle(this);
      mBaseIovView.setIntent(getIntent());
      mBaseIovView.init(this);
      // A value of -1 means there is no resource id; a prebuilt view is tried next, and with
      // neither the activity fails with a RuntimeException.
      if (mBaseIovView.getLayoutResId() != -1) {
        setContentView(mBaseIovView.getLayoutResId());
      } else if (mBaseIovView.getLayoutView() != null) {
        setContentView(mBaseIovView.getLayoutView());
      } else {
        throw new RuntimeException("not find base view info");
      }
      // onReady gets the activity once content is in place; the view then observes the activity
      // lifecycle.
      mBaseIovView.onReady(this);
      getLifecycle().addObserver(mBaseIovView);
    }
  }

  /**
   * Fallback view class for createBaseView2, instantiated through Class.newInstance, so it needs
   * an accessible no-argument constructor.
   */
  public Class<T> createView() {
    return null;
  }

  public void setActivityTitle() {
    IovToolbar toolbar = SystemUiUtils.setupToolbar(this
        , TextUtils.isEmpty(getActivityTitle()) ? "" : getActivityTitle());
    if (toolbar != null) {
      // The toolbar's up button acts as the back key.
      toolbar.setHomeAsUpListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onBackPressed();
        }
      });
    }
    initTitle(toolbar);
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    if (fitsSystemWindows()) {
      prepareFitsWindowsFrameLayout();
      // attachToRoot is true, so the layout is added as a child of the wrapper; a second call adds
      // further children beside the first.
      LayoutInflater.from(this).inflate(layoutResID, mFitsWindowsFrameLayout, true);
    } else {
      super.setContentView(layoutResID);
    }
  }

  @Override
  public void setContentView(View view) {
    // The view goes to the window when wrapping is off or when it is the wrapper itself; otherwise
    // it replaces all of the wrapper's children.
    if (!fitsSystemWindows() || mFitsWindowsFrameLayout == view) {
      super.setContentView(view);
    } else {
      prepareFitsWindowsFrameLayout();
      mFitsWindowsFrameLayout.removeAllViews();
      mFitsWindowsFrameLayout.addView(view);
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    // Uses the same routing as setContentView(View) and keeps the given layout params on the
    // child.
    if (!fitsSystemWindows() || mFitsWindowsFrameLayout == view) {
      super.setContentView(view, params);
    } else {
      prepareFitsWindowsFrameLayout();
      mFitsWindowsFrameLayout.removeAllViews();
      mFitsWindowsFrameLayout.addView(view, params);
    }
  }
}
