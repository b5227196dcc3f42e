/*
 * One module in a diagnosis list. It meets the DiagnosisItemBean contract by returning
 * dtcModuleName from getModelName and faultStatus from isError, and it carries the module's list
 * of DtcFaultBean entries.
 */
package com.raltarex.motor.motorcycle.entity;

import java.util.List;

/**
 * 功能描述： DTC 检测 模块部分
 *
 */
public class DtcModelBean extends DiagnosisItemBean{

    /**
     * faultStatus is stored on its own, so isError does not look at whether faultList is empty or
     * null.
     */
    private boolean faultStatus;
    private String dtcModuleName;
    private List<DtcFaultBean> faultList;

    public String getDtcModuleName() {
        return dtcModuleName;
    }

    public List<DtcFaultBean> getFaultList() {
        return faultList;
    }

    @Override
    public String getModelName() {
        return dtcModuleName;
    }

    @Override
    public boolean isError() {
        return faultStatus;
    }

    public boolean isFaultStatus() {
        return faultStatus;
    }

    public void setDtcModuleName(String dtcModuleName) {
        this.dtcModuleName = dtcModuleName;
    }

    public void setFaultList(List<DtcFaultBean> faultList) {
        this.faultList = faultList;
    }

    public void setFaultStatus(boolean faultStatus) {
        this.faultStatus = faultStatus;
    }



}
