/*
 * Fetches the compliance table rows for one graph page by page and saves each page with a page
 * number that goes up by one each time. The entity DTO must be a GraphData; its subtitle, graphId
 * and footnote feed the request, and the paging counters receivedCount and totalRecords are
 * inherited. Each further page is fetched by calling setInput and then fetchTableData recursively.
 * run maps a true result to worker success and a false result to a network failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.GraphData;
import app.api.model.JsonResult;
import app.api.model.SyncRecord;
import app.api.model.ActivityDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * This service fetches the compliance table data of a graph from the server and stores it page by page
 *
 */
public class ComplianceTableDataService extends PageModuleBaseActivity implements Runnable {

    public SyncRecord response = null;
    public GraphData tableDTO;
    /**
     * Numbers the saved pages from 1. It persists across the recursive calls and is not reset by
     * this class.
     */
    public int pageNumber=0;

    public ComplianceTableDataService() {
        entityClassName = GetAttendanceRecordStudentService.class.getSimpleName();
        serviceName = "local_deandashboard_compliance_table";
        initializeLogger();
        setISUIThread(true);
    }

    /**
     * Fetch the compliance table pages from the server and store them
     *
     * @return true if saving succeeded else false
     */
    public boolean fetchTableData() {

        boolean result = false;

        Map<String, String> inputParams = getInputParameters();

        // With no input parameters, the method skips fetching and returns true.
        if (inputParams != null && !getInputParameters().equals("")) {

            boolean saved = false;
            try {
                // If receivedCount already reaches totalRecords on entry, the loop is skipped and
                // saved, still false, is returned.
                for (; receivedCount < totalRecords; ) {
                    response = getResponseFromServer();
                    JsonResult jsonResult;

                    if (response == null) {
                        networkFailedMessage = "local_deandashboard_compliance_table" + serviceURL;
                    } else {
                        networkSuccessMessage = "local_deandashboard_compliance_table" + serviceURL;
                    }

                    // With no token or no connection, the call returns false while records remain.
                    // If the counts already match, it breaks out and returns saved.
                    if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")
                            || !ApplicationUtil.checkInternetConn(context)) {
                        if (totalRecords != receivedCount) {
                            return result;
                        }
                        break;
                    }

                    getContext();
                    jsonResult = ResponseParser.getInstance().parseGraphData(response);

                    if (jsonResult != null) {

                        // rowCount is taken as the total and columnCount as the number of rows in
                        // this page. For example, rowCount 50 and columnCount 20 give a total of
                        // 50 with 20 received.
                        if (jsonResult.rowCount> 0) {
                            totalRecords = jsonResult.rowCount;
                            receivedCount = receivedCount + jsonResult.columnCount;

                            if (totalRecords>0) {
                                pageNumber++;

                                DBAdapter adapter = DBAdapter.getInstance2(context);
                                saved = adapter.saveCompTableData(jsonResult, context, tableDTO.subtitle,pageNumber);

                                // Once received reaches or passes the total, for example 50 of 50,
                                // the call returns true.
                                if (totalRecords == receivedCount || totalRecords == receivedCount || receivedCount > totalRecords) {
                                    return true;
                                }

                                receivedCount = receivedCount;
                                // A page with a columnCount of 0 or less leaves the count
                                // unchanged, so the call returns false instead of sending the same
                                // request again.
                                if (jsonResult.columnCount <= 0) {
                                    return result;
                                }
                                setInput();
                                // The recursive result becomes this call's result. For example,
                                // with a total of 50 and pages of 20, the counts go 20, 40, then
                                // 60, which is at least 50, so the final call returns true with
                                // pageNumber at 3.
                                return fetchTableData();
                            } else {
                                return true;
                            }
                        } else if (jsonResult.rowCount == 0) {
                            // the table has no rows
                            totalRecords = -1;
                            return true;
                        }
                    } else {
                        // A response that parses to null ends the call with false.
                        return result;
                    }
                }
                return saved;

            } catch (Exception e) {
                // Any exception is stored and the call returns false.
                exceptionMessage = e;
                networkFailedMessage = "local_deandashboard_compliance_table" + serviceURL;
                return result;
            }
        }

        // Reached only when there are no input parameters.
        return true;
    }

    @Override
    public void createRequestParams() {

        Map<String, String> oriSeviceRequParam = new HashMap<String, String>();

        tableDTO = (GraphData) getEntityDTO();
        oriSeviceRequParam.put("wsfunction", "local_deandashboard_compliance_table");

        // The user id comes from lgnDTO.group, unlike the graph service, which sends
        // ApplicationUtil.userId.
        oriSeviceRequParam.put ("userid", lgnDTO.group);
        oriSeviceRequParam.put("tabname", tableDTO.subtitle);
        oriSeviceRequParam.put("graphid", tableDTO.graphId);
        oriSeviceRequParam.put("localdevicetoken", lgnDTO.notes);
        // The graph's footnote is sent as the timestamp.
        oriSeviceRequParam.put("timestamp", tableDTO.footnote + "");
        oriSeviceRequParam.put("clientreceived", receivedCount + "");
        StringBuilder serviceURLBuilder = new StringBuilder();
        serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=")
                .append("local_deandashboard_compliance_table").append("&wstoken=")
                .append(ApplicationUtil.accessToken).append("&userid=").append(lgnDTO.group)
                .append("&tabname=").append(tableDTO.subtitle).append("&graphid=")
                .append(tableDTO.graphId).append("&clientreceived=").append(receivedCount)
                .append("&localdevicetoken=").append(lgnDTO.notes).append("&timestamp=")
                .append(tableDTO.footnote).append("&").append("moodlewsrestformat=json");

        // The leading space separates the URL from the service name in the messages.
        serviceURL = " " + serviceURLBuilder.toString();
        // Builds the same URL with the token replaced by "***", so that only this version is
        // logged.
        StringBuilder sb = new StringBuilder();
        sb.append( ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=")
                .append("local_deandashboard_compliance_table").append("&wstoken=")
                .append("***").append("&userid=").append(lgnDTO.group)
                .append("&tabname=").append(tableDTO.subtitle).append("&graphid=")
                .append(tableDTO.graphId).append("&clientreceived=")
                .append(receivedCount).append("&localdevicetoken=").append(lgnDTO.notes)
                .append("&timestamp=").append(tableDTO.footnote).append("&")
                .append("moodlewsrestformat=json");
        Log.e("URL Compliance",sb.toString());

        setInputParameters(oriSeviceRequParam);
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public ActivityDetails getServiceAuthParams() {
        // The login details object serves as this service's authentication parameters.
        return lgnDTO;
    }

    @Override
    public void run() {

        if (fetchTableData()) {
            logger.info("Compliance table data succes");
            // A true result, including the no-input case, ends the worker with success.
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        } else {
            logger.info("Compliance table data failed");
            // A false result is reported as a network failure.
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }
}
