/*
 * Holds one course record that Gson fills from JSON and that the rest of the app reads and writes
 * through accessors or directly, since every field is public. Annotated fields take their values
 * from the named JSON keys. Unannotated fields are matched under the Gson instance's naming
 * policy, or are set by calling code. Lombok's class-level annotations add accessors for fields
 * that lack hand-written ones, and three hand-written pairs expose existing fields under a second
 * name. No method does more than read or assign one field, so there is no shared state or call
 * order to keep.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import app.api.model.EmptyRequest;
import app.api.model.LiveClassBean;
import app.api.model.TopicItem;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates a getter and setter only where no method of that name already exists. For the
 * boolean field isCheck it strips the prefix and produces isCheck() and setCheck(boolean),
 * alongside the hand-written isActive()/setActive().
 */
@Setter
@Getter
public class CourseListDTO {


    /**
     * Held as a String, so Gson's string adapter stores a numeric JSON id as its text (42 becomes
     * "42"). Compare ids as strings, not as numbers.
     */
    @SerializedName("id") public String courseId;

    /**
     * Separate from courseidnumber further down. Only this field is filled from the "idnumber"
     * key, and setting one never updates the other.
     */
    @SerializedName("idnumber") public String idnumber;

    /**
     * Distinct from teacherids, which comes from its own "teacherids" key. The two are never kept
     * in step.
     */
    @SerializedName("teacherid") public String courseTeacherId;

    @SerializedName("fullname") public String courseFullName;

    @SerializedName("shortname") public String courseShortName;




    /**
     * Filled from "timemodified", while the unannotated modifiedTime field has no key bound to it.
     * The two can hold different values.
     */
    @SerializedName("timemodified") public String timemodified;

    /**
     * A JSON boolean arrives here as the text "true" or "false", and a number arrives as its
     * digits, because the field is a String.
     */
    @SerializedName("visible") public String coursevisible;

    @SerializedName("searchkeywords") public String searchKeywordInfo;

    @SerializedName("createdby") public String createdby;

    /**
     * Like the other date fields in this class, this stays in whatever textual form the JSON
     * sends. Nothing here converts it to a time type.
     */
    @SerializedName("startdate") public String courseStartDate;

    @SerializedName("enddate") public String enddate;

    @SerializedName("userid") public String userid;





    /**
     * Defaults to false when unset. It is the same flag read by isActive() and written by
     * setActive().
     */
    public boolean isCheck;

    public String userRole;

    /**
     * Separate from courseSummary. Only this field is bound to the "summary" key.
     */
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

    /**
     * Unannotated and separate from imageurl, which is bound to the "imageurl" key. They are not
     * kept in sync.
     */
    public String image_url;

    public String webAccess;

    public String courseCommission;

    public String coursePublish;

    /**
     * Neither this field nor serverChecksum carries an annotation. They are therefore filled only
     * by matching names under the naming policy or by callers.
     */
    public String serverDataLocalChecksum;

    public String is_enrolled;

    public String courseDurationType;

    public String feetype;

    public String serverChecksum;

    /**
     * One TopicItem object, not a list. A JSON array under a matching name would not fit this
     * type.
     */
    public TopicItem courseTopicList;

    public String[] courseData;

    @SerializedName("teacher")
    public String teacher;

    public String courseSummary;

    /**
     * Primitive int, so it reads 0 when never set rather than null. No hand-written getter exists,
     * so Lombok supplies getCourseCategoryId().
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

    /**
     * Primitive like freeCourseCount, so both start at 0. A zero count and an unset count look the
     * same.
     */
    public int paidCourseCount;

    /**
     * A list of rows, each row itself a list of strings. It stays null until Gson or setEventList
     * assigns it.
     */
    public ArrayList<ArrayList<String>> eventList;

    @SerializedName("eventcategory")
    public String eventcategory;

    /**
     * Primitive long, so it defaults to 0, unlike the boxed closestTime.
     */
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

    /**
     * Works together with closestBean and closestTime, which hold one chosen entry and a time
     * alongside this list. This class never computes them itself.
     */
    public ArrayList<LiveClassBean> liveClassesData;

    @SerializedName("eventsponser")
    public String eventsponser;

    public String courseidnumber;

    @SerializedName("hallname") public String hallName;

    public String userCourseEnrolEndDate;

    @SerializedName("moderator_image")
    public String moderatorImage;

    /**
     * Primitive int, so 0 both when the value is absent and when it is really zero.
     */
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
     * Boxed Long, so it stays null until set. This lets callers tell "no time yet" apart from 0,
     * which the primitive fields cannot do.
     */
    public Long closestTime;

    public int certificate_provided;

    public String completion;

    /**
     * Bound to a key of the same name and held as an int, so a missing key leaves it at 0.
     */
    @SerializedName("representativeStatus")
    public int representativeStatus;

    @SerializedName("course_institution") public String course_institution;

    /**
     * Element type is EmptyRequest. The list is null until setEventCourseListBeanArrayList assigns
     * it.
     */
    public ArrayList<EmptyRequest> eventCourseListBeanArrayList;

    public String courseMainType;

    public int freeCourseCount;

    // Alternate accessor names mapped onto existing fields

    public String getCategory_name() {
        // Reads the same field as getCourseCategoryName(), so both names always return one value.
        return courseCategoryName;
    }

    /**
     * Writes the same field as setCourseCategoryName(), so whichever of the two runs last decides
     * the stored value.
     */
    public void setCategory_name(String courseCategoryName) {
        this.courseCategoryName = courseCategoryName;
    }

    public String getCourseFormatType() {
        // Same field as getCourseFormat(), which is filled from the "course_format" key.
        return courseFormat;
    }

    public void setCourseFormatType(String courseFormat) {
        this.courseFormat = courseFormat;
    }

    /**
     * Boolean view of isCheck under a second name. It returns false until something sets it.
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

    /**
     * These hand-written accessors match what Lombok would generate, so Lombok skips those names.
     * Editing one changes behaviour only for that method.
     */
    public int getCertificate_provided() {
        return certificate_provided;
    }

    public Long getClosestTime() {
        return closestTime;
    }

    public String getCompletion() {
        return completion;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public String getCourseCategoryName() {
        return courseCategoryName;
    }

    public String getCourseCurrency() {
        return courseCurrency;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element changes this object's
     * data.
     */
    public String[] getCourseData() {
        return courseData;
    }

    public long getCourseDuration() {
        return courseDuration;
    }

    public String getCourseDurationType() {
        return courseDurationType;
    }

    public String getCourseFee() {
        return courseFee;
    }

    public String getCourseFormat() {
        return courseFormat;
    }

    public String getCourseFullName() {
        return courseFullName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseMainType() {
        return courseMainType;
    }

    public String getCourseProgress() {
        return courseProgress;
    }

    public String getCourseShortName() {
        return courseShortName;
    }

    public String getCourseStartDate() {
        return courseStartDate;
    }

    public String getCourseSummary() {
        return courseSummary;
    }

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCourse_institution() {
        return course_institution;
    }

    public String getCoursevisible() {
        return coursevisible;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getEnrollmentType() {
        return enrollmentType;
    }

    /**
     * Hands back the live list, not a copy. Adding a row through the result alters this object.
     */
    public ArrayList<ArrayList<String>> getEventList() {
        return eventList;
    }

    public String getEventcategory() {
        return eventcategory;
    }

    public String getEventcategoryname() {
        return eventcategoryname;
    }

    public String getFeetype() {
        return feetype;
    }

    public int getFreeCourseCount() {
        return freeCourseCount;
    }

    public String getHallName() {
        return hallName;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public String getIs_enrolled() {
        return is_enrolled;
    }

    public String getMainCourseTypeCategoryId() {
        return mainCourseTypeCategoryId;
    }

    public String getModeratorId() {
        return moderatorId;
    }

    public String getModeratorName() {
        return moderatorName;
    }

    public String getNoOfTopic() {
        return noOfTopic;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public String getOrganization_logo_url() {
        return organization_logo_url;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public int getPaidCourseCount() {
        return paidCourseCount;
    }

    public String getProgram_name() {
        return program_name;
    }

    public int getRepresentativeStatus() {
        return representativeStatus;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getUserCourseEnrolEndDate() {
        return userCourseEnrolEndDate;
    }

    public String getUserCourseEnrolStartDate() {
        return userCourseEnrolStartDate;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserid() {
        return userid;
    }

    public String getWebAccess() {
        return webAccess;
    }

    /**
     * Setters here assign without checks. Null and empty values are stored as given.
     */
    public void setCertificate_provided(int certificate_provided) {
        this.certificate_provided = certificate_provided;
    }

    public void setClosestTime(Long closestTime) {
        this.closestTime = closestTime;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public void setCourseCategoryId(int courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }

    public void setCourseCategoryName(String courseCategoryName) {
        this.courseCategoryName = courseCategoryName;
    }

    public void setCourseCommission(String courseCommission) {
        this.courseCommission = courseCommission;
    }

    public void setCourseCurrency(String courseCurrency) {
        this.courseCurrency = courseCurrency;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getCourseData().
     */
    public void setCourseData(String[] courseData) {
        this.courseData = courseData;
    }

    public void setCourseDuration(long courseDuration) {
        this.courseDuration = courseDuration;
    }

    public void setCourseDurationType(String courseDurationType) {
        this.courseDurationType = courseDurationType;
    }

    public void setCourseFee(String courseFee) {
        this.courseFee = courseFee;
    }

    public void setCourseFormat(String courseFormat) {
        this.courseFormat = courseFormat;
    }

    public void setCourseFullName(String courseFullName) {
        this.courseFullName = courseFullName;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseMainType(String courseMainType) {
        this.courseMainType = courseMainType;
    }

    public void setCourseProgress(String courseProgress) {
        this.courseProgress = courseProgress;
    }

    public void setCoursePublish(String coursePublish) {
        this.coursePublish = coursePublish;
    }

    public void setCourseShortName(String courseShortName) {
        this.courseShortName = courseShortName;
    }

    public void setCourseStartDate(String courseStartDate) {
        this.courseStartDate = courseStartDate;
    }

    public void setCourseSummary(String courseSummary) {
        this.courseSummary = courseSummary;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setCourseTypeShortCode(String courseTypeShortCode) {
        this.courseTypeShortCode = courseTypeShortCode;
    }

    public void setCourse_institution(String course_institution) {
        this.course_institution = course_institution;
    }

    public void setCoursevisible(String coursevisible) {
        this.coursevisible = coursevisible;
    }

    public void setEnrollmentType(String enrollmentType) {
        this.enrollmentType = enrollmentType;
    }

    /**
     * Stores the given list by reference, just as setCourseData does for arrays.
     */
    public void setEventList(ArrayList<ArrayList<String>> eventList) {
        this.eventList = eventList;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public void setFreeCourseCount(int freeCourseCount) {
        this.freeCourseCount = freeCourseCount;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setIs_enrolled(String is_enrolled) {
        this.is_enrolled = is_enrolled;
    }

    public void setMainCourseTypeCategoryId(String mainCourseTypeCategoryId) {
        this.mainCourseTypeCategoryId = mainCourseTypeCategoryId;
    }

    public void setModeratorId(String moderatorId) {
        this.moderatorId = moderatorId;
    }

    public void setModeratorName(String moderatorName) {
        this.moderatorName = moderatorName;
    }

    public void setNoOfTopic(String noOfTopic) {
        this.noOfTopic = noOfTopic;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public void setOrganization_logo_url(String organization_logo_url) {
        this.organization_logo_url = organization_logo_url;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public void setPaidCourseCount(int paidCourseCount) {
        this.paidCourseCount = paidCourseCount;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public void setRepresentativeStatus(int representativeStatus) {
        this.representativeStatus = representativeStatus;
    }

    public void setSponsers(String sponsers) {
        this.sponsers = sponsers;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setUserCourseEnrolEndDate(String userCourseEnrolEndDate) {
        this.userCourseEnrolEndDate = userCourseEnrolEndDate;
    }

    public void setUserCourseEnrolStartDate(String userCourseEnrolStartDate) {
        this.userCourseEnrolStartDate = userCourseEnrolStartDate;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWebAccess(String webAccess) {
        this.webAccess = webAccess;
    }

    /**
     * Stores the given list by reference. Passing null clears the field.
     */
    public void setEventCourseListBeanArrayList(ArrayList<EmptyRequest> eventCourseListBeanArrayList) {
        this.eventCourseListBeanArrayList = eventCourseListBeanArrayList;
    }
}
