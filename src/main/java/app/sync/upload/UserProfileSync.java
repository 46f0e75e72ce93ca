/*
 * Sends the current user's profile (or, in one case, a parent account's profile) from the local
 * user table to the server, then updates that local row. createRequestParams picks the account id
 * and reads the row. It normalises the phone, country and image values, signs the request with a
 * hashed device token and remembers the account id in userServerId. run() makes a single server
 * call and parses the reply into userProfile. It passes that to saveUserProfile to reset the row's
 * update flag, then fires the internal network event; getServiceResponse returns the parsed
 * profile.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is responsible to update User data on Cloud Server.
 */
public class UserProfileSync extends SyncNetworkBaseActivity implements Runnable, INetworkService {
	public ActivityDetails userProfile;
	public ApplicationUtil appUtil;
	/**
	 * Set by createRequestParams and used as the WHERE key in saveUserProfile, so the parameters
	 * must be built before run().
	 */
	public String userServerId = "";

	public UserProfileSync() {

		entityClassName = UserProfileSync.class.getSimpleName();
		serviceName = "local_talbevel_app_update_user_profile";
		appUtil = ApplicationUtil.getInstance();
		setIsPrior(true);
	}

	/**
	 * Clears server_update_flag and sets image to "0" on the row for userServerId.
	 */
	public final void saveUserProfile(ActivityDetails updatedUserProfile) {

		ContentValues values = new ContentValues();
		values.put("server_update_flag", 0);
		values.put("image", "0");

			// An attemptsCount of 1 in the parsed reply triggers checkApplicationPackage. This
			// happens only when the difference-key check does not return 3 and the bundle check
			// returns neither 3 nor 2.
			if (updatedUserProfile.attemptsCount == 1) {
				if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3 && ApplicationUtil.checkApplicationBundle(context) != 3 && ApplicationUtil.checkApplicationBundle(context) != 2){
					ApplicationUtil.checkApplicationPackage(context);
				}

			}

			appUtil.updateUserProfile("user", values, context, "user_server_id='" + userServerId
					+ "'", null);


	}



	@Override
	public void createRequestParams() {
		String userid=ApplicationUtil.userId;
		// The parent account replaces the user only when the difference-key check returns 3, a
		// parent name is present and the parent id is not "1".
		if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)){
			userid=ApplicationUtil.userIdParent;//to update parent info on server
		}

		ArrayList<ArrayList<String>> profile_list = ApplicationUtil.getInstance().uploadListFromDB(
				"user",
				new String[] { "city", "first_name", "last_name", "email",
						"country", "user_server_id", "user_modified_time",
						"phone1", "phone2", "image" },
				"user_server_id='" + userid
						+ "'", context);

		String userId = null, firstName = null, lastName = null, city = null, email = null, image = null, mobile = null, country = "";
		if (profile_list != null && profile_list.size() > 0) {
			// With several matching rows the last one wins, because each pass overwrites the same
			// locals.
			for (int i = 0; i < profile_list.size(); i++) {

				ArrayList<String> user_profile = profile_list.get(i);
				city = user_profile.get(0);
				firstName = user_profile.get(1);
				lastName = user_profile.get(2);
				email = user_profile.get(3);
				country="";
				// A country stored as the text "null" is sent as empty.
				if (!user_profile.get(4).equals("null")) {
					country = user_profile.get(4);
				}
				userId = user_profile.get(5);
				String timestamp = String.valueOf((Integer.parseInt(user_profile.get(6)) + 1));
				// With EMAIL_LOGIN 0, a non-empty number lacking "+91" gets the "+91-" prefix, so
				// 12345 becomes +91-12345. A number that already contains +91, or any number under
				// other login modes, is sent unchanged.
				if(ApplicationConstantBase.EMAIL_LOGIN==0){
					if(user_profile.get(7) != null && !user_profile.get(7).equals("") && !user_profile.get(7).contains("+91")){
						mobile="+91-" + user_profile.get(7);
					}else{
						mobile=user_profile.get(7);
					}
				}else{
					mobile=user_profile.get(7);
				}
				String phone2 = user_profile.get(8);
				image = user_profile.get(9);
				// A missing image is sent as item id "0".
				if (image == null) {
					image="0";
				}

			}
		}

		Long timeStamp = ApplicationUtil.getCurrentUnixTime();
		String timestamp_parepair=String.valueOf(timeStamp);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wstoken", ApplicationUtil.accessToken);
		params.put("wsfunction", "local_talbevel_app_update_user_profile");
		// The device token is the current Unix time, the access token and a fixed string joined
		// and passed through convertPassMd5. The same time goes out as ws_device_timestamp, so the
		// two must stay paired.
		String token = timestamp_parepair
				+ ApplicationUtil.accessToken + "YOUR_DEVICE_TOKEN_SALT";
		String ws_device_token = ApplicationUtil.convertPassMd5(token);
		params.put("ws_device_token", ws_device_token);
		params.put("ws_device_timestamp", timestamp_parepair);
		params.put("userid", userId);
		params.put("firstName", firstName);
		params.put("lastName", lastName);
		params.put("phoneNumber", mobile);
		params.put("city", city);
		params.put("country", country);
		params.put("email", email);
		String time = String.valueOf(timeStamp);
		params.put("timemodified", time);
		params.put("itemid", image);

		userServerId = userId;

		// The URL uses lgnDTO.code as wstoken and recomputes the device token from the same
		// timestamp, so it matches the value in the map.
		StringBuilder sb = new StringBuilder();
		sb.append(ApplicationConstantBase.SERVICE_URL)
				.append("/local/talbevel_app/service.php").append("?wstoken=").append(lgnDTO.code).append("&wsfunction=")
				.append("local_talbevel_app_update_user_profile")
				.append("&ws_device_token=")
				.append(ApplicationUtil
						.convertPassMd5(timestamp_parepair + ApplicationUtil.accessToken
								+ "YOUR_DEVICE_TOKEN_SALT"))
						.append("&ws_device_timestamp=");
		sb.append(timestamp_parepair).append("&userid=").append(userId)
				.append("&firstName=").append(firstName).append("&lastName=")
				.append(lastName).append("&phoneNumber=").append(mobile)
				.append("&city=").append(city).append("&country=").append("")
				.append("&email=").append(email).append("&itemid=")
				.append("0").append("&timemodified=").append(timestamp_parepair);

		serviceURL  =" " + sb.toString();

		setInputParameters(params);
	}


	@Override
	public Object getServiceResponse() {
		return this.userProfile;
	}

	@Override
	public void run() {
		try {
			// This run() is a single pass: it parses and stores the reply at once instead of
			// waiting for a second call.
			SyncRecord SyncRecord = (SyncRecord) getResponseFromServer();

			if (SyncRecord != null) {
				this.networkSuccessMessage = "local_talbevel_app_update_user_profile" + this.serviceURL;
				this.userProfile = ResponseParser.getInstance().parseProfileUpdate(SyncRecord);
				// The local row is updated before listeners hear of success, so they see the reset
				// flag.
				saveUserProfile(this.userProfile);
				SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
			} else {
				this.networkFailedMessage = "local_talbevel_app_update_user_profile" + this.serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			// Parse and save errors also end up here and fire the failure event.
			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			this.networkFailedMessage = "local_talbevel_app_update_user_profile" + this.serviceURL;
		}
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void setModuleType(String moduleType) {
		super.setModuleType(moduleType);
	}
}
