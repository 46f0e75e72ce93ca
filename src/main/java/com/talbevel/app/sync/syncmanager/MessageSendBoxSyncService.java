/*
 * Pages through a web service that returns the messages the user has sent, and stores each page
 * locally. run calls syncSentMessages. That method loops on the inherited receivedCount and
 * totalRecords counters. For each page it fetches and parses the response, checks the page
 * checksum, saves the messages through saveSentMessages and records the page's max date in
 * checksum_users. When more records remain, it calls setInput and recurses. createRequestParams
 * builds both the parameter map and serviceURL from receivedCount and getEntityTime, so those
 * values must be current before each request.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AdminMessageActivity;
import com.talbevel.app.activitywallactivity.ReceiveMessageActivity;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.SyncRecord;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs as a Runnable so a sync worker can execute it, and reports its result to SyncEventManager
 * rather than returning it.
 */
public class MessageSendBoxSyncService extends PageModuleBaseActivity implements Runnable{
	
	/**
	 * Holds the raw response of the most recent page and is overwritten on every loop pass,
	 * including by recursive calls.
	 */
	public SyncRecord serverResponse = null;
		
	public MessageSendBoxSyncService(){
		this.entityClassName = MessageSendBoxSyncService.class.getSimpleName();
		// The same constant serves as the wsfunction parameter and as the service_name key in
		// checksum_users.
		this.serviceName = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES;
		initializeLogger ();
	}

	/**
	 * common method to sync the messages sent by the user
	 * @return boolean: Sync status
	 */	
	public boolean syncSentMessages(){
		
		// Returns false on any failure, including a network error, missing token, bad checksum or
		// failed save.
		try{

			boolean isSaved = false;
			// Relies on the inherited counters. If totalRecords is not above receivedCount on
			// entry, the loop never runs and the method returns isSaved, which is false.
			while (receivedCount < totalRecords) {
				
				//Making the network call to web service
				serverResponse = this.getResponseFromServer();
				// A null response only sets the status message here. The token and connection
				// check below, or the parser, decides what happens next.
				if (serverResponse == null) {
					networkFailedMessage = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES + serviceURL;
				}
				else
				{
					networkSuccessMessage = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES + serviceURL;
				}
				
				// Inside the loop receivedCount is below totalRecords, so a missing token or lost
				// connection ends the sync with false.
				if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || 
						 !ApplicationUtil.checkInternetConn(context)) {
					if (totalRecords != receivedCount)
						return false;
					break;
				}
				//Parsing the web service response
				MessageListArrayDTOSerialize serviceResponse[] = ResponseParser.getInstance().parseMessageList(serverResponse);
				
				//Checking the data got from web service
				if (serviceResponse != null && serviceResponse.length > 0) {
					
					// A page is trusted only when the locally computed checksum of its data equals
					// the checksum the server sent with it.
					if (serviceResponse[0].getServerDataLocalChecksum() != null && serviceResponse[0].getServerDataLocalChecksum().trim().equals(serviceResponse[0].getServerChecksum())) {
					
						// The server's total replaces the local one on every page, while
						// receivedCount accumulates. For example, with a total of 120 and pages of
						// 50, the count goes 50, 100, 120.
						totalRecords = serviceResponse[0].getTotalcount();
						receivedCount =  receivedCount + serviceResponse[0].getData().size();

						if(totalRecords > 0) {
											
							// The regular-sync flag decides whether newly inserted messages raise
							// notifications.
							isSaved = saveSentMessages(serviceResponse[0], ApplicationConstantBase.isRegularSyc);
							if (!isSaved)
								return false;
							ContentValues updateValues=new ContentValues();
							updateValues.put("service_name", ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES);
							updateValues.put("user_id",ApplicationUtil.userId);
							// Stores the page's max date as the checksum value for this user and
							// service, with status 1 and an empty course id.
							updateValues.put("checksum_value", serviceResponse[0].getMaxdate());
							updateValues.put("status","1");
							updateValues.put("course_id","");
							// With no entity time yet (null, blank or "0") a new checksum row is
							// inserted. Otherwise the existing row for this user and service is
							// updated.
							if (getEntityTime() == null || getEntityTime().trim().equals("")|| getEntityTime().trim().equals("0")) {
								ApplicationUtil.getInstance().saveCourseInDB("checksum_users",null,updateValues,context);
								progressLog.logValue("course finder high ", "user send message details  checksum is in save course");
							}
							else{
								ApplicationUtil.getInstance().updateDataInDB("checksum_users", updateValues, context,
										"user_id = '" +ApplicationUtil.userId+"' and service_name='"
												+ ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES +"'", null);
								progressLog.logValue("course finder high ", "user send message details  checksum is in update course");
								
							}
						
							// More records remain on the server: fetch the next page
							if(totalRecords != receivedCount && receivedCount <= totalRecords)
							{
								// The recursive call shares the same counters. After it returns
								// true, continue re-tests the loop, which normally exits because
								// receivedCount has reached totalRecords, and the method returns
								// this frame's isSaved.
								setInput();
								if (!syncSentMessages())
									return false;
								continue;
							}
							
						} else {
							progressLog.logValue("send message list content sync ", "send message list  have Blank Value");
							
						}
					} else {
						// A checksum mismatch fails the sync unless the server reports a total of
						// zero. In that case totalRecords is set to -1 and the method still
						// returns true.
						if (serviceResponse[0] == null || serviceResponse[0].getTotalcount() != 0) {
							return false;
						}
						totalRecords = -1;
					}
				}else{
					// An empty or unparseable page is logged, not treated as failure.
					progressLog.logValue("course content sync ", "send message inbox response details list is empty--------");
				}
				// Reached after the first page unless the recursive branch continued, so each
				// frame handles one page itself and leaves later pages to recursion.
				return true;
			}
            
			return isSaved;
			
		} catch (Exception e) {
			// The exception is kept and the sync is reported with the failure message, the same
			// way as a network failure.
			exceptionMessage = e;
			this.networkFailedMessage = ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES + serviceURL;
			return false;
		}
	}
	
	/**
	 * Synchronized so calls on the same instance save one batch at a time. The method routes each
	 * message to admin_message_inbox or message_inbox by sender and recipient. It then records
	 * every attachment in sync_table. It returns true only if at least one message was routed to
	 * an inbox table.
	 */
	public synchronized boolean  saveSentMessages(MessageListArrayDTOSerialize model , boolean showNotifications) throws Exception {
		
		boolean messageSaved = false;
        List<MessageListDTOSerialize> messageDTO = new ArrayList<MessageListDTOSerialize>();
        messageDTO = model.getData();
        ArrayList<String> savedAdminUserList = new ArrayList<String>();
        ArrayList<String> savedParticipantList = new ArrayList<String>();
        ArrayList<ArrayList<String>> adminMessageDataList = null;
        // Known admin ids are loaded once per batch from the first column of participant_admin and
        // reused for every message below.
        adminMessageDataList = ApplicationUtil.getInstance().uploadListFromDB("participant_admin", new String [] {"participant_server_id"}, null, context);
        
        if (adminMessageDataList != null && !adminMessageDataList.isEmpty()) {
        	for (int j=0;j<adminMessageDataList.size();j++) {
        		savedAdminUserList.add(adminMessageDataList.get(j).get(0));
			}
        	progressLog.logValue("course finder high ", "save admin messages savedAdminUserList is-->"+savedAdminUserList+"size is-=->"+savedAdminUserList.size());
		}
        
        ArrayList<ArrayList<String>> participantlist = null;
        // Known participant ids are loaded the same way, for messages that match no admin.
        participantlist = ApplicationUtil.getInstance().uploadListFromDB("participant", new String [] {"participant_server_id"}, null, context);
        if (participantlist != null && !participantlist.isEmpty()) {
        	for (int j=0;j<participantlist.size();j++) {
        		savedParticipantList.add(participantlist.get(j).get(0));
			}
		}
        
		/*saving messages in Database */
		for(int i=0; i < messageDTO.size(); i++)
		{
			ContentValues updateValues = new ContentValues();
			updateValues.put("useridfrom", messageDTO.get(i).getUseridfrom());
			updateValues.put("useridto", messageDTO.get(i).getUseridto());
			updateValues.put("fullmessage",""+ messageDTO.get(i).getFullmessage());
			updateValues.put("type", messageDTO.get(i).getType());
			updateValues.put("sendername", messageDTO.get(i).getSendername());
			updateValues.put("timecreated", messageDTO.get(i).getTimecreated());
			updateValues.put("uploaded_file_name",	messageDTO.get(i).getFileName());
			updateValues.put("uploaded_file_name",	messageDTO.get(i).getFileName());
			
			// Attachment type code derived from the file extension: 0 for no file or an unlisted
			// extension, 1 for images, 3 for the listed video and wav extensions, 2 for mp3. The
			// image test ignores case, but the others do not, so "MP4" gives 0.
			String fileType="0";

			if(messageDTO.get(i).getFileName()!=null && !messageDTO.get(i).getFileName().equals("")){
				String ext=ApplicationUtil.getFileExt(messageDTO.get(i).getFileName());
				//Determine the type of the attached file from its extension
				if(ext.trim().equalsIgnoreCase("jpg") || ext.trim().equalsIgnoreCase("JPG") || ext.trim().equalsIgnoreCase("png") || ext.trim().equalsIgnoreCase("PNG") || ext.trim().equalsIgnoreCase("gif")||ext.trim().equalsIgnoreCase("jpeg")||ext.trim().equalsIgnoreCase("bmp"))
				{
					fileType = "1";
				}
				else if(ext.trim().equals("mp4")||ext.trim().equals("wmv")||ext.trim().equals("m4v")||ext.trim().equals("mpg")||ext.trim().equals("wav"))
				{
					fileType = "3";
				}
				else if(ext.trim().equals("mp3"))
				{
					fileType = "2";
				} 
			}

			updateValues.put("message_type",	fileType);
			// A missing or empty role is stored as siteadmin.
			if(messageDTO.get(i).getRole()!=null && !messageDTO.get(i).getRole().equals(""))
			updateValues.put("role",	messageDTO.get(i).getRole());
			else
			updateValues.put("role",	"siteadmin");
			// The admin test comes first, so a message whose sender or recipient matches both
			// lists goes only to the admin table.
			if (savedAdminUserList.contains(messageDTO.get(i).getUseridfrom()) || savedAdminUserList.contains(messageDTO.get(i).getUseridto())) {
				progressLog.logValue("course finder high ", "save admin messages added for admin messages-->"+savedAdminUserList+"size is-=->"+savedAdminUserList.size());
				 
				adminMessageDataList = null;
		        // Upsert keyed by server id. An existing row is updated without notifying, and a
		        // new one is notified when showNotifications is set and then inserted.
		        adminMessageDataList= ApplicationUtil.getInstance().uploadListFromDB("admin_message_inbox",	new String[] {"server_id"},"server_id="+ quoteServerId(messageDTO.get(i).getId()), context);
		        if (adminMessageDataList != null && !adminMessageDataList.isEmpty()) {
		        	progressLog.logValue("course finder high ", "save admin messages added adminMessageDataList is in if-->"+adminMessageDataList+"size is-=->"+adminMessageDataList.size());
		        	ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox",updateValues,context, "server_id="+ quoteServerId(messageDTO.get(i).getId()),null);
					
				}else{
					if (showNotifications) {
						// The entity is built for AdminMessageActivity but given the type string
						// "ReceiveMessageActivity".
						NotificationEntity2 notificationEntity = ActivitySaver.getInstance().createActivity(AdminMessageActivity.class);
						if (notificationEntity != null) { 
							notificationEntity.setType("ReceiveMessageActivity");
							notificationEntity.inputData(messageDTO.get(i), context);
						}
						ActivityDispatcher.getInstance().dispatchActivity(notificationEntity);
					}
				progressLog.logValue("course finder high ", "save admin messages added adminMessageDataList is in else-->"+adminMessageDataList+"size is-=->"+adminMessageDataList.size());
			    // server_id is added only for inserts, because updates match the existing row by
			    // that column.
			    updateValues.put("server_id", messageDTO.get(i).getId());
			    ApplicationUtil.getInstance().saveCourseInDB("admin_message_inbox",null,updateValues,context);
			}
			}else if (savedParticipantList.contains(messageDTO.get(i).getUseridfrom()) || savedParticipantList.contains(messageDTO.get(i).getUseridto())) {
				
				progressLog.logValue("course finder high ", "save participant messages is blank for first sync--");
				
				adminMessageDataList = null;
				// The same upsert for participant messages, except that the notification is sent
				// after the insert, not before.
				adminMessageDataList= ApplicationUtil.getInstance().uploadListFromDB("message_inbox",	new String[] {"server_id"},"server_id="+ quoteServerId(messageDTO.get(i).getId()), context);
				if (adminMessageDataList != null && !adminMessageDataList.isEmpty()) {
					ApplicationUtil.getInstance().updateDataInDB("message_inbox",updateValues,context, "server_id="+ quoteServerId(messageDTO.get(i).getId()),null);
				}else{

					updateValues.put("server_id", messageDTO.get(i).getId());
				    ApplicationUtil.getInstance().saveCourseInDB("message_inbox",null,updateValues,context);
					
					if (showNotifications) {
						NotificationEntity2 notificationEntity = ActivitySaver.getInstance().createActivity(ReceiveMessageActivity.class);
						// Participant notifications are marked as seen and flagged to show as a
						// notification, which the admin path does not do.
						notificationEntity.isSeen(true);
						notificationEntity.setShowAsNotification(1); 
						notificationEntity.setType("ReceiveMessageActivity");
						notificationEntity.inputData(messageDTO.get(i), context);
						ActivityDispatcher.getInstance().dispatchActivity(notificationEntity);
					}
					
				
			    }
			}else {
				// Message belongs neither to an admin nor to a known participant
				continue;
			}
			messageSaved = true;
		}

		/* FILE DOWNLOAD DATA */
		for(int i=0; i < messageDTO.size(); i++)
		{
			// This pass covers every message in the batch with a file path, whether or not it was
			// stored in an inbox table.
			if(messageDTO.get(i).getFilepath() != null && !messageDTO.get(i).getFilepath().isEmpty())	{
				ContentValues contentValues = new ContentValues();
				
				File fileToCheck = null;
				// Files the current user sent are expected under media/sent, and received files
				// directly under media.
				if(messageDTO.get(i).getUseridfrom().equals(ApplicationUtil.userId))
				{
					fileToCheck = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator+ "media" + File.separator +"sent" + File.separator,
							messageDTO.get(i).getFileName());
				}else
				{
					fileToCheck = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "media" + File.separator,
						messageDTO.get(i).getFileName());	
				}
				
				// Status 1 marks a file already on disk, and 0 marks one still to download.
				if (fileToCheck.exists()){
					progressLog.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
					contentValues.put("status", "1");
				}else
				{
					progressLog.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
					contentValues.put("status", "0");
				}
				
				// The download URL is the file path with forcedownload=1 appended, and is_upload
				// "D" marks the row as a download.
				contentValues.put("method", messageDTO.get(i).getFilepath()+"?forcedownload=1");
				contentValues.put("name", messageDTO.get(i).getFileName());
				contentValues.put("is_upload",	"D");
				contentValues.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
				contentValues.put("total_file_size", messageDTO.get(i).getFilesize());
				contentValues.put("module_name", "messagepost");

				ArrayList<ArrayList<String>> syncTableDataList = null;
				// Upsert into sync_table keyed by server id and the messagepost module, so
				// resyncing the same message does not add a second row.
				syncTableDataList= ApplicationUtil.getInstance().uploadListFromDB("sync_table", null,"server_id="+quoteServerId(messageDTO.get(i).getId())+" and module_name='messagepost'", context);
				progressLog.logValue("course forum post sync ", "sync_table data server_id='"+messageDTO.get(i).getId()+ "' and method ='"+messageDTO.get(i).getFilepath()+"'");
				if (syncTableDataList!= null && !syncTableDataList.isEmpty()) {
					progressLog.logValue("course forum post sync ", "sync_table data update");
					ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValues, context, "server_id="+quoteServerId(messageDTO.get(i).getId())+" and module_name='messagepost'", null);
				}else{
					contentValues.put("server_id", messageDTO.get(i).getId());
					ApplicationUtil.getInstance().saveCourseInDB("sync_table", null, contentValues, context);
				}
				// Only the first message in the batch can reset the user's file_download status to
				// 0. If only a later message has a file path, the status is left unchanged.
				if(i==0){
					logger.warn("file download url is there in webservice so marking file download status 0");
					UserEntity uEntity = new UserEntity(context);
					uEntity.updateUserSyncStatus("file_download", "0");
				}
			}else{
				logger.debug("this forum post doesn't have the URL");
			}
		}

		return messageSaved;
	}
	
	

	/**
	 * Turns the id into a quoted SQL literal for the WHERE clauses above. For example, 42 becomes
	 * '42', an embedded quote is doubled, and null becomes 'null'.
	 */
	private static String quoteServerId(Object serverId) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(serverId));
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public void createRequestParams() {
		// The map and serviceURL below carry the same values. serviceURL, which starts with a
		// space, is appended to the sync's success and failure messages.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("wsfunction", ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES);
		// 3: parent account, request the messages of the parent user
		if (ApplicationUtil.checkApplicationDifferenceKey(context)== 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
			// Parent mode also requires a non-empty parent user name and a parent id other than
			// "1". Otherwise the logged-in user's own id is sent.
			hashmap.put("userid", ApplicationUtil.userIdParent);
			
		}else
		{
			hashmap.put("userid", ApplicationUtil.userId);
		}
		// The request carries the last entity time and how many records were already received, so
		// each page request reflects the counters at that moment.
		hashmap.put("lastsendmsgtimestamp",getEntityTime());
		hashmap.put("wsmelimuserviceversion", "v2");
		hashmap.put("client_received", receivedCount + "");
		hashmap.put("localdevicetoken", lgnDTO.notes + "");
		hashmap.put("timestamp", lgnDTO.elapsed + "");
		
		if (ApplicationUtil.checkApplicationDifferenceKey(context)== 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)) {
			// The parent branch uses the parent's access token and id in the URL. The other branch
			// uses the user's own.
			serviceURL = " " + new StringBuilder()
					.append(ApplicationConstantBase.SERVICE_URL)
					.append("/webservice/rest/server.php?wsfunction=")
					.append(ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES).append("&wstoken=")
					.append(ApplicationUtil.accessTokenParent)
					.append("&userid=")
					.append(ApplicationUtil.userIdParent)
					.append("&lastsendmsgtimestamp=")
					.append(getEntityTime())
					.append("&client_received=")
					.append(receivedCount)
					.append("&timestamp=")
					.append(lgnDTO.elapsed)
					.append("&localdevicetoken=")
					.append(lgnDTO.notes)
					.append("&moodlewsrestformat=json&wsmelimuserviceversion=v2")
					.toString();
		}else
		{
			serviceURL = " " + new StringBuilder()
					.append(ApplicationConstantBase.SERVICE_URL)
					.append("/webservice/rest/server.php?wsfunction=")
					.append(ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES).append("&wstoken=")
					.append(ApplicationUtil.accessToken)
					.append("&userid=")
					.append(ApplicationUtil.userId)
					.append("&lastsendmsgtimestamp=")
					.append(getEntityTime())
					.append("&client_received=")
					.append(receivedCount)
					.append("&timestamp=")
					.append(lgnDTO.elapsed)
					.append("&localdevicetoken=")
					.append(lgnDTO.notes)
					.append("&moodlewsrestformat=json&wsmelimuserviceversion=v2")
					.toString();
		}
		
		// Hands the parameter map to the base class for the request.
		setInputParameters(hashmap);
	}

	@Override
	public Object getServiceResponse() {
		// Always null. Parsed data is handled inside syncSentMessages, not returned through this
		// method.
		return null;
	}

	@Override
	public void run() {
		// Any false result, including a checksum mismatch, is reported as a network failure.
		boolean isSuccess = syncSentMessages();
		if (isSuccess){
			logger.info("user send messages list to download starts process command called");
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		}
		else{
			logger.info("user send messages list to download starts process command failed called");
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}
	
}
