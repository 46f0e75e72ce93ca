package app.download.helper;

import android.util.Log;

import h.g.a.c.r3.h1.l.a;
import h.g.a.c.z1;

import app.util.PlayerUtils;
import app.media.format.TrackFormat;

import java.util.ArrayList;
import java.util.List;

public final class ManifestParser {

    // Adds one track per representation of the adaptation set, together with the
    // representation's first URL. Track types other than 1, 2 and 3 get kind -1.
    public static void appendTracks(final List<TrackFormat> tracks, final List<String> urls,
                                    final a adaptationgroup,
                                    final int trackType, final int periodIndex, final int groupIndex)  throws IllegalArgumentException {
        // A group id of -1 is rejected before any track is added, so a rejected set leaves both
        // lists unchanged.
        int groupId = adaptationgroup.a;
        if(groupId == -1) {
            throw new IllegalArgumentException();
        }
        final int n = adaptationgroup.c.size();
        for(int i = 0; i < n; i++) {
            final z1 representation = adaptationgroup.c.get(i).a;
            // Representation ids must be decimal integers; any other id throws
            // NumberFormatException, which parseManifest does not catch.
            final int respId = Integer.parseInt(representation.c);
            // The track id packs period, group and representation ids together, so equal triples
            // give equal ids.
            final int trackId = PlayerUtils.encodeIndex(periodIndex, groupId, respId);
            int kindInt;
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
            // The last two arguments, groupIndex and i, are the positions of the set in the period
            // and of the representation in the set.
            final TrackFormat t = new TrackFormat(trackId, kindInt, representation.G, representation.F, representation.q, representation.e, representation.d, groupIndex, i);
            // Only the first base URL is used. A representation without one throws
            // IndexOutOfBoundsException after earlier tracks were already added.
            final String url = adaptationgroup.c.get(i).b.get(0).a;
            tracks.add(t);
            // tracks and urls grow together, so index k in one matches index k in the other.
            urls.add(url);
        }

    }

    // Collects the audio and video tracks of the first period of a DASH manifest.
    public TrackList parseManifest(final Object playlist) throws IllegalArgumentException {
        if(!(playlist instanceof h.g.a.c.r3.h1.l.c)) throw new IllegalArgumentException();
        final h.g.a.c.r3.h1.l.c manifest = (h.g.a.c.r3.h1.l.c)playlist;
        // Only period 0 is read; later periods are ignored.
        if(manifest.c() < 1) return TrackList.EMPTY;
        int primaryPeriodId = 0;
        final h.g.a.c.r3.h1.l.g_2 period = manifest.b(0);
        try {
            // A non-numeric period id leaves primaryPeriodId at 0 instead of failing.
            primaryPeriodId = Integer.parseInt(period.a);
        } catch (NumberFormatException e) {Log.getStackTraceString(e);PlayerUtils.warnTrace();}
        // The lookups here use 2 for video and 1 for audio, matching the types passed to
        // appendTracks below.
        final int videoIndex = period.a(2);
        final int audioIndex = period.a(1);
        if((audioIndex != -1) && (videoIndex != -1)) {
            final a audioAset = period.c.get(audioIndex);
            final a videoAset = period.c.get(videoIndex);
            final boolean hasAudio = !audioAset.c.isEmpty();
            final boolean hasVideo = !videoAset.c.isEmpty();
            // Both an audio and a video representation must exist; otherwise no tracks are
            // returned at all.
            if(!hasAudio || !hasVideo) return TrackList.EMPTY;
        } else return TrackList.EMPTY;
        final List<TrackFormat> tracks = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        try {
            // Audio tracks come first, then video, in the order the representations appear.
            appendTracks(tracks, urls, period.c.get(audioIndex), 1,
                    primaryPeriodId,audioIndex);
            appendTracks(tracks, urls, period.c.get(videoIndex), 2,
                    primaryPeriodId,videoIndex);
        } catch (IllegalArgumentException e) {
            Log.getStackTraceString(e);
            PlayerUtils.warnTrace();
            // If either set is rejected, any tracks already gathered are dropped.
            return TrackList.EMPTY;
        }
        final int n = tracks.size();
        final TrackFormat[] trackArray = tracks.toArray(new TrackFormat[n]);
        return new TrackList(trackArray);
    }

}
