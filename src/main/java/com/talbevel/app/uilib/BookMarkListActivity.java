/*
 * Shows the user's bookmarks in a RecyclerView, filtered by a course picked from the list in the
 * right-hand drawer, and when there are none it shows an empty-state message chosen by build
 * config, app package and creator role. onCreateView shows a progress dialog, creates
 * progressHandler on the UI thread and calls loadBookMarkListFromDB. That method reads the
 * bookmarks on a background thread into listDBElemnt and sends progressHandler a message, whose
 * callback dismisses the dialog and runs createBookmarkListView. Tapping a row marks it read and
 * opens its topic, a long press starts a contextual action mode for multi-select delete behind a
 * confirm dialog, and a "com.refresh.bookmark" broadcast reloads the list. onResume registers the
 * receiver and the drawer click listener, and onPause unregisters the receiver and ends any action
 * mode.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.BookMarkListAdapter;
import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;
import app.api.model.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that manages the bookmark list for courses.
 */

public class BookMarkListActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Host context cast in onAttach; onResume reports this screen's name through it. A host that
     * does not implement GetSelected makes that cast throw ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Set in onAttach and used by the callbacks below for resources, database entities and
     * navigation, so those paths assume the fragment is attached.
     */
    public Context context;
    /**
     * Bookmarks for the current filter. The loader thread writes this field and the UI thread
     * reads it in createBookmarkListView and the row click handler, which index it by row
     * position.
     */
    public ArrayList<BookmarkItem> listDBElemnt;
    public RecyclerView bookmarkListView;
    public RecyclerView.LayoutManager mLayoutManager;
    public BookMarkListAdapter mListAdapter;
    /**
     * Plain status text, made visible only in the last empty-state branch, the one used when
     * neither BUILD_CONFIG == 1 case matches.
     */
    public TextView liststatus;
    /**
     * In the empty state, noQuizCreateCourse is the clickable link text and noBookmarkESP carries
     * the message. Each branch of createBookmarkListView sets both of them.
     */
    public CustomAnimatedTextView noQuizCreateCourse, noBookmarkESP;
    public LinearLayout noBookmarkESPLayout;
    public CustomAnimatedLinearLayout noCourseMainLayout;

    public Handler errorhandler;

    // Drawer layouts, course list and toolbar
    public DrawerLayout contentDrawerLayout, drawer;
    /**
     * Course list inside the right navigation view. Its adapter's items feed
     * newArrayListArrayList, and each item is an ArrayList<String> whose index 1 holds the course
     * id.
     */
    public ListView listView;
    public Toolbar toolbar;

    /**
     * Created on the UI thread in onCreateView, so its callback runs there even though the loader
     * thread sends the message.
     */
    public android.os.Handler progressHandler;
    /**
     * Shown once per onCreateView. Reloads started from the drawer or by a broadcast do not show
     * it again, but the handler still calls dismiss on it each time.
     */
    public ProgressDialog progressBookmarkDialog;

    // Insert button
    public CustomAnimatedButton insertLayout;

    /**
     * Both deletion lists are cleared when the refresh broadcast arrives.
     */
    public ArrayList<BookmarkItem> messageDeletedList = new ArrayList<BookmarkItem>();
    public ArrayList<BookmarkItem> totalmessageDeletedList = new ArrayList<BookmarkItem>();
    /**
     * Created only in the course-creator empty state with no published course, where it posts
     * runnable with a 4000 ms delay. onPause removes that callback.
     */
    public Handler navigationalHandler;

    /**
     * Passed to deleteSelectionBookmark, which shows the confirm dialog only when this equals
     * "bookmark".
     */
    public String fromActivity = "bookmark";

    public ArrayList<ArrayList<String>> listCourses;

    // Response message Buttons
    public CustomAnimatedButton noCoursebtn;

    /**
     * The nested "parameters" bundle taken from the arguments in onCreate. It can be null.
     */
    public Bundle bundle;
    /**
     * Read from the parameters in onCreate and defaults to false when the key is absent.
     */
    public boolean isRecentActivities = false;
    public ContentToggleListener myCustomToggleListener;
    /**
     * Set from the first drawer entry when a refresh broadcast arrives, and sent as the course id
     * in onResume's analytics call.
     */
    public int selectedCourseId = 0;

    /**
     * Assigned only by the loader, and only when listSelectedPostion is 0 and BUILD_CONFIG is 1.
     * The student empty state reads it for position 0.
     */
    public CourseListDTO freepaidcount;
    /**
     * Position of the checked row in the drawer course list. 0 is treated as the all-courses
     * entry, both by the loader and by the student empty state.
     */
    public int listSelectedPostion = 0;

    /**
     * "bookmarkLink" (case-insensitive) shows the insert button and skips installing the row touch
     * listener. Any other value, or null, gives the normal tap-to-open list.
     */
    public String fromLinkActivityValue;

    /**
     * Set in onCreateActionMode and mirrored in ApplicationUtil.actionMode. The row click handler
     * tests the shared copy to decide between toggling a row and opening it.
     */
    public ActionMode actionMode;
    /**
     * Set to true just before the delete action finishes the mode, so onDestroyActionMode keeps
     * the selection while the confirm dialog is open. Both dialog buttons set it back to false.
     */
    public boolean actionModeButtonClicked = false;
    /**
     * Holds the drawer adapter's own items list, taken again in each onResume. Empty-state
     * branches treat size > 0 as "the user has courses", and the refresh receiver reads element 1
     * of entry 0.
     */
    public ArrayList<ArrayList<String>> newArrayListArrayList = new ArrayList<>();
    /**
     * Course id from the last drawer tap. A null or "0" id is mapped to -1, meaning all courses.
     * The empty state and the go-to-topics link read this value.
     */
    public int courseID = 0;
    /**
     * Kept so that a rebuild can remove the previous listener before it adds a new one.
     */
    private RecyclerTouchListener bookmarkTouchListener;

    /**
     * newInstance calls this constructor. All inputs arrive through the arguments bundle.
     */
    public BookMarkListActivity() {
        // Required empty public constructor
    }

    /*
     * Reloads the bookmark list after bookmarks were deleted and a refresh is
     * broadcast.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Runs on the main thread. Any exception, including a bad course id or an empty drawer
        // list, is caught and logged.
        @Override
        public void onReceive(Context intentContext, Intent intent) {
            try {
                // The receiver is registered with a filter for this one action, so the check
                // passes for every intent that reaches it.
                if (intent.getAction().equals("com.refresh.bookmark")) {
                    // Resets the shared counter, the same reset onAttach performs.
                    ApplicationUtil.messageMeCounter = 0;
                    if (totalmessageDeletedList != null)
                        totalmessageDeletedList.clear();
                    if (messageDeletedList != null)
                        messageDeletedList.clear();
                    Toast.makeText(intentContext, getString(R.string.BOOKMARK_SUCCESSFULLY_DELETED),
                            Toast.LENGTH_SHORT).show();
                    // Reloads using the first drawer entry's id without changing
                    // listSelectedPostion. For example "7" loads course 7, while "0" gives 0,
                    // which the loader does not query.
                    selectedCourseId = Integer.parseInt(newArrayListArrayList.get(0).get(1));
                    loadBookMarkListFromDB(selectedCourseId);

                }

            } catch (Exception e) {
                printLog.logException(e);
            }
        }
    };

    /**
     * Posted by navigationalHandler 4000 ms after the no-published-course message appears. It
     * opens the course list with a pop-up, and sets IS_REFRENCE_LINK_ACTIVE, which
     * onBackPressedFragment clears.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Bundle bundle1 = new Bundle();
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            bundle1.putBoolean("showPopUp", true);
            bundle1.putString("fromLinkActivity", "fromChat");
            bundle1.putString("popUpMessage", getString(R.string.addBookMark_popup));
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",
                    bundle1);
        }
    };

    /**
     * Returns a new instance of this fragment for the given fragment name and
     * parameters.
     */
    public static BookMarkListActivity newInstance(String fragmnetName, Bundle parameters) {
        // The keys "fragmentname" and "parameters" must match the ones onCreate reads back.
        BookMarkListActivity fragment = new BookMarkListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmnetName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before any view exists, since onCreateView and the background loader both use
        // this context.
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;

        // Clears the shared selection flags and counter so that no selection state from another
        // screen carries over into this list.
        ApplicationUtil.messageMeCounter = 0;
        ApplicationUtil.selectedMessageFlag = false;
        ApplicationUtil.selectedAllMessageFlag = false;

        // The drawer, toggle and toolbar are shared objects taken from
        // ApplicationUtil.getInstance(). onCreateView uses contentDrawerLayout to find the course
        // list, so this must run first.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With the instance retained, these fields survive a configuration change. onCreateView
        // still runs again, so the views are rebound and the list reloads.
        setRetainInstance(true);// Android default method to retain instance of
        // fragment
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments (creation outside newInstance), fragmnetName and bundle keep their
        // previous values, and isRecentActivities and fromLinkActivityValue stay at their
        // defaults.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");

            if (bundle != null) {
                isRecentActivities = bundle.getBoolean("isRecentActivities", false);
                fromLinkActivityValue = bundle.getString("fromLinkActivity");
            }

        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View fragmentView = inflater.inflate(R.layout.talbevel_bookmark_list, container, false);

        // The toolbar is shared with other screens, so its title is set again every time the view
        // is created.
        SimpleAlphaAnimatedTextView titleView = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance()
                .getToolBar().findViewById(R.id.topHeaderText);
        titleView.setText(context.getResources().getString(R.string.bookmarkstxt));
        // show Search Button
        CustomAnimatedImageButton comnbinedAppCourseSearch = (CustomAnimatedImageButton) ApplicationUtil
                .getInstance().getToolBar().findViewById(R.id.searchbtnmain);

        // The search button is shown here. onStop and onDestroy call
        // checkToolbarSearchViewSwitcher when the screen goes away.
        comnbinedAppCourseSearch.setVisibility(View.VISIBLE);

        // Initializing views
        noQuizCreateCourse = (CustomAnimatedTextView) fragmentView.findViewById(R.id.click_here);
        liststatus = (TextView) fragmentView.findViewById(R.id.liststatus);
        noBookmarkESP = (CustomAnimatedTextView) fragmentView.findViewById(R.id.txfailedupdatemsg);
        noBookmarkESPLayout = (LinearLayout) fragmentView.findViewById(R.id.alert_message_linner_layout);
        noCourseMainLayout = (CustomAnimatedLinearLayout) fragmentView.findViewById(R.id.mainParent);
        noCoursebtn = (CustomAnimatedButton) fragmentView.findViewById(R.id.navigateToScreen);
        insertLayout = (CustomAnimatedButton) fragmentView.findViewById(R.id.insertlayout);
        insertLayout.setText(R.string.inserttext);

        // Empty-state views start hidden, and createBookmarkListView decides what to show once the
        // data has loaded.
        noQuizCreateCourse.setVisibility(View.GONE);
        noCourseMainLayout.setVisibility(View.GONE);

        // The insert button is made visible only in "bookmarkLink" mode. createBookmarkListView
        // then enables or disables it to match the list contents.
        if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("bookmarkLink")) {
            insertLayout.setVisibility(View.VISIBLE);

        }
        try {
            // An empty theme string falls back to the green resource. Color.parseColor throws
            // IllegalArgumentException on a malformed string, which is caught and logged, and the
            // background is left unchanged.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                // Coloring insert button with the theme color
                insertLayout
                        .setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                insertLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources()
                        .getColor(R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Show progress dialog
        progressBookmarkDialog = ProgressDialog.show(getActivity(), "", getString(R.string.PROGRESS_MSG));
        // A Handler built without a Looper binds to the calling thread's looper, which here is the
        // main thread. That is why createBookmarkListView can touch views when the loader thread
        // sends the message.
        try {
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Runs on every load, so the dialog is dismissed whichever load finishes
                    // first. Later calls act on an already dismissed dialog.
                    if (progressBookmarkDialog != null)
                        progressBookmarkDialog.dismiss();

                    // Returning false after this lets the Handler's own handleMessage see the
                    // message as well.
                    createBookmarkListView();
                    return false;
                }
            });
        } catch (Exception e) {
            printLog.logException(e);
            errorhandler.sendEmptyMessage(0);
        }

        // Views must be bound before the load starts, because the loader's callback may run as
        // soon as the background thread finishes.
        bookmarkListView = (RecyclerView) fragmentView.findViewById(R.id.listbookmark);
        // contentDrawerLayout comes from onAttach. The course list lives in the right-hand
        // navigation view, not in this fragment's layout.
        listView = (ListView) ((NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right))
                .findViewById(R.id.course_list_view);

        // Starting at position 0 makes the first load count as "all courses", so the loader also
        // refreshes freepaidcount.
        listSelectedPostion = 0;

        // Loads all bookmarks from local database
        loadBookMarkListFromDB(-1);

        return fragmentView;
    }

    @Override
    public boolean onBackPressedFragment() {
        // Clears the flag that the delayed runnable and the "go to course" link set before
        // navigating away.
        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE)
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        return super.onBackPressedFragment();
    }

    /**
     * Loads the all bookmarks for course. This method is executed in separate
     * Thread to keep main GUI thread free.
     */
    private void loadBookMarkListFromDB(final int selectedCourseId) {
        // Runs off the main thread. Its only outputs are the listDBElemnt and freepaidcount fields
        // plus a message to progressHandler.
        Thread loadObjects = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    BookmarksEntity bookmarksEntity = new BookmarksEntity();

                    // Checking is it all course selected.
                    if (listSelectedPostion == 0) {

                        CoursesEntity coursesEntity = new CoursesEntity(context);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            freepaidcount = coursesEntity.getFreeAndPadidCourseCount(ApplicationUtil.userId);
                        }// end if
                    }// end if

                    // Get all/ course wise bookmarks list from local database
                    if ((selectedCourseId > 0 || selectedCourseId == -1)) {
                        listDBElemnt = bookmarksEntity.getUnreadBookmarkList(selectedCourseId);
                    }

                    // Any exception in this block is logged and skips the message below, so
                    // createBookmarkListView does not run for this load.
                    printLog.logValue("Size of bookmark list", "" + listDBElemnt.size());

                    listDBElemnt.size();

                    // The empty message only signals that the data is ready. The handler reads the
                    // result from the fields.
                    progressHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    printLog.logException(e);

                }
            }

        });

        loadObjects.start();
    }

    @Override
    public void onDestroy() {
        // Repeats onStop's toolbar and keyboard cleanup for the case where the fragment is
        // destroyed.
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
        // Removes the pending delayed navigation so that leaving the screen does not trigger a
        // jump to the course list later.
        if (navigationalHandler != null)
            navigationalHandler.removeCallbacks(runnable);
        super.onPause();
        // Ending the action mode and clearing the shared reference means no other screen sees a
        // stale contextual mode.
        if (actionMode != null) {
            actionMode.finish();
            ApplicationUtil.actionMode = null;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. That exception is caught and logged.
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // selectedCourseId is 0 until a refresh broadcast sets it.
        sendAnalyticEventDataFireBase("Bookmark List", "",
                "" + selectedCourseId,
                "" + selectedCourseId, "view_screen");

        // Both overloads tell the host that this bookmark list is the current screen, one with
        // this fragment and one with a flag.
        getSelected.getSelectedFragmentName(ApplicationConstant.BOOK_MARK_LIST_ACTIVITY, this);
        getSelected.getSelectedFragmentName(ApplicationConstant.BOOK_MARK_LIST_ACTIVITY, false);

        // Registered on every resume and matched by the unregister in onPause.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.refresh.bookmark"));
        // The cast assumes the drawer adapter is a CourseListAdapter7. The field now shares the
        // adapter's list object, so later changes to those items show up here.
        newArrayListArrayList = ((CourseListAdapter7) listView.getAdapter()).items;

        CustomAnimatedImageButton combinedAppProfileFilter = (CustomAnimatedImageButton) ApplicationUtil
                .getInstance().getToolBar().findViewById(R.id.liveBtn);
        combinedAppProfileFilter.setVisibility(View.GONE);

        // Restores the check mark on the last chosen course after returning to this screen.
        listView.setItemChecked(listSelectedPostion, true);

        // setOnItemClickListener replaces any previous listener, so re-registering on each resume
        // does not stack handlers.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String courseName = "";
                courseID = 0;
                CheckedTextView checkedItem = (CheckedTextView) view;

                // Reset all course background
                for (int j = 0; j < listView.getCount(); j++) {
                    // getChildAt covers only the visible rows, so indices at or beyond the child
                    // count return null even though the loop runs to getCount.
                    CheckedTextView txtView = (CheckedTextView) listView.getChildAt(j);
                    if (txtView != null) {
                        txtView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }// null check in case the user taps the list quickly
                }

                // clear the current selection state on screen
                listView.invalidate();
                // Only a clicked row that is present gets the highlight, the parsed course id and
                // the action-mode reset.
                if (checkedItem != null) {
                    // set clicked styles
                    checkedItem.setTextColor(ContextCompat.getColor(context,
                            R.color.color_green));
                    courseName = checkedItem.getText().toString();
                    // Each drawer item is a list of strings. Index 1 holds the course id as text,
                    // for example "12".
                    ArrayList<String> item = (ArrayList<String>) parent.getItemAtPosition(position);

                    // A null or "0" id leaves courseID at 0, which the check below turns into -1.
                    // For example "12" gives 12 and "0" gives -1, meaning all courses.
                    if (item.get(1) != null && !item.get(1).equalsIgnoreCase("0"))
                        courseID = Integer.parseInt(item.get(1));

                    sendAnalyticEventDataFireBase("Bookmark List", "",
                            "" + courseName, "" + courseID,
                            "action_performed");

                    // Switching course rebuilds the list, so an active multi-select is cleared and
                    // ended first, and its positions never refer to the new rows.
                    if (actionMode != null) {
                        mListAdapter.clearSelection();
                        actionMode.finish();
                        ApplicationUtil.actionMode = null;
                    }

                }// end if
                // Maps "no specific course" to the -1 value that the loader treats as all courses.
                if (courseID <= 0) {
                    courseID = -1;
                }

                // set current selected position
                listSelectedPostion = position;
                listView.setItemChecked(listSelectedPostion, true);
                // Closes the course drawer so the reloaded list is visible.
                contentDrawerLayout.closeDrawers();
                // Loads all bookmarks for given course.
                loadBookMarkListFromDB(courseID);

            }// end method

        });

    }// end func

    @Override
    public void onStart() {
        super.onStart();

    }// end func

    @Override
    public void onStop() {
        // Restores the shared toolbar search state and hides the keyboard when the screen stops.
        super.onStop();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();

    }// end func

    /**
     * This method is used to create the bookmark list view. If bookmark list is
     * empty then display a message instead of the list.
     */
    public void createBookmarkListView() {

        // Runs on the main thread from progressHandler. A list that is null or empty takes the
        // empty-state branch.
        if (listDBElemnt != null && listDBElemnt.isEmpty() == false) {
            // Enable insert button when it is shown
            if (insertLayout.getVisibility() == View.VISIBLE) {
                insertLayout.setEnabled(true);
                insertLayout.setClickable(true);
                insertLayout.setAlpha(1.0f);
            }

            noCourseMainLayout.setVisibility(View.GONE);
            bookmarkListView.setVisibility(View.VISIBLE);
            liststatus.setVisibility(View.GONE);
            noBookmarkESP.setVisibility(View.GONE);
            noBookmarkESPLayout.setVisibility(View.GONE);

            // A new layout manager and adapter are built on every load, so the list always
            // reflects the latest query.
            mLayoutManager = new LinearLayoutManager(getActivity());
            bookmarkListView.setLayoutManager(mLayoutManager);
            bookmarkListView.setItemAnimator(new DefaultItemAnimator());
            // Each successful load adds another divider to the same RecyclerView, so dividers pile
            // up with every reload; the touch listener further down replaces the previous one.
            bookmarkListView.addItemDecoration(new ListDivider(getActivity()));

            // The adapter receives the current listDBElemnt together with this fragment and the
            // insert button.
            mListAdapter = new BookMarkListAdapter(context, listDBElemnt, printLog, fromLinkActivityValue,
                    BookMarkListActivity.this, insertLayout);
            // Setting bookmark list to list adapter
            bookmarkListView.setAdapter(mListAdapter);

            // In "bookmarkLink" mode the old listener is removed and no new one is added, so rows
            // get no tap or long-press handling from this fragment.
            if (bookmarkTouchListener != null)
                bookmarkListView.removeOnItemTouchListener(bookmarkTouchListener);
            if (fromLinkActivityValue == null
                    || !fromLinkActivityValue.equalsIgnoreCase("bookmarkLink"))
                bookmarkListView.addOnItemTouchListener(bookmarkTouchListener = new RecyclerTouchListener(context,
                        bookmarkListView, new ClickListener() {

                    @Override
                    public void onClick(View view, final int position) {

                        // The selection index comes from the view's layout position, while opening
                        // a bookmark uses the adapter position passed in as position.
                        int checkBookmarkValidationValue = bookmarkListView
                                .getChildLayoutPosition(view);

                        // A non-null shared action mode means multi-select is active, so a tap
                        // toggles the row instead of opening it.
                        if (ApplicationUtil.actionMode != null) {
                            // multiselection

                            myToggleSelection(checkBookmarkValidationValue);

                        } else {
                            // Keys read by the topic content screen. "fromLinkActivity" is
                            // "topicLink" so that screen opens the topic, and blockId is added
                            // only when the bookmark has one.
                            Bundle bundle = new Bundle();
                            bundle.putString("topicIdString", listDBElemnt
                                    .get(position).topicId);
                            bundle.putString("courserIdString", listDBElemnt
                                    .get(position).courseId);
                            bundle.putString("brdStrCourseName", listDBElemnt
                                    .get(position).courseName);
                            bundle.putString("brdStrTopicName", listDBElemnt
                                    .get(position).topicName);
                            bundle.putString("fromLinkActivity", "topicLink");
                            if (listDBElemnt.get(position).blockUniqueId != null) {
                                bundle.putString("blockId", listDBElemnt
                                        .get(position).blockUniqueId);
                            }

                            // Marks the bookmark read synchronously, and a failure is only logged.
                            // updateBookmarkStatus then finishes the status and unread-count
                            // update on a background thread before navigation.
                            BookmarksEntity bookmarksEntity = new BookmarksEntity(listDBElemnt
                                    .get(position).topicId,
                                    listDBElemnt.get(position).courseId);
                            try {
                                bookmarksEntity.markBookmarkRead(listDBElemnt.get(position)
                                        .bookmarkId);
                            } catch (Exception e) {
                                printLog.logException(e);
                            }

                            updateBookmarkStatus(listDBElemnt.get(position).bookmarkId);
                            ApplicationUtil
                                    .openTeacherStudentNavigationFragmentFinish(
                                            context,
                                            "TalbevelTopicContentActivity",
                                            bundle);
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                        // A long press opens the contextual action bar on the list. The callbacks
                        // below handle its menu, its selection toggling and its teardown.
                        bookmarkListView.startActionMode(new ActionMode.Callback() {

                            @Override
                            public boolean onActionItemClicked(ActionMode mode,
                                                               MenuItem item) {
                                switch (item.getItemId()) {
                                    // The flag is set before finish() so that onDestroyActionMode,
                                    // which finish() triggers, leaves the selection for the
                                    // confirm dialog.
                                    case R.id.item_delete:
                                        actionModeButtonClicked = true;

                                        // Selected positions and the count are read inside this
                                        // call, before the mode ends below.
                                        deleteSelectionBookmark(context, listDBElemnt, mListAdapter,
                                                fromActivity);

                                        actionMode.finish();

                                        return true;

                                    default:
                                        return false;

                                }// end switch

                            }// end method

                            @Override
                            public boolean onCreateActionMode(ActionMode mode,
                                                              Menu menu) {
                                // Stored in the field for this fragment's own finish() calls and
                                // in ApplicationUtil for the checks in the tap handler and
                                // onPrepareActionMode.
                                actionMode = mode;
                                ApplicationUtil.actionMode = mode;
                                (getActivity()).getMenuInflater().inflate(R.menu.contextual_menu,
                                        menu);
                                return true;

                            }

                            @Override
                            public void onDestroyActionMode(ActionMode mode) {
                                // A mode closed through back or done clears the highlighted rows.
                                // A mode closed by delete keeps them until a dialog button is
                                // pressed.
                                if (!actionModeButtonClicked)
                                    mListAdapter.clearSelection();

                                ApplicationUtil.actionMode = null;
                            }

                            @Override
                            public boolean onPrepareActionMode(ActionMode mode,
                                                               Menu menu) {
                                // The platform calls this right after onCreateActionMode, so the
                                // long-pressed row becomes the first selected one. Returning true
                                // reports that the menu was updated.
                                int checkBookmarkValidationValue = bookmarkListView
                                        .getChildLayoutPosition(view);

                                if (ApplicationUtil.actionMode != null) {
                                    // multiselection

                                    myToggleSelection(
                                            checkBookmarkValidationValue);
                                    return true;
                                }
                                return false;
                            }

                        });

                    }
                }));
        } else {

            // Empty list: one of three states is chosen. A creator in the BUILD_CONFIG 1 build
            // with the package check passing, a BUILD_CONFIG 1 build with the package check
            // failing, or otherwise the plain liststatus text.
            bookmarkListView.setVisibility(View.GONE);

            if ((ApplicationConstantBase.BUILD_CONFIG == 1)
                    && ApplicationUtil.checkApplicationPackage(context)
                    && ApplicationConstantBase.IS_COURSE_CREATOR) {
                liststatus.setVisibility(View.GONE);
                noCourseMainLayout.setVisibility(View.VISIBLE);
                try {
                    // A non-empty drawer list means the creator has courses, so the message
                    // depends on publishing and selection. Otherwise the creator is offered course
                    // creation.
                    if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                        noBookmarkESP.setVisibility(View.VISIBLE);
                        noBookmarkESPLayout.setVisibility(View.VISIBLE);
                        noBookmarkESP.setText(
                                ApplicationUtil.getApplicatioContext().getString(R.string.no_bookmark_course_esp));

                        // When nothing is published, the message is shown and runnable moves to
                        // the course list after 4000 ms.
                        if (!ApplicationConstantBase.ESP_AT_LEAST_ONE_PUBLISH) {
                            noBookmarkESP.setText(
                                    ApplicationUtil.getApplicatioContext().getString(R.string.bookmark_no_pulish));

                            navigationalHandler = new android.os.Handler();
                            navigationalHandler.postDelayed(runnable, 4000);

                        } else if (courseID != -1 && courseID != 0) {
                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.on_course_selection_bookmark));

                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.goto_course_topic));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("courserIdString", String.valueOf(courseID));
                                    bundle.putString("activityType", "");
                                    bundle.putString("fromActivty", "course");
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                            "TalbevelTopicListActivity", bundle);
                                }

                            });

                        } else {

                            // "All courses" with at least one published course links to the course
                            // list instead.
                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.bookmark_published));

                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.go_to_course));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Set so the course list opens as a reference link.
                                    // onBackPressedFragment clears it.
                                    ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;

                                    ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                            "TalbevelCourseListActivity", null);
                                }

                            });

                        }

                    } else {
                        // A creator with no courses gets a link to the course-type picker.
                        noQuizCreateCourse.setVisibility(View.VISIBLE);
                        noQuizCreateCourse
                                .setText(ApplicationUtil.getApplicatioContext().getString(R.string.click_to_create));

                        noBookmarkESP.setVisibility(View.VISIBLE);
                        noBookmarkESPLayout.setVisibility(View.VISIBLE);
                        noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                                .getString(R.string.no_course_bookmark_esp));

                        noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                        "TalbevelSelectCourseTypeTabFragment", null);
                            }

                        });

                    }// end else
                } catch (Exception e) {
                    // A failure here is only logged, so the empty state may show only the parts
                    // set before the exception.
                    ApplicationUtil.loggerInfo(e);
                }

            } else if ((ApplicationConstantBase.BUILD_CONFIG == 1)
                    && (ApplicationUtil.checkApplicationPackage(context) == false)) {
                liststatus.setVisibility(View.GONE);
                noCourseMainLayout.setVisibility(View.VISIBLE);
                // The student state depends on whether the drawer has any courses and on which
                // position is checked.
                if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                    // Position 0 uses freepaidcount. Free > 0 with paid 0, both > 0, and free 0
                    // with paid > 0 each pick their own message. With both at 0, no branch matches
                    // and no message or link is set.
                    if (listSelectedPostion == 0) {
                        if (freepaidcount.getFreeCourseCount() > 0
                                && freepaidcount.getPaidCourseCount() == 0) {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.no_coursepaid_bookmark_esp_student_all));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                            "TalbevelCourseListActivity", null);
                                }

                            });

                        } else if (freepaidcount.getFreeCourseCount() > 0
                                && freepaidcount.getPaidCourseCount() > 0) {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.no_coursefreepaid_bookmark_esp_student));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                            "TalbevelCourseListActivity", null);
                                }

                            });
                        } else if (freepaidcount.getFreeCourseCount() == 0
                                && freepaidcount.getPaidCourseCount() > 0) {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.no_coursepaid_bookmark_esp_student));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                            "TalbevelCourseListActivity", null);
                                }

                            });
                        }

                    } else {
                        // A specific course asks the database whether courseID is free and picks
                        // the free or the paid message. Both link to the course list.
                        boolean rs = DBAdapter.getInstance2(context)
                                .isCourseFree(String.valueOf(courseID));

                        if (rs) {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.no_coursefree_bookmark_esp_student));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                            "TalbevelCourseListActivity", null);
                                }

                            });
                        } else {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                                    .getString(R.string.no_coursepaid_bookmark_esp_student));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                            "TalbevelCourseListActivity", null);
                                }

                            });

                        }

                    }
                }// end if
                else {
                    // A student with no courses sees the enrollment button, which opens the course
                    // search and payment screen, in place of the link text.
                    noQuizCreateCourse.setVisibility(View.GONE);
                    noBookmarkESPLayout.setVisibility(View.VISIBLE);
                    noBookmarkESP.setVisibility(View.VISIBLE);
                    noCoursebtn.setVisibility(View.VISIBLE);
                    noBookmarkESP.setText(ApplicationUtil.getApplicatioContext()
                            .getString(R.string.no_course_bookmark_esp_student));
                    noCoursebtn.setText(getString(R.string.enrollment_button));

                    noCoursebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context,
                                    "TalbevelThankyouCourseSearchPayment", null);
                        }

                    });

                }
            } else {
                // Other build configs show only the plain status text.
                noBookmarkESP.setVisibility(View.GONE);
                noBookmarkESPLayout.setVisibility(View.GONE);
                liststatus.setVisibility(View.VISIBLE);
            }

            // In "bookmarkLink" mode an empty list disables the insert button at half alpha. A
            // null list takes the else branch and enables it.
            if (fromLinkActivityValue != null
                    && fromLinkActivityValue.equalsIgnoreCase("bookmarkLink")) {
                if (listDBElemnt != null && listDBElemnt.size() == 0) {
                    insertLayout.setEnabled(false);
                    insertLayout.setClickable(false);
                    insertLayout.setAlpha(0.5f);
                } else {
                    insertLayout.setEnabled(true);
                    insertLayout.setClickable(true);
                    insertLayout.setAlpha(1.0f);
                }
            }

        }
    }

    /**
     * This method handles the touch event for each bookmark item on list.
     */
    public void onTouchClickBookmark(String courseID, View messageMeImgBtn,
                                     BookmarkItem bookmarkItem, String bookmarkId, int pos) {

        // Casts context to Activity to hide the keyboard, so the host must be an Activity.
        ApplicationUtil.hideSoftKeyboard(((Activity) context));

        printLog.logValue("TalbevelDiscussionsUIActivity", "messageMeLnr no messgae selected yet--");

        // Same bundle as the row tap, except that "brdStr" is empty and no topic name is passed.
        Bundle nBundle = new Bundle();
        nBundle.putString("topicIdString", bookmarkItem.topicId);
        nBundle.putString("courserIdString", bookmarkItem.courseId);
        nBundle.putString("brdStrCourseName", bookmarkItem.courseName);
        nBundle.putString("brdStr", "");
        nBundle.putString("fromLinkActivity", "topicLink");
        if (bookmarkItem.blockUniqueId != null)
            nBundle.putString("blockId", bookmarkItem.blockUniqueId);

        // The bookmark is marked read synchronously and then updated again in the background, the
        // same sequence the row tap uses.
        BookmarksEntity bookmarksEntity = new BookmarksEntity(bookmarkItem.topicId,
                bookmarkItem.courseId);
        try {
            bookmarksEntity.markBookmarkRead(bookmarkId);
        } catch (Exception e) {
            printLog.logException(e);
        }

        updateBookmarkStatus(bookmarkId);
        ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                "TalbevelTopicContentActivity", nBundle);

    }// end method

    /**
     * Turns raw touches on the list into tap and long-press callbacks through a GestureDetector,
     * without consuming the events.
     */
    public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        public GestureDetector gestureDetector;
        public ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView,
                                     final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            // Returning true from onSingleTapUp makes the detector's onTouchEvent return true on a
            // tap's finger-up event, which is when onClick fires below.
            gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            // The row under the press point is found again here, because the
                            // detector reports only coordinates.
                            View child = recycleView.findChildViewUnder(e.getX(),
                                    e.getY());
                            if (child != null && clicklistener != null) {
                                clicklistener.onLongClick(child,
                                        recycleView.getChildAdapterPosition(child));
                            }
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Each event over a row is fed to the detector so it can track down, up and long-press
            // timing. A long press reaches onLongClick through the detector, not through this
            // return path.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null
                    && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and its
            // rows still receive touches.
            return false;
        }

        /**
         * Left empty because onInterceptTouchEvent never returns true, so the list never routes
         * events here.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }

    /**
     * Callbacks from RecyclerTouchListener, with positions taken from getChildAdapterPosition.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Intentionally empty. This screen takes no action on the show-case drawer event.
     */
    @Override
    public void getShowCaseDrawerEvent(int position, boolean switchDrawer) {

    }

    /**
     * Captures the selected positions before the action mode ends and asks for confirmation.
     * setCancelable(false) means the dialog closes only through one of its two buttons.
     */
    private void deleteSelectionBookmark(Context context,
                                         ArrayList<BookmarkItem> listDBBookmarkElemnt, BookMarkListAdapter mListAdapter,
                                         String fromActivity) {
        List<Integer> selectedItemPositions = mListAdapter.getSelectedItemIds();
        if (fromActivity.equals("bookmark")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    context);
            // For example, three selected rows produce the delete text, then 3, then the bookmark
            // text, separated by spaces.
            String msg = context.getString(R.string.delete_txt)
                    + " " + String.valueOf(mListAdapter.getSelectedCount()) + " "
                    + context.getString(R.string.bookmark_txt);
            alert.setMessage(msg);
            alert.setCancelable(false);

            alert.setNegativeButton(R.string.negativebtn_surveyActi,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Cancel keeps the rows, resets the shared flags and clears the
                            // highlighted selection.
                            ApplicationUtil.selectedMessageFlag = true;
                            ApplicationUtil.actionMode = null;
                            actionModeButtonClicked = false;
                            mListAdapter.clearSelection();
                        }
                    });

            alert.setPositiveButton(R.string.positivebtn_surveyActi,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (fromActivity.equals("bookmark")) {
                                ApplicationUtil.actionMode = null;
                                if (selectedItemPositions != null
                                        && selectedItemPositions.size() > 0) {
                                    // A first entry of -1 skips deletion altogether.
                                    if (selectedItemPositions.get(0) != -1) {
                                        // Walks from the last entry to the first, so with
                                        // ascending positions such as [1, 4], row 4 is removed
                                        // before row 1 and index 1 still names the same row.
                                        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {

                                            int pos = selectedItemPositions
                                                    .get(i).intValue();
                                            // The id is read from the passed list before the row
                                            // is removed from the adapter's items.
                                            String bookmarkId = listDBBookmarkElemnt
                                                    .get(pos).bookmarkId;

                                            mListAdapter.items.remove(pos);
                                            mListAdapter.notifyItemRemoved(pos);
                                            // Deleted from the database by id. On failure the row
                                            // is already gone from the screen and the exception is
                                            // only logged.
                                            BookmarksEntity bookmarksEntity = new BookmarksEntity(
                                                    bookmarkId, "");
                                            try {
                                                bookmarksEntity.deleteBookmark();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ApplicationUtil.loggerInfo(e);
                                            }


                                            // The unread count is recomputed after each deletion.
                                            // Exceptions from that call are swallowed.
                                            BookmarksEntity unreadCountEntity = new BookmarksEntity();
                                            try {
                                                unreadCountEntity.getUnreadBookmarkCount(context);
                                            } catch (Exception e) {
                                            }

                                        }
                                    }
                                }// end if

                                // Resets the delete state so the next action mode behaves normally
                                // and no rows stay highlighted.
                                actionModeButtonClicked = false;

                                ApplicationUtil.selectedMessageFlag = false;

                                mListAdapter.clearSelection();
                            }// end if
                        }
                    });

            alert.show();
        }
    }

    /**
     * Runs the status update and the unread-count refresh off the main thread. Each step has its
     * own try, so a failure in the first does not skip the second.
     */
    private void updateBookmarkStatus(final String bookmarkId) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                BookmarksEntity bookmarksEntity = new BookmarksEntity();

                try {
                    bookmarksEntity.updateBookmarkListStatus(bookmarkId);
                } catch (Exception e) {
                    printLog.logException(e);
                }

                try {
                    bookmarksEntity.getUnreadBookmarkCount(context);
                } catch (Exception e) {
                    printLog.logException(e);
                }

            }
        });

        thread.start();
    }

    /**
     * Flips idx in the adapter's checked set and redraws that row. It then retitles the action
     * mode with the new count, or ends it when the count reaches 0.
     */
    private void myToggleSelection(int idx) {

        // Toggle the selection state of the item
        if (mListAdapter.checkedItems.get(idx, false)) {
            // Selected rows are removed from the set, not stored as false, so the selected count
            // drops.
            mListAdapter.checkedItems.delete(idx);
        } else {
            mListAdapter.checkedItems.put(idx, true);
        }
        mListAdapter.notifyItemChanged(idx);

        String[] countArgs = {String.valueOf(mListAdapter.getSelectedCount())};
        String title = ApplicationUtil.getStringFormat(context,
                R.string.selected_count, countArgs);

        // For example, tapping the only selected row makes the count 0. The mode then finishes,
        // and onDestroyActionMode clears the selection because the delete flag is false.
        if (mListAdapter.getSelectedCount() == 0) {

            actionMode.finish();
            ApplicationUtil.actionMode = null;
        } else {
            actionMode.setTitle(title);
        }

    }


    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * The views are set up in onCreateView, so this only delegates to the base class.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
