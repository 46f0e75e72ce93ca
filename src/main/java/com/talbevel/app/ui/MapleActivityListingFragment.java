/*
 * Lists the course activities of one activity type within one section, read from the local topic
 * store, and opens the one the user taps. Arguments arrive through newInstance or, failing that,
 * through the shared bundle kept by ApplicationUtil; setBundleInfo reads the type code, the type
 * label and the section before onViewCreated builds the toolbar and the RecyclerView and loads the
 * list. Taps branch on the module type: assignments and quizzes replace this fragment with a
 * detail screen, secure videos first request an OTP through the sync layer and open the player
 * when the subscriber callback reports success, and downloaded resources open in an in-app player,
 * a PDF viewer or an external app. Any other type opens a web page when online. The host context
 * must implement GetSelected, because onAttach casts it.
 */
package com.talbevel.app.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.ItemClickListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelRalroNiaPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ExtensionsKt;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.ActivityListAdapter;
import app.api.model.CourseModule;
import app.sync.upload.SecureVideoOtpTask;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class MapleActivityListingFragment extends TalbevelModuleSearchImplActivity implements ItemClickListener
        , ISyncWorkerSubscriber {

    /**
     * Passed as a string ("1001") for the identity argument of the quiz screen in
     * navigateToQuizScreen.
     */
    public final int REQUEST_CODE = 1001;
    public String activityTypeCode;
    public String activityType;
    public TextView liststatustxt;
    public RecyclerView listViewActivity;
    public LinearLayoutManager mLayoutManager;
    public ActivityListAdapter mapleActivityListAdapter;
    public TalbevelProgressDialog progressDialog;
    public ImageView statusImage;
    public ArrayList<CourseModule> activityListDTOS;
    public Handler activityHandler;
    public String identityForFragment;
    public Context context;
    public Bundle bundle;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Section filter handed to getActivityList; it stays -200 unless setBundleInfo finds a
     * topic_id, and -200 is also the default used there when the key is absent.
     */
    public int section = -200;

    /**
     * Nests the caller's bundle under "parameters" and the identity under "fragmentname"; onCreate
     * unpacks exactly these two keys.
     */
    public static MapleActivityListingFragment newInstance(String identityForFragment, Bundle bundle) {
        MapleActivityListingFragment activityListFragment = new MapleActivityListingFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", identityForFragment);
        args.putBundle("parameters", bundle);
        activityListFragment.setArguments(args);
        return activityListFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement GetSelected; onResume calls
        // getSelected without a null check, so this cast must succeed.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // With no nested "parameters" bundle, the arguments themselves serve as the parameter
            // bundle, so keys such as activity_type_code can also be put there directly.
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.maple_fragment_activity_list, container, false);
        // Falls back to the bundle shared through ApplicationUtil when no arguments were given;
        // setBundleInfo then clears that shared bundle so a later screen cannot pick it up again.
        if (bundle == null)
            bundle = ApplicationUtil.getInstance().getBundleInfo();

        // Must run before onViewCreated, because initToolbar and loadActivityIntoAtThread read
        // activityTypeCode, activityType and section.
        setBundleInfo();
        initContext(context);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();
        initView(view);
        // initView has to come first, since loading the list writes to listViewActivity,
        // liststatustxt and statusImage.
        getActivities();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * This method will get the activities from local DB
     */
    private void getActivities() {
        // The handler is created first; the list is then read and bound synchronously on the
        // calling thread.
        initActivityHandler();
        loadActivityIntoAtThread();
    }

    private void initActivityHandler() {
        // Message what 0 shows the list with a fresh adapter; any other value shows the empty
        // state. The progress dialog is hidden in both cases, and returning false lets the
        // Handler's own handleMessage run as well.
        activityHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MapleActivityListingFragment.this.hideProgress();
                switch (msg.what) {
                    case 0:
                        liststatustxt.setVisibility(View.GONE);
                        statusImage.setVisibility(View.GONE);
                        listViewActivity.setVisibility(View.VISIBLE);
                        try {
                            mapleActivityListAdapter = new ActivityListAdapter(context, activityListDTOS, primaryThemeColor, MapleActivityListingFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listViewActivity.setAdapter(mapleActivityListAdapter);
                        break;
                    default:
                        liststatustxt.setVisibility(View.VISIBLE);
                        liststatustxt.setText(R.string.no_activity);
                        statusImage.setVisibility(View.VISIBLE);
                        listViewActivity.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * Method to load and refresh the toolbar for Topic
     */
    private void initToolbar() {
        try {

            // The toolbar belongs to the parent class; any missing view or cast failure in this
            // block is only logged, leaving the toolbar as it was.
            toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
            toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            SimpleAlphaAnimatedTextView secondMenuText = toolbar.findViewById(R.id.topHeaderText);
            secondMenuText.setVisibility(View.VISIBLE);
            // The title changes only when both code and label are present; otherwise the header
            // keeps its current text.
            if (null != activityTypeCode && null != activityType) {
                secondMenuText.setText(activityType);
            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void initView(View view) {
        liststatustxt = (TextView) view.findViewById(R.id.nocourseText);
        statusImage = (ImageView) view.findViewById(R.id.status_image);
        listViewActivity = view.findViewById(R.id.activity_list);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // layout pass on item changes.
        listViewActivity.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        listViewActivity.setLayoutManager(mLayoutManager);
    }

    private void loadActivityIntoAtThread() {
        try {
            // Reads the modules matching the type code and the section; a null or empty result
            // shows the empty state, and any exception is logged and also leads to the empty
            // state.
            activityListDTOS = new ArrayList<>();
            TopicEntity topicEntity = new TopicEntity(context);
            activityListDTOS = topicEntity.getActivityList(activityTypeCode, section);
            if (activityListDTOS != null && activityListDTOS.size() > 0) {
                showListView(true);
                mapleActivityListAdapter = new ActivityListAdapter(context, activityListDTOS, secondaryThemeColor, this);
                listViewActivity.setAdapter(mapleActivityListAdapter);
            } else {
                showListView(false);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            showListView(false);
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the list keeps its place in the layout while the
     * status text and image are shown.
     */
    private void showListView(boolean show) {

        if (show) {
            liststatustxt.setVisibility(View.GONE);
            statusImage.setVisibility(View.GONE);
            listViewActivity.setVisibility(View.VISIBLE);
        } else {
            liststatustxt.setVisibility(View.VISIBLE);
            liststatustxt.setText(R.string.no_activity);
            statusImage.setVisibility(View.VISIBLE);
            listViewActivity.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onItemClick(Object item, int position) {

        // Dispatches on the exact, case-sensitive type string; for "resource" the module's kind
        // field is taken as the downloaded file name, and nothing is opened until that file
        // exists.
        CourseModule courseModule = (CourseModule) item;
        String type = courseModule.type;

        if (type.equals("assign")) {
            navigateToAssignmentScreen(courseModule);
        } else if (type.equals("quiz")) {
            navigateToQuizScreen(courseModule);
        } else if (type.equals("securevideo")) {
            navigateToPlayingVideo(courseModule);

        } else if (type.equals("resource")) {

            if (checkDownloadFileExist(courseModule))
                openResourceFile(courseModule.kind);
            else
                ExtensionsKt.showToast(requireContext(), requireContext().getString(R.string.file_needs_download));

        } else {
            // Title and URL reach the web page through static fields of ApplicationConstant, so
            // the Bundle passed to newInstance is empty; offline, only a toast appears.
            if (ApplicationUtil.checkInternetStatus(requireContext(), 0)) {
                ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = courseModule.name;
                ApplicationConstant.EXTERNAL_PAGE_URL = courseModule.webViewUrl;
                Bundle args = new Bundle();
                TalbevelExternalWebViewPage externalWebViewPage = TalbevelExternalWebViewPage.newInstance(TalbevelExternalWebViewPage.class.getName(), args);
                ApplicationUtil.openClass(externalWebViewPage, (AppCompatActivity) requireActivity());
            } else ExtensionsKt.showToast(requireContext(), R.string.settings_dialog_msg);
        }

    }

    /**
     * Subscribes before firing, so the result callbacks reach this fragment; the worker is built
     * for SecureVideoOtpTask with the module's videoId as its entity ID, which
     * navigateToPlayerFragment reads back.
     */
    private void navigateToPlayingVideo(CourseModule courseModule) {
        if (ApplicationUtil.checkInternetStatus(requireContext(), 0)) {
            showProgess(requireContext().getString(R.string.msg_please_wait));
            SyncEventManager.getInstance().addWorkerSubscriber(this);
            INetworkService syncNetworkService = SyncManager.getInstance().createService(SecureVideoOtpTask.class);
            if (syncNetworkService != null) {
                syncNetworkService.setContext(requireContext());
                syncNetworkService.setEntityID(courseModule.videoId);
                syncNetworkService.setInput();
            }
            SyncEventManager.getInstance().fireStartNetworkHit(syncNetworkService);
        } else {
            ExtensionsKt.showToast(requireContext(), R.string.offline_secure_vdo_alert_msg);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService syncNetworkService) {
        // Posted to the UI thread so the dialog is touched there whatever thread calls back; the
        // progress is hidden for any failed worker, but the subscription is dropped only for the
        // OTP worker.
        requireActivity().runOnUiThread(this::hideProgress);
        if ("mod_securevideo_get_securevideo_otp".equals(syncNetworkService.getWorkerServiceName())) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }


    @Override
    public void workerSucceed(ISyncWorkerService syncNetworkService) {
        // Other workers' successes are ignored; for the OTP worker the dialog is hidden and the
        // player opened on the UI thread, and the subscription is removed right after posting.
        if (syncNetworkService.getWorkerServiceName().equals("mod_securevideo_get_securevideo_otp")) {
            requireActivity().runOnUiThread(() -> {
                hideProgress();
                navigateToPlayerFragment(syncNetworkService);
            });
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    private void navigateToPlayerFragment(ISyncWorkerService syncNetworkService) {
        TalbevelRalroNiaPlayerFragment videoPlayerFragment = new TalbevelRalroNiaPlayerFragment();
        Bundle params = new Bundle();
        // The entity ID is the videoId that navigateToPlayingVideo gave the worker.
        params.putString("video_id", syncNetworkService.getworkerEntityID());
        videoPlayerFragment.setArguments(params);
        ApplicationUtil.replaceFragmentWithBackstack(videoPlayerFragment);
    }

    @Override
    public void startWorker(ISyncWorkerService syncNetworkService, boolean b) {

    }


    /**
     * Resolves the kind field relative to the resource folder, e.g. kind "notes.pdf" checks
     * <resource folder>/notes.pdf; returns false when kind is null, the folder is missing or the
     * file is missing.
     */
    private boolean checkDownloadFileExist(CourseModule courseModule) {
        String file_url = courseModule.kind;
        if (file_url == null) return false;
        File myDir = new File(ApplicationUtil.getResourceFolderPath());
        if (myDir.exists()) {
            File file = new File(myDir, file_url);
            return file.exists();
        } else
            return false;
    }

    private void navigateToAssignmentScreen(CourseModule courseModule) {
        TalbevelAssignmentDetailGradeList talbevelAssignmentDetailGradeList = new TalbevelAssignmentDetailGradeList();
        Bundle params = new Bundle();
        // Numeric IDs are sent as strings, and the module's section goes under "topic_id".
        params.putString("activity_id", String.valueOf(courseModule.activityId));
        params.putString("cmId", String.valueOf(courseModule.cmId));
        params.putString("topic_id", String.valueOf(courseModule.section));
        params.putString("type_label", courseModule.typeLabel);
        params.putString("name", courseModule.name);
        params.putString("type", courseModule.type);
        params.putString("web_url", courseModule.webViewUrl);
        talbevelAssignmentDetailGradeList.setArguments(params);
        ApplicationUtil.replaceFragmentWithBackstack(talbevelAssignmentDetailGradeList);

    }


    @Override
    public void onResume() {
        super.onResume();
        showHideToolbarWithDrawerBackBtn(true, true);
        // Reports to the host on every resume, so the host's selection stays in step when
        // returning from a screen opened here.
        getSelected.getSelectedFragmentName(4, false);

        sendAnalyticsData("Maple Topic  List");
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Unsubscribes in case an OTP request is still pending, so the sync layer stops calling
        // back into a destroyed fragment.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        super.onDestroy();
    }

    /**
     * Method to receives the argument when activity list screen is being opened
     */
    private void setBundleInfo() {

        if (bundle != null) {
            // Clearing the shared bundle here pairs with the fallback in onCreateView: the shared
            // bundle is consumed by one screen only.
            ApplicationUtil.getInstance().setBundleInfo(null);
            activityTypeCode = bundle.getString("activity_type_code");
            activityType = bundle.getString("activity_type");
            section = bundle.getInt("topic_id", -200);
        }
    }

    /**
     * Opens a downloaded resource file in the video player or a matching viewer
     *
     * @param fileName file name inside the resource folder
     */
    private void openResourceFile(String fileName) {
        // FilenameUtils returns the text after the last dot, or an empty string when there is
        // none; the video extensions are matched case-insensitively, e.g. "lecture.MP4" gives
        // "MP4" and opens the in-app player. If the file is gone, nothing happens.
        String extension = FilenameUtils.getExtension(fileName);
        File myDir = new File(ApplicationUtil.getResourceFolderPath());
        File file = new File(myDir, fileName);
        if (file.exists()) {
            if (extension.trim().equalsIgnoreCase("mp4") || extension.trim().equalsIgnoreCase("wmv") || extension.trim().equalsIgnoreCase("m4v") || extension.trim().equalsIgnoreCase("mpg"))
                openVideoPlayer(file.getAbsolutePath());
            else
                openPDF(file.getAbsolutePath(), extension);
        }
    }

    private void openPDF(String url, String extension) {


        Intent newIntent = null;
        File pdfFIle = new File(url);
        Log.d("pdfFIle", "" + pdfFIle);
        // The authority is the package name plus ".provider", which must match the FileProvider
        // declared for the app; getUriForFile throws IllegalArgumentException for a file outside
        // that provider's configured paths.
        Uri path = FileProvider.getUriForFile(requireContext(), ApplicationUtil.getApplicatioContext().getPackageName() + ".provider", pdfFIle);
        Log.d("path", "" + path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Attaching the URI as ClipData as well lets the read/write grant flags cover it.
        intent.setClipData(ClipData.newRawUri("", path));

        // The document and audio checks are case-sensitive while the image, HTML and PDF checks
        // are not, so "Report.DOCX" reaches the final branch and gets the type "application/DOCX".
        if (extension.trim().equals("doc") || extension.trim().equals("docx")) {
            // Word document
            intent.setDataAndType(path, "application/msword");
        } else if (extension.trim().equals("ppt") || extension.trim().equals("pptx")) {
            // Powerpoint file
            intent.setDataAndType(path, "application/vnd.ms-powerpoint");
        } else if (extension.trim().equals("xls")) {
            // Excel file
            intent.setDataAndType(path, "application/vnd.ms-excel");

        } else if (extension.trim().equals("xlsx")) {
            // Excel file
            intent.setDataAndType(path, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        } else if (extension.trim().equalsIgnoreCase("jpg")) {
            // Image file
            intent.setDataAndType(path, "image/*");
        } else if (extension.trim().equalsIgnoreCase("png")) {
            // Image file
            intent.setDataAndType(path, "image/*");
        } else if (extension.trim().equalsIgnoreCase("gif")) {
            // Image file
            intent.setDataAndType(path, "image/*");
        } else if (extension.trim().equalsIgnoreCase("jpeg")) {
            // Image file
            intent.setDataAndType(path, "image/*");
        } else if (extension.trim().equalsIgnoreCase("htm")) {
            // HTML file
            intent.setDataAndType(path, "text/html");
        } else if (extension.trim().equalsIgnoreCase("html")) {
            // HTML file
            intent.setDataAndType(path, "text/html");
        } else if (extension.trim().equals("wav")) {
            // Audio file
            intent.setDataAndType(path, "audio/*");

        } else if (extension.trim().equals("mp3")) {
            // Audio file
            intent.setDataAndType(path, "audio/*");
        } else if (extension.trim().equalsIgnoreCase("pdf")) {
            // PDF file
            newIntent = new Intent(ApplicationUtil.getHomeInstance(), PdfViewerActivityClass.class);
            // The extra's key is the value SAMPLE_FILE holds before the next line overwrites it
            // with the same path.
            newIntent.putExtra(PdfViewerActivityClass.SAMPLE_FILE, pdfFIle.getAbsolutePath());
            PdfViewerActivityClass.SAMPLE_FILE = pdfFIle.getAbsolutePath();

        } else
            intent.setDataAndType(path, "application/" + extension.trim());

        // These grants matter only for the ACTION_VIEW intent; the PDF intent passes a plain file
        // path instead of the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // Launched from ApplicationUtil.homeInstance; when no installed app handles the MIME type,
        // ActivityNotFoundException is caught and a long toast is shown.
        try {
            if (newIntent != null) {
                ApplicationUtil.homeInstance.startActivity(newIntent);
            } else {
                ApplicationUtil.homeInstance.startActivity((intent));
            }
        } catch (ActivityNotFoundException e) {
            ExtensionsKt.showToast(requireContext(), "There is no app to load corresponding file", Toast.LENGTH_LONG);
        }

    }

    private void openVideoPlayer(String videoLink) {
        Bundle args = new Bundle();
        // "local" marks the path as a file on the device rather than a stream.
        args.putBoolean("local", true);
        args.putString("video_path", videoLink);
        MapleVideoViewPlayer videoPlayer = MapleVideoViewPlayer.newInstance(MapleVideoViewPlayer.class.getName(), args);
        ApplicationUtil.openClass(videoPlayer, (AppCompatActivity) requireActivity());

    }

    private void navigateToQuizScreen(CourseModule courseModule) {
        // This local bundle shadows the field of the same name; the quiz screen expects its own
        // keys (quizid, quizcmid, topicId), which differ from those of the assignment screen.
        Bundle bundle = new Bundle();
        bundle.putString("quizid", String.valueOf(courseModule.activityId));
        bundle.putString("quizcmid", String.valueOf(courseModule.cmId));
        bundle.putString("topicId", String.valueOf(courseModule.section));
        bundle.putString("type_label", courseModule.typeLabel);
        bundle.putString("quizname", courseModule.name);
        bundle.putString("type", courseModule.type);
        bundle.putString("web_url", courseModule.webViewUrl);
        ApplicationUtil.replaceFragmentWithBackstack(TalbevelQuizStartActivity.newInstance(String.valueOf(REQUEST_CODE), bundle));
    }
}
