package com.talbevel.app.ui;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bg.renlatec.fullscreenvideoview.FullscreenVideoView;
import com.talbevel.app.R;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import h.g.a.c.w3.k0;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements
		TextToSpeech.OnInitListener,
		ScrollViewListener, TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener, GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {
	public TalbevelDirectionHelpImplActivity.GetSelected ActivityContext;
	public boolean TTS_START_FLAG;
	public Dialog attachmentDialog;
	public Chronometer chronometerFocus;
	public ImageView closeVideo;
	public Context context;
	public String courseIdString;
	public Dialog dialog;
	public DraggablePanel draggablePanel;
	public long endTime;
	public long firstVisibleScrolled;
	public PowerManager.WakeLock fullWakeLock;
	public ImageView homeButton;
	public Locale languageSelected;
	public long lastVisibleScolled;
	public LinearLayout linearMainLayout;
	public TextToSpeech mTts;
	public TalbevelTopicWebView mWebView;
	public LinkedHashMap<String, ScrollDto> mapBlockFile;
	public ArrayList<String> newListVisible;
	public String parentId;
	public PowerManager.WakeLock partialWakeLock;
	public VideoPlayerFragment placeFragment;
	public TalbevelProgressDialog progressDialog;
	public String selectdBlock_id;
	public long startTime;
	public TalbevelProgressDialog topicLoadingDialog;
	public String topicName;
	public String userRole;
	public FullscreenVideoView videoView;
	public String topicId;
	public String topicSummury;
	public boolean quizPopUp;
	public boolean ttsFlag;
	public boolean quizFlag;
	public boolean flagBlockTTS;
	public boolean isTTSSTopped;
	public boolean tempBlockTTSClicked;
	public boolean flagIsDeviceInPauseByTop;
	public boolean flagIsPageFinished;
	public long topicReadTime;
	public long elapsedMillis;
	public String[] arrayColor;
	public boolean showDrawerNot;
	public String previousFragment;
	public BroadcastReceiver mScreenStateReceiver;

	@SuppressWarnings("unchecked")
	@Override
	public void onInit(int status) {
		// The speech setup runs off the main thread; callbacks below that touch the web view go
		// through runOnUiThread.
		Thread threadOnInit = new Thread(new Runnable() {

			@Override
			public void run() {
				MLog.info("=========== Inside onInit  Start   ==========");
				// With no chosen locale, speech falls back to English.
				if(languageSelected == null) {
					mTts.setLanguage(new Locale("en"));
				} else {
					mTts.setLanguage(languageSelected);
				}
				initPitchRateAndSpeed();
				try {
					if (mapBlockFile != null && !mapBlockFile.isEmpty()) {
						MLog.info("=========== Inside executeTTSAndChangeBacground oninit if Start   ==========");
						Log.e("On init", "" + tempBlockTTSClicked);
						// The pending block-click flag decides between reading the whole topic
						// from the first block and resuming from the clicked block.
						flagBlockTTS = tempBlockTTSClicked;
						if (!flagBlockTTS) {
							playTTS(mapBlockFile, "0");
							TTS_START_FLAG = true;
						} else {
							// Key order of the linked map gives the block position; indexOf
							// returns -1 when parentId is not a block key.
							ArrayList<String> keyList = new ArrayList<String>(
									mapBlockFile.keySet());
							ScrollDto scrollDto_tts = mapBlockFile
									.get(parentId);
							executeTTSAndChangeBacground(scrollDto_tts,
									keyList.indexOf(parentId), mapBlockFile,
									keyList);
							TTS_START_FLAG = false;
						}
						MLog.info("=========== Inside executeTTSAndChangeBacground  End   ==========");
					} else {
						MLog.info("=========== Inside executeTTSAndChangeBacground oninit else Start   ==========");
						TTS_START_FLAG = true;
						String htmlString = topicSummury;
						CharSequence sequence = Html.fromHtml(htmlString);
						String strBuilder = sequence.toString();
						String html = topicSummury;
						// The result of replaceAll is discarded; html is not used afterwards.
						html.replaceAll("[<](/)?div[^>]*[>]", "");
						String[] outLinesArray = TalbevelTopicContentActivity
								.splitString(strBuilder);
						HashMap<String, String> spParam = new HashMap<String, String>();
						// Every queued line shares the utterance id "done", so completion
						// callbacks cannot tell lines apart.
						spParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
								"done");
						getPitchAndSpeedFromDb();
						for (int array_index = 0; array_index < outLinesArray.length; array_index++) {
							ttsFlag = true;
							try {
								mTts.speak(outLinesArray[array_index],
										TextToSpeech.QUEUE_ADD, spParam);
							} catch (Exception e) {
								e.printStackTrace();

								ApplicationUtil.loggerInfo(e);
							}
						}
						MLog.info("=========== Inside executeTTSAndChangeBacground oninit else End   ==========");
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
				MLog.info("=========== Inside onInit  End   ==========");
			}
		});
		threadOnInit.start();
	}

	@Override
	public void onLeftDrawerClicked(boolean activityContext) {
		if (activityContext) {
			if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
				FragmentManager fm = draggablePanel.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.remove(placeFragment);
				ft.commit();
				draggablePanel = null;
			}
		}
	}

	@Override
	public void onMediaFilesReady(Bundle bundle) throws IOException {
		System.out.println("INFO_REGARDING_FILE4 " + bundle);
		Log.d("INFO_REGARDING_FILE4 ", bundle.toString());
		String sampleSource = bundle.getString("SAMPLE_SOURCE2");
		String filePath = bundle.getString("FILE_PATH");
		ArrayList<String> fileInfo = bundle.getStringArrayList("INFO_REGARDING_FILE");
		// Entry 13 is a block id; the matching block is attached so the player can relate playback
		// to that block. A list shorter than 14 entries throws here.
		if (fileInfo != null && fileInfo.get(13) != null) {
			bundle.putSerializable("SCROLL_DTO", mapBlockFile.get(fileInfo.get(13)));
		}
		Log.d("sampleSourceTwo ", sampleSource);
		videoView.f();
		linearMainLayout.setVisibility(View.GONE);
		videoView.setVisibility(View.VISIBLE);
		closeVideo.setVisibility(View.VISIBLE);

		File attachmentFile = new File(filePath);
		videoView.a(attachmentFile.getPath());
		videoView.requestFocus();

		videoView.g();
	}

	@Override
	public void onPause() {
		// Set before super.onPause so code reacting to the pause already sees the flag.
		ApplicationConstant.THIRD_PART_INVOKE=true;
		super.onPause();
		setRetainInstance(true);
		if (mTts != null) {
			mTts.stop();
			flagBlockTTS = false;
			TTS_START_FLAG = false;
		}

		// Reading time and analytics are saved on a background thread because they query the
		// database; the student-view role records nothing.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					MLog.info("=========== Inside onPause Thread Start  ==========");
					elapsedMillis = TalbevelTopicContentActivity.this
							.getChronometerTimeInSecond();
					endTime = ApplicationUtil.getCurrentUnixTime();
					CourseEntity course = new CourseEntity(
							courseIdString);
					userRole = course.getStudentRole(
							courseIdString, context);
					userRole = ApplicationUtil.isUserRoleNull(userRole);

					if (userRole.equalsIgnoreCase("studentview")) {
						printLog.log("topicContent","user is of student view Role == " + userRole);
					} else {
						TalbevelTopicContentActivity.this
								.saveAnalyticDataInDatabase(mapBlockFile,
										elapsedMillis);

					}
					TalbevelTopicContentActivity.this.stopChronometerTime();
					MLog.info("=========== Inside onPause Thread End  ==========");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Topic information is saved only when speech is not running; TTS_START_FLAG was cleared
		// above whenever mTts exists.
		if (!TTS_START_FLAG) {
			updateTopicInformation();
		}
		MLog.info("=========== Inside On onPause Start ========== TTS_START_FLAG === "
				+ TTS_START_FLAG);
		if (topicLoadingDialog != null && topicLoadingDialog.isShowing()) {
			topicLoadingDialog.dismiss();
		}
		isTTSSTopped = true;
		try {
			quizPopUp = false;

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			if (attachmentDialog != null) {
				attachmentDialog.dismiss();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			Log.e("topic is--> ", "before" + topicReadTime);
			quizFlag = false;
			Log.e("topic content onpause", "final");
			// The partial wake lock is held only while speech is active, so reading can continue
			// with the screen off; onResume releases it.
			if (partialWakeLock != null
					&& (TTS_START_FLAG || flagBlockTTS)) {
				partialWakeLock.acquire();
			}

			if (mapBlockFile != null && !mapBlockFile.isEmpty()
					&& mapBlockFile.size() != 0) {
				// Block highlight is reset only when the pause comes from onStop or a locked
				// screen.
				if (flagIsDeviceInPauseByTop || checkScreenLocked()) {
					Log.e("topic stop called", "second");
					if (mTts != null) {
						mTts.stop();
						if (selectdBlock_id != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// isTTSSTopped was set true just above, so this check runs
									// only if something clears it before the posted task executes.
									if (!isTTSSTopped) {
										MLog.info("=========== Inside changeBackgroundWhite Start  ==========");
										k0.i(mWebView,
												selectdBlock_id,
												arrayColor[1]);
										MLog.info("=========== Inside changeBackgroundWhite End  ==========");
									}
								}
							});
						}
					}
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		flagIsPageFinished = true;
		// Pairs with the registration in onResume; unregistering a receiver that was never
		// registered throws.
		ApplicationUtil.getHomeInstance().unregisterReceiver(mScreenStateReceiver);
		MLog.info("=========== Inside On onPause End ==========");
		try {
			// The video panel and its note dialogs are torn down on every pause and rebuilt later,
			// so no fragment outlives the screen.
			if (draggablePanel != null) {
				if (draggablePanel.getDraggableView() != null) {
					if (placeFragment.dialogShowNotes != null) {
						placeFragment.dialogShowNotes.dismiss();
					}
					if (placeFragment.dialogAddNote != null) {
						placeFragment.dialogAddNote.dismiss();
					}

					FragmentManager fm = draggablePanel.getFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					ft.remove(placeFragment);
					ft.commit();
					draggablePanel.removeAllViews();
					draggablePanel = null;
					placeFragment = null;
				}
			}
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SyncEventManager mgr = SyncEventManager.getInstance();
		// Guarded so repeated resumes do not subscribe this screen twice.
		if (!mgr.internalNetworkSubscribers.contains(this)) {
			mgr.internalNetworkSubscribers.add(this);
		}
		sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId, "view_screen");
		ApplicationUtil.getInstance().getToolBar().findViewById(com.talbevel.app.R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(com.talbevel.app.R.id.all_header).setVisibility(View.VISIBLE);
		ApplicationUtil.getInstance().getToolBar().findViewById(com.talbevel.app.R.id.searchbtnmain).setVisibility(View.INVISIBLE);
		setToolbarHeaderName();
		ActivityContext.getSelectedFragmentName(1, showDrawerNot);
		ActivityContext.getSelectedFragmentName(1, this);
		if (draggablePanel != null) {
			if (draggablePanel.getDraggableView() != null) {
				// Code 80 is sent only while the draggable video panel is showing.
				ActivityContext.getSelectedFragmentName(80, showDrawerNot);
			}
		}
		// This filter is built but not used; the receiver is registered below only for screen-off.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.SCREEN_OFF");
		MLog.info("=========== Inside On OnResume Start ==========");
		flagIsDeviceInPauseByTop = false;
		// Start time and a fresh chronometer mark the beginning of this visit for read-time and
		// analytics.
		startTime = ApplicationUtil.getCurrentUnixTime();
		chronometerFocus = new Chronometer(context);
		startChronometerTime();
		loadTopicContentHeader();

		// Wake locks taken in onPause are released once the screen is back in front.
		if (fullWakeLock != null && fullWakeLock.isHeld()) {
			fullWakeLock.release();
		}
		if (partialWakeLock != null && partialWakeLock.isHeld()) {
			partialWakeLock.release();
		}
		contentIDUpdate();
		MLog.info("=========== Inside On OnResume End ==========");
		try {
			ApplicationUtil.getHomeInstance().registerReceiver(mScreenStateReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
			showHomeButton();
		}
	}



	/* TO get the time of visibillity for particular block by using chronometer */
	@Override
	public void onScrollChanged(TalbevelTopicWebView scrollLayout, int l, int t,
								int oldl, int oldt) {
		MLog.info("=========== Inside onScrollChanged Start ==========");

		MLog.info ("topic content on scroll change called");
		// Time spent so far is credited to the blocks that were visible before the scroll, then
		// the visible set is recomputed for the new window from scrollY to scrollY plus view
		// height.
		if (mapBlockFile != null) {
			firstVisibleScrolled = mWebView.getScrollY();
			lastVisibleScolled = (int) (firstVisibleScrolled
					+ mWebView.getMeasuredHeight());
			elapsedMillis = getChronometerTimeInSecond();
			setAnalyticTime(mapBlockFile, newListVisible, elapsedMillis);
			newListVisible = k0.m0(mapBlockFile, firstVisibleScrolled,
					lastVisibleScolled);
		}
		MLog.info("=========== Inside onScrollChanged End ==========");
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks that the pause was caused by leaving the screen, which onPause uses to reset the
		// block highlight.
		flagIsDeviceInPauseByTop = true;
		Log.e("topic  called", "second");
		getActivity().getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(homeButton != null) {
			homeButton.setVisibility(View.GONE);
		}
		try {
			MLog.info("=========== Inside On onStop End ==========");
			TopicEntity topic = new TopicEntity(topicId);
			// endTime is set by the onPause thread; if that thread has not run yet, the current
			// time is used instead. Values are in seconds from the Unix clock.
			if (endTime == 0) {
				topicReadTime = ApplicationUtil.getCurrentUnixTime()-startTime;
			} else {
				topicReadTime = endTime-startTime;
			}
			topic.updateTopicReadStatus(topicReadTime);
			Log.e("topictopicReadTime ", "last 2 topicReadTime is--> " + topicReadTime);

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}



	public void onVideoPlayAttachment(ArrayList<String> fileInfo, Boolean isAttachment) {
		// Decode the video icon at a reduced sample size before showing it on the player
		if (videoView.i != null) {
			Resources resources = videoView.getResources();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the bounds so the sample size can be chosen before any pixels
			// are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, R.drawable.video_icon_kid, options);
			int outHeight = options.outHeight;
			int outWidth = options.outWidth;
			int sampleSize;
			// Icons within 500x500 on both sides decode at full size.
			if (outHeight <= 500 && outWidth <= 500) {
				sampleSize = 1;
			} else {
				int halfHeight = outHeight / 2;
				int halfWidth = outWidth / 2;
				// Halves the sample size until a half-dimension would fall below 500; for a
				// 2000x1600 icon, halves are 1000x800, the loop stops at 2 (1000/4=250 fails) and
				// decodes at 1000x800.
				for (sampleSize = 1; halfHeight / sampleSize >= 500 && halfWidth / sampleSize >= 500; sampleSize *= 2) {}
			}
			options.inSampleSize = sampleSize;
			// Must be reset, or the second decode would again return only bounds and a null
			// bitmap.
			options.inJustDecodeBounds = false;
			Bitmap iconBitmap = BitmapFactory.decodeResource(resources, R.drawable.video_icon_kid, options);
			videoView.i.setImageBitmap(iconBitmap);
			videoView.C.r = R.drawable.video_icon_kid;
		}
		sendAnalyticEventDataFireBase("My Recording", "", "", "Recording Played Online", "action_performed");
		if(ApplicationUtil.checkInternetConn(context)) {
			try {
				// Entry 12 of the file info holds the streaming address; the access token is
				// appended as a query parameter, so the stored value is expected to already carry
				// a query string.
				String sampleSource = fileInfo.get(12) + "&token=" + ApplicationUtil.accessToken;
				Uri uriAttachment;
				uriAttachment = Uri.parse(sampleSource);
				// Attachments show the close button and player explicitly; other recordings only
				// set up the media player on the already visible view.
				if(isAttachment)
				{
					closeVideo.setVisibility (View.VISIBLE);
					videoView.setVisibility(View.VISIBLE);
					videoView.a(sampleSource);
				} else {

					videoView.setupMediaPlayer(sampleSource);

				}
				if(videoView.p != null) {
					videoView.p.b = true;
					videoView.C.a = true;
				}
				videoView.g();
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}


		} else {
			ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg)).show();
		}

	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
}
