/*
 * Deprecated home-page block holding a model URL, a list of control entries, a vehicle image URL,
 * and lock and power flags. Each is a plain field with a getter and setter. It implements neither
 * the single-block nor the list-block interface. The strings and list start null and both flags
 * start false.
 */
package com.raltarex.motor.motorcycle.block;

import com.raltarex.motor.motorcycle.entity.MotoControlData;

import java.util.List;

@Deprecated
public class MotoControlHeadBlock extends MotoHomeBaseBlock {
    private String modelUrl;
    private List<MotoControlData> motoControlData;
    private String vehicleImgUrl;
    private boolean isHasLock;
    private boolean isPower;

    public MotoControlHeadBlock(String vid) {
        // The one-argument base constructor leaves the full flag at its default of true.
        super(vid);

    }

    public String getModelUrl() {
        return modelUrl;
    }

    public List<MotoControlData> getMotoControlData() {
        return motoControlData;
    }

    public String getVehicleImgUrl() {
        return vehicleImgUrl;
    }

    public boolean isHasLock() {
        return isHasLock;
    }

    public boolean isPower() {
        return isPower;
    }

    public void setHasLock(boolean hasLock) {
        isHasLock = hasLock;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public void setMotoControlData(List<MotoControlData> motoControlData) {
        this.motoControlData = motoControlData;
    }

    public void setPower(boolean power) {
        isPower = power;
    }

    public void setVehicleImgUrl(String vehicleImgUrl) {
        this.vehicleImgUrl = vehicleImgUrl;
    }

    public MotoControlHeadBlock() {
    }
}
