/*
 * Talks to the learning server for login, device registration and profile updates, turning HTTP
 * responses into ActivityDetails objects through ResponseParser. Login is a two-step exchange.
 * First a token request goes through fetchUserFromUrl and postForm. Then a signed user-info
 * request goes through fetchUserInfo and callService, and its fields are copied onto the token
 * result and into ApplicationUtil's static fields. Most form posts go through callService, which
 * always targets one service.php endpoint and picks the remote function from the wsfunction pair.
 * State is shared through static fields here and in ApplicationUtil, so loginForSite must set the
 * ALTERNATE_LOGIN flags before loginDirect reads them, and for application key 2 a finished login
 * can still end as null after the university download.
 */
package app.webservice;

import android.content.Context;

import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.service.parse.ResponseParser;
import app.sync.CustomTrustManager;
import app.sync.TlsSocketFactory;
import app.sync.TrustAllSslSocketFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.log4j.Logger;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class LoginWebService implements RequestMarker {
	/**
	 * Static, so every instance shares the logger that the latest constructor assigned; instance
	 * methods rely on at least one constructor having run.
	 */
	public static Logger log;
	/**
	 * Static and shared by all instances: holds the most recent service address, or for
	 * saveUserProfile a readable request description, and is written to the error log when a call
	 * fails.
	 */
	public static String lastUrl = "";

	public LoginWebService() {
		log = Logger.getLogger(LoginWebService.class);
	}

	/**
	 * Sends a GET with the device id, local token and timestamp in the query, over plain HTTP or
	 * HTTPS as SITE_URL_IS_HTTPS selects. Exceptions are logged and swallowed, so on failure the
	 * caller usually gets the blank ActivityDetails created before the request, not null.
	 */
	public ActivityDetails registerDevice(String currentDeviceIMEINumber, String currentDeviceToken, long getTimeStamp, Context con ) throws Exception {

		String wsurl = "";
		String get_info_online_registration = "/get_info_online_registration.php?";

		String wsParam = "imei=" +
				currentDeviceIMEINumber + "&localdevicetoken=" +
				currentDeviceToken + "&timestamp=" +
				getTimeStamp;

		wsurl = ApplicationConstantBase.SERVICE_URL +
				get_info_online_registration + wsParam;

		lastUrl = wsurl;

		System.out.println("device registration service url is--->" + lastUrl);
		System.out.println("device registration login URL-------->" + wsurl);


		ActivityDetails result = new ActivityDetails();
		HttpURLConnection urlConnection = null;
		HttpsURLConnection httpsURLConnection = null;
		try {
			int responseCode;
			// The same flag is read again when picking the stream and in the finally block, so
			// exactly one of the two connection variables is used per call.
			if (!ApplicationConstantBase.SITE_URL_IS_HTTPS) {
				URL url = new URL(wsurl);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				urlConnection.setUseCaches(false);
				urlConnection.setDoInput(true);
				urlConnection.setRequestProperty("Connection", "Close");
				urlConnection.connect();
				responseCode = urlConnection.getResponseCode();
			} else {
				URL urls = new URL(wsurl);
				KeyStore k = KeyStore.getInstance(KeyStore.getDefaultType());
				k.load(null, null);
				TrustAllSslSocketFactory sf = new TrustAllSslSocketFactory(k);
				sf.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
				SSLSocketFactory newSSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
				httpsURLConnection = (HttpsURLConnection) urls.openConnection();
				httpsURLConnection.setSSLSocketFactory(newSSLSocketFactory);
				httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				httpsURLConnection.setUseCaches(false);
				httpsURLConnection.setDoInput(true);
				httpsURLConnection.setDoOutput(true);
				httpsURLConnection.setRequestProperty("Connection", "Close");
				httpsURLConnection.connect();
				responseCode = httpsURLConnection.getResponseCode();
			}
			// 200 and the codes 301, 302, 303 and 304 all lead to reading the body; any other
			// code, e.g. 500, marks the result with title "fail" without parsing.
			if (responseCode == HttpURLConnection.HTTP_OK
					|| responseCode == HttpURLConnection.HTTP_MOVED_PERM
					|| responseCode == HttpURLConnection.HTTP_MOVED_TEMP
					|| responseCode == HttpURLConnection.HTTP_SEE_OTHER
					|| responseCode == 304) {
				InputStream inputStream;
				if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
					inputStream = httpsURLConnection.getInputStream();
				} else {
					inputStream = urlConnection.getInputStream();
				}
				BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
				String urlstring;
				StringBuffer sb = new StringBuffer();
				while ((urlstring = in.readLine()) != null) {
					sb.append(urlstring);
					// Lines are rejoined with a carriage return in place of the dropped line
					// break, so the parser still sees line boundaries.
					sb.append('\r');
				}
				in.close();
				inputStream.close();
				result = ResponseParser.getInstance().parseDeviceRegistration(sb.toString());
			} else {
				result.title = "fail";
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		} finally {
			// Only the connection opened on this call's branch is closed; the other variable is
			// still null.
			if (!ApplicationConstantBase.SITE_URL_IS_HTTPS) {
				if (urlConnection != null)
					urlConnection.disconnect();
			} else {
				if (httpsURLConnection != null)
					httpsURLConnection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Posts param as a form body to url with the shared client from DBAdapter and returns the
	 * response body. Keys go in as given and values are UTF-8 form-encoded, so {"q": "a b"}
	 * becomes "q=a+b", and null or empty values become "key=". Pair order follows the map's
	 * iteration order. A null map sends an empty body, since buildQueryString(null) returns "".
	 */
	public final String postForm(String url, Map<String, String> param) throws Exception {
		OkHttpClient client = DBAdapter.getHttpClient();
		// only the address without its query, which may carry credentials
		log.warn("login URL-------->" + String.valueOf(url).split("\\?")[0]);
		String stringWrapper = "";
		String queryString = "";
		if (param != null) {
			StringBuilder data = new StringBuilder();
			for (String key : param.keySet()) {
				String value = "";
				try {
					if (param.get(key) == null || param.get(key).equals("")) {
						value = "";
					} else {
						value = URLEncoder.encode(param.get(key), "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					value = null;
				}
				if (data.length() > 0) {
					data.append("&");
				}
				data.append(key).append("=").append(value);
			}
			queryString = String.valueOf(data);
		} else {
			queryString = buildQueryString(null);
		}

		Request request = new Request.Builder()
				.url(url).method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), queryString))
				.build();

		// execute is synchronous and blocks the calling thread until the response arrives; network
		// failures propagate as IOException to the caller.
		Response response = client.newCall(request).execute();
		InputStream inputStream = response.body().byteStream();
		if (inputStream != null) {
			BufferedReader rd = new BufferedReader
					(new InputStreamReader(inputStream));
			String line;
			while ((line = rd.readLine()) != null) {
				// Lines are concatenated with no separator, so a multi-line body comes back as one
				// line.
				stringWrapper = stringWrapper + line;
			}
		}
		inputStream.close();
		log.warn("site info before status response========" + stringWrapper);
		return stringWrapper;
	}

	/**
	 * Posts the user-info request through callService and parses the body with parseUserInfo. An
	 * empty body leaves the result null, and so does a caught HTTP, I/O or parser exception thrown
	 * before parsing completes. Any other exception propagates, including the NullPointerException
	 * callService raises for an empty SERVICE_URL. The caller must already have put the token into
	 * param.
	 */
	public final ActivityDetails fetchUserInfo(List<NameValuePair> param, String token) throws Exception {
		ActivityDetails result = null;
		try {
			String inputStream;
			inputStream = this.callService(param);

			log.warn("site info inputStream.. inputStream.." + inputStream);

			if (!inputStream.equals("")) {
				ResponseParser xpath = ResponseParser.getInstance();
				result = xpath.parseUserInfo(inputStream);
				log.warn("server device id---> " + result.submittedAt);
			}
		} catch (HttpException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			if (result != null)
				result.title = "fail";
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			if (result != null)
				result.title = "fail";
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			if (result != null)
				result.title = "fail";
		} catch (SAXException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			if (result != null)
				result.title = "fail";
		}

		return result;
	}

	/**
	 * Posts param to the fixed service.php path under SERVICE_URL with a client built for this
	 * call: a 60-second connect timeout and a TlsSocketFactory with a CustomTrustManager over an
	 * empty in-memory KeyStore. Returns the body with line breaks removed, or "" for an empty
	 * body. Any failure is logged with lastUrl and rethrown, so each caller decides whether to
	 * swallow it.
	 */
	public final String callService(List<NameValuePair> param) throws Exception {
		String current_server = ApplicationConstantBase.SERVICE_URL;
		// An empty base URL is rejected as a NullPointerException before any network work.
		if (current_server.equalsIgnoreCase(""))
			throw new NullPointerException();
		String url = ApplicationConstantBase.SERVICE_URL +
				"/local/talbevel_app/service.php";

		log.warn("WebServiceImpl " + url);

		lastUrl = ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/service.php";

		String stringWrapper = "";
		try {
			KeyStore k = KeyStore.getInstance(KeyStore.getDefaultType());
			k.load(null, null);
			CustomTrustManager[] xtmArray = new CustomTrustManager[]{
					new CustomTrustManager(k)
			};

			OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60,TimeUnit.SECONDS)
					.sslSocketFactory(new TlsSocketFactory(), xtmArray[0]).build();
			Request request = new Request.Builder()
					.url(url).method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), buildQueryString(param)))
					.build();
			Response response = client.newCall(request).execute();
			InputStream inputStream = response.body().byteStream();
			if (inputStream != null) {
				BufferedReader rd = new BufferedReader
						(new InputStreamReader(inputStream));
				String line;
				while ((line = rd.readLine()) != null) {
					stringWrapper = stringWrapper + line;
				}
			}
			response.header("checksum");
			inputStream.close();
		} catch (Exception e) {
			log.error("WebServiceImpl" + lastUrl);
			throw e;
		}
		return stringWrapper;
	}

	/**
	 * Returns null on any exception from the post or the parse, so callers treat null as a network
	 * or format failure. parseLoginResponse yields the token result whose title and code login and
	 * loginDirect read.
	 */
	public ActivityDetails fetchUserFromUrl(String url, Map<String, String> param) {
		ActivityDetails result = null;
		try {
			String inputStream = postForm(url, param);
			result = ResponseParser.getInstance().parseLoginResponse(inputStream);
		} catch (Exception exc) {
			result = null;
			// only the address without its query, which may carry credentials
			log.error(String.valueOf(url).split("\\?")[0]);
			System.out.println("Unknown host exception---> ");
			exc.printStackTrace();
			ApplicationUtil.loggerInfo(exc);
		}
		return result;
	}


	/**
	 * Returns "" when the device id is blank after trimming, else the value untrimmed, e.g. " 35 "
	 * stays " 35 ". The login flows copy the server's submittedAt and category only when this is
	 * non-empty.
	 */
	public final String getImei(Context con) {
		String imei = "";
		imei = ApplicationUtil.fetchDeviceIMEI(con);
		if (imei.trim().equals("")) {
			return "";
		} else {
			return imei;
		}
	}

	/**
	 * Posts the push-registration pairs through callService, taking the device token from
	 * uObj.notes and the timestamp from uObj.elapsed. The reply is only logged and the method
	 * always returns "". Caught HTTP, I/O and parser exceptions are logged and swallowed, while
	 * others propagate.
	 */
	public String registerGcmDevice(String userID, String imei, ActivityDetails uObj)
			throws Exception {
		String inputStream = "";

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new NameValuePair("wsfunction",
				ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM));
		param.add(new NameValuePair("deviceID",
				imei));
		param.add(new NameValuePair("userID", userID));
		param.add(new NameValuePair("localdevicetoken",
				uObj.notes));
		param.add(new NameValuePair("timestamp", uObj.elapsed + ""));

		try {
			String accessToken = ApplicationUtil.accessToken;
			inputStream = callService(param);
			log.warn("gcm intent register response is == inputStream.."
					+ inputStream);
			if (!inputStream.equals("")) {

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

		return "";
	}

	/**
	 * Joins the pairs as name=value with "&" between them, UTF-8 form-encoding both sides. For
	 * example, [("wsfunction","f"), ("userID","7")] gives "wsfunction=f&userID=7", and a value "a
	 * b" becomes "a+b". A null or empty list returns "". Every name and value must be non-null,
	 * since URLEncoder.encode does not accept null.
	 */
	public final String buildQueryString(List<NameValuePair> nvps) throws UnsupportedEncodingException
	{
		String request ="";
		if (nvps != null) {
			StringBuilder data = new StringBuilder();
			boolean dataItemInserted = false;
			for (NameValuePair kv : nvps) {
				// The flag puts "&" before every pair but the first, so no leading or trailing
				// separator appears.
				if (dataItemInserted) {
					data.append("&");
				} else {
					dataItemInserted = true;
				}
				data.append(URLEncoder.encode(kv.getName(), "UTF-8"));
				data.append("=");
				data.append(URLEncoder.encode(kv.getValue(), "UTF-8"));
			}
			request = data.toString();
		}
		return request;
	}
	/**
	 * Runs the two-step login with the credentials in uObj. The token result replaces uObj, so the
	 * caller's object is not updated and the return value must be used. It returns a "fail" object
	 * when the token call fails or is refused, and the merged user otherwise. For application key
	 * 2 it returns whatever loadUniversityDetails gives, which is null when that download fails.
	 */
	public ActivityDetails login(ActivityDetails uObj, Context con)
			throws Exception {

		String userName = uObj.shortName;
		String password = uObj.identifier;
		Map<String, String> param = new HashMap<String, String>();

		param.put("username", password);
		param.put("password", userName);

		// Fixed form fields sent with every token request besides the credentials.
		param.put("service", "talbevel_app");
		param.put("uid", "0");
		param.put("appname", ApplicationConstant.APP_NAME);
		param.put("deviceid", "1232");
		param.put("platform", "android");

		String wsurl = ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/token.php";

		// fetchUserFromUrl returns null on network or parse errors; the last else below handles
		// that case.
		uObj = fetchUserFromUrl(wsurl, param);
		if (uObj != null) {
			if (uObj.title.equals("success")) {
				String getTimeStamp = String
						.valueOf(ApplicationUtil.getCurrentUnixTime());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The token is stored globally before the user-info call, so services that read
				// ApplicationUtil.accessToken afterwards use the new session.
				ApplicationUtil.accessToken = uObj.code;
				params.add(new NameValuePair("wsfunction",
						"local_talbevel_app_get_user_info"));

				// The device token is convertPassMd5 of timestamp, then token, then the salt
				// constant. For example, timestamp 100 and token abc hash "100abc" followed by the
				// salt. The same timestamp string is also sent as ws_device_timestamp.
				params.add(new NameValuePair("ws_device_token", ApplicationUtil.convertPassMd5(getTimeStamp + uObj.code + "TOKEN_SALT_PLACEHOLDER")));
				params.add(new NameValuePair("wstoken", uObj.code));
				params.add(new NameValuePair("ws_device_timestamp", getTimeStamp));
				params.add(new NameValuePair("app_name", ApplicationConstant.APP_NAME));

				ActivityDetails userInfo = fetchUserInfo(params, uObj.code);
				// Profile fields are copied only when the user-info call succeeded;
				// ApplicationUtil also receives the id and names for later requests.
				if (userInfo != null && userInfo.title.equals("success")) {

					String userId = userInfo.group;
					String fname = userInfo.author;
					String lname = userInfo.avatar;
					ApplicationUtil.userId = userId;
					ApplicationUtil.fname = fname;
					ApplicationUtil.lname = lname;
					uObj.settings = userInfo.settings;
					uObj.group = userId;
					uObj.author = fname;
					uObj.avatar = lname;

					uObj.identifier = userInfo.identifier;
					uObj.courseUrl = userInfo.courseUrl;
					uObj.timeLabel = userInfo.timeLabel;
					uObj.status = userInfo.status;
					uObj.grade = userInfo.grade;
					uObj.feedback = userInfo.feedback;
					uObj.info = userInfo.info;
					uObj.analyticData = userInfo.analyticData;
					uObj.email = userInfo.email;
					uObj.dueDate = userInfo.dueDate;
					uObj.count = userInfo.count;

					ApplicationUtil.ANALYTIC_DATA = userInfo.analyticData;

					// parent application flow
					if (ApplicationUtil.checkApplicationDifferenceKey(con) == 3) {
						uObj.rating = "parent";
					}
					uObj.location = userInfo.location;
					uObj.rank = userInfo.rank;
					uObj.score = userInfo.score;
					System.out.println("device imei in login serivce-------> " + userInfo.submittedAt);
					getImei(con);
					// Decides whether the server's stored device id and category overwrite the
					// local ones: only when this device reports a non-blank id.
					if (!getImei(con).equals("")) {
						uObj.submittedAt = userInfo.submittedAt;
						uObj.category = userInfo.category;
					} else {
						log.warn("IMEI is already set for this tablet" + uObj.submittedAt);
					}
					uObj.progress = userInfo.progress;
					uObj.startTime = userInfo.startTime;
					uObj.timeZone = userInfo.timeZone;
					uObj.reviewer = userInfo.reviewer;
					if (userInfo.reviewer != null) {
						ApplicationUtil.matchCourseCreator(userInfo.reviewer, null);
					}
				} else
				//when user data not fetched
				{

					log.warn("site info web-service failed- -- ");
					uObj.title = "fail";
				}

				// for this application type, download university details on successful login
				if (ApplicationUtil.checkApplicationDifferenceKey(con) == 2) {
					// Reached even when user info failed and the title is "fail";
					// loadUniversityDetails returns this same object on success and null
					// otherwise.
					return loadUniversityDetails(uObj);
				} else {
					return uObj;
				}

			} else {
				log.warn("site info web-service failed else- -- ");
				uObj.title = "fail";
			}
		} else
		//when fetchUserFromUrl returns null
		{

			log.warn("site info web-service failed last else- -- ");
			// A new object is needed because the token call returned null.
			uObj = new ActivityDetails();
			uObj.title = "fail";
		}

		return uObj;
	}

	/**
	 * Chooses the login path by siteUrl. For "fet", the credentials are posted to a fixed partner
	 * endpoint, and a JSON reply with status "success" becomes a user that loginDirect completes;
	 * otherwise the result has title "fail" and a message in type. Any other siteUrl sets both
	 * alternate-login flags and runs login. JSONObject.get throws JSONException when the reply has
	 * no status key.
	 */
	public ActivityDetails loginForSite(ActivityDetails uObj, Context con, String siteUrl) throws Exception {
		if (siteUrl.equals("fet")) {
			String userName = uObj.shortName;
			String password = uObj.identifier;
			Map<String, String> param = new HashMap<String, String>();
			param.put("username", password);
			param.put("password", userName);

			String wsurl = "https://partner-site.example/wp-json/login-apis/login-call";

			String loginJsonresponse = postForm(wsurl, param);
			JSONObject jsonObject = new JSONObject(loginJsonresponse);
			ActivityDetails user = new ActivityDetails();
			if (jsonObject.get("status").equals("success")) {
				ActivityDetails activityDetails = ResponseParser.getInstance().parseLoginResponse(loginJsonresponse);
				uObj = activityDetails;
				uObj.shortName = "";
				// loginDirect picks its endpoint from ALTERNATE_LOGIN, so both flags must be
				// cleared before that call. Values left true by an earlier attempt would send it
				// down the other branch.
				ApplicationUtil.ALTERNATE_LOGIN_OFFICE = false;
				ApplicationUtil.ALTERNATE_LOGIN = false;
				ApplicationUtil.microsoftUserName = uObj.identifier;
				user = loginDirect(uObj, con);
			} else {
				user.title = "fail";
				user.type = "Invalid login, please try again";
			}
			return user;
		} else {
			// These static flags stay set for later calls until another path clears them.
			ApplicationUtil.ALTERNATE_LOGIN_OFFICE = true;
			ApplicationUtil.ALTERNATE_LOGIN = true;
		}

		return login(uObj, con);
	}

	/**
	 * Requests a token with the credentials in the URL query and no form fields, then runs the
	 * same signed user-info request as login and merges the reply into the token result.
	 * ALTERNATE_LOGIN selects the endpoint and field names. The security code plus the current
	 * time goes through getActualString to form the password field. Unlike login, app_name becomes
	 * "parent" for application key 3, rating comes from the server, and count and timeZone are not
	 * copied.
	 */
	public ActivityDetails loginDirect(ActivityDetails uObj, Context con)
			throws Exception {
		String imei = getImei(con);

		URLEncoder.encode(uObj.shortName, "utf-8");
		URLEncoder.encode(uObj.identifier, "utf-8");

		String wsurl = "";
		// ApplicationUtil.ALTERNATE_LOGIN is static state left by loginForSite or an earlier call,
		// so the branch taken depends on call order.
		if (ApplicationUtil.ALTERNATE_LOGIN) {
			String login_token_directlogin = "/login/token_directlogin.php?";
			String passwordparam = ApplicationUtil.getActualString("SECURITY_CODE_PLACEHOLDER"
					+ ApplicationUtil.getCurrentUnixTime());
			String wsParam = "username=" + uObj.identifier + "&password="
					+ passwordparam + "&service=melimutab" + "&timestamp="
					+ ApplicationUtil.getCurrentUnixTime() + "&imei="
					+ imei + "&appname=" + ApplicationConstant.APP_NAME
					+ "&securitycode=" + "SECURITY_CODE_PLACEHOLDER" + "&studentcode="
					+ uObj.studentCode;

			wsurl = ApplicationConstantBase.SERVICE_URL + login_token_directlogin
					+ wsParam;
		} else {
			String login_token_directlogin = "/local/talbevel_app/token_o365.php?";

			String passwordparam = ApplicationUtil.getActualString("SECURITY_CODE_PLACEHOLDER" + ApplicationUtil.getCurrentUnixTime());

			// This branch also sends uObj.group as uid, which the other branch omits. It names the
			// device field deviceid instead of imei and sends no studentcode.
			String wsParam = "uid=" + uObj.group + "&username=" + uObj.identifier + "&password="
					+ passwordparam + "&service=talbevel_app" + "&timestamp="
					+ ApplicationUtil.getCurrentUnixTime() + "&deviceid="
					+ imei + "&appname=" + ApplicationConstant.APP_NAME + "&securitycode=" + "SECURITY_CODE_PLACEHOLDER";

			wsurl = ApplicationConstantBase.SERVICE_URL + login_token_directlogin
					+ wsParam;
			log.warn("login token-------------- 5" );
		}

		// A null param map makes postForm send an empty body, so everything the server reads is in
		// the query built above.
		ActivityDetails user = fetchUserFromUrl(wsurl, null);
		if (user != null) {
			if (user.title.equals("success")) {
				String getTimeStamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new NameValuePair("wsfunction", "local_talbevel_app_get_user_info"));
				params.add(new NameValuePair("wstoken" , user.code));
				params.add(new NameValuePair("ws_device_token", ApplicationUtil.convertPassMd5(getTimeStamp + user.code + "TOKEN_SALT_PLACEHOLDER")));
				params.add(new NameValuePair("ws_device_timestamp", getTimeStamp));

				// parent application flow
				if (ApplicationUtil.checkApplicationDifferenceKey(con) == 3) {
					// The server is sent "parent" instead of APP_NAME for this key, whereas login
					// sends APP_NAME and sets rating locally.
					params.add(new NameValuePair("app_name", "parent"));
				} else {
					params.add(new NameValuePair("app_name", ApplicationConstant.APP_NAME));
				}

				ActivityDetails userInfo = fetchUserInfo(params, user.code);
				if (userInfo != null && userInfo.title.equals("success")) {
					String userId = userInfo.group;
					String fname = userInfo.author;
					String lname = userInfo.avatar;
					ApplicationUtil.userId = userId;
					ApplicationUtil.fname = fname;
					ApplicationUtil.lname = lname;
					user.group = userId;
					user.author = fname;
					user.settings = userInfo.settings;
					user.avatar = lname;

					user.identifier = userInfo.identifier;
					user.courseUrl = userInfo.courseUrl;
					user.timeLabel = userInfo.timeLabel;
					user.status = userInfo.status;
					user.grade = userInfo.grade;
					user.feedback = userInfo.feedback;
					user.info = userInfo.info;
					user.analyticData = userInfo.analyticData;
					user.email = userInfo.email;
					user.dueDate = userInfo.dueDate;

					ApplicationUtil.ANALYTIC_DATA = userInfo.analyticData;
					user.location = userInfo.location;
					user.rank = userInfo.rank;
					user.score = userInfo.score;
					System.out.println("device imei in login serivce-------> " + userInfo.submittedAt);
					getImei(con);

					// Same rule as in login: the server's device id and category replace the local
					// ones only when this device reports a non-blank id.
					if (!getImei(con).equals("")) {
						user.submittedAt = userInfo.submittedAt;
						user.category = userInfo.category;
					} else {
						log.warn("IMEI is already set for this tablet" + user.submittedAt);
					}

					user.progress = userInfo.progress;
					user.startTime = userInfo.startTime;
					user.rating = userInfo.rating;
					user.reviewer = userInfo.reviewer;
					if (userInfo.reviewer != null) {
						ApplicationUtil.matchCourseCreator(userInfo.reviewer, null);
					}
				} else {
					log.warn("site info web-service failed- -- ");
					user.title = "fail";
				}
				// for this application type, download university details on successful login
				if (ApplicationUtil.checkApplicationDifferenceKey(con) == 2) {
					// As in login, this is reached even after a failed user-info call, and null
					// comes back when the university download fails.
					return loadUniversityDetails(user);
				} else {
					return user;
				}

			} else {
				//when user token not authorized
				log.warn("site info web-service failed else- -- ");
				user.title = "fail";
			}
		} else { // when fetchUserFromUrl for the token returns null
			log.warn("site info web-service failed last else- -- ");
			// fetchUserFromUrl returned null, so a new object carries the "fail" title.
			user = new ActivityDetails();
			user.title = "fail";
		}
		return user;
	}

	/**
	 * Posts the profile fields from uObj through callService and returns the parsed result. uObj
	 * is replaced by a blank ActivityDetails before the call. An empty body or a caught HTTP, I/O
	 * or parser exception therefore returns that blank object, not the input.
	 */
	public ActivityDetails saveUserProfile(ActivityDetails uObj, String selectedCountry,
	                                       String timestamp)
			throws Exception {


		// This string is a readable description of the request, not an address that is called; it
		// is written only to the error log when the call fails.
		lastUrl = "serivice URL for saveUserData is-->" + ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ "local_talbevel_app_update_user_profile" + "&wstoken=" + ApplicationUtil.accessToken + "&userID="
				+ ApplicationUtil.userId + "&firstName="
				+ uObj.author + "&lastName="
				+ uObj.avatar + "&city="
				+ uObj.grade
				+ "&phoneNumber=" + uObj.timeLabel + "&country="
				+ uObj.feedback + "&email="
				+ uObj.courseUrl + "&timemodified="
				+ selectedCountry
				+ "&timestamp=" + uObj.elapsed + "&localdevicetoken="
				+ uObj.notes + "&moodlewsrestformat=json";

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new NameValuePair("wsfunction", "local_talbevel_app_update_user_profile"));
		// Field mapping: city comes from grade, phoneNumber from timeLabel, country from feedback,
		// email from courseUrl, and timemodified from selectedCountry.
		param.add(new NameValuePair("userID", uObj.group));
		param.add(new NameValuePair("firstName", uObj.author));
		param.add(new NameValuePair("lastName", uObj.avatar));
		param.add(new NameValuePair("phoneNumber", uObj.timeLabel));
		param.add(new NameValuePair("city",
				uObj.grade));
		param.add(new NameValuePair("country", uObj.feedback));
		param.add(new NameValuePair("email", uObj.courseUrl));
		param.add(new NameValuePair("timemodified",
				selectedCountry));
		param.add(new NameValuePair("localdevicetoken", uObj.notes));
		param.add(new NameValuePair("timestamp", uObj.elapsed + ""));

		uObj = new ActivityDetails();

		try {
			String inputStream = callService(param);
			System.out.println("inputStream.." + inputStream);
			if (!inputStream.equals("")) {
				uObj = ResponseParser.getInstance().parseProfileEditResult(inputStream);
			}
		} catch (HttpException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			log.error(lastUrl);
		} catch (IOException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			log.error(lastUrl);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			log.error(lastUrl);
		} catch (SAXException e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
			log.error(lastUrl);
		}
		return uObj;
	}

	/**
	 * Reports a lock or unlock acknowledgement for serviceType, reading the device id itself
	 * instead of from uObj. Returns parseLocationSendStatus of the reply, or "" for an empty body
	 * or a caught HTTP, I/O or parser exception.
	 */
	public String sendLockUnlockAcknowledge(String serviceType, String currentDeviceToken,
	                                        ActivityDetails uObj, Context con) throws Exception {

		String currentDeviceIMEINumber = ApplicationUtil.fetchDeviceIMEI(con);
		System.out.println("theft send acknowledge send user current location detail on server for getLocalDeviceToken-- "
				+ uObj.notes + " serviceype-----." + serviceType + "--getTimeStamp--" + uObj.elapsed + "currentdeviceimeinumber is-->" + currentDeviceIMEINumber);
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new NameValuePair("wsfunction",
				ApplicationConstantBase.SEND_LOCK_UNLOCK_ACKNOWLEDGE));

		param.add(new NameValuePair("userid", uObj.group));
		param.add(new NameValuePair("servicetype", serviceType));
		param.add(new NameValuePair("imei", currentDeviceIMEINumber));


		param.add(new NameValuePair("localdevicetoken", uObj.notes));
		param.add(new NameValuePair("timestamp", uObj.elapsed + ""));

		// Service version field, sent only by this request among those here.
		param.add(new NameValuePair("wsmelimuserviceversion", "v2"));
		String result = "";
		try {
			String inputStream = callService(param);

			if (!inputStream.equals("")) {
				ResponseParser xpath = ResponseParser.getInstance();
				result = xpath.parseLocationSendStatus(inputStream);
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

		return result;
	}

	/**
	 * Posts an empty form to the CONFERENCE_ALL_DETAIL path with the shared DBAdapter client,
	 * parses the reply with parseLabelMenu and stores the user DTO through UniversityEntity.
	 * Returns movieDetailObj unchanged when the parsed status trims to "success". It returns null
	 * on any network or parse failure or any other status. A failed save is logged but does not
	 * change the result.
	 */
	public final ActivityDetails loadUniversityDetails(ActivityDetails movieDetailObj) {

		String wsurl = ApplicationConstantBase.SERVICE_URL + ApplicationConstantBase.CONFERENCE_ALL_DETAIL;
		log.warn("login URL-------->" + wsurl);

		new UniversityDetailMainDTO();
		UniversityDetailMainDTO universityFromJson = null;
		try {
			OkHttpClient client = DBAdapter.getHttpClient();
			Request request = new Request.Builder()
					.url(wsurl).method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), buildQueryString(null)))
					.build();
			Response response = client.newCall(request).execute();
			InputStream inputStream = response.body().byteStream();
			String stringWrapper = "";
			if (inputStream != null) {
				BufferedReader rd = new BufferedReader
						(new InputStreamReader(inputStream));
				String line;
				while ((line = rd.readLine()) != null) {
					stringWrapper = stringWrapper + line;
				}
			}
			response.header("checksum");
			inputStream.close();
			// parseLabelMenu takes an Object, so the body string is passed through this variable.
			Object parseSource = stringWrapper;
			universityFromJson = ResponseParser.getInstance().parseLabelMenu(parseSource, ApplicationUtil.getApplicatioContext());
			// Nested so a storage error does not discard a parsed result, whose status is still
			// checked below.
			try {
				UniversityEntity universityEntity = new UniversityEntity(null);
				universityEntity.saveUniDetails(universityFromJson.getUserDTO());
			} catch (Exception exc) {
				ApplicationUtil.loggerInfo(exc);
			}
			log.warn("site info before status response========" + stringWrapper);
		} catch (Exception exc) {
			log.error(wsurl);
			System.out.println("Unknown host exception---> ");
			exc.printStackTrace();
			ApplicationUtil.loggerInfo(exc);
			universityFromJson = null;
		}

		// getStatus must not return null here; trim tolerates surrounding whitespace, e.g. "
		// success " passes.
		if (universityFromJson != null
				&& universityFromJson.getStatus().trim().equals("success")) {
			return movieDetailObj;
		}

		return null;
	}

	/**
	 * Sends the prepared-state pairs through callService, with currentDeviceToken sent as
	 * modifiedtime and uObj.phone as the final status. The reply is only printed and the method
	 * always returns "". Caught HTTP, I/O and parser exceptions are swallowed, while others
	 * propagate.
	 */
	public String sendDevicePreparedStatus(ActivityDetails uObj, String currentDeviceToken)
			throws Exception {
		List<NameValuePair> param = new ArrayList<NameValuePair>();

		param.add(new NameValuePair("wsfunction",
				ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS));
		param.add(new NameValuePair("userid", uObj.group));
		param.add(new NameValuePair("modifiedtime", currentDeviceToken));
		param.add(new NameValuePair("device_prepared_final_status", uObj.phone));
		param.add(new NameValuePair("localdevicetoken", uObj.notes));
		param.add(new NameValuePair("timestamp", uObj.elapsed + ""));

		try {
			String accessToken = ApplicationUtil.accessToken;
			String inputStream = callService(param);
			System.out.println("inputStream.." + inputStream);
			if (!inputStream.equals("")) {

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

		return "";
	}

}
