/*
 * Base dialog fragment that builds its content from a BaseIovView. createContentView instantiates
 * the view, hands it the lifecycle and the arguments bundle, then inflates or takes its layout.
 * Later onCreateView calls reuse that content after detaching it from its old parent, and can wrap
 * it in a LoadSir load layout whose retry calls reloadData. onViewCreated makes the dialog
 * non-cancelable and sets its window size and gravity from overridable hooks.
 */
package com.raltarex.motor.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raltarex.motor.lib.utils.InstanceUtils;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;

import java.util.List;

public abstract class BaseIovDialogFragment<T extends BaseIovView> extends RxDialogFragment {


  /**
   * Set only when useLoadSir() is true and onCreateView has run; otherwise it stays null.
   */
  public LoadService loadService;
  /**
   * Null when no view class could be instantiated; contentView is then null as well.
   */
  public BaseIovView baseView;
  public View contentView;


  public boolean useLoadSir() {
    return true;
  }

  public int getDialogStyle() {
    return R.style.ComDialog;
  }

  public int getGravity() {
    return Gravity.CENTER;
  }

  public int getWidth() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  public int getHeight() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }



  /**
   * The lifecycle, the arguments and init are applied before the layout is queried, and onReady
   * receives the finished content view.
   */
  public final View createContentView(LayoutInflater inflater) {
    try {
      baseView = (BaseIovView) new InstanceUtils<>(BaseIovView.class).newInstanceView(this);
      if (baseView == null && createView() != null) {
        try {
          baseView = (BaseIovView) createView().newInstance();
        } catch (Exception e) {
          LogUtils
              .e(getClass().getSimpleName() + "createBaseView Exception +\n" + e);
        }
      }
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
    if (baseView != null) {
      baseView.injectLifecycle(this);
      baseView.setBundle(getArguments());
      baseView.init(this);
      if (baseView.getLayoutResId() != -1) {
        // Inflated with a null root, so the layout_ attributes on the root element are not applied
        // from the XML.
        contentView = inflater.inflate(baseView.getLayoutResId(), null);
      } else if (baseView.getLayoutView() != null) {
        contentView = baseView.getLayoutView();
      } else {
        throw new RuntimeException("not find base view info");
      }
      baseView.onReady(contentView);
      getLifecycle().addObserver(baseView);
    }
    return contentView;
  }




  /**
   * Raw fallback class for createContentView, created through Class.newInstance, so it needs an
   * accessible no-argument constructor.
   */
  public Class createView() {
    return null;
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Child fragments of this dialog get the result before the view.
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    if (fragments != null && !fragments.isEmpty()) {
      for (Fragment fragment : fragments) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
    if (baseView != null) {
      baseView.onActivityResult(requestCode, resultCode, data);
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle has to run before the dialog is created, which happens after onCreate.
    setStyle(STYLE_NORMAL, getDialogStyle());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The existing content is reused on later calls and must leave its old parent first, since
    // adding a view that already has a parent throws.
    if (contentView != null) {
      ViewGroup parent = (ViewGroup) contentView.getParent();
      if (parent != null) {
        parent.removeView(contentView);
      }
    } else {
      contentView = createContentView(inflater);
    }
    if (baseView != null) {
      // Runs on every onCreateView, while init in createContentView runs only when the content is
      // first built.
      baseView.onCreate(this);
    }
    if (useLoadSir()) {
      // The LoadSir load layout, not contentView itself, becomes the fragment's view, and its
      // retry listener goes to onRetry.
      return (loadService = LoadSir.getDefault().register(contentView,
          view -> onRetry(view))).getLoadLayout();
    } else {
      return contentView;
    }
  }

  /**
   * Lets onComplete fire only on the first onResume of this instance.
   */
  public boolean firstResume = true;

  @Override
  public void onResume() {
    super.onResume();
    if (firstResume) {
      if (baseView != null) {
        baseView.onComplete();
      }
      firstResume = false;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getDialog().setCancelable(false);//使用这个属性即使点击外部也不会关闭对话框
    getDialog().setCanceledOnTouchOutside(false);
    // setLayout takes width then height.
    getDialog().getWindow().setLayout(getWidth(), getHeight());
    // The window gravity comes from getGravity, which defaults to centered.
    getDialog().getWindow().setGravity(getGravity());
  }

  public final void onRetry(View view) {
    // Hands the LoadSir retry to the view's reloadData.
    baseView.reloadData();
  }
}
