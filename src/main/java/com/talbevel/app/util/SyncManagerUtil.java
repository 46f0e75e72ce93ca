/*
 * Records which sync services have finished in a shared session cache, and decides what to do once
 * a sync worker's pending service list runs empty. The three choices are to mark the course
 * structure as synced and start image or file download services, to report sync success, or to
 * re-arm the high-frequency sync timer. Coordination runs through static flags on
 * ApplicationConstantBase (SYNC_FLAG, COURSE_SYNC_FLAG, FILE_SYNC_FLAG, IMAGE_SYNC_FLAG,
 * HIGH_SYNC_FLAG) and through the SessionCache, SendingListManager, SyncManager and
 * SyncEventManager singletons. Each download starter builds its service through SyncManager, then
 * fires a start event so the service runs. The registration methods seed the cache and the sending
 * list before services report back through setWorkerServicesSyncStatus.
 */
package com.talbevel.app.util;

import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.syncmanager.ImageFileSyncService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;

import app.api.model.SendingListManager;
import app.api.model.SessionCache;
import app.api.model.StartState;
import app.log.LogConfig;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class SyncManagerUtil{

	/**
	 * Obtained under ApplicationUtil's class name rather than this class, so entries are logged
	 * under that category.
	 */
	public Logger MLog;

	/**
	 * Null until the first call to getSyncSyncManagerUtilInstance, which then keeps returning this
	 * object.
	 */
	public static SyncManagerUtil syncManagerUtil = null;

	public static Timer mTimer = null;

	/**
	 * Configures logging with a path built from internal storage, FOLDER_NAME and LOG_FILE_NAME,
	 * calling init before the logger is fetched; through the shared accessor this runs once while
	 * the static field stays set.
	 */
	public SyncManagerUtil(){
		LogConfig logConfig = new LogConfig();
		logConfig.logFilePath = ApplicationUtil.getInternalStoragePath()+File.separator+ApplicationConstant.FOLDER_NAME+File.separator+ApplicationConstant.LOG_FILE_NAME;
		logConfig.init();
		
		MLog = Logger.getLogger(ApplicationUtil.class);
	}


	/**
	 * Lazily creates the shared instance on first use; the context argument plays no part in the
	 * result.
	 */
	public static SyncManagerUtil getSyncSyncManagerUtilInstance(Context context){
		if(syncManagerUtil == null){
			syncManagerUtil = new SyncManagerUtil();
		}
		return syncManagerUtil;
	}

	/**
	 * Sets FILE_SYNC_FLAG before the service exists, so later checks in
	 * setWorkerServicesSyncStatus see a file sync as running from this point. The start event is
	 * fired even when createService returns null.
	 */
	private void startFileDownloadSync(Context context) {
		//check logic for download files
		ApplicationConstantBase.FILE_SYNC_FLAG = true;
		INetworkService service = SyncManager.getInstance().createService(ResourceFileSyncService.class);
		if(service != null){
			// The service's own name is appended to its total service name list and the list is
			// written back, so the service is counted among those still pending.
			CopyOnWriteArrayList<String> totalList = service.getTotalServiceNameList();
			totalList.add(service.getServiceName());
			service.setTotalServiceNameList(totalList);
			// The context is handed over before setInput is called.
			service.setContext(context);
			service.setInput();
		}
		SyncEventManager.getInstance().fireStartNetworkHit(service);
	}

	/**
	 * Mirrors startFileDownloadSync for the image download service, raising IMAGE_SYNC_FLAG first.
	 */
	private void startImageDownloadSync(Context context) {
		ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
		INetworkService service = SyncManager.getInstance().createService(ImageFileSyncService.class);
		if(service != null){
			CopyOnWriteArrayList<String> totalList = service.getTotalServiceNameList();
			totalList.add(service.getServiceName());
			service.setTotalServiceNameList(totalList);
			service.setContext(context);
			service.setInput();
		}
		SyncEventManager.getInstance().fireStartNetworkHit(service);
	}

	/**
	 * Stores a fresh StartState under the service's name only when the session cache map exists;
	 * when it is null nothing is recorded.
	 */
	public void registerToNetworkService(INetworkService service){
		SessionCache instance = SessionCache.getInstance();
		if(instance.cache != null){
			StartState state = new StartState();
			instance.putState(service.getServiceName(), state);
		}
	}
	
	/**
	 * Adds an "entityId,moduleType" entry to the shared sending list; for example entity 42 of
	 * module type quiz gives "42,quiz".
	 */
	public void registerToSyncSendingNetworkService(INetworkService service){
		SendingListManager sendingListInstance = SendingListManager.getInstance();
		if(sendingListInstance.getSendingList() != null){
			String moduleType = service.getModuleType();
			String moduleId = service.getEntityId();
			sendingListInstance.logger.info("sending list existing===  " + sendingListInstance.sendingList);
			CopyOnWriteArrayList<?> sendingList = sendingListInstance.sendingList;
			// The entry is skipped when moduleType is null or the same pair is already listed, so
			// each pair appears at most once.
			if(sendingList != null && !sendingList.contains(moduleId +","+moduleType) && moduleType != null){
				sendingListInstance.sendingList.add(moduleId +","+moduleType);
			}
			sendingListInstance.logger.info("after add the logs of sending data === "+moduleId+","+moduleType+" mapServiceSyncStatus == "+sendingListInstance.sendingList);
		}
	}

	/**
	 * Synchronized on the shared instance so concurrent service completions update the cache and
	 * flags one at a time. A state is recorded only when serviceName is non-null and status is
	 * true; the completion checks below run on every call, whatever the status.
	 */
	public synchronized void setWorkerServicesSyncStatus(String serviceName,Context context,ISyncWorkerService iSyncWorkerService, boolean status, String flag) {
		if(serviceName != null && status){
			SessionCache cacheInstance = SessionCache.getInstance();
			ConcurrentHashMap<String,StartState> cacheMap = cacheInstance.cache;
			// A new StartState per call keeps each service's cache entry a separate object.
			StartState startState = new StartState();
			
			// Only the names matched in this chain are recorded; any other service name leaves the
			// cache unchanged.
			if(serviceName.equals("local_talbevel_app_get_users_courses_list")){
				addElementIntoList(cacheMap, true, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("talbevel_enrol_get_users_courses_completion")){
				addElementIntoList(cacheMap, true, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.GET_USER_ALL_MESSAGES)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.GET_USER_ALL_SEND_MESSAGES)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_chat_rooms")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_chat_post_checksum")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.GET_ALL_ASSIGNMENT_MARKS_DETAIL)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_talbevel_app_assign_get_submissions")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_module_locking_conditions")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_survey_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_survey_questions_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_qsurvey_view_response_checksum")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_course_topics_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_course_topic_completion")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_blocks_list")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_topic_resources_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_pages_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_assignment_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_forums_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_talbevel_app_get_course_topic_resource_detail")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_talbevel_app_get_course_topics")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_talbevel_app_get_course_modules")){
				// Finishing the course modules service also clears the course, file and image
				// flags, then stores its state directly instead of through addElementIntoList.
				if(cacheMap != null){
					if(status){
						startState.state = "success";
						ApplicationConstantBase.COURSE_SYNC_FLAG = false;
						ApplicationConstantBase.FILE_SYNC_FLAG = false;
						ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					}else{
						startState.state = "fail";
					}
					ConcurrentHashMap<String, StartState> cacheMap2 = cacheInstance.cache;
					if(cacheMap2 != null){
						cacheMap2.put(serviceName, startState);
					}
				}
			}else if(serviceName.equals("local_melimucourse_get_forum_discussions_checksum")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_discussions_post_checksum")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_quizzes_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_quiz_last_attempt")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_quiz_questions_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_melimucourse_get_category_questions_List")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_talbevel_app_get_live_classes_list")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals(ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL)){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}else if(serviceName.equals("local_announcement_get_announcement_details")){
				addElementIntoList(cacheMap, status, startState, cacheInstance, serviceName);
			}
		}
		
		if(iSyncWorkerService != null && iSyncWorkerService.getTotalServiceArrayList() != null){
			MLog.warn("sync manager high sync pending for module --- "+iSyncWorkerService.getTotalServiceArrayList());
		}else{
			MLog.warn("sync manager high sync total service list is null or blank");
		}
		
		MLog.warn("sync manager high app sync flag is=== "+ApplicationConstantBase.SYNC_FLAG);
		
		// Four outcomes depending on the pending list. For example, an empty list with SYNC_FLAG
		// true takes this branch. An empty list with SYNC_FLAG false but HIGH_SYNC_FLAG true takes
		// the second. A list such as ["x", FILE_DOWNLOAD_DUMMY] with FILE_SYNC_FLAG false takes
		// the third, which leaves ["x"]. Anything else is only logged.
		if(iSyncWorkerService != null && iSyncWorkerService.getTotalServiceArrayList() != null && iSyncWorkerService.getTotalServiceArrayList().isEmpty() && ApplicationConstantBase.SYNC_FLAG){
				
			ApplicationConstantBase.COURSE_SYNC_FLAG = false;
				
			// The user's status update and the download starts need a non-empty access token and a
			// live connection; without them SYNC_FLAG is just cleared and no success event is
			// fired.
			if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
				UserEntity userEntity = new UserEntity();
				
				//check logic for download images
				MLog.warn("course content sync is fully done so check notification flag === ApplicationConstant.IMAGE_SYNC_FLAG  === "+ApplicationConstantBase.IMAGE_SYNC_FLAG+" ApplicationConstant.FILE_SYNC_FLAG ===== "+ApplicationConstantBase.FILE_SYNC_FLAG);
				// Marks the course structure as synced in the user record before any downloads are
				// considered.
				userEntity.updateUserSyncStatus("course_structure","1");
				
				ApplicationConstantBase.COURSE_SYNC_FLAG = false;
				
				// Images are started only when the user record reports image sync pending and no
				// image sync is already flagged; the flag is raised here and again inside
				// startImageDownloadSync.
				if(userEntity.fetchImageSyncStatus() && !ApplicationConstantBase.IMAGE_SYNC_FLAG && ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
					MLog.info("start sync image in worker succeed for the remaning images");
					ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
					startImageDownloadSync(context);
				}

				// The same check for files, made independently, so both downloads can start in one
				// call.
				if(userEntity.fetchFileSyncStatus() && !ApplicationConstantBase.FILE_SYNC_FLAG && ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
					MLog.info("start sync file in worker succeed for the remaning files");
					ApplicationConstantBase.FILE_SYNC_FLAG = true;
					startFileDownloadSync(context);
				}
				
				MLog.warn("total list"+iSyncWorkerService.getTotalServiceArrayList()+"service Name"+serviceName);
				// Success is fired only when neither download was running or started above;
				// otherwise SYNC_FLAG stays true and success is left to a later call.
				if(!ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG){
					ApplicationConstantBase.SYNC_FLAG = false;
					SyncEventManager.getInstance().fireSyncSucceed(true, context,flag);
				}
			}else{
				ApplicationConstantBase.SYNC_FLAG = false;
			}
			// The high-frequency timer is re-armed whenever HIGH_SYNC_FLAG is set, even when the
			// token or connection check failed.
			if(ApplicationConstantBase.HIGH_SYNC_FLAG){
				//trigger the timer event to kick off another sync run
				MLog.warn("sync manager high frequency if flag ==	 "+ApplicationConstantBase.HIGH_SYNC_FLAG);
				SyncEventManager.getInstance().fireSetSyncHighTimer(context);
			}else{
				MLog.warn("sync manager high frequency else flag == "+ApplicationConstantBase.HIGH_SYNC_FLAG);
			}
		}else if(iSyncWorkerService != null && iSyncWorkerService.getTotalServiceArrayList() != null && iSyncWorkerService.getTotalServiceArrayList().isEmpty() && ApplicationConstantBase.HIGH_SYNC_FLAG){
			MLog.warn("sync manager high frequency list empty == "+ApplicationConstantBase.HIGH_SYNC_FLAG);
			
			//all services list is empty so fire sync succeed case and start timer to start services again 
			
			SyncEventManager manager = SyncEventManager.getInstance();
			manager.fireSyncSucceed(true, context,flag);
			manager.fireSetSyncHighTimer(context);
			
		}else if(iSyncWorkerService != null && iSyncWorkerService.getTotalServiceArrayList() != null && !iSyncWorkerService.getTotalServiceArrayList().isEmpty() && iSyncWorkerService.getTotalServiceArrayList().contains(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY) && !ApplicationConstantBase.FILE_SYNC_FLAG){
			iSyncWorkerService.getTotalServiceArrayList().remove(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY);
			
			MLog.warn("sync manager high frequency else flag == "+ApplicationConstantBase.HIGH_SYNC_FLAG+" file remove");
			SyncEventManager.getInstance().fireSetSyncHighTimer(context);
		}else{
			MLog.warn("sync manager high util inside else-- app sync flag is== "+ApplicationConstantBase.SYNC_FLAG);
		}
	}


	/**
	 * Sets the state to "success" or "fail" from status and stores it under serviceName. The
	 * cacheMap argument only gates the write; the map is re-read from cacheInstance, and nothing
	 * is stored if either map reference is null.
	 */
	private void addElementIntoList(ConcurrentHashMap<String, StartState> cacheMap, boolean status,
			StartState startState, SessionCache cacheInstance, String serviceName) {
		if(cacheMap != null){
			if(status){
				startState.state = "success";
			}else{
				startState.state = "fail";
			}
			ConcurrentHashMap<String, StartState> cacheMap2 = cacheInstance.cache;
			if(cacheMap2 != null && serviceName != null && startState != null){
				cacheMap2.put(serviceName, startState);
			}
		}
	}

}
