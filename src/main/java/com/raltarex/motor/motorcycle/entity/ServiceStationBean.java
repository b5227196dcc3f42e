/*
 * Holds one outlet's record: id and outletsCode, names and phone, regionCode, address with
 * latitude and longitude, language fields, a distance, and create and update times. It shares the
 * outlet and address fields of MaintenanceBean with the same names and types. It adds lang,
 * defaultLang, distance and updateTime. Nothing here converts between the two classes.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class ServiceStationBean implements Serializable {
    private String address;
    private String addressLatitude;
    /**
     * Coordinates are kept as Strings, so any map or distance use must parse them first and handle
     * null or malformed text.
     */
    private String addressLongitude;
    private long createTime;
    private String defaultLang;
    /**
     * distance is a long set from outside. Nothing here computes it from the coordinates, and it
     * reads 0 until set.
     */
    private long distance;
    private String id;
    /**
     * lang and defaultLang are independent Strings, and nothing here falls back from one to the
     * other when lang is null.
     */
    private String lang;
    private String outletsCode;
    private String outletsName;
    private String outletsPhone;
    private String outletsShortName;
    private String regionCode;
    /**
     * createTime and updateTime are primitive longs that read 0 when never set. Nothing keeps
     * updateTime at or after createTime.
     */
    private long updateTime;

    public ServiceStationBean() {
    }

    public String getAddress() {
        return this.address;
    }

    public String getAddressLatitude() {
        return this.addressLatitude;
    }

    public String getAddressLongitude() {
        return this.addressLongitude;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDefaultLang() {
        return this.defaultLang;
    }

    public long getDistance() {
        return this.distance;
    }

    public String getId() {
        return this.id;
    }

    public String getLang() {
        return this.lang;
    }

    public String getOutletsCode() {
        return this.outletsCode;
    }

    public String getOutletsName() {
        return this.outletsName;
    }

    public String getOutletsPhone() {
        return this.outletsPhone;
    }

    public String getOutletsShortName() {
        return this.outletsShortName;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLatitude(String addressLatitude) {
        this.addressLatitude = addressLatitude;
    }

    public void setAddressLongitude(String addressLongitude) {
        this.addressLongitude = addressLongitude;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setOutletsCode(String outletsCode) {
        this.outletsCode = outletsCode;
    }

    public void setOutletsName(String outletsName) {
        this.outletsName = outletsName;
    }

    public void setOutletsPhone(String outletsPhone) {
        this.outletsPhone = outletsPhone;
    }

    public void setOutletsShortName(String outletsShortName) {
        this.outletsShortName = outletsShortName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
