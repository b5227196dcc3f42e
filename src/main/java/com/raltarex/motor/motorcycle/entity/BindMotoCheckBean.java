/*
 * Serializable holder of a vehicle check result: a vid, a model name, a vehicle image URL and a
 * bluetooth2 flag, each with a plain getter and setter and no validation.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： 绑定车辆 检验车辆状态
 */
public class BindMotoCheckBean implements Serializable {
    private String vid;
    private String modelName;
    private String vehicleImgUrl;
    /**
     * A primitive flag, so it reads false until setBluetooth2 is called, while the three String
     * fields start as null.
     */
    private boolean bluetooth2;

    public String getModelName() {
        return modelName;
    }

    public String getVehicleImgUrl() {
        return vehicleImgUrl;
    }

    public String getVid() {
        return vid;
    }

    public boolean isBluetooth2() {
        return bluetooth2;
    }

    public void setBluetooth2(boolean bluetooth2) {
        this.bluetooth2 = bluetooth2;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setVehicleImgUrl(String vehicleImgUrl) {
        this.vehicleImgUrl = vehicleImgUrl;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
