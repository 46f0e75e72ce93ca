package com.talbevel.app.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import com.talbevel.app.activitywallactivity.SendBroadcastActivity;
import app.api.model.Certificate;
import app.api.model.CertificateListResponse;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.BroadcastListSerializedDTO;
import com.talbevel.app.entities.EventsEntity;
import app.log.AppLogger;
import app.notification.NotificationEntity2;
import app.query.AppUtils;
import com.talbevel.app.util.ApplicationUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.apache.log4j.Logger;

/**
 * Manage all the database tasks
 */
public class DBAdapter extends Exception {

    public static SQLiteDatabase database2;
    public SQLiteDatabase database;
    /**
     * Logger for logging the info of this class
     */
    public Logger logger = null;

    /**
     * Application logger
     */
    public static AppLogger log;


    /**
     * Saves the received broadcasts into the inbox table of their sender and
     * dispatches a notification for every new one. Returns false when the
     * session or the connection is lost while saving.
     */
    public boolean saveBroadcasts(BroadcastListArraySerializedDTO broadcastResponse, Context context) throws Exception {
        new ArrayList<>();
        List<BroadcastListSerializedDTO> broadcastListSerializedDTOList = broadcastResponse.getData();
        String tembleName = null;
        boolean response = false;
        // A response with no data list saves nothing and returns false.
        if (broadcastListSerializedDTOList == null) {
            return false;
        }
        ArrayList<String> broadcast_ids = new ArrayList<>();
        // Only server ids of broadcasts are loaded, for the insert-or-update decision below.
        ArrayList<ArrayList<String>> arrayBraod = ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox", new String[]{"server_id"}, "mod_name='broadcast'", context);
        if (arrayBraod != null && !arrayBraod.isEmpty()) {
            for (int n = 0; n < arrayBraod.size(); n++) {
                broadcast_ids.add(arrayBraod.get(n).get(0));
            }
        }


        //Check if broadcast is from adminn

        ArrayList<String> teacher_ids = null;
        // Ids of admin participants are used to route a broadcast to the admin inbox.
        ArrayList<ArrayList<String>> arrayAdmin = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String[]{"participant_server_id"}, null, context);
        if (arrayAdmin != null && !arrayAdmin.isEmpty()) {
            teacher_ids = new ArrayList<>();
            for (int m = 0; m < arrayAdmin.size(); m++) {
                teacher_ids.add(arrayAdmin.get(m).get(0));
            }
        }

        //Check if broadcast if from teacherto student

        ArrayList<String> teacher_ids_student = null;
        // Ids of ordinary participants route a broadcast to message_inbox.
        ArrayList<ArrayList<String>> arrayTeacherStudent = ApplicationUtil.getInstance().uploadListFromDB("participant", new String[]{"participant_server_id"}, null, context);
        if (arrayTeacherStudent != null && !arrayTeacherStudent.isEmpty()) {
            teacher_ids_student = new ArrayList<>();
            for (int m = 0; m < arrayTeacherStudent.size(); m++) {
                teacher_ids_student.add(arrayTeacherStudent.get(m).get(0));
            }
        }

        for (int k = 0; k < broadcastListSerializedDTOList.size(); k++) {

            // Checked on every broadcast, so a logout or lost connection stops the loop part way.
            // Rows already written stay written, and the method returns false.
            if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")) {
                return false;
            } else if (!ApplicationUtil.checkInternetConn(context)) {
                return false;
            }

            ContentValues mContentValues = new ContentValues();
            mContentValues.put("server_id", broadcastListSerializedDTOList.get(k).getMessageServerID());
            mContentValues.put("useridfrom", broadcastListSerializedDTOList.get(k).getFromUserID());
            mContentValues.put("useridto", ApplicationUtil.userId);
            mContentValues.put("fullmessage", broadcastListSerializedDTOList.get(k).getMessage());
            mContentValues.put("type", "read");
            mContentValues.put("sendername", "");
            mContentValues.put("timecreated", broadcastListSerializedDTOList.get(k).getTimesent());
            mContentValues.put("role", "student");
            mContentValues.put("is_sync", "Y");
            mContentValues.put("ask_teacher", "0");
            mContentValues.put("read_timestamp", "0");
            mContentValues.put("is_deleted", "N");
            mContentValues.put("mod_name", "broadcast");

            // Admin senders are checked first, so a sender listed as both admin and participant
            // goes to admin_message_inbox.
            if (teacher_ids != null && !teacher_ids.isEmpty() && teacher_ids.contains(broadcastListSerializedDTOList.get(k).getFromUserID())) {
                tembleName = "admin_message_inbox";
            } else if (teacher_ids_student != null && !teacher_ids_student.isEmpty() && teacher_ids_student.contains(broadcastListSerializedDTOList.get(k).getFromUserID())) {
                tembleName = "message_inbox";
            }

            // Existing ids come only from admin_message_inbox and were loaded once before the
            // loop, so duplicates within this response are not seen.
            if (!broadcast_ids.isEmpty() && broadcast_ids.contains(broadcastListSerializedDTOList.get(k).getMessageServerID())) {
                log.logValue("course content sync ", "user broadcast saved is in update");
                if (tembleName != null) {
                    ApplicationUtil.getInstance().updateDataInDB(tembleName, mContentValues, context, AppUtils.newBuilderString("mod_name='broadcast' and server_id=").append(DatabaseUtils.sqlEscapeString("" + broadcastListSerializedDTOList.get(k).getMessageServerID())).toString(), null);
                }

            } else {
                log.logValue("course content sync ", "user broadcast saved is insert");
                // With no table resolved nothing is stored, but the notification below is still
                // dispatched.
                if (tembleName != null) {
                    ApplicationUtil.getInstance().saveCourseInDB(tembleName, null, mContentValues, context);
                }

                NotificationEntity2 notificationEntity2 = ActivitySaver.getInstance().createActivity(SendBroadcastActivity.class);
                if (notificationEntity2 != null) {
                    notificationEntity2.setType("SendBroadcastActivity");
                    notificationEntity2.inputData(broadcastListSerializedDTOList.get(k), context);
                }
                // Dispatch happens only on the insert path, so a broadcast already stored never
                // notifies twice.
                ActivityDispatcher.getInstance().dispatchActivity(notificationEntity2);

            }

            // True only when at least one broadcast was handled. An empty list returns false.
            response = true;
        }
        return response;
    }


    /**
     * Updates the calendar event of a subscribed session; a session that does
     * not recur is handed to addSessionToCalendar instead.
     *
     * @param session_id server id of the session
     */
    public final void addSessionToCalendar2(String session_id) {
        try {

            String start_date = "";
            String end_date = "";
            String description = "";
            String title = "";
            String location = "";
            String recur = "";


            ArrayList<ArrayList<String>> session_list = new EventsEntity(ApplicationUtil.context).detailSessionSubscribed(ApplicationUtil.context, session_id);
            // Columns are read by position from the first row: 0 start, 1 end, 2 and 3 description
            // parts, 4 location, 6 recur. An empty result throws and is only logged.
            start_date = session_list.get(0).get(0);
            end_date = session_list.get(0).get(1);
            title = "Session -" + session_list.get(0).get(3);
            description = session_list.get(0).get(3) + " - " + session_list.get(0).get(2);
            location = session_list.get(0).get(4);
            recur = session_list.get(0).get(6);

            // "n" in any case marks a session with no calendar recurrence yet, so it is added
            // rather than updated.
            if (recur.equalsIgnoreCase("n")) {

                addSessionToCalendar(session_id);

            } else {

                // For a recurring session the recur column holds a calendar event URI, and its
                // last path segment is the event id to update. A value that does not parse as a
                // long throws and ends up in the catch below.
                long cal_start_long = Long.parseLong(Uri.parse(recur).getLastPathSegment());

                long start_d = Long.parseLong(start_date);
                long end_d = Long.parseLong(end_date);
                // Whole days between the stored start and end, which are in seconds. For example,
                // start 1000 and end 173800 differ by 172800 seconds, giving 2. That number
                // indexes repeatArrayValues.
                int diff = (int) TimeUnit.SECONDS.toDays(end_d - start_d);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(0);
                cal.add(Calendar.DATE, 1);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyymmdd");
                String date = sdf.format(cal.getTime());

                String recur_event = "";

                // A zero-day span leaves the RRULE empty, so the event gets no repeat rule.
                if (diff != 0) recur_event = ApplicationUtil.repeatArrayValues[diff] + date;

                ApplicationUtil.context.getContentResolver();

                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, "1");
                values.put(CalendarContract.Events.TITLE, title);
                values.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(description).toString());

                // Session times are stored in seconds but the calendar provider expects
                // milliseconds. For example, 1700000000 becomes 1700000000000.
                values.put(CalendarContract.Events.DTSTART, start_d * 1000);
                values.put(CalendarContract.Events.DTEND, end_d * 1000);

                values.put(CalendarContract.Events.EVENT_LOCATION, location);

                values.put(CalendarContract.Events.RRULE, recur_event);


                Uri updateUri = null;

                updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, cal_start_long);
                ApplicationUtil.context.getContentResolver().update(updateUri, values, null, null);

                ContentValues mContentValues = new ContentValues();
                mContentValues.put("calender_uri", updateUri.toString());

                // Records the updated event URI against this session and the current user, so
                // later updates can find the same event.
                ApplicationUtil.getInstance().updateDataInDB("course_user", mContentValues, ApplicationUtil.context, "course_server_id = " + DatabaseUtils.sqlEscapeString("" + session_id) + " AND user_id =" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId), null);

            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    /**
     * Inserts or updates the user's certificates in one transaction.
     */
    public boolean saveCertificates(CertificateListResponse certificateResponse, Context context) throws Exception {

        try {

            if (logger == null) {

                logger = Logger.getLogger(ApplicationUtil.class);
            }
            new ArrayList<>();
            ArrayList<Certificate> beanCertificateList = certificateResponse.data;

            // A non-exclusive transaction keeps other readers working. All inserts and updates
            // commit together or not at all.
            database2.beginTransactionNonExclusive();

            // Both statements are compiled once and rebound for each certificate instead of being
            // rebuilt per row.
            SQLiteStatement fastInsert_certificate_user = database2.compileStatement("INSERT INTO user_certificate ( certificate_id, course_id, cmid, course_full_name, course_short_name, activity_name, activity_type, certificate_code, certificate_issued_date, score,certificate_url,user_id) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
            SQLiteStatement fastUpdate_certificate_user = database2.compileStatement("UPDATE user_certificate SET course_id=?, course_full_name=?, course_short_name=?, activity_name=?, activity_type=?, certificate_code=?, certificate_issued_date=?, score=?, certificate_url=?,user_id=? where certificate_id=? ");


            for (int i = 0; i < beanCertificateList.size(); i++) {

                // A separate query per certificate decides between update and insert, keyed on
                // certificate_id.
                ArrayList<ArrayList<String>> arrayList1 = ApplicationUtil.getInstance().uploadListFromDB("user_certificate", new String[]{"certificate_id"}, "certificate_id=" + DatabaseUtils.sqlEscapeString("" + beanCertificateList.get(i).id), context);
                if (arrayList1 != null && !arrayList1.isEmpty()) {

                    // Values are bound as strings through concatenation, so a null field is stored
                    // as the text "null".
                    fastUpdate_certificate_user.bindString(1, "" + beanCertificateList.get(i).courseId);
                    fastUpdate_certificate_user.bindString(2, "" + beanCertificateList.get(i).courseFullName);
                    fastUpdate_certificate_user.bindString(3, "" + beanCertificateList.get(i).courseShortName);
                    fastUpdate_certificate_user.bindString(4, "" + beanCertificateList.get(i).activityName);
                    fastUpdate_certificate_user.bindString(5, "" + beanCertificateList.get(i).activityType);
                    fastUpdate_certificate_user.bindString(6, "" + beanCertificateList.get(i).certificateCode);
                    fastUpdate_certificate_user.bindString(7, "" + beanCertificateList.get(i).issuedDate);
                    fastUpdate_certificate_user.bindString(8, "" + beanCertificateList.get(i).score);
                    fastUpdate_certificate_user.bindString(9, "" + beanCertificateList.get(i).certificateUrl);
                    fastUpdate_certificate_user.bindString(10, "" + ApplicationUtil.userId);

                    // Placeholder 11 is the WHERE certificate_id, bound after the ten SET values.
                    fastUpdate_certificate_user.bindString(11, "" + beanCertificateList.get(i).id);
                    fastUpdate_certificate_user.execute();
                    // Clearing bindings stops the next row from inheriting this row's values.
                    fastUpdate_certificate_user.clearBindings();


                } else {

                    fastInsert_certificate_user.bindString(1, "" + beanCertificateList.get(i).id);
                    fastInsert_certificate_user.bindString(1, "" + beanCertificateList.get(i).id);
                    fastInsert_certificate_user.bindString(2, "" + beanCertificateList.get(i).courseId);
                    fastInsert_certificate_user.bindString(3, "" + beanCertificateList.get(i).cmid);
                    fastInsert_certificate_user.bindString(4, "" + beanCertificateList.get(i).courseFullName);
                    fastInsert_certificate_user.bindString(5, "" + beanCertificateList.get(i).courseShortName);
                    fastInsert_certificate_user.bindString(6, "" + beanCertificateList.get(i).activityName);
                    fastInsert_certificate_user.bindString(7, "" + beanCertificateList.get(i).activityType);
                    fastInsert_certificate_user.bindString(8, "" + beanCertificateList.get(i).certificateCode);
                    fastInsert_certificate_user.bindString(9, "" + beanCertificateList.get(i).issuedDate);
                    fastInsert_certificate_user.bindString(10, "" + beanCertificateList.get(i).score);
                    fastInsert_certificate_user.bindString(11, "" + beanCertificateList.get(i).certificateUrl);
                    fastInsert_certificate_user.bindString(12, "" + ApplicationUtil.userId);
                    fastInsert_certificate_user.execute();
                    fastInsert_certificate_user.clearBindings();

                }

            }
            // Reached only when every certificate succeeded. Any exception skips it, so
            // endTransaction rolls back.
            database2.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is passed on unchanged after the finally block closes the transaction.
            throw e;
        } finally {
            // Runs on success and failure alike, so the transaction is never left open on
            // database2.
            database2.endTransaction();
        }
        return true;

    }


}
