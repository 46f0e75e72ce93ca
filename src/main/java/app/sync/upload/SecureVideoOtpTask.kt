/*
 * Fetches a video OTP from the sync service for the video whose id is set through setEntityID,
 * then stores the OTP, playback info and expiry in the secure_video table. The work is split
 * across two runs of the same instance: createRequestParams builds the request from entityId and
 * lgnDTO, the first run stores the server reply in response and fires a network success, and a
 * later run with response already set parses and saves it. Each outcome is reported through
 * SyncEventManager as a network or worker success or failure.
 */
package app.sync.upload

import android.content.ContentValues
import app.api.model.SecureVideoResponseDTO
import app.api.model.SyncRecord
import app.service.parse.ResponseParser
import com.google.gson.Gson
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.sync.syncmanager.SyncBaseActivity
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import org.json.JSONObject
import java.util.HashMap

class SecureVideoOtpTask : SyncBaseActivity(), Runnable {
    /**
     * Holds the raw server reply between the two runs; once it is non-null, run parses it instead
     * of calling the server again.
     */
    @JvmField
    var response: SyncRecord? = null

    /**
     * serviceName is also reused in the success and failure messages built in run and
     * reportNetworkFailure.
     */
    init {
        entityClassName = SecureVideoOtpTask::class.java.simpleName
        serviceName = "mod_securevideo_get_securevideo_otp"
    }

    override fun setException(exception: Exception) {
    }

    override fun setEntityID(sID: String) {
        entityId = sID
    }

    /**
     * A run that fetches never parses, and a run that parses never fetches, so a fetched reply
     * reaches the database only when run is called again on this same instance.
     */
    override fun run() {
        try {
            if (response != null) {
                handleResponse(response!!)
            } else {
                response = responseFromServer
                if (response != null) {
                    networkSuccessMessage = "$serviceName==$serviceURL"
                    SyncEventManager.getInstance().fireNetworkSucceed(this)
                } else {
                    reportNetworkFailure()
                }
            }
        } catch (e: Exception) {
            // Any exception lands here, including one thrown while parsing in handleResponse, so a
            // malformed reply is reported as a network failure rather than a worker failure.
            exceptionMessage = e
            reportNetworkFailure()
        }
    }

    fun reportNetworkFailure() {
        networkFailedMessage = serviceName + " -> " + serviceURL
        SyncEventManager.getInstance().fireInternalNetworkFailed(this)
    }

    override fun getServiceResponse(): Any {
        return Unit
    }

    /**
     * The same function, token, device token and video id go both into the parameter map and into
     * the query string of serviceURL, so a change to one has to be made to the other as well.
     */
    override fun createRequestParams() {
        val inputParam: MutableMap<String, String> = HashMap()
        inputParam["wsfunction"] = "mod_securevideo_get_securevideo_otp"
        inputParam["wstoken"] = lgnDTO.code
        inputParam["videoid"] = entityId
        inputParam["ws_device_token"] = lgnDTO.notes
        setInputParameters(inputParam)
        serviceURL = ApplicationConstantBase.SERVICE_URL +
                "/local/talbevel_app/service.php?" +
                "wsfunction=mod_securevideo_get_securevideo_otp" +
                "&wstoken=" + lgnDTO.code +
                "&ws_device_token=" + lgnDTO.notes +
                "&moodlewsrestformat=json" +
                "&videoid=" + entityId
    }

    @Throws(Exception::class)
    fun handleResponse(response2: SyncRecord) {
        val parser = ResponseParser.getInstance()
        val gson = Gson()
        val response = response2.title
        var mSecureVideoResponseDTO: SecureVideoResponseDTO? = null
        // getInt throws when the reply is not JSON or has no integer status, and that exception
        // reaches the catch in run. Any status other than 1 leaves the DTO null.
        if (JSONObject(response).getInt("status") == 1) {
            mSecureVideoResponseDTO = gson.fromJson(
                response,
                SecureVideoResponseDTO::class.java
            )
        }
        // A reply that was not mapped, or status 0, reports a worker failure, and nothing is written.
        if(mSecureVideoResponseDTO == null || mSecureVideoResponseDTO.status==0){
            SyncEventManager.getInstance().fireWorkerFailed(this)
            return
        }

        // A row is written and success is fired only when data.status is true. Otherwise a worker
        // failure is fired.
        if (mSecureVideoResponseDTO.data?.status == true){
            val mDBAdapter = DBAdapter.getInstance2(context)
            val mdayId = entityId
            val mUtil = ApplicationUtil.getInstance()
            val mAchievementsData = mSecureVideoResponseDTO.data
            val values = ContentValues()
            values.put("video_id", mdayId)
            // The !! holds because this branch is only entered when data?.status is true, which
            // needs data to be non-null.
            values.put("otp", mAchievementsData!!.otp)
            values.put("playbackInfo", mAchievementsData.playbackInfo)
            values.put("validupto", mAchievementsData.validUpTo)

            // store the OTP for this video, updating the row if it already exists
            val mWhereClause =
                "video_id='" + mdayId?.replace("'", "''") + "'"
            val columns = arrayOf(
                "video_id"
            )
            // The lookup uses mWhereClause, in which each single quote in the id is doubled, so an
            // id a'b becomes video_id='a''b'; only the video_id column is read, since the result
            // is just checked for presence.
            var mListButtonsDTOS =
                mUtil.uploadListFromDB(
                    "secure_video",
                    columns,
                    mWhereClause,
                    ApplicationUtil.context
                )

            // A null or empty result means this video has no row yet, so one is inserted;
            // otherwise the existing row is updated with the same where clause, so repeated
            // fetches for one video refresh its row instead of adding new ones.
            if (mListButtonsDTOS == null || mListButtonsDTOS.isEmpty())
                mUtil.saveDataInDB(
                    "secure_video",
                    null,
                    values,
                    ApplicationUtil.context
                )
            else
                mUtil.updateDataInDB(
                    "secure_video",
                    values,
                    ApplicationUtil.context,
                    mWhereClause,
                    null
                )

            SyncEventManager.getInstance().fireWorkerSucceed(this)
        } else {
            SyncEventManager.getInstance().fireWorkerFailed(this)
        }
    }
}
