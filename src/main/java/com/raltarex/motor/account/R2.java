package com.raltarex.motor.account;

/**
 * Do not modify this file. It is generated from your Android project resources and its
 * sole purpose is to workaround Android Gradle's lack of support for constant R class files in
 * library projects.
 * <p>
 * If you *do* make modifications, they will be overwritten next time you build.
 */
public final class R2 {
    /**
     * Every nested class is empty, so this module has no R2 constants; code here refers to
     * resources through R.
     */
    public static final class anim {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class layout {
    }

    public static final class menu {
    }

    public static final class plurals {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
    }
}
