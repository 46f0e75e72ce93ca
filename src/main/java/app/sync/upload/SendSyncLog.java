/*
 * Sends the current user's sync_log rows whose success_status is not 0 to the server as one packed
 * string, and deletes them locally once the server confirms. createRequestParams reads those rows
 * for ApplicationUtil.userId, joins seven columns of each row, URL-encodes the result and, when
 * anything was read, sets the parameter map and URL. run then fetches the reply, or reports
 * success with no call when there was nothing to send. A later run with a reply calls
 * handleSyncLogResponse.
 */
package app.sync.upload;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class SendSyncLog extends SyncBaseActivity implements Runnable {

	public SendSyncLog() {
		this.entityClassName = SendSyncLog.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.SEND_SYNC_LOG;
		initializeLogger();

		setIsPrior(true);
	}

	/**
	 * Holds the server reply between the two run calls; null means no reply has been stored yet.
	 */
	public Object response = null;

	@SuppressWarnings("unchecked")
	public void handleSyncLogResponse() {
		try {
			if (this.response != null) {

				// parseSyncLogStatus returns the status as a string, and only "1" leads to the
				// delete. A null result throws and ends in the catch as a worker failure.
				String success = ResponseParser.getInstance().parseSyncLogStatus((SyncRecord) response);
				if (success.equals("1")) {
					printLog.logValue("home activity ",
							"send sync log success to server now to delete from local database");

					// The delete uses the same user and success_status filter as the read in
					// createRequestParams, so it removes the rows that match the filter that
					// picked the uploaded rows.
					ApplicationUtil.getInstance().deleteRowInTable("sync_log",
							" where user_id = '"+ApplicationUtil.userId + "' and success_status != 0", context);

					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void createRequestParams() {
		
		String datain = "";

        try {
        	
        	 // Eight columns are read, but only the first seven are packed below; the id column at
        	 // index 7 is not sent.
        	 ArrayList<ArrayList<String>> localLog = ApplicationUtil.getInstance().uploadListFromDB("sync_log", new String[]{"module_id","module_name","service_name","user_id","exception_detail","timestamp","sync_failure_due_to_token","id"}, "user_id = '"+ApplicationUtil.userId+"' and success_status != 0 ", context);
        	
        	 if(localLog != null && !localLog.isEmpty() ) {
             // fields of a row are joined with "|#|", rows end with "|!#!|"
             for (int i = 0; i < localLog.size(); i++)
             {
                 ArrayList row = (ArrayList) localLog.get(i);

                 datain += row.get(0) + "|#|" +
                         		 row.get(1) + "|#|" +
                         		 row.get(2) + "|#|" +
                         		 row.get(3) + "|#|" +
                         		 row.get(4) + "|#|" +
                         		 row.get(5) + "|#|" +
                         		 row.get(6) + "|!#!|";

                 printLog.logValue("home activity ", "send sync log server data in loop is----> "+datain);
             }
             
             // drop the separator after the last row
             if (datain.trim().length() > 5) {
                 // The row separator "|!#!|" is exactly five characters, so a single row
                 // "a|#|b|#|c|#|d|#|e|#|f|#|g|!#!|" becomes "a|#|b|#|c|#|d|#|e|#|f|#|g".
                 datain = datain.substring(0, datain.length() - 5);
             }

             // Encoded once here; the encoded text goes both into the map and straight into the
             // URL.
             datain = URLEncoder.encode(datain, "UTF-8");
         }
         else
        	 datain = "";
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			// A failure while reading or encoding is reported as a network failure on this worker.
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
 
		

		// With no rows, no parameters are set, and run then reports success without calling the
		// server.
		if (datain != null && !datain.isEmpty()) {

			HashMap queryParams = new HashMap();
			
			queryParams.put("wsfunction", ApplicationConstantBase.SEND_SYNC_LOG);
			queryParams.put("string", datain);
			queryParams.put("timestamp", lgnDTO.elapsed+"");
			queryParams.put("localdevicetoken", lgnDTO.notes);
			queryParams.put("wsmelimuserviceversion", "v2");
			StringBuilder sbResponse = new StringBuilder();

			sbResponse.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=")
					.append(ApplicationConstantBase.SEND_SYNC_LOG).append("&wstoken=").append(ApplicationUtil.accessToken).append("&string=")
					.append(datain).append("&timestamp="+lgnDTO.elapsed+"&localdevicetoken=").append(lgnDTO.notes).append("&moodlewsrestformat=json&wsmelimuserviceversion=v2");

			serviceURL = sbResponse.toString();
			setInputParameters(queryParams);
		}
		

	}

	@Override
	public void run() {
		
		try {
			if (this.response != null) {
				handleSyncLogResponse();
			} else {
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {
					this.response = getResponseFromServer();
					if (this.response == null) {
						SyncEventManager.getInstance().fireNetworkFailed(this);
					} else {
						this.networkSuccessMessage = this.serviceName + "=="
								+ this.serviceURL;
						SyncEventManager.getInstance().fireNetworkSucceed(this);
					}
				} else {
					this.networkSuccessMessage = this.serviceName + "=="
							+ this.serviceURL;
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		} catch (Exception localException) {
			this.exceptionMessage = localException;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}	

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setException(Exception ex) {

		this.exceptionMessage = ex;
	}


}
