package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Chronometer;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;
import com.talbevel.app.util.SmartWebView;

import h.g.a.c.w3.k0;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener, ScrollViewListener, TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener, GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {

    public static boolean ASWP_SFORM = SmartWebView.ASWP_SFORM,
            ASWP_ZOOM = SmartWebView.ASWP_ZOOM,
            ASWP_LOCATION = SmartWebView.ASWP_LOCATION;
    public TalbevelTopicWebView mWebView;

    public String topicName, brdStrCourseName, courseIdString, topicId, filePath;

    public long startTime, endTime, elapsedMillis, firstVisibleScrolled, lastVisibleScolled;
    public long totalScrollValueHeight = 0;

    public String[] web, teacherNameArray, teacherId, arrayColor;
    public int topicFormatType, quizCountArr;
    public boolean quizFlag, quizPopUp;

    public String senderName, userIdFrom;
    public String dateStr;
    public ArrayList<ArrayList<String>> teacherList;
    public Bundle bundle;

    //Text to Speech
    public TextToSpeech mTts;
    public boolean TTS_START_FLAG, ttsFlag;
    public Context context;
    public String previousFragment, loadUrlFile;
    public Chronometer chronometerFocus;
    public ArrayList<String> newListVisible;
    public List<Locale> localeList;
    public List<String> localeListString;
    public boolean loadingFinished;
    public boolean flagIsDeviceInPauseByTop, isRecentActivity;
    public TextToSpeech ttobj;

    @SuppressLint("NewApi")
    public void playTTS(final LinkedHashMap<String, ScrollDto> blockfiledata, String elementBlockId) {
        MLog.info("=========== Inside playTTS Start  ==========");
        int key = Integer.parseInt(elementBlockId);
        ArrayList<String> keys = new ArrayList<>(blockfiledata.keySet());
        // The loop starts at the position parsed from elementBlockId in key order, not at a map
        // key of that name; a value at or past keys.size() runs no iterations, and non-numeric
        // text throws NumberFormatException.
        for (int i = key; i < keys.size(); i++) {
            ttsFlag = true;
            final ScrollDto scroll_Dto = blockfiledata.get(keys.get(i));
            if (scroll_Dto != null) {
                executeTTSAndChangeBacground(scroll_Dto, i, blockfiledata, keys);
            }
            // Only the first block read is highlighted and scrolled to; scroll_Dto is dereferenced
            // inside the runnable, so a null entry at the starting position fails on the UI
            // thread.
            if (i == key) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String key = scroll_Dto.id.toString();
                        // Uses the first entry of arrayColor as the highlight colour, so
                        // arrayColor must hold at least one element before reading starts.
                        k0.h(mWebView, key, arrayColor[0]);
                        mWebView.scrollTo(0, (int) scroll_Dto.topPosition);
                    }
                });
            }
        }
        MLog.info("=========== Inside playTTS End  ==========");
    }

    public void refreshImagesInTopicSummary() {
        MLog.info("=========== Inside refreshImagesInTopicSummary start before null check==========");
        if (mWebView != null) {
            MLog.info("=========== Inside refreshImagesInTopicSummary start not null check========== read file next");
            MLog.info("=========== Inside refreshImagesInTopicSummary start filesPath is ========== " + ApplicationUtil.context.getFilesDir().getAbsolutePath());
            mWebView.loadUrl(loadUrlFile);
            MLog.info("=========== Inside refreshImagesInTopicSummary start refresh after load URL  called ==========");
        }
    }

    public void renderTopicSummary() {
        try {

            MLog.info("=========== Inside renderTopicSummary Start before not null check ========== ");
            if (filePath != null) {
                File filefolfer = new File(filePath);
                printLog.a("topic content ", " topic file path " + filefolfer.exists());
                loadingFinished = false;
                MLog.info("=========== Inside renderTopicSummary Start ==========");
                loadTopicSummaryAndImages();
                MLog.info("=========== Inside renderTopicSummary End ==========");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }


    public void resetChronometerTime() {
        MLog.info("=========== Inside resetChronometerTime  Start ==========");
        if (chronometerFocus != null) {
            chronometerFocus.setBase(SystemClock.elapsedRealtime());
            elapsedMillis = 0L;
        }
        MLog.info("=========== Inside resetChronometerTime  End ==========");
    }

    public void saveAnalyticDataInDatabase(LinkedHashMap<String, ScrollDto> scrollDtoMap, long elapsedTime){
        MLog.info("=========== Inside saveAnalyticDataInDatabase Start ==========");
        boolean isTimeSpent = false;
        // Adds elapsedTime to every visible block first; that call also resets the chronometer, so
        // the caller must read elapsed time before calling.
        setAnalyticTime(scrollDtoMap, newListVisible, elapsedTime);
        Log.v("firstVisibleScrolled", "firstVisibleScrolled" + firstVisibleScrolled);
        Log.v("lastVisiblePosition", "lastVisibleScolled" + lastVisibleScolled);

        JSONArray analyticJSONArr = new JSONArray();
        JSONObject analyticJSONObj = null;
        BlockEntity be = new BlockEntity(topicId);
        double timespent;
        if (scrollDtoMap != null && !scrollDtoMap.isEmpty()) {
            Set set = scrollDtoMap.keySet();             // Get a set of the keys
            Iterator mapiterator = set.iterator();
            while (mapiterator.hasNext()) {
                String key = (String) mapiterator.next();
                ScrollDto scrollDto = scrollDtoMap.get(key);
                if (scrollDto != null) {
                    // The time is computed before spendTime is cleared below, so the stored value
                    // reflects this session's accumulated seconds for the block.
                    timespent = getCalculatedAnalytic(scrollDto, scrollDto.spendTime + 0L);
                    // Only blocks with non-zero time go into the JSON log, yet every block still
                    // has its per-block row written below.
                    if (scrollDto.spendTime != 0) {
                        analyticJSONObj = be.getJsonObjectBlock(scrollDto, startTime, endTime, topicId);
                        analyticJSONArr.put(analyticJSONObj);
                        isTimeSpent = true;
                    }
                    // Clearing spendTime keeps the next save from counting the same interval
                    // twice.
                    scrollDto.spendTime = 0L;
                    scrollDtoMap.put(key, scrollDto);
                    be.insertUpdateBlockAnalyticsData(context, timespent, scrollDto.id);
                }

            }
            // The topic-level row is touched only when at least one block had time; an empty or
            // null map always touches it.
            if (isTimeSpent) {
                be.insertUpdateAnalyticsDataTopic(context);
            }
        } else {
            be.insertUpdateAnalyticsDataTopic(context);
        }
        // Called even when the array is empty, so a log entry is written on every save.
        be.saveAnalyticLogInDatabase(context, analyticJSONArr);
        MLog.info("=========== Inside saveAnalyticDataInDatabase End ==========");
    }

    public void saveTTSSettingInDB(final String columnDesc, final double value, final String selectedValue, final boolean isLanguage) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                MLog.info("=========== Inside saveTTSSettingInDB  Start ==========");
                ContentValues cv = new ContentValues();
                String val = "";
                /* if language is there then selectedValue will use and only inside language*/
                if (isLanguage && (val = selectedValue) != "") {
                    cv.put(columnDesc, val);
                } else {
                    cv.put(columnDesc, value);
                }
                UserEntity ue = new UserEntity();
                try {
                    // Language settings go to the shared configuration row keyed "tts_language";
                    // all other settings go to the current user's row.
                    if (isLanguage) {
                        ue.updateConfigurationDataInDB(cv, "tts_language");
                    } else
                        ue.updateUserSettingDataInDB(cv, ApplicationUtil.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                MLog.info("=========== Inside saveTTSSettingInDB  End ==========");
            }
        }).start();
    }

    public void scrollToBlock(final String blockName) {
        // The handler is created on the calling thread's looper, so scrollToBlock must be called
        // from a thread with a looper (normally the UI thread) for the JavaScript calls to run on
        // it.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String blockId = msg.getData().getString("BLOCK_ID");
                mWebView.loadUrl("javascript:scrollBlockOnTopic('" + blockId + "')");
                // Format type 2 lays blocks out collapsibly, so the block is also opened after
                // scrolling.
                if (topicFormatType == 2) {
                    mWebView.loadUrl("javascript:openParticularBlockInTopicBlockFormat('" + blockId + "')");
                }
                // Returning false leaves the message to the handler's default handling as well.
                return false;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockEntity be = new BlockEntity(topicId);
                ArrayList<ArrayList<String>> cursor = be.getTopicBlockDetailsByName(topicId, blockName);
                // When no block matches the name nothing is sent and the view does not scroll.
                if (cursor != null && cursor.size() > 0) {
                    // The first column of the first matching row is taken as the block id.
                    String blockId = cursor.get(0).get(0);
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("BLOCK_ID", blockId);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * Collects all languages available for TTS on a background thread.
     */
    public void setAllAvailableLanguages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onInit runs after the engine binds; the lists stay null until then, so readers
                // must tolerate a null localeList.
                ttobj = new TextToSpeech(ApplicationUtil.context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        localeList = new ArrayList<Locale>();
                        localeListString = new ArrayList<>();
                        for (Locale loc : Locale.getAvailableLocales()) {
                            try {
                                // Only locales supported with both language and country are kept;
                                // language-only matches are dropped.
                                if (ttobj.isLanguageAvailable(loc) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                                    localeList.add(loc);
                                    localeListString.add(loc.getDisplayName());
                                }
                            } catch (MissingResourceException e) {
                                ApplicationUtil.loggerInfo(e);
                            } catch (Exception e) {
                                ApplicationUtil.loggerInfo(e);
                            }
                        }

                    }
                });
            }
        }).start();
    }

    public void setAnalyticTime(LinkedHashMap<String, ScrollDto> scrollDtoMap, List<String> visiblecontent, long elapsedTime) {
        MLog.info("=========== Inside setAnalyticTime  Start ==========");
        // A null visible list skips the reset too, so the chronometer keeps running in that case.
        if (visiblecontent != null) {
            for (int i = 0; i < visiblecontent.size(); i++) {
                String index = String.valueOf(visiblecontent.get(i));
                // Keys are compared as strings, so visible ids must match the map's key text
                // exactly.
                if (scrollDtoMap.containsKey(index)) {
                    ScrollDto scrollDto = scrollDtoMap.get(index);
                    scrollDto.spendTime = scrollDto.spendTime + elapsedTime;
                }
            }
            // elapsedMillis is also cleared inside resetChronometerTime, but only when a
            // chronometer exists; clearing here covers the case of no chronometer.
            elapsedMillis = 0L;
            resetChronometerTime();
            MLog.info("=========== Inside setAnalyticTime  End ==========");
        }
    }

    public void setFullscreen(Activity activity) {
        ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // This snippet hides the system bars.
        if (isImmersiveAvailable()) {
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Fallback without the immersive flag for systems where isImmersiveAvailable reports
            // false.
            activity.getWindow().getDecorView().setSystemUiVisibility(1028);
        }
    }

    @Override
    public void setHelpURL() {
        MLog.info("=========== Inside setHelpURL Start ==========");
        helpWebURL = context.getString(R.string.topicContentHelpUrl);
        MLog.info("=========== Inside setHelpURL End ==========");
    }

    public void setPitchValueFromController(int newRate) {
        // The slider value is scaled by ten, for example 15 becomes a speech rate of 1.5.
        double newPitch = newRate / 10.0;
        if (mTts != null && mTts.isSpeaking()) {
            // Applied immediately only while speaking; otherwise the saved value is picked up when
            // speech next starts.
            mTts.setSpeechRate((float) newPitch);
        } else {
            Log.d("TTS", "tts is not runninf set setting later");

        }
        Log.d("TTS", "tts pitch rate is----> progress---> " + newRate + " new pitch is----> " + newPitch);
        // The setting is stored under "pitchrate" even though the value is a speech rate.
        saveTTSSettingInDB("pitchrate", newPitch, "", false);
    }

    public void setTopicMenuItemClickHandler(int position) {

        // Menu entries are matched by their displayed label, so labels in web must equal the
        // resource or module-label strings exactly.
        if (web[position].equals(context.getResources().getString(R.string.topic_menu_teacher))) {
            /* Stop the reader when asking a teacher */
            if (TTS_START_FLAG) {
                if (mTts != null) {
                    mTts.stop();
                    TTS_START_FLAG = false;
                }
            }
            if (teacherList != null && teacherList.size() > 0) {
                // A comma in the id column means several teachers; ids and names are split in
                // parallel and must have the same count.
                if (teacherList.get(0).get(1).contains(",")) {
                    teacherNameArray = teacherList.get(0).get(2).split(",");
                    teacherId = teacherList.get(0).get(1).split(",");
                    listOfTeacher(teacherNameArray);
                } else {
                    // An empty id column means no teacher; otherwise the single teacher's message
                    // thread opens directly.
                    if (teacherList.get(0).get(1).isEmpty()) {
                        ApplicationUtil.showAlertPopUpRestrict(context, "No teacher assigned on this course");
                    } else {
                        // The timer is stopped before leaving so time in the message screen is not
                        // counted against the topic.
                        stopTimer();
                        flagIsDeviceInPauseByTop = true;
                        senderName = teacherList.get(0).get(2);
                        userIdFrom = teacherList.get(0).get(1);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("askteacher", true);
                        bundle.putString("sendername", senderName);
                        bundle.putString("userIdFrom", userIdFrom);
                        bundle.putString("userIdTo", ApplicationUtil.userId);
                        bundle.putString("msgtime", dateStr);
                        bundle.putString("screenUIFor", "messages");
                        bundle.putString("userrole", "teacher");
                        bundle.putString("unreadCount", "0");
                        bundle.putString("previousFragment", "TalbevelTopicContentActivityASK");
                        bundle.putString("modname", "message");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelMessageCommentFragment", bundle);
                    }
                }
                MLog.info("=========== Inside askTeacherButton.setOnClickListener End   ==========");
            }
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Ask a teacher", "action_performed");
        } else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("confattachments"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Attachment", "action_performed");
            displayFileDialog(null, null);
        } else if (web[position].equals(context.getResources().getString(R.string.scorm))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Scorm", "action_performed");

            displayScormFileDialog(null, null);
        } else if (web[position].equals(context.getResources().getString(R.string.quiz_and_assignment))) {//quiz & assignment
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Quiz & Assignment", "action_performed");
            MLog.info("=========== Inside quizRelative.setOnClickListener Start   ==========");
            // The quiz screen opens only when there are quizzes and neither quiz flag is already
            // set, which prevents opening it twice.
            if (quizCountArr != 0) {

                if (!quizPopUp && !quizFlag) {
                    stopTimer();
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("isRecentActivity", isRecentActivity);
                    bundle1.putString("flagdialog", "Dialog");
                    bundle1.putString("courseId", courseIdString);
                    bundle1.putString("topicId", topicId);
                    bundle1.putString("courseName", brdStrCourseName);
                    bundle1.putString("fromActivity", "Topic");
                    bundle1.putString("previousFragment", "TalbevelTopicContentActivity");
                    ApplicationUtil.getInstance().setCourseSelected(courseIdString);

                    FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, TalbevelQuizAssignmentGradeActivity.newInstance(TalbevelQuizAssignmentGradeActivity.class.getName(), bundle1, this), null);
                    fragmentTransaction.addToBackStack(ApplicationConstant.STACK_NAME);
                    fragmentTransaction.commit();
                    MLog.info("=========== Inside quizRelative.setOnClickListener End   ==========");
                }
            } else {
                ApplicationUtil.showAlertDialog(context, context.getString(R.string.no_record_found_for_assignment_quiz)).show();
            }
        } else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("liveclasses"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Live class", "action_performed");

            Bundle argumentsBundle = new Bundle();
            argumentsBundle.putString("liveClassCourseServerId", courseIdString);
            argumentsBundle.putString("liveClassTopicServerId", topicId);
            TalbevelModuleSearchImplActivity talbevelModuleSearchImplActivity = TalbevelModuleSearchImplActivity.newInstance("FROM_TOPIC", argumentsBundle);
            ApplicationUtil.openClass(talbevelModuleSearchImplActivity, (AppCompatActivity) getActivity());
        } else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("notes"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Notes", "action_performed");
            MLog.info("=========== Inside notesRelative  Start ==========");
            if (TTS_START_FLAG) {
                if (mTts != null) {
                    mTts.stop();
                    TTS_START_FLAG = false;
                }
            }
            goToNoteActivity();
            MLog.info("=========== Inside notesRelative  End ==========");
        } else if (web[position].equals(context.getResources().getString(R.string.voice))) {
            onClickTopTTSListener();
        } else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("bookmark"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":bookmark", "action_performed");
            MLog.info("=========== Inside bookmarkRelative Start ==========");
            Log.d("bookmark ", "bookmark list is on click if");
            addBookmark();
            MLog.info("=========== Inside bookmarkRelative End ==========");
        } else if (web[position].equals(context.getResources().getString(R.string.settings))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Setting", "action_performed");
            showCustomDialog();
        } else if (web[position].equals(context.getResources().getString(R.string.toc))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":TOC", "action_performed");
            openNavigationBar();
        }

        else if (web[position].equals(ModuleLabelSingleton.getModuleLabelHashMap().get("help"))) {
            sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, topicId + ":Help", "action_performed");

            Bundle bundle = new Bundle();
            // The help page depends on the server and the application type; type 4 uses the kids
            // page.
            if (ApplicationConstantBase.SERVICE_URL.contains("partner.example"))
                bundle.putString("url", context.getString(R.string.topicContentHelpUrl_buc));
            else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4){
                bundle.putString("url", context.getString(R.string.topicContentHelpUrl_kid));
            } else
                bundle.putString("url", context.getString(R.string.topicContentHelpUrl));
            bundle.putString("previousFragment", "TalbevelTopicContentActivity");
            stopTimer();
            FragmentManager fragmentManager = ApplicationUtil.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, TalbevelHelpWebActivity.newInstance(TalbevelHelpWebActivity.class.getName(), bundle, this), null);
            fragmentTransaction.addToBackStack(ApplicationConstant.STACK_NAME);
            fragmentTransaction.commit();

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Toast.makeText(getActivity(), " True", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), " False", Toast.LENGTH_SHORT).show();
        }
    }

    public void setViewHeight(LinkedHashMap<String, ScrollDto> scrollDtoMap) {
        MLog.info("=========== Inside setViewHeight  Start ==========");
        totalScrollValueHeight = 0;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Format type 2 needs its own height script; the heights are reported back
                // asynchronously, so totalScrollValueHeight is cleared first and refilled from
                // that callback.
                if (topicFormatType != 2) {
                    mWebView.loadUrl("javascript:getBlocksHeight()");
                } else {
                    mWebView.loadUrl("javascript:getBlocksHeightTopicBlockFormat()");
                }
            }
        });
        MLog.info("=========== Inside setViewHeight  End ==========");
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongViewCast"})
    public void setWebViewSettings() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(ASWP_SFORM);
        webSettings.setSupportZoom(ASWP_ZOOM);
        webSettings.setGeolocationEnabled(ASWP_LOCATION);
        // File URLs stay loadable for local topic content, but scripts on them cannot reach other
        // files or origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);
    }

}
