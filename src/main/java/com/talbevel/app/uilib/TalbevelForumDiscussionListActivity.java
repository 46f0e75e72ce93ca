/*
 * Shows the discussions of one forum, or of a whole course, in a list screen hosted as a fragment
 * with a shared toolbar, reading them from the local database. newInstance packs the arguments and
 * onCreate reads them back. onCreateView reads the course and forum ids from the nested bundle,
 * wires the toolbar add button and the empty-state image to createConfirmDialog, and calls
 * loadForumDiscussionList. That method fills forumDiscussionDbList and posts to progressHandler,
 * which dismisses the progress dialog and builds either the RecyclerView or the empty placeholder.
 * A local broadcast received between onStart and onStop reruns the load, and onPause and onResume
 * hide and restore the toolbar controls this screen uses.
 */
package com.talbevel.app.uilib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.ForumDiscussionAdapter2;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 *
 * This activity is used for listing forum discussions.
 *
 */

public class TalbevelForumDiscussionListActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Host context stored in onAttach. Every dialog, database query and broadcast reload uses it,
     * so they only work while the screen is attached.
     */
    public Context context;
    public String forumId, forumname, courseId, courseName, fragmnetName, userRole, courseformattype;
    public Handler handler;
    public ForumDiscussionAdapter2 mListAdapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * Rows from the database, each row a list of string columns. A load replaces this list and
     * hands it to the adapter as is; a load that throws leaves the previous list in place.
     */
    public ArrayList<ArrayList<String>> forumDiscussionDbList = new ArrayList<ArrayList<String>>();
    public Bundle bundle;
    /**
     * Host activity cast in onAttach. onResume reports this screen's constant to it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Toolbar toolbar;
    public ImageButton toolbarAddDiscussionButton;
    public CustomAnimatedLinearLayout maincourseList;
    public CustomAnimatedImageViewLayout adddiscussionGrayImageView;
    public CustomAlphaAnimatedTextView createCoursetext;
    // Error Handler
    public Handler errorHandler;
    /**
     * Created in onCreateView. loadForumDiscussionList posts to these handlers, so it must not run
     * before onCreateView has built them.
     */
    public Handler progressHandler;
    /**
     * Shown at the start of each load and dismissed by either handler or by onPause.
     */
    public ProgressDialog progressDialog;
    public String previousFragment = null;
    public CustomAnimatedImageButton searchIcon;
    /**
     * Set to true when the parameters bundle has a "fromOC" key, whatever its value. It switches
     * the query to the course-wide one and is passed on to the adapter.
     */
    public boolean fromOC = false;

    /**
     * Registered in onStart and removed in onStop, so a reload only happens while the screen is
     * started. Each reload repeats the full load, including a new progress dialog.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("prefs received broadcast receiver onreceive called");
            if (intent.getAction().equals("com.course.forum.screen")) {
                System.out.println(" prefs received broadcast intent action match update UI");
                loadForumDiscussionList();
            } else {
                System.out.println(" prefs not matched broadcast");
            }
        }

    };

    /**
     * Returns a new instance of this fragment for the given fragment name and parameters.
     */
    public static TalbevelForumDiscussionListActivity newInstance(String activityName,
                                                                Bundle parameter) {
        TalbevelForumDiscussionListActivity activity = new TalbevelForumDiscussionListActivity();
        // onCreate reads these two keys back with getArguments, so the screen has to be created
        // through this method or onCreate fails.
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", activityName);
        bundle.putBundle("parameters", parameter);
        activity.setArguments(bundle);
        return activity;
    }

    // Opens the add discussion screen; when offline, asks for confirmation first
    public void createConfirmDialog() {

        // When online, the add screen opens at once. When offline, a dialog asks first.
        if (!ApplicationUtil.checkInternetConn(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("");
            builder.setMessage(ApplicationUtil.getLabelString(R.string.FORUM_DIALOG_ALERT, new String[]{"forumdiscussions"}, 1, true));
            // The button labelled cancel only closes the dialog. The button labelled ok opens the
            // add screen with the same four values as the online branch.
            builder.setPositiveButton(R.string.cancel_btn_heading,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.setNegativeButton(R.string.oktext,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            Bundle bundle = new Bundle();
                            bundle.putString("courseName", courseName);
                            bundle.putString("forum_id", forumId);
                            bundle.putString("courseIdString", courseId);
                            bundle.putString("forumNameString", forumname);
                            new AddDiscussionActivity(getActivity(), bundle, TalbevelForumDiscussionListActivity.this);
                        }
                    });
            builder.show();

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("courseName", courseName);
            bundle.putString("forum_id", forumId);
            bundle.putString("courseIdString", courseId);
            bundle.putString("forumNameString", forumname);
            new AddDiscussionActivity(getActivity(), bundle, TalbevelForumDiscussionListActivity.this);
        }

    }

    public void createForumDiscussionListView(View view) {
        System.out.println("rendering forum discussionList.....");
        // Initialization
        RecyclerView mListView = (RecyclerView) view
                .findViewById(R.id.forumdiscussionlist);
        CustomAnimatedTextView msgView = (CustomAnimatedTextView) view
                .findViewById(R.id.liststatus);

        // An empty or null result shows the placeholder layout and hides the toolbar add button.
        // INVISIBLE keeps the list's space in the layout, which GONE would not.
        if (forumDiscussionDbList == null || forumDiscussionDbList.isEmpty()) {

            maincourseList.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            toolbarAddDiscussionButton.setVisibility(View.GONE);
        } else {
            maincourseList.setVisibility(View.GONE);
            toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mListView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));
            mListView.addItemDecoration(new ListDivider(context));
            // Only the fromOC case passes the flag to the adapter. Otherwise the constructor
            // without it is used.
            if (fromOC) {
                mListAdapter = new ForumDiscussionAdapter2(TalbevelForumDiscussionListActivity.this, forumDiscussionDbList, courseId, courseName, forumId, forumname, context, fromOC);
            } else {
                mListAdapter = new ForumDiscussionAdapter2(TalbevelForumDiscussionListActivity.this, forumDiscussionDbList, courseId, courseName, forumId, forumname, context);
            }
            mListView.setAdapter(mListAdapter);

        }
    }

    public void displayDiscussionNotSyncedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ApplicationUtil.getLabelString(R.string.FORUM_POST_NOT_VIEW, new String[]{"forumdiscussions"}, 1, true));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.oktext,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    // Checking the user role for student view and teacher view
    public boolean isStudentView() {
        // The role is read from the first column of the first row returned for this course and
        // forum. If no row comes back or the query throws, userRole keeps its earlier value (null
        // at first), and that value decides the result.
        ForumEntity forumDbObj = new ForumEntity(courseId, forumId, context);
        try {
            ArrayList<ArrayList<String>> forumList = forumDbObj
                    .getStudentViewOfForum();
            if (forumList != null && forumList.size() > 0) {
                userRole = forumList.get(0).get(0);
                userRole = ApplicationUtil.isUserRoleNull(userRole);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ApplicationUtil.isStudentView(userRole, context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps this instance and its fields across configuration changes instead of recreating
        // it.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        initContext(context);

        // The host must implement GetSelected, or this cast throws ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // The toolbar comes from a shared holder and is not owned by this screen. This is why
        // onPause hides the add button this screen shows.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    @Override
    public boolean onBackPressedFragment() {
        // Clears the reference-link flag on every back press. Then, if this fragment manager's
        // back stack has entries, the result of popping it is returned; only an empty stack falls
        // through to the base class.
        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE)
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;

        if (ApplicationUtil.getFragmentManager().getBackStackEntryCount() > 0) {
            return ApplicationUtil.getFragmentManager().popBackStackImmediate();
        }
        return super.onBackPressedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written by newInstance. The nested "parameters" bundle is parsed later,
        // in onCreateView.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.talbevel_forum_discussion,
                container, false);

        /** Add New Discussion **/
        try {

            // Look up the add discussion and search buttons on the toolbar
            toolbarAddDiscussionButton = (ImageButton) toolbar.findViewById(R.id.topHeaderButton1);
            // If the toolbar lookup throws, the exception is only logged and the screen's own view
            // is still inflated and returned.
            toolbarAddDiscussionButton.setContentDescription(getString(R.string.create_discussion));
            searchIcon = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
            searchIcon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        maincourseList = (CustomAnimatedLinearLayout) view.findViewById(R.id.maincourseList);
        adddiscussionGrayImageView = (CustomAnimatedImageViewLayout) view.findViewById(R.id.adddiscussion_gray_imageView);

        try {

            // Progress handler
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // view is the layout inflated above, so each reload renders into this screen's
                    // own list and status views.
                    createForumDiscussionListView(view);
                    return false;
                }
            });
            // Error handler
            errorHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // On failure the previously rendered list stays as it was, and only an error
                    // message is shown.
                    displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                    return false;
                }
            });

            SimpleAlphaAnimatedTextView textfullnameView = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            textfullnameView.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("discussion"));

            // Read the course and forum details passed to this screen
            if (bundle != null) {
                previousFragment = bundle.getString("previousFragment");
                // Reads the course id under the key "courserIdString", the same key the
                // view-content link in onResume writes. The add screen instead receives
                // "courseIdString".
                courseId = bundle.getString("courserIdString");
                courseName = bundle.getString("courseName");
                forumId = bundle.getString("forum_id");
                forumname = bundle.getString("forumname");
                // When "activityType" is present, forumId is taken from "discussionId" instead.
                // That value then drives the database query, the add screen and the interaction
                // log.
                if (bundle.containsKey("activityType")) {
                    forumId = bundle.getString("discussionId");
                }
                if (bundle.containsKey("courseformattype")) {
                    courseformattype = bundle.getString("courseformattype");
                }

                if (bundle.containsKey("fromOC")) {
                    fromOC = true;
                }
            }
            setHelpURL();

            // Student view disables the toolbar add button. The gray placeholder image checks the
            // same view before calling createConfirmDialog.
            if (isStudentView()) {
                ApplicationUtil.disableView(toolbarAddDiscussionButton);
            } else {
                ApplicationUtil.enableView(toolbarAddDiscussionButton);
            }


            toolbarAddDiscussionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is sent on every tap, before the online check.
                    sendAnalyticEventDataFireBase("Discussion List", "", "AddModule", courseName, "action_performed");
                    createConfirmDialog();
                }
            });

            // Get the discussionlist from db
            loadForumDiscussionList();
        } catch (Exception e) {
            printLog.logException(e);
        }
        adddiscussionGrayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStudentView()) {
                    return;
                }
                createConfirmDialog();
            }
        });

        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void loadForumDiscussionList() {
        // The queries below run synchronously on the calling thread. The dialog is only dismissed
        // when a handler later processes the posted message.
        progressDialog = ProgressDialog.show(context, "",
                getString(R.string.PROGRESS_MSG));
        try {
            // fromOC uses a ForumEntity built from the course id alone and getAllForumDiscussion.
            // Otherwise the query is limited to forumId.
            if (fromOC) {
                ForumEntity forumDbObj = new ForumEntity(
                        courseId, context);
                // Get forum discussion from db
                forumDiscussionDbList = forumDbObj
                        .getAllForumDiscussion();
            } else {
                ForumEntity forumDbObj = new ForumEntity(
                        courseId, forumId, context);
                // Get forum discussion from db
                forumDiscussionDbList = forumDbObj
                        .getForumDiscussion();
            }

            // Posting instead of rendering directly defers createForumDiscussionListView to the
            // looper of the thread that created the handler in onCreateView.
            progressHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            errorHandler.sendEmptyMessage(0);
            printLog.logException(e);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a dialog that is still showing, so no progress window stays open when the screen
        // pauses in the middle of a load.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Hidden because the toolbar is shared with other screens; onResume shows it again. A view
        // event for forumId is then saved to the local log.
        toolbarAddDiscussionButton.setVisibility(View.GONE);
        //send module interaction logs
        ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId, forumId, "\\mod_forum\\event\\course_module_viewed", "view", forumId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host which screen is now current. currentClassName records the same thing for
        // the base class.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_FORUM_DISCUSSION_LIST_ACTIVITY, false);
        currentClassName = TalbevelForumDiscussionListActivity.class.getName();
        // To set the visibility of toolbar and its button
        if (toolbarAddDiscussionButton != null) {
            // Restored on every resume after onPause hid it, even when the list is empty.
            toolbarAddDiscussionButton.setBackground(getResources().getDrawable(R.drawable.add_discussion));
            toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
        }
        if (courseformattype != null) {
            // The view-content link appears only for the "collaborative" format and only when
            // checkApplicationPackage returns false.
            if (courseformattype.equalsIgnoreCase("collaborative")) {
                if (!ApplicationUtil.checkApplicationPackage(context)) {
                    createCoursetext = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
                    createCoursetext.setVisibility(View.VISIBLE);
                    createCoursetext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                    createCoursetext.setText(context.getResources().getString(R.string.view_content_text));
                    createCoursetext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sets the global DISABLE_BACK_PRESS flag, then opens the topic list
                            // for this course, naming the forum list as the previous screen.
                            ApplicationUtil.DISABLE_BACK_PRESS = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("courserIdString", courseId);
                            bundle.putString("courseName", courseName);
                            bundle.putString("fromActivty", "course");
                            bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelForumListActivity");
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelTopicListActivity", "TalbevelForumListActivity", bundle);
                        }
                    });
                }
            }
        }
        sendAnalyticEventDataFireBase("Discussion List", "", "forum", courseName, "view_screen");
    }

    @Override
    public void onStart() {
        // Registers with the application context, so registration does not depend on the host
        // activity's lifetime.
        super.onStart();
        // Register Broadcast receiver
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver,
                new IntentFilter("com.course.forum.screen"));
    }

    @Override
    public void onStop() {
        super.onStop();

        // The receiver registered in onStart stops here, so broadcasts sent while the screen is
        // stopped do not reload the list.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
                .unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void setHelpURL() {
        // Sets helpWebURL from a string resource. It needs the context stored in onAttach, which
        // is set before onCreateView calls this.
        helpWebURL = context.getString(R.string.forumHelpUrl);
    }

}
