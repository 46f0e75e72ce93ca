/*
 * Downloads one sponsor file over HTTP or HTTPS into a sponsor folder inside the app folder, on a
 * background thread. doInBackground creates the folder when needed and sends a GET request. It
 * accepts the response and overwrites the target file with the body, then sets the outcome fields.
 * onPostExecute runs afterwards and hands those fields to the listener.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class SponsorFileDownloadTask extends AsyncTask
{	
	public String url = null;
	public String fileName;
	public String filePath = "";
	/**
	 * false unless the whole body was written; isValidResponse separately marks a rejected
	 * response, so a download that throws reports false and true.
	 */
	public boolean success = false;
	public OnTaskCompleted listener;
	public String folderPath = "";
	public boolean isValidResponse = true;
	
	public SponsorFileDownloadTask(Context c, String url, String name, OnTaskCompleted listener)
	{
		this.url = url;
		this.fileName = name;
		// The listener passed in is kept, so onPostExecute can report the result to it.
		this.listener = listener;
	}
		
	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
		
	}
	
	@Override
	public Object doInBackground(Object... params) 
	{
		try 
		{
			folderPath = ApplicationUtil.getTalbevelFolderPath() + File.separator + "sponsor";
			filePath = folderPath+ File.separator + fileName;
			File nrenFileDirectory = new File(folderPath);
			if(!nrenFileDirectory.exists())
			{
				nrenFileDirectory.mkdirs();
			}
			URL sourceUrl = new URL(url);
			HttpsURLConnection httpsConnection = null;
			HttpURLConnection httpConnection = null;
			int responseCode ;
			String contentType;
			// HTTP or HTTPS is chosen from this global setting, not from the URL's scheme; an http
			// URL cast to HttpsURLConnection throws and ends as a failure.
			if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
				httpsConnection = (HttpsURLConnection) sourceUrl.openConnection();
				httpsConnection.setRequestProperty("Connection", "Close");
				httpsConnection.setRequestMethod("GET");
				httpsConnection.setDoInput(true);
				httpsConnection.setDoOutput(false);
				httpsConnection.connect();
				responseCode = httpsConnection.getResponseCode();
				contentType = httpsConnection.getContentType();
			} else {
				httpConnection = (HttpURLConnection) sourceUrl.openConnection();
				httpConnection.setRequestProperty("Connection", "Close");
				httpConnection.setRequestMethod("GET");
				httpConnection.setDoInput(true);
				httpConnection.setDoOutput(false);
				httpConnection.connect();
				responseCode = httpConnection.getResponseCode();
				contentType = httpConnection.getContentType();
			}
			InputStream input = null;
			
			// Accepts 200, or 206 when the body is not JSON; a 206 with no content type makes
			// toLowerCase throw, which is caught as a failure.
			if (responseCode == HttpURLConnection.HTTP_OK || (responseCode == HttpURLConnection.HTTP_PARTIAL && !contentType.toLowerCase().contains("application/json"))) {
				if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
					input = httpsConnection.getInputStream();
				} else {
					input = httpConnection.getInputStream();
				}
			} else {

				// On a rejected response nothing is written, so an earlier file is kept, and success
				// ends false.
				isValidResponse = false;
				return null;
			}

			OutputStream output = new FileOutputStream(filePath);

			// Copies in 1024-byte chunks until read returns -1; FileOutputStream truncates any
			// earlier file at this path first.
			byte data[] = new byte[1024];
			int count=0;
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
			success = true;

		}
		catch(Exception e)
		{
			ApplicationUtil.loggerInfo(e);
			success = false;
		}

		return null;

	}

	@Override
	public void onPostExecute(Object result) 
	{
		// Runs after doInBackground, and the listener receives filePath even when nothing was
		// written to it.
		if(listener != null)
			listener.onTaskCompleted(success, fileName, filePath, isValidResponse);
	}
	



}
