/*
 * Shows a two-column grid of professional courses, or of one organisation's courses, that loads
 * page by page, plus a drawer of course categories that can be searched and ticked to filter the
 * grid. Each page request is a ProfessionalCourseSyncService fired through SyncEventManager. The
 * fragment is a worker subscriber between onResume and onPause, so results come back through
 * workerSucceed and workerFailed, which post Messages to dataFetchingHandler so adapter and view
 * changes run on that handler's thread. After a category sync succeeds or fails, categories are
 * read from the local pro_Course_category_list table on a background thread. The scroll listener,
 * the apply button, the handler and the worker callbacks share the clientRecieved offset, the
 * isLoading flag and the selectedIds string, and onPause resets the lists and offset so the next
 * onResume starts again from the first page.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.ProCourseAdapter;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.bean.ProCourseListDto;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.CourseCategoryCheckListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationalCourseEnrollAll;
import com.talbevel.app.sync.syncmanager.ProCourseCatSyncService;
import com.talbevel.app.sync.syncmanager.ProfessionalCourseSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.HelpDescription;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import androidx.appcompat.app.AlertDialog;

import app.adapter.ProCourseCategoryAdapter;
import app.adapter.ContentToggleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Use the {@link TalbevelProCourseListFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class TalbevelProCourseListFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber, ProCourseAdapter.OnEnrollClickListener, CourseCategoryCheckListener {

    /**
     * Prefix for the log line written by onEnrollClick.
     */
    public final String TAG = "TalbevelProCourseListFragment";

    //handler variable
    public Handler dataFetchingHandler, resetListHandler;

    //recycler views
    public RecyclerView courseListRec, menuItemsList;

//    variables required for pagination
    public int clientRecieved = 0, PAGE_SIZE = 20;
    /**
     * isLoading is true while a page request is outstanding and a loading row sits in the adapter;
     * the scroll listener requests no new page while it is set, and the handler clears it when it
     * removes that row. isLastPage also blocks page requests while true.
     */
    public boolean isLoading = false, isLastPage = false;
    /**
     * Pipe-separated ids of ticked categories, such as "3|7", kept by onCategoryCheck; empty means
     * none ticked, and the apply button turns empty into "0" before sending it as the request's
     * entity id.
     */
    public String selectedIds = "";
    /**
     * newInstance stores the fragment name under PARAM1; the caller's bundle goes under the key
     * "parameters", which onCreate reads back.
     */
    public static final String PARAM1 = "FRAMENT_NAME";
    public static final String PARAM2 = "BUNDLE_DATA";
    public DrawerLayout leftDrawer;
    public ContentToggleListener myCustomToggleListener;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAlphaAnimatedTextView learnMore;
    public Context context;
    public Bundle bundle;
    public SearchView proCourseSearch;
    public Toolbar toolbar;
    public LinearLayout proCourseNavMenu;
    /**
     * Backing list of the course adapter; it is cleared on apply, on pause and by resetListHandler
     * before a reload from offset 0.
     */
    public ArrayList<ProfessionalCourseDTO> dtoArrayList;
    public CustomAnimatedTextView no_pro_course_text_view, applyButton;
    /**
     * Category rows for the drawer; replaced by the list from each database read (handler code 6)
     * and used as the source of the search filter.
     */
    public ArrayList<CategoryListProCourseDto> menuItems;
    public ProCourseCategoryAdapter adapter;
    /**
     * A non-null organisationServerId switches the screen to one organisation's courses: pages are
     * requested with it as entity id, enroll clicks are marked as organisation courses and the
     * header button offers enroll-all. previousFragment selects the navigation variant, either
     * "OrganisationDetailCategory" or "ProfessionalCourseList".
     */
    public String organisationServerId = null, previousFragment = null;
    public ProCourseAdapter proCourseAdapter;
    /**
     * Set from the host activity in onAttach; onResume reports this screen's name to it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public ProgressBar categoryIdProgress;

    public TalbevelProCourseListFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment TalbevelProCourseListFragment.
     */


    public static TalbevelProCourseListFragment newInstance(String fragmentName,Bundle params) {
        // The fragment name goes under PARAM1 and the caller's bundle is nested under
        // "parameters", the key onCreate reads.
        TalbevelProCourseListFragment fragment = new TalbevelProCourseListFragment();

        Bundle args = new Bundle();
        args.putString(PARAM1, fragmentName);
        args.putBundle("parameters",params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getSelectedFragmentName(String fragmentName) {
        return super.getSelectedFragmentName(fragmentName);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to implement
        // TalbevelDirectionHelpImplActivity.GetSelected; any other host throws ClassCastException
        // here. Toolbar, drawer and toggle are shared objects taken from ApplicationUtil, so
        // changes this fragment makes to them outlive it.
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        leftDrawer = ApplicationUtil.getInstance().getDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getToggle();
    }

    @Override
    public boolean onBackPressedFragment() {
        // Leaving the organisation view hides the header's learn-more or enroll-all button on the
        // shared toolbar before the base class handles the back press.
        if (previousFragment !=null && previousFragment.equalsIgnoreCase("OrganisationDetailCategory"))
        {
          if (learnMore !=null)
              learnMore.setVisibility(View.GONE);
        }
        return super.onBackPressedFragment();
    }

    @Override
    public void onCategoryCheck(CategoryListProCourseDto categoryListProCourseDto, boolean isCategoryChecked) {
        // Ticking appends the id with a "|" separator; unticking removes it. Trace: tick 3 then 7
        // gives "3|7"; untick 3 finds no "|3", then finds "3|" and leaves "7"; untick 7 from "3|7"
        // finds "|7" and leaves "3". The separator forms are tried before the bare id so no stray
        // "|" is left.
        if (isCategoryChecked) {
            // "0" is what the apply button stores when nothing was ticked; it is dropped before
            // the first real id is added, so ticking 5 gives "5" rather than "0|5".
            if (selectedIds.equalsIgnoreCase("0")) {
                selectedIds = selectedIds.replace("0", "");
            }
            if(selectedIds.equalsIgnoreCase("")) {
                selectedIds += categoryListProCourseDto.id;
            } else {
                selectedIds += "|" + categoryListProCourseDto.id;
            }
        } else {
            if (selectedIds.contains("|"+categoryListProCourseDto.id)) {
                selectedIds =  selectedIds.replace("|"+categoryListProCourseDto.id, "");
            } else if (selectedIds.contains(categoryListProCourseDto.id+"|")) {
                selectedIds =  selectedIds.replace(categoryListProCourseDto.id+"|", "");
            } else if (selectedIds.contains(""+categoryListProCourseDto.id)) {
                selectedIds =  selectedIds.replace(""+categoryListProCourseDto.id, "");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bundle stays null and the screen runs as the unfiltered
        // professional-course list.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.talbevel_pro_course_list_layout, null);

        // "organisationcategoryId" selects organisation mode; the previous-fragment key is looked
        // up from the previous_fragment string resource through the context set in onAttach.
        if (bundle != null) {
            if (bundle.containsKey("organisationcategoryId")) {
                organisationServerId = bundle.getString("organisationcategoryId");
            }
            if (bundle.containsKey(context.getResources().getString(R.string.previous_fragment))) {
                previousFragment = bundle.getString(context.getResources().getString(R.string.previous_fragment));
            }
        }
        // The global toolbar search button is hidden, and the main navigation view gives way to
        // the app navigation view that holds the category list, search box, apply button and
        // progress bar.
        CustomAnimatedImageButton searchImage = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchImage.setVisibility(View.GONE);

        topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
        learnMore = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
        no_pro_course_text_view = (CustomAnimatedTextView) view.findViewById(R.id.no_pro_course_text_view);


        ApplicationUtil.getMainNavigationView().setVisibility(View.GONE);
        proCourseNavMenu = ApplicationUtil.getAppNavigationView();
        applyButton = proCourseNavMenu.findViewById(R.id.applyFilter);
        categoryIdProgress = proCourseNavMenu.findViewById(R.id.categoryIdProgress);
        proCourseNavMenu.setVisibility(View.VISIBLE);

        CustomAnimatedButton closedCouseBtn = view.findViewById(R.id.talbevel_closed_course_btn);
        CustomAnimatedButton organisationBtn = view.findViewById(R.id.talbevel_organisation_course_btn);

        // The organisation button shows only when userId is "" or "1"; a null userId hides it.
        String userIdMain = ApplicationUtil.userId;
        if (userIdMain != null && (userIdMain.equalsIgnoreCase("") || userIdMain.equalsIgnoreCase("1"))) {
            organisationBtn.setVisibility(View.VISIBLE);
        } else {
            organisationBtn.setVisibility(View.GONE);
        }

        // The same button switches between the two list modes, so its label names the mode it
        // opens.
        if (previousFragment !=null && previousFragment.equalsIgnoreCase("OrganisationDetailCategory")) {
            organisationBtn.setText(context.getResources().getString(R.string.professional_course_txt));
        } else {
            organisationBtn.setText(context.getResources().getString(R.string.organisation_course));
        }

        // A non-empty access token hides the closed-course button, which leads to login and
        // sign-up.
        if (!ApplicationUtil.accessToken.equalsIgnoreCase("")) {
            closedCouseBtn.setVisibility(View.GONE);
        }

        closedCouseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login and sign-up need a connection; without one a settings alert is shown
                // instead. The global FROM_LOGIN_SIGN_UP flag is set before the login screen
                // opens.
                if(ApplicationUtil.checkInternetConn(context)) {

                    ApplicationUtil.FROM_LOGIN_SIGN_UP = true;

                    Bundle bundle = new Bundle();
                    ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelLoginSignUpFragment", bundle);
                } else {
                    ApplicationUtil.showAlertDialog(getActivity(), getString(R.string.settings_dialog_msg)).show();
                }
            }
        });

        organisationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // From the organisation view it opens a new instance of this fragment with
                 // previousFragment "ProfessionalCourseList" and no organisation id, which is the
                 // general list; from that list it opens the organisation list. With no
                 // previousFragment the click does nothing.
                 if (previousFragment !=null && previousFragment.equalsIgnoreCase("OrganisationDetailCategory")) {
                     Bundle bundle = new Bundle();
                     bundle.putString(context.getResources().getString(R.string.previous_fragment), "ProfessionalCourseList");
                     ApplicationUtil.openClass(newInstance(TalbevelProCourseListFragment.class.getName(), bundle),(AppCompatActivity)context);
                 } else if (previousFragment != null && previousFragment.equalsIgnoreCase("ProfessionalCourseList")) {
                     ApplicationUtil.openClass(TalbevelOrganizationListFragment.newInstance(TalbevelOrganizationListFragment.class.getName(), null),(AppCompatActivity)context);
                 }
            }
        });

        if (ApplicationUtil.isUserExist && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
            closedCouseBtn.setVisibility(View.GONE);
        }

        proCourseSearch = proCourseNavMenu.findViewById(R.id.proCourseSearchView);
        proCourseSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // not implemented by defualt
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke filters the current menuItems by name, animates the drawer list
                // to the result and scrolls to the top so matches are visible. Returning true
                // marks the change handled; submit returns false and leaves the SearchView's
                // default handling.
                final List<CategoryListProCourseDto> filteredModelList = filter(menuItems, query);
                Log.v("App",query + ", " + menuItems.size() + ", " + filteredModelList.size());
                adapter.animateTo(filteredModelList);
                menuItemsList.scrollToPosition(0);
                return true;
            }
        });


        courseListRec = (RecyclerView) view.findViewById(R.id.pro_course_list);
        courseListRec.setHasFixedSize(true);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        courseListRec.setLayoutManager(gridLayoutManager);
        // Each grid cell gets margin5 on all four sides, so neighbours sit twice that apart.
        courseListRec.addItemDecoration(new MarginItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.margin5)));
        courseListRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Trace of the end-of-list test: with 20 items, first visible position 16 and 4
                // children, 4 + 16 >= 20, so the next page is requested. totalItemCount >=
                // PAGE_SIZE keeps a first page shorter than 20 from asking for more, and
                // firstVisibleItemPosition >= 0 skips the case where no child is laid out.
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                        // isLoading is set before the request so further scroll callbacks in the
                        // same fling fire no duplicate requests; the loading row and LOAD_MORE
                        // footer stay at the grid's end until the handler clears them.
                        isLoading = true;
                        proCourseAdapter.addLoadingItem();
                        proCourseAdapter.setFooterState(ProCourseAdapter.FooterType.LOAD_MORE);
                        // Organisation mode comes before category filters; a selectedIds of "0"
                        // left by an empty apply is non-empty and still goes through the filtered
                        // request.
                        if (organisationServerId != null) {
                            downLoadData(getActivity(), clientRecieved, organisationServerId);
                        } else {
                            if (!selectedIds.equalsIgnoreCase("")) {
                                downLoadData(getActivity(), clientRecieved, selectedIds);
                            } else {
                                downLoadData(getActivity(), clientRecieved);
                            }

                        }


                    }
                }
            }

        });
        //left pannel for category
        menuItemsList = (RecyclerView) proCourseNavMenu.findViewById(R.id.pro_course_menu_list);
        // Drawer list: a vertical list with divider lines whose adapter calls onCategoryCheck on
        // this fragment.
        LinearLayoutManager menuItemsLayout = new LinearLayoutManager(context);
        menuItemsLayout.setOrientation(LinearLayoutManager.VERTICAL);
        menuItemsList.setLayoutManager(menuItemsLayout);
        menuItemsList.addItemDecoration(new ListDivider(ApplicationUtil.context.getResources()
                .getDrawable(R.drawable.menu_line_drawable)));
        menuItems = new ArrayList<>();
        adapter = new ProCourseCategoryAdapter(context, menuItems, this);
        menuItemsList.setAdapter(adapter);
        menuItemsList.setHasFixedSize(true);

        dtoArrayList = new ArrayList<>();

        proCourseAdapter = new ProCourseAdapter(context, dtoArrayList);
        // The first page is requested in onResume, so the loading row and isLoading are set here
        // in advance; the handler's code 0 or 3 removes the row when that answer arrives.
        proCourseAdapter.addLoadingItem();
        isLoading = true;
        proCourseAdapter.enrollListener = this;
        addGridLayoutManager(proCourseAdapter, gridLayoutManager);

        // Receives messages from the worker callbacks and from the category-reading thread, so
        // every view change runs on the thread that created it, the one running onCreateView.
        // Besides the codes listed in the block comment after filter, 4 and 5 are ignored, 6
        // carries categories under "CATEGORY_DATA" and 7 reports a failed category read.
        dataFetchingHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Bundle bundle = message.getData();
                switch (message.what) {
                    case 0: {
                        // A non-empty page hides the empty message, drops the loading row and
                        // hands the page to the adapter.
                        ArrayList<ProfessionalCourseDTO> courseDTOArrayList =
                                (ArrayList<ProfessionalCourseDTO>) bundle.getSerializable("PRO_COURSE");
                        if (courseDTOArrayList != null && courseDTOArrayList.size() > 0) {
                            no_pro_course_text_view.setVisibility(View.GONE);
                            courseListRec.setVisibility(View.VISIBLE);
                            if (isLoading) {
                                isLoading = false;
                                proCourseAdapter.removeLoadingItem();
                            }
                            proCourseAdapter.setServiceProCourse(courseDTOArrayList);
                            proCourseAdapter.notifyDataSetChanged();
                        } else {
                            // For an empty or missing page the loading row is removed first, so
                            // getItemCount then counts only courses; only when nothing at all is
                            // listed does the empty message replace the grid, and in the
                            // organisation view the header button is also hidden.
                            if (isLoading) {
                                isLoading = false;
                                proCourseAdapter.removeLoadingItem();
                            }
                            if (proCourseAdapter.getItemCount() == 0) {
                                if (previousFragment != null && previousFragment.equalsIgnoreCase("OrganisationDetailCategory")) {
                                    learnMore.setVisibility(View.GONE);
                                }
                                no_pro_course_text_view.setVisibility(View.VISIBLE);
                                courseListRec.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    case 3: {
                        // A failed course request acts only if a request was marked outstanding,
                        // and then shows the empty message if the grid holds nothing.
                        if (isLoading) {
                            isLoading = false;
                            proCourseAdapter.removeLoadingItem();
                            if (proCourseAdapter.getItemCount() == 0) {
                                no_pro_course_text_view.setVisibility(View.VISIBLE);
                                courseListRec.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    case 2: {
                        proCourseAdapter.setFooterState(ProCourseAdapter.FooterType.NO_MORE_DATA);
                        break;
                    }
                    case 1: {
                        proCourseAdapter.setFooterState(ProCourseAdapter.FooterType.ERROR);
                        break;
                    }
                    case 4:
                    case 5:{

                        break;
                    }  case 6: {
                        ArrayList<CategoryListProCourseDto> categories = (ArrayList<CategoryListProCourseDto>) bundle.getSerializable("CATEGORY_DATA");
                        // menuItems is replaced by the freshly read list so later searches filter
                        // it. The progress bar stays visible when the table returned no rows.
                        menuItems = categories;
                        if (categories.size() > 0) {
                            categoryIdProgress.setVisibility(View.GONE);
                            menuItemsList.setVisibility(View.VISIBLE);
                        }
                        adapter.setServiceProCourse(menuItems);
                        adapter.notifyDataSetChanged();
                        break;
                    } case 7: {
                        // A failed category read shows an alert with the error_pro text.
                        String mssg = getResources().getString(R.string.error_pro);
                        ApplicationUtil.showAlertDialog(context, mssg).show();
                        break;
                    } default: {
                        MLog.warn("Wrong message received");
                        break;
                    }
                }
                return false;
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply closes the drawer and restarts the list from offset 0 with the ticked
                // categories, sending "0" when none are ticked. The empty message is hidden first
                // so the loading row can be seen.
                ApplicationUtil.getInstance().getDrawer().closeDrawer(GravityCompat.START);
                if (no_pro_course_text_view.getVisibility() == View.VISIBLE){
                    no_pro_course_text_view.setVisibility(View.GONE);
                    courseListRec.setVisibility(View.VISIBLE);
                }
                dtoArrayList.clear();
                proCourseAdapter.notifyDataSetChanged();
                proCourseAdapter.addLoadingItem();
                isLoading = true;
                clientRecieved = 0;
                if (selectedIds.equalsIgnoreCase("")) {
                    selectedIds = "0";
                }
                downLoadData(getActivity(), 0, selectedIds);
            }
        });

        syncCategoryData();

        return  view;
    }


    private void addGridLayoutManager(final ProCourseAdapter proCourseAdapter, final GridLayoutManager gridLayoutManager) {
        // Spans per item on the two-column grid: view type 2 takes both columns. Type 1 takes one
        // column when the screen is at least 480dp wide, else both; for example a 360dp phone
        // shows one course per row and a 600dp tablet shows two. Other types return -1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                switch(proCourseAdapter.getItemViewType(position)){
                    case 2:
                        return 2;
                    case 1:
                    {
                        int screenDpMain = getResources().getConfiguration().screenWidthDp;
                        if(screenDpMain >= 480){
                            return 1;
                        } if(screenDpMain >= 211 && screenDpMain < 480){
                            return 2;
                        } else if(screenDpMain < 211){
                            return 2;
                        }
                    }
                    default:
                        return -1;
                }
            }
        });
        // The layout manager is set again after the lookup is attached, and then the adapter.
        courseListRec.setLayoutManager(gridLayoutManager);
        courseListRec.setAdapter(proCourseAdapter);
    }


    //    Filter function for search functionality on side navigation bar
    private List<CategoryListProCourseDto> filter(List<CategoryListProCourseDto> menuItems, String query) {
        // Case-insensitive substring match on the category name; an empty query matches every item
        // because every string contains "". For example "art" keeps "Fine Arts".
        query = query.toLowerCase();

        final List<CategoryListProCourseDto> filteredModelList = new ArrayList<>();
        for (CategoryListProCourseDto model : menuItems) {
            final String text = model.name.toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }



    /*
    *
    * handler=0 for professionalCourses
    * handler=1 for error occurred
    * handler=2 for no data found(pagination)
    * handler=3 pro course failed
    * */


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onEnrollClick(ProfessionalCourseDTO courseDTO) {
        // The course is passed under "enrollclikedpref" to the self-paced course screen, with
        // FROM_FRAGMENT naming this one; it is flagged as an organisation course exactly when
        // organisationServerId is set.
        MLog.warn(TAG + "Enroll Clicked Object " + courseDTO.toString());
        Bundle bundle = new Bundle();
        bundle.putString("FROM_FRAGMENT", "TalbevelProCourseListFragment");
        if(organisationServerId == null){
            courseDTO.isOrganization = false;
        } else {
            courseDTO.isOrganization = true;
        }
        bundle.putSerializable("enrollclikedpref", courseDTO);
        ApplicationUtil.openClass(TalbevelSelfPlacedCourseFragment.newInstance("TalbevelSelfPlacedCourseFragment", bundle), (AppCompatActivity) getActivity());
    }


    @Override
    public boolean onFragmentKeyDown() {
        return super.onFragmentKeyDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing stops worker results from reaching this fragment while paused; the lists
        // and offset are cleared so onResume rebuilds from the first page and the database instead
        // of adding to old rows.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        menuItems.clear();
        adapter.notifyDataSetChanged();
        dtoArrayList.clear();
        proCourseAdapter.notifyDataSetChanged();
        clientRecieved = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PROFESSIONAL_COURSE_FRAGMENT,false);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);

        // Used when enroll-all succeeds: it empties the grid, shows the loading row, resets the
        // offset and starts a full sync through BGNotificationService, reporting to the home
        // screen's sync strip. It is created here, so it exists only after the first onResume.
        resetListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dtoArrayList.clear();
                proCourseAdapter.notifyDataSetChanged();
                proCourseAdapter.addLoadingItem();
                isLoading = true;
                clientRecieved = 0;
                SyncStripHandler syncStripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                Messenger messenger = new Messenger(syncStripHandler);
                startSyncForEnrollment(messenger);
                return false;
            }
        });

        // Organisation view: a user whose userId is neither "" nor "1" gets the main navigation
        // header and menu back and the category drawer hidden; otherwise the drawer is locked
        // closed and the navigation icon removed. The general list unlocks the drawer and turns
        // the drawer indicator back on.
        if (previousFragment !=null && previousFragment.equalsIgnoreCase("OrganisationDetailCategory")) {

            String userId = ApplicationUtil.userId;
            if (userId != null) {
                if (!userId.equalsIgnoreCase("")  && !userId.equalsIgnoreCase("1")) {

                    ApplicationUtil.getMainNavigationView().getHeaderView(0).setVisibility(View.VISIBLE);
                    ApplicationUtil.getMainNavigationView().getMenu().setGroupVisible(0, true);
                    ApplicationUtil.getAppNavigationView().setVisibility(View.GONE);
                } else {
                    leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    toolbar.setNavigationIcon(null);
                }
            }

        } else if (previousFragment !=null && previousFragment.equalsIgnoreCase("ProfessionalCourseList")) {

            leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            myCustomToggleListener.setDrawerIndicatorEnabled(true);
            myCustomToggleListener.syncState();
        }
        // Subscribes before the downloads below are fired, so their results reach workerSucceed
        // and workerFailed.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        learnMore.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        learnMore.setVisibility(View.VISIBLE);
        topHeaderText.setVisibility(View.VISIBLE);

        if (previousFragment !=null && previousFragment.equalsIgnoreCase("OrganisationDetailCategory")) {
            topHeaderText.setText(context.getResources().getString(R.string.organizational_courses));
            sendAnalyticEventDataFireBase("Organizational Course List", previousFragment, "course", organisationServerId, "view_screen");
        } else {
            topHeaderText.setText(R.string.profession_headertxt);
            sendAnalyticEventDataFireBase("Professional Course List", previousFragment, "course", "", "view_screen");
        }

        // One header button: "enroll all" in organisation mode, "learn more" otherwise. It is
        // shown only when the access token is non-empty, which overrides the VISIBLE set just
        // above.
        if (organisationServerId != null) {
            learnMore.setText(context.getResources().getString(R.string.enroll_all));
        } else {
            learnMore.setText(context.getResources().getString(R.string.learn_more));
        }

        if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
            learnMore.setVisibility(View.VISIBLE);
        } else {
            learnMore.setVisibility(View.GONE);
        }
        learnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enroll-all asks for confirmation first; the other path opens the FAQ screen,
                // first setting isProfleEditFirstTime when userId is "" or "1".
                if (organisationServerId != null) {
                    showAlertMessage();
                    sendAnalyticEventDataFireBase("Organizational Course List", previousFragment, "course", "Enroll All", "action_performed");

                } else {
                    String userId = ApplicationUtil.userId;
                    if (userId != null && (userId.equalsIgnoreCase("") || userId.equalsIgnoreCase("1"))) {
                        ApplicationUtil.isProfleEditFirstTime = true;
                    }
                    sendAnalyticEventDataFireBase("Organizational Course List", previousFragment, "course", "To Faq", "action_performed");
                    ApplicationUtil.openClass(HelpDescription.newInstance("FROM_FAQS", null), (AppCompatActivity) context);
                }
            }
        });
        // Organisation mode always starts at offset 0; otherwise clientRecieved is used, which is
        // 0 after onPause. Cached categories are shown at once, without waiting for the sync
        // started in onCreateView.
        if (organisationServerId != null) {
            downLoadData(getActivity(), 0,organisationServerId);
        } else {
            downLoadData(getActivity(), clientRecieved);
        }
        getCategoryFromDB();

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
    public void startWorker(ISyncWorkerService networkService, boolean asyncronous) {

    }

    @Override
    public void workerFailed(ISyncWorkerService netService) {
        // A failed course-list request posts code 3 to clear the loading row; a failed category
        // sync still shows whatever categories the local table already holds.
        if(netService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_get_professional_courses_list")){
            //exception occurred
            Message msg = new Message();
            msg.what = 3;
            dataFetchingHandler.sendMessage(msg);
        } else if (netService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_get_category_list")){
            getCategoryFromDB();
        }

    }

    @Override
    public void workerSucceed(ISyncWorkerService netService) {
        if (netService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_get_professional_courses_list")) {
            // The page goes to the handler as a Serializable list under "PRO_COURSE", and the
            // offset is advanced on this callback's thread.
            ProCourseListDto workerReponse = (ProCourseListDto) netService.getWorkerReponse();
            Message msg = new Message();
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putSerializable("PRO_COURSE", workerReponse.professionalCourses);
            msg.setData(bundle);
            dataFetchingHandler.sendMessage(msg);

            ProfessionalCourseSyncService proService = (ProfessionalCourseSyncService) netService;
            // The next page offset grows by the receivedCount the service holds after the request.
            // downLoadData sets that count to the offset that was requested before the request is
            // sent.
            clientRecieved = clientRecieved + (int) proService.receivedCount;
        } else if (netService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_get_category_list")){
            getCategoryFromDB();
        }
        else if ((netService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_enrol_all"))) {
            // After enroll-all succeeds the list is reset and the organisation's first page
            // requested again.
            resetListHandler.sendEmptyMessage(0);
            downLoadData(getActivity(), 0,organisationServerId);
        }
    }

    private void downLoadData(Context context, int i, String organisationServerId) {
        // Builds one page request: the service name is added to the shared name list,
        // receivedCount is set to the requested offset, and the entity id is either the
        // organisation id or the pipe list of category ids, both callers using this overload.
        INetworkService networkService = SyncManager.getInstance().createService(ProfessionalCourseSyncService.class);
        if (networkService != null) {
            CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
            serviceNameList.add(networkService.getServiceName());
            networkService.setTotalServiceNameList(serviceNameList);

            ProfessionalCourseSyncService proService = (ProfessionalCourseSyncService) networkService;
            // receivedCount carries the starting offset of the requested page.
            proService.receivedCount = i;
            networkService.setModuleType("procourse");
            networkService.setContext(context);
            networkService.setEntityID(""+organisationServerId);
            networkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

    /**
     * The same request without an entity id, used for the unfiltered list.
     */
    private void downLoadData(Context context, int i) {
        INetworkService networkService = SyncManager.getInstance().createService(ProfessionalCourseSyncService.class);
        if (networkService != null) {
            CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
            serviceNameList.add(networkService.getServiceName());
            networkService.setTotalServiceNameList(serviceNameList);

            ProfessionalCourseSyncService proService = (ProfessionalCourseSyncService) networkService;
            proService.receivedCount = i;
            networkService.setModuleType("procourse");
            networkService.setContext(context);
            networkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

    public void startSyncForEnrollment(final Messenger messenger_incomming) {
        // Runs on a new thread and starts a sync only when logged in and online. If the course,
        // file or image sync flag is already set, the sync-status columns of user_setting are set
        // to '0'; then the start, manual and regular flags are set and BGNotificationService is
        // started with the messenger under "SYNC_STRIP_MESSANGER". Exceptions are logged, not
        // rethrown.
        Thread synThrd = new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
                            && ApplicationUtil.checkInternetConn(context)) {

                        if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG ||
                                ApplicationConstantBase.IMAGE_SYNC_FLAG) {
                            MLog.error("sync is stopped as new sync request is found so let it get completed");
                            try {
                                ApplicationUtil.getInstance().executeQuery("UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = " +
                                        "'0', image_download = '0', file_download = '0'", context);
                            } catch (final Exception e) {
                                ApplicationUtil.loggerInfo(e);
                            }
                        } else {
                            MLog.warn("sync was not running earlier so new request is processed");
                        }

                        ApplicationConstantBase.START_SYNC_FLAG = true;
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        ApplicationConstantBase.isRegularSyc = true;
                        Intent service = new Intent(getActivity(), BGNotificationService.class);
                        service.putExtra("SYNC_STRIP_MESSANGER", messenger_incomming);
                        getActivity().startService(service);
                    } else {
                        MLog.warn("sync not started due to login or wifi");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        synThrd.start();
    }

    //For getting category from database
    private void getCategoryFromDB() {
        // Reads cached categories off the main thread, skipping depth-1 rows and the closed_course
        // and professional_course id numbers. Columns are read by position 1 to 8, so column 0 is
        // unused and the mapping depends on the table's column order. The list, possibly empty,
        // goes to the handler as code 6; any exception sends 7.
        Thread catDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle data = new Bundle();
                Cursor cursor;
                try {
                    String query = "select * from pro_Course_category_list where cat_depth != 1 AND (NOT (cat_id_number='closed_course' or cat_id_number='professional_course'))";
                    cursor = DBAdapter.database2.rawQuery(query, null);
                    ArrayList<CategoryListProCourseDto> menuItems = new ArrayList<>();
                    CategoryListProCourseDto categoryDTO = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                categoryDTO = new CategoryListProCourseDto();
                                categoryDTO.id = cursor.getInt(1);
                                categoryDTO.name = cursor.getString(2);
                                categoryDTO.shortName = cursor.getString(3);
                                categoryDTO.idNumber = cursor.getString(4);
                                categoryDTO.visible = cursor.getString(5);
                                categoryDTO.parent = cursor.getString(6);
                                categoryDTO.depth = cursor.getInt(7);
                                categoryDTO.path = cursor.getString(8);
                                menuItems.add(categoryDTO);
                            } while (cursor.moveToNext());
                        }
                    }
                    data.putSerializable("CATEGORY_DATA", menuItems);
                    msg.what = 6;
                    msg.setData(data);
                    dataFetchingHandler.sendMessage(msg);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    msg.what = 7;
                    dataFetchingHandler.sendMessage(msg);
                }
            }
        });

        catDataThread.start();
    }




//    displaying alert dialog
    private void showAlertMessage() {
        // Not cancelable, so the user must choose: yes starts the enroll-all request, no only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = context.getResources().getString(R.string.enroll_all_paid_course_message);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(context.getResources().getString(R.string.yes_btn_heading), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startEnrollAllCategoryCourseService();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.no_btn_heading), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        final AlertDialog alertDialog = builder.create();

        // Button colours are set in the show listener because AlertDialog's buttons exist only
        // once the dialog is shown.
        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.green_text));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.green_text));
            }
        });

        alertDialog.show();
    }


    // Starts the service that enrolls in all courses of the organisation category
    private void startEnrollAllCategoryCourseService() {
        // Sends the organisation id as entity; unlike the page and category requests, its name is
        // not added to the total service name list.
        INetworkService networkService = SyncManager.getInstance().createService(OrganisationalCourseEnrollAll.class);
        networkService.setContext(context);
        networkService.setEntityID(organisationServerId);
        networkService.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

    // Syncs data for categories
    private void syncCategoryData() {
        // Called from onCreateView; on success or failure of this sync the worker callbacks read
        // the local category table.
        INetworkService networkService = SyncManager.getInstance().createService(ProCourseCatSyncService.class);
        if (networkService != null) {
            CopyOnWriteArrayList<String> serviceNameList = networkService.getTotalServiceNameList();
            serviceNameList.add(networkService.getServiceName());
            networkService.setTotalServiceNameList(serviceNameList);

            networkService.setModuleType("procoursecat");
            networkService.setContext(context);
            networkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

//    for margin between items in grid
    public class MarginItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The same offset is applied to all four sides of every item.
         */
        public final int mSpaceHeight;

        public MarginItemDecoration(int spaceHeight) {
            this.mSpaceHeight = spaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = mSpaceHeight;
            outRect.top = mSpaceHeight;
            outRect.left = mSpaceHeight;
            outRect.right = mSpaceHeight;
        }
    }

}
