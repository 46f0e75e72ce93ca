/*
 * Uploads one forum post, with an optional media file, to the forum endpoint as a multipart form
 * and marks the local post as sent once the server accepts it. createRequestParams maps the fields
 * of a DiscussionListDTO entity onto the form and stores it. run sends the stored form and keeps
 * the raw reply in uploadResult. A later run with the reply set goes to processResponse. That
 * method parses the reply and, on status "1", writes the server post id into both forum_post and
 * forum_post_Virtual. Outcomes are reported as network or worker events through SyncEventManager.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.DiscussionListDTO;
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

public class ForumUploadTask extends SyncBaseActivity implements Runnable {

	/**
	 * Raw server reply. It is null until the upload returns, and run checks it to decide whether
	 * to send or to process.
	 */
	public Object uploadResult = null;
	public AddContentUploadDTO uploadDto = null;
	
	public ForumUploadTask() {
		entityClassName = ForumUploadTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SERVICE_URL + "/forumFile.php";
		setIsPrior(true);
		initializeLogger();
	}

	/**
	 * A successful send fires only fireNetworkSucceed, and the reply is parsed on the next run. A
	 * null reply fires both network and worker failure.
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
				// Reached when createRequestParams stored no form, for example because the post
				// was already in the sending list.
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
					"addpost", getEntityId());		
		} 
		if(!isUnderExecution){		
			try {
			MultipartEntity reqEntity = null;
			reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			DiscussionListDTO adDto =  (DiscussionListDTO) getEntityDTO();
			String imagePath = null;
			
			// adDto.count carries the content type here, and adDto.messageText carries the file
			// name under media/sent. Any value from 1 up triggers the file lookup. A missing file
			// adds no file part but keeps the media content_type.
			if (adDto.count >= 1) {
				imagePath = DBAdapter.basePath + File.separator
						+ ApplicationConstant.FOLDER_NAME + File.separator
						+ "media" + File.separator + "sent"
						+ File.separator + adDto.messageText;
				
				File img = new File(imagePath);
				if (img.exists()) {
					FileBody imageData = new FileBody(img);					
					// Type 4 sends the file as "whiteboard" and switches the module type. Other
					// types send it as "filename".
					if(adDto.count == 4)
						reqEntity.addPart("whiteboard", imageData);
					else 
						reqEntity.addPart("filename", imageData);
					if (adDto.count == 4)
						setModuleType("whiteboard");
				}
			}			
			StringBody contentType = null;
			// Mapping: 1 is image, 2 is audio, 3 is video and 4 is pcm. Any other count value,
			// such as 0, is sent as text.
			if (adDto.count == 1) {
				contentType = new StringBody("image", Charset.forName("UTF-8"));
			} else if (adDto.count == 2) {
				contentType = new StringBody("audio", Charset.forName("UTF-8"));
			} else if (adDto.count == 3) {
				contentType = new StringBody("video", Charset.forName("UTF-8"));
			} else if (adDto.count == 4){
				contentType = new StringBody("pcm", Charset.forName("UTF-8"));
				StringBody width = null;
				StringBody height = null;			
				// With an AddContentUploadDTO instance present, width and height are both sent as
				// "0".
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
			// Form fields are taken from DTO fields under other names: discussionId fills
			// courseid, chatId fills discussionid, forumName fills parent, extra fills subject and
			// name fills message.
			StringBody courseId = new StringBody(adDto.discussionId,Charset.forName("UTF-8"));
			StringBody discussionId = new StringBody(""
					+ adDto.chatId, Charset.forName("UTF-8"));
			// A null forumName is sent as parent "0".
			StringBody parentId = new StringBody(""
					+ (adDto.forumName != null ? adDto.forumName : "0"),
					Charset.forName("UTF-8"));
			StringBody subject = new StringBody(adDto.extra,Charset.forName("UTF-8"));
			StringBody message = new StringBody(adDto.name,Charset.forName("UTF-8"));
			StringBody token = new StringBody(ApplicationUtil.accessToken,Charset.forName("UTF-8"));
			StringBody version = new StringBody("v2",Charset.forName("UTF-8"));
			
			// Unlike the chat form, this one sends no timestamp or local post id.
			reqEntity.addPart("wstoken", token);
			reqEntity.addPart("userid", currentUserId);
			reqEntity.addPart("courseid", courseId);
			reqEntity.addPart("discussionid", discussionId);
			reqEntity.addPart("parent", parentId);
			reqEntity.addPart("subject", subject);
			reqEntity.addPart("message", message);
			reqEntity.addPart("wsmelimuserviceversion", version);
			reqEntity.addPart("content_type", contentType);
			
			// An exception before this line leaves no form stored, so run then reports a network
			// failure.
			setMultipartRequestParameter(reqEntity);
			// Main service url.
			serviceURL = ApplicationConstantBase.SERVICE_URL + "/forumFile.php";
		} catch (Exception e) {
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
	 * fires fireWorkerFailed.
	 */
	public final void processResponse() {
		try {
			if (uploadResult != null) {
				ChatPostDTO parseForumPostResult;
				parseForumPostResult = ResponseParser.getInstance().parseForumPostResult(uploadResult.toString());
				if (parseForumPostResult.status.equals("1")) {
					printLog.logValue("course finder high ", "return fourmPostServerId is---------> "+parseForumPostResult.serverChatId+"and paremnt local Id----> "+getEntityId());	
					ContentValues cv =new ContentValues();
					// The same values go to both tables.
					cv.put("server_post_id",parseForumPostResult.serverChatId);
					cv.put("sent_status","1");
					printLog.logValue("course finder high ", "post send successfully now update serverid and status local database");	
					// Each update is limited to rows still at sent_status 0 with the entity id.
					ApplicationUtil.getInstance().updateDataInDB("forum_post",cv, context, "id='"+getEntityId()+"' and sent_status=0",null);
					ApplicationUtil.getInstance().updateDataInDB("forum_post_Virtual",cv, context, "id='"+getEntityId()+"' and sent_status=0",null);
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

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
