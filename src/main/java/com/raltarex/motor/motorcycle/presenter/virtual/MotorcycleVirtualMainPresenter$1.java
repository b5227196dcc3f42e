package com.raltarex.motor.motorcycle.presenter.virtual;

import com.raltarex.motor.base.utils.JumpUtils;
import com.raltarex.motor.lib.kernel.model.BaseResponse;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;
import com.raltarex.motor.motorcycle.R;
import com.raltarex.motor.motorcycle.block.MotoMessageBlock;
import com.raltarex.motor.motorcycle.entity.OtaLatestUpgradeBean;
import com.raltarex.motor.motorcycle.view.MotorcycleNewMainView;

/**
 * Observer for the latest OTA upgrade; on success it adds a notice block that links to the upgrade
 * page.
 */
class MotorcycleVirtualMainPresenter$1 extends SimpleObserver<BaseResponse<OtaLatestUpgradeBean>> {
    public MotorcycleVirtualMainPresenter presenter;
    public String vid;


    @Override
    public void onNext(BaseResponse response) {
        super.onNext(response);
        if (presenter.isSuccessWithData(response)) {
            MotoMessageBlock mVersionUpdateBlock = new MotoMessageBlock(vid, R.drawable.ic_icon_moto_notify_info, ((OtaLatestUpgradeBean) response.getData()).getTitle());
            // The link is the otaUpgrade deep link plus ?id= and the upgrade task vehicle id.
            mVersionUpdateBlock.setJumpUrl(JumpUtils.buildDeepLink("/vehicle/otaUpgrade") + "?id=" + ((OtaLatestUpgradeBean) response.getData()).getUpgradeTaskVehicleId());
            mVersionUpdateBlock.setIndexKey(96);
            ((MotorcycleNewMainView) presenter.view).addBlock(mVersionUpdateBlock);
        }
    }
}
