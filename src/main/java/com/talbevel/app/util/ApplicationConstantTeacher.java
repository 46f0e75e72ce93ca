package com.talbevel.app.util;

/**
 * Constants and flags of the teacher screens (content upload, whiteboard recording, external
 * pages) that the shared screens also read.
 */
public class ApplicationConstantTeacher {

    /**
     * Upload service for audio added as new course content.
     */
    public static String ADD_CONTENT_ATTACHAUDIO = ApplicationConstantBase.CREATE_COURSE_SERVICE_URL;

    /**
     * Upload service for audio attached to existing content.
     */
    public static String ATTACH_AUDIO = ApplicationConstantBase.SERVER_UPLOAD_FILES_URL;

    /**
     * Upload service for shared files.
     */
    public static String serverShareFileURL = ApplicationConstantBase.serverShareFileURL;

    /**
     * Header text and url path of the external page screen opened from the menu.
     */
    public static String EXTERNAL_PAGE_HEADER_TEXT = "";
    public static String EXTERNAL_PAGE_URL = "";

    /**
     * Set when back was pressed on the assignment grade page, so Home returns to its list.
     */
    public static boolean BACK_PRESS_FROM__ASSIGNMENT_GRADE_PAGE = false;

    /**
     * Set once a whiteboard recording has ended.
     */
    public static boolean WHITEBOARD_END_RECORDING = false;
}
