/*
 * Lists the topics of one course, with the course name, a cover image and a button that goes back.
 * Course fields come from the arguments or from the ApplicationUtil singleton's shared bundle,
 * which is cleared after reading. onViewCreated runs the setup in a fixed order: data, views,
 * theme colours, listeners and finally the topic query, because the adapter needs the course name,
 * role and themeColor. Topics are read synchronously from TopicEntity by courseId, and a null or
 * empty result shows the "no topic" state instead of the list.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.adapter.TopicListAdapter;
import app.api.model.TopicItem2;

import java.io.File;
import java.util.ArrayList;

public class MapleTopicListingFragment extends TalbevelModuleSearchImplActivity {

    public View view;
    public ImageView statusImage, courseImageView;
    public LinearLayoutManager mLayoutManager;

    public Handler topicHandler;
    public String identityForFragment;
    public Bundle bundle;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public TalbevelProgressDialog progressDialog;
    public TopicListAdapter mapleTopicListAdapter;
    public RecyclerView listViewTopic;
    public TextView courseNameText, liststatustxt, tvCourseBtn;

    public String courseName, courseId, courseImageUrl, courseUserRole;
    public ArrayList<TopicItem2> topicListDTOS;
    /**
     * Holds two entries, the primary and then the secondary theme colour, and is passed to every
     * TopicListAdapter built here.
     */
    public int[] themeColor;

    /**
     * Stores the name under "fragmentname" and the caller's bundle under "parameters", the keys
     * onCreate reads.
     */
    public static MapleTopicListingFragment newInstance(String data, Bundle bundle) {
        MapleTopicListingFragment fragment = new MapleTopicListingFragment();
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
            // Falls back to the arguments themselves when no nested parameters bundle was given.
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the inherited helper with both flags false before reporting this screen to the
        // host.
        showHideToolbarWithDrawerBackBtn(false, false);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_LIST_ACTIVITY, false);
        sendAnalyticsData("Maple Topic  List");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maple_fragment_topic_list, container, false);
        initContext(context);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initUi(View view) {
        initToolbar();
        liststatustxt = view.findViewById(R.id.nocourseText);
        courseNameText = view.findViewById(R.id.course_text);
        courseImageView = view.findViewById(R.id.course_topic_image);
        tvCourseBtn = view.findViewById(R.id.tvCourseBtn);
        statusImage = view.findViewById(R.id.status_image);
        listViewTopic = view.findViewById(R.id.list_topic);
        listViewTopic.setHasFixedSize(true);
        courseNameText.setText(courseName);

        // The placeholder is the default cover. It is replaced only when courseImageUrl is
        // non-empty and a file named by getFileNameWithExt(courseImageUrl) already exists in the
        // course images folder, so nothing is fetched over the network here.
        Bitmap placeHolderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.place_holder);
        Bitmap image = placeHolderBitmap;
        if (courseImageUrl != null && !courseImageUrl.isEmpty()) {
            String pathToCoverImage = ApplicationUtil.getCourseImagesFolderPath() + File.separator + ApplicationUtil.getFileNameWithExt(courseImageUrl);
            File coverImageFile = new File(pathToCoverImage);
            String filePath = coverImageFile.getAbsolutePath();
            if (coverImageFile.exists()) {
                image = BitmapFactory.decodeFile(filePath);
            }
        }
        ((RequestBuilder) Glide.with(this).asBitmap().load(image).override(courseImageView.getWidth(), courseImageView.getHeight())).into(courseImageView);
    }

    private void initListener() {
        tvCourseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous screen by popping the parent manager's back stack.
                getParentFragmentManager().popBackStack();
            }
        });
        // Bound to the main looper so its callback can touch views. It first dismisses the
        // progress dialog if it is showing; message what 0 shows the list, and any other value
        // shows the empty state.
        topicHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //Handle UI here
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (msg.what == 0) {
                    liststatustxt.setVisibility(View.GONE);
                    statusImage.setVisibility(View.GONE);
                    listViewTopic.setVisibility(View.VISIBLE);
                    try {
                        // If construction throws, the field keeps its earlier adapter, possibly
                        // null, and that is what gets set on the list.
                        mapleTopicListAdapter = new TopicListAdapter(context, topicListDTOS, courseUserRole, courseName, themeColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listViewTopic.setAdapter(mapleTopicListAdapter);
                } else {
                    liststatustxt.setVisibility(View.VISIBLE);
                    liststatustxt.setText(R.string.no_topic_available);
                    statusImage.setVisibility(View.VISIBLE);
                    listViewTopic.setVisibility(View.INVISIBLE);
                }

                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    private void setTheme() {
        themeColor = new int[2];
        // Must run before startWorking so the adapter gets filled colours. It also needs the
        // tvCourseBtn bound by initUi.
        themeColor[0] = primaryThemeColor;
        themeColor[1] = secondaryThemeColor;
        ApplicationUtil.setUniversityColorAtViewDrawable(requireContext(), R.drawable.orange_background, secondaryThemeColor, tvCourseBtn, 0);
    }

    private void initToolbar() {
        try {
            toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            SimpleAlphaAnimatedTextView toolbarTextview = toolbar.findViewById(R.id.topHeaderText);
            toolbarTextview.setVisibility(View.VISIBLE);
            toolbarTextview.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("topics"));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void initBundle() {
        // The shared bundle is used only when the fragment was created without arguments.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        initCourseData();
    }

    private void initCourseData() {
        if (bundle != null) {
            // Clears the shared bundle so a later screen does not read these course values.
            ApplicationUtil.getInstance().setBundleInfo(null);
            courseName = bundle.getString("course_name");
            courseId = bundle.getString("course_id");
            courseImageUrl = bundle.getString("course_image");
            courseUserRole = bundle.getString("course_role");
        }
    }

    /**
     * Loads courseImageUrl through Glide with no disk cache, showing the placeholder until it
     * arrives, and prepares a cancelable progress dialog.
     */
    private void getTopics(String response) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(courseImageUrl).fitCenter()).diskCacheStrategy(DiskCacheStrategy.NONE)).placeholder(R.drawable.place_holder)).into(courseImageView);

        progressDialog = new TalbevelProgressDialog(context);
        progressDialog.setCancelable(true);
    }

    private void startWorking() {
        try {
            topicListDTOS = new ArrayList<>();
            TopicEntity topicEntity = new TopicEntity(courseId, context);
            // The query result may be null, which the check below treats like an empty list.
            topicListDTOS = topicEntity.getTopicList(courseId);
            if (topicListDTOS != null && topicListDTOS.size() > 0) {
                liststatustxt.setVisibility(View.GONE);
                statusImage.setVisibility(View.GONE);
                listViewTopic.setVisibility(View.VISIBLE);
                showDataOnUI();
            } else {
                liststatustxt.setVisibility(View.VISIBLE);
                liststatustxt.setText(R.string.no_topic_available);
                statusImage.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the list's layout space while the empty state
                // is shown.
                listViewTopic.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            // Query or view failures are only logged, and the views keep whatever visibility they
            // had.
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initBundle fills courseName before initUi shows it, initUi binds tvCourseBtn before
        // setTheme tints it, and setTheme fills themeColor before startWorking builds the adapter.
        initBundle();
        initUi(view);
        setTheme();
        initListener();
        startWorking();
    }

    /**
     * Each call attaches a new LinearLayoutManager and a new adapter built from the current
     * topicListDTOS.
     */
    private void showDataOnUI() {
        mapleTopicListAdapter = new TopicListAdapter(context, topicListDTOS, courseUserRole, courseName, themeColor);
        mLayoutManager = new LinearLayoutManager(getActivity());
        listViewTopic.setLayoutManager(mLayoutManager);
        listViewTopic.setAdapter(mapleTopicListAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
