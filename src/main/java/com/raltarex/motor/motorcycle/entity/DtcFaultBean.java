/*
 * Serializable description of one fault: an id plus module number, module name, repair suggestion,
 * code and description strings, each with a plain getter and setter. DtcModelBean holds a list of
 * these under each module.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： DTC 检测故障
 *
 */
public class DtcFaultBean implements Serializable {
    private String id;
    /**
     * dtcModule and dtcModuleName are separate strings, and nothing here ties one to the other;
     * DtcModelBean also keeps its own dtcModuleName.
     */
    private String dtcModule; //模块编号
    private String dtcModuleName; //模块名称
    private String dtcRepairSuggestion; //修理建议
    private String dtcCode; //故障码
    private String dtcDescription; //故障描述

    public String getDtcCode() {
        return dtcCode;
    }

    public String getDtcDescription() {
        return dtcDescription;
    }

    public String getDtcModule() {
        return dtcModule;
    }

    public String getDtcModuleName() {
        return dtcModuleName;
    }

    public String getDtcRepairSuggestion() {
        return dtcRepairSuggestion;
    }

    public String getId() {
        return id;
    }

    public void setDtcCode(String dtcCode) {
        this.dtcCode = dtcCode;
    }

    public void setDtcDescription(String dtcDescription) {
        this.dtcDescription = dtcDescription;
    }

    public void setDtcModule(String dtcModule) {
        this.dtcModule = dtcModule;
    }

    public void setDtcModuleName(String dtcModuleName) {
        this.dtcModuleName = dtcModuleName;
    }

    public void setDtcRepairSuggestion(String dtcRepairSuggestion) {
        this.dtcRepairSuggestion = dtcRepairSuggestion;
    }

    public void setId(String id) {
        this.id = id;
    }
}
