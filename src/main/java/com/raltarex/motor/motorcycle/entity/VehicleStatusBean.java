/*
 * Groups one snapshot of vehicle status as nested beans for charge, drive, heated handlebar,
 * heated seat, location and power. It adds status lists for tyre pressure, tyre temperature and
 * other items, plus two status strings. Every member is a plain getter or setter with no logic.
 * chargingThreshold is the only field with an initializer.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;
import java.util.List;

public class VehicleStatusBean implements Serializable {

    /**
     * The nested beans stay null until set, so readers must null-check each one before use.
     */
    private ChargeInfoBean chargeInfo;
    /**
     * driveStatus is a single StatusBean, while otherItem, tirePressure and tireTemperature are
     * lists of the same type.
     */
    private StatusBean driveStatus;
    private HeatHandleBarParaBean heatHandleBar;
    private ReserveBaseParaBean heatSeat;
    private LocationInfoBean location;
    /**
     * The lists are held by reference and may be null.
     */
    private List<StatusBean> otherItem;
    private PowerStatusBean powerStatus;
    /**
     * seatBucketStatus and sentimentalSettingStatus are raw strings with no enforced values.
     */
    private String seatBucketStatus;
    private String sentimentalSettingStatus;
    private List<StatusBean> tirePressure;
    private List<StatusBean> tireTemperature;

    /**
     * 充电限制阈值 默认100
     */
    private int chargingThreshold = 100;

    public ChargeInfoBean getChargeInfo() {
        return chargeInfo;
    }

    /**
     * The initializer runs on construction, so an instance that never had setChargingThreshold
     * called reports 100.
     */
    public int getChargingThreshold() {
        return chargingThreshold;
    }

    public StatusBean getDriveStatus() {
        return driveStatus;
    }

    public HeatHandleBarParaBean getHeatHandleBar() {
        return heatHandleBar;
    }

    public ReserveBaseParaBean getHeatSeat() {
        return heatSeat;
    }

    public LocationInfoBean getLocation() {
        return location;
    }

    public List<StatusBean> getOtherItem() {
        return otherItem;
    }

    public PowerStatusBean getPowerStatus() {
        return powerStatus;
    }

    public String getSeatBucketStatus() {
        return seatBucketStatus;
    }

    public String getSentimentalSettingStatus() {
        return sentimentalSettingStatus;
    }

    public List<StatusBean> getTirePressure() {
        return tirePressure;
    }

    public List<StatusBean> getTireTemperature() {
        return tireTemperature;
    }

    public void setChargeInfo(ChargeInfoBean chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    /**
     * Stores any int. Nothing here keeps the value within 0 to 100.
     */
    public void setChargingThreshold(int chargingThreshold) {
        this.chargingThreshold = chargingThreshold;
    }

    public void setDriveStatus(StatusBean driveStatus) {
        this.driveStatus = driveStatus;
    }

    public void setHeatHandleBar(HeatHandleBarParaBean heatHandleBar) {
        this.heatHandleBar = heatHandleBar;
    }

    public void setHeatSeat(ReserveBaseParaBean heatSeat) {
        this.heatSeat = heatSeat;
    }

    public void setLocation(LocationInfoBean location) {
        this.location = location;
    }

    public void setOtherItem(List<StatusBean> otherItem) {
        this.otherItem = otherItem;
    }

    public void setPowerStatus(PowerStatusBean powerStatus) {
        this.powerStatus = powerStatus;
    }

    public void setSeatBucketStatus(String seatBucketStatus) {
        this.seatBucketStatus = seatBucketStatus;
    }

    public void setSentimentalSettingStatus(String sentimentalSettingStatus) {
        this.sentimentalSettingStatus = sentimentalSettingStatus;
    }

    public void setTirePressure(List<StatusBean> tirePressure) {
        this.tirePressure = tirePressure;
    }

    public void setTireTemperature(List<StatusBean> tireTemperature) {
        this.tireTemperature = tireTemperature;
    }
}
