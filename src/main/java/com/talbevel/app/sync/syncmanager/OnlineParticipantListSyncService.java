/*
 * Fetches the users online in one course chat and saves them locally, page by page. The entity DTO
 * supplies the course id (name) and the chat id (title). createRequestParams turns them into a
 * parameter map and a GET URL. syncParticipantList loops over pages, checks each by status and
 * checksum and hands the rows to DBAdapter.saveParticipantsOnline. run reports the outcome as a
 * sync event. The parsed result is not kept, and getServiceResponse returns null.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.OptionItem;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * Downloads the list of participants currently online in a course chat and
 * stores it in the local database.
 */

public class OnlineParticipantListSyncService extends
        PageModuleBaseActivity  implements Runnable{
    /**
     * Set from getEntityDTO each time request parameters are built; its name is sent as the course
     * id and its title as the chat id, and both are passed again when saving.
     */
    public OptionItem participantRequest;
    public SyncRecord response = null;

    public OnlineParticipantListSyncService() {
        super();
        entityClassName = OnlineParticipantListSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_online_users";
        initializeLogger();
    }

    @Override
    public void createRequestParams() {

        // getEntityDTO must hold an OptionItem here, or the cast throws a ClassCastException.
        participantRequest = (OptionItem)getEntityDTO();

        HashMap<String, String> inputParameters = new HashMap<String, String>();
        inputParameters.put("wsfunction",
                "local_melimucourse_get_online_users");
        inputParameters.put("courseid", participantRequest.name);
        inputParameters.put("chatid", participantRequest.title);

        inputParameters.put("clientreceived", receivedCount + "");
        inputParameters.put("localdevicetoken", lgnDTO.notes + "");
        inputParameters.put("timestamp", lgnDTO.elapsed + "");

        // The URL also carries the access token, an empty commandstr and the JSON format, none of
        // which are in the map; spaces are the only characters escaped.
        serviceURL = new StringBuilder()
                .append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?wsfunction=")
                .append("local_melimucourse_get_online_users")
                .append("&wstoken=")
                .append(ApplicationUtil.accessToken)
                .append("&courseid=")
                .append(participantRequest.name)
                .append("&chatid=")
                .append(participantRequest.title)
                .append("&commandstr=&clientreceived=")
                .append(receivedCount)
                .append("&timestamp=")
                .append(lgnDTO.elapsed)
                .append("&localdevicetoken=")
                .append(lgnDTO.notes)
                .append("&moodlewsrestformat=json").toString()
                .replaceAll(" ", "%20");

        setInputParameters(inputParameters);
    }


    public boolean syncParticipantList() {
        // Holds the result of the last save and is returned when the loop ends by break.
        boolean status = false;
        try {

            while (receivedCount < totalRecords) {
                // A null reply only decides which message is set; parsing is still attempted.
                response = getResponseFromServer();
                if (response == null) {
                    networkFailedMessage = "local_melimucourse_get_online_users" + serviceURL;
                } else {
                    networkSuccessMessage = "local_melimucourse_get_online_users" + serviceURL;
                }

                // Without a non-empty token and a connection nothing is parsed, and the count
                // check after this block decides the result.
                if ((ApplicationUtil.accessToken != null)
                        && (!(ApplicationUtil.accessToken.equals("")))
                        && (ApplicationUtil.checkInternetConn(context))) {
                    ParticipantListArrayDTO[] dto = ResponseParser
                            .getInstance().parseParticipantList(response);
                    if (dto != null && dto.length > 0) {
                        // Only a page with status success and matching local and server checksums
                        // updates the counters and is saved.
                        if ((dto[0].getStatus().trim().equals("success"))
                                && (dto[0].getServerDataLocalChecksum() != null)
                                && (dto[0].getServerDataLocalChecksum()
                                .trim()
                                .equals(dto[0].getServerChecksum()))) {
                            // totalRecords takes the server total on every page and receivedCount
                            // grows by this page's row count; for example, a total of 30 with 20
                            // rows leaves 10 pending and asks for another page.
                            totalRecords = dto[0].getTotalcount();
                            receivedCount += dto[0].getData().size();

                            if (totalRecords > 0) {

                                Intent broadcastIntent = new Intent(context,
                                        Home.class);

                                Uri defaultRingtoneUri = RingtoneManager
                                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                                // The course and chat ids from the request are passed along with
                                // the parsed page; a failed save breaks the loop, and the method
                                // returns false through status.
                                status = DBAdapter.getInstance2(context)
                                        .saveParticipantsOnline(dto[0],  context,participantRequest.name,participantRequest.title);
                                if (!status) {
                                    break;
                                }

                                // more records pending: request the next page
                                if (totalRecords != receivedCount && receivedCount <= totalRecords) {
                                    receivedCount = receivedCount;
                                    totalRecords = totalRecords;
                                    setInput();
                                    syncParticipantList();
                                    continue;
                                }

                            } else {
                                progressLog
                                        .logValue("participant content sync ",
                                                "online participant list  have Blank Value");
                            }
                        } else {
                            // invalid status or checksum mismatch: fail unless the list is empty
                            if (dto[0] == null
                                    || dto[0].getTotalcount() != 0) {
                                return false;
                            }
                            // A rejected page whose total count is zero counts as an empty list:
                            // totalRecords becomes -1 and the method returns true.
                            totalRecords = -1;
                        }
                    } else {
                        progressLog
                                .logValue("course content sync ",
                                        "online participant response details list is empty--------");
                    }
                    // Reached once a parsed reply is handled without an earlier return or another
                    // page, including an empty parsed array.
                    return true;

                }
                // Only reached when the token or connection check failed; unequal counts return
                // false.
                if (totalRecords != receivedCount) {
                    return false;
                }
                break;
            }
            return status;
        } catch (Exception e) {
            // Any exception is stored in exceptionMessage and the failure message is set before
            // the method returns false.
            exceptionMessage = e;
            networkFailedMessage = "local_melimucourse_get_online_users" + serviceURL;
            return false;
        }
    }

    @Override
    public void run() {

        // true fires worker-succeeded and false fires network-failed.
        boolean isSync = syncParticipantList();
        if (isSync) {
            logger.info("participant list to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("participant list to download starts process command failed called");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }
}
