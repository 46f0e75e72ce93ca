/*
 * Lists the forums of a course, or of one block and topic, for a topic content screen, reading the
 * rows on a worker thread without a progress dialog. newInstance nests the caller's parameters in
 * the arguments. onCreateView resolves the course from those parameters, a shared bundle or the
 * selected course, creates the main-thread handlers and then starts loadForumList. The worker
 * stores the rows in forumDBList and posts to progressHandler, which renders them, or to
 * errorHandler, which shows the application error.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ForumListAdapter;

import java.util.ArrayList;

public class TalbevelForumlistOnTopiccontent extends TalbevelModuleSearchImplActivity {

	public Context context;
	public View view;
	public ArrayList<ArrayList<String>> forumDBList;
	public RecyclerView forumListView;
	public LinearLayoutManager mLayoutManager;
	/**
	 * progressHandler and errorHandler are created in onCreateView on the main thread, so the
	 * worker in loadForumList can hand results back for view updates.
	 */
	public Handler progressHandler, handler, errorHandler;
	public ForumListAdapter mListAdapter;
	public DrawerLayout contentDrawerLayout;
	public Bundle bundle;
	public String topicId;
	public String blockId;
	public String courseId, courseName, fragmnetName, forumId;

	/**
	 * Uses the same argument layout as TalbevelForumListActivity: the fragment name plus the
	 * caller bundle nested under parameters.
	 */
	public static TalbevelForumlistOnTopiccontent newInstance(String fragmentName,
			Bundle bundle) {
		TalbevelForumlistOnTopiccontent f = new TalbevelForumlistOnTopiccontent();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", bundle);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance, and so its resolved fields, across configuration changes of the
		// host.
		setRetainInstance(true);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context = activity;
        initContext(context);
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			// Unlike TalbevelForumListActivity, there is no fallback to the raw arguments here, so a
			// caller that does not nest a "parameters" bundle gets the shared bundle or the
			// selected course instead.
			bundle = getArguments().getBundle("parameters");
		}
	}

	@Override
	public boolean onBackPressedFragment() {
		return super.onBackPressedFragment();
	}

	/*
	 * This method is used to initiate the respective list
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.talbevel_forum_list, container, false);

		try {

			// Runs on the main thread after the worker thread has filled forumDBList and posted
			// its message.
			progressHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {

					createForumListView();
					return false;
				}
			});

			errorHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					displayErrorMsg(getString(R.string.APPLICATION_ERROR));
					return false;
				}
			});

			// The course is resolved in this order: the screen's own parameters, then the shared
			// bundle if it holds courserIdString, then the selected course id; with none of them,
			// ForumEntity is built with a null courseId.
			if (bundle == null) {
				final Bundle bundle1 = ApplicationUtil.getInstance()
						.getBundleInfo();
				if (bundle1 != null
						&& bundle1.containsKey("courserIdString"))
					bundle = bundle1;

			}
			if (bundle != null) {
				courseId = bundle.getString("courserIdString");
				System.out.println("course id is--> " + courseId);
				courseName = bundle.getString("courseName");
				// activityType acts only as a flag; when present, the course found for forumId
				// replaces the bundle's course id and name, on the main thread before the worker
				// starts.
				if (bundle.containsKey("activityType")) {
					forumId = bundle.getString("forumId");
					initializeCourseData();
				}
			} else if (ApplicationUtil.getInstance().getSelectedCourseId() != null) {

				courseId = ApplicationUtil.getInstance().getSelectedCourseId();
			}
			forumListView = (RecyclerView) view.findViewById(R.id.forumlist);
			loadForumList();
		} catch (Exception ex) {
			printLog.logException(ex);
		}
		return view;
	}

	public void loadForumList() {
		// The worker reads bundle and courseId, which onCreateView set before starting it, and
		// writes forumDBList, blockId and topicId.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (bundle != null) {
						if (bundle.containsKey("blockId")) {
							blockId = bundle
									.getString("blockId");
							topicId = bundle
									.getString("topicId");
							ForumEntity forumListEntity = new ForumEntity(
									courseId, blockId, topicId, context);
							forumDBList = forumListEntity.getForumList();
						} else {
							ForumEntity forumListEntity = new ForumEntity(
									courseId, context);
							forumDBList = forumListEntity.getForumList();
						}
					} else {
						ForumEntity forumListEntity = new ForumEntity(
								courseId, context);
						forumDBList = forumListEntity.getForumList();
					}
					// Posting instead of calling createForumListView directly keeps the view
					// changes on the main thread, where the handler was created.
					progressHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					printLog.logException(e);
					// A failed query shows the application error message instead of the list.
					errorHandler.sendEmptyMessage(0);
				}
			}
		}).start();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Takes course_server_id and full_name from the first row of the visible forum matching
	 * forumId; with no row, the bundle's values are kept.
	 */
	public void initializeCourseData() {
		// quotes in the id are doubled so it stays inside the SQL string literal
		final String courseData = "SELECT distinct c.course_server_id,c.full_name  FROM forum forum JOIN course c ON forum.course = c.course_server_id   where server_forum_id='"
				+ String.valueOf(forumId).replace("'", "''")
				+ "' and forum.visible =1 order by sequence";
		final ArrayList<ArrayList<String>> courseList = ApplicationUtil
				.getInstance().selectListFromQuery(courseData, context);
		if (courseList != null && !courseList.isEmpty()) {
			courseId = courseList.get(0).get(0);
			courseName = courseList.get(0).get(1);
		}
	}

	public void createForumListView() {
		try {
			TextView noLessonText = (CustomAnimatedTextView) view
					.findViewById(R.id.liststatus);
			System.out.println("rendering forum list.....");
			// Null or empty rows hide the RecyclerView and show the liststatus text.
			if (forumDBList != null && !forumDBList.isEmpty()) {
				System.out.println("inside list if");
				noLessonText.setVisibility(View.GONE);
				forumListView.setVisibility(View.VISIBLE);
				mLayoutManager = new LinearLayoutManager(getActivity());
				forumListView.setLayoutManager(mLayoutManager);
				forumListView.addItemDecoration(new ListDivider(context));
				if (forumDBList != null && forumDBList.size() > 0) {
					// This adapter overload receives forumId rather than the parameters bundle
					// used by the list screen.
					mListAdapter = new ForumListAdapter(context,
							forumDBList, courseId, courseName, contentDrawerLayout,forumId);
					forumListView.setAdapter(mListAdapter);
				}
			} else {
				System.out.println("inside list else");
				forumListView.setVisibility(View.GONE);
				noLessonText.setVisibility(View.VISIBLE);
			}

		} catch (Exception ex) {
			printLog.logException(ex);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the screen under the same Forum List name as the list screen; unlike that
		// screen, it shows no toolbar link and runs no notification update.
		sendAnalyticsData("Forum List");
		currentClassName = TalbevelForumlistOnTopiccontent.class.getName();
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
	public void onPause() {
		super.onPause();
		System.out.println("on pause called ModdleDashboardActivity");
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
