/*
 * Downloads the event category list from a web-service call and upserts it into the local category
 * table. run() picks one of three branches: it processes a cached response, fetches one when input
 * parameters are set, or reports worker success when neither applies. A fetch stores the reply in
 * cachedResponse and only fires network events, so a later run() is what parses and saves it.
 * Parsing reads a JSON category array from the SyncRecord title, and saveCategories writes every
 * item inside one transaction.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryItem;
import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

public class GetEventCategoryService extends SyncBaseActivity implements Runnable,
        ISyncInternalNetworkSubscriber {
    /**
     * Raw server reply, cast to SyncRecord when processed; while it is non-null, run() takes the
     * processing branch instead of fetching again.
     */
    public Object cachedResponse = null;

    public GetEventCategoryService() {
        entityClassName = GetEventCategoryService.class.getSimpleName();

        this.serviceName = "local_melimucourse_category_listing";
        this.initializeLogger();
    }

    @Override
    public void createRequestParams() {
        printLog.logValue("event category detail", "data check forum list is--> " + dataString);
        HashMap<String, String> params = new HashMap<>();
        params.put("wsfunction", "local_melimucourse_category_listing");
        params.put("cohortid","2");

        String serviceUrl = ApplicationConstantBase.SERVICE_URL;
        String accessToken = ApplicationUtil.accessToken;
        // setupRequest does nothing here. Setting the input parameters is what sends run() down
        // its network branch instead of straight to worker success.
        this.setupRequest();
        this.setInputParameters(params);
    }

    @Override
    public void run() {
        try {
            if (cachedResponse != null) {
                // sync worker hit
                processResponse();
            } else if (getInputParameters() != null && !getInputParameters().equals("")) {
                // A null reply counts as a network failure, and a non-null one is kept for the
                // next run(), which processes it.
                this.cachedResponse = getResponseFromServer();
                if (this.cachedResponse == null) {
                    // network failed
                    SyncEventManager.getInstance().fireNetworkFailed(GetEventCategoryService.this);
                } else {
                    // network succeed
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireNetworkSucceed(GetEventCategoryService.this);
                }
            } else {
                // worker succeed
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            }
        } catch (Exception ex) {
            // This catch only sees fetch errors, because processResponse catches its own
            // exceptions and reports them as worker failures.
            exceptionMessage = ex;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(GetEventCategoryService.this);
        }
    }

    @Override
    public void setException(Exception ex) {

    }

    /**
     * Fires worker success only after every category is saved. A JSON parse error, a bad cast or a
     * database error reaches the catch and fires worker failure instead.
     */
    public final void processResponse() {
        try {
            if (this.cachedResponse != null) {
                CategoryItem[] categories =
                        new Gson().fromJson(((SyncRecord) cachedResponse).title, CategoryItem[].class);
                this.saveCategories(categories);
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else {
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception ex) {
            this.exceptionMessage = ex;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    public final void saveCategories(CategoryItem[] categories) {
        try {
            // All inserts and updates below commit together. If any step throws, endTransaction in
            // the finally block rolls back the whole batch.
            DBAdapter.database2.beginTransactionNonExclusive();

            SQLiteStatement insStmt =
                    DBAdapter.database2
                            .compileStatement("INSERT INTO category ( category_id, category_name ) VALUES ( ?,?)");
            SQLiteStatement updStmt = DBAdapter.database2
                    .compileStatement(
                            " UPDATE category " + " SET category_name=? "
                                    + " where category_id = ?");
            // Each category is looked up by id before writing. A null or empty result means no row
            // exists yet, so it is inserted; otherwise its name is updated. For id 7 the filter is
            // category_id ='7', and single quotes in an id are doubled.
            for (int x = 0; x < categories.length; x++) {
                ArrayList<ArrayList<String>> data =
                        ApplicationUtil
                                .getInstance()
                                .uploadListFromDB(
                                        "category",
                                        new String[]{"category_id"},
                                        "category_id" + " ='"
                                                + String.valueOf(categories[x].categoryId).replace("'", "''") + "'", context);
                if (data == null || data.isEmpty()) {
                    // insert
                    insStmt.bindString(1,
                            categories[x].categoryId + "");
                    // Appending "" turns values into text, so a null name is stored as the string
                    // "null".
                    insStmt.bindString(2,
                            categories[x].categoryName + "");
                    insStmt.execute();
                    // Clearing the bindings readies the compiled statement for reuse on the next
                    // category.
                    insStmt.clearBindings();
                } else {
                    // update
                    updStmt.bindString(1,
                            categories[x].categoryName + "");
                    // In the UPDATE statement the name is parameter 1 and the id is parameter 2,
                    // matching the order of SET and WHERE.
                    updStmt.bindString(2,
                            categories[x].categoryId+"");
                    updStmt.execute();
                    updStmt.clearBindings();
                }
            }
            // Without this mark, endTransaction discards every write made in the loop.
            DBAdapter.database2.setTransactionSuccessful();
        } catch (Exception ex) {
            // The error is rethrown after the finally block rolls back, so processResponse catches
            // it and fires worker failure.
            throw ex;
        } finally {
            DBAdapter.database2.endTransaction();
        }
    }

    // No additional request setup is needed for this service.
    public void setupRequest() {
    }


    @Override
    public void internalNetworkFailed(INetworkService subscriber) {

    }

    @Override
    public void internalNetworkSucceed(INetworkService subscriber) {


    }

    @Override
    public void startInternalNetworkHit(INetworkService service) {


    }

    @Override
    public void updateFileProgress(INetworkService subscriber, boolean isUpdateProgress) {

    }

    @Override
    public Object getServiceResponse() {
        // Always returns null; the fetched reply is kept in cachedResponse.
        return null;
    }

}
