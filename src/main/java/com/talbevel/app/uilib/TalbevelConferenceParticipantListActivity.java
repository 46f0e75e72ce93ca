/*
 * Shows a searchable list of conference participants inside a screen run by fragment lifecycle
 * callbacks, and shows empty-state messages when there are none. onCreateView inflates the layout
 * and sets up the RecyclerView. onResume creates the handlers and the search listener, then calls
 * loadParticipantList, which fetches the list on a worker thread and signals progressHandler. That
 * handler runs createParticipantListView on the thread that created it, which either attaches a
 * new RecycleAdapter or fills in the empty-state views. The nested adapter binds each
 * participant's name and locally stored photo, opens a speaker profile or a message screen on tap,
 * and narrows the list through its lazily created CustomFilter as the query changes. The worker
 * threads, the lifecycle methods and the adapter all share participantList, the handlers and
 * progressDialog.
 */
package com.talbevel.app.uilib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CircleImageView;
import com.talbevel.app.util.CustomFilter;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.ContentToggleListener;
import app.adapter.CourseListAdapter7;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.log4j.Logger;

/**
 * Used as a fragment: newInstance stores the arguments, onCreate reads them back, onCreateView
 * finds the views, and onResume starts the load. The lifecycle order guarantees that the views
 * found in onCreateView exist before onResume wires listeners to them.
 */
public class TalbevelConferenceParticipantListActivity extends TalbevelModuleSearchImplActivity {

    public View view;
    public ListView listView;
    public Bitmap bitmapImg;
    public CustomAnimatedTextView noMessageCourse, noMessageESP, addingMessageESP, thirdLineESP;
    public CustomAnimatedButton navigatetoscreen;
    public String previousFragment;
    public CustomEditText searchText;

    public Context context;
    public DrawerLayout drawer;
    /**
     * Set in onAttach by casting the host context, so attaching to a host that does not implement
     * GetSelected throws ClassCastException there.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public ProgressDialog progressDialog;

    public RecyclerView listViewParticipant;
    /**
     * The worker thread in loadParticipantList replaces this list rather than filling it, so an
     * adapter built in createParticipantListView keeps a reference to whichever list was current
     * when it was created.
     */
    public List<ParticipantListDTO> participantList = new ArrayList<>();
    public View itemLayoutView;
    public int listCounter = 0;
    public String regexPattern;
    public Handler compeltionProgressHandler;
    /**
     * Stays null until a load returns a non-empty list; the search listener and
     * compeltionProgressHandler both check for null, so they do nothing before that.
     */
    public RecycleAdapter mParticipantListAdapter;
    public Handler handlerSearch;

    public Handler errorhandler, progressHandler;
    public boolean availableInternetConnection;
    /**
     * Empty by default; onResume turns an empty or null value into "-1", which loads participants
     * across all courses instead of one course.
     */
    public String courseId = "";
    public String courseName;
    public DrawerLayout contentDrawerLayout;
    public ContentToggleListener myCustomToggleListener;
    public CustomAnimatedLinearLayout noCourseMainLayout;
    /**
     * Compared with "-10" when a row's message icon is tapped, to choose the adminActiveFlag sent
     * to the message screen.
     */
    public String selectedCourseId = "";
    public SearchView searchView;
    public Toolbar toolbar;
    /**
     * Passed to getAllConferenceParticipantList in the all-courses load; createParticipantListView
     * checks whether it has entries to pick which empty-state text to show.
     */
    public ArrayList<ArrayList<String>> newArrayListArrayList = new ArrayList<ArrayList<String>>();
    public ArrayList<ArrayList<String>> messageServerIdArrayList;
    /**
     * onPause cancels and purges it whenever it is set.
     */
    public java.util.Timer mTimer = null;
    public Logger MLog;

    public Bundle bundle;


    //--------------conference variables-----------------//
    public String conferenceId ="10",conferenceName="Testing Cohort";
    public int courseID = 0;


    /**
     * This method create object of participant list fragment class.
     *
     * @param fragmentname
     * @param bundle
     * @return
     */
    public static TalbevelConferenceParticipantListActivity newInstance(String fragmentname, Bundle bundle) {
        // The "fragmentname" and "parameters" keys must match the ones onCreate reads; the
        // caller's bundle is nested unchanged, so previousfragment, courseName and courseID can be
        // read from it later.
        TalbevelConferenceParticipantListActivity fragment = new TalbevelConferenceParticipantListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The saved context is used later by the worker threads for data access, by the adapter to
        // decode the default avatar, and for every navigation call.
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Toolbar and drawers come from the ApplicationUtil singleton; if the content drawer is
        // still null here, onCreateView fetches it again.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bundle stays null, so no previous fragment is recorded and onResume
        // loads all courses.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.talbevel_participant_list_conf, container, false);

        // The class name recorded here is TalbevelParticipantListActivity, not this class, so any
        // shared logic keyed on currentClassName treats this screen as that one.
        currentClassName = TalbevelParticipantListActivity.class.getName();

        // The toolbar search button is made visible here, but onResume hides it again, so it only
        // shows until the screen resumes.
        CustomAnimatedImageButton mSearchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        mSearchButton.setVisibility(View.VISIBLE);

        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        // The header text is looked up in the module label map under "conferenceparticipant".
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceparticipant"));

        listViewParticipant = (RecyclerView) view.findViewById(R.id.listparticipant);
        noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);

        // A vertical LinearLayoutManager plus ListDivider gives a plain divided list.
        LinearLayoutManager llm = new LinearLayoutManager(context);
        listViewParticipant.setLayoutManager(llm);
        // support divider:
        listViewParticipant.addItemDecoration(new ListDivider(context));

        // Keeps the fragment instance across host re-creation, so fields such as participantList
        // and bundle survive a configuration change.
        setRetainInstance(true);
        if (contentDrawerLayout == null)
            contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        // The course list lives in the right-hand navigation drawer, not in this layout; onResume
        // reads its adapter.
        NavigationView rightNav = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
        listView = (ListView) rightNav.findViewById(R.id.course_list_view);
        noMessageESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        addingMessageESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        noMessageCourse = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        navigatetoscreen = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        searchView = (SearchView) view.findViewById(R.id.mSearch);

        // The empty-state lines start hidden; createParticipantListView turns the relevant ones
        // back on only when the list is empty.
        thirdLineESP.setVisibility(View.GONE);
        addingMessageESP.setVisibility(View.GONE);
        noMessageCourse.setVisibility(View.GONE);
        navigatetoscreen.setVisibility(View.GONE);

        if (bundle != null && bundle.containsKey("previousfragment")) {
            previousFragment = bundle.getString("previousfragment");
        }

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing the dialog and cancelling the timer here stops either of them from running on
        // while the screen is not in the foreground.
        checkToolbarSearchViewSwitcher();
        if (progressDialog != null)
            progressDialog.dismiss();
        if (mTimer != null){
            mTimer.cancel();
            mTimer.purge();
        }
    }

    @Override
    public void onStop() {
        // Clears the course selection held by ApplicationUtil each time the screen stops.
        ApplicationUtil.getInstance().setCourseSelected(null);
        setRetainInstance(true);
        super.onStop();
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
    public void onResume() {
        super.onResume();
        // The logger is created for TalbevelParticipantListActivity, so this screen's log lines
        // appear under that class name.
        MLog = Logger.getLogger(TalbevelParticipantListActivity.class);
        MLog.info("message participant list called");
        sendAnalyticsData("Conference Participant List");
        // All setup up to the catch is in one try: an exception at any step is logged through
        // loggerInfo and the remaining steps are skipped, but the analytics event after the block
        // still fires.
        try {
            CustomAnimatedImageButton mSearchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            mSearchButton.setVisibility(View.GONE);
            // Reports this screen to the host twice, first with a flag and then with this
            // instance.
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PARTICIPANT_LIST_ACTIVITY, false);
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PARTICIPANT_LIST_ACTIVITY, this);
            CourseListAdapter7 pushAdapter = (CourseListAdapter7) listView.getAdapter();

            // Each Handler built with only a Callback binds to the looper of the thread running
            // onResume, so messages sent from the worker threads run these callbacks on the UI
            // thread, where views may be touched. Every callback returns false, so Handler's own
            // handleMessage also runs afterwards.
            errorhandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    if (progressDialog != null)
                        progressDialog.dismiss();
                    return false;
                }
            });

            // Lets a background task refresh the adapter after changing the list's contents in
            // place; it does nothing before an adapter exists.
            compeltionProgressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    printLog.logValue("participant list"," compeltionProgressHandler called");
                    if (mParticipantListAdapter != null) {
                        mParticipantListAdapter.notifyDataSetChanged();
                    }
                    return false;
                }
            });

            // used for create the list view:
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    createParticipantListView();
                    return false;
                }
            });

            // courseName and courseID are read again on every resume, so the values in the
            // arguments bundle always win over earlier state.
            if (bundle != null) {
                courseName = bundle.getString("courseName");
                courseId = bundle.getString("courseID");
            }

            // Re-enables searchText; only createRegexForParticipant signals it.
            handlerSearch = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    searchText.setEnabled(true);
                    return false;
                }
            });

            // filter the participant list while the query changes
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (mParticipantListAdapter != null) {
                        mParticipantListAdapter.getFilter().filter(newText);
                    }
                    return false;
                }
            });
            // For example, a bundle with courseID "7" calls loadParticipantList("7", null), while
            // a missing key makes getString return null and the "-1" all-courses path runs.
            if (courseId != null && !courseId.equals("")) {
                loadParticipantList(courseId, null);
            } else {
                loadParticipantList("-1", null);
            }
            // Collapses the search view and drops its focus, so the screen resumes without an open
            // query field.
            if (searchView != null && searchView != null) {
                searchView.onActionViewCollapsed();
                searchView.clearFocus();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        // --------firebase event tracking----------//
        sendAnalyticEventDataFireBase("Conference Participant List",previousFragment,"messages","Conference Participant List","view_screen");
    }

    /**
     * Scans participantList on a new thread and writes regexPattern in the form index:First
     * Last$$, for example "3:Ann Lee$$" for entry 3 named Ann Lee. Entries whose first or last
     * name is null or the text "null" are skipped. handlerSearch is signalled only when the list
     * is non-empty.
     */
    private void createRegexForParticipant() {
        final Thread threadStatus = new Thread(new Runnable() {
            public void run() {
                try {
                    if (participantList != null && participantList.size() > 0) {
                        for (int countList = 0; countList < participantList.size(); countList++) {
                            if (participantList.get(countList).getFirstName() != null && !participantList.get(countList).getFirstName().equals("null")
                                    && participantList.get(countList).getLastName() != null && !participantList.get(countList).getLastName().equals("null")) {
                                regexPattern = countList + ":" + participantList.get(countList).getFirstName() + " " + participantList.get(countList).getLastName() + "$$";
                            }

                        }
                        handlerSearch.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        threadStatus.start();
    }

    /**
     * Must run on the UI thread, which progressHandler ensures. A non-empty list hides the blank
     * layout and attaches a new adapter over the current participantList, so each load also starts
     * with a fresh filter.
     */
    public void createParticipantListView() {
        try {
            MLog.info("participant list createlist called ");
            CustomAnimatedLinearLayout view1 = (CustomAnimatedLinearLayout) view.findViewById(R.id.blanklayout);
            CustomAnimatedTextView txfailedupdatemsg = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
            if ((participantList != null) && (!participantList.isEmpty())) {
                MLog.info("participant list size is not blank ");
                view1.setVisibility(View.GONE);
                listViewParticipant.setVisibility(View.VISIBLE);
                listViewParticipant.setHasFixedSize(true);

                mParticipantListAdapter = new TalbevelConferenceParticipantListActivity.RecycleAdapter(this, participantList);
                listViewParticipant.setAdapter(mParticipantListAdapter);

            } else {
                // Empty list: hides the search view and list, shows the blank layout and the third
                // message line, then picks its text in one of three cases below.
                searchView.setVisibility(View.GONE);
                listViewParticipant.setVisibility(View.GONE);
                addingMessageESP.setVisibility(View.GONE);
                thirdLineESP.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                noMessageESP.setVisibility(View.GONE);
                // no matching course record: navigation handled here
                if (ApplicationConstantBase.BUILD_CONFIG == 1 &&
                        ApplicationUtil.checkApplicationPackage(context) &&
                        ApplicationConstantBase.IS_COURSE_CREATOR) {

                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    try {
                        if ((newArrayListArrayList != null) && (newArrayListArrayList.size() > 0)) {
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
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else if (ApplicationConstantBase.BUILD_CONFIG == 1 &&
                        !ApplicationUtil.checkApplicationPackage(context)) {
                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    if ((newArrayListArrayList != null) && (newArrayListArrayList.size() > 0)) {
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
                    txfailedupdatemsg.setText(getString(R.string.NO_RECORDS_Participant));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }

            // The dialog is dismissed on every path, including after an exception in the catch
            // below.
            if (progressDialog != null)
                progressDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    @Override
    public void dismissDialogHelp(View openSourceLayout, String usedForOpenHelp, View secondaryLayout) {
        // When either argument is null nothing happens at all, not even the superclass call. The
        // two participant help layouts, matched without regard to case, are closed by clicking the
        // secondary layout; any other name goes to the superclass.
        if ((secondaryLayout != null) && (usedForOpenHelp != null)) {
            if (usedForOpenHelp.equalsIgnoreCase("ParticipantLayout") || usedForOpenHelp.equalsIgnoreCase("ParticipantMessageLayout"))
                secondaryLayout.performClick();
            else
                super.dismissDialogHelp(openSourceLayout, usedForOpenHelp, secondaryLayout);
        }
    }

    /**
     * Runs the fetch on a new thread, checking connectivity first and passing the result to the
     * entity call. The "-1" that onResume passes when there is no course id selects the
     * all-courses branch.
     */
    public void loadParticipantList(final String finalCourseID, final String s) {
        MLog.info("message participant list called method " + finalCourseID);
        final Thread threadStatus = new Thread(new Runnable() {
            public void run() {
                try {

                    availableInternetConnection = ApplicationUtil.checkInternetConn(context);

                    if ((finalCourseID != null && finalCourseID != "-1")) {

                        CourseEntity courseEntity = new CourseEntity(finalCourseID);
                        participantList = courseEntity.getConferenceParticipantList(context, finalCourseID, availableInternetConnection);
                    } else {

                        CoursesEntity courseEntity = new CoursesEntity(context);
                        participantList = courseEntity.getAllConferenceParticipantList(context, newArrayListArrayList, availableInternetConnection);

                    }

                    // On success, progressHandler hands control back to the UI thread; on any
                    // exception, errorhandler only dismisses the dialog and no list view is built.
                    if (progressHandler != null) {
                        progressHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    errorhandler.sendEmptyMessage(0);
                }
            }
        });
        threadStatus.start();
    }


    /**
     * RecycleAdapter class to set the data and show the view
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
        public List<ParticipantListDTO> partcipantListing;
        public List<ParticipantListDTO> filterList;
        public CustomFilter customFilteredList = null;
        // constructor:
        public RecycleAdapter(TalbevelConferenceParticipantListActivity mActivity, List<ParticipantListDTO> participantList) {
            this.filterList = participantList;
            this.partcipantListing = participantList;
        }

        @Override
        public Filter getFilter() {
            // The filter is created once per adapter, so it keeps working on the list the adapter
            // was constructed with.
            if (customFilteredList == null) {
                customFilteredList = new CustomFilter(filterList, this);
            }
            return customFilteredList;
        }

        @Override
        public int getItemCount() {
            return partcipantListing.size();
        }

        // To show the data depend on its position
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            ViewHolder viewHolder = (ViewHolder) holder;
            // A holder marked non-recyclable is not returned to the pool for reuse, so the click
            // listeners set below stay tied to the position they were bound with.
            viewHolder.setIsRecyclable(false);
            viewHolder.mainlist.setBackground(getResources().getDrawable(R.drawable.row_clickcolor));

            if (partcipantListing != null) {
                if (partcipantListing.size() > 0) {
                    // Examples: "Ann" and "Lee" give "Ann Lee"; "Ann" with a null or "null" last
                    // name gives "Ann"; a null or "null" first name gives an empty title.
                    if (partcipantListing.get(position).getFirstName() != null && !partcipantListing.get(position).getFirstName().equals("null")) {

                        String name = partcipantListing.get(position).getFirstName();
                        if ((partcipantListing.size() > 0) && (partcipantListing.get(position).getLastName() != null))
                            if (!partcipantListing.get(position).getLastName().equals("null"))
                                name = name.concat(" " + partcipantListing.get(position).getLastName());
                        viewHolder.title.setText(name);
                    } else {
                        viewHolder.title.setText("");
                    }
                    // bitmapImg is a shared outer field, reset on each bind, so an image from one
                    // row never carries over to the next.
                    bitmapImg = null;
                    if (partcipantListing.get(position).getPhotoURL() != null && !partcipantListing.get(position).getPhotoURL().equalsIgnoreCase("")) {
                        try {
                            // The photo is read only if it already exists on disk under basePath,
                            // FOLDER_NAME and "participant", with the participant id followed by
                            // the file name taken from the URL; this code does not fetch it.
                            File file = new File(File.separator + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "participant" + File.separator + partcipantListing.get(position).getParticipantId() + ApplicationUtil.getFileNameWithExt(partcipantListing.get(position).getPhotoURL()));
                            if (file.exists()) {
                                bitmapImg = ApplicationUtil.getProfileBitmap(file);
                            }
                        }catch (Exception e){
                            ApplicationUtil.loggerInfo(e);
                            e.printStackTrace();
                            bitmapImg = BitmapFactory.decodeResource(
                                    context.getResources(), R.drawable.user_default);
                        }
                        if (bitmapImg != null) {
                            viewHolder.icon.setImageBitmap(bitmapImg);

                        } else {
                            // default avatar when no local photo is available
                            Bitmap bitmap = BitmapFactory.decodeResource(
                                    context.getResources(), R.drawable.user_default);
                            viewHolder.icon.setImageBitmap(bitmap);
                        }
                    } else {
                        // default avatar when the participant has no photo
                        Bitmap bitmap = BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.user_default);
                        viewHolder.icon.setImageBitmap(bitmap);
                    }
                    viewHolder.mainParticipantList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The participant id must be a numeric string, because parseInt throws
                            // NumberFormatException otherwise.
                            int speakerId = Integer.parseInt(partcipantListing.get(position).getParticipantId());
                            Bundle bundle = new Bundle();
                            bundle.putInt("speakerServerId", speakerId);
                            bundle.putString("fromactivity", "participantlist");
                            bundle.putString("conferenceId",conferenceId);
                            bundle.putString("conferenceName",conferenceName);

                            // The analytics event records the tapped speaker id and that
                            // participant's course id.
                            sendAnalyticEventDataFireBase("Conference Participant List clicked","", "" + speakerId,""+partcipantListing.get(position).getCourseId(),"action_performed");

                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferenceSpeakerProfile", bundle);
                        }
                    });


                    if (partcipantListing.size() > 0) {
                        // The name is joined with char 32, a space, from the raw first and last
                        // name values.
                        final String senderName = partcipantListing.get(position).getFirstName() + ((char) 32) + partcipantListing.get(position).getLastName();
                        final String userIdFrom = partcipantListing.get(position).getParticipantId();
                        final String role = partcipantListing.get(position).getRole();
                        final String msgCount = partcipantListing.get(position).getMsgCount();

                        viewHolder.iconsMessage.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                sendAnalyticEventDataFireBase("Conference Participant Message","","" + userIdFrom,"" + partcipantListing.get(position).getCourseId(),"action_performed");

                                // get data from adapter & open chat
                                // activity
                                Bundle bundle = new Bundle();
                                bundle.putString("sendername", senderName);
                                bundle.putString("userIdFrom", userIdFrom);
                                bundle.putString("userIdTo", ApplicationUtil.userId);
                                bundle.putString("msgtime", null);
                                // adminActiveFlag is true only when selectedCourseId is exactly
                                // "-10".
                                if (selectedCourseId.equals("-10"))
                                    bundle.putBoolean("adminActiveFlag", true);
                                else
                                    bundle.putBoolean("adminActiveFlag", false);
                                bundle.putString("userrole", role);
                                bundle.putString("unreadCount", msgCount);
                                bundle.putString("courseSelected", partcipantListing.get(position).getCourseId());
                                bundle.putString("screenUIFor", "messages");
                                bundle.putString("mod_name", partcipantListing.get(position).getModName());
                                bundle.putString("modname", "message");

                                // Opens the message screen with this participant as sender and the
                                // current user as recipient.
                                ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelMessageCommentFragment", bundle);


                            }
                        });
                    }
                }
            }

        }

        // To get the ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            // Each inflated row is also stored in the outer itemLayoutView field, which every call
            // overwrites.
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_confparticipant_list_row, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        // To find id of different view
        public class ViewHolder extends RecyclerView.ViewHolder {
            public CustomAnimatedTextView title;
            public CircleImageView icon;
            public CustomAnimatedLinearLayout mainParticipantList;
            public RelativeLayout mainlist;
            public LinearLayout iconsMessage;
            public ImageView msg;

            /**
             * Looks up the row's views once, so binding depends on these ids being present in
             * talbevel_confparticipant_list_row.
             */
            public ViewHolder(View view) {
                super(view);
                title = (CustomAnimatedTextView) view.findViewById(R.id.participantname);
                msg = (ImageView) view.findViewById(R.id.msg);
                icon = (CircleImageView) view.findViewById(R.id.participanticon);
                mainParticipantList = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainparticipantList);
                mainlist = (RelativeLayout) view.findViewById(R.id.mainListRow);
                iconsMessage = (LinearLayout) view.findViewById(R.id.iconsMessage);

            }
        }
    }
}
