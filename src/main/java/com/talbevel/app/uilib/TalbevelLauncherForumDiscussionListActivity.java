/*
 * Shows a list of forums in the right-hand drawer and the discussions of the chosen forum, using
 * fragment-style callbacks such as arguments, onAttach and onCreateView. onCreateView reads the
 * arguments bundle, sets up the shared toolbar and starts GetCourseData. GetCourseData loads the
 * forum rows off the main thread, fills the drawer list, defaults to the first forum and calls
 * showForumRightNavigationDrawer, which either shows an empty-state message or restores and wires
 * the forum selection. Each forum choice, and each local broadcast with action
 * com.course.forum.screen, runs loadForumDiscussionList on a worker thread. That worker hands off
 * through progressHandler or errorHandler, and a successful load renders through
 * createForumDiscussionListView on the main thread. All these paths share the courseId and forumId
 * fields and the selection kept in the ApplicationUtil singleton.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter4;
import app.adapter.ForumDiscussionAdapter;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * The host must implement TalbevelDirectionHelpImplActivity.GetSelected, because onAttach casts
 * the context to it and onResume reports this screen through it; any other host fails with a
 * ClassCastException on attach.
 */
public class TalbevelLauncherForumDiscussionListActivity extends TalbevelModuleSearchImplActivity {
    /**
     * Set in onAttach and used for dialogs, entities and colours, so it is null before attach.
     */
    public Context context;
    public RecyclerView forumDiscussionListView;
    public String courseName;
    public String courseId;
    /**
     * Starts as "0", which loadForumDiscussionList treats like a missing id and so loads no
     * discussions. It is later replaced from the arguments bundle and from column 0 of the
     * selected forum row.
     */
    public String forumId = "0", forumname;
    /**
     * Static, so every instance shares these two values; they are handed unchanged to each
     * ForumDiscussionAdapter built here.
     */
    public static View clickedViewId;
    public static int clickedViewPosition = -1;
    public String fragmnetName;
    public Bundle bundle;
    /**
     * The worker thread in loadForumDiscussionList replaces this list wholesale before posting to
     * progressHandler; createForumDiscussionListView then reads it on the main thread.
     */
    public ArrayList<ArrayList<String>> forumDiscussionDbList = new ArrayList<>();
    /**
     * Discussion count wrapped in parentheses: for example, three rows give "(3)".
     */
    public String forumlistCountTextValue;
    public ProgressDialog progressDialog;
    public Handler progressHandler;
    /**
     * Reached only when loadForumDiscussionList's worker throws.
     */
    public Handler errorHandler;
    public Handler handler;
    public ForumDiscussionAdapter launcherForumDisscusionAdapter;
    public String fromLinkActivityValue,userRole;
    public String lockMessage;
    public String lockStatus;
    /**
     * The host, cast in onAttach; onResume reports the current screen to it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public ListView listView;
    public DrawerLayout contentDrawerLayout;
    public DrawerLayout drawer;
    public Toolbar toolbar;
    public ContentToggleListener myCustomToggleListener;
    /**
     * Forum rows filled by GetCourseData. Column 0 holds the forum id, column 1 the label used for
     * analytics and column 2 the course id.
     */
    public ArrayList<ArrayList<String>> listDBarrayListArrayList;
    /**
     * Items read back from the drawer's CourseListAdapter4; the drawer click listener uses them to
     * find the clicked row's label.
     */
    public ArrayList<ArrayList<String>> newArrayListArrayList;
    /**
     * Set only when the arguments carry a non-null fromScreen value; GetCourseData then limits the
     * forum query to this course, topic and block.
     */
    public String courseIdBlock,topicIdBlock,blockIdBlock;
    /**
     * Drawer row to mark as checked. It stays 0, the first forum that onPostExecute loads by
     * default, until a saved selection or a click changes it.
     */
    public int listSelectedPostion=0;
    public TextView forumNavigationText;
    /**
     * Set by GetCourseData.onPostExecute before it calls showForumRightNavigationDrawer, and picks
     * which of that method's two branches runs.
     */
    public boolean noForumAvailable=false;
    public RelativeLayout waringMessageLinnerLayout;
    public CustomAnimatedTextView warningMessageText;
    public CustomAnimatedTextView noCourseCreateCourseBtn;
    public CustomAnimatedLinearLayout maincourseList;
    public ImageButton toolbarAddDiscussionButton;
    /**
     * Assigned only when BUILD_CONFIG is 1, and used only in a branch that also requires
     * BUILD_CONFIG 1.
     */
    public CustomAnimatedButton noForumbtn;
    public View view;

    /**
     * Stores the caller's bundle under "parameters" next to the name under "fragmentname";
     * onCreate reads both keys back, so the two methods must use the same keys.
     */
    public static TalbevelLauncherForumDiscussionListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelLauncherForumDiscussionListActivity fragment = new TalbevelLauncherForumDiscussionListActivity();
        Bundle arguments = new Bundle();
        arguments.putString("fragmentname", fragmentName);
        arguments.putBundle("parameters", parameters);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Caches the context and the shared drawers, toolbar and toggle listener from the
     * ApplicationUtil singleton. Any of these is null if the singleton has no value yet, and
     * onCreateView checks the singleton again for the content drawer.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)context;
        currentClassName = TalbevelLauncherForumDiscussionListActivity.class.getName();
        contentDrawerLayout=ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener=ApplicationUtil.getInstance().getContentToggle();
        toolbar=ApplicationUtil.getInstance().getToolBar();
        drawer=ApplicationUtil.getInstance().getDrawer();
    }


    /**
     * When no "parameters" bundle is nested, the whole arguments bundle is used instead, so keys
     * placed directly in the arguments are still read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmnetName = this.getArguments().getString("fragmentname");
        bundle = this.getArguments().getBundle("parameters");
        if (bundle == null) {
            bundle = this.getArguments();
        }
    }

    /**
     * Builds the view and wires the handlers inside one try block. A failure part way through is
     * only logged and skips the rest of that block, while the drawer list lookup after the block
     * still runs.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle masterSavedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_all_forum_discussion, container,false);
         maincourseList = (CustomAnimatedLinearLayout) view.findViewById(R.id.maincourseList);
        final ImageView addDisscusion =(CustomAnimatedImageViewLayout) view.findViewById(R.id.adddiscussion_gray_imageView);
         waringMessageLinnerLayout = (RelativeLayout)view.findViewById(R.id.waring_message_linner_layout);
         warningMessageText = (CustomAnimatedTextView) view.findViewById(R.id.txtwaringupdatemsg);
         noCourseCreateCourseBtn = (CustomAnimatedTextView) view.findViewById(R.id.navigateToScreen);

         try {
            if (ApplicationUtil.getInstance().getToolBar()!=null) {
                CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
                searchButton.setVisibility(View.VISIBLE);
                SimpleAlphaAnimatedTextView toolbarTextView = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
                toolbarAddDiscussionButton = (ImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderButton1);
                // A difference key of 4 selects the add_discussion_kid drawable; any other value
                // selects add_discussion.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    toolbarAddDiscussionButton.setBackground(getResources().getDrawable(R.drawable.add_discussion_kid));
                } else {
                    toolbarAddDiscussionButton.setBackground(getResources().getDrawable(R.drawable.add_discussion));
                }
                toolbarAddDiscussionButton.setContentDescription(getString(R.string.create_discussion));
                toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
                toolbarTextView.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("discussion"));
            }

            // Built on the main thread, so it runs there. It only closes the progress dialog and
            // does not re-render, so the list already on screen stays as it was.
            errorHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    printLog.logValue("forum discussion list","error handler called");
                    if (progressDialog!=null)
                    {
                        progressDialog.dismiss();
                    }
                    return false;
                }
            });
            // Reads courserIdString, courseName, forum_id and forumname, plus either activityType
            // or fromScreen. The bundle is null only when the screen was given no arguments.
            if (bundle != null) {
                fromLinkActivityValue = bundle.getString("fromLinkActivity");
                courseId = bundle.getString("courserIdString");
                printLog.logValue("forum discussion list", "course id is--> " + courseId);
                courseName = bundle.getString("courseName");
                forumId = bundle.getString("forum_id");
                printLog.logValue("forum discussion list", "intent forumID---> " + forumId);
                 forumname = bundle.getString("forumname");
                // forum_id is read first; if the bundle also has activityType, the value under
                // forumId replaces it.
                if (bundle.containsKey("activityType")) {
                    forumId = bundle.getString("forumId");
                } else if (bundle.containsKey("fromScreen")) {
                    if (bundle.getString("fromScreen") != null) {
                        courseIdBlock = bundle.getString("courseId");
                        topicIdBlock = bundle.getString("topicId");
                        blockIdBlock = bundle.getString("blockId");
                    }
                }
            }


            // Started before the handlers, recycler and drawer list below are assigned. This works
            // because onPostExecute is posted to the main thread, which is still busy in this
            // method, so it runs only after the view is built.
            new GetCourseData().execute();


           // Created with the no-argument constructor on the main thread, so it is bound to the
           // main looper and createForumDiscussionListView touches views on the right thread. Any
           // message triggers a render, whatever its what value.
           progressHandler = new Handler(){
               @SuppressLint("NewApi")
               public void handleMessage(Message msg) {
                   super.handleMessage(msg);
                   printLog.logValue("forum discussion list","render list progress handler called--");
                   if ((progressDialog!=null))
                   {
                       progressDialog.dismiss();
                   }
                   createForumDiscussionListView();
               }
           };
            ApplicationUtil.setUpUIForHideKeyboard(view.findViewById(R.id.linearAllForumDiscuss), getActivity());

            forumDiscussionListView = (RecyclerView) view.findViewById(R.id.forumdiscussionlist);

            // The toolbar button and the image inside the layout both go through
            // openAddDiscussionDialog, so both get the same student-view check.
            toolbarAddDiscussionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddDiscussionDialog();
                }
            });

            addDisscusion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddDiscussionDialog();
                }
            });

            // The no-forum button exists only in this build configuration;
            // showForumRightNavigationDrawer uses it only under the same check.
            if(ApplicationConstantBase.BUILD_CONFIG == 1){
                noForumbtn = (CustomAnimatedButton) view.findViewById(R.id.navigate);
            }

            // Runs on the main thread after updateNewNotification's worker has updated the
            // notification modules. It then clears the text of the action view on the main
            // navigation menu item with id 22.
            manageHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    forumNavigationText = (TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(22).getActionView();
                    forumNavigationText.setText("");
                    return false;
                }
            });
        } catch (Exception e) {
            printLog.logException(e);
        }
        // find the list view inside the right navigation drawer
        if (contentDrawerLayout!=null) {
            NavigationView rightContentNavigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView) rightContentNavigationView.findViewById(R.id.course_list_view);
        }else if(ApplicationUtil.getInstance().getContentDrawer()!=null){
            NavigationView rightContentNavigationView = (NavigationView) ApplicationUtil.getInstance().getContentDrawer().findViewById(R.id.nav_view_right);
            listView = (ListView) rightContentNavigationView.findViewById(R.id.course_list_view);
        }

        return view;
    }
    /**
     * this method is used to open add discussion dialog.
     */
    private void openAddDiscussionDialog() {
        // A student-view user gets an info dialog from studentView and no add-discussion flow;
        // every other user goes on to createConfirmDialog.
        if (!isStudentView()) {
            createConfirmDialog();
        }
    }

    /**
     * Takes the first cell of the first row returned by UserEntity.getUserRole for the current
     * courseId and normalises it with ApplicationUtil.isUserRoleNull. If courseId is null, the
     * query returns no rows or the query throws, userRole keeps its previous value, which may be
     * null.
     */
    private boolean isStudentView() {
        if(courseId!=null) {
            UserEntity userEntity = new UserEntity();
            try {
                ArrayList<ArrayList<String>> datalist = userEntity.getUserRole(courseId);
                if(datalist !=null) {
                    if(datalist.size()>0){
                        userRole =  datalist.get(0).get(0);
                        userRole =  ApplicationUtil.isUserRoleNull(userRole);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return studentView(userRole,context);
    }

    // shows an info dialog and returns true when the role is the student view
    private boolean studentView(String role, Context context) {
        // The comparison ignores case, and a null or empty role returns false without a dialog.
        // The OK button only closes the dialog.
        if (role != null && !role.isEmpty() && role.equalsIgnoreCase("studentview")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String message = context.getString(R.string.txtStudentVeiwMsg);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
            return true;
        }
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed in onStop, so reload broadcasts are received from
        // resume until stop.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver,
                new IntentFilter("com.course.forum.screen"));
        // Reports this screen to the host twice with the same constant: once with this instance
        // and once with false.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_LAUNCHER_FORUM_DISCUSSION_LIST_ACTIVITY, this);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_LAUNCHER_FORUM_DISCUSSION_LIST_ACTIVITY, false);
        // The live button sits on the shared toolbar and is hidden while this screen is shown.
        CustomAnimatedImageButton speakerIcon =((CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.liveBtn));
        speakerIcon.setVisibility(View.GONE);
        String screenName="Forum Discussion Launcher List";
        sendAnalyticsData(screenName);
        // Runs on every resume, so the navigation badge text is cleared each time the screen comes
        // back.
        updateNewNotification();
    }
    /**
     * Assigned in onCreateView; updateNewNotification, started from onResume, sends to it from a
     * worker thread.
     */
    public Handler manageHandler;
    /**
     * Updates the forum, discussionpost and forumdiscussion notification modules through
     * NotificationEntity on a background thread, then posts to manageHandler. If any update
     * throws, the later updates and the handler message are skipped and the error is only logged.
     */
    private void updateNewNotification() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationEntity notificationEntity = new NotificationEntity(context);
                    notificationEntity.updateNotficationModule("forum");
                    notificationEntity.updateNotficationModule("discussionpost");
                    notificationEntity.updateNotficationModule("forumdiscussion");
                    manageHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Reloads discussions for the current courseId and forumId fields, so it follows whichever
     * forum was chosen last; while forumId is still "0", the reload gives an empty list.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            printLog.logValue("forum discussion list", "prefs received broadcast receiver onreceive called");
            if (intent.getAction().equals("com.course.forum.screen")) {
                printLog.logValue("forum discussion list", " prefs received broadcast intent action match update UI");
                loadForumDiscussionList(courseId, forumId);
            } else {
                printLog.logValue("forum discussion list", "prefs not matched broadcast");
            }

        }
    };

    /**
     * The body is empty, so any result delivered here has no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Shows a non-cancelable notice whose text ApplicationUtil.getLabelString builds from
     * FORUM_POST_NOT_VIEW and the forumdiscussions label key; OK only closes it.
     */
    public void displayDiscussionNotSyncedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String message = ApplicationUtil.getLabelString(R.string.FORUM_POST_NOT_VIEW,new String[]{"forumdiscussions"},1,true);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.oktext,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        builder.show();
    }

    /**
     * When offline, the user is warned first. The discussion form opens only from the oktext
     * button, which is wired as the negative button, while the cancel-labelled positive button
     * just closes the dialog. When online, the form opens at once. In both cases
     * AddDiscussionActivity receives courseName, forum_id and courseIdString built from the
     * current fields.
     */
    public void createConfirmDialog() {
        if (!ApplicationUtil.checkInternetConn(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("");
            String message = ApplicationUtil.getLabelString(R.string.FORUM_DIALOG_ALERT, new String[]{"forumdiscussions"}, 1, true);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.cancelbtntxt, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton(R.string.oktext, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseName", courseName);
                    bundle.putString("forum_id", forumId);
                    bundle.putString("courseIdString", courseId);
                    AddDiscussionActivity adddiscussionAlertDialog = new AddDiscussionActivity(context, bundle, TalbevelLauncherForumDiscussionListActivity.this);
                }
            });
            builder.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("courseName", courseName);
            bundle.putString("forum_id", forumId);
            bundle.putString("courseIdString", courseId);
            AddDiscussionActivity adddiscussionAlertDialog = new AddDiscussionActivity(context, bundle, TalbevelLauncherForumDiscussionListActivity.this);
        }
    }

    /**
     * Shows a progress dialog, queries on a worker thread and reports back through progressHandler
     * to render or through errorHandler to dismiss only. The parameters hide the fields of the
     * same names, which this method does not change; the log line reads the field forumId.
     */
    public void loadForumDiscussionList(final String courseId ,final String forumId) {
        // show progress bar
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh list is assigned before the query, so a skipped query shows an empty
                    // list rather than the previous forum's rows.
                    forumDiscussionDbList = new ArrayList<>();
                    // Both ids must be non-null and not "0". For example, courseId "12" with
                    // forumId "0" skips the query, leaves the list empty and leads to the empty
                    // state.
                    if (courseId != null && forumId != null) {
                        if (!courseId.equalsIgnoreCase("0") && !forumId.equalsIgnoreCase("0")) {
                        ForumEntity forumDiscussionEntity = new ForumEntity(courseId,forumId,context);
                        printLog.logValue("forum discussion list", "intent forum entity-----> " + TalbevelLauncherForumDiscussionListActivity.this.forumId);
                        forumDiscussionDbList = forumDiscussionEntity.getForumDiscussion();
                        }
                    }
                    printLog.logValue("forum discussion ", "forum discussion list is--> " + forumDiscussionDbList.size());
                    int forumDisSize = forumDiscussionDbList.size();
                    forumlistCountTextValue = "(" + forumDisSize + ")";
                    printLog.logValue("forum discussion list", "forum discussion  added list size is---" + forumlistCountTextValue);
                 // render list
                    progressHandler.sendEmptyMessage(0);
                } catch (Exception exc) {
                    // Any exception from the entity or the logging ends up here, and no render
                    // follows.
                    errorHandler.sendEmptyMessage(0);
                    printLog.logException(exc);
                }
            }
        }).start();
    }

    // create forum listview
    public void createForumDiscussionListView() {
        printLog.logValue("forum discussion list", "rendering forum discussionList.....");
        // Must run on the main thread; progressHandler calls it after the worker finishes. A
        // non-empty list gets a new layout manager and a new ForumDiscussionAdapter. An empty list
        // shows either a student warning or the maincourseList placeholder with the add button
        // hidden.
        if (forumDiscussionDbList != null && forumDiscussionDbList.size() > 0) {
            waringMessageLinnerLayout.setVisibility(View.GONE);
            maincourseList.setVisibility(View.GONE);
            forumDiscussionListView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());

            forumDiscussionListView.setLayoutManager(layoutManager);
            toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
            forumDiscussionListView.addItemDecoration(new ListDivider(context));
            printLog.logValue("activity list class","updateSpinHandler started");
            // Besides the discussion rows, the adapter receives the current ids, the drawer's
            // forum rows and the arguments bundle.
            launcherForumDisscusionAdapter=new ForumDiscussionAdapter(this,
                    context,forumDiscussionDbList,clickedViewId,clickedViewPosition,courseId,forumId,fromLinkActivityValue,courseName,forumname,listDBarrayListArrayList,bundle);
            forumDiscussionListView.setAdapter(launcherForumDisscusionAdapter);
        } else {
            // The student warning applies only in BUILD_CONFIG 1 when
            // ApplicationUtil.checkApplicationPackage is false; every other case hides the
            // recycler and shows the placeholder.
            if(ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
                noCourseCreateCourseBtn.setVisibility(View.GONE);
                waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                warningMessageText.setText(R.string.no_disscusion_esp_student);
                noCourseCreateCourseBtn.setVisibility(View.GONE);
            }else {
                forumDiscussionListView.setVisibility(View.GONE);
                printLog.logValue("forum discussion list", "rendering.....");
                printLog.logValue("forum discussion list", "inside list else");
                maincourseList.setVisibility(View.VISIBLE);
                toolbarAddDiscussionButton.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Called from GetCourseData.onPostExecute after noForumAvailable is set. With no forums, it
     * only picks an empty-state message from the course count, checkApplicationPackage,
     * BUILD_CONFIG and IS_COURSE_CREATOR. With forums, it restores the saved forum and wires
     * clicks on the drawer list.
     */
    private void showForumRightNavigationDrawer() {

        if (noForumAvailable) {
            CourseEntity courseEntity = new CourseEntity();
            int courseCount = courseEntity.getCourseCount();
            if (courseCount == 0) {
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    // Only a course creator in BUILD_CONFIG 1 gets the message with a button to
                    // the course-type screen; every other user in this branch sees the
                    // forum_nomore text.
                    if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationConstantBase.IS_COURSE_CREATOR) {
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        String message = ApplicationUtil.getLabelString(R.string.forum_list_message_when_no_course_created_in_teacher, new String[]{"forums", "course", "confactivities"}, 3, true);
                        warningMessageText.setText(message);
                        // show navigation button
                        String navigateButtonText = ApplicationUtil.getLabelString(R.string.goto_createcourse, new String[]{"course"}, 1, true);
                        noCourseCreateCourseBtn.setText(navigateButtonText);
                        noCourseCreateCourseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelSelectCourseTypeTabFragment", null);
                            }
                         });
                    } else {
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        String message = ApplicationUtil.getLabelString(R.string.forum_nomore, new String[]{"forum"}, 1, true);
                        warningMessageText.setText(message);
                    }
                } else {
                    // In BUILD_CONFIG 1 the message comes with noForumbtn, which opens the
                    // TalbevelThankyouCourseSearchPayment screen.
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        String message = ApplicationUtil.getLabelString(R.string.no_course_forum_esp_student, new String[]{"forums", "course"}, 1, true);
                        warningMessageText.setText(message);
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        noForumbtn.setVisibility(View.VISIBLE);
                        noForumbtn.setText(R.string.enrollment_button);
                        noForumbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                            }
                        });
                    } else {
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        String message = ApplicationUtil.getLabelString(R.string.forum_nomore, new String[]{"forum"}, 1, true);
                        warningMessageText.setText(message);
                    }
                }
            } else if (courseCount != 0) {
                if (!ApplicationUtil.checkApplicationPackage(context)) {
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        String message = ApplicationUtil.getLabelString(R.string.no_forum_esp_student, new String[]{"forums", "teacher", "course"}, 3, true);
                        warningMessageText.setText(message);
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                    } else {
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        String message = ApplicationUtil.getLabelString(R.string.forum_nomore, new String[]{"forum"}, 1, true);
                        warningMessageText.setText(message);
                    }
                } else {
                    noCourseCreateCourseBtn.setVisibility(View.GONE);
                    waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        // This label takes six keys, and the result is lowercased as a whole.
                        String message = ApplicationUtil.getLabelString(R.string.forum_list_message_when_course_created_but_not_published_in_teacher, new String[]{"forums", "course", "topic", "forum", "concept", "confactivities"}, 6).toLowerCase();
                        warningMessageText.setText(message);
                    } else {
                        String message = ApplicationUtil.getLabelString(R.string.forum_nomore, new String[]{"forum"}, 1, true);
                        warningMessageText.setText(message);
                    }
                }
            }
        } else {
            waringMessageLinnerLayout.setVisibility(View.GONE);
            // Relies on onPostExecute having set a CourseListAdapter4 on listView just before this
            // call.
            newArrayListArrayList = ((CourseListAdapter4)listView.getAdapter()).items;
            if (newArrayListArrayList!=null&&newArrayListArrayList.size() > 0) {
                toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
            } else {
                toolbarAddDiscussionButton.setVisibility(View.GONE);
            }
            // Searches for the saved forum id only when a course is remembered in the
            // ApplicationUtil singleton. Each matching row updates the ids, sends an analytics
            // event and starts a load, so with duplicate ids the last match stays selected. If
            // nothing matches, listSelectedPostion keeps its value and nothing is loaded here.
            if (ApplicationUtil.getInstance().getCourseSelected()!=null){
                for (int position=0;position<newArrayListArrayList.size();position++){
                    if (newArrayListArrayList.get(position).get(0).equals(ApplicationUtil.getInstance().getForumSelected())){
                        listSelectedPostion = position;
                        courseId = newArrayListArrayList.get(position).get(2);
                        forumId = newArrayListArrayList.get(position).get(0);
                        String screeName="Forum Discussion Launcher List";
                        String contentType="forum";
                        String label = newArrayListArrayList.get(position).get(1);
                        sendAnalyticEventDataFireBase(screeName,"",contentType,label,"action_performed");
                        loadForumDiscussionList(newArrayListArrayList.get(position).get(2), newArrayListArrayList.get(position).get(0));
                    }
                }
            }
            listView.setItemChecked(listSelectedPostion, true);
            // Each click highlights the row, stores the row's ids in the fields and the singleton,
            // closes the drawer and reloads the discussions.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    String screeName="Forum Discussion Launcher List";
                    String contentType="forum";
                    String label = newArrayListArrayList.get(position).get(1);
                    sendAnalyticEventDataFireBase(screeName,"",contentType,label,"action_performed");
                    CheckedTextView ctv = (CheckedTextView) view;
                    // reset the text color of all items before highlighting the selected one
                    for (int i = 0; i < listView.getCount(); i++) {
                        // getChildAt indexes only the rows currently laid out and returns null for
                        // other positions, so the null check skips them.
                        CheckedTextView childview = (CheckedTextView) listView.getChildAt(i);
                        if (childview != null) {
                            childview.setTextColor(ContextCompat.getColor(context, R.color.black));
                        }
                    }
                    listView.invalidate();
                    // These stay null if the clicked view is missing. String.valueOf then stores
                    // the text "null" as the saved selection, and the load below sees null ids and
                    // shows the empty state.
                    String courseIdOfForum= null;
                    String idOfForum= null;
                    if (ctv != null) {
                        ctv.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                        ctv.getText().toString();
                        // Column 0 of the row is the forum id and column 2 the course id, matching
                        // the layout used in onPostExecute.
                        ArrayList<String> arrayforum = (ArrayList<String>) adapterView.getItemAtPosition(position);
                        idOfForum = arrayforum.get(0);
                        forumId = idOfForum;
                        courseIdOfForum = arrayforum.get(2);
                        courseId = courseIdOfForum;
                    }
                    listSelectedPostion = position;
                    listView.setItemChecked(listSelectedPostion,true);
                    // Saved in the singleton so that the next showForumRightNavigationDrawer
                    // restores this forum.
                    ApplicationUtil.getInstance().setCourseSelected(String.valueOf(courseIdOfForum));
                    ApplicationUtil.getInstance().setForumSelected(String.valueOf(idOfForum));
                    contentDrawerLayout.closeDrawers();
                    loadForumDiscussionList(courseIdOfForum,idOfForum);

                }
            });
        }
    }
    @Override
    public void onStart() {
        super.onStart();   //initiate on Start.
    }


    /**
     * Loads the forum rows off the main thread and applies them on it. doInBackground writes
     * listDBarrayListArrayList, and onPostExecute reads that field rather than its argument, which
     * holds the same list.
     */
    public class GetCourseData extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>> {
        private GetCourseData() {
        }

        @Override
        public ArrayList<ArrayList<String>> doInBackground(Void... params) {
            ForumEntity forumEntity = new ForumEntity(context);
            // Only the presence of fromScreen is checked here, whereas onCreateView sets the block
            // ids only for a non-null value, so a null fromScreen runs the block query with null
            // ids.
            if ((bundle != null) && (bundle.containsKey("fromScreen"))) {
                listDBarrayListArrayList =forumEntity.getBlockForumsList(courseIdBlock,topicIdBlock,blockIdBlock);
            } else {
                listDBarrayListArrayList =forumEntity.getAllForumsList();
            }
            return listDBarrayListArrayList;
        }

        @Override
        public void onPostExecute(ArrayList<ArrayList<String>> arrayLists) {
            super.onPostExecute(arrayLists);
            try {
                if (listDBarrayListArrayList != null && listDBarrayListArrayList.size() > 0) {
                    noForumAvailable = false;
                    CourseListAdapter4 adapter = new CourseListAdapter4(getActivity(),listDBarrayListArrayList);
                    listView.setAdapter(adapter);
                    // The first row is the default: its column 0 becomes forumId and its column 2
                    // becomes courseId.
                    forumId = listDBarrayListArrayList.get(0).get(0);
                    courseId = listDBarrayListArrayList.get(0).get(2);
                    // When a course is remembered, loading is left to
                    // showForumRightNavigationDrawer, which restores the saved forum; otherwise
                    // the first row is loaded here.
                    if (ApplicationUtil.getInstance().getCourseSelected()!=null){
                    }else{
                        loadForumDiscussionList(courseId, forumId);
                    }
                    listView.setItemChecked(listSelectedPostion,true);
                    if (listDBarrayListArrayList != null && listDBarrayListArrayList.size() > 0) {
                        maincourseList.setVisibility(View.GONE);
                        forumDiscussionListView.setVisibility(View.VISIBLE);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
                        forumDiscussionListView.setLayoutManager(layoutManager);
                        toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
                        forumDiscussionListView.addItemDecoration(new ListDivider(context));
                        printLog.logValue("activity list class","updateSpinHandler started");

                        // Until a discussion load completes, the recycler is bound to the forum
                        // rows themselves; createForumDiscussionListView then replaces or hides
                        // this adapter.
                        launcherForumDisscusionAdapter=new ForumDiscussionAdapter(TalbevelLauncherForumDiscussionListActivity.this,
                                context,listDBarrayListArrayList,clickedViewId,clickedViewPosition,courseId,forumId,fromLinkActivityValue,courseName,
                                forumname,listDBarrayListArrayList,bundle);
                        forumDiscussionListView.setAdapter(launcherForumDisscusionAdapter);
                    }else {
                        launcherForumDisscusionAdapter=new ForumDiscussionAdapter(TalbevelLauncherForumDiscussionListActivity.this,
                                context,forumDiscussionDbList,clickedViewId,clickedViewPosition,courseId,forumId,fromLinkActivityValue,courseName,forumname,listDBarrayListArrayList,bundle);
                        forumDiscussionListView.setAdapter(launcherForumDisscusionAdapter);
                    }
                    showForumRightNavigationDrawer();
                }else {
                        // With no forum rows, the empty-state branch of
                        // showForumRightNavigationDrawer runs and no discussion load starts.
                        noForumAvailable = true;
                        showForumRightNavigationDrawer();
                }
            } catch (Exception e) {
                // Failures while applying the rows are only logged, so the screen keeps whatever
                // state it had reached.
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes a dialog left open by a load still running; if that load finishes later, its
        // handler dismisses and renders again.
        if (progressDialog!=null)
        {
            progressDialog.dismiss();
        }
        checkToolbarSearchViewSwitcher();
        // The button lives on the toolbar shared through ApplicationUtil, so it is hidden when
        // this screen pauses.
        if(toolbarAddDiscussionButton!=null)
        toolbarAddDiscussionButton.setVisibility(View.GONE);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onResume; after this, reload broadcasts are no longer
        // received.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadcastReceiver);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The toolbar search view is checked again here as well as in onPause, and the soft
        // keyboard is hidden when the screen is destroyed.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
