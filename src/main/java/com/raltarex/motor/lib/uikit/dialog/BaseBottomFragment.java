/*
 * Shows a subclass layout as a dialog fragment pinned to the bottom of the screen. onCreateDialog
 * builds an anonymous BaseDialog using the theme, width and height hooks, bottom gravity and the
 * subclass layout. onCreateView inflates that same layout as the fragment's view and binds it to
 * this fragment with ButterKnife. onViewCreated then calls initData, and onDestroyView releases
 * the binding. Subclasses must supply getLayoutId and initData, and may override the theme and the
 * size.
 */
package com.raltarex.motor.lib.uikit.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltarex.motor.lib.uikit.R;
import com.raltarex.motor.lib.uikit.util.ScreenUtil;

public abstract class BaseBottomFragment extends AppCompatDialogFragment {
    public View rootView;
    public Unbinder unbinder;

    public int getThemeResId() {
        return R.style.ComDialog;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initData();

    public int getDialogHeight() {
        // The default height is a quarter of the screen height; for example, a 1920 px screen
        // gives 480 px.
        return ScreenUtil.getScreenHeight(getActivity()) / 4;
    }

    public int getDialogWidth() {
        return ScreenUtil.getScreenWidth(getActivity());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no context attached, the plain superclass dialog is returned, so none of the bottom
        // styling or sizing applies.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        final BaseDialog baseDialog = new BaseDialog(getContext(), getThemeResId(), getDialogWidth(), getDialogHeight()) {
            @Override
            public int getLayoutId() {
                return BaseBottomFragment.this.getLayoutId();
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }
        };
        return baseDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its view fields are bound to this fragment
        // rather than to the dialog.
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared after release, so a repeated onDestroyView does not unbind it
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs after the ButterKnife binding made in onCreateView, so bound views are
        // available to it.
        initData();
    }
}
