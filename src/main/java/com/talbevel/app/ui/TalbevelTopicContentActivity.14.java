package com.talbevel.app.ui;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import bg.renlatec.fullscreenvideoview.FullscreenVideoView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.IImageDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import h.g.a.c.w3.k0;
import h.i.a.s.f_2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity
		implements TextToSpeech.OnInitListener, ScrollViewListener,
		TalbevelDiscussionsWindowActivity.RefreshNoteBadge,
		IShowCaseViewListener, GetMediaFilesReady,
		ISyncInternalNetworkSubscriber, IOnVideoPlay {

	public ArrayList<String> listVisibleHeaders;

	public static float lineHeight = 1;

	public String topicId;
	public Context context;

	public LinkedHashMap<String, ScrollDto> mapBlockFile;

	public long firstVisibleScrolled;

	public long lastVisibleScolled;

	public ArrayList<String> newListVisible;

	public long elapsedMillis;		// elapsed chronometer time


	public int progress, progressImage;
	public int downloadedFilecount, downloadedImagecount;
	public String[] arrayColor;
	public String DOWNLOADING_FILE, DOWNLOADING_IMAGE;
	public int runningFileDownload;
	public String previouParentIdTTS;
	public ArrayList<ArrayList<String>> listDBElement;
	public PowerManager.WakeLock fullWakeLock;

	public Bundle attachmentDataBundle;

	//Chronometer which is used to check reading pattern
	public Chronometer chronometerFocus;

	//variabled used for TTS
	public int MY_DATA_CHECK_CODE = 0;
	public String parentId;

	public boolean TTS_START_FLAG;
	public boolean flagBlockComplete;
	public boolean flagBlockTTS;

	public View view;
	public TextToSpeech mTts;
	public TalbevelTopicWebView mWebView;

	// handlers
	public Handler progressRenderHandler;
	public Handler singleHandler;

	public FullscreenVideoView videoView;
	public ImageView closeVideo;

	public int selectedfontValue;

	public LinearLayout linearMainLayout;

	public void startChronometerTime() {
		if (chronometerFocus == null) {
			chronometerFocus = new Chronometer(context);
		}
		// After the check above, chronometerFocus is never null at this point. The count is reset
		// right after start so that timing begins at zero.
		if (chronometerFocus != null) {
			chronometerFocus.start();	// start chrono meter
			resetChronometerTime();			// reset chronometer time
			this.elapsedMillis = 0;            // reset elapsed time
		}
	}

	public void stopChronometerTime() {
		// Stopping does nothing if the chronometer was never created.
		if(chronometerFocus!=null){
			resetChronometerTime();
			chronometerFocus.stop();	// stop chronometer
			this.elapsedMillis = 0;            // reset elapsed time
		}
	}
	private boolean checkTopicCalculateAnalytic(){
		boolean isToCalculate = true;
		return isToCalculate;
	}

	/**
	 * Javascript functionalities injected into the
	 * Tablet Webview
	 */
	@SuppressLint("JavascriptInterface")
	public class JavaScriptInterface {
		public Context mContext;

		/**
		 * Instantiate the interface and set the context
		 */
		public JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void changeSelectionView(final String string) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (string.equals("Yes")) {
						mWebView.loadUrl("javascript:android.selection.getTouchId();");
						mWebView.mScrolling = true;
						mWebView.selectionOn=true;
					}
				}
			});

		}

		@JavascriptInterface
		public void receiveIdAttachment(final String topic, final String id, final String type) throws Throwable {
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					String fileName = type;
					// The extension is the text after the last dot, so "clip.final.MP4" gives
					// "MP4", which matches because the comparison ignores case. With no dot,
					// lastIndexOf returns -1 and the whole name is used as the extension.
					String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
					if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("wmv")
							|| ext.equalsIgnoreCase("mov") || ext.equalsIgnoreCase("mpg")) {
						linearMainLayout.setVisibility(View.GONE);
						videoView.setVisibility(View.VISIBLE);
						closeVideo.setVisibility(View.VISIBLE);
					}
				}
			});
			openAttachmentIfSingleAttach(id);
			stopTimer();
		}

		@JavascriptInterface
		public void receiveBlockButtonsId(final String str){
			if(str != null) {
				MLog.info("=========== Inside receiveBlockButtonsId  Start  ==========");
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TopicEntity topicEntity = new TopicEntity(topicId);
						boolean isExists = topicEntity.checkBlockExists(mContext, str);
						if(isExists){
							// add noteCount value
							int noteCount = getNoteCount(str);
							String elementIdSpan = str + "_notecount";
							// A note count of zero is still sent to the page as "0", so the span
							// always receives a value.
							String countVal = (noteCount != 0) ? String.valueOf(noteCount) : "0";
							WebView webview = mWebView;
							String colorVal = arrayColor[2];
							if (countVal != null && elementIdSpan != null && webview != null) {
								webview.loadUrl("javascript:setSpanTextInElementDiv('" + countVal + "','" + elementIdSpan + "')");
							}
							String contentDiv = new StringBuilder().append(str).append("_action").toString();
							if (mWebView != null) {
								mWebView.loadUrl("javascript:visibleDiv('" + contentDiv + "')");
							}

							listVisibleHeaders.add(str);
							// remove Repeated values from array
							HashSet<String> hashSet = new HashSet<>();
							hashSet.addAll(listVisibleHeaders);
							listVisibleHeaders.clear();
							listVisibleHeaders.addAll(hashSet);

							// A block that was being read earlier gets its TTS button and
							// highlight restored only once its id is in the visible header list.
							if(listVisibleHeaders!=null && previouParentIdTTS !=null &&
									listVisibleHeaders.contains(previouParentIdTTS)) {
								String elementIdi = new StringBuilder().append(previouParentIdTTS).append("_tts").toString();
								k0.L1(mWebView, elementIdi);
								k0.h(mWebView, previouParentIdTTS, arrayColor[4]);
							}

							// check if TTS is running
							if(parentId!=null && (!flagBlockComplete) && parentId.equalsIgnoreCase(str)) {
								// do nothing here
							}else{
								if(mTts!=null) {
									mTts.stop();
									TTS_START_FLAG = false;
									flagBlockTTS = false;
								}
								String colorV = arrayColor[4];
								k0.h(mWebView, str, colorV);
								String elementId = new StringBuilder().append(str).append("_tts").toString();
								k0.L1(mWebView, elementId);
							}

							// check if bookmark exists then add bookmark icon
							boolean isBookMarkExict = checkBookmarkBlock(str);
							if(isBookMarkExict){
								String bookmarkId = new StringBuilder().append(str).append("_bookmark").toString();
								k0.Z0(mWebView, bookmarkId, context);
							}
						}else{
							MLog.info("topic block doesn not exist so please ignore");
						}
					}
				});
				MLog.info("=========== Inside receiveBlockButtonsId  End  ==========");
			}
		}

		@JavascriptInterface
		public void receiveBlockVisibility(String divid, String visible) {
			if (mapBlockFile != null) {
				// The div id is trimmed so that whitespace from the page still matches a key in
				// mapBlockFile.
				ScrollDto bean = mapBlockFile.get(divid.trim());
				boolean isVisisble = Boolean.parseBoolean(visible);
				bean.enabled = isVisisble;

				firstVisibleScrolled = mWebView.getScrollY();
				// The bottom of the visible window is the scroll offset plus the view height. For
				// example, scrollY 1200 with a height of 800 makes 2000.
				lastVisibleScolled = (int) (firstVisibleScrolled + mWebView
						.getMeasuredHeight());
				// get time from chronometer
				elapsedMillis = getChronometerTimeInSecond();
				// update elapsedmillis with old visible values
				setAnalyticTime(mapBlockFile, newListVisible, elapsedMillis);
				newListVisible = k0.m0(mapBlockFile,
						firstVisibleScrolled, lastVisibleScolled);
			}
		}

		@JavascriptInterface
		public void panelClosed() {
			// start time capture when block panel close.
			startChronometerTime();
		}

		@JavascriptInterface
		public void receiveAttachmentFeature(String fileName, String attachId){
			if(listDBElement!=null && listDBElement.size()>0){
				for(int i=0; i<listDBElement.size(); i++){
					ArrayList<String> tempArrayList = listDBElement.get(i);
					String id = tempArrayList.get(4);
					// Only the first row with a matching attachment id is handled, and the loop
					// ends at the break.
					if(id.equals(attachId)){
						// Rows of type "resource" are the only ones handled. A value of 1 in
						// column 5 opens the delete dialog. Otherwise the file is downloaded, and
						// only when a connection is available.
						if(tempArrayList.get(7)!=null && tempArrayList.get(7).equals("resource")){
							if(tempArrayList.get(5)!=null && Integer.parseInt(tempArrayList.get(5)) == 1){
								showDeleteDialog(fileName, i);
							}else if (ApplicationUtil.checkInternetConn(context)) {
								startMediaDownload(listDBElement.get(i), fileName, i);
							} else {
								ApplicationUtil.showAlertInternet(context, context.getString(R.string.NO_INTERNET));
							}
						}
						break;
					}
				}
			}
		}

	}

	public void wakeDevice() {
		// The wake lock must already exist. This also asks the window to dismiss the keyguard.
		fullWakeLock.acquire();
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	public String stipHtml(String body){
		return Html.fromHtml(body).toString();
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkservice) {
		// The service name decides which download interface the object is cast to. A null name
		// matches neither branch, so the event is ignored.
		if(networkservice.getServiceName()!=null && networkservice.getServiceName().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)){
			IFileDownloadNetworkService service = (IFileDownloadNetworkService) networkservice;
			progress = service.getProgress();
			downloadedFilecount = service.getDownloadedFileCount();
			// This builds a status such as "Downloading 3 out of 10".
			DOWNLOADING_FILE = new StringBuilder().append("Downloading ").append(service.getRunningFileDownload()).append(" out of ").append(service.getTotalFileCount()).toString();
			MLog.warn("file download Progress is === " + service.getProgress() + " downloading file name is === "+DOWNLOADING_FILE);
		}

		if(networkservice.getServiceName() !=null && networkservice.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL)) {

			IImageDownloadNetworkService service = (IImageDownloadNetworkService) networkservice;
			progressImage = service.getProgress();
			downloadedImagecount = service.getDownloadedImageCount();
			DOWNLOADING_IMAGE = new StringBuilder().append("Downloading ").append(service.getRunningImageDownload()).append(" out of ").append(service.getTotalImageCount()).toString();
			MLog.warn("image download Progress is === " + service.getProgress() + " downloading file name is === "+DOWNLOADING_IMAGE);
		}
	}

	@Override
	public void updateFileProgress(INetworkService networkService, boolean b) {

		if(b){
			// Any failure here is only printed, so one bad progress event does not end the
			// download callbacks.
			try{
			IFileDownloadNetworkService service = (IFileDownloadNetworkService) networkService;
			progress = service.getProgress();
			downloadedFilecount = service.getDownloadedFileCount();
			runningFileDownload = service.getRunningFileDownload();
			// The name is split on literal dots, and the second piece is kept as the suffix after
			// the file title. "notes.pdf" gives title + ".pdf". A name without a dot leaves
			// fileNameFinal empty.
			String fileNameArray[] = service.getFileName().split("\\.");
			String fileNameFinal = "";
			if(fileNameArray.length>1)
				fileNameFinal = service.getFileTitle()+"."+fileNameArray[1];
			DOWNLOADING_FILE = new StringBuilder().append("Downloading ").append(service.getRunningFileDownload()).append(" out of ").append(service.getTotalFileCount()).append(": ").append(fileNameFinal).toString();
			MLog.info("file download Progress is === " + service.getProgress() + " downloading file name is === "+DOWNLOADING_FILE);

			MLog.warn("updateFileProgress file download Progress is === " + service.getProgress() + " downloading file name is === "+DOWNLOADING_FILE);

			if(listDBElement!=null && listDBElement.size()>0){


				for(int i=0; i<listDBElement.size(); i++){
					if(listDBElement.get(i).get(4).equals(networkService.getEntityId())){
						MLog.warn("start internal network hit fileName===>  "+listDBElement.get(i).get(1));
						// Each attachment row is read by column: 1 is the file name, 4 the
						// attachment id, and 17 the download progress. A row of size 17 has no
						// progress entry yet, so the first update appends one, which makes the
						// size 18. Later updates overwrite index 17 instead of growing the row.
						if(listDBElement.get(i).size() == 17) // previous size is 17 needs to change based value
							listDBElement.get(i).add(service.getProgress()+"");
						else
							listDBElement.get(i).set(17,service.getProgress()+"");

						// The handler reads the row position from attachmentDataBundle, so the
						// position is stored before message 6 is sent.
						attachmentDataBundle.putInt("position", i);
						progressRenderHandler.sendEmptyMessage(6);
						break;
					}
				}
			}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateTopicInformation() {
		// The work runs off the UI thread. The TTS engine is stopped and shut down before the font
		// size and line height are saved for ApplicationUtil.userId.
		Thread t1 = new Thread(new Runnable() {
			public void run() {
				try {
					if (mTts != null) {
						mTts.stop();
						mTts.shutdown();
					}
					MLog.info("=========== Inside updateTopicInformation  Thread Start   ==========");
					Log.e("TCupdat analytic called", "last 1");
					// store the selected font size and line height in the user settings
					ContentValues values = new ContentValues();
					values.put("font_size", selectedfontValue);
					values.put("line_height", lineHeight);
					UserEntity userEntity = new UserEntity();
					// A failed settings write is logged, and refreshScreen still runs.
					try {
						userEntity.updateUserSettingDataInDB(values, ApplicationUtil.userId);
					} catch (Exception e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}
					refreshScreen();
					MLog.info("=========== Inside updateTopicInformation Thread End   ==========");
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		});
		t1.start();
	}

	@Override
	public void onVideoPlay(f_2 recording, String videoHome, String serveraddress, boolean value) {

	}

	public void startTTS() {
		// The TTS data check is started on a worker thread. Its result comes back under
		// MY_DATA_CHECK_CODE, and any exception sends message 12 to singleHandler instead.
		Thread t1 = new Thread(new Runnable() {
			public void run() {
				MLog.info("=========== Inside startTTS  Start   ==========");
				try {
					Intent checkIntent = new Intent();
					checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
					// This flag is set before leaving for the TTS check activity.
					ApplicationConstant.THIRD_PART_INVOKE = true;
					startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					// fire handler and show exception alert here.
					singleHandler.sendEmptyMessage(12);
				}
				MLog.info("=========== Inside startTTS  End   ==========");
			}
		});
		t1.start();
	}

	public class OpenAttchment extends AsyncTask<String, Void, Void>{
		@Override
		public Void doInBackground(String... params) {
			// params[0] is the topic data id. The attachment rows loaded for it replace
			// listDBElement from the background thread.
			String dataId = params[0];
			TopicEntity topicEntity = new TopicEntity(dataId);
			listDBElement = topicEntity.getAttachedFileDetail();
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	public static boolean isImmersiveAvailable() {
		return true;
	}

	public void showDialog(Context ctx, String msg, boolean attendSheet, boolean isNotCompletedSync) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertLayout = LayoutInflater.from(context).inflate(R.layout.open_attendance_alert_message, null);
		final CustomAnimatedTextView message_txt = (CustomAnimatedTextView) alertLayout.findViewById(R.id.message_txt);

		final Button attendBtn = (CustomAnimatedButton) alertLayout.findViewById(R.id.attendBtn);
		final Button callService = (CustomAnimatedButton) alertLayout.findViewById(R.id.callservice);
		if (attendSheet){
			attendBtn.setVisibility(View.VISIBLE);
			if (isNotCompletedSync) {
				callService.setVisibility(View.VISIBLE);
				attendBtn.setText(R.string.cancel_sync_dialog);
				callService.setText(R.string.sync_not_completed_sync_now);
			}
			else if (!attendSheet && !isNotCompletedSync)
				callService.setVisibility(View.GONE);
		}
		message_txt.setText(Html.fromHtml(msg));
		builder.setView(alertLayout);
		// The dialog cannot be cancelled, so every way out goes through a button that calls Z() on
		// the fragment manager.
		builder.setCancelable(false);
		builder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				ApplicationUtil.getFragmentManager().Z();
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// On the attendance sheet the OK button is hidden, so the dialog can only be
				// closed through attendBtn or callService.
				if (attendSheet) {
					alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
				} else {
					alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
				}
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
			}
		});

		alertDialog.show();
		// The click listeners are set after show(). They work because the inflated buttons are the
		// same view instances shown in the dialog.
		attendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				ApplicationUtil.getFragmentManager().Z();
			}
		});

		callService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the sync starts and before Z() runs.
				alertDialog.dismiss();
				syncApplicationFunction();
				ApplicationUtil.getFragmentManager().Z();
			}
		});
	}
}
