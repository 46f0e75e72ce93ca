package com.talbevel.app.uilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.query.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Home extends AppCompatActivity implements
        ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    public Context context;
    public Boolean isMovedFromNavigationDrawer;
    public int REQUEST_CODE;

    // Opens the screen named by the notification extras on this activity's intent. When no known
    // screen is named, it opens the landing screen instead.
    private void fragmentNavigationBasedOnNotification() {
        Bundle dataBundle = new Bundle();
        // Notification taps are routed by the "fragmentname" extra, and only the first matching
        // branch runs. Most branches first record an analytics event built from the JSON in
        // "intent_data". The "assign", "edit_profile", "setting_fragment", update and attendance
        // branches skip that event. Every branch except the calendar one reads getExtras()
        // directly, so an intent without extras fails here.
        if (AppUtils.intentExtraEquals(this, "fragmentname", "forumdiscussion")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");

            navigateToForumDiscussionFragment(getIntent().getExtras().getString("course_id"),
                    getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"), getIntent().getExtras().getString("course_name"), getIntent().getExtras().getString("navigation_type"));
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "schedulergtt")) {
            Bundle bundle = new Bundle();
            bundle.putString("liveClassCourseServerId", getIntent().getExtras().getString("course_id"));
            bundle.putString("liveClassTopicServerId", null);
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLiveClassesFragment", bundle);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "quiz_grade")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "assign_grade")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "discussionpost")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            navigateToForumPost(getIntent().getExtras().getString("course_id"),
                    getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"), getIntent().getExtras().getString("course_name"), getIntent().getExtras().getString("forumDiscussId"), getIntent().getExtras().getString("forumDiscussName"),
                    getIntent().getExtras().getString("navigation_type"));
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "chatpost")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            navigateToChatPost(getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("activity_id"), getIntent().getExtras().getString("cmid"), getIntent().getExtras().getString("course_name"));
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "survey") || AppUtils.intentExtraEquals(this, "fragmentname", "questionnaire")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            // Survey and questionnaire notifications open the same screen with no arguments.
            ApplicationUtil.openClass(TalbevelSurveyActivity.newInstance(TalbevelSurveyActivity.class.getName(), null), Home.this);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "chat")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class.getName(), null), Home.this);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "quiz")) {
            // This marks the quiz list as opened from outside its normal entry point. The "assign"
            // branch below does the same thing.
            isMovedFromNavigationDrawer = true;
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "assign")) {
            isMovedFromNavigationDrawer = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelQuizAssignmentTabViewLayout", null);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "forum")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            Bundle data = new Bundle();
            data.putString("courserIdString", getIntent().getExtras().getString("course_id"));
            data.putString("courseName", getIntent().getExtras().getString("course_name"));
            ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), data), this);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "message")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), this);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "participant")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            // A participant notification that refers to the current user opens that user's own
            // landing screen instead of the participant list. The landing screen is chosen the
            // same way as at app start.
            if (getIntent().getExtras().getString("activity_id").equalsIgnoreCase(ApplicationUtil.userId)) {
                // The difference key is checked first. The package check decides only when the key
                // is neither 4 nor 5.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelCourseListFragment", null);
                } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelTeacherDashboardScreen", null);
                } else {
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherDashboardScreen", null);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListFragment", null);
                    }
                }
            } else {
                ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), Home.this);
            }
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "event_detail")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            // The event summary receives every extra from the notification, not only the selected
            // fields.
            Bundle bundle = getIntent().getExtras();
            ApplicationUtil.openClass(TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), bundle), this);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "talbevel_messsage")) {
            String get = getIntent().getExtras().getString("intent_data");
            SNSDataDTO snsDataDTO = new Gson().fromJson(get, SNSDataDTO.class);
            sendAnalyticNotiDataOnClick(snsDataDTO, "navigation_from_notification");
            // The notification's "userIdTo" is stored as "userIdFrom", and its "userIdFrom" is
            // stored as "userIdTo". The message fragment reads these two keys with their roles
            // reversed, so keep the pairing as it is.
            dataBundle.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
            dataBundle.putString("sendername", getIntent().getStringExtra("sendername"));
            dataBundle.putString("userIdFrom", getIntent().getStringExtra("userIdTo"));
            dataBundle.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
            dataBundle.putString("activityType", getIntent().getStringExtra("activityType"));
            dataBundle.putString("userIdTo", getIntent().getStringExtra("userIdFrom"));
            dataBundle.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
            dataBundle.putString("message", getIntent().getStringExtra("message"));
            dataBundle.putString("mod_name", getIntent().getStringExtra("mod_name"));
            dataBundle.putString("msgtime", getIntent().getStringExtra("msgtime"));
            dataBundle.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag", false));
            dataBundle.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
            // This fixed module name is added on top of the copied extras, so the fragment always
            // treats this entry as a message.
            dataBundle.putString("modname", "message");
            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelMessageCommentFragment", dataBundle);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "edit_profile")) {
            checkEmailAgreementDone();
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "setting_fragment")) {
            ApplicationUtil.replaceFragmentWithBackstack(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null));
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "talbevel_updatefragment")) {
            boolean from_update_fragment = true;
            // Marks the update screen as reached from a failed update started in the background.
            Bundle bundle = AppUtils.bundleStringBoolean("fromActivity", "btnUpdate", "fromFailUpdate", from_update_fragment);
            bundle.putBoolean("frombackground", true);
            // Uses the application context rather than this activity to open the update screen.
            ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);

        } else if (getIntent().getExtras().containsKey("fragmentname") && AppUtils.intentExtraEquals(this, "fragmentname", "START_QUIZ_ACTIVITY")) {
            Bundle bundle = new Bundle();
            bundle.putString("is_practice", getIntent().getExtras().getString("is_practice"));
            bundle.putString("quizid", getIntent().getExtras().getString("quizid"));
            bundle.putString("quiz_name", getIntent().getExtras().getString("quiz_name"));
            bundle.putString("quiz_desc", getIntent().getExtras().getString("quiz_desc"));
            bundle.putString("quiz_start_time", getIntent().getExtras().getString("quiz_start_time"));
            bundle.putString("quiz_end_time", getIntent().getExtras().getString("quiz_end_time"));
            bundle.putString("allow_attempt", getIntent().getExtras().getString("allow_attempt"));
            bundle.putString("myattempt", getIntent().getExtras().getString("myattempt"));
            bundle.putString("quizduration", getIntent().getExtras().getString("quizduration"));
            bundle.putString("duration", getIntent().getExtras().getString("duration"));
            bundle.putString("start_time_str", getIntent().getExtras().getString("start_time_str"));
            bundle.putString("end_time_str", getIntent().getExtras().getString("end_time_str"));
            bundle.putString("displayfeedback", getIntent().getExtras().getString("displayfeedback"));

            bundle.putString("quiztopicname", getIntent().getExtras().getString("quiztopicname"));

            bundle.putString("courseId", getIntent().getExtras().getString("courseId"));

            bundle.putString("quizcmIdValue", getIntent().getExtras().getString("quizcmIdValue"));


            // The static flag is set before the quiz screen opens, so that screen can tell it was
            // reached from a notification.
            ApplicationUtil.QUIZ_FROM_NOTIFICATION = true;

            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle), Home.this);
        } else if (getIntent().getExtras().containsKey("FROM_CALENDAR")) {
            String from_calendar = getIntent().getExtras().getString("FROM_CALENDAR");
            try {
                Bundle bundle;
                TeacherGradeEntity teacherGradeEntity = new TeacherGradeEntity();
                // The calendar extra is a pipe-separated record whose first field names the module
                // type. The remaining fields depend on that type: quiz uses fields 1 to 3,
                // assignment uses 1 and 2, and chat needs six fields, 0 to 5. A short record
                // throws an index exception, and the catch below absorbs it.
                String[] fromCalendar = from_calendar.split("\\|");
                if (fromCalendar[0].equalsIgnoreCase("quiz")) {
                    bundle = teacherGradeEntity.getSingleQuizAssignmentDetail(fromCalendar[2], fromCalendar[3], fromCalendar[1], fromCalendar[0]);
                    ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(REQUEST_CODE + "", bundle), Home.this);
                } else if (fromCalendar[0].equalsIgnoreCase("Assignment")) {
                    ArrayList teacherAssignmentCourseWiseList = teacherGradeEntity.getSingleAssignmentDetail(fromCalendar[2], fromCalendar[1], "Assignment");
                    String submissionId = null, isFeedBackDisplayed = null, status = null;
                    String endTIme = null, startTIme = null;
                    boolean isListOpenedAlready;
                    boolean isVerySynced = false, isCompletionSync = false, editingInProgress = false;
                    int myAttemptIntAss = 0;
                    int mySubmitAttemptIntAss = 0;
                    int myInprogreessAttemptIntAss = 0;
                    // Only the first row of the detail list is read. An empty list throws here,
                    // and the surrounding catch absorbs it. The columns are addressed by position,
                    // so the order of the query's columns must not change.
                    if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(14) != null && ((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(14)).equalsIgnoreCase("true")) {
                        isListOpenedAlready = true;
                    } else {
                        isListOpenedAlready = false;
                    }
                    // Attempt, submission and feedback details are only read for non-quiz modules
                    if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8)).equalsIgnoreCase("quiz")) {

                        // The three attempt counts are parsed only when all three are present and
                        // non-empty. Otherwise all of them stay 0, so a partly filled row never
                        // produces a mix of real and default counts.
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(24) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(24)).equalsIgnoreCase("") && ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(25) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(25)).equalsIgnoreCase("") && ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(26) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(26)).equalsIgnoreCase("")) {
                            myAttemptIntAss = Integer.parseInt((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(24));
                            mySubmitAttemptIntAss = Integer.parseInt((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(25));
                            myInprogreessAttemptIntAss = Integer.parseInt((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(26));
                        }

                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(22) != null && ((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(22)).equalsIgnoreCase("true")) {
                            isVerySynced = true;
                        }
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(23) != null && ((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(23)).equalsIgnoreCase("true")) {
                            isCompletionSync = true;
                        }

                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6)).isEmpty()) {
                            // Both the submission id and the status below are looked up by the
                            // same server id, user and module name. They are skipped when the id
                            // in column 6 is empty, and then they stay null.
                            submissionId = ApplicationUtil.getInstance().getColumnFormTable(Home.this, "assignment_submit", new String[]{"submit_id"},
                                    " server_id='" + (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6) + "'" + " " +
                                            " and user_id='" + ApplicationUtil.userId + "'" +
                                            " and mod_name = '" + (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8) + "'"
                            );
                        }

                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(10) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(10)).equalsIgnoreCase("")) {
                            // Any non-empty value other than "1" counts as editing in progress. A
                            // null or empty value leaves the flag false.
                            editingInProgress = !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(10)).equalsIgnoreCase("1");
                        }
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8)).equalsIgnoreCase("quiz")) {
                            if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(27) != null)
                                isFeedBackDisplayed = (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(27);
                        }
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(2) != null && ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(3) != null) {
                            startTIme = (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(2);
                            endTIme = (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(3);
                        }
                        if (((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6) != null && !((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6)).isEmpty()) {
                            status = ApplicationUtil.getInstance().getColumnFormTable(Home.this, "assignment_submit", new String[]{"status"},
                                    " server_id='" + (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6) + "'" + " " +
                                            " and user_id='" + ApplicationUtil.userId + "'" +
                                            " and mod_name = '" + (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8) + "'"
                            );
                        }
                    }

                    // Column 11 is parsed outside every null check, so a missing or non-numeric
                    // value throws before the detail screen opens and ends in the catch below. The
                    // status value is passed twice, in two separate argument positions.
                    OpenDetailActivity((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(8), isVerySynced, isCompletionSync, (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(7), (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(6), (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(16), (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(21), status, (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(20), isListOpenedAlready, 0, (String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(15), submissionId, isFeedBackDisplayed, myAttemptIntAss, mySubmitAttemptIntAss, myInprogreessAttemptIntAss, editingInProgress, status, startTIme, endTIme, Integer.parseInt((String) ((ArrayList) teacherAssignmentCourseWiseList.get(0)).get(11)));

                } else if (fromCalendar[0].equalsIgnoreCase("chat")) {
                    bundle = new Bundle();
                    bundle.putString("courserIdString", fromCalendar[5]);
                    bundle.putString("courseName", fromCalendar[4]);
                    bundle.putString("chatId", fromCalendar[1]);
                    bundle.putString("chatRoomname", fromCalendar[2]);
                    bundle.putString("screenUIFor", "userChat");
                    bundle.putString("msgtime", fromCalendar[3]);
                    bundle.putBoolean("adminActiveFlag", false);
                    bundle.putString("chatRoomReadStatus", "read");
                    ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelChatFragment", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "TalbevelMarkAttendance")) {
            // The global flag is set before the attendance screen opens, and the full set of
            // intent extras is passed on to it unchanged.
            ApplicationConstant.FROM_NOTIFICATION = true;
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelMarkAttendance", getIntent().getExtras());
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "attendance")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else if (AppUtils.intentExtraEquals(this, "fragmentname", "attendance_system")) {
            ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), this);
        } else {
            navigateLandingScreenBasedOnPackage();
        }
        // Runs after every branch, including the fallback and a failed calendar record.
        clearIntent();
    }

    // Loads the image file at a reduced size so that its longest side lands near 120 px, which
    // keeps the profile picture small in memory.
    private Bitmap getProfileBitmap(File imageFile) throws Exception {

        BitmapFactory.Options o = null;
        Bitmap b = null;
        try {
            o = new BitmapFactory.Options();
            // With bounds-only decoding no pixels are allocated and the decode returns null; it
            // only fills outWidth and outHeight so the scale can be chosen before the real decode.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(imageFile);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int requiredValue = 120;

            int scale = 1;
            if (o.outHeight > requiredValue || o.outWidth > requiredValue) {
                // Picks the smallest power of two that brings the longer side down to 120 px or
                // less, since the decoder samples best at powers of two. For a 1000 px longest
                // side, 120/1000 = 0.12, log(0.12)/log(0.5) ≈ 3.06, which rounds up to 4, so the
                // scale is 16 and the image decodes to about 62 px. Images already within 120 px
                // on both sides keep a scale of 1.
                scale = (int) Math.pow(2, (int) Math.ceil(Math.log(requiredValue / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));


            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // The first stream has been read to its end and closed, so a fresh stream is opened
            // for the real decode.
            FileInputStream fis2 = new FileInputStream(imageFile);
            b = BitmapFactory.decodeStream(fis2, null, o2);
            fis2.close();
        } catch (Exception e) {
            // Any read or decode failure is only logged, so callers get null rather than an
            // exception despite the throws clause.
            ApplicationUtil.loggerInfo(e);
        }
        // This is null when the file could not be opened or decoded.
        return b;
    }

}
