/*
 * Holds one category as Gson reads it, renaming the JSON keys id, name and parent to categoryId,
 * categoryName and parentId. depth stays a String like the other values, so comparing it with a
 * number needs a parse.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganisationCategoryBean implements Serializable {

    @SerializedName("id")
    public String categoryId;

    @SerializedName("name")
    public String categoryName;

    @SerializedName("visible")
    public String visible;

    @SerializedName("parent")
    public String parentId;

    @SerializedName("imagepath")
    public String imagePath;

    @SerializedName("depth")
    public String depth;

    @SerializedName("path")
    public String path;
}
