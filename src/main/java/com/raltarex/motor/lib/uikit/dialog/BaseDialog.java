/*
 * An abstract dialog that does all of its setup in the constructor. It inflates getLayoutId, sets
 * it as the content, binds views with ButterKnife, then sets window gravity, animations, size and
 * decor padding from its hooks. Because the hooks run during construction, subclass overrides must
 * not depend on the subclass's own fields, which are not yet assigned. clear releases the binding
 * on ON_DESTROY once the instance is registered as an observer of a lifecycle.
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

public abstract class BaseDialog extends AppCompatDialog implements LifecycleObserver {

    public Unbinder unbinder;
    public View contentView;


    public BaseDialog(Context context) {
        this(context, 0, 0, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId, int width, int height) {
        // A theme id of 0 falls back to ComDialog. That same style is also used for the window
        // animations below.
        super(context, themeResId == 0 ? R.style.ComDialog : themeResId);
        contentView = View.inflate(context, getLayoutId(), null);
        setContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        Window window = getWindow();
        window.setGravity(getGravity());
        window.setWindowAnimations(themeResId == 0 ? R.style.ComDialog : themeResId);
        // Sizes of 0 or less mean match-parent width and wrap-content height. For example,
        // BaseDialog(context) gives ComDialog, full width and content height.
        window.setLayout(width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);

        // The padding hooks return 0 by default, which removes the decor view's padding on all
        // sides.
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
        // The binding is cleared after release, so a later ON_DESTROY does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
