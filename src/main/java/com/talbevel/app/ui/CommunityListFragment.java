/*
 * Shows a list of communities with a search box and a filter screen placed in a drawer container,
 * and reloads the list when a search is submitted, more rows are needed or a filter is applied.
 * onCreate reads the online flag from the arguments, and onCreateView inflates the binding and
 * wires the layout manager, divider, scroll and search listeners. onResume builds a new
 * CommunitySyncSubscriber for the online or offline mode, observes its list and posts the filter
 * screen transaction. The scroll, search and filter callbacks all go through the
 * communityViewModel field, so they need onResume to have set it first. onApplyFilter turns the
 * chosen interests into a where clause on the subscriber's userName and starts its load task.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.ui.databinding.TalbevelCommunityListBinding;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.EndlessRecyclerOnScrollListener;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.ContentToggleListener;
import app.api.model.CourseSummary;
import app.course.model.CommunitySyncSubscriber;

/**
 * This class is used to show the community list, with search and a right drawer filter screen.
 * Uses databinding to bind view properties.
 */
public class CommunityListFragment extends TalbevelModuleSearchImplActivity implements CommunityFilterScreen.OnCommunityFilterApplyClicked {

    /**
     * Binding for the list layout; every list change callback rebinds the current subscriber into
     * it.
     */
    public TalbevelCommunityListBinding mBinding;
    /**
     * Replaced with a new instance on every onResume, so listeners always reach the latest
     * subscriber through this field.
     */
    public CommunitySyncSubscriber communityViewModel;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public DrawerLayout drawer;
    public ContentToggleListener myCustomToggleListener;
    public Context context;
    public DrawerLayout contentDrawerLayout;
    public LinearLayoutManager mLayoutManager;
    public EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Handler that runs the filter screen transaction once the current main thread message ends.
     */
    public Handler handleTransact;
    public boolean online = false;
    /**
     * Set only after the filter transaction commits, so a failed attempt is tried again on the
     * next onResume.
     */
    private boolean filterScreenAdded = false;

    /**
     * Stores the class name under "fragmentname" and the caller's bundle under "parameters", the
     * two keys onCreate reads back.
     */
    public static CommunityListFragment newInstance(String clsname, Bundle bundle) {
        CommunityListFragment myFragment = new CommunityListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", clsname);
        args.putBundle("parameters", bundle);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // Fall back to the arguments themselves when no parameter bundle was passed
            if (bundle == null) {
                bundle = getArguments();
            }
            if (bundle != null) {
                // Bundle.getBoolean gives false for a missing key, so arguments without "online"
                // select offline mode.
                online = bundle.getBoolean("online");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceStates) {
        super.onActivityCreated(savedInstanceStates);
        // Keeping the instance across configuration changes preserves fields such as online and
        // filterScreenAdded.
        setRetainInstance(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header text comes from the module label map under "communities"; a missing entry
        // yields null text.
        final SimpleAlphaAnimatedTextView toolbarHeaderTSub = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        toolbarHeaderTSub.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("communities"));

        sendAnalyticEventDataFireBase("Community List ",
                "Left Menu", "", "",
                "view_screen");


        // Online mode reports the all-communities id and builds an online subscriber, while
        // offline mode hides the status text and search view and builds an offline one.
        if (online) {
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_ALLCOMMUNITY_LIST_ACTIVITY, false);
            communityViewModel = new CommunitySyncSubscriber(true);
        } else {
            mBinding.liststatus.setVisibility(View.GONE);
            getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_COMMUNITY_LIST_ACTIVITY, false);
            communityViewModel = new CommunitySyncSubscriber(false);


            mBinding.mSearch.setVisibility(View.GONE);
        }

        // Each resume registers a fresh callback on the new subscriber's list, since the previous
        // subscriber was replaced.
        observeViewModel(communityViewModel);
        // The filter screen is added once through a posted message.
        if (!filterScreenAdded) {
            pupulateRightDrawerFilterScreen();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.talbevel_community_list, container, false);

        setUpView();
        return mBinding.getRoot();
    }

    private void setUpView() {
        mBinding.listcommunity.setHasFixedSize(true);

        mBinding.listcommunity.addItemDecoration(new ListDivider(ContextCompat.getDrawable(ApplicationUtil.getApplicatioContext(),
                R.drawable.line_divider_course)));

        mLayoutManager = new LinearLayoutManager(getActivity());

        mBinding.listcommunity.setLayoutManager(mLayoutManager);
        // The status label is filled from a string resource with "community" substituted in.
        mBinding.liststatus.setText(ApplicationUtil.getLabelString(R.string.fetch_conference, new String[]{"community"}, 1));

        mBinding.setIsLoading(true);

        // A failure while adding listeners is only logged, so the view is still returned without
        // them.
        try {
            addListners();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void addListners() throws Exception {
        // Each load-more reloads with the current query and keeps the loading flag set until new
        // rows arrive.
        mScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                communityViewModel.reloadCommunities(mBinding.mSearch.getQuery().toString());
                // The progress indicator shown here is hidden again when rows are inserted into
                // the observed list.
                mBinding.loadMoreProgress.setVisibility(View.VISIBLE);
                mScrollListener.setLoading(true);
            }
        };
        // The scroll listener is always created but only attached in online mode, so offline lists
        // never load more.
        if(online) {
            mBinding.listcommunity.addOnScrollListener(mScrollListener);
        }
        mBinding.mSearch.setQueryHint(ApplicationUtil.getLabelString(R.string.com_search_text_online, new String[]{"community"}, 1));
        mBinding.mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Only submitting reloads; returning false keeps the SearchView's default submit
                // handling, and text changes trigger nothing.
                communityViewModel.reloadCommunities(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    private void pupulateRightDrawerFilterScreen() {

        // Handler(Callback) binds to the calling thread's looper, so the transaction runs on a
        // later pass of the main thread after onResume returns.
        handleTransact = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Uses the parent fragment's manager to add into R.id.fragment_view; without a
                    // parent fragment the exception is logged and the flag stays false.
                    FragmentManager manager = getParentFragment().getFragmentManager();
                    FragmentTransaction tranaction = manager.beginTransaction();
                    // This fragment is passed as the apply listener, which is how onApplyFilter
                    // gets called back.
                    tranaction.add(R.id.fragment_view, CommunityFilterScreen.newInstance(CommunityFilterScreen.class.getName(),
                            bundle, CommunityListFragment.this));
                    tranaction.commit();
                    filterScreenAdded = true;
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        handleTransact.sendEmptyMessage(0);

    }

    @Override
    public void onApplyFilter(String data) {
        // Clearing the list first fires the removal callback, so the screen empties before the
        // reload runs.
        CommunitySyncSubscriber communityViewModel = this.communityViewModel;
        communityViewModel.communities.clear();
        // Build a where clause matching any of the comma separated interests
        if (!"".equals(data)) {
            // An empty filter string clears the where clause for the reload.
            communityViewModel.userName = "where ca.interest=";
            // For example "3,7" gives "where ca.interest=3 or ca.interest=7", and "art,5" gives
            // "where ca.interest='art' or ca.interest=5".
            String[] interests = data.split(",");
            for (int i = 0; i < interests.length; i++) {
                if (i > 0) {
                    communityViewModel.userName = communityViewModel.userName + " or ca.interest=";
                }
                communityViewModel.userName = communityViewModel.userName + interestLiteral(interests[i]);
            }
        } else {
            communityViewModel.userName = "";
        }
        // The clause is set on the same subscriber before its inner load task is created and
        // executed.
        communityViewModel.new CommunityLoadTask().execute();
    }

    /**
     * Tokens that are an optional minus sign plus digits are emitted bare after trimming; anything
     * else goes through DatabaseUtils.sqlEscapeString, which wraps it in single quotes and doubles
     * inner quotes, so "O'Neil" becomes 'O''Neil'.
     */
    private static String interestLiteral(String value) {
        String trimmed = value.trim();
        if (trimmed.matches("-?\\d+")) {
            return trimmed;
        }
        return DatabaseUtils.sqlEscapeString(value);
    }

    private void observeViewModel(CommunitySyncSubscriber viewModel) {
        // Observe community list changes
        viewModel.communities.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<CourseSummary>>() {
            @Override
            public void onChanged(ObservableList<CourseSummary> sender) {
                printLog.logValue("item changed", "Community list");
                // Each change kind rebinds the field's subscriber rather than the sender list;
                // only insertion also hides the load-more progress.
                mBinding.setCommunityViewModel(communityViewModel);
            }

            @Override
            public void onItemRangeChanged(ObservableList<CourseSummary> sender, int positionStart, int itemCount) {
                printLog.logValue("item range changed", "Community list");
                mBinding.setCommunityViewModel(communityViewModel);
            }

            @Override
            public void onItemRangeInserted(ObservableList<CourseSummary> sender, int positionStart, int itemCount) {
                printLog.logValue("item inserted", "Community list");
                mBinding.setCommunityViewModel(communityViewModel);
                mBinding.loadMoreProgress.setVisibility(View.GONE);
            }

            @Override
            public void onItemRangeMoved(ObservableList<CourseSummary> sender, int fromPosition, int toPosition, int itemCount) {
                printLog.logValue("item ranged moved changed", "Community list");
                mBinding.setCommunityViewModel(communityViewModel);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<CourseSummary> sender, int positionStart, int itemCount) {
                printLog.logValue("item range removed changed", "Community list");
                mBinding.setCommunityViewModel(communityViewModel);
            }
        });
    }
}
