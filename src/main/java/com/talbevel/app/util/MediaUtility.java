/*
 * Gives a readable file path for a uri picked in the system chooser. A file uri gives its own
 * path; any other uri is copied into the cache folder by ApplicationUtil.saveFileToFolder under
 * the name its provider reports.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

/**
 * Files picked through the system chooser.
 */
public class MediaUtility {

    /**
     * A file path for the picked uri: the path of a file uri, otherwise a copy of the content in
     * the app's cache folder under its display name. Null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file uris already point to a path, so no copy is made.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = getDisplayName(context, uri);
        if (name == null || name.isEmpty()) {
            // With no usable name, the current time in milliseconds becomes the file name so the
            // copy can still be written.
            name = String.valueOf(System.currentTimeMillis());
        }
        return ApplicationUtil.saveFileToFolder(context, uri, name, context.getCacheDir().getAbsolutePath());
    }

    /**
     * The name the providing app shows for the uri, or its last path segment.
     */
    public static String getDisplayName(Context context, Uri uri) {
        // Asks the provider for its display name column; a provider that refuses throws, which the
        // catch below logs.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null) {
                    return name;
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Fallback: the last segment of the uri path, or null when the uri has no path.
        String path = uri.getPath();
        return path == null ? null : new File(path).getName();
    }
}
