/*
 * Checks the user's chat rooms against the server and starts a per-room post download for each
 * room the server lists back. createRequestParams gathers every chat room of every course the user
 * belongs to, with its stored message checksum, into one request. run works in two phases. With no
 * response yet, it fetches the checksum reply and raises a network event. Once response is set, it
 * calls processChatRooms, which launches a ChatPostDetailSyncService per room through internal
 * network events. The constructor subscribes the instance to those events; startInternalNetworkHit
 * queues each detail service, and the first detail success or failure callback unsubscribes it and
 * ends the worker.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatPostListSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {
    /**
     * Null until run has fetched the checksum reply. A non-null value makes run process the reply
     * instead of fetching again.
     */
    public Object response = null;

    /**
     * Rooms parsed from the checksum reply. Each supplies the entity id and last timestamp used to
     * set up a detail service.
     */
    public ArrayList<CategoryQuizStatus> chatRooms = null;

    public ChatPostListSyncService() {
        entityClassName = ChatPostListSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_get_chat_post_checksum";
        //subscribe NetworkSubscriber for internal network communication
        SyncEventManager mSyncEventManager = SyncEventManager.getInstance();
        // Subscribing before run lets this instance receive the start, success and failure events
        // of the detail services it launches.
        if (!mSyncEventManager.internalNetworkSubscribers.contains(this)) {

            mSyncEventManager.internalNetworkSubscribers.add(this);
        }
        initializeLogger();
        setIsPrior(true);
    }

    /*
     * Process the chat room checksum list
     */
    public void processChatRooms() throws Exception {
        try {

            chatRooms = ResponseParser.getInstance().parseForumPostChecksums((SyncRecord) response);

            // A null or empty list means nothing to download. The subscription is dropped before
            // success fires, so no later detail events reach this instance.
            if (chatRooms == null || chatRooms.isEmpty()) {
                printLog.logValue("chat post list", "data check course list is blank for chatroom");
                SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else {

                boolean detailSyncStarted = false;
                for (int index = 0; index < chatRooms.size(); index++) {
                    final String dataCheckList = chatRooms.get(index).entityId;
                    printLog.logValue("chat post list", "data check forum list value in response is--> " + dataCheckList);
                    // An id of "-1" marks a room missing on the server; such an entry is skipped.
                    if (dataCheckList != null && dataCheckList.equals("-1")) {
                        printLog.logValue("chat post list", "forum list not exist on server for entityId===> " + dataCheckList);
                    } else {
                        // The server's last timestamp for the room becomes the detail service's
                        // entity time, which it sends as lasttimemodified.
                        final String entityTimeModified = chatRooms.get(index).lastTimestamp;
                        try {
                            final ArrayList<ArrayList<String>> queryResult = ApplicationUtil
                                    .getInstance()
                                    .uploadListFromDB(
                                            "chat_room",
                                            new String[]{"course"},
                                            "chatroom_id" + "="
                                                    + DatabaseUtils.sqlEscapeString(dataCheckList),
                                            context);

                            // When several rows match, the last row's course wins. When none
                            // match, courseId keeps the value set for the previous room.
                            if (queryResult != null && !queryResult.isEmpty()) {
                                for (int i = 0; i < queryResult.size(); i++) {
                                    courseId = queryResult.get(i).get(0);
                                }
                            }

                            // Each room gets its own detail service, given the room id, course,
                            // modified time and context before setInput, so the values its
                            // createRequestParams reads are already in place.
                            INetworkService serviceObject = SyncManager.getInstance()
                                    .createService(ChatPostDetailSyncService.class);

                            if (serviceObject != null) {

                                serviceObject.setEntityID(dataCheckList);
                                //courseID setup
                                serviceObject.setCourseID(courseId);
                                //entity modified time
                                serviceObject.setEntityTime(entityTimeModified);
                                serviceObject.setContext(getContext());
                                //setup Input parameters
                                serviceObject.setInput();
                            }

                            //start sync service for associated course id
                            SyncEventManager.getInstance().fireStartInternalNetworkService(serviceObject);
                            // detailSyncStarted records that at least one detail service was
                            // created and handed on, so completion is left to the internal network
                            // callbacks.
                            if (serviceObject != null) {
                                detailSyncStarted = true;
                            }

                        } catch (Exception e) {
                            // Throw the error
                            exceptionMessage = e;
                            networkFailedMessage = serviceName + serviceURL;
                            // The rethrow ends the loop, so rooms after the failing one get no
                            // detail service.
                            throw e;
                        }

                    }
                }
                // When every entry was "-1" or no service could be created, no callback will come,
                // so the worker ends itself here.
                if (!detailSyncStarted) {
                    //Remove NetworkScubscriber
                    SyncEventManager mSyncEventManager = SyncEventManager.getInstance();
                    if (mSyncEventManager.internalNetworkSubscribers.contains(this)) {
                        mSyncEventManager.internalNetworkSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                }
            }
        } catch (Exception e) {
            // Throw the error
            networkFailedMessage = serviceName + serviceURL;
            throw e;
        }
    }

    /**
     * create Request Params
     */
    @Override
    public void createRequestParams() {

        // Builds the data parameter from room id and checksum pairs for every room of every course
        // the user belongs to. Request parameters are set only when at least one room exists.
        StringBuilder courseIdBuilder = new StringBuilder();
        String courseId = "";
        //Create checksum
        String dataCheckValues = "";
        printLog.logValue("course content sync ", "topic chatroom post course query for course id is---->" + "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '" + ApplicationUtil.userId + "'");
        final ArrayList<ArrayList<String>> allCoursesList = ApplicationUtil
                .getInstance()
                .selectListFromQuery(
                        "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '" + ApplicationUtil.userId + "'",
                        context);

        if (allCoursesList != null && !allCoursesList.isEmpty()) {
            // totalDataSize and currentDownloadIndex expose progress per course: with 3 courses
            // they read 3, and then 1, 2 and 3 as each course is scanned.
            ApplicationUtil.totalDataSize = allCoursesList.size();
            for (int courseIndex = 0; courseIndex < allCoursesList.size(); courseIndex++) {
                ApplicationUtil.currentDownloadIndex = courseIndex + 1;

                courseId = allCoursesList.get(courseIndex).get(0);

                final ArrayList<ArrayList<String>> chatRoomList = ApplicationUtil
                        .getInstance()
                        .uploadListFromDB(
                                "chat_room",
                                new String[]{"chatroom_id",
                                        "chat_room_message_checksum"},
                                "course" + "="
                                        + DatabaseUtils.sqlEscapeString(courseId),
                                context);

                if (chatRoomList != null && chatRoomList.size() > 0) {
                    for (int index = 0; index < chatRoomList.size(); index++) {

                        //chatRoom id
                        String chatRoomsId = chatRoomList.get(index).get(0);
                        //checkSumValue
                        String messageCheckSum = chatRoomList.get(index).get(1);

                        courseIdBuilder.append(messageCheckSum);

                        // Each room adds "id,checksum|||"; for example, rooms 7 and 9 with
                        // checksums abc and def give "7,abc|||9,def|||".
                        dataCheckValues = dataCheckValues + chatRoomsId + "," + messageCheckSum + "|||";
                    }

                } else {
                    printLog.logValue("course content sync ", "there are no chatrooms");
                }
            }

            // Remove the trailing ||| from the string
            if (dataCheckValues != null && dataCheckValues.length() > 3) {
                // Cutting the last three characters turns the example into "7,abc|||9,def".
                dataCheckValues = dataCheckValues.substring(0, dataCheckValues.length() - 3);
            }
        }

        // With no rooms, setInputParameters is not called here, and run treats a null parameter
        // map as nothing to check, ending the worker with success.
        if (dataCheckValues != null && !dataCheckValues.isEmpty()) {
            printLog.logValue("chat post list detail", "data check forum list is--> " + dataCheckValues);
            Map<String, String> params = new HashMap<String, String>();
            params.put("wsfunction", "local_melimucourse_get_chat_post_checksum");
            params.put("data", dataCheckValues);
            params.put("localdevicetoken", lgnDTO.notes);
            params.put("timestamp", lgnDTO.elapsed + "");

            StringBuilder sb = new StringBuilder();
            sb.append(ApplicationConstantBase.SERVICE_URL);
            sb.append("/webservice/rest/server.php?wstoken=");
            sb.append(ApplicationUtil.accessToken);
            sb.append("&moodlewsrestformat=json&wsfunction=");
            sb.append("local_melimucourse_get_chat_post_checksum");
            sb.append("&data=");
            sb.append(dataCheckValues);
            sb.append("&localdevicetoken=");
            sb.append(lgnDTO.notes);
            sb.append("&timestamp=");
            sb.append(lgnDTO.elapsed);
            // Unlike the map, the URL also carries wstoken and the JSON format flag.
            serviceURL = "" + sb.toString();

            setInputParameters(params);
        }
    }

    /**
     * Delegate Methods
     *
     * @param service the networkService
     */
    @Override
    public synchronized void internalNetworkFailed(INetworkService service) {
        // Only a failure of the chat-room-posts detail service ends this worker, with
        // fireWorkerFailed after unsubscribing. Events from other services are ignored.
        if (service.getServiceName() != null) {
            if (service.getServiceName().equals("local_melimucourse_get_chat_room_posts")) {

                networkFailedMessage = service.getServiceName() + service.getServiceURL();
                SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        }
    }

    @Override
    public synchronized void internalNetworkSucceed(INetworkService service) {
        // The first detail success ends the worker even when detail services were started for
        // several rooms, because the subscription is dropped here before success fires.
        try {
            if (service.getServiceName() != null) {

                if (service.getServiceName().equals("local_melimucourse_get_chat_room_posts")) {
                    //Remove NetworkScubscriber
                    SyncEventManager mSyncEventManager = SyncEventManager.getInstance();
                    if (mSyncEventManager.internalNetworkSubscribers.contains(this)) {
                        mSyncEventManager.internalNetworkSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                }
            }
        } catch (Exception e) {
            // If ending the worker throws, the detail service itself is reported as failed through
            // the internal network failure event.
            networkFailedMessage = service.getServiceName()
                    + service.getServiceURL();
            exceptionMessage = e;
            SyncEventManager.getInstance().fireInternalNetworkFailed(service);
        }
    }

    @Override
    public void updateFileProgress(INetworkService networkService,
                                   boolean isFinished) {

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    /**
     * this function have code about performance all the course content into database
     */
    @Override
    public void run() {
        try {
            // A run with response unset fetches the reply; a run with response already set
            // processes it. A fetch that returns null fires fireNetworkFailed and leaves response
            // null.
            if (response != null) {
                processChatRooms();
            } else {
                // Missing parameters mean no chat rooms were found, so the worker succeeds at once
                // and drops its subscription.
                if (getInputParameters() == null || getInputParameters().equals("")) {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                } else {
                    response = getResponseFromServer();
                    if (response == null) {
                        SyncEventManager.getInstance().fireNetworkFailed(this);
                    } else {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        // This success reports only the fetch. processChatRooms is reached only by
                        // a run that finds response already set.
                        SyncEventManager.getInstance().fireNetworkSucceed(this);
                    }
                }
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            // Exceptions rethrown by processChatRooms end up here and are reported as a network
            // failure.
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    /**
     * Set Exception
     *
     * @param exception the throwing exception details
     */
    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }

    @Override
    public void startInternalNetworkHit(INetworkService service) {

        // Detail services with the chat-room-posts name are submitted to SyncQueueManager's pool;
        // start events from other services are ignored here.
        if (service.getServiceName() != null) {
            if (service.getServiceName().equals("local_melimucourse_get_chat_room_posts")) {

                SyncQueueManager.getInstance().submitToPool(service);
            }
        }

    }
}
