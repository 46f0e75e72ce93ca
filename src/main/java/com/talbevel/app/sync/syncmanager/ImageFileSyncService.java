/*
 * Drives a two-phase image download sync. The first run reads pending rows from the sync_image
 * table into parallel lists and reports network success. A later run creates one
 * ImageDetailSyncService per row and fires a start event for each. Each detail service's outcome
 * comes back through the internal-network callbacks. These mark the matching entity in
 * detailTopics and advance the shared static progress counters on SyncFileNetworkBaseActivity.
 * Once every topic is marked, they reset the counters, remove this object from the subscriber list
 * and fire worker success.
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageFileSyncService extends
		FileImageDownloadModuleBaseActivity implements Runnable,
		ISyncInternalNetworkSubscriber {
	/**
	 * Stays null until loadImageListFromDb runs, and run() uses null versus non-null to choose
	 * between loading the list and starting downloads; an empty list means nothing is left to
	 * download.
	 */
	public ArrayList<String> downloadUrls = null;
	/**
	 * Parallel to downloadUrls: all five lists are appended together in loadImageListFromDb, so
	 * index i in each of them describes the same image.
	 */
	public ArrayList<String> fileNames = new ArrayList<String>();
	public ArrayList<String> fileSizes = new ArrayList<String>();
	public ArrayList<String> entityIds = new ArrayList<String>();
	public ArrayList<String> localPaths = new ArrayList<String>();
	/**
	 * Holds one topic per started detail service, keyed by entity id; its detailResponseReceived
	 * flag becomes the string "true" when either callback reports that entity, and batch
	 * completion is judged from these flags.
	 */
	public ArrayList<EntityIdArrDTOTopic> detailTopics = new ArrayList<EntityIdArrDTOTopic>();

	public ImageFileSyncService() {
		super();
		this.entityClassName = ImageFileSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY;
		// The contains check keeps this object from being added to the subscriber list more than
		// once.
		if (SyncEventManager.getInstance().internalNetworkSubscribers
				.contains(this) == false) {
			SyncEventManager.getInstance().internalNetworkSubscribers.add(this);
		}

		initializeLogger();

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	/**
	 * it is the interface method which is called when main network service will
	 * be hit.
	 */
	@Override
	public void run() {
		try {
			/**
			 * on the first run the download urls are null, so the image list
			 * is loaded from the local database; on the next run the downloads
			 * for the loaded urls are started
			 */

			if (downloadUrls != null) {

				startImageDownloads();
			} else {
				// Fills downloadUrls, with the pending rows or with an empty list when none are
				// pending; an exception thrown from it is handled by the catch below.
				loadImageListFromDb();
				if (downloadUrls == null) {
					SyncEventManager.getInstance()
							.fireNetworkFailed(ImageFileSyncService.this);
				}

				// An empty list means no row was pending or every row was skipped, so the worker
				// finishes at once; otherwise network success is fired and the downloads start on
				// the next run.
				if (downloadUrls != null && downloadUrls.isEmpty()) {

					SyncEventManager.getInstance().fireWorkerSucceed(
							ImageFileSyncService.this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(
							ImageFileSyncService.this);

				}

			}
		} catch (Exception exception) {
			// Any failure while loading or starting downloads is reported as a network failure,
			// with the exception kept for the log.
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(
					ImageFileSyncService.this);
		}

	}

	@Override
	public synchronized void internalNetworkFailed(final INetworkService service) {
		// first we need to mark response as received in topic list.
		// if all detail received then fire worker succeed event and
		// remove the listener
		try {

			// Only events from image detail services are handled; failures of other services pass
			// through this method unchanged.
			if (service.getServiceName() != null
					&& service.getServiceName().equals(
							ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL)) {

				networkFailedMessage = service.getServiceName()
						+ service.getServiceURL();
				// markDetailReceived returns -1 for an unknown entity or one already marked, so a
				// repeated event for the same image does not advance the counters twice.
				int marked = markDetailReceived(service);
				if (marked != -1) {
					++SyncFileNetworkBaseActivity.imageSyncRetries;
					// Computes the percentage of finished details, truncated by integer division:
					// with fileSyncRetries seeded to 5, the third finished detail gives 3 * 100 /
					// 5 = 60, and 1 of 3 gives 33.
					SyncFileNetworkBaseActivity.imageTotalCount = SyncFileNetworkBaseActivity.imageSyncRetries
							* 100 / SyncFileNetworkBaseActivity.fileSyncRetries;
					--SyncFileNetworkBaseActivity.imageFailedCount;
					--SyncFileNetworkBaseActivity.imageAttemptCount;
					networkFailedMessage = ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL
							+ serviceURL;
				}
				SyncEventManager.getInstance().fireUpdateFileProgress(
						ImageFileSyncService.this, false);

				// A failed download still counts as a received detail, so the batch completes once
				// every started image has either succeeded or failed.
				if (!allDetailsReceived()) {
					// don't do anything here
				} else {
					// With all details in, the flag and every shared counter are cleared so the
					// next batch starts from zero, and this object leaves the subscriber list
					// before worker success is fired.
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					// need to reset the value of the counter to zero
					SyncFileNetworkBaseActivity.imageFailedCount = 0;
					SyncFileNetworkBaseActivity.imageTotalCount = 0;
					SyncFileNetworkBaseActivity.imageAttemptCount = 0;
					SyncFileNetworkBaseActivity.fileSyncRetries = 0;
					SyncFileNetworkBaseActivity.imageSyncRetries = 0;
					SyncFileNetworkBaseActivity.fileFailedCount = 0;

					SyncEventManager.getInstance().fireUpdateFileProgress(
							ImageFileSyncService.this, false);
					if (SyncEventManager.getInstance().internalNetworkSubscribers
							.contains(this) == true) {
						SyncEventManager.getInstance().internalNetworkSubscribers
								.remove(this);
					}

					// now fire the complete event
					SyncEventManager.getInstance().fireWorkerSucceed(
							ImageFileSyncService.this);

				}
			}

		} catch (Exception exception) {
			// An error inside this handler ends the whole worker as failed and clears the sync
			// flag.
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();

			SyncEventManager.getInstance().fireWorkerFailed(
					ImageFileSyncService.this);
		}

	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		if (networkService.getServiceName() != null
				&& networkService.getServiceName().equals(
						ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL)) {
			// Only image detail services are submitted to the pool from here; start events for
			// other services are ignored.
			SyncQueueManager.getInstance().submitToPool(networkService);
		}

	}

	public String getNetworkSuccessLog2() {
		return null;
	}

	public void setNetworkSuccessLog(String msg) {

	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isManual) {

	}

	@Override
	public void createRequestParams() {

	}

	@Override
	synchronized public void internalNetworkSucceed(INetworkService service) {
		try {
			if (service.getServiceName() != null
					&& service.getServiceName()
							.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL)) {
				// first we need to mark response received in topic list of
				// the service
				if (detailTopics != null && detailTopics.size() > 0) {
					// now calculate file progress
					int marked = markDetailReceived(service);

					// Same progress step as the failure path, with fileFailedCount also
					// incremented.
					if (marked != -1) {
						++SyncFileNetworkBaseActivity.imageSyncRetries;
						SyncFileNetworkBaseActivity.imageTotalCount = SyncFileNetworkBaseActivity.imageSyncRetries
								* 100
								/ SyncFileNetworkBaseActivity.fileSyncRetries;
						--SyncFileNetworkBaseActivity.imageFailedCount;
						--SyncFileNetworkBaseActivity.imageAttemptCount;
						++SyncFileNetworkBaseActivity.fileFailedCount;
					}
					SyncEventManager.getInstance().fireUpdateFileProgress(
							ImageFileSyncService.this, false);
					// if all detail received then fire complete event here
					if (!allDetailsReceived()) {
						imageDownloader.logValue(
								"image download sync detail sync ",
								"else network succeed");
					} else {
						// Here the sync flag is cleared after worker success is fired, whereas the
						// failure path clears it first.
						SyncFileNetworkBaseActivity.imageFailedCount = 0;
						SyncFileNetworkBaseActivity.imageTotalCount = 0;
						SyncFileNetworkBaseActivity.imageAttemptCount = 0;
						SyncFileNetworkBaseActivity.fileSyncRetries = 0;
						SyncFileNetworkBaseActivity.imageSyncRetries = 0;
						SyncFileNetworkBaseActivity.fileFailedCount = 0;
						if (SyncEventManager.getInstance().internalNetworkSubscribers
								.contains(this) == true) {
							SyncEventManager.getInstance().internalNetworkSubscribers
									.remove(this);
						}

						SyncEventManager.getInstance().fireWorkerSucceed(
								ImageFileSyncService.this);
						ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
					}
				}

			}
		} catch (Exception exception) {
			// An error in this handler is reported as an internal network failure for the same
			// service, not as a worker failure.
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
			exceptionMessage = exception;
			SyncEventManager.getInstance().fireInternalNetworkFailed(service);
		}

	}

	/**
	 * Returns true only if every topic holds the string "true", stopping at the first unmarked
	 * one; an empty detailTopics gives false.
	 */
	public final boolean allDetailsReceived() {
		boolean result = false;
		for (int i = 0; i < detailTopics.size(); i++) {
			EntityIdArrDTOTopic topic = detailTopics.get(i);
			if (topic.getDetailResponseReceived() != null
					&& topic.getDetailResponseReceived().equals("true")) {
				result = true;
			} else {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Finds the first topic whose entity id equals the service's, sets its flag and returns its
	 * index, or returns -1 if it was already set or nothing matches. For topics a, b and c, a
	 * service for b returns 1 the first time and -1 after that. getEntityId() must not return
	 * null, since equals is called on it.
	 */
	public final int markDetailReceived(final INetworkService service) {
		if (detailTopics != null) {
			for (int i = 0; i < detailTopics.size(); i++) {
				EntityIdArrDTOTopic topic = detailTopics.get(i);
				if (service.getEntityId().equals(topic.getEntityid())) {
					if (detailTopics.get(i).getDetailResponseReceived() != null
							&& detailTopics.get(i).getDetailResponseReceived()
									.equals("true")) {
						// already received
						return -1;
					} else {
						detailTopics.get(i).setDetailResponseReceived("true");
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * it will read database and get the pending image list
	 */
	public void loadImageListFromDb() throws Exception {
		imageDownloader.logValue("", "image download service download called");
		ArrayList<ArrayList<String>> downloadImages;
		// Column order fixes the row indexes read below: 0 is the download URL, 1 the size, 2 the
		// id and 3 the file name.
		String[] fieldNames = new String[] { "method", "total_size", "id",
				"file_name" };
		// Pending rows have status 0 and failed_count from 0 through 3.
		downloadImages = ApplicationUtil
				.getInstance()
				.uploadListFromDB(
						"sync_image",
						fieldNames,
						"status=0 and failed_count < 4",
						context);
		ArrayList<String> arrayList;
		if (downloadImages != null && downloadImages.isEmpty() == false) {

			UserEntity userEntity = new UserEntity();
			// Sets the user's image_download status to 0 while images are pending; the else branch
			// writes 1 when none are.
			userEntity.updateUserSyncStatus("image_download", "0");
			downloadUrls = new ArrayList<String>();
			for (int i = 0; i < downloadImages.size(); i++) {
				String entityId, downloadUrl, fileName, fileSize;
				arrayList = downloadImages.get(i);
				entityId = arrayList.get(2);
				downloadUrl = arrayList.get(0);
				fileName = arrayList.get(3);
				fileSize = arrayList.get(1);
				downloadUrl = downloadUrl + "&token="
						+ ApplicationUtil.accessToken;

				// Relative image folder under FOLDER_NAME/content/image/, resolved against
				// DBAdapter.basePath.
				String localImageFolderPath = File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "content" + File.separator + "image"
						+ File.separator;
				imageDownloader.logValue("image service local path--->",
						localImageFolderPath);
				File folder = new File(DBAdapter.basePath,
						localImageFolderPath);
				// installed code for checking folder exist or not
				if (folder.exists()) {

				} else {
					folder.mkdirs();
				}
				String localPath = DBAdapter.basePath
						+ localImageFolderPath + fileName;
				File imageFolder = new File(DBAdapter.basePath
						+ localImageFolderPath);
				// Skips a row whose file name is empty or whose canonical path falls outside the
				// image folder, such as ../x.jpg. A skipped row enters none of the lists, so their
				// indexes stay aligned.
				if (fileName == null || fileName.length() == 0
						|| !isInsideFolder(imageFolder, new File(localPath))) {
					imageDownloader.logValue("image service skipped file--->",
							String.valueOf(fileName));
					continue;
				}

				imageDownloader.logValue("image service local path--->",
						localPath);

				// remove an existing local copy before downloading it again
				File file = new File(localPath);
				// Any existing copy is deleted so the download writes a fresh file.
				if (file.exists()) {
					file.delete();
				}
				downloadUrls.add(downloadUrl);
				fileNames.add(fileName);
				fileSizes.add(fileSize);
				entityIds.add(entityId);
				localPaths.add(localPath);
			}
			// Counts downloads (is_upload 'D') with four or more failures while status is 0 or 1,
			// plus any row with status 1, because AND binds tighter than OR.
			String fileUploadFailedQuery = "SELECT s.* FROM sync_image s WHERE s.is_upload='D' and  (s.failed_count >= 4 AND  (s.status = 0 OR s.status=1)) OR (s.status=1)";

			imageDownloader.logValue("image download sync summary",
							"content query is--> " + fileUploadFailedQuery);
			ArrayList<ArrayList<String>> uploadList = ApplicationUtil.getInstance()
					.selectListFromQuery(fileUploadFailedQuery, context);
			SyncFileNetworkBaseActivity.fileFailedCount = uploadList.size();
		} else {
			UserEntity userEntity = new UserEntity();
			userEntity.updateUserSyncStatus("image_download", "1");
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			// An empty list, not null, is stored so run() treats the batch as finished.
			downloadUrls = new ArrayList<String>();
		}

	}

	private static boolean isInsideFolder(File folder, File file)
			throws IOException {
		// Canonical paths resolve .. and symbolic links before the prefix test, and the trailing
		// separator stops a sibling folder such as image2 from matching image.
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}

	/**
	 * it will start downloading file into the loaded download url
	 * 
	 * @throws Exception
	 */
	public void startImageDownloads() throws Exception {

		if (downloadUrls != null && !downloadUrls.isEmpty()) {

			// Seeds the shared counters: imageFailedCount and fileSyncRetries both start at the
			// download count, and each callback decrements the first and divides by the second.
			SyncFileNetworkBaseActivity.imageFailedCount = downloadUrls.size();
			SyncFileNetworkBaseActivity.imageTotalCount = 0;
			SyncFileNetworkBaseActivity.imageAttemptCount = 0;
			SyncFileNetworkBaseActivity.fileSyncRetries = downloadUrls.size();
			SyncFileNetworkBaseActivity.imageSyncRetries = 0;

			for (int i = 0; i < downloadUrls.size(); i++) {

				imageDownloader.logValue("image download ", "fire event for image download URL is---> " + downloadUrls.get(i));
				try {

					//代码安装检查文件夹
					File folder = new File(DBAdapter.basePath + File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ "content" + File.separator);
					if (folder.exists()) {

					} else {
						folder.mkdirs();
					}

					// Each image gets a new detail service filled from index i of the lists; its
					// topic is added before the start event is fired, so a callback can find it.
					IFileDownloadNetworkService iFileDownloadNetworkService = (IFileDownloadNetworkService) SyncManager
							.getInstance()
							.createService(ImageDetailSyncService.class);
					if (iFileDownloadNetworkService != null) {
						EntityIdArrDTOTopic topic = new EntityIdArrDTOTopic();
						topic.setEntityid(entityIds.get(i));
						detailTopics.add(topic);
						iFileDownloadNetworkService.setEntityID(entityIds
								.get(i));
						iFileDownloadNetworkService.setStoragePath(downloadUrls
								.get(i));
						iFileDownloadNetworkService.setFileName(fileNames
								.get(i));
						iFileDownloadNetworkService.setFileSizeText(fileSizes
								.get(i));
						iFileDownloadNetworkService
								.setLocalFilePath(localPaths.get(i));
						iFileDownloadNetworkService.setContext(getContext());
						iFileDownloadNetworkService.setInput();
					}
					SyncEventManager.getInstance()
							.fireStartInternalNetworkService(
									iFileDownloadNetworkService);
					SyncEventManager.getInstance().fireUpdateFileProgress(
							ImageFileSyncService.this, false);

				} catch (Exception ex) {
					exceptionMessage = ex;
					networkFailedMessage = serviceName + serviceURL;
					// Rethrowing after recording the error makes run() report a network failure,
					// and the remaining images in the loop are not started.
					throw ex;
				}
			}
		} else { // download URL is null or empty then fire Worker Succeed
					// event
			if (SyncEventManager.getInstance().internalNetworkSubscribers
					.contains(this) == true) {
				SyncEventManager.getInstance().internalNetworkSubscribers
						.remove(this);
			}

			SyncEventManager.getInstance().fireWorkerSucceed(
					ImageFileSyncService.this);
		}
	}
}
