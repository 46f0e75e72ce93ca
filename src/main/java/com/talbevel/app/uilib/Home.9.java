package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import app.adapter.CourseListAdapter7;
import app.executor.BackgroundExecutor;
import app.expandable.FontStyleManager;
import app.log.AppLogger;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.SimpleWebView;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.views.FontStyle;
import java.util.ArrayList;

/**
 * Activity that switches its toolbar buttons, right-hand course list and drawer per screen code,
 * and runs logout on a worker thread that reports back through the logout and error handlers.
 */
public class Home extends AppCompatActivity implements
		ISyncWorkerSubscriber,NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface,View.OnTouchListener,TalbevelDirectionHelpImplActivity.GetSelected,View.OnClickListener {


	public DrawerLayout  drawer;
	public ListView courseListView ;
	public CourseListAdapter7 rightNavigationCourseListAdapter;
	public Context context;
	public AppLogger printLog;
	public ImageView settingCourseButton ,webViewFragmentButton ;
	public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
	public SimpleWebView webView;
	public Handler logoutProgressHandler;
	public Handler errorhandler; 
	public SharedPreferences prefs;
	public LinearLayout  leftForPro ;
	public TalbevelProgressDialog progressDialog;
	public Boolean isMovedFromNavigationDrawer;


	public ArrayList<ArrayList<String>> listCourses;

	// Adjusts the toolbar buttons and the right-hand course list for the screen identified by "from".
	public void kidsSwitchFunction(int from,boolean backbuttonFlag){


		switch (from) {
			case 1:
				// While THIRD_PART_INVOKE is set, the flag is cleared unless a file is being
				// opened, in which case it is kept. Either way the course list is left untouched
				// here, and the backbuttonFlag block below sets the final visibility.
				if(ApplicationConstant.THIRD_PART_INVOKE){
					if(ApplicationConstantBase.FILE_OPEN_CASE){

						printLog.logValue("home class" , " open file of assignment");
					}else{
						ApplicationConstant.THIRD_PART_INVOKE=false;
					}

				}else{
					settingCourseButton.setVisibility(View.VISIBLE);
					courseListView.setVisibility(View.VISIBLE);
					// Leaving a drawer-driven screen clears the selected course once and resets
					// the flag, so the next screen starts with no course chosen. The same step is
					// repeated in several cases below.
					if(isMovedFromNavigationDrawer){
						isMovedFromNavigationDrawer= false;
						ApplicationUtil.getInstance().setCourseSelected(null);
					}
					settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);

				}
				// This block runs after the branch above, so it decides the final visibility of
				// both buttons and the course list for screen 1.
				if(backbuttonFlag){
					settingCourseButton.setVisibility(View.GONE);
					courseListView.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				}else{
					settingCourseButton.setVisibility(View.VISIBLE);
					courseListView.setVisibility(View.VISIBLE);
					settingCourseButton.setBackgroundResource(R.drawable.setting_notification_kid);

					settingCourseButton.setContentDescription(getString(R.string.settings));
					// The forum button is not shown for the university code "bew", but its
					// background is still set.
					if(!ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("bew")){
						webViewFragmentButton.setVisibility(View.VISIBLE);
					}
					
					webViewFragmentButton.setBackgroundResource(R.drawable.forum_notification_kid);
				}

				break;


			case 3:
				if (ApplicationConstantBase.BUILD_CONFIG==1) {
					coursetTypeFilterLayout.setVisibility(View.VISIBLE);

				} else {
					coursetTypeFilterLayout.setVisibility(View.GONE);
				}

				courseListView.setVisibility(View.VISIBLE);
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 6:
			case 185:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				webViewFragmentButton.setVisibility(View.GONE);
				rightNavigationCourseListAdapter=new CourseListAdapter7(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 8:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				courseListView.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				rightNavigationCourseListAdapter=new CourseListAdapter7(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 10:
				settingCourseButton.setVisibility(View.GONE);
				break;

			case 11:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.forum_notification_kid);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 12:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter=new CourseListAdapter7(this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 13:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				break;

			case 14:
				if(isMovedFromNavigationDrawer){
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// Works on a copy so the shared listCourses is left unchanged. The extra row has a
				// label and the id "-10" and is added only when the list has at least one row.
				ArrayList<ArrayList<String>> tempCourseList = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> templist = new ArrayList<String>();
				templist.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_admin_message_detail));
				templist.add("-10");
				if (!tempCourseList.isEmpty()) {
					// In this branch the first row is replaced by the extra row. Otherwise the
					// extra row goes in at index 1 and the first row stays. With rows [A, B], the
					// results are [extra, B] and [A, extra, B].
					if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
						
						tempCourseList.remove(0);
						tempCourseList.add(0,templist);
						
					} else {
						tempCourseList.add(1,templist);
					}


				}


				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, tempCourseList);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break ;

			case 15:
				if(isMovedFromNavigationDrawer){
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				ArrayList<ArrayList<String>> tempCourseListForEvent = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> templistForEvent = new ArrayList<String>();
				templistForEvent.add("Personal Event");
				templistForEvent.add("-20");
				// Needs at least one row so that add(1, ...) stays in bounds. On an empty copy,
				// index 1 would throw IndexOutOfBoundsException.
				if (!tempCourseListForEvent.isEmpty()) {
					tempCourseListForEvent.add(1,templistForEvent);
				}
				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, tempCourseListForEvent);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break ;

			case 16:
				// When the counter is 0 the floating button is hidden. The setVisibility(VISIBLE)
				// below always runs afterwards, so the settings button ends up visible in both
				// branches.
				if (prefs.getInt("notification_counter", 0) == 0) {
					ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
					settingCourseButton.setVisibility(View.INVISIBLE);
				} else {
					settingCourseButton.setVisibility(View.VISIBLE);
				}
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter = new CourseListAdapter7(Home.this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break;

			case 17:
			case 18:
			case 19:

				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				// Drops the first row from a copy for screens 17 to 19. An empty list is passed
				// through unchanged instead of throwing.
				ArrayList<ArrayList<String>> tempCourseListWithoutFirst = new ArrayList<ArrayList<String>>(listCourses);
				if(!tempCourseListWithoutFirst.isEmpty()){
					tempCourseListWithoutFirst.remove(0);
				}

				rightNavigationCourseListAdapter = new CourseListAdapter7(this, tempCourseListWithoutFirst);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				 break;

			case 28:
				if(ApplicationUtil.isProfleEditFirstTime) {
					settingCourseButton.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				}else {
					settingCourseButton.setVisibility(View.GONE);
					webViewFragmentButton.setVisibility(View.GONE);
				}

				break;

			case 33:
				// Locks the drawer closed for this screen. No case here unlocks it again.
				drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 34:
			case 35:
				settingCourseButton.setVisibility(View.VISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				ApplicationUtil.getInstance().setCourseSelected(null);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				break ;

			case 36:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				ArrayList<ArrayList<String>> tempCourseListForCalandar = new ArrayList<ArrayList<String>>(listCourses);
				ArrayList<String> templistForPersonalEvent = new ArrayList<String>();
				templistForPersonalEvent.add(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.right_navigation_calander_personal_event_detail));
				templistForPersonalEvent.add("-20");
				// The personal event row goes at index 1 and, in one build setup, the timetable
				// row at index 2. With rows [A, B], the result is [A, personal, timetable, B].
				// Index 2 is valid only because index 1 was filled first, and the emptiness checks
				// guard both inserts.
				if(!tempCourseListForCalandar.isEmpty()) {
					tempCourseListForCalandar.add(1,templistForPersonalEvent);
				}
				if (ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1) {
					ArrayList<String> templistForTimeTable = new ArrayList<String>();
					templistForTimeTable.add("Time Table");
					templistForTimeTable.add("-30");
					if (!tempCourseListForCalandar.isEmpty()) {
						tempCourseListForCalandar.add(2, templistForTimeTable);
					}
				}

				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, tempCourseListForCalandar);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 42:
			case 57:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;

			case 61:
			case 62:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;

			case 64:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 65:
				settingCourseButton.setVisibility(View.INVISIBLE);
				webViewFragmentButton.setVisibility(View.INVISIBLE);
				break;

			case 81:
			case 179:
				if (isMovedFromNavigationDrawer) {
					isMovedFromNavigationDrawer=false;
					ApplicationUtil.getInstance().setCourseSelected(null);
				}
				settingCourseButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.course_notification_kid);
				rightNavigationCourseListAdapter=new CourseListAdapter7(Home.this, listCourses);
				courseListView.setAdapter(rightNavigationCourseListAdapter);
				courseListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 96:
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				// Hides the navigation header and menu group 0 and shows leftForPro instead.
				ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.GONE);
				ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0,false);
				leftForPro.setVisibility(View.VISIBLE);

				break;

			case 150:
				settingCourseButton.setVisibility(View.GONE);
				settingCourseButton.setBackgroundResource(R.drawable.pin_share);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 174:
			case 175:
				coursetTypeFilterLayout.setVisibility(View.GONE);
				courseListView.setVisibility(View.VISIBLE);
				settingCourseButton.setVisibility(View.VISIBLE);
				settingCourseButton.setBackgroundResource(R.drawable.filters_kid);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			case 205:

				coursetTypeFilterLayout.setVisibility(View.GONE);

				courseListView.setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.GONE);
				webViewFragmentButton.setVisibility(View.GONE);
				break;

			 // Any screen code not listed hides both toolbar buttons and leaves the course list as
			 // it was.
			 default:
					 settingCourseButton.setVisibility(View.GONE);
				 webViewFragmentButton.setVisibility(View.GONE);
		}
	}
	 
	 
	/**
	 * Shows a progress dialog unless one is already showing. The dialog is then reused, so
	 * repeated taps do not stack dialogs.
	 */
	public void logoutApp() {

		if (progressDialog != null && progressDialog.isShowing()) {

			printLog.logValue("module activity ", "logout progress dialog is already displayed");

		} else {
			progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.LOGOUT_PROGRESS_MSG));

		}


		// Sync shutdown and executor shutdown run off the UI thread. logoutProgressHandler is
		// signalled only after both are done.
		new Thread(new Runnable() {

			@Override
			public void run() {

				ApplicationUtil.shutDownSync(context);
				// The loop runs again only when reading COURSE_FINDER_DONE throws, and each
				// failure also signals errorhandler. Otherwise it exits after one pass, whatever
				// the flag's value.
				while (true) {

					try {
						 if (ApplicationConstantBase.COURSE_FINDER_DONE) {
							printLog.logValue("module activity ", "user sync course finder done logout user--> " + ApplicationConstantBase.COURSE_FINDER_DONE);

						}

					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
						errorhandler.sendEmptyMessage(0);

						e.printStackTrace();
						continue;
					}

					break;

				}


				BackgroundExecutor.getInstance().shutdown();

				logoutProgressHandler.sendEmptyMessage(0);

			}
		}).start();


	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		printLog.logValue("home activity ", "apk install onActivityResult called" + "---" + requestCode + "--"
                + "resultCode" + "-" + resultCode + "-" + "data" + "--" + data);
		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	public void onBackPressed() {
		oldOnBackPressedMethod();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Maps the system font scale to a FontStyle index. Up to 0.9 gives 0, above 0.9 up to 1.18
		// gives 1, and above 1.18 gives 2. For example, 1.1 gives 1 and 1.3 gives 2. The final
		// else is reached only for NaN.
		double overrideScale = newConfig.fontScale;
	 
		// The spotlight view is dismissed before the font style is saved on a configuration
		// change.
		ApplicationUtil.disableSpotlightView();
		 
		FontStyleManager fontStyleManager = new FontStyleManager(context);

		  
		if (overrideScale <= 0.9) {
			fontStyleManager.saveFontStyle(FontStyle.values()[0]);
		} else if (overrideScale > 0.9 && overrideScale <= 1.05) {
			fontStyleManager.saveFontStyle(FontStyle.values()[1]);
		} else if (overrideScale > 1.05 && overrideScale <= 1.18) {
			fontStyleManager.saveFontStyle(FontStyle.values()[1]);
		} else if (overrideScale > 1.18 && overrideScale <= 1.4) {
			fontStyleManager.saveFontStyle(FontStyle.values()[2]);
		} else if (overrideScale > 1.4) {
			fontStyleManager.saveFontStyle(FontStyle.values()[2]);
		} else {
			fontStyleManager.saveFontStyle(FontStyle.values()[1]);
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views. The later steps use the objects
		// and views made by the earlier ones, so their order matters.
		setContentView(R.layout.activity_main);
		initObj(savedInstanceState);
		initViews();
		setHandlers();
		setListners();
		setApplicationContextVariable();
		checkDeviceStorageCapacity(); 
		setApplicationLevelModuleLabel();
		setDrawerToggleListener();
		// Course data is loaded asynchronously, so listCourses may not be filled yet when the
		// steps after it run.
		new GetCourseData().execute();
		initMore();
		loadUserProfile();
		setSearchView();
		checkForPlayStoreUpdate();
		checkUserSession();
	}

	@Override
	public void onDestroy() {
		// Clears the home-button flag so that a new instance does not inherit it.
		ApplicationConstantBase.setHomeButtonPressed(false);
		super.onDestroy();
	}
}
