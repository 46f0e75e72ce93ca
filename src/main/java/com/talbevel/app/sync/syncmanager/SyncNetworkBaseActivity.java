/*
 * Builds and sends HTTP requests for sync services, and keeps each request's state (URL, module
 * type, parameters, entity data, flags) in fields set through the INetworkService setters.
 * setInput fills the auth details and then asks the subclass to build the request parameters.
 * getResponseFromServer picks a target URL from the module type and posts those parameters
 * form-encoded through OkHttp, retrying on failure. The result comes back as a SyncRecord holding
 * the body in title and the "checksum" header in label. Other paths cover multipart upload, a
 * plain GET, a request carrying package and signature headers, and a stylesheet download, while a
 * static list of service names is shared by all instances.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import com.talbevel.app.database.DBAdapter;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.log4j.Logger;

/**
 * Subclasses supply createRequestParams; everything else, from auth setup to the network calls,
 * lives here and works on the public fields below.
 */
public abstract class SyncNetworkBaseActivity implements INetworkService {

    /**
     * Static, so one list is shared by every instance and subclass; the instance setter and
     * clearService both act on this same list.
     */
    public static CopyOnWriteArrayList<String> totalServiceNameList;

    public String serviceName;

    public String serviceURL;

    public Context context;

    /**
     * Not written by setDataString, which stores into enteredDataString instead.
     */
    public String dataString;
    public String pushDataString;

    public String entityId;

    public String courseId;

    public String entityTime;

    public String enteredDataString;

    public String entityClassName;

    public String networkFailedMessage;

    public String networkSuccessMessage;

    public Object entityDTO;

    /**
     * Returned by getException; nothing in this class assigns it.
     */
    public Exception exceptionMessage;
    /**
     * Read by getQuery when a form body is built, so it must be set, normally inside
     * createRequestParams, before any OkHttp or form call; a null map fails when its keys are
     * iterated.
     */
    public Map<String, String> requestParameter;
    /**
     * Body for getUploadONServer; its content type also supplies the multipart header sent with
     * the upload.
     */
    public MultipartEntity requestMultipartEntity;
    public Object serviceResponse;
    public String boundary;
    public static final String LINE_FEED = "\r\n";
    public OutputStream outputStream = null;
    /**
     * Built fresh by each setServiceAuthParams call and null until the first one.
     */
    public ActivityDetails lgnDTO;

    public Writer writer;

    public boolean isUIThread;

    public boolean isPrior;

    /**
     * Starts false, so a request counts as not coming from a push until setFromPush(true) is
     * called.
     */
    public boolean isFromPush = false;

    public boolean isMultipart;
    public static final String TAG = "SyncNetworkBaseActivity";
    public String token;
    public String workerSuccessMessage;
    public String workerFailedMessage;
    /**
     * Selects the URL pattern in getTargetUrl and the shorter offline timeout for
     * "signup_imei_check".
     */
    public String moduleType;

    public Logger mLog = Logger.getLogger(SyncNetworkBaseActivity.class.getName());


    /**
     * Sends a GET to the given URL and returns the body with its lines joined and no separators.
     * The connect timeout is 60 s while Wi-Fi is connected or connecting, otherwise 300 s. Any
     * failure is rethrown to the caller.
     */
    public String hitGetWebServiceRequest(String GET_URL) throws Exception {

        URL url = new URL(GET_URL);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();

        // optional default is GET
        con.setRequestMethod("GET");
        try {
            int    timeoutSeconds;
            // Needs setContext to have run, since the connectivity service is reached through the
            // stored context.
            ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo.State wifiState = wifiInfo.getState();
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                timeoutSeconds = 60;
            }else{
                timeoutSeconds = 300;
            }
            // Seconds are turned into milliseconds here, so 60 becomes 60000; only the connect
            // timeout is set, not the read timeout.
            con.setConnectTimeout(timeoutSeconds*1000);
            // Reading the response code is what actually sends the request.
            int responseCode = con.getResponseCode();
            System.out.println("\nSending 'GET' request to URL : " + GET_URL);
            System.out.println("Response Code : " + responseCode);

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            System.out.println(response.toString());
            return response.toString();
        } catch (Exception e) {
            throw e;
        }
    }
  
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public String getCourseID() {
        return courseId;
    }

    @Override
    public void setCourseID(String cid) {
        this.courseId = cid;
    }

    /**
     * Fills lgnDTO with the user id, the token and a timestamp-bound local key. In the parent-app
     * case with a member token present, it also rewrites global state in ApplicationUtil: the
     * member token becomes accessToken and the member id becomes userId. The parent's own id and
     * name are first saved when userIdParent is still "1". In that branch lgnDTO.code is left
     * unset.
     */
    public void setServiceAuthParams() {
        lgnDTO = new ActivityDetails();
        if (ApplicationUtil.isParentApp() && !ApplicationUtil.accessTokenMember.isEmpty()){
            // The saved parent identity is taken only while userIdParent still holds "1", so a
            // later call does not overwrite it with the member id already placed in userId.
            if (ApplicationUtil.userIdParent.equals("1")){
                ApplicationUtil.userIdParent = ApplicationUtil.userId;
                ApplicationUtil.userNameParent = ApplicationUtil.userName;
            }
            lgnDTO.group=ApplicationUtil.memberUserId;
            ApplicationUtil.accessToken = ApplicationUtil.accessTokenMember;
            ApplicationUtil.userId = ApplicationUtil.memberUserId;
        } else {
            lgnDTO.group = ApplicationUtil.userId;
            lgnDTO.code = ApplicationUtil.accessToken;
        }
        // The same timestamp goes into elapsed and into the local-key call, so the two values stay
        // paired.
        long expiryDate = ApplicationUtil.getCurrentUnixTime();
        lgnDTO.elapsed = expiryDate;
        String localKey = ApplicationUtil.getDeviceLocalToken(expiryDate, getContext());
        lgnDTO.notes = localKey;
    }

    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void setEntityDTO(Object entityDTO) {
        this.entityDTO = entityDTO;
    }

    public Object getEntityDTO() {
        return entityDTO;
    }

    @Override
    public boolean isUIThread() {
        return isUIThread;
    }

    public boolean isMulitipart() {
        return isMultipart;
    }

    @Override
    public boolean isPrior() {
        return isPrior;
    }

    /**
     * Stores into enteredDataString, which getDataString also reads, so the pair round-trips while
     * the dataString field stays untouched.
     */
    @Override
    public void setDataString(String dataString) {
        this.enteredDataString = dataString;
    }

    @Override
    public String getDataString() {
        return enteredDataString;
    }

    @Override
    public void setPushDataString(String dataString) {
        this.pushDataString = dataString;
    }

    public String getPushDataString() {
        return pushDataString;
    }

    @Override
    public void setEntityID(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public void setEntityTime(String entityTime) {
        this.entityTime = entityTime;
    }

    public String getEntityTime() {
        return entityTime;
    }

    @Override
    public Exception getException() {
        return exceptionMessage;
    }

    @Override
    public void setInputParameters(Map<String, String> requestParameter) {
        this.requestParameter = requestParameter;
    }

    public void setMultipartRequestParameter(MultipartEntity multiPartRequestParameter) {
        this.requestMultipartEntity = multiPartRequestParameter;
    }

    public MultipartEntity getMultipartRequestParameter() {
        return requestMultipartEntity;
    }

    public Map<String, String> getInputParameters() {
        return this.requestParameter;
    }

    public void setIsPrior(boolean isPrior) {
        this.isPrior = isPrior;
    }

    public void setMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
    }

    @Override
    public String getServiceURL() {
        return serviceURL;
    }

    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    /**
     * Assigns the shared static list through an instance. A null or empty argument is replaced by
     * a new empty list, while a non-empty one is kept as the same object.
     */
    @Override
    public void setTotalServiceNameList(CopyOnWriteArrayList<String> totalServiceNameList) {
        this.totalServiceNameList = getServiceTotalListInstance(totalServiceNameList);
    }

    /**
     * Creates the shared list on first use, so callers never get null back.
     */
    @Override
    public CopyOnWriteArrayList<String> getTotalServiceNameList() {
        if (totalServiceNameList == null) {
            totalServiceNameList = new CopyOnWriteArrayList<>();
        }
        return totalServiceNameList;
    }

    @Override
    public void setISUIThread(boolean isUIThread) {
        this.isUIThread = isUIThread;
    }

    @Override
    public String getNetworkFailedLog() {
        return networkFailedMessage;
    }

    @Override
    public String getNetworkSuccessLog() {
        return networkSuccessMessage;
    }

    @Override
    public void setFromPush(boolean isFromPush) {
        this.isFromPush = isFromPush;
    }

    public boolean isFromPush() {
        return isFromPush;
    }


    /**
     * Auth params are built first so createRequestParams can read lgnDTO and the updated
     * ApplicationUtil values when it builds the parameter map.
     */
    @Override
    public void setInput() {
        setServiceAuthParams();
        createRequestParams();

    }

    public abstract void createRequestParams();


    /**
     * Posts the multipart entity to serviceURL and returns the response body with its lines
     * joined. The HTTPS or HTTP branch is chosen by SITE_URL_IS_HTTPS, and the HTTPS cast needs
     * serviceURL to use the https scheme. setMultipartRequestParameter must have been called
     * first.
     */
    public String getUploadONServer() throws Exception {

        /*
         *  Call webservice and get response
		 */
        String response = null;

        if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {

            HttpsURLConnection httpsConn = null;

            try {
                URL url = new URL(getServiceURL());

                httpsConn = (HttpsURLConnection) url.openConnection();

                httpsConn.setRequestMethod("POST");
                httpsConn.setUseCaches(false);
                httpsConn.setDoInput(true);
                httpsConn.setDoOutput(true);
                httpsConn.setRequestProperty("Connection", "Close");
                httpsConn.setRequestProperty("Content-Type", "multipart/form-data");
                // Adds the entity's own content-type value, which carries the boundary the server
                // uses to split the parts.
                httpsConn.addRequestProperty(getMultipartRequestParameter().getContentType().getName(), getMultipartRequestParameter().getContentType().getValue());
                OutputStream os = httpsConn.getOutputStream();
                // Writes the whole encoded multipart body to the connection before the response is
                // read.
                getMultipartRequestParameter().writeTo(httpsConn.getOutputStream());

                os.close();

                httpsConn.connect();

                int responseCode = httpsConn.getResponseCode();

                String responseMsg =  httpsConn.getResponseMessage();

                InputStream inputStream = null;
                // Only 200, 301, 302, 303 and 304 with a non-null message are accepted; a 500, for
                // example, leaves the stream null and ends in "Server returned HTTP 500".
                if (responseMsg != null && (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED)) {
                    inputStream = httpsConn.getInputStream();
                }
                if (inputStream == null) {
                    throw new IOException("Server returned HTTP " + responseCode);
                }
                response = readStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                throw e;
            } finally {
                // Runs on success and on failure, so the connection is released even when the
                // IOException above is thrown.
                if (httpsConn != null) {
                    httpsConn.disconnect();
                }
            }
        } else {

            HttpURLConnection httpConn = null;
            try {

                URL url = new URL(getServiceURL());
                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestMethod("POST");
                httpConn.setUseCaches(false);
                httpConn.setDoOutput(true);
                httpConn.setDoInput(true);
                httpConn.setRequestProperty("Connection", "Close");
                httpConn.setRequestProperty("Content-Type", "multipart/form-data");
                // Same header handling as the HTTPS branch, so both transports send the entity's
                // boundary.
                httpConn.addRequestProperty(getMultipartRequestParameter().getContentType().getName(), getMultipartRequestParameter().getContentType().getValue());

                OutputStream os = httpConn.getOutputStream();
                getMultipartRequestParameter().writeTo(httpConn.getOutputStream());

                os.close();
                httpConn.connect();

                int responseCode = httpConn.getResponseCode();
                String responseMsg =  httpConn.getResponseMessage();

                InputStream ins = null;
                if (responseMsg != null && (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED)) {
                    //Get Input Stream
                    ins = httpConn.getInputStream();
                }
                // Any status outside the accepted set, or a missing response message, is reported
                // as an IOException carrying the code.
                if (ins == null) {
                    throw new IOException("Server returned HTTP " + responseCode);
                }
                response = readStream(ins);
                ins.close();
            } catch (Exception e) {
                throw e;
            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }

        }

        return response;
    }

    /**
     * Builds the request URL from moduleType. "central" and "centralusercheck" append "?" to
     * serviceURL, and "central_login" uses serviceURL unchanged. "member_service" puts entityId in
     * the wstoken slot, and "parent" uses accessTokenParent. The sign-up and FAQ types send no
     * token, while "prelogin" goes to nologin.php. Any other type, or none, uses accessToken.
     */
    private String getTargetUrl() {
        String targetUrl;
        String siteUrl = ApplicationConstantBase.SERVICE_URL;
        // The null check is needed because a switch on a null String throws a
        // NullPointerException.
        if (getModuleType() != null) {
            switch (getModuleType()) {
                case "central":
                case "centralusercheck":
                    targetUrl = getServiceURL() + "?";
                    break;
                case "central_login":
                    targetUrl = getServiceURL();
                    break;
                case "member_service":
                    targetUrl = siteUrl + "/local/talbevel_app/service.php?wstoken=" + getEntityId() + "&moodlewsrestformat=json";
                    break;
                case "prelogin":
                    targetUrl = siteUrl + "/local/talbevel_app/nologin.php";
                    break;
                case "signup":
                case "signUpVerifiy":
                case "signUpSetPassWord":
                case "faq":
                    targetUrl = siteUrl + "/local/talbevel_app/service.php?moodlewsrestformat=json";
                    break;
                case "parent":
                    targetUrl = siteUrl + "/local/talbevel_app/service.php?wstoken=" + ApplicationUtil.accessTokenParent + "&moodlewsrestformat=json";
                    break;
                default:
                    targetUrl = siteUrl + "/local/talbevel_app/service.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json";
                    break;
            }
        } else {
            targetUrl = siteUrl + "/local/talbevel_app/service.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json";
        }
        return targetUrl;

    }

    /**
     * Shorthand for the POST variant; the URL comes from getTargetUrl.
     */
    public SyncRecord getResponseFromServer() throws Exception {

        /*
         *  Call webservice and get response
		 */
        return getResponseFromServer("POST");
    }


    /**
     * Unlike getResponseFromServer, it uses serviceURL exactly as set rather than a module-derived
     * URL. The timeout value is 60 when checkInternetStatus reports true and 300 otherwise.
     */
    public SyncRecord getResponseFromURL() throws Exception {
        SyncRecord syncResponse = null;
        String serviceUrl = getServiceURL();

        try {
            String serviceType = "GET";
            int timeoutSeconds = 0;
            if (ApplicationUtil.checkInternetStatus(getContext(), 0)) {
                timeoutSeconds = 60;
            } else {
                timeoutSeconds = 300;
            }
            syncResponse = makeOkHttpCall(serviceUrl, serviceType, 1, timeoutSeconds);
        } catch (Exception e) {
            throw e;
        }
        return syncResponse;
    }

    /**
     * Chooses a timeout value of 60 when checkInternetStatus is true. Otherwise it is 30 for
     * module type "signup_imei_check", matched ignoring case, and 300 for every other type. The
     * call starts with attempt counter 1.
     */
    public SyncRecord getResponseFromServer(String serviceType) throws Exception {

		/*
         *  Call webservice and get response
		 */

        String serviceUrl = getTargetUrl();
        SyncRecord syncResponse = null;
        try {
            int timeoutSeconds;
            if (ApplicationUtil.checkInternetStatus(getContext(), 0)) {
                timeoutSeconds = 60;
            } else {
                if (getModuleType() != null && getModuleType().equalsIgnoreCase("signup_imei_check")) {
                    timeoutSeconds = 30;
                } else {
                    timeoutSeconds = 300;
                }
            }

            mLog.warn("University details get 3" + maskToken(serviceUrl));

            syncResponse = makeOkHttpCall(serviceUrl, serviceType, 1, timeoutSeconds);
        } catch (Exception e) {
            throw e;
        }
        return syncResponse;
    }

    // Hides the web service token when a request URL is written to the log
    private static String maskToken(String url) {
        // Replaces everything from "wstoken=" up to the next "&" or the end, so
        // "x?wstoken=abc&y=1" logs as "x?wstoken=***&y=1"; null passes through.
        return url == null ? null : url.replaceAll("wstoken=[^&]*", "wstoken=***");
    }

    /**
     * Posts the form-encoded input parameters and returns the joined body in title and the
     * "checksum" header in label. A body that starts with the moodle_exception JSON prefix or
     * contains invalid_parameter_exception gives a null title. On any exception it calls itself
     * with n increased by one, and rethrows once n passes 3. Starting from n = 1 that means up to
     * three attempts: failures lead to n = 2, then 3, then 4, which throws.
     */
    private SyncRecord makeOkHttpCall(String serviceUrl, String serviceType, int n, int timer) throws Exception {


        String result = "";
        SyncRecord syncResponse = new SyncRecord();
        OkHttpClient MY_HTTP_CLIENT = DBAdapter.createHttpClient();
        InputStream ins = null;
        String checkSum = "";
        Response response = null;
        try {
            // the request is always sent as a form POST
            Request request = new Request.Builder().url(serviceUrl)
                    .method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), getQuery(getInputParameters())))
                    .build();

            response = MY_HTTP_CLIENT.newCall(request).execute();

            // byteStream hands back the raw body; the loop below drains it line by line before the
            // response is closed.
            ins = response.body().byteStream();

            if (ins != null) {

                BufferedReader buffReader = new BufferedReader(new InputStreamReader(ins));

                String strLine = null;
                while ((strLine = buffReader.readLine()) != null) {

                    result += strLine;
                }
                buffReader.close();
            }

            // The checksum header is read before the response is closed; it is null when the
            // server does not send one.
            checkSum = response.header("checksum");
            ins.close();
            response.close();

            // The round trip is measured from OkHttp's sent and received timestamps, both in
            // milliseconds.
            mLog.warn("Response Time in mili second of  " + serviceName + "--" + (response.receivedResponseAtMillis() - response.sentRequestAtMillis()));
            // The body is checked for an error shape, and a null title is how callers tell an
            // error body apart from data.
            if (result != null && (result.startsWith("{\"exception\":\"moodle_exception\"") || result.contains("{\"exception\":\"invalid_parameter_exception"))) {
                mLog.error("MOODLE_EXCEPTION for service  >>>>>>>" + serviceName);
                mLog.error("MOODLE_EXCEPTION for serviceUrl >>>>>" + serviceURL);
                syncResponse.title = null;
                syncResponse.label = checkSum;
            } else {
                syncResponse.title = result;
                syncResponse.label = checkSum;
            }
        } catch (Exception e) {
            mLog.warn(serviceName + "----------" + e);
            n = n + 1;
            if (n > 3) {
                throw e;
            }
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            // The retry's record replaces this attempt's, and its exception, if it gives up,
            // reaches the caller.
            syncResponse = makeOkHttpCall(serviceUrl, serviceType, n, timer);
        }

        return syncResponse;
    }

    /**
     * Joins all lines of the stream with no separators. On an IOException it prints the trace and
     * returns what was read so far instead of throwing. Closing the reader in finally also closes
     * the stream passed in.
     */
    public static String readStream(InputStream in) {

        BufferedReader buffReader = null;
        StringBuilder temp = new StringBuilder();
        try {
            buffReader = new BufferedReader(new InputStreamReader(in));
            String strLine = null;
            while ((strLine = buffReader.readLine()) != null) {
                temp.append(strLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return temp.toString();
    }

    @Override
    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public String getModuleType() {
        return moduleType;
    }

    /**
     * Builds an application/x-www-form-urlencoded string such as "a=x+y&b=" from {a: "x y", b:
     * ""}. Values are encoded as UTF-8, with spaces becoming "+", and null or empty values become
     * "". Keys are not encoded. Pair order follows the map's iteration order.
     */
    private String getQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();

        for (String key : params.keySet()) {

            String param_value = null;
            try {
                param_value = params.get(key) != null && !params.get(key).equals("") ? URLEncoder.encode(params.get(key), "UTF-8") : "";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The "&" goes before every pair except the first, so no separator is left at either
            // end.
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(key).append("=").append(param_value);
        }

        return result.toString();
    }

    /**
     * Posts the form parameters over HttpsURLConnection when HTTPS is enabled or verifyDomain is
     * set and the URL contains "https". It returns a SyncRecord like makeOkHttpCall, or null for a
     * status outside the accepted set. Any exception, with n still at 3 or below, leads to
     * makeOkHttpCall with counter 0, which allows up to four OkHttp attempts before that call
     * rethrows.
     */
    private SyncRecord makeHTTPConnection(String serviceUrl, int timer, int n, boolean verifyDomain, String serviceType) throws Exception {

        SyncRecord syncResponse = new SyncRecord();
        HttpURLConnection httpConn = null;
        HttpsURLConnection httpsConn = null;
        URL url = new URL(serviceUrl);
        try {

            String response;

            if ((ApplicationConstantBase.SITE_URL_IS_HTTPS || verifyDomain) && serviceUrl.contains("https")) {

                httpsConn = (HttpsURLConnection) url.openConnection();

                httpsConn.setRequestMethod(serviceType);
                httpsConn.setConnectTimeout(timer * 1000);
                httpsConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpsConn.setUseCaches(false);
                httpsConn.setDoInput(true);
                httpsConn.setDoOutput(true);
                httpsConn.setRequestProperty("Connection", "Close");

                OutputStream os = httpsConn.getOutputStream();
                // The body is written as UTF-8 and fully closed before connect and
                // getResponseCode, so the whole form is sent first.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getQuery(getInputParameters()));
                writer.flush();
                writer.close();
                os.close();

                httpsConn.connect();

                int responseCode = httpsConn.getResponseCode();

                String responseMsg =  httpsConn.getResponseMessage();

                if (responseMsg != null && (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED)) {

                    InputStream ins;
                    if (!ApplicationConstantBase.SITE_URL_IS_HTTPS && !verifyDomain || !serviceUrl.contains("https")) {
                        ins = new BufferedInputStream(httpConn.getInputStream());

                    } else {

                        // Get Input Stream
                        ins = httpsConn.getInputStream();
                    }
                    // Taken from the same connection as the body, so the checksum matches this
                    // response.
                    String checkSum = httpsConn.getHeaderField("checksum");
                    // Read Data
                    response = "";
                    if (ins != null) {
                        BufferedReader buffReader = new BufferedReader(new InputStreamReader(ins));
                        String strLine = null;
                        while ((strLine = buffReader.readLine()) != null) {
                            response += strLine;
                        }
                    }
                    ins.close();

                    // Only the moodle_exception prefix is checked here; an
                    // invalid_parameter_exception body is returned as data by this path.
                    if (response != null && response.startsWith("{\"exception\":\"moodle_exception\"")) {
                        mLog.error("MOODLE_EXCEPTION for service  >>>>>>>" + serviceName);
                        mLog.error("MOODLE_EXCEPTION for serviceUrl >>>>>" + serviceURL);
                        syncResponse.title = null;
                        syncResponse.label = checkSum;
                    } else {
                        syncResponse.title = response;
                        syncResponse.label = checkSum;
                    }
                } else {
                    // A non-accepted status returns null instead of a record, so callers must
                    // handle a null result as well as a null title.
                    syncResponse = null;
                }

            } else {
                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setConnectTimeout(timer * 1000);
                // plain connections are not served here; this fails and falls back to the OkHttp call below
                throw new NullPointerException();
            }
        } catch (Exception e) {

            n = n + 1;
            if (n > 3) {
                throw e;
            }

            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            syncResponse = makeOkHttpCall(serviceUrl, serviceType, 0, 0);

        } finally {
            if (ApplicationConstantBase.SITE_URL_IS_HTTPS && serviceUrl.contains("https")) {
                if (httpsConn != null) {
                    httpsConn.disconnect();
                }
            } else {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }


        }
        return syncResponse;
    }

    /**
     * Sends a request with no body, which OkHttp makes a GET, carrying the app's package name and
     * signing-certificate value as headers. Connect, read and write timeouts are all 300 s. A null
     * body or an IOException gives null; the exception is logged rather than thrown.
     */
    public String postRequest(String requestUrl) throws IOException {
        String packageName = context.getPackageName();

        String androidCert =ApplicationUtil.getSignature(context.getPackageManager(), packageName);


        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(300L, TimeUnit.SECONDS)
                .readTimeout(300L, TimeUnit.SECONDS)
                .writeTimeout(300L, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("X-Android-Package", packageName)
                .addHeader("X-Android-Cert", androidCert)
                .build();
        try {
            Response response = client.newCall(request).execute();
            String result = null;
            if (response.body() != null) {
                // string() reads the whole body into memory and closes it.
                result = response.body().string();
            }
            return result;
        } catch (IOException e) {
            Log.e(TAG, "error when youtube get request okhttp");
        }

        return null;
    }

    /**
     * Downloads serviceURL into the app's internal storage as content/style_block.css under the
     * app folder, but only when the server sends a Last-Modified header that converts to a
     * non-zero time. On success the record holds "success" and that time in timestamp. Otherwise
     * it holds "fail" and no file is written.
     */
    public SyncRecord downloadFileFromServer() throws Exception {

        SyncRecord syncResponse = new SyncRecord();

        try {

            URL url = new URL(getServiceURL());

            URLConnection conn = url.openConnection();

            int timeoutSeconds;

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // When no network info is returned the timeout stays 0, which URLConnection treats as
            // no timeout at all.
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State wifiState = wifiInfo.getState();

                if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                    timeoutSeconds = 60;
                } else {
                    timeoutSeconds = 300;
                }
            } else {
                timeoutSeconds = 0;
            }

            conn.setConnectTimeout(timeoutSeconds * 1000);

            // Asking for a header makes the first connection; the file itself is fetched below
            // through a separate openStream connection.
            String responseTime = conn.getHeaderField("Last-Modified");
            boolean hasLastModified = responseTime != null;

            // The header time goes through convertDateToMillisForCSS; a result of 0 is treated
            // like a missing header.
            long lmod = hasLastModified ? ApplicationUtil.convertDateToMillisForCSS(responseTime) : 0;

            if (hasLastModified && 0 != lmod) {

                InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                byte[] data = new byte[1024];
                int count;
                String scormPath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content";
                File imageFolder = new File(scormPath);
                // mkdirs creates any missing parent folders of the content path too.
                if (!imageFolder.exists()) {
                    File wallpaperDirectory = new File(scormPath);
                    wallpaperDirectory.mkdirs();
                }
                String scormCurrentPath = scormPath + File.separator + "style_block.css";
                // A non-append stream truncates any earlier style_block.css, so each download
                // replaces the file.
                OutputStream output = new FileOutputStream(scormCurrentPath);


                while ((count = inputStream.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                syncResponse.title = "success";
                // Callers receive the server's modification time, presumably to compare with a
                // stored one.
                syncResponse.timestamp = lmod;

                output.flush();
                output.close();
                context.getPackageName();
                imageFolder = new File(scormPath);
                if (!imageFolder.exists()) {
                    File wallpaperDirectory = new File(scormPath);
                    wallpaperDirectory.mkdirs();
                }
                output = new FileOutputStream(scormCurrentPath, true);

                byte dataNew[] = new byte[1024];

                while ((count = inputStream.read(dataNew)) != -1) {
                    output.write(dataNew, 0, count);
                }

                output.flush();
                // closing streams
                output.close();
                inputStream.close();
                inputStream.close();
            } else {
                syncResponse.title = "fail";
            }

        } catch (Exception e) {
            throw e;
        }

        return syncResponse;
    }


    /**
     * Returns the given list unless it is null or empty, in which case a new empty list is
     * returned. The lock is this instance, not the class.
     */
    public synchronized CopyOnWriteArrayList<String> getServiceTotalListInstance(CopyOnWriteArrayList<String> totalServiceNameList) {
        if ((totalServiceNameList == null) || totalServiceNameList.isEmpty()) {
            totalServiceNameList = new CopyOnWriteArrayList<String>();
        }
        return totalServiceNameList;
    }

    /**
     * Empties the shared list in place, so every instance sees the cleared list; it does nothing
     * if the list was never created.
     */
    public static void clearService() {
        if (totalServiceNameList != null) {
            totalServiceNameList.clear();
        }
    }

}
