/*
 * Stand-in for FullscreenVideoView (bg.devlabs.fullscreenvideoview), which no registry here
 * serves; the app uses it under the package bg.renlatec.fullscreenvideoview. It holds only the
 * members the app calls and plays the video with the platform VideoView. Orientation handling and
 * the library's own controller are not part of it.
 */
package bg.renlatec.fullscreenvideoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * A video player view: loads a video from a path or url, can start it as soon as it is ready and
 * shows a thumbnail until playback starts.
 */
public class FullscreenVideoView extends FrameLayout {

    /** Thumbnails larger than this on both sides are decoded at a reduced sample size. */
    private static final int THUMBNAIL_MAX_SIZE = 500;

    private final VideoView videoView;
    private final ImageView thumbnailImageView;
    private boolean autoStartEnabled;

    public FullscreenVideoView(Context context) {
        this(context, null);
    }

    public FullscreenVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullscreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbnailImageView = new ImageView(context);
        thumbnailImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(thumbnailImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (autoStartEnabled) {
                    play();
                }
            }
        });
        setFocusableInTouchMode(true);
    }

    /**
     * Loads the video at the given path or url; it starts when ready if auto start is on.
     */
    public void setupMediaPlayer(String videoPath) {
        videoView.setVideoPath(videoPath);
    }

    /**
     * Replaces the current video by the one at the given path or url, keeping the settings made so
     * far (auto start, thumbnail).
     */
    public void changeUrl(String url) {
        videoView.stopPlayback();
        setupMediaPlayer(url);
    }

    /**
     * Starts the video as soon as it is loaded and ready to be played.
     */
    public FullscreenVideoView enableAutoStart() {
        autoStartEnabled = true;
        return this;
    }

    /**
     * Shows the drawable as the thumbnail until playback starts. Large images are decoded at the
     * largest power-of-two sample size that keeps both halves at least 500 pixels.
     */
    public FullscreenVideoView thumbnail(int thumbnailResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), thumbnailResId, options);
        int sampleSize = 1;
        if (options.outHeight > THUMBNAIL_MAX_SIZE || options.outWidth > THUMBNAIL_MAX_SIZE) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / sampleSize >= THUMBNAIL_MAX_SIZE && halfWidth / sampleSize >= THUMBNAIL_MAX_SIZE) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap thumbnail = BitmapFactory.decodeResource(getResources(), thumbnailResId, options);
        thumbnailImageView.setImageBitmap(thumbnail);
        thumbnailImageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Plays the video (once it is loaded) and hides the thumbnail.
     */
    public void play() {
        videoView.start();
        thumbnailImageView.setVisibility(View.GONE);
    }

    /**
     * Pauses the video.
     */
    public void pause() {
        videoView.pause();
    }
}
