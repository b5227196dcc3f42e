/*
 * Creates a view holder whose class is read from the adapter's generic superclass.
 * createViewHolder climbs the adapter's class chain, asking findViewHolderType at each level for a
 * BaseViewHolder type argument, then builds that class reflectively through instantiateViewHolder.
 * When no level names one, a plain BaseViewHolder is returned.
 */
package com.raltarex.motor.lib.paging.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarex.motor.lib.paging.holder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ViewHolderBinding {

    /**
     * The cast to VH is unchecked, so a caller expecting a different holder class gets a
     * ClassCastException. The loop stops at the first level that yields a type, or after Object,
     * whose superclass is null.
     */
    public static <VH extends BaseViewHolder> VH createViewHolder(RecyclerView.Adapter adapter, View itemView) {
        Class adapterClass = adapter.getClass();
        Class viewHolderClass = null;
        while (viewHolderClass == null && adapterClass != null) {
            viewHolderClass = findViewHolderType(adapterClass);
            adapterClass = adapterClass.getSuperclass();
        }
        BaseViewHolder holder;
        if (viewHolderClass == null) {
            holder = new BaseViewHolder(itemView);
        } else {
            holder = instantiateViewHolder(adapter, viewHolderClass, itemView);
        }
        // A missing holder type yields a plain BaseViewHolder instead, so the result is never
        // null.
        if (holder == null) {
            holder = new BaseViewHolder(itemView);
        }
        return (VH) holder;
    }

    public static BaseViewHolder instantiateViewHolder(
            RecyclerView.Adapter adapter,
            Class viewHolderClass,
            View itemView) {
        BaseViewHolder holder = null;
        try {

            // Top-level and static nested holders take just the item view; a non-static member
            // class also needs its enclosing instance.
            if (!viewHolderClass.isMemberClass()
                    || Modifier.isStatic(viewHolderClass.getModifiers())) {

                Constructor constructor = viewHolderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = (BaseViewHolder) constructor.newInstance(itemView);
            } else {

                // Looks up the constructor by the holder's enclosing class, so an inner holder
                // declared in a superclass adapter also matches.
                Constructor constructor = viewHolderClass.getDeclaredConstructor(viewHolderClass.getEnclosingClass(),
                        View.class);
                constructor.setAccessible(true);
                // The adapter is passed as the enclosing instance, so it must be an instance of
                // the holder's enclosing class or newInstance fails.
                holder = (BaseViewHolder) constructor.newInstance(adapter, itemView);
            }
        } catch (Exception e) {
            // Any reflective failure, such as a missing constructor or an exception thrown inside
            // it, surfaces as IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
        return holder;
    }


    /**
     * Checks only this class's direct generic superclass, not its interfaces, and returns the
     * first qualifying argument. For a class extending Base<String, MyHolder>, String is skipped
     * and MyHolder is returned; a raw superclass yields null.
     */
    public static Class findViewHolderType(Class adapter) {
        Type type = adapter.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            for (Type argType : ((ParameterizedType) type).getActualTypeArguments()) {
                if (argType instanceof Class) {
                    if (BaseViewHolder.class.isAssignableFrom((Class) argType)) {
                        return (Class) argType;
                    }
                } else if (argType instanceof ParameterizedType) {

                    // For an argument such as MyHolder<T>, the raw class MyHolder is tested and
                    // returned.
                    Type coreArgType = ((ParameterizedType) argType).getRawType();
                    if (coreArgType instanceof Class
                            && BaseViewHolder.class.isAssignableFrom((Class) coreArgType)) {
                        return (Class) coreArgType;
                    }
                }
            }
        }
        return null;
    }
}
