/*
 * Asks the server to add a role for the user named by the entity's name field, then stores the
 * returned user and token locally. createRequestParams builds a signed request: the device token
 * is ApplicationUtil.convertPassMd5 applied to the current unix time, the access token and a
 * constant string, and that same time is sent alongside it. As in the other sync workers, one
 * instance runs twice: the first run fetches the reply into response and fires a network event,
 * and a later run parses it in handleRoleResponse. Status 1 leads to saveUserAndToken, which
 * updates or inserts a row in both user and user_setting, keyed by the server user id.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.IdentifierPair;
import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRoleSync extends SyncBaseActivity implements Runnable {
    /**
     * Set from the entity DTO in createRequestParams; handleRoleResponse writes the reply status
     * into its count field, so it must be set before parsing.
     */
    public IdentifierPair userRoleEntity;
    /**
     * Null until the first run stores the reply; once it is set, run parses it instead of
     * fetching.
     */
    public SyncRecord response = null;

    public UserRoleSync() {
        this.entityClassName = UserRoleSync.class.getSimpleName();
        this.serviceName = "local_talbevel_app_addremove_role";
        this.setISUIThread(true);
        this.initializeLogger();
    }

    /**
     * Reads id, name and token from one user object, then writes the user with role member to user
     * and the token to user_setting, updating an existing row or inserting a new one. All JSON
     * reads come before any write, so a missing key throws JSONException, which is only printed:
     * nothing is written and no event is fired here.
     */
    public final void saveUserAndToken(JSONObject responseObject) {
        try {
            // The numeric id becomes text and keys both tables; for example, 42 gives
            // user_server_id '42'.
            String userId = String.valueOf(responseObject.getInt("id"));
            String firstName = responseObject.getString("name");
            String token = responseObject.getString("token");

            ContentValues userValues = new ContentValues();
            userValues.put("user_server_id", userId);
            userValues.put("first_name", firstName);
            // role is set to member on both insert and update, replacing any earlier value on an
            // existing row.
            userValues.put("role", "member");

            ContentValues settingValues = new ContentValues();
            settingValues.put("token", token);
            settingValues.put("user_id", userId);

            // This lookup decides between update and insert, and a null result counts as no row.
            ArrayList<ArrayList<String>> userRows = ApplicationUtil.getInstance().uploadListFromDB("user", null, " user_server_id='" + userId + "' ", this.context);
            if (userRows != null && userRows.size() > 0) {
                ApplicationUtil.getInstance().updateDataInDB("user", userValues, this.context, " user_server_id='" + userId + "' ", null);
            } else {
                ApplicationUtil.getInstance().saveCourseInDB("user", null, userValues, this.context);
            }

            // user_setting is matched on user_id, which holds the same server id.
            ArrayList<ArrayList<String>> settingRows = ApplicationUtil.getInstance().uploadListFromDB("user_setting", null, " user_id='" + userId + "' ", this.context);
            if (settingRows != null && settingRows.size() > 0) {
                ApplicationUtil.getInstance().updateDataInDB("user_setting", settingValues, this.context, " user_id='" + userId + "' ", null);
            } else {
                ApplicationUtil.getInstance().saveCourseInDB("user_setting", null, settingValues, this.context);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Status 1 saves the first element of data and fires a worker success; status 2 or 3 fires a
     * success without saving; any other status fires a worker failure. The status is stored in
     * userRoleEntity.count before branching, so it stays there whichever event fires.
     */
    public final void handleRoleResponse() {
        try {
            if (response != null) {
                String sectionString = response.title;
                JSONObject jobject = new JSONObject(sectionString);
                SyncEventManager manager = SyncEventManager.getInstance();
                int status = jobject.getInt("status");
                this.userRoleEntity.count = status;
                if (status == 1) {
                    // A missing or empty data array throws and turns into a worker failure.
                    this.saveUserAndToken(jobject.getJSONArray("data").getJSONObject(0));
                    manager.fireWorkerSucceed(this);
                } else if (status != 2 && status != 3) {
                    manager.fireWorkerFailed(this);
                } else {
                    manager.fireWorkerSucceed(this);
                }
            }

        } catch (Exception e) {
            // Any error here, including a database error from saveUserAndToken, fires a worker
            // failure.
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    @Override
    public void createRequestParams() {
        // The DTO must be an IdentifierPair, and its name is sent as idnumber.
        this.userRoleEntity = (IdentifierPair) this.getEntityDTO();
        String idnumber = this.userRoleEntity.name;
        String accessToken = ApplicationUtil.accessToken;
        // The same timestamp string goes into the hash and into ws_device_timestamp.
        String wsTimestamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        String wsDeviceToken = ApplicationUtil.convertPassMd5(wsTimestamp + accessToken + "YOUR_DEVICE_TOKEN_SALT");
        HashMap<String, String> parameters = new HashMap<String, String>();

        parameters.put("wsfunction", "local_talbevel_app_addremove_role");
        parameters.put("wstoken", accessToken);
        parameters.put("ws_device_token", wsDeviceToken);
        parameters.put("ws_device_timestamp", wsTimestamp);

        parameters.put("idnumber", idnumber);
        // action is always add; this class sends no other action.
        parameters.put("action", "add");
        StringBuilder serviceURLBuilder = new StringBuilder();
        // This service uses /local/talbevel_app/service.php instead of the
        // /webservice/rest/server.php path that the other workers use.
        serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL).append("/local/talbevel_app/service.php?wsfunction=").append("local_talbevel_app_addremove_role").append("&wstoken=");
        serviceURLBuilder.append(accessToken).append("&ws_device_token=").append(wsDeviceToken).append("&ws_device_timestamp=");
        serviceURL = serviceURLBuilder.append(wsTimestamp).append("&idnumber=").append(idnumber).append("&action=add").toString();
        this.setInputParameters(parameters);
    }

    @Override
    public void run() {
        try {
            if (response != null) {
                handleRoleResponse();
            } else {
                response = this.getResponseFromServer();
                if (response == null) {
                    this.networkFailedMessage = "local_talbevel_app_addremove_role" + this.serviceURL;
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    this.networkSuccessMessage = "local_talbevel_app_addremove_role" + this.serviceURL;
                    // On network success the reply's title text is handed out as serviceResponse.
                    this.serviceResponse = response.title;
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }
}
