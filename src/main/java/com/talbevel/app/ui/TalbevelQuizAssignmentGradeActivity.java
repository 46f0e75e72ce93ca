/*
 * Shows a list of quizzes and assignments with their grades in an ExpandableListView. The list is
 * filtered by course, topic, block or type, and the filter is picked from the arguments bundle.
 * newInstance packs the screen name and a parameters bundle, onCreate unpacks them, and
 * onCreateView binds the views and creates the two result handlers. onResume then starts a
 * background load (a QueryExecutor or a plain thread), which fills listActivity. The load posts an
 * empty message to activityProgressHandler, which runs displayActivityList on the main thread to
 * build the adapter or show an empty-state message. listActivity, quizOrAssi, listSelectedPostion
 * and freepaidcount are shared between those background threads and the main thread.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This activity loads the list of all Quiz/Assignments with grade info.
 */
public class TalbevelQuizAssignmentGradeActivity extends TalbevelModuleSearchImplActivity {
	/**
	 * Passed to every new adapter in displayActivityList; the local of the same name declared in
	 * onResume does not change this field, so it stays 0 in the shown code.
	 */
	public int selectedCourseId = 0;
	public Context context;
	/**
	 * Written by whichever background loader finished last and read on the main thread by
	 * displayActivityList and by the insert button's click guard.
	 */
	public ArrayList<ArrayList<String>> listActivity;
	/**
	 * Snapshot of the course drawer adapter's rows, taken in onResume; index 1 of a row is parsed
	 * as a course id, while index 0 or index 1 is compared with the selected course depending on
	 * the branch.
	 */
	public ArrayList<ArrayList<String>> newArrayListArrayList;
	public ExpandableListView mExpList;
	/**
	 * Null until the first non-empty display, and replaced by a new adapter on every later
	 * non-empty display.
	 */
	public TalbevelQuizAssignmentGradeAdapter mExpListAdapter;
	public DrawerLayout contentDrawerLayout;
	/**
	 * The host is cast to this interface in onAttach, so a host that does not implement it fails
	 * there with a ClassCastException.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public ListView listView;
	public String fragmentIdentity;
	public Bundle bundleInput;
	/**
	 * Set to true in onResume only for the two link modes and handed to each new adapter.
	 */
	public boolean isReffrence = false;
	public ContentToggleListener myCustomToggleListener;
	public Toolbar toolbar;
	public View view;
	public TextView quizNavigationText;
	/**
	 * Created in onCreateView inside a try block; if the drawer lookup there fails it stays null,
	 * and the notification thread's send then throws and is only logged.
	 */
	public Handler manageHandler;
	public DrawerLayout drawer;
	public CustomAnimatedButton insertButton;
	public CustomAnimatedTextView liststatusText;
	/**
	 * Copied from the adapter in onPause and cleared again when the screen is left in any case
	 * other than the back-to-topic case.
	 */
	public boolean isMovedForward;
	/**
	 * Filled from the "previousFragment" key only during onResume, after the analytics call has
	 * already used the old value.
	 */
	public String previousFragment;
	public CustomAnimatedButton noCourseCreateCourseBtn;
	public CustomAnimatedTextView noCourseESP;
	public CustomAnimatedTextView addingActivitesESP;
	public CustomAnimatedTextView thirdLineESP;
	public CustomAnimatedTextView click_here;
	public CustomAnimatedLinearLayout noCourseLayout;
	public CustomAnimatedLinearLayout noCourseMainLayout;
	public LinearLayout noCourseESPLayout;
	/**
	 * Written asynchronously by fetchDataFromDB, and only when BUILD_CONFIG is 1; null until then.
	 */
	public CourseListDTO freepaidcount;
	/**
	 * Static, so the callback set by the three-argument newInstance is shared by every instance
	 * and outlives this one.
	 */
	public static TalbevelDiscussionsWindowActivity.RefreshNoteBadge refreshNoteBadge;
	/**
	 * Neither notesCounter nor the blockId field below is assigned elsewhere in this class, so
	 * onPause passes 0 and null to the badge callback.
	 */
	public int notesCounter;
	public String blockId = null;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public ExecutorService executor;
	/**
	 * Set only by a drawer row click; displayActivityList uses it to ask whether that course is
	 * free, so it is 0 until the user picks a row.
	 */
	public int courseID = 0;

	public void hideDrawer(int drawerType) {

	}

	/**
	 * Stores the name under "fragmentname" and the caller's bundle under "parameters"; for example
	 * newInstance("X", b) gives arguments {fragmentname: "X", parameters: b}, which onCreate reads
	 * back.
	 */
	public static TalbevelQuizAssignmentGradeActivity newInstance(String fragmentName, Bundle bundleInput) {
		TalbevelQuizAssignmentGradeActivity fragmentObject = new TalbevelQuizAssignmentGradeActivity();
		Bundle bundle = new Bundle();
		bundle.putString("fragmentname", fragmentName);
		bundle.putBundle("parameters", bundleInput);
		fragmentObject.setArguments(bundle);
		return fragmentObject;
	}

	/**
	 * Same packing as the two-argument form, plus storing the callback in the static field. A null
	 * callback passes the cast, but any other type throws a ClassCastException.
	 */
	public static TalbevelQuizAssignmentGradeActivity newInstance(String fragmentName, Bundle bundleInput, Object refreshNoteBadgeCallback) {
		TalbevelQuizAssignmentGradeActivity fragmentObject = new TalbevelQuizAssignmentGradeActivity();
		Bundle bundle = new Bundle();
		refreshNoteBadge = (TalbevelDiscussionsWindowActivity.RefreshNoteBadge) refreshNoteBadgeCallback;

		bundle.putString("fragmentname", fragmentName);
		bundle.putBundle("parameters", bundleInput);
		fragmentObject.setArguments(bundle);
		return fragmentObject;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps the fields, including bundleInput and listSelectedPostion,
		// across configuration changes instead of rebuilding them.
		setRetainInstance(true);
	}

	@Override
	public void onAttach(Activity fragmentActivity) {
		super.onAttach(fragmentActivity);
		// Context, host callback, drawers and toolbar are captured here, before onCreateView,
		// which depends on contentDrawerLayout and the toolbar.
		this.context = fragmentActivity;
		this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) fragmentActivity;
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		toolbar = ApplicationUtil.getInstance().getToolBar();
		drawer = ApplicationUtil.getInstance().getDrawer();
	}

	@Override
	public boolean onBackPressedFragment() {
		// The reference-link flag is always false after a back press, whatever its value before.
		if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
			ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
		}
		return super.onBackPressedFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments both fields stay null, and onCreateView then falls back to other
		// bundles.
		if (getArguments() != null) {
			fragmentIdentity = getArguments().getString("fragmentname");
			bundleInput = getArguments().getBundle("parameters");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Fallback order: the "parameters" bundle, then the bundle held by ApplicationUtil, then
		// the raw arguments. The raw arguments carry only "fragmentname" and "parameters", so with
		// that last fallback onResume finds none of its keys and takes its final branch.
		if (bundleInput == null) {
			if ((bundleInput = ApplicationUtil.getInstance().getBundleInfo()) == null) {
				bundleInput = this.getArguments();
			}
		}
		executor = Executors.newSingleThreadExecutor();
		view = inflater.inflate(R.layout.talbevel_quiz_assignment_list, container, false);
		isMovedForward = false;
		// Unlike the header lookup below, this toolbar lookup is not inside a try block.
		CustomAnimatedImageButton searchbtnmain = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		searchbtnmain.setVisibility(View.VISIBLE);
		try {
			topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
			topHeaderText.setText(ApplicationUtil.getLabelString(R.string.Assquiz, new String[]{"assignments", "quizs"}, 2));
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		noCourseLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.noCourseLayout);
		noCourseCreateCourseBtn = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
		noCourseESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
		addingActivitesESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
		thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
		click_here = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
		// The extra empty-state lines start hidden; displayActivityList shows click_here only in
		// the branches that attach a link to the course list.
		click_here.setVisibility(View.GONE);
		thirdLineESP.setVisibility(View.GONE);
		addingActivitesESP.setVisibility(View.GONE);
		noCourseESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
		noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
		liststatusText = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
		insertButton = (CustomAnimatedButton) view.findViewById(R.id.insertlayoutQuizAssignment);
		try {
			// A non-empty theme string is parsed as a colour. An unparseable value, or a null
			// theme that fails on isEmpty, is caught and logged, and the button keeps its layout
			// background.
			if (ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty() == false) {
				insertButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			} else {
				insertButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources()
						.getColor(R.color.color_green));
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		// Link mode is set by "TALBEVEL_FROM_LINK". For "assignmentLink" or "quizLink", the header
		// is changed and the insert button shown. The button acts only when the list has rows and
		// the adapter returns a non-empty reference link.
		if (bundleInput != null && bundleInput.containsKey("TALBEVEL_FROM_LINK")) {
			// This comparison is case-sensitive, while onResume matches the same values ignoring
			// case when it sets isReffrence.
			if (bundleInput.getString("TALBEVEL_FROM_LINK").equals("assignmentLink")) {
				topHeaderText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, new String[]{"assignment"}, 1));
				insertButton.setVisibility(View.VISIBLE);
				insertButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Nothing happens until a load has filled listActivity. The link comes
						// from the current adapter, and only a non-empty link is stored under
						// "string_key" in ApplicationUtil's bundle before this screen is popped
						// off the back stack.
						if (listActivity != null && listActivity.size() > 0) {
							ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
							String url = mExpListAdapter.getAssignmentReferenceLink();
							if (url != null && !url.equals("")) {
								Bundle refBundle = new Bundle();
								refBundle.putString("string_key", url);
								ApplicationUtil.getInstance().setBundleInfo(refBundle);
								ApplicationUtil.getFragmentManager().popBackStack();
							}
						}
					}
				});
			} else if (bundleInput.getString("TALBEVEL_FROM_LINK").equals("quizLink")) {
				// Quiz counterpart of the assignment branch: same guard and same "string_key"
				// hand-off, but the link comes from getQuizReferenceLink.
				topHeaderText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, new String[]{"quiz"}, 1));
				insertButton.setVisibility(View.VISIBLE);
				insertButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (listActivity != null && listActivity.size() > 0) {
							ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
							String url = mExpListAdapter.getQuizReferenceLink();
							if (url != null && !url.equals("")) {
								Bundle refBundle = new Bundle();
								refBundle.putString("string_key", url);
								ApplicationUtil.getInstance().setBundleInfo(refBundle);
								ApplicationUtil.getFragmentManager().popBackStack();
							}
						}
					}
				});
			}
		}
		// intializeView must run first, because setListener attaches the group-expand listener to
		// mExpList. Both must run before onResume, whose loads post to the handlers that
		// setListener creates.
		intializeView(view);
		setListener(view);
		// Fetched again in case onAttach got null from ApplicationUtil.
		if (contentDrawerLayout == null) {
			contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		}

		try {
			// If the right-hand navigation view or its course list is missing, listView and
			// manageHandler stay null and the exception is only logged; onResume's own try block
			// then catches the later use of listView.
			NavigationView navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
			listView = (ListView) navigationView.findViewById(R.id.course_list_view);
			manageHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// Runs on the main thread after updateNewNotification's thread finishes, and
					// clears the text of the main navigation menu item with id 26.
					quizNavigationText = (TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(26).getActionView();
					quizNavigationText.setText("");
					return false;
				}
			});
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// getFragmentMovedPosition returns an object that may be null, so the null check keeps
			// the unboxing from throwing.
			if (mExpListAdapter != null && mExpListAdapter.getFragmentMovedPosition() != null) {
				isMovedForward = mExpListAdapter.getFragmentMovedPosition();
			}
			// When the screen was reached from TalbevelTopicContentActivity and is being left
			// without moving forward into an item, and the left drawer is closed, the host's
			// selection goes back to index 1 and the note badge is refreshed. In every other case
			// the forward flag is cleared for the next pause.
			if (previousFragment != null && previousFragment.equalsIgnoreCase("TalbevelTopicContentActivity") && isMovedForward == false
					&& ApplicationUtil.isLeftNavigationDrawerOpened == false) {
				// Inside the try block, so a null static refreshNoteBadge, as left by the
				// two-argument newInstance, is caught and only logged.
				getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_CONTENT_ACTIVITY, false);
				refreshNoteBadge.getRefreshedNoteBadge(true, notesCounter, blockId);
			} else {
				isMovedForward = false;
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Firebase Analytics Logging
		sendAnalyticEventDataFireBase("Assignment and Quiz List", previousFragment, "quiz:assignment", "", "view_screen");
		try {
			// The host is told twice: first with false, then with this instance.
			getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_QUIZ_ASSIGNMENT_GRADE_ACTIVITY, false);
			getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_QUIZ_ASSIGNMENT_GRADE_ACTIVITY, this);
			if (bundleInput != null && bundleInput.containsKey("assign_only") == false) {
				// Snapshots the drawer rows only when a bundle is present without "assign_only";
				// with no bundle, or with "assign_only", it re-checks the remembered row instead.
				// A wrong adapter type or a null listView is caught by the block.
				newArrayListArrayList = ((CourseListAdapter7) listView.getAdapter()).items;
			} else {
				listView.setItemChecked(listSelectedPostion, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		// The keys are checked in a fixed order, and only the first that is present picks the
		// query: "fromScreen", then "fromActivity" with "courseName", then "TALBEVEL_FROM_LINK",
		// then "courserIdString". If none is present, the query depends on previousFragment and
		// "assign_only".
		if (bundleInput != null) {
			// Read here on every resume, so later code in this method sees the bundle's value, but
			// the analytics call above used the earlier one.
			if (bundleInput.containsKey("previousFragment")) {
				previousFragment = bundleInput.getString("previousFragment");
			}
			// Only "block_quiz" and "block_assignment" start a load; any other fromScreen value
			// loads nothing but still records courseName as the selected course.
			if (bundleInput.containsKey("fromScreen") && bundleInput.getString("fromScreen") != null) {
				String fromScreen = bundleInput.getString("fromScreen");
				if (fromScreen.equals("block_quiz")) {
					topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz, new String[]{"quiz"}, 1));
					loadQuizAssignment(false, bundleInput.getString("courseName"), bundleInput.getString("topicId"), bundleInput.getString("blockId"), "quiz");
				} else if (fromScreen.equals("block_assignment")) {
					topHeaderText.setText(ApplicationUtil.getLabelString(R.string.assignment, new String[]{"assignment"}, 1));
					loadQuizAssignment(false, bundleInput.getString("courseName"), bundleInput.getString("topicId"), bundleInput.getString("blockId"), "assignment");
				}
				ApplicationUtil.getInstance().setCourseSelected(bundleInput.getString("courseName"));
			} else if (bundleInput.containsKey("fromActivity") && bundleInput.containsKey("courseName")) {
				// Only "Topic" starts a load, a topic load with no block or type filter; the
				// course name is recorded either way.
				if (bundleInput.getString("fromActivity").equals("Topic")) {
					loadQuizAssignment(true, bundleInput.getString("courseName"), bundleInput.getString("topicId"), null,
							null);
				}
				ApplicationUtil.getInstance().setCourseSelected(bundleInput.getString("courseName"));
			} else if (bundleInput.containsKey("TALBEVEL_FROM_LINK")) {
				if (bundleInput.getString("TALBEVEL_FROM_LINK") != null) {
					// The link value becomes the type filter for this load and for later drawer
					// clicks; isReffrence is set only when it is one of the two link values,
					// compared ignoring case.
					quizOrAssi = bundleInput.getString("TALBEVEL_FROM_LINK");
					if ((quizOrAssi != null) && (quizOrAssi.equalsIgnoreCase("assignmentLink") || quizOrAssi.equalsIgnoreCase("quizLink"))) {
						isReffrence = true;
					}
					// -1 is passed together with the all-courses label, with no single course id.
					new QueryExecutor(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_all_courses_detail), -1, quizOrAssi).execute();
				}
			} else if (bundleInput.containsKey("courserIdString")) {
				String courserIdString = bundleInput.getString("courserIdString");
				if (courserIdString != null) {
					// A local that shadows the field. It stays -1 unless a course is already
					// selected in ApplicationUtil and the string parses; for example "42" gives
					// 42, while "abc" is caught and leaves -1.
					int selectedCourseId = -1;
					try {
						if (ApplicationUtil.getInstance().getCourseSelected() != null) {
							selectedCourseId = Integer.parseInt(bundleInput.getString("courserIdString"));
						}
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}
					// quizOrAssi is whatever this instance last stored, which is null unless an
					// earlier resume set it.
					new QueryExecutor(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_all_courses_detail), selectedCourseId, quizOrAssi).execute();
				}
			} else {
				// With no recognised key, a known previous screen loads every quiz and assignment.
				// Otherwise "assign_only" true selects "assignmentLink", false selects "quizLink",
				// and an absent key loads everything unfiltered.
				if (previousFragment != null) {
					new QueryExecutor(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_all_courses_detail), -1, null).execute();
				} else {
					if (bundleInput != null && bundleInput.containsKey("assign_only")) {
						if (bundleInput.getBoolean("assign_only") == true) {
							quizOrAssi = "assignmentLink";

							new QueryExecutor(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_all_courses_detail), -1, quizOrAssi).execute();
						} else {
							quizOrAssi = "quizLink";
							new QueryExecutor(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_all_courses_detail), -1, quizOrAssi).execute();
						}
					} else {
						new QueryExecutor(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_all_courses_detail), -1, null).execute();
					}
				}
			}
			// Finds the drawer row whose index 0 equals the selected course; if several match, the
			// last one wins, and with no match the remembered position is kept.
			if (newArrayListArrayList != null) {
				for (int i = 0; i < newArrayListArrayList.size(); i++) {
					Log.e("newArrayListArrayList", newArrayListArrayList.get(i).toString());
					if (newArrayListArrayList.get(i).get(0).equals(ApplicationUtil.getInstance().getCourseSelected())) {
						listSelectedPostion = i;
					}
				}
			}
		} else if (ApplicationUtil.getInstance().getCourseSelected() != null) {
			// With no bundle, the step at the top of this method did not refresh the snapshot, so
			// these rows come from an earlier resume or are null.
			if (newArrayListArrayList != null) {
				for (int i = 0; i < newArrayListArrayList.size(); i++) {
					Log.e("newArrayListArrayList", newArrayListArrayList.get(i).toString());
					if (newArrayListArrayList.get(i).get(1).equals(ApplicationUtil.getInstance().getCourseSelected())) {
						listSelectedPostion = i;
						// Each matching row starts its own query with the row's label and parsed
						// id, so duplicate rows start duplicate loads.
						new QueryExecutor(newArrayListArrayList.get(i).get(0), Integer.parseInt(newArrayListArrayList.get(i).get(1)), null).execute();
					}
				}
			}
			// Still 0 after the scan also covers a match on row 0, so a course in row 0 starts
			// both its own query and the all-courses query. For example, a match at row 3 starts
			// only that course's query.
			if (listSelectedPostion == 0) {
				new QueryExecutor(context.getResources().getString(R.string.right_navigation_all_courses_detail), -1, null).execute();
			}
		} else {
			// No bundle and no selected course: the first row is checked and everything is loaded.
			listSelectedPostion = 0;
			new QueryExecutor(context.getResources().getString(R.string.right_navigation_all_courses_detail), -1, null).execute();
		}
		if (bundleInput != null && bundleInput.containsKey("assign_only") == false) {
			// Installed only when a bundle without "assign_only" is present; in the other cases
			// the drawer rows keep their earlier click behaviour.
			listView.setItemChecked(listSelectedPostion, true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					CheckedTextView checkedTextView = (CheckedTextView) view;
					listSelectedPostion = position;
					contentDrawerLayout.closeDrawers();
					ArrayList<String> arrayListTemp = (ArrayList<String>) adapterView.getItemAtPosition(position);
					// Index 1 of the clicked row is parsed as the course id and also stored as the
					// selected course, which later resumes match against.
					courseID = Integer.parseInt(arrayListTemp.get(1));
					//Firebase event logging
					sendAnalyticEventDataFireBase("Assignment and Quiz List", previousFragment, "quiz:assignment", "", "action_performed");
					ApplicationUtil.getInstance().setCourseSelected(String.valueOf(courseID));
					Thread quizAssignmentThread = new Thread(new Runnable() {
						public void run() {
							try {
								//get current time
								long currentTime = ApplicationUtil.getCurrentUnixTime();
								// The type filter is the quizOrAssi field, so a link or
								// assign_only filter chosen earlier carries over to every course
								// picked from the drawer.
								listActivity = (new TeacherGradeEntity(context)).getSortedQuizAssignmentGradeList(currentTime, courseID, quizOrAssi);
								if (ApplicationConstantBase.BUILD_CONFIG == 1) {
									fetchDataFromDB();
								}
								activityProgressHandler.sendEmptyMessage(0);
							} catch (Exception e) {
								printLog.logException(e);
								errorhandler.sendEmptyMessage(0);
							}
						}
					});
					// The runnable is handed to the toggle's runWhenIdle instead of being started
					// here.
					ApplicationUtil.getInstance().getToggle().runWhenIdle(quizAssignmentThread);
				}
			});
		}
		// Runs on every resume, independent of the list loads above.
		updateNewNotification();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Done on stop so the toolbar search state and the soft keyboard are not carried to the
		// next screen.
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void setHelpURL() {
		// helpWebURL is an inherited field; this sets it to the assignment-list help page string.
		helpWebURL = context.getString(R.string.assignmentListHelpUrl);

	}

	/**
	 * Intialize the view.
	 *
	 * @param view
	 */
	public void intializeView(View view) {
		// Only the expandable list is bound here; the other views were bound in onCreateView.
		mExpList = (ExpandableListView) view.findViewById(R.id.expListView);
	}

	/**
	 * Row of the course drawer to keep checked; as a field it persists across resumes, and 0
	 * selects the branch for the first row in displayActivityList.
	 */
	public int listSelectedPostion = 0;

	/**
	 * Loads the quiz/assignment list from the DB.
	 *
	 */
	public void loadQuizAssignment(final boolean isTopic, final String courseName, final String topicId, final String blockId, final String quizOrAssignment) {
		// Runs on a plain new thread and queries by course name, topic, block and type through the
		// no-argument TeacherGradeEntity. Success reaches the main thread through
		// activityProgressHandler and failure through errorhandler.
		Thread quizAssignmentThread = new Thread(new Runnable() {
			public void run() {
				try {
					//get current time
					long currentTime = ApplicationUtil.getCurrentUnixTime();
					TeacherGradeEntity gradeEntityObj = new TeacherGradeEntity();
					listActivity = gradeEntityObj.getQuizAssignmentGradeList(currentTime, courseName, topicId, blockId, quizOrAssignment);
					fetchDataFromDB();
					activityProgressHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					printLog.logException(e);
					errorhandler.sendEmptyMessage(0);
				}
			}
		});
		quizAssignmentThread.start();
	}

	/**
	 * Loads the quiz/assignment list of a course from the DB.
	 */
	public void loadQuizAssignmentDetail(final String courseName, final int coursId, String quizOrAssignment) {
		// Each call creates a new single-thread executor. The Thread object is submitted as a
		// plain Runnable, so its run body executes on the executor's thread rather than being
		// started on its own.
		final int selectedCourseIDValue = coursId;
		final String quizOrAssign = quizOrAssignment;
		Thread quizAssignmentThread = new Thread(new Runnable() {
			public void run() {
				try {
					//get current time
					long currentTime = ApplicationUtil.getCurrentUnixTime();
					listActivity = (new TeacherGradeEntity(context)).getSortedQuizAssignmentGradeList(currentTime, selectedCourseIDValue, quizOrAssign);
					fetchDataFromDB();
					activityProgressHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					printLog.logException(e);
					errorhandler.sendEmptyMessage(0);
				}
			}
		});
		ExecutorService quizAssignmentTaskExecutor = Executors.newSingleThreadExecutor();
		quizAssignmentTaskExecutor.submit(quizAssignmentThread);
	}

	public void filterActivityList(int position, String quizOrAssignment) {
		try {
			long currentTime = ApplicationUtil.getCurrentUnixTime();
			// Runs on the caller's thread and then updates views directly, so it must be called on
			// the main thread. position is passed as the course id, and the quizOrAssi field, not
			// the quizOrAssignment parameter, is the type filter.
			listActivity = (new TeacherGradeEntity(context)).getSortedQuizAssignmentGradeList(currentTime, position, quizOrAssi);
			displayActivityList(view);
		} catch (Exception e) {
			printLog.logException(e);
			errorhandler.sendEmptyMessage(0);
		}
	}

	/**
	 * -1 until the first group is expanded.
	 */
	public int previousGroup = -1;
	/**
	 * Type filter shared by the link modes, the assign_only branch, the courserIdString branch and
	 * drawer clicks; null means no type filter.
	 */
	public String quizOrAssi = null;
	/**
	 * Keeps only one group of the list expanded.
	 */
	public ExpandableListView.OnGroupExpandListener myClick = new ExpandableListView.OnGroupExpandListener() {
		@Override
		public void onGroupExpand(int groupPosition) {
			// Expanding a different group collapses the one expanded before; for example expanding
			// 2 and then 5 collapses 2 and leaves previousGroup at 5, while re-expanding 5
			// collapses nothing.
			if (groupPosition != previousGroup) {
				mExpList.collapseGroup(previousGroup);
			}
			previousGroup = groupPosition;
		}
	};

	/**
	 * set the listener on the view.
	 *
	 * @param v
	 */
	public void setListener(View v) {
		// Both handlers bind to the Looper of the thread that calls this method, the main thread
		// when called from onCreateView, which lets background loaders touch views through them.
		// The callbacks return false, so Handler.handleMessage also runs after them.
		activityProgressHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				printLog.logValue("activity list class", "activityProgressHandler started");
				// Rebuilds from the view passed to setListener, whatever listActivity holds when
				// the message is handled.
				displayActivityList(v);
				return false;
			}
		});
		errorhandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Any exception in a background load ends here, as the generic application error
				// message.
				displayErrorMsg(getString(R.string.APPLICATION_ERROR));
				return false;
			}
		});
		mExpList.setOnGroupExpandListener(myClick);
	}

	/**
	 * Handler Object which will help to display the quiz/assignment list to user.
	 */
	public Handler activityProgressHandler;
	/**
	 * Handler Object to display Application Error.
	 */
	public Handler errorhandler;

	/**
	 * Display the All the Quiz Assignment.
	 *
	 * @param v
	 */
	private void displayActivityList(View v) {
		if (listActivity != null && listActivity.size() > 0) {
			// The insert button is only visible in link mode; it is enabled and made fully opaque
			// once rows exist.
			if (insertButton.getVisibility() == View.VISIBLE) {
				insertButton.setClickable(true);
				insertButton.setAlpha(1f);
			}
			mExpList.setVisibility(View.VISIBLE);
			noCourseLayout.setVisibility(View.GONE);
			noCourseESPLayout.setVisibility(View.GONE);
			liststatusText.setVisibility(View.GONE);
			Log.e("listActivity", "" + listActivity);
			// A new adapter is built on every non-empty result, so expansion state is lost and
			// previousGroup can point at a group of the old list.
			mExpListAdapter = new TalbevelQuizAssignmentGradeAdapter(getActivity(), listActivity, mExpList, selectedCourseId, isReffrence, isMovedForward);
			mExpList.setAdapter(mExpListAdapter);
		} else {
			// Empty result: with BUILD_CONFIG 1 the message depends on drawer rows, the checked
			// row and course counts; any other build shows the plain no-records text.
			mExpList.setVisibility(View.GONE);
			//For QUIZ/ASSIGNMENT FOR PAYMENT INTEGRATION
			if (ApplicationConstantBase.BUILD_CONFIG == 1) {
				// No drawer rows leads to the enrollment branch further down.
				if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
					if (listSelectedPostion == 0) {
						// freepaidcount comes from fetchDataFromDB's own thread. That thread is
						// started right before the display message is posted, so this check can
						// still see the value from an earlier load, or null.
						if (freepaidcount != null) {
							// Only free courses: the message is lowered in case, and click_here
							// opens the course list.
							if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() == 0) {
								liststatusText.setVisibility(View.GONE);
								noCourseESPLayout.setVisibility(View.VISIBLE);
								noCourseLayout.setVisibility(View.VISIBLE);
								noCourseMainLayout.setVisibility(View.VISIBLE);
								noCourseCreateCourseBtn.setVisibility(View.GONE);
								click_here.setVisibility(View.VISIBLE);
								noCourseESP.setText(ApplicationUtil.getLabelString(R.string.notenrollesp_freeaccess_assignment_all, new String[]{"assignment", "quiz", "course", "course", "assignments", "quizs", "course"}, 7).toLowerCase());
								click_here.setText(ApplicationUtil.getLabelString(R.string.clickhere_assign_warning, new String[]{"courses",}, 1));
								click_here.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance(TalbevelCourseListActivity.class.getName(), null), (AppCompatActivity) context);
									}
								});

							} else if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() > 0) {
								// Both free and paid courses: a combined message, also lowered in
								// case, with click_here opening the course list.
								liststatusText.setVisibility(View.GONE);
								noCourseESPLayout.setVisibility(View.VISIBLE);
								noCourseLayout.setVisibility(View.VISIBLE);
								noCourseMainLayout.setVisibility(View.VISIBLE);
								noCourseCreateCourseBtn.setVisibility(View.GONE);
								click_here.setVisibility(View.VISIBLE);
								noCourseESP.setText(ApplicationUtil.getLabelString(R.string.notenrollesp_freeaccess_all, new String[]{"assignments", "quizs", "courses", "assignments", "quizs", "courses", "assignments", "quizs", "teacher"}, 9).toLowerCase());
								click_here.setText(ApplicationUtil.getLabelString(R.string.clickhere_assign_warning, new String[]{"assignment",}, 1));
								click_here.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance(TalbevelCourseListActivity.class.getName(), null), (AppCompatActivity) context);
									}
								});
							} else if (freepaidcount.getFreeCourseCount() == 0 && freepaidcount.getPaidCourseCount() > 0)

							{
								// Only paid courses: a message with no link. When both counts are
								// 0, none of the three branches matches and the views keep their
								// previous state.
								liststatusText.setVisibility(View.GONE);
								noCourseESPLayout.setVisibility(View.VISIBLE);
								noCourseLayout.setVisibility(View.VISIBLE);
								noCourseMainLayout.setVisibility(View.VISIBLE);
								noCourseCreateCourseBtn.setVisibility(View.GONE);
								click_here.setVisibility(View.GONE);
								noCourseESP.setText(ApplicationUtil.getLabelString(R.string.notenrollesp_paidfreeaccess_assignment, new String[]{"assignments", "quizs", "teacher", "course"}, 4, true));
							}
						} else {
							// No course counts yet: the sign-up error message is shown.
							System.out.println("assignment else");

							liststatusText.setVisibility(View.GONE);
							noCourseESPLayout.setVisibility(View.VISIBLE);
							noCourseLayout.setVisibility(View.VISIBLE);
							noCourseMainLayout.setVisibility(View.VISIBLE);
							noCourseCreateCourseBtn.setVisibility(View.GONE);
							click_here.setVisibility(View.GONE);
							noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.signup_error_message));
						}
					} else {
						// Any row other than the first: the message depends on whether courseID is
						// free, where courseID is the id from the last drawer click, or 0 if there
						// was none.
						boolean isCourseFree = DBAdapter.getInstance2(context).isCourseFree(String.valueOf(courseID));

						if (isCourseFree) {
							liststatusText.setVisibility(View.GONE);
							noCourseESPLayout.setVisibility(View.VISIBLE);
							noCourseLayout.setVisibility(View.VISIBLE);
							noCourseMainLayout.setVisibility(View.VISIBLE);
							noCourseCreateCourseBtn.setVisibility(View.GONE);
							click_here.setVisibility(View.VISIBLE);
							noCourseESP.setText(ApplicationUtil.getLabelString(R.string.notenrollesp_freeaccess_assignment, new String[]{"assignments", "quizs", "course",}, 3, true));
							click_here.setText(ApplicationUtil.getLabelString(R.string.clickhere_assign_warning, new String[]{"assignment",}, 1));
							click_here.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance(TalbevelCourseListActivity.class.getName(), null), (AppCompatActivity) context);
								}
							});
						} else {
							liststatusText.setVisibility(View.GONE);
							noCourseESPLayout.setVisibility(View.VISIBLE);
							noCourseLayout.setVisibility(View.VISIBLE);
							noCourseMainLayout.setVisibility(View.VISIBLE);
							noCourseCreateCourseBtn.setVisibility(View.GONE);
							click_here.setVisibility(View.GONE);
							noCourseESP.setText(ApplicationUtil.getLabelString(R.string.notenrollesp_paidaccess_assignment, new String[]{"assignments", "quizs", "teacher", "courses"}, 4, true));
						}
					}
				} else {
					// No drawer rows at all: the enrollment button is shown and opens the payment
					// course-search screen.
					liststatusText.setVisibility(View.GONE);
					noCourseESPLayout.setVisibility(View.VISIBLE);
					noCourseLayout.setVisibility(View.VISIBLE);
					noCourseMainLayout.setVisibility(View.VISIBLE);
					noCourseCreateCourseBtn.setVisibility(View.VISIBLE);
					noCourseESP.setText(ApplicationUtil.getLabelString(R.string.not_enroll_esp_assignment, new String[]{"assignment", "quiz", "course", "course"}, 4, true));
					noCourseCreateCourseBtn.setText(getString(R.string.enrollment_button));
					noCourseCreateCourseBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance(TalbevelThankyouCourseSearchPayment.class.getName(), null), (AppCompatActivity) context);
						}
					});
				}
			}
			//FOR OPEN APPLICATION When no Records
			else {
				// Non-paid builds: only the no-records text, with the paid-access layout hidden.
				mExpList.setVisibility(View.GONE);
				noCourseLayout.setVisibility(View.VISIBLE);
				noCourseESPLayout.setVisibility(View.GONE);
				liststatusText.setVisibility(View.VISIBLE);
				liststatusText.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_for_assignment_quiz, new String[]{"assignment", "quiz"}, 2));
			}
		}
	}

	/**
	 * Loads by course id and type on a background thread. The result is delivered through
	 * activityProgressHandler, so onPostExecute is left empty; selectedCName is stored but not
	 * read by doInBackground.
	 */
	public class QueryExecutor extends AsyncTask<Void, Void, Void> {
		public String QuizOrAssignment;
		public String selectedCName;
		public int SelectedCourseId;

		public QueryExecutor(String selectedCName, int SelectedCourseId, String quizOrAssignment) {
			this.QuizOrAssignment = quizOrAssignment;
			this.selectedCName = selectedCName;
			this.SelectedCourseId = SelectedCourseId;
		}

		@Override
		public Void doInBackground(Void... params) {
			try {
				//get current time
				long currentTime = ApplicationUtil.getCurrentUnixTime();
				// Uses the id and type captured at construction, not the fields at run time, so a
				// later change to quizOrAssi does not affect a query already queued.
				TeacherGradeEntity teacherGradeEntity = new TeacherGradeEntity(context);
				listActivity = (teacherGradeEntity).getSortedQuizAssignmentGradeList(currentTime, SelectedCourseId, QuizOrAssignment);
				fetchDataFromDB();
				//handler displays the list in UI thread
				activityProgressHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				printLog.logException(e);
				errorhandler.sendEmptyMessage(0);
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
		}
	}

	/**
	 * Starts its own thread and returns at once, so callers that post the display message next do
	 * not wait for freepaidcount. Failures are only logged.
	 */
	private void fetchDataFromDB() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CoursesEntity coursesEntity = new CoursesEntity(context);
					//for paid feature
					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						// Counts come for ApplicationUtil.userId, and only when BUILD_CONFIG is 1.
						freepaidcount = coursesEntity.getFreeAndPadidCourseCount(ApplicationUtil.userId);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}

	/**
	 * Function to update custom notification tab
	 */
	private void updateNewNotification() {
		// The "quiz" and "assign" modules are updated in that order on a new thread, and the menu
		// badge is cleared only after both succeed. An exception skips the message and is only
		// logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					NotificationEntity notificationEntity = new NotificationEntity(context);
					//Update local db for the new notification
					notificationEntity.updateNotficationModule("quiz");
					notificationEntity.updateNotficationModule("assign");
					manageHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}
}
