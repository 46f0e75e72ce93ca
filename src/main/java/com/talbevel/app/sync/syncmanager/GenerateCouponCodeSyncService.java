/*
 * Fetches coupon codes from the server as a runnable sync worker and reports each stage through
 * SyncEventManager. createRequestParams builds the request map from four values: the function
 * name, the access token, the login group as teacherId, and the entity DTO's title and id as
 * courseId and count. run works in two passes that share the couponResponse field. When the field
 * is null, run fetches, stores the result and fires a network success or failure. When it is
 * already set, run hands off to processCouponResponse, which reads the JSON status and fires a
 * worker success or failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.BlankModel;
import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GenerateCouponCodeSyncService extends  SyncBaseActivity implements Runnable {
    /**
     * While this is null, run fetches from the server; once it is set, run processes it instead.
     * Its title carries the raw JSON text.
     */
    public SyncRecord couponResponse = null;

    public GenerateCouponCodeSyncService() {
        entityClassName = RegisterEnrollSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_COUPON_CODE;
        initializeLogger();
    }

    /**
     * Reports worker success only when the response JSON has a "status" of 1; another status fires a
     * worker failure, and a missing key makes getString throw, so failure is reported from the catch
     * block.
     */
    public final void processCouponResponse() {
        try {
            SyncEventManager eventQueueInstance = null;
            // With no stored response nothing is fired at all, so no event reaches the queue from
            // this call.
            if (couponResponse != null) {
                String output = couponResponse.title;
                JSONObject jObject = new JSONObject(output);
                if (jObject.getString("status").equals("1")) {
                    eventQueueInstance = SyncEventManager.getInstance();
                    eventQueueInstance.fireWorkerSucceed(this);
                } else {
                    eventQueueInstance = SyncEventManager.getInstance();
                    eventQueueInstance.fireWorkerFailed(this);
                }
            }
        } catch (Exception ex) {
            exceptionMessage = ex;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    @Override
    public void createRequestParams() {
        Map<String, String> inputParams = new HashMap<String, String>();
        // The cast requires the entity DTO to be a BlankModel; any other type throws
        // ClassCastException here, which this method does not catch.
        BlankModel mEntityDto = (BlankModel) this.getEntityDTO();
        inputParams.put("wsfunction", ApplicationConstantBase.GET_COUPON_CODE);
        inputParams.put("wstoken", ApplicationUtil.accessToken);

         // teacherId comes from the login DTO's group field, so lgnDTO must already be set when
         // this runs.
         inputParams.put("teacherId", lgnDTO.group);
        inputParams.put("courseId",mEntityDto.getEntityTitle());

        // The requested count travels in the DTO's entity id, and the course id in its title.
        inputParams.put("count",mEntityDto.getEntityId());

        String tempUrl = ApplicationConstantBase.SERVICE_URL
                + "/webservice/rest/server.php?wsfunction="
                + ApplicationConstantBase.GET_COUPON_CODE
                + "&wstoken="
                + ApplicationUtil.accessToken
                + "&teacherId="
                + lgnDTO.group;

        prepareCouponRequest();

        this.setInputParameters(inputParams);
    }

    public void prepareCouponRequest() {
    }


    @Override
    public void run() {

        try {
            if (couponResponse != null) {
                processCouponResponse();
            } else {
                // A null result is treated as a network failure and leaves the field null, so a
                // later run fetches again.
                couponResponse = getResponseFromServer();
                if (couponResponse == null) {
                    networkFailedMessage = ApplicationConstantBase.GET_COUPON_CODE + serviceURL;
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                } else {
                    networkSuccessMessage = ApplicationConstantBase.GET_COUPON_CODE + serviceURL;
                    // The raw JSON text is copied into serviceResponse before the success event
                    // fires.
                    serviceResponse = couponResponse.title;
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            }
        } catch (Exception ex) {
            // Any exception from the fetch is kept in exceptionMessage and reported as a network
            // failure.
            exceptionMessage = ex;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }


    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setException(Exception exception) {

    }

}
