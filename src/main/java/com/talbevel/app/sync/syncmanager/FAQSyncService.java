/*
 * Fetches the location of an FAQ file from the server and downloads that file to content/faq.php
 * under DBAdapter.basePath. createRequestParams sends the user id, using "0" for an empty id or
 * "1", together with the application name, and builds the matching URL. run requests the service
 * and parses a SimpleValue from the reply. If the value is non-null it downloads the file, then
 * stores the reply title and fires a worker-succeed event. A missing reply or any exception fires
 * worker-failed instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SimpleValue;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * The <code>FAQSyncService</code> class is used for fetching the FAQ
 * file from the server.
 * 
 */
public class FAQSyncService extends SyncBaseActivity implements Runnable {
    /**
     * Default constructor.
     */
    public FAQSyncService() {
        entityClassName = FAQSyncService.class.getSimpleName();
        // The same service name is used in the request map, the URL and the status messages.
        serviceName = "local_melimucourse_faqs";
    }

    /**
     * It is used to download the FAQ file into the content folder.
     * 
     * @return true once the file is written; failures are rethrown.
     */
    public final boolean downloadFaqFile(String url) throws Exception{

            // Opens the URL, makes sure the content directory and file exist, and copies the body
            // into the file. Any exception is logged and rethrown.
            try {
            URL source = new URL(url);
            URLConnection connection = source.openConnection();
            connection.connect();
            // Reads through an 8 KB buffered stream over a second stream opened on the same URL.
            InputStream input = new BufferedInputStream(source.openStream(), 8192);
            File filePattern = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                            + "content" + File.separator + "faq.php");
            File filePatternDir = new File(DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                    + "content");
            // mkdir creates only the last directory, so the folders above content must already
            // exist or the write below fails.
            if (! filePatternDir.exists()){
                printLog.logValue("FAQ FILE PATH","directory creating");
                filePatternDir.mkdir();
            }else{
                printLog.logValue("FAQ FILE PATH","directory already exits");
            }
            printLog.logValue("FAQ FILE PATH","directory path is "+filePatternDir);
            if (! filePattern.exists()){
                printLog.logValue("FAQ FILE PATH","file creating");
                filePattern.createNewFile();
            }else{
                printLog.logValue("FAQ FILE PATH","file already exits");
            }
            printLog.logValue("FAQ FILE PATH",""+filePattern);
            // FileOutputStream truncates the file, so a new download fully replaces the previous
            // FAQ.
            OutputStream output = new FileOutputStream(filePattern);
            printLog.logValue("FAQ FILE output Stream",""+output);
            byte data[] = new byte[1024];
            int count;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();

            // close streams
            output.close();
            input.close();
            return true;
        }
        catch (Exception e) {
            printLog.logValue("exception in faq download FAQ ", "faq download FAQ");
            ApplicationUtil.loggerInfo(e);
            // Rethrowing lets run's catch fire the worker-failed event.
            throw e;
        }
    }

    @Override
    public void run() {
        try {
            SyncRecord serverResponse = null;
            serverResponse = getResponseFromServer();
            if (serverResponse != null) {
                // donwload the faq file :
                networkSuccessMessage = "local_melimucourse_faqs" + serviceURL;
                SimpleValue jsonResponses = ResponseParser.getInstance().parseFaqUrl(serverResponse);
                // A null value skips the download but still reports success. A null parse result
                // throws and is reported as a failure.
                if(jsonResponses.value != null){
                    downloadFaqFile(jsonResponses.value);
                }else{
                    MLog.warn("faq return value is null so do not download");
                }
                // The reply title is kept in the inherited serviceResponse field.
                serviceResponse = serverResponse.title;
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            }else {
                networkFailedMessage = "local_melimucourse_faqs" + serviceURL;
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            exceptionMessage = e;
            SyncEventManager.getInstance().fireWorkerFailed(this);
            networkFailedMessage = "local_melimucourse_faqs" + serviceURL;

        }
    }

    @Override
    public void createRequestParams() {
        HashMap<String, String> inputParameters = new HashMap<String, String>();
        inputParameters.put("wsfunction", "local_melimucourse_faqs");
        String userId;
        // An empty id or "1" becomes "0". A null userId fails this test and is sent as null.
        if(ApplicationUtil.userId != null && (ApplicationUtil.userId.equalsIgnoreCase("") || ApplicationUtil.userId.equalsIgnoreCase("1"))){
            userId = "0";
        }else{
            userId = ApplicationUtil.userId;
        }
        inputParameters.put("uid", userId);
        inputParameters.put("isStudent", ApplicationConstant.APP_NAME);
        printLog.logValue("FAQSyncService", "FAQSyncService");
        // Every space is replaced with %20, for example in the application name.
        serviceURL = (ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?moodlewsrestformat=json"
                + "&wsfunction=" + "local_melimucourse_faqs" + "&uid=" + userId
                + "&isStudent=" + ApplicationConstant.APP_NAME).replaceAll(" ", "%20");
        setModuleType("faq");
        this.setInputParameters(inputParameters);
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;

    }
}
