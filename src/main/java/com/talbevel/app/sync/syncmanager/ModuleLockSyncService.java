/*
 * Synchronises module locking conditions for one module type with the server and stores them
 * locally. A caller fills moduleName, entityList, the received count and the total through the
 * setters, then createRequestParams joins the entity ids and the locally stored locked ids into
 * one serverid parameter and a readable serviceURL. run either reports success at once when no
 * input parameters exist or calls syncContent. syncContent fetches, checks and saves pages until
 * receivedCount reaches totalRecords, and its boolean picks the succeed or failed event. The
 * counters and moduleName are instance state shared by these steps, so the setters have to run
 * before createRequestParams.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.IModuleLockNetworkService;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.CategoryQuizStatus;
import app.api.model.RecordListResponse;
import app.api.model.SyncRecord;
import app.log.AppLogger;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ModuleLockSyncService extends PageModuleBaseActivity implements IModuleLockNetworkService{
	/**
	 * Picks the one block of createRequestParams that runs, matched ignoring case, and is sent as
	 * modname.
	 */
	public String moduleName = null;
	/**
	 * Its type follows moduleName: an EntityIdArrDTOTopic array for topic, and an ArrayList of
	 * CategoryQuizStatus for questionnaire, forum, quiz and page. The wrong type makes the cast in
	 * createRequestParams throw ClassCastException.
	 */
	public Object entityList = null;

	/**
	 * Raw response of the latest page; each loop pass or nested call overwrites it before parsing.
	 */
	public SyncRecord serverResponse=null;

	/**
	 * Sets the service name used in run's success message and creates the progress logger that
	 * syncContent and createRequestParams write to.
	 */
	public ModuleLockSyncService(){
		serviceName ="local_melimucourse_get_module_locking_conditions";
        progressLog=new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
	}
	
	@Override
	public String getModuleName() {
		return moduleName;
	}

	@Override
	public void setModuleName(String mName) {
		this.moduleName= mName;
	}

	// Fetches and stores locking records page by page until all records are received.
	public boolean syncContent() {
		// Stays false unless a page was saved and a nested call started, so if receivedCount
		// already reaches totalRecords on entry the loop is skipped and the result is false.
		boolean isSenDB = false;
		try {
			while (receivedCount < this.totalRecords) {
				// The request goes out before the token and connectivity checks below. A null
				// response only changes which message is set and is then handed to the parser as
				// is.
				this.serverResponse = getResponseFromServer();
				if (this.serverResponse == null) {
					this.networkFailedMessage = "local_melimucourse_get_module_locking_conditions" + this.serviceURL;
				} else {
					this.networkSuccessMessage = "local_melimucourse_get_module_locking_conditions" + this.serviceURL;
				}
				if ((ApplicationUtil.accessToken != null) && (!ApplicationUtil.accessToken.equals(""))) {
					if (ApplicationUtil.checkInternetConn(this.context)) {
						RecordListResponse recordListDTO = ResponseParser.getInstance().parseModuleLocking(this.serverResponse);
						if (recordListDTO != null) {
							// A page counts only when the code is "success" and the title matches
							// the extra field. Otherwise the sync ends as failed without adding to
							// receivedCount.
							if ((recordListDTO.code.trim().equals("success")) && (recordListDTO.title != null) && (recordListDTO.title.trim().equals(recordListDTO.extra))) {
								// totalRecords is refreshed from every accepted page, so the
								// server can change the target during a sync; a missing or empty
								// value keeps the earlier total. A non-numeric value makes
								// parseInt throw, which the catch turns into false.
								if ((recordListDTO.totalRecords != null) && (!recordListDTO.totalRecords.isEmpty())) {
									this.totalRecords = Integer.parseInt(recordListDTO.totalRecords);
								}
								// Example: with totalRecords 25 and receivedCount 0, a page of 10
								// raises the count to 10, below 25, so the page is saved and the
								// next one is requested.
								this.receivedCount += recordListDTO.data.size();
								// A total of zero or less returns success before saving, so that
								// page is never written to the database.
								if (this.totalRecords <= 0L) {
									this.progressLog.logValue("course content sync ", "block list  have Blank Value");
									return true;
								}
								DBAdapter.getInstance2(this.context).saveLockingModuleRecords(recordListDTO, this.moduleName, this.context);
								if (this.totalRecords == this.receivedCount || totalRecords == this.receivedCount) {
									return true;
								}
								// An overshoot, such as 30 received against 25 expected, also ends
								// the sync as success.
								if (this.receivedCount > this.totalRecords) {
									return true;
								}
								// setInput runs, then syncContent calls itself. The nested call
								// re-enters the while loop with the raised receivedCount and
								// handles the remaining pages, and its own result is not used
								// here.
								setInput();
								syncContent();
								isSenDB = true;
							} else {
								// When a rejected page reports a total of "0", totalRecords
								// becomes -1 and the sync counts as success with nothing stored.
								if ((recordListDTO.totalRecords != null) && (recordListDTO.totalRecords.equals("0"))) {
									this.totalRecords = -1L;
									return true;
								}
								return false;
							}
						}
						else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
				// After the nested call returns, equal counts stop the loop; otherwise the loop
				// keeps requesting while receivedCount is below totalRecords.
				if (this.totalRecords == this.receivedCount) {
					break;
				}
			}
			return isSenDB;
		}catch(Exception e){
			this.exceptionMessage = e;
			this.networkFailedMessage = "local_melimucourse_get_module_locking_conditions" + this.serviceURL;
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void createRequestParams() {
		// Builds the serverid value: each module block appends ids with a trailing comma, and the
		// last comma is trimmed at the end.
		String tempEntityIds = "";
		ArrayList<String> entityIdList = new ArrayList<>();
		ArrayList<ArrayList<String>> lockEntityArr;
		// Short-circuit evaluation reaches the cast only when moduleName is questionnaire and
		// entityList is non-null. The forum, quiz, topic and page blocks use the same guard.
		if(this.moduleName == null || this.moduleName.isEmpty() || !this.moduleName.equalsIgnoreCase("questionnaire") || this.entityList == null || ((ArrayList) this.entityList).isEmpty()){
		}else{
			ArrayList<CategoryQuizStatus>	 catQuizDTOStatusList =(ArrayList<CategoryQuizStatus>) this.entityList;
			for(int i = 0; i < catQuizDTOStatusList.size(); i++){
				String entityId = catQuizDTOStatusList.get(i).entityId;
				// Entity id "-1" is logged and skipped. A null id is not filtered, so
				// concatenation appends the text null.
				if((entityId != null) && (entityId.equals("-1"))){
					this.progressLog.logValue("lock Module --- > ", "lock module entity ID is -1");
				}else{
				entityIdList.add(entityId);
				tempEntityIds = tempEntityIds + entityId + ",";
				}
			}
			// Adds ids of questionnaire rows in lock_module with is_access false, so they are sent
			// as serverid too. Only ids already taken from entityList are logged and left out;
			// repeats among the rows themselves are not checked.
			lockEntityArr = ApplicationUtil.getInstance().uploadListFromDB("lock_module",  new String[] {"lock_server_id" }, "module_name='questionnaire' and  is_access ='false'", this.context);
			if((lockEntityArr != null) && (!lockEntityArr.isEmpty())){
				for(int i = 0; i < lockEntityArr.size(); i++){
					String LockEntityId = lockEntityArr.get(i).get(0);
					if(!entityIdList.contains(LockEntityId))	{
						tempEntityIds = tempEntityIds + LockEntityId + ",";
					}
					else{
						progressLog.logValue("lock Module --- > ", "lock module duplicate id exist--->" + LockEntityId);
					}
				}
			}
		}

		if((this.moduleName == null) || (this.moduleName.isEmpty()) || (!this.moduleName.equalsIgnoreCase("assignment"))) {
		}

		if((this.moduleName == null) || (this.moduleName.isEmpty()) || (!this.moduleName.equalsIgnoreCase("assign"))) {
		}

		if((this.moduleName == null) || (this.moduleName.isEmpty()) || (!this.moduleName.equalsIgnoreCase("resource"))) {
		}

		if((this.moduleName == null) || (this.moduleName.isEmpty()) || (!this.moduleName.equalsIgnoreCase("url"))) {
		}

		// Forum ids are parsed as integers and only those below 50000000 are kept. Null ids are
		// skipped, and a non-numeric id throws NumberFormatException out of this method.
		if((this.moduleName == null) || (this.moduleName.isEmpty()) || (!this.moduleName.equalsIgnoreCase("forum")) || (this.entityList == null) || (((ArrayList<CategoryQuizStatus>)this.entityList).isEmpty())){
		}
		else{
			ArrayList<CategoryQuizStatus>	 catQuizDTOStatusList =(ArrayList<CategoryQuizStatus>) this.entityList;
			for(int i = 0; i < catQuizDTOStatusList.size(); i++){
				String entityId = catQuizDTOStatusList.get(i).entityId;
				if((entityId != null) && (entityId.equals("-1"))){
					this.progressLog.logValue("lock Module --- > ", "lock module entity ID is -1");
				}
				else if((entityId != null) && (Integer.parseInt(entityId) < 50000000)){
					entityIdList.add(entityId);
					tempEntityIds = tempEntityIds + entityId + ",";
				}
			}
			lockEntityArr = ApplicationUtil.getInstance().uploadListFromDB("lock_module",  new String[] {"lock_server_id" }, "module_name='forum' and  is_access ='false'", this.context);
			if((lockEntityArr != null) && (!lockEntityArr.isEmpty())){
				for(int i = 0; i < lockEntityArr.size(); i++){
					String lockEntityId = lockEntityArr.get(i).get(0);
					if(!entityIdList.contains(lockEntityId)){
						tempEntityIds = tempEntityIds + lockEntityId + ",";
					}
					else{
						progressLog.logValue("lock Module --- > ", "lock module duplicate id exist--->" + lockEntityId);
					}
				}
			}
		}

		if((this.moduleName == null) || (this.moduleName.isEmpty()) || (!this.moduleName.equalsIgnoreCase("quiz")) || (this.entityList == null) || (((ArrayList<CategoryQuizStatus>)this.entityList).isEmpty())){
		}else{
			ArrayList<CategoryQuizStatus>	 catQuizDTOStatusList =(ArrayList<CategoryQuizStatus>) this.entityList;
			for(int i = 0; i < catQuizDTOStatusList.size(); i++){
				String entityId = catQuizDTOStatusList.get(i).entityId;
				if((entityId != null) && (entityId.equals("-1"))){
					this.progressLog.logValue("lock Module --- > ", "lock module entity ID is -1");
				}else{
					entityIdList.add(entityId);
					tempEntityIds = tempEntityIds + entityId + ",";
				}
			}
			lockEntityArr = ApplicationUtil.getInstance().uploadListFromDB("lock_module",  new String[] {"lock_server_id" }, "module_name='quiz' and  is_access ='false'", this.context);
			if((lockEntityArr != null) && (!lockEntityArr.isEmpty())){
				for(int i = 0; i < lockEntityArr.size(); i++){
					String LockEntityId = lockEntityArr.get(i).get(0);
					if(!entityIdList.contains(LockEntityId))	{
						tempEntityIds = tempEntityIds + LockEntityId + ",";
					}else{
						progressLog.logValue("lock Module --- > ", "lock module duplicate id exist--->" + LockEntityId);
					}
				}
			}
		}

		// Topic entities arrive as an EntityIdArrDTOTopic array, so this block checks length and
		// reads ids through getEntityid.
		if((this.moduleName == null) || (this.moduleName.isEmpty()) || (!this.moduleName.equalsIgnoreCase("topic")) || (this.entityList == null) || (((EntityIdArrDTOTopic [])this.entityList).length <= 0)){
		}else{
			EntityIdArrDTOTopic [] entityIdArrDTOList = (EntityIdArrDTOTopic[])this.entityList;
			for(int i = 0; i < entityIdArrDTOList.length; i++){
				String accessModuleLocking = entityIdArrDTOList[i].getEntityid();
				if((accessModuleLocking != null) && (accessModuleLocking.equals("-1"))){
					this.progressLog.logValue("lock Module --- > ", "lock module entity ID is -1");
				}else{
					entityIdList.add(accessModuleLocking);
					tempEntityIds = tempEntityIds + accessModuleLocking + ",";
				}
			}
			lockEntityArr = ApplicationUtil.getInstance().uploadListFromDB("lock_module",  new String[] {"lock_server_id" }, "module_name='topic' and  is_access ='false'", this.context);
			if((lockEntityArr != null) && (!lockEntityArr.isEmpty())){
				for(int i = 0; i < lockEntityArr.size(); i++){
					String LockEntityId = lockEntityArr.get(i).get(0);
					if(!entityIdList.contains(LockEntityId))	{
						tempEntityIds = tempEntityIds + LockEntityId + ",";
					}else{
						progressLog.logValue("lock Module --- > ", "lock module duplicate id exist--->" + LockEntityId);
					}
				}
			}
		}
		if((this.moduleName == null) || (this.moduleName.isEmpty()) || (!this.moduleName.equalsIgnoreCase("page")) || (this.entityList == null) || (((ArrayList<CategoryQuizStatus>)this.entityList).isEmpty())){
		}else{
			ArrayList<CategoryQuizStatus>	 catQuizDTOStatusList =(ArrayList<CategoryQuizStatus>) this.entityList;
			for(int i = 0; i < catQuizDTOStatusList.size(); i++){
				String entityId = catQuizDTOStatusList.get(i).entityId;
				if((entityId != null) && (entityId.equals("-1"))){
					this.progressLog.logValue("lock Module --- > ", "lock module entity ID is -1");
				}else{
					entityIdList.add(entityId);
					tempEntityIds = tempEntityIds + entityId + ",";
				}
			}
			lockEntityArr = ApplicationUtil.getInstance().uploadListFromDB("lock_module",  new String[] {"lock_server_id" }, "module_name='page' and  is_access ='false'", this.context);
			if((lockEntityArr != null) && (!lockEntityArr.isEmpty())){
				for(int i = 0; i < lockEntityArr.size(); i++){
					String LockEntityId = lockEntityArr.get(i).get(0);
					if(!entityIdList.contains(LockEntityId))	{
						tempEntityIds = tempEntityIds + LockEntityId + ",";
					}else{
						progressLog.logValue("lock Module --- > ", "lock module duplicate id exist--->" + LockEntityId);
					}
				}
			}
		}
		
		
		// Drops the final comma, so "12,34," becomes "12,34".
		if((tempEntityIds != null) && (tempEntityIds.length() > 1)){
			tempEntityIds = tempEntityIds.substring(0, tempEntityIds.length() - 1);
		}
		// Parameters are set only when at least one id was collected; otherwise the input
		// parameters are left untouched, and run's check on getInputParameters decides whether a
		// request is made.
		if((tempEntityIds != null) && (!tempEntityIds.equalsIgnoreCase(""))){
			HashMap<String, String> paramMap = new HashMap<>();
			paramMap.put("wsfunction", "local_melimucourse_get_module_locking_conditions");
			paramMap.put("serverid", tempEntityIds);
			paramMap.put("modname", this.moduleName);
			// client_received carries receivedCount, which setLastSyncTime seeds. localdevicetoken
			// and timestamp read lgnDTO, so a null lgnDTO here throws NullPointerException.
			paramMap.put("client_received", this.receivedCount + "");
			paramMap.put("localdevicetoken", "" + this.lgnDTO.notes + "");
			paramMap.put("timestamp", "" + this.lgnDTO.elapsed + "");
			// serviceURL repeats the same values, each in single quotes after a leading space, and
			// is appended to the network messages in syncContent and run.
			StringBuilder  paramURL = new StringBuilder();  
			paramURL.append(ApplicationConstantBase.SERVICE_URL);
			paramURL.append("/webservice/rest/server.php?wstoken="); 
			paramURL.append(ApplicationUtil.accessToken);
			paramURL.append("&moodlewsrestformat=json");
			paramURL.append("&wsfunction='");
			paramURL.append("local_melimucourse_get_module_locking_conditions");
			paramURL.append("'&serverid='");
			StringBuilder msg = paramURL.append(tempEntityIds);
			msg.append("'&modname='");
			msg.append(this.moduleName);
			msg.append("'&client_received='");
			msg.append(this.receivedCount);
			msg.append("'&localdevicetoken='");
			msg.append(this.lgnDTO.notes);
			msg.append("'&timestamp='");
			msg.append(this.lgnDTO.elapsed);
			msg.append("'");
			this.serviceURL = " " + msg.toString();
			setInputParameters(paramMap);
		}
	}

	/**
	 * Returns lgnDTO, the same object whose notes and elapsed fill localdevicetoken and timestamp.
	 */
	@Override
	public ActivityDetails getServiceAuthParams() {
		return this.lgnDTO;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	/**
	 * The lock sync time travels as the received count (client_received), like the siblings'
	 * setReceivedCount; the hit number starts the page loop like setTotalRecords.
	 */
	@Override
	public void setLastSyncTime(long lastSyncTime) {
		setReceivedCount(lastSyncTime);
	}

	@Override
	public void setHitNumber(long hitNumber) {
		setTotalRecords(hitNumber);
	}

	@Override
	public void setEntityList(Object entityList) {
		this.entityList=entityList;
	}
	
	/**
	 * With no input parameters no request is made and success is fired, as when
	 * createRequestParams collected no ids. Otherwise the boolean from syncContent picks the
	 * succeed or failed event.
	 */
	@Override
	public void run() {
        if ((getInputParameters() == null) || (getInputParameters().equals(""))) {
        	this.networkSuccessMessage = this.serviceName + "==" + this.serviceURL;
            SyncEventManager syncEventManager = SyncEventManager.getInstance();
            if (syncEventManager != null) {
                syncEventManager.fireInternalNetworkSucceed(this);
            }
        } else {
            boolean flag = syncContent();
            if (flag) {
            	SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
            } else {
            	SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            }
        }
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}
}
