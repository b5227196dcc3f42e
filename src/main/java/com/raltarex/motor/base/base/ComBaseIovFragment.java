package com.raltarex.motor.base.base;

import com.raltarex.motor.lib.base.BaseIovFragment;
import com.raltarex.motor.lib.base.BaseIovView;

/**
 * The app's fragments, built on BaseIovFragment.
 */
public class ComBaseIovFragment<V extends BaseIovView> extends BaseIovFragment<V> {
}
