package com.talbevel.app.uilib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;

import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;
import app.log.AppLogger;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity
		implements ISyncWorkerSubscriber,
		NavigationView.OnNavigationItemSelectedListener,
		ModuleActivity.BackHandlerInterface,
		View.OnTouchListener,
		TalbevelDirectionHelpImplActivity.GetSelected,
		View.OnClickListener {
	
	public Toolbar toolbar;
	public DrawerLayout drawer;
	public ArrayList<ArrayList<String>> listCourses;
	public CourseListAdapter7 rightNavigationCourseListAdapter;
	public TalbevelProgressDialog progressDialogZ;
	public int visibleFragment;
	public Logger MLog;
	public AppLogger printLog;
	public ImageView webViewFragmentButton;
	public Context context;
	public Boolean isRightNavigationCourseFetchStarted;
	public ContentToggleListener myCustomToggleListener;
	public LinearLayout leftForPro;
	public CustomAnimatedRelativeLayout coursetTypeFilterLayout;
	public ImageView settingCourseButton;
	public View view;
	public SyncStripHandler syncStripHandler;
	
	@Override
	public void getSelectedFragmentName(int fragmentValue, boolean dashboardfromValue) {
		
		visibleFragment = fragmentValue;
		
		// The web view button is hidden on every fragment change. Individual fragments must show
		// it again themselves if they need it.
		webViewFragmentButton.setVisibility(View.INVISIBLE);
		// The sync strip handler is obtained lazily the first time it is needed and then reused
		// for later fragment changes.
		if( syncStripHandler != null ) {
			syncStripHandler.selectedFragment(fragmentValue);
		} else {
			syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
			syncStripHandler.selectedFragment(fragmentValue);
		}
		
		if( progressDialogZ != null ) {
			progressDialogZ.dismiss();
		}
		
		// These fragments notify the sync strip
		switch (visibleFragment) {
			case 44:
			case 21:
			case 172:
			case 47:
			case 7:
			case 38: {
				// These fragments send message 11 to the sync strip messenger. If no messenger is
				// registered, nothing is sent, and send failures are only logged.
				if( ApplicationUtil.getMessagerSyncStrip() != null ) {
					try {
						Message msg = new Message();
						msg.what = 11;
						ApplicationUtil.getMessagerSyncStrip().send(msg);
					} catch (Exception e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}
				}
				break;
			}
		}
		
		MLog.warn("The current visible fragment constantValue is :- " + visibleFragment);
		printLog.logValue("The current visible fragment constantValue is :- ", String.valueOf(visibleFragment));
		
		switch (visibleFragment) {
			case 3:
			case 93: {
				// isRightNavigationCourseFetchStarted is a Boolean that is unboxed here, so it
				// must be non-null before fragment 3 or 93 is shown. The flag stops a second
				// GetCourseData from starting while one is still running.
				if( !isRightNavigationCourseFetchStarted ) {
					new GetCourseData().execute();
				}
				break;
			}
		}
		
		// Only positive fragment values reach the drawer and toolbar logic below. Zero or negative
		// values only update the sync strip, close the dialog and possibly start the course fetch.
		if( visibleFragment > 0 ) {
			// Fragments that keep the drawer locked closed
			switch (visibleFragment) {
				case 21:
				case 172:
				case 59:
				case 58:
				case 44:
				case 33:
				case 40:
				case 41:
				case 47:
				case 20:
				case 62:
				case 57:
				case 56:
				case 53:
				case 68:
				case 67:
				case 51:
				case 85:
				case 100: {
					drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					break;
				}
				
				default: {
					// The first profile edit keeps the drawer locked and the indicator off for
					// every fragment outside the list above. The flag is cleared only when
					// fragment 46 is shown.
					if( ApplicationUtil.isProfleEditFirstTime ) {
						myCustomToggleListener.setDrawerIndicatorEnabled(false);
						drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					}
					if( ApplicationUtil.isProfleEditFirstTime ) {
						if( visibleFragment == 46 ) {
							ApplicationUtil.isProfleEditFirstTime = false;
							myCustomToggleListener.setDrawerIndicatorEnabled(false);
							drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
						}
					} else {
						// Either toolbar header may be absent from the current layout. A lookup
						// failure is swallowed so the rest of the setup still runs.
						try {
							toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
							toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
				
			}
			
			// Fragments that hide the navigation icon
			switch (visibleFragment) {
				case 21:
				case 172:
				case 59:
				case 58:
				case 44:
				case 33:
				case 40:
				case 41:
				case 47:
				case 20:
				case 56:
				case 62:
				case 57:
				case 53:
				case 68:
				case 67:
				case 51:
				case 85:
				case 100:
				case 166: {
					disableToolbarNavIcon();
					break;
				}
				
				default: {
					myCustomToggleListener.setDrawerIndicatorEnabled(true);
					break;
				}
			}
			// While an application update is in progress, fragment 39 also loses its navigation
			// icon.
			if( ApplicationUtil.IsApplicationUpdate ) {
				if( visibleFragment == 39 ) {
					disableToolbarNavIcon();
				}
			}
			// Fragments that keep the floating action button as it is
			switch (visibleFragment) {
				case 3:
				case 4:
				case 50:
				case 6:
				case 8:
				case 11:
				case 12:
				case 14:
				case 15:
				case 17:
				case 18:
				case 19:
				case 27:
				case 30:
				case 36:
				case 38:
				case 45:
				case 43: {
					break;
				}
				
				// Every fragment not listed above hides the floating action button. A new fragment
				// that needs the button must be added to the list.
				default:
					ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
					break;
			}
			
			if( visibleFragment == 15 && visibleFragment == 1 ) {
				if( visibleFragment == 36 ) {
					( (ImageView) toolbar.findViewById(R.id.topHeaderImageView1) ).setVisibility(View.VISIBLE);
					( (ImageView) toolbar.findViewById(R.id.topHeaderEventList) ).setVisibility(View.VISIBLE);
				}
			} else {
				((ImageView) toolbar.findViewById(R.id.topHeaderImageView1)).setVisibility(View.GONE);
				( (ImageView) toolbar.findViewById(R.id.topHeaderEventList) ).setVisibility(View.GONE);
				settingCourseButton.setVisibility(View.INVISIBLE);
			}
			
			if( visibleFragment != 16 || visibleFragment != 30 || visibleFragment != 22 ) {
				((ImageButton) toolbar.findViewById(R.id.topHeaderButton1)).setVisibility(View.GONE);
			}
			
			if( visibleFragment != 3 ) {
				TextView createCourseView = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
				if( visibleFragment == 4 && ApplicationConstantBase.BUILD_CONFIG == 1 ) {
					createCourseView.setVisibility(View.GONE);
				} else if( visibleFragment == 96 || visibleFragment == 155 ) {
					createCourseView.setVisibility(View.VISIBLE);
				} else {
					createCourseView.setVisibility(View.GONE);
				}
				coursetTypeFilterLayout.setVisibility(View.GONE);
			}
			
			if( visibleFragment != 1 ) {
				( (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderpublish) ).setVisibility(View.GONE);
				( (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderAddConcept) ).setVisibility(View.GONE);
			}
			
			// Every fragment except 96 restores the navigation header and menu group 0 and hides
			// leftForPro.
			if( visibleFragment != 96 ) {
				ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.VISIBLE);
				ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0, true);
				leftForPro.setVisibility(View.GONE);
			}
			if( visibleFragment != 110 ) {
				( (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendSheet) ).setVisibility(View.GONE);
			}
			if( visibleFragment != 111 ) {
				( (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topAttendRecord) ).setVisibility(View.GONE);
			}
			
			if( ApplicationUtil.isProfleEditFirstTime ) {
				if( visibleFragment == 28 ) {
					disableToolbarNavIcon();
				}
			}
			
			settingCourseButton.setContentDescription(getString(R.string.course_filter));
			// An application difference key of 4 sends the fragment to the kids variant. All other
			// keys use the standard switch.
			if( ApplicationUtil.checkApplicationDifferenceKey(context ) == 4 ) {
				kidsSwitchFunction(fragmentValue, dashboardfromValue);
			} else {
				switchFunction(fragmentValue, dashboardfromValue);
			}
			if( ApplicationUtil.checkApplicationDifferenceKey(context ) != 2 ) {
				// This hides the filter button only when a fetch has finished with no courses. A
				// null list, meaning no fetch yet, leaves the button as it is.
				if( listCourses != null && listCourses.size() == 0 ) {
					settingCourseButton.setVisibility(View.GONE);
				}
			}
			
		}
		
	}
	
	private void setServiceUrlFromDB() {}
	
	@Override
	public void onClick(View view) {}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes every touch event delivered to this listener.
		return true;
	}
	
	@Override
	public void refreshOrganisationLogo(String organisationId, String logoUrl) {}
	
	@Override
	public void startWorker(ISyncWorkerService service, boolean enabled) {}
	
	@Override
	public void workerFailed(ISyncWorkerService service) {}
	
	@Override
	public void workerSucceed(ISyncWorkerService service) {}
	
	// Loads the course names for the right navigation course list
	public class GetCourseData extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>> {
		/**
		 * GetCourseData writes Home's fields directly, so only one instance should run at a time.
		 * The fetch flag enforces this.
		 */
		private GetCourseData() {}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			Home.this.isRightNavigationCourseFetchStarted = Boolean.TRUE;
		}
		
		@Override
		public synchronized ArrayList<ArrayList<String>> doInBackground(Void... params) {
			// listCourses is reset before the query, so readers on the UI thread see an empty list
			// rather than stale data. If the query throws, an empty list is returned.
			Home.this.listCourses = new ArrayList<>();
			try {
				CoursesEntity entity = new CoursesEntity(Home.this.context);
				Home.this.listCourses = entity.getAllCoursesName();
				// The "All" row with id "-1" is put first only when real courses exist. For
				// example, two courses give three rows, with "All" at index 0.
				if( Home.this.listCourses != null && Home.this.listCourses.size() > 0 ) {
					ArrayList<String> allCoursesEntry = new ArrayList<>();
					allCoursesEntry.add("All");
					allCoursesEntry.add("-1");
					Home.this.listCourses.add(0, allCoursesEntry);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Home.this.printLog.logValue("course list exception", e.toString());
				ApplicationUtil.loggerInfo(e);
			}
			return Home.this.listCourses;
		}
		
		@Override
		public synchronized void onPostExecute(ArrayList<ArrayList<String>> list) {
			super.onPostExecute(list);
			// The adapter is replaced only for a non-empty list, so an empty result keeps the
			// previous adapter.
			if( Home.this.listCourses != null && Home.this.listCourses.size() > 0 ) {
				Home.this.rightNavigationCourseListAdapter = new CourseListAdapter7(Home.this, Home.this.listCourses);
			}
			// The flag is always cleared here, even after a failed query, so that a later visit to
			// fragment 3 or 93 can fetch again.
			Home.this.isRightNavigationCourseFetchStarted = Boolean.FALSE;
		}
		
		@Override
		public void onProgressUpdate(Void... params) {
			super.onProgressUpdate(params);
			Home.this.isRightNavigationCourseFetchStarted = Boolean.TRUE;
		}
	}
	
	public class ClientWebView extends WebViewClient {
		private ClientWebView() {}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every URL itself instead of passing it to
			// another app.
			return false;
		}
	}
	
}
