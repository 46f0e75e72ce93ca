/*
 * Holds one live class as Gson reads it, mapping snake-case keys to camel-case fields. Several
 * values are typed as numbers: trainingstarttime is a long, and duration, teacherid, cmid, the
 * monthly and recurrence settings, slot_id and topicid are ints. For these, a missing key gives 0
 * and a non-numeric value makes Gson fail the whole parse.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalbevelLiveClassTrainingData implements Serializable {

    @SerializedName("id")
    public String liveClassId;

    @SerializedName("trainingname")
    public String trainingName;

    @SerializedName("trainingdesc")
    public String trainingDesc;

    /**
     * A long, so a value beyond int range still fits; this class does not fix its unit.
     */
    @SerializedName("trainingstarttime")
    public long trainingStartTime;

    @SerializedName("duration")
    public int duration;

    @SerializedName("teacherid")
    public int teacherId;

    @SerializedName("teachername")
    public String teacherName;

    @SerializedName("cmid")
    public int cmid;

    /**
     * meeting_till_date and timemodified stay strings while the start time is numeric, so each
     * needs its own parsing.
     */
    @SerializedName("meeting_till_date")
    public String meetingTillDate;

    @SerializedName("week_days_available_for_class")
    public String weekDaysAvailableForClass;

    @SerializedName("isattendee")
    public int isAttendee;

    @SerializedName("timemodified")
    public String timeModified;

    @SerializedName("meeting_id")
    public String meetingId;

    @SerializedName("organizer_key")
    public String organizerKey;

    @SerializedName("join_url")
    public String joinUrl;

    @SerializedName("monthly_day")
    public int monthlyDay;

    @SerializedName("monthly_week")
    public int monthlyWeek;

    @SerializedName("monthly_repeat_option")
    public int monthlyRepeatOption;

    @SerializedName("monthly_week_day")
    public String monthlyWeekDay;

    @SerializedName("recurring")
    public int recurring;

    @SerializedName("slot_id")
    public int slotId;

    @SerializedName("recurrence_type")
    public int recurrenceType;

    @SerializedName("repeat_interval")
    public int repeatInterval;

    @SerializedName("topicid")
    public int topicId;
}
