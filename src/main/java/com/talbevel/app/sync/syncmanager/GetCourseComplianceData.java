/*
 * Downloads course compliance records page by page from a fixed JSON path on the service host,
 * saves each page locally, then fires a worker success or a network failure. syncComplianceRecords
 * shares totalRecords and receivedCount with its recursive calls. Each page adds its data count to
 * receivedCount. While that count stays below the total, setInput rebuilds the request and the
 * method calls itself. createRequestParams sets the fixed URL and a map whose wsfunction is the
 * path.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.ActivityDetails;
import app.api.model.CourseStatsPage;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

public class GetCourseComplianceData extends PageModuleBaseActivity  implements Runnable {

    public SyncRecord complianceResponse = null;
    /**
     * Holds the parsed result of the latest page; it is cleared before each parse, and only
     * element 0 is read.
     */
    public CourseStatsPage complianceRecords[];


    public GetCourseComplianceData() {
        entityClassName = GetCommunityListService.class.getSimpleName();
        serviceName = "/local/mobile_files/json/course_comp.json";

        setISUIThread(true);

        initializeLogger();
    }

    public boolean syncComplianceRecords(){
        boolean isSuccess = false;
        LiveClassEntity courseEntity = new LiveClassEntity(this.context);

        Map<String, String > inputParam = this.getInputParameters();
        // A null parameter map counts as nothing to sync and returns success.
        if(inputParam == null || this.getInputParameters().equals("")){
            return true;
        }
        try {
            do {
                // Starting with receivedCount at or past totalRecords breaks out before any fetch,
                // and the method returns isSuccess, which is still false.
                if (this.receivedCount >= this.totalRecords)
                    break;

                complianceResponse = getResponseFromServer();
                if (complianceResponse == null) {
                    networkFailedMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;
                } else {
                    networkSuccessMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;
                }
                // The token and connection are checked after the fetch; a missing one with an
                // unfinished count returns false.
                if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil
                        .checkInternetConn(context)) {
                    if (this.totalRecords != this.receivedCount)
                        return false;
                    break;
                }

                this.complianceRecords = null;

                final ResponseParser responseParser = ResponseParser.getInstance();

                this.complianceRecords = responseParser.parseCommunityStatusList(complianceResponse);
                if(complianceRecords != null)
                {
                    if(complianceRecords[0].note.trim().equals("success"))
                    {
                        // A zero totalCount keeps the previous total. Example: totalCount 40 with
                        // 15 records on the page gives totalRecords 40 and receivedCount 15, so
                        // another page is requested.
                        if(complianceRecords[0].totalCount !=0)
                        {
                            this.totalRecords = complianceRecords[0].totalCount;
                        }

                        this.receivedCount += complianceRecords[0].data.size();

                        if(this.totalRecords > 0){
                            DBAdapter dbAdapter = DBAdapter.getInstance(this.context);
                           isSuccess  = dbAdapter.saveCourseCompliance(complianceRecords[0],this.context);

                            if(this.totalRecords == this.receivedCount || this.totalRecords == this.receivedCount ||
                                    this.receivedCount > this.totalRecords) {
                                return true;
                            }

                            setInput();
                            // The recursive result is not assigned. Once the recursion has brought
                            // receivedCount up to the total, the while test ends this loop, and
                            // this call returns its own page's save result.
                            syncComplianceRecords();

                        }else {
                            //DEBUG
                            progressLog.logValue("attendance student sync ", "attendance list  have Blank Value");
                            return true;
                        }
                    }else{
                        // On a non-success status, only a nonzero total sets totalRecords to -1
                        // and returns success; otherwise the answer was an empty list
                        // ("datablank", total 0): nothing to sync, and the sync ends as a success.
                        if(complianceRecords[0].totalCount !=0) {
                            this.totalRecords = -1L;
                            return true;
                        }
                        return true;
                    }
                }else{
                    // A null parse result is the only parse outcome reported as a failure.
                    return false;
                }
            } while(this.totalRecords != this.receivedCount);

        } catch (Exception e) {
            // The exception is recorded and the method falls through to return false.
            exceptionMessage = e;
            networkFailedMessage = "/local/mobile_files/json/course_comp.json" + serviceURL;
            isSuccess = false;
        }


        return isSuccess;
    }


    @Override
    public void createRequestParams() {
        String tempUrl = "";
        progressLog.logValue("live class recording", "data check recording  list is--> "+dataString);

        final Map<String, String> inputParams = new HashMap<>();

        inputParams.put("wsfunction", "/local/mobile_files/json/course_comp.json");


        tempUrl = ApplicationConstantBase.SERVICE_URL + "/local/mobile_files/json/course_comp.json";

        serviceURL = tempUrl;

        this.setInputParameters(inputParams);
    }


    @Override
    public Object getServiceResponse() {
        return serviceResponse;
    }

    @Override
    public void setException(Exception ex) {
        exceptionMessage = ex;
    }

    /**
     * Returns the fixed URL that createRequestParams set.
     */
    @Override
    public  String getServiceURL(){
        return this.serviceURL;
    }
    @Override
    public void run() {
        // Any false result, including a failed save, is fired as a network failure.
        boolean isSuccess = syncComplianceRecords();
        if(isSuccess){
            logger.info("on page success called on get attendance teacher");
            SyncEventManager.getInstance().fireWorkerSucceed(this);
        }else{
            //On Failed-Event
            logger.info("on page failed called on get attendance teacher");
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }

    }



    @Override
    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void setEntityID(String entityID) {
        entityId = entityID;
    }


}
