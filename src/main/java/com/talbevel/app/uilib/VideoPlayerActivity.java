/*
 * Plays a single video passed in through the launching intent and lets the learner attach notes to
 * points in it. onCreate reads the sample source from the intent bundle, wires the views, loads
 * saved notes from the database and draws a marker on the seek bar for each one. The lifecycle
 * callbacks then go through onShown and onLock, which create, background or pause a DemoPlayer
 * built by preparePlayer and getRendererBuilder. The activity listens to the player for state,
 * errors, video size, captions and ID3 metadata, and it is also the MediaPlayerControl that the
 * custom media controller drives, so controller calls land on the player field. Notes are added
 * through a dialog that turns seek bar progress into a media position and writes it on a
 * background thread. They are opened again from markers through ViewNotes, which sets
 * editingNotesId for the edit and delete queries.
 */
package com.talbevel.app.uilib;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.accessibility.CaptioningManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.framework.CustomMediaController;
import com.google.android.exoplayer.framework.DashRendererBuilder;
import com.google.android.exoplayer.framework.DemoPlayer;
import com.google.android.exoplayer.framework.EventLogger;
import com.google.android.exoplayer.framework.ExtractorRendererBuilder;
import com.google.android.exoplayer.framework.HlsRendererBuilder;
import com.google.android.exoplayer.framework.MelimuAudioVideoSampleSource;
import com.google.android.exoplayer.framework.Samples;
import com.google.android.exoplayer.framework.SmoothStreamingRendererBuilder;
import com.google.android.exoplayer.framework.SmoothStreamingTestMediaDrmCallback;
import com.google.android.exoplayer.framework.WidevineTestMediaDrmCallback;
import com.google.android.exoplayer.metadata.id3.GeobFrame;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.PrivFrame;
import com.google.android.exoplayer.metadata.id3.TxxxFrame;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.google.android.exoplayer.util.DebugTextViewHelper;
import com.google.android.exoplayer.util.MimeTypes;
import com.google.android.exoplayer.util.Util;
import com.google.android.exoplayer.util.VerboseLogUtil;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * An activity that plays media using {@link DemoPlayer}.
 */
public class VideoPlayerActivity extends Activity implements SurfaceHolder.Callback,
        View.OnClickListener, DemoPlayer.Listener, DemoPlayer.CaptionListener,
        DemoPlayer.Id3MetadataListener,
        AudioCapabilitiesReceiver.Listener, MediaController.MediaPlayerControl,
        DemoPlayer.MediaControlListener {

    public static final String CONTENT_ID_EXTRA = "content_id";
    public static final String CONTENT_TYPE_EXTRA = "content_type";
    public static final String PROVIDER_EXTRA = "provider";

    public static final String CONTENT_EXT_EXTRA = "type";

    public static final String TAG = "PlayerActivity";
    /**
     * Popup track items go in this group so that onTrackItemClick can tell them apart from other
     * items, such as the background-audio toggle.
     */
    public static final int MENU_GROUP_TRACKS = 1;
    /**
     * Added to a track index to make its menu item id, so the Off entry (index -1) gets id 1 and
     * track 0 gets id 2.
     */
    public static final int ID_OFFSET = 2;

    /**
     * Shared by every instance of the activity. onCreate installs it as the process-wide default
     * cookie handler when a different handler is in place, and its policy accepts cookies only
     * from the server that set them.
     */
    public static final CookieManager defaultCookieManager;

    static {
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public View root;
    public View shutterView;
    public View debugRootView;
    public TextView debugTextView;
    public TextView playerStateTextView;
    public SurfaceView surfaceView;
    public LinearLayout transcriptViewHolder;
    public TextView transcriptView;
    public SubtitleLayout subtitleLayout;
    public AspectRatioFrameLayout videoFrame;
    public ImageButton moreVideos;
    public ImageButton addNote;
    public String title_text = "Demo Title";
    /**
     * Read from the launching bundle. When true, onCreate, updateButtonVisibilities and
     * showControls keep the note, track, transcript and more-videos controls hidden.
     */
    public boolean FROM_SUBMIT_ASSIGNMENT_GRADE = false;
    /**
     * Holds the uri, title, ids and audio/subtitle list of the video being played; almost every
     * part of the activity reads it, so onCreate sets it before anything else uses it.
     */
    public MelimuAudioVideoSampleSource samplSource;

    /**
     * Drives playback through this activity's MediaPlayerControl methods and owns the seek bar
     * where note markers are drawn.
     */
    public CustomMediaController mediaController;

    public ImageButton videoButton;
    public ImageButton audioButton;
    public ImageButton textButton;

    public ImageButton transcriptButton;

    /**
     * Registered in onCreate and unregistered in onDestroy; its callback tears down and rebuilds
     * the player.
     */
    public AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    public EventLogger eventLogger;

    /**
     * Null before the first preparePlayer call and after each releasePlayer; the next
     * preparePlayer call builds a new instance.
     */
    public DemoPlayer player;
    public DebugTextViewHelper debugViewHelper;
    public Uri contentUri;
    public int contentType;
    public String contentId;
    public String provider;

    /**
     * Set when a new player is built and after any playback error, so the next preparePlayer call
     * runs prepare once and then clears it.
     */
    public boolean playerNeedsPrepare;

    /**
     * Saved by releasePlayer and used by preparePlayer to seek a new player, so a rebuilt player
     * resumes where the old one stopped. onNewIntent resets it to 0.
     */
    public long playerPosition;
    /**
     * Toggled from the audio popup; onHidden reads it to choose between releasing the player and
     * backgrounding it.
     */
    public boolean enableBackgroundAudio;

    /**
     * Notes for the current video, matched by timestamp. It stays null when the database read in
     * onCreate throws, and each newly added note is appended so that ViewNotes can find it.
     */
    public List<NotesListDTO> notesListDTOs = null;
    /**
     * Opens the note saved at the given position, matched exactly against each note's timestamp.
     * With several matches the last one wins, and with none nothing happens. The dialog offers
     * edit, save, delete and cancel, and edit and delete act on the editingNotesId recorded during
     * the search.
     */
    private void ViewNotes(int position){

        String noteText = "";
        boolean Alarm = false;

        for(int i = 0; i<notesListDTOs.size();i++){
            if(notesListDTOs.get(i).timestamp == position){
                noteText = notesListDTOs.get(i).senderName;
                Alarm = true;
                editingNotesId = notesListDTOs.get(i).chatId;
            }
        }

        // Pauses only when playing, because doPauseResume toggles and would otherwise start a
        // paused video.
        if(Alarm) {
            if (mediaController.getMediaPLayer().isPlaying()) {
                mediaController.doPauseResume();
            }
            final Dialog dialog = new Dialog(this, R.style.DialogCustomThemeForVideo);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.show_notes_layout);
            // Neither the back key nor a touch outside closes the dialog; the cancel icon and save
            // are the ways out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            final EditText Notes = (EditText) dialog.findViewById(R.id.noteText);
            Notes.setText(noteText);
            Notes.setError(null);
            ImageView cancel = (ImageView) dialog.findViewById(R.id.cancelButton);
            ImageView edit = (ImageView) dialog.findViewById(R.id.note_edit_video);
            ImageView delete = (ImageView) dialog.findViewById(R.id.note_delete_video);
            final Button saveEditedNotes = (Button) dialog.findViewById(R.id.saveNoteButton);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the row whose id is editingNotesId, on a background thread.
                    editDeleteVideoNotes("", "", true);
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit turns the text field into an editable one and reveals the save button.
                    saveEditedNotes.setVisibility(View.VISIBLE);
                    Notes.setFocusable(true);
                    Notes.getFocusables(View.FOCUS_UP);
                    Notes.setCursorVisible(true);
                    Notes.setFocusableInTouchMode(true);

                }
            });
            saveEditedNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save acts only after edit has made the cursor visible; the new text replaces
                    // the description of the row whose id is editingNotesId.
                    if(Notes.isCursorVisible()) {
                        dialog.dismiss();
                        editDeleteVideoNotes("", Notes.getText().toString(), false);
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // A transparent window background lets the custom layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            if (notesListDTOs != null)
                dialog.show();
        }

    }

    /**
     * Id of the note last matched in ViewNotes. The edit and delete queries read it, so ViewNotes
     * must set it before they run.
     */
    public String editingNotesId;

    // Activity lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);
        // The launching intent must carry a "SAMPLE" bundle whose "SAMPLE_SOURCE" entry is the
        // video to play; everything below reads samplSource.
        Bundle bundle = getIntent().getBundleExtra("SAMPLE");
        samplSource = (MelimuAudioVideoSampleSource) bundle.getSerializable("SAMPLE_SOURCE");
        FROM_SUBMIT_ASSIGNMENT_GRADE = bundle.getBoolean("FROM_SUBMIT_ASSIGNMENT_GRADE", false);
        root = findViewById(R.id.root);
        transcriptViewHolder = (LinearLayout)findViewById(R.id.transcript_view_holder);
        transcriptView = (TextView) findViewById(R.id.trascriptView);
        // Every touch on the root is consumed: a press toggles the controls and a release is
        // reported as a click.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleControlsVisibility();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return true;
            }
        });
        // Back, menu and escape fall through to the activity; any other key goes to the media
        // controller, which handles fast-forward and rewind itself.
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK ||
                        keyCode == KeyEvent.KEYCODE_MENU ||
                        keyCode == KeyEvent.KEYCODE_ESCAPE
                        ) {
                    return false;
                }
                return mediaController.dispatchKeyEvent(event);
            }
        });
        addNote  = (ImageButton) findViewById(R.id.imageButtonAddNote);
        moreVideos = (ImageButton)findViewById(R.id.verbose_log_controls);
        shutterView = findViewById(R.id.shutter);
        debugRootView = findViewById(R.id.controls_root);

        videoFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // The activity receives surface create and destroy events so it can attach the surface to
        // the player and detach it.
        surfaceView.getHolder().addCallback(this);
        debugTextView = (TextView) findViewById(R.id.debug_text_view);
        subtitleLayout = (SubtitleLayout) findViewById(R.id.subtitles);

        try {
            // A failure here leaves notesListDTOs null; the marker loop below runs its own query.
            notesListDTOs = new NotesEntity().getVideoNotesListing(samplSource.videoId);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The controller takes this activity as its listener, so marker taps come back through
        // onNotes.
        mediaController = new KeyCompatibleMediaController(this, null, this);

        // Each marker button's id is its note position, so the click handler passes that id
        // straight to ViewNotes.
        final View.OnClickListener notesListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewNotes(v.getId());
            }
        };
        addNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The add button stays hidden until showControls runs again.
                addNote.setVisibility(View.GONE);
                // Pausing only when playing keeps doPauseResume from starting a paused video.
                if(mediaController.getMediaPLayer().isPlaying())
                    mediaController.doPauseResume();

                // The seek bar progress runs to 1000; scale it to a position in the media.
                long pos = mediaController.getSeekBar().getProgress();
                // Multiplying before dividing keeps precision in integer arithmetic. With
                // player.getDuration() at 120000 and progress at 250, ID is 120000 * 250 / 1000 =
                // 30000, in the same units that getDuration reports.
                final long ID = (player.getDuration() * pos) / 1000L;
                // Back and outside touches do not close the dialog; only cancel or a saved note
                // do, and each dismissal hides the soft keyboard.
                final Dialog dialog = new Dialog(VideoPlayerActivity.this, R.style.DialogCustomTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_note_in_video);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                final EditText input = (EditText) dialog.findViewById(R.id.videoEditNote);
                TextView VideoTitle = (TextView) dialog.findViewById(R.id.videoTitle);
                Button ok = (Button) dialog.findViewById(R.id.addNoteButton);
                Button cancel = (Button) dialog.findViewById(R.id.cancelNoteButton);
                VideoTitle.setText(samplSource.title);
                input.setMinLines(4);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ApplicationUtil.hideSoftKeyboard(VideoPlayerActivity.this);
                    }
                });
                dialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {

                            // Blank or whitespace-only text keeps the dialog open and shows a
                            // toast.
                            if (!(input.getText().toString().trim().equalsIgnoreCase(""))) {
                                dialog.dismiss();
                                // The note joins notesListDTOs so that ViewNotes can open it from
                                // its marker without another database read.
                                NotesListDTO addedNote = saveNotesINDB(ID, input.getText().toString());
                                if (notesListDTOs != null) {
                                    notesListDTOs.add(addedNote);
                                }
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm.isActive()){
                                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
                                }
                                // doPauseResume toggles, so this restarts playback when the video
                                // was paused above, and also starts it if it was already stopped.
                                mediaController.doPauseResume();
                                mediaController.hide();
                                player.getCurrentPosition();
                                ImageButton btn = new ImageButton(VideoPlayerActivity.this);
                                btn.setBackgroundResource(R.drawable.img_note_indication);
                                // The id is the note position cast to int; ViewNotes gets it back
                                // from v.getId() and compares it with each timestamp.
                                btn.setId((int)ID);
                                btn.setOnClickListener(notesListener);
                                mediaController.getSeekBar().addDot((int)ID,btn,false);
                                dialog.dismiss();

                            } else {
                                Toast.makeText(VideoPlayerActivity.this,"Please enter note",Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Anchors the controller to the root view so it appears over the player layout.
        mediaController.setAnchorView(root);

        transcriptButton = (ImageButton) root.findViewById(R.id.btn_video_transcript);
        transcriptButton.setOnClickListener(this);
        videoButton = (ImageButton) root.findViewById(R.id.video_controls);
        audioButton = (ImageButton) root.findViewById(R.id.audio_controls);
        textButton = (ImageButton) root.findViewById(R.id.text_controls);

        // The identity comparison installs the shared manager once, and it replaces any handler
        // that was set elsewhere.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }

        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(this, this);
        audioCapabilitiesReceiver.register();
        try{
            // Each saved note gets a marker button on the seek bar at its timestamp, which also
            // becomes the button id. An exception is logged and stops adding further markers.
            List<NotesListDTO> lstNt = new NotesEntity().getVideoNotesListing(samplSource.videoId);
            if (lstNt != null && lstNt.size() > 0) {
                for(int i = 0; i<lstNt.size();i++){
                    ImageButton btn = new ImageButton(VideoPlayerActivity.this);
                    btn.setBackgroundResource(R.drawable.img_note_indication);
                    btn.setId((int)lstNt.get(i).timestamp);
                    btn.setOnClickListener(notesListener);
                    mediaController.getSeekBar().addDot((int)lstNt.get(i).timestamp,btn,true);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Grading mode removes note-taking and the track, transcript and more-videos controls.
        if(FROM_SUBMIT_ASSIGNMENT_GRADE){
            addNote.setVisibility(View.GONE);
            textButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
            transcriptButton.setVisibility(View.GONE);
            moreVideos.setVisibility(View.GONE);
        }

    }
    /**
     * The insert runs on a new thread. Any exception is only logged, and the caller has already
     * drawn the marker either way. Returns the note, whose id (chatId) the insert sets.
     */
    private NotesListDTO saveNotesINDB(final long videoPOSITION, final String note) {
        final NotesListDTO notesListDTO = new NotesListDTO();
        notesListDTO.timestamp = videoPOSITION;
        notesListDTO.senderName = note;
        Thread StartTimelineThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NotesEntity notesEntity = new NotesEntity(ApplicationUtil.getApplicatioContext());

                        // The course, topic and video ids are copied from samplSource into the
                        // note on the worker thread, just before the insert; extraData marks it as
                        // a video note.
                        notesListDTO.unusedId = samplSource.courseId;
                        notesListDTO.ownerName = samplSource.topicId;
                        notesListDTO.avatarUrl = samplSource.videoId;
                        notesListDTO.extraData = "video";

                    notesEntity.addNoteVideo(notesListDTO);
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        });
        StartTimelineThread.start();
        return notesListDTO;
    }

    /**
     * Runs one SQL statement on a new thread against the row whose id is editingNotesId and whose
     * note_type is 'video'. It deletes that row when isDelete is true and otherwise sets its
     * description to NoteTEXT. getInstance2 is called first so that DBAdapter.database2 is ready,
     * and values are bound through placeholders.
     */
    private void editDeleteVideoNotes(final String isEPUB, final String NoteTEXT, final boolean isDelete) {
        Thread StartTimelineThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(isDelete){

                    DBAdapter.getInstance2(VideoPlayerActivity.this);
                    String query = "delete from notes where id = ? and note_type = 'video'";

                    DBAdapter.database2.execSQL(query, new Object[]{editingNotesId});
                }else {
                    DBAdapter.getInstance2(VideoPlayerActivity.this);
                    String query = "update notes set description= ? where id= ? and note_type='video'";
                    DBAdapter.database2.execSQL(query, new Object[]{NoteTEXT, editingNotesId});
                }
            }
        });
        StartTimelineThread.start();
    }

    /**
     * Releases the old player and discards its saved position, so the next player built starts at
     * 0.
     */
    @Override
    public void onNewIntent(Intent intent) {
        releasePlayer();
        playerPosition = 0;
        setIntent(intent);
    }

    /**
     * Above API 23 the player is created or brought to the foreground in onStart and paused in
     * onStop; at 23 and below the same happens in onResume and onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            onShown();
        }
    }

    /**
     * On newer releases onResume still calls onShown when no player exists, for example after a
     * permission request held back onStart's attempt.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23 || player == null) {
            onShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            onLock();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            onLock();
        }
    }

    /**
     * Unregisters the audio receiver registered in onCreate and releases the player, saving its
     * position.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        audioCapabilitiesReceiver.unregister();
        releasePlayer();
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        // Only the transcript button is handled. When the player has no text tracks (type 2, the
        // kind showTextPopup lists), the click does nothing. Otherwise the first text track is
        // selected if none is, and the transcript panel is toggled between shown and hidden.
        if (view == transcriptButton ) {
            if (player.getTrackCount(2) == 0){
                return;
            }
            if(player.getSelectedTrack(2) == -1){
                player.setSelectedTrack(2, 0);
            }

            if(transcriptViewHolder.getVisibility() == View.GONE || transcriptViewHolder.getVisibility() == View.INVISIBLE){
                transcriptViewHolder.setVisibility(View.VISIBLE);
            }else{
                transcriptViewHolder.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Audio capabilities listener methods

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // The player is torn down and rebuilt. releasePlayer saves the position that preparePlayer
        // seeks back to, and the play and background flags are copied across.
        if (player == null) {
            return;
        }
        boolean backgrounded = player.getBackgrounded();
        boolean playWhenReady = player.getPlayWhenReady();
        releasePlayer();
        preparePlayer(playWhenReady);
        player.setBackgrounded(backgrounded);
    }

    // Internal methods

    private void preparePlayer(boolean playWhenReady) {
        // A new player is seeked to playerPosition and wired to this activity and to an
        // EventLogger before prepare runs.
        if (player == null) {
            player = new DemoPlayer(getRendererBuilder());
            player.addListener(this);
            player.setCaptionListener(this);
            player.setMetadataListener(this);
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;
            // From here the controller calls this activity's MediaPlayerControl methods, which
            // read the player field.
            mediaController.setMediaPlayer(this);
            mediaController.setEnabled(true);
            eventLogger = new EventLogger(this,"");
            eventLogger.startSession();
            player.addListener(eventLogger);
            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);
            debugTextView.setText(samplSource.title);
        }
        // prepare runs once per player, and again only after onError sets the flag.
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
            updateButtonVisibilities();
        }
        // The surface and the play flag are applied on every call, including when the player
        // already existed.
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
    }

    private void releasePlayer() {
        if (player != null) {
            // The position is read before release so that the next player can resume from it.
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    // Permission management methods

    /**
     * Checks whether it is necessary to ask for permission to read storage.
     * If necessary, it also requests permission.
     *
     * @return true if a permission request is made. False if it is not necessary.
     */
    @TargetApi(23)
    private boolean maybeRequestPermission() {
        if (requiresPermission(contentUri)) {
            requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only on API 23 or later, for a local file uri, when read-storage permission has not
     * been granted; network uris never need it.
     */
    @TargetApi(23)
    private boolean requiresPermission(Uri uri) {
        return Util.SDK_INT >= 23
                && Util.isLocalFileUri(uri)
                && checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    // Player listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // State 5 brings the controls back, and every state change refreshes the track buttons.
        if(playbackState == 5){
            showControls();
        }
        StringBuilder text = new StringBuilder();
        text.append("playWhenReady=").append(playWhenReady).append(", playbackState=");
        updateButtonVisibilities();
    }

    @Override
    public void onError(Exception e) {
        // Only DRM and decoder setup failures get a toast. For DRM, releases before API 18 report
        // no support, and later ones choose between an unsupported scheme and an unknown error.
        // For decoder setup, a missing decoder name means none was found: the cause is a failed
        // codec query, a missing secure decoder or no decoder for the mime type. A name that is
        // present means that decoder failed to start.
        String errorString = null;
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            errorString = getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                    : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
        } else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
            // Special case for decoder initialization failures.
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString = getString(R.string.error_no_secure_decoder,
                            decoderInitializationException.mimeType);
                } else {
                    errorString = getString(R.string.error_no_decoder,
                            decoderInitializationException.mimeType);
                }
            } else {
                errorString = getString(R.string.error_instantiating_decoder,
                        decoderInitializationException.decoderName);
            }
        }
        if (errorString != null) {
            Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
        }
        // Any error marks the player for prepare on the next preparePlayer call and shows the
        // controls.
        playerNeedsPrepare = true;
        updateButtonVisibilities();
        showControls();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        // The first size report hides the shutter that covers the surface. The aspect ratio is
        // width times pixel ratio over height: 1280x720 at 1.0 gives about 1.78, 720x576 at 1.333
        // gives about 1.67, and a height of 0 gives 1 instead of a division by zero.
        shutterView.setVisibility(View.GONE);
        videoFrame.setAspectRatio(
                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }


    // User controls

    private void updateButtonVisibilities() {
        // In grading mode these buttons keep the hidden state set in onCreate. Otherwise the audio
        // and text buttons follow haveTracks, and the transcript button shows only when both
        // checks pass.
        if(!FROM_SUBMIT_ASSIGNMENT_GRADE){

            transcriptButton.setVisibility(View.VISIBLE);
            audioButton.setVisibility(View.VISIBLE);
            textButton.setVisibility(View.VISIBLE);
            audioButton.setVisibility(haveTracks(1) ? View.VISIBLE : View.GONE );
            textButton.setVisibility(haveTracks(2) ? View.VISIBLE : View.GONE );
            if(haveTracks(1) && haveTracks(2)){
                transcriptButton.setVisibility(View.VISIBLE);
            }else{
                transcriptButton.setVisibility(View.GONE);
            }

        }

        videoButton.setVisibility(View.VISIBLE);
    }
    /**
     * True only when a player exists and samplSource.audioWithSubtitles has at least one entry.
     * The type argument is not consulted.
     */
    private boolean haveTracks(int type) {
        if(player != null && samplSource.audioWithSubtitles!=null && samplSource.audioWithSubtitles.size()>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Acts as a back press, so with the default handling the activity finishes.
     */
    public void showVideoPopup(View view) {
        onBackPressed();
    }

    /**
     * The background-audio item uses id 0 in group NONE, outside the track group, and the chained
     * listener in configurePopupWithTracks offers every click to this listener first.
     */
    public void showAudioPopup(View view) {
        final PopupMenu popup = new PopupMenu(this, view);
        Menu menu = popup.getMenu();
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.enable_background_audio);
        final MenuItem backgroundAudioItem = menu.findItem(0);
        backgroundAudioItem.setCheckable(true);
        backgroundAudioItem.setChecked(enableBackgroundAudio);
        PopupMenu.OnMenuItemClickListener clickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item == backgroundAudioItem) {
                    // The flag becomes the opposite of the check mark that was shown when the menu
                    // opened.
                    enableBackgroundAudio = !item.isChecked();
                    return true;
                }
                return false;
            }
        };
        configurePopupWithTracks(popup, clickListener, 1);
        popup.show();
    }

    /**
     * Lists text tracks; choosing Off hides the subtitle layout in onTrackItemClick.
     */
    public void showTextPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        configurePopupWithTracks(popup, null, 2);
        popup.show();
    }

    public void showVerboseLogPopup(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        Menu menu = popup.getMenu();
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.logging_normal);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.logging_verbose);
        menu.setGroupCheckable(Menu.NONE, true, true);
        // Item 1 is checked when all verbose tags are on and item 0 otherwise. Picking 0 turns
        // them all off, and any other item turns them all on.
        menu.findItem((VerboseLogUtil.areAllTagsEnabled() ? 1 : 0)).setChecked(true);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == 0)
                    VerboseLogUtil.setEnableAllTags(false);
                else
                    VerboseLogUtil.setEnableAllTags(true);
                return true;
            }
        });
        popup.show();
    }

    /**
     * Fills the popup with an Off entry and one entry per track of trackType, checks the selected
     * one and chains clicks, first to the custom listener and then to onTrackItemClick. With no
     * player or no tracks it returns early, so only the items the caller added appear. Example:
     * two text tracks give ids 1 (Off), 2 and 3, and a selected track of 1 checks id 3.
     */
    private void configurePopupWithTracks(PopupMenu popup,
            final PopupMenu.OnMenuItemClickListener customActionClickListener,
            final int trackType) {
        if (player == null) {
            return;
        }
        int trackCount = player.getTrackCount(trackType);
        if (trackCount == 0) {
            return;
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return (customActionClickListener != null
                        && customActionClickListener.onMenuItemClick(item))
                        || onTrackItemClick(item, trackType);
            }
        });
        Menu menu = popup.getMenu();
        // Item ids are track indexes plus ID_OFFSET, so the "off" item (index -1) does not clash with Menu.NONE
        menu.add(MENU_GROUP_TRACKS, -1 + ID_OFFSET, Menu.NONE, R.string.off);
        for (int i = 0; i < trackCount; i++) {
            // Names for type 1 come from samplSource.audioWithSubtitles and assume it has at least
            // trackCount entries. Type 2 names come from the renderer's format table, and any
            // other type falls back to "Track".
            String name = trackType == 1 && samplSource.audioWithSubtitles != null
                    && samplSource.audioWithSubtitles.size() > 0
                    ? samplSource.audioWithSubtitles.get(i).name : "Track";
            // Text items are labelled with the track's language, and type 0 items with a fixed
            // word followed by the index.
            if(trackType == 2){
                name = player.getTrackFormat(trackType, i).language;
            }else if(trackType == 0){
                name = "Vedio" + i;
            }
            menu.add(MENU_GROUP_TRACKS, i + ID_OFFSET, Menu.NONE, name);
        }
        menu.setGroupCheckable(MENU_GROUP_TRACKS, true, true);
        // getSelectedTrack gives -1 when nothing is chosen, which maps to the Off item.
        menu.findItem(player.getSelectedTrack(trackType) + ID_OFFSET).setChecked(true);
    }

    /**
     * Turns the item id back into a track index by subtracting ID_OFFSET and selects it, so Off
     * becomes -1. Items outside the track group, or clicks with no player, return false so that
     * another handler may take them. For text tracks, Off also hides the subtitle layout and any
     * real track shows it.
     */
    private boolean onTrackItemClick(MenuItem item, int type) {
        if (player == null || item.getGroupId() != MENU_GROUP_TRACKS) {
            return false;
        }
        if(type == 1)
            player.setSelectedTrack(type, item.getItemId() - ID_OFFSET);
        else if(type == 2){
            if(( item.getItemId() - ID_OFFSET)==-1){
              subtitleLayout.setVisibility(View.GONE);

            }else if(type == 2){
                subtitleLayout.setVisibility(View.VISIBLE);
            }
            player.setSelectedTrack(type, item.getItemId() - ID_OFFSET);

        }else {
            player.setSelectedTrack(type, item.getItemId() - ID_OFFSET);
        }
        return true;
    }

    /**
     * Hiding removes the controller together with the add-note button and the control row; showing
     * goes through showControls.
     */
    private void toggleControlsVisibility()  {
        if (mediaController.isShowing()) {
            mediaController.hide();
            addNote.setVisibility(View.GONE);
            debugRootView.setVisibility(View.GONE);
        } else {
            showControls();
        }
    }

    /**
     * Shows the add-note button, except in grading mode, and the control row.
     */
    private void showControls() {

        if(!FROM_SUBMIT_ASSIGNMENT_GRADE)
            addNote.setVisibility(View.VISIBLE);
        debugRootView.setVisibility(View.VISIBLE);
    }

    // Caption listener implementation

    @Override
    public void onCues(List<Cue> cues, int arrayLength) {

        // Rebuilds the transcript from cues 0, 2, 4 and so on below arrayLength, each after a
        // space. The entry at the last or second-to-last index is coloured blue where its text
        // last occurs. Example: arrayLength 5 visits 0, 2 and 4 and highlights 4, while
        // arrayLength 4 visits 0 and 2 and highlights 2. arrayLength must be at least 1 and at
        // most cues.size().
        if (cues!=null && cues.size()>0){
            transcriptView.setText("");
            for (int i = 0; i<arrayLength;i += 2 ){
                if(i == arrayLength-1 || i == arrayLength-2){
                    transcriptView.setText(transcriptView.getText().toString()+" "+cues.get(i).text);
                    int indexOfsame = transcriptView.getText().toString().lastIndexOf(cues.get(i).text.toString());
                    SpannableString ss = new SpannableString(transcriptView.getText().toString());
                    ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.BLUE);
                    ss.setSpan(fcsBlue,indexOfsame,indexOfsame+cues.get(i).text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    transcriptView.setText(ss);
                }else{
                    transcriptView.setText(transcriptView.getText().toString()+" "+cues.get(i).text);
                }
            }
            // The subtitle overlay shows only the cue at arrayLength - 1, while the transcript
            // panel holds the rest.
            List<Cue> lstCu = Arrays.asList(cues.get(arrayLength-1));
            subtitleLayout.setCues(lstCu);

        }
    }

    // Id3 metadata listener implementation

    @Override
    public void onId3Metadata(List<Id3Frame> id3Frames) {
        // Each frame is logged with the fields of its type; any other frame type logs only its id.
        for (Id3Frame id3Frame : id3Frames) {
            if (id3Frame instanceof TxxxFrame) {
                TxxxFrame textInformationFrame = (TxxxFrame) id3Frame;
                Log.i(TAG, String.format("ID3 TimedMetadata %s: description=%s, value=%s",
                        textInformationFrame.id, textInformationFrame.description,
                        textInformationFrame.value));
            } else if (id3Frame instanceof PrivFrame) {
                PrivFrame privFrame = (PrivFrame) id3Frame;
                Log.i(TAG, String.format("ID3 TimedMetadata %s: owner=%s",
                        privFrame.id, privFrame.owner));
            } else if (id3Frame instanceof GeobFrame) {
                GeobFrame geobFrame = (GeobFrame) id3Frame;
                Log.i(TAG, String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description));
            } else {
                Log.i(TAG, String.format("ID3 TimedMetadata %s",
                        id3Frame.id));
            }

        }
    }

    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface that appears while a player exists is attached at once; otherwise
        // preparePlayer attaches it.
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the surface from the player and waits for that to finish before the surface
            // goes away.
            player.blockingClearSurface();
        }
    }

    // Internal methods

    private void onShown() {
        // The sample group supplies only contentId and provider; the media uri comes from
        // samplSource.
        SampleGroup mSamples = new SampleGroup("Click me to expand");
        mSamples.addAll(Samples.COURSE_VIDEOS);



        List<SampleGroup> mSampleGroups = new ArrayList<>();
        mSampleGroups.add(mSamples);



        // The code takes the first entry of Samples.COURSE_VIDEOS, so that array must hold at
        // least one sample.
        Samples.Sample sample = mSampleGroups.get(0).samples.get(0);

        getIntent();
        String getVideoURL = samplSource.uri;
        contentUri = Uri.parse(getVideoURL);
        // Type 3 selects ExtractorRendererBuilder in getRendererBuilder, the branch that receives
        // samplSource.
        contentType = 3;
        contentId = sample.contentId;
        provider = sample.provider;

        // The caption style is read again on each showing, so changes to the system caption
        // settings take effect.
        configureSubtitleView();
        // With no player, one is built and started unless a storage permission request is pending;
        // an existing player is brought back to the foreground.
        if (player == null) {
            if (!maybeRequestPermission()) {
                preparePlayer(true);
            }
        } else {
            player.setBackgrounded(false);
        }

    }

    /**
     * Without background audio the player is released and its position kept; with background audio
     * it keeps playing in the background. Either way, the shutter covers the surface.
     */
    private void onHidden() {
        if (!enableBackgroundAudio) {
            releasePlayer();
        } else {
            player.setBackgrounded(true);
        }
        shutterView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no player exists yet. onShown normally creates it first, unless a
     * permission request delayed that.
     */
    private void onLock() {
        if (player == null) {
            return;
        }
        // Marks the player as backgrounded and pauses it through its player control, keeping the
        // player and its position for onShown.
        player.setBackgrounded(true);
        player.getPlayerControl().pause();
    }

    private DemoPlayer.RendererBuilder getRendererBuilder() {
        // Build the renderer.
        String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        switch (contentType) {
            case 0:
                return new DashRendererBuilder(this, userAgent, contentUri.toString(),
                        new WidevineTestMediaDrmCallback(contentId, provider));
            case 1:
                return new SmoothStreamingRendererBuilder(this, userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback());
            case 2:
                return new HlsRendererBuilder(this, userAgent, contentUri.toString());
            case 3:
                return new ExtractorRendererBuilder(this, userAgent, contentUri, samplSource);
            default:
                // Any value outside 0 to 3 throws.
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }
    /**
     * Example: width 1280, height 720, bitrate 2500000 and trackId "1" give
     * "1280x720, 2.50Mbit,  (1)". The double space comes from the id prefix. When every part is
     * empty the result is "unknown".
     */
    public static String buildTrackName(MediaFormat format) {
        if (format.adaptive) {
            return "auto";
        }
        String trackName;
        if (MimeTypes.isVideo(format.mimeType)) {
            trackName = joinWithSeparator(joinWithSeparator(buildResolutionString(format),
                    buildBitrateString(format)), buildTrackIdString(format));
        } else if (MimeTypes.isAudio(format.mimeType)) {
            trackName = joinWithSeparator(joinWithSeparator(joinWithSeparator(buildLanguageString(format),
                    buildAudioPropertyString(format)), buildBitrateString(format)),
                    buildTrackIdString(format));
        } else {
            trackName = joinWithSeparator(joinWithSeparator(buildLanguageString(format),
                    buildBitrateString(format)), buildTrackIdString(format));
        }
        return trackName.length() == 0 ? "unknown" : trackName;
    }
    /**
     * Width or height of -1 means unknown and gives an empty string, which joinWithSeparator then
     * drops.
     */
    public static String buildResolutionString(MediaFormat format) {
        return format.width == -1 || format.height == -1
                ? "" : format.width + "x" + format.height;
    }
    /**
     * Example: 2 channels at 44100 give "2ch, 44100Hz"; either value at -1 gives an empty string.
     */
    public static String buildAudioPropertyString(MediaFormat format) {
        return format.channelCount == -1 || format.sampleRate == -1
                ? "" : format.channelCount + "ch, " + format.sampleRate + "Hz";
    }
    /**
     * "und" is the undetermined-language code and is treated like no language.
     */
    public static String buildLanguageString(MediaFormat format) {
        return TextUtils.isEmpty(format.language) || "und".equals(format.language) ? ""
                : format.language;
    }
    /**
     * Bits per second divided by one million, with two decimals in US format: 128000 gives
     * "0.13Mbit".
     */
    public static String buildBitrateString(MediaFormat format) {
        return format.bitrate == -1 ? ""
                : String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
    }
    /**
     * Empty parts are skipped, so no stray separator appears: ("", "x") gives "x", ("a", "") gives
     * "a" and ("a", "b") gives "a, b".
     */
    public static String joinWithSeparator(String firstPart, String secondPart) {
        return firstPart.length() == 0 ? secondPart : (secondPart.length() == 0 ? firstPart
                : (firstPart + ", " + secondPart));
    }
    /**
     * A null track id gives an empty string.
     */
    public static String buildTrackIdString(MediaFormat format) {
        return format.trackId == null ? "" : " (" + format.trackId + ")";
    }
    /**
     * A non-empty extension wins and gets a leading dot, so "m3u8" becomes ".m3u8"; otherwise the
     * uri's last path segment, such as "video.mp4", goes to Util.inferContentType.
     */
    public static int inferContentType(Uri uri, String fileExtension) {
        String lastPathSegment = !TextUtils.isEmpty(fileExtension) ? "." + fileExtension
                : uri.getLastPathSegment();
        return Util.inferContentType(lastPathSegment);
    }


    /**
     * A controller that also maps the media fast-forward and rewind keys to seeks 15 seconds ahead
     * and 5 seconds back, through the player control set in setMediaPlayer; all other keys go to
     * the base controller. setMediaPlayer must run before any key arrives, and preparePlayer calls
     * it.
     */
    public static final class KeyCompatibleMediaController extends CustomMediaController {

        public MediaController.MediaPlayerControl playerControl;
        public View view;

        public KeyCompatibleMediaController(Context context, FrameLayout fLayout,
                DemoPlayer.MediaControlListener listener) {
            super(context, listener, fLayout);
            this.view = view;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            int keyCode = event.getKeyCode();
            if (playerControl.canSeekForward() && (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.d("dheerak", "seeking forward");
                    playerControl.seekTo(playerControl.getCurrentPosition() + 15000); // milliseconds
                    show();
                }
                // Both the press and the release are consumed, so the base controller never sees
                // these keys; only the press seeks.
                return true;
            } else if (playerControl.canSeekBackward() && (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A target below 0 is raised to 0 by the activity's seekTo.
                    playerControl.seekTo(playerControl.getCurrentPosition() - 5000); // milliseconds
                    Log.d("dheerak", "seeking backward");
                    show();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public void setMediaPlayer(MediaController.MediaPlayerControl player) {
            super.setMediaPlayer(player);
            // Keeps its own reference for the seek and position calls in dispatchKeyEvent.
            this.playerControl = player;
        }
    }
    @Override
    public int getAudioSessionId() {
        // Any caller asking for an audio session id gets an exception.
        throw new UnsupportedOperationException();
    }
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public int getCurrentPosition() {
        // Reports 0 until player.getDuration() stops returning -1.
        if(player == null || player.getDuration() == -1L){
            return 0;
        }else{
            return (int)player.getCurrentPosition();
        }
    }

    @Override
    public int getDuration() {
        // A duration of -1 means unknown and becomes 0. Longer values are cast to int, which holds
        // any millisecond duration under about 24.8 days.
        return player.getDuration() == -1L ? 0 : (int) player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        // Reports the requested play state, not whether frames are advancing.
        return player.getPlayWhenReady();
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(int i) {
        // The target is clamped to the range 0 to getDuration. With a duration of 60000, -2000
        // becomes 0 and 70000 becomes 60000. While player.getDuration() is -1 every seek goes to 0.
        long seekPosition = player.getDuration() == -1L ? 0 : Math.min(Math.max(0, i), getDuration());
        player.seekTo(seekPosition);
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void onNotes(long l) {
        // Marker taps forwarded by the controller; the position is cast to int to match the lookup
        // in ViewNotes.
        ViewNotes((int) l);
    }

    @Override
    public void onFullScreen(boolean isFullScreen) {
    }

    @Override
    public void seekStarted(int i) {
    }

    @Override
    public void seekStoped(int i) {
    }


    // Internal methods
    @SuppressLint("NewApi")
    private float getUserCaptionFontScaleV19() {
        // Called only on API 19 or later, from configureSubtitleView, which checks the level
        // before the captioning calls.
        CaptioningManager captioningManager =
                (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
        return captioningManager.getFontScale();
    }

    @SuppressLint("NewApi")
    private CaptionStyleCompat getUserCaptionStyleV19() {
        CaptioningManager captioningManager =
                (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
        return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
    }

    /**
     * Uses the system caption style and font scale from API 19 on, and otherwise the default style
     * at scale 1. Text height is 0.0533 of the view times the scale, so a scale of 1.5 gives about
     * 0.080.
     */
    private void configureSubtitleView() {
        CaptionStyleCompat captionStyle;
        float captionFontScale;
        if (Util.SDK_INT >= 19) {
            captionStyle = getUserCaptionStyleV19();
            captionFontScale = getUserCaptionFontScaleV19();
        } else {
            captionStyle = CaptionStyleCompat.DEFAULT;
            captionFontScale = 1.0f;
        }
        subtitleLayout.setStyle(captionStyle);
        subtitleLayout.setFractionalTextSize(captionFontScale * 0.0533f);
    }

    /**
     * A named list of samples; addAll appends the array's entries in order.
     */
    public static final class SampleGroup {
        public final String title;
        public final List<Samples.Sample> samples;

        public SampleGroup(String title) {
            this.title = title;
            this.samples = new ArrayList<>();
        }

        public void addAll(Samples.Sample[] samples) {
            Collections.addAll(this.samples, samples);
        }
    }
}
