package app.download.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.cache.db.OfflineDbHelper;
import app.download2.Download;
import app.media.format.TrackDetails;
import app.util.PlayerUtils;

import com.ralronia.aegis.core.download.DownloadSpec;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared store over one OfflineDbHelper. Mutating methods and several readers are
 * synchronized on this instance, so callers should go through getInstance rather than building
 * their own copies, or the locking no longer covers them.
 */
public class OfflineStore {

    public final OfflineDbHelper dbHelper;
    public static OfflineStore instance;
    
    public OfflineStore(Context appContext) {
        this.dbHelper = new OfflineDbHelper(appContext);
    }

    /**
     * Wraps the application context so the cached singleton never holds an activity. The first
     * caller's context wins; later arguments are ignored once the instance exists.
     */
    public static synchronized OfflineStore getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineStore(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Returns the stored keyId for the media, or null when there is no row or the column is empty,
     * so callers never see an empty string.
     */
    public String getKeyId(String mediaId) throws SQLiteException {
        final Query query = new Query(
                "offline_vdos", "keyId", "mediaId = ?", new String[]{mediaId},
                null, null, null
        );
        final String keyId = queryFirstString(query);
        if (PlayerUtils.isNullOrEmpty(keyId)) {
            return null;
        } else {
            return keyId;
        }
    }

    /**
     * Reads the saved playback position from auto_resume. Returns null and records a failure when
     * no row exists for the media id.
     */
    public String getResumePosition(String mediaId) {
        String resumePosition = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {"mediaId", "position"};
        String selection = "mediaId = ?";
        String[] selectionArgs = {mediaId};
        String sortOrder = null;
        Cursor cursor = db.query("auto_resume", projection, selection, selectionArgs, null, null, sortOrder);
        try {
            if (cursor.moveToFirst()) {
                resumePosition = cursor.getString(cursor.getColumnIndexOrThrow("position"));
            } else {
                PlayerUtils.noteFailure();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resumePosition;
    }

    /**
     * Pulls annotationCode out of the JSON kept in the extras column. Returns null when there is
     * no row, the extras are empty, or the key is absent. Malformed extras throw JSONException to
     * the caller.
     */
    public String getAnnotationCode(String mediaId) throws SQLiteException, JSONException {
        final Query query = new Query(
                "offline_vdos", "extras", "mediaId = ?", new String[]{mediaId},
                null, null, null
        );
        final String extras = queryFirstString(query);
        String annotationCode = null;
        if (!PlayerUtils.isNullOrEmpty(extras)) {
            JSONObject extrasJson = new JSONObject(extras);
            if (extrasJson.has("annotationCode")) {
                annotationCode = extrasJson.getString("annotationCode");
            }
        }

        return annotationCode;
    }

    /**
     * Collects ids of rows marked deleted = 1. Always returns a set, empty when nothing matches,
     * never null.
     */
    public synchronized HashSet<String> getDeletedMediaIds() throws SQLiteException {
        HashSet<String> mediaIds;
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor cursor = db.query(
                "offline_vdos",
                new String[]{"mediaId"},
                "deleted = ?",
                new String[]{String.valueOf(1)},
                null, null, null
        );
        try {
            mediaIds = new HashSet<String>();
            if (cursor.moveToFirst()) {
                final int mediaIdIndex = cursor.getColumnIndexOrThrow("mediaId");
                do {
                    String mediaId = cursor.getString(mediaIdIndex);
                    mediaIds.add(mediaId);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mediaIds;
    }

    /**
     * Stores the flag as 1 or 0 because SQLite has no boolean type. Returns false unless exactly
     * one deletion_entry row was updated, so a missing row reads as failure.
     */
    public boolean setCanDelete(String mediaId, boolean canDelete) throws SQLiteException {
        final ContentValues values = new ContentValues();
        values.put("canDelete", (canDelete ? 1 : 0));

        return updateRow(values, "deletion_entry", mediaId);
    }

    /**
     * Stamps last_played_at in local time with the default locale, so the text depends on the
     * device settings. Database errors are swallowed and reported as false, and zero or several
     * matched rows also give false.
     */
    public boolean updateLastPlayed(String mediaId, String position) throws SQLiteException {
        final ContentValues values = new ContentValues();
        values.put("position", position);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
        );
        final String lastPlayedAt = simpleDateFormat.format(new Date());
        values.put("last_played_at", lastPlayedAt);

        final SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        boolean res = true;
        try {
            res = sqLiteDatabase.update(
                    "auto_resume", values, "mediaId = ?",
                    new String[]{mediaId}) == 1;
        } catch (SQLiteException e) {
            Log.getStackTraceString(e);
            PlayerUtils.noteFailure();
            res = false;
        }
        return res;
    }

    /**
     * True only when exactly one row matched. Both zero and duplicate mediaId rows count as
     * failure.
     */
    public final synchronized boolean updateRow(final ContentValues values, String table,
                                           String mediaId) throws SQLiteException {
        final SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        int rows = sqLiteDatabase.update(table, values, "mediaId = ?", new String[]{mediaId});
        return rows == 1;
    }

    /**
     * Lists downloads that are not cancelled or deleted. A null or empty mediaIds means all media,
     * and null or empty statuses means every status. Queued entries from vdo_queue come first and
     * carry status 2, so they are included only when 2 is requested.
     */
    public synchronized List<Download> getDownloads(String[] mediaIds, int[] statuses)
            throws SQLiteException {
        final List<Download> downloads;
        final SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        final String[] projection = {"mediaId", "title", "description", "durationMs", "filePath", "posters", "status", "reason", "error", "totalSize", "bytesDownloaded", "downloadPercent", "lastModTime"};
        final String selection;
        final String[] selectionArgs;
        final String selection1 = "cancelled = ? AND deleted = ?";
        String[] selectionArgs1 = {String.valueOf(0), String.valueOf(0)};
        if (mediaIds == null || mediaIds.length == 0) {
            selection = selection1;
            selectionArgs = selectionArgs1;
        } else {
            // Builds one placeholder per id so ids are bound, never spliced into SQL. For example,
            // three ids give "(?,?,?)" and args {"0","0",id1,id2,id3}.
            final StringBuilder builder = new StringBuilder().append("(").append("?");
            for (int i = 1; i < mediaIds.length; i++) {
                builder.append(",").append("?");
            }
            builder.append(")");
            selection = selection1 + " AND mediaId IN " + builder.toString();
            // The first two args fill the cancelled and deleted placeholders, so the ids must
            // start at index 2.
            selectionArgs = new String[2 + mediaIds.length];
            System.arraycopy(selectionArgs1, 0, selectionArgs, 0, 2);
            System.arraycopy(mediaIds, 0, selectionArgs, 2, mediaIds.length);
        }

        final Cursor cursor = sqLiteDatabase.query("offline_vdos", projection, selection, selectionArgs, null, null, null);
        try {
            downloads = new ArrayList<Download>();
            final int[] filteredStatuses = (statuses != null ? statuses : new int[0]);
            // Queued rows live in a separate table, so the status filter for them has to be
            // applied here rather than in the loop below.
            if (filteredStatuses.length == 0 || contains(filteredStatuses, 2)) {
                downloads.addAll(getQueuedEntries(mediaIds, sqLiteDatabase));
            }

            if (cursor.moveToFirst()) {
                boolean add;
                int mediaIdIndex = cursor.getColumnIndexOrThrow("mediaId");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int descriptionIndex = cursor.getColumnIndexOrThrow("description");
                int durationMsIndex = cursor.getColumnIndexOrThrow("durationMs");
                int filePathIndex = cursor.getColumnIndexOrThrow("filePath");
                int postersIndex = cursor.getColumnIndexOrThrow("posters");
                int statusIndex = cursor.getColumnIndexOrThrow("status");
                int reasonIndex = cursor.getColumnIndexOrThrow("reason");
                int errorIndex = cursor.getColumnIndexOrThrow("error");
                int totalSizeIndex = cursor.getColumnIndexOrThrow("totalSize");
                int bytesDownloadedIndex = cursor.getColumnIndexOrThrow("bytesDownloaded");
                int downloadPercentIndex = cursor.getColumnIndexOrThrow("downloadPercent");
                int lastModTimeIndex = cursor.getColumnIndexOrThrow("lastModTime");
                do {
                    int status = cursor.getInt(statusIndex);
                    // Status is filtered in memory rather than in the query, so every
                    // non-cancelled row is still read.
                    if (filteredStatuses.length == 0 || contains(filteredStatuses, status)) {
                        add = true;
                    } else {
                        add = false;
                    }

                    if (add) {
                        String mediaId = cursor.getString(mediaIdIndex);
                        String title = cursor.getString(titleIndex);
                        String description = cursor.getString(descriptionIndex);
                        long durationMs = cursor.getLong(durationMsIndex);
                        String uri = cursor.getString(filePathIndex);
                        int reason = cursor.getInt(reasonIndex);
                        String error = cursor.getString(errorIndex);
                        long totalSize = cursor.getLong(totalSizeIndex);
                        long bytesDownloaded = cursor.getLong(bytesDownloadedIndex);
                        int downloadPercent = cursor.getInt(downloadPercentIndex);
                        String lastModTime = cursor.getString(lastModTimeIndex);
                        long lastModifiedTimeMs;
                        // A missing or non-numeric lastModTime becomes 0 instead of dropping the
                        // row.
                        try {
                            lastModifiedTimeMs = Long.parseLong(lastModTime);
                        } catch (NullPointerException | NumberFormatException e) {
                            lastModifiedTimeMs = 0L;
                        }
                        String poster = buildPosterPath(uri, cursor.getString(postersIndex));
                        final TrackDetails trackDetails = new TrackDetails(3, mediaId, title, description, durationMs);
                        Download download = new Download(trackDetails, uri, status, reason, error, lastModifiedTimeMs, totalSize, bytesDownloaded, downloadPercent, poster, false);
                        downloads.add(download);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloads;
    }

    /**
     * Each vdo_queue row becomes a Download with status 2, reason -1 and zero progress. Rows
     * whose spec or meta JSON cannot be parsed are logged and skipped rather than failing the
     * whole list.
     */
    public final synchronized List<Download> getQueuedEntries(String[] mediaIds, SQLiteDatabase sqLiteDatabase) throws SQLiteException {
        List<Download> queuedEntries;

        final Cursor cursor = sqLiteDatabase.query("vdo_queue", new String[]{"mediaId", "timeAdded", "dlspec"}, "cancelled = ? AND deleted = ?", new String[]{String.valueOf(0), String.valueOf(0)}, null, null, null);
        try {
            queuedEntries = new ArrayList<Download>();
            if (cursor.moveToFirst()) {
                int mediaIdIndex = cursor.getColumnIndexOrThrow("mediaId");
                int timeAddedIndex = cursor.getColumnIndexOrThrow("timeAdded");
                int dlspecIndex = cursor.getColumnIndexOrThrow("dlspec");
                mediaIds = (mediaIds != null ? mediaIds : new String[0]);
                do {
                    try {
                        String mediaId = cursor.getString(mediaIdIndex);
                        boolean match = false;
                        if (mediaIds.length != 0) {
                            for (String mediaId2 : mediaIds) {
                                if (mediaId2.equals(mediaId)) {
                                    match = true;
                                    break;
                                }
                            }
                            if (!match) {
                                // Inside the try block, this continue still runs the do-while
                                // condition, so the cursor moves on to the next row.
                                continue;
                            }
                        }

                        String dlspecStr = cursor.getString(dlspecIndex);
                        String timeAddedStr = cursor.getString(timeAddedIndex);
                        DownloadSpec spec = DownloadSpec.parse(dlspecStr); // throws
                        String uri = spec.getParam("dss.loc");
                        String metaStr = spec.getParam("dss.meta");
                        if (metaStr == null) {
                            throw new JSONException("null not allowed");
                        }
                        JSONObject metaJson = new JSONObject(metaStr); // throws
                        String title = metaJson.getString("title");
                        String description = metaJson.getString("description");
                        // The spec stores duration in whole seconds, converted to milliseconds
                        // below. For example, 90 becomes 90000.
                        long duration = metaJson.getInt("duration"); // seconds in spec
                        long timeAdded;
                        try {
                            timeAdded = Long.parseLong(timeAddedStr);
                        } catch (NullPointerException | NumberFormatException e) {
                            timeAdded = 0L;
                        }

                        final TrackDetails trackDetails = new TrackDetails(
                                3, mediaId, title, description, duration * 1000
                        );
                        Download download = new Download(
                                trackDetails, uri, 2, -1,
                                null, timeAdded, 0L, 0L, 0, null,
                                false
                        );
                        queuedEntries.add(download);
                    } catch (JSONException e) {
                        Log.getStackTraceString(e);
                        PlayerUtils.noteFailure();
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return queuedEntries;
    }

    /**
     * Linear scan is enough here. An empty array always gives false, which is why callers test
     * length == 0 first.
     */
    public static boolean contains(int[] statuses, int status) {
        boolean contains = false;
        for (int value : statuses) {
            if (value == status) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Joins the download folder with the first key of the posters JSON. Returns null for empty
     * input, malformed JSON, or an object with no keys. Which key comes first follows JSONObject
     * iteration order.
     */
    public static String buildPosterPath(String storedFilePath, String postersJson) {
        if (PlayerUtils.isNullOrEmpty(postersJson) || PlayerUtils.isNullOrEmpty(storedFilePath)) {
            return null;
        }

        JSONObject postersObj;
        try {
            postersObj = new JSONObject(postersJson);
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            return null;
        }
        String posterPath = null;
        Iterator<String> iterator = postersObj.keys();
        if (iterator.hasNext()) {
            String posterName = iterator.next();

            posterPath = storedFilePath
                    + File.separator
                    + posterName;
        }

        return posterPath;
    }

    /**
     * Returns every deletion_entry mediaId whatever its canDelete value. The list is empty, never
     * null, when the table has no rows.
     */
    public List<String> getDeletionEntryIds() {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor cursor = db.query(
                "deletion_entry",
                new String[]{"mediaId", "canDelete"},
                null, null, null,
                null, null
        );
        final List<String> idList = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow("mediaId"));
                idList.add(id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return idList;
    }

    /**
     * CONFLICT_REPLACE deletes any row that clashes on a unique key and inserts the new one. -1
     * from SQLite signals failure. The nullColumnHack argument is not passed on.
     */
    public final synchronized boolean insertOrReplaceRow(String table, String nullColumnHack, ContentValues values) throws SQLiteException {
        final SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        boolean success = sqLiteDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        if (success) {
            PlayerUtils.noteSuccess();
        } else {
            PlayerUtils.noteFailure();
        }

        return success;
    }

    public final synchronized boolean insertRow(String table, String nullColumnHack, ContentValues values) throws SQLiteException {
        final SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        boolean success = sqLiteDatabase.insert(table, null, values) != -1;
        if (success) {
            PlayerUtils.noteSuccess();
        } else {
            PlayerUtils.noteFailure();
        }

        return success;
    }

    public final synchronized void deleteRows(String table, String where, String[] args) throws SQLiteException {
        final SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        sqLiteDatabase.delete(table, where, args);
    }

    /**
     * Returns the dss.lic value from the stored dlspec, or null when the media has no dlspec.
     */
    public String getLicenseUrl(String mediaId) throws SQLiteException, JSONException {
        final Query query = new Query(
                "offline_vdos", "dlspec",
                "mediaId = ?", new String[]{mediaId},
                null, null, null
        );
        final String dlpsecStr = queryFirstString(query);
        if (PlayerUtils.isNullOrEmpty(dlpsecStr)) {
            return null;
        }

        DownloadSpec spec = DownloadSpec.parse(dlpsecStr);
        return spec.getParam("dss.lic");
    }

    /**
     * Returns null and records a failure when no session row exists for the media.
     */
    public String getSessionId(String mediaId) {
        String sessionId = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {"mediaId", "sessionId"};
        String selection = "mediaId = ?";
        String[] selectionArgs = {mediaId};
        String sortOrder = null;
        Cursor cursor = db.query(
                "sessions", projection, selection,
                selectionArgs, null, null, sortOrder);
        try {
            if (cursor.moveToFirst()) {
                sessionId = cursor.getString(cursor.getColumnIndexOrThrow("sessionId"));
            } else {
                PlayerUtils.noteFailure();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sessionId;
    }

    /**
     * Reads the named column from the first matching row only, or returns null when nothing
     * matches. The query runs under the instance lock, like the other synchronized methods.
     */
    public final String queryFirstString(final Query query) throws SQLiteException {
        String v = null;
        synchronized (this) {
            final SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            final Cursor cursor = sqLiteDatabase.query(
                    query.table,
                    new String[]{query.column},
                    query.selection,
                    query.selectionArgs,
                    query.groupBy,
                    query.having,
                    query.orderBy
            );
            try {
                if (cursor.moveToFirst()) {
                    if (String.class == String.class) {
                        v = cursor.getString(cursor.getColumnIndexOrThrow(query.column));
                    } else if (String.class.equals(Integer.class)) {
                        v = (String) (Object) cursor.getInt(cursor.getColumnIndexOrThrow(query.column));
                    } else if (String.class.equals(Long.class)) {
                        v = (String) (Object) cursor.getLong(cursor.getColumnIndexOrThrow(query.column));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return v;
    }

    /**
     * Query parameters for queryFirstString.
     */
    public static final class Query {
        public final String table;
        public final String column;
        public final String selection;
        public final String[] selectionArgs;
        public final String groupBy;
        public final String having;
        public final String orderBy;

        public Query(String table, String column, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            this.table = table;
            this.column = column;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            // groupBy, having and orderBy are always stored as null whatever is passed in, so the
            // first row's order is up to SQLite.
            this.groupBy = null;
            this.having = null;
            this.orderBy = null;
        }
    }
}
