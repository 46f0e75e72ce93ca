/*
 * Lists the forums of one course, or of one block and topic, reading the rows behind a progress
 * dialog and rendering them in a RecyclerView. newInstance nests the caller's parameters in the
 * arguments and onCreate unpacks them. onCreateView then resolves the course from those
 * parameters, a shared bundle or the selected course, creates the main-thread handlers and calls
 * loadForumList. The result goes through progressHandler or errorHandler, which dismiss the dialog
 * and then render the list or show an error. onResume reports the screen, may show a toolbar link
 * to the topic list for collaborative courses, and refreshes forum notification state on a worker
 * thread.
 */
package com.talbevel.app.uilib;

import android.app.ProgressDialog;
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

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.ForumListAdapter;

import java.util.ArrayList;

/**
 * Runs as a fragment: it is built through newInstance and setArguments and does its work in the
 * fragment callbacks, while ApplicationUtil supplies the shared toolbar and drawer.
 */
public class TalbevelForumListActivity extends TalbevelModuleSearchImplActivity {
	
	public Context context;
	public View view;
	/**
	 * Holds the rows returned by ForumEntity.getForumList; when it is null or empty,
	 * createForumListView shows the empty-list text instead of the RecyclerView.
	 */
	public ArrayList<ArrayList<String>> forumDBList;
	public RecyclerView forumListView;
	public LinearLayoutManager mLayoutManager;
	public ProgressDialog progressDialog;
	/**
	 * progressHandler and errorHandler are created in onCreateView and manageHandler in onResume,
	 * all on the main thread, so their callbacks may change views.
	 */
	public Handler progressHandler,handler,manageHandler,errorHandler;
	public ForumListAdapter mListAdapter;
	public DrawerLayout contentDrawerLayout;
	public CustomAlphaAnimatedTextView createCoursetext;
	/**
	 * Stays null unless the parameters carry courseformattype; onResume shows the create-course
	 * link only when it equals collaborative, ignoring case.
	 */
	public String courseformattype=null;
	public Bundle bundle; 
	public String topicId;
	public String blockId;
	public TextView forumNavigationText;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String courseId,courseName,fragmnetName,forumId;
	
	   /**
	    * Nests the caller's bundle under parameters next to the fragment name so onCreate can take
	    * it out again; a null bundle is stored as null and triggers onCreate's fallback.
	    */
	   public static TalbevelForumListActivity newInstance(String fragmentName, Bundle bundle) {
	        TalbevelForumListActivity f = new TalbevelForumListActivity();
	        Bundle args = new Bundle();
	        args.putString("fragmentname", fragmentName);
	        args.putBundle("parameters", bundle);
	        f.setArguments(args);
	        return f;
	    }
	   
	  public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // Keeps this instance, and so the resolved bundle and course fields, across
	        // configuration changes of the host.
	        setRetainInstance(true);
	    }


	  /**
	   * The host must implement TalbevelDirectionHelpImplActivity.GetSelected or this cast throws
	   * ClassCastException on attach.
	   */
	  public void onAttach(Context activity) {
	        super.onAttach(activity);
	        context = activity;
	        getSelected=(TalbevelDirectionHelpImplActivity.GetSelected) activity;
	        initContext(context);
	        // The drawer is fetched once here and later handed to each ForumListAdapter.
	        contentDrawerLayout=ApplicationUtil.getInstance().getContentDrawer();
	        
	    }

	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        if (getArguments() != null) {
	            fragmnetName = getArguments().getString("fragmentname");
	            bundle = getArguments().getBundle("parameters");
	            // When no parameters bundle was nested, the whole arguments bundle is used, so
	            // callers that put courserIdString and the other keys straight into the arguments
	            // are still read.
	            if (bundle==null) {
					bundle = getArguments();
				}
	        }
	    }
	    
	  @Override
	  public boolean onBackPressedFragment() {
		  // The link sits on the toolbar shared through ApplicationUtil, so it is hidden before
		  // leaving or it would stay visible on whatever the toolbar shows next.
		  if(createCoursetext!=null)
		  createCoursetext.setVisibility(View.GONE);
	    	return super.onBackPressedFragment();
	    }
	  /*
	   * This method is used to initiate the respective list
	   */
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        view= inflater.inflate(R.layout.talbevel_forum_list, container, false);
	        
	    	try
	    	{
	    		
		    	// sendEmptyMessage only queues the message, so this callback runs after
		    	// onCreateView has returned and view already holds the inflated layout that
		    	// createForumListView searches.
		    	progressHandler = new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
							
					if(progressDialog != null) progressDialog.dismiss();
				    createForumListView(); 
						return false;
					}
				});
		    	
		    	
		    	
		    	errorHandler = new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
												
						if(progressDialog != null) progressDialog.dismiss();
						displayErrorMsg(getString(R.string.APPLICATION_ERROR));
						return false;

					}
				});
		    	
		    	
		
		    	
		    	// The course is resolved in this order: the screen's own parameters, then the
		    	// shared bundle but only when it has courserIdString, then the selected course id;
		    	// with none of them courseId stays null.
		    	if(bundle==null){
		    		final Bundle bundle1=ApplicationUtil.getInstance().getBundleInfo();
		    		if(bundle1!=null && bundle1.containsKey("courserIdString"))
		    			bundle=bundle1;
		    		
		    	
		    	}
		    	if(bundle!=null){
		    	courseId = bundle.getString("courserIdString");
		    	 System.out.println("course id is--> "+courseId);
		    	 courseName=bundle.getString("courseName");
		    	 if(bundle.containsKey("courseformattype")){
		    		 courseformattype=bundle.getString("courseformattype");
		    	 }
		    	 // activityType acts only as a flag and its value is not read; when a row is
		    	 // found, the course id and name looked up from forumId replace those taken from
		    	 // the bundle.
		    	 if(bundle.containsKey("activityType")){
		    		 forumId=bundle.getString("forumId");
		    		 initializeCourseData();
		    	 }
		    	}else if(ApplicationUtil.getInstance().getSelectedCourseId()!=null){
		    		
		    		courseId=ApplicationUtil.getInstance().getSelectedCourseId();
		    	}
		    	// The toolbar title comes from courseName, which is still null if neither the
		    	// bundle nor the forum lookup supplied one.
		    	SimpleAlphaAnimatedTextView textView1 = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
		    	textView1.setText(courseName);
				setHelpURL();
		        forumListView = (RecyclerView) view.findViewById(R.id.forumlist);
		        loadForumList();
	    	}
	    	catch(Exception ex)
	    	{
	    		// A failure is only logged, and the inflated view is still returned, possibly
	    		// without a list loaded.
	    		printLog.logException(ex);
	    	}
	    	return view;
	    }
	    
	    /**
	     * Reads the rows on the calling thread, which is the main thread when called from
	     * onCreateView, so the dialog is shown first and dismissed by whichever handler receives
	     * the result.
	     */
	    public void loadForumList(){
	    	progressDialog = ProgressDialog.show(context, "",
					getString(R.string.PROGRESS_MSG));
	    	try
	    	{
	    	if(bundle!=null){
	    		// With blockId present the query is narrowed to that block and topic; topicId
	    		// comes from the same bundle and is null if only blockId was given.
	    		if(bundle.containsKey("blockId")){
	    			blockId=bundle.getString("blockId");
	    			topicId=bundle.getString("topicId");
	    			ForumEntity forumListEntity = new ForumEntity(courseId,blockId,topicId,context);
	    	    	forumDBList = forumListEntity.getForumList();
	    		}else{
	    			ForumEntity forumListEntity = new ForumEntity(courseId,context);
	    	    	forumDBList = forumListEntity.getForumList();
	    		}
	    	}else{
	    	ForumEntity forumListEntity = new ForumEntity(courseId,context);
	    	forumDBList = forumListEntity.getForumList();
	    	}
			progressHandler.sendEmptyMessage(0);
	    	}catch(Exception e){
	    		printLog.logException(e);
	    		// After a failed read, errorHandler dismisses the dialog and shows the application
	    		// error message in place of the list.
	    		errorHandler.sendEmptyMessage(0);
	    	}
	    }
	    
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	    }

	/**
	 * Looks up the visible forum whose server id is forumId and takes course_server_id and
	 * full_name from the first row, which are columns 0 and 1 in the SELECT order; with no row,
	 * the bundle's course values are kept.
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
    
    public void createForumListView (){
    	try
    	{
        TextView noLessonText = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
        	System.out.println("rendering forum list.....");
	       	// A null or empty result hides the RecyclerView and shows the liststatus text instead.
	       	if(forumDBList!=null && !forumDBList.isEmpty()){
	       		System.out.println("inside list if");
	       		noLessonText.setVisibility(View.GONE);
	       		forumListView.setVisibility(View.VISIBLE);
	       		mLayoutManager = new LinearLayoutManager(getActivity());
	            forumListView.setLayoutManager(mLayoutManager);
	            forumListView.addItemDecoration(new ListDivider(context));
				if (forumDBList != null && forumDBList.size() > 0) {
					// This screen hands the whole parameters bundle to the adapter, where the
					// topic-content screen passes forumId.
					mListAdapter = new ForumListAdapter(
							context, forumDBList, courseId,courseName,contentDrawerLayout,bundle);
                    forumListView.setAdapter(mListAdapter);
                }
	       	}else{
	       		System.out.println("inside list else");
	       		forumListView.setVisibility(View.GONE);
	       		noLessonText.setVisibility(View.VISIBLE);
	       	}
    		
	       	
    	}
    	catch(Exception ex)
    	{
    		printLog.logException(ex);
    	}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	 sendAnalyticEventDataFireBase("Forum List","","forum",courseName,"view_screen");
    	 // Reports this screen to the host through the GetSelected cast made in onAttach, which
    	 // the lifecycle runs before onResume.
    	 getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_FORUM_LIST_ACTIVITY, false);
    	 currentClassName = TalbevelForumListActivity.class.getName();
         // The link appears only for collaborative courses and only when
         // ApplicationUtil.checkApplicationPackage returns false for this context.
         if (courseformattype!=null && courseformattype.equalsIgnoreCase("collaborative") && !ApplicationUtil.checkApplicationPackage(context)){
    	 createCoursetext=(CustomAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeadercreatecourse);
    	 createCoursetext.setVisibility(View.VISIBLE);
    	 createCoursetext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
    	 createCoursetext.setText(context.getResources().getString(R.string.view_content_text));
		 createCoursetext.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// Sets the global DISABLE_BACK_PRESS flag, then opens the topic list with this
	            	// course's id and name and records this fragment as the previous one.
	            	ApplicationUtil.DISABLE_BACK_PRESS=true;
					Bundle bundle = new Bundle();
					bundle.putString("courserIdString", courseId);
					bundle.putString("courseName",courseName);
					bundle.putString("fromActivty","course");
	                bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT,
                            "TalbevelForumListActivity");
					ApplicationUtil.openTeacherStudentFragmentNotAdded(
							context, "TalbevelTopicListActivity",
                            "TalbevelForumListActivity", bundle);
				}
			});
		 }
    	 // It is assigned before updateNewNotification starts its thread, because that thread
    	 // posts here once the updates finish.
    	 manageHandler = new Handler(new Handler.Callback() {
		      @Override
		      public boolean handleMessage(Message msg) {
		    	  // 22 is the id of the forum entry in the main navigation menu
		    	  forumNavigationText = (TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(22).getActionView();
		    	  forumNavigationText.setText("");
		    	
		      return false;
		      }
		   });
    	updateNewNotification();
    }


    @Override
	public  void setHelpURL()
	{
		helpWebURL = context
				.getString(R.string.forumHelpUrl);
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
		// Dismisses a dialog still waiting for its handler message, so it does not outlive the
		// visible screen.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
    }
    
    private void updateNewNotification(){
		 
		  // The three notification modules are updated in order off the main thread; if one
		  // throws, the rest are skipped, the error is logged and manageHandler never clears the
		  // menu text.
		  new Thread(new Runnable(){
			  public void run() {
				try{
					    
					      NotificationEntity notificationEntity = new NotificationEntity(context);
					      notificationEntity.updateNotficationModule("forum");
					      notificationEntity.updateNotficationModule("discussionpost");
					      notificationEntity.updateNotficationModule("forumdiscussion");
					      manageHandler.sendEmptyMessage(0);
					  }catch(Exception e){
					      ApplicationUtil.loggerInfo(e);
					      
					  }
			  }
		}).start();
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
