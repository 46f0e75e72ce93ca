package com.talbevel.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import bg.renlatec.fullscreenvideoview.FullscreenVideoView;

import com.google.android.material.appbar.AppBarLayout;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import e.r.d.j0;

import h.g.a.c.w3.k0;
import java.util.ArrayList;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener,ScrollViewListener,TalbevelDiscussionsWindowActivity.RefreshNoteBadge,IShowCaseViewListener, GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {

    public TextToSpeech mTts;
    public TalbevelTopicWebView mWebView;
    public int allConversationNotesDbSizevalue;
    public Handler singleHandler, setAdapterHandler;
    public String topicId,courseIdString,previousFragment, previouParentIdTTS, parentIdTTS, selectdBlock_id,topicName, brdStrCourseName,topicLockModuleName,topicLockStatus,topicLockMessage;
    public ArrayList<ArrayList<String>>listDBElement,scormListDBElement,topicLockDetailArr,teacherList;
    public boolean flagBlockTTS,tempBlockTTSClicked, flagBlockComplete, TTS_START_FLAG, flagIsDeviceInPauseByTop, fromNotesRefrenceFlag;
    public int selectedfontValue, topicFormatType;

    public boolean isTTSSTopped=false;
    public static float lineHeight = 1.0f;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected ActivityContext;
    public DraggablePanel draggablePanel;
    public AppBarLayout appbarlayout;
    public ArrayList<String>listVisibleHeaders;

    public VideoPlayerFragment placeFragment;
    public DrawerLayout contentDrawerLayout;
    public FullscreenVideoView videoView;
    public String pitchValue,currentClickedVoiceButton;
    public  LinearLayout linearMainLayout;
    public TopicEntity topicEntityObj;
    public ImageView closeVideo;
    public String topicSummury,userLanguageSelected;
    public String[] arrayColor;
    public int MY_DATA_CHECK_CODE;
    public long elapsedMillis;
    public long noteslastModifiedTime;
    public boolean backHandler;


    public void loadTopicContentHeader() {
        /*To fetch the header detail of selected topic*/
        Thread threadloadTopicContent = new Thread(new Runnable() {
            public void run() {
                try {
                    MLog.info("=========== Inside loadTopicContentHeader  Start ==========");
                    /* To get teacher name and course id*/
                    String teacherQuery = "SELECT c.course_server_id, c.course_teacher_id, c.teacher, " +
                            "(SELECT mi.timecreated " +
                            " FROM message_inbox mi " +
                            "WHERE ( mi.useridfrom = c.course_teacher_id OR mi.useridto = c.course_teacher_id ) " +
                            " ORDER BY  mi.timecreated DESC " +
                            " ) AS timecreated,c.full_name FROM course c WHERE (c.course_server_id ='" + String.valueOf(courseIdString).replace("'", "''") + "') ";

                    teacherList = ApplicationUtil.getInstance().selectListFromQuery(teacherQuery, context);

                    /* to get course_server_id from ArrayList */
                    if(teacherList != null && !teacherList.isEmpty()) {
                        // Columns follow the query's select order: 0 is course_server_id and 4 is
                        // full_name, so this overwrites courseIdString with the stored server id.
                        // With no matching row, both fields keep their earlier values.
                        courseIdString = teacherList.get(0).get(0);
                        brdStrCourseName = teacherList.get(0).get(4);
                    }
                    // Set after the lookup so the shared current course id matches the one the
                    // notes and topic entities are built with below, even when the query returned
                    // no row.
                    ApplicationUtil.currentCourseId = courseIdString;

                    MLog.info("=========== Inside NotesEntity  Start ==========");
                    NotesEntity notesEntityObj = new NotesEntity(topicId,courseIdString,noteslastModifiedTime, context); //NotesEntity Object

                    // A failed notes count is only logged, and loading of attachments and settings
                    // still goes on. The count then keeps whatever value it held before this run.
                    try {
                        allConversationNotesDbSizevalue = notesEntityObj.getAllNotesConversationCount(context,fromNotesRefrenceFlag);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ApplicationUtil.loggerInfo(ex);
                    }
                    MLog.info("=========== Inside NotesEntity  End ==========");
                    topicEntityObj = new TopicEntity(topicId,context); //TopicEntity Object
                    // Both branches end up holding whatever loadTopicAttachments returns, so the
                    // list made in the else branch is replaced at once and the null check does not
                    // change the result.
                    if (listDBElement != null) {
                        listDBElement = topicEntityObj.loadTopicAttachments();
                    } else {
                        listDBElement = new ArrayList<>();
                        listDBElement = topicEntityObj.loadTopicAttachments();
                    }
                    if (scormListDBElement != null) {
                        scormListDBElement = topicEntityObj.loadTopicScorm("");
                    } else {
                        scormListDBElement = new ArrayList<>();
                        scormListDBElement = topicEntityObj.loadTopicScorm("");
                    }

                    MLog.info("=========== Inside AssignmentEntity  Start ==========");
                    MLog.info("=========== Inside AssignmentEntity  End ==========");

                    UserEntity userentityObj = new UserEntity();
                    //update the line height count
                    MLog.info("=========== Inside UserEntity  start ==========");
                    // A stored value that is not a number throws here. The outer catch then skips
                    // the font size and both handler messages, so the screen gets neither message
                    // 15 nor message 0.
                    String lineHeightCont = userentityObj.getUserSettings("line_height", ApplicationUtil.userId);
                    if (lineHeightCont != null && !lineHeightCont.equals("")) {
                        lineHeight = Float.parseFloat(lineHeightCont);
                    }
                    //update the font size count
                    String fontSize = userentityObj.getUserSettings("font_size", ApplicationUtil.userId);
                    if (fontSize != null && !fontSize.equals("")) {
                        selectedfontValue = Integer.parseInt(fontSize);
                    }
                    MLog.info("=========== Inside UserEntity  End ==========");

                    // The worker thread cannot touch views, so message 15 hands the loaded header
                    // data to singleHandler on its own looper. The handler must be set before this
                    // method runs.
                    singleHandler.sendEmptyMessage(15);
                    MLog.info("=========== Inside loadTopicContentHeader  End ==========");

                    // A negative notes count holds back message 0, so the adapter is only built
                    // once the count is zero or more.
                    if (allConversationNotesDbSizevalue >= 0) { //If less then zero then don't send msg to go next.
                        setAdapterHandler.sendEmptyMessage(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        });
        threadloadTopicContent.start();
    }

    /**
     * Runs on a new thread and writes the summary, lock details and user settings into public
     * fields that singleHandler reads after messages 13, 16 and 21. Those messages are sent only
     * after the fields are set.
     */
    public void loadTopicSummary() {
        Thread threadloadTopicContent = new Thread(new Runnable() {
            public void run() {
                MLog.info("=========== Inside loadTopicSummary Thread Start ==========");
                try {
                    //TopicEntity get the topic summary
                    topicEntityObj = new TopicEntity(topicId); //TopicEntity object
                    topicSummury = topicEntityObj.getTopicSummary(context); //Retrieve the topic summary string.

                    //Fetch topic lock detail
                    AssignmentEntity assignmentEntityObj = new AssignmentEntity(topicId);
                    topicLockDetailArr = assignmentEntityObj.getTopicLockDetail(topicId);

                    Log.d("topic content", "load topic content topicSummary is->  " + topicSummury);
                    // Only the local reference is cleared. The field set by loadTopicContentHeader
                    // is also overwritten here, so code that reads topicEntityObj after this point
                    // sees null.
                    topicEntityObj = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }

                UserEntity uentityObj=new UserEntity();

                try {
                    //update the line height count
                    String lineHeightCont = uentityObj.getUserSettings("line_height", ApplicationUtil.userId);
                    if (lineHeightCont != null && !lineHeightCont.equals("")) {
                        lineHeight = Float.parseFloat(lineHeightCont);
                    }

                    //update the font size count
                    String fontSize = uentityObj.getUserSettings("font_size", ApplicationUtil.userId);
                    if (fontSize != null && !fontSize.equals("")) {
                        selectedfontValue = Integer.parseInt(fontSize);
                    }


                    pitchValue = uentityObj.getUserSettings("pitchrate", ApplicationUtil.userId);

                    //update the tts language
                    userLanguageSelected = uentityObj.getConfigurationInfo("tts_language");

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // topicSummury stays null if the summary lookup threw before it was assigned, and
                // this call then throws on the worker thread.
                if (!topicSummury.equals("")) {
                    Log.d("topic content", "load topic content topicSummary is not blank here->  " + topicSummury);
                    MLog.info("=========== Inside copyFileFromAssetsToApp   Start ==========");
                    // The asset files must be in place before createHtml builds the page from the
                    // summary.
                    k0.H("files", "", "", context);
                    k0.H("files", "", "", context);
                    MLog.info("=========== Inside copyFileFromAssetsToApp   End ==========");

                    createHtml();

                    // Message 13 asks for the built page to be shown. Message 16 is sent instead
                    // when the summary is an empty string.
                    singleHandler.sendEmptyMessage(13);
                } else {
                    Log.d("topic content", "load topic content topicSummary is blank here->  " + topicSummury);
                    singleHandler.sendEmptyMessage(16);//summary not available
                }
                MLog.info("=========== Inside loadTopicSummary Thread  End ==========");

                /* Fetch lock module name, message and status against the topic id,
                and set them while loading the topic content*/
                if (topicLockDetailArr != null && topicLockDetailArr.size() > 0) {
                    // Each row is read as module name, status and message at indexes 0 to 2. One
                    // message 21 goes out per row, but all rows write the same three fields, so a
                    // handler that runs after a later row is set can read that row's values.
                    for (int i = 0; i < topicLockDetailArr.size(); i++) {
                        ArrayList<String> lockList = topicLockDetailArr.get(i);
                        topicLockModuleName = lockList.get(0);
                        topicLockStatus = lockList.get(1);
                        topicLockMessage = lockList.get(2);

                        singleHandler.sendEmptyMessage(21);
                    }
                }
            }
        });
        threadloadTopicContent.start();
    }

    /**
     * Despite its name, this returns base/value capped at 1, and 0.0 when value is 0. For example,
     * base 30 and value 120 give 0.25, while base 150 and value 120 give 1. A NaN quotient fails
     * the "< 1" test and also becomes 1.
     */
    public double log( double base, double value ) {
        MLog.info("=========== Inside log Start ==========");
        double percentCalc=0.0;
        if(value != 0){
            percentCalc=base/value;
            if(!(percentCalc < 1)){
                percentCalc=1;
            }
        }
        Log.e("percentCalc =====",""+percentCalc);
        MLog.info("=========== Inside log End ==========");
        return percentCalc;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so the TTS engine, handlers
        // and loaded lists survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MLog.info("=========== Inside onActivityResult  Start  ==========");
        try {
            if (requestCode == MY_DATA_CHECK_CODE) {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    // success, create the TTS instance
                    mTts = new TextToSpeech(getActivity(), this);
                } else {
                    // missing data, install it
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                }
            }

            else if (requestCode == 1788) {

                // Throws if data is null, for example when the user cancels. The outer catch only
                // logs it.
                String res1 = data.toString();
                Log.d("INFO_REGARDING_FILE3 ", res1);

                MLog.warn("topic content load called start result == " + ApplicationConstant.THIRD_PART_INVOKE);
            }
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
        MLog.info("=========== Inside onActivityResult  End  ==========");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected, or this cast throws a ClassCastException while
        // attaching.
        ActivityContext = (TalbevelDirectionHelpImplActivity.GetSelected)context;
        contentDrawerLayout=ApplicationUtil.getInstance().getContentDrawer();
        appbarlayout=ApplicationUtil.getInstance().getAppBarLayout();


    }

    @Override
    public boolean onBackPressedFragment() {
        printLog.debug("topic content screen == "," back pressed is implemented in fragments topic ");
        MLog.info("=========== Inside onBackPressed   Start   ==========");
        // Set before anything else so the pause path knows the stop came from leaving the screen
        // and not from a TTS button.
        flagIsDeviceInPauseByTop = true;
        if (TTS_START_FLAG && mTts != null)
            mTts.stop();

        if(videoView !=null) {

            // While the video is shown, back only closes the player and leaves fullscreen.
            // Returning false stops the default back handling, so the topic stays open.
            if (videoView.getVisibility() == View.VISIBLE) {
                linearMainLayout.setVisibility(View.VISIBLE);
                closeVideo.setVisibility(View.GONE);
                videoView.f();

                videoView.setVisibility(View.GONE);
                ActivityContext.getSelectedFragmentName(179,false);
                exitFullscreen(getActivity());
                MLog.info("=========== Inside onBackPressed   End 1   ==========");
                return false;
            }
        }
        MLog.info("=========== Inside onBackPressed   End   ==========");
        // Coming from these screens, the back stack is popped up to and including the entry named
        // previousFragment (flag 1). DISABLE_BACK_PRESS is set first. Processing still goes on to
        // the panel checks below.
        if (previousFragment != null && (previousFragment.equalsIgnoreCase("TalbevelSearchList") || previousFragment.equalsIgnoreCase("TalbevelCourseList") || previousFragment.equalsIgnoreCase("TalbevelForumListActivity") || previousFragment.equalsIgnoreCase("TalbevelDiscussionWindow"))) {
            ApplicationUtil.DISABLE_BACK_PRESS=true;
            ApplicationUtil.getFragmentManager().d0(previousFragment,1);
            MLog.info("=========== Inside onBackPressed   End 2   ==========");
        }


        // A maximized panel is first only minimized and back is consumed. A later back press with
        // the panel minimized removes the player fragment.
        if(draggablePanel!=null && draggablePanel.getDraggableView()!=null && draggablePanel.isMaximized()) {
          /* On Back Press Maximize to minimize*/
            draggablePanel.draggableView.minimize();
            backHandler = true;


            return false;


        }
        else if(draggablePanel!=null && draggablePanel.getDraggableView()!=null) {

            FragmentManager fragmentManager=draggablePanel.getFragmentManager();
            j0 fragmentTransaction = new e.r.d.j_2(fragmentManager);
            fragmentTransaction.j(placeFragment);
            fragmentTransaction.e();
        }


        return super.onBackPressedFragment();


    }

    /**
     * Three cases follow. A different block clicked while top-level TTS is off restarts reading.
     * The same block clicked again while it is still playing pauses it. Any other click starts
     * reading the block fresh. previouParentIdTTS is always updated last so the next click is
     * compared to this block.
     */
    public void onClickBlockTTSListener(final String blockId, final String blockLabel) {
        MLog.info("=========== Inside onClickBlockTTSListener  Start  ==========");
        /*
         * this function is use for play the block of code onClick listener.
         */
        if (previouParentIdTTS != null && !previouParentIdTTS.equalsIgnoreCase(parentIdTTS) && !TTS_START_FLAG) { // condition when block is changed and also when user complete reading block {
            // Copied into a final local because the UI runnable runs later, after
            // previouParentIdTTS has already been set to the new block.
            final String prevId = previouParentIdTTS;
            flagBlockTTS = true;
            tempBlockTTSClicked = true;
            /**
             *  To stop tts when blocking is changed
             */
            if (mTts != null) {
                mTts.stop();
                startTTS();
                TTS_START_FLAG = false;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentClickedVoiceButton != null) // for old id of previous button of voice
                        k0.a1(mWebView, currentClickedVoiceButton + "_tts");
                    k0.h(mWebView, parentIdTTS, arrayColor[4]);
                    // The old block is re-marked only if it is still among the visible headers.
                    if (listVisibleHeaders.contains(prevId)) { // this condition is used for user is in this block or not as previous block is finished and user did not click any other block.
                        k0.L1(mWebView, prevId + "_tts");
                        k0.h(mWebView, prevId,arrayColor[4]);
                    }
                }
            });
            previouParentIdTTS = parentIdTTS;
        } else if (previouParentIdTTS != null && previouParentIdTTS.equalsIgnoreCase(parentIdTTS) && flagBlockTTS && !flagBlockComplete) {// This is condition when there is same block is clicked for pause the tts.
            /**  Voice button is already playing a block
             *   so here voice button click will decide wheather the button is clicked for start or pause
             *   base on condition.
             */
            if (mTts != null) {
                mTts.stop();
            }
            flagBlockTTS = false;
            tempBlockTTSClicked = false;
            TTS_START_FLAG = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    k0.h(mWebView, parentIdTTS, arrayColor[4]);
                    //setting the new voice interface.
                    k0.L1(mWebView, parentIdTTS + "_tts");
                }
            });
            previouParentIdTTS = parentIdTTS;
        } else {// This is for when block is newly clicked
            /** we will check if the previous parent id is null
             *  then simply play the voice for new id.
             */

            flagBlockTTS = true;
            flagBlockComplete = false;  // flag when a perticuler block is completely played .
            tempBlockTTSClicked = true;  // flag is tru when we are play the content already

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    k0.a1(mWebView, parentIdTTS + "_tts");
                }
            });

            if (mTts != null) {
                mTts.stop();
                TTS_START_FLAG = false;
            }
            startTTS();

            previouParentIdTTS = parentIdTTS;
        }
        MLog.info("=========== Inside onClickBlockTTSListener  End  ==========");
    }

    public void onClickTopTTSListener() {
        // Keeps the screen from sleeping while speech plays. This method never clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// while playing tts screen will not go into sleep mode.
        //To record TTS action performed

        sendAnalyticEventDataFireBase("Topic Content", previousFragment, topicName, "TTS Started", "action_performed");

        MLog.info("=========== Inside onClickTopTTSListener  Start  ==========");

        // If a block is being read, this switches to full-topic reading. With nothing playing, it
        // highlights the selected block and starts reading. If top-level TTS is already on, it
        // stops the speech.
        if (!TTS_START_FLAG && flagBlockTTS) {
            if (mTts != null) {
                mTts.stop();
                startTTS();
            }
            TTS_START_FLAG = true;
            flagBlockTTS = false;

        } else if (!TTS_START_FLAG && !flagBlockTTS) {

            if (selectdBlock_id != null) {
                k0.h(mWebView, selectdBlock_id, arrayColor[1]);
            }
            // Format type 2 needs an extra web view call before reading starts.
            if (topicFormatType == 2) {
                k0.b1(mWebView, true);
            }

            startTTS();
            TTS_START_FLAG = true;
        } else {
            if (mTts != null) {
                mTts.stop();
                TTS_START_FLAG = false;


                /**
                 *  to change the highlighted color of block.
                 */
                if (selectdBlock_id != null && listVisibleHeaders != null) {
                    if (listVisibleHeaders.contains(selectdBlock_id)) {
                        k0.h(mWebView, selectdBlock_id, arrayColor[4]);
                    } else if (!isTTSSTopped) { //for when stop , but user is not in same block.
                        k0.h(mWebView, selectdBlock_id, arrayColor[1]);
                    }

                }

            }
        }
        MLog.info("=========== Inside onClickTopTTSListener  End  ==========");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On each rotation the elapsed chronometer time is saved into elapsedMillis. Landscape
        // also maximizes a minimized panel and closes any open popup.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            elapsedMillis= getChronometerTimeInSecond();
            printLog.debug("elapsedMillis",String.valueOf(elapsedMillis));

            if (draggablePanel!=null && draggablePanel.isMinimized()) {
                 draggablePanel.draggableView.maximize();
            }

            // for dismiss pop-up layout
            if (popupWindow != null) {
                // dismiss the popup window when rotated
                popupWindow.dismiss();
            }

        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            elapsedMillis = getChronometerTimeInSecond();
            printLog.debug("elapsedMillis",String.valueOf(elapsedMillis));
        }
    }

}
