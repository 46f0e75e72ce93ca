/*
 * Extending Runnable lets SyncManager run any service without knowing its concrete type. The
 * getters for name, URL, module type and entity let subscribers tell services apart when events
 * arrive. The shared service name list is a CopyOnWriteArrayList, so it can be read and changed
 * from several threads without outside locking.
 */
package com.talbevel.app.sync.interfaces;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sync service that makes one server request. The caller fills it in with the setters, calls
 * setInput to build the request, and hands it to SyncManager, which runs it on a worker thread.
 * The response, or the exception that stopped it, is then read back by the subscribers.
 */
public interface INetworkService extends Runnable {

    Context getContext();

    void setContext(Context context);

    void setCourseID(String courseId);

    String getServiceName();

    String getServiceURL();

    void setModuleType(String moduleType);

    String getModuleType();

    void setEntityDTO(Object entityDTO);

    Object getEntityDTO();

    void setEntityID(String entityId);

    String getEntityId();

    void setEntityTime(String entityTime);

    void setDataString(String dataString);

    String getDataString();

    void setPushDataString(String dataString);

    void setFromPush(boolean isFromPush);

    boolean isUIThread();

    void setISUIThread(boolean isUIThread);

    boolean isPrior();

    void setInputParameters(Map<String, String> requestParameter);

    /**
     * Takes no arguments: it builds the request from whatever the setters stored, so every setter
     * it needs must be called first.
     */
    void setInput();

    void setTotalServiceNameList(CopyOnWriteArrayList<String> totalServiceNameList);

    CopyOnWriteArrayList<String> getTotalServiceNameList();

    Object getServiceResponse();

    /**
     * The services in this document store the caught exception themselves before firing the
     * failure event.
     */
    void setException(Exception exception);

    Exception getException();

    String getNetworkSuccessLog();

    String getNetworkFailedLog();

}
