package com.talbevel.app.ui;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomDialogImpl;
import com.talbevel.app.util.CustomDialogInterface;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.views.FontStyle;

import shared.general.app.core.util.ContentCipher;
import app.expandable.FontStyleManager;
import java.util.ArrayList;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements
		TextToSpeech.OnInitListener, 
		ScrollViewListener,
		TalbevelDiscussionsWindowActivity.RefreshNoteBadge,
		IShowCaseViewListener, 
		GetMediaFilesReady, 
		ISyncInternalNetworkSubscriber,
		IOnVideoPlay {

	public int topicFormatType;
	public String topicId,courseIdString,topicName,brdStrCourseName;
	public TextToSpeech mTts;
	public boolean TTS_START_FLAG;
	public TopicEntity topicEntityObj;

	public ArrayList<ArrayList<String>> listDBElement,listDBAttachmentBlock,scormListDBElement,topicNotesOnBlockDetailsList;	

	public boolean toolbarvisble;
	
	public boolean addBookMarkFlag,addBookMarkFlagBlock;

	public TalbevelTopicWebView mWebView;

	public View view;
	
	public TalbevelProgressDialog progressDialog;
	
	public AppBarLayout appbarlayout;
	
	public boolean flagIsDeviceInPauseByTop;
	
	public Bundle bundle;

	public Context context;

	public CustomDialogInterface my_attachmentDialog;
	
	public Handler singleHandler;
    
	/**
	 * Returns true while the screen is on, despite the name.
	 */
	private boolean checkScreenLocked() {
		PowerManager pm = (PowerManager) getActivity().getSystemService(
				getActivity().POWER_SERVICE);

		return pm.isScreenOn();
	}
	
	private void checkifAccessiblityIsOn()
	{
		AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

		boolean screenReader = am.isEnabled();       

		// Accessibility mode is only ever switched on here, never off.
		if(screenReader){
		    ContentCipher.setAccessibilityMode(mWebView,true);
		}
	}
	
	private void changeContentTextSize(String size){
		
		FontStyleManager fontStyleManager = new FontStyleManager(context);
		FontStyle fontStyle = fontStyleManager.getFontStyle();
		String param =  fontStyle.getTitle();
		fontStyleManager = new FontStyleManager(context);
		// "extralarge" only changes the zoom and saves no font style. Any unknown size changes
		// nothing.
		if(size.equals("extralarge")){
			mWebView.getSettings().setTextZoom((int) (ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_large)));
		}else if(size.equals("large")){
			// The indexes depend on the declared order of FontStyle: 0 small, 1 medium, 2 large.
			fontStyleManager.saveFontStyle(FontStyle.values()[2]);
			mWebView.getSettings().setTextZoom((int) (ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_large)));
		}else if(size.equals("medium")){
			fontStyleManager.saveFontStyle(FontStyle.values()[1]);
			mWebView.getSettings().setTextZoom((int) (ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_medium)));
			
		}else if(size.equals("small")){
			fontStyleManager.saveFontStyle(FontStyle.values()[0]);
			 mWebView.getSettings().setTextZoom((int) (ApplicationUtil.getApplicatioContext().getResources().getDimension(R.dimen.textZoom_small)));
		}
	}
	
	private void changeFontSize(float f) {
		Configuration configuration = getResources().getConfiguration();
		configuration.fontScale =  f; //0.85 small size, 1 normal size, 1,15 big etc
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// Keeps text scaling tied to the new fontScale. For example, fontScale 1.15 on a density
		// of 2.0 gives a scaledDensity of 2.3.
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		ApplicationUtil.getApplicatioContext().getResources().updateConfiguration(configuration, metrics);
	}

	/* Fills a missing content_id (stored as "null") with the row's server_id */
	private void contentIDUpdate(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList listOfServerId=ApplicationUtil.getInstance().selectListFromQuery("select server_id,content_id from content",context);
					if(listOfServerId!=null && listOfServerId.size()>0)
					{
						for (int i=0; i<listOfServerId.size();i++) {
							// Column 1 of each row is content_id and column 0 is server_id,
							// matching the order of the select.
							if(((String) ((ArrayList) listOfServerId.get(i)).get(1)).equals("null")) {
								ContentValues values = new ContentValues();
								values.put("content_id", (String) ((ArrayList) listOfServerId.get(i)).get(0));
								// content_id update in sync_table
								ApplicationUtil.getInstance().updateDataInDB("sync_table", values,context, "server_id="+(String) ((ArrayList) listOfServerId.get(i)).get(0),null);
								// content_id update in content table
								ApplicationUtil.getInstance().updateDataInDB("content", values,context, "server_id="+(String) ((ArrayList) listOfServerId.get(i)).get(0),null);
							}
						}
					}
				}catch (Exception e)
				{
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}
	
	private void goToNoteActivity()
	{	
		// The dialog cannot be cancelled, so it stays until the handler dismisses it. Message 4
		// continues the flow on the handler's thread, and message 12 reports a failure.
		progressDialog = new TalbevelProgressDialog(context);
		progressDialog = progressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.PROGRESS_MSG));
		progressDialog.setCancelable(false);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					MLog.info("=========== Inside goToNoteActivity Start  ==========");
					singleHandler.sendEmptyMessage(4);
					MLog.info("=========== Inside goToNoteActivity End  ==========");
				}
				catch (Exception e)
				{	
					ApplicationUtil.loggerInfo(e);
					singleHandler.sendEmptyMessage(12);
				}
			}
		}).start();
	}

	private boolean checkBookmarkBlock(String blockId) {
		MLog.info("=========== Inside checkBookmarkBlock  Start  ==========");
		BookmarksEntity bookmarkentity = new BookmarksEntity(topicId,courseIdString,blockId);
		try {
			// If the check throws, the previous flag value is returned unchanged.
			addBookMarkFlagBlock =  bookmarkentity.checkBookmarkBlock();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}   
		MLog.info("=========== Inside checkBookmarkBlock  End  ==========");
		return addBookMarkFlagBlock;
	}

	private boolean checkBookmark() {
		MLog.info("=========== Inside checkBookmark Thread Start  ==========");
		BookmarksEntity bookmarkentity=new BookmarksEntity(topicId,courseIdString);
		try {
			// If the check throws, the previous flag value is returned unchanged.
			addBookMarkFlag = bookmarkentity.checkBookmark();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}   
		MLog.info("=========== Inside checkBookmark Thread end  ==========");
		return addBookMarkFlag;
	}

	private void goToNoteActivityBlock(Context mContext,String blockId)
	{
		MLog.info("=========== Inside goToNoteActivityBlock  Start  ==========");
		// Marks the upcoming pause as caused by this screen's own navigation. The timer is stopped
		// before the notes fragment opens.
		flagIsDeviceInPauseByTop=true;
		Bundle args = new Bundle();
		args.putString("courseIdString", courseIdString);
		args.putString("topicId", topicId);
		args.putString("courseNameString", brdStrCourseName);
		args.putString("blockId", blockId);
		args.putString("screenUIFor", "notes");
		args.putString(mContext.getResources().getString(R.string.previous_fragment),"TalbevelTopicContentActivity");
		stopTimer();

		ApplicationUtil.openClass(TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class.getName(),args), ((AppCompatActivity) mContext));
		
		MLog.info("=========== Inside goToNoteActivityBlock  End  ==========");

	}
	
	/**
	 * Builds "<type>poiuyt19^<count>," for each module type found in blockDataString, always in
	 * this fixed order. For example, "forum forum quiz" gives "forumpoiuyt19^2,quizpoiuyt19^1,".
	 * Input with no known type gives "", and any non-empty result ends with a comma.
	 */
	private String createBlockDataString(String blockDataString)
	{
		// creating block data string
		String blockData="";
		if(blockDataString.contains("chat"))
		{
			int chatcount = countSubString("chat", blockDataString);
			blockData += "chatpoiuyt19^" + chatcount + ",";
		}
		
		if(blockDataString.contains("forum"))
		{
			int forumcount = countSubString("forum", blockDataString);
			blockData += "forumpoiuyt19^" + forumcount + ",";
		}
		
		if(blockDataString.contains("askQuestion"))
		{
			int askQuestioncount = countSubString("askQuestion", blockDataString);
			blockData += "askQuestionpoiuyt19^" + askQuestioncount + ",";
		}
		
		// resource, page and url are reported together as one "resource" count. For example, 2
		// resource, 1 page and 1 url give "resourcepoiuyt19^4,".
		if(blockDataString.contains("resource")||blockDataString.contains("page")||(blockDataString.contains("url")))
		{
			int resourcecount = 0;
			if(blockDataString.contains("resource")) resourcecount = countSubString("resource", blockDataString);
			if(blockDataString.contains("page")) resourcecount = resourcecount + countSubString("page", blockDataString);
			if(blockDataString.contains("url")) resourcecount = resourcecount + countSubString("url", blockDataString);
			blockData += "resourcepoiuyt19^" + resourcecount + ",";
		}
		
		if(blockDataString.contains("quiz"))
		{
			int quizcount = countSubString("quiz", blockDataString);
			blockData += "quizpoiuyt19^" + quizcount + ",";
		}
		
		if(blockDataString.contains("questionnaire"))
		{
			int questionnairecount = countSubString("questionnaire", blockDataString);
			blockData += "questionnairepoiuyt19^" + questionnairecount + ",";
		}
		
		// Any match here is reported under the single key "assign".
		if(blockDataString.contains("assign")||blockDataString.contains("assignment"))
		{
			int assignmentcount = 0;
			if(blockDataString.contains("assign")) assignmentcount = countSubString("assign", blockDataString);
			else if(blockDataString.contains("assignment")) assignmentcount = assignmentcount + countSubString("assignment", blockDataString);
			blockData += "assignpoiuyt19^" + assignmentcount + ",";
		}
		if(blockDataString.contains("notes"))
		{
			int notescount = countSubString("notes", blockDataString);
			blockData += "notespoiuyt19^" + notescount +",";  
		}
		
		if(blockDataString.contains("bookmark"))
		{
			int bookmarkcount = countSubString("bookmark", blockDataString);
			blockData += "bookmarkpoiuyt19^" + bookmarkcount +",";  
		}
		
		if(blockDataString.contains("liveclass"))
		{
			int liveclass = countSubString("liveclass", blockDataString);
			blockData += "liveclasspoiuyt19^" + liveclass +",";  
		}
		
		if(blockDataString.contains("scorm"))
		{
			int scormcount = countSubString("scorm", blockDataString);
			blockData += "scormpoiuyt19^" + scormcount +",";  
		}
		return blockData;
	}
	
	private boolean hideToolbar()
	{
		// Returns the new visibility, so it is false after hiding. Calling it again only shows a
		// toast.
		if(toolbarvisble)
		{
			toolbar.setVisibility(View.GONE);

			// Slides the app bar up by the toolbar's height. An AccelerateInterpolator factor of 2
			// makes the motion speed up as it goes.
			appbarlayout.animate().translationY(-toolbar.getHeight())
			.setInterpolator(new AccelerateInterpolator(2)).start();
			toolbarvisble=false;
		}else{
			Toast.makeText(getActivity(), "Already hidden ", Toast.LENGTH_SHORT).show();
		}
		return toolbarvisble;
	}
	
	/* Counts the occurrences of str1 in str2 */
	public static int countSubString(String str1, String str2)
	{
		String str2Jumbled = str2;
		int found=0;
		// Counts overlapping matches because the search resumes one character after each hit, so
		// "aa" in "aaa" gives 2. An empty str1 matches at every position, including the end, so ""
		// in "ab" gives 3.
		for(int i=0; ((i=str2Jumbled.indexOf(str1, i))!=-1); found=found+1)
		{
		    i++;
		}
		return found;
	}
	
	
	/**
	 * Shows the attachments of the given block, or of the whole topic when no block id is given
	 * */
	@SuppressWarnings("deprecation")
	private void displayFileDialog(String currentVisibleBlockId,String callingFrom)
	{
		MLog.info("=========== Inside displayFileDialog  Start   ==========");
		/* if TTS speak inintialize than stop the TTS */
		if (TTS_START_FLAG)
		{
			if (mTts != null)
			{
				mTts.stop();
				TTS_START_FLAG = false;
			}
		}

		/* attachment dialog */
		my_attachmentDialog = new CustomDialogImpl()
		{
			@Override
			public void closeDialog()
			{
				super.closeDialog();
			}
		};
		
		if(currentVisibleBlockId != null)
		{
			TopicEntity topicEntity = new TopicEntity(topicId);
			try 
			{
				listDBAttachmentBlock =topicEntity.loadTopicAttachmentsForBlock(currentVisibleBlockId);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// A block with exactly one attachment opens it directly instead of showing a list.
			if(listDBAttachmentBlock.size()==1)
			{
				openAttachmentIfSingle();
			}
			else
			{
				openListOfAttachment(currentVisibleBlockId);
			}
		}
		else
		{
			// The topic-level list uses listDBElement, which must already be loaded.
			if (listDBElement.size() > 0)
			{
				openListOfAttachment(null);
			}
			else
			{
				Toast.makeText(getActivity(), R.string.NO_attachment, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Shows the scorm files of the given block, or of the whole topic when no block id is given
	 * */
	@SuppressWarnings("deprecation")
	private void displayScormFileDialog(String currentVisibleBlockId,String callingFrom)
	{
		MLog.info("=========== Inside displayFileDialog  Start   ==========");
		/* if TTS speak inintialize than stop the TTS */
		if (TTS_START_FLAG)
		{
			if (mTts != null)
			{
				mTts.stop();
				TTS_START_FLAG = false;
			}
		}

		/* attachment dialog */
		my_attachmentDialog = new CustomDialogImpl()
		{
			@Override
			public void closeDialog()
			{
				super.closeDialog();
			}
		};
		
		if(currentVisibleBlockId != null)
		{
			TopicEntity topicEntity = new TopicEntity(topicId);
			try 
			{
				listDBAttachmentBlock =topicEntity.loadTopicAttachmentsForBlock(currentVisibleBlockId);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// A block with exactly one attachment opens it directly instead of showing a list.
			if(listDBAttachmentBlock.size()==1)
			{
				openAttachmentIfSingle();
			}
			else
			{
				openListOfScorm(currentVisibleBlockId);
			}
		}
		else
		{
			// The topic-level list uses scormListDBElement, which must already be loaded.
			if (scormListDBElement.size() > 0)
			{
				openListOfScorm(null);
			}
			else
			{
				Toast.makeText(getActivity(), R.string.NO_scorm, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Fetches the format type of the topic's course in the background
	 * and stores the matching topic format value
	 */
	private void fetchTopicFormatVal() {
		// Runs off the UI thread. Message 22 is sent even when the lookup throws, so the handler
		// always runs. On failure topicFormatType keeps its previous value.
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					MLog.info("topic content fetch topic format ");
					// Falls back to the course of the loaded topic entity when no course id was
					// passed in.
					if(courseIdString==null){
						courseIdString=topicEntityObj.getCourseID();
					}
					CoursesEntity myCourse = new CoursesEntity(context);
					String typeFormatString = myCourse.getCourseFormatType(courseIdString);
					topicFormatType = getTopicFormatValue(typeFormatString);
					MLog.info("topic content fetch topic format === "+topicFormatType);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
				}
				singleHandler.sendEmptyMessage(22);
			}
		};
		thread.start();
	}
	
	/**
	 * To get the topic format value from the course format type
	 *  
	 * @param typeFormatString 		course format type
	 * @return 2 for topicblocks or collaborative, 0 otherwise
	 */
	private int getTopicFormatValue(String typeFormatString) {
		int topicFormatVal = 0;
		if(typeFormatString.equals("topicblocks") || typeFormatString.equals("collaborative")){
			topicFormatVal=2;
		}
		return topicFormatVal;
	}
	
	private void fetchTopicNotesOnBlock() {
		// Message 23 is sent whether or not the query succeeded. On failure
		// topicNotesOnBlockDetailsList keeps its previous value.
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					BlockEntity  blockEntity =  new BlockEntity(topicId);
					topicNotesOnBlockDetailsList = blockEntity.getBlocksNotesOnTopic(topicId);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
				}
				singleHandler.sendEmptyMessage(23);	
			}
		};
		thread.start();
	}
	
	public Handler checkAttachmentExistNegativeResultHandler ;
	
	/**
	 * A type of null or a single space " " means no type, and the whole topic is counted.
	 * "attachment" and "page" count the module named by the bundle's "cmid" instead.
	 */
	private void getCourseIDBrdStrCourseNameThread(final String topicID, final Context context, final String type){

		Thread openCourseForEdit = new Thread(new Runnable() {
			@Override
			public void run() {
				int attahDocCount=0;
				try{
					String syncTbale_id=null;
					if(type!=null && !type.equals(" ")){
						if(type.equals("attachment")){
							syncTbale_id  = bundle.getString("cmid");
							attahDocCount = ContentCipher.getModuleCount(syncTbale_id,context,"attachment");
						}else if(type.equals("page")){
							syncTbale_id  = bundle.getString("cmid");
							attahDocCount = ContentCipher.getModuleCount(syncTbale_id,context,"page");
						}else if(type.equals("TopicUpdatedActivity")){
							attahDocCount = ContentCipher.getTopicCount(topicId,context);
						}
					}else{
						attahDocCount = ContentCipher.getTopicCount(topicId,context);
					}
					// When something is found, topicId is replaced by the topic that owns the
					// attachment or page. When nothing is found, a message carrying the type goes
					// to checkAttachmentExistNegativeResultHandler.
					if(attahDocCount >0){
						if(type!=null && !type.equals(" ")){
							if(type.equals("attachment")){
								TopicEntity topic = new TopicEntity(syncTbale_id);
								topicId = topic.getTopicContentPageList("content");

							}else if(type.equals("page")){
								TopicEntity topic = new TopicEntity(syncTbale_id);
								topicId = topic.getTopicContentPageList("page_list");
							}else if(type.equals("TopicUpdatedActivity")){
								TopicEntity topic = new TopicEntity(topicId);
								topicName = topic.getTopicName(topicId);
							}
						}else{
							topicId=topicID;
						}
					}else{
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("type",type);
						message.setData(bundle);
						checkAttachmentExistNegativeResultHandler.sendMessage(message);
					}
					// The course id and course name lookup runs whenever topicId is set, even when
					// the count above was zero.
					if(topicId!= null){
						TopicEntity topicEntity=new TopicEntity(topicId);
						courseIdString=topicEntity.getCourseID();
						if(courseIdString != null && !courseIdString.equals(" ")){
							CourseEntity courseDetails;
							courseDetails = new CourseEntity(courseIdString);
							brdStrCourseName=courseDetails.getBrdStrCourseName();
						}
					}
				}catch(Exception e){
					ApplicationUtil.loggerInfo(e);
				}
			}
		});
		openCourseForEdit.start();
		
		checkAttachmentExistNegativeResultHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg != null ){
					Bundle data = new Bundle();
					data = msg.getData();
					if(data != null){
						// Only the types "attachment" and "page" get the attachment message. Every
						// other type, including none, reports the topic as not available.
						if(data.containsKey("type") && (data.get("type") !=null) && (data.get("type").equals("attachment") || data.get("type").equals("page"))){
							ContentCipher.showMessage(context,"This Attachment is not Available.");
						}
						else{
							ContentCipher.showMessage(context,"This Topic is not Available.");
						}
					}
					else if(data != null){
						if(data.get("type") == null){
							ContentCipher.showMessage(context,"This Topic is not Available.");
						}	
					}
				}
				return false;
			}
		});
	 }
	
	private void helpGuide()
	{
		ArrayList<View> viewList = new ArrayList<View>();
		viewList.add(view.findViewById(R.id.webviewcontainer));
		viewList.add(view.findViewById(R.id.topiccontent_showcase));
		enableShowCaseHelp(viewList,"content_screen");
	}
	
	/**
	 * The dialog cannot be dismissed by back or outside taps. OK simply closes it.
	 */
	private void displayOnlineQuizAlert() 
	{	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(ApplicationConstantBase.INTERNET_CONNECTION_STRING)
		.setCancelable(false)
		.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
}
