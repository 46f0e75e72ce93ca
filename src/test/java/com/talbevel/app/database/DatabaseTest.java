/*
 * Opens the database the way the app does, then reopens the file directly with SQLiteDatabase and
 * turns it back into a version 1 schema. To do this it drops the columns and tables that later
 * versions add, inserts a row and sets the version to 1. After DBAdapter's static instance and
 * handles are cleared, the database is opened the app's way again. This second open sees version 1
 * and must upgrade through every later step. The test then checks for version 4, the restored
 * columns and tables, and the row that survived. The statics are cleared in setUp and again
 * between the two opens, because they outlive a single application.
 */
package com.talbevel.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The database as the splash screen opens it (DBAdapter.getInstance2, createDatabase, then the two
 * shared handles), over a version 1 file that an earlier install left: the upgrade to 4 takes each later
 * version's step too and keeps its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Tables the upgrade recreates; the test drops each one and expects it back afterwards.
     */
    private static final String[] SYNC_TABLES = {"checksum_users", "chat_room", "chatroom_messages", "conference_poll",
            "conference_poll_choices", "conference_poll_submissions", "session_list", "offline_registration"};
    /**
     * Columns of company that the upgrade adds back.
     */
    private static final String[] COMPANY_COLUMNS = {"primary_color", "secondary_color", "support_email", "user_id"};

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the app's statics outlive one test's application and files folder
        ApplicationUtil.internalStoragePath = null;
        // Left set, these statics would still point at a previous test's database and handles.
        DBAdapter.instance = null;
        DBAdapter.readDatabase = null;
        DBAdapter.database2 = null;
    }

    /** What TalbevelTabActivity.executeCode does at start. */
    private void openDatabase() throws Exception {
        // createDatabase creates the file first, and only then are the write and read handles
        // opened on it, in the same order as the app's start.
        DBAdapter.getInstance2(context).createDatabase(context);
        DBAdapter.openWriteDb();
        DBAdapter.openReadDb();
    }

    private File dbFile() {
        // The app's path: internal storage, then the app's folder, then the database name.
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
        // The table name goes in as a bound parameter; moveToFirst is true only if a row matched.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void upgradesAVersion1DatabaseTo4KeepingItsRows() throws Exception {
        // The first open builds the current schema, which the block below strips back to version
        // 1.
        openDatabase();
        // Both shared handles are closed, so the direct open below is the only connection changing
        // the file.
        DBAdapter.readDatabase.close();
        DBAdapter.database2.close();
        // a version 1 file: what onUpgrade adds from 1, 2 and 3 is missing ('montly_week', 'video_id', the company's
        // colours and contact, and the sync tables)
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("ALTER TABLE 'training_data' DROP COLUMN 'montly_week'");
            db.execSQL("ALTER TABLE 'activities_module' DROP COLUMN 'video_id'");
            for (String column : COMPANY_COLUMNS) {
                db.execSQL("ALTER TABLE 'company' DROP COLUMN '" + column + "'");
            }
            for (String table : SYNC_TABLES) {
                db.execSQL("DROP TABLE '" + table + "'");
            }
            ContentValues row = new ContentValues();
            row.put("training_server_id", 77);
            row.put("training_name", "Orientation");
            db.insert("training_data", null, row);
            // The next open compares this stored version with the current one, so 1 here is what
            // makes it upgrade.
            db.setVersion(1);
        }
        // Clearing the statics again makes openDatabase build a new adapter that opens the file
        // afresh instead of reusing the closed handles.
        DBAdapter.instance = null;
        DBAdapter.readDatabase = null;
        DBAdapter.database2 = null;

        openDatabase();

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // Version 4 shows that the upgrade reached its last step.
            assertEquals(4, db.getVersion());
            assertTrue(columns(db, "training_data").contains("montly_week"));
            assertTrue(columns(db, "activities_module").contains("video_id"));
            assertTrue(columns(db, "company").containsAll(Arrays.asList(COMPANY_COLUMNS)));
            for (String table : SYNC_TABLES) {
                assertTrue(table, hasTable(db, table));
            }
            // The row written into the version 1 file must survive the upgrade.
            try (Cursor c = db.rawQuery("SELECT training_name FROM training_data WHERE training_server_id=?", new String[]{"77"})) {
                assertTrue(c.moveToFirst());
                assertEquals("Orientation", c.getString(0));
            }
        }
    }
}
