/*
 * Keeps a single shared instance that holds a concurrent map from string keys to StartState
 * values. getInstance builds it on the first call, and the constructor first sets the log file
 * path under internal storage and applies the log setup, then creates the map. putState adds
 * entries only when both the map and the key are non-null.
 */
package app.api.model;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import app.log.LogConfig;

public class SessionCache {

	public ConcurrentHashMap<String, StartState> cache = null;
	public static SessionCache instance = null;
	
	public SessionCache() {
		
		LogConfig logConfig = new LogConfig();

		// The log path is internal storage, then the app folder, then the log file name, joined
		// with the platform separator.
		logConfig.logFilePath = ApplicationUtil.getInternalStoragePath()
				+ File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + ApplicationConstant.LOG_FILE_NAME;

		logConfig.configure();
		Logger.getLogger(ApplicationUtil.class);
		cache = new ConcurrentHashMap<String, StartState>();
	}

	public static SessionCache getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (instance == null) {
			instance = new SessionCache();
		}
		return instance;

	}
	public void putState(String key, StartState state) {

		// A null key is skipped, since ConcurrentHashMap rejects null keys. A null state still
		// reaches put, which throws NullPointerException.
		if (cache != null && key != null) {
			cache.put(key, state);
		} 
		return;
	}

	
	
}
