/*
 * Uploads one chat message, with an optional media file, to the chat endpoint as a multipart form
 * and marks the local row as sent once the server accepts it. createRequestParams builds the form
 * from the ChatPostDTO entity and stores it. run sends that stored form through getUploadONServer
 * and keeps the raw reply in uploadResult. A later run, with uploadResult set, goes to
 * processResponse instead. That method parses the reply and, on status "1", writes the server id
 * into chatroom_messages. Every outcome is reported as a network or worker event through
 * SyncEventManager.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ChatPostDTO;
import app.api.model.SendingListManager;
import app.service.parse.ResponseParser;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class ChatUploadTask extends SyncBaseActivity implements Runnable {

	/**
	 * Raw server reply. It stays null until an upload returns something, and run uses it to choose
	 * between sending and processing.
	 */
	public Object uploadResult = null;
	public AddContentUploadDTO uploadDto = null;
	
	/**
	 * networkFailedMessage is later built from serviceName and serviceURL, so the chat endpoint
	 * set here shows up in failure messages.
	 */
	public ChatUploadTask() {
		entityClassName = ForumUploadTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SERVICE_URL + "/chatFile.php";
		setIsPrior(true);
		initializeLogger();
	}

	/**
	 * The upload and the reply handling happen in separate calls. A successful send only fires
	 * fireNetworkSucceed, and parsing waits for the next run. A null reply fires both network and
	 * worker failure, so no processing step follows it.
	 */
	@Override
	public void run() {
		try {
			if (uploadResult != null) {
				processResponse();
			} else if(getMultipartRequestParameter() != null && (!getMultipartRequestParameter().equals(""))) {
				if (uploadResult == null) {
					uploadResult = getUploadONServer();
				}
				if (null == uploadResult) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
					SyncEventManager.getInstance().fireWorkerFailed(this);
				} else {
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			} else {
				// Reached when no form was stored, for example because createRequestParams found
				// the message already in the sending list.
				networkFailedMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		SendingListManager sendingListManager = SendingListManager.getInstance();
		boolean isUnderExecution = false;
		if (null != sendingListManager.getSendingList()) {
			isUnderExecution = sendingListManager.isInList(
					"addchats", getEntityId());		
		} 
		if(!isUnderExecution){		
			try {
			MultipartEntity reqEntity = null;
			reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			ChatPostDTO chatPostDto =  (ChatPostDTO) getEntityDTO();
			String imagePath = null;
			
			// Any contentType from 1 up means a file is attached. For fileName "a.jpg" the path is
			// basePath/FOLDER_NAME/media/sent/a.jpg. If that file does not exist, no file part is
			// added, but content_type still names the media type.
			if (chatPostDto.contentType >= 1) {
				imagePath = DBAdapter.basePath + File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "media" + File.separator + "sent"
						+ File.separator + chatPostDto.fileName;
				
				File img = new File(imagePath);
				if (img.exists()) {
					FileBody imageData = new FileBody(img);					
					// Type 4 sends the file under "whiteboard" and switches the module type. Types
					// 1 to 3 send it under "filename".
					if(chatPostDto.contentType == 4)
						reqEntity.addPart("whiteboard", imageData);
					else 
						reqEntity.addPart("filename", imageData);
					if (chatPostDto.contentType == 4)
						setModuleType("whiteboard");
				}
			}			
			StringBody contentType = null;
			// Mapping: 1 is image, 2 is audio, 3 is video and 4 is pcm. Any other value, including
			// 0 or a negative number, is sent as text.
			if (chatPostDto.contentType == 1) {
				contentType = new StringBody("image", Charset.forName("UTF-8"));
			} else if (chatPostDto.contentType == 2) {
				contentType = new StringBody("audio", Charset.forName("UTF-8"));
			} else if (chatPostDto.contentType == 3) {
				contentType = new StringBody("video", Charset.forName("UTF-8"));
			} else if (chatPostDto.contentType == 4){
				contentType = new StringBody("pcm", Charset.forName("UTF-8"));
				StringBody width = null;
				StringBody height = null;			
				// When AddContentUploadDTO.getInstance returns an instance, both dimensions are
				// sent as the string "0".
				uploadDto = AddContentUploadDTO.getInstance();
				if(null != uploadDto){
					MLog.warn("whiteborad params in forum post is not null adUploadDto");
					width = new StringBody("0", Charset.forName("UTF-8"));
					height = new StringBody("0", Charset.forName("UTF-8"));
				} else {
				MLog.warn("whiteboard params in forum post is null ");
				}
				reqEntity.addPart("main_video_width", width);
				reqEntity.addPart("main_video_height", height);		
			}else {
				contentType = new StringBody("text", Charset.forName("UTF-8"));
			}
			
			StringBody currentUserId = new StringBody(ApplicationUtil.userId,Charset.forName("UTF-8"));
			StringBody courseId = new StringBody(chatPostDto.courseId,Charset.forName("UTF-8"));
			// Concatenating with "" turns discussionId into its string form, whatever its declared
			// type.
			StringBody discussionId = new StringBody(""
					+ chatPostDto.discussionId, Charset.forName("UTF-8"));
			// A null parentId is sent as "0".
			StringBody parentId = new StringBody(""
					+ (chatPostDto.parentId != null ? chatPostDto.parentId : "0"),
					Charset.forName("UTF-8"));
			StringBody subject = new StringBody(chatPostDto.subject,Charset.forName("UTF-8"));
			StringBody message = new StringBody(chatPostDto.message,Charset.forName("UTF-8"));
			StringBody token = new StringBody(ApplicationUtil.accessToken,Charset.forName("UTF-8"));
			StringBody version = new StringBody("v2",Charset.forName("UTF-8"));
			// timestamp carries lgnDTO.elapsed as a decimal string.
			StringBody timestamp = new StringBody(""
					+ lgnDTO.elapsed, Charset.forName("UTF-8"));
			StringBody tempId = new StringBody(
					chatPostDto.localChatPostId, Charset.forName("UTF-8"));
			
			// These part names are the form fields the server reads. localchatpostid sends the
			// local post id along with the upload.
			reqEntity.addPart("wstoken", token);
			reqEntity.addPart("userid", currentUserId);
			reqEntity.addPart("courseid", courseId);
			reqEntity.addPart("discussionid", discussionId);
			reqEntity.addPart("parent", parentId);
			reqEntity.addPart("subject", subject);
			reqEntity.addPart("message", message);
			reqEntity.addPart("wsmelimuserviceversion", version);
			reqEntity.addPart("content_type", contentType);
			reqEntity.addPart("timestamp", timestamp);
			reqEntity.addPart("localchatpostid", tempId);
			
			// The form is stored before serviceURL is set, so an exception on any earlier line
			// leaves no form for run to send.
			setMultipartRequestParameter(reqEntity);
			// Main service url.
			serviceURL = ApplicationConstantBase.SERVICE_URL + "/chatFile.php";
		} catch (Exception e) {
			// The failure is reported here, and run later fires it again because no form was
			// stored.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
		}		
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * Only status "1" counts as accepted. Any other status, a null reply or a parse exception
	 * fires fireWorkerFailed, and the local row is left unchanged.
	 */
	public final void processResponse() {
		try {
			if (uploadResult != null) {
				ChatPostDTO parseForumPostResult;
				parseForumPostResult = ResponseParser.getInstance().parseForumPostResult(uploadResult.toString());
				if (parseForumPostResult.status.equals("1")) {
					printLog.logValue("course finder high ", "chat return fourmPostServerId is---------> "+parseForumPostResult.serverChatId);	
					ContentValues cv = new ContentValues();
					cv.put("server_chat_id",parseForumPostResult.serverChatId);
					cv.put("sent_status","1");
					// The sent_status=0 condition matches only rows not yet marked sent, so a
					// repeated success does not rewrite a row that is already updated.
					ApplicationUtil.getInstance().updateDataInDB("chatroom_messages",cv, context, "id='" + getEntityId()+ "' and sent_status=0", null);
					printLog.logValue("course finder high ", "chat send successfully now update serverid and status local database");	
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * Returns null. The reply this task works with is kept in uploadResult.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}
}
