/*
 * Builds a TrackList from the first period of a parsed ExoPlayer DASH manifest: the audio
 * representations first, then the video ones. parseManifest checks that the period has an audio
 * set (type 1) and a video set (type 2), each with at least one representation. It then calls
 * appendTracks once per set, and appendTracks fills parallel lists of TrackFormat and base URL.
 * Any of these checks failing, or either appendTracks call throwing, yields TrackList.EMPTY
 * instead of a partial list.
 */
package app.download.helper;

import android.util.Log;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;

import app.util.PlayerUtils;
import app.media.format.TrackFormat;

import java.util.ArrayList;
import java.util.List;

public final class ManifestParser {

    // Adds one track per representation of the adaptation set, together with the
    // representation's first URL. Track types other than 1, 2 and 3 get kind -1.
    public static void appendTracks(final List<TrackFormat> tracks, final List<String> urls,
                                    final AdaptationSet adaptationgroup,
                                    final int trackType, final int periodIndex, final int groupIndex)  throws IllegalArgumentException {
        // An id of -1 (ExoPlayer's unset id) is rejected, and parseManifest's catch then returns
        // TrackList.EMPTY.
        int groupId = (int) adaptationgroup.id;
        if(groupId == -1) {
            throw new IllegalArgumentException();
        }
        final int n = adaptationgroup.representations.size();
        for(int i = 0; i < n; i++) {
            final Format representation = adaptationgroup.representations.get(i).format;
            // Representation ids must be decimal integers; a NumberFormatException is an
            // IllegalArgumentException, so parseManifest turns it into TrackList.EMPTY as well.
            final int respId = Integer.parseInt(representation.id);
            final int trackId = PlayerUtils.encodeIndex(periodIndex, groupId, respId);
            int kindInt;
            // Types 1, 2 and 3 map to the same kind, so trackType 2 gives kind 2, while any other
            // value, such as 5, gives -1.
            switch (trackType) {
                case 1:
                    kindInt = 1;
                    break;
                case 2:
                    kindInt = 2;
                    break;
                case 3:
                    kindInt = 3;
                    break;
                default:
                    kindInt = -1;
                    break;
            }
            final TrackFormat t = new TrackFormat(trackId, kindInt, representation.height, representation.width, representation.bitrate, representation.codecs, representation.language, groupIndex, i);
            // Only the representation's first base URL is kept, so each representation needs at
            // least one.
            final String url = adaptationgroup.representations.get(i).baseUrls.get(0).url;
            // Both lists grow together, so urls.get(k) is always the URL of tracks.get(k).
            tracks.add(t);
            urls.add(url);
        }

    }

    // Collects the audio and video tracks of the first period of a DASH manifest.
    public TrackList parseManifest(final Object playlist) throws IllegalArgumentException {
        if(!(playlist instanceof DashManifest)) throw new IllegalArgumentException();
        final DashManifest manifest = (DashManifest)playlist;
        // A manifest with no periods yields TrackList.EMPTY.
        if(manifest.getPeriodCount() < 1) return TrackList.EMPTY;
        int primaryPeriodId = 0;
        final Period period = manifest.getPeriod(0);
        try {
            // A period id that is null or not numeric leaves primaryPeriodId at 0 for the track
            // ids.
            primaryPeriodId = Integer.parseInt(period.id);
        } catch (NumberFormatException e) {Log.getStackTraceString(e);PlayerUtils.warnTrace();}
        final int videoIndex = period.getAdaptationSetIndex(2);
        final int audioIndex = period.getAdaptationSetIndex(1);
        // getAdaptationSetIndex returns -1 when the period has no set of that type; both sets must
        // exist and be non-empty.
        if((audioIndex != -1) && (videoIndex != -1)) {
            final AdaptationSet audioAset = period.adaptationSets.get(audioIndex);
            final AdaptationSet videoAset = period.adaptationSets.get(videoIndex);
            final boolean hasAudio = !audioAset.representations.isEmpty();
            final boolean hasVideo = !videoAset.representations.isEmpty();
            if(!hasAudio || !hasVideo) return TrackList.EMPTY;
        } else return TrackList.EMPTY;
        final List<TrackFormat> tracks = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        try {
            // Audio is appended before video, and groupIndex is the set's position in
            // period.adaptationSets.
            appendTracks(tracks, urls, period.adaptationSets.get(audioIndex), 1,
                    primaryPeriodId,audioIndex);
            appendTracks(tracks, urls, period.adaptationSets.get(videoIndex), 2,

                    primaryPeriodId,videoIndex);
        } catch (IllegalArgumentException e) {
            Log.getStackTraceString(e);
            PlayerUtils.warnTrace();
            return TrackList.EMPTY;
        }
        final int n = tracks.size();
        final TrackFormat[] trackArray = tracks.toArray(new TrackFormat[n]);
        return new TrackList(trackArray);
    }

}
