/*
 * Pairs a dictCode with a dictDataValue under a modelId, together with its own id. All four are
 * Strings with plain getters and setters and no validation.
 */
package com.raltarex.motor.motorcycle.entity;

import java.io.Serializable;

public class ModelConfigBean implements Serializable {
    private String dictCode;
    private String dictDataValue;
    private String id;
    /**
     * Nothing here enforces that a modelId and dictCode pair is unique across instances.
     */
    private String modelId;

    public ModelConfigBean() {
    }

    public String getDictCode() {
        return this.dictCode;
    }

    public String getDictDataValue() {
        return this.dictDataValue;
    }

    public String getId() {
        return this.id;
    }

    public String getModelId() {
        return this.modelId;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public void setDictDataValue(String dictDataValue) {
        this.dictDataValue = dictDataValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
