/*
 * Implements INetworkService with fixed behaviour. run does nothing. getEntityId, getServiceName
 * and getNetworkSuccessLog return the three public fields; the other getters return null or false;
 * and every setter ignores its argument. Values passed to the setters are therefore never
 * returned, and only assigning the public fields changes what the getters report.
 */
package app.api.model;

import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// Network service stub implementing the INetworkService interface with minimal behavior
public class NetworkServiceStub implements INetworkService {
    /**
     * Starts as "0", not null, so callers reading the entity id get a non-null value.
     */
    public String entityId = "0";
    public String serviceName = "";
    /**
     * getNetworkSuccessLog returns this text, and by default it reports a failed connection or a
     * logout.
     */
    public String successLog = "Internet Connection failed or logout.";

    /**
     * Running this on a thread or executor does nothing.
     */
    @Override
    public void run() {
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getNetworkSuccessLog() {
        return successLog;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Still returns null after setContext, since that setter discards its argument.
     */
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public String getDataString() {
        return null;
    }

    @Override
    public Exception getException() {
        return null;
    }

    @Override
    public String getModuleType() {
        return null;
    }

    @Override
    public String getNetworkFailedLog() {
        return null;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public String getServiceURL() {
        return null;
    }

    /**
     * Returns null, not an empty list, so a caller that iterates the result must check for null
     * first.
     */
    @Override
    public CopyOnWriteArrayList<String> getTotalServiceNameList() {
        return null;
    }

    /**
     * Always reports false, whatever the setters were given.
     */
    @Override
    public boolean isPrior() {
        return false;
    }

    @Override
    public boolean isUIThread() {
        return false;
    }

    @Override
    public void setContext(Context context) {
        // no-op
    }

    @Override
    public void setCourseID(String courseId) {
        // no-op
    }

    @Override
    public void setDataString(String dataString) {
        // no-op
    }

    @Override
    public void setEntityDTO(Object entityDto) {
        // no-op
    }

    @Override
    public Object getEntityDTO() {
        return null;
    }

    @Override
    public void setEntityID(String id) {
        // no-op
    }

    @Override
    public void setEntityTime(String time) {
        // no-op
    }

    @Override
    public void setException(Exception exception) {
        // no-op
    }

    @Override
    public void setFromPush(boolean fromPush) {
        // no-op
    }

    @Override
    public void setISUIThread(boolean uiThread) {
        // no-op
    }

    @Override
    public void setInput() {
        // no-op
    }

    @Override
    public void setInputParameters(Map<String, String> inputParameters) {
        // no-op
    }

    @Override
    public void setModuleType(String moduleType) {
        // no-op
    }

    @Override
    public void setPushDataString(String pushDataString) {
        // no-op
    }

    @Override
    public void setTotalServiceNameList(CopyOnWriteArrayList<String> serviceNames) {
        // no-op
    }
}
