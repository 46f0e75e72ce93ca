package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.api.model.ChatPostDTO;
import app.api.model.OptionItem;
import app.api.model.SendingListManager;
import app.sync.upload.ChatUploadTask;
import app.sync.upload.SendChatPost;
import stubs.server.Server;

/**
 * J35: the chat rooms of a course are synced as the chat-room wall activity starts it, and a
 * message written in a room, stored and sent as the chat screen (TalbevelChatFragment, through
 * ChatUploadTask) or the communication window's chat (TalbevelChatModuleFragment, through
 * SendChatPost) sends it, is stored by the server in that room and its local row is marked sent
 * with the server's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMessageTest {

    private static final String TEXT = "Anyone free for the microscope lab on Tuesday?";

    private Server server;
    private Context context;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        app = new AppSession(context, server);
        // the list of posts being sent outlives one test's database, whose local ids start again at 1
        SendingListManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
        ApplicationConstantBase.SITE_URL_IS_HTTPS = true;
    }

    @Test
    public void aMessageSentFromTheChatScreenIsStoredByTheServerAndMarkedSent() throws Exception {
        String roomId = syncRoomsAndLogIn();

        // TalbevelChatFragment.sendMessage: the message is stored first ...
        ChatRoomDto msgDto = store(roomId, TEXT);
        // ... then sendMessageToServer hands it to the upload task
        ChatPostDTO chatPostDTO = new ChatPostDTO();
        chatPostDTO.userId = ApplicationUtil.userId;
        chatPostDTO.courseId = msgDto.roomName;
        chatPostDTO.discussionId = msgDto.id;
        chatPostDTO.groupId = "0";
        chatPostDTO.beepId = "";
        chatPostDTO.subject = "";
        chatPostDTO.message = msgDto.messageBody;
        chatPostDTO.localChatPostId = msgDto.statusText;
        chatPostDTO.fileName = msgDto.replyToId;
        chatPostDTO.contentType = msgDto.viewType;
        send(ChatUploadTask.class, msgDto, chatPostDTO);

        JsonObject listed = storedAndSent(roomId, msgDto, TEXT);
        assertEquals("text", listed.get("content_type").getAsString());
    }

    @Test
    public void aMessageSentFromTheCommunicationWindowIsStoredByTheServerAndMarkedSent() throws Exception {
        String roomId = syncRoomsAndLogIn();
        String text = "I can bring the slides.";

        // TalbevelChatModuleFragment.replyPost stores the message, sendMessageToServer sends it
        ChatRoomDto msgDto = store(roomId, text);
        ChatPostDTO chatPost = new ChatPostDTO();
        chatPost.userId = ApplicationUtil.userId;
        chatPost.courseId = msgDto.roomName;
        chatPost.discussionId = msgDto.id;
        chatPost.status = "0";
        chatPost.extraText = "";
        chatPost.message = msgDto.messageBody;
        chatPost.localChatPostId = msgDto.statusText;
        send(SendChatPost.class, msgDto, chatPost);

        storedAndSent(roomId, msgDto, text);
    }

    /** Logs in and syncs the chat rooms of course 11 as AddChatRoomWallActivity.startChatSync does; returns the room's id. */
    private String syncRoomsAndLogIn() throws Exception {
        app.chooseUniversity();
        // as the login screen takes it from the chosen university (uploads pick the connection by it)
        ApplicationConstantBase.SITE_URL_IS_HTTPS = ApplicationUtil.containsIgnoreCase(ApplicationConstantBase.SERVICE_URL, "https");
        assertEquals("success", app.logIn("student", "Student#2026").title);
        IPageNetworkService rooms = (IPageNetworkService) SyncManager.getInstance().createService(ChatRoomListSyncService.class);
        OptionItem option = new OptionItem();
        option.name = "11";
        rooms.setEntityDTO(option);
        rooms.setReceivedCount(0L);
        rooms.setTotalRecords(1L);
        rooms.setTag("0");
        rooms.setContext(context);
        rooms.setModuleType("chatroom");
        rooms.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(rooms);
        app.awaitWorker("ChatRoomListSyncService");
        ArrayList<ArrayList<String>> room = ApplicationUtil.getInstance().uploadListFromDB("chat_room",
                new String[]{"chatroom_id", "name"}, "course='11'", context);
        assertEquals(1, room.size());
        assertEquals("Lab partners", room.get(0).get(1));
        return room.get(0).get(0);
    }

    /** A text message stored in the room as the chat screens store it (UserChatEntity.insertChatMessages). */
    private ChatRoomDto store(String roomId, String text) {
        ChatRoomDto chatModuleDTO = new ChatRoomDto();
        chatModuleDTO.id = roomId;
        chatModuleDTO.roomName = "11";
        chatModuleDTO.messageBody = text;
        chatModuleDTO.messageText = String.valueOf(ApplicationUtil.getCurrentUnixTime());
        chatModuleDTO.viewType = 0;
        chatModuleDTO.replyToId = "";
        return new UserChatEntity(context).insertChatMessages(chatModuleDTO);
    }

    private void send(Class<?> task, ChatRoomDto msgDto, ChatPostDTO post) throws Exception {
        INetworkService send = SyncManager.getInstance().createService(task);
        send.setEntityID("" + msgDto.statusText);
        send.setModuleType("addchats");
        send.setEntityDTO(post);
        send.setContext(context);
        send.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(send);
        app.awaitWorker(task.getSimpleName());
    }

    /** Asserts the server lists the message in the room and the local row is marked sent with its id; returns the listed post. */
    private JsonObject storedAndSent(String roomId, ChatRoomDto msgDto, String text) throws Exception {
        JsonObject listed = null;
        for (JsonElement e : postsOnServer(roomId)) {
            if (text.equals(e.getAsJsonObject().get("message").getAsString())) {
                listed = e.getAsJsonObject();
            }
        }
        assertNotNull("the server lists the message in the room", listed);
        assertEquals(msgDto.statusText, listed.get("localchatpostid").getAsString());
        ArrayList<ArrayList<String>> local = ApplicationUtil.getInstance().uploadListFromDB("chatroom_messages",
                new String[]{"sent_status", "server_chat_id"}, "id='" + msgDto.statusText + "'", context);
        assertEquals("1", local.get(0).get(0));
        assertEquals(listed.get("postid").getAsString(), local.get(0).get(1));
        return listed;
    }

    /** The room's posts as the chat post sync asks the server for them. */
    private JsonArray postsOnServer(String roomId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/local/talbevel_app/service.php?wstoken="
                + ApplicationUtil.accessToken + "&moodlewsrestformat=json").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("wsfunction=local_melimucourse_get_chat_room_posts&discussionid=" + roomId
                    + "&lasttimemodified=0&client_recieved=0").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("data");
        }
    }
}
