/*
 * Runs as a timer job that, on each run, requests either a chat post list sync or an
 * online-participant sync for one chat room, depending on two flags fixed at construction. The
 * constructor stores the room, course and flags, and configures file logging under the app's
 * internal storage folder. run() builds a service through SyncManager, fills its inputs and
 * context, and hands it to SyncEventManager to start the network call. sendOnlineUsersRequest is
 * the shared path for both online modes and checks the course id, access token and connectivity
 * before firing.
 */
package app.sync;

import android.content.Context;
import android.os.Handler;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.syncmanager.ChatPostListSyncService;
import com.talbevel.app.sync.syncmanager.OnlineParticipantListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.OptionItem;
import app.log.AppLogger;
import app.log.LogConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * As a TimerTask, run() executes on the thread of whatever Timer schedules it, and repeats the
 * whole flag-based choice on every tick.
 */
public class ChatSyncTask extends TimerTask {


    public Context context;
    /**
     * "-1" is both the default and the value run() writes when only the online flag is set, so the
     * online request then names no specific room.
     */
    public String chatRoomId = "-1";
    /**
     * The flags select run()'s branch: chat only gives a post list sync, both give online users
     * for this room, online only gives online users with room "-1", and neither does nothing.
     */
    public boolean chatEnabled = false, onlineEnabled = false;
    public org.apache.log4j.Logger log = null;
    public AppLogger iAppLogger = null;
    public String courseId = "-1";

    public ChatSyncTask(String chatRoomId, boolean chatEnabled, boolean onlineEnabled, Context context, String courseId) {
        new Handler();
        this.chatRoomId = chatRoomId;
        this.chatEnabled = chatEnabled;
        this.onlineEnabled = onlineEnabled;
        this.context = context;
        this.courseId = courseId;
        iAppLogger = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
        if (log == null) {
            LogConfig logConfig = new LogConfig();
            // The log file lives at internal storage path, FOLDER_NAME, LOG_FILE_NAME, joined with
            // the platform separator; SyncStarter builds the same path.
            String strPath = ApplicationUtil.getInternalStoragePath() + File.separator
                    + ApplicationConstant.FOLDER_NAME
                    + File.separator + ApplicationConstant.LOG_FILE_NAME;
            logConfig.logFilePath = strPath;
            ApplicationUtil.checkApplicationPackage(this.context);
            // logFilePath is set before configure() runs, and the class logger is fetched only
            // afterwards at 56.
            logConfig.configure();

            log = Logger.getLogger(ChatSyncTask.class);
        }


    }

    /**
     * Sends one online-participant request for a course and room. When the course id is null or
     * "0", or there is no token or connection, it only writes a log entry. Exceptions are caught
     * and logged, so they never propagate out of run().
     */
    public final void sendOnlineUsersRequest(String gCourseId, String roomId) {
        String user_id = ApplicationUtil.userId;
        ApplicationUtil.getDeviceLocalToken(ApplicationUtil.getCurrentUnixTime(), context);

        try {
            // Only null and "0" count as no course; "-1" passes this check.
            if (gCourseId != null && !gCourseId.equals("0")) {

                // Needs a non-null, non-empty access token and a live connection; otherwise the
                // else branch at 91 logs and nothing is fired.
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
                        && ApplicationUtil.checkInternetConn(context)) {

                    IPageNetworkService instChatbotNetwork = (IPageNetworkService) SyncManager.getInstance()
                            .createService(OnlineParticipantListSyncService.class);

                    if (instChatbotNetwork != null) {

                        // sending both course and room id
                        OptionItem pair = new OptionItem();
                        // One OptionItem carries both ids to the service: name holds the course id
                        // and title holds the room id.
                        pair.name = gCourseId;
                        pair.title = roomId;
                        instChatbotNetwork.setEntityDTO(pair);
                        // A received count of 0 and a total of 1 describe a single-record page to
                        // the paged service.
                        instChatbotNetwork.setReceivedCount(0L);
                        instChatbotNetwork.setTotalRecords(1L);
                        instChatbotNetwork.setContext(context);
                        instChatbotNetwork.setInput();
                    }

                    SyncEventManager.getInstance().fireStartNetworkHit(instChatbotNetwork);

                } else {
                    iAppLogger.logValue("onlineusers List", "internet connection is not available upper block");
                }
            } else {
                iAppLogger.logValue("onlineusers List", "course id is 0");
            }


        } catch (Exception ex) {
            iAppLogger.logException(ex);
        }
    }

    @Override
    public void run() {

        // Runs on every tick, before any branch is chosen.
        ApplicationUtil.fetchDeviceIMEI(context);

        if (chatEnabled && !onlineEnabled) {
            try {
                // Reads the checksum and course columns of the chat_room rows for this room; each
                // row comes back as a list in that column order.
                ArrayList<ArrayList<String>> tupleChatRoomChecksum = ApplicationUtil.getInstance().uploadListFromDB("chat_room",
                        new String[]{"chat_room_message_checksum", "course"}, "chatroom_id='" + chatRoomId + "'",
                        context);

                // Decides whether the service is fired at 149; it becomes false when createService
                // returns null or the service name is already listed.
                boolean isServiceAvailable = true;

                if (tupleChatRoomChecksum != null && !tupleChatRoomChecksum.isEmpty()) {
                    for (int index = 0; index < tupleChatRoomChecksum.size(); index++) {
                        String roomChecksum = tupleChatRoomChecksum.get(index).get(0);
                        String roomCourse = tupleChatRoomChecksum.get(index).get(1);
                    }
                }

                INetworkService instChatbotNetwork = SyncManager.getInstance().createService(ChatPostListSyncService.class);

                if (instChatbotNetwork != null) {
                    // This list holds the names of queued services; checking it keeps the same
                    // chat post list service name from being added twice.
                    CopyOnWriteArrayList<String> serviceList = instChatbotNetwork.getTotalServiceNameList();

                    // start service only if its not already added in total list
                    if (serviceList == null || !serviceList.contains(instChatbotNetwork.getServiceName())) {
                        if (serviceList != null) {
                            serviceList.add(instChatbotNetwork.getServiceName());
                        } else {
                            // When the service has no list yet, a new one holding just this name
                            // is created and set on the service.
                            serviceList = new CopyOnWriteArrayList<String>();
                            serviceList.add(instChatbotNetwork.getServiceName());
                        }
                        instChatbotNetwork.setTotalServiceNameList(serviceList);

                        instChatbotNetwork.setContext(context);
                        // Context is set before setInput, the same order every caller in these
                        // files follows.
                        instChatbotNetwork.setInput();

                    } else {
                        isServiceAvailable = false;
                    }
                } else {
                    isServiceAvailable = false;
                }

                if (isServiceAvailable) {
                    SyncEventManager.getInstance().fireStartNetworkHit(instChatbotNetwork);
                }


            }
            catch (Exception ex) {
                // Exceptions are logged and run() returns normally, so the next tick still runs.
                ApplicationUtil.loggerInfo(ex);
            }

        } else if (chatEnabled && onlineEnabled) {
            sendOnlineUsersRequest(courseId, chatRoomId);
        } else if (!chatEnabled && onlineEnabled) {
            // Overwriting the field means later ticks also send "-1", which matches this branch
            // because the flags are not changed here.
            chatRoomId = "-1";
            sendOnlineUsersRequest(courseId, chatRoomId);
        }
    }
}
