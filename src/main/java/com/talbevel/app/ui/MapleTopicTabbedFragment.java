/*
 * Shows a topic as a two-tab ViewPager. The tabs are "Summary" and "Activity Listing", or
 * "Assignments" and "Quizzes" when the bundle carries an activity_type. Data come from the
 * arguments or from the ApplicationUtil shared bundle, which is cleared once read. onViewCreated
 * binds the views, loads the bundle, sets the toolbar title and tab colours, then builds the
 * pager, handing the bundle on to TopicPagerAdapter. When activity_item_click is true, the second
 * tab opens first.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.TopicPagerAdapter;

public class MapleTopicTabbedFragment extends TalbevelModuleSearchImplActivity {
    public View view;
    public ImageView statusImage;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public Bundle bundle;

    public RecyclerView listViewTopic;

    public TextView liststatustxt, topicNameText;

    public String topicName, topicDesc, courseName;
    public int topicId;
    public LinearLayout dataLayout;
    /**
     * Always holds two labels, matching the page count of 2 given to TopicPagerAdapter.
     */
    public String[] title = new String[2];
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String identityForFragment;
    /**
     * Read from activity_item_click, defaulting to false. When true, setAdapters selects the
     * second tab.
     */
    public boolean isActivityItemClickAtTopic;
    public CardView cvCard;
    /**
     * When non-null, both the toolbar title and the tab labels switch to the assignment and quiz
     * variant.
     */
    public String activityType;

    public MapleTopicTabbedFragment() {
    }

    public static MapleTopicTabbedFragment newInstance(String data, Bundle bundle) {
        MapleTopicTabbedFragment fragment = new MapleTopicTabbedFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", data);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected, or this cast throws during attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_DESCRIPTION_ACTIVITY, false);
        sendAnalyticsData("Maple Topic  List");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maple_fragment_topic_tab, container, false);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
        initContext(context);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must precede setTheme, which colours tabLayout. initBundle must precede
        // initToolbar and setAdapters, which read courseName, activityType and bundle.
        initView(view);
        initBundle();
        initToolbar();
        setTheme();
        setAdapters();
    }

    private void initToolbar() {
        try {
            toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            SimpleAlphaAnimatedTextView toolbarTextview = toolbar.findViewById(R.id.topHeaderText);
            toolbarTextview.setVisibility(View.VISIBLE);
            // Without an activity_type the title is the course name; otherwise it is the
            // assign_quiz string.
            if (activityType == null) {
                toolbarTextview.setText(courseName);
            } else {
                toolbarTextview.setText(R.string.assign_quiz);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void initBundle() {
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        initBundleData();
    }

    private void initBundleData() {
        if (bundle != null) {
            courseName = bundle.getString("course_name");
            topicName = bundle.getString("topic_name");
            topicId = bundle.getInt("topic_id");
            topicDesc = bundle.getString("topic_desc");
            activityType = bundle.getString("activity_type");
            isActivityItemClickAtTopic = bundle.getBoolean("activity_item_click", false);
            // Cleared even when the data came from the arguments, so no later screen reads a stale
            // shared bundle.
            ApplicationUtil.getInstance().setBundleInfo(null);
        }
    }

    private void initView(View view) {
        liststatustxt = view.findViewById(R.id.nocourseText);
        statusImage = (ImageView) view.findViewById(R.id.status_image);
        dataLayout = view.findViewById(R.id.data_layout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
    }

    private void setTheme() {
        tabLayout.setSelectedTabIndicatorColor(primaryThemeColor);
        // Unselected tab text uses the primary colour, and the selected tab's text is white.
        tabLayout.setTabTextColors(primaryThemeColor, Color.WHITE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setAdapters() {
        if (activityType == null) {
            title[0] = "Summary";
            title[1] = "Activity Listing";
        } else {
            title[0] = "Assignments";
            title[1] = "Quizzes";
        }

        // Using the child fragment manager keeps the page fragments owned by this fragment, and
        // the full bundle reaches them through the adapter.
        TopicPagerAdapter adapter = new TopicPagerAdapter(
                getChildFragmentManager(), context, title, 2, this, bundle);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, so the tab strip also moves to the second tab.
        if (isActivityItemClickAtTopic) viewPager.setCurrentItem(1);
    }
}
