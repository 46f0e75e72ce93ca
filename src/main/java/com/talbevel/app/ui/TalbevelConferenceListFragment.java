/*
 * Shows a list of conferences in a RecyclerView filled from a ConferenceSyncSubscriber view model,
 * in online or offline mode as chosen by the "online" argument. onCreate reads that flag.
 * onCreateView inflates the layout and sets up the list, the search box and the paging listener.
 * onResume builds a fresh view model for the mode, hides the search box when offline and
 * subscribes to the model's changes. Those subscriptions clear the loading state and hand the
 * model to the binding. A search submit reloads the current model, and so does scrolling to the
 * end, but only when online.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.TalbevelConferenceListBinding;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.EndlessRecyclerOnScrollListener;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.ConferenceListAdapter;
import app.adapter.ContentToggleListener;
import app.model.Conference;
import app.course.model.ConferenceSyncSubscriber;

import java.util.ArrayList;

public class TalbevelConferenceListFragment extends TalbevelModuleSearchImplActivity {

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Read from the arguments in onCreate, before onCreateView uses it to decide whether to attach
     * paging and onResume uses it to pick the model mode. It stays false when no argument carries
     * it.
     */
    public boolean online;
    public Context context;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public TalbevelConferenceListBinding mBinding;
    public EndlessRecyclerOnScrollListener mScrollListener;
    public CustomAnimatedTextView conferenceliststatus;
    public TalbevelProgressDialog talbevelProgressDialog;
    public RecyclerView conferenceListView;
    public Handler progressHandler;
    public DrawerLayout drawer;
    public LinearLayoutManager mLayoutManager;
    public DrawerLayout contentDrawerLayout;
    public ContentToggleListener myCustomToggleListener;
    public ArrayList<Conference> listConferenceElemnt;
    public ConferenceListAdapter conferenceListAdapter;
    /**
     * Replaced with a new instance on every onResume; search and paging call whichever instance is
     * current at that moment.
     */
    public ConferenceSyncSubscriber conferenceViewModel;

    public static TalbevelConferenceListFragment newInstance(String pFragName, Bundle Bin) {
        TalbevelConferenceListFragment talbevelConferenceListFragment = new TalbevelConferenceListFragment();
        Bundle bin = new Bundle();
        bin.putString("fragmentname", pFragName);
        bin.putBundle("parameters", Bin);
        talbevelConferenceListFragment.setArguments(bin);
        return talbevelConferenceListFragment;
    }


    /**
     * Every change to the observed list rebinds the view model so the layout re-reads it and
     * also clears the loading state; so does the end of a load, also one that brought no rows.
     */
    private void observeViewModel(ConferenceSyncSubscriber viewModel) {

        // propertyId is not checked, so any change notification on loaded clears the loading
        // state.
        viewModel.loaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                mBinding.setIsLoading(false);
            }
        });

        viewModel.conferences.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<Conference>>() {
            @Override
            public void onChanged(ObservableList<Conference> sender) {
                printLog.logValue("item changed", "conference list");
                mBinding.setIsLoading(false);
                // Binds the field rather than the parameter; onResume assigns the field just
                // before subscribing, so both name the same model here.
                mBinding.setConferenceViewModel(conferenceViewModel);

            }

            @Override
            public void onItemRangeChanged(ObservableList<Conference> sender, int positionStart, int itemCount) {
                printLog.logValue("item range changed", "conference list");
                mBinding.setIsLoading(false);

                mBinding.setConferenceViewModel(conferenceViewModel);
            }

            @Override
            public void onItemRangeInserted(ObservableList<Conference> sender, int positionStart, int itemCount) {
                printLog.logValue("item inserted", "conference list");
                mBinding.setIsLoading(false);

                mBinding.setConferenceViewModel(conferenceViewModel);
            }

            @Override
            public void onItemRangeMoved(ObservableList<Conference> sender, int fromPosition, int toPosition, int itemCount) {
                printLog.logValue("item ranged moved changed", "conference list");
                mBinding.setIsLoading(false);


                mBinding.setConferenceViewModel(conferenceViewModel);


            }

            @Override
            public void onItemRangeRemoved(ObservableList<Conference> sender, int positionStart, int itemCount) {
                printLog.logValue("item range removed changed", "conference list");
                mBinding.setIsLoading(false);
                mBinding.setConferenceViewModel(conferenceViewModel);
            }
        });

    }

    private void setUpView() {

        mBinding.listconference.setHasFixedSize(true);
        mBinding.listconference.addItemDecoration(new ListDivider(ApplicationUtil.context.getResources().getDrawable(R.drawable.line_divider_course)));
        // The layout manager is created before addListners runs, because the paging listener is
        // built around it.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mBinding.liststatus.setText(ApplicationUtil.getLabelString(R.string.fetch_conference, new String[]{"conferences"}, 1));
        // Loading stays true until the first list change callback arrives or the load ends.
        mBinding.setIsLoading(true);
        mBinding.listconference.setLayoutManager(mLayoutManager);

        // A failure while wiring search or paging is logged, so the view is still returned without
        // them.
        try {
            addListners();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }


    }


    private void addListners() {
        mBinding.mSearch.setQueryHint(ApplicationUtil.getLabelString(R.string.com_search_text_online, new String[]{"conferences"}, 1));
        mBinding.mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting reloads the current model with the typed query; returning false
                // leaves the SearchView's default submit handling in place.
                conferenceViewModel.reloadConferences(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers nothing; only a submit reloads the list.
                return false;
            }
        });

        // Each page reached by scrolling reloads with an empty query, then clears the loading flag
        // at once; the next scroll triggers again once the list has grown.
        mScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // The page number is not used, so every page request reloads with an empty query.
                conferenceViewModel.reloadConferences("");
                mScrollListener.setLoading(false);
            }
        };


        // Only online lists page. online is already set here because onCreate runs before
        // onCreateView.
        if (online) {
            mBinding.listconference.addOnScrollListener(mScrollListener);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host context does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // The drawers, the content toggle and the toolbar all come from the shared ApplicationUtil
        // instance.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // Falls back to the arguments themselves when they hold no "parameters" bundle. For
            // example, the navigator's all tab sets arguments {online=true} directly, so
            // "parameters" is null, bundle becomes those arguments and online is true. The my tab
            // sets no arguments, so this whole block is skipped and online stays false.
            if (bundle == null) {
                bundle = getArguments();
            }
            if (bundle != null) {
                online = bundle.getBoolean("online");
            }

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_conference_list, container, false);
        // setUpView runs before the view is returned, with loading on and no model bound yet; the
        // model only arrives after onResume.
        setUpView();
        return mBinding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports to the host through GetSelected on each resume.
        getSelected.getSelectedFragmentName(3, false);
        // The header title uses the "conferences" module label, shown in the shared toolbar.
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferences"));

        // Logs a screen view event on each resume.
        sendAnalyticEventDataFireBase("Conference List ", "Left Menu", "", "", "view_screen");
        if (online) {
            // A new model is created on each resume, so any search or paging after a resume acts
            // on that model.
            conferenceViewModel = new ConferenceSyncSubscriber(true);

        } else {
            conferenceViewModel = new ConferenceSyncSubscriber(false);
            // Offline lists also hide the search box; addListners already left paging off for
            // them.
            mBinding.mSearch.setVisibility(View.GONE);
        }
        // The binding receives the model only through these callbacks, so the rows appear on the
        // model's first list change.
        observeViewModel(conferenceViewModel);


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /** retainInstance is set true, so that this fragment retains
         * all data and not get restarted at the time of screen rotation
         */
        setRetainInstance(true);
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
