/*
 * Shows the chat rooms of the course picked in the right-hand course drawer, using id "-1" when no
 * course is picked, and explains the empty state when there are none. onResume picks the course
 * from the argument bundle or the remembered drawer selection and calls loadChatParticipantList.
 * That method queries on a worker thread and posts to progressHandler, which dismisses the
 * progress dialog and runs createchatRoomListView on the main thread. createchatRoomListView
 * either binds a RecycleAdapter or picks messages and links from build flags, creator role, free
 * and paid course counts and the drawer row. Drawer taps and a refresh broadcast reload the list.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;

import java.util.ArrayList;

/**
 * Runs with the fragment lifecycle: newInstance fills the arguments, onCreateView looks up the
 * views, and each onResume reloads data. Fields are shared between the main thread and the loader
 * threads started by loadChatParticipantList.
 */
public class TalbevelChatRoomListActivity extends TalbevelModuleSearchImplActivity {
    public Context context;
    public Bundle bundle;
    /**
     * Course id whose rooms were last requested: "-1" when no drawer row is chosen, otherwise the
     * id text from index 1 of a drawer row. The refresh broadcast reloads with this value, and the
     * creator empty state compares it against "-1", "0" and "1".
     */
    public String selectedCourseId = "";
    public String selectedCourseName = "";

    public String courseName;
    public String identityForFragment;
    /**
     * Rows of the drawer's CourseListAdapter7, read again in each onResume; index 1 of each row is
     * matched against course ids. Null or empty selects the empty-state variants meant for a
     * drawer with no rows.
     */
    public ArrayList<ArrayList<String>> newArrayListArrayList;
    public ListView listView;
    public DrawerLayout contentDrawerLayout;
    public ContentToggleListener myCustomToggleListener;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public DrawerLayout drawer;
    public ProgressDialog progressDialog;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView listViewChat;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedTextView liststatustxt, noChatESP, addingActivitesESP, noChatCourse, noChatCreateCourse, noChatSecondLine;
    public CustomAnimatedLinearLayout noCourseMainLayout;
    public CustomAnimatedButton navigateToScreen;
    /**
     * Rooms from the latest load. loadChatParticipantList replaces the list object on its worker
     * thread instead of filling it, so an adapter built earlier keeps the old list until
     * createchatRoomListView builds a new adapter.
     */
    public ArrayList<ChatRoomDto> chatRoomDbList = new ArrayList<>();
    public Handler errorHandler;
    public Handler progressHandler;
    public LinearLayout noChatESPLayout, blankchatLayout;
    public Handler navigationalHandler;
    public int REQUEST_CODE = 1001;
    /**
     * Index of the chosen drawer row, 0 when nothing is chosen. At 0 the loader also fetches free
     * and paid course counts, and the student empty state reads those counts only at 0; at any
     * other row it asks the database whether courseID is free.
     */
    public int listSelectedPostion = 0;
    /**
     * Course id of the last drawer tap. It is kept across onResume calls and also written into
     * bundle, so a later resume reselects the same row.
     */
    public String rightNavigationDrawerSelectedItem = null;
    /**
     * Free and paid course counts for ApplicationUtil.userId. They are fetched only when
     * listSelectedPostion is 0 and BUILD_CONFIG is 1, and read in createchatRoomListView under the
     * same position test.
     */
    public CourseListDTO freepaidcount;
    public Handler manageHandler;
    public TextView assignTextView;
    /**
     * holds the position of list item which was clicked.
     */
    public static int clickedViewPosition = -1;
    /**
     * holds the clicked list item view
     */
    public static View clickedViewId;
    /**
     * Numeric course id parsed from the tapped drawer row; only a drawer tap sets it. Used for the
     * analytics event and the free-course lookup in the student empty state.
     */
    public int courseID = 0;

    /**
     * Stores the name under "fragmentname" and param under "parameters"; onCreate reads both keys
     * back, so the two places must use the same keys.
     */
    public static TalbevelChatRoomListActivity newInstance(String name, Bundle param) {

        TalbevelChatRoomListActivity f = new TalbevelChatRoomListActivity();
        Bundle b = new Bundle();
        b.putString("fragmentname", name);
        b.putBundle("parameters", param);
        f.setArguments(b);
        return f;
    }

    /**
     * Reloads the full room list, with no topic or block, for selectedCourseId when the refresh
     * action arrives. It is registered in each onResume and unregistered in onStop, so it receives
     * broadcasts only between those two calls.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the action is compared; the filter registered in onResume already limits
            // deliveries to this same action string.
            if (intent.getAction().equals(
                    "com.broadcasttest.refreshparticipant")) {

                loadChatParticipantList(selectedCourseId, null, null, context);
            }

        }
        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the screen is made without newInstance. In that case bundle
        // stays null and onResume falls back to the remembered drawer item or "-1".
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.talbevel_participant_list,
                container, false);

        // The toolbar belongs to the host and is reached through the ApplicationUtil singleton, so
        // these lookups need the host toolbar to be set up already.
        topHeaderText = ((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText));

        CustomAnimatedImageButton searchImageBtn = ((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain));
        // On the shared toolbar this screen shows the search button and hides the live button.
        searchImageBtn.setVisibility(View.VISIBLE);
        CustomAnimatedImageButton liveBtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.liveBtn);
        liveBtn.setVisibility(View.GONE);
        listViewChat = (RecyclerView) rootView.findViewById(R.id.listparticipant);
        liststatustxt = (CustomAnimatedTextView) rootView.findViewById(R.id.liststatus);
        noChatESP = (CustomAnimatedTextView) rootView.findViewById(R.id.txfailedupdatemsg);
        addingActivitesESP = (CustomAnimatedTextView) rootView.findViewById(R.id.secondLineWithImage);
        noChatCourse = (CustomAnimatedTextView) rootView.findViewById(R.id.click_here);

        noChatESPLayout = (LinearLayout) rootView.findViewById(R.id.alert_message_linner_layout);
        blankchatLayout = (LinearLayout) rootView.findViewById(R.id.blanklayout);

        noCourseMainLayout = (CustomAnimatedLinearLayout) rootView.findViewById(R.id.mainParent);
        // noChatCreateCourse looks up the same id as noChatCourse, and noChatSecondLine the same
        // id as addingActivitesESP. Each pair is therefore one view, and a change through either
        // field changes both.
        noChatCreateCourse = (CustomAnimatedTextView) rootView.findViewById(R.id.click_here);
        noChatSecondLine = (CustomAnimatedTextView) rootView.findViewById(R.id.secondLineWithImage);
        navigateToScreen = (CustomAnimatedButton) rootView.findViewById(R.id.navigateToScreen);


        // Link and second-line views start hidden so each empty-state branch in
        // createchatRoomListView shows only the ones it needs.
        noChatCreateCourse.setVisibility(View.GONE);
        noChatSecondLine.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);

        setHelpURL();

        // Built on the main thread with that thread's Looper, so messages sent from loader threads
        // run these callbacks on the main thread. This handler ends a successful load: it closes
        // the dialog and renders chatRoomDbList.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                printLog.logValue(" chat room list ", "render list progress handler called--");

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                createchatRoomListView();

                return false;
            }
        });
        // Sent when the load throws. It only closes the dialog, leaving the list and empty-state
        // views as they were.
        errorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                printLog.logValue(" chat room list ", "render list progress error handler called--");

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                return false;
            }
        });

        // Receives the message from updateNewNotification's worker thread, so the navigation menu
        // is changed on the main thread.
        manageHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                try {
                    // Clears the text of the action view on the main navigation menu item with id
                    // 21. A missing item or a view that is not a TextView throws, and the
                    // exception is only logged.
                    assignTextView = (TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(21).getActionView();
                    assignTextView.setText("");

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;

            }
        });

        return rootView;

    }

    /**
     * Runs the "chat" and "chatpost" notification updates off the main thread, then signals
     * manageHandler. If either update throws, no message is sent and the menu text stays.
     */
    private void updateNewNotification() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationEntity notificationEntity = new NotificationEntity(context);
                    notificationEntity.updateNotficationModule("chat");
                    notificationEntity.updateNotficationModule("chatpost");
                    manageHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Renders chatRoomDbList or, when it is null or empty, one of several empty states chosen from
     * BUILD_CONFIG, checkApplicationPackage, IS_COURSE_CREATOR, the drawer rows and the chosen
     * course. It must run on the main thread; progressHandler calls it after each load. Exceptions
     * in the empty-state branches are caught and logged, leaving the views that were already set.
     */
    public void createchatRoomListView() {


        //check if chat List is available
        if (liststatustxt == null || listViewChat == null) {
            // Returns without drawing when the views have not been looked up.
            return;
        }
        if (chatRoomDbList != null && chatRoomDbList.size() != 0) {
            blankchatLayout.setVisibility(View.GONE);
            printLog.logValue("activity list class", "updateSpinHandler started");
            // A new layout manager and a new adapter are made on each render. The adapter is given
            // the list object produced by the latest load.
            mLayoutManager = new LinearLayoutManager(getActivity());
            listViewChat.setLayoutManager(mLayoutManager);
            listViewChat.addItemDecoration(new ListDivider(context));
            RecycleAdapter adapter = new RecycleAdapter(this.getActivity(), chatRoomDbList);
            // show the chat list and set its adapter
            listViewChat.setVisibility(View.VISIBLE);
            listViewChat.setAdapter(adapter);
        } //set the appropriate message when there is no data
        else {
            // No rooms: the list is hidden and the blank layout shown before a message is picked.
            listViewChat.setVisibility(View.GONE);
            blankchatLayout.setVisibility(View.VISIBLE);
            // Creator branch: BUILD_CONFIG is 1, the package check passes and the user is a course
            // creator. BUILD_CONFIG 1 with a passing package check but no creator role falls
            // through to the generic no-records text at the end.
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.IS_COURSE_CREATOR) {
                noCourseMainLayout.setVisibility(View.VISIBLE);
                try {
                    //checking for the value of new array list
                    if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {

                        // The drawer has rows. This default text is then replaced by one chosen
                        // from whether any course is published and which course is selected.
                        noChatESP.setVisibility(View.VISIBLE);
                        noChatESPLayout.setVisibility(View.VISIBLE);
                        noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_chat_esp));

                        // No published course: after the text is shown, runnable opens the course
                        // list 4000 ms later. onPause cancels that if the user leaves first.
                        if (!ApplicationConstantBase.ESP_AT_LEAST_ONE_PUBLISH) {
                            noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.chat_no_publish));
                            navigationalHandler = new Handler();
                            navigationalHandler.postDelayed(runnable, 4000);
                        } else {
                            // The test is true only when selectedCourseId, which a drawer tap
                            // copies from courseID, is none of -1, 0 and 1. For example,
                            // selectedCourseId "-1" (no specific course) is false.
                            if (!selectedCourseId.equals("-1") && !selectedCourseId.equals("0") && !selectedCourseId.equals("1")) {
                                noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.on_course_selection_chat));

                                if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                                    noChatCreateCourse.setVisibility(View.VISIBLE);
                                }

                                noChatCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.goto_course_topic));
                                noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the topic list of the chosen course, passing its
                                        // id and this screen's name as the previous fragment.
                                        Bundle bundle = new Bundle();
                                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
                                        bundle.putString("courserIdString", selectedCourseId + "");
                                        bundle.putString("activityType", "");
                                        bundle.putString("fromActivty", "course");
                                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelChatRoomListActivity");
                                        ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelTopicListActivity", "TalbevelChatRoomListActivity", bundle);

                                    }
                                });
                            } else {
                                // Reached with selectedCourseId "-1", "0" or "1", so the link
                                // opens the whole course list instead of one course's topics.
                                noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.chat_published));


                                if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                                    noChatCreateCourse.setVisibility(View.VISIBLE);
                                }
                                noChatCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course));
                                noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;

                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                                    }
                                });
                            }
                        }

                    } else {

                        // The drawer has no rows, so creating a course is offered. The link is
                        // shown only to creators, but its text and click action are set in every
                        // case.
                        if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                            noChatCreateCourse.setVisibility(View.VISIBLE);
                        }
                        noChatCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.click_to_create));

                        noChatESP.setVisibility(View.VISIBLE);
                        noChatESPLayout.setVisibility(View.VISIBLE);
                        noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_chat_esp));
                        noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", null);
                            }
                        });
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            } else if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
                // Student branch: BUILD_CONFIG is 1 and the package check fails. IS_COURSE_CREATOR
                // is not consulted for this branch itself, only for one link inside it.
                noCourseMainLayout.setVisibility(View.VISIBLE);
                try {

                    //checking for the value of new array list
                    if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {


                        // Row 0 means no single course is chosen, so the message depends on the
                        // counts loaded with the list. Example: free 2 and paid 0 takes the first
                        // case, free 2 and paid 3 the second, free 0 and paid 3 the third. Free 0
                        // and paid 0 matches none of them and leaves the message views unchanged.
                        if (listSelectedPostion == 0) {
                            if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() == 0) {


                                if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                                    noChatCreateCourse.setVisibility(View.VISIBLE);
                                }
                                navigateToScreen.setVisibility(View.GONE);
                                noChatCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course));
                                noChatESP.setVisibility(View.VISIBLE);
                                noChatESPLayout.setVisibility(View.VISIBLE);
                                noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_chat_esp_student_all));
                                noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                                    }
                                });
                            } else if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() > 0) {
                                // Unlike the free-only case, here the course link is shown without
                                // checking IS_COURSE_CREATOR.
                                noChatCreateCourse.setVisibility(View.VISIBLE);

                                navigateToScreen.setVisibility(View.GONE);
                                noChatCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course));
                                noChatESP.setVisibility(View.VISIBLE);
                                noChatESPLayout.setVisibility(View.VISIBLE);
                                noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaidfree_chat_esp_student));
                                noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                                    }
                                });
                            } else if (freepaidcount.getFreeCourseCount() == 0 && freepaidcount.getPaidCourseCount() > 0) {
                                // Only paid courses: no link is offered, only the message.
                                noChatCreateCourse.setVisibility(View.GONE);

                                navigateToScreen.setVisibility(View.GONE);

                                noChatESP.setVisibility(View.VISIBLE);
                                noChatESPLayout.setVisibility(View.VISIBLE);
                                noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_chat_esp_student));

                            }
                        } else {

                            // A single course is chosen, and the database picks the message from
                            // whether courseID is free. Only a drawer tap sets courseID.
                            if (DBAdapter.getInstance(context).isCourseFree(String.valueOf(courseID))) {
                                noChatCreateCourse.setVisibility(View.VISIBLE);
                                navigateToScreen.setVisibility(View.GONE);
                                noChatCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course));
                                noChatESP.setVisibility(View.VISIBLE);
                                noChatESPLayout.setVisibility(View.VISIBLE);
                                noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_chat_esp_student));
                                noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                                    }
                                });
                            } else {
                                // The course is not free: only the message is shown, and both
                                // buttons are hidden.
                                noChatCreateCourse.setVisibility(View.GONE);
                                navigateToScreen.setVisibility(View.GONE);
                                noChatESP.setVisibility(View.VISIBLE);
                                noChatESPLayout.setVisibility(View.VISIBLE);
                                noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_chat_esp_student));

                            }
                        }

                    } else {


                        // The drawer has no rows, so the only action is the enrollment button,
                        // which opens TalbevelThankyouCourseSearchPayment.
                        noChatCreateCourse.setVisibility(View.GONE);
                        navigateToScreen.setVisibility(View.VISIBLE);
                        navigateToScreen.setText(ApplicationUtil.getApplicatioContext().getString(R.string.enrollment_button));
                        noChatESP.setVisibility(View.VISIBLE);
                        noChatESPLayout.setVisibility(View.VISIBLE);
                        noChatESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_chat_esp_student));
                        navigateToScreen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);

                            }
                        });
                    }

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            } else {
                // Neither build branch applies, so the blank layout shows the generic no-records
                // text with no link.
                blankchatLayout.setVisibility(View.VISIBLE);
                liststatustxt.setText(context.getResources().getString(R.string.NO_RECORDS_chatRoom));
            }

        }
    }

    /**
     * Opens the course list with a pop-up message when no course is published yet.
     */

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The same flag is set before this screen's other link navigations. The course list
            // receives showPopUp, the source "fromChat" and the message text in its bundle.
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("showPopUp", true);
            bundle.putString("fromLinkActivity", "fromChat");
            bundle.putString("popUpMessage", ApplicationUtil.getApplicatioContext().getString(R.string.from_chat_course_popup));
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);
        }
    };

    /**
     * Shows a blocking progress dialog on the caller's thread, then queries rooms on a new thread.
     * A non-null topicId selects the block-level rooms for courseId, topicId and blockId.
     * Otherwise all rooms of the entity built for courseId are returned. Every call first
     * dismisses a dialog still showing from an earlier call, then opens its own.
     */
    public void loadChatParticipantList(final String courseId, final String topicId, final String blockId, final Context context) {
        // A dialog left open by an earlier call is closed so overlapping loads do not stack
        // dialogs; the field then refers to the new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.PROGRESS_MSG));

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list is replaced here on the worker thread. progressHandler's message is
                    // sent only after the query returns, so createchatRoomListView runs after the
                    // new list is in place. If a later step throws, chatRoomDbList stays empty.
                    chatRoomDbList = new ArrayList<>();
                    UserChatEntity userChatEntity = new UserChatEntity(courseId, context);
                    // Counts are refreshed only for row 0 with BUILD_CONFIG 1, the same case in
                    // which createchatRoomListView reads them. For other rows freepaidcount keeps
                    // its previous value.
                    if (listSelectedPostion == 0) {
                        CoursesEntity coursesEntity = new CoursesEntity(context);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            freepaidcount = coursesEntity.getFreeAndPadidCourseCount(ApplicationUtil.userId);
                        }
                    }
                    // The topicId test alone picks the path. blockId is passed on as given and may
                    // be null.
                    if (topicId != null) {
                        chatRoomDbList = userChatEntity.getBlockChatRoomList(courseId, topicId, blockId);

                    } else {
                        chatRoomDbList = userChatEntity.getAllChatRoomList();
                    }


                    // Success path: rendering is handed to the main thread. The message carries no
                    // data; the result is in chatRoomDbList.
                    progressHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    printLog.logException(e);
                    // Any failure in the counts or the room query lands here, and the error
                    // handler only dismisses the dialog.
                    errorHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as selectedCourseId and
        // rightNavigationDrawerSelectedItem survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement GetSelected, or this cast throws ClassCastException during
        // attach. The drawers and the toggle are taken from the ApplicationUtil singleton here and
        // used later in onResume and in the drawer click handler.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;

        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        drawer = ApplicationUtil.getInstance().getDrawer();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A new UserChatEntity is built and getUnreadCharCount is called without using its
            // result; any exception is logged.
            UserChatEntity entityChat = new UserChatEntity(context);
            entityChat.getUnreadCharCount(context);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        printLog.logValue("course finder high ", "post send successfully now update serverid and status local database");

        // Cancels the delayed course-list navigation posted by the no-published-course state, so
        // it cannot fire after the screen is left. The handler and runnable fields are then
        // cleared.
        if (navigationalHandler != null) {
            printLog.logValue("navigationalHandler !=null ", "Check if on pause called");
            navigationalHandler.removeCallbacksAndMessages(null);
            navigationalHandler.removeCallbacks(runnable);
            navigationalHandler = null;
            runnable = null;
        } else {
            printLog.logValue("navigationalHandler =null ", "Check if on pause called");
        }
        super.onPause();
        checkToolbarSearchViewSwitcher();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a "view_screen" analytics event on every resume, passing courseID as text.
        sendAnalyticEventDataFireBase("Chatroom List", "", courseName, courseID + "", "view_screen");

        // The right drawer's course list is looked up on every resume. Its adapter must be a
        // CourseListAdapter7, whose items become newArrayListArrayList.
        NavigationView navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
        listView = (ListView) navigationView.findViewById(R.id.course_list_view);

        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("chatroom"));
        // Tells the host which screen is showing, once with a flag and once with this instance.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CHAT_ROOM_LIST_ACTIVITY, false);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CHAT_ROOM_LIST_ACTIVITY, TalbevelChatRoomListActivity.this);
        CourseListAdapter7 customListAdapter7 = (CourseListAdapter7) listView.getAdapter();
        newArrayListArrayList = customListAdapter7.items;

        updateNewNotification();
        // The course is chosen in this order. A bundle with fromScreen "block_chat" loads block
        // rooms, and any other fromScreen value loads nothing. A bundle without "courserIdString"
        // uses the remembered drawer item or falls back to "-1", and a bundle with it uses that
        // id. With no bundle, the remembered item or "-1" is used.
        if (bundle != null) {
            // The remembered item is read from the bundle first, so a value saved there by an
            // earlier drawer tap replaces the field's value.
            if (bundle.containsKey(context.getResources().getString(R.string.right_navigation_drawer_selected_item))) {
                rightNavigationDrawerSelectedItem = bundle.getString(context.getResources().getString(R.string.right_navigation_drawer_selected_item));
            }
            if (bundle.containsKey("fromScreen") && bundle.getString("fromScreen") != null) {

                if (bundle.getString("fromScreen").equals("block_chat")) {
                    // Block-level load: the course, topic and block ids come from the bundle, and
                    // selectedCourseId is left unchanged. The course is also stored as the
                    // app-wide selection, which the loop below uses to find the drawer row.
                    loadChatParticipantList(bundle.getString("courseId"), bundle.getString("topicId"), bundle.getString("blockId"), context);
                    ApplicationUtil.getInstance().setCourseSelected(bundle.getString("courseId"));

                    // The loop has no break, so if ids repeat, the last matching row becomes the
                    // selected position.
                    for (int i = 0; i < newArrayListArrayList.size(); i++) {
                        if (newArrayListArrayList.get(i).get(1).equals(ApplicationUtil.getInstance().getCourseSelected())) {
                            listSelectedPostion = i;
                        }
                    }
                }
            } else {
                if (!bundle.containsKey("courserIdString")) {
                    if (rightNavigationDrawerSelectedItem != null) {

                        // The loop does not stop at a match, so every matching row starts a load.
                        // When no row matches, nothing is loaded and the previous selection stays.
                        for (int i = 0; i < newArrayListArrayList.size(); i++) {
                            if (newArrayListArrayList.get(i).get(1).equals(rightNavigationDrawerSelectedItem)) {
                                listSelectedPostion = i;
                                selectedCourseId = newArrayListArrayList.get(i).get(1);
                                loadChatParticipantList(newArrayListArrayList.get(i).get(1), null, null, context);

                            }
                        }
                    } else {

                        // Nothing is chosen: row 0 and course id "-1".
                        listSelectedPostion = 0;
                        selectedCourseId = "-1";
                        loadChatParticipantList("-1", null, null, context);
                    }
                } else {
                    // Stops at the first row whose id equals the passed "courserIdString". When no
                    // row matches, nothing is loaded.
                    for (int i = 0; i < newArrayListArrayList.size(); i++) {
                        if (newArrayListArrayList.get(i).get(1).equals(bundle.get("courserIdString"))) {
                            listSelectedPostion = i;
                            selectedCourseId = newArrayListArrayList.get(i).get(1);
                            loadChatParticipantList(newArrayListArrayList.get(i).get(1), null, null, context);
                            break;
                        }
                    }
                }
            }
        } else if (rightNavigationDrawerSelectedItem != null) {
            // Same lookup as above, for the case with no argument bundle.
            for (int i = 0; i < newArrayListArrayList.size(); i++) {
                if (newArrayListArrayList.get(i).get(1).equals(rightNavigationDrawerSelectedItem)) {
                    listSelectedPostion = i;
                    selectedCourseId = newArrayListArrayList.get(i).get(1);
                    loadChatParticipantList(newArrayListArrayList.get(i).get(1), null, null, context);

                }
            }
        } else {

            listSelectedPostion = 0;
            selectedCourseId = "-1";
            loadChatParticipantList("-1", null, null, context);

        }

        // Marks the chosen row as checked in the drawer list after its load has been started.
        listView.setItemChecked(listSelectedPostion, true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int itemPosition, long itemId) {

                // Reset first, so a null view leaves courseID at 0, which is then loaded as course
                // "0".
                courseID = 0;
                CheckedTextView checkedTextView = (CheckedTextView) view;
                // getChildAt covers only the rows currently laid out, so the null check skips
                // indexes beyond them. Every visible row turns black before the tapped one turns
                // green.
                for (int i = 0; i < listView.getCount(); i++) {
                    CheckedTextView nextView1 = (CheckedTextView) listView.getChildAt(i);
                    if (nextView1 != null) {
                        nextView1.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }
                listView.invalidate();
                if (checkedTextView != null) {
                    checkedTextView.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                    ArrayList<String> itemInfo = (ArrayList<String>) parent.getItemAtPosition(itemPosition);
                    // Index 1 of the row holds the course id and must parse as an int, or parseInt
                    // throws inside the click. Example: a row whose index 1 is "42" sets courseID
                    // to 42, and selectedCourseId and the remembered item to "42".
                    courseID = Integer.parseInt(itemInfo.get(1));
                }
                listSelectedPostion = itemPosition;

                contentDrawerLayout.closeDrawers();
                selectedCourseId = String.valueOf(courseID);
                rightNavigationDrawerSelectedItem = String.valueOf(courseID);
                // Saving the choice in the argument bundle lets the next onResume reselect this
                // row, because onResume reads the bundle before the field.
                if (bundle != null) {

                    bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item), rightNavigationDrawerSelectedItem);

                }
                loadChatParticipantList(String.valueOf(courseID), null, null, context);


            }
        });

        try {
            // Registered on every resume; onStop unregisters it, so each registration is matched
            // by one removal when the screen stops.
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter(
                    "com.broadcasttest.refreshparticipant"));
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        printLog.logValue("navigationalHandler ", "Check if on on stop called");

        super.onStop();
        // Requires the receiver registered in onResume. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        getActivity().unregisterReceiver(broadcastReceiver);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setHelpURL() {
        // Called from onCreateView; sets the inherited helpWebURL from a string resource.
        this.helpWebURL = this.getActivity()
                .getString(R.string.participantListHelpUrl);
    }

    /**
     * Binds one row per ChatRoomDto of the list it was given. It holds that list by reference, so
     * it reads the same object createchatRoomListView passed in.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {
        public Activity activity;
        public String timeTxt;
        public ArrayList<ChatRoomDto> chatRoomDtoArrayList;

        public RecycleAdapter(Activity activity, ArrayList<ChatRoomDto> chatRoomDtoArrayList) {
            this.activity = activity;
            this.chatRoomDtoArrayList = chatRoomDtoArrayList;
        }

        @Override
        public RecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View chatRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_chat_room, parent, false);
            RecycleAdapter.ViewHolder viewHolder = new RecycleAdapter.ViewHolder(chatRow);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // createchatRoomListView builds an adapter only for a non-null, non-empty list, so the
            // count here is at least 1.
            return chatRoomDtoArrayList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            SpannableStringBuilder parsedBody;

            // Text comes from messageBody when present and is cached in styledText. A null body
            // falls back to the cached styledText, and when both are null the description keeps
            // whatever text the recycled row had.
            ChatRoomDto item = chatRoomDtoArrayList.get(position);
            if (item.messageBody != null) {
                parsedBody = new SpannableStringBuilder(item.messageBody);
                item.styledText = parsedBody;
            } else {
                parsedBody = item.styledText;
            }

            if (parsedBody != null) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                ChatRoomDto item2 = chatRoomDtoArrayList.get(position);
                SpannableStringBuilder parsedBody2;
                if (item2.messageBody != null) {
                    parsedBody2 = new SpannableStringBuilder(item2.messageBody);
                    item2.styledText = parsedBody2;
                } else {
                    parsedBody2 = item2.styledText;
                }
                sb.append(parsedBody2);
                // toString drops any spans, and each "<br />" becomes a space: "Hi<br />there"
                // shows as "Hi there".
                holder.chatDescription.setText(sb.toString().replace("<br />", " "));
                holder.chatDescription.setMovementMethod(LinkMovementMethod.getInstance());
            }


            String chatRoomStatusTxt = chatRoomDtoArrayList.get(position).timestamp;

            // The timestamp field carries the read state here, and only the exact text "unread"
            // (any case) turns the row green. Other rows get back the colour and arrow the row
            // was inflated with.
            if (chatRoomStatusTxt != null && chatRoomStatusTxt.equalsIgnoreCase("unread")) {
                holder.chatRoomname.setTextColor(getResources().getColor(R.color.color_green));
                holder.chatArrow.setBackground(getResources().getDrawable(R.drawable.next_arrow_green));

            } else {
                holder.chatRoomname.setTextColor(holder.defaultNameColors);
                holder.chatArrow.setBackground(holder.defaultArrowBackground);
            }
            // The row position is stored as the row view's id so the click handler can get it back
            // through getId.
            holder.mainChatList.setId(position);
            holder.chatRoomname.setText(chatRoomDtoArrayList.get(position).content);
            final String strTemp = timeTxt;
            final Boolean adminFlag = false;
            holder.mainChatList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = v.getId();
                    long currentTime = ApplicationUtil.getCurrentUnixTime(); // which give current unix time
                    // readStatus holds the room's opening time in the units of getCurrentUnixTime
                    // and must parse as a long, or the click throws. Example: readStatus "500"
                    // with a current time of 1000 opens the room at once. "2000" shows the dialog
                    // with that time formatted by getDateFromTime.
                    long unixTime = Long.parseLong(chatRoomDtoArrayList.get(pos).readStatus);
                    String displayTime = ApplicationUtil.getDateFromTime(unixTime);
                    if (unixTime < currentTime) {

                        // The tapped row view and position go into static fields, so they outlive
                        // this adapter and this screen instance.
                        clickedViewId = holder.mainChatList;
                        clickedViewPosition = pos;
                        Bundle bundle = new Bundle();
                        // The keys are crossed: roomName goes under "courserIdString" and roomId
                        // under "courseName". TalbevelChatFragment reads them under these keys.
                        bundle.putString("courserIdString", chatRoomDtoArrayList.get(pos).roomName);
                        bundle.putString("courseName", chatRoomDtoArrayList.get(pos).roomId);
                        bundle.putString("chatId", chatRoomDtoArrayList.get(pos).id);
                        bundle.putString("chatRoomname", chatRoomDtoArrayList.get(pos).content);
                        bundle.putString("screenUIFor", "userChat");
                        bundle.putString("msgtime", strTemp);
                        // adminActiveFlag is false for every room opened from this screen, and the
                        // room is passed as read.
                        bundle.putBoolean("adminActiveFlag", adminFlag);
                        bundle.putString("chatRoomReadStatus", "read");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", bundle);
                    } else {
                        // The dialog lets the user open a room before its opening time. Cancel
                        // does nothing, and Ok sends the same bundle as the direct path.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("");
                        String message = "This Chatroom is unavailable and will open on " + displayTime
                                + ".\nStill want to send a message, click Ok";
                        builder.setMessage(message).setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        clickedViewId = holder.mainChatList;
                                        clickedViewPosition = pos;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("courserIdString", chatRoomDtoArrayList.get(pos).roomName);
                                        bundle.putString("courseName", chatRoomDtoArrayList.get(pos).roomId);
                                        bundle.putString("chatId", chatRoomDtoArrayList.get(pos).id);
                                        bundle.putString("chatRoomname", chatRoomDtoArrayList.get(pos).content);
                                        bundle.putString("screenUIFor", "userChat");
                                        bundle.putString("msgtime", strTemp);
                                        bundle.putBoolean("adminActiveFlag", adminFlag);
                                        bundle.putString("chatRoomReadStatus", "read");
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", bundle);
                                    }
                                }).create().show();
                    }
                }
            });

        }

        /**
         * Views of one row. The default name colours and arrow background are captured once, when
         * the row is inflated, before any bind can turn the row green.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public CustomAnimatedTextView chatDescription, chatRoomname;
            public CustomAnimatedImageButton chatArrow;
            public LinearLayout mainChatList;
            public ColorStateList defaultNameColors;
            public Drawable defaultArrowBackground;

            public ViewHolder(View itemView) {
                super(itemView);

                chatArrow = (CustomAnimatedImageButton) itemView.findViewById(R.id.chatArrow);
                mainChatList = (LinearLayout) itemView.findViewById(R.id.mainListRow);
                chatDescription = (CustomAnimatedTextView) itemView.findViewById(R.id.messagestr);
                chatRoomname = (CustomAnimatedTextView) itemView.findViewById(R.id.chatroomname);
                defaultNameColors = chatRoomname.getTextColors();
                defaultArrowBackground = chatArrow.getBackground();
            }
        }

    }


}
