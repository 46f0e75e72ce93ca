/*
 * Shows the detail screen for one conference session, identified by courseId, and plays its media
 * in a draggable video panel. onCreateView binds the views, creates courseListHandler on the UI
 * thread, then starts loadEventDetail, whose background thread reads the course, topic
 * attachments, forum discussions and activities into shared fields and posts an empty message. The
 * handler then fills the header, date, time, duration, speaker, moderator and three RecyclerViews
 * from those fields. onMediaFilesReady builds a DraggablePanel holding a VideoPlayerFragment, and
 * back presses, drawer clicks and close gestures remove it again. While resumed, the fragment is a
 * sync subscriber, and a successful topic-resources worker reloads the data.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import androidx.fragment.app.FragmentTransaction;

import app.adapter.CourseItemAdapter;
import app.api.model.TopicItem;
import h.i.a.draggable.DraggableFragmentListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TalbevelEventActvityDetailFragment extends TalbevelModuleSearchImplActivity implements GetMediaFilesReady, ISyncWorkerSubscriber {
    /**
     * Passed to every ApplicationUtil.getLabelString call as the lookup argument for the section
     * labels and empty-list messages.
     */
    protected static final int LOOKUP_TIME = 1;
    public  ImageView image;
    public VideoPlayerFragment placeFragment;
    /**
     * attachment, activities and discussion are list-type codes passed as the first argument to
     * CourseItemAdapter, so one adapter class can render all three sections.
     */
    public int attachment = 1;
    public int activities = 2;
    public int discussion = 3;
    public Handler handler = new Handler();
    public View view;
    public String previousFragment = null;
    /**
     * Written by the loader thread and read by courseListHandler; only element 0 is used for the
     * header fields.
     */
    public List<CourseListDTO> courseList;
    public ArrayList<TopicItem> topiclist;
    /**
     * listDBAttachmentBlock, listDBForumBlock and listDBActivitiesBlock are filled by the loader
     * thread and drive the attachment, discussion and activity RecyclerViews. Null or empty means
     * the matching "no items" text is shown.
     */
    public ArrayList<ArrayList<String>> listDBAttachmentBlock;
    public ArrayList<ArrayList<String>> listDBForumBlock;
    public ArrayList<ArrayList<String>> forumDBList;
    public ArrayList<String> topiclists;
    public ArrayList<String> forumlistdisscussion;
    public RecyclerView attachmentRecycler;
    public Handler surveyHandler;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView discussionRecycler;
    public CustomAnimatedTextView refAttachment;
    public CustomAnimatedTextView refActivities;
    public CustomAnimatedTextView refDiscussion;
    /**
     * Created in setListenerLocal on the UI thread. The loader thread sends it an empty message so
     * that all view updates run on the UI thread.
     */
    public Handler courseListHandler;
    public TextView courseDescTitle;
    public TextView courseDescDetail;

    public Handler sponsorListHandler;
    public Handler speakerListHandler;
    public CustomAnimatedLinearLayout courseDecLayout;
    public CustomAnimatedTextView courseheading;
    public CustomAnimatedTextView speakerHeading;
    public CustomAnimatedTextView speakerCourse;
    public CustomAnimatedRelativeLayout courseheadinglinear;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAnimatedTextView eventDate;
    public CustomAnimatedTextView eventTimetext;
    public CustomAnimatedTextView category_txt;
    public CustomAnimatedTextView hall_text;
    public CustomAnimatedButton participantBtn;
    public CustomAnimatedButton eventEnrollBtn;
    public Context context;
    public RecyclerView speakerRecycler;
    public CustomAnimatedTextView noattach;
    public RecyclerView activitiesRecycler;
    public CustomAnimatedTextView noactivity;
    public CustomAnimatedTextView noforum;
    public CustomAnimatedTextView recomendedduration_txt;
    /**
     * Read from the argument bundle in onCreateView and used as the key for every database lookup
     * and in the bundle for the linked detail screen.
     */
    public String courseId;
    public String timeTxt;
    public String eventTime;
    /**
     * Holds the fragment's whole argument bundle as set in onCreate; onCreateView reads
     * courserIdString and previousFragment directly from it.
     */
    public Bundle bundle;
    public CustomAlphaAnimatedTextView organizerName;
    public RecyclerView sponsorRecycler;
    public ArrayList<ArrayList<String>> speakerDTOArrayList;
    public ArrayList<ArrayList<String>> sponsorDTOArrayList;
    public LocalBroadcastManager localBroadcastManager;
    public String identityForFragment;
    public Bitmap bitmapImg;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public ArrayList<String> surveyList;
    /**
     * Non-null only while a video player is shown. The back, drawer and close handlers set it to
     * null after they remove the player fragment.
     */
    public DraggablePanel draggablePanel;
    public ArrayList<String> imageArray;
    public boolean showDrawerNot = false;
    /**
     * Set by onBackPressedFragment when it has handled the back press itself; isBackTrue reads it
     * once and resets it.
     */
    public boolean backHandler = false;
    public ArrayList<ArrayList<String>> listDBActivitiesBlock;
    public CustomAnimatedLinearLayout moderatorLayout;
    public CustomAnimatedTextView moderatorTxt;
    public CustomAnimatedTextView moderatorTxtHeader;

    private void initDataLocal() {
        // Kept as a separate step so the data load runs after setListenerLocal has created
        // courseListHandler.
        loadEventDetail();
    }

    /**
     * Builds a new player panel each time media is opened. An earlier panel's draggable view is
     * detached and its reference dropped first, so only one panel is set up.
     */
    private void initializeDraggablePanel(Bundle bundle) {
        if (draggablePanel != null) {
            draggablePanel.setDraggableView(null);
            draggablePanel = null;
            System.gc();
        }

        // The panel comes from this fragment's layout, but it uses the activity's support
        // FragmentManager to host the player fragment.
        draggablePanel = view.findViewById(R.id.draggable_panel);
        draggablePanel.setFragmentManager(getActivity().getSupportFragmentManager());
        // The player receives the media bundle from onMediaFilesReady and a back-reference to the
        // panel, so it can react to drag state.
        placeFragment = VideoPlayerFragment.newInstance("FROMded", bundle);
        draggablePanel.setTopFragment(placeFragment);
        placeFragment.setDraggablePanel(draggablePanel);
        // Reports the player as the selected fragment to the host; showDrawerNot is false here.
        ActivityContext.getSelectedFragmentName(ApplicationConstant.TALBEVEL_VIDEO_PLAYER, showDrawerNot);
        draggablePanel.setDraggableToFragmentListner(new DraggableFragmentListener() {
            @Override
            public void onMaximize() {
                placeFragment.onMaximizeDraggable();
                // Dragging the player to full size hides the toolbar and system bars; minimizing
                // restores them through exitFullscreen.
                setFullscreen(getActivity());
            }

            @Override
            public void onMinimize() {
                placeFragment.onMinimizeDraggable();
                exitFullscreen(getActivity());
            }

            public void onLeftClose() {
                placeFragment.onLeftClose();
                // The player fragment is removed and the panel views cleared only when the panel
                // reports closed after the swipe. Afterwards draggablePanel is null, and later
                // back or drawer handling skips it.
                if (null != draggablePanel && draggablePanel.getDraggableView() != null && draggablePanel.isClosed()) {
                    FragmentManager fm = draggablePanel.getFragmentManager();
                    FragmentTransaction transition = fm.beginTransaction();
                    transition.remove(placeFragment);
                    transition.commit();
                    draggablePanel.removeAllViews();
                    draggablePanel = null;
                }
            }

            public void onRightClose() {
                placeFragment.onRightClose();
                // Same cleanup as a left swipe: only a fully closed panel has its player fragment
                // removed and its reference dropped.
                if (null != draggablePanel && draggablePanel.getDraggableView() != null && draggablePanel.isClosed()) {
                    FragmentManager fm = draggablePanel.getFragmentManager();
                    FragmentTransaction transition = fm.beginTransaction();
                    transition.remove(placeFragment);
                    transition.commit();
                    draggablePanel.removeAllViews();
                    draggablePanel = null;
                }


            }
        });

        // The scale factors are float dimension resources, read through TypedValue with reference
        // resolution, because getDimension would return a size rather than a plain float.
        TypedValue value = new TypedValue();
        getResources().getValue(R.dimen.x_scale_factor, value, true);
        float xScaleFactor = value.getFloat();

        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, typedValue, true);
        float yScaleFactor = typedValue.getFloat();

        draggablePanel.setXScaleFactor(xScaleFactor);
        draggablePanel.setYScaleFactor(yScaleFactor);
        draggablePanel.setTopFragmentMarginRight(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setTopFragmentMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));

        // Tapping the minimized player does not maximize it; it maximizes only when dragged or
        // through the maximize call below.
        draggablePanel.setClickToMaximizeEnabled(false);
        // All panel settings, including the fragment manager, top fragment, scale factors and
        // margins, are applied before initializeView builds the panel.
        draggablePanel.initializeView();

        draggablePanel.setVisibility(View.VISIBLE);
        // The player opens maximized, which triggers onMaximize and fullscreen through the
        // listener above.
        draggablePanel.draggableView.maximize();
    }


    /**
     * Runs every database read on a new thread so the UI thread is not blocked. Results go into
     * shared fields that courseListHandler reads once the thread has sent its message.
     */
    private void loadEventDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    CourseEntity courseEntity = new CourseEntity(context);
                    TopicEntity topicEntity = new TopicEntity(context);
                    BlockEntity blockEntity = new BlockEntity(context);
                    courseList = coursesEntity.getCoursesDetail(context, courseId);
                    topiclist = courseEntity.getTopicFullListFromDb(courseId);
                    ForumEntity forumEntity = new ForumEntity(courseId, context);
                    forumDBList = forumEntity.getForumList();
                    topiclists = new ArrayList<>();
                    forumlistdisscussion = new ArrayList<>();
                    // Collects topic names, skipping null and empty ones; attachments are then
                    // loaded by these names.
                    if (topiclist != null && topiclist.size() > 0) {
                        for (int i = 0; i < topiclist.size(); i++) {
                            if (topiclist.get(i).name != null && !topiclist.get(i).name.isEmpty()) {
                                topiclists.add(topiclist.get(i).name);
                            }
                        }
                    }
                    // With no named topics, listDBAttachmentBlock is not assigned and keeps null
                    // or the value from an earlier load.
                    if (topiclists != null && topiclists.size() > 0) {

                        listDBAttachmentBlock = new ArrayList<>();
                        listDBAttachmentBlock = topicEntity.loadTopicAttachments(topiclists);

                    }

                    // Column 0 of each forum row is taken as the forum key; null or empty keys are
                    // skipped before the discussions are looked up.
                    if (forumDBList != null && forumDBList.size() > 0) {
                        for (int i = 0; i < forumDBList.size(); i++) {
                            if (forumDBList.get(i).get(0) != null && !forumDBList.get(i).get(0).isEmpty()) {
                                forumlistdisscussion.add(forumDBList.get(i).get(0));
                            }
                        }
                    }
                    // With no forum keys, listDBForumBlock is not reassigned, so the discussion
                    // section keeps null or its earlier data.
                    if (forumlistdisscussion != null && forumlistdisscussion.size() > 0) {
                        listDBForumBlock = new ArrayList<>();
                        listDBForumBlock = forumEntity.getForumDiscussionlist(forumlistdisscussion);
                    }
                    // Activities are looked up by course id alone, independent of topics and
                    // forums.
                    if (courseId != null && !courseId.isEmpty()) {
                        listDBActivitiesBlock = new ArrayList<>();
                        listDBActivitiesBlock = blockEntity.getconferenceActivities(courseId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                    courseListHandler.sendEmptyMessage(0);
                }
                courseListHandler.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * Stores the identity under fragmentname and the caller's bundle nested under parameters.
     */
    public static TalbevelEventActvityDetailFragment newInstance(String identity, Bundle bundle) {

        TalbevelEventActvityDetailFragment fragment = new TalbevelEventActvityDetailFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", identity);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates courseListHandler and the heading click listener. It must run after the views are
     * bound, because both use view fields.
     */
    private void setListenerLocal() {

        courseListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Nothing is updated when no course row was loaded, and the views keep their
                // layout defaults.
                if (courseList != null && courseList.size() > 0) {
                    // The enrol start date is a numeric timestamp string. It is formatted twice,
                    // once as a date for eventDate and once as a time for eventTimetext, and both
                    // are blank when it is missing.
                    if (courseList.get(0).getUserCourseEnrolStartDate() != null
                            && !courseList.get(0).getUserCourseEnrolStartDate().equals("")) {
                        timeTxt = ApplicationUtil.getInstance().
                                getDateTimeFromTimeStamp(Long.parseLong(courseList.get(0).getUserCourseEnrolStartDate()),
                                        ApplicationConstant.CONVERT_TO_ONLY_DATE, 25);
                        eventTime = ApplicationUtil.getInstance().
                                getDateTimeFromTimeStamp(Long.parseLong(courseList.get(0).getUserCourseEnrolStartDate()),
                                        ApplicationConstant.CONVERT_TO_ONLY_TIME, 31);
                    }else {
                        timeTxt = "";
                        eventTime = "";
                    }
                    // Duration is shown only when both timestamps are present and end is later
                    // than start. For example, start 1000 and end 4600 pass 3600 to changeToHour;
                    // end equal to or before start leaves the text blank.
                    if (courseList.get(0).getUserCourseEnrolStartDate() != null && !courseList.get(0).getUserCourseEnrolStartDate().equals("")
                            && courseList.get(0).getUserCourseEnrolEndDate() != null && !courseList.get(0).getUserCourseEnrolEndDate().equals("")) {
                        try {
                            long endDate = Long.parseLong(courseList.get(0).getUserCourseEnrolEndDate());
                            long startDate = Long.parseLong(courseList.get(0).getUserCourseEnrolStartDate());
                            if (endDate > startDate) {
                                long duration = endDate - startDate;
                                String time = ApplicationUtil.changeToHour(duration);
                                recomendedduration_txt.setText(time);
                            } else {
                                recomendedduration_txt.setText("");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        recomendedduration_txt.setText("");
                    }

                    if (courseList.get(0).getCourseFullName() != null && !courseList.get(0).getCourseFullName().equals("")) {
                        courseheading.setText(courseList.get(0).getCourseFullName());
                    }

                    // Speaker heading text comes from the module label map key conferenceteachers.
                    // The teacher string is formatted by getCourseTeacher and shown after a colon;
                    // with no teacher, a grey no-speaker message is shown instead.
                    if (courseList.get(0).getTeacher() != null && !courseList.get(0).getTeacher().equals("")) {
                        String  speakerName = ApplicationUtil.getCourseTeacher(courseList.get(0).getTeacher());
                        speakerHeading.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceteachers"));
                        speakerCourse.setText(": " + speakerName );
                    } else {
                        speakerCourse.setText(context.getString(R.string.no_speaker));
                        speakerCourse.setTextColor(context.getResources().getColor(R.color.color_grey));
                    }

                    eventDate.setText(timeTxt);

                    eventTimetext.setText(eventTime);

                    // Category and hall values get a leading space to separate them from the
                    // labels beside them; missing values blank the text.
                    if (courseList.get(0).getCategory_name() != null && !courseList.get(0).getCategory_name().equals("")) {
                        category_txt.setText(" " + courseList.get(0).getCategory_name());

                    } else {
                        category_txt.setText("");
                    }

                    if (courseList.get(0).getHallName() != null && !courseList.get(0).getHallName().equals("")) {
                        hall_text.setText(" " + courseList.get(0).getHallName());

                    } else {
                        hall_text.setText("");
                    }

                    // The moderator row stays visible only when the user role equals teacher,
                    // ignoring case; every other role, including a missing one, hides the whole
                    // layout.
                    if (courseList.get(0).getUserRole() != null && !courseList.get(0).getUserRole().equals("")) {
                        if (courseList.get(0).getUserRole().equalsIgnoreCase("teacher")) {
                            moderatorTxtHeader.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencemoderators"));
                            moderatorTxt.setText(": " + courseList.get(0).getModeratorName());

                        }else {
                            moderatorLayout.setVisibility(View.GONE);
                        }
                    }else {
                        moderatorLayout.setVisibility(View.GONE);
                    }


                    refAttachment.setText(ApplicationUtil.getLabelString(R.string.reference_attachment, new String[]{"confattachment"}, LOOKUP_TIME));

                    // A non-empty attachment list swaps the empty message for the RecyclerView and
                    // installs a new adapter. If the adapter constructor throws, the list stays
                    // visible without an adapter.
                    if (listDBAttachmentBlock != null && listDBAttachmentBlock.size() > 0) {

                        noattach.setVisibility(View.GONE);
                        attachmentRecycler.setVisibility(View.VISIBLE);
                        attachmentRecycler.addItemDecoration(new ListDivider(ApplicationUtil.context.getResources()
                                .getDrawable(R.drawable.line_divider_course)));
                        CourseItemAdapter attachmentadapter = null;
                        try {
                            attachmentadapter = new CourseItemAdapter(attachment, listDBAttachmentBlock,
                                    courseId, context, TalbevelEventActvityDetailFragment.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (attachmentadapter != null) {
                            attachmentRecycler.setAdapter(attachmentadapter);
                        }

                    } else {
                        attachmentRecycler.setVisibility(View.GONE);
                        // While either sync flag is set, the empty message says a sync is in
                        // progress, so a download that is still running is not shown as having no
                        // attachments.
                        if(!ApplicationConstantBase.SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD) {
                            noattach.setText(ApplicationUtil.getLabelString(R.string.no_attachment, new String[]{"confattachment"}, LOOKUP_TIME, true));
                            noattach.setVisibility(View.VISIBLE);
                        }else {
                            noattach.setVisibility(View.VISIBLE);
                            noattach.setText(ApplicationUtil.context.getResources().getString(R.string.no_attachment_sync_progress));
                        }
                    }
                    refActivities.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("confactivities"));

                    // The activity section works like the attachment section, with the activities
                    // type code and its own empty message.
                    if (listDBActivitiesBlock != null && listDBActivitiesBlock.size() > 0) {
                        noactivity.setVisibility(View.GONE);
                        activitiesRecycler.setVisibility(View.VISIBLE);
                        activitiesRecycler.addItemDecoration(new ListDivider(ApplicationUtil.context.getResources()
                                .getDrawable(R.drawable.line_divider_course)));
                        CourseItemAdapter TopicAdapter = null;
                        try {
                            TopicAdapter = new CourseItemAdapter(activities, listDBActivitiesBlock,
                                    courseId, context, TalbevelEventActvityDetailFragment.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TopicAdapter != null) {
                            activitiesRecycler.setAdapter(TopicAdapter);
                        }

                    } else {
                        activitiesRecycler.setVisibility(View.GONE);
                        noactivity.setVisibility(View.VISIBLE);
                        noactivity.setText(ApplicationUtil.getLabelString(R.string.no_activities, new String[]{"confactivities"}, LOOKUP_TIME, true));

                    }


                    refDiscussion.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencediscussion"));


                    // The discussion section works like the attachment section, with the
                    // discussion type code and its own empty message.
                    if (listDBForumBlock != null && listDBForumBlock.size() > 0) {
                        noforum.setVisibility(View.GONE);
                        discussionRecycler.setVisibility(View.VISIBLE);
                        discussionRecycler.addItemDecoration(new ListDivider(ApplicationUtil.context.getResources()
                                .getDrawable(R.drawable.line_divider_course)));
                        CourseItemAdapter courseDiscussionadapter = null;
                        try {
                            courseDiscussionadapter = new CourseItemAdapter(discussion, listDBForumBlock,
                                    courseId, context, TalbevelEventActvityDetailFragment.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (courseDiscussionadapter != null) {
                            discussionRecycler.setAdapter(courseDiscussionadapter);
                        }

                    } else {
                        discussionRecycler.setVisibility(View.GONE);
                        noforum.setVisibility(View.VISIBLE);
                        noforum.setText(ApplicationUtil.getLabelString(R.string.no_discussion, new String[]{"conferencediscussion"}, LOOKUP_TIME, true));

                    }

                }
                // Returning false lets Handler.handleMessage run after this callback.
                return false;
            }
        });
        // Tapping the heading opens the conference event detail screen for the same course id,
        // marking this screen as the source.
        courseheadinglinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("fromActivity", "eventdetail");
                bundle.putString("courserIdString", courseId);
                bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelCourseList");
                ApplicationUtil.openClassNotAdded(TalbevelConferenceEventDetailFragment.newInstance(TalbevelConferenceEventDetailFragment.class.getName(), bundle),
                        "TalbevelConferenceEventDetailFragment", bundle);
            }
        });


    }

    /**
     * Shows and maximizes the current panel again; draggablePanel must already be built by
     * initializeDraggablePanel.
     */
    private void showPlace(int id) {
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.draggableView.maximize();
    }

    /**
     * View.VISIBLE equals 0, so this clears every system UI flag that setFullscreen set, and the
     * toolbar is shown again.
     */
    public void exitFullscreen(Activity activty) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
        activty.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
    }

    @Override
    public boolean isBackTrue() {
        // When onBackPressedFragment has already handled the back press, the flag is cleared and
        // false returned once; later presses use the superclass behaviour.
        if (backHandler) {
            backHandler = false;
            return false;
        }
        return super.isBackTrue();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The host activity must implement GetSelected; otherwise this cast throws a
        // ClassCastException when the fragment attaches.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public boolean onBackPressedFragment() {
        // Fullscreen is always left first, whatever state the panel is in.
        exitFullscreen(getActivity());
        // A maximized player is minimized first; otherwise the player fragment is removed.
        if (null != draggablePanel && draggablePanel.getDraggableView() != null && draggablePanel.isMaximized()) {
            draggablePanel.draggableView.minimize();
            backHandler = true;
            return false;
        }
        // A panel that is not maximized has its player fragment removed and its reference dropped,
        // and backHandler marks the back press as handled.
        if (null != draggablePanel && draggablePanel.getDraggableView() != null) {
            FragmentManager fm = draggablePanel.getFragmentManager();
            FragmentTransaction transition = fm.beginTransaction();
            transition.remove(placeFragment);
            transition.commit();
            draggablePanel = null;
            backHandler = true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here so that onCreateView can take courseId and previousFragment from
        // bundle.
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        view = inflater.inflate(R.layout.talbevel_conference_event_activity, container, false);

        // With no arguments, courseId stays null; the loader then skips the activities lookup, and
        // the other lookups get a null id.
        if (bundle != null) {
            courseId = bundle.getString("courserIdString");
            previousFragment = bundle.getString("previousFragment");

        }

        eventDate = (CustomAnimatedTextView) view.findViewById(R.id.event_date);
        category_txt = (CustomAnimatedTextView) view.findViewById(R.id.categorytext);
        hall_text = (CustomAnimatedTextView) view.findViewById(R.id.halltext);
        courseheadinglinear = (CustomAnimatedRelativeLayout) view.findViewById(R.id.courseheadinglinear);
        eventTimetext = (CustomAnimatedTextView) view.findViewById(R.id.timeText);
        noattach = (CustomAnimatedTextView) view.findViewById(R.id.noattach);
        refAttachment = (CustomAnimatedTextView) view.findViewById(R.id.refattachment);
        refActivities = (CustomAnimatedTextView) view.findViewById(R.id.refactivities);
        noactivity = (CustomAnimatedTextView) view.findViewById(R.id.noactivities);
        noforum = (CustomAnimatedTextView) view.findViewById(R.id.nodiscussion);
        refDiscussion = (CustomAnimatedTextView) view.findViewById(R.id.refdiscussion);
        recomendedduration_txt = (CustomAnimatedTextView) view.findViewById(R.id.recomendedduration_txt);
        courseheading = (CustomAnimatedTextView) view.findViewById(R.id.courseheading);
        speakerHeading = (CustomAnimatedTextView) view.findViewById(R.id.speakerheading);
        speakerCourse = (CustomAnimatedTextView) view.findViewById(R.id.available_speaker_txt);
        moderatorLayout = (CustomAnimatedLinearLayout)view.findViewById(R.id.moderatorLayout);
        moderatorTxt = (CustomAnimatedTextView) view.findViewById(R.id.moderatorText);
        moderatorTxtHeader = (CustomAnimatedTextView) view.findViewById(R.id.moderatorTextHeader);

        // The search button lives in the shared toolbar, so it is hidden here for this screen.
        CustomAnimatedImageButton searchImageBtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchImageBtn.setVisibility(View.GONE);
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        activitiesRecycler = (RecyclerView) view.findViewById(R.id.recycler_actvitylist);
        activitiesRecycler.setHasFixedSize(true);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews; the field ends up holding the discussion one.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activitiesRecycler.setLayoutManager(linearLayoutManager);
        activitiesRecycler.addItemDecoration(new ListDivider(ApplicationUtil.context.getResources()
                .getDrawable(R.drawable.line_divider_course)));

        attachmentRecycler = (RecyclerView) view.findViewById(R.id.recycler_attachment);
        attachmentRecycler.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        attachmentRecycler.setLayoutManager(linearLayoutManager);

        discussionRecycler = (RecyclerView) view.findViewById(R.id.recycler_discussionist);
        discussionRecycler.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        discussionRecycler.setLayoutManager(linearLayoutManager);
        discussionRecycler.addItemDecoration(new ListDivider(ApplicationUtil.context.getResources()
                .getDrawable(R.drawable.line_divider_course)));
        // Order matters: the handler must exist before initDataLocal starts the thread that sends
        // to it.
        setListenerLocal();
        initDataLocal();

        return view;
    }

    @Override
    public void onLeftDrawerClicked(boolean isDrawerButtonClicked) {
        // When the drawer button is clicked, the player fragment is removed so it does not stay
        // over the next screen.
        if (isDrawerButtonClicked) {
            if (null != draggablePanel && draggablePanel.getDraggableView() != null) {
                FragmentManager fm = draggablePanel.getFragmentManager();
                FragmentTransaction transition = fm.beginTransaction();
                transition.remove(placeFragment);
                transition.commit();
                draggablePanel = null;
            }
        }
    }

    @Override
    public void onMediaFilesReady(Bundle bundle) {
        bundle.getStringArrayList("INFO_REGARDING_FILE");
        // SCROLL_DTO is set to null in the media bundle before the bundle is handed to the player.
        bundle.putSerializable("SCROLL_DTO", null);
        initializeDraggablePanel(bundle);
       sendAnalyticEventDataFireBase("Subscribed Session Detail", previousFragment, "Media Player played", "attachment open", "action_performed");

    }

    @Override
    public void onPause() {
        super.onPause();
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host which fragment is current and sets the toolbar title every time the
        // screen returns to the foreground.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_EVENT_ACTIVITY_DETAIL, false);
        topHeaderText.setText("Session Detail");

        sendAnalyticEventDataFireBase("Subscribed Session Detail", previousFragment, "subscribed session", "", "view_screen");
        SyncEventManager.getInstance().addWorkerSubscriber(this);

    }
    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean isWorkerOk) {

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * The first branch hides the status and navigation bars in sticky immersive mode, so the bars
     * return only briefly after a swipe. The fallback hides only the status bar.
     */
    public void setFullscreen(Activity activty) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        activty.getWindow().getDecorView().setSystemUiVisibility(isImmersiveAvailable() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        // Only the topic-resources worker triggers a reload; loadEventDetail then reads every list
        // again and renders it through the handler.
        if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_get_topic_resources_List")) {
          loadEventDetail();
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {

    }

    /**
     * Returns true, so setFullscreen takes its immersive branch.
     */
    public static boolean isImmersiveAvailable() {
        return true;
    }


}
