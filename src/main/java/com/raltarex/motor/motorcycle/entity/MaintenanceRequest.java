/*
 * Holds the values a caller supplies for a maintenance booking: contact name and phone, mileage,
 * remark, the chosen serviceOutletsId, serviceTime, timeRange, serviceType and vid. Each field has
 * a plain getter and setter with no checks. MaintenanceBean has the same nine fields with the same
 * names and types, plus further ones.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class MaintenanceRequest implements Serializable {
    private String fullName;
    private String mileage;
    private String phone;
    private String remark;
    private String serviceOutletsId;
    /**
     * serviceTime is a primitive long, so a request built without calling setServiceTime carries 0
     * here.
     */
    private long serviceTime;
    private String serviceType;
    /**
     * timeRange is free text stored beside serviceTime, and nothing here checks that the two
     * agree.
     */
    private String timeRange;
    private String vid;

    public MaintenanceRequest() {
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getMileage() {
        return this.mileage;
    }

    public String getPhone() {
        return this.phone;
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

    public String getTimeRange() {
        return this.timeRange;
    }

    public String getVid() {
        return this.vid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
