/*
 * Uploads the user's saved profile picture file as a multipart request and records the returned
 * image value in the local user table. run works in two passes: with no stored response it uploads
 * and reports network success or failure, and once uploadResponse is set it calls
 * saveProfilePictureUrl. createRequestParams must run first so that the multipart entity and the
 * URL exist.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;

public class ProfilePictureUpload extends SyncBaseActivity
        implements Runnable {
    /**
     * Null until the upload returns; once it is set, run switches to the saving step.
     */
    public Object uploadResponse = null;

    public ProfilePictureUpload() {
        entityClassName = ProfilePictureUpload.class.getSimpleName();
        serviceName = ApplicationConstantBase.UPLOAD_USER_PROFILE_PICTURE;
        initializeLogger();
    }


    //==========================================================================================
    //=======================================methods go below===================================
    //==========================================================================================


    @Override
    public void setEntityID(String entityID) {

    }

    @Override
    public void setEntityTime(String entityTime) {

    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }


    /**
     * Takes itemid from the first object of the JSON array response as the image value. An empty
     * value fails the worker; otherwise image is set to that value and image_updated_flag to "0"
     * in the user data. Unparsable JSON, an empty array or a missing key throws, and the exception
     * is reported as a worker failure.
     */
    public final void saveProfilePictureUrl() {

        try {
            JSONArray jsonArray = new JSONArray(uploadResponse.toString());
            String profileImageURL = jsonArray.getJSONObject(0).getString("itemid");


            if (profileImageURL == null || profileImageURL.equals("")) {
                printLog.logValue("", "user picture url is null");
                SyncEventManager.getInstance().fireWorkerFailed(ProfilePictureUpload.this);
            } else {
                ContentValues valuesProfilePic = new ContentValues();
                valuesProfilePic.put("image_updated_flag", "0");
                valuesProfilePic.put("image", profileImageURL);
                UserEntity userdata = new UserEntity(context);
                userdata.updateUserDataInDB(valuesProfilePic);
                SyncEventManager.getInstance().fireWorkerSucceed(ProfilePictureUpload.this);
            }
        } catch (Exception ex) {
            this.setException(ex);
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(ProfilePictureUpload.this);
        }

    }

    /**
     * Chooses the image folder by user id: the parent id when the key is 3, the parent user name
     * is non-empty and the parent id is not "1", and lgnDTO.group otherwise. The file is expected
     * at user.PNG in that folder and is sent as the profileimage part beside a UTF-8 token part.
     * Exceptions are only logged, which leaves the request unset.
     */
    @Override
    public void createRequestParams() {

        try {
            MultipartEntity entity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            String userIdForImagePath;


            boolean isParentRequest = false;
            int parent = ApplicationUtil.checkApplicationDifferenceKey(context);
            if (parent == 3) {
                isParentRequest = true;
            }

            if (isParentRequest && !ApplicationUtil.userNameParent.isEmpty() && !ApplicationUtil.userIdParent.equals("1")) {
                userIdForImagePath = ApplicationUtil.userIdParent;
            } else {
                userIdForImagePath = lgnDTO.group;
            }
            String newImagePath = ApplicationUtil.getTalbevelFolderPath() + File.separator + userIdForImagePath + File.separator + "user.PNG";
            File imgaeFile = new File(newImagePath);

            FileBody files = new FileBody(imgaeFile);


            StringBody userid = new StringBody(userIdForImagePath, Charset.forName("UTF-8"));
            StringBody token = new StringBody(lgnDTO.code, Charset.forName("UTF-8"));

            entity.addPart("profileimage", files);
            entity.addPart("token", token);

            setMultipartRequestParameter(entity);

            serviceURL = ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/upload_files.php";
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }


    /**
     * Returns null; the result is kept in uploadResponse.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void run() {
        try {
            if (uploadResponse != null) {
                saveProfilePictureUrl();
            } else {
                uploadResponse = getUploadONServer();
                if (uploadResponse == null) {
                    SyncEventManager.getInstance().fireNetworkFailed(ProfilePictureUpload.this);
                } else {
                    SyncEventManager.getInstance().fireNetworkSucceed(ProfilePictureUpload.this);
                }
            }
        } catch (Exception ex) {
            // Exceptions in either pass are reported as network failures, with the message built
            // from the service name and URL.
            this.setException(ex);
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(ProfilePictureUpload.this);
        }
    }


}
