/*
 * Wraps a course-type response: the "data" array of CourseTypeDto plus a "maxtimestamp" string.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseTypeListDto implements Serializable {
    @SerializedName("maxtimestamp") public String maxTimestamp;

    @SerializedName("data") public CourseTypeDto[] courseTypes;

}
