package com.talbevel.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.model.ApiListResponse;
import app.api.model.TopicItem2;

/**
 * The database as the splash screen opens it (DBAdapter.getInstance2, createDatabase, then the two
 * shared handles), its upgrade from version 1, and a course with its topics saved and read back
 * through the entities.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static final String[] SYNC_TABLES = {"checksum_users", "chat_room", "chatroom_messages", "conference_poll",
            "conference_poll_choices", "conference_poll_submissions", "session_list", "offline_registration"};

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the app's statics outlive one test's application and files folder
        ApplicationUtil.internalStoragePath = null;
        DBAdapter.instance = null;
        DBAdapter.readDatabase = null;
        DBAdapter.database2 = null;
    }

    /** What TalbevelTabActivity.executeCode does at start. */
    private void openDatabase() throws Exception {
        DBAdapter.getInstance2(context).createDatabase(context);
        DBAdapter.openWriteDb();
        DBAdapter.openReadDb();
    }

    private File dbFile() {
        return new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationConstant.DB_NAME);
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info('" + table + "')", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    private static boolean hasTable(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void createsTheSchemaFromScratchAtVersion4() throws Exception {
        assertTrue(!dbFile().exists());

        openDatabase();

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(4, db.getVersion());
            for (String table : new String[]{"course", "course_user", "topic", "topic_user", "forum", "forum_discusstion",
                    "forum_post", "configuration", "user", "user_setting", "activity_wall", "training_data"}) {
                assertTrue(table, hasTable(db, table));
            }
            for (String table : SYNC_TABLES) {
                assertTrue(table, hasTable(db, table));
            }
            assertTrue(columns(db, "training_data").contains("montly_week"));
            // the licence check reads this row; a new database holds it empty
            try (Cursor c = db.rawQuery("SELECT value FROM configuration WHERE key=?", new String[]{"central_server_url"})) {
                assertTrue(c.moveToFirst());
                assertEquals("", c.getString(0));
            }
        }
        // both shared handles are open again after createDatabase cleared them
        assertTrue(DBAdapter.readDatabase.isOpen());
        assertTrue(DBAdapter.database2.isOpen());
    }

    @Test
    public void upgradesAVersion1DatabaseTo4KeepingItsRows() throws Exception {
        openDatabase();
        DBAdapter.readDatabase.close();
        DBAdapter.database2.close();
        // a version 1 file: what onUpgrade adds from 1 is missing (the 'montly_week' column and the sync tables)
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("ALTER TABLE 'training_data' DROP COLUMN 'montly_week'");
            for (String table : SYNC_TABLES) {
                db.execSQL("DROP TABLE '" + table + "'");
            }
            ContentValues row = new ContentValues();
            row.put("training_server_id", 77);
            row.put("training_name", "Orientation");
            db.insert("training_data", null, row);
            db.setVersion(1);
        }
        DBAdapter.instance = null;
        DBAdapter.readDatabase = null;
        DBAdapter.database2 = null;

        openDatabase();

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(4, db.getVersion());
            assertTrue(columns(db, "training_data").contains("montly_week"));
            for (String table : SYNC_TABLES) {
                assertTrue(table, hasTable(db, table));
            }
            try (Cursor c = db.rawQuery("SELECT training_name FROM training_data WHERE training_server_id=?", new String[]{"77"})) {
                assertTrue(c.moveToFirst());
                assertEquals("Orientation", c.getString(0));
            }
        }
    }

    @Test
    public void savesACourseWithItsTopicsAndReadsThemBack() throws Exception {
        openDatabase();
        // the course row as CourseSyncService.saveCourse writes it
        ContentValues course = new ContentValues();
        course.put("course_server_id", "11");
        course.put("full_name", "Foundations of Drawing");
        course.put("short_name", "DRAW101");
        course.put("user_id", "3");
        assertTrue(ApplicationUtil.getInstance().saveCourseInDB("course", null, course, context) > 0);
        // the topics of the course as the topic list answer carries them
        ApiListResponse topics = new Gson().fromJson("{\"status\":1,\"data\":["
                + "{\"topicid\":101,\"courseid\":\"11\",\"sequence\":\"1\",\"name\":\"Lines and shapes\",\"summary\":\"\",\"visible\":1,"
                + "\"order\":2,\"progress\":\"0\",\"topic_availablity\":true,\"topic_course_visibility\":true},"
                + "{\"topicid\":100,\"courseid\":\"11\",\"sequence\":\"0\",\"name\":\"Welcome\",\"summary\":\"\",\"visible\":1,"
                + "\"order\":1,\"progress\":\"0\",\"topic_availablity\":true,\"topic_course_visibility\":true}]}", ApiListResponse.class);
        DBAdapter adapter = DBAdapter.getInstance2(context);
        assertTrue(adapter.saveTopics(topics, context));
        // a second answer renames a topic: the row is updated, not added
        topics.data.get(0).name = "Lines, shapes and forms";
        assertTrue(adapter.saveTopics(topics, context));

        assertEquals("Foundations of Drawing", new CoursesEntity(context).getCourseName("11"));
        ArrayList<TopicItem2> loaded = new TopicEntity(context).getTopicList("11");
        assertEquals(2, loaded.size());
        assertEquals("Welcome", loaded.get(0).name);
        assertEquals(101, loaded.get(1).topicId);
        assertEquals("Lines, shapes and forms", loaded.get(1).name);
        assertEquals("11", loaded.get(1).courseId);
    }
}
