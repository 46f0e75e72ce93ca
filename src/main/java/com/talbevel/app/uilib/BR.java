/*
 * Defines 43 distinct int ids, numbered consecutively from 0 to 42, each under its own name. Code
 * that switches on or looks up a property by number uses these constants, so each value must stay
 * unique.
 */
package com.talbevel.app.uilib;

/**
 * A convenient class to access all the variables
 */

public class BR {
    /**
     * _all takes 0, and the other names count up from 1.
     */
    public static final int _all = 0;

    public static final int UserList = 1;

    public static final int appList = 2;

    public static final int appListAdapter = 3;

    public static final int appObj = 4;

    public static final int appSubAdapter = 5;

    public static final int appmodelObj = 6;

    public static final int classObj = 7;

    public static final int community = 8;

    public static final int communityFilterViewModel = 9;

    public static final int communityListAdapter = 10;

    public static final int communityViewModel = 11;

    public static final int conference = 12;

    public static final int conferenceListAdapter = 13;

    public static final int conferenceViewModel = 14;

    public static final int course = 15;

    public static final int courseListModel = 16;

    public static final int dashboardviewModel = 17;

    /**
     * dataModel and datamodel differ only in letter case and are separate ids (18 and 19).
     */
    public static final int dataModel = 18;

    public static final int datamodel = 19;

    public static final int date = 20;

    public static final int detailObj = 21;

    public static final int handler = 22;

    public static final int header = 23;

    public static final int isLoading = 24;

    public static final int listener = 25;

    public static final int loginViewModel = 26;

    public static final int mainViewModel = 27;

    public static final int talbevelSportFragmentSpinnerViewModel = 28;

    public static final int memberListAdapter = 29;

    public static final int memberObj = 30;

    public static final int model = 31;

    public static final int myRecordingViewModel = 32;

    public static final int recording = 33;

    public static final int recordingListAdapter = 34;

    public static final int sampleviewmodel = 35;

    public static final int sticky = 36;

    public static final int student = 37;

    public static final int universityListModel = 38;

    public static final int vm = 39;

    public static final int wallList = 40;

    public static final int wallListAdapter = 41;

    public static final int wallObj = 42;
}
