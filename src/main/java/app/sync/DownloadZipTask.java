/*
 * Downloads a URL with a blocking OkHttp GET on the AsyncTask background thread and writes the
 * body to scormFileName under the content/scorms folder of the base path. The background step
 * returns the string "true" only when the bytes written equal the response's Content-Length.
 * onPostExecute turns that result into listener.onFinished with a boolean and the requestId.
 * Progress and error callbacks go through onProgressUpdate, which reads the strings passed to
 * publishProgress.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.DownloadZipTaskListener;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.log4j.Logger;

public class DownloadZipTask extends AsyncTask<String, String, String> {

	public DownloadZipTaskListener listener; 
	public String url;
	public String scormFileName;
	public Logger logger;
	public long progress;
	public long startTime; // initial time of the download
	public long statusCode;
	public long progressPercent;
	public long downloadedPercent;
	public int requestId;

	public DownloadZipTask(Context context, int requestId, String urlPath, String name, DownloadZipTaskListener listener) throws MalformedURLException {
		this.url = urlPath;
		// Constructing the URL only checks the address; a malformed one throws
		// MalformedURLException before the listener, name or requestId are stored.
		new URL(urlPath);
		this.listener = listener;
		this.scormFileName = name;
		this.requestId = requestId;                        
		if(logger == null){
			logger = Logger.getLogger(ApplicationUtil.class);
		}
	}

	@Override
	protected String doInBackground(String... param) {
		String result = "false";
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
				.url(this.url)
				.get()
				.build();

		Call call = client.newCall(request);
		Response response;
		InputStream input = null;

		try {
			response = call.execute();

			// Only 200 and 201 are written to disk; any other status leaves the result "false"
			// without creating the file.
			if (response.code() == 200 || response.code() == 201) {
				Headers responseHeaders = response.headers();
				for (int i = 0; i < responseHeaders.size(); i++) {
					Log.d("Scorm Tag", responseHeaders.name(i) + ": " + responseHeaders.value(i));
				}
				try {
					input = response.body().byteStream();

					byte[] buffer = new byte[4096];
					long total = 0;
					int count;
					long file_size = response.body().contentLength();
					String path = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME
							+ File.separator + "content" + File.separator + "scorms" + File.separator + scormFileName;
					File file = new File(path);
					OutputStream output = new FileOutputStream(file);
					while ((count = input.read(buffer)) != -1) {

						total += count;
						output.write(buffer, 0, count);
						// Cancelling stops the copy after the current chunk. AsyncTask then calls
						// onCancelled rather than onPostExecute, so onFinished is not reached.
						if (isCancelled()) {
							break;
						}
					}
					output.flush();
					output.close();
					output = null;
					// For example, Content-Length 10000 with 10000 bytes copied gives "true"; a
					// cancel after 8192 bytes, or an unknown length (which OkHttp reports as -1),
					// leaves "false".
					if (total == file_size) {
						result = "true";
					}

				} catch (IOException e) {
					// An IOException while reading or writing returns "false"; the finally block
					// still closes the input stream.
					return result;
				} finally {
					if (input != null) {
						input.close();
						input = null;
					}
				}
			}


		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	protected void onCancelled(){
		super.onCancelled();
	}	

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if (result.equals("true")) {
			listener.onFinished(this,  true,  requestId);
		} else {
			listener.onFinished(this,  false,  requestId);
		}
	}

	@Override
	protected void onPreExecute() {
		this.startTime = System.currentTimeMillis();
		if(listener != null) {
			listener.onPreDownload(this);
		}
	}

	@Override
	protected void onProgressUpdate(String... progressValues) {
		// Two or more values are read as a status update: the second is parsed as an int, and -1
		// calls onError with null as its second argument. Either way the call returns without
		// touching progress.
		if(progressValues.length>1){
			
			this.statusCode = Integer.parseInt(progressValues[1]); 
			if(this.statusCode == -1){
				if(listener != null) {
					listener.onError(this, null);
				}
			}
			return;
		}
		long currentTime = System.currentTimeMillis();
		// A single value is the percentage. It is parsed with Integer.parseInt, so non-numeric
		// text throws, and it is copied into progress, downloadedPercent and progressPercent
		// before onProgress is called.
		this.progress = Integer.parseInt(progressValues[0]);
		this.downloadedPercent = this.progress;
		this.progressPercent = this.downloadedPercent;
		logger.warn("Progress percentage" + this.progressPercent + "--" + this.downloadedPercent);
		if(listener != null) {
			listener.onProgress(this);
		}
	}
}
