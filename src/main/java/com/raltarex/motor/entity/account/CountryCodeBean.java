/*
 * Holds a serializable country or region entry with a dialing number, a region code, a display
 * name and a list position. getAreaCode and getAreaNum return the same values as
 * getInternationalCode and getInternationalNum. The copy constructor duplicates an entry under a
 * new position.
 */
package com.raltarex.motor.entity.account;

import java.io.Serializable;

public class CountryCodeBean implements Serializable {

    private String internationalNum;

    /**
     * 地区代码
     */
    private String internationalCode;
    private String areaName;

    public CountryCodeBean() {
    }

    /**
     * Returns the same value as getInternationalCode.
     */
    public String getAreaCode() {
        return getInternationalCode();
    }
    public String getAreaName() {
        return areaName;
    }

    /**
     * Returns the same value as getInternationalNum.
     */
    public String getAreaNum() {
        return getInternationalNum();
    }
    public String getInternationalCode() {
        return internationalCode;
    }

    public String getInternationalNum() {
        return internationalNum;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setInternationalCode(String internationalCode) {
        this.internationalCode = internationalCode;
    }

    public void setInternationalNum(String internationalNum) {
        this.internationalNum = internationalNum;
    }

    /**
     * 在国家列表中的排序
     */
    private int sortOrder;


    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Copies number, code and name from l_areaInfo, which must not be null, and uses setOrder in
     * place of its order; copying an entry at position 5 with setOrder 0 gives an equal entry at
     * position 0.
     */
    public CountryCodeBean(
        CountryCodeBean l_areaInfo, int setOrder) {
        internationalNum = l_areaInfo.getInternationalNum();
        internationalCode = l_areaInfo.getInternationalCode();
        areaName = l_areaInfo.getAreaName();
        sortOrder = setOrder;
    }
}
