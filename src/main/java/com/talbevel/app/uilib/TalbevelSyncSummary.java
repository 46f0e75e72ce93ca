/*
 * Shows sync progress: one row per content module that switches between a spinner, a done image
 * and neither, plus file and image download panels with counts and a live progress bar. Module
 * rows are driven by the shared SessionCache map of StartState entries keyed by service name. The
 * panels are driven by counts read from the sync tables on a background thread and by download
 * service callbacks. Sync callbacks set fields and post to three main-thread handlers, which
 * redraw through loadPage, refreshFileLayout and refreshImageLayout. onViewCreated builds the
 * views, subscribes to SyncEventManager and starts polling that repeats while onScreen is true;
 * onDestroy unsubscribes.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.IFileDownloadNetworkService;
import com.talbevel.app.sync.interfaces.IImageDownloadNetworkService;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.SyncManagerUtil;
import com.talbevel.app.util.SyncStripHandler;

import app.api.model.StartState;
import app.api.model.SessionCache;
import app.log.LogConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Works as a fragment hosted by an activity that implements GetSelected, and is built through
 * newInstance. Implementing the four subscriber interfaces lets SyncEventManager deliver sync,
 * worker and network events here. Those callbacks only set fields and post to handlers; view
 * changes run inside the handler callbacks or the lifecycle methods.
 */
public class TalbevelSyncSummary extends TalbevelModuleSearchImplActivity implements ISyncSubscriber, ISyncWorkerSubscriber, ISyncNetworkSubscriber, ISyncInternalNetworkSubscriber {
    public String version = "";
    public Context context;
    public ProgressDialog progressDialog;
    public File versionFile;
    /**
     * Done images, one per module row: loadPage makes a row's image visible on success and hides
     * it while the row's spinner runs or after a failure.
     */
    public ImageView progressBarSurveyImage, progressBarQuizImage, progressBarAssignmentImage, progressBarForumImage, progressBarTopicImage, progressBarTopicResourceImage, progressBarActivityImage, progressBarParticipantImage, progressBarCourseImage, progressBarLiveClassImage, progressBarAnnouncementImage, progressBarBroadcastImage;
    public CustomAnimatedTextView courseLabel, activityText, parLabel;
    public RelativeLayout relativeAssignment, relativeActivity;
    public CustomAnimatedLinearLayout changingLayout, secondChangeLayout;
    /**
     * pageLoadFirst is set true on each onCreateView, and false when a worker finishes or
     * startNetworkHit is called. onScreen gates both repeating runnables: it is true from
     * onCreateView and false from onPause, and each loop stops rescheduling at its next tick once
     * it is false.
     */
    public boolean pageLoadFirst = true, onScreen = false;
    /**
     * Per-module spinners, matching the done images above row for row; a spinner is visible while
     * its service's StartState is start.
     */
    public ProgressBar progressBarActvity, progressBarSurvey, progressBarTopic, progressBarCourse, progressBarParticipant,
            progressBarTopicResource, progressBarAssignment, progressBarForum, progressBarQuiz, progressBarLiveClass,
            progressBarAnnouncement, progressBarBroadcast;
    /**
     * Rows returned by the sync_log query in loadPage; replaced on each redraw that finds entries
     * in the cache while not interrupted and with the course sync flag off.
     */
    public ArrayList<ArrayList<String>> syncInformationList = new ArrayList<>();
    /**
     * Points at the same map object SessionCache holds, so a clear on the cache empties this too.
     * Null until initListener assigns it; worker results, syncSucceed and the five-second poll
     * reassign it before queuing a redraw.
     */
    public ConcurrentHashMap<String, StartState> mapSyncSummery = null;
    /**
     * progressHandler redraws the module rows through loadPage, progressRenderHandler redraws the
     * file and image panels, and retryRenderHandler shows the retry button and reopens this screen
     * in the interrupted state. All three are created in initListener on the main thread, so
     * messages sent to them from any thread are handled there.
     */
    public Handler progressHandler, progressRenderHandler, retryRenderHandler;
    public CustomAnimatedButton retryBtn;
    public String fragmnetName;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Percent of the current file, copied from the file download service and applied to the live
     * file progress bar in refreshFileLayout.
     */
    public int progress = 0;
    /**
     * Text shown above the live file progress bar, such as "Downloading 3 out of 10"; rebuilt by
     * each file download callback.
     */
    public String DOWNLOADING_FILE = "";
    public int downloadedFilecount = 0;

    /**
     * Image-side counterparts of progress and DOWNLOADING_FILE, read by refreshImageLayout.
     */
    public int progressImage = 0;
    public String DOWNLOADING_IMAGE = "";

    public int downloadedImagecount = 0;
    /**
     * remaning* and failed* come from row counts in loadSyncData and feed the summary mode of each
     * panel. running* is the current item number reported by the download services; a value above
     * zero, together with the file or image sync flag, switches that panel into live mode.
     */
    public int remaningFileDownload = 0, remaningImageDownload = 0, failedFileDownload = 0, failedImageDownload = 0, runningFileDownload = 0, runningImageDownload = 0;
    /**
     * Set from the bundle when the screen is reopened by retryRenderHandler, set true by
     * syncInteruppted and cleared by syncStarted. While it is true, each progressHandler redraw
     * shows the retry button and hides every row's spinner and image.
     */
    public boolean isSyncInterrupted = false;
    public LinearLayout linearTopic, linearTopicResource, linearLiveClass, linearForum, linearBroadcast, linearParticipant, linearActivity;
    public View view;
    public Bundle bundle;
    public Handler mHandler;
    /**
     * Assigned by initializeLogger during onCreateView; the warn and info calls in the sync
     * callbacks rely on that having run first.
     */
    public Logger MLog;

    /**
     * Debug heartbeat: logs the current download directory text every three seconds while onScreen
     * is true. initListener gives the first run a one-second delay. After onPause clears onScreen,
     * the next run logs once more and does not reschedule.
     */
    public final Runnable m_Runnable = new Runnable() {
        public void run() {
            printLog.logValue("sync summary", "file summury download summary page done " + "ApplicationUtil.DOWNLOADING_DIRECTORYis--> " + ApplicationUtil.DOWNLOADING_DIRECTORY);
            if (onScreen) {
                mHandler.postDelayed(m_Runnable, 3000);
            }
        }
    };


    /**
     * Reads the parameters bundle saved in onCreate, which newInstance fills. onViewCreated calls
     * this after initView, so the label there was already set from the older static value; the new
     * text shows only when a later loadPage branch writes the label.
     */
    private void initBundle() {
        if (bundle != null) {
            isSyncInterrupted = bundle.getBoolean("isInterruptedValue");
            // Resets the shared static directory text that loadPage also overwrites; this happens
            // only when a parameters bundle was passed.
            ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDir_syncSummary);
        }
    }

    /**
     * Registers for all four event kinds. The internal list is a public field edited directly, so
     * the contains check is what keeps this object from being added twice and getting each
     * internal event twice.
     */
    private void initSingletonObject() {
        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        syncEventManager.addSyncSubscriber(TalbevelSyncSummary.this);
        syncEventManager.addWorkerSubscriber(TalbevelSyncSummary.this);
        syncEventManager.addNetworkSubscriber(TalbevelSyncSummary.this);
        if (!syncEventManager.internalNetworkSubscribers.contains(this))
            syncEventManager.internalNetworkSubscribers.add(this);
    }


    /**
     * The help link comes from a string resource, so context must already be set by onAttach,
     * which runs before onCreateView calls this.
     */
    @Override
    public void setHelpURL() {
        helpWebURL = context.getString(R.string.syncHelpUrl);
    }

    /**
     * Switches the inherited toolbar from the login header to the general header, hides the search
     * button and titles it with the sync summary heading. The title view is cast to
     * SimpleAlphaAnimatedTextView, so the layout must use that type for topHeaderText.
     */
    private void initToolbar() {
        View toolbarView = toolbar.findViewById(R.id.login_header);
        toolbarView.setVisibility(View.GONE);
        View allHeader = toolbar.findViewById(R.id.all_header);
        allHeader.setVisibility(View.VISIBLE);
        CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
        searchBtn.setVisibility(View.GONE);
        TextView txtHeader = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
        txtHeader.setVisibility(View.VISIBLE);
        txtHeader.setText(R.string.syncsummaryheading);

    }

    /**
     * Caches every row view so loadPage can toggle them without repeated lookups; the file and
     * image panel views are instead looked up again on each refresh. Row labels come from the
     * ModuleLabelSingleton label map, keyed by module names such as courses and quiz.
     */
    private void initView(View view) {
        initToolbar();
        changingLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.changingLayout);
        secondChangeLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.secondChangeLayout);
        progressBarActvity = (ProgressBar) view.findViewById(R.id.progressBarActvity);
        progressBarSurvey = (ProgressBar) view.findViewById(R.id.progressBarSurvey);
        progressBarTopic = (ProgressBar) view.findViewById(R.id.progressBarTopic);
        progressBarCourse = (ProgressBar) view.findViewById(R.id.progressBarCourse);
        progressBarParticipant = (ProgressBar) view.findViewById(R.id.progressBarParticipant);
        progressBarTopicResource = (ProgressBar) view.findViewById(R.id.progressBarTopicResource);
        progressBarAssignment = (ProgressBar) view.findViewById(R.id.progressBarAssignment);
        progressBarForum = (ProgressBar) view.findViewById(R.id.progressBarForum);
        progressBarQuiz = (ProgressBar) view.findViewById(R.id.progressBarQuiz);
        progressBarLiveClass = (ProgressBar) view.findViewById(R.id.progressBarLiveClass);
        progressBarAnnouncement = (ProgressBar) view.findViewById(R.id.progressBarAnnouncement);
        progressBarBroadcast = (ProgressBar) view.findViewById(R.id.progressBarBroadcast);

        progressBarActivityImage = (ImageView) view.findViewById(R.id.progressBarActivityImage);
        progressBarAssignmentImage = (ImageView) view.findViewById(R.id.progressBarAssignmentImage);
        progressBarCourseImage = (ImageView) view.findViewById(R.id.progressBarCourseImage);
        progressBarForumImage = (ImageView) view.findViewById(R.id.progressBarForumImage);
        progressBarParticipantImage = (ImageView) view.findViewById(R.id.progressBarParticipantImage);
        progressBarQuizImage = (ImageView) view.findViewById(R.id.progressBarQuizImage);
        progressBarSurveyImage = (ImageView) view.findViewById(R.id.progressBarSurveyImage);
        progressBarLiveClassImage = (ImageView) view.findViewById(R.id.progressBarLiveClassImage);
        progressBarTopicImage = (ImageView) view.findViewById(R.id.progressBarTopicImage);
        progressBarAnnouncementImage = (ImageView) view.findViewById(R.id.progressBarAnnouncementImage);
        progressBarTopicResourceImage = (ImageView) view.findViewById(R.id.progressBarTopicResourceImage);
        progressBarBroadcastImage = (ImageView) view.findViewById(R.id.progressBarBroadcastImage);
        courseLabel = (CustomAnimatedTextView) view.findViewById(R.id.courselabeltext);
        activityText = (CustomAnimatedTextView) view.findViewById(R.id.activityText);
        parLabel = (CustomAnimatedTextView) view.findViewById(R.id.participanttext);
        relativeAssignment = (RelativeLayout) view.findViewById(R.id.relativeAssignment);
        retryBtn = view.findViewById(R.id.retry_btn);
        relativeActivity = (RelativeLayout) view.findViewById(R.id.relativeActivity);
        ((TextView) view.findViewById(R.id.downloadingtext)).setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
        linearTopic = view.findViewById(R.id.linearTopic);
        linearTopicResource = view.findViewById(R.id.linearTopicResource);
        linearLiveClass = view.findViewById(R.id.linearLiveClass);
        linearForum = view.findViewById(R.id.linearForum);
        linearBroadcast = view.findViewById(R.id.linearBroadcast);
        linearParticipant = view.findViewById(R.id.participant_linear);
        linearActivity = view.findViewById(R.id.linear_activity);

        // The participant row is hidden in every case; loadPage still toggles its spinner and
        // image in the interrupted and all-done branches, but the row itself stays gone.
        linearParticipant.setVisibility(View.GONE);
        // When the application difference key is 3, the topic and forum rows are hidden as well;
        // loadPage still updates their status views.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            linearTopic.setVisibility(View.GONE);
            linearForum.setVisibility(View.GONE);
        }
        CustomAnimatedTextView surveytext = (CustomAnimatedTextView) view.findViewById(R.id.surveytext);
        CustomAnimatedTextView topictext = (CustomAnimatedTextView) view.findViewById(R.id.topictext);
        CustomAnimatedTextView resourcestext = (CustomAnimatedTextView) view.findViewById(R.id.resourcestext);
        CustomAnimatedTextView assignmenttext = (CustomAnimatedTextView) view.findViewById(R.id.assignmenttext);
        CustomAnimatedTextView forumttext = (CustomAnimatedTextView) view.findViewById(R.id.forumttext);
        CustomAnimatedTextView quiztext = (CustomAnimatedTextView) view.findViewById(R.id.quiztext);
        CustomAnimatedTextView liveClassText = (CustomAnimatedTextView) view.findViewById(R.id.liveClassText);
        CustomAnimatedTextView announcementText = (CustomAnimatedTextView) view.findViewById(R.id.announcementText);
        CustomAnimatedTextView broadcasttext = (CustomAnimatedTextView) view.findViewById(R.id.broadcasttext);
        // Any exception here, such as a cast failure on a map value, is logged and stops the
        // remaining labels from being set, so those keep their layout text.
        try {
            courseLabel.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("courses"));
            activityText.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("confactivity"));
            parLabel.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("conferenceparticipant"));
            // Key 2 takes the survey label from the conferencesurvey entry; every other key uses
            // the survey entry.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                surveytext.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesurvey"));
            } else
                surveytext.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("survey"));

            topictext.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("topic"));
            resourcestext.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("topicresource"));
            assignmenttext.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("assignment"));
            forumttext.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("forum"));
            quiztext.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("quiz"));
            liveClassText.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("liveclasses"));
            // The broadcast row shows the certificates label; loadPage drives this row from the
            // certificate list entry.
            broadcasttext.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("certificates"));
            announcementText.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("announcements"));
        } catch (Exception exception) {
            ApplicationUtil.loggerInfo(exception);
        }

    }

    /**
     * Keeps the activity as the context for resources, services and toasts, and casts it to
     * GetSelected; a host that does not implement that interface throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * Retained across configuration changes, so the same object keeps its subscriber registrations
     * and handlers instead of being recreated by the framework.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Arguments come from newInstance; for an instance created any other way getArguments returns
     * null and these lines throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        this.bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Rebuilds the layout and resets state on every view creation. Setting onScreen to true lets
     * the loops that initListener starts keep rescheduling, and the logger is configured before
     * initSingletonObject subscribes in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        view = inflater.inflate(R.layout.talbevel_sync_summary, container, false);
        pageLoadFirst = true;
        ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
        setHelpURL();
        onScreen = true;
        initializeLogger();
        return view;
    }

    /**
     * Configures logging through LogConfig to a file whose path joins the internal storage path,
     * the folder name and the log file name with the platform separator, then takes a logger named
     * for ModuleActivity.
     */
    private void initializeLogger() {
        StringBuilder logFileName = new StringBuilder().append(ApplicationUtil.getInternalStoragePath()).append(File.separator).
                append(ApplicationConstant.FOLDER_NAME).append(File.separator).
                append(ApplicationConstant.LOG_FILE_NAME);
        LogConfig logConfig = new LogConfig();
        logConfig.destination = logFileName.toString();
        ApplicationUtil.checkApplicationPackage(context);
        logConfig.configure();
        MLog = Logger.getLogger(ModuleActivity.class);
    }

    /**
     * Order matters here. Views are found before any handler can call loadPage or the refresh
     * methods, and initBundle sets isSyncInterrupted before initListener queues the first
     * loadPage. loadSyncData runs last and posts its own panel redraw once its counts are ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initSingletonObject();
        initBundle();
        initListener();
        loadSyncData();
    }

    /**
     * Creates the three handlers, starts the heartbeat, takes the shared cache map and queues the
     * first module-row redraw, then starts a five-second poll of SessionCache.
     */
    private void initListener() {
        // Redraws both download panels from the current field values. Returning false passes the
        // message on to Handler's default handleMessage, which does nothing.
        progressRenderHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                printLog.logValue("sync screen", "sync is in handler waiting for render");
                refreshFileLayout();
                refreshImageLayout();
                return false;
            }
        });
        // Shows the retry button on the current screen, then opens a new instance of this screen
        // whose bundle sets isInterruptedValue, so the new screen starts in the interrupted state
        // through initBundle. It runs on each syncInteruppted call that passes its checks.
        retryRenderHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                retryButton();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isInterruptedValue", true);
                ApplicationUtil.openClass(newInstance(TalbevelSyncSummary.class.getName(), mBundle), (AppCompatActivity) getActivity());
                return false;
            }
        });
        currentClassName = TalbevelSyncSummary.class.getName();
        mHandler = new Handler();
        // The first heartbeat runs after one second; m_Runnable then repeats every three seconds
        // on its own.
        mHandler.postDelayed(m_Runnable, 1000);
        mapSyncSummery = SessionCache.getInstance().cache;

        // Every message redraws the rows for all modules; when the screen is interrupted, it first
        // shows the retry button and attaches its click listener.
        progressHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (isSyncInterrupted) {
                    retryButton();
                }
                loadPage("all");
                return false;
            }
        });
        // Queues the first redraw, which runs on the main looper after onViewCreated returns.
        progressHandler.sendEmptyMessage(0);
/**************Sync summary Handler***************/
        final Handler handler = new Handler();
        // Polls every five seconds while onScreen is true, re-reading the cache map and queuing a
        // redraw. Once onPause clears onScreen, the loop ends at its next tick; onResume does not
        // start it again, and only a new onViewCreated does.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (onScreen) {
                    SessionCache sessionCache = SessionCache.getInstance();
                    mapSyncSummery = sessionCache.cache;
                    progressHandler.sendEmptyMessage(0);
                    handler.postDelayed(this, 5000);
                }
            }
        };
        handler.postDelayed(runnable, 5000);
        /**************Sync summary Handler***************/
    }


    @Override
    public void networkSucceed(ISyncWorkerService service) {
    }

    @Override
    public void networkFailed(INetworkService service) {

    }

    /**
     * Handles only the file-download service, matched by name ignoring case, and serialises
     * concurrent calls of this method on the same screen. It copies the counts and the current
     * file number, builds the label with the file title and queues a panel redraw. Example: file 3
     * of 10 titled Intro gives "Downloading 3 out of 10 Intro".
     */
    @Override
    public void internalNetworkSucceed(INetworkService service) {
        synchronized (this) {
            if (service.getServiceName().equalsIgnoreCase(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)) {

                IFileDownloadNetworkService fileDownloadNetworkService = (IFileDownloadNetworkService) service;
                downloadedFilecount = fileDownloadNetworkService.getDownloadedFileCount();
                runningFileDownload = fileDownloadNetworkService.getCurrentFileNumber();
                DOWNLOADING_FILE = "Downloading " + fileDownloadNetworkService.getCurrentFileNumber() + " out of " + fileDownloadNetworkService.getTotalFileCount() + " " + fileDownloadNetworkService.getFileTitle();
                progressRenderHandler.sendEmptyMessage(0);
                // Rebuilds the label with the file name in place of the title after the redraw is
                // queued; the redraw shows whichever text is current when it runs on the main
                // thread.
                DOWNLOADING_FILE = "Downloading " + fileDownloadNetworkService.getCurrentFileNumber() + " out of " + fileDownloadNetworkService.getTotalFileCount() + " " + fileDownloadNetworkService.getFileName();

            }
        }
    }

    @Override
    public void internalNetworkFailed(INetworkService service) {

    }

    /**
     * Acts only when the passed flag is false and the app is in the foreground. It then marks the
     * screen interrupted, queues the retry-and-reopen handler and queues a module-row redraw,
     * which hides every row's status.
     */
    @Override
    public void syncInteruppted(boolean isinterrupted, Context context, String syncId) {
        MLog.warn("sync is interrrupted === "+isinterrupted+" syncID == "+syncId);
        if (!isinterrupted) {
            if(ApplicationUtil.isAppOnForeground()) {
                isSyncInterrupted = true;
                retryRenderHandler.sendEmptyMessage(0);
                progressHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * A new sync clears the interrupted state, so later redraws no longer take the interrupted
     * branches.
     */
    @Override
    public void syncStarted(boolean isSyncStarted, Context context) {
        isSyncInterrupted = false;
    }

    /**
     * Re-reads the cache, queues a module-row redraw, then clears the shared map. The field holds
     * that same map, so the queued redraw normally finds it empty and, unless the screen is
     * interrupted, shows every row as done. It then re-registers for all four event kinds as
     * initSingletonObject does.
     */
    @Override
    public void syncSucceed(boolean isSuccess, Context context, String syncId) {
        SessionCache sessionCache = SessionCache.getInstance();
        mapSyncSummery = sessionCache.cache;
        progressHandler.sendEmptyMessage(0);
        if (sessionCache.cache != null) {
            sessionCache.cache.clear();
        }
        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        syncEventManager.addSyncSubscriber(TalbevelSyncSummary.this);
        syncEventManager.addWorkerSubscriber(TalbevelSyncSummary.this);
        syncEventManager.addNetworkSubscriber(TalbevelSyncSummary.this);
        if (!syncEventManager.internalNetworkSubscribers.contains(this))
            syncEventManager.internalNetworkSubscribers.add(this);
    }

    @Override
    public void setSyncScheduleTime(long milliSecond) {

    }

    /**
     * Returns 0 in every case; the matching setters here have empty bodies.
     */
    public long getSyncScheduleTime() {
        return 0;
    }

    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

    /**
     * Called when a download service starts a network hit. The file or image service, matched by
     * exact name, updates its progress, count and "Downloading n out of m" text, and a panel
     * redraw is queued for every call, matched or not. runningFileDownload is not set here, so a
     * panel stays in summary mode until another callback reports a current number. Example: image
     * 2 of 5 gives "Downloading 2 out of 5".
     */
    @Override
    public void startInternalNetworkHit(INetworkService networkService) {
        if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY_DETAIL)) {
            IFileDownloadNetworkService fileDownloadNetworkService = (IFileDownloadNetworkService) networkService;
            progress = fileDownloadNetworkService.getDownloadProgress();
            downloadedFilecount = fileDownloadNetworkService.getDownloadedFileCount();
            DOWNLOADING_FILE = "Downloading " + fileDownloadNetworkService.getCurrentFileNumber() + " out of " + fileDownloadNetworkService.getTotalFileCount();
            MLog.info("file download Progress is === "+fileDownloadNetworkService.getDownloadProgress()+" downloading file name is === "+DOWNLOADING_FILE);
        }
        if (networkService.getServiceName() != null && networkService.getServiceName().equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY_DETAIL)) {
            IImageDownloadNetworkService imageDownloadNetworkService = (IImageDownloadNetworkService) networkService;
            progressImage = imageDownloadNetworkService.getImageDownloadProgress();
            downloadedImagecount = imageDownloadNetworkService.getDownloadedImageCount();
            DOWNLOADING_IMAGE = "Downloading " + imageDownloadNetworkService.getCurrentImageNumber() + " out of " + imageDownloadNetworkService.getTotalImageCount();
            MLog.info("image download Progress is === "+imageDownloadNetworkService.getImageDownloadProgress()+" downloading file name is === "+DOWNLOADING_IMAGE);
        }
        progressRenderHandler.sendEmptyMessage(0);
    }

    /**
     * isFile picks the service type the argument is cast to; a mismatch throws ClassCastException,
     * which the catch below handles. Both branches set the progress, the downloaded count and the
     * running number, which switches the panel to live mode once it is above zero and the sync
     * flag is on.
     */
    @Override
    public void updateFileProgress(INetworkService networkService, boolean isFile) {
        try {
            if (isFile) {
                IFileDownloadNetworkService fileDownloadNetworkService = (IFileDownloadNetworkService) networkService;
                progress = fileDownloadNetworkService.getDownloadProgress();
                downloadedFilecount = fileDownloadNetworkService.getDownloadedFileCount();
                runningFileDownload = fileDownloadNetworkService.getCurrentFileNumber();
                // The label suffix is the file title plus the part of the file name after its
                // first dot. Example: name notes.pdf, title Week 1, file 2 of 7 gives "Downloading
                // 2 out of 7: Week 1.pdf"; a name without a dot leaves the suffix empty.
                String filename [] = fileDownloadNetworkService.getFileName().split("\\.");
                String extension = "";
                if(filename.length>1)
                    extension  = fileDownloadNetworkService.getFileTitle() + "." + filename[1];
                DOWNLOADING_FILE = "Downloading " + fileDownloadNetworkService.getCurrentFileNumber() + " out of " + fileDownloadNetworkService.getTotalFileCount() + ": " + extension;
                MLog.info("file download Progress is === "+fileDownloadNetworkService.getDownloadProgress()+" downloading file name is === "+DOWNLOADING_FILE);
            } else {

                IImageDownloadNetworkService imageDownloadNetworkService = (IImageDownloadNetworkService) networkService;
                progressImage = imageDownloadNetworkService.getImageDownloadProgress();
                downloadedImagecount = imageDownloadNetworkService.getDownloadedImageCount();
                runningImageDownload = imageDownloadNetworkService.getCurrentImageNumber();
                DOWNLOADING_IMAGE = "Downloading " + imageDownloadNetworkService.getCurrentImageNumber() + " out of " + imageDownloadNetworkService.getTotalImageCount();
                MLog.info("image download Progress is === "+imageDownloadNetworkService.getImageDownloadProgress()+" downloading file name is === "+DOWNLOADING_IMAGE);
            }
            progressRenderHandler.sendEmptyMessage(0);
        }catch (Exception e){
            // A failed cast or a null file name ends up here, and no redraw is queued for that
            // call.
            e.printStackTrace();
        }
    }

    /**
     * With a live cache map, the service is registered with the SyncManagerUtil for the service's
     * context and a module-row redraw is queued; with a null map only pageLoadFirst changes.
     */
    @Override
    public void startNetworkHit(INetworkService networkService) {
        pageLoadFirst = false;
        SessionCache sessionCache = SessionCache.getInstance();
        if (sessionCache.cache != null) {
            SyncManagerUtil manager = SyncManagerUtil.getSyncSyncManagerUtilInstance(networkService.getContext());
            manager.registerToNetworkService(networkService);
            progressHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Counts pending and failed downloads on a background thread so the database queries stay off
     * the main thread, then posts to progressRenderHandler so the panels redraw on the main
     * thread. Each count is the number of rows a query returns; a null or empty result sets it to
     * 0.
     */
    private void loadSyncData() {
        Thread thread = new Thread("Thread1") {
            public void run() {
                try {
                    // Pending files are sync_table rows still at status 0 with no failures,
                    // excluding the resource module.
                    String fileCountQuery = "SELECT s.status FROM sync_table s where s.status='0' and s.failed_count='0' and s.module_name!='resource'";
                    printLog.logValue("sync summary", "content query is--> " + fileCountQuery);
                    ArrayList<ArrayList<String>> fileCount = ApplicationUtil.getInstance().selectListFromQuery(fileCountQuery, context);
                    if (fileCount != null && !fileCount.isEmpty() && fileCount.size() > 0) {
                        remaningFileDownload = fileCount.size();
                    } else {
                        remaningFileDownload = 0;
                    }
                    fileCountQuery = "SELECT s.status FROM sync_table s where s.status='0' and s.failed_count='0' and s.module_name!='resource'";
                    printLog.logValue("sync summary", "content query is--> " + fileCountQuery);
                    // Failed files are status 0 rows whose failed_count is above zero, again
                    // excluding resource rows.
                    fileCount = ApplicationUtil.getInstance().selectListFromQuery("SELECT s.status FROM sync_table s where s.failed_count > 0 and s.status='0' and s.module_name!='resource'", context);
                    if (fileCount != null && !fileCount.isEmpty() && fileCount.size() > 0) {
                        failedFileDownload = fileCount.size();
                    } else {
                        failedFileDownload = 0;
                    }
                    // Pending images are sync_image rows at status 0 with no failures; the next
                    // query counts the status 0 rows that have failures.
                    ArrayList<ArrayList<String>> imageCount = ApplicationUtil.getInstance().selectListFromQuery("Select  s.status from sync_image s where s.failed_count = 0 and s.status=0", context);
                    if (imageCount != null && !imageCount.isEmpty() && imageCount.size() > 0) {
                        remaningImageDownload = imageCount.size();
                    } else {
                        remaningImageDownload = 0;
                    }
                    ArrayList<ArrayList<String>> imageFailedCount = ApplicationUtil.getInstance().selectListFromQuery("Select  s.status from sync_image s where s.failed_count > 0 and s.status= 0", context);
                    if (imageFailedCount != null && !imageFailedCount.isEmpty() && imageFailedCount.size() > 0) {
                        failedImageDownload = imageFailedCount.size();
                    } else {
                        failedImageDownload = 0;
                    }
                } catch (Exception exception) {
                    // On a query failure, the counters not yet reached keep their earlier values,
                    // and the redraw below still runs.
                    ApplicationUtil.loggerInfo(exception);
                    exception.printStackTrace();
                }
                progressRenderHandler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    /**
     * Used by retryRenderHandler to reopen this screen; name and parameters are read back in
     * onCreate, and parameters becomes the bundle that initBundle reads.
     */
    public static TalbevelSyncSummary newInstance(String name, Bundle parameters) {
        TalbevelSyncSummary fragment = new TalbevelSyncSummary();
        Bundle args = new Bundle();
        args.putString("fragmentname", name);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each time the screen becomes visible, this records analytics, shows the toolbar back button,
     * tells the host which screen is selected and registers broadcastReceiver for the
     * com.display.summary action. onPause unregisters the receiver, so the two calls must stay
     * paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticsData("Sync Summary");
        showHideToolbarWithDrawerBackBtn(true, false);
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SYNC_SUMMARY, false);
        printLog.logValue("sync summary", "sync summury onresume called");
        currentClassName = TalbevelSyncSummary.class.getName();
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver,
                new IntentFilter("com.display.summary"));
    }

    /**
     * Dismisses any progress dialog, unregisters the receiver, points currentClassName at Home and
     * clears onScreen, which stops both polling loops at their next tick. A failure while
     * dismissing or unregistering is logged and does not stop the last two steps.
     */
    @Override
    public void onPause() {
        super.onPause();
        printLog.logValue("sync summary", "sync summury onpause called");
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(
                        broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        currentClassName = Home.class.getName();
        onScreen = false;
    }

    /**
     * Removes this object from all four subscriber lists so SyncEventManager stops calling a
     * destroyed screen; the two network lists are public collections edited directly, each removal
     * behind a contains check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        syncEventManager.removeSyncSubscriber(TalbevelSyncSummary.this);
        syncEventManager.removeWorkerSubscriber(this);
        if (syncEventManager.networkSubscribers.contains(this))
            syncEventManager.networkSubscribers.remove(this);
        if (syncEventManager.internalNetworkSubscribers.contains(this))
            syncEventManager.internalNetworkSubscribers.remove(this);
    }

    /**
     * This method is to update the download Layout.
     */


    private void refreshFileLayout() {

        // Live mode, used when the file sync flag is on and the current file number is above zero,
        // shows the progress bar, the Downloading text and the downloaded count. Otherwise summary
        // mode applies. Remaining 4 and failed 0 shows the total text for 4 and hides the failure
        // line. Remaining 0 and failed 2 hides the total and shows the plural failure text for 2.
        // Both at 0 shows a centered no-files message.
        ProgressBar downloadingFileBar = view.findViewById(R.id.downloadingfilestatus);
        TextView totalcountfiletext = view.findViewById(R.id.totalcountfiletext);
        TextView downloadingfiletext = view.findViewById(R.id.downloadingfiletext);
        TextView totalfiletext = view.findViewById(R.id.totalfiletext);
        TextView totaltxt = view.findViewById(R.id.totaltxt);
        TextView filefailedtxt = view.findViewById(R.id.filefailedtxt);


        if (ApplicationConstantBase.FILE_SYNC_FLAG && runningFileDownload > 0) {
            totaltxt.setVisibility(View.GONE);
            filefailedtxt.setVisibility(View.GONE);
            totalfiletext.setVisibility(View.VISIBLE);
            downloadingfiletext.setText(DOWNLOADING_FILE);
            totalcountfiletext.setVisibility(View.VISIBLE);
            downloadingFileBar.setVisibility(View.VISIBLE);
            downloadingFileBar.setProgress(progress);
            totalcountfiletext.setVisibility(View.VISIBLE);
            totalcountfiletext.setText(downloadedFilecount + "");
        } else {
            totaltxt.setVisibility(View.VISIBLE);
            String param[] = {remaningFileDownload + ""};
            if (remaningFileDownload != 0)
                totaltxt.setText(ApplicationUtil.getStringFormat(context, R.string.totlfiletxt_syncSummary, param));
            else if (failedFileDownload != 0)
                totaltxt.setVisibility(View.GONE);
            else {
                totaltxt.setGravity(Gravity.CENTER);
                totaltxt.setText(ApplicationUtil.getInstance().getActivityContext().getResources().getString(R.string.nofiletxt));
            }
            if (failedFileDownload != 0) {
                filefailedtxt.setVisibility(View.VISIBLE);
                String param1[] = {failedFileDownload + ""};
                // Exactly one failure uses the singular string; two or more use the plural string.
                if (failedFileDownload > 1)
                    filefailedtxt.setText(ApplicationUtil.getStringFormat(context, R.string.filefailedtxt_syncSummary, param1));
                else
                    filefailedtxt.setText(ApplicationUtil.getStringFormat(context, R.string.filefailedtxt_syncSummarySingle, param1));
            } else
                filefailedtxt.setVisibility(View.GONE);
            // Summary mode hides every live-mode view and clears the Downloading text so an old
            // label does not stay on screen.
            totalfiletext.setVisibility(View.GONE);
            totalcountfiletext.setVisibility(View.GONE);
            downloadingfiletext.setText("");
            downloadingFileBar.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the same two modes as refreshFileLayout, driven by the image sync flag and the image
     * counters. Example: remaining 0 and failed 1 hides the total line and shows the singular
     * image failure text for 1.
     */
    private void refreshImageLayout() {
        ProgressBar downloadingImageBar = (ProgressBar) view.findViewById(R.id.downloadingimagestatus);
        TextView totalcountimagetext = (TextView) view.findViewById(R.id.totalcountimagetext);
        TextView downloadingimagetext = (TextView) view.findViewById(R.id.downloadingimagetext);
        TextView totalimagetext = (TextView) view.findViewById(R.id.totalimagetext);
        TextView totalimagetxt = view.findViewById(R.id.totalimagetxt);
        TextView imagefailedtxt = view.findViewById(R.id.imagefailedtxt);

        if (ApplicationConstantBase.IMAGE_SYNC_FLAG && runningImageDownload > 0) {
            totalimagetxt.setVisibility(View.GONE);
            imagefailedtxt.setVisibility(View.GONE);
            totalimagetext.setVisibility(View.VISIBLE);
            downloadingimagetext.setText(DOWNLOADING_IMAGE);

            downloadingImageBar.setVisibility(View.VISIBLE);
            downloadingImageBar.setProgress(progressImage);
            totalcountimagetext.setVisibility(View.VISIBLE);
            totalcountimagetext.setText(downloadedImagecount + "");
        } else {
            totalimagetxt.setVisibility(View.VISIBLE);
            String param[] = {remaningImageDownload + ""};
            if (remaningImageDownload != 0)
                totalimagetxt.setText(ApplicationUtil.getStringFormat(context, R.string.totalimagetxt_syncSummary, param));
            else if (failedImageDownload != 0)
                totalimagetxt.setVisibility(View.GONE);
            else {
                totalimagetxt.setGravity(Gravity.CENTER);
                totalimagetxt.setText(ApplicationUtil.getInstance().getActivityContext().getString(R.string.noImagetxt));
            }
            if (failedImageDownload != 0) {
                String param1[] = {failedImageDownload + ""};
                imagefailedtxt.setVisibility(View.VISIBLE);
                if (failedImageDownload > 1)
                    imagefailedtxt.setText(ApplicationUtil.getStringFormat(context, R.string.imagefailedtxt_syncSummary, param1));
                else
                    imagefailedtxt.setText(ApplicationUtil.getStringFormat(context, R.string.imagefailedtxt_syncSummarySingle, param1));
            } else
                imagefailedtxt.setVisibility(View.GONE);
            totalimagetext.setVisibility(View.GONE);
            totalcountimagetext.setVisibility(View.GONE);
            downloadingimagetext.setText("");
            downloadingImageBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the retry button and replaces its click listener on each call, so repeated calls leave
     * one listener. A tap goes through three checks in order: network, a non-empty access token
     * and internetOnFlagDoAction; only when all three pass is the button hidden and the background
     * service started.
     */
    private void retryButton() {
        retryBtn.setVisibility(View.VISIBLE);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printLog.logValue("sync summary", "file summury retry button is clicked");


                // No network and no access token both show the same internet connection toast and
                // leave the button visible.
                if (!ApplicationUtil.checkInternetStatus(context, 0)) {
                    printLog.logValue("sync summary", "file summury no network");

                    Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                    return;
                } else if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("")) {
                    printLog.logValue("sync summary", "file summury no network");

                    Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                    return;
                } else if (!ApplicationUtil.internetOnFlagDoAction) {
                    // When internetOnFlagDoAction is false, the tap is only logged and the button
                    // stays visible for another try.
                    printLog.logValue("sync summary", "file summury sync is resuming internet connectivity changed");
                    return;
                }
                else {
                    retryBtn.setVisibility(View.GONE);
                    // If the service is already running, it is stopped and started again with the
                    // same intent, now carrying a Messenger for the sync strip handler; otherwise
                    // it is simply started with that Messenger. The extra is added after
                    // stopService, so only the start call receives it.
                    if (isMyServiceRunning(BGNotificationService.class.getName())) {
                        Intent stopIntent = new Intent(context, BGNotificationService.class);
                        context.stopService(stopIntent);
                        Handler notificationHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        stopIntent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(notificationHandler));
                        context.startService(stopIntent);
                    } else {
                        Intent stopIntent = new Intent(context, BGNotificationService.class);
                        Handler notificationHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        stopIntent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(notificationHandler));
                        context.startService(stopIntent);
                    }
                }
            }
        });
    }

    /**
     * Scans the running services the system reports and compares fully qualified class names,
     * returning true at the first match.
     */
    private boolean isMyServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the module rows and the downloading label from mapSyncSummery and the sync flags.
     * There are three final branches. A non-empty map while not interrupted gives per-module
     * status. Interrupted hides every spinner and image. Otherwise, with a null or empty map while
     * not interrupted, every row shows as done. moduleType limits which rows the per-module branch
     * touches.
     */
    public void loadPage(final String moduleType) {
        // With an empty map, the retry button follows isSyncInterrupted. If the user's
        // course_structure sync status is set while the course sync flag is off, the label
        // switches to the second directory text.
        if (mapSyncSummery != null && mapSyncSummery.isEmpty()) {
            if (isSyncInterrupted) {
                retryBtn.setVisibility(View.VISIBLE);
            } else {
                retryBtn.setVisibility(View.GONE);
            }
            UserEntity user = new UserEntity();
            boolean courseStructureSyncFlag = user.fetchUserSyncStatus("course_structure");
            if (courseStructureSyncFlag) {
                if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
                    TextView downloadingText = (TextView) view.findViewById(R.id.downloadingtext);
                    ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirtwo_syncSummary);
                    downloadingText.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
                }
            }
        }
        // Runs after the block above, so when the course sync flag is off and the screen is not
        // interrupted, this third directory text is the one left on the label.
        if (!ApplicationConstantBase.COURSE_SYNC_FLAG && !isSyncInterrupted) {
            TextView downloadingText = (TextView) view.findViewById(R.id.downloadingtext);
            ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirthird_syncSummary);
            downloadingText.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
            retryBtn.setVisibility(View.GONE);
        }
        // Per-module branch. Most rows follow one rule: a start state shows the spinner, success
        // shows the done image, fail hides both, and any other state or a missing entry leaves the
        // row as it was.
        if (mapSyncSummery != null && !mapSyncSummery.isEmpty() && !isSyncInterrupted) {
            if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
                retryBtn.setVisibility(View.GONE);
                TextView downloadingText = (TextView) view.findViewById(R.id.downloadingtext);
                // Service names of the current user's sync_log rows that are marked unsuccessful
                // with a token failure.
                syncInformationList = ApplicationUtil.getInstance().uploadListFromDB("sync_log", new String[]{"service_name"}, "success_status = 0 and sync_failure_due_to_token=1 and user_id='" + ApplicationUtil.userId + "'", context);
                if (syncInformationList != null && !syncInformationList.isEmpty()) {
                    ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirthird_syncSummary);
                    downloadingText.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
                    downloadingText.setVisibility(View.VISIBLE);
                } else {
                    ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDirthird_syncSummary);
                    downloadingText.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
                    downloadingText.setVisibility(View.VISIBLE);
                }
            } else {
                retryBtn.setVisibility(View.GONE);
                printLog.logValue("sync summary", "file summury user sync is running course flag is still true");
                TextView downloadingText = (TextView) view.findViewById(R.id.downloadingtext);
                downloadingText.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
            }
/*****************************Course***********************/
            if (mapSyncSummery.containsKey("local_talbevel_app_get_users_courses_list") && (moduleType.equals("all") || moduleType.equals("course"))) {
                // Course row: a start state shows the spinner, a success state then replaces it
                // with the done image, and fail hides both.
                StartState stateModel = mapSyncSummery.get("local_talbevel_app_get_users_courses_list");
                if (stateModel != null) {
                    if (stateModel.state.equalsIgnoreCase("start")) {
                        progressBarCourse.setVisibility(View.VISIBLE);
                        progressBarCourseImage.setVisibility(View.INVISIBLE);
                    }
                }

                if ((stateModel != null) && ((stateModel.state.equalsIgnoreCase("success")) && (stateModel.state.equalsIgnoreCase("success")))) {
                    progressBarCourse.setVisibility(View.INVISIBLE);
                    progressBarCourseImage.setVisibility(View.VISIBLE);
                } else if (stateModel != null && (stateModel.state.equalsIgnoreCase("fail"))) {
                    progressBarCourse.setVisibility(View.INVISIBLE);
                    progressBarCourseImage.setVisibility(View.INVISIBLE);
                }
            }
/*****************************Activity***********************/
            if (mapSyncSummery.containsKey("local_talbevel_app_get_course_modules") && (moduleType.equals("all") || moduleType.equals("activity"))) {
                // Activity row, keyed by the course modules service and redrawn for the all or
                // activity module types.
                StartState for_updates = mapSyncSummery.get("local_talbevel_app_get_course_modules");
                if (for_updates != null && for_updates.state != null) {
                    if (for_updates.state.equalsIgnoreCase("start")) {
                        progressBarActvity.setVisibility(View.VISIBLE);
                        progressBarActivityImage.setVisibility(View.INVISIBLE);
                    } else if (for_updates.state.equalsIgnoreCase("success")) {
                        progressBarActvity.setVisibility(View.INVISIBLE);
                        progressBarActivityImage.setVisibility(View.VISIBLE);
                    } else if (for_updates.state.equalsIgnoreCase("fail")) {
                        progressBarActvity.setVisibility(View.INVISIBLE);
                        progressBarActivityImage.setVisibility(View.INVISIBLE);
                    }
                }
            }

/*****************************Topic***********************/
            if (mapSyncSummery.containsKey("local_talbevel_app_get_course_topics") && (moduleType.equals("all") || moduleType.equals("topic") || moduleType.equals("topiccompletion") || moduleType.equals("topicblock"))) {
                // Topic row; the module types topiccompletion and topicblock also count as topic
                // redraws.
                StartState state = mapSyncSummery.get("local_talbevel_app_get_course_topics");
                if (state != null && state.state != null) {
                    if (state.state.equalsIgnoreCase("start")) {
                        progressBarTopic.setVisibility(View.VISIBLE);
                        progressBarTopicImage.setVisibility(View.INVISIBLE);
                    } else if (state.state.equalsIgnoreCase("success")) {
                        progressBarTopic.setVisibility(View.INVISIBLE);
                        progressBarTopicImage.setVisibility(View.VISIBLE);
                    } else if (state.state.equalsIgnoreCase("fail")) {
                        progressBarTopic.setVisibility(View.INVISIBLE);
                        progressBarTopicImage.setVisibility(View.INVISIBLE);
                    }
                }

            }

/*****************************TopicResource***********************/
            if (mapSyncSummery.containsKey("local_melimucourse_get_topic_resources_List") && (moduleType.equals("all") || moduleType.equals("topicresource"))) {
                // Topic resource row, keyed by the topic resources list service.
                StartState for_updates = mapSyncSummery.get("local_melimucourse_get_topic_resources_List");
                if (for_updates != null && for_updates.state.equalsIgnoreCase("start")) {
                    progressBarTopicResource.setVisibility(View.VISIBLE);
                    progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
                }
                if ((mapSyncSummery.containsKey("local_melimucourse_get_topic_resources_List"))) {
                    if (for_updates != null && for_updates.state.equalsIgnoreCase("success")) {
                        progressBarTopicResource.setVisibility(View.INVISIBLE);
                        progressBarTopicResourceImage.setVisibility(View.VISIBLE);
                    } else if (for_updates != null && for_updates.state.equalsIgnoreCase("fail")) {
                        progressBarTopicResource.setVisibility(View.INVISIBLE);
                        progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
/*****************************Assignment***********************/
            if (mapSyncSummery.containsKey("local_melimucourse_get_assignment_List")) {
                // The assignment row ignores moduleType. It is gated on the assignment list entry
                // but judged by the submissions entry: the done image appears only when that entry
                // says success, and otherwise the spinner shows, including when the entry is
                // missing.
                StartState stateModel = mapSyncSummery.get("local_talbevel_app_assign_get_submissions");
                if ((stateModel != null) && (stateModel.state.equalsIgnoreCase("success"))) {
                    progressBarAssignment.setVisibility(View.INVISIBLE);
                    progressBarAssignmentImage.setVisibility(View.VISIBLE);
                } else {
                    progressBarAssignment.setVisibility(View.VISIBLE);
                    progressBarAssignmentImage.setVisibility(View.INVISIBLE);
                }

            }
/*****************************Quiz***********************/
            if (mapSyncSummery.containsKey("local_melimucourse_get_quizzes_List")) {
                // The quiz row also ignores moduleType. It is gated on the quiz list entry and
                // judged by the quiz review modified time entry, showing the spinner for any state
                // other than success, or when that entry is missing or has no state.
                StartState quiz_updates = mapSyncSummery.get(ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST);
                if (quiz_updates != null && quiz_updates.state != null) {
                    if (quiz_updates.state.equalsIgnoreCase("success")) {
                        progressBarQuiz.setVisibility(View.INVISIBLE);
                        progressBarQuizImage.setVisibility(View.VISIBLE);
                    } else {
                        progressBarQuiz.setVisibility(View.VISIBLE);
                        progressBarQuizImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    progressBarQuiz.setVisibility(View.VISIBLE);
                    progressBarQuizImage.setVisibility(View.INVISIBLE);
                }
            }
/*****************************Forum***********************/
            if (mapSyncSummery.containsKey("local_melimucourse_get_forums_List") &&
                    (moduleType.equals("all") || moduleType.equals("forum") || moduleType.equals("forumdiscussion") || moduleType.equals("forumpost"))) {
                // The forum row combines three entries: forum list, discussion checksum and post
                // checksum. Any one at start shows the spinner, the done image needs all three
                // present and at success, and any fail hides both. Example: list success,
                // discussions success and posts start keep the spinner.
                StartState for_updates = mapSyncSummery.get("local_melimucourse_get_forums_List");
                StartState discussion_updates = mapSyncSummery.
                        get("local_melimucourse_get_forum_discussions_checksum");
                StartState posts_updates = mapSyncSummery.
                        get("local_melimucourse_get_discussions_post_checksum");
                if ((for_updates != null && for_updates.state.equalsIgnoreCase("start"))
                        || (discussion_updates != null && discussion_updates.state.equalsIgnoreCase("start"))
                        || (posts_updates != null && posts_updates.state.equalsIgnoreCase("start"))) {
                    progressBarForum.setVisibility(View.VISIBLE);
                    progressBarForumImage.setVisibility(View.INVISIBLE);
                }
                if ((mapSyncSummery.containsKey("local_melimucourse_get_forums_List"))
                        && (mapSyncSummery.containsKey("local_melimucourse_get_forum_discussions_checksum"))
                        && (mapSyncSummery.containsKey("local_melimucourse_get_discussions_post_checksum"))) {
                    if ((discussion_updates != null && discussion_updates.state.equalsIgnoreCase("success"))
                            && ((posts_updates != null && posts_updates.state.equalsIgnoreCase("success")))
                            && ((for_updates != null && for_updates.state.equalsIgnoreCase("success")))) {
                        progressBarForum.setVisibility(View.INVISIBLE);
                        progressBarForumImage.setVisibility(View.VISIBLE);
                    } else if ((discussion_updates != null && discussion_updates.state.equalsIgnoreCase("fail"))
                            || (posts_updates != null && posts_updates.state.equalsIgnoreCase("fail"))
                            || (for_updates != null && for_updates.state.equalsIgnoreCase("fail"))) {
                        progressBarForum.setVisibility(View.INVISIBLE);
                        progressBarForumImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
/*****************************LIVE class***********************/
            if (mapSyncSummery.containsKey("local_talbevel_app_get_live_classes_list") && (moduleType.equals("all") || moduleType.equals("liveclass"))) {
                // Live class row, keyed by the live classes list service.
                StartState for_updates = mapSyncSummery.get("local_talbevel_app_get_live_classes_list");
                if (for_updates != null && for_updates.state != null) {
                    if (for_updates.state.equalsIgnoreCase("success")) {
                        progressBarLiveClass.setVisibility(View.INVISIBLE);
                        progressBarLiveClassImage.setVisibility(View.VISIBLE);
                    } else if (for_updates.state.equalsIgnoreCase("start")) {
                        progressBarLiveClass.setVisibility(View.VISIBLE);
                        progressBarLiveClassImage.setVisibility(View.INVISIBLE);
                    } else if (for_updates.state.equalsIgnoreCase("fail")) {
                        progressBarLiveClass.setVisibility(View.INVISIBLE);
                        progressBarLiveClassImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
/*****************************Announcement***********************/
            if (mapSyncSummery.containsKey("local_announcement_get_announcement_details") && (moduleType.equals("all") || moduleType.equals("announcement"))) {
                // Announcement row, keyed by the announcement details service.
                StartState for_updates = mapSyncSummery.get("local_announcement_get_announcement_details");
                if (for_updates != null && for_updates.state != null) {
                    if (for_updates.state.equalsIgnoreCase("start")) {
                        progressBarAnnouncement.setVisibility(View.VISIBLE);
                        progressBarAnnouncementImage.setVisibility(View.INVISIBLE);
                    } else if (for_updates.state.equalsIgnoreCase("success")) {
                        progressBarAnnouncement.setVisibility(View.INVISIBLE);
                        progressBarAnnouncementImage.setVisibility(View.VISIBLE);
                    } else if (for_updates.state.equalsIgnoreCase("fail")) {
                        progressBarAnnouncement.setVisibility(View.INVISIBLE);
                        progressBarAnnouncementImage.setVisibility(View.INVISIBLE);
                    }
                }
            }

/*****************************Broadcast***********************/
            if (mapSyncSummery.containsKey(ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL) && (moduleType.equals("all") || moduleType.equals("broadcast"))) {
                // The broadcast row is driven by the certificate list entry, matching the
                // certificates label set in initView.
                StartState for_updates = mapSyncSummery.get(ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL);
                if (for_updates != null && for_updates.state != null) {
                    if (for_updates.state.equalsIgnoreCase("start")) {
                        progressBarBroadcast.setVisibility(View.VISIBLE);
                        progressBarBroadcastImage.setVisibility(View.INVISIBLE);
                    } else if (for_updates.state.equalsIgnoreCase("success")) {
                        progressBarBroadcast.setVisibility(View.INVISIBLE);
                        progressBarBroadcastImage.setVisibility(View.VISIBLE);
                    } else if (for_updates.state.equalsIgnoreCase("fail")) {
                        progressBarBroadcast.setVisibility(View.INVISIBLE);
                        progressBarBroadcastImage.setVisibility(View.INVISIBLE);
                    }

                }
            }
        } else if (isSyncInterrupted) {
            // Interrupted: every spinner and image is hidden, including the participant row's, and
            // the label returns to the first directory text, which initBundle also sets.
            progressBarActvity.setVisibility(View.INVISIBLE);
            progressBarActivityImage.setVisibility(View.INVISIBLE);
            progressBarCourse.setVisibility(View.INVISIBLE);
            progressBarCourseImage.setVisibility(View.INVISIBLE);
            progressBarParticipant.setVisibility(View.INVISIBLE);
            progressBarParticipantImage.setVisibility(View.INVISIBLE);
            progressBarSurvey.setVisibility(View.INVISIBLE);
            progressBarSurveyImage.setVisibility(View.INVISIBLE);
            progressBarTopic.setVisibility(View.INVISIBLE);
            progressBarTopicImage.setVisibility(View.INVISIBLE);
            progressBarTopicResource.setVisibility(View.INVISIBLE);
            progressBarTopicResourceImage.setVisibility(View.INVISIBLE);
            progressBarAssignment.setVisibility(View.INVISIBLE);
            progressBarAssignmentImage.setVisibility(View.INVISIBLE);
            progressBarForum.setVisibility(View.INVISIBLE);
            progressBarForumImage.setVisibility(View.INVISIBLE);
            progressBarQuiz.setVisibility(View.INVISIBLE);
            progressBarQuizImage.setVisibility(View.INVISIBLE);
            progressBarLiveClass.setVisibility(View.INVISIBLE);
            progressBarLiveClassImage.setVisibility(View.INVISIBLE);
            progressBarAnnouncement.setVisibility(View.INVISIBLE);
            progressBarAnnouncementImage.setVisibility(View.INVISIBLE);
            progressBarBroadcast.setVisibility(View.INVISIBLE);
            progressBarBroadcastImage.setVisibility(View.INVISIBLE);
            TextView downloadingText = (TextView) view.findViewById(R.id.downloadingtext);
            ApplicationUtil.DOWNLOADING_DIRECTORY = ApplicationUtil.getInstance().getActivityContext().getString(R.string.DownDir_syncSummary);
            downloadingText.setText(ApplicationUtil.DOWNLOADING_DIRECTORY);
        } else {
            // Nothing in the cache and not interrupted: every row shows its done image.
            progressBarActvity.setVisibility(View.INVISIBLE);
            progressBarActivityImage.setVisibility(View.VISIBLE);
            progressBarCourse.setVisibility(View.INVISIBLE);
            progressBarCourseImage.setVisibility(View.VISIBLE);
            progressBarParticipant.setVisibility(View.INVISIBLE);
            progressBarParticipantImage.setVisibility(View.VISIBLE);
            progressBarSurvey.setVisibility(View.INVISIBLE);
            progressBarSurveyImage.setVisibility(View.VISIBLE);
            progressBarTopic.setVisibility(View.INVISIBLE);
            progressBarTopicImage.setVisibility(View.VISIBLE);
            progressBarTopicResource.setVisibility(View.INVISIBLE);
            progressBarTopicResourceImage.setVisibility(View.VISIBLE);
            progressBarAssignment.setVisibility(View.INVISIBLE);
            progressBarAssignmentImage.setVisibility(View.VISIBLE);
            progressBarForum.setVisibility(View.INVISIBLE);
            progressBarForumImage.setVisibility(View.VISIBLE);
            progressBarQuiz.setVisibility(View.INVISIBLE);
            progressBarQuizImage.setVisibility(View.VISIBLE);
            progressBarLiveClass.setVisibility(View.INVISIBLE);
            progressBarLiveClassImage.setVisibility(View.VISIBLE);
            progressBarAnnouncement.setVisibility(View.INVISIBLE);
            progressBarAnnouncementImage.setVisibility(View.VISIBLE);
            progressBarBroadcast.setVisibility(View.INVISIBLE);
            progressBarBroadcastImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * broadCastReceiver is used to receive the broadcast send from different components
     **/

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Only logs when the com.display.summary action arrives and changes no view; a null action
        // throws inside the try and is logged.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.display.summary")) {
                    printLog.logValue("sync summary", "sync summury broadcast called " + currentClassName + " TalbevelSyncSummary.class.getName()is-> " + TalbevelSyncSummary.class.getName());

                    if (currentClassName != TalbevelSyncSummary.class.getName()) {
                        printLog.logValue("sync summary else", "sync summury broadcast called " + currentClassName + " TalbevelSyncSummary.class.getName()is-> " + TalbevelSyncSummary.class.getName());
                    }
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                e.printStackTrace();
            }
        }
    };


    @Override
    public void startWorker(ISyncWorkerService syncService, boolean isForceSync) {

    }

    /**
     * Refreshes the cache reference, records this worker as succeeded through SyncManagerUtil with
     * the current sync id, then queues a module-row redraw, carrying the worker's module type in
     * the message when it has one. Nothing beyond the flag and the reference changes when the
     * cache map is null.
     */
    @Override
    public void workerSucceed(ISyncWorkerService syncService) {
        pageLoadFirst = false;
        mapSyncSummery = SessionCache.getInstance().cache;
        String serviceName = syncService.getWorkerServiceName();
        if (mapSyncSummery != null) {
            SyncManagerUtil manager = SyncManagerUtil.getSyncSyncManagerUtilInstance(syncService.getWorkerContext());
            manager.setWorkerServicesSyncStatus(serviceName, syncService.getWorkerContext(), syncService, true, SyncManager.getInstance().syncId);
            if (syncService.getWorkerModuleType() != null && !syncService.getWorkerModuleType().equals("")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("moduleType", syncService.getWorkerModuleType());
                msg.setData(data);
                progressHandler.sendMessage(msg);
            } else {
                progressHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Same flow as workerSucceed, but the worker is recorded as failed.
     */
    @Override
    public void workerFailed(ISyncWorkerService syncService) {
        pageLoadFirst = false;
        mapSyncSummery = SessionCache.getInstance().cache;
        String serviceName = syncService.getWorkerServiceName();
        if (mapSyncSummery != null) {
            SyncManagerUtil manager = SyncManagerUtil.getSyncSyncManagerUtilInstance(syncService.getWorkerContext());
            manager.setWorkerServicesSyncStatus(serviceName, syncService.getWorkerContext(), syncService, false, SyncManager.getInstance().syncId);
            if (syncService.getWorkerModuleType() != null && !syncService.getWorkerModuleType().equals("")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("moduleType", syncService.getWorkerModuleType());
                msg.setData(data);
                progressHandler.sendMessage(msg);
            } else {
                progressHandler.sendEmptyMessage(0);
            }
        }
    }
}
