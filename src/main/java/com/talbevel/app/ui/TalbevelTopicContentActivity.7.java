package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.collections.MultiMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Topic screen that loads block and attachment data for a web view, reports download progress into
 * it, and handles text-to-speech settings.
 */
public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener,
	ScrollViewListener,
	TalbevelDiscussionsWindowActivity.RefreshNoteBadge,
	IShowCaseViewListener,
	GetMediaFilesReady,
	ISyncInternalNetworkSubscriber,
	IOnVideoPlay
{
	
	public Bundle bundle;
	public Context context;
	
	
	public LinkedHashMap<String, ScrollDto> mapBlockFile;
	public ArrayList<ArrayList<String>> listDBAttachmentBlock;
	
	
	public TextToSpeech mTts;
	public String blockData;
	
	public ArrayList<String> newListVisible;
	
	public JSONArray jsonBlock;
	public JSONArray jsonAttachArray;
	public JSONObject attachArrayJson;
	
	public TalbevelTopicWebView mWebView;
	public int topicFormatType;
	public MultiMap multiMapSectionBlock;
	public String tsringToSend;
	
	public Handler progressRenderHandler;
	public int downloadedFilecount;
	public int runningFileDownload;
	public boolean backHandler;
	public String DOWNLOADING_FILE;
	public Bundle attachmentDataBundle;
	public Bundle downloadWebViewAttachmentDataBundle;
	public Bundle deleteWebViewAttachmentDataBundle;
	
	public ArrayList<ArrayList<String>> listDBElement;
	public String topicId;
	public String NotesId;
	public String topicLockMessage;
	public String topicLockModuleName;
	public String topicLockStatus;
	public Handler singleHandler;
	
	public class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			MLog.info("=========== Inside onJsAlert   Start   ==========");
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(message)
				   .setCancelable(true);
			
			AlertDialog alert = builder.create();
			// The dialog uses the system alert window type rather than the activity's own window.
			alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			alert.show();
			
			// The JavaScript alert is confirmed at once, so page script resumes without waiting
			// for the native dialog.
			result.confirm();
			MLog.info("=========== Inside onJsAlert   End   ==========");
			return super.onJsAlert(view, url, message, result);
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
			((Activity) context).setProgress(newProgress * 1000);
		}
	}
	
	
	public void initBlockInWebData()
	{
		
		// The database reads run off the UI thread. Results are only handed back through
		// singleHandler messages, and the shared fields are written from this thread.
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				super.run();
				try
				{
					MLog.info("===========topic content Inside initBlockInWebData  Start ==========");
					BlockEntity blockEntity  = new BlockEntity(topicId);
					mapBlockFile             = blockEntity.getBlocksDataFromTable(context);
					TopicEntity topicEntity  = new TopicEntity(topicId, context);
					
					/*
					 * Check topic is blank or not and display appropriate alert
					 * */
					
					if ((mapBlockFile == null) || mapBlockFile.isEmpty())
					{
						
						//for blank topic
						if(topicFormatType == 2)
						{
							// Message 18 with "block_blank" tells the handler the topic has no
							// blocks: 1 for topic format 2, 0 otherwise.
							Message msg = new Message();
							msg.what = 18;
							Bundle bundle = new Bundle();
							bundle.putInt("block_blank", 1);
							msg.setData(bundle);
							singleHandler.sendMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = 18;
							Bundle bundle = new Bundle();
							bundle.putInt("block_blank", 0);
							msg.setData(bundle);
							singleHandler.sendMessage(msg);
						}
						
					}
					else
					{
						MLog.info("=========== Inside initBlockSectionData  Start ==========");
						multiMapSectionBlock = blockEntity.getBlockSectionFromTable(context);
						MLog.info("=========== Inside initBlockSectionData  End ==========");
						blockData            = "";
						attachArrayJson      = new JSONObject();
						jsonBlock            = new JSONArray();
						if ((multiMapSectionBlock != null) && (multiMapSectionBlock.size() > 0))
						{
							String blockName    = "";
							Object[] objArray = ApplicationUtil.sortArrayOfObjectCustom(multiMapSectionBlock.values().toArray());
							String formattedString = null;
							// The loop runs over multiMapSectionBlock.size(), which is assumed to
							// equal the length of the sorted values array.
							for (int i = 0; i < multiMapSectionBlock.size(); i++)
							{
								String sectionName = "";
								// If anything in this try throws, the section is left out of
								// jsonBlock. The blockData string below is still appended, using
								// whatever blockName and formattedString were set before the
								// failure.
								try
								{
									// Each sorted value is a "#,#"-joined record: index 0 is the
									// block id, 1 the section name, 3 the block type. Index 2 is
									// not read here.
									String[] tempStringArr1  = objArray[i].toString().split("#,#"); //1st Block_id, 2nd name, 3rd visibility, 4th type
									blockName                = tempStringArr1[0];
									ArrayList<ArrayList<String>> listDBTopicBlock = blockEntity.getTopicBlockDetailsById(topicId,blockName,tempStringArr1[3]);
									
									listDBAttachmentBlock = topicEntity.loadTopicAttachmentsForBlock(blockName);
									JSONObject jSection     = new JSONObject();
									sectionName = tempStringArr1[1];

									String blockFlag = "";
									formattedString = "";
									if(listDBTopicBlock != null){
										if(listDBTopicBlock.size() > 0)
										{
											Object[] objArray1 = listDBTopicBlock.toArray();
											for (int k = 0; k < objArray1.length; k++)
											{
												ArrayList<String> record1 = (ArrayList<String>) objArray1[k];
												boolean checkIFVideo = blockEntity.checkIFVideo(record1.get(0));
												if(checkIFVideo)
												{
													blockFlag = blockFlag + "videos";
												}
												else
												{
													blockFlag = blockFlag + (String)record1.get(1);
												}
											}
											formattedString = createBlockDataString(blockFlag);
										}
									}

									jSection.put("blockId", blockName);
									jsonAttachArray    = new JSONArray();
									if ((listDBAttachmentBlock != null) && (listDBAttachmentBlock.size() > 0))
									{
										for (int j = 0; j < listDBAttachmentBlock.size(); j++)
										{
											JSONObject jsonAttachment = new JSONObject();
											jsonAttachment.put("name", listDBAttachmentBlock.get(j).get(0));
											jsonAttachment.put("type", listDBAttachmentBlock.get(j).get(7));
											jsonAttachment.put("activityId", listDBAttachmentBlock.get(j).get(2));
											jsonAttachment.put("file", listDBAttachmentBlock.get(j).get(1));
											jsonAttachment.put("serverId", listDBAttachmentBlock.get(j).get(4));
											jsonAttachment.put("position", j);

											if ((listDBAttachmentBlock.get(j).get(7) != null) && (listDBAttachmentBlock.get(j)
												.get(7)
												.equals("resource")))
											{
												jsonAttachment.put("status", listDBAttachmentBlock.get(j).get(5));
												// A non-numeric size column throws
												// NumberFormatException here. That drops the whole
												// section through the catch below.
												long fileSize = Long.parseLong(listDBAttachmentBlock.get(j).get(6));
												jsonAttachment.put("fileSize", ApplicationUtil.getFileSize(fileSize));

											}
											else
											{
												// Attachments that are not "resource" get status
												// "3", and their size column is passed through as
												// text without formatting.
												jsonAttachment.put("status", "3");
												jsonAttachment.put("fileSize", listDBAttachmentBlock.get(j).get(6));
											}

											jsonAttachArray.put(jsonAttachment);
										}
									}
									else
									{

										// When there are no attachments and a sync is running, a
										// single placeholder row carries the progress message. The
										// later "status" put overwrites the empty one with "3".
										if(ApplicationConstantBase.SYNC_FLAG)
										{
											JSONObject jsonAttachment = new JSONObject();
											jsonAttachment.put("name",context.getString(R.string.no_attachment_sync_progress));
											jsonAttachment.put("type", "");
											jsonAttachment.put("activityId", "");
											jsonAttachment.put("file","");
											jsonAttachment.put("fileSize","");
											jsonAttachment.put("status","");
											jsonAttachment.put("serverId","");
											jsonAttachment.put("position","");
											jsonAttachment.put("status", "3");
											jsonAttachArray.put(jsonAttachment);
										}
									}

									jSection.put("attachment", jsonAttachArray);
									jsonBlock.put(jSection);
								}
								catch (Exception e)
								{
									ApplicationUtil.loggerInfo(e);
								}

								// escape single quotes of the section name before appending it to the block data
								String escapedName = sectionName.replace("'", "\\'");
								if((formattedString != null) && (formattedString.equals("") == false))
								{
									// formattedString.substring(0, length) is the whole string, so
									// this just appends "~name$blockId*". For a flag string "X",
									// section "Intro" and block "12" it gives "X~Intro$12*".
									formattedString = formattedString.substring(0,formattedString.length())+"~"+escapedName+"$"+blockName+"*";
								}
								else
								{
									// With no flag data the entry becomes "~name$blockId *", with
									// a space before the star, e.g. "~Intro$12 *". Code that
									// parses blockData sees both shapes.
									formattedString += "~"+escapedName+"$"+blockName+" *";
								}
								blockData += formattedString;
							}
							attachArrayJson.put("blocks", jsonBlock);
							// The JSON is wrapped in single quotes so it can be passed as a string
							// literal to a JavaScript call.
							tsringToSend = "\'"+attachArrayJson.toString()+"\'";

						}
						// The same message 18 is sent without a bundle when blocks exist, so the
						// handler must tell the cases apart by the missing "block_blank" key.
						singleHandler.sendEmptyMessage(18);
					}
					newListVisible = new ArrayList<String>();
					MLog.info("=========== Inside initBlockInWebData  End ==========");
				}
				catch(Exception e)
				{
					// Any failure before message 18 is sent means the handler is never notified
					// for this load.
					ApplicationUtil.loggerInfo(e);
				}
			}
		};
		thread.start();
	}
	
	
	public void initPitchRateAndSpeed()
	{
		
		MLog.info("=========== Inside initPitchRateAndSpeed  Start  ==========");
		UserEntity userEntity = new UserEntity();
		// 0.9 is used for a rate only when the stored setting is null or empty.
		double speechrate = 0.9;
		double pitchrate = 0.9;
		try
		{
			String speechRate         = userEntity.getUserSettings("speechrate", ApplicationUtil.userId);
			if((speechRate != null) && (speechRate.equals("") == false))
			{
				// A non-numeric setting throws here, so setPitch and setSpeechRate are both
				// skipped and the engine keeps its current values.
				speechrate = Double.parseDouble(speechRate);
			}
			String pitchRate = userEntity.getUserSettings("pitchrate", ApplicationUtil.userId);
			if((pitchRate != null) && (pitchRate.equals("") == false))
			{
				pitchrate = Double.parseDouble(pitchRate);
			}
			
			mTts.setPitch((float) pitchrate);
			mTts.setSpeechRate((float)speechrate);
			Log.d("tts ", "tts speech rate is---> "+(float)speechrate+" pitch rate is---. "+(float) pitchrate);
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			ApplicationUtil.loggerInfo(e2);
		}
		MLog.info("=========== Inside initPitchRateAndSpeed  End  ==========");
	}
	
	
	/**
	 * initlize webview
	 */
	@SuppressLint("JavascriptInterface")
	public void initWebView()
	{
		// With no web view, nothing is configured and only a log line is written.
		if (mWebView != null)
		{
			MLog.info("=========== Inside initWebView  Start ==========");
			mWebView.getSettings().setBuiltInZoomControls(false);
			// The page reaches native code through the "MyAndroid" object name, so scripts in the
			// topic HTML depend on that exact name.
			mWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "MyAndroid");
			mWebView.setHorizontalScrollBarEnabled(false);
			
			MLog.info("topic content init webview called");
			mWebView.getSettings().setLoadWithOverviewMode(true);
			
			mWebView.setWebViewClient(new TalbevelWebViewClient());
			mWebView.setWebChromeClient(new MyWebChromeClient());

			mWebView.setAccessibilityDelegate(new View.AccessibilityDelegate()); //Accessibility
			MLog.info("topic content init webview called after webview client set");
			
			// add the scrollchanged listener

			mWebView.setScrollViewListener(this);
			// setWebViewSettings runs after the clients and the scroll listener are attached.
			setWebViewSettings();
			
			MLog.info("topic content init webview called after clear resources");
			MLog.info("=========== Inside initWebView  End ==========");
		}
		else
		{
			MLog.info("topic content else webview null");
		}
	}
	
	
	/**
	 * this method is initlize topic data from view
	 */
	
	public void initializeTopicDataFromActivity(String calledActivity)
	{
		MLog.info("=========== Inside initializeTopicDataFromActivity Start ==========");
		// Each caller-activity name chooses what is passed on. After a note is added, the current
		// topicId is reused and a "noteIdString" extra is read if present.
		if ((calledActivity != null) && calledActivity.equalsIgnoreCase("TeacherNoteAddedActivity"))
		{
			if (bundle.containsKey("noteIdString"))
			{
				NotesId = bundle.getString("noteIdString");
				
			}
			getCourseIDBrdStrCourseNameThread(topicId, context, null);
			
		}
		else if ((calledActivity != null) && (calledActivity.equalsIgnoreCase("AttachmentAddedActivity") || calledActivity.equalsIgnoreCase("AttachmentUpdatedActivity")))
		{
			
			// For attachment and page add or update, no topic id is passed, only the kind of item.
			getCourseIDBrdStrCourseNameThread(null, context, "attachment");
			
			
		}
		else if ((calledActivity != null) && (calledActivity.equalsIgnoreCase("PageAddedActivity") || calledActivity.equalsIgnoreCase("PageUpdatedActivity")))
		{
			
			getCourseIDBrdStrCourseNameThread(null, context, "page");
			
		}
		else if ((calledActivity != null) && calledActivity.equalsIgnoreCase("TopicUpdatedActivity"))
		{
			
			getCourseIDBrdStrCourseNameThread(bundle.getString("topicIdString"), context, "TopicUpdatedActivity");
		}
		else
		{
			// For any other caller, topicId is replaced only when the bundle has "topicIdString";
			// otherwise the existing value is kept.
			if (bundle.containsKey("topicIdString"))
			{
				topicId = bundle.getString("topicIdString");
			}
			getCourseIDBrdStrCourseNameThread(topicId, context, null);
		}
		MLog.info("=========== Inside initializeTopicDataFromActivity End ==========");
	}
	
	
	
	
	
	@Override
	public void internalNetworkFailed(INetworkService internalNetworkService)
	{
		
		try
		{
			MLog.info("=========== internalNetwork for resource file  ==========");
			// Only file-download services are handled. The service entity id is matched against
			// column 4 of each attachment row.
			if (internalNetworkService.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL) && (listDBElement != null) && (listDBElement.size() > 0))
			{
				for (int i = 0; i < listDBElement.size(); i++)
				{
					if (listDBElement.get(i).get(4).equals(internalNetworkService.getEntityId()))
					{
						// The stored attachment is marked 0 and column 5 is reset to "0", so the
						// row shows as not downloaded.
						new TopicEntity().updateAttachmentToDB(listDBElement.get(i),0, context);
						listDBElement.get(i).set(5, "0");
						// attachmentDataBundle must be filled before message 2 is sent, because
						// the handler reads the position from it.
						attachmentDataBundle.putInt("position", i);
						progressRenderHandler.sendEmptyMessage(2);
						
						//Webview delete attachment
						deleteWebViewAttachmentDataBundle.putInt("position", i);
						// The "_attachfeature" suffix forms the element id used for this
						// attachment in the web page.
						deleteWebViewAttachmentDataBundle.putString("id", listDBElement.get(i).get(4)+"_attachfeature");
						progressRenderHandler.sendEmptyMessage(4);  //download failed call handler in webview
						// Only the first row with a matching id is updated.
						return;
					}
				}
			}
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
		}
	}
	
	@Override
	public void internalNetworkSucceed(INetworkService internalNetworkService)
	{
		// Download counters and the progress label are refreshed on every success, even when no
		// row matches.
		if (internalNetworkService.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL))
		{
			IFileDownloadNetworkService fileDownloadNetworkService = (IFileDownloadNetworkService) internalNetworkService;
			
			downloadedFilecount = fileDownloadNetworkService.getDownloadedFileCount();
			runningFileDownload = fileDownloadNetworkService.getCurrentFileIndex();
			DOWNLOADING_FILE    = "Downloading " + fileDownloadNetworkService.getCurrentFileIndex() + " out of " + fileDownloadNetworkService.getTotalFileCount() + " " + fileDownloadNetworkService.getDownloadLabel();
			if ((listDBElement != null) && (listDBElement.size() > 0))
			{
				for (int i = 0; i < listDBElement.size(); i++)
				{
					
					if (listDBElement.get(i).get(4).equals(internalNetworkService.getEntityId()))
					{
						MLog.warn("start internal network hit fileName===>  " + listDBElement.get(i).get(1));
						// Column 5 "1" marks the attachment as downloaded. Message 2 refreshes the
						// native row and message 5 the web view.
						listDBElement.get(i).set(5, "1"); //update progress for that position
						attachmentDataBundle.putInt("position", i);
						progressRenderHandler.sendEmptyMessage(2);
						
						//Webview download attachment
						downloadWebViewAttachmentDataBundle.putInt("position", i);
						downloadWebViewAttachmentDataBundle.putString("id", listDBElement.get(i).get(4)+"_attachfeature");
						progressRenderHandler.sendEmptyMessage(5); //Download done completed call handler in webview
						return;
					}
				}
			}
		}
	}
	
	
	/**
	 * This checks back is true or not
	 *
	 * @return boolean
	 */
	@Override
	public boolean isBackTrue()
	{
		// backHandler swallows exactly one back check: it is cleared and false is returned, and
		// later calls fall through to the superclass.
		if (backHandler == true)
		{
			backHandler = false;
			return false;
		}
		return super.isBackTrue();
	}
	
	/*****
	 * Checks whether topic is locked or not
	 * @return boolean Lock status
	 */
	public boolean isTopicLocked(){
		// The alert is shown and true is returned only when the lock status is the text "false"
		// and the module name is "topic". Any other combination, including nulls, reports the
		// topic as not locked.
		if ((topicLockStatus != null) && topicLockStatus.equalsIgnoreCase("false"))
		{
			if ((topicLockModuleName != null) && (topicLockModuleName.equals("") == false) && topicLockModuleName.equalsIgnoreCase("topic"))
			{
				ApplicationUtil.displayLockedAlert(context, topicLockMessage);
				return true;
			}
		}
		return false;
	}
	
}
