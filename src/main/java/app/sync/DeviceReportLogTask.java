/*
 * Writes one device report event as a new row in the device_report_log table. The constructor
 * captures every column value, so the write can run later on any executor. Each row starts with
 * sync_status "N", together with the object, module, event, server, user and log time given.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

public class DeviceReportLogTask implements Runnable {

	public Context context;
	public String objectId;
	public String moduleType;
	public String eventName;
	public String serverId;
	public String userId;
	public long logTime;
	
	public DeviceReportLogTask(Context context, String objectId, String moduleType, String eventName, String serverId, String userId, long logTime){
		this.context = context;
		this.objectId = objectId;
		this.moduleType = moduleType;
		this.eventName = eventName;
		this.serverId = serverId;
		this.userId = userId;
		this.logTime = logTime;

	}
	@Override
	public void run() {
		ContentValues values = new ContentValues();
		values.put("object_id", objectId);
		values.put("module_type", moduleType);
		values.put("event_name", eventName);
		values.put("server_id", serverId);
		values.put("sync_status", "N");
		values.put("userId", userId);
		values.put("log_time", logTime);
		// The null second argument is passed through unchanged to saveCourseInDB with the table
		// name and values.
		ApplicationUtil.getInstance().saveCourseInDB("device_report_log", null, values, context);
	}

}
