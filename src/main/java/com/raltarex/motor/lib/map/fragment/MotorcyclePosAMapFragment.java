package com.raltarex.motor.lib.map.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.group.map.fragment.MotorcyclePosMapFragment;
import com.raltarex.motor.lib.map.view.MotoPosAMapView;

/**
 * 车辆位置 高德 地图
 */
@Route(path = "/map/motorcycle_pos")
public class MotorcyclePosAMapFragment extends MotorcyclePosMapFragment<MotoPosAMapView> {
}
