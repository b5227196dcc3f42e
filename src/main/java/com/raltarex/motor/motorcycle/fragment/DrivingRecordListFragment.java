/*
 * Defines a fragment that names DrivingRecordListView as the type parameter of ComBaseIovFragment.
 * Its only member is a factory that packs the fragment's arguments.
 */
package com.raltarex.motor.motorcycle.fragment;

import android.os.Bundle;

import com.raltarex.motor.base.base.ComBaseIovFragment;
import com.raltarex.motor.motorcycle.entity.RecordTimeData;
import com.raltarex.motor.motorcycle.view.DrivingRecordListView;

public class DrivingRecordListFragment extends ComBaseIovFragment<DrivingRecordListView> {

    /**
     * Stores vId, recordTimeData and the virtual flag under the keys vehicle_id,
     * driving_record_mouth_str and is_virtual_experience. Any code that reads these arguments must
     * use the same keys.
     */
    public static DrivingRecordListFragment newInstance2(String vId, RecordTimeData recordTimeData, boolean isVirtualExperience) {
        DrivingRecordListFragment fragment = new DrivingRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vehicle_id", vId);
        bundle.putSerializable("driving_record_mouth_str", recordTimeData);
        bundle.putBoolean("is_virtual_experience", isVirtualExperience);
        fragment.setArguments(bundle);
        return fragment;
    }


}
