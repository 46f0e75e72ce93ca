package com.talbevel.app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentFileStatus;
import app.sync.AssignmentFileDownloadTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Background task that downloads every submission file of one assignment that is not on the
 * device yet, one after the other, and then tells the listener through
 * onMultipleFileDownloadComplete. A file that fails keeps status "0"; the listener is told in
 * any case, and without an access token or a connection nothing is fetched.
 */
public class DownLoadMultipleFile extends AsyncTask<Void, Void, Void> {

    public Context context;
    public OnTaskCompleted listener;
    public String assignmentId;
    public String moduleType;

    public DownLoadMultipleFile(Context context, OnTaskCompleted listener, String assignmentId, String moduleType) {
        this.context = context;
        this.listener = listener;
        this.assignmentId = assignmentId;
        this.moduleType = moduleType;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            String token = ApplicationUtil.accessToken;
            if (token == null || token.equals("") || !ApplicationUtil.checkInternetConn(context)) {
                return null;
            }
            ArrayList<AssignmentFileStatus> files = new TeacherGradeEntity(context).getGradeFiles(assignmentId, null, moduleType);
            String folderPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content";
            for (AssignmentFileStatus file : files) {
                if (file.fileName == null || file.fileName.equals("") || new File(folderPath, file.fileName).exists()) {
                    continue;
                }
                AssignmentFileDownloadTask downloadTask = new AssignmentFileDownloadTask(context, file, listener);
                downloadTask.doInBackground(file.fileUrl);

                // same row update as the single-file task, without its per-file dialog
                ContentValues values = new ContentValues();
                if (downloadTask.success) {
                    values.put("file_url", downloadTask.filePath);
                    values.put("status", "1");
                } else {
                    values.put("status", "0");
                }
                ApplicationUtil.getInstance().updateDataInDB("assignment_grade_files", values, context, " file_id=?", new String[]{file.fileId});
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        listener.onMultipleFileDownloadComplete();
    }
}
