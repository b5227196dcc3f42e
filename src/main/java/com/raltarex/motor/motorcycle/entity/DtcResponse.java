/*
 * Serializable result for a vid that holds a list of DtcModelBean modules, each of which can serve
 * as a DiagnosisItemBean row.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述： DTC 检测
 *
 */
public class DtcResponse implements Serializable {
    private String vid;
    private List<DtcModelBean> moduleList;

    public List<DtcModelBean> getModuleList() {
        return moduleList;
    }

    public String getVid() {
        return vid;
    }

    public void setModuleList(List<DtcModelBean> moduleList) {
        this.moduleList = moduleList;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
