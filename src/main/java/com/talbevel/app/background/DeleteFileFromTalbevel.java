package com.talbevel.app.background;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.ReceivedFileDeleter;
import app.sync.SentFileDeleter;
import app.log.AppLogger;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Deletes chat attachment files on worker threads. It takes either ready-made file lists or the
 * two user ids of a conversation.
 */
public class DeleteFileFromTalbevel extends Service{
	public String useridto,userIDfrom,basePathMessageFolder;
	public Context context;
	public boolean  isTheft;
	public AppLogger appLogger;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * If both lists are non-empty, sent and received files are deleted by two parallel threads. If
	 * only one is non-empty, one thread runs. If both are null or empty, nothing happens.
	 */
	public final void deleteFiles(ArrayList<MessagesAdapaterEntity> uploadFile_name,ArrayList<MessagesAdapaterEntity> downloadFile_name){
		if(uploadFile_name !=null && uploadFile_name.size()>0 && downloadFile_name !=null && downloadFile_name.size()>0){
			appLogger.logValue("delete send and receive files respectively",String.valueOf(uploadFile_name.size())+String.valueOf(downloadFile_name.size()));
			Thread sendFileDeleterThread = new Thread(new SentFileDeleter(this,
					uploadFile_name));
			sendFileDeleterThread.start();
			Thread receivedFileDeleterThread = new Thread(
					new ReceivedFileDeleter(this, downloadFile_name));
			receivedFileDeleterThread.start();
		}else if(uploadFile_name != null && uploadFile_name.size()>0){
			appLogger.logValue("delete sent files",String.valueOf(uploadFile_name.size()));
			Thread sendFileDeleterThread = new Thread(new SentFileDeleter(this,
					uploadFile_name));
			sendFileDeleterThread.start();
		}else if(downloadFile_name !=null && downloadFile_name.size()>0){
			appLogger.logValue("delete receive file",String.valueOf(downloadFile_name.size()));
			Thread receivedFileDeleterThread = new Thread(
					new ReceivedFileDeleter(this, downloadFile_name));
			receivedFileDeleterThread.start();
		}
	}
	@Override
	public void onCreate() {
		context = getApplicationContext();
		
		AppLogger appLogger = new AppLogger();
		Logger.getLogger( TalbevelStudentApplication.class );

		this.appLogger = appLogger;
		// This is the messages folder under the app folder in the database base path.
		basePathMessageFolder = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "messages";
		appLogger.logValue("Delete File service created","");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		appLogger.logValue("Delete File service startID",String.valueOf(startId));
		if(intent!=null && intent.getExtras() !=null){
			// Either list extra alone is enough to take this branch; deleteFiles handles a null
			// for the other.
			if((intent.getSerializableExtra("UploadedFile")) != null
					|| (intent.getSerializableExtra("DownloadedFile")) != null){
				appLogger.logValue("delete upload file/downloaded file","using seprate array list for each upload and download");
				ArrayList<MessagesAdapaterEntity> uploadFile_Name = new ArrayList<MessagesAdapaterEntity>();
				ArrayList<MessagesAdapaterEntity> downloadFile_Name = new ArrayList<MessagesAdapaterEntity>();
				 uploadFile_Name = (ArrayList<MessagesAdapaterEntity>) intent.getSerializableExtra("UploadedFile");
				 downloadFile_Name = (ArrayList<MessagesAdapaterEntity>) intent.getSerializableExtra("DownloadedFile");
				 deleteFiles(uploadFile_Name, downloadFile_Name);
			} else if(intent.getStringExtra("userIdFrom") !=null && intent.getStringExtra("userIdTo")!=null 
					){
				appLogger.logValue("delete upload file/downloaded file","after fetching file name on basis of user id of both sender and receive");
				userIDfrom = intent.getStringExtra("userIdFrom");
				useridto = intent.getStringExtra("userIdTo");
				isTheft = intent.getBooleanExtra("isTheft", false);
				appLogger.logValue("userIDfrom", userIDfrom);
				appLogger.logValue("useridto", useridto);
				// Quotes are doubled so the ids stay inside their SQL literals
				String fromId = userIDfrom.replace("'", "''");
				String toId = useridto.replace("'", "''");
				String uploadquery;
				if(isTheft){
					// Both directions of the conversation are matched, so messages sent and
					// received between the two users are all selected.
					uploadquery = "Select uploaded_file_name,useridfrom from admin_message_inbox where((useridfrom = '"+fromId+"' and useridto = '"+toId+"') or (useridfrom = '"+toId+"' and useridto = '"+fromId+"')) ";
					
				}else{
					uploadquery = "Select uploaded_file_name,useridfrom from message_inbox where ((useridfrom = '"+fromId+"' and useridto = '"+toId+"') or (useridfrom = '"+toId+"' and useridto = '"+fromId+"'))";
				}
				
				appLogger.logValue("fetch uploaded file from db query", uploadquery);
				ArrayList<MessagesAdapaterEntity> FileArraylist = new ArrayList<MessagesAdapaterEntity>();
				ArrayList<MessagesAdapaterEntity> downloadFileArraylist = new ArrayList<MessagesAdapaterEntity>();
				ArrayList<ArrayList<String>> uploadFileArrayList = ApplicationUtil.getInstance().selectListFromQuery(uploadquery, context);
				
				if(uploadFileArrayList != null && uploadFileArrayList.size() >0){
					appLogger.logValue("fetched aaray list not null", String.valueOf(uploadFileArrayList.size()));
					for(int i =0;i<uploadFileArrayList.size();i++){
						MessageChatBean bean = new MessageChatBean();
						// Column 1 is the sender id and column 0 the file name. Rows sent by the
						// current user (ignoring case) go to the sent list, using replyTo for the
						// name; all other rows go to the received list, using fileName.
						if(uploadFileArrayList.get(i).get(1).equalsIgnoreCase(ApplicationUtil.userId)){
							bean.replyTo = uploadFileArrayList.get(i).get(0);
							FileArraylist.add(bean);
						}else{
							bean.fileName = uploadFileArrayList.get(i).get(0);
							downloadFileArraylist.add(bean);
						}
					}
					deleteFiles(FileArraylist, downloadFileArraylist);
				}else{
					appLogger.logValue("fetched array list null/size equls to zero","");
				}
			}
		}
		return START_NOT_STICKY;
	}
}
