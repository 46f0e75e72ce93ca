package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import app.api.model.EmptyRequest;
import app.api.model.LiveClassBean;
import app.api.model.TopicItem;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CourseListDTO {


    /**
     * The id arrives as a string here, while CourseListDTOSerialized maps the same "id" key to an
     * Integer; code that moves data between the two must convert.
     */
    @SerializedName("id") public String courseId;

    @SerializedName("idnumber") public String idnumber;

    @SerializedName("teacherid") public String courseTeacherId;

    @SerializedName("fullname") public String courseFullName;

    @SerializedName("shortname") public String courseShortName;




    @SerializedName("timemodified") public String timemodified;

    @SerializedName("visible") public String coursevisible;

    @SerializedName("searchkeywords") public String searchKeywordInfo;

    @SerializedName("createdby") public String createdby;

    @SerializedName("startdate") public String courseStartDate;

    @SerializedName("enddate") public String enddate;

    @SerializedName("userid") public String userid;





    /**
     * Lombok names the getter for this boolean isIsCheck(), while isActive() and setActive() reach
     * the same field.
     */
    public boolean isCheck;

    public String userRole;

    @SerializedName("summary") public String summary;

    public String conferenceID;

    @SerializedName("course_format") public String courseFormat;

    @SerializedName("moderator")
    public String moderatorId;

    public String mainCourseTypeCategoryId;

    public String grade;

    public String courseenrolledusercount;

    public String enrollmentType;

    public String conferenceName;

    public String image_url;

    public String webAccess;

    public String courseCommission;

    public String coursePublish;

    public String serverDataLocalChecksum;

    public String is_enrolled;

    public String courseDurationType;

    public String feetype;

    public String serverChecksum;

    public TopicItem courseTopicList;

    public String[] courseData;

    @SerializedName("teacher")
    public String teacher;

    public String courseSummary;

    /**
     * A primitive int, so it is 0 whenever nothing sets it and cannot show "absent" apart from 0.
     */
    public int courseCategoryId;

    public String courseCurrency;

    public String sponsers;

    public String topicId;

    public String courseType;

    public String status;

    public String courseProgress;

    @SerializedName("teacherids")
    public String teacherids;

    @SerializedName("topicCount")
    public String noOfTopic;

    @SerializedName("subscribed")
    public String isSubscribed;

    public String courseTypeShortCode;

    public String isPaid;

    public int paidCourseCount;

    /**
     * Each inner list holds string values for one event; no JSON key maps to it, so it stays null
     * until assigned.
     */
    public ArrayList<ArrayList<String>> eventList;

    @SerializedName("eventcategory")
    public String eventcategory;

    public long courseDuration;

    @SerializedName("user_course_enroll_startdate")
    public String userCourseEnrolStartDate;

    @SerializedName("eventcategoryname")
    public String eventcategoryname;

    @SerializedName("teachername")
    public String teachername;

    public String modifiedTime;

    public String courseCategoryName;

    public String courseFee;

    @SerializedName("moderatorname")
    public String moderatorName;

    public String courseTypeName;

    public ArrayList<LiveClassBean> liveClassesData;

    @SerializedName("eventsponser")
    public String eventsponser;

    public String courseidnumber;

    @SerializedName("hallname") public String hallName;

    public String userCourseEnrolEndDate;

    @SerializedName("moderator_image")
    public String moderatorImage;

    public int organization_id;

    public String organization_name;

    public LiveClassBean closestBean;

    @SerializedName("userenrolled")
    public String userenrolled;

    @SerializedName("program_name") public String program_name;

    public String organization_logo_url;

    @SerializedName("imageurl") public String imageurl;

    @SerializedName("teacher_image")
    public String teacher_image;

    /**
     * Boxed Long, so it can be null, unlike the primitive counters; unboxing it while null throws
     * NullPointerException.
     */
    public Long closestTime;

    public int certificate_provided;

    public String completion;

    @SerializedName("representativeStatus")
    public int representativeStatus;

    @SerializedName("course_institution") public String course_institution;

    public ArrayList<EmptyRequest> eventCourseListBeanArrayList;

    public String courseMainType;

    public int freeCourseCount;

    // Alternate accessor names mapped onto existing fields

    public String getCategory_name() {
        return courseCategoryName;
    }

    public void setCategory_name(String courseCategoryName) {
        this.courseCategoryName = courseCategoryName;
    }

    /**
     * Alias for courseFormat, which Gson fills from "course_format"; setting either name changes
     * the same value.
     */
    public String getCourseFormatType() {
        return courseFormat;
    }

    public void setCourseFormatType(String courseFormat) {
        this.courseFormat = courseFormat;
    }

    /**
     * Returns isCheck, which has no JSON key, so after parsing it is false until the app sets it.
     */
    public boolean isActive() {
        return isCheck;
    }

    public void setActive(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public ArrayList<LiveClassBean> getLiveClassesData() {
        return liveClassesData;
    }

    public void setLiveClassesData(ArrayList<LiveClassBean> liveClassesData) {
        this.liveClassesData = liveClassesData;
    }

    public LiveClassBean getClosestBean() {
        return closestBean;
    }

    public void setClosestBean(LiveClassBean closestBean) {
        this.closestBean = closestBean;
    }

}
