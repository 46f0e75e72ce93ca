/*
 * Shows the user's courses in a RecyclerView fragment and runs a right-side filter drawer over
 * them. getCourses starts AsyncCourseList, whose background step fills the inherited courseList
 * from CoursesEntity (filtered by filterCheckedItem when BUILD_CONFIG is 1) and whose main-thread
 * step calls createCourseListView to show the list or an empty state. Category and teacher rows
 * are read from the local database on worker threads and handed to the main thread through
 * dataFetchingHandler, which also installs the filter adapter once loadData has filled groupList.
 * A local broadcast receiver, registered between onResume and onPause, reloads the list or builds
 * a showcase tour over the first row.
 */
package com.talbevel.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelSyncSummary;
import com.talbevel.app.uilib.TalbevelWidgetProvider;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.Triplet;

import androidx.appcompat.app.AlertDialog;

import app.adapter.CourseListAdapter5;
import app.adapter.ContentToggleListener;
import app.adapter.FilterItem;
import app.adapter.FilterListAdapter;
import app.adapter.ItemGroup;
import app.api.model.LiveClassBean;
import app.api.model.TextPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * @see AbstractCourseView
 * TalbevelCourseListActivity is to display list of Course in screen
 */

public class TalbevelCourseListActivity extends AbstractCourseView {
    /*
     * showcase id of the course list screen
     * */
    public static final String showcase_courselist_ID = "courseliststudent";
    /*
     * To identify fragment and to inflate views
     * */
    public View view;
    /*
     * for context of class
     * */
    public Context context;
    /*
     * To move to previous page
     * */
    public String previousFragment;
    /*
     * To display list view
     * */
    public RecyclerView listViewCourse;
    /*
     * for course list adapter
     * */
    public CourseListAdapter5 mListAdapter;
    /*
     * to display list view information
     * */
    public RecyclerView.LayoutManager mLayoutManager;
    /*
     * To display status bar view of Text
     * */
    public CustomAnimatedTextView liststatustxt;
    /*
     * To display No course view
     * */
    public CustomAnimatedLinearLayout noCourseLayout;
    /*
     * To display No course view
     * */
    public LinearLayout noCourseESPLayout;
    /*
     * To display No course main layout
     * */
    public CustomAnimatedLinearLayout noCourseMainLayout;
    /*
     * to display error message if not data present or network fail
     * */
    public CustomAnimatedTextView noCourseESP;
    /*
     * to display  add course
     * */
    public CustomAnimatedButton noCourseCreateCourseBtn;
    /*
     * for bundle class
     * */
    public Bundle bundle;
    /*
     * to display add activity at the bottom of TalbevelCourseListActivity activity
     * */
    public CustomAnimatedTextView addingActivitesESP;
    /*
     * to display text
     * */
    public CustomAnimatedTextView thirdLineESP;
    /*
     * Which activity is enrolling;
     * */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /*
     * update text view
     * */
    public CustomAlphaAnimatedTextView createCoursetext;
    /*
     * update list message at the time of api connection
     * */
    public CustomAnimatedLinearLayout getEspListStatusSyncRunning;
    /*
     *insertLayout to display insert layout
     * */
    public CustomAnimatedButton insertLayout;
    /*
     * enrollmentButton to display clickable button
     * */
    public CustomAnimatedButton enrollmentButton;
    public Handler handler;
    /*
     * for toolbar
     * */
    public Toolbar toolbar;
    /*
     * for refresh message receiver
     * */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Handles two local broadcast actions, "com.course.screen" and "com.course.screenload".
        // LocalBroadcastManager delivers on the main thread, so the view lookups and toasts below
        // run there.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "list" extra takes priority: when it is present no showcase is built, even if the
            // showcase and viewtype extras are also set.
            if (intent.getAction().equals("com.course.screen")) {
                printLog.logValue("course topic list", "course topic list is now refresh fun called-");
                if (intent.getExtras() != null && intent.getExtras().containsKey("list")) {
                    ArrayList<String> msg = intent.getExtras().getStringArrayList("list");
                    // Each string in the list becomes its own short toast, with a fixed literal in
                    // front of it. An empty list shows nothing.
                    for (int i = 0; i < msg.size(); i++) {
                        Toast.makeText(getActivity(), "2131888551" + msg.get(i), Toast.LENGTH_SHORT).show();
                    }
                } else if (courseList != null && intent.getExtras() != null && intent.getExtras().containsKey("showcase") && intent.getExtras().containsKey("viewtype") && loadcoursecountshowcase == 1) {
                    // This branch runs only when courses are loaded, both the showcase and
                    // viewtype extras exist, and loadcoursecountshowcase is exactly 1, which means
                    // one non-empty render has happened so far. A second non-empty render raises
                    // the counter to 2 and stops later tours. The left drawer is closed first
                    // unless IS_ARABIC is 1.
                    if (ApplicationConstantBase.IS_ARABIC != 1) {
                        DrawerLayout contentDrawer = ApplicationUtil.getInstance().getDrawer();
                        contentDrawer.closeDrawer(Gravity.START);
                    }
                    // Holds the row container the lookups start from. viewtype 1 uses the
                    // hiddenview/meliuTopicL container of a course row; any other value uses the
                    // topicHeader of a free-course row.
                    View courseview = null;
                    // Views are appended in the order of the checks below. Only views that are
                    // found and VISIBLE are added, so hidden or absent parts of the row are left
                    // out of the tour.
                    final ArrayList<View> showcaseViews = new ArrayList<>();
                    if (intent.getExtras().getInt("viewtype") == 1) {
                        // getChildAt(0) is the first child currently attached to the RecyclerView.
                        // The receiver relies on the list already being laid out with at least one
                        // row when this broadcast arrives.
                        courseview = listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.meliuTopicL);

                        // /Add course name to the showcase list
                        if (courseview.findViewById(R.id.topmain).findViewById(R.id.courseheading) != null &&
                                courseview.findViewById(R.id.topmain).findViewById(R.id.courseheading).getVisibility() == View.VISIBLE) {
                            // The course heading is added only when the topmain layout holds it
                            // and it is visible.
                            showcaseViews.add(courseview.findViewById(R.id.topmain).findViewById(R.id.courseheading));
                        }

                        // The category name joins the tour only when BUILD_CONFIG is 1. The end
                        // date check below is gated the same way.
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            // /Add course category name to the showcase list
                            if (courseview.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName) != null &&
                                    courseview.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName).getVisibility() == View.VISIBLE) {
                                showcaseViews.add(courseview.findViewById(R.id.course_cat_layout).findViewById(R.id.courseCategoryName));
                            }
                        }

                        // /Add course teacher name to the showcase list
                        if (courseview.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image) != null &&
                                courseview.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image).getVisibility() == View.VISIBLE) {
                            showcaseViews.add(courseview.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image));
                        }
                        // /Add course start date to the showcase list
                        if (listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout) != null &&
                                listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout).getVisibility() == View.VISIBLE) {
                            // The date views sit under the row's hiddenview/date container, not
                            // under courseview. The visibility of startdatelayout is tested, but
                            // its startdate child is the view that gets highlighted.
                            showcaseViews.add(listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.startdatelayout).
                                    findViewById(R.id.startdate));
                        }
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            // /Add course end date to the showcase list
                            if (listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout) != null &&
                                    listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout).getVisibility() == View.VISIBLE) {
                                // The same pattern applies as for the start date: enddatelayout's
                                // visibility decides, and its enddate child is added.
                                showcaseViews.add(listViewCourse.getChildAt(0).findViewById(R.id.hiddenview).findViewById(R.id.date).findViewById(R.id.enddatelayout).
                                        findViewById(R.id.enddate));
                            }
                        }
                        // /Add course circular progressbar to the showcase list
                        if (courseview.findViewById(R.id.pielinear).findViewById(R.id.Pie) != null && courseview.findViewById(R.id.pielinear).findViewById(R.id.Pie).getVisibility() == View.VISIBLE) {
                            // The Pie view inside pielinear is added when it is visible.
                            showcaseViews.add(courseview.findViewById(R.id.pielinear).findViewById(R.id.Pie));
                        }

                        if (courseview.findViewById(R.id.recomendedduration_lay) != null &&
                                courseview.findViewById(R.id.recomendedduration_lay).getVisibility() == View.VISIBLE) {
                            // The recomendedduration_lay layout's visibility is tested, and its
                            // recomeddtext child is added.
                            showcaseViews.add(courseview.findViewById(R.id.recomendedduration_lay).findViewById(R.id.recomeddtext));
                        }
                        // /Add course events button to the showcase list
                        if (courseview.findViewById(R.id.eventslayout).getVisibility() == View.VISIBLE) {
                            // The events button is considered only when the whole eventslayout is
                            // visible. The inner checks then require btnevent under eventlay to
                            // exist and be visible. It is added at most once.
                            if (courseview.findViewById(R.id.eventlay).findViewById(R.id.btnevent) != null &&
                                    courseview.findViewById(R.id.eventlay).findViewById(R.id.btnevent).getVisibility() == View.VISIBLE) {
                                if (courseview.findViewById(R.id.eventlay).findViewById(R.id.btnevent) != null &&
                                        courseview.findViewById(R.id.eventlay).findViewById(R.id.btnevent).getVisibility() == View.VISIBLE) {
                                    showcaseViews.add(courseview.findViewById(R.id.eventlay).findViewById(R.id.btnevent));
                                }
                            }
                        }

                        // /Add course message button to the showcase list
                        if (courseview.findViewById(R.id.bott) != null && courseview.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                            // The message button is reached through bott/bottomlin and is added
                            // only when the bott bar itself is visible.
                            if (courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist) != null &&
                                    courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist).getVisibility() == View.VISIBLE) {
                                showcaseViews.add(courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnmessagelist));
                            }
                        }
                        // /Add course topic or forum button to the showcase list
                        if (intent.getExtras().getString("course_formate_type").equalsIgnoreCase("collaborative")) {
                            // The course_formate_type extra chooses between the topic and forum
                            // buttons. "collaborative", compared ignoring case, highlights
                            // btntopic; any other value highlights btnforum. The sender is
                            // expected to supply this extra together with viewtype 1.
                            if (courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic) != null) {
                                if (courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic).getVisibility() == View.VISIBLE) {
                                    if (courseview.findViewById(R.id.bott) != null && courseview.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                                        showcaseViews.add(courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btntopic));
                                    }
                                }
                            }
                        } else {
                            // /Add course forum button to the showcase list
                            if (courseview.findViewById(R.id.bott) != null && courseview.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                                // The forum button is used for every non-collaborative format,
                                // under the same bott-visible rule as the other bottom-bar
                                // buttons.
                                if (courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum) != null &&
                                        courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum).getVisibility() == View.VISIBLE) {
                                    showcaseViews.add(courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnforum));
                                }
                            }
                        }

                        // /Add course chat button to the showcase list
                        if (courseview.findViewById(R.id.bott) != null && courseview.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                            // The chat button is added after the topic or forum button, so it
                            // follows them in the tour.
                            if (courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat) != null &&
                                    courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat).getVisibility() == View.VISIBLE) {
                                showcaseViews.add(courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnchat));
                            }
                        }
                        // /Add course topic invite student button to the showcase list
                        if (courseview.findViewById(R.id.bott) != null && courseview.findViewById(R.id.bott).getVisibility() == View.VISIBLE) {
                            // The invite-student button is the last bottom-bar entry.
                            if (courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student) != null &&
                                    courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student).getVisibility() == View.VISIBLE) {
                                showcaseViews.add(courseview.findViewById(R.id.bott).findViewById(R.id.bottomlin).findViewById(R.id.btnInvite_student));
                            }
                        }
                        // /Add course free topic pay now button to the showcase list
                        if (courseview.findViewById(R.id.free_course_pay_now_btn) != null && courseview.findViewById(R.id.free_course_pay_now_btn).getVisibility() == View.VISIBLE) {
                            // The pay-now and invite buttons can appear on both kinds of row, so
                            // this branch and the topicHeader branch both check them.
                            showcaseViews.add(courseview.findViewById(R.id.free_course_pay_now_btn));
                        }
                        // /Add course free topic invite student button to the showcase list
                        if (courseview.findViewById(R.id.free_course_invite_student_btn) != null && courseview.findViewById(R.id.free_course_invite_student_btn).getVisibility() == View.VISIBLE) {
                            showcaseViews.add(courseview.findViewById(R.id.free_course_invite_student_btn));
                        }
                    } else {
                        // The free-course header is walked in this order: name, teacher image,
                        // start, end, program name, institution name, pay now, invite.
                        courseview = listViewCourse.getChildAt(0).findViewById(R.id.topicHeader);
                        // /Add course free topic name to the showcase list
                        if (courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name) != null &&
                                courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name).getVisibility() == View.VISIBLE) {
                            // The course name comes from free_course_name_layout, which also holds
                            // the date, program and institution views checked below.
                            showcaseViews.add(courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.free_course_name));
                        }
                        // /Add course free topic teacher name to the showcase list
                        if (courseview.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image) != null &&
                                courseview.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image).getVisibility() == View.VISIBLE) {
                            showcaseViews.add(courseview.findViewById(R.id.teachers).findViewById(R.id.courseteacher_image));
                        }
                        // /Add course free topic start date to the showcase list
                        if (courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start) != null &&
                                courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start).getVisibility() == View.VISIBLE) {
                            // start sits under startdatelay, while end below sits under
                            // topiclastreadlinear; both are inside free_course_name_layout.
                            showcaseViews.add(courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.startdatelay).findViewById(R.id.start));
                        }
                        // /Add course free topic end date to the showcase list
                        if (courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end) != null &&
                                courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end).getVisibility() == View.VISIBLE) {
                            showcaseViews.add(courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.topiclastreadlinear).findViewById(R.id.end));
                        }
                        // /Add course free topic program to the showcase list
                        if (courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName) != null &&
                                courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName).getVisibility() == View.VISIBLE) {
                            // The program and institution names are each wrapped in their own
                            // layout inside free_course_name_layout.
                            showcaseViews.add(courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_program_name).findViewById(R.id.programName));
                        }
                        // /Add course free topic institution name to the showcase list
                        if (courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName) != null &&
                                courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName).getVisibility() == View.VISIBLE) {
                            showcaseViews.add(courseview.findViewById(R.id.free_course_name_layout).findViewById(R.id.course_institution_name).findViewById(R.id.institutionName));
                        }
                        // /Add course free topic pay now button to the showcase list
                        if (courseview.findViewById(R.id.free_course_pay_now_btn) != null && courseview.findViewById(R.id.free_course_pay_now_btn).getVisibility() == View.VISIBLE) {
                            showcaseViews.add(courseview.findViewById(R.id.free_course_pay_now_btn));
                        }
                        // /Add course free topic invite student  button to the showcase list
                        if (courseview.findViewById(R.id.free_course_invite_student_btn) != null && courseview.findViewById(R.id.free_course_invite_student_btn).getVisibility() == View.VISIBLE) {
                            showcaseViews.add(courseview.findViewById(R.id.free_course_invite_student_btn));
                        }
                    }
                    // Hands the collected views and this screen's showcase id to the inherited
                    // enableShowCaseHelp. The list can be empty if nothing in the row was visible.
                    enableShowCaseHelp(showcaseViews, showcase_courselist_ID);
                }
            }
            // This check runs independently of the action above. A screenload broadcast always
            // starts a fresh background load through getCourses.
            if (intent.getAction().equals("com.course.screenload")) {
                getCourses();
            }
        }
    };
    /*
     * for array list class
     * */
    public ArrayList<CategoryListProCourseDto> menuItems;
    /*
     * for navigation view
     * */
    public NavigationView rightNavigationDrawer;
    /*
     * for expandable listview
     * */
    public ExpandableListView coursetypeexpandview;
    /*
     * for content toggle class
     * */
    public ContentToggleListener myCustomToggleListener;
    /*
     * for Handler class
     * */
    public Handler dataFetchingHandler;
    /*
     * for teacher list
     * */
    public ArrayList<TextPair> teacherlist;
    /*
     * For link activity
     * */
    public String fromLinkActivityValue = null;
    /*
     * for DrawerLayout
     * */
    public DrawerLayout courselistDrawerLayout;
    /*
     * to identify show case view finish for activity loading
     * */
    public int loadcoursecountshowcase = 0;
    /*
     * to identify after login
     * */
    public boolean afterFirstLogin = false;
    /*
     * for course list group data
     * */
    public ArrayList<ItemGroup> groupList = new ArrayList<>();

    /*
     * for progress dialog
     * */
    public TalbevelProgressDialog progressDialog = null;
    /*
     * for filter from filter screen
     * */
    public boolean fromFilterScreen = false;

    /**
     * Holds courses whose closest live class has already ended, and courses with no live classes.
     * It is rebuilt on each sortListingBasedOnClosestTime call and appended after the upcoming
     * courses.
     */
    public List<CourseListDTO> negativeTimeList;
    /**
     * Holds courses whose closest live class ends in the future. It is a raw list holding
     * CourseListDTO items, and sortListonClosestTime sorts it in place and returns it.
     */
    public ArrayList positiveTimeList;
    // Filter Data
    public FilterListAdapter listAdapter;
    /*
     * for Fragment name
     * */
    public String identityForFragment;

    /**
     * Holds the drawer's filter selection. It stays null until onApplyFilter first runs, and each
     * load passes it unchanged to getFilteredCourseList.
     */
    public Set<Triplet<Long, Long, Long>> filterCheckedItem;

    public ArrayList<CategoryListProCourseDto> categoryInfos;
    public ArrayList<CategoryListProCourseDto> teacherinfo;
    /**
     * Obtained in onResume and reused in onPause to unregister the receiver.
     */
    public LocalBroadcastManager localBroadcastManager;

    /*
     * public constructor
     * */
    public TalbevelCourseListActivity() {
    }

    /*
     * To create object from this fragment class
     * */
    public static TalbevelCourseListActivity newInstance(String titleString, Bundle bundlee) {
        // Stores the title under "fragmentname" and nests the caller's bundle under "parameters";
        // onCreate unpacks both.
        TalbevelCourseListActivity myFragment = new TalbevelCourseListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", titleString);
        args.putBundle("parameters", bundlee);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Reads every row of pro_course_category_list on a new thread and posts the list as message 0
     * to dataFetchingHandler. onCreateView creates that handler before calling this method, so the
     * handler exists when the message is sent.
     */
    private void getCategoryFromDB() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (DBAdapter.readDatabase != null) {
                        Cursor cursor = DBAdapter.readDatabase.rawQuery("select * from pro_course_category_list", null);
                        ArrayList<CategoryListProCourseDto> menuItems = new ArrayList<>();
                        // Columns are read by position 1 through 8, and column 0 is skipped. An
                        // empty table still posts an empty list.
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                CategoryListProCourseDto category = new CategoryListProCourseDto();
                                category.id = cursor.getInt(1);
                                category.name = cursor.getString(2);
                                category.shortName = cursor.getString(3);
                                category.idNumber = cursor.getString(4);
                                category.visible = cursor.getString(5);
                                category.parent = cursor.getString(6);
                                category.depth = cursor.getInt(7);
                                category.path = cursor.getString(8);
                                menuItems.add(category);
                            } while (cursor.moveToNext());
                        }
                        // The list crosses threads as a Serializable inside a Bundle under
                        // CATEGORY_DATA. Case 0 of the handler reads it back under the same key.
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CATEGORY_DATA", menuItems);
                        msg.what = 0;
                        msg.setData(bundle);
                        dataFetchingHandler.sendMessage(msg);
                    } else {
                        // Without a readable database no message is sent, so menuItems keeps its
                        // previous value.
                        MLog.warn("course list data object is null");
                    }
                } catch (Exception e) {
                    // Any exception is logged and the thread ends without posting.
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Loads the distinct (course_teacher_id, teacher) pairs from the course table on a new thread
     * and assigns teacherlist directly. Unlike the category load, no handler message announces
     * that it has finished.
     */
    private void getCategoryTeacherlist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = DBAdapter.readDatabase
                        .rawQuery(
                                "select distinct course_teacher_id,teacher"
                                        + " from course", null);
                // In each pair, first holds the teacher id and second the display name. loadData,
                // allGroupItems and onTextChange all read them that way.
                teacherlist = new ArrayList<TextPair>();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            TextPair textPair = new TextPair();
                            textPair.first = cursor.getString(0);
                            textPair.second = cursor.getString(1);
                            teacherlist.add(textPair);

                        } while (cursor.moveToNext());
                    }
                }
            }

        }).start();
    }

    // load some initial data into our list
    private void loadData(ArrayList<CategoryListProCourseDto> menuItems) {
        // Builds the filter groups on a worker thread and appends them to groupList in a fixed
        // order: 0 all courses, 1 filter by, 2 category, 3 teacher, 4 type, 5 available during.
        // allGroupItems and onTextChange depend on category being position 2 and treat other
        // positions as the teacher group. onfilterclicked clears groupList before calling this
        // method, so the groups are not appended twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FilterItem> courseList = new ArrayList<>();
                ItemGroup courseGroup = new ItemGroup(ApplicationUtil.getLabelString(R.string.all_Courses,
                        new String[]{"courses"}, 1), courseList);
                groupList.add(courseGroup);

                ArrayList<FilterItem> filterList = new ArrayList<>();
                ItemGroup filterGroup = new ItemGroup(context.getString(R.string.filter_by), filterList);
                groupList.add(filterGroup);

                ArrayList<FilterItem> courseCatList = new ArrayList<>();
                // The category and teacher groups both start with an item that has an empty name.
                // filterData and onTextChange put the same empty item first when they rebuild
                // these groups, so the first position stays consistent.
                courseCatList.add(new FilterItem(""));
                for (int pos = 0; pos < menuItems.size(); pos++) {
                    String textName = menuItems.get(pos).name;
                    String itemEntity = String.valueOf(menuItems.get(pos).id);
                    // Each category becomes an item whose value is the category id as a string,
                    // tagged "0".
                    courseCatList.add(new FilterItem(textName, itemEntity, "0"));
                }
                ItemGroup courseCatGroup = new ItemGroup(ApplicationUtil.getLabelString(
                        R.string.course_category, new String[]{"course"}, 1), courseCatList);
                groupList.add(courseCatGroup);

                ArrayList<FilterItem> teacherFilterList = new ArrayList<>();
                teacherFilterList.add(new FilterItem(""));
                for (int pos = 0; pos < teacherlist.size(); pos++) {
                    String textName = teacherlist.get(pos).second;
                    String itemEntity = teacherlist.get(pos).first;
                    // Each teacher becomes an item whose value is the teacher id, tagged "3".
                    // These are the same tags allGroupItems and onTextChange use.
                    teacherFilterList.add(new FilterItem(textName, itemEntity, "3"));
                }
                // The group title comes from the module label map under "teacher", not from a
                // string resource like the other groups.
                ItemGroup teacherFilterGroup = new ItemGroup(ModuleLabelSingleton.getModuleLabelHashMap().get("teacher"), teacherFilterList);

                groupList.add(teacherFilterGroup);

                ArrayList<FilterItem> courseTypeList = new ArrayList<>();
                // The type group has three entries: the closed course with an empty value, and two
                // professional-course entries with values "0" (self-paced) and "1"
                // (instructor-led). The third argument tells the closed and professional kinds
                // apart.
                courseTypeList.add(new FilterItem(ApplicationUtil.getLabelString(R.string.closed_course,
                        new String[]{"course"}, 1), "", "closed_course"));

                courseTypeList.add(new FilterItem(ApplicationUtil.getLabelString(
                        R.string.self_placed, new String[]{"course"}, 1), "0", "professional_course"));
                courseTypeList.add(new FilterItem(ApplicationUtil.getLabelString(
                        R.string.instructor_led_course, new String[]{"course"}, 1), "1", "professional_course"));

                ItemGroup typeGroup = new ItemGroup(context.getString(R.string.type_text), courseTypeList);
                groupList.add(typeGroup);

                ArrayList<FilterItem> courseTimingList = new ArrayList<>();
                // The timing entries use their label as both name and value, with codes "1"
                // weekday, "2" weekend and "3" both.
                courseTimingList.add(new FilterItem(context.getString(R.string.weekday), context.getString(R.string.weekday), "1"));
                courseTimingList.add(new FilterItem(context.getString(R.string.weekend), context.getString(R.string.weekend), "2"));
                courseTimingList.add(new FilterItem(context.getString(R.string.weekday_and_weekend),
                        context.getString(R.string.weekday_and_weekend), "3"));
                ItemGroup courseTimingGroup = new ItemGroup(context.getString(R.string.available_during), courseTimingList);
                groupList.add(courseTimingGroup);
                // Message 1 is sent only after all six groups are in groupList, so the handler
                // builds the adapter from the complete list.
                Message msg = new Message();
                msg.what = 1;
                dataFetchingHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity is kept as context and used for resources, dialogs and the database
        // helpers throughout the fragment.
        this.context = context;
        // The toggle and content drawer are fetched here and fetched again in onCreateView and
        // onResume.
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        // The host must implement GetSelected, or this cast throws ClassCastException while the
        // fragment attaches. onResume uses it to report that this screen is selected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no "parameters" bundle was nested, the arguments themselves become the bundle, so
        // extras placed directly in the arguments are still read.
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, as a fragment view must be.
        view = inflater.inflate(R.layout.talbevel_course_list, container, false);
        // Without arguments, the bundle comes from ApplicationUtil's shared bundle info. On either
        // path, a FIRST_LOGIN flag is copied into afterFirstLogin and the shared bundle info is
        // cleared, so the flag is used only once.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
            if (bundle != null) {
                if (bundle.containsKey("FIRST_LOGIN")) {
                    afterFirstLogin = bundle.getBoolean("FIRST_LOGIN", false);
                    ApplicationUtil.getInstance().setBundleInfo(null);
                }
            }
        } else {
            if (bundle != null) {
                if (bundle.containsKey("FIRST_LOGIN")) {
                    afterFirstLogin = bundle.getBoolean("FIRST_LOGIN", false);
                    ApplicationUtil.getInstance().setBundleInfo(null);
                }
            }
        }
        // The toolbar and drawer lookups are wrapped so that a missing view is only logged.
        // coursetypeexpandview may then stay null, which the null checks below allow for.
        try {
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            toolbar = ApplicationUtil.getInstance().getToolBar();
            myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
            courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
            ((CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.VISIBLE);
            // The visible header text is set from the module label for "courses".
            TextView topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            topHeaderText.setVisibility(View.VISIBLE);
            rightNavigationDrawer = (NavigationView) courselistDrawerLayout.findViewById(R.id.nav_view_right);
            coursetypeexpandview = (ExpandableListView) rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
            topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("courses"));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // initContext is inherited and receives the Activity stored in onAttach.
        initContext(context);
        // to display insert layout
        insertLayout = (CustomAnimatedButton) view.findViewById(R.id.insertlayout);
        // The insert button stays hidden unless the screen was opened from a courseLink, as set
        // further down.
        insertLayout.setText(R.string.inserttext);
        // to display No course layout
        noCourseLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.noCourseLayout);

        getEspListStatusSyncRunning = (CustomAnimatedLinearLayout) view.findViewById(R.id.esp_list_status2);
        //to Navigate to screen
        noCourseCreateCourseBtn = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        //to add text
        noCourseESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        addingActivitesESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        // The second and third message lines of the empty state start hidden and are never shown
        // here.
        thirdLineESP.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);
        // to add linear layout
        noCourseESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        // to add list view
        listViewCourse = (RecyclerView) view.findViewById(R.id.listcourse);
        // list view set fixed size is true
        listViewCourse.setHasFixedSize(true);
        // linear layout to add list data
        mLayoutManager = new LinearLayoutManager(getActivity());
        // to display data on list view layout
        listViewCourse.setLayoutManager(mLayoutManager);
        // to add list status text
        liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
        //to Navigate to Sync Summary
        final Button gotoSyncSummary = (CustomAnimatedButton) view.findViewById(R.id.gotoSyncSummary);

        //to set the theme color as per idtheme
        try {
            // A non-empty APPLICATION_COLOR_THEME is parsed as the background colour for both
            // buttons; if Color.parseColor rejects the string, the exception is only logged and
            // the buttons keep their layout background. An empty theme falls back to color_green.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                insertLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                gotoSyncSummary.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            } else {
                insertLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_green));
                gotoSyncSummary.setBackgroundColor(ContextCompat.getColor(context, R.color.color_green));
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // Opens the sync summary screen through ApplicationUtil.openClass with no extra bundle.
        gotoSyncSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelSyncSummary.
                        newInstance(TalbevelSyncSummary.class.getName(), null), (AppCompatActivity) getActivity());
            }
        });
        //listener for the expandable list view

        if (coursetypeexpandview != null) {
            // Returning false leaves child clicks to the ExpandableListView's default handling.
            coursetypeexpandview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    return false;
                }

            });
        }

        if (coursetypeexpandview != null) {
            // Returning false keeps the default expand and collapse behaviour on group clicks.
            coursetypeexpandview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return false;
                }
            });
        }

        // The toolbar's create-course text belongs to other screens and is hidden here.
        createCoursetext = (CustomAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeadercreatecourse);
        createCoursetext.setVisibility(View.GONE);

        // to read data from the object
        Bundle bundleInfo = ApplicationUtil.getInstance().getBundleInfo();
        // A fromLinkActivity entry in the shared bundle info replaces the bundle from the
        // arguments. If FIRST_LOGIN was consumed above, the shared info is already null at this
        // point.
        if (bundleInfo != null) {
            if (bundleInfo.containsKey("fromLinkActivity")) {
                bundle = bundleInfo;
            }
        }
        if (bundle != null) {
            // previousFragment is looked up under a key taken from a string resource. It is null
            // when absent, which sends onBackPressedFragment to its else branch.
            fromLinkActivityValue = bundle.getString("fromLinkActivity");
            if (bundle.containsKey(context.getResources().getString(R.string.previous_fragment))) {
                previousFragment = bundle.getString(context.getResources().getString(R.string.previous_fragment));
            } else {
                previousFragment = null;
            }
        }
        // Only a courseLink origin shows the insert button. createCourseListView later dims it
        // when the list turns out empty.
        if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")) {
            insertLayout.setVisibility(View.VISIBLE);
        }
        if (fromLinkActivityValue != null) {
            if (fromLinkActivityValue.equalsIgnoreCase("topicLink") || fromLinkActivityValue.equalsIgnoreCase("notesLink")
                    || fromLinkActivityValue.equalsIgnoreCase("blockLink")) {
            }
        }
        // The help URL is set before the load starts, so the help action is ready while the
        // progress dialog is showing.
        setHelpURL();
        // The course load starts before dataFetchingHandler is created. AsyncCourseList never uses
        // that handler, so this order is fine.
        getCourses();

        // The handler is created on the main thread inside onCreateView, so its callback runs
        // there and may touch views. It must exist before getCategoryFromDB and loadData post to
        // it.
        dataFetchingHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();

                switch (msg.what) {
                    case 0:
                        // Case 0 receives the category rows posted by getCategoryFromDB and keeps
                        // them for the filter drawer and for search.
                        menuItems = (ArrayList<CategoryListProCourseDto>) bundle.getSerializable("CATEGORY_DATA");
                        if (menuItems != null && !menuItems.isEmpty()) {
                            // drop the entries at positions 2 and 1
                            int[] positionsToRemove = {1, 2};
                            // Indices are removed from the highest down, so removing position 2
                            // first leaves position 1 pointing at the same entry. For example, [a,
                            // b, c, d] becomes [a, d]. Positions beyond the end of the list are
                            // skipped.
                            for (int i = positionsToRemove.length - 1; i >= 0; i--) {
                                if (positionsToRemove[i] < menuItems.size()) {
                                    menuItems.remove(positionsToRemove[i]);
                                }
                            }
                        }
                        break;
                    case 1:
                        // Case 1 follows loadData. The adapter wraps groupList with this fragment
                        // as listener, the group indicator is removed, and the right drawer opens
                        // only now, after the groups exist.
                        listAdapter = new FilterListAdapter(context, groupList, TalbevelCourseListActivity.this);
                        if (coursetypeexpandview != null) {
                            coursetypeexpandview.setGroupIndicator(null);
                            coursetypeexpandview.setAdapter(listAdapter);
                        }
                        courselistDrawerLayout.openDrawer(Gravity.END);
                        break;
                    default:
                        MLog.warn("Wrong message");
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, and it does
                // nothing here.
                return false;
            }
        });
        // Category and teacher data are loaded only when BUILD_CONFIG is 1. Otherwise menuItems
        // and teacherlist keep their null defaults.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            getCategoryFromDB();
            getCategoryTeacherlist();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {

        super.onDetach();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs; the broadcast receiver was already removed in onPause.
        printLog.logValue("instant timer ", "on destroy called course screen new ");
    }

    @Override
    public void setUIViews() {

    }

    @Override
    public void buttonEventClicked(Button button) {

    }

    /*
     *  for creating course list view and filling the viewes
     * */

    public void createCourseListView(View view) {
        // Called from onPostExecute after doInBackground has set the courseList field. A null list
        // and an empty list both take the empty-state path.
        if (courseList == null || courseList.isEmpty()) {
            noCourseLayout.setVisibility(View.VISIBLE);
            listViewCourse.setVisibility(View.INVISIBLE);
            // When the screen was opened from a courseLink and there are no courses, the insert
            // button is shown half transparent and is not clickable.
            if (fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("courseLink")) {
                insertLayout.setVisibility(View.VISIBLE);
                insertLayout.setAlpha(0.5f);
                insertLayout.setClickable(false);
            }

            if (ApplicationConstantBase.BUILD_CONFIG == 1){
                // A load right after first login, or after a successful update, shows the
                // sync-running status instead of the empty message. Both flags are reset, so the
                // next empty result shows the message.
                if (afterFirstLogin || ApplicationUtil.IS_SUCCESS_FULL_UPDATED) {
                    afterFirstLogin = false;
                    ApplicationUtil.IS_SUCCESS_FULL_UPDATED = false;
                    getEspListStatusSyncRunning.setVisibility(View.VISIBLE);
                } else {
                    // Without an applied filter, the empty state shows the no-course text and an
                    // enrollment button.
                    if (!fromFilterScreen) {
                        getEspListStatusSyncRunning.setVisibility(View.GONE);
                        noCourseMainLayout.setVisibility(View.VISIBLE);
                        liststatustxt.setVisibility(View.GONE);
                        noCourseESPLayout.setVisibility(View.VISIBLE);
                        noCourseCreateCourseBtn.setVisibility(View.VISIBLE);
                        noCourseESP.setText(ApplicationUtil.getLabelString(R.string.no_course_in_esp, new String[]{"course"}, 1, true));
                        noCourseCreateCourseBtn.setText(getString(R.string.enrollment_button));
                        noCourseCreateCourseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = null;
                                // The bundle is read from the field when the button is clicked, so
                                // it reflects any later changes to that field.
                                bundle = TalbevelCourseListActivity.this.bundle;
                                ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment.newInstance("From_login", bundle), (AppCompatActivity) context);
                            }
                        });
                    } else {
                        // After a filter has been applied, a no-match message is shown and the
                        // enrollment button is hidden.
                        getEspListStatusSyncRunning.setVisibility(View.GONE);
                        createCoursetext.setVisibility(View.GONE);
                        liststatustxt.setVisibility(View.GONE);
                        noCourseLayout.setVisibility(View.VISIBLE);
                        noCourseMainLayout.setVisibility(View.VISIBLE);
                        noCourseESPLayout.setVisibility(View.VISIBLE);
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        noCourseESP.setText(ApplicationUtil.getLabelString(R.string.no_course_created_yet_filter, new String[]{"course"}, 1,true));
                    }
                }
            }else {
                // Other build configs only look at afterFirstLogin and never offer the enrollment
                // button.
                if (afterFirstLogin) {
                    afterFirstLogin = false;
                    getEspListStatusSyncRunning.setVisibility(View.VISIBLE);
                } else {
                    getEspListStatusSyncRunning.setVisibility(View.GONE);
                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    liststatustxt.setVisibility(View.GONE);
                    noCourseESPLayout.setVisibility(View.VISIBLE);
                    noCourseCreateCourseBtn.setVisibility(View.GONE);
                    noCourseESP.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"course"}, 1));
                }
            }
        } else {
            // A non-empty result hides every empty-state and status view before showing the list.
            noCourseLayout.setVisibility(View.GONE);
            noCourseESPLayout.setVisibility(View.GONE);
            liststatustxt.setVisibility(View.GONE);
            getEspListStatusSyncRunning.setVisibility(View.GONE);
            // Counts non-empty renders. The showcase branch of the receiver requires this counter
            // to equal exactly 1.
            loadcoursecountshowcase++;
            liststatustxt.setVisibility(View.GONE);
            listViewCourse.setVisibility(View.VISIBLE);
            // A new ListDivider is added to the RecyclerView on each non-empty render.
            listViewCourse.addItemDecoration(new ListDivider(ContextCompat.getDrawable(context, R.drawable.line_divider_course)));
            Log.e("CourseList", +courseList.size() + "");
            try {
                // When checkApplicationDifferenceKey returns 1, the list is reordered by closest
                // live class before the adapter gets it. Otherwise it is passed in the order
                // CoursesEntity returned.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                    mListAdapter = new CourseListAdapter5(context, sortListingBasedOnClosestTime(courseList), printLog, fromLinkActivityValue, this,
                            insertLayout, listViewCourse, bundle);
                } else {
                    mListAdapter = new CourseListAdapter5(context, courseList, printLog, fromLinkActivityValue, this,
                            insertLayout, listViewCourse, bundle);
                }
            } catch (Exception e) {
                // If building the adapter throws, the stack trace is printed and setAdapter below
                // receives the previous adapter, or null on the first load.
                e.printStackTrace();
            }
            listViewCourse.setAdapter(mListAdapter);
            // The insert button is shown again for a courseLink origin once rows exist.
            if (fromLinkActivityValue != null) {
                if (fromLinkActivityValue.equalsIgnoreCase("courseLink"))
                    insertLayout.setVisibility(View.VISIBLE);
            }
            if (fromLinkActivityValue != null) {
                if (fromLinkActivityValue.equalsIgnoreCase("topicLink") || fromLinkActivityValue.equalsIgnoreCase("notesLink")
                        || fromLinkActivityValue.equalsIgnoreCase("blockLink")) {
                }
            }

        }
    }


    /**
     * Splits the courses by time left until their closest live class ends and returns the upcoming
     * ones first. ApplicationUtil.sortListOnTime picks the class; its end time is startTime plus
     * duration, and closestTime is that end minus the current Unix time. Example: startTime 1000,
     * duration 600 and now 1300 give 1600 minus 1300 = 300, so the course counts as upcoming. At
     * now 1700 the result is -100 and the course goes to negativeTimeList.
     */
    private List<CourseListDTO> sortListingBasedOnClosestTime(List<CourseListDTO> courseList) {
        negativeTimeList = new ArrayList<>();
        positiveTimeList = new ArrayList();
        for (int i = 0; i < courseList.size(); i++) {
            ArrayList<LiveClassBean> liveClassList = courseList.get(i).getLiveClassesData();
            if (liveClassList != null && liveClassList.size() > 0) {
                LiveClassBean closestClass = ApplicationUtil.sortListOnTime(liveClassList);
                if (closestClass != null) {
                    // startTime and duration are strings parsed as longs. A non-numeric value
                    // throws NumberFormatException, which the catch around the adapter creation in
                    // createCourseListView handles.
                    long endtime = Long.parseLong(closestClass.duration) + Long.parseLong(closestClass.startTime);
                    long closestTime = endtime - ApplicationUtil.getCurrentUnixTime();
                    // The computed time and the chosen class are stored on the DTO for the
                    // comparator and the adapter.
                    courseList.get(i).setClosestTime(closestTime);
                    courseList.get(i).setClosestBean(closestClass);
                    // A result of zero counts as ended and goes to negativeTimeList.
                    if (courseList.get(i).getClosestTime() > 0) {
                        positiveTimeList.add(courseList.get(i));
                    } else {
                        negativeTimeList.add(courseList.get(i));
                    }
                }
            } else {
                // A course without live classes goes straight to negativeTimeList.
                negativeTimeList.add(courseList.get(i));
            }
        }
        // The result is positiveTimeList itself, sorted, with negativeTimeList appended after it.
        return sortListonClosestTime(positiveTimeList);
    }

    private List<CourseListDTO> sortListonClosestTime(List<CourseListDTO> closestTimelst) {
        // Sorts ascending by closestTime, so the class ending soonest comes first.
        // Collections.sort is stable, and pairs where either time is null compare equal, so they
        // keep their input order.
        Collections.sort(closestTimelst, new Comparator<CourseListDTO>() {
            @Override
            public int compare(CourseListDTO courseListDTO1, CourseListDTO courseListDTO2) {
                if (courseListDTO1.getClosestTime() != null && courseListDTO2.getClosestTime() != null) {
                    return courseListDTO1.getClosestTime().compareTo(courseListDTO2.getClosestTime());
                }
                return 0;
            }
        });

        if (negativeTimeList != null && negativeTimeList.size() > 0) {
            // Ended and class-less courses follow in their original input order.
            closestTimelst.addAll(negativeTimeList);
        }
        return closestTimelst;
    }

    private void updateWidget() {
        //Updating  widget
        TalbevelWidgetProvider.sendRefreshBroadcast(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /*
     * for onResume method
     * */
    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the host and turns the drawer indicator back on before syncing
        // the toggle state.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COURSE_LIST_ACTIVITY, false);
        myCustomToggleListener.setDrawerIndicatorEnabled(true);
        myCustomToggleListener.syncState();
        // The receiver is registered for both actions here and removed in onPause, so broadcasts
        // reach this screen only while it is resumed.
        localBroadcastManager = LocalBroadcastManager.getInstance((getActivity()));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screen"));
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screenload"));
        //for course type expandable list view
        try {
            // The drawer views are looked up again and the drawer is unlocked. Failures are only
            // logged.
            courselistDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
            rightNavigationDrawer = (NavigationView) courselistDrawerLayout.findViewById(R.id.nav_view_right);
            coursetypeexpandview = (ExpandableListView) rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
            ApplicationUtil.getInstance().setDrawerEnableDisable(true);
            ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        String title = "Course List";
        // Sends the fixed screen title "Course List" to the inherited analytics call on each
        // resume.
        sendAnalyticsData(title);
    }

    @Override
    public void onPause() {
        super.onPause();

        DrawerLayout contentDrawer = courselistDrawerLayout;
        // An open filter drawer on the end side is closed when the screen pauses.
        if (contentDrawer.isDrawerOpen(Gravity.END)) {
            contentDrawer.closeDrawer(Gravity.END);
        }

        printLog.logValue("instant timer ", "on pause called course screen");
        try {
           // Removes the receiver from both actions at once. Any exception is logged and does not
           // stop the pause.
           localBroadcastManager.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.logException(e);
        }
    }

    public void filterData(String query, int pos) {
        // Matching ignores case and finds substrings. Example: the query "Ma" becomes "ma", so
        // with names Math, Drama and Art, the group keeps the empty first item, Math and Drama.
        query = query.toLowerCase();
        Log.v("MyListAdapter", String.valueOf(groupList.size()));
        final List<FilterItem> filteredList = new ArrayList<>();
        filteredList.add(new FilterItem(""));

        // allGroupItems rebuilds the items from menuItems or teacherlist each time, so every query
        // filters the full source list rather than the previous result.
        for (FilterItem item : allGroupItems(pos)) {
            final String textval = item.name.toLowerCase();
            if (textval.contains(query)) {
                filteredList.add(item);
            }
        }
        if (!filteredList.isEmpty()) {
            // The group's items are cleared and refilled in place, with a notify after each step.
            // The leading empty item is always kept as the first entry.
            listAdapter.groups.get(pos).items.clear();
            listAdapter.notifyDataSetChanged();
            listAdapter.groups.get(pos).items.addAll(filteredList);
            listAdapter.notifyDataSetChanged();
        }
        Log.v("MyListAdapter", String.valueOf(groupList.size()));

    }

    private List<FilterItem> allGroupItems(int pos) {
        final List<FilterItem> items = new ArrayList<>();
        // Position 2 is the category group, tagged "0". Every other position is treated as the
        // teacher group, tagged "3".
        if (pos == 2) {
            for (CategoryListProCourseDto c : menuItems) {
                items.add(new FilterItem(c.name, String.valueOf(c.id), "0"));
            }
        } else {
            for (TextPair t : teacherlist) {
                items.add(new FilterItem(t.second, t.first, "3"));
            }
        }
        return items;
    }

    @Override
    public void dismissDialogHelp(View txt, String actionUrl, View view) {
        // A null view or null actionUrl does nothing. "MessageBtn" and "CourseListMain" click the
        // highlighted view; other actions go to the inherited handling.
        if (view != null) {
            if (actionUrl != null) {
                if (actionUrl.equalsIgnoreCase("MessageBtn") || actionUrl.equalsIgnoreCase("CourseListMain")) {
                    view.performClick();
                } else {
                    super.dismissDialogHelp(txt, actionUrl, view);
                }
            }
        }
    }

    @Override
    public void setHelpURL() {
        // Sets the inherited helpWebURL from a string resource, using the Activity stored in
        // onAttach.
        helpWebURL = context.getString(R.string.courseListHelpUrl);
    }

    @Override
    public boolean onBackPressedFragment() {
        // Always returns false. Arriving from an add-video or add-audio description screen sets
        // IS_COURSE_LIST_BACKPRESSED and asks for confirmation. Arriving from this same class pops
        // the back stack. Without a previousFragment, only IS_REFRENCE_LINK_ACTIVE is cleared.
        if (previousFragment != null) {
            if (previousFragment.equalsIgnoreCase("RefrenceTalbevelAddVideoDescriptionFragment")
                    || previousFragment.equalsIgnoreCase("RefrenceTalbevelAddAudioDescriptionFragment")) {
                ApplicationUtil.IS_COURSE_LIST_BACKPRESSED = true;
                String message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.video_skip_message);
                displayBackAlertDialog(message);
            } else if (previousFragment.equalsIgnoreCase("TalbevelCourseListActivity")) {
                ApplicationUtil.DISABLE_BACK_PRESS = true;
                // DISABLE_BACK_PRESS is set before popping. Flag 1 is
                // FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry is removed along
                // with everything above it.
                ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, 1);
            }
        } else {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        }
        return false;
    }

    public void displayBackAlertDialog(String message) {

        // The dialog cannot be dismissed by back or an outside tap. The negative button, labelled
        // yes, pops the back stack inclusively to previousFragment. The positive button, labelled
        // no, only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setNegativeButton(R.string.yes_btn_heading,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, 1);
                    }
                });
        builder.setPositiveButton(R.string.no_text,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    @Override
    public void getCourses() {
        // Each call creates a new AsyncCourseList and runs it on THREAD_POOL_EXECUTOR instead of
        // the serial default executor.
        AsyncCourseList allCourseList = new AsyncCourseList();
        allCourseList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setCourses(List<CourseListDTO> courseList) {
        // onPostExecute calls this with the same list doInBackground already stored in the field.
        this.courseList = courseList;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Inherited cleanup: resets the toolbar search switcher and hides the soft keyboard.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onApplyFilter(Set<Triplet<Long, Long, Long>> filterCheckedItem) {
        // The selection is stored before getCourses so the new load reads it. fromFilterScreen
        // stays true afterwards, so later empty results show the filter message.
        this.filterCheckedItem = filterCheckedItem;
        getCourses();
        fromFilterScreen = true;
        courselistDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onfilterclicked(boolean isfilterclick, DrawerLayout drawerFrame) {
        // Adopts the drawer passed by the caller and looks up the expandable list again in
        // rightNavigationDrawer from onCreateView or onResume.
        courselistDrawerLayout = drawerFrame;
        coursetypeexpandview = (ExpandableListView) rightNavigationDrawer.findViewById(R.id.coursetypeExpandableListView);
        if (coursetypeexpandview != null) {
            coursetypeexpandview.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        }
        if (groupList != null && !groupList.isEmpty()) {
            // loadData appends six groups each time, so clearing first keeps repeated filter
            // clicks from duplicating them.
            groupList.clear();
        }
        loadData(menuItems);
    }

    @Override
    public void onTextChange(CharSequence s, int start, int before, int count, int pos) {
        // Text is trimmed first, so whitespace-only input counts as empty and restores the full
        // group.
        String text = s.toString().trim();
        if (text.isEmpty()) {
            final List<FilterItem> filteredGroupList = new ArrayList<>();
            filteredGroupList.add(new FilterItem(""));
            // An empty query rebuilds the whole category group at position 2, or the teacher group
            // at any other position, with the empty item first, the same way loadData builds it.
            if (pos == 2) {
                for (int i = 0; i < menuItems.size(); i++) {
                    String textName = menuItems.get(i).name;
                    String itemEntity = String.valueOf(menuItems.get(i).id);
                    filteredGroupList.add(new FilterItem(textName, itemEntity, "0"));
                }
            } else {
                for (int i = 0; i < teacherlist.size(); i++) {
                    String textName = teacherlist.get(i).second;
                    String itemEntity = teacherlist.get(i).first;
                    filteredGroupList.add(new FilterItem(textName, itemEntity, "3"));
                }
            }

            // The group is cleared and refilled in place, with a notify after each step, as in
            // filterData.
            listAdapter.groups.get(pos).items.clear();
            listAdapter.notifyDataSetChanged();
            listAdapter.groups.get(pos).items.addAll(filteredGroupList);
            listAdapter.notifyDataSetChanged();
        } else {
            // A non-empty query goes through filterData, which matches on substrings and ignores
            // case.
            filterData(text, pos);
        }
    }

    public class AsyncCourseList extends AsyncTask<Void, Void, List<CourseListDTO>> {

        /*
         * for preExecute method
         * */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A cancelable progress dialog with the course-loading label is shown on the main
            // thread before the background load.
            progressDialog = new TalbevelProgressDialog(context).show(getActivity(), "",
                    ApplicationUtil.getLabelString(R.string.course_loading,
                            new String[]{"course"}, 1, true));
            progressDialog.setCancelable(true);
        }

        /*
         *  doInBackground method
         * */
        @Override
        public List<CourseListDTO> doInBackground(Void... params) {
            try {
                // When BUILD_CONFIG is 1, courses are filtered by filterCheckedItem, which is null
                // before any filter is applied. Otherwise all courses are read. The result is
                // written straight to the shared courseList field.
                CoursesEntity coursesEntity = new CoursesEntity(context);
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseList = coursesEntity.getFilteredCourseList(filterCheckedItem);
                } else {
                    courseList = coursesEntity.getAllCoursesList(context, false);
                }
            } catch (Exception e) {
                printLog.logException(e);
                // On failure the exception is logged and the dialog is closed. The field keeps its
                // previous list, and that list is returned.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            return courseList;
        }

        /*
         * for onPostExecute method
         * */
        @Override
        public void onPostExecute(List<CourseListDTO> courseList) {
            // Runs on the main thread. createCourseListView reads the courseList field that
            // doInBackground already updated, so it can run before setCourses. The widget is then
            // refreshed with the new data.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            createCourseListView(view);
            updateWidget();
            setCourses(courseList);
            super.onPostExecute(courseList);
        }
    }
}
