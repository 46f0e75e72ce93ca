/*
 * Records a voice clip from the microphone into one fixed file, lets the user play it back, and
 * then either hands the file back to the previous screen or routes on to a list screen. onCreate
 * calls createFolderPath, which sets the static target path and stores it in the
 * AddContentUploadDTO instance. onCreateView then binds the views and listeners. The record button
 * switches between startTimer/startAudioRecording and stopAudioRecording/resetTimer, tracked by
 * button01pos, and the play button switches playback, tracked by buttonPlaypos. The recorder,
 * player and timer Runnable are shared fields that are nulled or removed on stop, so each start
 * path builds them again.
 */
package com.talbevel.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.AddContentUploadDTO;
import com.talbevel.app.bean.TalbevelCameraRecordingDTO;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class TalbevelAddAudioActivity extends TalbevelModuleSearchImplActivity{


    /**
     * createFolderPath appends this to the absolute path. The recorder still writes THREE_GPP
     * container data whatever the name says.
     */
    public final String FILE_EXTENSION =  ".mp3";

    /**
     * Static, so it is shared by every instance. It stays empty until createFolderPath runs, and
     * both the recorder and the player read it.
     */
    public static String AUDIO_PATH_NAME = "";
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public Context context;
    public TalbevelProgressDialog pd;
    public AddContentUploadDTO uploadAudioDTO;
    public  SimpleAlphaAnimatedTextView topHeaderText;
    public String identityForFragment,previousFragment;
    public Bundle bundle;
    public CustomAnimatedTextView timerText;
    public CustomAnimatedButton publishButton;
    public CustomAlphaAnimatedImageViewLayout recordingButton, playButton,cancelButton;


    /**
     * Alphabet used by generateVoiceFilename. Its 26 letters give indexes 0 to 25 for
     * rnd.nextInt(AB.length()).
     */
    public static final String AB = "abcdefghijklmnopqrstuvwxyz";
    public static Random rnd = new Random();//initialize the random characters to generate name
    public  MediaPlayer mediaPlayer;
    public  MediaRecorder mediaRecorder;

    /**
     * starttime holds the uptime when recording began, and updatedtime is timeSwapBuff plus the
     * elapsed time. resetTimer zeroes all four.
     */
    public long starttime = 0l, timeInMilliseconds = 0l, timeSwapBuff = 0L, updatedtime = 0L;
    /**
     * milliseconds actually holds hundredths of a second, because updateTimer divides the
     * sub-second remainder by 10.
     */
    public int t = 1, secs = 0, mins = 0, milliseconds = 0;
    public Handler handler = new Handler();
    public String fromActivity,courseName,courseId,topicId,blockId;
    public String[] permissions = { Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE };
    public ArrayList<String> listFileName,listFilePath;
    public boolean recoredAudio = false,permissionToRecordAccepted = false,permissionToWriteAccepted = false;
    public AlertDialog alertDialog;
    /**
     * button01pos is 0 when idle and 1 while recording. buttonPlaypos is 0 when idle and 1 while
     * playing. Each click handler branches on these values and flips them.
     */
    public int button01pos = 0, buttonPlaypos =  0;

    /**
     * Works out the display from uptime. For example, updatedtime 75430 ms gives secs 75, then
     * mins 1 and secs 15, and milliseconds 430/10 = 43, shown as " 1:15:43" because "%2d" pads
     * with a space. The mins == 10 branch lines up with the recorder's 600000 ms limit.
     */
    public  Runnable updateTimer = new Runnable() {
        public void run() {
            try{
                timeInMilliseconds = SystemClock.uptimeMillis() - starttime;
                updatedtime = timeSwapBuff + timeInMilliseconds;
                secs = (int) (updatedtime / 1000);
                mins = secs / 60;
                secs = secs % 60;
                milliseconds = (int) ((updatedtime % 1000)/10);
                if(mins == 10) {
                    timerText.setText("" + String.format("%2d", mins) + ":" + String.format("%02d", secs)+String.format("%2d", "00"));
                }else
                {
                    timerText.setText("" + String.format("%2d", mins) + ":" + String.format("%02d", secs) + ":" +String.format("%2d", milliseconds));
                }
                timerText.setTextColor(Color.RED);
                // Reposts itself with no delay, so it runs again on every pass of the handler's
                // looper until resetTimer removes it.
                handler.postDelayed(this, 0);
            }catch(Exception e)
            {
                ApplicationUtil.loggerInfo(e);
            }
        }

    };

    /**
     * Builds the same directory as createFolderPath and deletes the extensionless
     * "simple_audio_attach" file, but leaves AUDIO_PATH_NAME unchanged. mkdir creates only the
     * last directory level.
     */
    private void createFreshFile() {
        String root = ApplicationUtil.getInternalStoragePath();
        String myDir = root + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "addcontentupload";
        File folder = new File(myDir);
        if (!folder.exists()) {
            folder.mkdir();
        }else{
            Log.d("output", "file already created");
        }
        String fname = "simple_audio_attach";
        File file = new File (folder, fname);
        if (file.exists ()){
            file.delete ();
        }
    }

    /**
     * Returns length random lowercase letters drawn from AB using the shared rnd. A length of 0
     * returns an empty string.
     */
    private String generateVoiceFilename(int length) {
        StringBuilder sb = new StringBuilder(length);
        for( int i = 0; i < length; i++ )
            sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
        return sb.toString();
    }

    private void initDataLocal() {
        topHeaderText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.textAudioAdd));
    }

    /**
     * The MediaRecorder calls go in the order source, output format, encoder, output file, as the
     * platform requires.
     */
    private void initializeMediaRecord()
    {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 600000 ms is ten minutes. When this limit is hit, the listener below runs the same steps
        // as the record button's stop branch.
        mediaRecorder.setMaxDuration(600000);
        // AUDIO_PATH_NAME must already be set, which onCreate does through createFolderPath before
        // any view exists.
        mediaRecorder.setOutputFile(AUDIO_PATH_NAME);
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    recordingButton.setImageResource(R.drawable.audio_record_start);
                    publishButton.setVisibility(View.VISIBLE);
                    button01pos = 0;
                    stopAudioRecording();
                    resetTimer();
                }
            }
        });
    }

    /**
     * Fills the instance returned by AddContentUploadDTO.getInstance() with the service URL,
     * access token and post URL, then returns that instance.
     */
    private AddContentUploadDTO initilizeData() {
        AddContentUploadDTO addContentUploadDTO = AddContentUploadDTO.getInstance();
        addContentUploadDTO.setServicePostUrl(ApplicationConstantBase.SERVICE_URL);
        addContentUploadDTO.setAccessToken(ApplicationUtil.accessToken);
        addContentUploadDTO.setPostUrl(ApplicationConstantTeacher.ADD_CONTENT_ATTACHAUDIO);
        ArrayList<String> topicIds = new ArrayList<>();
        topicIds.add(topicId);
        String distinctTime = "" + ApplicationUtil.getCurrentUnixTime();
        String deviceLocalToken = ApplicationUtil.getDeviceLocalToken(distinctTime, context);
        return   addContentUploadDTO;
    }

    /**
     * Releases the player only if it exists and is not playing. It is called right after
     * playLastStoredAudioMusic, so a player whose prepare or start failed with IOException gets
     * released here.
     */
    private void mediaPlayerPlaying()
    {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            stopAudioPlay();
        }
    }
    /**
     * Releases the player only while it is playing. Both onPause and the play button's stop branch
     * use it.
     */
    private void mediaPlayerPlayingStop()
    {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopAudioPlay();
        }
    }

    /**
     * Puts the identity under "fragmentname" and the caller's bundle under "parameters". onCreate
     * keeps the whole arguments bundle, so the keys that onCreateView reads, such as "fromScreen",
     * are looked up at this outer level.
     */
    public static TalbevelAddAudioActivity newInstance(String identityFragment,Bundle bundle) {
        TalbevelAddAudioActivity fragment = new TalbevelAddAudioActivity();
        Bundle b = new Bundle();
        b.putString("fragmentname",identityFragment);
        b.putBundle("parameters",bundle);
        fragment.setArguments(b);
        return fragment;


    }

    /**
     * One-shot flag. After onBackPressedFragment sets backHandler, the next call returns false and
     * clears it. Every other call defers to the superclass.
     */
    @Override
    public boolean isBackTrue() {
        if (backHandler
                ) {
            backHandler = false;
            return false;
        } else
            return super.isBackTrue();
    }
    public boolean backHandler = false;
    @Override
    public boolean onBackPressedFragment() {
        if(ApplicationUtil.checkApplicationPackage(context))
        {
            backHandler =true;
            if(button01pos == 1)
            {
                displayBackAlertDialog(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.video_stop_message));
            }
            else if(publishButton.getVisibility()==View.VISIBLE)
            {
                displayBackAlertDialog(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.audio_skip_message));
            }
            else
            {
                displayBackAlertDialog(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.video_skip));
            }
        }
        return false;
    }


    //function to play the last stored audio message
    private void playLastStoredAudioMusic()
    {
        // Creates a new player on every call, so callers release the previous one first with
        // stopAudioPlay. If IOException is caught, the listener is still attached to an unprepared
        // player.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(AUDIO_PATH_NAME);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException ex) {
            ApplicationUtil.loggerInfo(ex);
        }
        // On completion it restores the idle play state: play icon, buttonPlaypos 0 and the record
        // button visible again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                buttonPlaypos = 0;
                recordingButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.audio_play);
            }
        });

        recordingButton.setEnabled(true);
    }
    /**
     * Stops playback first. If fromActivity (read from "fromScreen") is set, it sets the post URL,
     * refills the DTO through initilizeData and shows a progress dialog the user can't cancel.
     * Otherwise it navigates to the topic list or course list, depending on the DTO's content
     * type.
     */
    private void publishAudio()
    {
        stopAudioPlay();
        if(fromActivity!=null)
        {
            AddContentUploadDTO addContentUploadDTO = AddContentUploadDTO.getInstance();
            addContentUploadDTO.setPostUrl(ApplicationConstantTeacher.ATTACH_AUDIO);
            uploadAudioDTO  = initilizeData();

            pd = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.please_wait));
            pd.setCancelable(false);
            Log.i("END AUDIO","Calling upload()");
            TalbevelCameraRecordingDTO talbevelVideoRecording = TalbevelCameraRecordingDTO.getInstance();
        } else {
                AddContentUploadDTO addContentUploadDTO = AddContentUploadDTO.getInstance();
                addContentUploadDTO.setPostUrl(ApplicationConstantTeacher.ADD_CONTENT_ATTACHAUDIO);
                // This second call replaces the first, so the DTO ends with ATTACH_AUDIO as its
                // post URL.
                addContentUploadDTO.setPostUrl(ApplicationConstantTeacher.ATTACH_AUDIO);
                if (!ApplicationUtil.isNull(addContentUploadDTO)) {
                    // The content type is compared, ignoring case, with the fully qualified class
                    // name of TalbevelTopicContentActivity.
                    if (addContentUploadDTO.getContentType().equalsIgnoreCase(TalbevelTopicContentActivity.class.getName())) {
                        Bundle bundleVideo = new Bundle();
                        bundleVideo.putString("fromActivity", "addcontent");
                        ApplicationUtil.openClass(
                                TalbevelTopicListActivity.newInstance(TalbevelTopicListActivity.class.getName(), bundleVideo),
                                (AppCompatActivity) getActivity());

                    } else {
                        Bundle bundleVideo = new Bundle();
                        bundleVideo.putString("fromActivity", "addcontent");
                        bundleVideo.putString(ApplicationUtil.getApplicatioContext().getString(R.string.previous_fragment), previousFragment);
                        // The course-list route turns this global flag on, while the publish path
                        // that returns to the previous screen turns it off.
                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
                        ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance(TalbevelCourseListActivity.class.getName(), bundleVideo),
                                (AppCompatActivity) getActivity());
                    }
                }
        }
    }
    /**
     * Zeroes every counter and removes pending updateTimer posts, so the text freezes at its last
     * value and turns green.
     */
    private void resetTimer()
    {
        starttime = 0l; timeInMilliseconds = 0l; timeSwapBuff = 0L; updatedtime = 0L; t = 1;
        secs = 0; mins = 0; milliseconds = 0;
        handler.removeCallbacks(updateTimer);
        timerText.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.green_text));
        // Both values were just zeroed, so timeSwapBuff stays 0 and the next recording counts from
        // zero.
        timeSwapBuff += timeInMilliseconds;
    }
    private void setListenerLocal() {

        recordingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Start branch. Publish is hidden while recording. The recorder is built lazily
                // because stopAudioRecording nulls it, so each take gets a new recorder on the
                // same AUDIO_PATH_NAME.
                if (button01pos == 0){
                    sendAnalyticEventDataFireBase("Add Audio", previousFragment, "course", "Record", "action_performed");
                    publishButton.setVisibility(View.GONE);
                    recordingButton.setImageResource(R.drawable.audio_stop);
                    button01pos = 1;
                    if(mediaRecorder == null){
                        initializeMediaRecord();
                    }
                    // The timer starts before recording. If starting fails, the catch in
                    // startAudioRecording resets the timer and puts button01pos back to 0.
                    startTimer();
                    startAudioRecording();

                } else if (button01pos == 1){
                    recordingButton.setImageResource(R.drawable.audio_record_start);
                    publishButton.setVisibility(View.VISIBLE);
                    button01pos = 0;
                    stopAudioRecording();
                    resetTimer();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    sendAnalyticEventDataFireBase("Add Audio", previousFragment, "course", "Recorder", "action_performed");
                    // Hiding the record button during playback stops a recording from starting
                    // while the same file is being read. Any old player is released before a new
                    // one is created.
                    if (buttonPlaypos == 0){
                        playButton.setImageResource(R.drawable.audio_record_pause);
                        recordingButton.setVisibility(View.INVISIBLE);
                        buttonPlaypos = 1;
                        stopAudioPlay();
                        playLastStoredAudioMusic();
                        mediaPlayerPlaying();
                    } else if (buttonPlaypos == 1){
                        playButton.setImageResource(R.drawable.audio_play);
                        buttonPlaypos = 0;
                        recordingButton.setVisibility(View.VISIBLE);
                        mediaPlayerPlayingStop();
                    }
            }
        });
        // Stops any recording, resets the timer and leaves the screen without asking.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopAudioRecording();
                resetTimer();
                ApplicationUtil.getFragmentManager().popBackStack();
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendAnalyticEventDataFireBase("Add Audio", previousFragment, "course", "Publish Audio Recording", "action_performed");
                // recoredAudio is true only after a recorder start has succeeded at least once.
                if(recoredAudio) {
                    // When the previous entry is this audio screen, the attachment path that
                    // createFolderPath stored at index 0 goes back through setBundleInfo.
                    // popBackStack flag 1 is POP_BACK_STACK_INCLUSIVE, so that entry is popped
                    // too.
                    if(previousFragment!= null && previousFragment.equalsIgnoreCase("TalbevelAddAudioActivity")) {
                        Bundle bundle = new Bundle();
                        AddContentUploadDTO addContentUploadDTO = AddContentUploadDTO.getInstance();
                        bundle.putString("string_key", "audioLink");
                        bundle.putString("audio_file_path", addContentUploadDTO.getFileAttachments().get(0));
                        bundle.putString("audio_file_name", ApplicationUtil.getFileNameWithExt(addContentUploadDTO.getFileAttachments().get(0)));
                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                        ApplicationUtil.getInstance().setBundleInfo(bundle);
                        ApplicationUtil.getFragmentManager().popBackStack(previousFragment, 1);
                    } else {
                        publishAudio();
                    }
                } else{
                    // The alertDialog field is assigned before show(), so the button handler can
                    // dismiss it.
                    AlertDialog.Builder builder = ApplicationUtil.showAlertDialogTeacher(context, getString(R.string.NO_AUDIO_RECORDS));
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                 }
            }
        });
    }
    /**
     * Failure path: the recorder is released and nulled so the next tap builds a new one, and the
     * button icon, button01pos and timer go back to idle.
     */
    private void startAudioRecording()
    {
        try{
            if(mediaRecorder!=null) {
                // The flag is set only after start succeeds. The publish button relies only on
                // this flag.
                mediaRecorder.prepare();
                mediaRecorder.start();
                recoredAudio = true;
                // Playback is disabled while recording. stopAudioRecording turns it back on.
                playButton.setEnabled(false);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
            mediaRecorder.release();
            mediaRecorder = null;
            recordingButton.setImageResource(R.drawable.audio_record_start);
            button01pos = 0;
            resetTimer();
        }
    }
    /**
     * Uses uptimeMillis, which does not count deep sleep. updateTimer subtracts starttime from the
     * same clock.
     */
    private void startTimer()
    {
        starttime = SystemClock.uptimeMillis();
        handler.postDelayed(updateTimer, 0);
    }
    /**
     * stop, release, then null. When no player exists the call does nothing, so it can be called
     * again without harm.
     */
    private void stopAudioPlay()
    {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * Exceptions from stop or release are logged, not rethrown.
     */
    private void stopAudioRecording()
    {
        try{
            if(mediaRecorder!=null) {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                playButton.setEnabled(true);
            }
        }catch(Exception e)
        {
            ApplicationUtil.loggerInfo(e);
        }
        // Runs on every path, including a failed stop, so playback is always enabled again after
        // this call.
        playButton.setEnabled(true);

    }

    /**
     * Builds internal/FOLDER_NAME/content/addcontentupload and deletes the extensionless file. It
     * sets AUDIO_PATH_NAME to that path plus ".mp3" and replaces the DTO's attachment list with
     * new lists holding just this one path.
     */
    public void createFolderPath() {

        listFilePath = new ArrayList<>();
        listFileName = new ArrayList<>();

        String root = ApplicationUtil.getInternalStoragePath();
        String myDir = root + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + "addcontentupload";
        File folder = new File(myDir);
        if (!folder.exists()) {
            folder.mkdir();
        } else {
            Log.d("output", "file already created");
        }
        String fname = "simple_audio_attach";
        File file = new File(folder, fname);
        if (file.exists()) {
            file.delete();
        }

        AUDIO_PATH_NAME = file.getAbsolutePath() + FILE_EXTENSION;
        listFileName.add(fname);
        listFilePath.add(AUDIO_PATH_NAME);
        AddContentUploadDTO addContentUploadDTO = AddContentUploadDTO.getInstance();
        addContentUploadDTO.setFileAttachments(listFilePath);

    }

    /**
     * The dialog can't be cancelled. The negative button, labelled yes, stops recording, resets
     * the timer and pops back. The positive button, labelled no, does nothing, so recording
     * carries on.
     */
    public void displayBackAlertDialog(String state) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(state)
                .setCancelable(false);
        builder.setNegativeButton(R.string.yes_btn_heading, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                stopAudioRecording();
                resetTimer();
                ApplicationUtil.getFragmentManager().popBackStack();
            }
        }).setPositiveButton(R.string.no_text, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The host activity must implement GetSelected, or this cast throws ClassCastException.
     * onResume relies on getSelected.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        ApplicationUtil.getInstance().setDrawerEnableDisable(true);
        ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
    /**
     * The file path is prepared here, before onCreateView, so AUDIO_PATH_NAME is set before any
     * recorder or player is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments();
        }
        createFolderPath();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        view = inflater.inflate(R.layout.talbevel_audio_record_layout, container, false);

        ((CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.GONE);

        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(
                R.id.topHeaderText);
        // Replaces the context set in onAttach with getActivity().
        context =  getActivity();

        if(bundle!= null) {
            // The previous-fragment key is the text of a string resource, not a literal.
            previousFragment = bundle.containsKey(context.getResources().getString(R.string.previous_fragment)) ? bundle.getString(context.getResources().getString(R.string.previous_fragment)) :null;
            fromActivity = bundle.getString("fromScreen");
            courseName = bundle.getString("courseName");
            courseId = bundle.getString("courseId");
            topicId = bundle.getString("topicId");
            blockId = bundle.getString("blockId");
        }

        recordingButton = (CustomAlphaAnimatedImageViewLayout)view.findViewById(R.id.recording_button);
        playButton =  (CustomAlphaAnimatedImageViewLayout)view.findViewById(R.id.play_button);
        cancelButton =  (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.cancel_button);

        publishButton = (CustomAnimatedButton) view.findViewById(R.id.publish_button);
        // Color.parseColor throws IllegalArgumentException on a badly formed theme string. The
        // catch then falls back to the green resource.
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                publishButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }else{
                publishButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
        }  catch (Exception e) {
            publishButton.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            ApplicationUtil.loggerInfo(e);
        }

        timerText = (CustomAnimatedTextView)view.findViewById(R.id.timer);
        // Play stays disabled until a recording stops, because stopAudioRecording enables it.
        playButton.setEnabled(false);

        initDataLocal();
        setListenerLocal();
        sendAnalyticsData("Add Audio");

        return view;
    }

    /**
     * Only playback is stopped here. An active recording keeps running through a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        mediaPlayerPlayingStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's identity to the host through the GetSelected callback captured in
        // onAttach.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_ADD_AUDIO_ACTIVITY, false);

    }
    /**
     * With no connection, the message is replaced by the no-internet text. OK pops back to the
     * "TalbevelTopicContentFragment" entry inclusively, using flag 1.
     */
    public void showUploadAlert(String data) {
        if(!ApplicationUtil.checkInternetConn(context)) {
            data = ApplicationUtil.getApplicatioContext().getString(R.string.addContentInternet);
        }

        AlertDialog.Builder builder = ApplicationUtil.showAlertDialogTeacher(context, data);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                ApplicationUtil.getFragmentManager().popBackStackImmediate("TalbevelTopicContentFragment", 1);
            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }


}
