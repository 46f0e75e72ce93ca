/*
 * Models a course detail response as five independent lists that Gson fills from the data, topic,
 * topic_concept_and_activities, activities and session keys, each holding one of the nested
 * classes below. The nested classes are inner, not static, and all are Serializable along with the
 * outer class. ProCourseTopic and ProCourseTopicActivites both carry topicId, the only shared key
 * for relating entries across lists.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProCourseDetailDTO implements Serializable {

    /**
     * The data key fills this list of ProCourseDetail; an absent key leaves it null, not empty.
     */
    @SerializedName("data")
    public ArrayList<ProCourseDetail> courseDetails;

    @SerializedName("topic")
    public ArrayList<ProCourseTopic> topics;

    @SerializedName("topic_concept_and_activities")
    public ArrayList<ProCourseTopicActivites> topicConceptsAndActivities;

    @SerializedName("activities")
    public ArrayList<ProCourseActivities> activities;

    @SerializedName("session")
    public ArrayList<ProCourseSession> sessions;

    public class ProCourseDetail implements Serializable {
        @SerializedName("programname")
        public String programName;

        @SerializedName("institution")
        public String institution;

        @SerializedName("coursename")
        public String courseName;

        @SerializedName("who_should_go_for_course")
        public String whoShouldGoForCourse;

        @SerializedName("professional_or_closed_course")
        public String professionalOrClosedCourse;

        @SerializedName("shortname")
        public String shortName;

        @SerializedName("categoryname")
        public String categoryName;

        @SerializedName("coursetype")
        public String courseType;

        /**
         * Read as an int, unlike amount, which stays a String.
         */
        @SerializedName("certificate")
        public int certificate;

        @SerializedName("amount")
        public String amount;

        /**
         * startDate and endDate are longs copied as sent; no unit conversion happens here.
         */
        @SerializedName("startdate")
        public long startDate;

        @SerializedName("enddate")
        public long endDate;

        @SerializedName("coursedescription")
        public String courseDescription;

        @SerializedName("teachername")
        public String teacherName;

        @SerializedName("teacher_logo")
        public String teacherLogo;

        @SerializedName("teacher_profile")
        public String teacherProfile;

        /**
         * Pairs with recommendedDurationType, which arrives separately as a String.
         */
        @SerializedName("recommended_duration")
        public long recommendedDuration;

        @SerializedName("recommended_duration_type")
        public String recommendedDurationType;

        @SerializedName("available_during")
        public String availableDuring;
    }

    public class ProCourseTopic implements Serializable {
        @SerializedName("topicname")
        public String topicName;

        @SerializedName("topicid")
        public int topicId;
    }

    /**
     * Per-concept ints read from keys such as assignment and quiz, plus the topicId the concept
     * belongs to.
     */
    public class ProCourseTopicActivites implements Serializable {
        @SerializedName("conceptname")
        public String conceptName;

        @SerializedName("assignment")
        public int assignmentCount;

        @SerializedName("quiz")
        public int quizCount;

        @SerializedName("forum")
        public int forumCount;

        @SerializedName("file")
        public int fileCount;

        @SerializedName("url")
        public int urlCount;

        @SerializedName("chat")
        public int chatCount;

        @SerializedName("topicid")
        public int topicId;

    }

    /**
     * Carries the same six count keys as ProCourseTopicActivites but without a concept name or
     * topicId, so its totals cannot be tied to a topic from this class alone.
     */
    public class ProCourseActivities implements Serializable {
        @SerializedName("assignment")
        public int assignmentCount;

        @SerializedName("quiz")
        public int quizCount;

        @SerializedName("forum")
        public int forumCount;

        @SerializedName("file")
        public int fileCount;

        @SerializedName("url")
        public int urlCount;

        @SerializedName("chat")
        public int chatCount;
    }

    /**
     * One session entry; its shortname, startdate, enddate, duration and certificate keys mirror
     * those in ProCourseDetail, while sessionId stays a String.
     */
    public class ProCourseSession implements Serializable {
        @SerializedName("session_id")
        public String sessionId;

        @SerializedName("fullname")
        public String fullName;

        @SerializedName("shortname")
        public String shortName;

        @SerializedName("startdate")
        public long startDate;

        @SerializedName("enddate")
        public long endDate;

        @SerializedName("recommended_duration")
        public long recommendedDuration;

        @SerializedName("recommended_duration_type")
        public String recommendedDurationType;

        @SerializedName("available_during")
        public String availableDuring;

        @SerializedName("certificate")
        public int certificate;
    }
}
