/*
 * Collects a batch of pending file downloads, dispatches one ResourceFileDetailSyncService per
 * file, and reports the batch as one worker once every file has answered. A run with downloadUrls
 * unset fills it, either from the entity DTO in instantDownload mode or from sync_table through
 * queryPendingDownloads, and reports network success. A run with downloadUrls set dispatches the
 * files. The constructor subscribes the instance to SyncEventManager's internal-network events,
 * and replies are tracked in topics, one entry per entity id, until all are marked.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTOTopic;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.DetailRecord;

import java.io.File;
import java.util.ArrayList;

public class ResourceFileSyncService extends FileImageDownloadModuleBaseActivity implements
		Runnable, ISyncInternalNetworkSubscriber {
	/**
	 * Stays null until run or queryPendingDownloads fills it, and run uses null versus non-null to
	 * choose between building the batch and dispatching it. Index i here matches index i of
	 * fileNames, fileSizes, entityIds, localPaths, moduleNames and contentNames, which
	 * queryPendingDownloads appends together.
	 */
	public ArrayList<String> downloadUrls = null;
	public ArrayList<String> fileNames = new ArrayList<String>();
	public ArrayList<String> fileSizes = new ArrayList<String>();
	public ArrayList<String> entityIds = new ArrayList<String>();
	public ArrayList<String> localPaths = new ArrayList<String>();
	public ArrayList<String> moduleNames = new ArrayList<String>();
	public ArrayList<String> contentNames = new ArrayList<String>();
	/**
	 * One entry per dispatched entity id. Its detail-received flag becomes the string "true" once
	 * a success or failure reply for that id has been counted.
	 */
	public ArrayList<EntityIdArrDTOTopic> topics = new ArrayList<EntityIdArrDTOTopic>();

	public ResourceFileSyncService() {
		new ArrayList<String>();
		this.entityClassName = ResourceFileSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.FILE_DOWNLOAD_DUMMY;
		SyncEventManager eventCoordinator = SyncEventManager.getInstance();
		// contains relies on the identity equals below, so a second registration is skipped only
		// for this same instance.
		if (!eventCoordinator.internalNetworkSubscribers.contains(this)) {
			eventCoordinator.internalNetworkSubscribers.add(this);
		}

		initializeLogger();
	}



	/**
	 * Marks and returns the index of the first topic whose entity id equals the service's. It
	 * returns -1 when no topic matches or the match is already marked. With topic ids [A, B], a
	 * first reply for B returns 1 and a second reply for B returns -1, so a file is counted once.
	 */
	public final int markDetailReceived(INetworkService service) {
		if (topics != null) {
			for (int i = 0; i < topics.size(); i++) {
				EntityIdArrDTOTopic dto = topics.get(i);
				if (service.getEntityId().equals(dto.getEntityid())) {
					if (topics.get(i).getDetailResponseReceived() != null
							&& topics.get(i).getDetailResponseReceived()
									.equals("true")) {
						return -1;
					}
					topics.get(i).setDetailResponseReceived("true");
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * True when the detail service downloads a file of this instance's batch. Each instance
	 * subscribes on its own, so starts and replies of another instance's files are left to it.
	 */
	public final boolean ownsDetail(INetworkService service) {
		for (int i = 0; i < topics.size(); i++) {
			if (service.getEntityId() != null && service.getEntityId().equals(topics.get(i).getEntityid())) {
				return true;
			}
		}
		return false;
	}
	

	@Override
	public String getRequestType() {
		return lastUrl;
	}

	
	@Override
	public boolean equals(Object o) {
		// Instances compare by identity, so each ResourceFileSyncService subscribes and
		// unsubscribes on its own.
		return this == o;
	}
	
	
	@Override
	public int hashCode() {

		return super.hashCode();
	}

	/**
	 * A failed detail download still counts as answered, so a batch that has failures can finish
	 * with worker success. Unlike the success handler, this one does not call ownsDetail. A reply
	 * for another instance's id gets -1 and leaves the counters alone, but it still fires a
	 * progress update and re-checks completion.
	 */
	@Override
	public synchronized void internalNetworkFailed(INetworkService service) {
		int index = -1;
		try {
			if ((service.getServiceName() != null)
					&& (service.getServiceName()
							.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL))) {
				networkFailedMessage = (service.getServiceName() + service
						.getServiceURL());
				index = markDetailReceived(service);
				appLogger.warn("file download internal network failed for index "
						+ index + "entityId == " + service.getEntityId());

				if (index != -1) {
					pendingFileCount += 1;
					int totalFileCount = imageWaitCount;
					// Gives the integer percentage of answered files. With imageWaitCount 4 and
					// pendingFileCount 3 this is 75; with 3 and 1 it is 33. An imageWaitCount of 0
					// throws ArithmeticException, and the catch below then fails the worker.
					fileDownloadAttempts = (pendingFileCount * 100 / totalFileCount);

					syncWaitCount = (syncWaitCount - 1);
					syncAttemptCount = (syncAttemptCount - 1);
				}

				SyncEventManager eventCoordinator = SyncEventManager
						.getInstance();

				eventCoordinator.fireUpdateFileProgress(this, true);
				// When the last topic is marked, the progress event fires a second time, the
				// instance removes itself from the subscriber list, and the batch reports success.
				if (allDetailsReceived()) {

					ApplicationConstantBase.FILE_SYNC_FLAG = false;
					SyncEventManager syncEventManager = SyncEventManager
							.getInstance();
					syncEventManager.fireUpdateFileProgress(this, true);
					SyncEventManager eventManager = SyncEventManager
							.getInstance();
					if (eventManager.internalNetworkSubscribers
							.contains(this)) {
						eventManager.internalNetworkSubscribers
								.remove(this);
					}

					syncEventManager.fireWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			// Any exception in this handler ends the whole batch: the flag is cleared, the
			// instance unsubscribes and the worker is reported failed.
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			networkFailedMessage = (service.getServiceName() + service
					.getServiceURL());

			SyncEventManager eventCoordinator = SyncEventManager.getInstance();
			if (eventCoordinator.internalNetworkSubscribers.contains(this)) {
				eventCoordinator.internalNetworkSubscribers.remove(this);
			}
			eventCoordinator.fireWorkerFailed(this);
		}
	}

	/**
	 * Handles a finished detail download for one of this instance's files and ignores replies for
	 * other service names or other instances. A first reply for an id advances progress. The reply
	 * that completes the batch zeroes the six inherited counters and reports worker success.
	 */
	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		int index = -1;
		try {
			if ((service.getServiceName() != null)
					&& (service.getServiceName()
							.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL))
					&& (this.topics != null) && (this.topics.size() > 0) && ownsDetail(service)) {
				index = markDetailReceived(service);
				appLogger
						.warn("file download internal network succeed -- "
								+ service.getEntityId() + " index == " + index);
				// Another instance's files are skipped above, so an index of -1 here means the id
				// was already answered. The worker is then reported failed instead of being counted.
				if (index > -1) {
					if (index != -1) {
						if ((((ResourceFileDetailSyncService) service).lastUrl != null)
								&& (((ResourceFileDetailSyncService) service).lastUrl
										.equals("instantDownload"))) {
						}
					}
					SyncEventManager eventCoordinator = SyncEventManager
							.getInstance();

					eventCoordinator.fireUpdateFileProgress(this, true);
					if (allDetailsReceived()) {

						syncWaitCount = 0;
						fileDownloadAttempts = 0;
						syncAttemptCount = 0;
						imageWaitCount = 0;
						pendingFileCount = 0;
						fileTotalCount = 0;

						// FILE_SYNC_FLAG is cleared only when the module type is non-null and not
						// instantDownload. An instant download, or a null module type, leaves the
						// flag unchanged.
						if ((getModuleType() != null)
								&& (!getModuleType().equals("instantDownload"))) {
							ApplicationConstantBase.FILE_SYNC_FLAG = false;
						}

						SyncEventManager eventManager = SyncEventManager
								.getInstance();
						if (eventManager.internalNetworkSubscribers
								.contains(this)) {
							eventManager.internalNetworkSubscribers
									.remove(this);
						}

						SyncEventManager.getInstance().fireWorkerSucceed(this);
					} else {
						imageDownloader.logValue(
								"course file sync detail sync ",
								"else network succeed status is false");
					}
				} else if (index == -1) {
					appLogger
							.warn("survey response detail received index is -1 so marking it failed");
					SyncEventManager eventManager = SyncEventManager
							.getInstance();
					if (eventManager.internalNetworkSubscribers
							.contains(this)) {
						eventManager.internalNetworkSubscribers
								.remove(this);
					}
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			}
		} catch (Exception e) {
			// The failure is re-reported for the detail service through fireInternalNetworkFailed,
			// rather than failing this worker directly.
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			networkFailedMessage = (service.getServiceName() + service
					.getServiceURL());
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(service);
		}
	}

	/**
	 * Dispatch happens only on a call that finds downloadUrls already set. Otherwise the list is
	 * built here and network success is reported, with nothing dispatched yet.
	 */
	@Override
	public void run() {
		try {
			if (downloadUrls != null) {
				if ((getModuleType() != null)
						&& (getModuleType().equals("instantDownload"))) {
					appLogger.debug("file download instantly called ");
					fireInstantDownload();
				} else {
					appLogger
							.debug("file download not instantly called else ");
					fireQueuedDownloads();
				}
			} else {
				if ((getModuleType() != null)
						&& (getModuleType().equals("instantDownload"))) {
					// In instantDownload mode the DetailRecord title is the file URL. A null or
					// empty title fails the worker before anything is queued.
					DetailRecord resourceDto = (DetailRecord) getEntityDTO();

					if ((resourceDto.title == null)
							|| (resourceDto.title.equals(""))) {
						appLogger
								.debug("file download from UI is null so marking it failed");
						SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
						SyncEventManager.getInstance().fireNetworkFailed(this);
					} else {
						appLogger
								.debug("file download from UI is not null so proceed ==  URL == "
										+ resourceDto.title);
						downloadUrls = new ArrayList<String>();
						downloadUrls.add(resourceDto.title);
						SyncEventManager.getInstance().fireNetworkSucceed(this);
					}
				} else {
					// On every normal return, downloadUrls is left as a list, which is empty when
					// sync_table has no pending rows.
					queryPendingDownloads();
					if (downloadUrls == null) {
						SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
						SyncEventManager.getInstance().fireNetworkFailed(this);
					}
					// An empty list means there is nothing to download, so the worker succeeds at
					// once. A non-empty list reports network success with the batch still to
					// dispatch.
					if ((downloadUrls != null) && (downloadUrls.isEmpty())) {
						SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
						SyncEventManager.getInstance().fireWorkerSucceed(this);
					} else {
						networkSuccessMessage = (serviceName + "=="
								+ this.serviceURL);

						SyncEventManager.getInstance().fireNetworkSucceed(this);
					}
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = (this.serviceName + this.serviceURL);
			SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	/**
	 * Returns true only when every topic is marked "true"; the loop stops at the first unmarked
	 * entry. Flags [true, true, null] give false, and [true, true] give true. An empty topics list
	 * returns false, so a batch with no topics never completes through this check.
	 */
	public final boolean allDetailsReceived() {
		boolean allReceived = false;
		for (int i = 0; i < topics.size(); i++) {
			EntityIdArrDTOTopic dto = topics.get(i);
			if ((dto.getDetailResponseReceived() != null)
					&& (dto.getDetailResponseReceived()
							.equals("true"))) {
				allReceived = true;
			} else {
				allReceived = false;
				break;
			}
		}
		return allReceived;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * Submits the detail service to SyncQueueManager's pool only when it is a detail download
	 * owned by this instance. Instances that did not dispatch the file leave it alone.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService service) {
		if ((service.getServiceName() != null)
				&& (service.getServiceName()
						.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)) && ownsDetail(service)) {
			SyncQueueManager.getInstance().submitToPool(service);
		}
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean success) {
	}

	@Override
	public String toString() {
		return ResourceFileSyncService.class.getName();
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	/**
	 * Builds the queued batch from the database in two steps, then fills the parallel lists and
	 * fileTotalCount.
	 */
	public void queryPendingDownloads() throws Exception {
		imageDownloader.logValue("", "file download service download called");
		String sqlQuery = "SELECT s.server_id FROM content s WHERE  s.status=0 and s.mod_name!='resource'";
		ArrayList<ArrayList<String>> contentfileData = ApplicationUtil
				.getInstance().executeQuery(sqlQuery, context);
		if ((contentfileData != null) && (!contentfileData.isEmpty()))
		{
			imageDownloader
					.logValue("file download",
							" file download there are remaning files to download in content table");
			// Each content row with status 0 outside the resource module has its sync_table row
			// set back to status '0', so the select below picks it up.
			for (int k = 0; k < contentfileData.size(); k++) {
				String sqlQueryForContent = "update sync_table set status = '0' where server_id='"
						+contentfileData.get(k).get(0)+ "'";
				ApplicationUtil.getInstance().executeQuery(sqlQueryForContent,
						context);
			}
		} else {
			imageDownloader
					.logValue("file download",
							" file download there are no file in content to download");
		}
		// Row columns are: 0 server_id, 1 method used as the file URL, 2 file name, 3 downloaded
		// size, 4 module name, 5 the joined content name. The left join leaves column 5 null when
		// no content row matches.
		String sqlQueryForContent = "SELECT s.server_id,s.method,s.name,s.downloaded_file_size,s.module_name,c.name FROM sync_table s left join content c on s.server_id=c.server_id  WHERE s.is_upload='D' and  ( s.status=0) and s.module_name!='resource'";
		ArrayList<ArrayList<String>> commonfileData = ApplicationUtil
				.getInstance().executeQuery(sqlQueryForContent, context);
		if ((commonfileData != null) && (!commonfileData.isEmpty())) {
			new UserEntity().updateUserSyncStatus("file_download", "0");
			downloadUrls = new ArrayList<String>();
			for (int i = 0; i < commonfileData.size(); i++) {
				ArrayList<String> rowList = commonfileData.get(i);

				String serverId = rowList.get(0);

				String filePath = rowList.get(1);
				String fileName = rowList.get(2);
				String fileSize = rowList.get(3);

				StringBuilder urlBuilder = new StringBuilder();
				urlBuilder.append(filePath);
				urlBuilder.append("&token=");
				urlBuilder.append(ApplicationUtil.accessToken);
				String desURL = urlBuilder.toString();
				String moduleName = "";
				if (rowList.size() > 4) {
					moduleName = rowList.get(4);
				}

				String contentName = "";

				// Without a content name, the file name minus its extension is used
				if ((rowList.get(5) == null) && (rowList.get(2) != null)
						&& (!rowList.get(2).isEmpty())) {
					// indexOf checks for a dot after the first character, while the cut uses the
					// last dot. "report.pdf" gives "report", "a.b.pdf" gives "a.b", and ".cfg"
					// gives "" because its only dot is at index 0.
					if (rowList.get(2).indexOf(".") > 0) {
						contentName = rowList.get(2).substring(0, rowList.get(2).lastIndexOf("."));
					} else {
						contentName = "";
					}
				} else {
					contentName = rowList.get(5);
				}

				String saveToPath = DBAdapter.basePath
						+ File.separator
						+ ApplicationConstant.FOLDER_NAME
						+ File.separator
						+ "content"
						+ File.separator
						+ fileName;
				imageDownloader.logValue("service local path--->", saveToPath);
				// Any file already at the target path is deleted before the download is queued.
				File f = new File(saveToPath);
				if (f.exists()) {
					f.delete();
				}
				downloadUrls.add(desURL);
				fileNames.add(fileName);
				fileSizes.add(fileSize);
				entityIds.add(serverId);
				localPaths.add(saveToPath);
				moduleNames.add(moduleName);
				contentNames.add(contentName);
			}
			imageDownloader.logValue("file download sync summary",
							"content query is--> "
							+ "SELECT s.* FROM sync_table s WHERE s.is_upload='D' and s.module_name!='resource' and (s.failed_count >= "
									+ "4" + " AND  (s.status = 0 OR s.status="
									+ "1" + ")) OR (s.status=" + "1" + ")");
			fileTotalCount = ApplicationUtil.getInstance()
					.selectListFromQuery(
							"SELECT s.* FROM sync_table s WHERE s.is_upload='D' and s.module_name!='resource' and (s.failed_count >= "
									+ "4"
									+ " AND  (s.status = 0 OR s.status="
									+ "1"
									+ ")) OR (s.status="
									+ "1"
									+ ")", context).size();
		} else {
			imageDownloader.logValue("file download",
					" file download there are no files to download");

			// With no pending rows, the user's file_download status is set to "1", the global flag
			// is cleared, and downloadUrls becomes an empty list, which run treats as nothing to
			// do.
			new UserEntity().updateUserSyncStatus("file_download", "1");
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			downloadUrls = new ArrayList<String>();
		}
	}

	/**
	 * Dispatches a single download described by the entity DTO. It uses name as the entity id,
	 * title as the URL, code as the file name, type as the size and value as the local path. A
	 * null DTO or an empty title unsubscribes and fails the worker.
	 */
	public final void fireInstantDownload() {
		if (getEntityDTO() != null) {
			DetailRecord resourceDto = (DetailRecord) getEntityDTO();
			if ((resourceDto.title != null) && (!resourceDto.title.equals(""))) {
				appLogger.debug("file download instant started fire event");
				File f = new File(DBAdapter.basePath + File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "content" + File.separator);
				if (!f.exists()) {
					f.mkdirs();
				}

				IFileDownloadNetworkService networkService = (IFileDownloadNetworkService) SyncManager
						.getInstance().createService(
								ResourceFileDetailSyncService.class);
				if (networkService != null) {
					// The topic is added before the start event, so a reply for this id finds a
					// match in markDetailReceived.
					EntityIdArrDTOTopic topicDTO = new EntityIdArrDTOTopic();
					topicDTO.setEntityid(resourceDto.name);
					topics.add(topicDTO);
					networkService.setEntityID(resourceDto.name);
					networkService.setFileUrl(resourceDto.title);
					networkService.setFileName(resourceDto.code);
					networkService.setAlternateUrl(null);
					networkService.setAlternateName(null);
					networkService.setFileSize(resourceDto.type);
					networkService.setLocalPath(resourceDto.value);
					networkService.setContext(getContext());
					networkService.setInput();
				}

				SyncEventManager eventCoordinator = SyncEventManager
						.getInstance();
				eventCoordinator.fireStartInternalNetworkService(networkService);
				eventCoordinator.fireUpdateFileProgress(this, true);
			} else {
				appLogger
						.debug("file download instant started fire event worker failed");
				SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} else {
			appLogger
					.debug("file download instant started fire event worker failed");
			SyncEventManager.getInstance().unSubscribeToInternalNetwork(this);
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * For N URLs this sets syncWaitCount and imageWaitCount to N and zeroes the other progress
	 * counters. It then dispatches one detail service per URL in list order. A null or empty list
	 * unsubscribes and ends the worker with success.
	 */
	public void fireQueuedDownloads() throws Exception {
		if ((downloadUrls != null) && (!downloadUrls.isEmpty())) {
			syncWaitCount = downloadUrls.size();
			fileDownloadAttempts = 0;
			syncAttemptCount = 0;
			imageWaitCount = downloadUrls.size();
			pendingFileCount = 0;
			// All N topics exist before the first start event. A quick reply to file 0 therefore
			// cannot make allDetailsReceived true while later files are undispatched; with three
			// URLs, one early reply leaves two unmarked entries.
			for (int t = 0; t < downloadUrls.size(); t++) {
				EntityIdArrDTOTopic topicDTO = new EntityIdArrDTOTopic();
				topicDTO.setEntityid(entityIds.get(t));
				topics.add(topicDTO);
			}
			int i = 0;
			ApplicationConstantBase.FILE_SYNC_FLAG = true;
			for (; i < downloadUrls.size(); i++) {
				imageDownloader.logValue("file download ", "fire event for file download URL is---> " + downloadUrls.get(i));
				try {
					SyncEventManager eventCoordinator;
					File f = new File(DBAdapter.basePath + File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator);
					if (!f.exists()) {
						f.mkdirs();
					}

					IFileDownloadNetworkService networkService = (IFileDownloadNetworkService) SyncManager
							.getInstance().createService(
									ResourceFileDetailSyncService.class);
					if (networkService != null) {
						networkService.setEntityID(entityIds.get(i));
						networkService.setFileUrl(downloadUrls.get(i));
						networkService.setFileName(fileNames.get(i));
						networkService.setFileSize(fileSizes.get(i));
						networkService.setLocalPath(localPaths.get(i));
						// The module name goes to setRequestType, where the detail service keeps
						// it to choose the secure download for forum, chat and message files.
						networkService.setRequestType(moduleNames
								.get(i));
						networkService.setContentName(contentNames.get(i));
						networkService.setContext(getContext());
						networkService.setInput();
					}
					eventCoordinator = SyncEventManager.getInstance();

					eventCoordinator
							.fireStartInternalNetworkService(networkService);
					eventCoordinator.fireUpdateFileProgress(this, true);
				} catch (Exception e) {
					exceptionMessage = e;
					networkFailedMessage = (serviceName + serviceURL);
					throw e;
				}
			}
		} else {
			SyncEventManager eventManager = SyncEventManager
					.getInstance();
			if (eventManager.internalNetworkSubscribers.contains(this)) {
				eventManager.internalNetworkSubscribers.remove(this);
			}
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		}
	}

	

	@Override
	public void setRequestType(String requestType) {
	}

	@Override
	public void createRequestParams() {
	}
}
