/*
 * Plays one video in a draggable panel and records how much of it the user watched. It also lets
 * the user pin text notes to seek bar positions and shows subtitles and a transcript. onCreate
 * reads the nested parameters bundle (sample source, analytics string list, scroll DTO).
 * onCreateView wires the views and the custom media controller. onStart or onResume then call
 * onShown, which builds a DemoPlayer through preparePlayer and getRendererBuilder. Player and
 * controller callbacks update the shared fields videoPlayedTime, videoDuration and pauseAnalytic.
 * onPause turns these into seconds and writes them on worker threads, both to the video_analytic
 * table and as a block analytic. Notes are saved and reloaded on worker threads, and their seek
 * bar dots are drawn on the main thread through notesIconsDrawHandler.
 */
package com.talbevel.app.uilib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.fragment.app.FragmentManager;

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
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.NotesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.fragment.app.FragmentTransaction;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * A fragment that plays a video with subtitles, a transcript, notes and playback analytics.
 */
public class VideoPlayerFragment extends TalbevelModuleSearchImplActivity implements
		SurfaceHolder.Callback, View.OnClickListener,
		DemoPlayer.Listener, DemoPlayer.CaptionListener,
		DemoPlayer.Id3MetadataListener, AudioCapabilitiesReceiver.Listener,
		MediaController.MediaPlayerControl, DemoPlayer.MediaControlListener {

	/**
	 * Static, so every instance shares it; onCreateView installs it as the process-wide default
	 * CookieHandler. The ACCEPT_ORIGINAL_SERVER policy makes it keep only cookies from the server
	 * that sent them.
	 */
	public static final CookieManager defaultCookieManager;
	
	/**
	 * Seconds already stored for this video, read from analytics entry 15 in onCreate; onPause
	 * writes only when the newly watched seconds exceed it.
	 */
	public int lastPlayedTime = 0;
	/**
	 * Running sum of (stop − start) seek distances from the controller's seek callbacks; a
	 * backward seek adds a negative amount.
	 */
	public int seekEscapedTime = 0;
	
	static {
		defaultCookieManager = new CookieManager();
		defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}

	public String mParam1;
	/**
	 * Nested "parameters" bundle from newInstance; onCreate reads it without a null check, so it
	 * must be present.
	 */
	public Bundle bundle;
	
	public static final String CONTENT_ID_EXTRA = "content_id";
	public static final String CONTENT_TYPE_EXTRA = "content_type";
	public static final String PROVIDER_EXTRA = "provider";
	public static final String CONTENT_EXT_EXTRA = "type";

	public static final String TAG = "PlayerActivity";
	/**
	 * Track menu items use this group id and item id = track index + ID_OFFSET, so the "off" index
	 * −1 maps to item id 1 and track 0 to id 2.
	 */
	public static final int MENU_GROUP_TRACKS = 1;
	public static final int ID_OFFSET = 2;

	/**
	 * Set when a player is created or after an error; preparePlayer calls prepare only while it is
	 * true and then clears it.
	 */
	public boolean playerNeedsPrepare;

	/**
	 * Position saved by releasePlayer; a newly created player seeks here first, so rebuilding the
	 * player resumes at the same point.
	 */
	public long playerPosition;
	/**
	 * Toggled from the audio popup and read by onHidden to decide between releasing the player and
	 * backgrounding it.
	 */
	public boolean enableBackgroundAudio;

	/**
	 * contentUri, contentType, contentId and provider are filled in onShown and consumed by
	 * getRendererBuilder.
	 */
	public Uri contentUri;
	public int contentType;
	public String contentId;
	public String provider;
	public View root;
	public View debugRootView;

	public FrameLayout frameLayout;
	public ImageButton moreVideos;
	public ImageButton audioButton;
	public ImageButton textButton;
	public ImageButton transcriptButton;

	public ImageButton videoButton;
	public ImageButton addNote;
	public ImageButton imageButtonClose;

	public EventLogger eventLogger;
	public SubtitleLayout subtitleLayout;
	public View shutterView;
	public AspectRatioFrameLayout videoFrame;
	public SurfaceView surfaceView;
	public TextView debugTextView;
	public TextView playerStateTextView;
	public DemoPlayer player;
	public DebugTextViewHelper debugViewHelper;
	public CustomMediaController mediaController;
	public DraggablePanel draggablePanel;
	public AudioCapabilitiesReceiver audioCapabilitiesReceiver;
	public Dialog dialogAddNote;
	public Dialog dialogShowNotes;
	/**
	 * chatId of the note last matched in ViewNotes; the edit and delete statements use it as the
	 * row id.
	 */
	public String editingNotesId;
	public LinearLayout transcriptViewHolder;
	public TextView transcriptView;
	/**
	 * Furthest position reported through onNotes, in milliseconds; onPause overwrites it with its
	 * value in seconds, and it holds seconds until onNotes stores the next position.
	 */
	public long videoPlayedTime = 0;
	public int seekstarted = 0;
	public int seekStopped = 0;
	public Logger MLog;

	/**
	 * Duration in seconds, set when playback reaches state 4 and written as video_duration on
	 * insert.
	 */
	public long videoDuration = 0;
	public MelimuAudioVideoSampleSource samplSource;
	/**
	 * While true, onNotes does not advance videoPlayedTime; it is set during seeks and when
	 * playback reaches state 5.
	 */
	public boolean pauseAnalytic = false;
	/**
	 * Analytics strings passed in; onCreate reads index 15 and onPause reads indexes 3, 4, 13 and
	 * 14, so the list needs at least 16 entries.
	 */
	public ArrayList<String> dataRegardingAnalytic;
	public ScrollDto scrollDto;

	public String title_text = "Demo Title";

	public boolean FROM_SUBMIT_ASSIGNMENT_GRADE = false;

	/**
	 * In-memory notes for this video; ViewNotes matches a tapped dot's view id against each note's
	 * timestamp.
	 */
	public List<NotesListDTO> notesListDTOs = null;
	public boolean fromMessage = false;
	public boolean isMinimized = false;
	/**
	 * Highest position seen by onNotes; it only grows, even while pauseAnalytic holds
	 * videoPlayedTime back.
	 */
	public long lastpostionTemp;

	/**
	 * Created in onCreateView on the main thread, so its callback runs there. drawNotesIcons posts
	 * to it from a worker thread, which keeps the seek bar changes on the UI thread.
	 */
	public Handler notesIconsDrawHandler;

	// Activity lifecycle

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Captured by the listener below, which only logs the decor view height when system bar
		// visibility changes.
		View decorView = getActivity().getWindow().getDecorView();
		decorView
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						Log.i(TAG, "Current height: " + decorView.getHeight());
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MLog is assigned only when arguments exist, and getCalculatedAnalytic and the seek
		// callbacks log through it.
		if (getArguments() != null) {
			mParam1 = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
			MLog = Logger.getLogger(VideoPlayerFragment.class);
		}
		// The sample source supplies the uri, title, ids and audio track names used throughout the
		// fragment.
		samplSource = (MelimuAudioVideoSampleSource) bundle.getSerializable("SAMPLE_SOURCE");

		fromMessage = bundle
				.containsKey("FROM_MESSAGE") ? bundle
				.getBoolean("FROM_MESSAGE") : false;
		dataRegardingAnalytic = bundle
				.containsKey("INFO_REGARDING_FILE") ? bundle
				.getStringArrayList("INFO_REGARDING_FILE") : null;

		if (bundle
				.containsKey("SCROLL_DTO")) {
			scrollDto = (ScrollDto) bundle
					.getSerializable("SCROLL_DTO");
		}
		// Entry 15 holds the stored seconds as a decimal string; null or the literal "null" gives
		// 0, so "42" → 42. A non-numeric value makes parseInt throw.
		if (dataRegardingAnalytic != null)
			lastPlayedTime = (dataRegardingAnalytic.get(15) != null && !dataRegardingAnalytic
							.get(15).equalsIgnoreCase("null")) ? Integer
							.parseInt(dataRegardingAnalytic.get(15)) : 0;
		// Registered here and unregistered in onDestroy and in showVideoPopup; its changes rebuild
		// the player in onAudioCapabilitiesChanged.
		audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(
				ApplicationUtil.getInstance().getActivityContext(), this);
		audioCapabilitiesReceiver.register();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_player, container,
				false);
		root = view.findViewById(R.id.root);
		// root and frameLayout are the same view, used once as a plain View and once as the
		// controller's container.
		frameLayout = (FrameLayout) view.findViewById(R.id.root);
		transcriptViewHolder = (LinearLayout) view
				.findViewById(R.id.transcript_view_holder);
		transcriptView = (TextView) view.findViewById(R.id.trascriptView);
		moreVideos = (ImageButton) view.findViewById(R.id.verbose_log_controls);
		// Returning true consumes every touch. A press toggles the controls, and the release calls
		// performClick so click handling and accessibility still see a click.
		root.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					toggleControlsVisibility();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.performClick();
				}
				return true;
			}
		});
		root.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back, escape and menu minimize the panel and return false so the key continues
				// to other handlers. Other keys reach the controller only while the panel is
				// maximized.
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						|| (keyCode == KeyEvent.KEYCODE_ESCAPE)
						|| (keyCode == KeyEvent.KEYCODE_MENU)) {
					draggablePanel.draggableView.minimize();
					return false;
				} else {
					return isMinimized ? false : mediaController
							.dispatchKeyEvent(event);
				}
			}
		});
		addNote = (ImageButton) view.findViewById(R.id.imageButtonAddNote);
		imageButtonClose = (ImageButton) view
				.findViewById(R.id.imageButtonClose);
		if (fromMessage) {
			addNote.setVisibility(View.GONE);
		}

		shutterView = view.findViewById(R.id.shutter);
		debugRootView = view.findViewById(R.id.controls_root);
		videoFrame = (AspectRatioFrameLayout) view
				.findViewById(R.id.video_frame);
		surfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
		surfaceView.getHolder().addCallback(this);
		debugTextView = (TextView) view.findViewById(R.id.debug_text_view);
		subtitleLayout = (SubtitleLayout) view.findViewById(R.id.subtitles);
		// Loaded synchronously on the UI thread; on failure the list stays null and is created
		// later when the first note is added.
		if (!fromMessage) {
			try {
				notesListDTOs = new NotesEntity()
						.getVideoNotesListing(samplSource.videoId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The fragment is passed as the controller's listener, which is how seekStarted,
		// seekStoped, onNotes and onFullScreen are called back.
		mediaController = new KeyCompatibleMediaController(getActivity(), root, this, frameLayout);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		mediaController.requestFocus();
		frameLayout.addView(mediaController, params);
		addNote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add button stays hidden until showControls makes it visible again after the
				// note is saved.
				addNote.setVisibility(View.GONE);
				final long ID;
				final EditText videoEditNote;
				// Pausing first freezes the seek bar, so the note's position matches what the user
				// sees while typing.
				if (mediaController.getMediaPLayer().isPlaying()) {
					mediaController.doPauseResume();
				}
				// The seek bar progress at the moment of adding becomes the note's timestamp and
				// the dot button's view id. ViewNotes later finds the note by that view id, so both
				// must stay equal.
				ID = mediaController.getSeekBar().getProgress();
				dialogAddNote = new Dialog(getActivity(),
						R.style.DialogCustomTheme);
				dialogAddNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogAddNote.setContentView(R.layout.add_note_in_video);
				dialogAddNote.setCancelable(false);
				dialogAddNote.setCanceledOnTouchOutside(false);
				videoEditNote = (EditText) dialogAddNote
						.findViewById(R.id.videoEditNote);
				TextView videoTitle = (TextView) dialogAddNote
						.findViewById(R.id.videoTitle);
				Button addNoteButton = (Button) dialogAddNote
						.findViewById(R.id.addNoteButton);
				Button cancelNoteButton = (Button) dialogAddNote
						.findViewById(R.id.cancelNoteButton);
				videoTitle.setText(samplSource.title);
				videoEditNote.setMinLines(4);
				dialogAddNote
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								ApplicationUtil.hideSoftKeyboard(getActivity());
							}
						});
				dialogAddNote.show();
				cancelNoteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogAddNote.dismiss();
					}
				});
				addNoteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Whitespace-only text counts as empty; a toast is shown and the
							// dialog stays open.
							if (videoEditNote.getText().toString().trim()
									.equalsIgnoreCase("")) {
								Toast.makeText(getActivity(),
										"Please enter note", Toast.LENGTH_LONG)
										.show();
							} else {
								dialogAddNote.dismiss();
								// Returns at once with the note's timestamp and text; the database
								// write runs on a worker thread.
								NotesListDTO savedNote = saveNotesINDB(ID, videoEditNote.getText()
										.toString());
								// The list is null when note loading failed or was skipped, so it
								// is created here on the first save.
								if (notesListDTOs != null) {
									notesListDTOs.add(savedNote);
								} else {
									notesListDTOs = new ArrayList<NotesListDTO>();
									notesListDTOs.add(savedNote);
								}
								InputMethodManager manager = (InputMethodManager) getActivity()
										.getSystemService(
												Context.INPUT_METHOD_SERVICE);
								// toggleSoftInput toggles the keyboard state rather than just
								// hiding it, and only while the input method is active.
								if (manager.isActive())
									manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
											0);
								// doPauseResume toggles playback again, reversing the pause made
								// when the dialog opened.
								mediaController.doPauseResume();
								showControls();
								long dotXpoint = player.getCurrentPosition();
								final ImageButton imageButton = new ImageButton(
										getActivity());
								imageButton
										.setBackgroundResource(R.drawable.sticky__notes_white_indiction);
								imageButton
										.setScaleType(ImageView.ScaleType.FIT_CENTER);
								// The view id equals the seek position, which notesListener passes
								// to ViewNotes to find this note.
								imageButton.setId((int) ID);
								imageButton.setOnClickListener(notesListener);
								// Passes false as the last argument, while the reload path in
								// notesIconsDrawHandler passes true for the same kind of dot.
								mediaController
										.getSeekBar()
										.addDot(
												(int) ID,
												imageButton, false);
								dialogAddNote.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});

		imageButtonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fullscreen is undone first so the toolbar and system bars are back before the
				// panel is cleared.
				exitFullscreen(getActivity());
				// The fragment is removed through a transaction only while the panel is minimized;
				// in every case the panel's views are removed.
				if (draggablePanel != null
						&& draggablePanel.getDraggableView() != null
						&& draggablePanel.isMinimized()) {
					FragmentManager fragmentManager = draggablePanel
							.getFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.remove(VideoPlayerFragment.this);
					transaction.commit();
				}
				ActivityContext.getSelectedFragmentName(1, false);
				if(draggablePanel != null) {
					draggablePanel.removeAllViews();
				}
			}
		});

		mediaController.setAnchorView(root);

		transcriptButton = (ImageButton) root
				.findViewById(R.id.btn_video_transcript);
		transcriptButton.setOnClickListener(this);
		videoButton = (ImageButton) root.findViewById(R.id.video_controls);
		audioButton = (ImageButton) root.findViewById(R.id.audio_controls);
		audioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAudioPopup(view);
			}
		});
		textButton = (ImageButton) root.findViewById(R.id.text_controls);
		textButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTextPopup(view);
			}
		});
		videoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showVideoPopup(view);
			}
		});

		// Compared by identity so the default handler is replaced only when something else is
		// installed.
		CookieHandler currentHandler = CookieHandler.getDefault();
		if (currentHandler != defaultCookieManager) {
			CookieHandler.setDefault(defaultCookieManager);
		}
		// Grading mode hides the note, track, transcript and more-videos controls;
		// updateButtonVisibilities and showControls check the same flag.
		if (FROM_SUBMIT_ASSIGNMENT_GRADE) {
			addNote.setVisibility(View.GONE);
			textButton.setVisibility(View.GONE);
			audioButton.setVisibility(View.GONE);
			transcriptButton.setVisibility(View.GONE);
			moreVideos.setVisibility(View.GONE);
		}
		
		notesIconsDrawHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				// Only messages with code 45321 from drawNotesIcons are handled, and DOT_POSITION
				// becomes both the dot's position and its view id. Returning false means the
				// message is not marked handled.
				if (msg.what == 45321) {
					final ImageButton imageButton = new ImageButton(
							getActivity());
					imageButton
							.setBackgroundResource(R.drawable.sticky__notes_white_indiction);
					imageButton.setId(bundle
							.getInt("DOT_POSITION"));
					imageButton.setOnClickListener(notesListener);
					mediaController.getSeekBar().addDot(
									bundle.getInt("DOT_POSITION"),
									imageButton, true);
				}

				return false;
			}
		});

		return view;
	}

	
	public DraggablePanel getDraggablePanel() {
		return draggablePanel;
	}

	public void setDraggablePanel(DraggablePanel draggablePanel) {
		this.draggablePanel = draggablePanel;
	}


	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
		// From API 24 the player is set up in onStart and paused in onStop, and below that in
		// onResume and onPause. This pairing is mirrored in the three lifecycle methods that
		// follow.
		if (Util.SDK_INT > 23) {
			onShown();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The player == null case also rebuilds on newer APIs, for example after showVideoPopup
		// released it.
		if (Util.SDK_INT <= 23 || player == null) {
			onShown();
		}
		// Runs on every resume and adds a dot for each stored note, including ones already on the
		// seek bar.
		drawNotesIcons();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Util.SDK_INT <= 23) {
			onLock();
		}
		// Writes only when more whole seconds were watched than stored. For example, 95000 ms
		// becomes 95, and since 95 > 60 it is saved.
		if (!fromMessage)
			if (lastPlayedTime < (videoPlayedTime / 1000)) {
				videoPlayedTime = videoPlayedTime / 1000;
				if (dataRegardingAnalytic != null
						&& dataRegardingAnalytic.size() > 0) {
					// Arguments map as topic id (3), block unique id (13), block server id (14)
					// and video id (4), followed by the watched seconds and duration as strings.
					insertOrUpdate(dataRegardingAnalytic.get(3),
							dataRegardingAnalytic.get(13),
							dataRegardingAnalytic.get(14),
							dataRegardingAnalytic.get(4), "" + videoPlayedTime,
							"" + videoDuration);
					// Both values are in seconds here, so the ratio is watched seconds over total
					// seconds.
					double finAnalytic = getCalculatedAnalytic(scrollDto,
							videoPlayedTime, videoDuration);
					updateBlockAnalytic(dataRegardingAnalytic.get(3),
							finAnalytic);
				}
			}
		// Restores the toolbar and system bars whenever the fragment pauses, even if fullscreen
		// was never entered.
		exitFullscreen(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Util.SDK_INT > 23) {
			onLock();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Forces portrait because onFullScreen may have requested landscape. This method is also
		// called directly when the storage permission is denied.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		audioCapabilitiesReceiver.unregister();
		exitFullscreen(getActivity());
		releasePlayer();
	}

	// OnClickListener methods

	@Override
	public void onClick(View view) {
		if (view == transcriptButton) {
			// Type 2 is the text track type; without text tracks the button does nothing.
			boolean haveTracks = player.getTrackCount(2) != 0;
			if (!haveTracks) {
				return;
			}
			// If no text track is selected (−1), the first one is selected so the transcript has
			// cues to show.
			if (player.getSelectedTrack(2) == -1)
				player.setSelectedTrack(2, 0);
			if (transcriptViewHolder.getVisibility() == View.GONE
					|| transcriptViewHolder.getVisibility() == View.INVISIBLE) {
				transcriptViewHolder.setVisibility(View.VISIBLE);
			} else {
				transcriptViewHolder.setVisibility(View.GONE);
			}
		}
	}

	// MediaPlayerControl implementation

	@Override
	public boolean isPlaying() {
		// Reports the play-when-ready flag, so this is also true while buffering.
		return player.getPlayWhenReady();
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
	public void seekTo(int timeMillis) {
		long seekPosition;
		// An unknown duration (−1) forces a seek to 0. Otherwise the target is clamped: with a
		// 60000 ms duration, 70000 → 60000 and −3000 → 0.
		if (player.getDuration() == -1L) {
			seekPosition = 0;
		} else {
			seekPosition = Math.min(Math.max(0, timeMillis), getDuration());
		}
		player.seekTo(seekPosition);
	}

	@Override
	public int getAudioSessionId() {
		// No audio session is exposed, so callers must not ask for one.
		throw new UnsupportedOperationException();
	}

	@Override
	public int getBufferPercentage() {
		return player.getBufferedPercentage();
	}

	@Override
	public int getCurrentPosition() {
		// Returns 0 with no player or an unknown duration; the long position is narrowed to int.
		return (player == null || player.getDuration() == -1L) ? 0
				: (int) player.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		// Requires a player; an unknown duration reads as 0.
		return (player.getDuration() == -1L) ? 0 : (int) player
				.getDuration();
	}

	@Override
	public void pause() {
		player.setPlayWhenReady(false);
	}

	@Override
	public void start() {
		player.setPlayWhenReady(true);
	}

	// Internal methods

	@TargetApi(23)
	private boolean maybeRequestPermission() {
		// Returns true when a request was posted; playback then starts from
		// onRequestPermissionsResult instead of onShown.
		if (requiresPermission(contentUri)) {
			requestPermissions(
					new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
					0);
			return true;
		} else {
			return false;
		}
	}

	@TargetApi(23)
	private boolean requiresPermission(Uri uri) {
		// Needed only on API 23+ for local file uris when read access has not been granted.
		return Util.SDK_INT >= 23
				&& Util.isLocalFileUri(uri)
				&& getActivity()
						.checkSelfPermission(
								Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
	}

	private void onShown() {
		try {
			// Only the first entry of Samples.COURSE_VIDEOS is used, and only for its contentId
			// and provider; the uri comes from samplSource. If this throws, the exception is
			// logged and the fields keep their earlier values.
			ArrayList<SampleGroup> sampleGroups = new ArrayList<>();
			SampleGroup group = new SampleGroup("Click me to expand");
			group.addAll(Samples.COURSE_VIDEOS);
			sampleGroups.add(group);
			Samples.Sample sample = sampleGroups.get(0).samples.get(0);
			contentUri = Uri.parse(samplSource.uri);
			// Fixed to 3, so getRendererBuilder always picks the extractor builder.
			contentType = 3;
			contentId = sample.contentId;
			provider = sample.provider;
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		configureSubtitleView();
		// A new player is built only when none exists; otherwise the existing one leaves the
		// backgrounded state.
		if (player == null) {
			if (!maybeRequestPermission()) {
				preparePlayer(true);
			}
		} else {
			player.setBackgrounded(false);
		}
	}

	private void onHidden() {
		// Without background audio the player is released, saving its position; with it, the
		// player keeps running backgrounded.
		if (!enableBackgroundAudio) {
			releasePlayer();
		} else {
			player.setBackgrounded(true);
		}
		shutterView.setVisibility(View.VISIBLE);
	}

	private void onLock() {
		// Does nothing while no player exists, for example when a permission request is pending.
		if (player == null) {
			return;
		}
		// The player is kept rather than released, so resuming continues from the same position.
		player.setBackgrounded(true);
		player.getPlayerControl().pause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// An empty result, which can occur when the request is interrupted, counts as a denial.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			preparePlayer(true);
		} else {
			Toast.makeText(getActivity(), R.string.storage_permission_denied,
					Toast.LENGTH_LONG).show();
			onDestroy();
		}
	}

	public void onMaximizeDraggable() {
		// The controller is hidden while minimized; the root key listener also stops forwarding
		// keys while isMinimized is set.
		isMinimized = false;
		if (mediaController != null) {
			mediaController.setVisibility(View.VISIBLE);
		}
	}

	public void onMinimizeDraggable() {
		isMinimized = true;
		if (mediaController != null) {
			mediaController.setVisibility(View.GONE);
		}
	}

	public void onLeftClose() {
		// Needs draggablePanel to have been set through setDraggablePanel; onRightClose does the
		// same.
		FragmentManager fragmentManager = draggablePanel.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(VideoPlayerFragment.this);
		transaction.commit();
	}

	public void onRightClose() {
		FragmentManager fragmentManager = draggablePanel.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(VideoPlayerFragment.this);
		transaction.commit();
	}

	// Internal methods

	public void exitFullscreen(Activity activity) {
		// Shows the toolbar and clears every system UI flag set by setFullscreen.
		ApplicationUtil.getInstance().getToolBar().setVisibility(View.VISIBLE);
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	public void setFullscreen(Activity activity) {
		ApplicationUtil.getInstance().getToolBar().setVisibility(View.GONE);
		// isImmersiveAvailable always returns true, so the immersive sticky flag set is the one
		// applied.
		int mVisFullScreen = isImmersiveAvailable()
				? View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				: View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

		activity.getWindow().getDecorView().setSystemUiVisibility(mVisFullScreen);
	}

	public static boolean isImmersiveAvailable() {
		return true;
	}

	public void toggleHideyBar() {
		int uiOptions = getActivity().getWindow().getDecorView()
				.getSystemUiVisibility();
		// Immersive mode counts as on when the sticky flag is already set.
		boolean isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
		if (isImmersiveModeEnabled) {
			Log.i(TAG, "Turning immersive mode mode off. ");
		} else {
			Log.i(TAG, "Turning immersive mode mode on.");
		}
		int newUiOptions = uiOptions;
		// XOR flips the three flags together. With none of them set, all three turn on; with all
		// three set, all three turn off.
		newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		getActivity().getWindow().getDecorView()
				.setSystemUiVisibility(newUiOptions);
	}

	public final View.OnClickListener notesListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Opening a note turns its icon green, except in message mode, and keeps that
			// background afterwards.
			if (!fromMessage)
				view.setBackgroundResource(R.drawable.sticky_notes_green_indication);

			((ImageButton) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
			ViewNotes(view.getId());
		}
	};
	private void ViewNotes(int id) {
		String notesText = "";
		boolean isFound = false;
		// Requires notesListDTOs to be non-null. When several notes share the timestamp, the last
		// one wins for both the text and editingNotesId.
		for (int i = 0; i < notesListDTOs.size(); i++) {
			if (notesListDTOs.get(i).timestamp == id) {
				notesText = notesListDTOs.get(i).senderName;
				editingNotesId = notesListDTOs.get(i).chatId;
				isFound = true;
			}
		}
		if (isFound) {

			dialogShowNotes = new Dialog(getActivity(),
					R.style.DialogCustomThemeForVideo);
			dialogShowNotes.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogShowNotes.setContentView(R.layout.show_notes_layout);
			dialogShowNotes.setCanceledOnTouchOutside(false);
			dialogShowNotes.setCancelable(false);
			final EditText Notes = (EditText) dialogShowNotes
					.findViewById(R.id.noteText);
			Notes.setText(notesText);
			Notes.setError(null);
			ImageView cancel = (ImageView) dialogShowNotes
					.findViewById(R.id.cancelButton);
			ImageView edit = (ImageView) dialogShowNotes
					.findViewById(R.id.note_edit_video);
			ImageView delete = (ImageView) dialogShowNotes
					.findViewById(R.id.note_delete_video);
			final Button saveNoteButton = (Button) dialogShowNotes
					.findViewById(R.id.saveNoteButton);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes the database row for editingNotesId on a worker thread; the date
					// argument is not used.
					editDeleteVideoNotes("",
							"", true);
				}
			});
			edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Makes the text field editable and shows the save button.
					saveNoteButton.setVisibility(View.VISIBLE);
					Notes.setFocusable(true);
					Notes.getFocusables(EditText.FOCUS_UP);
					Notes.setCursorVisible(true);
					Notes.setFocusableInTouchMode(true);
				}
			});
			saveNoteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saves only while the cursor is visible, which the edit button turns on.
					if (Notes.isCursorVisible()) {
						dialogShowNotes.dismiss();
						editDeleteVideoNotes(
								"",
								Notes.getText().toString(), false);
					}
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogShowNotes.dismiss();
				}
			});
			// The transparent window background lets the layout's own shape show.
			dialogShowNotes.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			if (notesListDTOs != null)
				dialogShowNotes.show();
		}

	}

	/**
	 * onCreate reads these two keys, and the parameters bundle must not be null.
	 */
	public static VideoPlayerFragment newInstance(String fragmentName, Bundle parameters) {
		VideoPlayerFragment fragment = new VideoPlayerFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", parameters);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Turning to landscape maximizes a minimized panel, so the video fills the rotated screen.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (draggablePanel != null) {
				if (draggablePanel.isMinimized()) {
					draggablePanel.draggableView.maximize();
				}
			}
		}
	}

	private void preparePlayer(boolean playWhenReady) {
		// Listeners and the event logger are attached only when a new player is made; later calls
		// reuse them.
		if (player == null) {
			player = new DemoPlayer(getRendererBuilder());
			player.addListener(this);
			player.setCaptionListener(this);
			player.setMetadataListener(this);
			// The seek is issued before prepare so a rebuilt player starts at the position saved
			// by releasePlayer.
			player.seekTo(playerPosition);
			playerNeedsPrepare = true;
			mediaController.setMediaPlayer(this);
			mediaController.setEnabled(true);
			eventLogger = new EventLogger(getActivity(), ApplicationConstantBase.TO_EMAIL_ID);
			eventLogger.startSession();
			this.player.addListener(eventLogger);
			player.setInfoListener(eventLogger);
			player.setInternalErrorListener(eventLogger);
			debugTextView.setText(samplSource.title);

		}
		// prepare runs once per new player or after onError; button visibility depends on the
		// tracks the player reports.
		if (playerNeedsPrepare) {
			player.prepare();
			playerNeedsPrepare = false;
			updateButtonVisibilities();
		}

		// The surface and play flag are applied on every call, so calls with an existing player
		// just resume or pause it.
		player.setSurface(surfaceView.getHolder().getSurface());
		player.setPlayWhenReady(playWhenReady);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface may appear before or after the player exists; preparePlayer also sets it, so
		// either order works.
		if (player != null) {
			player.setSurface(holder.getSurface());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Do nothing.
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		if (player != null) {
			// Blocks until the player stops drawing to the surface, before the surface is torn
			// down.
			player.blockingClearSurface();
		}
	}

	private void releasePlayer() {
		if (player != null) {
			// The position is saved before release so preparePlayer can seek back to it.
			playerPosition = player.getCurrentPosition();
			player.release();
			player = null;
		}
	}

	// AudioCapabilitiesReceiver.Listener methods

	@Override
	public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
		if (player == null) {
			return;
		}
		// The local named playWhenReady holds the backgrounded flag, which is reapplied to the
		// rebuilt player; wasPlaying restores the play state.
		boolean playWhenReady = player.getBackgrounded();
		boolean wasPlaying = player.getPlayWhenReady();
		releasePlayer();
		preparePlayer(wasPlaying);
		player.setBackgrounded(playWhenReady);
	}

	// Internal methods

	private DemoPlayer.RendererBuilder getRendererBuilder() {
		String userAgent = Util.getUserAgent(getActivity(), "ExoPlayerDemo");
		// 0 builds DASH with a Widevine callback, 1 SmoothStreaming, 2 HLS and 3 the extractor
		// builder fed by samplSource; any other value throws.
		switch (contentType) {
		case 0:
			return new DashRendererBuilder(getActivity(), userAgent,
					contentUri.toString(), new WidevineTestMediaDrmCallback(contentId,
							provider));
		case 1:
			return new SmoothStreamingRendererBuilder(getActivity(), userAgent,
					contentUri.toString(), new SmoothStreamingTestMediaDrmCallback());
		case 2:
			return new HlsRendererBuilder(getActivity(), userAgent, contentUri.toString());
		case 3:
			return new ExtractorRendererBuilder(getActivity(), userAgent,
					contentUri, samplSource);
		default:
			throw new IllegalStateException("Unsupported type: " + contentType);
		}
	}

	// ExoPlayer.Listener implementation

	@Override
	public void onStateChanged(boolean playWhenReady, int playbackState) {
		// At state 5 analytics tracking stops, and the player rewinds to 0 and pauses, so replay
		// starts from the beginning.
		if (playbackState == 5) {
			pauseAnalytic = true;
			player.seekTo(0);
			player.setPlayWhenReady(false);
		}
		String text = "playWhenReady=" + playWhenReady + ", playbackState=";
		// At state 4 the duration is stored in seconds (125400 ms → 125) and the controls are
		// shown.
		if (playbackState == 4) {
			videoDuration = (int) (player.getDuration() / 1000);
			showControls();
		}
		updateButtonVisibilities();
	}

	@Override
	public void onError(Exception e) {
		String errorString = null;
		if (e instanceof UnsupportedDrmException) {
			// Special case DRM failures.
			UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
			// Below API 18 every DRM failure reports no DRM support; otherwise the reason picks
			// between the unsupported scheme and unknown messages.
			errorString = getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported
					: unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME ? R.string.error_drm_unsupported_scheme
							: R.string.error_drm_unknown);
		} else if (e instanceof ExoPlaybackException
				&& e.getCause() instanceof
				MediaCodecTrackRenderer.DecoderInitializationException) {
			// Special case for decoder initialization failures.
			MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecTrackRenderer.DecoderInitializationException) e
					.getCause();
			// A null decoder name leads to the query-failure or no-decoder messages, while a named
			// decoder leads to the instantiation message.
			if (decoderInitializationException.decoderName == null) {
				if (decoderInitializationException.getCause() instanceof
						MediaCodecUtil.DecoderQueryException) {
					errorString = getString(R.string.error_querying_decoders);
				} else if (decoderInitializationException.secureDecoderRequired) {
					errorString = getString(R.string.error_no_secure_decoder,
							decoderInitializationException.mimeType);
				} else {
					errorString = getString(R.string.error_no_decoder,
							decoderInitializationException.mimeType);
				}
			} else {
				errorString = getString(
						R.string.error_instantiating_decoder,
						decoderInitializationException.decoderName);
			}
		}
		if (errorString != null) {
			Toast.makeText(getActivity(), errorString, Toast.LENGTH_LONG)
					.show();
		}
		// Any error marks the player for a fresh prepare on the next preparePlayer call; other
		// exception types show no toast.
		playerNeedsPrepare = true;
		updateButtonVisibilities();
		showControls();
	}

	@Override
	public void onVideoSizeChanged(int width, int height,
			int unappliedRotationDegrees, float pixelWidthHeightRatio) {
		// The shutter hides once frames have a size. The ratio is width × pixel ratio / height,
		// for example 1920×1080 at 1.0 → 1.78; a zero height gives 1.
		shutterView.setVisibility(View.GONE);
		videoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio)
				/ height);
	}

	// User controls

	private void updateButtonVisibilities() {
		// The buttons are first shown and then narrowed. haveTracks ignores its argument, so the
		// audio, text and transcript buttons always end up with the same visibility.
		if (!FROM_SUBMIT_ASSIGNMENT_GRADE) {
			transcriptButton.setVisibility(View.VISIBLE);
			audioButton.setVisibility(View.VISIBLE);
			textButton.setVisibility(View.VISIBLE);
			audioButton.setVisibility(haveTracks(1) ? View.VISIBLE : View.GONE);
			textButton.setVisibility(haveTracks(2) ? View.VISIBLE : View.GONE);
			if (haveTracks(1) && haveTracks(2)) {
				transcriptButton.setVisibility(View.VISIBLE);
			} else {
				transcriptButton.setVisibility(View.GONE);
			}
		}
		// The video button is hidden after every update.
		videoButton.setVisibility(View.GONE);
	}

	public void showAudioPopup(View view) {
		PopupMenu popup = new PopupMenu(getActivity(), view);
		Menu menu = popup.getMenu();
		// The background audio item has id 0 outside the track group, so onTrackItemClick ignores
		// it.
		menu.add(Menu.NONE, 0, Menu.NONE, R.string.enable_background_audio);
		final MenuItem backgroundAudioItem = menu.findItem(0);
		backgroundAudioItem.setCheckable(true);
		backgroundAudioItem.setChecked(enableBackgroundAudio);
		PopupMenu.OnMenuItemClickListener customActionClickListener = new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item == backgroundAudioItem) {
					// Clicking a checkable popup item does not change its check state, so negating
					// isChecked flips the setting. It is read again the next time the popup opens.
					enableBackgroundAudio = !item.isChecked();
					return true;
				}
				return false;
			}
		};
		configurePopupWithTracks(popup, customActionClickListener,
				1);
		popup.show();
	}

	public void showTextPopup(View view) {
		PopupMenu popup = new PopupMenu(getActivity(), view);
		// Text tracks use no custom item, so only the track entries handle clicks.
		configurePopupWithTracks(popup, null, 2);
		popup.show();
	}

	public void showVerboseLogPopup(View view) {
		PopupMenu popup = new PopupMenu(getActivity(), view);
		Menu menu = popup.getMenu();
		menu.add(Menu.NONE, 0, Menu.NONE, R.string.logging_normal);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.logging_verbose);
		// Exclusive checking makes normal (0) and verbose (1) act as radio buttons, and the check
		// mark comes from the current VerboseLogUtil state.
		menu.setGroupCheckable(Menu.NONE, true, true);
		menu.findItem(VerboseLogUtil.areAllTagsEnabled() ? 1 : 0).setChecked(true);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == 0) {
					VerboseLogUtil.setEnableAllTags(false);
				} else {
					VerboseLogUtil.setEnableAllTags(true);
				}
				return true;
			}
		});
		popup.show();
	}

	public void showVideoPopup(View view) {
		// This is bound to the video button, which updateButtonVisibilities keeps hidden. It
		// minimizes and hides the panel, then stops the audio receiver and the player.
		if (draggablePanel != null) {
			draggablePanel.draggableView.minimize();
			draggablePanel.setVisibility(View.GONE);
		}
		audioCapabilitiesReceiver.unregister();
		releasePlayer();
	}

	private void configurePopupWithTracks(PopupMenu popup,
			final PopupMenu.OnMenuItemClickListener customActionClickListener,
			final int trackType) {
		// With no player or no tracks, nothing is added and no click listener is set.
		if (player == null) {
			return;
		}
		final int trackCount = player.getTrackCount(trackType);
		if (trackCount == 0) {
			return;
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The custom action is tried first; the track handler runs only when it did not
				// consume the click.
				return (customActionClickListener != null && customActionClickListener
						.onMenuItemClick(item)) || onTrackItemClick(item, trackType);
			}
		});
		Menu menu = popup.getMenu();
		// The "off" entry has id 1, which is −1 + ID_OFFSET, so it lines up with the "no track"
		// selection.
		menu.add(MENU_GROUP_TRACKS, 1,
				Menu.NONE, R.string.off);
		for (int i = 0; i < trackCount; i++) {
			String trackName = "Track";
			// Audio names come from samplSource.audioWithSubtitles, which must then have at least
			// trackCount entries. Text names come from the player's format field; type 0 and any
			// other type use fixed labels.
			if (trackType == 1
					&& samplSource.audioWithSubtitles != null
					&& samplSource.audioWithSubtitles.size() > 0) {
				trackName = samplSource.audioWithSubtitles.get(i).name;
			}
			if (trackType == 2) {
				trackName = player.getTrackFormat(trackType, i).language;
			}
			if (trackType == 0)
				trackName = "Vedio" + i;

			// For example, track 0 gets id 2 and track 1 gets id 3.
			menu.add(MENU_GROUP_TRACKS, i + ID_OFFSET, Menu.NONE, trackName);
		}
		menu.setGroupCheckable(MENU_GROUP_TRACKS, true, true);
		// The selected index plus the offset checks the matching entry: −1 checks "off" and 0
		// checks the first track.
		menu.findItem(
				player.getSelectedTrack(trackType)
						+ ID_OFFSET).setChecked(true);
	}

	/**
	 * The answer depends only on player and samplSource.audioWithSubtitles, not on type. Audio,
	 * text and transcript buttons therefore always share one visibility.
	 */
	private boolean haveTracks(int type) {
		if (player != null
				&& samplSource.audioWithSubtitles != null
				&& samplSource.audioWithSubtitles.size() > 0)
			return true;
		else
			return false;
	}

	private boolean onTrackItemClick(MenuItem item, int type) {
		// Items outside the track group, such as the background audio toggle, are left to other
		// handlers.
		if (player == null || item.getGroupId() != MENU_GROUP_TRACKS) {
			return false;
		}
		// Audio selection only changes the track. For text, choosing "off" (index −1) also hides
		// the subtitle layout and any real track shows it.
		if (type == 1) {
			player.setSelectedTrack(type, item.getItemId() - ID_OFFSET);
		} else {
			if (type == 2
					&& item.getItemId() - ID_OFFSET == -1) {
				subtitleLayout.setVisibility(View.GONE);

			} else if (type == 2) {
				subtitleLayout.setVisibility(View.VISIBLE);

			}
			player.setSelectedTrack(type, item.getItemId() - ID_OFFSET);

		}
		return true;
	}

	private void configureSubtitleView() {
		CaptionStyleCompat captionStyle;
		float captionTextSize;
		// From API 19 the user's system caption style and font scale apply; older versions use the
		// default style at scale 1.
		if (Util.SDK_INT >= 19) {
			captionStyle = getUserCaptionStyleV19();
			captionTextSize = getUserCaptionFontScaleV19();
		} else {
			captionStyle = CaptionStyleCompat.DEFAULT;
			captionTextSize = 1.0f;
		}
		subtitleLayout.setStyle(captionStyle);
		// Text height is a fraction of the view, for example 0.0533 × 1.5 → 0.08.
		subtitleLayout.setFractionalTextSize(0.0533f * captionTextSize);
	}

	private void showControls() {
		// A timeout of 0 keeps the controller visible until hide is called.
		mediaController.show(0);
		if (!FROM_SUBMIT_ASSIGNMENT_GRADE) {
			if (fromMessage)
				addNote.setVisibility(View.GONE);
			else
				addNote.setVisibility(View.VISIBLE);
		}
		debugRootView.setVisibility(View.VISIBLE);
	}

	// User controls

	private void toggleControlsVisibility() {
		// Hiding also hides the note button and the debug controls, and showing goes through
		// showControls to restore them.
		if (mediaController.isShowing()) {
			mediaController.hide();
			addNote.setVisibility(View.GONE);
			debugRootView.setVisibility(View.GONE);
		} else {
			showControls();
		}
	}

	// Event Listeners

	@Override
	public void onId3Metadata(List<Id3Frame> id3Frames) {
		// The frames are only logged, by type; nothing else reads them.
		for (Id3Frame id3Frame : id3Frames) {
			if (id3Frame instanceof TxxxFrame) {
				TxxxFrame txxxFrame = (TxxxFrame) id3Frame;
				Log.i(TAG,
						String.format(
								"ID3 TimedMetadata %s: description=%s, value=%s",
								txxxFrame.id, txxxFrame.description,
								txxxFrame.value));
			} else if (id3Frame instanceof PrivFrame) {
				PrivFrame privFrame = (PrivFrame) id3Frame;
				Log.i(TAG, String.format(
						"ID3 TimedMetadata %s: owner=%s", privFrame.id,
						privFrame.owner));
			} else if (id3Frame instanceof GeobFrame) {
				GeobFrame geobFrame = (GeobFrame) id3Frame;
				Log.i(TAG, String.format(
						"ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
						geobFrame.id, geobFrame.mimeType, geobFrame.filename,
						geobFrame.description));
			} else {
				Log.i(TAG, String.format("ID3 TimedMetadata %s",
						id3Frame.id));
			}
		}
	}

	// /////internal methods//////

	@SuppressLint("NewApi")
	private CaptionStyleCompat getUserCaptionStyleV19() {
		CaptioningManager captioningManager = (CaptioningManager) getActivity()
				.getSystemService(Context.CAPTIONING_SERVICE);
		return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
	}

	@SuppressLint("NewApi")
	private float getUserCaptionFontScaleV19() {
		CaptioningManager captioningManager = (CaptioningManager) getActivity()
				.getSystemService(Context.CAPTIONING_SERVICE);
		return captioningManager.getFontScale();
	}

	/**
	 * Adds media key seeking to the custom controller: fast forward jumps 15 s ahead and rewind 5
	 * s back.
	 */
	public static final class KeyCompatibleMediaController extends CustomMediaController {

		public MediaController.MediaPlayerControl playerControl;
		public View view;

		public KeyCompatibleMediaController(Context context, View root,
				DemoPlayer.MediaControlListener listener, FrameLayout frameLayout) {
			super(context, listener, frameLayout);
			this.view = root;
		}

		@Override
		public void setMediaPlayer(MediaController.MediaPlayerControl playerControl) {
			super.setMediaPlayer(playerControl);
			// Kept so dispatchKeyEvent can seek; keys are handled only after preparePlayer has set
			// it.
			this.playerControl = playerControl;
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			int keyCode = event.getKeyCode();
			// Both the press and the release are consumed, but only the press seeks. The
			// fragment's seekTo clamps the target to the video.
			if (playerControl.canSeekForward()
					&& keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					Log.d("quillan", "seeking forward");
					playerControl.seekTo(playerControl
							.getCurrentPosition() + 15000); // milliseconds
					show();
				}
				return true;
			} else if (playerControl.canSeekBackward()
					&& keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					playerControl.seekTo(playerControl
							.getCurrentPosition() - 5000); // milliseconds
					Log.d("quillan", "seeking backward");
					show();
				}
				return true;
			}

			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onCues(List<Cue> cues, int langNumber) {
		// Expects at least langNumber cues. Every second cue from index 0 is appended, and the one
		// at index langNumber − 1 or − 2 is highlighted. With 5 cues, 0, 2 and 4 are joined and 4
		// is blue; with 4, 0 and 2 are joined and 2 is blue.
		if (cues != null && cues.size() > 0) {
			transcriptView.setText("");
			for (int i = 0; i < langNumber; i = i + 2) {
				if ((i == langNumber - 1) || (i == langNumber - 2)) {
					transcriptView.setText(transcriptView.getText().toString()
							+ ' ' + cues.get(i).text);
					// lastIndexOf finds the copy just appended, so the span covers that text even
					// if it also appears earlier.
					int position = transcriptView.getText().toString()
							.lastIndexOf(cues.get(i).text.toString());
					Spannable spanRange = new SpannableString(transcriptView
							.getText().toString());
					spanRange.setSpan(new ForegroundColorSpan(Color.BLUE),
							position, position + cues.get(i).text
									.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					transcriptView.setText(spanRange);
				} else {
					transcriptView.setText(transcriptView.getText().toString()
							+ ' ' + cues.get(i).text);
				}
			}
			// The subtitle overlay shows only the last cue.
			subtitleLayout.setCues(Arrays.asList(cues.get(langNumber - 1)));
		}
	}

	/**
	 * Makes a best guess to infer the type from a file extension or, when it is
	 * empty, from the last path segment of the uri.
	 * 
	 * @param uri
	 *            Uri of the content.
	 * @param fileExtension
	 *            Extension of the file, without the leading dot.
	 * @return The content type.
	 */
	public static int inferContentType(Uri uri, String fileExtension) {
		// A non-empty extension wins and is given a leading dot, so "m3u8" → ".m3u8"; otherwise
		// the uri's last path segment is used.
		String lastPathSegment = !TextUtils.isEmpty(fileExtension) ? "." + fileExtension : uri.getLastPathSegment();
		return Util.inferContentType(lastPathSegment);
	}

	public static String buildTrackName(MediaFormat format) {
		// Adaptive formats are labelled "auto". Otherwise the parts are joined, and an empty
		// result becomes "unknown".
		if (format.adaptive) {
			return "auto";
		}
		String trackName;
		if (MimeTypes.isVideo(format.mimeType)) {
			// For example, 1280×720 at 2500000 bps with id "1" gives "1280x720, 2.50Mbit,  (1)",
			// since the id string starts with its own space.
			trackName = joinWithSeparator(buildResolutionString(format),
					buildBitrateString(format));
			trackName = joinWithSeparator(trackName, buildTrackIdString(format));
		} else if (MimeTypes.isAudio(format.mimeType)) {
			trackName = joinWithSeparator(joinWithSeparator(
					joinWithSeparator(buildLanguageString(format),
							buildAudioPropertyString(format)),
					buildBitrateString(format)), buildTrackIdString(format));
		} else {
			trackName = joinWithSeparator(
					joinWithSeparator(buildLanguageString(format),
							buildBitrateString(format)),
					buildTrackIdString(format));
		}
		return trackName.length() == 0 ? "unknown" : trackName;
	}

	public static String buildResolutionString(MediaFormat format) {
		// −1 marks an unknown size, which leaves the part empty.
		return format.width == -1 || format.height == -1 ? ""
				: format.width + "x" + format.height;
	}

	public static String buildAudioPropertyString(MediaFormat format) {
		// For example, 2 channels at 44100 gives "2ch, 44100Hz"; either value at −1 gives an empty
		// string.
		return format.channelCount == -1
				|| format.sampleRate == -1 ? ""
				: format.channelCount + "ch, " + format.sampleRate + "Hz";
	}

	public static String buildLanguageString(MediaFormat format) {
		// An empty language or "und" contributes nothing.
		return TextUtils.isEmpty(format.language)
				|| "und".equals(format.language) ? "" : format.language;
	}

	public static String buildBitrateString(MediaFormat format) {
		// Bits per second become megabits with a dot decimal, for example 128000 → "0.13Mbit".
		return format.bitrate == -1 ? ""
				: String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
	}

	public static String joinWithSeparator(String first, String second) {
		// An empty side is dropped, so no stray separator appears.
		return first.length() == 0 ? second : (second.length() == 0 ? first
				: first + ", " + second);
	}

	public static String buildTrackIdString(MediaFormat format) {
		return format.trackId == null ? "" : " (" + format.trackId + ")";
	}

	private void editDeleteVideoNotes(final String date, final String newNotes,
			final boolean isDelete) {

		new Thread(new Runnable() {
			public void run() {
				if (isDelete) {

					// getInstance is called and its result discarded; the statement then runs on
					// the static database2 field with bound arguments.
					DBAdapter.getInstance(getActivity());
					DBAdapter.database2
							.execSQL("delete from notes where id = ? and note_type = 'video'",
									new Object[] { editingNotesId });

				} else {
					DBAdapter.getInstance(getActivity());
					DBAdapter.database2
							.execSQL("update notes set description= ? where id= ? and note_type='video'",
									new Object[] { newNotes, editingNotesId });
				}
			}
		}).start();
	}

	private void insertOrUpdate(final String topicId,
			final String blockUniqueId, final String blockServerId,
			final String videoId, final String lastPlayedtime,
			final String duration) {

		// Runs on a worker thread with two select-then-write passes. The first inserts with
		// video_duration; the second inserts without it, so it usually finds the row and updates
		// last_played_time again.
		new Thread(new Runnable() {
			public void run() {
				// Quotes are doubled so the ids cannot break out of the SQL literals below
				String safeVideoId = String.valueOf(videoId).replace("'", "''");
				String safeTopicId = String.valueOf(topicId).replace("'", "''");
				String safeBlockServerId = String.valueOf(blockServerId).replace("'", "''");
				try {
					// The select embeds the doubled-quote values as literals, while the insert and
					// update below bind the raw values as arguments.
					ArrayList<ArrayList<String>> result = DBAdapter.getInstance(
							getActivity()).selectRecords(
									"select " + "video_id" + " from "
											+ "video_analytic"
											+ " where video_id" + "='"
											+ safeVideoId + "'" + " and topic_id "
											+ "='" + safeTopicId + "'"
											+ " and block_server_id" + "='"
											+ safeBlockServerId + "'");
					DBAdapter.database2.beginTransactionNonExclusive();
					final SQLiteStatement insert = DBAdapter.database2
							.compileStatement("INSERT INTO video_analytic (topic_id, block_unique_id, block_server_id, "
									+ "video_id, last_played_time, "
									+ "video_duration) "
									+ "VALUES (?, ?, ?, ?, ?, ?)");
					final SQLiteStatement update = DBAdapter.database2
							.compileStatement("UPDATE video_analytic SET "
									+ "last_played_time"
									+ "=? where block_unique_id = ? and block_server_id=? and video_id=? and topic_id=?");

					// An existing row gets only its last_played_time changed, matched on all four
					// ids; the stored duration is left as it is.
					if (result.size() > 0) {
						int col1 = 1;
						update.bindString(col1++, "" + lastPlayedtime);
						update.bindString(col1++, "" + blockUniqueId);
						update.bindString(col1++, "" + blockServerId);
						update.bindString(col1++, "" + videoId);
						update.bindString(col1++, "" + topicId);
						update.execute();
						update.clearBindings();
						DBAdapter.database2.setTransactionSuccessful();
						DBAdapter.database2.endTransaction();

					} else {
						int col = 1;
						insert.bindString(col++, "" + topicId);
						insert.bindString(col++, "" + blockUniqueId);
						insert.bindString(col++, "" + blockServerId);
						insert.bindString(col++, "" + videoId);
						insert.bindString(col++, "" + lastPlayedtime);
						insert.bindString(col++, "" + duration);
						insert.execute();
						insert.clearBindings();
						DBAdapter.database2.setTransactionSuccessful();
						DBAdapter.database2.endTransaction();

					}

				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}

				// The second pass repeats the lookup, so a row written by the first pass is
				// updated rather than duplicated.
				try {
					ArrayList<ArrayList<String>> result = DBAdapter.getInstance(
							getActivity()).selectRecords(
							"select " + "video_id" + " from "
									+ "video_analytic" + " where video_id"
									+ "='" + safeVideoId + "'"
									+ " and topic_id " + "='" + safeTopicId + "'"
									+ " and block_server_id" + "='"
									+ safeBlockServerId + "'");
					DBAdapter.database2.beginTransactionNonExclusive();
					final SQLiteStatement insert = DBAdapter.database2
							.compileStatement("INSERT INTO video_analytic (topic_id, block_unique_id, block_server_id, "
									+ "video_id, last_played_time) "
									+ "VALUES (?, ?, ?, ?, ?)");
					final SQLiteStatement update = DBAdapter.database2
							.compileStatement("UPDATE video_analytic SET "
									+ "last_played_time"
									+ "=? where block_unique_id = ? and block_server_id=? and video_id=? and topic_id=?");

					if (result.size() > 0) {
						int col1 = 1;
						update.bindString(col1++, "" + lastPlayedtime);
						update.bindString(col1++, "" + blockUniqueId);
						update.bindString(col1++, "" + blockServerId);
						update.bindString(col1++, "" + videoId);
						update.bindString(col1++, "" + topicId);
						update.execute();
						update.clearBindings();
						DBAdapter.database2.setTransactionSuccessful();
						DBAdapter.database2.endTransaction();

					} else {
						int col = 1;
						insert.bindString(col++, "" + topicId);
						insert.bindString(col++, "" + blockUniqueId);
						insert.bindString(col++, "" + blockServerId);
						insert.bindString(col++, "" + videoId);
						insert.bindString(col++, "" + lastPlayedtime);
						insert.execute();
						insert.clearBindings();
						DBAdapter.database2.setTransactionSuccessful();
						DBAdapter.database2.endTransaction();

					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}

			}

		}).start();

	}

	/**
	 * Stored at the position used for the dot. Returns the note for the in-memory list; the insert
	 * sets its id (chatId), which edits and deletes use.
	 */
	private NotesListDTO saveNotesINDB(final long id, final String description) {
		final NotesListDTO listDTO = new NotesListDTO();
		listDTO.timestamp = id;
		listDTO.senderName = description;
		// The ids are filled on the worker thread: course id into unusedId, topic id into
		// ownerName and video id into avatarUrl, with "video" as the note type.
		new Thread(new Runnable() {
			public void run() {
				try {
					NotesEntity notesEntity = new NotesEntity(
							ApplicationUtil.getApplicatioContext());
					listDTO.unusedId = samplSource.courseId;
					listDTO.ownerName = samplSource.topicId;
					listDTO.avatarUrl = samplSource.videoId;
					listDTO.extraData = "video";
					notesEntity.addNoteVideo(listDTO);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
		// The caller gets the object before the write finishes and adds it to notesListDTOs
		// immediately.
		return listDTO;
	}

	private void updateBlockAnalytic(final String topicId, final double analytic) {
		// Skipped when there is no scroll DTO. Otherwise it stores the analytic for scrollDto.id
		// and then calls the topic-level update on a worker thread.
		if (scrollDto != null)
			new Thread(new Runnable() {
				public void run() {
					BlockEntity blockEntity = new BlockEntity(topicId);
					blockEntity.insertUpdateBlockAnalyticsData(getActivity(),
							analytic, scrollDto.id);
					blockEntity.insertUpdateAnalyticsDataTopic(getActivity());
				}
			}).start();

	}

	public void drawNotesIcons() {

		new Thread(new Runnable() {
			public void run() {
				try {
					// Read fresh from the database on the worker thread, separately from
					// notesListDTOs, which this does not change.
					List<NotesListDTO> videoNotesList = new NotesEntity()
							.getVideoNotesListing(samplSource.videoId);

					if (videoNotesList != null && videoNotesList.size() > 0) {
						for (int i = 0; i < videoNotesList.size(); i++) {
							// Sends one message per note, with the timestamp narrowed to int as
							// the dot position.
							Message msg = new Message();
							msg.what = 45321;
							Bundle bundle = new Bundle();
							bundle.putInt("DOT_POSITION",
									(int) videoNotesList.get(i).timestamp);
							msg.setData(bundle);
							notesIconsDrawHandler.sendMessage(msg);
						}

					}

				} catch (Exception ex) {
					Log.d("Morrow ex ===", String.valueOf(ex.getMessage()));
					ex.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * onShown fills one group and reads only the first sample's content id and provider.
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

	public double getCalculatedAnalytic(ScrollDto scrollDto, long ticks,
			long totalTicks) {
		MLog.info("=========== Inside getCalculatedAnalytic Video PLayer==========");
		double retVal = 0;
		// Returns a percentage of the weightage. With 30 of 120 s watched (ratio 0.25) and
		// weightage 10, a non-empty summary with 2 videos gives 10/3 × 0.25 → 8.33. An empty
		// summary with 2 videos gives 10/2 × 0.25 → 12.5, and no videos gives 25.
		if (totalTicks != 0 && scrollDto != null && scrollDto.weightage != 0
				&& ticks != 0) {
			double weightage = scrollDto.weightage;
			double percent = (double) ticks;
			percent = log(percent, totalTicks);
			double numberOfVideos = 1.0;
			// summery must be non-null here; an empty summary and a positive video count decide
			// how the weightage is split.
			if (!scrollDto.summery.equalsIgnoreCase("")
					&& scrollDto.noOfVideos > 0) {
				numberOfVideos = 1.0 + scrollDto.noOfVideos;
				retVal = (weightage / numberOfVideos) * percent;
			} else if (scrollDto.summery.equalsIgnoreCase("")
					&& scrollDto.noOfVideos <= 0)
				retVal = percent * weightage;
			else {
				if (!scrollDto.summery.equalsIgnoreCase("")) {
					retVal = percent * weightage;
				} else if (scrollDto.noOfVideos > 0) {
					retVal = (weightage / scrollDto.noOfVideos) * percent;
				}
			}
		}
		MLog.info("=========== Inside getCalculatedAnalytic End ==========");
		// With no scroll DTO the raw value is returned, and it is 0 because the guard failed.
		return scrollDto != null ? 100.0 * (retVal / scrollDto.weightage)
				: retVal;
	}

	public double log(double x, double base) {
		MLog.info("=========== Inside log Start ==========");
		double percentCalc = 0;
		if (base != 0) {
			// Returns x / base capped at 1, so 150 / 120 → 1; a zero base gives 0.
			percentCalc = (x / base);
			if (percentCalc < 1) {
			} else {
				percentCalc = 1;
			}
		}
		Log.e("percentCalc ==========", "" + percentCalc);
		MLog.info("=========== Inside log End ==========");
		return percentCalc;
	}

	@Override
	public void seekStarted(int seekTime) {
		MLog.warn("VIDEO_ANALYTIC " + " seek " + " started " + seekTime);
		// Stops onNotes from crediting positions until the seek ends.
		pauseAnalytic = true;
		this.seekstarted = seekTime;
	}

	@Override
	public void seekStoped(int seekTime) {
		MLog.warn("VIDEO_ANALYTIC " + " seek " + " started " + seekTime);
		pauseAnalytic = false;
		// For example, a seek from 10000 to 40000 adds 30000, and a backward seek subtracts.
		this.seekEscapedTime += (seekTime - seekstarted);

	}

	@Override
	public void onNotes(long notes) {
		if (!fromMessage) {
			Log.d("VIDEO_ANALYTIC", "" + notes);
			// Only forward progress counts. lastpostionTemp advances even while paused, but
			// videoPlayedTime changes only when pauseAnalytic is clear.
			if (this.lastpostionTemp < notes) {
				this.lastpostionTemp = notes;
				if (!pauseAnalytic)
					videoPlayedTime = notes;
				MLog.warn("VIDEO_ANALYTIC" + notes);
			}
		}

	}

	@Override
	public void onFullScreen(boolean inFullscreen) {
		Log.d("VIDEO_ANALYTIC", "" + inFullscreen);
		if (inFullscreen) {
			// Fullscreen requests landscape and fills the parent; frameLayout's layout params must
			// be LinearLayout params for the cast to work.
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout
					.getLayoutParams();
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			frameLayout.setLayoutParams(params);

		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout
					.getLayoutParams();
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			float scale = ApplicationUtil
					.getApplicatioContext().getResources().getDisplayMetrics().density;
			// Leaving fullscreen sets a 200 dp height, for example 400 px at density 2.0.
			int dpAsPixels = (int) (200 * scale);
			params.height = dpAsPixels;
			frameLayout.setLayoutParams(params);
		}
	}

}
