/*
 * A background worker that deletes one downloaded media item once its row in the deletion_entry
 * table allows it. The media id comes from the "media_id" input key when the worker is
 * constructed. doWork reads the canDelete flag for that id and, only if it is 1, queues the
 * download removal on the manager's delete handler, deletes the row, and succeeds. A missing row
 * or any other flag value returns retry, so WorkManager runs the worker again later.
 */
package com.ralronia.aegis.workers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.download.helper.OfflineStore;
import app.download2.VdoDownloadManager;
import app.util.PlayerUtils;

public class DeleteOfflineMediaWorker extends Worker {

    public final String mediaId;

    public DeleteOfflineMediaWorker(Context context, WorkerParameters params) {
        super(context, params);
        mediaId = params.getInputData().getString("media_id");
    }

    @Override
    public ListenableWorker.Result doWork() {
        OfflineStore store = OfflineStore.getInstance(getApplicationContext());
        VdoDownloadManager manager = VdoDownloadManager.getInstance(getApplicationContext());

        String id = mediaId;
        String selection = "mediaId = ?";
        String[] selectionArgs = { id };
        SQLiteDatabase db = store.dbHelper.getReadableDatabase();
        String[] projection = {"mediaId", "canDelete"};
        Cursor cursor = db.query(
                "deletion_entry",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );

        boolean canDelete = false;
        try {
            if(cursor.moveToFirst()) {
                // Only the value 1 allows deletion; the first matching row decides, and no row
                // leaves canDelete false.
                canDelete = cursor.getInt(cursor.getColumnIndexOrThrow("canDelete")) == 1;
            } else {
                PlayerUtils.noOp();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if(canDelete) {
            String[] ids = {mediaId};
            manager.scheduler.trackCall();
            // The removal runs later on the delete handler. The row is deleted and success is
            // returned without waiting for it to finish.
            manager.deleteHandler.post(() -> VdoDownloadManager.removeDownloads(manager, ids));
            store.deleteRows("deletion_entry",
                    "mediaId = ?",
                    new String[]{mediaId});
            return ListenableWorker.Result.success();
        }
        // Retrying keeps the request pending until a row for this id has canDelete set to 1.
        return ListenableWorker.Result.retry();
    }
}
