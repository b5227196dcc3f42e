package com.raltarex.motor.motorcycle.fragment;

import com.raltarex.motor.base.base.ComBaseIovFragment;
import com.raltarex.motor.motorcycle.view.MotorcycleNoneView;

/**
 * 车是否存在
 */

public class MotorcycleNoneFragment extends ComBaseIovFragment<MotorcycleNoneView> {
}
