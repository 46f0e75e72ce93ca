/*
 * Pulls notes from the server in pages and keeps the local database and a per-service checksum row
 * in step with them. createRequestParams builds a parameter map and a GET URL from the same
 * values, sending receivedCount as client_received. syncNotesList loops on getResponseFromServer,
 * parses each page, saves it through DBAdapter and records the page's max date. run wraps
 * syncNotesList and turns its boolean into a worker-succeeded or network-failed event.
 * receivedCount and totalRecords are inherited fields that both the request builder and the loop
 * read.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads the notes list page by page, stores it in the local database and
 * records the latest modification date in the checksum table.
 */

public class NotesListSyncService extends
        PageModuleBaseActivity implements Runnable {

    /**
     * Last raw server reply; each pass of the loop overwrites it, so after a multi-page sync it
     * holds only the final page.
     */
    public SyncRecord response = null;

    public NotesListSyncService() {
        super();
        entityClassName = NotesListSyncService.class.getSimpleName();
        // The same notes function constant is used as wsfunction in every request and in every
        // status message below.
        serviceName  =  ApplicationConstantBase.GET_NOTES_DETAIL;
        initializeLogger();
    }

    @Override
    public void createRequestParams() {

        // The map and the URL carry the same values, but only the URL also carries the access
        // token and the JSON format flag.
        HashMap<String, String> inputParameters = new HashMap<String, String>();

        inputParameters.put("wsfunction", ApplicationConstantBase.GET_NOTES_DETAIL);
        inputParameters.put("lasttimemodified", getEntityTime());
        inputParameters.put("data", getDataString());
        inputParameters.put("wsmelimuserviceversion", "v2");
        inputParameters.put("client_received", receivedCount + "");
        inputParameters.put("localdevicetoken", lgnDTO.notes + "");
        inputParameters.put("timestamp", lgnDTO.elapsed + "");

        // Only spaces are escaped, as %20; any other character coming from getEntityTime or
        // getDataString goes into the query string unchanged.
        serviceURL = new StringBuilder()
                .append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?wsfunction=")
                .append(ApplicationConstantBase.GET_NOTES_DETAIL)
                .append("&wstoken=")
                .append(ApplicationUtil.accessToken)
                .append("&lasttimemodified=")
                .append(getEntityTime())
                .append("&client_received=")
                .append(receivedCount).append("&timestamp=")
                .append(lgnDTO.elapsed)
                .append("&localdevicetoken=")
                .append(lgnDTO.notes)
                .append("&moodlewsrestformat=json&wsmelimuserviceversion=v2&data=")
                .append(getDataString()).append("").toString()
                .replaceAll(" ", "%20");
        setInputParameters(inputParameters);
    }

    /**
     * Downloads the notes list from the server and saves it in the local
     * database, requesting further pages until all records are received.
     */
    public boolean syncNotesList() {
        // Stays false unless a page is saved; it is the result when the loop ends by break.
        boolean status = false;
        try {

            // Runs only while fewer records have been received than the total, fetching one page
            // per pass. Example: totalRecords 120 and pages of 50 rows take receivedCount to 50,
            // then 100, then 120, and at 120 the pending check fails and the method returns true.
            while (receivedCount < totalRecords) {
                // A null reply is not treated as failure here; it only decides which message is
                // set, and parsing is still attempted below.
                response = getResponseFromServer();
                if (response == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_NOTES_DETAIL
                            + serviceURL;
                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_NOTES_DETAIL
                            + serviceURL;
                }

                // Parsing and saving happen only with a non-empty access token and an internet
                // connection; otherwise control drops to the count check after this block.
                if ((ApplicationUtil.accessToken != null)
                        && (!(ApplicationUtil.accessToken.equals("")))
                        && (ApplicationUtil.checkInternetConn(context))) {
                    NoteListArraySerializedDTO[] dto = ResponseParser
                            .getInstance().parseNoteList(response);
                    if (dto != null && dto.length > 0) {
                        // The parsed array becomes the service response before its status is
                        // checked, so it is kept even when the page is then rejected.
                        serviceResponse = dto;
                        // A total count of zero means the server has no notes: totalRecords
                        // becomes -1, nothing is saved, and the method returns true.
                        if (dto[0] != null && dto[0].getTotalcount() == 0) {
                            totalRecords = -1;
                        } else if ((dto[0].getStatus().trim().equals("success"))
                                && (dto[0].getServerDataLocalChecksum() != null)
                                && (dto[0].getServerDataLocalChecksum()
                                .trim()
                                .equals(dto[0].getServerChecksum()))) {
                            // The server's total replaces the loop bound on every page, and this
                            // page's row count is added to the running count.
                            totalRecords = dto[0].getTotalcount();

                            receivedCount += dto[0].getData().size();
                            if (totalRecords > 0) {

                                // saveNotes is given the regular-sync flag; if it reports failure
                                // the loop breaks and the method returns false through status.
                                status = DBAdapter.getInstance2(context)
                                        .saveNotes(dto[0],  context,ApplicationConstantBase.isRegularSyc);
                                if (!status) {
                                    break;
                                } else {
                                    // The page's max date is stored as the checksum value, so the
                                    // row keeps the latest modification time seen for this
                                    // service.
                                    String checkSum = dto[0].getMaxdate();
                                    ContentValues initialValues = new ContentValues();
                                    initialValues
                                            .put("service_name",
                                                    ApplicationConstantBase.GET_NOTES_DETAIL);
                                    initialValues.put("user_id",
                                            ApplicationUtil.userId);
                                    initialValues
                                            .put("checksum_value",
                                                    checkSum);
                                    initialValues.put(
                                            "status", "1");
                                    // Looks up an existing checksum row for this service to choose
                                    // between update and insert; the lookup and the update match
                                    // on service_name only, and user_id is only written into the
                                    // values.
                                    String[] columns = new String[]{"checksum_value"};
                                    ArrayList<ArrayList<String>> checksumUptoDate = ApplicationUtil
                                            .getInstance()
                                            .uploadListFromDB(
                                                    "checksum_users",
                                                    columns,
                                                    "service_name = '"
                                                            + ApplicationConstantBase.GET_NOTES_DETAIL
                                                            + "'", context);
                                    if ((checksumUptoDate != null)
                                            && (!checksumUptoDate.isEmpty())) {
                                        ApplicationUtil
                                                .getInstance()
                                                .updateDataInDB(
                                                        "checksum_users",
                                                        initialValues,
                                                        context,
                                                        "service_name = '"
                                                                + ApplicationConstantBase.GET_NOTES_DETAIL
                                                                + "'",
                                                        null);
                                        progressLog
                                                .logValue("notes list",
                                                        "notes response details  checksum is in update course---->"
                                                                + dto[0].getMaxdate());
                                    } else {

                                        ApplicationUtil
                                                .getInstance()
                                                .saveCourseInDB(
                                                        "checksum_users",
                                                        null, initialValues,
                                                        context);
                                        progressLog
                                                .logValue("notes list",
                                                        "notes response details  checksum is in save course---->"
                                                                + dto[0].getMaxdate());
                                    }

                                    // more records pending: request the next page
                                    if (totalRecords != receivedCount && receivedCount <= totalRecords) {
                                        receivedCount = receivedCount;
                                        totalRecords = totalRecords;
                                        // setInput is called before continue, and the next pass
                                        // fetches again with receivedCount already advanced.
                                        setInput();
                                        continue;
                                    }
                                }

                            } else {
                                progressLog
                                        .logValue("notes content sync ",
                                                "notes list  have Blank Value");
                            }
                        } else {
                            // invalid status or checksum mismatch: report failure
                            return false;
                        }
                    } else {
                        progressLog
                                .logValue("course content sync ",
                                        "notes response details list is empty--------");
                    }
                    // Reached once a parsed reply is handled without asking for another page: the
                    // last page was saved, the total was zero, the total was not positive, or the
                    // parsed array was empty.
                    return true;

                }
                // Only reached when the token or connection check failed: unequal counts mean an
                // incomplete sync and return false, and equal counts break out and return status.
                if (totalRecords != receivedCount) {
                    return false;
                }
                break;
            }
            return status;
        } catch (Exception e) {
            // Any exception, including from parsing or the database calls, is logged and stored in
            // exceptionMessage, and the sync reports failure.
            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;
            networkFailedMessage = ApplicationConstantBase.GET_NOTES_DETAIL
                    + serviceURL;
            return false;
        }
    }

    @Override
    public void run() {
        // true fires worker-succeeded; every false result fires network-failed, whatever made the
        // sync fail.
        boolean isSync = syncNotesList();
        if (isSync) {
            logger.info("notes list to download starts process command called");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("notes list to download starts process command failed called");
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
}
