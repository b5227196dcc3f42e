package com.raltarex.motor.mine.fragment;

import com.raltarex.motor.base.base.ComBaseIovFragment;
import com.raltarex.motor.mine.view.MineView;

/**
 * @Description: Mine Fragment
 */
public class MineFragment extends ComBaseIovFragment<MineView> {

}
