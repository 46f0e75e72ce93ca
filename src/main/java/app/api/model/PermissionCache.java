/*
 * Sets up the shared log file when constructed, then starts an empty map from string keys to
 * Boolean flags. The log path joins the internal storage path, the app folder name and the log
 * file name with the platform separator.
 */
package app.api.model;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import app.log.LogConfig;

public class PermissionCache {
    public static PermissionCache instance;
    public Map<String, Boolean> cache = null;

    public PermissionCache() {
        LogConfig logConfig = new LogConfig();
        logConfig.fileName = ApplicationUtil.getInternalStoragePath()
                        + File.separator + ApplicationConstant.FOLDER_NAME
                        + File.separator + ApplicationConstant.LOG_FILE_NAME;
        logConfig.configure();
        Logger.getLogger(ApplicationUtil.class);
        // Created per instance, so two PermissionCache objects keep separate maps.
        cache = new HashMap<String, Boolean>();
    }
}
