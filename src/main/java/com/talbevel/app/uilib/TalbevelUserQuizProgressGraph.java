/*
 * Fragment that shows quiz progress charts, one pager page per course, and keeps that pager in
 * step with a course list in the shared right-hand drawer. onAttach takes the drawer, toolbar and
 * host callback from the host activity and the ApplicationUtil singleton. onCreateView inflates
 * the page, builds two main-thread handlers and starts a worker thread that loads courses through
 * CoursesEntity. The worker then posts to progressHandler, whose renderLineGraphsList either shows
 * an empty-state message or installs a pager adapter that builds a ProgressChartFragment per
 * course. onResume restores the last selected row and page and wires row clicks to move the pager,
 * so onCreateView must already have found listView and pager.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.graph.TalbevelCustomViewPager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.adapter.ContentToggleListener;
import app.progress.ProgressChartFragment;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.apache.log4j.Logger;

public class TalbevelUserQuizProgressGraph extends TalbevelModuleSearchImplActivity {
	public View view;
	public ListView listView;
	public DrawerLayout drawer;
	public LinearLayout linearUserProgess;
	public RelativeLayout maingraphRelative;
	public CustomAnimatedTextView liststatustxt, noCourseESP, addingActivitesESP, thirdLineESP, click_here;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public XYMultipleSeriesRenderer renderer;
	public Bundle bundle;
	/**
	 * Together with selectedCourseId, remembers the course treated as selected;
	 * renderLineGraphsList overwrites both with the first loaded course.
	 */
	public String selectedCourseName = "";
	public int selectedCourseId = 0;
	public ProgressDialog progressDialog;
	public List<CourseListDTO> courseList;
	public static ArrayList<ArrayList<String>> getChartDataList;
	public static int GridNumber;
	public static int[] drawSizes;
	public static int draw_only_this_idx = -1;
	public CustomAnimatedButton EnrollmentCourseBtn;

	public Logger MLog;
	public DrawerLayout contentDrawerLayout;
	public ContentToggleListener myCustomToggleListener;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public String fragmnetName;
	public Dialog dialog;
	public LinearLayout noCourseESPLayout;
	public CustomAnimatedLinearLayout noCourseMainLayout;

	public Handler progressHandler, errorHandler;
	public LinearLayout image;
	public Toolbar toolbar;
	public TalbevelCustomViewPager pager = null;
	public Context context;
	/**
	 * Index shared by the drawer list and the pager: row N selects page N, and onResume restores
	 * both to it.
	 */
	public int listSelectedPostion = 0;
	/**
	 * Read from the "parameters" bundle; chooses the worker's data source and is passed on to
	 * every chart page.
	 */
	public boolean isRecentActivity = false;

	/**
	 * Course id taken from the clicked drawer row (element 1 of its item list).
	 */
	public int courseID = 0;

	public TalbevelUserQuizProgressGraph() {
		// Required empty public constructor
	}

	/**
	 * The keys "fragmentname" and "parameters" are read back in onCreate, so the fragment must be
	 * built here; without arguments getArguments() returns null and onCreate fails.
	 */
	public static TalbevelUserQuizProgressGraph newInstance(String fragmentName, Bundle bundle) {
		TalbevelUserQuizProgressGraph fragment = new TalbevelUserQuizProgressGraph();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", bundle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmnetName = getArguments().getString("fragmentname");
		bundle = getArguments().getBundle("parameters");

	}


	// is called when the fragment is visible to the user and actively
	// running
	@Override
	public void onResume() {
		super.onResume();
		sendAnalyticsData("Talbevel User Quiz Progress Graph");
		printLog.logValue("progress list", "onresume called Notes Activity");
		// Reports this screen to the host activity through both getSelectedFragmentName overloads,
		// first with a flag and then with this instance.
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_USER_QUIZ_PROGRESS_GRAPH, false);
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_USER_QUIZ_PROGRESS_GRAPH, this);

		// The header title changes only when the shared toolbar and its topHeaderText view both
		// exist.
		if (ApplicationUtil.getInstance().getToolBar() != null) {
			TextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
			if (topHeaderText != null) {
				topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quizprogresstxt,
						new String[] { "quizprogress" }, 1));
			}
		}
		// Restores the previously chosen row and page; on first resume both are 0, the first
		// course.
		listView.setItemChecked(listSelectedPostion, true);
		pager.setCurrentItem(listSelectedPostion, true);
		currentClassName =TalbevelUserQuizProgressGraph.class.getName();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				CheckedTextView clickedObject = ((CheckedTextView) view);
				// getChildAt covers only rows currently laid out, so indexes past the visible rows
				// return null and are skipped; recycled off-screen rows are not recoloured here.
				for (int i = 0; i < listView.getCount(); i++) {
					CheckedTextView tempobject = (CheckedTextView) listView.getChildAt(i);
					if (tempobject != null) {
						tempobject.setTextColor(ContextCompat.getColor(context, R.color.black));
					}
				}
				listView.invalidate();

				// Only the clicked row turns green; every other visible row was reset to black
				// above.
				if (clickedObject != null) {
					clickedObject.setTextColor(ContextCompat.getColor(context, R.color.color_green));
					clickedObject.getText().toString();

				}

				listSelectedPostion = position;
				listView.setItemChecked(listSelectedPostion, true);
				contentDrawerLayout.closeDrawers();
				// Each drawer item is a list of strings with the course id at index 1, e.g.
				// ["Algebra", "42"] gives courseID 42; a non-numeric id makes parseInt throw.
				ArrayList<String> itemInfo = (ArrayList<String>) adapterView.getItemAtPosition(position);
				courseID = Integer.parseInt(itemInfo.get(1));
				// The page index is the row position, so the drawer list must hold the courses in
				// the same order as courseList.
				pager.setCurrentItem(listSelectedPostion, true);
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity becomes the Context used for dialogs, colours and database access. The cast
		// below throws ClassCastException if the host does not implement GetSelected.
		this.context = activity;
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		toolbar = ApplicationUtil.getInstance().getToolBar();
		drawer = ApplicationUtil.getInstance().getDrawer();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes, so fields such as courseList and
		// listSelectedPostion survive a rotation.
		setRetainInstance(true);
	}

	// this event is triggered soon after onCreateView().
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	// Event is triggered after onViewCreated() is finished executing
	@Override
	public void onStart() {
		super.onStart();
	}

	// Event is triggered when the fragment is no longer in use. Last event
	// that is called in the fragment
	// lifecycle.
	@Override
	public void onDetach() {
		super.onDetach();
	}

	// is called when app focus is shifted to another fragment
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// We inflate the fragment layout
		view = inflater.inflate(R.layout.melimuuserprogresspage, container, false);
		// Relies on context having been set in onAttach, which runs before onCreateView.
		initContext(context);
		pager = (TalbevelCustomViewPager) view.findViewById(R.id.pager);

		((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.INVISIBLE);
		linearUserProgess = (LinearLayout) view.findViewById(R.id.linearUserPro);
		maingraphRelative = (RelativeLayout) view.findViewById(R.id.maingraphRelative);
		liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
		EnrollmentCourseBtn = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
		noCourseESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
		addingActivitesESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
		thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
		click_here = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
		// The extra empty-state lines start hidden; the enrollment branch of renderLineGraphsList
		// keeps click_here hidden as well.
		click_here.setVisibility(View.GONE);
		thirdLineESP.setVisibility(View.GONE);
		addingActivitesESP.setVisibility(View.GONE);
		noCourseESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
		noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
		if (bundle != null) {
			// Must be read before loadCourseList below, because the worker thread branches on this
			// flag.
			isRecentActivity = bundle.getBoolean("isRecentActivity", false);
		}
		// Both handlers are created here on the UI thread, so messages sent from the worker thread
		// run their callbacks on the UI thread, where views may be touched.
		progressHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				printLog.logValue("progress list", "progress handler called");
				renderLineGraphsList();
				return false;
			}
		});
		errorHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				printLog.logValue("progress list", "error handler called");
				if (progressDialog != null)
					progressDialog.dismiss();
				return false;
			}
		});
		maingraphRelative = (RelativeLayout) view.findViewById(R.id.maingraphRelative);
		liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
		// fetching course list from database
		loadCourseList();
		setHelpURL();

		// Prefers the drawer cached in onAttach and falls back to the singleton's current drawer;
		// if neither exists, listView is not assigned here.
		if (contentDrawerLayout != null) {
			NavigationView navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
			listView = navigationView.findViewById(R.id.course_list_view);
		} else if( ApplicationUtil.getInstance().getContentDrawer() != null){
			NavigationView navigationView = (NavigationView) ApplicationUtil.getInstance().getContentDrawer().findViewById(R.id.nav_view_right);
			listView = navigationView.findViewById(R.id.course_list_view);
		}

		return view;
	}

	/**
	 * Shows a blocking progress dialog, then fills courseList on a background thread. Success is
	 * signalled through progressHandler and any exception through errorHandler. The error path
	 * only dismisses the dialog, so no empty-state message appears.
	 */
	private void loadCourseList() {

		progressDialog =ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
		Thread thread1 = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (!isRecentActivity) {
						CoursesEntity coursesEntity = new CoursesEntity(context);
						courseList = coursesEntity.getAllCoursesListProgressGraph(context, false);
					} else {
						courseList = CoursesEntity.getAllRecentQuizCoursesList(context);
					}
					progressHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					errorHandler.sendEmptyMessage(0);
				}
			}
		});

		thread1.start();

	}

	/**
	 * Runs on the UI thread through progressHandler once the worker has stored courseList.
	 */
	public void renderLineGraphsList() {
		printLog.logValue("progress list", "render my graph callled===");

		if (courseList != null && courseList.size() > 0) {
			// Adopts the first course as selected only when both its trimmed name (compared
			// ignoring case) and its id differ, e.g. "" and 0 become "Biology" and 7 for a first
			// course "Biology" with id "7".
			if (selectedCourseName != null && !selectedCourseName.trim().equalsIgnoreCase(courseList.get(0).getCourseFullName())) {
				if (selectedCourseId != Integer.parseInt(courseList.get(0).getCourseId())) {
					selectedCourseName = courseList.get(0).getCourseFullName();
					selectedCourseId = Integer.parseInt(courseList.get(0).getCourseId());
				}
			}
		} else {
			// Null or empty list: the chart area is hidden and one of two empty-state layouts is
			// shown.
			maingraphRelative.setVisibility(View.GONE);
			if (ApplicationConstantBase.BUILD_CONFIG == 1) {// this build offers course enrollment
				noCourseESPLayout.setVisibility(View.VISIBLE);
				noCourseMainLayout.setVisibility(View.VISIBLE);
				EnrollmentCourseBtn.setVisibility(View.VISIBLE);
				click_here.setVisibility(View.GONE);
				noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_quiz_progress_esp_student_all));
				EnrollmentCourseBtn.setText(getString(R.string.enrollment_button));
				EnrollmentCourseBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The enrollment button navigates to the screen named
						// "TalbevelThankyouCourseSearchPayment".
						ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(),
								"TalbevelThankyouCourseSearchPayment", null);

					}
				});
			} else {
				printLog.logValue("progress list", "there is no coursess enrolled");
				printLog.logValue("progress list", "course list size 0----. ");
				maingraphRelative.setVisibility(View.GONE);
				linearUserProgess.setVisibility(View.VISIBLE);
				liststatustxt.setVisibility(View.VISIBLE);

				liststatustxt.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course,
						new String[] { "course" }, 1));
			}

		}

		if (courseList != null && !courseList.isEmpty()) {
			linearUserProgess.setVisibility(View.GONE);
			maingraphRelative.setVisibility(View.VISIBLE);
			liststatustxt.setVisibility(View.GONE);
				try {

					// A new adapter is built on every render and replaces any previous one. A
					// failure here is logged and only dismisses the dialog.
					MyFragmentLinePagerAdapter linePagerAdapter = new MyFragmentLinePagerAdapter(getChildFragmentManager(),
							courseList);
					pager.setAdapter(linePagerAdapter);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					if (progressDialog != null)
						progressDialog.dismiss();
				}

		}

		// Reached on every path, so the dialog opened in loadCourseList is always closed once
		// rendering finishes.
		if (progressDialog != null)
			progressDialog.dismiss();

	}

	@Override
	public void setHelpURL() {
		helpWebURL = context.getString(R.string.quizProgressHelpUrl);
	}

	@Override
	public void dismissDialogHelp(View imageView, String type, View leftDrawer) {
		if (leftDrawer != null && type != null) {
			if (type.equalsIgnoreCase("ShowArrowCourseTopic")) {
				imageView.performClick();
			} else {
				super.dismissDialogHelp(imageView, type, leftDrawer);
			}
		}
	}

	/**
	 * Supplies one ProgressChartFragment per course. As a FragmentStatePagerAdapter it creates
	 * pages on demand and may destroy pages that are off screen.
	 */
	public class MyFragmentLinePagerAdapter extends FragmentStatePagerAdapter {

		public List<CourseListDTO> listCourse;

		public MyFragmentLinePagerAdapter(FragmentManager fm, List<CourseListDTO> listCourse) {
			super(fm);
			this.listCourse = listCourse;
		}

		@Override
		public int getCount() {
			// A null list yields an empty pager rather than an exception.
			if (listCourse == null) {
				return 0;
			} else {
				return listCourse.size();
			}
		}

		@Override
		public Fragment getItem(int position) {
			// Each page receives its index, the type "Quiz", the course id and name, and the
			// recent-activity flag as arguments. The name is read from courseList, the same list
			// this adapter is given in renderLineGraphsList.
			ProgressChartFragment progressChartFragment = new ProgressChartFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("current_page", position);
			String courseId = listCourse.get(position).getCourseId();
			String courseFullName = listCourse.get(position).getCourseFullName();
			bundle.putString("Type", "Quiz");
			bundle.putString("course_Id",String.valueOf(courseId));
			bundle.putString("course", courseList.get(position).getCourseFullName());
			bundle.putBoolean("isRecentActivity", isRecentActivity);
			progressChartFragment.setArguments(bundle);
			return progressChartFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return listCourse.get(position).getCourseFullName();
		}
	}

	/**
	 * Counts rows of quiz joined with quiz_user for the current user, with assignment_marks
	 * left-joined, filtered by course; a null course_id returns 0 without querying. Both values go
	 * through DatabaseUtils.sqlEscapeString, which single-quotes them, e.g. "12" becomes
	 * q.course_id = '12'.
	 */
	public int getQuizCountForCourseGraph(String course_id) {
		int quizCount = 0;
		if (course_id != null) {
			String quizCountQuery = "SELECT count(*) from quiz q left  join assignment_marks am on(q.quiz_server_id =am.activity_server_id ) join quiz_user qu on (q.quiz_server_id = qu.quiz_server_id) " + " WHERE q.course_id = "
					+ DatabaseUtils.sqlEscapeString(course_id) + " and qu.user_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)) + " ORDER BY am.modifiedtime DESC";
			quizCount = ApplicationUtil.getInstance().getCountDataFromQuery(
					quizCountQuery, context);
		}
		return quizCount;
	}

}
