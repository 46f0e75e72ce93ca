/*
 * Holds the details of one media kept for offline playback: on top of a DownloadItem built from
 * url, details and formats, it stores the MIME type, DRM license URL, codecs, language, caption
 * tracks and manifest URL.
 */
package app.download.helper;

import com.ralronia.aegis.core.data.KeyValue;

import app.playback.ManifestParser.CaptionTrack;
import app.media.format.TrackDetails;
import app.media.format.TrackFormat;
import app.download2.DownloadItem;

import java.util.List;

public final class OfflineMedia extends DownloadItem {

    // offline download item
    public final String mimeType;
    public final String drmLicenseUrl;
    public final String audioCodec;
    public final String videoCodec;
    public final String language;
    /**
     * The caption list reference is stored as passed, so later changes by the caller show through.
     */
    public final List<CaptionTrack> tracks;
    public final String manifestUrl;
    public final String subtitle;

    public OfflineMedia(final String url,
                        final TrackDetails details,
                        final TrackFormat[] formats,
                        final String mimeType,
                        final String drmLicenseUrl,
                        final String audioCodec,
                        final String videoCodec,
                        final String language,
                        final List<CaptionTrack> tracks,
                        final List<KeyValue> keys,
                        final String manifestUrl) {
        // url, details and formats are handled by DownloadItem; the remaining arguments are stored
        // in this class's fields.
        super(url, details, formats);
        this.mimeType = mimeType;
        this.drmLicenseUrl = drmLicenseUrl;
        this.audioCodec = audioCodec;
        this.videoCodec = videoCodec;
        this.language = language;
        this.tracks = tracks;
        this.manifestUrl = manifestUrl;
        this.subtitle = "";
    }

}
