/*
 * Sends form-encoded requests to the server's no-login and REST endpoints and turns the replies
 * into TitleHolder, SyncRecord, UpdateInfo or plain strings. The public request methods build
 * NameValuePair lists carrying wsfunction, a device token and a timestamp, choose a connect
 * timeout of 60 or 300 seconds from the network state, and pass everything to one of three
 * transport methods. Each transport method encodes the list with buildQueryString and chooses
 * HttpsURLConnection or HttpURLConnection from SITE_URL_IS_HTTPS. It reads the body only for
 * status 200, 301, 302, 303 or 304, and calls itself again on an exception until its attempt
 * counter passes 3. The constructor must run first because it sets up the log file and the logger
 * field that every method writes to.
 */
package app.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.api.model.TitleHolder;
import app.api.model.UpdateInfo;
import app.log.LogConfig;
import app.service.parse.ResponseParser;
import app.sync.TrustAllSslSocketFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Instances hold only the logger. The one piece of shared state is the static lastRequestUrl, so
 * every instance sees the last value written by fetchCourseDetails.
 */
public class WebServiceClient implements ResultMarker{
	 /**
	  * Static and public, so each fetchCourseDetails call overwrites it for all instances. It is
	  * only built for log output and error reports, never sent to the server.
	  */
	 public static String lastRequestUrl = "";
	 /**
	  * Set once in the constructor; every request method logs through it and fails with a
	  * NullPointerException if the constructor did not run.
	  */
	 public Logger logger;

	    /**
	     * Each construction rebuilds the log path and calls LogConfig.init again, so creating many
	     * clients repeats that setup each time.
	     */
	    public WebServiceClient() {
	        Logger.getLogger(TalbevelStudentApplication.class);
	        LogConfig logConfig = new LogConfig();
	        // The path is the internal storage root, then FOLDER_NAME, then LOG_FILE_NAME, joined
	        // with the platform separator, and it must be set before init reads it.
	        logConfig.logFilePath = ApplicationUtil.getInternalStoragePath()
	                    + File.separator
	                    + ApplicationConstant.FOLDER_NAME
	                    + File.separator
	                    + ApplicationConstant.LOG_FILE_NAME;
	        logConfig.init();
	        logger = Logger.getLogger(ApplicationUtil.class);
	    }


		/**
	     * Requests a password reset for the given user name or e-mail.
	     *
	     * @param requestType
	     * @param email_mobile
	     * @param activityDetails
	     * @return the parsed service result, or null on failure
	     * @throws Exception
	     */
		public TitleHolder forgetPassword(String requestType, String email_mobile, ActivityDetails activityDetails,
	                                           Context mContext) throws Exception {

	        // Stays null unless postForServiceResult returns, so any failure caught below makes
	        // the method return null.
	        TitleHolder serviceResult = null;
	        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
	        parameters.add(new NameValuePair("wsfunction", ApplicationConstantBase.FORGET_PASSWORD_SERVER));
	        parameters.add(new NameValuePair("username_email", email_mobile));
	        parameters.add(new NameValuePair("type", requestType));
	        // One timestamp value feeds both the token and the "timestamp" parameter, so the two
	        // stay consistent for the server to check against each other.
	        long timestamp = ApplicationUtil.getCurrentUnixTime();
	        parameters.add(new NameValuePair("localdevicetoken", ApplicationUtil.getDeviceLocalToken(timestamp, mContext)));
	        parameters.add(new NameValuePair("timestamp", timestamp + ""));
	        logger.info("inside get activities webservice");
	        // Password reset goes to the no-login endpoint, not the REST server, so no access
	        // token is part of the URL.
	        String url = (ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/nologin.php");
	        logger.info("call URL--->" + url);
	        try {

	            int timeOut = 0;
	            // The loop body runs exactly once, with i = 0; i is also passed to
	            // checkInternetStatus and shown in the log.
	            for (int i = 0; i < 1; i++) {
	                logger.info("saved data network counter values in loop is--->" + (i + 1));
	                // A true result gives a 60 second connect timeout and false gives 300;
	                // postForServiceResult multiplies by 1000, so for example 60 becomes 60000 ms.
	                if (ApplicationUtil.checkInternetStatus(mContext, i)) {
	                    timeOut = 60;
	                    logger.info("saved data network type is wifi in createHTTPConnection");
	                } else {
	                    timeOut = 300;
	                }
	                // Starting the attempt counter at 1 allows up to three attempts inside
	                // postForServiceResult before it rethrows.
	                serviceResult = postForServiceResult(parameters, timeOut, 1, url);

	            }
	        } catch (Exception e) {
	            // Every exception is swallowed here, including the one rethrown after three
	            // attempts, so callers only see a null result, never the cause.
	            e.printStackTrace();
	            ApplicationUtil.loggerInfo(e);
	        }

	        return serviceResult;
	    }

		/**
		 * Requests a password change for the given user name ("u") or e-mail ("e"). Unlike
		 * forgetPassword it signs the request with the caller's time (activityDetails.elapsed) and
		 * the local device token made from it.
		 *
		 * @return the parsed service result (title "1" on success), or null on failure
		 */
		public TitleHolder requestPasswordChange(String requestType, String email_mobile, ActivityDetails activityDetails,
	                                           Context mContext) throws Exception {
	        // Same request shape as forgetPassword; the difference is that token and timestamp
	        // come from activityDetails.elapsed, so the caller controls the time the token is
	        // built from.
	        TitleHolder serviceResult = null;
	        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
	        parameters.add(new NameValuePair("wsfunction", ApplicationConstantBase.FORGET_PASSWORD_SERVER));
	        parameters.add(new NameValuePair("username_email", email_mobile));
	        parameters.add(new NameValuePair("type", requestType));
	        // activityDetails must be non-null and its elapsed value set, because the token and
	        // the timestamp parameter are both derived from it.
	        parameters.add(new NameValuePair("localdevicetoken", ApplicationUtil.getDeviceLocalToken(activityDetails.elapsed, mContext)));
	        parameters.add(new NameValuePair("timestamp", activityDetails.elapsed + ""));
	        String url = (ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/nologin.php");
	        logger.info("call URL--->" + url);
	        try {
	            // Same 60/300 second choice as forgetPassword, with the probe index fixed at 0.
	            int timeOut = ApplicationUtil.checkInternetStatus(mContext, 0) ? 60 : 300;
	            serviceResult = postForServiceResult(parameters, timeOut, 1, url);
	        } catch (Exception e) {
	            ApplicationUtil.loggerInfo(e);
	        }
	        return serviceResult;
	    }

		/**
		 * Joins pairs as name=value separated by '&', each side URL-encoded as UTF-8. For example
		 * [("a","x y"),("b","1&2")] gives "a=x+y&b=1%262", and an empty list gives "".
		 */
		public final String buildQueryString(List<NameValuePair> params)
	            throws UnsupportedEncodingException {
	        StringBuilder result = new StringBuilder();
	        boolean first = true;

	        for (NameValuePair pair : params) {
	            // The flag puts '&' only between pairs, so the result never starts or ends with a
	            // separator.
	            if (first)
	                first = false;
	            else
	                result.append("&");

	            // Names and values are both encoded, so '&', '=' and spaces inside values cannot
	            // split or merge parameters. The order of the list is kept.
	            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
	            result.append("=");
	            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
	        }

	        return result.toString();
	    }
		
		/**
		 * Posts the chat/course request to the REST endpoint using the global access token and
		 * only logs the body of the reply. Nothing is returned, so callers get no data, only an
		 * exception if the transport gives up.
		 */
		public void fetchCourseDetails(String courseId,
				ActivityDetails activityDetails, Context mContext, String serviceMethod)
				throws Exception {
			

			 logger.info("chatroom set user online or offline value "
		                + serviceMethod + " localdevicetoken---> " + activityDetails.notes
		                + " timestap--- " + activityDetails.elapsed);
		        // This string mirrors the posted parameters for logging. Changing the parameters
		        // below without updating it makes the logs misleading.
		        lastRequestUrl = "serivice URL for course details is-->" + ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + serviceMethod + "&userid="
		                + ApplicationUtil.userId + "&chatid=" + courseId + "&timestamp="
		                + activityDetails.elapsed + "&localdevicetoken=" + activityDetails.notes + "&moodlewsrestformat=json";
		        // courseId travels as "chatid" and notes serves as the device token, so
		        // activityDetails must carry both notes and elapsed.
		        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		        parameters.add(new NameValuePair("wsfunction", serviceMethod));
		        parameters.add(new NameValuePair("chatid", courseId));
		        parameters.add(new NameValuePair("userid", ApplicationUtil.userId));
		        parameters.add(new NameValuePair("localdevicetoken", activityDetails.notes));
		        parameters.add(new NameValuePair("timestamp", activityDetails.elapsed + ""));
		        logger.info("save log course DetailList BGConnection called--->" + ApplicationUtil.getCurrentUnixTime());
		        SyncRecord courseDetailsResult = new SyncRecord();
		        // Here the token is ApplicationUtil.accessToken, unlike callRestWithToken, which
		        // puts its courseId argument in that place.
		        String url = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken
		                + "&moodlewsrestformat=json";
		        logger.warn("Check Login user status " + lastRequestUrl);
		        try {

		            int timeOut = 0;
		            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
		                    .getSystemService(Context.CONNECTIVITY_SERVICE);
		               // When getAllNetworkInfo returns null no request is made and
		               // courseDetailsResult stays the empty SyncRecord created above.
		               if (connectivityManager.getAllNetworkInfo() != null) {

		                // getNetworkInfo(1) can return null when the device has no network of that
		                // type, and getState would then throw; the catch below logs and rethrows
		                // that.
		                NetworkInfo.State mobileState = connectivityManager.getNetworkInfo(1)
		                        .getState();

		                // Connected or connecting on that network gives 60 seconds, and any other
		                // state gives 300, the same scheme as callRestWithToken.
		                if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
		                    timeOut = 60;
		                } else {
		                    timeOut = 300;
		                }
		                // Runs once; postForServiceResponse returns null when the status message
		                // is missing or the code is not accepted.
		                for (int i = 0; i < 1; i++) {
		                    courseDetailsResult = postForServiceResponse(parameters, timeOut, 1, url);
		                }

		            } else {
		                logger.error("network info is null");
		            }

		        } catch (Exception e) {
		            // The request summary is logged before rethrowing, so failures can be tied to
		            // the request that caused them.
		            logger.error(lastRequestUrl);
		            throw e;
		        }
		        // Null means an unaccepted status or a missing status message. Otherwise title
		        // holds the concatenated body.
		        if (courseDetailsResult != null) {
					ResponseParser.getInstance().logger.info("chatroom online list value service response for forum activity is ---------> "
		                    + courseDetailsResult.title);
		            
		        }

			
		}

	    /**
	     * Returns parsed update info, or null when the body is empty or one of the four caught
	     * exception types occurs. Any other exception, such as a network failure after the
	     * retries, propagates to the caller.
	     */
	    public UpdateInfo checkApkUpdate(String courseUserId, int version,
	                                     String courseId, ActivityDetails activityDetails,
	                                     Context mContext, String userName) throws Exception {
	        logger.info("check update apk version code is-----> " + version);
	        String checkUpdateresponseStatus = "";
	        String courseUserIdValue = courseUserId;
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        nameValuePairs.add(new NameValuePair("wsfunction",
	                ApplicationConstantBase.GET_APK_AVAILABLE_VERSION));
	        nameValuePairs.add(new NameValuePair("userid", courseUserIdValue));
	        nameValuePairs.add(new NameValuePair("appName", userName));
	        nameValuePairs.add(new NameValuePair("current_install_version", version + ""));
	        
	        // notes and elapsed from activityDetails supply token and timestamp, as in
	        // fetchCourseDetails.
	        nameValuePairs.add(new NameValuePair("localdevicetoken", activityDetails.notes));
	        nameValuePairs.add(new NameValuePair("timestamp", activityDetails.elapsed + ""));

	        logger.info("check update apk for userId --- " + courseUserIdValue + "--wsfunction--"
	                + ApplicationConstantBase.GET_APK_AVAILABLE_VERSION);
	        logger.info("check update apk for appName --- student -- current_install_version--"
	                + version);
	        logger.info("check update apk for localdevicetoken --- " + activityDetails.notes
	                + "--timestamp--" + activityDetails.elapsed);
	        try {
	            // courseId is passed through as the wstoken in callRestWithToken's URL.
	            checkUpdateresponseStatus = callRestWithToken(nameValuePairs, mContext, courseId);
	            logger.info("update apk inputStream.." + checkUpdateresponseStatus);
	            // An empty string comes from a null parameter list or an unaccepted status, and
	            // skips parsing so that null is returned.
	            if (!checkUpdateresponseStatus.equals("")) {
	                ResponseParser responseParser = ResponseParser.getInstance();
	                return responseParser.parseUpdateInfo(checkUpdateresponseStatus);
	            }
	        } catch (HttpException e) {
	            e.printStackTrace();
	            ApplicationUtil.loggerInfo(e);
	        } catch (IOException e) {
	            e.printStackTrace();
	            ApplicationUtil.loggerInfo(e);
	        } catch (ParserConfigurationException e) {
	            e.printStackTrace();
	            ApplicationUtil.loggerInfo(e);
	        } catch (SAXException e) {
	            e.printStackTrace();
	            ApplicationUtil.loggerInfo(e);
	        }

	        // Reached after an empty response or after one of the caught exceptions has been
	        // logged.
	        return null;
	    }

	    /**
	     * Posts parameters to the REST endpoint and returns the raw body. Returns "" without
	     * touching the network when parameters is null.
	     */
	    public final String callRestWithToken(List<NameValuePair> parameters,
	                                     Context mContext, String courseId) throws Exception {
	        // The courseId argument is placed in the wstoken query parameter, and JSON output is
	        // requested in the URL, not in the body.
	        String url = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + courseId + "&moodlewsrestformat=json";

	        if (parameters != null) {

	            // Uses the application context so the system service does not depend on the
	            // lifetime of the passed context.
	            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext()
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);

	            int defaultTimeout;
	            // Same null risk as in fetchCourseDetails if no network of type 1 is known.
	            NetworkInfo.State mobileState = connectivityManager.getNetworkInfo(1).getState();

	            if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {

	                defaultTimeout = 60;
	            } else {
	                defaultTimeout = 300;

	            }
	            // Attempt counter 1 allows three tries before postForString rethrows.
	            return postForString(parameters, defaultTimeout, 1, url);
	        }
	        return "";
	    }

	    /**
	     * Posts once and returns a SyncRecord whose title is the concatenated body. Returns null
	     * when the status message is null or the code is not 200, 301, 302, 303 or 304. On an
	     * exception it retries with networkType + 1; started at 1, the third failure (counter 4)
	     * is rethrown.
	     */
	    public final SyncRecord postForServiceResponse(List<NameValuePair> parameters, int timeOut, int networkType, String postUrl) throws Exception {

	        // Replaced by null in the rejected-status branches, so callers must check for null.
	        SyncRecord serviceResult = new SyncRecord();
	        URL connectURL = new URL(postUrl);
	        String wbRespStatus = null;
	        int response=0;
	        HttpURLConnection urlConnection = null;
	        HttpsURLConnection sslConnection = null;
	        try {
	            // The static flag alone chooses the connection class; the later stream reads and
	            // the finally block use the same flag to pick the matching variable.
	            if(ApplicationConstantBase.SITE_URL_IS_HTTPS){
	            	

	            	KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	                trustStore.load(null, null);

	                SSLSocketFactory sf = new TrustAllSslSocketFactory(trustStore);
	                sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

	            	sslConnection = (HttpsURLConnection)  connectURL.openConnection();
	                // Only the connect timeout is set, in milliseconds (seconds × 1000); reads
	                // have no timeout set here.
	                sslConnection.setConnectTimeout(timeOut * 1000);
	                sslConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	                sslConnection.setUseCaches(false);
	                sslConnection.setDoInput(true);
	                sslConnection.setDoOutput(true);
	                // Asks the server to close after this exchange; each call opens a new
	                // connection and disconnects it in finally.
	                sslConnection.setRequestProperty("Connection", "Close");
	                // Write out our post data
	                OutputStream outputStream = sslConnection.getOutputStream();
	                // The body is written and closed before the response code is read, because
	                // reading the code ends the request phase.
	                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
	                writer.write(buildQueryString(parameters));
	                writer.flush();
	                writer.close();
	                outputStream.close();

	                sslConnection.connect();
	                response = sslConnection.getResponseCode();
	                wbRespStatus = sslConnection.getResponseMessage();
	            }else{
	            	 urlConnection = (HttpURLConnection) connectURL.openConnection();
	                 urlConnection.setConnectTimeout(timeOut * 1000);
	                 urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	                 urlConnection.setUseCaches(false);
	                 urlConnection.setDoInput(true);
	                 urlConnection.setDoOutput(true);
	                 urlConnection.setRequestProperty("Connection", "Close");
	                 // Write out our post data
	                 OutputStream outputStream = urlConnection.getOutputStream();
	                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
	                 writer.write(buildQueryString(parameters));
	                 writer.flush();
	                 writer.close();
	                 outputStream.close();

	                 urlConnection.connect();
	                 response = urlConnection.getResponseCode();
	                 wbRespStatus = urlConnection.getResponseMessage();
	            	
	            	
	            }
	            
	            

	            // A null message skips the body entirely and yields null even if a code was read.
	            if (wbRespStatus != null) {

	                // Redirect and not-modified codes are treated like success, so the body of a
	                // 3xx reply is returned as data instead of being followed separately.
	                if (response != 0
	                        && (response == HttpURLConnection.HTTP_OK || response == HttpURLConnection.HTTP_MOVED_PERM
	                        || response == HttpURLConnection.HTTP_MOVED_TEMP
	                        || response == HttpURLConnection.HTTP_SEE_OTHER || response == HttpURLConnection.HTTP_NOT_MODIFIED)) {
	                    StringBuilder builder = new StringBuilder();
	                    InputStream contentStream = null;
	                    String jsessionid = "";
	                    // Reads from whichever connection was opened above, chosen by the same
	                    // flag.
	                    if(ApplicationConstantBase.SITE_URL_IS_HTTPS ) {
	                    	 contentStream = sslConnection.getInputStream();
	                         jsessionid = sslConnection.getHeaderField("");
	                    }else{
	                    	 contentStream = urlConnection.getInputStream();
	                         jsessionid = urlConnection.getHeaderField("");
	                    }
	                   

	                    if (contentStream != null) {

	                        // readLine drops line breaks, so a body of "a\nb" becomes "ab". The
	                        // reader uses the platform default charset while the request was
	                        // written as UTF-8.
	                        BufferedReader reader = new BufferedReader(new InputStreamReader(contentStream));
	                        String line = "";

	                        while ((line = reader.readLine()) != null)
	                            builder.append(line);
	                    }
	                    contentStream.close();

	                    serviceResult.title = builder.toString();

	                    // The header value read above is passed back to the caller in label, next
	                    // to the body in title.
	                    serviceResult.label = jsessionid;


	                } else {
	                    // Rejected status codes return null rather than throwing, so they are not
	                    // retried.
	                    serviceResult = null;
	                }
	            }
	            else
	            	serviceResult = null;
	        } catch (Exception exception) {
	            // The counter is a parameter copy. Each recursive call increments its own value,
	            // so starting from 1 gives attempts 1, 2 and 3 before the exception escapes.
	            if (++networkType > 3) {
	               throw exception;
	            }
	            exception.printStackTrace();
	            ApplicationUtil.loggerInfo(exception);
	            // The retry runs inside the catch; if it throws, this frame's finally still
	            // disconnects this frame's connection.
	            serviceResult = postForServiceResponse(parameters, timeOut, networkType, postUrl);

	        } finally {
	        	// Exactly one of the two connections can be non-null, matching the branch taken in
	        	// try.
	        	if(ApplicationConstantBase.SITE_URL_IS_HTTPS ){
            		if(sslConnection != null)
            			sslConnection.disconnect();
            	}else{
            		if(urlConnection != null)
            			urlConnection.disconnect();
            	}
	        }
	        return serviceResult;
	    }

   
    /**
     * Same transport as postForServiceResponse but returns the raw body. "" for a null status
     * message or an unaccepted code, and up to three attempts when started at 1.
     */
    public final String postForString(List<NameValuePair> parameters, int timeOut, int networkType, String postUrl) throws Exception {
        // Stays "" unless an accepted response is read, which is what callRestWithToken's callers
        // test for.
        String wbResponse = "";
        URL connectURL = new URL(postUrl);
        String wbRespStatus = null;
        HttpsURLConnection sslConnection = null;
        HttpURLConnection urlConnection = null;
        int response=0;
        InputStream contentStream = null;
        try {
        	// The flag must not change between here and finally, or the wrong connection would be
        	// disconnected.
        	if(ApplicationConstantBase.SITE_URL_IS_HTTPS){

            	KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);

                SSLSocketFactory sf = new TrustAllSslSocketFactory(trustStore);
                sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

            	sslConnection = (HttpsURLConnection)  connectURL.openConnection();
                sslConnection.setConnectTimeout(timeOut * 1000);
                sslConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                sslConnection.setUseCaches(false);
                sslConnection.setDoInput(true);
                sslConnection.setDoOutput(true);
                sslConnection.setRequestProperty("Connection", "Close");
                // Write out our post data
                OutputStream outputStream = sslConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(buildQueryString(parameters));
                writer.flush();
                writer.close();
                outputStream.close();
                sslConnection.connect();

                response = sslConnection.getResponseCode();
                wbRespStatus = sslConnection.getResponseMessage();
            	
            }else{
            	urlConnection = (HttpURLConnection) connectURL.openConnection();
                urlConnection.setConnectTimeout(timeOut * 1000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Connection", "Close");
                // Write out our post data
                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(buildQueryString(parameters));
                writer.flush();
                writer.close();
                outputStream.close();
                urlConnection.connect();

                response =  urlConnection.getResponseCode();
                wbRespStatus = urlConnection.getResponseMessage();
            	
            }
            
            

            // With a null status message the method returns "" rather than null or an exception.
            if (wbRespStatus != null) {

                // Same accepted set as the other transports: 200, 301, 302, 303 and 304.
                if (response != 0
                        && (response == HttpsURLConnection.HTTP_OK
                        || response == HttpsURLConnection.HTTP_MOVED_PERM
                        || response == HttpsURLConnection.HTTP_MOVED_TEMP
                        || response == HttpsURLConnection.HTTP_SEE_OTHER
                        || response == HttpsURLConnection.HTTP_NOT_MODIFIED)) {
                    StringBuilder builder = new StringBuilder();
                    
                    if(ApplicationConstantBase.SITE_URL_IS_HTTPS){
                    	contentStream = sslConnection.getInputStream();
                    	
                    }else{
                    	contentStream = urlConnection.getInputStream();
                    }

                    if (contentStream != null) {

                        BufferedReader reader = new BufferedReader(new InputStreamReader(contentStream));
                        String line = "";

                        while ((line = reader.readLine()) != null)
                            builder.append(line);
                    }
                    contentStream.close();
                     // Lines are joined without separators, as in postForServiceResponse.
                     wbResponse = builder.toString();
                }


            }

        } catch (Exception exception) {
            // Rethrows once the incremented counter exceeds 3; earlier failures are logged and
            // retried with the same URL and timeout.
            if (++networkType > 3) {
            	throw exception;
            }
            ApplicationUtil.loggerInfo(exception);
            // The result of the nested attempt replaces the empty default, so a later success
            // still reaches the caller.
            wbResponse = postForString(parameters, timeOut, networkType, postUrl);
            
        } finally {
        	if(ApplicationConstantBase.SITE_URL_IS_HTTPS ){
        		if(sslConnection != null)
        			sslConnection.disconnect();
        	}else{
        		if(urlConnection != null)
        			urlConnection.disconnect();
        	}
        }
        // Returns "" also when an accepted response had no input stream.
        return wbResponse;
    }

    /**
     * Posts and parses the body with ResponseParser.parseSentMessage into a TitleHolder. Used by
     * the password methods, which start the counter at 1, so up to three attempts are made before
     * the exception escapes.
     */
    public final TitleHolder postForServiceResult(List<NameValuePair> parameters, int timeOut, int networkType, String postUrl) throws Exception {
        String wbResponse = "";
        // This empty holder is returned only if parsing is skipped; normally it is replaced by the
        // parsed result.
        TitleHolder serviceResult = new TitleHolder();
        URL connectURL = new URL(postUrl);
        String wbRespStatus = null;
        int response = 0;
        HttpsURLConnection sslConnection = null;
        HttpURLConnection urlConnection = null;
        InputStream contentStream = null;
        try {
            if(ApplicationConstantBase.SITE_URL_IS_HTTPS){
            	
            	KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);

                SSLSocketFactory sf = new TrustAllSslSocketFactory(trustStore);
                sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            	
            	
            	sslConnection = (HttpsURLConnection)  connectURL.openConnection();
                sslConnection.setConnectTimeout(timeOut * 1000);
                sslConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                sslConnection.setUseCaches(false);
                sslConnection.setDoInput(true);
                sslConnection.setDoOutput(true);
                sslConnection.setRequestProperty("Connection", "Close");
                // Write out our post data
                OutputStream outputStream = sslConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(buildQueryString(parameters));
                writer.flush();
                writer.close();
                outputStream.close();

                sslConnection.connect();
                response = sslConnection.getResponseCode();
                wbRespStatus = sslConnection.getResponseMessage();
            }else{

            	
            	urlConnection = (HttpURLConnection) connectURL.openConnection();
                urlConnection.setConnectTimeout(timeOut * 1000);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Connection", "Close");
                // Write out our post data
                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(buildQueryString(parameters));
                writer.flush();
                writer.close();
                outputStream.close();

                urlConnection.connect();
                response = urlConnection.getResponseCode();
                wbRespStatus = urlConnection.getResponseMessage();
            	
            }
            

            StringBuilder builder = new StringBuilder();
            // The status checks are combined into one condition here; contentStream remains null
            // when any of them fails.
            if (wbRespStatus != null
                    && response != 0
                    && (response == HttpsURLConnection.HTTP_OK
                    || response == HttpsURLConnection.HTTP_MOVED_PERM
                    || response == HttpsURLConnection.HTTP_MOVED_TEMP
                    || response == HttpsURLConnection.HTTP_SEE_OTHER
                    || response == HttpsURLConnection.HTTP_NOT_MODIFIED)) {
               
                if(ApplicationConstantBase.SITE_URL_IS_HTTPS){
                	contentStream = sslConnection.getInputStream();
                	
                }else{
                	contentStream = urlConnection.getInputStream();
                }
            }

            // without a stream this fails and the request is retried below
            if (!contentStream.equals("")) {
                // Reader and stream are closed only on this path, so an exception while reading
                // leaves them to the disconnect in finally.
                BufferedReader reader = new BufferedReader(new InputStreamReader(contentStream));
                String line = "";

                while ((line = reader.readLine()) != null)
                    builder.append(line);
                contentStream.close();
                reader.close();
                wbResponse = builder.toString();
                // parseSentMessage decides the TitleHolder contents; callers receive it as-is.
                serviceResult = ResponseParser.getInstance().parseSentMessage(wbResponse);
            }

        } catch (Exception exception) {
            // Past three attempts the exception reaches forgetPassword or requestPasswordChange,
            // which catch it and return null.
            if (++networkType > 3) {
            	logger.info("saved data network counter value is  not less than 3--->" + networkType);
            	throw exception;
            }
            logger.info("saved data network counter value is less than 3--->" + networkType);
            exception.printStackTrace();
            ApplicationUtil.loggerInfo(exception);
            // The retry reuses the same parameter list, so the token and timestamp are resent
            // unchanged on each attempt.
            serviceResult = postForServiceResult(parameters, timeOut, networkType, postUrl);

        } finally {
        	
        	if(ApplicationConstantBase.SITE_URL_IS_HTTPS ){
        		if(sslConnection != null)
        			sslConnection.disconnect();
        	}else{
        		if(urlConnection != null)
        			urlConnection.disconnect();
        	}
        	
        }
        // Either the parsed result of the first successful attempt or the result of a nested
        // retry.
        return serviceResult;
    }
   
}
