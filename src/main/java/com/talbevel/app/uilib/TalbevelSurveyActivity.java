/*
 * Lists the surveys of a chosen course, opens the site survey screen, and decides whether a survey
 * may be answered again. newInstance packs a screen name and a parameter bundle as arguments.
 * onAttach then captures the host context and the shared drawers, onCreate reads the arguments,
 * and onCreateView builds the toolbar and the handlers that later loads depend on. Each onResume
 * starts a background load, of either a block's surveys or a course's surveys. That thread stores
 * rows in listDBElemnt, then posts to progressHandler so createSurveyListView rebuilds the
 * RecyclerView on the UI thread. Picking a course in the right drawer or deleting a survey reloads
 * through loadSurveyList, which remembers the last course name and id.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;
import app.adapter.SurveyListAdapter2;
import app.api.model.SearchItemClickListener;
import app.log.AppLogger;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Shows the list of course surveys and opens the site survey screen.
 */
public class TalbevelSurveyActivity extends TalbevelModuleSearchImplActivity implements View.OnClickListener{
	/**
	 * Contains the courseId for which survey list are to be displayed
	 */
	public int courseId;
	/**
	 * Name of the selected course, "All" by default
	 */
	public String courseName;
	/**
	 * Result of the most recent survey fetch, written by the background loader threads. Its
	 * headers become listDBElemnt. When a load skips the fetch, the previous result is reused.
	 */
	public SearchItemClickListener surveyListArrDTO = new SearchItemClickListener();
	/**
	 * Response timestamp of the survey last checked by checkSurveyDuedate. If that lookup throws,
	 * it keeps the value from the previous check.
	 */
	public String surveyResponseTime;
		
	/**
	 * Contains the view used for binding the UI Components
	 */
	public View view;
	public ListView listView;
	/**
	 * Host activity callback that is told which screen is shown
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	/**
	 * Created in onCreateView on the UI thread, so its messages run there. Loader threads post to
	 * it after filling listDBElemnt, and it rebuilds the list.
	 */
	public Handler progressHandler;	
	/**
	 * Checked position in the course list of the right drawer
	 */
	public int listSelectedPostion = 0;
	/**
	 * Loader threads post to this when fetching or parsing fails. It shows the generic application
	 * error on the UI thread.
	 */
	public Handler errorhandler;
	/**
	 * Contains the survey list retrieved from the database
	 */
	public ArrayList<ArrayList<String>> listDBElemnt;
	/**
	 * Posted just before progressHandler by loadSurveyList. It only logs.
	 */
	public Handler updateSpinHandler;
	public String selectedCourseId;
	public Context context;
	public Bundle bundle;
	public boolean isRecentActivity=false;
	public DrawerLayout contentDrawerLayout;
	public final int REQUEST_CODE = 1001;

	
	public SurveyListAdapter2 surveyAdapter;
	public ContentToggleListener myCustomToggleListener;
	public String selectedSpinnerCourseName = "All";
	/**
	 * Course id of the last list requested through loadSurveyList, starting at 1. The delete
	 * dialog reuses it together with selectedSpinnerCourseName to reload the same list.
	 */
	private int loadedListCourseId = 1;
	/**
	 * Posted by updateNewNotification's thread once the notification modules are updated.
	 */
	public Handler manageHandler;
	public TextView surveyNavigationText;
	public CustomAlphaAnimatedLinearLayout locklayout;
	public LinearLayoutManager mLayoutManager;
	public DrawerLayout drawer;
	public ImageButton siteSurveyButton;
	

    /**
     * newInstance relies on this no-argument constructor. All setup happens in the lifecycle
     * callbacks, starting with onAttach.
     */
    public TalbevelSurveyActivity() {
    	
    }
	
   

	@Override
	public void onClick(View v) 
	{
		
	}
	

	
	/**
	 * Loads surveys on a worker thread, narrowed to a topic and block when blockId is non-null and
	 * course-wide otherwise. courseId must be a decimal string. A value such as "abc" makes
	 * parseInt throw, which is caught and routed to errorhandler instead of progressHandler.
	 * Unlike loadSurveyList, it leaves loadedListCourseId and selectedSpinnerCourseName untouched,
	 * so a later delete reloads the previously remembered course.
	 */
	private void loadSurveyListBlock(final String courseName,final String courseId,final String topicId,final String blockId) {

		new Thread(new Runnable() {
			public void run() {
				try {
					if(blockId!=null){
						
						SurveyEntity surveyEntity = new SurveyEntity(courseName,Integer.parseInt(courseId),topicId,blockId);
						surveyListArrDTO = surveyEntity.getCourseSurveyList();
						
					}else{
						SurveyEntity surveyEntity = new SurveyEntity(courseName,Integer.parseInt(courseId));
						surveyListArrDTO = surveyEntity.getCourseSurveyList(); 
					}
					if(surveyListArrDTO!=null){
						if(!isRecentActivity)
							listDBElemnt = surveyListArrDTO.headers;
						else{
							listDBElemnt = surveyListArrDTO.headers;
						}
					}
					// The list must only be touched on the UI thread, so the worker hands off to
					// progressHandler rather than calling createSurveyListView itself.
					progressHandler.sendEmptyMessage(0);
				} catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
					errorhandler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Stores the screen name under "fragmentname" and the caller's bundle under "parameters".
	 * onCreate reads both back, so instances must be built here for getArguments to be non-null.
	 */
	public static TalbevelSurveyActivity newInstance(String fragmentName,Bundle bundle) {
		TalbevelSurveyActivity fragment = new TalbevelSurveyActivity();
		Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Runs on a worker thread because NotificationEntity does storage work. It marks both the
	 * "survey" and "questionnaire" modules, then posts to manageHandler. If either update throws,
	 * the post is skipped and the badge is left as is.
	 */
	private void updateNewNotification() {
		new Thread(new Runnable() {
			public void run() {
				try {
					NotificationEntity notificationEntity = new NotificationEntity(context);
	            	notificationEntity.updateNotficationModule("survey");
	            	notificationEntity.updateNotficationModule("questionnaire");
	            	manageHandler.sendEmptyMessage(0);
				}catch (Exception e) {
                  ApplicationUtil.loggerInfo(e);
			}
		}
		}).start();
	}
	
	/**
	 * Check whether user allowed to further submit and shows the error message.
	 * @param surveyId
	 * @return value for the survey question further attempt
	 */
	public String checkSurveyDuedate(String surveyId, String surveyRepeatType, String surveyEndDate, String note, String attachfilename, String remindTIme, String remindType) {
		// Result codes: "success", "displayEndDatealert" or "displayaAttemptQuesAlert". An
		// unrecognised repeat type matches no branch and returns the empty string.
		String Status = "";
		try {
			// Fetches when this user last responded to the survey. A failure is only logged, and
			// the checks below then use the older field value.
			SurveyEntity surveyEntity = new SurveyEntity(surveyId,context);
			surveyResponseTime = surveyEntity.surveyTimestampResponse();
			
		} catch (Exception e1) {
			e1.printStackTrace();
            ApplicationUtil.loggerInfo(e1);
		}

		if (surveyRepeatType.equalsIgnoreCase(this.getString(R.string.UNLIMITED))) //unlimited
		{	
			// An end date of "0" means no end date. Long.valueOf runs first, so surveyEndDate must
			// be numeric or this throws uncaught. With end "1000" and current time 2000, the
			// survey has expired; with "0" the second test fails and the check passes.
			if (Long.valueOf(surveyEndDate) < ApplicationUtil.getCurrentUnixTime() && !surveyEndDate.trim().equals("0"))
			{
                printLog.logValue("survey list", "survey response end date time is less" + surveyEndDate);
                Status = "displayEndDatealert";
				return Status;

			}

			Status = "success";

		} else if (surveyRepeatType.equalsIgnoreCase(this.getString(R.string.once))) //once
		{

			if (Long.valueOf(surveyEndDate) < ApplicationUtil.getCurrentUnixTime() && !surveyEndDate.trim().equals("0"))
			{
				Status = "displayEndDatealert";
				return Status;
			}

			// Once-only surveys allow a response only when no response time is recorded
			// (surveyTimestampResponse gives "0" when the user has no answer).
			if (surveyResponseTime == null || surveyResponseTime.equals("") || surveyResponseTime.equals("0"))
			{

				Status = "success";
			}
			else 
			{
				Status = "displayaAttemptQuesAlert";
			}

		}else if (surveyRepeatType.equalsIgnoreCase(this.getString(R.string.daily))) //daily
		{

			// An expired survey is refused first; after that only a previous response can block a
			// daily attempt.
			if (Long.valueOf(surveyEndDate) < ApplicationUtil.getCurrentUnixTime() && !surveyEndDate.trim().equals("0"))
			{
				Status = "displayEndDatealert";
				return Status;
			}
			// A response time of "0" is treated as a real timestamp here. The difference then
			// equals the current time, far above one day, so the attempt is allowed.
			if (!(surveyResponseTime== null || surveyResponseTime.trim().equals("")))
			{
				// Example: now is 1,000,000 and the last response is 950,000. The difference is
				// 50,000, within 86,400 seconds, so the user is told they already answered today.
				long timeDiff = ApplicationUtil.getCurrentUnixTime() - Long.valueOf(surveyResponseTime);

				if (timeDiff <= 86400) //24 hrs.
				{
					Status = "displayaAttemptQuesAlert";
					return Status;
					
				}
			}

			Status = "success";

		}else if (surveyRepeatType.equalsIgnoreCase(this.getString(R.string.weekly_txt))) //weekly
		{

			long timedifference = ApplicationUtil.getCurrentUnixTime();
			if (Long.valueOf(surveyEndDate) < ApplicationUtil.getCurrentUnixTime() && !surveyEndDate.trim().equals("0"))
			{
				Status = "displayEndDatealert";
				return Status;
			}
			// Unlike the daily branch, the empty check here does not trim, so a blank but
			// non-empty value reaches Long.valueOf.
			if (!( surveyResponseTime== null || surveyResponseTime.equals("")))
			{
				timedifference = timedifference - Long.valueOf(surveyResponseTime);

				// Example: a last response 500,000 seconds ago is within 604,800, so the attempt
				// is refused. One 700,000 seconds ago passes.
				if (timedifference <= 86400*7) //one per week. 604800 sec == 1 week
				{
					Status =  "displayaAttemptQuesAlert";
					return Status;
				}
			}
			Status = "success";

		}else if (surveyRepeatType.equalsIgnoreCase(this.getString(R.string.monthly_txt))) //monthly
		{

			long timedifference = ApplicationUtil.getCurrentUnixTime();

			if (Long.valueOf(surveyEndDate) < ApplicationUtil.getCurrentUnixTime() && !surveyEndDate.trim().equals("0"))
			{
				Status = "displayEndDatealert";
				return Status;
			}
			if (!(surveyResponseTime== null || surveyResponseTime.equals("")))
			{
				timedifference = timedifference - Long.valueOf(surveyResponseTime);

				// A month is fixed at 30 days. A response 2,600,000 seconds ago passes, while one
				// 2,500,000 seconds ago is refused.
				if (timedifference <= 86400*30)//one per month. 2592000 sec == 1 month.
				{
					Status = "displayaAttemptQuesAlert";
					return Status;
				}
			}
			Status = "success";

		}
		return Status;
	}

	/**
	 * Creating Survey List item's
	 */
	public void createSurveyListView() {
		// Runs on the UI thread through progressHandler. It reads the listDBElemnt that the loader
		// thread stored just before posting.
		try {
			RecyclerView linearListview = (RecyclerView) view.findViewById(R.id.surveylistlinear);
			CustomAnimatedTextView emptyMessageTxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
			
			// With no rows, the RecyclerView is hidden and the no-records text shows, so an empty
			// fetch never leaves a stale list visible.
			if (listDBElemnt == null || listDBElemnt.isEmpty()) {
				printLog.logValue("survey list", "survey activity list size in if   " + (listDBElemnt == null ? 0 : listDBElemnt.size()));
				linearListview.setVisibility(View.GONE);
				emptyMessageTxt.setVisibility(View.VISIBLE);
				emptyMessageTxt.setText(getString(R.string.NO_RECORDS_survey));
			} else {
				printLog.logValue("survey list", "survey activity list size in if   " + listDBElemnt.size());
				emptyMessageTxt.setVisibility(View.GONE);
				linearListview.setVisibility(View.VISIBLE);
				linearListview.addItemDecoration(new ListDivider(context));
				mLayoutManager = new LinearLayoutManager(getActivity());
				linearListview.setLayoutManager(mLayoutManager); 
				
				// A new adapter is built on every reload rather than updating the old one. It gets
				// this screen, the lock layout and the current courseId.
				surveyAdapter = new SurveyListAdapter2(this,locklayout,listDBElemnt,context,courseId);
				linearListview.setAdapter(surveyAdapter);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
		}
		return;
	}
	
	/**
	 * Launch Alert message as dialog
	 */
	public void displayAlertDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog alertDialog;

		// Not cancelable, so only the OK button closes the dialog.
		builder.setCancelable(false);

		String alertmsg = this.getString(R.string.QUES_ATTEMPT_ALERT);
		builder.setMessage(alertmsg);
		
		builder.setNegativeButton(getResources().getString(R.string.oktext),
                new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog,int which) {
            		}
				}
				);
		alertDialog = builder.create();
		// Buttons exist only once the dialog is shown, so their colour is set in the show listener
		// and not before create().
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		  @Override
		  public void onShow(DialogInterface dialog) {
		       alertDialog.getButton(
		           AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));

		  }
		});
		
		alertDialog.show();	
	}

	/**
	 * Asks the user to confirm deleting a survey.
	 */
	public void displayDeleteAlert(String msg,final String id,final int item_id) {
		// id and item_id are passed straight to SurveyEntity.deleteSurvey when the user confirms.
		// The negative button only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog alertDialog;

		builder.setMessage(msg);

		
		builder.setNegativeButton(getResources().getString(R.string.negativebtn_surveyActi),
                new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog,int which) {
            			
            		}
				}
				);
		// Deleting reloads the course name and id of the last course list loaded.
		builder.setPositiveButton(getResources().getString(R.string.positivebtn_surveyActi),
                new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog,int which) {
            			
            		
                	// The delete runs on the UI thread. If it throws, the failure toast shows and
                	// no reload happens.
                	try {
                    	SurveyEntity surveyEntity = new SurveyEntity();
                    	surveyEntity.deleteSurvey(id,item_id); 
                        Toast.makeText(context, getString(R.string.SURVEY_DELETED), Toast.LENGTH_SHORT).show();
                        // The reload reuses the course name and id remembered by the last
                        // loadSurveyList call. At first load these are "All" and 1.
                        loadSurveyList(selectedSpinnerCourseName, loadedListCourseId);
                        
                        
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                        Toast.makeText(context, getString(R.string.NOTE_DELETED_FALIURE), Toast.LENGTH_SHORT).show();
                    }
            		}
				}
				);
		alertDialog = builder.create();
		// Both buttons get the green colour after showing, because getButton has no buttons to
		// return earlier.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
		  @Override
		  public void onShow(DialogInterface dialog) {
		       alertDialog.getButton(
		           AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
		       alertDialog.getButton(
			           AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_green));

		  }
		});
		
		alertDialog.show();	
	}

	
	
	/**
	 * Launch Alert message as dialog
	 */
	public void displayEndDateAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog alertDialog;
		// Like displayAlertDialog, this can only be closed with OK. It differs only in the
		// due-date message.
		builder.setCancelable(false);
		String alertmsg = this.getString(R.string.DUEDATE_MESSAGE_ALERT);
		builder.setMessage(alertmsg);
		builder.setNegativeButton(getResources().getString(R.string.oktext),
                new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog,int which) {
					}
				}
				);
		alertDialog = builder.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			  @Override
			  public void onShow(DialogInterface dialog) {
			       alertDialog.getButton(
			           AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));

			  }
			});
		alertDialog.show();	
	}

	/**
	 * Loading Survey list from from database based on user selected and displays in a list view
	 * 
	 * @param tempcourseName
	 *            : contains user selected course name
	 * @param tempcourseId
	 *            : contains user selected course Id
	 */
	public void loadSurveyList(final String tempcourseName,final  int tempcourseId) {
		// These are saved on the calling thread before the worker starts, so a delete issued
		// during a load already reloads the newly requested course.
		selectedSpinnerCourseName = tempcourseName;
		loadedListCourseId = tempcourseId;
		new Thread(new Runnable() {
			public void run() {
				try {
					printLog.logValue("survey list", "survey activity course name in list is---> "+ tempcourseName + " selectedCourseID is----> "+ tempcourseId);
					
					// A null name or an id of 0 or less skips the fetch. surveyListArrDTO then
					// still holds the previous result, and that list is shown again.
					if (tempcourseName != null && tempcourseId > 0) {

						SurveyEntity surveyEntity = new SurveyEntity(tempcourseName, tempcourseId);
						surveyListArrDTO = surveyEntity.getCourseSurveyList();
					}

					if(surveyListArrDTO!=null)
						listDBElemnt = surveyListArrDTO.headers;

					// Both messages go to handlers on the UI thread. progressHandler is the one
					// that rebuilds the list.
					updateSpinHandler.sendEmptyMessage(0);
					progressHandler.sendEmptyMessage(0);
				} catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
					errorhandler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		}).start();
	}
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Keeps this instance across configuration changes, so fields such as the loaded list
			// and remembered course survive.
			this.setRetainInstance(true);
		}
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			
			// The host activity becomes the context used by dialogs, entities and resources. It
			// must implement GetSelected or the cast throws ClassCastException.
			context = activity;
			getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)activity;
			// The right-hand drawer, its toggle and the main drawer are shared objects held by the
			// ApplicationUtil singleton. They must be set before this screen attaches.
			contentDrawerLayout=ApplicationUtil.getInstance().getContentDrawer();
			myCustomToggleListener=ApplicationUtil.getInstance().getContentToggle();
			drawer=ApplicationUtil.getInstance().getDrawer();
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Requires arguments set by newInstance; without them getArguments returns null and
			// this throws.
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
			this.printLog =new AppLogger();
			printLog.log = Logger.getLogger(TalbevelStudentApplication.class);
		}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.talbevel_survey_screen, parent, false);
		ApplicationUtil.setUpUIForHideKeyboard(view.findViewById(R.id.linearSurveyParent),getActivity());
		// isRecentActivity defaults to false when the bundle lacks the key. It is forwarded to the
		// site survey screen.
		if(bundle!=null)
		 isRecentActivity = bundle.getBoolean("isRecentActivity",false);

		currentClassName = TalbevelSurveyActivity.class.getName();
		this.initContext(context);
		CustomAnimatedImageButton searchBtn=ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		// The search button is hidden only when the application key check returns 3, and shown for
		// every other value.
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3)
			searchBtn.setVisibility(View.INVISIBLE);
		else
			searchBtn.setVisibility(View.VISIBLE);
		CustomAnimatedImageButton liveBtn=ApplicationUtil.getInstance().getToolBar().findViewById(R.id.liveBtn);
		liveBtn.setVisibility(View.GONE);
		
		 SimpleAlphaAnimatedTextView temp=(SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
			  temp.setText(R.string.coursesurveytxt);
		 siteSurveyButton = (ImageButton)toolbar.findViewById(R.id.topHeaderButton1);
		 siteSurveyButton.setContentDescription(getString(R.string.site_survey_btn_label));
		 // The site survey icon varies only by whether the application key check returns 4.
		 if(ApplicationUtil.checkApplicationDifferenceKey(context)==4){
		    siteSurveyButton.setBackground(getResources().getDrawable(R.drawable.site_survey_kid));
		 }
		 else
			 siteSurveyButton.setBackground(getResources().getDrawable(R.drawable.site_survey_top));
		 
		 // Hidden while the view is built; onResume makes it visible.
		 siteSurveyButton.setVisibility(View.GONE);
		 siteSurveyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				Bundle b=new Bundle();
				b.putBoolean("isRecentActivity",isRecentActivity);
				
				ApplicationUtil.openClass(TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(),b),(AppCompatActivity) getActivity());
				
			}
			});

		try {
			// The handlers are made on the UI thread, before onResume starts any load that posts
			// to them.
			progressHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					printLog.logValue("survey list", "progress handler called");
					printLog.logValue("survey list", "survey activity list size in handler   ");
					createSurveyListView();
				}
			};

			errorhandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					printLog.logValue("survey list", "error handler called");
					displayErrorMsg(getString(R.string.APPLICATION_ERROR));
				}
			};

			updateSpinHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					printLog.logValue("activity list class", "updateSpinHandler started");
				}
			};

			// setHelpURL reads from context, so it must run after onAttach has set it.
			setHelpURL();
			
		} catch (Exception e) {
			e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
		}
		NavigationView navigationView=contentDrawerLayout.findViewById(R.id.nav_view_right);
		// The course list in the right drawer is supplied by the host. onResume reads its
		// CourseListAdapter7 rows and installs the click listener.
		listView=navigationView.findViewById(R.id.course_list_view);
		// Clears the survey badge in the main navigation menu
		manageHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				try{
				// Looks up the main navigation menu item with id 19 and uses its action view as
				// the badge text. Any lookup failure is only logged.
				surveyNavigationText=(TextView)ApplicationUtil.getMainNavigationView().getMenu().findItem(19).getActionView();
				surveyNavigationText.setText("");
			}
			catch(Exception ex)
			{
				ApplicationUtil.loggerInfo(ex);
			}
				return false;
			}
		});
		return view;
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// locklayout is null unless some other code assigns it, hence the check.
		if(locklayout!=null)
			locklayout.removeAllViews();
		
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
        
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// checkToolbarSearchViewSwitcher runs on every pause, and again in onDestroy.
		checkToolbarSearchViewSwitcher();
	}

	@Override
	public void onResume() {
		super.onResume();
		sendAnalyticsData("Talbevel Survey Activity");
		// Tells the host which screen is showing, once with a flag and once with this instance.
		this.getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SURVEY_ACTIVITY,false);
		this.getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SURVEY_ACTIVITY,this);
		siteSurveyButton.setVisibility(View.VISIBLE);
		
		 ArrayList<ArrayList<String>>surveyListArr;
		 // Each row of the course list holds the course id at index 1, which both the block match
		 // below and the click handler read.
		 CourseListAdapter7 courseListAdapter=(CourseListAdapter7) listView.getAdapter();
		 surveyListArr=courseListAdapter.items;
		 listSelectedPostion=0;
		// With no bundle, or a bundle without "fromScreen", the course-wide "All" list with id 1
		// loads. A non-null "fromScreen" other than "block_survey" starts no load here.
		if(bundle!=null)
				
				
				if(bundle.containsKey("fromScreen") && bundle.getString("fromScreen")!=null){
					
						if(bundle.getString("fromScreen").equals("block_survey"))
						{
							loadSurveyListBlock(bundle.getString("courseName"),bundle.getString("courseId"),bundle.getString("topicId"),bundle.getString("blockId"));
							ApplicationUtil.getInstance().setCourseSelected(bundle.getString("courseId"));
							if (ApplicationUtil.getInstance().getCourseSelected() != null) 
							{
								// If several rows hold the selected course id, the last match
								// wins. If none match, position 0 stays checked.
								for(int i=0;i<surveyListArr.size();i++)
								{
									if(surveyListArr.get(i).get(1).equals(ApplicationUtil.getInstance().getCourseSelected()))
									{
										listSelectedPostion = i;
									}
								}
								
							}
						}
				}
				
				else{
					loadSurveyList("All", 1);
				}
		else
		{
		loadSurveyList("All", 1);
		}

		
		listView.setItemChecked(listSelectedPostion, true);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				int selectedCourseID = 0;
				
				CheckedTextView selectedView=(CheckedTextView)view;
				// Only rows currently on screen exist as children, so off-screen rows keep their
				// old colour until redrawn.
				for(int i=0;i<listView.getCount();i++)
				{
					CheckedTextView childView=(CheckedTextView)listView.getChildAt(i);
					if(childView!=null){
						childView.setTextColor(ContextCompat.getColor(context, R.color.black));
					}
				}
				
				listView.invalidate();
				String selectedCourseName = null;
				
				if(selectedView!=null)
				{
					selectedView.setTextColor(ContextCompat.getColor(context,R.color.color_green));
					selectedCourseName = selectedView.getText().toString();
					ArrayList<String> itemInfo=(ArrayList<String>) parent.getItemAtPosition(position);
					// A null or "0" id leaves selectedCourseID at 0. The check below then turns it
					// into 1, so such a row loads the same course id as the default "All" list.
					if(itemInfo.get(1) != null && !itemInfo.get(1).equalsIgnoreCase("0"))
					{	
						selectedCourseID = Integer.parseInt(itemInfo.get(1));
					}
				}
				
				if(selectedCourseID <=0)
					selectedCourseID = 1;
				
				listSelectedPostion = position;
			
				listView.setItemChecked(listSelectedPostion, true);
				contentDrawerLayout.closeDrawers();
				// Reloads with the clicked row's visible text as the name, and that name is
				// remembered for later delete reloads.
				loadSurveyList(selectedCourseName, selectedCourseID);
			
			}
		});
		
		
		// courseName is only used in the log line below; it defaults to "All" when empty.
		if (courseName == null || courseName.equals(""))
		{
			courseName = "All";
		}
		
		printLog.logValue("SurveyList","survey course list values from on resume" + courseName + " courseID--_. " + courseId);

		// Runs on every resume, so the survey badge is cleared each time the screen returns.
		updateNewNotification();
		
		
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
	public void setHelpURL() {
		// Overrides the inherited hook so the shared help action opens the survey list help page
		// from resources.
		this.helpWebURL = context.getString(R.string.surveyListHelpUrl);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


}
