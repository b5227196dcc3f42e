/*
 * Abstract base for diagnosis list rows: subclasses supply a model name and an error flag, while
 * the base stores a tag flag.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

/**
 * 功能描述： 自定义实体类 诊断列表    用以自定义类型
 */
public abstract class DiagnosisItemBean implements Serializable {
    private boolean isShowTag; //是否是标签
    public abstract String getModelName();

    public abstract boolean isError();

    public boolean isShowTag() {
        return isShowTag;
    }

    public void setShowTag(boolean showTag) {
        isShowTag = showTag;
    }
}
