/*
 * Shows the detail screen for one conference session, picked by a course id, and lets the user
 * subscribe to it or unsubscribe from it. loadEventDetail reads the session record, its speakers
 * and its moderator on a worker thread. It then posts message 0 to courseListHandler, whose
 * callback fills the views on the thread that built the handler. The enroll and unenroll buttons
 * send requests on worker threads through SyncManager services. SyncEventManager reports each
 * outcome to workerSucceed or workerFailed, which post messages 1 to 4 back to the same handler to
 * dismiss the dialog, show an alert, reload and sometimes start a background sync.
 * setListenerLocal must run before the first load, and the subscriber registration lasts only from
 * onResume to onPause.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.EnrollEventService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UnEnrollEventSyncService;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.SyncStripHandler;

import app.adapter.ParticipantAdapter;
import app.api.model.EnrollRequestDTO;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ISyncWorkerSubscriber so that SyncEventManager can deliver the subscribe and
 * unsubscribe worker outcomes while this screen is subscribed. Lifecycle methods such as onAttach,
 * getArguments and onCreateView are used like a fragment's.
 */
public class TalbevelConferenceEventDetailFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    public View view;
    public Context context;
    public CustomAnimatedLinearLayout courseDecLayout, speakerlayout;
    public CustomAlphaAnimatedTextView organizerName;
    public CustomAnimatedTextView speaker_text, courseheading, category_txt, recomendedduration_txt, eventDate, eventTimetext,hall_text,hall_textID;
    public CustomAnimatedTextView speakerHeader;
    /**
     * courseId comes from the "courserIdString" parameter and keys both the database lookup and
     * the participant adapters. previousFragment is passed to analytics and to the adapters.
     */
    public String courseId, previousFragment = null;
    public CustomAnimatedButton eventEnrollBtn, participantBtn;
    public CommonWebView courseDescDetail;
    public ImageView image;
    public Handler handler = new Handler();
    public Bitmap bitmapImg;
    /**
     * Written by the loader thread and read by the handler on the UI thread. Only element 0, the
     * single session record, is ever used.
     */
    public List<CourseListDTO> courseList;
    public TalbevelProgressDialog progressDialog;
    /**
     * courseListHandler message codes: 0 renders the loaded data, 1 is subscribe success, 2 is
     * unsubscribe success, 3 is subscribe failure and 4 is unsubscribe failure.
     */
    public Handler courseListHandler, speakerListHandler,sponsorListHandler;
    public Bundle bundle;
    /**
     * fromactivity starts as an empty string, so the equalsIgnoreCase check in the render step
     * works even when no "fromActivity" parameter was given. Only the value "eventdetail" shows
     * the unsubscribe button.
     */
    public String timeTxt, eventTime, fromactivity = "";
    public CustomAnimatedImageButton forumBtn;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public CustomAnimatedLinearLayout moderatorLayout;
    public CustomAnimatedTextView moderatorTxt,moderatorTxtHeader;
    public CustomAnimatedButton unSubscribeBtn;
    public TextView subscribed;
    //RecyclerView
    public RecyclerView speakerRecycler, moderatorRecycler;
    public LinearLayoutManager linearLayoutManager;
    public LinearLayoutManager linearLayoutManagerOne;
    public CustomAnimatedTextView speakerhead, moderatorhead;
    /**
     * Each inner list holds three strings in fixed positions: 0 is the user id, 1 is the image URL
     * or "", and 2 is the display name. This is the shape handed to ParticipantAdapter.
     */
    public ArrayList<ArrayList<String>> speakerDTOArrayList;
    public ArrayList<ArrayList<String>> moderatorDTOArrayList;
    public RecyclerView sponsorRecycler;
    public ArrayList<String> imageArray;
    /**
     * The attaching activity, cast in onAttach. onResume uses it to report which screen is
     * showing.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Tag stored under "fragmentname" by newInstance and read back in onCreate.
     */
    public String identityForFragment;
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Registered in onResume for the "com.course.screenload.conf" action through
     * localBroadcastManager.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals("com.course.screenload.conf");
        }
    };

    private void downloadLogo() throws Exception {
        Thread thread = new Thread("LoadUni") {
            @Override
            public void run() {
            }
        };
        thread.start();
    }

    /**
     * Single entry point for loading. onCreateView calls it, and so does every subscribe or
     * unsubscribe outcome, so the buttons and lists reflect the stored state again.
     */
    private void initDataLocal() {
        loadEventDetail();
    }

    /**
     * Scans the running-service list with no count limit (Integer.MAX_VALUE) and stops at the
     * first entry whose component class name equals serviceName exactly. A match needs the fully
     * qualified name.
     */
    private boolean isMyServiceRunning(String serviceName) {
        boolean found = false;
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        Iterator iterator = manager.getRunningServices(Integer.MAX_VALUE).iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningServiceInfo service = (ActivityManager.RunningServiceInfo) iterator.next();
            if (serviceName.equals(service.service.getClassName())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Runs on a new thread so that the entity queries stay off the UI thread. The speaker and
     * moderator lists are rebuilt and message 0 is posted last. That post sits outside both try
     * blocks, so the render step runs even when loading failed; it guards against a null or empty
     * courseList on its own.
     */
    private void loadEventDetail() {
        new Thread(new Runnable() {

            public ArrayList<ParticipantListDTO> speakerDetaillist;

            @Override
            public void run() {

                // A failure here is only printed, and courseList keeps its earlier value. If that
                // value is null or empty, the get(0) calls below throw into the outer catch. By
                // then the speaker list is already empty, while the moderator list still holds its
                // previous content.
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    courseList = coursesEntity.getCoursesDetail(context, courseId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    if (speakerDTOArrayList != null) {
                        speakerDTOArrayList.clear();
                    }

                    // A new list on every load keeps repeated reloads after subscribe or
                    // unsubscribe from piling up duplicate speakers.
                    speakerDTOArrayList = new ArrayList<>();

                    String[] CourseTeacherNameSplit = null;

                    String[] CourseTeacherIdSplit = null;

                    String speakerNames = null, speakerIds = null;
                    // Teacher names and teacher ids are parallel comma-separated strings, so name
                    // i belongs to id i. An empty string counts as absent.
                    if (courseList.get(0).getTeacher() != null && !courseList.get(0).getTeacher().equalsIgnoreCase("")) {
                        speakerNames = courseList.get(0).getTeacher();
                    }
                    if (courseList.get(0).getCourseTeacherId() != null && !courseList.get(0).getCourseTeacherId().equalsIgnoreCase("")) {
                        speakerIds = courseList.get(0).getCourseTeacherId();
                    }
                    if (speakerNames != null) {
                        // The pattern also trims the spaces around each comma, so "Ann , Bob"
                        // splits into "Ann" and "Bob".
                        CourseTeacherNameSplit = speakerNames.split("\\s*,\\s*");
                    }
                    if (speakerIds != null) {
                        CourseTeacherIdSplit = speakerIds.split("\\s*,\\s*");
                    }
                    // Counts only the ids that pass getIsTeacher, so the result list stays dense
                    // while i keeps indexing the name array. For ids "5,8,9" where 8 is not a
                    // teacher, the entries are (5, name 0) and (9, name 2).
                    int speakerIndex = 0;
                    UserEntity userEntity = new UserEntity(context);
                    if (CourseTeacherIdSplit != null) {
                        for (int i = 0; i < CourseTeacherIdSplit.length; i++) {
                            boolean IsTeacherOrNot = userEntity.getIsTeacher(CourseTeacherIdSplit[i]);
                            if (IsTeacherOrNot == true) {
                                // Positions 0, 1 and 2 are filled in order, because add(index,
                                // value) needs index to be no larger than the current size.
                                List<String> CourseTeacherlist = new ArrayList<String>();
                                if (CourseTeacherIdSplit[i] != null) {
                                    CourseTeacherlist.add(0, CourseTeacherIdSplit[i]);
                                    try {
                                        String imageUrlPath = userEntity.getImageUrl(CourseTeacherIdSplit[i]);
                                        if (imageUrlPath != null && !imageUrlPath.isEmpty()) {
                                            CourseTeacherlist.add(1, imageUrlPath);
                                        } else {
                                            // Stores "" rather than null so that position 1 always
                                            // holds a string for the adapter.
                                            CourseTeacherlist.add(1, "");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (CourseTeacherNameSplit != null && CourseTeacherNameSplit[i] != null) {
                                    CourseTeacherlist.add(2, CourseTeacherNameSplit[i]);
                                } else {
                                    // A plain add appends, which is position 2 once the id and
                                    // image entries are present.
                                    CourseTeacherlist.add("");
                                }

                                // The cast holds because the list was created as an ArrayList a
                                // few lines above.
                                speakerDTOArrayList.add(speakerIndex, (ArrayList<String>) CourseTeacherlist);
                                speakerIndex += 1;
                            }
                        }
                    }

                    if (moderatorDTOArrayList != null) {
                        moderatorDTOArrayList.clear();
                    }

                    // At most one moderator entry is built, and only when the record has a
                    // non-empty moderator name. Unlike speakers, the moderator id is not checked
                    // with getIsTeacher. The entry uses the same three-position layout: id, image
                    // URL or "", name.
                    moderatorDTOArrayList = new ArrayList<>();
                    ArrayList<String> CourseModeratorList = new ArrayList<String>();
                    if (courseList.get(0).getModeratorName() != null && !courseList.get(0).getModeratorName().equalsIgnoreCase("")) {
                        try {
                            CourseModeratorList.add(0, courseList.get(0).getModeratorId());
                            UserEntity userEntity1 = new UserEntity(context);
                            String imageUrlPath = userEntity1.getImageUrl(courseList.get(0).getModeratorId());
                            if (imageUrlPath != null && !imageUrlPath.isEmpty()) {
                                CourseModeratorList.add(1, imageUrlPath);
                            } else {
                                CourseModeratorList.add(1, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (courseList.get(0).getModeratorName() != null) {
                            CourseModeratorList.add(2, courseList.get(0).getModeratorName());
                        } else {
                            CourseModeratorList.add("");
                        }
                        moderatorDTOArrayList.add(0, (ArrayList<String>) CourseModeratorList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // Hands rendering to the UI thread. courseListHandler must already exist, which is
                // why onCreateView calls setListenerLocal before initDataLocal.
                courseListHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Wraps the caller's bundle under "parameters" and the tag under "fragmentname". onCreate
     * unpacks both, and onCreateView then reads "courserIdString", "previousFragment" and
     * "fromActivity" from the inner bundle.
     */
    public static TalbevelConferenceEventDetailFragment newInstance(String tag, Bundle bundle) {
        TalbevelConferenceEventDetailFragment fragment = new TalbevelConferenceEventDetailFragment();
        Bundle b = new Bundle();
        b.putString("fragmentname", tag);
        b.putBundle("parameters", bundle);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Sends the enroll request on a worker thread. The outcome comes back through workerSucceed or
     * workerFailed, matched by the service's worker name. When createService returns null, it is
     * still passed to fireStartNetworkHit.
     */
    private void registerEnrollOnServer(EnrollRequestDTO registerEnrollDTO) {
        printLog.logValue("registerEnrollDTO enroll detail ---->", "" + registerEnrollDTO);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    INetworkService service = SyncManager.getInstance().createService(EnrollEventService.class);
                    if (service != null) {
                        service.setEntityDTO(registerEnrollDTO);
                        service.setContext(getActivity());
                        service.setModuleType("register_enroll");
                        service.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(service);
                } catch (Exception e) {
                    e.printStackTrace();
                    printLog.logValue("register enroll failed exception", e.toString());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Mirrors registerEnrollOnServer but builds an UnEnrollEventSyncService. It reuses the
     * "register_enroll" module type and log text, and its outcome is matched by the
     * CONFERENCE_UN_SUBCRIBE_EVENT worker name. getActivity() is read on the worker thread, so it
     * is null if the screen has been detached by then.
     */
    private void registerUnEnrollOnServer(EnrollRequestDTO registerEnrollDTO) {
        printLog.logValue("registerEnrollDTO enroll detail ---->", "" + registerEnrollDTO);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    INetworkService service = SyncManager.getInstance().createService(UnEnrollEventSyncService.class);
                    if (service != null) {
                        service.setEntityDTO(registerEnrollDTO);
                        service.setContext(getActivity());
                        service.setModuleType("register_enroll");
                        service.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(service);
                } catch (Exception e) {
                    e.printStackTrace();
                    printLog.logValue("register enroll failed exception", e.toString());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Both handlers are built with new Handler(callback), so they bind to the looper of the
     * calling thread, the UI thread here. Messages posted from loader and sync threads therefore
     * run where views may be touched.
     */
    private void setListenerLocal() {

        this.speakerListHandler = new Handler(new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        this.courseListHandler = new Handler(new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                // Every case reads courseList, which the loader thread replaced before posting, so
                // the message sees the latest load.
                int what = msg.what;
                switch (what) {
                    case 0: {
                        // Only renders when a record was found. Otherwise the views keep their
                        // layout defaults.
                        if (courseList != null && courseList.size() > 0) {
                            if (courseList.get(0).getCourseSummary() != null && !courseList.get(0).getCourseSummary().equals("")) {
                                // The summary is inserted unescaped as HTML after a bold
                                // "Description:" heading, inside a page that declares UTF-8 and
                                // justified text. loadData is then given the matching MIME type
                                // and encoding.
                                StringBuilder desValue = new StringBuilder("<html><head><meta name=\"viewport\"/><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/></head><body style=\"font-size:medium; text-align: justify; text-justify: inter-word; font-family:(robotoRegular)\"><b>Description:</b><br>");
                                desValue.append(courseList.get(0).getCourseSummary());
                                desValue.append("</body></html>");
                                String displaySummary = desValue.toString();
                                courseDescDetail.loadData(displaySummary, "text/html", "UTF-8");
                            } else {
                                // With no summary, the whole description block is hidden instead
                                // of showing an empty web view.
                                courseDecLayout.setVisibility(View.GONE);
                            }
                            // The enrol start date is stored as a numeric timestamp string. The
                            // same value is formatted twice, once as a date for eventDate and once
                            // as a time for eventTimetext. Both are cleared when it is missing.
                            if (courseList.get(0).getUserCourseEnrolStartDate() != null && !courseList.get(0).getUserCourseEnrolStartDate().equals("")) {
                                String startDateTimeText = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courseList.get(0).getUserCourseEnrolStartDate()),
                                        ApplicationConstant.CONVERT_TO_ONLY_DATE, 25);
                                timeTxt = startDateTimeText;
                                String startDateTimeTexts = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(courseList.get(0).getUserCourseEnrolStartDate()),
                                        ApplicationConstant.CONVERT_TO_ONLY_TIME, 31);
                                eventTime = startDateTimeTexts;
                            } else {
                                timeTxt = "";
                                eventTime = "";
                            }

                            // Duration is shown only when both timestamps exist and the start is
                            // strictly earlier. For start 1000 and end 4600, changeToHour receives
                            // 3600. Equal or reversed values leave the text blank.
                            if (courseList.get(0).getUserCourseEnrolStartDate() != null && !courseList.get(0).getUserCourseEnrolStartDate().equals("") &&
                                    courseList.get(0).getUserCourseEnrolEndDate() != null && !courseList.get(0).getUserCourseEnrolEndDate().equals("")) {
                                try {
                                    long startDate = Long.parseLong(courseList.get(0).getUserCourseEnrolStartDate());

                                    long endDate = Long.parseLong(courseList.get(0).getUserCourseEnrolEndDate());

                                    if (startDate < endDate) {
                                        String TotalDurationString = ApplicationUtil.changeToHour(endDate - startDate);

                                        recomendedduration_txt.setText(TotalDurationString);

                                    } else {
                                        recomendedduration_txt.setText("");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                recomendedduration_txt.setText("");
                            }

                            eventDate.setText(timeTxt);
                            eventTimetext.setText(eventTime);

                            //category  text --hall text
                            if (courseList.get(0).getCategory_name() != null && !courseList.get(0).getCategory_name().equals("")) {
                                // The leading space separates the value from the label text beside
                                // it in the layout.
                                category_txt.setText(" " + courseList.get(0).getCategory_name());
                            } else {
                                category_txt.setText("");
                            }

                            if (courseList.get(0).getHallName() != null && !courseList.get(0).getHallName().equals("")) {
                                hall_text.setText(" " + courseList.get(0).getHallName());
                                // The "Room" label is formatted from R.string.room_text only when
                                // a hall exists. Without a hall, hall_textID keeps its layout
                                // text.
                                hall_textID.setText(String.format(ApplicationUtil.getApplicatioContext().getString(R.string.room_text), "Room"));
                            } else {
                                hall_text.setText("");
                            }

                            // The moderator text row appears only when the user's role on this
                            // session is "teacher", in any letter case. The moderator recycler
                            // below is controlled separately by moderatorDTOArrayList.
                            if (courseList.get(0).getUserRole() != null && !courseList.get(0).getUserRole().equals("")) {
                                if (courseList.get(0).getUserRole().equalsIgnoreCase("teacher")) {
                                    moderatorTxtHeader.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencemoderators"));
                                    moderatorTxt.setText(": " + courseList.get(0).getModeratorName());
                                } else {
                                    moderatorLayout.setVisibility(View.GONE);
                                }
                            } else {
                                moderatorLayout.setVisibility(View.GONE);
                            }

                            // ApplicationUtil.getCourseTeacher turns the raw comma-separated
                            // teacher string into the text shown after the configured
                            // "conferenceteachers" label.
                            if (courseList.get(0).getTeacher() != null && !courseList.get(0).getTeacher().equals("")) {
                                String teacherText = ApplicationUtil.getCourseTeacher(courseList.get(0).getTeacher());
                                speakerHeader.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceteachers"));
                                speaker_text.setText(": " + teacherText);
                            } else {
                                speakerlayout.setVisibility(View.GONE);
                            }

                            if (courseList.get(0).getCourseFullName() != null && !courseList.get(0).getCourseFullName().equals("")) {
                                courseheading.setText(courseList.get(0).getCourseFullName());
                            }

                            //eventEnrollBtnConfitm
                            if (courseList.get(0).getIsSubscribed().equalsIgnoreCase("1")) {

                                eventEnrollBtn.setVisibility(View.GONE);

                                if (fromactivity.equalsIgnoreCase("eventdetail")) {
                                    subscribed.setVisibility(View.GONE);
                                    unSubscribeBtn.setVisibility(View.VISIBLE);
                                } else {
                                    unSubscribeBtn.setVisibility(View.GONE);
                                    subscribed.setVisibility(View.VISIBLE);
                                }

                                unSubscribeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // With no network, only an alert is shown and no
                                            // request is sent. Otherwise the progress dialog is
                                            // kept in progressDialog so that handler cases 2 and 4
                                            // can dismiss it when the worker reports back.
                                            if (ApplicationUtil.checkInternetConn(context)) {
                                                progressDialog = new TalbevelProgressDialog(context).show(context, "",
                                                        ApplicationUtil.getLabelString(R.string.event_unsubscribe, new String[]{"conferencesessions"},
                                                                1, true));

                                                EnrollRequestDTO enrollRequestDTO = new EnrollRequestDTO();
                                                enrollRequestDTO.userId = ApplicationUtil.userId;
                                                // The request pairs the globally held
                                                // ApplicationUtil.userId with the course id of the
                                                // loaded record.
                                                enrollRequestDTO.courseId = courseList.get(0).getCourseId();
                                                registerUnEnrollOnServer(enrollRequestDTO);

                                            } else {
                                                ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), ApplicationUtil.getHomeInstance()
                                                        .getString(R.string.no_network_connection)).show();
                                            }
                                        } catch (Exception e) {
                                            //hide post progress dialog
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            //show error message
                                            ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), ApplicationUtil.getHomeInstance()
                                                    .getString(R.string.confired_event_failed)).show();
                                            ApplicationUtil.loggerInfo(e);
                                        }
                                    }
                                });

                            } else {
                                unSubscribeBtn.setVisibility(View.GONE);
                                subscribed.setVisibility(View.GONE);
                                eventEnrollBtn.setVisibility(View.VISIBLE);
                                eventEnrollBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // The analytics event is sent before the connectivity
                                            // check, so offline taps are recorded too.
                                            sendAnalyticEventDataFireBase("Event Details  ", previousFragment, "", "", "action_performed");
                                            if (ApplicationUtil.checkInternetConn(context)) {
                                                progressDialog = new TalbevelProgressDialog(context).show(context, "",
                                                        ApplicationUtil.getLabelString(R.string.event_subscribe, new String[]{"conferencesession"},
                                                                1, true));
                                                // The request is built like the unsubscribe one, but
                                                // it goes to registerEnrollOnServer, whose outcome
                                                // maps to messages 1 and 3.
                                                EnrollRequestDTO enrollRequestDTO = new EnrollRequestDTO();
                                                enrollRequestDTO.userId = ApplicationUtil.userId;
                                                enrollRequestDTO.courseId = courseList.get(0).getCourseId();
                                                registerEnrollOnServer(enrollRequestDTO);
                                            } else {
                                                ApplicationUtil.showAlertDialog(context, getString(R.string.no_network_connection)).show();
                                            }
                                        } catch (Exception e) {
                                            //hide post progress dialog
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            //show error message
                                            ApplicationUtil.showAlertDialog(context, context.getString(R.string.confired_event_failed)).show();
                                        }
                                    }
                                });
                            }

                            // A new adapter is built from the freshly loaded list on each render.
                            // The header and recycler are hidden together when there are no
                            // speakers.
                            if (speakerDTOArrayList != null && speakerDTOArrayList.size() > 0) {
                                speakerhead.setVisibility(View.VISIBLE);
                                speakerRecycler.setVisibility(View.VISIBLE);
                                ParticipantAdapter adapter = new ParticipantAdapter(context, speakerDTOArrayList, previousFragment, courseId);
                                speakerRecycler.setAdapter(adapter);

                            } else {
                                speakerRecycler.setVisibility(View.GONE);
                                speakerhead.setVisibility(View.GONE);
                            }

                            // Same pattern for the moderator list, which holds at most one entry.
                            if (moderatorDTOArrayList != null && moderatorDTOArrayList.size() > 0) {
                                moderatorhead.setVisibility(View.VISIBLE);
                                moderatorRecycler.setVisibility(View.VISIBLE);
                                ParticipantAdapter adapter = new ParticipantAdapter(context, moderatorDTOArrayList, previousFragment, courseId);
                                moderatorRecycler.setAdapter(adapter);

                            } else {
                                moderatorRecycler.setVisibility(View.GONE);
                                moderatorhead.setVisibility(View.GONE);
                            }

                            // The literal text "null" is treated like a missing URL. Only a file
                            // already stored on the device under the "sponsor" folder below
                            // DBAdapter.basePath and FOLDER_NAME is shown, named by
                            // getFileNameWithExt from the URL. Nothing is downloaded here.
                            if (courseList.get(0).getImage_url() != null && !courseList.get(0).getImage_url().isEmpty() && !courseList.get(0).getImage_url().equalsIgnoreCase("null")) {
                                try {
                                    String profilePhotoPath = File.separator + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator +
                                            "sponsor";

                                    profilePhotoPath += File.separator + ApplicationUtil.getFileNameWithExt(courseList.get(0).getImage_url());
                                    File myFile = new File(profilePhotoPath);
                                    if (myFile.exists()) {
                                        bitmapImg = ApplicationUtil.getProfileBitmap(myFile);
                                    }

                                } catch (Exception e) {
                                    ApplicationUtil.loggerInfo(e);
                                    e.printStackTrace();
                                    image.setImageResource(R.drawable.organizer);
                                }
                                if (bitmapImg != null) {
                                    image.setImageBitmap(bitmapImg);
                                } else {
                                    // Falls back to the organizer drawable when no bitmap could be
                                    // loaded.
                                    image.setImageResource(R.drawable.organizer); // Default image
                                }
                            } else {
                                image.setImageResource(R.drawable.organizer); // Default image
                            }
                        }

                        break;
                    }

                    // Subscribe succeeded: close the dialog, confirm, start a background sync,
                    // then reload the local record so the buttons switch state.
                    case 1: {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        String postStatusMsg = ApplicationUtil.getHomeInstance().getString(R.string.confired_event_new);
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), postStatusMsg).show();
                        startSyncForEnrollment();
                        initDataLocal();
                        break;
                    }

                    case 2: {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // The session name comes from the record loaded before the change,
                        // formatted into the unsubscribed message.
                        String postStatusMsg = String.format(ApplicationUtil.getHomeInstance().getResources().getString(R.string.unsubscribed_event), courseList.get(0).getCourseFullName());
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), postStatusMsg).show();
                        startSyncForEnrollment();
                        initDataLocal();
                        break;
                    }
                    // Subscribe failed: the screen is reloaded so the buttons match the stored
                    // subscription state, then a failure alert names the session label.
                    case 3: {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        initDataLocal();
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), ApplicationUtil.getLabelString(R.string.confired_event_failed, new String[]{"conferencesession"},
                                1, true)).show();
                        break;
                    }
                    // Unsubscribe failed: handled the same way as case 3, but with the unsubscribe
                    // failure text.
                    case 4: {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        initDataLocal();
                        ApplicationUtil.showAlertDialog(ApplicationUtil.getHomeInstance(), ApplicationUtil.getLabelString(R.string.unsubscribed_event_failed, new String[]{"conferencesession"},
                                1, true)).show();
                        break;

                    }
                }
                // Returning false lets Handler.handleMessage run as well, which does nothing for a
                // plain Handler.
                return false;
            }
        });
    }

    /**
     * Keeps the activity as context and casts it to GetSelected. A host that does not implement
     * GetSelected makes this cast throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * Unpacks the two arguments written by newInstance. bundle stays null when no arguments were
     * set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    /**
     * Reads the parameters, binds every view and adjusts the shared toolbar. It then creates the
     * handlers and only after that starts the first load, because the loader posts to
     * courseListHandler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        this.view = inflater.inflate(R.layout.talbevel_conference_eventdetail, container, false);
        //get Intent
        if (bundle != null && bundle.getString("courserIdString") != null) {
            courseId = bundle.getString("courserIdString");
            previousFragment = bundle.getString("previousFragment");
            if (bundle.containsKey("fromActivity"))
                fromactivity = bundle.getString("fromActivity");
        } else {
            // Falls back to the top-level arguments when the inner bundle is missing or has no
            // course id, and the bundle field is replaced by them.
            bundle = getArguments();
            if (bundle != null) {
                courseId = bundle.getString("courserIdString");
                previousFragment = bundle.getString("previousFragment");
                if (bundle.containsKey("fromActivity"))
                    fromactivity = bundle.getString("fromActivity");

            }
        }

        //     Header text View
        organizerName = (CustomAlphaAnimatedTextView) view.findViewById(R.id.organizerName);
        courseheading = (CustomAnimatedTextView) view.findViewById(R.id.courseheading);
        image = (ImageView) view.findViewById(R.id.imageview);
        courseDecLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.courseDecLayout);

        speakerlayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.speakerlayout);
        courseDescDetail = (CommonWebView) view.findViewById(R.id.descDetails);
        eventDate = (CustomAnimatedTextView) view.findViewById(R.id.event_date);
        speaker_text = (CustomAnimatedTextView) view.findViewById(R.id.speaker_text);
        speakerHeader = (CustomAnimatedTextView) view.findViewById(R.id.speakerheader);
        category_txt = (CustomAnimatedTextView) view.findViewById(R.id.available_dur_txt);
        eventTimetext = (CustomAnimatedTextView) view.findViewById(R.id.timeText);
        eventEnrollBtn = (CustomAnimatedButton) view.findViewById(R.id.eventEnrollBtn);
        unSubscribeBtn = (CustomAnimatedButton) view.findViewById(R.id.unsubscribebtn);
        subscribed = (TextView) view.findViewById(R.id.subscribed);
        recomendedduration_txt = (CustomAnimatedTextView) view.findViewById(R.id.recomendedduration_txt);

        forumBtn = (CustomAnimatedImageButton) view.findViewById(R.id.btnforum);

        hall_text = (CustomAnimatedTextView) view.findViewById(R.id.halltext);
        hall_textID = (CustomAnimatedTextView) view.findViewById(R.id.halltextl);

        moderatorLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.moderatorLayout);
        moderatorTxt = (CustomAnimatedTextView) view.findViewById(R.id.moderatorText);
        moderatorTxtHeader = (CustomAnimatedTextView) view.findViewById(R.id.moderatorTextHeader);
        speakerhead = (CustomAnimatedTextView) view.findViewById(R.id.speakerhead);
        moderatorhead = (CustomAnimatedTextView) view.findViewById(R.id.moderatorhead);

        //Hide -Search button
        CustomAnimatedImageButton search = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        search.setVisibility(View.GONE);

        //Top Header Text
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.session_detail, new String[]{"conferencesession"},
                1));
        //Recycler View
        moderatorRecycler = (RecyclerView) view.findViewById(R.id.recycler_moderator);
        moderatorRecycler.setHasFixedSize(true);

        speakerRecycler = (RecyclerView) view.findViewById(R.id.recycler_speaker);
        speakerRecycler.setHasFixedSize(true);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time. Both lists scroll horizontally.
        this.linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        speakerRecycler.setLayoutManager(linearLayoutManager);

        this.linearLayoutManagerOne = new LinearLayoutManager(context);
        linearLayoutManagerOne.setOrientation(LinearLayoutManager.HORIZONTAL);
        moderatorRecycler.setLayoutManager(linearLayoutManagerOne);

        // Opens the forum discussion list with a null bundle through the home instance.
        forumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(),null), ApplicationUtil.getHomeInstance());

            }
        });
        setListenerLocal();
        initDataLocal();
        return view;
    }

    /**
     * Unsubscribing here means worker outcomes arriving while the screen is paused are not
     * delivered to this screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    /**
     * Tells the host which screen is showing, re-subscribes for worker outcomes, registers the
     * broadcast receiver and logs a view event.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_EVENT_DETAIL, false);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.course.screenload.conf"));
        sendAnalyticEventDataFireBase("UnSubscribed Session Detail", previousFragment, "Unsubscribed session", "", "view_screen");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets the shared sync flags so a course sync runs next. If BGNotificationService is already
     * running, only the manual and regular sync flags are raised. Otherwise the service is started
     * with a messenger for the sync strip.
     */
    public void startSyncForEnrollment() {
        ApplicationConstantBase.START_SYNC_FLAG = true;
        Bundle bundleNew = new Bundle();
        bundleNew.putString("Login", "login");
        bundleNew.putBoolean("FIRST_LOGIN", true);

        ApplicationUtil.DOWNLOADING_DIRECTORY = getActivity().getResources().getString(R.string.wait_sync);
        ApplicationUtil.DOWNLOADING_DIRECTORY = getActivity().getResources().getString(R.string.wait_sync_running);

        ApplicationConstantBase.COURSE_SYNC_FLAG = true;
        ApplicationConstantBase.COURSE_FINDER_DONE = false;
        ApplicationConstantBase.SYNC_FLAG = false;
        // The fully qualified class name is needed because isMyServiceRunning compares it with
        // each running service's class name.
        if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
            ApplicationConstantBase.START_SYNC_FLAG = true;
            ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
            ApplicationConstantBase.isRegularSyc = true;
            Handler innerHandler = new Handler();
            Messenger handlerMessenger = new Messenger(innerHandler);
        } else {
            ApplicationConstantBase.START_SYNC_FLAG = true;
            ApplicationConstantBase.isRegularSyc = true;
            ApplicationConstant.SYNC_TEMP_FLAG = true;
            // The strip handler is wrapped in a Messenger so it can travel in the service Intent
            // under "SYNC_STRIP_MESSANGER". startOnly is true, so the service is only started, not
            // restarted.
            SyncStripHandler stripHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
            Messenger handlerMessenger = new Messenger(stripHandler);
            startSyncForEnrollmentNew(handlerMessenger, true);
        }
    }

    /**
     * When startOnly is false, the service is stopped and then started again with internetON set.
     * When it is true, it is only started. getActivity() is called from a background thread, so it
     * returns null once the fragment is detached, and the resulting exception is logged.
     */
    public void startSyncForEnrollmentNew(final Messenger messengerIncoming, final boolean startOnly) {
        new Thread("Thread1") {
            @Override
            public void run() {
                try {
                    if (!startOnly) {
                        Intent userService = new Intent(getActivity(),
                                BGNotificationService.class);
                        userService.putExtra("SYNC_STRIP_MESSANGER", messengerIncoming);
                        getActivity().stopService(userService);
                        userService.putExtra("internetON", true);
                        ApplicationConstant.SYNC_TEMP_FLAG = true;
                        getActivity().startService(userService);
                    } else {
                        Intent userService = new Intent(getActivity(),
                                BGNotificationService.class);
                        userService.putExtra("internetON", true);
                        userService.putExtra("SYNC_STRIP_MESSANGER", messengerIncoming);
                        getActivity().startService(userService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }


            }
        }.start();
    }

    /**
     * Nothing happens when a worker starts. Only the finish callbacks drive this screen.
     */
    @Override
    public void startWorker(ISyncWorkerService worker, boolean isPrior) {

    }

    /**
     * Maps failure of the subscribe worker to message 3 and of the unsubscribe worker to message
     * 4. Posting through courseListHandler moves the dialog and alert work onto the thread that
     * created the handler, whatever thread reports the failure.
     */
    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT) || iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
            if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
                courseListHandler.sendEmptyMessage(3);
            } else if(iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
                courseListHandler.sendEmptyMessage(4);
            }else if(iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_get_topic_resources_List")) {


            }
        }

    }

    /**
     * Maps success of the subscribe worker to message 1 and of the unsubscribe worker to message
     * 2. Workers with other names are ignored.
     */
    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT) || iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
            if (iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
                courseListHandler.sendEmptyMessage(1);
            } else if(iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
                courseListHandler.sendEmptyMessage(2);
            }else if(iSyncWorkerService.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_get_topic_resources_List")) {

            }
        }

    }


}
