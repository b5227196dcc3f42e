/*
 * Serializable record of one trip: identifiers, start and end addresses, times, coordinates and
 * mileage readings, plus summary figures such as duration, trip mileage, speeds and power
 * consumption. It also carries titleDay and titleDistance strings. Every field is filled and read
 * through a plain getter and setter, and no value is derived from another here. tripMileage is not
 * computed from startMileage and endMileage, and tripDurationTime is not computed from startTime
 * and endTime, so nothing checks that they agree.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： 行程记录列表 数据
 *
 */
public class DrivingRecordBean implements Serializable {
    /**
     * These header strings are stored beside the trip data; no setter fills them from the numeric
     * fields.
     */
    private String titleDay; //标题日期
    private String titleDistance; //标题行驶总距离
    /**
     * vin and vid are two separate identifier strings, and neither is checked against the other.
     */
    private String vin;
    private String vid;
    private String id;
    private String startAddress;
    private String endAddress;
    /**
     * Held as long with no unit enforced, and endTime is not checked to be at or after startTime.
     */
    private long startTime; //出发时间
    private long endTime; //结束时间
    private long tripDurationTime; //行程时长
    /**
     * Double fields default to 0.0, so an unset speed or mileage reads the same as a measured
     * zero.
     */
    private double tripMileage; //行驶里程
    private double avgSpeed; //平均速度
    private double maxSpeed; //最高速度
    private double minSpeed; //最低速度
    private double powerConsumption; //能量消耗
    /**
     * Coordinate pairs are primitive doubles, so a trip with no position reads as 0.0, 0.0 rather
     * than null.
     */
    private double startLat;
    private double startLng;
    /**
     * startMileage and endMileage are kept apart from tripMileage: with a start of 1200.5 and an
     * end of 1215.0 their difference is 14.5, yet tripMileage holds whatever setTripMileage was
     * given.
     */
    private double startMileage;
    private double endLat;
    private double endLng;
    private double endMileage;

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public double getEndMileage() {
        return endMileage;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getMinSpeed() {
        return minSpeed;
    }

    public double getPowerConsumption() {
        return powerConsumption;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public double getStartMileage() {
        return startMileage;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitleDay() {
        return titleDay;
    }

    public String getTitleDistance() {
        return titleDistance;
    }

    public long getTripDurationTime() {
        return tripDurationTime;
    }

    public double getTripMileage() {
        return tripMileage;
    }

    public String getVid() {
        return vid;
    }

    public String getVin() {
        return vin;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setEndMileage(double endMileage) {
        this.endMileage = endMileage;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(double minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setPowerConsumption(double powerConsumption) {
        this.powerConsumption = powerConsumption;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartMileage(double startMileage) {
        this.startMileage = startMileage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitleDay(String titleDay) {
        this.titleDay = titleDay;
    }

    public void setTitleDistance(String titleDistance) {
        this.titleDistance = titleDistance;
    }

    public void setTripDurationTime(long tripDurationTime) {
        this.tripDurationTime = tripDurationTime;
    }

    public void setTripMileage(double tripMileage) {
        this.tripMileage = tripMileage;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
