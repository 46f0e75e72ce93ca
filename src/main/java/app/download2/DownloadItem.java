/*
 * Holder pairing a title with track details and the array of available track formats; the array is
 * stored as given.
 */
package app.download2;

import app.media.format.TrackDetails;
import app.media.format.TrackFormat;

public class DownloadItem {

    final public String title;
    final public TrackDetails details;
    final public TrackFormat[] formats;

    public DownloadItem(String title, TrackDetails details, TrackFormat[] formats) {
        this.title = title;
        this.details = details;
        this.formats = formats;
    }

}
