package com.talbevel.app.start;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.robolectric.RuntimeEnvironment;

import app.api.model.ActivityDetails;
import app.text.ContentCipher;

/**
 * A login saved on an earlier run, set up the way the app writes it: the database the splash creates
 * (DBAdapter.createDatabase), the user saved as the login screen's first login saves it
 * (TalbevelLoginScreenFragment.performUserDbOperations: LOGIN_CREDENTIAL preferences, user and
 * user_setting rows), the configuration rows the profile and terms screens set once the e-mail is
 * confirmed and the terms are accepted, and the user's courses as the course sync stores them
 * (course and course_user rows). Nothing here is a licence or session check: the app reads all of it.
 */
public final class SavedLogin {

    public static final String USER_SERVER_ID = "2";
    public static final String USER_NAME = "student";
    public static final String PASSWORD = "Student#2026";
    public static final String TOKEN = "c0ffee00c0ffee00c0ffee00c0ffee00";
    /** The courses of the test's own database: server id and full name. */
    public static final String[][] COURSES = {{"11", "Painting basics"}, {"12", "Colour theory"}};

    private SavedLogin() {
    }

    /** Creates the database and saves the login, its onboarding state and its courses. */
    public static void save() throws Exception {
        AppHost.freshProcess();
        Context context = RuntimeEnvironment.getApplication();
        DBAdapter adapter = DBAdapter.getInstance2(context);
        adapter.createDatabase(context);
        DBAdapter.openWriteDb();
        DBAdapter.openReadDb();

        ActivityDetails user = new ActivityDetails();
        user.group = USER_SERVER_ID;
        user.author = "Sam";
        user.avatar = "Student";
        user.identifier = USER_NAME;
        user.courseUrl = "student@example.org";
        user.rating = ApplicationConstant.STUDENTROLE;
        user.code = TOKEN;
        user.shortName = ContentCipher.encrypt(PASSWORD);

        SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).edit();
        editor.putString(ApplicationConstantBase.LOGIN_USERID, user.group);
        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, user.author);
        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, user.avatar);
        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(PASSWORD));
        editor.putString(ApplicationConstantBase.LOGIN_USERNAME, user.identifier);
        editor.putString(ApplicationConstantBase.LOGIN_TOKEN, user.code);
        editor.commit();

        UserEntity users = new UserEntity(context);
        users.saveUserDetail(user);
        users.saveUserSettingDataIntoDb(user);

        ContentValues done = new ContentValues();
        done.put("value", 1);
        users.updateConfigurationDataInDB(done, "is_email_id_confirmed");
        users.updateConfigurationDataInDB(done, "is_terms_and_condition_accepted");

        for (String[] course : COURSES) {
            ContentValues values = new ContentValues();
            values.put("course_server_id", course[0]);
            values.put("full_name", course[1]);
            values.put("short_name", course[1]);
            values.put("update_time", "1767225600");
            values.put("enrol_start", "1767225600");
            values.put("progress", "25%");
            values.put("course_format_type", "topics");
            values.put("user_id", user.group);
            ApplicationUtil.getInstance().saveCourseInDB("course", null, values, context);
            ContentValues enrolment = new ContentValues();
            enrolment.put("course_server_id", course[0]);
            enrolment.put("user_id", user.group);
            enrolment.put("visible_status", 1);
            enrolment.put("user_course_enroll_startdate", "1767225600");
            ApplicationUtil.getInstance().saveCourseInDB("course_user", null, enrolment, context);
        }
    }
}
