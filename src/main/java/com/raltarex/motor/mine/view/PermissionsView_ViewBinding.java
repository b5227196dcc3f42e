/*
 * Connects PermissionsView to its inflated layout: it fills the five status TextView fields and
 * sends clicks on the five permission rows to onClickPermission. The constructor does all lookups
 * and listener setup at once, on the UI thread. unbind undoes this in reverse: it clears the
 * target's fields, detaches the listeners and drops every reference. After unbind, both this
 * binder and the target's bound fields are unusable.
 */
package com.raltarex.motor.mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltarex.motor.mine.R;

public class PermissionsView_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as cleared; unbind depends on this to detect a second call.
     */
    public PermissionsView target;

    /**
     * Row views are kept only so unbind can detach their listeners later.
     */
    public View viewCamera;
    public View viewLocation;
    public View viewStorage;
    public View viewAlbum;
    public View viewCall;

    @UiThread
    public PermissionsView_ViewBinding(final PermissionsView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type. The quoted field name appears in that error message.
        target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_sys_permission_camera_status, "field 'mTvCameraStatus'", TextView.class);
        target.mTvAlbumStatus = Utils.findRequiredViewAsType(source, R.id.tv_sys_permission_album_status, "field 'mTvAlbumStatus'", TextView.class);
        target.mTvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_sys_permission_location_status, "field 'mTvLocationStatus'", TextView.class);
        target.mTvStorageStatus = Utils.findRequiredViewAsType(source, R.id.tv_sys_permission_storage_status, "field 'mTvStorageStatus'", TextView.class);
        target.mTvCallStatus = Utils.findRequiredViewAsType(source, R.id.tv_sys_permission_call_status, "field 'mTvCallStatus'", TextView.class);
        viewCamera = Utils.findRequiredView(source, R.id.tv_sys_permission_camera, "method 'onClickPermission'");
        // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap does not
        // open the dialog flow twice.
        viewCamera.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five rows call the same method, which tells them apart by the clicked view's
                // id.
                target.onClickPermission(v);
            }
        });
        viewLocation = Utils.findRequiredView(source, R.id.tv_sys_permission_location, "method 'onClickPermission'");
        viewLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPermission(v);
            }
        });
        viewStorage = Utils.findRequiredView(source, R.id.tv_sys_permission_storage, "method 'onClickPermission'");
        viewStorage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPermission(v);
            }
        });
        viewAlbum = Utils.findRequiredView(source, R.id.tv_sys_permission_album, "method 'onClickPermission'");
        viewAlbum.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPermission(v);
            }
        });
        viewCall = Utils.findRequiredView(source, R.id.tv_sys_permission_call, "method 'onClickPermission'");
        viewCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPermission(v);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionsView target = this.target;
        // A second unbind throws instead of failing silently on the already-nulled views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, anything in PermissionsView that touches the status labels, such as
        // onComplete, would fail with a null reference.
        target.mTvCameraStatus = null;
        target.mTvAlbumStatus = null;
        target.mTvLocationStatus = null;
        target.mTvStorageStatus = null;
        target.mTvCallStatus = null;

        // The listener is detached before the reference is dropped, so the row view no longer
        // holds a callback into the target.
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewStorage.setOnClickListener(null);
        viewStorage = null;
        viewAlbum.setOnClickListener(null);
        viewAlbum = null;
        viewCall.setOnClickListener(null);
        viewCall = null;
    }
}
