package com.raltarex.motor.lib.map.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raltarex.motor.base.group.map.fragment.RecordDetailsMapFragment;
import com.raltarex.motor.lib.map.view.RecordDetailsAMapView;

/**
 * GPS记录详情
 */
@Route(path = "/map/motorcycle_record_details")
public class RecordDetailsAMapFragment extends RecordDetailsMapFragment<RecordDetailsAMapView> {
}
