/*
 * Holds one maintenance booking record as plain mutable state: a no-argument constructor plus one
 * getter and one setter per field, with no validation, defaults or derived values. It repeats
 * every field of MaintenanceRequest with the same names and types. It adds id, userId, createTime,
 * serviceTypeName, regionCode, the address with its latitude and longitude, and the outlet's code,
 * names and phone. Every field is a String or a long and the class implements Serializable, so an
 * instance can go through Java serialization as a whole.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class MaintenanceBean implements Serializable {
    private String address;
    /**
     * Latitude and longitude are kept as String, not as numbers, so any code that places this
     * record on a map has to parse them and handle null or non-numeric text itself.
     */
    private String addressLatitude;
    private String addressLongitude;
    /**
     * createTime and serviceTime are primitive longs, so an unset value reads as 0 rather than
     * null, and a caller cannot tell "never set" from a real value through these getters alone.
     */
    private long createTime;
    private String fullName;
    private String id;
    /**
     * mileage is text, not a number, so it is returned exactly as stored, with no range check or
     * unit conversion.
     */
    private String mileage;
    private String outletsCode;
    private String outletsName;
    private String outletsPhone;
    private String outletsShortName;
    private String phone;
    private String regionCode;
    private String remark;
    /**
     * serviceOutletsId and outletsCode are independent fields, and no code here keeps them
     * consistent with each other or with the outlet name and phone fields.
     */
    private String serviceOutletsId;
    private long serviceTime;
    /**
     * serviceType and serviceTypeName are set separately and nothing here derives the name from
     * the type, so a caller that changes one has to set the other as well.
     */
    private String serviceType;
    private String serviceTypeName;
    private String timeRange;
    private String userId;
    private String vid;

    /**
     * The no-argument constructor leaves every String null and both long fields at 0, so all
     * values arrive afterwards through the setters.
     */
    public MaintenanceBean() {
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

    public String getFullName() {
        return this.fullName;
    }

    public String getId() {
        return this.id;
    }

    public String getMileage() {
        return this.mileage;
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

    public String getPhone() {
        return this.phone;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getServiceOutletsId() {
        return this.serviceOutletsId;
    }

    public long getServiceTime() {
        return this.serviceTime;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public String getServiceTypeName() {
        return this.serviceTypeName;
    }

    public String getTimeRange() {
        return this.timeRange;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVid() {
        return this.vid;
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

    /**
     * Each setter stores its argument as given, including null for the String fields, and each
     * getter returns it unchanged, so null checks fall to the callers.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceOutletsId(String serviceOutletsId) {
        this.serviceOutletsId = serviceOutletsId;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
