package com.talbevel.app.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.adapter.AttachmentOpener;
import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;
import app.listener.DraggableFragmentListener;
import app.query.AppUtils;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelPageListActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelWebView;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomDialogImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.crypto.Cipher;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener, ScrollViewListener,
        TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener,
        GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {
    public View view;
    public String topicName;
    public int selectedfontValue, REQUEST_CODE;
    public String pitchValue, topicId, courseIdString, userLanguageSelected;
    public Context context;
    public boolean showDrawerNot;
    public TalbevelDirectionHelpImplActivity.GetSelected ActivityContext;
    public Dialog dialog;
    public String previousFragment;
    public Bundle bundle;
    public ArrayList<ArrayList<String>> listDBElement;
    public DraggablePanel draggablePanel;
    public VideoPlayerFragment placeFragment;

    /**
     * Compares the fully qualified class name against every running service the system reports;
     * returns false when none match.
     */
    private boolean isMyServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the installed app by package name, or sends the user to its store listing when the app
     * is not installed.
     */
    private void launchAndroidApp(String androidAppName, String topicId,
                                  String androidAppPkgName) {
        MLog.info("=========== Inside launchAndroidApp Start ==========");
        Boolean flag = ApplicationUtil.checkApplicationAvailable(
                androidAppPkgName, context);
        if (flag) {
            Intent localIntent = getActivity().getPackageManager()
                    .getLaunchIntentForPackage(androidAppPkgName);
            // The result comes back to onActivityResult under request code 1789.
            startActivityForResult(localIntent, 1789);
        } else {
            // The market: scheme needs a store app to handle it; when no activity can, the plain
            // web listing for the same package is opened instead.
            try {
                String androidAppName1 = "market://details?id="
                        + androidAppPkgName;
                Intent installAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(androidAppName1));
                startActivity(installAppIntent);
            } catch (ActivityNotFoundException anfe) {
                String androidAppName1 = "http://play.google.com/store/apps/details?id="
                        + androidAppPkgName;
                Intent installAppIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(androidAppName1));
                startActivity(installAppIntent);
            }
        }
        MLog.info("=========== Inside launchAndroidApp End ==========");
    }

    /**
     * Shows the teacher list in a custom dialog. Always returns 0.
     */
    private int listOfTeacher(String[] resources) {
        MLog.info("=========== Inside listOfTeacher   Start   ==========");
        dialog = new CustomDialogImpl() {
            @Override
            public void closeDialog() {
                super.closeDialog();

            }
        }.init(context, R.layout.talbevel_courselist,
                R.id.listfile, new LazyAdapterAskTeacher(this),
                R.id.btnClose
        );
        // Returns true for every key, so all key events are consumed while the dialog is open;
        // only Back also dismisses it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    TalbevelTopicContentActivity.this.dialog.dismiss();
                }
                return true;
            }
        });
        MLog.info("=========== Inside listOfTeacher   End   ==========");
        return 0;
    }

    /**
     * Static, so a line height loaded by one instance is shared by every instance until it is
     * loaded again.
     */
    public static float lineHeight = 1;

    /**
     * Builds the floating video player. Any previous panel is detached first so its old top
     * fragment is not held by the panel being replaced.
     */
    private void initializeDraggablePanel(final Bundle bundle) {
        if (draggablePanel != null) {
            draggablePanel.setDraggableView(null);
            draggablePanel = null;
            System.gc();
        }
        // The panel is looked up again in the current view because the previous reference was
        // cleared above.
        draggablePanel = (DraggablePanel) view.findViewById(R.id.draggable_panel);
        draggablePanel.setFragmentManager(getActivity().getSupportFragmentManager());
        placeFragment = VideoPlayerFragment.newInstance("FROMded", bundle);
        draggablePanel.setTopFragment(placeFragment);
        ActivityContext.getSelectedFragmentName(80, showDrawerNot);

        draggablePanel.setDraggableToFragmentListner(new DraggableFragmentListener() {
            @Override
            public void onMaximize() {
                if (placeFragment != null) {
                    placeFragment.onMaximizeDraggable();
                    setFullscreen(getActivity());
                }
            }

            @Override
            public void onMinimize() {
                if (placeFragment != null) {
                    placeFragment.onMinimizeDraggable();
                    exitFullscreen(getActivity());
                }
            }

            public void onLeftClose() {
                if (placeFragment != null) {
                    placeFragment.onLeftClose();
                }
                // The player fragment is only removed from the fragment manager once the panel
                // reports it is closed.
                if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
                    if (draggablePanel.isClosed()) {
                        FragmentManager fm = draggablePanel.getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.j(placeFragment);
                        ft.e();
                    }
                }
                ActivityContext.getSelectedFragmentName(1, showDrawerNot);

                if (draggablePanel != null) {
                    draggablePanel.removeAllViews();
                }
            }

            public void onRightClose() {
                if (placeFragment != null) {
                    placeFragment.onRightClose();
                }
                if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
                    if (draggablePanel.isClosed()) {
                        FragmentManager fm = draggablePanel.getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.j(placeFragment);
                        ft.e();
                    }
                }
                ActivityContext.getSelectedFragmentName(1, showDrawerNot);
                if (draggablePanel != null) {
                    draggablePanel.removeAllViews();
                }

            }
        });


        // Scale factors are read as raw float resources, since dimension lookups would convert
        // them to pixels.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.x_scale_factor, typedValue, true);
        float xScaleFactor = typedValue.getFloat();

        typedValue = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, typedValue, true);
        float yScaleFactor = typedValue.getFloat();

        // All sizing and click options must be set before initializeView, which lays the panel out
        // from them.
        draggablePanel.setXScaleFactor(xScaleFactor);
        draggablePanel.setYScaleFactor(yScaleFactor);
        draggablePanel.setTopFragmentMarginRight(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setTopFragmentMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin));
        draggablePanel.setClickToMaximizeEnabled(false);
        draggablePanel.initializeView();
        // The fragment gets its panel reference only after the panel is initialized, then the
        // player opens maximized.
        placeFragment.setDraggablePanel(draggablePanel);
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.draggableView.maximize();

    }

    /**
     * The wrapped bundle is stored under "parameters" next to the target class name under
     * "fragmentname".
     */
    public static TalbevelTopicContentActivity newInstance(
            String className, Bundle bundle) {
        TalbevelTopicContentActivity f = new TalbevelTopicContentActivity();
        Bundle b = new Bundle();
        b.putString("fragmentname", className);
        b.putBundle("parameters", bundle);
        f.setArguments(b);
        return f;

    }

    public int quizCountArr;
    public Handler singleHandler, setAdapterHandler;
    public String quizCount;
    public ArrayList<String> forumCount;

    /**
     * Runs on a worker thread; results reach the UI only through the handlers, so singleHandler
     * and setAdapterHandler must be set before this is called.
     */
    private void loadFileList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ForumEntity forumEntity = new ForumEntity(courseIdString, context);
                    forumCount = forumEntity.getForumListCount();
                    Log.e("forumCount", forumCount.size() + "");
                    // Message 1 means the forum counts loaded; message 12 means they failed. The
                    // quiz count is read either way.
                    singleHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    singleHandler.sendEmptyMessage(12);
                    ApplicationUtil.loggerInfo(e);
                }
                QuizEntity qentity = new QuizEntity(topicId);
                try {
                    MLog.info("=========== Inside QuizEntity  Start ==========");
                    quizCountArr = qentity.getQuizAssignmentCount();
                    quizCount = "" + quizCountArr;
                    MLog.info("=========== Inside QuizEntity  End ==========");
                    // After a successful count read this is always true, so message 0 follows
                    // every read that does not throw.
                    if (quizCount != null && quizCount.length() >= 0) {
                        setAdapterHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e3) {
                    ApplicationUtil.loggerInfo(e3);
                }
            }
        }).start();
    }

    /**
     * Decrypts each stored topic image on a worker thread. Message 14 is sent when the loop ends,
     * whether or not every image succeeded.
     */
    private void loadTopicSummaryAndImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MLog.info("=========== Inside loadTopicSummaryAndImages Thread Start ==========");
                    TopicEntity topicEntity = new TopicEntity(topicId);
                    ArrayList<String> arrTopicImage = topicEntity.getCourseTopicImagePath(topicId, context);

                    if (arrTopicImage != null && !arrTopicImage.isEmpty()) {
                        for (int i = 0; i < arrTopicImage.size(); i++) {
                            // Null and empty paths are skipped without stopping the loop.
                            if (arrTopicImage.get(i) != null && !arrTopicImage.get(i).equals("")) {
                                String topicImagePath = null;
                                String topicImageSdcardPath = null;

                                // Paths containing "sdcard" are used as given; other paths are
                                // relative and get DBAdapter.basePath prepended.
                                if (arrTopicImage.get(i).indexOf("sdcard") != -1) {

                                    // Drops the first 32 characters to form the output path. A
                                    // path shorter than 32 characters throws here, the outer catch
                                    // ends the loop, and later images are not processed.
                                    topicImagePath = arrTopicImage.get(i).substring(32, arrTopicImage.get(i).length());
                                    topicImageSdcardPath = arrTopicImage.get(i);
                                    Log.v("image des", "e> " + arrTopicImage.get(i) + " topicImagePth is---> " + topicImagePath + "topicImageSdcardPath is---> " + topicImageSdcardPath);

                                } else {

                                    // Drops the first 15 characters of a relative path; the same
                                    // length rule applies with 15 in place of 32.
                                    topicImagePath = arrTopicImage.get(i).substring(15, arrTopicImage.get(i).length());
                                    topicImageSdcardPath = DBAdapter.basePath + arrTopicImage.get(i);
                                    Log.v("image descryption not", "encryption topic image path is-----> " +
                                            arrTopicImage.get(i) + " topicImagePth is---> " + topicImagePath + "topicImageSdcardPath is---> " + topicImageSdcardPath);
                                }


                                Log.d("image descryption", "encryption topic image path is-----> " +
                                        arrTopicImage.get(i) + " topicImagePth is---> " + topicImagePath + "topicImageSdcardPath is---> " + topicImageSdcardPath);


                                File currentFileTobeSaved = new File(topicImageSdcardPath);
                                File exportedFile = new File(topicImagePath);


                                // API 27 and above decrypt straight into exportedFile; older
                                // releases go through CryptoUtil and write under the app's files
                                // directory instead.
                                if (android.os.Build.VERSION.SDK_INT >= 27) {
                                    try {
                                        FileCrypto.processFile(
                                                Cipher.DECRYPT_MODE, "<encryption-password>",
                                                currentFileTobeSaved, exportedFile);

                                    } catch (CryptoException e1) {
                                        System.out.println(e1.getMessage());
                                        e1.printStackTrace();
                                    }

                                } else {
                                    byte[] keyBytes = CryptoUtil.generateKey("<encryption-key>".getBytes());
                                    String absolutePath = exportedFile.getAbsolutePath();
                                    String fileName = exportedFile.getName();
                                    // Make sure the target folder under the app's files dir exists
                                    File saveLocation = new File(
                                            getActivity().getFilesDir().getAbsolutePath() + absolutePath.substring(0, absolutePath.length() - fileName.length() - 1));
                                    if (!saveLocation.exists()) {
                                        saveLocation.mkdirs();
                                    }
                                    CryptoUtil.saveEncrypted(currentFileTobeSaved, context, keyBytes, fileName);
                                }
                            }
                        }
                    }
                    MLog.info("=========== Inside loadTopicSummaryAndImages Thread End ==========");
                } catch (Exception e4) {
                    e4.printStackTrace();
                    ApplicationUtil.loggerInfo(e4);
                }
                singleHandler.sendEmptyMessage(14);
            }
        }).start();
    }

    /**
     * Opens the resource whose column 2 equals resourceId. The last matching row wins; with no
     * match the list stays empty and get(10) below throws IndexOutOfBoundsException.
     */
    private void openAttachmentIfSingleAttach(String resourceId) {
        int j;
        ArrayList<String> topicDetailList = new ArrayList<>();
        for (j = 0; j < listDBElement.size(); j++) {
            if (listDBElement.get(j).get(2).equals(resourceId)) {
                topicDetailList = listDBElement.get(j);
            }
        }
        // Row columns used: 0 name or source id, 1 id or file, 2 resource id, 4 course id, 5
        // download state or description, 6 url or content, 7 kind, 8 app name, 9 lock type, 10
        // lock status, 11 lock name, 12 web url.
        String lockStatus = topicDetailList.get(10);
        String lockType = topicDetailList.get(9);
        String lockname = topicDetailList.get(11);
        if (topicDetailList.get(7) != null && topicDetailList.get(7).equals("resource")) {
            if (getFileExt(topicDetailList.get(1)).equals("mp4")) {
                // An item counts as locked only when its status is "false" and the lock type
                // matches the item kind.
                if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null
                        && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {

                    String[] lock = {AppUtils.concatPair(" ", lockname)};
                    String lockname1 = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, lock);
                    ApplicationUtil.showAlertPopUpRestrict(context, lockname1);
                } else if (topicDetailList.get(5).equalsIgnoreCase("2")) {
                    onVideoPlayAttachment(topicDetailList, false);
                } else if (topicDetailList.get(5).equalsIgnoreCase("0")) {
                    onVideoPlayAttachment(topicDetailList, false);
                } else {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        onVideoPlayAttachment(topicDetailList, false);
                    } else {
                        openFile(topicDetailList.get(1), topicDetailList.get(2), topicDetailList.get(4),
                                topicDetailList.get(6), topicDetailList.get(0), topicDetailList);
                    }
                }
            } else {
                if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null && !lockType.equals("")
                        && lockType.equalsIgnoreCase("resource")) {
                    String[] lock = {AppUtils.concatPair(" ", lockname)};
                    String lockname1 = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, lock);
                    ApplicationUtil.showAlertPopUpRestrict(context, lockname1);
                } else {
                    // For non-video files, "2" means the download is running and "0" means it has
                    // not been fetched; only other states open the file.
                    if (topicDetailList.get(5).equalsIgnoreCase("2")) {
                        ApplicationUtil.showAlertPopUpRestrict(context, context.getString(R.string.file_download_inprogress));
                    } else if (topicDetailList.get(5).equalsIgnoreCase("0")) {
                        ApplicationUtil.showAlertPopUpRestrict(context, context.getString(R.string.please_dowload_msg));
                    } else {
                        openFile(topicDetailList.get(1), topicDetailList.get(2), topicDetailList.get(4),
                                topicDetailList.get(6), topicDetailList.get(0), topicDetailList);
                    }
                }
            }
        } else if (topicDetailList.get(7) != null && topicDetailList.get(7).equals("page")) {
            if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") &&
                    lockType.equalsIgnoreCase("page")) {
                String[] lock = {AppUtils.concatPair(" ", lockname)};
                String lockname1 = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, lock);
                ApplicationUtil.showAlertPopUpRestrict(context, lockname1);
            } else {
                Bundle extras = new Bundle();
                extras.putString("pageName", topicDetailList.get(0));
                extras.putString("pageId", topicDetailList.get(1));
                extras.putString("description", topicDetailList.get(5));
                extras.putString("content", topicDetailList.get(6));
                TalbevelPageListActivity pageViewFragment = TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), extras);
                ApplicationUtil.openClass(pageViewFragment, (AppCompatActivity) getActivity());
            }
        } else if (topicDetailList.get(7) != null && topicDetailList.get(7).equals("url")) {

            // Unlike the other kinds, the url lock message is built from a fixed "Lock : " prefix
            // instead of the lockmsg_Alertlist string resource.
            if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("url")) {
                String lockname1 = AppUtils.concatPair("Lock : ", lockname);
                ApplicationUtil.showAlertPopUpRestrict(context, lockname1);
            } else {
                String url = topicDetailList.get(12);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

        } else {
            // Any kind other than resource, page or url is treated as an external Android app, and
            // its lock check uses the "resource" type.
            if (lockStatus != null && lockStatus.equalsIgnoreCase("false") && lockType != null &&
                    !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                String[] lock = {AppUtils.concatPair(" ", lockname)};
                String lockname1 = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, lock);
                ApplicationUtil.showAlertPopUpRestrict(context, lockname1);
            } else {
                // Passes column 8 as the app name, column 0 as the topic id and column 1 as the
                // package name.
                launchAndroidApp(topicDetailList.get(8),
                        topicDetailList.get(0),
                        topicDetailList.get(1));
            }
        }
    }

    /**
     * The file is expected at basePath/FOLDER_NAME/content/resourceId.
     */
    private void openFile(String resourceId, String fileId, String courseId, String topicUrl, String sourceId, ArrayList<String> topicDetailList) {
        sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Open File", "action_performed");
        MLog.info("=========== Inside openFile  Start  ==========");
        AttachmentOpener defaultAttachmentOpener = new AttachmentOpener(this.getActivity(), this);

        String fileName = "" + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                + "content" + File.separator
                + resourceId;

        File file = new File(fileName);
        NotesListDTO dlBean = new NotesListDTO();
        dlBean.ownerName = topicId;
        // iUserId carries the course id here, not a user id.
        dlBean.iUserId = courseIdString;//Course Id

        try {
            TopicEntity topicEntity = new TopicEntity(topicId);
            defaultAttachmentOpener.openAttachment(file, context, topicUrl, dlBean, courseId, this, topicDetailList);
            // The read count is only updated when openAttachment returns without throwing.
            topicEntity.updateTopicReadAttachmentCount(fileId);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        long unixTime = ApplicationUtil
                .getCurrentUnixTime();
        String userId = ApplicationUtil.userId;
        // The view is logged even when opening the attachment failed.
        ApplicationUtil.getDevicesavedAllLogsinDB(context, unixTime, userId, courseId, "\\mod_resource\\event\\course_module_viewed", "view", courseId);
        MLog.info("=========== Inside openFile  Ene  ==========");
    }

    /**
     * A message matching the onlinequiztext resource opens the web quiz, which needs a connection;
     * any other message, including null, opens the offline quiz start screen.
     */
    private void openQuiz(String QuizAlertPopupMsg, Bundle localBundle) {
        if (QuizAlertPopupMsg != null
                && AppUtils.resourceEquals(context, R.string.onlinequiztext, QuizAlertPopupMsg.trim())) {
            if (ApplicationUtil.checkInternetConn(context)) {
                TalbevelWebView talbevelWebView = TalbevelWebView.newInstance(REQUEST_CODE + "", localBundle);
                ApplicationUtil.openClass(talbevelWebView, (AppCompatActivity) context);
            } else {
                displayOnlineQuizAlert();
            }
        } else {
            TalbevelQuizStartActivity talbevelQuizStartActivity = TalbevelQuizStartActivity.newInstance(REQUEST_CODE + "", localBundle);
            ApplicationUtil.openClass(talbevelQuizStartActivity, (AppCompatActivity) context);
        }
    }

    private void refreshScreen() {
        try {
            MLog.info("=========== Inside refreshScreen  Start   ==========");
            Log.d("Message received",
                    "prefs refresh entered into Broadcast");
            Intent intent = new Intent("com.topic.screen");
            intent.setAction("com.topic.screen");
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).c(intent);
            MLog.info("=========== Inside refreshScreen  End   ==========");
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Empty settings leave the current line height and font size unchanged. A parse failure stops
     * the method, so pitch and language are then not read.
     */
    private void saveUserSttings() {
        UserEntity userEntity = new UserEntity();
        try {
            String lineheights = userEntity.getUserSettings(
                    "line_height", ApplicationUtil.userId);
            if (lineheights != null && !lineheights.equals("")) {
                lineHeight = Float.parseFloat(lineheights);
            }
            String fonsize = userEntity.getUserSettings(
                    "font_size", ApplicationUtil.userId);
            if (fonsize != null && !fonsize.equals("")) {
                selectedfontValue = Integer.parseInt(fonsize);
            }
            pitchValue = userEntity.getUserSettings(
                    "pitchrate", ApplicationUtil.userId);
            userLanguageSelected = userEntity.getConfigurationInfo("tts_language");
            // The stored value "blank" means no language was chosen, so the device locale's
            // display name is used.
            if (userLanguageSelected.equals("blank")) {
                userLanguageSelected = Locale.getDefault().getDisplayName();
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 20 is sent right after the thread starts, not after the lookup, so the handler may
     * still see the previous topicName.
     */
    private void setToolbarHeaderName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (topicId != null) {
                    TopicEntity topicEntity = new TopicEntity(topicId);
                    topicName = topicEntity.getTopicName(topicId);
                }
            }
        }).start();
        singleHandler.sendEmptyMessage(20);
    }

}
