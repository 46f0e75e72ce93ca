/*
 * Shows the members of one community in a data-bound list, with a SearchView that filters them by
 * text. newInstance stores the fragment name and a parameter bundle in the arguments. onCreate
 * reads them back, including the "cserverid" entry. onCreateView inflates the binding, creates a
 * fresh ParticipantListModel and hands it to observeViewModel. That method sets the model's
 * visibility from whether participants is empty, re-binds the model on every list change, and
 * builds a new adapter and MemberFilter for each query change. The toolbar, drawers and toggle
 * come from the ApplicationUtil singleton rather than from this fragment's own layout.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.CommunityMemberlistBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.DividerItemDecoration;

import app.adapter.ContentToggleListener;
import app.adapter.MemberListAdapter;
import app.adapter.MemberFilter;
import app.course.model.ParticipantListModel;
import app.data.CommunityMember;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Fragment showing the list of community members with a search filter.
 */
public class CommunityMemberList extends TalbevelModuleSearchImplActivity {

    /**
     * Set from the host activity in onAttach and used to read resources and build the list
     * divider.
     */
    public Context context;

    // content drawer
    public DrawerLayout contentDrawerLayout;
    public ListView listView;


    // toolbar
    public Toolbar toolbar;

    // drawer Layout
    public DrawerLayout drawer;

    // toggler
    public ContentToggleListener myCustomToggleListener;

    /*Log4j logger*/
    public Logger MLog;

    public String courseName;

    /**
     * Host activity seen through its GetSelected interface; onResume reports this screen through
     * it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Binding for the member list layout; observeViewModel's callbacks and search listener both
     * read it, so it must be set before that method runs.
     */
    public CommunityMemberlistBinding recyclerActivityBinding;

    public ObservableArrayList<CommunityMember> memberList;
    public ParticipantListModel vm;
    /**
     * Only set when the parameters bundle carries a "cserverid" entry; otherwise it stays null.
     */
    public String communityserverid;

    public CommunityMemberList() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param fName      name of the fragment
     * @param parameters parameters list of parameters pass to fragment
     * @return A new instance of fragment CommunityMemberList.
     */
    public static CommunityMemberList newInstance(String fName, Bundle parameters) {
        // Arguments survive recreation of the fragment, so the name and parameters go there rather
        // than into fields; onCreate reads them back under the same two keys.
        CommunityMemberList fragment = new CommunityMemberList();
        Bundle args = new Bundle();
        args.putString("fragmentname", fName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;

        // This cast throws ClassCastException unless the host activity implements GetSelected, so
        // only such activities can host this fragment.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // These four references are read from the shared ApplicationUtil singleton, so they are
        // whatever the host placed there before attaching.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }



    @Override
    public boolean onBackPressedFragment() {
        return super.onBackPressedFragment();
    }

    /**
     * Initialize the content of view when create for the first time.
     *
     * @param savedInstanceState provide the saved data
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // A parameters bundle without "cserverid" leaves communityserverid null, as does a
            // missing bundle.
            if (bundle != null && bundle.containsKey("cserverid")) {
                communityserverid = bundle.getString("cserverid");


            }
        }
    }

    /**
     * Inflate and return the view holding the member list.
     *
     * @param inflater           inflater to inflate the view
     * @param container          parent view group
     * @param savedInstanceState saved state
     * @return return the created view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        currentClassName = CommunityMemberList.class.getName();
        // The toolbar's own search button is hidden while this screen shows, since filtering here
        // goes through the layout's searchView.
        CustomAnimatedImageButton rightSearch = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);

        rightSearch.setVisibility(View.GONE);

        SimpleAlphaAnimatedTextView topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(context.getResources().getString(R.string.community_member));
        // Retaining the instance keeps fields such as communityserverid when the host activity is
        // recreated.
        setRetainInstance(true);

        // onAttach normally fills this; reading it again covers the case where the singleton held
        // no content drawer at attach time.
        if (contentDrawerLayout == null) {
            contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        }
        // The list view is found inside the right-hand NavigationView of the content drawer, not
        // in this fragment's layout.
        listView = (ListView) ((NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right)).findViewById(R.id.course_list_view);

        // Replaces the static participant list shared through ParticipantListModel each time the
        // view is built, so it starts empty for this screen.
        ParticipantListModel.allParticipants = new ArrayList<>();

        recyclerActivityBinding = DataBindingUtil.inflate(inflater, R.layout.community_memberlist, container, false);

        // A new model is made per view, bound to the layout, then observed;
        // recyclerActivityBinding is assigned just above because observeViewModel uses it.
        vm = new ParticipantListModel();

        recyclerActivityBinding.recyclerUser.addItemDecoration(new DividerItemDecoration(context, 1));
        recyclerActivityBinding.setUserList(vm);
        observeViewModel(vm);
        return recyclerActivityBinding.getRoot();

    }

    /**
     * Observes the member list and wires the search filter.
     *
     * @return the visibility value applied to the list
     */
    public int observeViewModel(ParticipantListModel viewModel) {

        // n mirrors the value written to viewModel.visibility, for example three participants give
        // VISIBLE and an empty list gives GONE.
        int n;
        if (viewModel.participants != null && !viewModel.participants.isEmpty()) {
            viewModel.visibility.set(View.VISIBLE);
            n = View.VISIBLE;
        } else {
            viewModel.visibility.set(View.GONE);
            n = View.GONE;
        }
        // Every kind of change re-binds vm so the layout re-reads the model; vm is the field set
        // in onCreateView to the same model passed in here.
        viewModel.participants.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<CommunityMember>>() {
            @Override
            public void onChanged(ObservableList<CommunityMember> sender) {
                printLog.logValue("item changed","member list");
                recyclerActivityBinding.setUserList(vm);

            }

            @Override
            public void onItemRangeChanged(ObservableList<CommunityMember> sender, int positionStart, int itemCount) {
                printLog.logValue("item range changed","member list");
                recyclerActivityBinding.setUserList(vm);
            }

            @Override
            public void onItemRangeInserted(ObservableList<CommunityMember> sender, int positionStart, int itemCount) {
                printLog.logValue("item inserted","member list");
                // Insertions also write GONE to the model's visibility before re-binding.
                viewModel.visibility.set(View.GONE);

                recyclerActivityBinding.setUserList(vm);
            }

            @Override
            public void onItemRangeMoved(ObservableList<CommunityMember> sender, int fromPosition, int toPosition, int itemCount) {
                printLog.logValue("item ranged moved changed","member list");
                recyclerActivityBinding.setUserList(vm);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<CommunityMember> sender, int positionStart, int itemCount) {
                printLog.logValue("item range removed changed","member list");
                recyclerActivityBinding.setUserList(vm);
            }


        });

        recyclerActivityBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting the query is not handled here; returning false leaves it to the
                // SearchView's default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                printLog.logValue("search log == "," on query change called == "+newText+" size== "+viewModel.participants.size());

                // Each text change builds a new MemberListAdapter over the current participants
                // and runs MemberFilter on it with the typed text.
                MemberListAdapter memberListAdapter = new MemberListAdapter(viewModel.participants);
                MemberFilter nameFilter=  new MemberFilter(memberListAdapter);
                nameFilter.filter(newText);
                return false;
            }
        });

        return n;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onPause() {


        super.onPause();

        checkToolbarSearchViewSwitcher();
        printLog.logValue("search on pause called ", "frgament");



    }

    @Override
    public void onResume() {
        super.onResume();
        // The logger is fetched under the TalbevelParticipantListActivity class, so these messages
        // appear in that logger's category.
        MLog = Logger.getLogger(TalbevelParticipantListActivity.class);
        MLog.info("message participant list called");
        sendAnalyticsData("Participant List");
        // Reports this screen to the host through the GetSelected reference set in onAttach.
        getSelected.getSelectedFragmentName(10, false);


        sendAnalyticEventDataFireBase("community member List", "", "community_member", "Member List", "view_screen");


        // Collapsing the search box and clearing its focus on every resume returns it to its
        // closed state when the user comes back to the screen.
        recyclerActivityBinding.searchView.onActionViewCollapsed();

        recyclerActivityBinding.searchView.clearFocus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
                checkToolbarSearchViewSwitcher();
                // The soft keyboard is hidden when the fragment is destroyed, in case the search
                // field still had it open.
                hideSoftKeyBoard();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Clearing the selected course in the singleton on stop means later screens find no course
        // selected after leaving this one.
        ApplicationUtil.getInstance().setCourseSelected(null);
        setRetainInstance(true);
        printLog.logValue("search on stop called ", "frgament");
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public String toString() {
        // Returns the same fully qualified name that onCreateView stores in currentClassName.
        return CommunityMemberList.class.getName();
    }

    // participant layouts handle the touch themselves
    @Override
    public void dismissDialogHelp(View touchview, String identifier, View view) {
        // A null view or identifier does nothing, not even the inherited dismissal; any identifier
        // other than the two participant layouts goes to the inherited handler.
        if (view != null && identifier != null) {
            if (identifier.equalsIgnoreCase("ParticipantLayout") || identifier.equalsIgnoreCase("ParticipantMessageLayout")){
                view.performClick();
            } else {
                super.dismissDialogHelp(touchview, identifier, view);
            }
        }
    }
}
