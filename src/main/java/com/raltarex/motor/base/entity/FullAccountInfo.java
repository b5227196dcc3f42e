/*
 * Data holder that extends AccountInfo with region, address, identity and contact fields, each
 * reached through a plain getter and setter. Nothing here validates or links values: a province
 * code and a province name are stored separately, so callers must keep them consistent themselves.
 * Unset int and long fields read as 0, the boolean as false and strings as null.
 */
package com.raltarex.motor.base.entity;

import com.raltarex.motor.entity.account.AccountInfo;

public  class FullAccountInfo extends AccountInfo {
    /**
     * Region is held twice, as numeric codes here and as names below; the class never derives one
     * from the other.
     */
    private int provinceCode;
    private int cityCode;
    private int countyCode;

    private String provinceName;
    private String cityName;
    private String countyName;
    private String address;
    /**
     * Stored as a raw long; no unit or conversion is applied in this class.
     */
    private long birthday;
    private String cerType;
    /**
     * Setters store the string exactly as given and no masking happens here, so any desensitizing
     * must be done before the value is set.
     */
    private String cerNoDesensitized;
    private boolean enable;
    private String mailDesensitized;
    private String fullName;

    public String getAddress() {
        return address;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCerNoDesensitized() {
        return cerNoDesensitized;
    }

    public String getCerType() {
        return cerType;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCountyCode() {
        return countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMailDesensitized() {
        return mailDesensitized;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCerNoDesensitized(String cerNoDesensitized) {
        this.cerNoDesensitized = cerNoDesensitized;
    }

    public void setCerType(String cerType) {
        this.cerType = cerType;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyCode(int countyCode) {
        this.countyCode = countyCode;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMailDesensitized(String mailDesensitized) {
        this.mailDesensitized = mailDesensitized;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
