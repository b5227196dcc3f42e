/*
 * A dialog base with the same constructor-driven setup as BaseDialog, that also carries the
 * IBaseIovDialog marker type. The constructor inflates the subclass layout, binds it with
 * ButterKnife, and applies gravity, animation style, size and decor padding from overridable
 * hooks. Because of this, overrides of getLayoutId, getGravity and the padding getters run before
 * any subclass field is set. clear releases the ButterKnife binding on ON_DESTROY when the
 * instance is registered with a lifecycle.
 */
package com.raltarex.motor.lib.uikit.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltarex.motor.lib.uikit.R;

public abstract class BaseIovDialog extends AppCompatDialog implements LifecycleObserver,IBaseIovDialog {

    public Unbinder unbinder;
    public View contentView;


    public BaseIovDialog(Context context) {
        this(context, 0, 0, 0);
    }

    public BaseIovDialog(@NonNull Context context, int themeResId, int width, int height) {
        // A theme id of 0 selects ComDialog, both here and for the window animation style.
        super(context, themeResId == 0 ? R.style.ComDialog : themeResId);
        contentView = View.inflate(context, getLayoutId(), null);
        setContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        Window window = getWindow();
        window.setGravity(getGravity());
        window.setWindowAnimations(themeResId == 0 ? R.style.ComDialog : themeResId);
        // A width of 0 or less becomes match-parent, and a height of 0 or less becomes
        // wrap-content; positive values are pixel sizes.
        window.setLayout(width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);

        // With the default hooks, the decor view padding becomes 0 on every side.
        window.getDecorView().setPadding(getHorizontalPadding(), getVerticalPadding(), getHorizontalPadding(), getVerticalPadding());
    }

    public int getHorizontalPadding() {
        return 0;
    }

    public int getVerticalPadding() {
        return 0;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract int getGravity();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void clear() {
        // The binding is set to null after release, so repeated destroy events are harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
