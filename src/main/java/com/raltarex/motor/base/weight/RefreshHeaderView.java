/*
 * Classic refresh header that reapplies the date format from DateTimeUtils to its last-update time
 * at construction and whenever InternationManage notifies its listeners.
 */
package com.raltarex.motor.base.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.raltarex.motor.asset.InternationChangeListener;
import com.raltarex.motor.asset.InternationManage;
import com.raltarex.motor.lib.utils.DateTimeUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class RefreshHeaderView extends ClassicsHeader {

    public RefreshHeaderView(Context context) {
        super(context);
        registerListeners();
        updateLastUpdateTime();
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListeners();
        updateLastUpdateTime();
    }

    /**
     * Field initialisers run right after the super constructor, so this listener already exists
     * when the constructor body registers it.
     */
    public final InternationChangeListener internationListener = () -> updateLastUpdateTime();

    private void registerListeners() {
        // Only a lifecycle-owning context gets the listener, because its onDestroy is what removes
        // it again; other contexts get the format once.
        if (getContext() instanceof LifecycleOwner) {
            InternationManage.getInstance().addListener(internationListener);
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    InternationManage.getInstance().removeListener(internationListener);
                }
            });
        }
    }

    public final void updateLastUpdateTime() {
        setTimeFormat(DateTimeUtils.getDateFormat());
    }
}
