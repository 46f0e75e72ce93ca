/*
 * Describes one course category as Gson reads it, with id and depth as ints and the other keys as
 * text.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryListProCourseDto implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("shortname")
    public String shortName;

    @SerializedName("idnumber")
    public String idNumber;

    @SerializedName("visible")
    public String visible;

    @SerializedName("parent")
    public String parent;

    @SerializedName("depth")
    public int depth;

    @SerializedName("path")
    public String path;

    /**
     * A flag outside the annotated keys that starts false on each new instance.
     */
    public boolean selected;

}
