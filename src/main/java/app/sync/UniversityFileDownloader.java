/*
 * Downloads the URL given as the first execute argument into a university folder under the app's
 * base path, saving it under the file name given to the constructor. The background step records
 * its outcome in success, responseOk and outputPath instead of returning it. onPostExecute then
 * passes those fields, with the file name, to the listener.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UniversityFileDownloader extends AsyncTask<String, String, String> {
	public String fileName = "";
	public String outputPath = "";
	public boolean success = false;
	public String directoryPath = "";
	public boolean responseOk = true;
	public OnTaskCompleted listener;
	public UniversityFileDownloader(Context context, String fileName, OnTaskCompleted _listener) {
		
		this.listener = _listener;
		this.fileName = fileName;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... param) {
		URL url;
		HttpURLConnection httpConnection = null;
		HttpsURLConnection httpsConnection = null;
		String mimeString = "";
		int responseCode = 0;
		InputStream input = null;
		
		try {
			// The paths are set before the URL is parsed, so the listener receives outputPath even
			// when the download fails.
			directoryPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "university";
			outputPath = directoryPath + File.separator + this.fileName;
			
			File directory = new File(directoryPath);
			url = new URL(param[0]);
			
			if (!directory.exists()) {
				directory.mkdirs();
			}
			
			// The HTTPS flag, not the URL's scheme, picks the connection type; an http URL under
			// that flag fails the cast, and the exception is caught below.
			if(ApplicationConstantBase.SITE_URL_IS_HTTPS){

                httpsConnection = (HttpsURLConnection) url.openConnection();

                httpsConnection.setRequestProperty("Connection", "Close");
                httpsConnection.setRequestMethod("GET");
                httpsConnection.setDoInput(true);
                httpsConnection.setDoOutput(false);
                httpsConnection.connect();
                responseCode = httpsConnection.getResponseCode();
                mimeString = httpsConnection.getContentType();
		}else{
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("Connection", "Close");
			httpConnection.setRequestMethod("GET");
			httpConnection.setDoInput(true);
			httpConnection.setDoOutput(false);
			httpConnection.connect();
			responseCode = httpConnection.getResponseCode();
			mimeString = httpConnection.getContentType();
			
		}
			
			// Accepts 200, or 206 unless the content type mentions application/json; anything else
			// sets responseOk to false. A 206 with no content type throws NullPointerException
			// instead, which is caught below.
			if(responseCode == HttpURLConnection.HTTP_OK || (responseCode == HttpURLConnection.HTTP_PARTIAL && !mimeString.toLowerCase().contains("application/json"))) {
				if(ApplicationConstantBase.SITE_URL_IS_HTTPS){
					input = httpsConnection.getInputStream();
				}else
				input = httpConnection.getInputStream();
			} else {
				// The two flags let the listener tell a rejected response (success and responseOk
				// both false) apart from an exception (success false, responseOk true).
				this.responseOk = false;
				return null;
			}
			FileOutputStream fos = new FileOutputStream(outputPath);
			int len;
			byte[] buf = new byte[1024];	

			while ((len = input.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.flush();
			fos.close();
			input.close();
			
		 this.success = true;
		 return null;
		} catch(Exception ex) {
			  this.success = false;
			   ApplicationUtil.loggerInfo(ex);
			
		}
		return null;
	}

	
	@Override
	protected void onPostExecute(String result) {
		if (this.listener != null){
			this.listener.onTaskCompleted(this.success, this.fileName, this.outputPath, this.responseOk);
		}
	}
}
