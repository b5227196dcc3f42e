package com.raltarex.motor.lib.map.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.group.map.fragment.FenceAddMapFragment;
import com.raltarex.motor.lib.map.view.FenceAddAMapView;

/**
 * 添加电子围栏
 */
@Route(path = "/map/fence_add")
public class FenceAddAMapFragment extends FenceAddMapFragment<FenceAddAMapView> {
}
