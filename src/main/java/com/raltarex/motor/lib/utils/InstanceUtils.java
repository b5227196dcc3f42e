/*
 * Finds, by reflection, a generic type argument in an object's class hierarchy that is a subtype
 * of one of the registered classes, and instantiates it. newInstanceView walks from the runtime
 * class up through its superclasses, calling findTypeArgument at each level, which tests the type
 * arguments of that class's generic superclass with isAssignableToAny. The first match is built by
 * the listener when one is set, otherwise through its no-argument constructor; no match or a
 * failed construction gives null.
 */
package com.raltarex.motor.lib.utils;

import androidx.annotation.Keep;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InstanceUtils<T> {
    /**
     * Registered base types; a type argument qualifies when it is, extends or implements any of
     * them.
     */
    public final List<Class<?>> classes;
    public InstanceListener<T> listener;

    public InstanceUtils(Class<?> clazz) {
        classes = new ArrayList<>();
        classes.add(clazz);
    }

    /**
     * The list is stored as given; a null list makes every lookup fail.
     */
    public InstanceUtils(List<Class<?>> classes, InstanceListener<T> listener) {
        this.classes = classes;
        this.listener = listener;
    }

    public static Object createInstance(Class<?> clazz) {
        return createInstanceReflectively(clazz);
    }

    public static Object createInstanceReflectively(Class<?> clazz) {
        Object t;
        try {
            Constructor<?> c = clazz.getDeclaredConstructor();
            // setAccessible lets private no-argument constructors be used; any failure, such as a
            // missing constructor or one that throws, returns null.
            c.setAccessible(true);
            t = c.newInstance();
        } catch (Exception e) {
            t = null;
        }
        return t;
    }

    public final Class<?> findTypeArgument(Class<?> clazz) {
        Class<?> typeArg = null;
        Type type = clazz.getGenericSuperclass();

        if (type instanceof ParameterizedType) {
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class<?>) {
                    Class<?> argument = (Class<?>) arg;
                    if (isAssignableToAny(argument)) {
                        typeArg = argument;
                        break;
                    }
                } else if (arg instanceof ParameterizedType) {
                    // For an argument like Foo<Bar> the raw type Foo is tested; type variables and
                    // wildcards are skipped.
                    arg = ((ParameterizedType) arg).getRawType();
                    if (arg instanceof Class<?>) {
                        Class<?> argument = (Class<?>) arg;
                        if (isAssignableToAny(argument)) {
                            typeArg = argument;
                            break;
                        }
                    }
                }
            }
        }
        return typeArg;
    }

    public boolean isAssignableToAny(Class<?> clazz) {
        if (classes == null || classes.isEmpty()) {
            return false;
        }
        for (Class<?> c : classes) {
            if (c.isAssignableFrom(clazz)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Keep
    public T newInstanceView(Object view) {
        Class<?> clazz = view.getClass();
        Class<?> typeArg = null;

        // Example: for class A extends Base<FooBinding> with classes holding a supertype of
        // FooBinding, the first pass inspects Base<FooBinding> and returns FooBinding.
        while (typeArg == null && clazz != null) {
            typeArg = findTypeArgument(clazz);
            clazz = clazz.getSuperclass();
        }

        T binding = null;
        if (typeArg != null) {
            if (listener != null) {
                binding = listener.newInstance(typeArg);
            } else {
                binding = (T) createInstanceReflectively(typeArg);
            }
        }

        return binding;
    }

    @Keep
    public interface InstanceListener<T> {
        default T newInstance(Class<?> clazz) {
            return (T) createInstance(clazz);
        }
    }
}
