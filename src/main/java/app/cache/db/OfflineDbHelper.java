/*
 * Creates and upgrades the local SQLite database that holds offline video data: downloaded videos
 * with their metadata and progress, a download queue, per-media session ids, resume positions,
 * deletion flags, a usage counter table and a crash log. The Android open helper calls onCreate on
 * a fresh install and onUpgrade when the stored version is lower than DB_VERSION. onUpgrade picks
 * one branch by the exact old version and creates the tables that branch adds. Branches do not
 * fall through into one another, so each one carries its own full list of statements.
 */
package app.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.PlayerUtils;

public final class OfflineDbHelper extends SQLiteOpenHelper {

  /**
   * File name in the app's database directory; changing it opens a new, empty database instead of
   * the existing one.
   */
  private static final String DB_NAME = "vdo_offline.db";
  /**
   * Raising this makes the helper call onUpgrade on next open with the stored version as oldVer;
   * onUpgrade only acts on old versions 1 to 4, so a new value needs a matching branch there.
   */
  private static final int DB_VERSION = 5;

  public OfflineDbHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    PlayerUtils.noOp();
    // Main table of offline videos; flags such as cancelled and deleted and the size and progress
    // counters are stored as INTEGER, while lastModTime is TEXT.
    sqLiteDatabase.execSQL(
        "CREATE TABLE offline_vdos ("
            + "_id INTEGER PRIMARY KEY,"
            + "mediaId TEXT,"
            + "filePath TEXT,"
            + "mtype TEXT,"
            + "manifest TEXT,"
            + "posters TEXT,"
            + "title TEXT,"
            + "description TEXT,"
            + "durationMs INTEGER,"
            + "cancelled INTEGER,"
            + "deleted INTEGER,"
            + "downloadStatus INTEGER,"
            + "dlspec TEXT,"
            + "dlIdentifiers TEXT,"
            + "status INTEGER,"
            + "reason INTEGER,"
            + "error TEXT,"
            + "mobileReso INTEGER,"
            + "keyId TEXT,"
            + "extras TEXT,"
            + "totalSize INTEGER,"
            + "bytesDownloaded INTEGER,"
            + "downloadPercent INTEGER,"
            + "lastModTime TEXT,"
            + "log TEXT "
            + ")");
    sqLiteDatabase.execSQL(
        "CREATE TABLE vdo_queue ("
            + "_id INTEGER PRIMARY KEY,"
            + "mediaId TEXT,"
            + "cancelled INTEGER,"
            + "deleted INTEGER,"
            + "dlspec TEXT,"
            + "timeAdded TEXT,"
            + "extras TEXT "
            + ")");
    // sessions, auto_resume and deletion_entry allow one row per mediaId through UNIQUE(mediaId),
    // so a second insert for the same id conflicts unless the caller picks a conflict strategy.
    sqLiteDatabase.execSQL(
        "CREATE TABLE sessions ("
            + "_id INTEGER PRIMARY KEY,"
            + "mediaId TEXT,"
            + "sessionId TEXT,"
            + " UNIQUE(mediaId) )");

    sqLiteDatabase.execSQL(
        "CREATE TABLE auto_resume ("
            + "_id INTEGER PRIMARY KEY,"
            + "mediaId TEXT,"
            + "position TEXT,"
            + "last_played_at TEXT,"
            + " UNIQUE(mediaId) )");

    sqLiteDatabase.execSQL(
        "CREATE TABLE deletion_entry ("
            + "_id INTEGER PRIMARY KEY,"
            + "mediaId TEXT,"
            + "canDelete INTEGER,"
            + " UNIQUE(mediaId) )");

    // usage_log rows are unique by hash; count and is_updated start at 0 when an insert leaves
    // them out.
    sqLiteDatabase.execSQL(
        "CREATE TABLE usage_log (_id INTEGER PRIMARY KEY,"
            + "hash INTEGER,"
            + "method_name TEXT,"
            + "class_name INTEGER,"
            + "count INTEGER DEFAULT 0,"
            + "is_updated INTEGER DEFAULT 0, UNIQUE(hash) )" );

    sqLiteDatabase.execSQL(
        "CREATE TABLE crash_log (_id INTEGER PRIMARY KEY,"
            + "stacktrace TEXT,"
            + "timestamp TEXT )" );
  }

  /**
   * Used only by the version 3 branch, where auto_resume already exists but has no last_played_at
   * column.
   */
  public String lastPlayedAtMigration =
      "ALTER TABLE auto_resume ADD COLUMN last_played_at INTEGER";

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
    PlayerUtils.noOp();

    // From version 4, only usage_log and crash_log are created; every other table is expected to
    // exist already.
    if (oldVer == 4) {
      sqLiteDatabase.execSQL(
          "CREATE TABLE usage_log (_id INTEGER PRIMARY KEY,"
              + "hash INTEGER,"
              + "method_name TEXT,"
              + "class_name INTEGER,"
              + "count INTEGER DEFAULT 0,"
              + "is_updated INTEGER DEFAULT 0, UNIQUE(hash) )" );

      sqLiteDatabase.execSQL(
          "CREATE TABLE crash_log (_id INTEGER PRIMARY KEY,"
              + "stacktrace TEXT,"
              + "timestamp TEXT )" );
    }

    // From version 3, deletion_entry, usage_log and crash_log are created, and auto_resume gains
    // last_played_at through ALTER TABLE instead of being recreated, which keeps its existing
    // rows.
    if (oldVer == 3) {
      sqLiteDatabase.execSQL(
          "CREATE TABLE deletion_entry ("
              + "_id INTEGER PRIMARY KEY,"
              + "mediaId TEXT,"
              + "canDelete INTEGER,"
              + " UNIQUE(mediaId) )");

      sqLiteDatabase.execSQL(lastPlayedAtMigration);

      sqLiteDatabase.execSQL(
          "CREATE TABLE usage_log (_id INTEGER PRIMARY KEY,"
              + "hash INTEGER,"
              + "method_name TEXT,"
              + "class_name INTEGER,"
              + "count INTEGER DEFAULT 0,"
              + "is_updated INTEGER DEFAULT 0, UNIQUE(hash) )" );

      sqLiteDatabase.execSQL(
          "CREATE TABLE crash_log (_id INTEGER PRIMARY KEY,"
              + "stacktrace TEXT,"
              + "timestamp TEXT )" );
    }

    // From version 2, auto_resume is created whole, with last_played_at, alongside deletion_entry,
    // usage_log and crash_log; offline_vdos, vdo_queue and sessions are left untouched.
    if (oldVer == 2) {
      sqLiteDatabase.execSQL(
          "CREATE TABLE deletion_entry ("
              + "_id INTEGER PRIMARY KEY,"
              + "mediaId TEXT,"
              + "canDelete INTEGER,"
              + " UNIQUE(mediaId) )");
      sqLiteDatabase.execSQL(
          "CREATE TABLE auto_resume ("
              + "_id INTEGER PRIMARY KEY,"
              + "mediaId TEXT,"
              + "position TEXT,"
              + "last_played_at TEXT,"
              + " UNIQUE(mediaId) )");
      sqLiteDatabase.execSQL(
          "CREATE TABLE usage_log (_id INTEGER PRIMARY KEY,"
              + "hash INTEGER,"
              + "method_name TEXT,"
              + "class_name INTEGER,"
              + "count INTEGER DEFAULT 0,"
              + "is_updated INTEGER DEFAULT 0, UNIQUE(hash) )");
      sqLiteDatabase.execSQL(
          "CREATE TABLE crash_log (_id INTEGER PRIMARY KEY,"
              + "stacktrace TEXT,"
              + "timestamp TEXT )");
    }

    // From version 1, sessions is created as well, so only offline_vdos and vdo_queue are expected
    // to exist.
    if (oldVer == 1) {

      sqLiteDatabase.execSQL(
          "CREATE TABLE deletion_entry ("
              + "_id INTEGER PRIMARY KEY,"
              + "mediaId TEXT,"
              + "canDelete INTEGER,"
              + " UNIQUE(mediaId) )");
      sqLiteDatabase.execSQL(
          "CREATE TABLE auto_resume ("
              + "_id INTEGER PRIMARY KEY,"
              + "mediaId TEXT,"
              + "position TEXT,"
              + "last_played_at TEXT,"
              + " UNIQUE(mediaId) )");
      sqLiteDatabase.execSQL(
          "CREATE TABLE sessions ("
              + "_id INTEGER PRIMARY KEY,"
              + "mediaId TEXT,"
              + "sessionId TEXT,"
              + " UNIQUE(mediaId) )");
      sqLiteDatabase.execSQL(
          "CREATE TABLE usage_log (_id INTEGER PRIMARY KEY,"
              + "hash INTEGER,"
              + "method_name TEXT,"
              + "class_name INTEGER,"
              + "count INTEGER DEFAULT 0,"
              + "is_updated INTEGER DEFAULT 0, UNIQUE(hash) )");

      sqLiteDatabase.execSQL(
          "CREATE TABLE crash_log (_id INTEGER PRIMARY KEY,"
              + "stacktrace TEXT,"
              + "timestamp TEXT )" );
    }
  }
}
