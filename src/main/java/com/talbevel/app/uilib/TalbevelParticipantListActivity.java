/*
 * Shows the participants of one course, of all courses, of the admin list or of a chat room in a
 * RecyclerView, and opens a message screen for a tapped participant. onResume creates the
 * handlers, reads the argument bundle and the course chosen in the right-hand drawer, then calls
 * loadParticipantList. That method's worker thread replaces participantList and posts to
 * progressHandler. createParticipantListView then attaches a new RecycleAdapter or shows an empty
 * state, and for non-admin lists starts loadParticipantCompletionList, whose result replaces
 * participantList again through compeltionProgressHandler. The adapter reads the participantList
 * field on every count and bind, so a replacement shows at the next notify or adapter reset. While
 * the screen is resumed, a Timer runs ChatSyncTask, every 90 seconds for a chat room and every 30
 * seconds otherwise.
 */
package com.talbevel.app.uilib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;
import app.sync.ChatSyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.log4j.Logger;

public class TalbevelParticipantListActivity extends TalbevelModuleSearchImplActivity {
    /**
     * Stores the screen name and the caller's parameters under the keys "fragmentname" and
     * "parameters", which onCreate reads back. The parameters bundle carries the courseName,
     * courseID, fromUserChatList and chatRoomNameId values that onResume uses.
     */
    public static TalbevelParticipantListActivity newInstance(String fragments, Bundle bundle) {
        TalbevelParticipantListActivity participantList = new TalbevelParticipantListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragments);
        args.putBundle("parameters", bundle);
        participantList.setArguments(args);
        return participantList;
    }

    /**
     * Built anew by createParticipantListView each time a non-empty list arrives and null until
     * then; compeltionProgressHandler checks for null before notifying it.
     */
    public RecycleAdapter mParticipantListAdapter;
    /**
     * Four of these handlers are created in onResume and manageHandler in onCreateView, so their
     * callbacks run on the thread that ran those methods. Worker threads post to them, so a load
     * started before onResume finds progressHandler still null.
     */
    public Handler errorhandler, progressHandler, compeltionProgressHandler, manageHandler, schedularHandler;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public DrawerLayout contentDrawerLayout, drawer;
    public ListView listView;
    /**
     * Replaced as a whole rather than edited in place, first by loadParticipantList with the full
     * list and then by compeltionProgressHandler with the completion list. RecycleAdapter reads
     * this field directly.
     */
    public List<ParticipantListDTO> participantList = new ArrayList<>();
    public TalbevelProgressDialog progressDialog;
    public Toolbar toolbar;
    public CustomAnimatedTextView liststatustxt, addingMessageESP, noMessageESP, noMessageCourse, thirdLineESP;
    public ContentToggleListener myCustomToggleListener;
    /**
     * courseId holds the id from the arguments, or "-10" or "1" by default. Chat-room loads and
     * the refresh receiver use it, while drawer selections go through selectedCourseId.
     */
    public String courseName, courseId = "";
    public Context context;
    public int listCounter = 0;
    public CustomAnimatedButton navigatetoscreen;
    public RecyclerView listViewParticipant;
    public boolean availableInternetConnection;
    public View itemLayoutView;
    public TextView messageNavigationText;
    public CustomAnimatedLinearLayout noCourseMainLayout, blanklayout;
    /**
     * Reacts only to the refresh action. In chat-room mode it reloads the chat participants for
     * courseId and the stored room id. Otherwise it reloads only the completion data for
     * selectedCourseId, which then replaces participantList through compeltionProgressHandler.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getAction().equals("com.broadcasttest.refreshparticipant")) {
                MLog.info("participant list  intent received === " + selectedCourseId+" courseid is == " +courseId);
                if (fromChatRoomValue != null && fromChatRoomValue.equalsIgnoreCase("chatRoom")) {
                    MLog.info("participant list fromchatroom courselist === " + courseId);

                    loadParticipantList(courseId, chatRoomNameIdValue);
                } else {
                    MLog.info("participant list selectedCourseId === " + selectedCourseId);
                    loadParticipantCompletionList(selectedCourseId);
                }
            } else {
                MLog.info("participant list else intent received");

            }

        }
    };
    /**
     * After onResume this is the same list object as the drawer adapter's items. Each row keeps
     * the course id at index 1, and the all-courses loaders receive the whole list.
     */
    public ArrayList<ArrayList<String>> newArrayListArrayList = new ArrayList<>();
    /**
     * Owns the periodic ChatSyncTask; setSchedular replaces it and onPause cancels it.
     */
    public Timer mTimer = null;
    /**
     * courseIDAll starts as "-1" and is overwritten by fetchcourseListFromDBSchedular.
     * loadParticipantList sets globalCourseId before starting its thread, so the bind code can
     * test it for the admin id "-10".
     */
    public String globalCourseId, courseIDAll = "-1", chatRoomNameIdValue, fromChatRoomValue;
    public int listSelectedPostion = 0, courseID = 0;
    /**
     * Identifies the course whose list is shown: "-10" for the admin list, "1" for all courses,
     * otherwise a course id. It decides the completion follow-up and the admin flag passed when a
     * row is clicked.
     */
    public String selectedCourseId = "";
    /**
     * Each row comes from getserverIdList, and only element 0 of a row is read, when the unread
     * messages of a clicked participant are logged.
     */
    public ArrayList<ArrayList<String>> messageServerIdArrayList;
    public Bundle bundle;
    /**
     * Assigned in onResume, and the receiver, the loaders and the adapter all log through it.
     */
    public Logger MLog;
    /**
     * Reads all course ids off the main thread, then posts to schedularHandler even after a
     * failure; on failure courseIDAll keeps its earlier value, "-1" at first. schedularHandler
     * must exist before this runs, so onResume creates it before calling here.
     */
    private void fetchcourseListFromDBSchedular() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    courseIDAll = coursesEntity.getAllCoursesIds();
                } catch (Exception ex) {
                    printLog.logException(ex);
                }
                schedularHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void loadParticipantCompletionList(String courseId) {
        // Maps "-1" to "1" so that both ids take the all-courses path. Example: "-1" becomes "1"
        // and calls getAllParticipantCompletionList, while "57" builds CourseEntity("57"). A null
        // id reaches equals inside the thread, throws, and ends in errorhandler.
        final String finalCourseID = (courseId != null && courseId.equals("-1")) ? "1" : courseId;
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // Checked once per load and passed to whichever loader runs.
                    availableInternetConnection =  ApplicationUtil.checkInternetConn(context);
                    List<ParticipantListDTO> loadedList;
                    // The two branches differ only for a single course. The ESP build (package
                    // check plus BUILD_CONFIG 1) calls getParticipantCompletionListESP and other
                    // builds call getParticipantCompletionList; the all-courses call is the same
                    // in both.
                    if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {


                        if (finalCourseID.equals("1")) {
                            CoursesEntity courseEntity = new CoursesEntity(context);
                                loadedList = courseEntity.getAllParticipantCompletionList(context, newArrayListArrayList, availableInternetConnection);
                        } else {
                            CourseEntity courseEntity = new CourseEntity(finalCourseID);
                                loadedList = courseEntity.getParticipantCompletionListESP(context, finalCourseID, availableInternetConnection);
                        }
                    } else {

                        if (finalCourseID.equals("1")) {
                            CoursesEntity courseEntity = new CoursesEntity(context);
                            loadedList = courseEntity.getAllParticipantCompletionList(context, newArrayListArrayList, availableInternetConnection);
                        } else {
                            CourseEntity courseEntity = new CourseEntity(finalCourseID);
                            loadedList = courseEntity.getParticipantCompletionList(context, finalCourseID, availableInternetConnection);
                        }
                    }

                    // The server ids are read on the same worker thread before the post, so
                    // messageServerIdArrayList is already filled when the list reaches the
                    // handler.
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    messageServerIdArrayList = coursesEntity.getserverIdList();


                    // obtainMessage carries the loaded list as msg.obj to
                    // compeltionProgressHandler, which swaps it into participantList on the
                    // handler's thread.
                    compeltionProgressHandler.obtainMessage(0, loadedList).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    errorhandler.sendEmptyMessage(0);
                }

            }
        }).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity as context and casts it to GetSelected, so a host that does not
        // implement that interface throws ClassCastException here. The drawers, the toggle
        // listener and the toolbar come from the ApplicationUtil singleton.
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the keys set by newInstance. Without arguments, bundle stays null and
        // onResume falls back to the default course ids.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_participant_list_own, container, false);
        currentClassName =  TalbevelParticipantListActivity.class.getName();
        // Hides the toolbar's search button and sets the header text on the toolbar taken from
        // ApplicationUtil.
        CustomAnimatedImageButton moreIconsMain = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        moreIconsMain.setVisibility(View.GONE);
        ((SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText)).setText(context.getResources().getString(R.string.message_nav));
        listViewParticipant = (RecyclerView) view.findViewById(R.id.listparticipant);
        noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        listViewParticipant.setLayoutManager(mLayoutManager);
        listViewParticipant.addItemDecoration(new ListDivider(context));
        setRetainInstance(true);
        // The content drawer is fetched again in case onAttach got null. The course ListView
        // inside its right navigation view is required by onResume.
        if (contentDrawerLayout == null) {
            contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        }

        NavigationView navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
        listView = (ListView) navigationView.findViewById(R.id.course_list_view);
        noMessageESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        addingMessageESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        noMessageCourse = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        navigatetoscreen = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        // The empty-state views start hidden, and createParticipantListView shows the ones that
        // fit when no participants load.
        thirdLineESP.setVisibility(View.GONE);
        addingMessageESP.setVisibility(View.GONE);
        noMessageCourse.setVisibility(View.GONE);
        navigatetoscreen.setVisibility(View.GONE);
        // Only receives the signal from updateNewNotification; its callback does nothing and
        // returns false.
        manageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Dismissing the dialog and cancelling the timer stop the periodic ChatSyncTask while the
        // screen is paused; the next onResume schedules a new one.
        checkToolbarSearchViewSwitcher();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created here rather than at construction, so MLog is null in any code that logs before
        // the first onResume.
        MLog = Logger.getLogger(TalbevelParticipantListActivity.class);
        MLog.info("message participant list called");
        sendAnalyticsData("Participant List");
        // Reports this screen to the host through both overloads of getSelectedFragmentName.
        if (getSelected!=null){
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PARTICIPANT_LIST_ACTIVITY, false);
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PARTICIPANT_LIST_ACTIVITY, this);
        }
        CustomAnimatedImageButton iconMain = (CustomAnimatedImageButton) toolbar.findViewById(R.id.liveBtn);
        iconMain.setVisibility(View.GONE);
        // The drawer list's adapter must be a CourseListAdapter7, because its items become
        // newArrayListArrayList below.
        CourseListAdapter7 adapter = (CourseListAdapter7) listView.getAdapter();

        // On failure only the progress dialog is dismissed; the current list stays on screen.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });

        // Swaps in the completion list. With an adapter and a non-empty list it hides the blank
        // layout and redraws; otherwise it shows the no-course text. It relies on blanklayout and
        // liststatustxt, which createParticipantListView looks up. It never calls that method
        // again, so the full load and the completion load do not trigger each other in a loop.
        compeltionProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.logValue("participant list", " compeltionProgressHandler called");
                participantList = (List<ParticipantListDTO>) msg.obj;
                if (mParticipantListAdapter != null && participantList.size() > 0) {
                    blanklayout.setVisibility(View.GONE);
                    mParticipantListAdapter.notifyDataSetChanged();
                } else {
                    liststatustxt.setText(R.string.nocourseavailable_participant);
                    blanklayout.setVisibility(View.VISIBLE);

                }
                return false;
            }
        });

        // Fires after loadParticipantList has replaced participantList and builds the list or the
        // empty state on this thread.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                createParticipantListView();

                return false;
            }
        });

        // chatRoomNameId defaults to "-1" when the key is absent. In chat-room mode the bundle's
        // course id is stored as the selected course, so the drawer search below finds it.
        if (bundle != null) {
            courseName = bundle.getString("courseName");
            courseId = bundle.getString("courseID");
            fromChatRoomValue = bundle.getString("fromUserChatList");
            chatRoomNameIdValue = bundle.getString("chatRoomNameId", "-1");
            printLog.logValue("pariticipant list ", " " + courseName + " " + courseId);
            if (fromChatRoomValue != null && fromChatRoomValue.equalsIgnoreCase("chatRoom")) {
                ApplicationUtil.getInstance().setCourseSelected(String.valueOf(courseId));
            }

        } else {
            // Without arguments, the ESP build starts on the admin list "-10" and other builds
            // start on all courses "1".
            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                courseId = "-10";
                courseName = "Admin";
            } else {
                courseId = "1";
                courseName = "All";
            }

        }
        // This assignment shares the drawer adapter's list object instead of copying it.
        newArrayListArrayList = adapter.items;
        // Finds the stored selection by the course id at index 1 of each drawer row. Example:
        // selection "42" with rows holding "7" and "42" gives position 1 and selectedCourseId
        // "42". If no row matches, nothing is loaded here and the position keeps its previous
        // value.
        if (ApplicationUtil.getInstance().getCourseSelected() != null) {
            for (int i = 0; i < newArrayListArrayList.size(); i++) {
                if (newArrayListArrayList.get(i).get(1).equals(ApplicationUtil.getInstance().getCourseSelected())) {
                    listSelectedPostion = i;
                    selectedCourseId = newArrayListArrayList.get(i).get(1);
                    // Chat-room mode loads by the bundle's courseId and room id rather than by the
                    // row's id.
                    if (fromChatRoomValue != null && fromChatRoomValue.equalsIgnoreCase("chatRoom")) {
                        loadParticipantList(courseId, chatRoomNameIdValue);

                    } else {
                        loadParticipantList(newArrayListArrayList.get(i).get(1), null);
                    }

                    break;
                }

            }
        } else {
            // With no stored selection, the first drawer row is checked and the default list for
            // the build is loaded.
            listSelectedPostion = 0;
            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                selectedCourseId = "-10";
                loadParticipantList("-10", null);
            } else {
                selectedCourseId = "1";
                loadParticipantList("1", null);
            }


        }
        // Marks the drawer row that matches the list being loaded.
        listView.setItemChecked(listSelectedPostion, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /****** analytics *******/
                courseID = 0;
                // courseID was reset to 0 above, so a row without a usable id loads course 0.
                CheckedTextView checkedTextView = (CheckedTextView) view;
                // getChildAt only returns rows on screen, so the other positions give null and are
                // skipped. Every visible row goes back to the normal colour before the clicked row
                // turns green.
                for (int i = 0; i < listView.getCount(); i++) {
                    CheckedTextView item = (CheckedTextView) listView.getChildAt(i);
                    if (item != null) {
                        item.setTextColor(ContextCompat.getColor(context, R.color.primary_textcolor));
                    }
                }
                listView.invalidate();
                if (checkedTextView != null) {
                    checkedTextView.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                    String courseNamem = checkedTextView.getText().toString();
                    String screenUIfor = "messages";
                    String screenname = "Message Participant List";
                    sendAnalyticEventDataFireBase(screenname, "", screenUIfor, courseNamem, "action_performed");

                    // Element 1 of the row is the course id, and null or "0" leaves courseID at 0.
                    // Example: a row holding "42" gives courseID 42 and selectedCourseId "42".
                    final ArrayList<String> courseIdsObj = (ArrayList<String>) parent.getItemAtPosition(position);
                    if (courseIdsObj.get(1) != null && !courseIdsObj.get(1).equalsIgnoreCase("0")) {
                        courseID = Integer.parseInt(courseIdsObj.get(1));
                    }
                }
                listSelectedPostion = position;
                listView.setItemChecked(listSelectedPostion, true);
                selectedCourseId = Integer.toString(courseID);
                // The choice is stored only when fromChatRoomValue is present and is not
                // "chatRoom"; with no such argument it is not stored. onStop clears it in any
                // case.
                if (fromChatRoomValue != null && !fromChatRoomValue.equalsIgnoreCase("chatRoom")) {
                    ApplicationUtil.getInstance().setCourseSelected(String.valueOf(courseID));

                }
                // Drawer clicks always pass a null room id; the drawer is closed after the load
                // thread has started.
                loadParticipantList(String.valueOf(courseID), null);

                contentDrawerLayout.closeDrawers();

            }

        });
        // Once fetchcourseListFromDBSchedular has posted, this starts the 30-second sync over all
        // course ids, and skips it when the id string is null or empty. It must be created before
        // that call, since the worker thread posts to it.
        schedularHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (courseIDAll != null && courseIDAll.length() > 0) {
                    setSchedular(false, chatRoomNameIdValue, courseIDAll);
                }


                return false;
            }
        });
        // Chat-room mode starts syncing one room immediately; otherwise the course ids are read on
        // a worker thread first.
        if (fromChatRoomValue != null && fromChatRoomValue.equalsIgnoreCase("chatRoom")) {
            setSchedular(true, chatRoomNameIdValue, courseId);
        } else {
            fetchcourseListFromDBSchedular();
        }
        // Runs on every resume, so the message and participant notification modules are updated
        // each time this screen becomes visible.
        updateNewNotification();
        String screenUIfor = "messages";
        String screenname = "Participant List";
        sendAnalyticEventDataFireBase("Message Participant List", "",  screenUIfor, screenname,      "view_screen");

    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onStop() {
        // Clears the shared course selection, so the next onResume without a chat-room argument
        // loads the default list.
        ApplicationUtil.getInstance().setCourseSelected(null);
        this.setRetainInstance(true);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Binds rows from the outer participantList field without keeping a copy, so replacing that
     * field and then notifying or resetting the adapter shows the new data.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public RecycleAdapter(TalbevelParticipantListActivity activity) {
        }

        @Override
        public int getItemCount() {

            // A null or empty list counts as zero rows.
            if (participantList != null && participantList.size() > 0) {
                MLog.warn("Participant list size ---"+ participantList.size());

                return participantList.size();

            } else {
                MLog.warn("Participant list size is zero");

                return 0;


            }

        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
            try {

                // Every holder is the inner ViewHolder built by onCreateViewHolder, so the cast
                // holds.
                final ViewHolder holder = (ViewHolder) viewHolder;

                // The background is set on every bind, so reused rows also get the click-state
                // drawable.
                holder.mainlist.setBackground(getResources().getDrawable(R.drawable.row_clickcolor));
                MLog.warn("Calling bind view index position "+index);

                String title = "", location = "";

                if (participantList != null) {

                    // A name equal to the text "null" is treated as missing. Example: "Ann" and
                    // "null" give "Ann", while null and "Lee" give " Lee" with a leading space.
                    if (participantList.size() > 0 && participantList.get(index).getFirstName() != null && !participantList.get(index).getFirstName().equals("null")) {
                        title = participantList.get(index).getFirstName();
                    }

                    if (participantList.size() > 0 && participantList.get(index).getLastName() != null && !participantList.get(index).getLastName().equals("null")) {
                        title += " " + participantList.get(index).getLastName();
                        // The enrollment status is read only when a last name exists and the list
                        // is not the admin list. Otherwise location stays empty and no free or
                        // paid label is shown.
                        if (!globalCourseId.equals("-10")) {
                            location = participantList.get(index).getEnrollmentStatus();
                        }
                    }

                    holder.title.setText(title);


                    // Difference key 4 selects the kid icon set, and any other value uses the
                    // standard set.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {

                        messageiconsOFKids(holder, index);

                    } else {

                        messageiconsOFStudent(holder, index);
                    }
                        // In chat-room mode a row shows only the icon and the name; the date, last
                        // message, count and sent status are hidden.
                        if (participantList.size() > 0 && fromChatRoomValue != null && (fromChatRoomValue.equalsIgnoreCase("chatRoom"))) {
                            holder.dateString.setVisibility(View.GONE);
                            holder.messageStr.setVisibility(View.GONE);
                            holder.msgCount.setVisibility(View.GONE);
                            holder.sentStatus.setVisibility(View.GONE);
                        } else {

                            // For a row with a message, the user's own message gets a green tick
                            // when synced ("Y") and a grey one when not ("N"). A message from
                            // someone else with a creation time gets the triangle icon. Any other
                            // sync value leaves the image from the row's earlier use.
                            if (participantList.get(index).getFullmessage() != null && participantList.get(index).getFullmessage().length() > 0) {


                                if (participantList.size() > 0 && participantList.get(index).getMsguseridfrom() != null && !(participantList.get(index).getMsguseridfrom().trim().equals(""))
                                        && (ApplicationUtil.userId.equals(participantList.get(index).getMsguseridfrom()))) {


                                    if (participantList.size() > 0 && (participantList.get(index).getMsgis_sync()).equals("Y")) {
                                        holder.sentStatus.setImageDrawable(getResources().getDrawable(R.drawable.right_green));
                                    } else if ((participantList.get(index).getMsgis_sync()).equals("N")) {
                                        holder.sentStatus.setImageDrawable(getResources().getDrawable(R.drawable.right_grey));

                                    }
                                } else if (participantList.size() > 0 && participantList.get(index).getMsgtimecreated() != null && !(participantList.get(index).getMsgtimecreated().trim().equals(""))) {
                                    holder.sentStatus.setImageDrawable(getResources().getDrawable(R.drawable.right_tri));
                                }
                            } else {

                                // With no message at all the sent status is hidden here and then
                                // set invisible by the next check.
                                holder.sentStatus.setVisibility(View.GONE);
                            }


                            // A message that is null, "null" or empty makes the status, date and
                            // text INVISIBLE, so they keep their space. Otherwise every "<br />"
                            // in the message becomes a space for the one-line preview.
                            if (participantList.size() > 0 && participantList.get(index).getFullmessage() != null && (!(participantList.get(index).getFullmessage().equals("null")) && (!participantList.get(index).getFullmessage().equals("")))) {
                                holder.messageStr.setText(participantList.get(index).getFullmessage().toString().replace("<br />", " "));

                                holder.sentStatus.setVisibility(View.VISIBLE);
                                holder.dateString.setVisibility(View.VISIBLE);
                                holder.messageStr.setVisibility(View.VISIBLE);
                            } else {
                                holder.sentStatus.setVisibility(View.INVISIBLE);
                                holder.dateString.setVisibility(View.INVISIBLE);
                                holder.messageStr.setVisibility(View.INVISIBLE);
                            }


                            // Unread messages are set bold italic; other rows are set back to
                            // normal so a reused holder does not keep the bold style.
                            if (participantList.size() > 0 && participantList.get(index).getMsgtype() != null && (!(participantList.get(index).getMsgtype().trim().equals(""))) && (participantList.get(index).getMsgtype().equals("unread"))) {
                                holder.messageStr.setTypeface(null, Typeface.BOLD_ITALIC);
                            } else {
                                holder.messageStr.setTypeface(null, Typeface.NORMAL);
                            }


                            // Element 1 of the list returned by getLastAccessText is shown as the
                            // date; without a creation time the date is hidden.
                            if (participantList.size() > 0 && participantList.get(index).getMsgtimecreated() != null && (!(participantList.get(index).getMsgtimecreated().trim().equals("")))) {
                                ArrayList<String> arrayObject = ApplicationUtil.getLastAccessText(participantList.get(index).getMsgtimecreated(), context);
                                holder.dateString.setText(arrayObject.get(1));
                            } else {
                                holder.dateString.setVisibility(View.INVISIBLE);
                            }



                            // A positive unread count turns the name green, shows the count and
                            // makes the preview bold italic, overriding the normal face set above.
                            // A count of zero restores the normal name colour and hides the badge.
                            // A count that is not a whole number throws, and the catch at the end
                            // skips the rest of this bind, including the click listener.
                            if (participantList.size() > 0 && participantList.get(index).getMsgCount() != null && (!(participantList.get(index).getMsgCount().trim().equals("")))) {

                                if (Integer.parseInt(participantList.get(index).getMsgCount()) > 0) {
                                    holder.title.setTextColor(getResources().getColor(R.color.color_green));
                                    holder.msgCount.setVisibility(View.VISIBLE);
                                    holder.messageStr.setTypeface(null, Typeface.BOLD_ITALIC);
                                    holder.msgCount.setText(participantList.get(index).getMsgCount());
                                } else {
                                    holder.title.setTextColor(getResources().getColor(R.color.primary_textcolor));
                                    holder.msgCount.setVisibility(View.GONE);
                                }
                            }
                            // The free and paid labels appear only in the ESP build; any other
                            // status, and every other build, hides the label.
                            if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                                holder.enrollmentStatus.setVisibility(View.VISIBLE);
                                if (location.equals("free")) {
                                    holder.enrollmentStatus.setText(getResources().getString(R.string.free));
                                    holder.enrollmentStatus.setTextColor(getResources().getColor(R.color.color_orange));

                                } else if (location.equals("paid")) {
                                    holder.enrollmentStatus.setText(getResources().getString(R.string.paid));
                                    holder.enrollmentStatus.setTextColor(getResources().getColor(R.color.color_green));
                                } else {
                                    holder.enrollmentStatus.setVisibility(View.GONE);
                                }
                            } else {
                                holder.enrollmentStatus.setVisibility(View.GONE);
                            }

                            // The sent icon is chosen again after the visibility changes above.
                            // This pass also makes it invisible when the message is neither the
                            // user's own nor timestamped.
                            if (participantList.get(index).getFullmessage() != null && participantList.get(index).getFullmessage().length() > 0) {


                                if (participantList.size() > 0 && participantList.get(index).getMsguseridfrom() != null && !(participantList.get(index).getMsguseridfrom().trim().equals(""))
                                        && (ApplicationUtil.userId.equals(participantList.get(index).getMsguseridfrom()))) {


                                    if (participantList.size() > 0 && (participantList.get(index).getMsgis_sync()).equals("Y")) {
                                        holder.sentStatus.setImageDrawable(getResources().getDrawable(R.drawable.right_green));
                                    } else if ((participantList.get(index).getMsgis_sync()).equals("N")) {
                                        holder.sentStatus.setImageDrawable(getResources().getDrawable(R.drawable.right_grey));

                                    }
                                } else if (participantList.size() > 0 && participantList.get(index).getMsgtimecreated() != null && !(participantList.get(index).getMsgtimecreated().trim().equals(""))) {
                                    holder.sentStatus.setImageDrawable(getResources().getDrawable(R.drawable.right_tri));
                                } else {
                                    holder.sentStatus.setVisibility(View.INVISIBLE);
                                }
                            } else {

                                holder.sentStatus.setVisibility(View.INVISIBLE);
                            }
                        }

                    // Name, participant id, role and count are captured now. The course id and
                    // module name are read from participantList at click time, so they come from
                    // whatever list the field holds then.
                    if (participantList.size() > 0) {
                        final String senderName = participantList.get(index).getFirstName() + " " + participantList.get(index).getLastName();
                        final String userIdFrom = participantList.get(index).getParticipantId();
                        final String role = participantList.get(index).getRole();
                        final String msgCount = participantList.get(index).getMsgCount();
                        // Opens the message screen with the current user as sender and this
                        // participant as receiver. adminActiveFlag is true only while the admin
                        // list "-10" is selected.
                        holder.mainParticipantList.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("sendername", senderName);
                                bundle.putString("userIdFrom", ApplicationUtil.userId);
                                bundle.putString("userIdTo", userIdFrom);
                                bundle.putString("msgtime", null);
                                if (selectedCourseId.equals("-10")) {
                                    bundle.putBoolean("adminActiveFlag", true);
                                } else {
                                    bundle.putBoolean("adminActiveFlag", false);
                                }
                                bundle.putString("activityType", "SendMessageActivity");
                                bundle.putString("userrole", role);
                                bundle.putString("unreadCount", msgCount);
                                String course_selected = participantList.get(index).getCourseId();
                                bundle.putString("courseSelected", course_selected);
                                bundle.putString("screenUIFor", "messages");
                                bundle.putString("mod_name", participantList.get(index).getModName());
                                bundle.putString("modname", "message");
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMessageCommentFragment", bundle);

                                // After opening the screen, one log entry is written per unread
                                // message, each paired with the server id at the same position.
                                // Once the positions run past messageServerIdArrayList an empty id
                                // is used. Example: a count of 3 with two server rows logs
                                // row0[0], row1[0] and "".
                                if (participantList.size() > 0 && participantList.get(index).getMsgCount() != null && !(participantList.get(index).getMsgCount().trim().equals(""))) {
                                    if (Integer.parseInt(participantList.get(index).getMsgCount()) > 0) {

                                        if (messageServerIdArrayList != null && messageServerIdArrayList.size() > 0) {


                                            for (int i = 0; i < Integer.parseInt(participantList.get(index).getMsgCount()); i++) {
                                                long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
                                                ApplicationUtil.getDevicesavedAllLogsinDB(context, currentUnixTime, ApplicationUtil.userId, (messageServerIdArrayList.size() > i) ? messageServerIdArrayList.get(i).get(0) : "",
                                                        TalbevelParticipantListActivity.this.getResources().getString(R.string.eventNameLog_ParticipantListAct),
                                                        TalbevelParticipantListActivity.this.getResources().getString(R.string.moduleActionTypeOne_ParticipantListAct), (messageServerIdArrayList.size() > i) ? messageServerIdArrayList.get(i).get(0) : "");
                                            }
                                        }
                                    }

                                }
                            }
                        });
                    }
                }

                } catch (Exception e) {
                    // Any failure during binding is logged, and the row stays as far as it got.
                    ApplicationUtil.loggerInfo(e);
            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new row view is also kept in itemLayoutView, which therefore holds only the
            // latest one.
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.talbevel_participant_list_row, parent, false);

            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        /**
         * Chooses the standard icon by role, compared ignoring case. Student or studentview,
         * student_teacher and teacher each get an online or offline icon depending on whether the
         * user type is "online". siteadmin always gets the admin offline icon, and any other or
         * null role falls back to the teacher icons by user type.
         */
        public void messageiconsOFStudent(ViewHolder holder, int positio) {
            if (participantList.size() > 0 && participantList.get(positio).getRole() != null && ((participantList.get(positio).getRole().equalsIgnoreCase("student") || participantList.get(positio).getRole().equalsIgnoreCase("studentview")))) {
                if (participantList.size() > 0 && participantList.get(positio).getUserType() != null && participantList.get(positio).getUserType().equalsIgnoreCase("online")) {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.student_online));

                } else {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.student_offline));

                }

            } else if (participantList.size() > 0 && participantList.get(positio).getRole() != null && (participantList.get(positio).getRole().equalsIgnoreCase("student_teacher"))) {
                if (participantList.size() > 0 && participantList.get(positio).getUserType() != null && participantList.get(positio).getUserType().equalsIgnoreCase("online")) {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.student_teacher_online));


                } else {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.student_teacher_ofline));
                }

            } else if (participantList.size() > 0 && participantList.get(positio).getRole() != null && (participantList.get(positio).getRole().equalsIgnoreCase("teacher"))) {


                if (participantList.size() > 0 && participantList.get(positio).getUserType() != null && participantList.get(positio).getUserType().equalsIgnoreCase("online")) {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.teacher_online));
                } else {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.teacher_offline));

                }
            } else if (participantList.size() > 0 && participantList.get(positio).getRole() != null && (participantList.get(positio).getRole().equalsIgnoreCase("siteadmin"))) {

                holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.admin_offline));
            } else if (participantList.size() > 0 && participantList.get(positio).getUserType() != null && participantList.get(positio).getUserType().equalsIgnoreCase("online")) {
                holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.teacher_online));

            } else {
                holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.teacher_offline));

            }
        }

        /**
         * Uses the same role and online mapping as messageiconsOFStudent, with the kid drawables.
         */
        public void messageiconsOFKids(ViewHolder holder, int positio) {
            if (participantList.size() > 0 && participantList.get(positio).getRole() != null && ((participantList.get(positio).getRole().equalsIgnoreCase("student") || participantList.get(positio).getRole().equalsIgnoreCase("studentview")))) {
                if (participantList.size() > 0 && participantList.get(positio).getUserType() != null && participantList.get(positio).getUserType().equalsIgnoreCase("online")) {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.student_online_kid));

                } else {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.student_offline_kid));

                }
            } else if (participantList.size() > 0 && participantList.get(positio).getRole() != null && (participantList.get(positio).getRole().equalsIgnoreCase("student_teacher"))) {
                if (participantList.size() > 0 && participantList.get(positio).getUserType() != null && participantList.get(positio).getUserType().equalsIgnoreCase("online")) {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.student_teacher_online_kid));


                } else {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.student_teacher_ofline_kid));
                }

            } else if (participantList.size() > 0 && participantList.get(positio).getRole() != null && (participantList.get(positio).getRole().equalsIgnoreCase("teacher"))) {
                if (participantList.size() > 0 && participantList.get(positio).getUserType() != null && participantList.get(positio).getUserType().equalsIgnoreCase("online")) {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.teacher_online_kid));
                } else {
                    holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.teacher_offline_kid));

                }
            } else if (participantList.size() > 0 && participantList.get(positio).getRole() != null && (participantList.get(positio).getRole().equalsIgnoreCase("siteadmin"))) {
                holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.admin_offline_kid));
            } else if (participantList.size() > 0 && participantList.get(positio).getUserType() != null && participantList.get(positio).getUserType().equalsIgnoreCase("online")) {
                holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.teacher_online_kid));
            } else {
                holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.teacher_offline_kid));
            }
        }

        /**
         * Looks up each row view once, so a bind only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public CustomAnimatedTextView title, dateString, messageStr, msgCount, enrollmentStatus;
            public ImageView icon, sentStatus;
            public LinearLayout mainlist;
            public CustomAnimatedLinearLayout mainParticipantList;

            public ViewHolder(View view) {
                super(view);

                title = (CustomAnimatedTextView) view.findViewById(R.id.participantname);
                dateString = (CustomAnimatedTextView) view.findViewById(R.id.msgdate);
                messageStr = (CustomAnimatedTextView) view.findViewById(R.id.lastmsg);
                icon = (ImageView) view.findViewById(R.id.participanticon);
                msgCount = (CustomAnimatedTextView) view.findViewById(R.id.msgcount);
                sentStatus = (ImageView) view.findViewById(R.id.msgstatusicon);
                mainParticipantList = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainparticipantList);
                mainlist = (LinearLayout) view.findViewById(R.id.mainListRow);
                enrollmentStatus = (CustomAnimatedTextView) view.findViewById(R.id.enrollmentStatus);
            }
        }
    }

    /**
     * Runs on progressHandler's thread after a full list load. It looks up blanklayout and
     * liststatustxt, which compeltionProgressHandler also uses.
     */
    public void createParticipantListView() {
        try {
            MLog.info("participant list createlist called ");
            blanklayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.blanklayout);
            liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
            // A non-empty list gets a fresh adapter. Outside chat-room mode, a course or
            // all-courses list then loads its completion data unless the difference key is 3; the
            // admin list "-10" gets no completion load.
            if (participantList.size() != 0) {
                MLog.info("participant list size is not blank ");

                blanklayout.setVisibility(View.GONE);
                listViewParticipant.setVisibility(View.VISIBLE);
                mParticipantListAdapter = new RecycleAdapter(this);
                listViewParticipant.setAdapter(mParticipantListAdapter);
                if (fromChatRoomValue != null && fromChatRoomValue.equalsIgnoreCase("chatRoom")) {
                    MLog.info("participant list size from chatroom inside");

                    printLog.logValue("chat module", "chat module will display ");
                } else {
                    MLog.info("participant list inside if check courseid == " + selectedCourseId);


                    if (!selectedCourseId.equalsIgnoreCase("-10")) {
                        if(ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
                            loadParticipantCompletionList(selectedCourseId);
                        }

                    } else {
                        MLog.info("participant list inside else check courseid == " + selectedCourseId);

                    }
                }


            } else {
                // For an empty list, the RecyclerView is hidden and the blank layout shown, then
                // the message is picked by build and role.
                listViewParticipant.setVisibility(View.GONE);
                addingMessageESP.setVisibility(View.GONE);
                thirdLineESP.setVisibility(View.VISIBLE);
                blanklayout.setVisibility(View.VISIBLE);
                noMessageESP.setVisibility(View.GONE);
                // For an ESP course creator, a drawer that has courses shows a publish hint; an
                // empty drawer shows a link that opens the course type screen.
                if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.IS_COURSE_CREATOR) {
                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    try {
                        if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                            noMessageCourse.setVisibility(View.GONE);
                            thirdLineESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.msg_publishOrunpublish));

                        } else {
                            noMessageCourse.setVisibility(View.VISIBLE);
                            thirdLineESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.nocourseavailable_participant));
                            noMessageCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.goto_createcourse));
                            noMessageCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", null);
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);
                    }

                } else if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {

                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                        noMessageCourse.setVisibility(View.GONE);
                        thirdLineESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_participant_message_esp_student));
                        navigatetoscreen.setVisibility(View.GONE);
                    } else {
                        noMessageCourse.setVisibility(View.GONE);
                        thirdLineESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_message_esp_student));
                        navigatetoscreen.setVisibility(View.VISIBLE);
                        navigatetoscreen.setText(getString(R.string.enrollment_button));
                        navigatetoscreen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                            }
                        });
                    }

                } else {
                    // Every other build shows only the no-records text.
                    liststatustxt.setText(getString(R.string.NO_RECORDS_Participant));
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
            // The dialog is dismissed on every path, including the catch below.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * The two participant help layouts close by clicking their own close button, and other tags go
     * to the parent handler. A null tag or a null button does nothing.
     */
    @Override
    public void dismissDialogHelp(View finalView, String finalViewStringTag, View finalCloseButton) {
        if (finalCloseButton != null && finalViewStringTag != null) {
            if (finalViewStringTag.equalsIgnoreCase("ParticipantLayout") || finalViewStringTag.equalsIgnoreCase("ParticipantMessageLayout")) {

                finalCloseButton.performClick();

            } else {
                super.dismissDialogHelp(finalView, finalViewStringTag, finalCloseButton);
            }

        }

    }

    /**
     * Sets globalCourseId on the calling thread before the worker starts, so binds see the id of
     * the latest request. The worker then picks a loader in a fixed order: all courses ("1", which
     * "-1" is mapped to), admin ("-10"), chat room, and finally a single course (ESP or regular).
     * Because the id tests come first, chat-room mode with id "1" or "-10" loads the all-courses
     * or admin list.
     */
    public void loadParticipantList(String course_id, final String chatRoomNameId) {
        MLog.info("message participant list called method " + course_id);
        globalCourseId = course_id;

        final String finalCourseID = (course_id != null && course_id.equals("-1")) ? "1" : course_id;

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    // The connectivity check runs once per load and is passed to the loaders that
                    // accept it.
                    availableInternetConnection =  ApplicationUtil.checkInternetConn(context);
                    if (finalCourseID.equals("1")) {
                        CoursesEntity courseEntity = new CoursesEntity(context);
                        // Key 3 and every other key make the same call here.
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                            participantList = courseEntity.getAllParticipantList(context, newArrayListArrayList, availableInternetConnection);
                        } else {
                            participantList = courseEntity.getAllParticipantList(context, newArrayListArrayList, availableInternetConnection);
                        }
                    } else if (finalCourseID.equals("-10")) {
                        CoursesEntity courseEntity = new CoursesEntity(context);
                        participantList = courseEntity.getAdminParticipantList(context);
                    } else if (fromChatRoomValue != null && fromChatRoomValue.equalsIgnoreCase("chatRoom")) {

                        UserChatEntity courseEntity = new UserChatEntity(context);
                        participantList = courseEntity.getAllChatUserParticipantList(context, finalCourseID, chatRoomNameId, availableInternetConnection);

                    } else {
                        MLog.info("participant list load called == finalCourseID"+finalCourseID);

                        CourseEntity courseEntity = new CourseEntity(finalCourseID);
                        if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                            participantList = courseEntity.getParticipantListESP(context, finalCourseID, availableInternetConnection);
                        } else {
                            participantList = courseEntity.getParticipantList(context, finalCourseID, availableInternetConnection);
                        }
                    }
                    // Both modes post the same empty message to progressHandler. A handler that is
                    // still null, as before onResume, only produces a log line.
                    if (fromChatRoomValue != null && fromChatRoomValue.equalsIgnoreCase("chatRoom")) {
                        MLog.info("participant inside if == "+   progressHandler);

                        if(progressHandler != null) {
                            progressHandler.sendEmptyMessage(0);
                        } else {
                            MLog.info("participant inside else progresshandler null == "+   progressHandler);

                        }
                    } else {
                        MLog.info("participant inside else == "+   progressHandler);

                        if(progressHandler != null) {
                            progressHandler.sendEmptyMessage(0);
                        } else {
                            MLog.info("participant inside main else progresshandler null == "+   progressHandler);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    errorhandler.sendEmptyMessage(0);
                }

            }
        }).start();
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so a fresh Timer replaces any old one.
     * Chat-room mode syncs the given room every 90 000 ms; otherwise room "-1" is synced with the
     * false flag every 30 000 ms. Both start immediately (delay 0) at a fixed rate, so a late run
     * is followed by catch-up runs.
     */
    private void setSchedular(boolean setValue, String chatRoomNameId, String courseID) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = new Timer();
        } else {
            mTimer = new Timer();
        }
        mTimer.purge();
        if (setValue == true) {
            mTimer.scheduleAtFixedRate(new ChatSyncTask(chatRoomNameId, true, true, context, courseID), 0, 1000 * 90);

        } else {
            mTimer.scheduleAtFixedRate(new ChatSyncTask("-1", false, true, context, courseID), 0, 1000 * 30);

        }
    }

    /**
     * Updates the message and participant notification modules on a worker thread, then signals
     * manageHandler. A failure is only logged and sends no signal.
     */
    private void updateNewNotification() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationEntity notificationEntity = new NotificationEntity(context);
                    notificationEntity.updateNotficationModule("message");
                    notificationEntity.updateNotficationModule("participant");
                    manageHandler.sendEmptyMessage(0);
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }).start();
    }
}
