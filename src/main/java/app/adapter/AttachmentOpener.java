/*
 * Opens an attachment in a way chosen by its file extension. Media files go to a
 * GetMediaFilesReady listener as a serialized player-source bundle. PDFs go to
 * PdfViewerActivityClass through its static fields. Other types are launched in an external app
 * with ACTION_VIEW and a MIME type from setIntentType, and a dialog suggesting an app to install
 * is shown when that launch throws. The seven-argument openFile stores the listener, notes info
 * and file info list in fields, builds a Handler around a FileDownloadHandler and starts a
 * VideoInfoLoader thread. The three-argument openFile records target, source and start position
 * and runs a FileDecryptTask. Other methods read these fields without checking them, so the
 * matching entry point must run first.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer.framework.MelimuAudioVideoSampleSource;
import com.google.android.exoplayer.framework.MelimuAudioWithSubtitle;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.ui.PdfViewerActivityClass;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class AttachmentOpener {
	
	/**
	 * Set by both constructors with a cast, so a Context that is not an AppCompatActivity throws
	 * ClassCastException during construction.
	 */
	public AppCompatActivity activity = null;
	/**
	 * Static and overwritten by every constructor. The path is relative; openFile(String,Context,String) puts
	 * DBAdapter.basePath in front of it.
	 */
	public static String tempDirPath = null;
	/**
	 * Replaced on every call to the seven-argument openFile, so only the handler from the latest
	 * call is kept.
	 */
	public Handler handler = null;
	public TalbevelModuleSearchImplActivity searchActivity = null;
	public NotesListDTO notesInfo = null;
	
	/**
	 * Set only by the seven-argument openFile; sendMediaSources, sendUriSource and
	 * openFile(File,Context,String) call it without a null check.
	 */
	public GetMediaFilesReady mediaListener = null;
	
    /**
     * These three are filled by the three-argument openFile just before its FileDecryptTask is
     * created.
     */
    public String targetPath = null;
    public File targetFile = null;
    public File sourceFile = null;
    
    public TalbevelProgressDialog progressDialog = null;
    public Dialog popupDialog = null;
    
    /**
     * Sent unchanged under the key "INFO_REGARDING_FILE" in each player bundle; set by the
     * seven-argument openFile.
     */
    public ArrayList<String> fileInfoList = null;  
    public boolean active;
	public ArrayList<ArrayList<String>> fileRows = null;
	/**
	 * Parsed from realPos; keeps its earlier value when realPos is null or empty.
	 */
	public long startPosition = 0;

	
	public  AttachmentOpener(Context context, TalbevelModuleSearchImplActivity searchActivity){
		this.activity = (AppCompatActivity)context;
		this.searchActivity = searchActivity;
		tempDirPath = ApplicationConstant.FOLDER_NAME+ File.separator +"content"+File.separator+".temp";
	}
	
	/**
	 * Leaves searchActivity null, so only openFile(Context,String,String,String) and the media paths can run without it.
	 */
	public AttachmentOpener(Context context){
		this.activity = (AppCompatActivity)context;
		tempDirPath = ApplicationConstant.FOLDER_NAME+ File.separator +"content"+File.separator+".temp";
	}
	
	/**
	 * The extension is the text after the last '.', or the whole name when there is no dot,
	 * because lastIndexOf returns -1 and -1 + 1 is 0. Matching is case-sensitive after trimming.
	 * For example, "clip.mp4" gives "mp4" and returns true, while "clip.MP4" returns false. "mp3"
	 * also returns true, so audio files take the player path too.
	 */
	public final boolean isVideoFile(File targetFile){
		
		String filename = targetFile.getName();
		String extension = filename.substring(filename.lastIndexOf('.') + 1);
		if(extension.trim().equals("flv")){
			return true;
		}
		else if(extension.trim().equals("mp3")){
			return true;
		}
		else if(extension.trim().equals("mp4")){
			return true;
		}
		
		else if(extension.trim().equals("3gp")){
			return true;
		}
		
		else if(extension.trim().equals("mkv")){
			return true;
		}
		
		else if(extension.trim().equals("avi")){
			return true;
		}

		
		else if(extension.trim().equals("divx")){
			return true;
		}

		else if(extension.trim().equals("mpeg")){
			return true;
		}
		
		return false;
		
	}
	
	//Opening Local file.
	public void openFile(File targetFile, Context context,String attachmentId) throws Exception{
		// mediaListener and notesInfo must already be set, normally by the seven-argument openFile. Both are
		// dereferenced below with no null check.
		Uri fileUri = Uri.fromFile(targetFile);
		
		// From API 24 on the file is shared through the FileProvider.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// getUriForFile throws IllegalArgumentException unless this authority matches a
			// configured FileProvider. This authority differs from the one in openFile(Context,String,String,String).
			fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".com.talbevel.app.ui", targetFile);
        }

			// Before any type check, the listener gets a first bundle with the URI and the raw
			// path. Media files then get a second bundle from sendUriSource.
			Uri uriFinal = fileUri;
			
			System.out.println("INFO_REGARDING_FILE1 "+uriFinal.toString());
			Log.d("INFO_REGARDING_FILE1 ", uriFinal.toString());
			//Sending media sources to initialize object for Player.
			Bundle bundle = new Bundle();
			bundle.putString("SAMPLE_SOURCE2", uriFinal.toString());
			bundle.putString("FILE_PATH", targetFile.getPath());
			mediaListener.onMediaFilesReady(bundle);
			
			String filename = targetFile.getName();
			String extension = filename.substring(filename.lastIndexOf('.') + 1);
			Intent targetFileIntent = new Intent(Intent.ACTION_VIEW);
			
			// Media files return here, before any intent is built.
			if(isVideoFile(targetFile)){
				sendUriSource(fileUri, attachmentId);
				return;
			}
			else if(extension.trim().equals("pdf")){
				
				// Both paths are built from the bare file name and the content folder, not from
				// targetFile's own directory: one points at the content folder and the other at
				// its .temp subfolder.
				String actualSampleFilePath = ApplicationUtil.getInternalStoragePath()+File.separator+ApplicationConstant.FOLDER_NAME+ File.separator +"content"+File.separator+filename;
				String tempFilePath = ApplicationUtil.getInternalStoragePath()+File.separator+ApplicationConstant.FOLDER_NAME+ File.separator +"content"+File.separator+".temp"+ File.separator + filename;
				// Needs searchActivity, which the one-argument constructor leaves null, so this
				// line throws NullPointerException for that instance.
				Intent launchPdfViewer = new Intent(searchActivity.getActivity(), PdfViewerActivityClass.class);
				// Values go through static fields rather than intent extras, so each call
				// overwrites what the previous one left.
				PdfViewerActivityClass.SAMPLE_FILE = tempFilePath;
				PdfViewerActivityClass.ATTACHMENTID = attachmentId;
				PdfViewerActivityClass.ACTUAL_FILE_PATH = actualSampleFilePath;
				searchActivity.startActivity(launchPdfViewer);
			}else{
				setIntentType(fileUri,extension.trim(),targetFileIntent);
				targetFileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					targetFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					try{
						Log.d("INFO_REGARDING_FILE4 ", fileUri.toString());
						// The flag is set before the launch and is not reset when the launch
						// fails.
						ApplicationConstant.THIRD_PART_INVOKE = true;
							// Request code 1788 is the same in openFile(Context,String,String,String), so both launches
							// return results under one code.
							searchActivity.startActivityForResult(targetFileIntent, 1788);
						}catch(Exception e1){
							// startActivityForResult throws ActivityNotFoundException when no
							// installed app handles the data type; the user is then shown an app
							// suggestion for that extension.
							e1.printStackTrace();
							ApplicationUtil.loggerInfo(e1);
							showInstallDialog(extension,context);
						}
			}
			
			
			
			
	}	
	
	public void openFile(Context context,String attachmentId,String encodedFileUrl,String targetPath) throws Exception{
		
		  // The decoded value is not used; the call still fails on a malformed URL.
		  URLDecoder.decode(encodedFileUrl, "UTF-8");
		  // The targetPath parameter hides the field of the same name, which this method leaves
		  // unchanged.
		  File targetFile = new File(targetPath);
		  // Unlike the other local openFile, this one uses the FileProvider on every API level and
		  // the ".provider" authority.
		  Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", targetFile);
		
			
				
								
				String filename = targetFile.getName();
				String extension = filename.substring(filename.lastIndexOf('.') + 1);
				Intent targetFileIntent = new Intent(Intent.ACTION_VIEW);
				
				if(isVideoFile(targetFile)){
					// No attachment id is available here, so the player source gets a null
					// videoId.
					sendUriSource(fileUri, null);
					return;
				}else if(extension.trim().equals("pdf")){
					Intent launchPdfViewer = new Intent(activity, PdfViewerActivityClass.class);
					// Only SAMPLE_FILE is set; ATTACHMENTID and ACTUAL_FILE_PATH keep whatever an
					// earlier call stored.
					PdfViewerActivityClass.SAMPLE_FILE = targetPath;
					activity.startActivity(launchPdfViewer);
					
				}else{
					
					// The extension is passed untrimmed; setIntentType trims it itself.
					setIntentType(fileUri,extension,targetFileIntent);
					targetFileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					targetFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						
						try{
							ApplicationConstant.THIRD_PART_INVOKE = true;
							activity.startActivityForResult(targetFileIntent, 1788);
							}catch(Exception e1){
								e1.printStackTrace();
								ApplicationUtil.loggerInfo(e1);
								showInstallDialog(extension,context);
							}
				}
			
		}
	
	/**
	 * Each row is a list of strings read by position: 0 id, 1 row type, 3 tag, 4 name, 5 URI. The
	 * fileRows parameter hides the field. Row types are compared case-insensitively. If several
	 * rows are "Video", the last one sets the URI.
	 */
	public void sendMediaSources(String attachmentServerId,ArrayList fileRows){
		ArrayList<String> mimetypeInfo = new ArrayList<>();
		ArrayList<String> audioUrlInfo = new ArrayList<>();
		
		MelimuAudioVideoSampleSource exoPlayerObjectInfo = new MelimuAudioVideoSampleSource();
		
		ApplicationUtil.getInternalStoragePath();
			
		for(int index=0; index<fileRows.size(); index++){
			// A "Video" row supplies the main stream URI; every "language" row becomes its own
			// audio entry.
			if(((String)((ArrayList<String>) fileRows.get(index)).get(1)).equalsIgnoreCase("Video"))
			{
				exoPlayerObjectInfo.uri= ((String)((ArrayList<String>) fileRows.get(index)).get(5));
				}
			if(((String)((ArrayList<String>) fileRows.get(index)).get(1)).equalsIgnoreCase("language"))
			{
				MelimuAudioWithSubtitle audioObject = new MelimuAudioWithSubtitle();
				audioObject.audioUri = ((String)((ArrayList<String>) fileRows.get(index)).get(5)) ;
				
				// Attach the subtitle whose tag ends with this audio row's id.
				for(int subIndex=0; subIndex<fileRows.size(); subIndex++){
					// The id must follow a non-digit, so for id "7" "subtitle7" matches but
					// "subtitle17" does not. When several rows match, the last one scanned sets the fields.
					String subTag = (String)((ArrayList<String>) fileRows.get(subIndex)).get(3);
					// The length check keeps the charAt index at zero or above before the
					// character in front of the id is tested.
					String audioId = (String)((ArrayList<String>) fileRows.get(index)).get(0);
					if(subTag.startsWith("subtitle") && subTag.endsWith(audioId) && subTag.length() > audioId.length() && !Character.isDigit(subTag.charAt(subTag.length() - audioId.length() - 1))){
					audioObject.subtitleUri = ((String)((ArrayList<String>) fileRows.get(subIndex)).get(5));
					String name = (String)((ArrayList<String>) fileRows.get(subIndex)).get(4);
					audioObject.name = name;
					
					}
				}
				
				// Created only when a "language" row appears, so the list stays null for input
				// with only video rows.
				if (exoPlayerObjectInfo.audioWithSubtitles == null)
				{
					exoPlayerObjectInfo.audioWithSubtitles = new ArrayList<MelimuAudioWithSubtitle>();
				}
				exoPlayerObjectInfo.audioWithSubtitles.add(audioObject);
			}
		}
		Log.d("Talbevel", "" + exoPlayerObjectInfo.toString());
		// notesInfo must be set first; the seven-argument openFile does this.
		exoPlayerObjectInfo.courseId = notesInfo.unusedId;
		exoPlayerObjectInfo.topicId = notesInfo.ownerName;
		exoPlayerObjectInfo.videoId = attachmentServerId;
		
		
			exoPlayerObjectInfo.title=null;
			Bundle bundle = new Bundle();
			bundle.putSerializable("SAMPLE_SOURCE",exoPlayerObjectInfo);
			bundle.putStringArrayList("INFO_REGARDING_FILE", fileInfoList);
			// An IOException from the listener is only printed; the bundle is not sent again.
			try {
				mediaListener.onMediaFilesReady(bundle);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	//Starts loading the attachment on a background thread.
	public void openFile(final File targetFile,Context context,final String attachmentId,final NotesListDTO notesInfo,final String filePath,GetMediaFilesReady mediaPlayer,ArrayList fileInfoList) throws Exception {
		String targetPathMain = "";
		mediaListener = mediaPlayer;
		this.fileInfoList = fileInfoList;
		targetPathMain = targetFile.getAbsolutePath();
		String filename = targetFile.getName();
		this.notesInfo = notesInfo;
		
		// The handler keeps this call's file name, ids, context and paths, and the loader thread
		// gets this instance and filePath.
		handler = new Handler(new FileDownloadHandler(this,filename,attachmentId,context,filePath,targetPathMain,targetFile));
		Thread downloadThread = new Thread(new VideoInfoLoader(this, filePath));
		downloadThread.start();

	}
	
	//Prepares the temp target path and starts the background task for the file.
		public void openFile(String path,Context context,String realPos) throws Exception {
			
			String targetPathMain = "";
			String filename = "";
			filename = new File(path).getName();
			File sourceFileInfo = new File(path);
			targetPathMain = sourceFileInfo.getAbsolutePath();
			
			String finalTargetName = filename;
			
			// The temp folder sits under DBAdapter.basePath, using the relative tempDirPath set by
			// the constructors.
			String targetFileRoot = DBAdapter.basePath+File.separator+tempDirPath;
			File newFile = new File(targetFileRoot);
			// mkdir creates only the last folder level, and its false result is ignored; a missing
			// parent shows up later when the file is written.
			newFile.mkdir();
			targetFileRoot = newFile.getAbsolutePath();
			String targetPathSub = targetFileRoot + "/" + finalTargetName;
			String localTargetPath = targetPathSub;
			File targetFile = new File(targetPathSub);
				try {
					
					targetPath = localTargetPath;
					this.targetFile = targetFile;
					this.sourceFile = sourceFileInfo;
					
					
					// A non-numeric realPos throws NumberFormatException, which the catch below
					// logs, so the task is not started.
					if(realPos !=null && !realPos.isEmpty())startPosition = Long.parseLong(realPos);
					
					FileDecryptTask task = new FileDecryptTask(this,context,filename,localTargetPath);
					

					task.execute("");
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			
		}
		
		/**
		 * attachmentId may be null; openFile(Context,String,String,String) passes null. notesInfo and mediaListener must be
		 * set.
		 */
		public void sendUriSource(Uri mp4url,String attachmentId){
			MelimuAudioVideoSampleSource exoPlayerObject = new MelimuAudioVideoSampleSource();
			// Concatenation stores the URI's string form, and a null URI becomes the text "null".
			exoPlayerObject.uri= "" + mp4url;
			
			exoPlayerObject.courseId = notesInfo.unusedId;
			exoPlayerObject.topicId = notesInfo.ownerName;
			exoPlayerObject.title=null;
			exoPlayerObject.videoId = attachmentId;
			Bundle bundle = new Bundle();
			bundle.putSerializable("SAMPLE_SOURCE",exoPlayerObject);
			bundle.putStringArrayList("INFO_REGARDING_FILE", fileInfoList);
			
			try {
				
				mediaListener.onMediaFilesReady(bundle);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Matching on the trimmed extension is case-sensitive; only jpg and png have upper-case
		 * cases. Any other extension falls to the default, so "odt" becomes "application/odt" and
		 * "GIF" becomes "application/GIF". A null extension throws NullPointerException at the
		 * switch.
		 */
		public final void setIntentType(Uri fileUri, String extension, Intent targetFileIntent) {
			switch(extension.trim()){
				case "doc":
					targetFileIntent.setDataAndType(fileUri, "application/msword");
					break;
					
				case "docx":
					targetFileIntent.setDataAndType(fileUri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
					break;		
					
				case "txt":
					targetFileIntent.setDataAndType(fileUri, "text/plain");
					break;
					
				case "html":
					targetFileIntent.setDataAndType(fileUri, "text/html");
					break;
					
				case "htm":
					targetFileIntent.setDataAndType(fileUri, "text/html");
					break;
					
				case "php":
					targetFileIntent.setDataAndType(fileUri, "text/html");
					break;
					
				case "tar":
					targetFileIntent.setDataAndType(fileUri, "application/tar");
					break;
					
				case "zip":
					targetFileIntent.setDataAndType(fileUri, "application/zip");
					break;
					
				case "rar":
					targetFileIntent.setDataAndType(fileUri, "application/rar");
					break;	
					
				case "jpg":
					targetFileIntent.setDataAndType(fileUri, "image/*");
					break;
					
				case "JPG":
					targetFileIntent.setDataAndType(fileUri, "image/*");
					break;
				case "png":
					targetFileIntent.setDataAndType(fileUri, "image/*");
					break;
				case "PNG":
					targetFileIntent.setDataAndType(fileUri, "image/*");
					break;
					
				case "gif":
					targetFileIntent.setDataAndType(fileUri, "image/*");
					break;
					
				case "jpeg":
					targetFileIntent.setDataAndType(fileUri, "image/*");
					break;
					
				case "bmp":
					targetFileIntent.setDataAndType(fileUri, "image/*");
					break;
				case "epub":
					targetFileIntent.setDataAndType(fileUri, "application/epub+zip");
					break;
				case "wav":
					targetFileIntent.setDataAndType(fileUri, "audio/*");
					break;	
				case "mp3":
					targetFileIntent.setDataAndType(fileUri, "audio/*");
					break;
				case "xls":
					targetFileIntent.setDataAndType(fileUri, "application/vnd.ms-excel");
					break;
				case "xlsx":
					targetFileIntent.setDataAndType(fileUri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
					break;
				case "ppt":
					targetFileIntent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
					break;
				case "pptx":
					targetFileIntent.setDataAndType(fileUri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
					break;
					
				case "pptm":
					targetFileIntent.setDataAndType(fileUri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
					break;
					
				case "m4v":
					targetFileIntent.setDataAndType(fileUri, "video/*");
					break;
				
				case "wmv":
					targetFileIntent.setDataAndType(fileUri, "video/*");
					break;
				case "mpg":
					targetFileIntent.setDataAndType(fileUri, "video/*");
					break;
				case "3gp":
					targetFileIntent.setDataAndType(fileUri, "video/*");
					break;
				case "mp4":
					targetFileIntent.setDataAndType(fileUri, "video/*");
					break;
				case "flv":
					targetFileIntent.setDataAndType(fileUri, "video/*");
					break;
					
				default:
					targetFileIntent.setDataAndType(fileUri, "application/"+extension.trim());
					break;
			}
		}
		
		//Show message regarding installation of application.
		public void showInstallDialog(String extension,Context context){
			
			String link = "";
			
			if(extension.trim().equals("wmv") || extension.trim().equals("m4v")||extension.trim().equals("mpg")||extension.trim().equals("wav") )
			{
				link = context.getString(R.string.linkMxPlayer);
			}
			
			else if(extension.trim().equals("xls") || extension.trim().equals("xlsx")||extension.trim().equals("txt")
					||extension.trim().equals("ppt")||extension.trim().equals("pptx")
					||extension.trim().equals("pptm")||extension.trim().equals("doc")||
					extension.trim().equals("docx"))
			{
				link = context.getString(R.string.linkOfficeSuit);
			}
			
			else if(extension.trim().equals("pdf"))
			{
				link = "https://play.google.com/store/apps/details?id=com.adobe.reader";
			}
		
			else if(extension.trim().equalsIgnoreCase("jpg") || extension.trim().equalsIgnoreCase("JPG") ||extension.trim().equalsIgnoreCase("png") ||extension.trim().equalsIgnoreCase("PNG")
					||extension.trim().equalsIgnoreCase("gif")||extension.trim().equalsIgnoreCase("jpeg")||extension.trim().equalsIgnoreCase("bmp"))
			{
				link = context.getString(R.string.linkFastImageViewer);
			}
			
			else if(extension.trim().equalsIgnoreCase("htm") || extension.trim().equalsIgnoreCase("html")
					||extension.trim().equalsIgnoreCase("php"))
			{
				link = context.getString(R.string.linkFireFox);
			}
			else if(extension.trim().equals("epub"))
			{
				link = context.getString(R.string.linkEpubReader);
			}
			else if(extension.trim().equals("zip") || extension.trim().equals("rar")||extension.trim().equals("tar"))
			{
				link = context.getString(R.string.linkZipFile);
			}
			else 
			{
				link = context.getString(R.string.linkGooglePlay);
			}
			
			popupDialog = new Dialog(context);
			
			popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			// A transparent window background lets only the popup layout's own drawing show.
			popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			popupDialog.setContentView(R.layout.application_popup);
			TextView textDialog = popupDialog.findViewById(R.id.textDialogLink);
			// The link is underlined between the two surrounding strings, and flag 0 selects
			// legacy HTML parsing.
			textDialog.setText(HtmlCompat.fromHtml(context.getString(R.string.downloadApplicationLinkBefore)+ " <u>"+"" + link+"</u> " + context.getString(R.string.downloadApplicationLinkNext), 0));
			popupDialog.show();
			
			ImageButton buttonPlay = (ImageButton)popupDialog.findViewById(R.id.btnClose);
			
			buttonPlay.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	popupDialog.dismiss();
			    	
			    }
			});
		}
		

	
		
	
	
}
