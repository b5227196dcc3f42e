/*
 * Declares a fragment with no body of its own, tied by its type parameter to
 * MotorcycleNewMainView.
 */
package com.raltarex.motor.motorcycle.fragment;

import com.raltarex.motor.base.base.ComBaseIovFragment;
import com.raltarex.motor.motorcycle.view.MotorcycleNewMainView;

public class MotorcycleMainFragment extends ComBaseIovFragment<MotorcycleNewMainView> {
}
