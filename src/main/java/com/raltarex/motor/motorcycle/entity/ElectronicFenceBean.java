/*
 * Serializable description of a geofence for a vehicle: identity, a type string, shape parameters,
 * monitoring settings and status flags. The shape data covers a center with an address and radius,
 * a width and height, and a points string. All of these are set independently, so nothing here
 * ties the fields in use to the type. Center coordinates are Double wrappers that stay null when
 * unset, while radius, width and height are floats that default to 0. Every field has a plain
 * getter and setter.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述： 电子围栏信息
 *
 */
public class ElectronicFenceBean implements Serializable {
    private String id;
    private String vid;
    private String name;
    private String type;
    /**
     * Kept as one unparsed string; its coordinate format is not checked here.
     */
    private String points; //自定义区域坐标
    /**
     * Double wrappers, so a missing center reads null, and unboxing them without a null check
     * throws NullPointerException.
     */
    private Double centerLatitude;
    private Double centerLongitude;
    private String centerAddress; //圆心地址
    private float radius; //半径
    private float width; //长方形 宽
    private float height; //长方形 高
    /**
     * A free-form string; no coordinate conversion happens in this class.
     */
    private String geoCoordSys; //坐标系
    private List<String> monitorTypes;
    /**
     * Start and end times are strings with no parsing or ordering check, and nothing here clears
     * them when monitorAllDay is true.
     */
    private String monitorStartTime;
    private String monitorEndTime;
    private boolean monitorAllDay; //全日监测
    private boolean enable; //启停状态
    private String source;
    /**
     * intoStatus and outStatus are separate flags, so both can be true, or both false, at once.
     */
    private boolean intoStatus;
    private boolean outStatus;

    public String getCenterAddress() {
        return centerAddress;
    }

    public Double getCenterLatitude() {
        return centerLatitude;
    }

    public Double getCenterLongitude() {
        return centerLongitude;
    }

    public String getGeoCoordSys() {
        return geoCoordSys;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getMonitorEndTime() {
        return monitorEndTime;
    }

    public String getMonitorStartTime() {
        return monitorStartTime;
    }

    public List<String> getMonitorTypes() {
        return monitorTypes;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public float getRadius() {
        return radius;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    public float getWidth() {
        return width;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCenterAddress(String centerAddress) {
        this.centerAddress = centerAddress;
    }

    public void setCenterLatitude(Double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public void setCenterLongitude(Double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    /**
     * The parameter is named enabled, but it is stored in the enable field, which isEnable reads.
     */
    public void setEnable(boolean enabled) {
        this.enable = enabled;
    }

    public void setGeoCoordSys(String geoCoordSys) {
        this.geoCoordSys = geoCoordSys;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonitorEndTime(String monitorEndTime) {
        this.monitorEndTime = monitorEndTime;
    }

    public void setMonitorStartTime(String monitorStartTime) {
        this.monitorStartTime = monitorStartTime;
    }

    public void setMonitorTypes(List<String> monitorTypes) {
        this.monitorTypes = monitorTypes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public boolean isMonitorAllDay() {
        return monitorAllDay;
    }

    public void setMonitorAllDay(boolean monitorAllDay) {
        this.monitorAllDay = monitorAllDay;
    }

    public boolean isIntoStatus() {
        return intoStatus;
    }

    public void setIntoStatus(boolean intoStatus) {
        this.intoStatus = intoStatus;
    }

    public boolean isOutStatus() {
        return outStatus;
    }

    public void setOutStatus(boolean outStatus) {
        this.outStatus = outStatus;
    }
}
