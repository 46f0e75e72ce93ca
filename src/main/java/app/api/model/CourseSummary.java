/*
 * Carries one course's catalogue data from JSON: identity, dates, pricing, category, teacher,
 * enrolment and certification details, plus a nested ActivityCounts. Many flag-like values such as
 * visible, isPaid and isCertified arrive as strings, while isEnrolled is an int, so each must be
 * compared in its own type.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class CourseSummary {
    @SerializedName("courseid")
    public int courseId;
    @SerializedName("fullname")
    public String fullName;
    /**
     * No annotation, so Gson fills this only if a key named extra appears.
     */
    public String extra;
    @SerializedName("summary")
    public String summary;
    @SerializedName("startdate")
    public int startDate;
    @SerializedName("enddate")
    public int endDate;
    @SerializedName("interest")
    public String interest;
    @SerializedName("shortname")
    public String shortName;
    @SerializedName("visible")
    public String visible;
    @SerializedName("organization_name")
    public String organizationName;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("course_image")
    public String courseImage;
    @SerializedName("recommended_duration")
    public String recommendedDuration;
    @SerializedName("featured_teacher_id")
    public String featuredTeacherId;
    @SerializedName("featured_teacher_name")
    public String featuredTeacherName;
    @SerializedName("course_currency")
    public String courseCurrency;
    @SerializedName("course_fee")
    public String courseFee;
    @SerializedName("feetype")
    public String feeType;
    @SerializedName("is_enrolled")
    public int isEnrolled;
    @SerializedName("community_type")
    public String communityType;
    @SerializedName("isCertified")
    public String isCertified;
    @SerializedName("is_paid")
    public String isPaid;
    /**
     * Null when the activities key is absent or the object was built with the constructor below,
     * so check it before reading the counts.
     */
    @SerializedName("activities")
    public ActivityCounts activities;

    /**
     * Builds a summary locally from six values, and every other field keeps its default of null or
     * 0. Gson does not need this constructor, because it can allocate instances without calling
     * it.
     */
    public CourseSummary(int courseId, String fullName, String summary, int startDate, int endDate, String interest) {
        this.courseId = courseId;
        this.fullName = fullName;
        this.summary = summary;
        this.startDate = startDate;
        this.endDate = endDate;
        this.interest = interest;
    }
}
