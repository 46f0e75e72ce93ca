/*
 * Carries the localized labels found under the labels key. @Keep stops code shrinking from
 * removing or renaming the class, and Gson needs the class and field kept to bind them.
 */
package com.talbevel.app.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import app.api.model.LocalizedLabel;

@Keep
public class LabelDTO {

    @SerializedName("labels")
    public LocalizedLabel labelData[];

    public LocalizedLabel[] getLabelData() {
        return labelData;
    }

    public void setLabelData(LocalizedLabel[] labelData) {
        this.labelData = labelData;
    }
}
