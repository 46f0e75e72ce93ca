/*
 * Downloads the block stylesheet from the server and records its timestamp in the configuration
 * table, falling back to a bundled copy on failure. The constructor marks the worker as prior.
 * createRequestParams picks the URL. run downloads on the first pass and calls handleCssResponse
 * on the second, once response is set. copyCssFiles copies the bundled css assets into the app's
 * data folder only when style_block.css is absent there.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.io.File;

public class BlockCssDownload extends SyncBaseActivity implements Runnable {

	public Object response = null;

	public BlockCssDownload() {
		entityClassName = BlockCssDownload.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_CSS_DOWNLOAD;
		initializeLogger();

		setIsPrior(true);
	}

	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;

	}

	/**
	 * Copies the bundled block CSS into the app's css folder when it is
	 * missing there.
	 */
	public final void copyCssFiles() {
		String appRootPath = "data/data/" + context.getPackageName();
		String destPath = appRootPath + "/css";
		File themeData = new File(destPath + "/style_block.css");
		// An existing style_block.css is left untouched, so the bundled copy never overwrites a
		// downloaded file.
		if (!themeData.exists()) {
			boolean isCopied = ApplicationUtil.copyFileFromOneLocationToOther(
					"css", destPath,context);
			if (isCopied) {
				this.printLog.logValue("Copy From Source to destination ", "Successfull");
			}
		}

	}

	@Override
	public void createRequestParams() {

		// A result of 3 selects a per-university URL built from university_shortname; any other
		// value uses the theme path under SERVICE_URL.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
			try {
				UniversityEntity universityEntity = new UniversityEntity(context);
				String shortName = universityEntity
						.getUniversityKeyValue(
								ApplicationConstantBase.SERVICE_URL,
								"university_shortname");

				serviceURL = "https://cdn.example/device/" + shortName
						+ "/local/mobile_files/css/style_block.css";

			} catch (Exception e) {
				// If the lookup throws, serviceURL keeps whatever value it had before.
				e.printStackTrace();
			}
		} else {
			serviceURL =  
					ApplicationConstantBase.SERVICE_URL + "/theme/afterburner/talbevel_custom/css/device/style_block.css";
		}

	}

	public void run() {
		try {
			if (response != null) {
				handleCssResponse();
			} else {
				response = downloadFileFromServer();

				if (response == null)
					SyncEventManager.getInstance().fireNetworkFailed(this);
				else
					SyncEventManager.getInstance().fireNetworkSucceed(this);
			}
		} catch (Exception e) {

			// On a download exception the bundled stylesheet is copied first so a css file exists,
			// then a network failure is fired.
			copyCssFiles();

			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getInstance().fireNetworkFailed(this);

		}

	}

	public final void handleCssResponse() {
		try {
			if (response != null) {

				SyncRecord syncRecord = (SyncRecord) response;

				if (syncRecord != null) {

					// Only a title of "success" stores the reply's timestamp under
					// block_css_timestamp; otherwise the bundled stylesheet is copied and the
					// worker fails.
					if (syncRecord.title.equals("success")) {

						ContentValues courseContentVals = new ContentValues();
						courseContentVals.put("value",
								Long.valueOf(syncRecord.timestamp));
						ApplicationUtil.getInstance().updateDataInDB(
								"configuration",
								courseContentVals, context,
								"key"
										+ " = 'block_css_timestamp'", null);
					
						SyncEventManager.getInstance().fireWorkerSucceed(this);
					} else {
						copyCssFiles();
						SyncEventManager.getInstance().fireWorkerFailed(this);
					}
				}
				 

			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
