/*
 * Builds the video, audio and text renderers for one progressive media file and hands them to the
 * player in a single onRenderers call. The video renderer reads the file through one
 * ExtractorSampleSource. Each language of the MelimuAudioVideoSampleSource adds its own extractor
 * source for audio and, when it has a subtitle address, a SubRip single-sample source for text.
 * Every source draws its buffers from one shared allocator. Without languages, the video source
 * also serves as the only audio source. Building finishes before buildRenderers returns, so cancel
 * has nothing to stop.
 */
package com.google.android.exoplayer.framework;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SingleSampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link DemoPlayer.RendererBuilder} for a media file (mp4, webm, mp3 ...) and the languages
 * that come with it: each language's audio file is one audio track and its SubRip file one text
 * track, named after the language. Without languages the file's own sound is the one audio track.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

    /**
     * Each source may ask for BUFFER_SEGMENT_COUNT segments of this size: 256 × 64 KiB = 16 MiB,
     * the buffer size passed to every ExtractorSampleSource below.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Context context;
    private final String userAgent;
    private final Uri uri;
    private final MelimuAudioVideoSampleSource sampleSource;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri,
            MelimuAudioVideoSampleSource sampleSource) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
        this.sampleSource = sampleSource;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        // One allocator is shared by the video source and every language source, so all of them
        // take their 64 KiB segments from the same pool.
        Allocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        Handler mainHandler = player.getMainHandler();

        // Build the video renderer.
        DataSource dataSource = new DefaultUriDataSource(context, userAgent);
        ExtractorSampleSource videoSource = new ExtractorSampleSource(uri, dataSource, allocator,
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        // In this ExoPlayer 1 constructor, 5000 is the allowed joining time in milliseconds and 50
        // the dropped-frame count that triggers a report to the player's listener.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
                videoSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                5000, mainHandler, player, 50);

        // Build the audio and text tracks of the languages.
        List<SampleSource> audioSources = new ArrayList<>();
        List<SampleSource> textSources = new ArrayList<>();
        // A null sample source, a null language list and an empty list all take the else branch,
        // which leaves the file's own audio as the only audio track.
        List<MelimuAudioWithSubtitle> languages = sampleSource != null
                ? sampleSource.audioWithSubtitles : null;
        if (languages != null && !languages.isEmpty()) {
            for (int i = 0; i < languages.size(); i++) {
                MelimuAudioWithSubtitle language = languages.get(i);
                // Each language gets its own DefaultUriDataSource, so every source reads its audio
                // file over a separate connection.
                audioSources.add(new ExtractorSampleSource(
                        language.audioUri != null ? Uri.parse(language.audioUri) : null,
                        new DefaultUriDataSource(context, userAgent), allocator,
                        BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE));
                if (language.subtitleUri != null) {
                    // The text format id is the language's index in the list, so ids follow list
                    // order, and a language without subtitles leaves a gap in them. language.name
                    // is passed in as the format's language, which is what the track menus show.
                    textSources.add(new SingleSampleSource(Uri.parse(language.subtitleUri),
                            new DefaultUriDataSource(context, userAgent),
                            MediaFormat.createTextFormat(String.valueOf(i),
                                    MimeTypes.APPLICATION_SUBRIP, MediaFormat.NO_VALUE,
                                    C.UNKNOWN_TIME_US, language.name)));
                }
            }
        } else {
            // Reusing videoSource lets the audio renderer read the file's own sound from the same
            // extractor the video renderer uses.
            audioSources.add(videoSource);
        }
        // Audio sources are passed in list order, one per language. There is no DRM session
        // manager, and true lets clear samples play without keys.
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(
                audioSources.toArray(new SampleSource[0]), MediaCodecSelector.DEFAULT, null, true,
                mainHandler, null, AudioCapabilities.getCapabilities(context),
                AudioManager.STREAM_MUSIC);
        // With no subtitle addresses, the text renderer gets an empty source array.
        TrackRenderer textRenderer = new TextTrackRenderer(textSources.toArray(new SampleSource[0]),
                player, mainHandler.getLooper());

        // Invoke the callback.
        TrackRenderer[] renderers = new TrackRenderer[DemoPlayer.RENDERER_COUNT];
        // Each renderer goes into its DemoPlayer slot of an array sized RENDERER_COUNT, and the
        // whole array reaches the player in one callback.
        renderers[DemoPlayer.TYPE_VIDEO] = videoRenderer;
        renderers[DemoPlayer.TYPE_AUDIO] = audioRenderer;
        renderers[DemoPlayer.TYPE_TEXT] = textRenderer;
        player.onRenderers(renderers);
    }

    @Override
    public void cancel() {
        // Do nothing.
    }
}
