package com.talbevel.app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bg.renlatec.fullscreenvideoview.FullscreenVideoView;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Topic reader screen: shows a topic's web content with its attachments, a right-hand menu drawer,
 * text to speech and a draggable video panel. Setup happens in onCreateView because the arguments
 * bundle, layout, drawer and web view must all exist before the topic data is loaded.
 */
public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements
		TextToSpeech.OnInitListener, ScrollViewListener,
		TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener, GetMediaFilesReady,
		ISyncInternalNetworkSubscriber, IOnVideoPlay {

	public Context context;

	public ArrayList<String> listVisibleHeaders;

	public NavigationView rightNavigationDrawer;
	public VideoPlayerFragment placeFragment;
	/**
	 * Floating video controls; their click handlers are attached in onCreateView, where the
	 * full-screen ones are left empty.
	 */
	public ImageView closeVideo;
	public DraggablePanel draggablePanel;
	public Button fullScreenBtn;
	public Button exitFullScreenBtn;
	public FullscreenVideoView videoView;
	public Handler setAdapterHandler;
	public long totalScrollValueHeight;
	public boolean isRecentActivity;
	public TopicEntity topicEntityObj;

	public long lastVisibleScolled;

	public LinearLayout linearListView, linearAttachment,
			linearWebViewContainer, linearMainLayout;
	public TalbevelTopicWebView mWebView;
	public ListView attachmentListView;
	public ArrayList<ArrayList<String>> listDBElement;
	public String courseIdString;
	public String topicId;
	public boolean blockReferenceLinkFlag;
	public int topicContentSelected;
	public boolean showDrawerNot;
	public String searchBlockId, brdStrCourseName, previousFragment,blockReferenceScreen;
	public boolean navigateCourseList = false;
	public boolean flagIsPageFinished;
	/**
	 * Parallel to web: imageId[i] is the icon for menu entry web[i], so both arrays must keep the
	 * same order. Only the list drawer reads them together.
	 */
	public Integer[] imageId;
	public String[] web;
	public TextToSpeech mTts;

	public boolean flagBlockTTS = false;

	public boolean TTS_START_FLAG = false;


	public Chronometer chronometerFocus;


	public String topicName;

	public String userRole;
	public View view;

	public TalbevelProgressDialog topicLoadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments may hold the real parameters nested under "parameters"; when that key is
		// absent, the arguments themselves are used as the bundle.
		if (getArguments() != null) {
			bundle = this.getArguments().getBundle("parameters");
		}
		if (bundle == null) {
			bundle = this.getArguments();
		}

		// Builds the right-drawer menu labels and icons. The "vruksha" branch and the other branch
		// build the same arrays, so a change in one normally needs the same change in the other.
		// BUILD_CONFIG 1 always includes live classes; otherwise LIVE_CLASS_CONFIG decides. Labels
		// not present in the module label map are stored as null entries.
		try {
			if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE
					.equals("vruksha")) {
				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					web = new String[] {
							getString(R.string.topic_menu_teacher),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"confattachments"),
							getString(R.string.quiz_and_assignment),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"liveclasses"),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"notes"),
							getString(R.string.voice),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"bookmark"),
							getString(R.string.settings),
							getString(R.string.toc),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"help") };

					imageId = new Integer[] { R.drawable.ask_teacher_topic_menu,
							R.drawable.attachment_icon_topic,
							R.drawable.quiz_assignment_topic_menu,
							R.drawable.live_classes,
							R.drawable.topic, R.drawable.voice_topic_menu,
							R.drawable.bookmark_topic_menu,
							R.drawable.setting_topic_menu,
							R.drawable.topic_of_content,R.drawable.help };
				} else {
					// Without live classes the menu has 9 labels and 9 icons; with live classes it
					// has 10.
					if (!ApplicationConstantBase.LIVE_CLASS_CONFIG) {

						web = new String[] {
								getString(R.string.topic_menu_teacher),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("confattachments"),
								getString(R.string.quiz_and_assignment),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("notes"),
								getString(R.string.voice),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("bookmark"),
								getString(R.string.settings),
								getString(R.string.toc),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("help") };

						// The difference key value 4 switches to the "_chip" icon set. This branch
						// reads context, which must already be set before onCreate runs.
						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

							imageId = new Integer[]{
									R.drawable.ask_a_teacher_chip,
									R.drawable.attachment_icon_topic_chip,
									R.drawable.quiz_assignment_topic_menu_chip,
									R.drawable.notes_topic_menu_chip,
									R.drawable.voice_topic_menu_chip,
									R.drawable.bookmark_topic_menu_chip,
									R.drawable.setting_topic_menu_chip,
									R.drawable.topic_of_content_chip, R.drawable.help_chip};


						}else {
							imageId = new Integer[]{
									R.drawable.ask_teacher_topic_menu,
									R.drawable.attachment_icon_topic,
									R.drawable.quiz_assignment_topic_menu,
									R.drawable.topic,
									R.drawable.voice_topic_menu,
									R.drawable.bookmark_topic_menu,
									R.drawable.setting_topic_menu,
									R.drawable.topic_of_content, R.drawable.help};
						}
					} else {
						web = new String[] {
								getString(R.string.topic_menu_teacher),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("confattachments"),
								getString(R.string.quiz_and_assignment),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("liveclasses"),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("notes"),
								getString(R.string.voice),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("bookmark"),
								getString(R.string.settings),
								getString(R.string.toc),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("help") };

						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

							// This icon list has 10 entries, but they do not line up with the 10
							// labels: it has no notes icon, and it ends with help_chip followed by
							// help.
							imageId = new Integer[]{
									R.drawable.ask_a_teacher_chip,
									R.drawable.attachment_icon_topic_chip,
									R.drawable.quiz_assignment_topic_menu_chip,
									R.drawable.live_classes_chip,
									R.drawable.voice_topic_menu_chip,
									R.drawable.bookmark_topic_menu_chip,
									R.drawable.setting_topic_menu_chip,
									R.drawable.topic_of_content_chip,R.drawable.help_chip,R.drawable.help};


						}else {
							imageId = new Integer[]{R.drawable.ask_teacher_topic_menu,
									R.drawable.attachment_icon_topic,
									R.drawable.quiz_assignment_topic_menu,
									R.drawable.live_classes,
									R.drawable.topic,
									R.drawable.voice_topic_menu,
									R.drawable.bookmark_topic_menu,
									R.drawable.setting_topic_menu,
									R.drawable.topic_of_content, R.drawable.help};
						}
					}
				}
			} else {
				if (ApplicationConstantBase.BUILD_CONFIG == 1) {
					web = new String[] {
							getString(R.string.topic_menu_teacher),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"confattachments"),
							getString(R.string.quiz_and_assignment),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"liveclasses"),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"notes"),
							getString(R.string.voice),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"bookmark"),
							getString(R.string.settings),
							getString(R.string.toc),
							(String) ModuleLabelSingleton.getModuleLabelHashMap().get(
									"help") };

					imageId = new Integer[] { R.drawable.ask_teacher_topic_menu,
							R.drawable.attachment_icon_topic,
							R.drawable.quiz_assignment_topic_menu,
							R.drawable.live_classes,
							R.drawable.topic, R.drawable.voice_topic_menu,
							R.drawable.bookmark_topic_menu,
							R.drawable.setting_topic_menu,
							R.drawable.topic_of_content, R.drawable.help };
				} else {
					if (!ApplicationConstantBase.LIVE_CLASS_CONFIG) {

						web = new String[] {
								getString(R.string.topic_menu_teacher),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("confattachments"),
								getString(R.string.quiz_and_assignment),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("notes"),
								getString(R.string.voice),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("bookmark"),
								getString(R.string.settings),
								getString(R.string.toc),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("help") };

						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

							imageId = new Integer[]{
									R.drawable.ask_a_teacher_chip,
									R.drawable.attachment_icon_topic_chip,
									R.drawable.quiz_assignment_topic_menu_chip,
									R.drawable.notes_topic_menu_chip,
									R.drawable.voice_topic_menu_chip,
									R.drawable.bookmark_topic_menu_chip,
									R.drawable.setting_topic_menu_chip,
									R.drawable.topic_of_content_chip,R.drawable.help_chip};


						}else {
							imageId = new Integer[]{R.drawable.ask_teacher_topic_menu,
									R.drawable.attachment_icon_topic,
									R.drawable.quiz_assignment_topic_menu,
									R.drawable.topic,
									R.drawable.voice_topic_menu,
									R.drawable.bookmark_topic_menu,
									R.drawable.setting_topic_menu,
									R.drawable.topic_of_content, R.drawable.help};
						}
					} else {
						web = new String[] {
								getString(R.string.topic_menu_teacher),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("confattachments"),
								getString(R.string.quiz_and_assignment),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("liveclasses"),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("notes"),
								getString(R.string.voice),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("bookmark"),
								getString(R.string.settings),
								getString(R.string.toc),
								(String) ModuleLabelSingleton.getModuleLabelHashMap()
										.get("help") };

						if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

							// This icon list has 11 entries against 10 labels, so the last icon
							// never has a matching label.
							imageId = new Integer[]{
									R.drawable.ask_a_teacher_chip,
									R.drawable.attachment_icon_topic_chip,
									R.drawable.quiz_assignment_topic_menu_chip,
									R.drawable.live_classes_chip,
									R.drawable.notes_topic_menu_chip,
									R.drawable.voice_topic_menu_chip,
									R.drawable.bookmark_topic_menu_chip,
									R.drawable.setting_topic_menu_chip,
									R.drawable.topic_of_content_chip,R.drawable.help_chip,R.drawable.help};


						}else {
							imageId = new Integer[]{R.drawable.ask_teacher_topic_menu,
									R.drawable.attachment_icon_topic,
									R.drawable.quiz_assignment_topic_menu,
									R.drawable.live_classes,
									R.drawable.topic,
									R.drawable.voice_topic_menu,
									R.drawable.bookmark_topic_menu,
									R.drawable.setting_topic_menu,
									R.drawable.topic_of_content, R.drawable.help};
						}
					}
				}
			}
			// Messages sent to this handler rebuild the right drawer list on the thread that
			// created the handler. The message content is ignored.
			setAdapterHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					showRightNavigationDrawerList();
					return false;
				}
			});
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

			this.view = inflater.inflate(R.layout.talbevel_topic_content, container,
				false);

		// The toolbar and drawer are shared objects owned by the application singleton, not by
		// this fragment's layout.
		toolbar = ApplicationUtil.getInstance().
				getToolBar();

		contentDrawerLayout = ApplicationUtil.getInstance().
				getContentDrawer();


		MLog.info("=========== Inside On Create Start ==========");

		try {
			rightNavigationDrawer = (NavigationView) contentDrawerLayout
					.findViewById(R.id.nav_view_right);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

		// This dialog blocks the screen until onDomLoaded dismisses it. It is not cancelable, so
		// the user has no way to close it by hand.
		topicLoadingDialog = new TalbevelProgressDialog(context).show(getActivity(),
				"", getString(R.string.PROGRESS_MSG_CONTENT));
		topicLoadingDialog.setCancelable(false);

		insertLayout = (CustomAnimatedButton) view.findViewById(R.id.insertlayout);
		insertLayout.setText(R.string.inserttext);
		// Insert button background follows the theme color
		try {
			// An empty theme string, or one that Color.parseColor rejects, falls back to the green
			// resource color.
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
				insertLayout.setBackgroundColor(Color
						.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			} else {
				insertLayout.setBackgroundColor(ApplicationUtil.
						getApplicatioContext().getResources().getColor(
						R.color.color_green));
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			insertLayout.setBackgroundColor(ApplicationUtil.
					getApplicatioContext().getResources().getColor(
					R.color.color_green));
		}

		videoView = (FullscreenVideoView) view.findViewById(R.id.videoView);
		closeVideo = (ImageView) view.findViewById(R.id.closeVideo);
		fullScreenBtn = (Button) view.findViewById(R.id.fullScreenBtn);
		exitFullScreenBtn = (Button) view.findViewById(R.id.exitFullScreenBtn);

		linearListView = (LinearLayout) view.findViewById(R.id.linearListView);
		linearAttachment = (LinearLayout) view.findViewById(R.id.linearAttachment);
		linearWebViewContainer = (LinearLayout) view.findViewById(R.id.linearWebViewContainer);
		linearMainLayout = (LinearLayout) view.findViewById(R.id.linearMainLayout);

		helpGuide();

		topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
		

		
		// The web view is created in code and added to the container, so onDestroy removes it with
		// removeAllViews.
		mWebView = new TalbevelTopicWebView(getActivity());
		linearWebViewContainer.addView(mWebView);
		attachmentListView = (ListView) view.findViewById(R.id.listattachment);
		
		listVisibleHeaders = new ArrayList<String>();

		try {
			setAllAvailableLanguages();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Fall back to the bundle info kept by the application
		if (bundle == null) {
			Bundle bundleInfo = ApplicationUtil.getInstance()
					.getBundleInfo();
			if (bundleInfo != null) {
				if (bundleInfo.containsKey("fromLinkActivity")
						|| bundleInfo.containsKey("activityType")) {

					bundle = bundleInfo;
				}
			}
		}
		if (bundle != null) {
			activityType = bundle.getString("activityType");
			// These key spellings ("courserIdString", "refrenceScreen") must match exactly what
			// the callers put into the bundle.
			courseIdString = bundle.getString("courserIdString");
			blockReferenceScreen=bundle.getString("refrenceScreen");

			if(bundle.containsKey("navigateCourse")) {
				navigateCourseList = bundle.getBoolean("navigateCourse");
				// This sets a shared static flag; every entry into this screen resets it,
				// including to false when the key is absent.
				ApplicationUtil.IS_LIST_SINGLE = navigateCourseList;
			}else {
				ApplicationUtil.IS_LIST_SINGLE = false;
			}

			if (bundle.containsKey("topicIdString")) {
				topicId = bundle.getString("topicIdString");
				
				topicEntityObj = new TopicEntity(topicId);

			}
			if (bundle.containsKey("brdStrTopicName")) {
				topicName = bundle.getString("brdStrTopicName");
			}
			brdStrCourseName = bundle.getString("brdStrCourseName");
			// The previous-fragment key is read from a string resource, so callers and this screen
			// must use the same resource.
			if (bundle.containsKey(context.getResources().getString(
					R.string.previous_fragment))) {
				previousFragment = bundle.getString(context.getResources()
						.getString(R.string.previous_fragment));
			}
			if (bundle.containsKey("blockId")) {

				searchBlockId = bundle.getString("blockId");

			}
			if (bundle.containsKey("isRecentActivity")) {
				isRecentActivity = bundle.getBoolean("isRecentActivity");
			}
			if (bundle.containsKey("fromTopicList")) {

				brdStrCourseName = bundle.getString("brdStrCourseName");

			}else {
				Log.d("pin user ","pin user is not taken to topic list");
			}
			Log.d("pin user ","brdStrCourseName in topic content is--->"+brdStrCourseName);
			userRole = bundle.getString("userrole");
			userRole=ApplicationUtil.isUserRoleNull(userRole);

		}
		// The block reference screen shows the first menu item and keeps the drawer from opening.
		if (blockReferenceScreen != null
				&& blockReferenceScreen
				.equalsIgnoreCase("BlockRefrerence")) {
			topicContentSelected = 1;
			showDrawerNot = true;
		}
		currentClassName = TalbevelTopicContentActivity.class.getName();
		// A "TeacherNoteAddedActivity" entry skips initializeTopicDataFromActivity.
		if (activityType != null
				&& !activityType
				.equalsIgnoreCase("TeacherNoteAddedActivity")) {

			initializeTopicDataFromActivity(activityType);
		}
		chronometerFocus = new Chronometer(context);
		startChronometerTime();
		// When no course id is passed, it is fetched on a plain thread and written into a field
		// without synchronization. Code that runs right after this point may still see null.
		if (courseIdString == null) {
			if (topicEntityObj != null) {
				// load the course id in the background
				new Thread(new Runnable() {
					@Override
					public void run() {

						courseIdString = topicEntityObj
								.getCourseID();
					}
				}).start();
			}
		}
		// Handlers must exist before the web view loads, because page callbacks and the list
		// drawer post to them.
		allHandler();
		fetchTopicFormatVal();
		initWebView();

		loadFileList();
		addVideoViewController();
		fullScreenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


			}
		});
		exitFullScreenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return view;
	}
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Save the attachments to the database in the background
		Thread t = new Thread(new Runnable() {
			public void run() {
				if (listDBElement != null && listDBElement.size() > 0) {
					try {
						new TopicEntity()
								.updateWholeAttachmentToDB(context);
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
						e.printStackTrace();
					}
				}
			}
		});
		t.start();

		if (MLog != null) {
			MLog.info("=========== Inside onDestroy  Start   ==========");
		}
		Log.e("topic pressed called", "second");
		if (mWebView != null && linearWebViewContainer != null
				&& mWebView != null) {

			if (insertLayout != null) {

				insertLayout = null;
			}
			// The listener is set back to this fragment here before the web view is detached from
			// its container.
			mWebView.setScrollViewListener(this);
			linearWebViewContainer.removeAllViews();

		}
		Log.e("topic content onpause", "after");
		if (MLog != null) {
			MLog.info("=========== Inside onDestroy  End   ==========");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mTts != null) {
			// Speech is stopped and both TTS flags are cleared so that a later attach starts from
			// an idle state. The video fragment is removed only when mTts is non-null.
			mTts.stop(); // Stop speech before the Fragment is destroyed
			flagBlockTTS = false;
			TTS_START_FLAG = false;
			try {
				if (draggablePanel != null
						&& draggablePanel.getDraggableView() != null) {
					FragmentManager fragmentManager = draggablePanel
							.getFragmentManager();
					FragmentTransaction transaction = fragmentManager
							.beginTransaction();
					transaction.remove(placeFragment);
					transaction.commit();
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}

		}

	}

	// Called when the page DOM has loaded; on the block reference screen
	// the insert button is shown and the block actions are made visible
	public void onDomLoaded() {
		MLog.info("=========== Inside onDomLoaded  Start  ==========");

		if (blockReferenceScreen != null
				&& blockReferenceScreen
				.equalsIgnoreCase("BlockRefrerence")) {
			insertLayout.setVisibility(View.VISIBLE);

			// Each key in mapBlockFile names a block whose "<key>_action" div is made visible
			// through JavaScript. This loop runs before the null check on mapBlockFile below.
			for (String key : mapBlockFile.keySet()) {

				mWebView.loadUrl("javascript:visibleDiv('" + key
						+ "_action'" + ")");
			}
			// On the first DOM load the insert button is shown but disabled; the flag makes every
			// later load enable it.
			if (!blockReferenceLinkFlag) {
				blockReferenceLinkFlag = true;
				insertLayout.setVisibility(View.VISIBLE);
				ApplicationUtil.disableView(insertLayout);
				insertLayout.setEnabled(false);
			} else {

				ApplicationUtil.enableView(insertLayout);
				insertLayout.setEnabled(true);
			}

		}
		// Block heights are measured only once per page. flagIsPageFinished stops later DOM loads
		// from resetting the scroll totals.
		if (mapBlockFile != null && !mapBlockFile.isEmpty()
				&& !flagIsPageFinished) {

			totalScrollValueHeight = 0;
			// The scroll tracking starts with the visible part being the web view's current
			// height.
			lastVisibleScolled = mWebView.getHeight();
			setViewHeight(mapBlockFile);
			Log.v("TAG", "" + mapBlockFile);
			flagIsPageFinished = true;
			mWebView.setHorizontalScrollBarEnabled(false);



		}

		if (topicLoadingDialog != null) {
			if (topicLoadingDialog.isShowing()) {
				topicLoadingDialog.dismiss();
			}
		}
		MLog.info("=========== Inside onDomLoaded  End  ==========");
	}

	public SimpleAlphaAnimatedTextView topHeaderText;
	public DrawerLayout contentDrawerLayout;
	public CustomAnimatedButton insertLayout;
	public Bundle bundle;
	public LinkedHashMap<String, ScrollDto> mapBlockFile;
	public String activityType;
}
