package com.raltarex.motor.motorcycle.fragment;

import com.raltarex.motor.base.base.ComBaseIovFragment;
import com.raltarex.motor.motorcycle.view.MotorcycleHomeView;

/**
 * 摩托车主页
 */

public class MotorcycleHomeFragment extends ComBaseIovFragment<MotorcycleHomeView> {
}
