/*
 * Plays a video file from local storage in a VideoView with the standard media controls and keeps
 * the playback position across stop and restart and across state saves. The path and "local" flag
 * come from the arguments, or from the bundle held in ApplicationUtil, which is then cleared. The
 * position is captured in onSaveInstanceState and onStop and restored in onCreate; onPrepared
 * seeks to it. onStop releases the player and sets playerReleased, so the next onStart sets the
 * URI again and playback resumes at the stored position.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

public class MapleVideoViewPlayer extends TalbevelModuleSearchImplActivity {
    public View view;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public String identityForFragment;


    public VideoView videoView;
    /**
     * Bundle key for the saved playback position in milliseconds.
     */
    public static final String PLAYBACK_TIME = "play_time";
    /**
     * Position in milliseconds to resume from; 0 means start from the beginning.
     */
    public int mCurrentPosition = 0;

    public TextView mBufferingTextView;
    public String videoPath;
    public boolean videoLocal;
    private boolean playerReleased = false;


    public static MapleVideoViewPlayer newInstance(String identityForFragment, Bundle bundle) {
        MapleVideoViewPlayer fragment = new MapleVideoViewPlayer();
        Bundle in = new Bundle();
        in.putString("fragmentname", identityForFragment);
        in.putBundle("parameters", bundle);
        fragment.setArguments(in);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
        }
        // The restored position is applied later, by onPrepared, once the player is ready.
        if (savedInstanceState != null) {
            // Restore saved instance state
            // (playback position)
            mCurrentPosition = savedInstanceState
                    .getInt(PLAYBACK_TIME);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maple_video_player, container, false);

        // Fallback to the shared bundle slot, which is cleared right away so it is consumed only
        // once.
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
            if (bundle != null) {
                ApplicationUtil.getInstance().setBundleInfo(null);
                videoPath = bundle.getString("video_path");
                videoLocal = bundle.getBoolean("local");
            }
        } else if (bundle != null) {
            ApplicationUtil.getInstance().setBundleInfo(null);
            videoPath = bundle.getString("video_path");
            videoLocal = bundle.getBoolean("local");
        }
        try {
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
            toolbar = ApplicationUtil.getInstance().getToolBar();
            ((SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }


        initContext(context);
        videoView = (VideoView) view.findViewById(R.id.videoView);
        mBufferingTextView = view.findViewById(R.id.buffering_textview);

        MediaController mediaController;
        mediaController = new MediaController(context);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);

        // Reset here so that the onStart that follows this method does not start the video a
        // second time.
        playerReleased = false;
        playVideo(videoPath, videoLocal);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only true after onStop has released the player. In that case the URI is set again, and
        // onPrepared seeks to mCurrentPosition.
        if (playerReleased) {
            playerReleased = false;
            playVideo(videoPath, videoLocal);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(4, false);
        sendAnalyticsData("Maple Topic  List");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Below API 24, playback pauses as soon as the screen is paused. From API 24 on, it keeps
        // playing until onStop releases it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoView.pause();

        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A released or idle VideoView reports 0, so only a positive position replaces the stored
        // one; this keeps a position saved in onStop.
        int position = videoView.getCurrentPosition();
        if (position > 0) {
            mCurrentPosition = position;
        }
        outState.putInt(PLAYBACK_TIME, mCurrentPosition);

    }

    @Override
    public void onStop() {
        super.onStop();
        // stopPlayback releases the player. A restarted screen must set the URI again, which
        // happens in onStart.
        int position = videoView.getCurrentPosition();
        if (position > 0) {
            mCurrentPosition = position;
        }
        releasePlayer();
        playerReleased = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    /**
     * Nothing plays, and no message is shown, when the file does not exist.
     */
    private void playVideo(String videoPath, boolean isLocalVideo) {
        Uri videoUri = null;
        File file = new File(videoPath);
        if (file.exists()) {
            videoUri = Uri.fromFile(file);
            initializePlayer(videoUri);
        }

    }


    private void initializePlayer(Uri videoUri) {
        // The buffering label stays visible until onPrepared hides it.
        mBufferingTextView.setVisibility(VideoView.VISIBLE);
        videoView.setVideoURI(videoUri);


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mBufferingTextView.setVisibility(VideoView.INVISIBLE);

                // Seeks to the stored position, for example 42000 for 42 s; otherwise it seeks to
                // 1 ms before starting.
                if (mCurrentPosition > 0) {
                    videoView.seekTo(mCurrentPosition);
                } else {
                    videoView.seekTo(1);
                }
                videoView.start();

            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast.makeText(context, "Video Player", Toast.LENGTH_SHORT).show();
                // At the end, the video rewinds to 0 and shows a toast, but it does not restart by
                // itself.
                videoView.seekTo(0);

            }
        });

    }

    private void releasePlayer() {
        videoView.stopPlayback();
    }


}
