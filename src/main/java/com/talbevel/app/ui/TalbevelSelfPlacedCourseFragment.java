/*
 * Shows the detail page for one professional course and lets the user enroll in it. The course
 * arrives in the arguments or in a bundle held by ApplicationUtil, so onCreate must set
 * courseForEnroll before onCreateView and onResume use it. Each resume subscribes to
 * SyncEventManager and asks the sync layer for the full course detail. Worker callbacks then post
 * numbered messages to dataFetchingHandler, which binds the detail or, after an enroll-all
 * succeeds, starts a background sync and opens the course list. The enroll button and each
 * session's enroll callback either route a logged-out user to login, fire the enroll-all service,
 * or open the payment screen.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ProCourseDetailDTO;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationalCourseEnrollAll;
import com.talbevel.app.sync.syncmanager.ProCourseDetailSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.HelpDescription;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelMainActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;
import com.talbevel.customui.NonScrollingExpandableList;

import app.adapter.ProCoursePlanAdapter;
import app.adapter.ProCourseSessionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as a fragment through arguments, onAttach and onCreateView, and hears sync events both as a
 * worker subscriber and as a sync subscriber. The session adapter calls back through
 * SessionListener for item heights and per-session enrolment.
 */
public class TalbevelSelfPlacedCourseFragment extends TalbevelModuleSearchImplActivity
		implements ISyncWorkerSubscriber, ISyncSubscriber, ProCourseSessionAdapter.SessionListener {

	public final String TAG = TalbevelSelfPlacedCourseFragment.class.getSimpleName();
	public Context context;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public ProfessionalCourseDTO courseForEnroll;
	public ProCoursePlanAdapter proCoursePlanExAdapter;
	/**
	 * Maps a session list position to the last height that item reported; sumHeight holds the
	 * total and is recomputed on each HeightChange.
	 */
	public HashMap<Integer, Integer> itemHeight = new HashMap<>();
	public int sumHeight;
	public CustomAnimatedButton knowMore, paymentPoilicy;
	public LinearLayout sessionLayout, activitiesLinearLayout;
	public ExpandableListView coursePlanExpList;
	public RecyclerView sessionRecyclerView;
	/**
	 * Built in onCreateView without a Looper argument, so it runs messages on the main thread that
	 * created it, which is where worker results reach the views.
	 */
	public Handler dataFetchingHandler;
	/**
	 * The "parameters" bundle from the arguments, or else the app-wide bundle from
	 * ApplicationUtil; it may remain null when neither exists.
	 */
	public Bundle bundle;
	public RelativeLayout assignmentRelNo, forumRelNo, chatRelNo, quizRelNo;
	public CustomAnimatedTextView courseTypeName, courseFeeTxt, courseFullName, courseDescriptionTxt, enrollButton,
			courseCertificate, whoShouldGoTxt, courseRecDurationTxt, coursecategoryTxt, no_session_text_view,
			noactivitiesTxtView, assignmentTextCounter, forumTextCounter, chatTextCounter, quizTextCounter;
	public RelativeLayout topLayout;

	public TalbevelSelfPlacedCourseFragment() {
	}

	/**
	 * Stores the caller's bundle under "parameters" and the name under "fragmentname"; onCreate
	 * reads "parameters" back.
	 */
	public static TalbevelSelfPlacedCourseFragment newInstance(String fname, Bundle parameter) {
		TalbevelSelfPlacedCourseFragment fragment = new TalbevelSelfPlacedCourseFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fname);
		args.putBundle("parameters", parameter);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context must implement GetSelected, otherwise this cast throws
		// ClassCastException; onResume relies on it.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		this.context = context;
	}

	 @Override
	 public boolean onBackPressedFragment() {
	 	// Back from a screen reached by auto-login, with a non-empty token, goes to the course
	 	// list and reports the press as handled; every other case falls through to the default
	 	// handling.
	 	if (null != bundle) {
			 if (bundle.containsKey("previousFragment")) {
				 if (bundle.getString("previousFragment").equalsIgnoreCase("Auto_login")) {
					 if (!ApplicationUtil.accessToken.equalsIgnoreCase("")) {
						 ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance("From_selfPaced", null), (AppCompatActivity) context);
						 return true;
					 }
				 }
			 }
		 }
		return super.onBackPressedFragment();
	 }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle takes priority. The app-wide bundle is only the fallback, and both
		// enroll paths store one there before opening the login screen.
		if (null != getArguments()) {
			bundle = getArguments().getBundle("parameters");
		}
		if (null == bundle) {
			bundle = ApplicationUtil.getInstance().getBundleInfo();
		}
		if (null != bundle) {
			// courseForEnroll stays null without this key, but onCreateView and onResume read it
			// without a check, so every caller must supply it.
			if (bundle.containsKey("enrollclikedpref")) {
				courseForEnroll = (ProfessionalCourseDTO) bundle.getSerializable("enrollclikedpref");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_talbevel_self_paced_publish, container, false);
		// The toolbar is shared through ApplicationUtil; its search button and create-course
		// header are hidden while this page shows.
		CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		searchButton.setVisibility(View.GONE);

		topLayout = (RelativeLayout) view.findViewById(R.id.pro_course_detail_all);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeadercreatecourse).setVisibility(View.GONE);
		courseDescriptionTxt = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_course_description_publish_textView);
		courseFullName = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_course_full_name);
		courseTypeName = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_course_type_txt);
		courseFeeTxt = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_course_fee_txt);
		coursecategoryTxt = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_course_category);
		courseRecDurationTxt = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_recommendedDurationTxt);
		courseCertificate = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_certificateYesNo);
		enrollButton = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_course_enroll_btn);

		whoShouldGoTxt = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_whoshouldgotxt);
		coursePlanExpList = (NonScrollingExpandableList) view.findViewById(R.id.self_paced_course_plan_expandable_list);
		sessionLayout = (LinearLayout) view.findViewById(R.id.sessionLinearLayout);
		sessionRecyclerView = view.findViewById(R.id.online_Seesions_recycler_view);
		no_session_text_view = (CustomAnimatedTextView) view.findViewById(R.id.no_session_text_view);

		activitiesLinearLayout = (LinearLayout) view.findViewById(R.id.activities_indicators_ll_top);
		noactivitiesTxtView = (CustomAnimatedTextView) view.findViewById(R.id.no_activities_text_view);
		assignmentRelNo = (RelativeLayout) view.findViewById(R.id.assignmentRelNo);
		quizRelNo = (RelativeLayout) view.findViewById(R.id.quizRelNo);
		forumRelNo = (RelativeLayout) view.findViewById(R.id.forumRelNo);
		chatRelNo = (RelativeLayout) view.findViewById(R.id.chatRelNo);
		assignmentTextCounter = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_assignmentTextCounter);
		forumTextCounter = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_forumTextCounter);
		chatTextCounter = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_chatTextCounter);
		quizTextCounter = (CustomAnimatedTextView) view.findViewById(R.id.self_paced_quizTextCounter);

		// Instructor courses show the session list and hide the enroll button, because enrolment
		// for them goes through each session's onEnrollClick. INVISIBLE keeps the button's space
		// in the layout. Other course types hide the session views entirely.
		if (courseForEnroll.professionalCourseType.equalsIgnoreCase("instructor")) {
			sessionLayout.setVisibility(View.VISIBLE);
			sessionRecyclerView.setVisibility(View.VISIBLE);
			sessionRecyclerView.setHasFixedSize(true);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setAutoMeasureEnabled(true);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			sessionRecyclerView.setNestedScrollingEnabled(false);
			sessionRecyclerView.setLayoutManager(layoutManager);
			enrollButton.setVisibility(View.INVISIBLE);
		} else {
			sessionLayout.setVisibility(View.GONE);
			sessionRecyclerView.setVisibility(View.GONE);
		}

		// Message 0 carries the detail under "DETAIL" and binds it before showing topLayout.
		// Message 1 follows a successful enroll-all. Messages 2 to 7 are accepted and dropped;
		// workerFailed sends 2. Any other code only logs a warning.
		dataFetchingHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Bundle data = msg.getData();
				switch (msg.what) {
					case 0:
						// course detail data received
						ProCourseDetailDTO proCourseDetailDTO = (ProCourseDetailDTO) data.getSerializable("DETAIL");
						BindData(proCourseDetailDTO);
						topLayout.setVisibility(View.VISIBLE);
						break;
					case 1:
						// enrollment completed
						SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
						Messenger messager = new Messenger(syncStripHandler);
						startSyncForEnrollment(messager);
						// The success flag is set before the course list opens with
						// "FROM_PRO_DETAILS".
						ApplicationUtil.IS_SUCCESS_FULL_UPDATED = true;
						ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance("FROM_PRO_DETAILS", null), (AppCompatActivity) context);
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						break;
					default:
						MLog.warn("Wrong message received");
						break;
				}
				return false;
			}
		});

		enrollButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty access token is treated as logged out.
				if (ApplicationUtil.accessToken.equalsIgnoreCase("")) {
					MLog.debug("TalbevelSelfPlacedCourseFragmentSending to log in");
					ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
					// This bundle matches what onCreate reads back: "previousFragment" plus the
					// course under "enrollclikedpref". The course's string form is also written to
					// shared preferences.
					Bundle bundle = new Bundle();
					bundle.putString("FROM_FRAGMENT", "TalbevelSelfPlacedCourseFragment");
					bundle.putString("previousFragment", "TalbevelSelfPlacedCourseFragment");
					bundle.putSerializable("enrollclikedpref", courseForEnroll);
					ApplicationUtil.getInstance().setBundleInfo(bundle);
					getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING).edit().putString("enrollclikedpref", courseForEnroll.toString()).apply();
					MLog.warn("courseEnroll Json        " + courseForEnroll.toString());
					ApplicationUtil.openClass(TalbevelMainActivity.newInstance("TalbevelMainActivity", null), (AppCompatActivity) context);
				} else {
					//For Enrollment
					if (courseForEnroll.feeType.equalsIgnoreCase("free") && courseForEnroll.isOrganization) {
						startEnrollAllCategoryCourseService(courseForEnroll.courseId);
					} else {
						if (!ApplicationUtil.checkInternetConn(context)) {
							ApplicationUtil.showAlertDialog(context, context.getString(R.string.settings_dialog_msg)).show();
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("From_login", "COURSE_LIST_PAYMENT");
							bundle.putString("COURSE_ID", courseForEnroll.courseId);
							bundle.putString("COURSE_NAME", courseForEnroll.fullName);
							ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance("From_course", bundle), (AppCompatActivity) context);
						}
					}
				}
			}
		});

		knowMore = (CustomAnimatedButton) view.findViewById(R.id.self_paced_knowmore);
		knowMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationUtil.openClass(HelpDescription.newInstance("FROM_FAQS", null), (AppCompatActivity) context);
			}
		});

		paymentPoilicy = (CustomAnimatedButton) view.findViewById(R.id.self_paced_payment_policy_btn);
		paymentPoilicy.setVisibility(View.GONE);

		SimpleAlphaAnimatedTextView headerTextView = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		// The header shows the name from the passed course, before the fetched detail arrives.
		headerTextView.setText(courseForEnroll.fullName);
		return view;
	}

	/**
	 * Reads only the first entry of courseDetails and of activities, so both lists must be
	 * non-empty. Activities are grouped by topic id into a map keyed by the id as a string. For
	 * example, topics 5 and 7 with activities whose topic ids are 5, 7, 5 give "5" to the first
	 * and third and "7" to the second. An activity whose id matches no topic is left out, and a
	 * topic with none gets an empty list.
	 */
	private void BindData(final ProCourseDetailDTO DTO) {
		final ProCourseDetailDTO.ProCourseDetail course = DTO.courseDetails.get(0);
		final ArrayList<ProCourseDetailDTO.ProCourseSession> sessionList = DTO.sessions;
		final ProCourseDetailDTO.ProCourseActivities proCourseActivities = DTO.activities.get(0);
		final ArrayList<ProCourseDetailDTO.ProCourseTopicActivites> topicConceptsAndActivities = DTO.topicConceptsAndActivities;

		ArrayList<ProCourseDetailDTO.ProCourseTopic> topicsList = DTO.topics;
		HashMap<String, ArrayList<ProCourseDetailDTO.ProCourseTopicActivites>> topicConceptsAndActivitiesList = new HashMap<>();
		for (int i = 0; i < topicsList.size(); i++) {
			ArrayList<ProCourseDetailDTO.ProCourseTopicActivites> hashTopicActivities = new ArrayList<>();
			for (int j = 0; j < topicConceptsAndActivities.size(); j++) {
				if (topicConceptsAndActivities.get(j).topicId == topicsList.get(i).topicId) {
					hashTopicActivities.add(topicConceptsAndActivities.get(j));
				}
			}
			topicConceptsAndActivitiesList.put("" + topicsList.get(i).topicId, hashTopicActivities);
		}

		courseTypeName.setText(course.courseType);
		courseFullName.setText(course.courseName);
		courseDescriptionTxt.setText(Html.fromHtml(course.courseDescription));
		// Only descriptions longer than two lines are collapsed, down to one line followed by "
		// View More ".
		if (courseDescriptionTxt.getLineCount() > 2) {
			makeTextViewResizable(courseDescriptionTxt, 1, " View More ", true);
		}
		courseFeeTxt.setText(course.amount);
		coursecategoryTxt.setText(course.categoryName);
		String recDuration = course.recommendedDurationType;
		// A null duration type becomes empty so the text never reads "null"; 6 with "weeks" shows
		// "6 weeks", and 6 with null shows "6 ".
		if (recDuration == null) {
			recDuration = "";
		}
		courseRecDurationTxt.setText(course.recommendedDuration + " " + recDuration);
		// A certificate value of 1 shows the yes string; any other value shows no.
		courseCertificate.setText(course.certificate == 1 ? context.getResources().getString(R.string.pro_course_yes) : context.getResources().getString(R.string.pro_course_no));
		whoShouldGoTxt.setText(course.whoShouldGoForCourse);

		// When all four counts are zero, the whole row is replaced by the no-activities text.
		// Otherwise each zero count hides only its own cell and the others show their numbers.
		if (proCourseActivities.assignmentCount == 0 && proCourseActivities.forumCount == 0 && proCourseActivities.chatCount == 0 && proCourseActivities.quizCount == 0) {
			activitiesLinearLayout.setVisibility(View.GONE);
			noactivitiesTxtView.setVisibility(View.VISIBLE);
		} else {
			activitiesLinearLayout.setVisibility(View.VISIBLE);
			if (proCourseActivities.assignmentCount == 0) {
				assignmentRelNo.setVisibility(View.GONE);
			} else {
				assignmentTextCounter.setText("" + proCourseActivities.assignmentCount);
			}
			if (proCourseActivities.forumCount == 0) {
				forumRelNo.setVisibility(View.GONE);
			} else {
				forumTextCounter.setText("" + proCourseActivities.forumCount);
			}
			if (proCourseActivities.chatCount == 0) {
				chatRelNo.setVisibility(View.GONE);
			} else {
				chatTextCounter.setText("" + proCourseActivities.chatCount);
			}
			if (proCourseActivities.quizCount == 0) {
				quizRelNo.setVisibility(View.GONE);
			} else {
				quizTextCounter.setText("" + proCourseActivities.quizCount);
			}
		}

		proCoursePlanExAdapter = new ProCoursePlanAdapter(context, topicsList, topicConceptsAndActivitiesList);
		coursePlanExpList.setAdapter(proCoursePlanExAdapter);
		coursePlanExpList.setGroupIndicator(null);

		if (courseForEnroll.professionalCourseType.equalsIgnoreCase("instructor")) {
			// A single session whose id is "0" marks a course with no sessions, so the empty-state
			// text is shown instead of the list.
			if (sessionList.size() == 1 && sessionList.get(0).sessionId.equalsIgnoreCase("0")) {
				no_session_text_view.setVisibility(View.VISIBLE);
				sessionRecyclerView.setVisibility(View.GONE);
			} else {
				no_session_text_view.setVisibility(View.GONE);
				sessionRecyclerView.setVisibility(View.VISIBLE);
				// Passing this as the listener routes the adapter's HeightChange and onEnrollClick
				// calls back here.
				ProCourseSessionAdapter sessionAdapter = new ProCourseSessionAdapter(context, sessionList, this);
				sessionRecyclerView.setAdapter(sessionAdapter);
			}
		}
	}

	/**
	 * Adds up all heights in the map, giving 0 for an empty one; {0:120, 1:80} gives 200. The int
	 * sum would wrap past Integer.MAX_VALUE.
	 */
	public int SumHashItem(HashMap<Integer, Integer> list) {
		int sum = 0;
		for (Map.Entry<Integer, Integer> entry : list.entrySet())
			sum = sum + entry.getValue();
		return sum;
	}

	/**
	 * The untruncated text is saved in the view's tag only the first time, so every later toggle
	 * restores from the original. The work waits for layout through a global layout listener that
	 * removes itself on first call, so each call acts once. maxLine 0 cuts to the first line. A
	 * positive maxLine cuts once the text has at least that many lines. Anything else, such as -1,
	 * keeps the whole text and only appends the link.
	 */
	public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
		if (tv.getTag() == null) {
			tv.setTag(tv.getText());
		}
		ViewTreeObserver vto = tv.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver obs = tv.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
				if (maxLine == 0) {
					int lineEndIndex = tv.getLayout().getLineEnd(0);
					// Cuts at the end of the line, minus the link text's length plus one, leaving
					// room for the link. A line ending at 40 with " View More " (11 chars) keeps
					// the first 30 characters. Only the positive-maxLine branch clamps the cut at
					// 0.
					String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1).toString();
					tv.setText(text);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					// The truncated text is parsed as HTML again and the clickable link appended.
					// LinkMovementMethod with a spannable buffer lets the span receive taps.
					tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
				} else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
					int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
					String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)).toString();
					tv.setText(text);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
				} else {
					// Keeps the text up to the end of the last laid-out line, which is the full
					// text restored from the tag.
					int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
					String text = tv.getText().subSequence(0, lineEndIndex).toString();
					tv.setText(text);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText, viewMore), TextView.BufferType.SPANNABLE);
				}
			}
		});

	}

	/**
	 * Appends a newline, a space and the link text, then spans the link with a non-underlined
	 * MySpannable. indexOf finds the first occurrence, so the span covers the earliest place that
	 * text appears. A tap on a "view more" link restores the full text with a "view less" link
	 * (maxLine -1). A tap on "view less" collapses back to one line.
	 */
	private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
		ssb.append("\n ");
		ssb.append(spanableText);
		MySpannable myspan = new MySpannable(false) {
			@Override
			public void onClick(View widget) {
				if (viewMore) {
					// Setting the view's own layout params requests a new layout, so the listener
					// added by the following makeTextViewResizable call gets its layout pass.
					tv.setLayoutParams(tv.getLayoutParams());
					tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
					tv.invalidate();
					makeTextViewResizable(tv, -1, "" + ApplicationUtil.getApplicatioContext().getString(R.string.pro_course_des_viewless), false);
				} else {
					tv.setLayoutParams(tv.getLayoutParams());
					tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
					tv.invalidate();
					makeTextViewResizable(tv, 1, ApplicationUtil.getApplicatioContext().getString(R.string.pro_course_des_viewmore), true);
				}
			}
		};
		ssb.setSpan(myspan, ssb.toString().indexOf(spanableText), ssb.toString().indexOf(spanableText) + spanableText.length(), 0);
		return ssb;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this page to the host; the arguments' meaning lies in the host's GetSelected.
		getSelected.getSelectedFragmentName(100, false);
		// Logs the name currently in courseFullName, which holds the bound course name only once
		// detail has been bound.
		sendAnalyticEventDataFireBase("Professional Course Detail", "", "course", courseFullName.getText().toString(), "view_screen");
		// Subscriptions are added on every resume and removed in onPause, and the detail is
		// downloaded again on every resume.
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		SyncEventManager.getInstance().addSyncSubscriber(this);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
		downLoadData(context, courseForEnroll.categoryId, courseForEnroll.courseId);
	}

	@Override
	public void onPause() {
		super.onPause();
		SyncEventManager.getInstance().removeWorkerSubscriber(this);
		SyncEventManager.getInstance().removeSyncSubscriber(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void syncStarted(boolean syncIsAboutToStart, Context context) {
		// The sync lifecycle callbacks only re-register this page as a worker subscriber.
		SyncEventManager.getInstance().addWorkerSubscriber(this);
	}

	@Override
	public void syncSucceed(boolean syncSuccess, Context context, String errText) {
		SyncEventManager.getInstance().addWorkerSubscriber(this);
	}

	@Override
	public void syncInteruppted(boolean syncSuccess, Context context, String errText) {
		SyncEventManager.getInstance().addWorkerSubscriber(this);
	}

	@Override
	public void setSyncScheduleTime(long code) {
	}

	@Override
	public void setSyncHighScheduleTime(Context context) {
	}

	/**
	 * Not an override; always returns 0.
	 */
	public long getSyncScheduleTime() {
		return 0;
	}

	@Override
	public void workerFailed(ISyncWorkerService mWorker) {
		// Worker names are matched case-insensitively; a failed detail fetch posts message 2,
		// which the handler drops.
		String wname = mWorker.getWorkerServiceName();
		if (wname.equalsIgnoreCase("talbevel_enrol_get_for_student_course_detail")) {
			Message message = new Message();
			message.what = 2;
			dataFetchingHandler.sendMessage(message);
		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService incomingService) {
		String wname = incomingService.getWorkerServiceName();
		if (wname.equalsIgnoreCase("talbevel_enrol_get_for_student_course_detail")) {
			// The response is cast to ProCourseDetailDTO and passed as a Serializable in the
			// message, so BindData runs on the thread that owns dataFetchingHandler rather than
			// the one calling back.
			ProCourseDetailDTO proCourseDetailDTO = (ProCourseDetailDTO) incomingService.getWorkerReponse();
			Message message = new Message();
			message.what = 0;
			Bundle bundle = new Bundle();
			bundle.putSerializable("DETAIL", proCourseDetailDTO);
			message.setData(bundle);
			dataFetchingHandler.sendMessage(message);
			SyncEventManager.getInstance().addWorkerSubscriber(this);
		} else if (wname.equalsIgnoreCase("talbevel_enrol_enrol_all")) {
			Message message = new Message();
			message.what = 1;
			dataFetchingHandler.sendMessage(message);
		}
	}

	@Override
	public void startWorker(ISyncWorkerService deligateService, boolean repeatService) {
	}

	/**
	 * Draws the link as white text on the green app colour with no underline: the later
	 * setUnderlineText(false) overrides isUnderline. It needs getActivity() to be non-null
	 * whenever it is drawn.
	 */
	public class MySpannable extends ClickableSpan {
		public boolean isUnderline = true;

		public MySpannable(boolean isUnderlineText) {
			isUnderline = isUnderlineText;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(isUnderline);
			ds.setColor(Color.WHITE);
			ds.setStrokeWidth(2);
			ds.setUnderlineText(false);
			ds.bgColor = getActivity().getResources().getColor(R.color.color_green);
			ds.setStrokeCap(Paint.Cap.ROUND);
		}

		/**
		 * Left empty; addClickablePartTextViewResizable supplies the real click behaviour in an
		 * anonymous subclass.
		 */
		@Override
		public void onClick(View widget) {

		}
	}


	@Override
	public void HeightChange(int position, int viewHeight) {
		itemHeight.put(position, viewHeight);
		sumHeight = SumHashItem(itemHeight);
		Log.d("SESSION_VIEW_AFTER_CHA", "" + viewHeight);
		int height = sessionRecyclerView.getLayoutParams().height;

	}

	@Override
	public void onEnrollClick(ProCourseDetailDTO.ProCourseSession session) {

			ProfessionalCourseDTO proCourseSmallView= new ProfessionalCourseDTO();
			proCourseSmallView.courseId=session.sessionId;
			proCourseSmallView.fullName=session.fullName;
		if (ApplicationUtil.accessToken.equalsIgnoreCase("")) {
			MLog.debug("TalbevelSelfPlacedCourseFragmentSending to log in");
			ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
			Bundle bundle = new Bundle();
			bundle.putString("FROM_FRAGMENT", "TalbevelSelfPlacedCourseFragment");
			bundle.putString("previousFragment", "TalbevelSelfPlacedCourseFragment");
			bundle.putSerializable("enrollclikedpref", proCourseSmallView);
			ApplicationUtil.getInstance().setBundleInfo(bundle);
			getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING).edit().putString("enrollclikedpref", proCourseSmallView.toString()).apply();
			ApplicationUtil.openClass(TalbevelMainActivity.newInstance("TalbevelMainActivity", null), (AppCompatActivity) context);
		} else {
			if (!ApplicationUtil.checkInternetConn(context)) {
				ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.settings_dialog_msg)).show();
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("From_login", "COURSE_LIST_PAYMENT");
				bundle.putString("COURSE_ID", session.sessionId);
				bundle.putString("COURSE_NAME", session.fullName);
				ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance("From_course", bundle), (AppCompatActivity) context);
			}
		}
	}

	/**
	 * Runs on a new thread. Without a token or connection it only logs. If any course, file or
	 * image sync flag is set, it resets the sync columns in user_setting to '0' before continuing.
	 * It then raises the start, manual and regular sync flags and starts BGNotificationService
	 * with the messenger. Any exception is logged instead of thrown.
	 */
	public void startSyncForEnrollment(final Messenger incomingMessanger) {

		new Thread("Thread1") {
			@Override
			public void run() {
				try {
					if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context)) {
						MLog.warn("sync not started due to login or wifi");
					} else {
						if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG || ApplicationConstantBase.IMAGE_SYNC_FLAG) {
							MLog.error("sync is stopped as new sync request is found so let it get completed");
							try {
								String query = "UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'";
								ApplicationUtil.getInstance().executeQuery(query, context);
							} catch (Exception e) {
								ApplicationUtil.loggerInfo(e);
							}
						} else {
							MLog.warn("sync was not running earlier so new request is processed");
						}

						//Set the flag app sync is started
						ApplicationConstantBase.START_SYNC_FLAG = true;
						ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
						ApplicationConstantBase.isRegularSyc = true;

						Intent intent = new Intent(getActivity(), BGNotificationService.class);
						intent.putExtra("SYNC_STRIP_MESSANGER", incomingMessanger);
						getActivity().startService(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}.start();
	}

	private void startEnrollAllCategoryCourseService(String corseId) {
		// Fires the enroll-all network hit for one course id under module "course"; its success
		// reaches workerSucceed as "talbevel_enrol_enrol_all".
		INetworkService OrgAllcourseNetworkService = SyncManager.getInstance().createService(OrganisationalCourseEnrollAll.class);

		OrgAllcourseNetworkService.setContext(context);
		OrgAllcourseNetworkService.setModuleType("course");
		OrgAllcourseNetworkService.setEntityID(corseId);
		OrgAllcourseNetworkService.setInput();
		SyncEventManager.getInstance().fireStartNetworkHit(OrgAllcourseNetworkService);
	}

	private void downLoadData(Context c, String categoryId, String courseId) {
		// The service's own name is appended to its total-service list before the call, and the
		// category and course ids are sent as "categoryid" and "courseid". workerSucceed binds the
		// reply of the worker named "talbevel_enrol_get_for_student_course_detail".
		INetworkService broadCastService = SyncManager.getInstance().createService(ProCourseDetailSyncService.class);
		if (broadCastService != null) {
			CopyOnWriteArrayList<String> totalServiceArrayList1 = broadCastService.getTotalServiceNameList();
			totalServiceArrayList1.add(broadCastService.getServiceName());
			broadCastService.setTotalServiceNameList(totalServiceArrayList1);
			broadCastService.setModuleType("procoursedetail");
			broadCastService.setContext(c);
			HashMap<String, String> inputParams = new HashMap<>();
			inputParams.put("categoryid", categoryId);
			inputParams.put("courseid", courseId);
			broadCastService.setInputParameters(inputParams);
			broadCastService.setInput();
		}
		SyncEventManager.getInstance().fireStartNetworkHit(broadCastService);
	}

}
