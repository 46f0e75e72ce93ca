/*
 * Pairs a download item with the indices of its chosen tracks, stored without copying.
 */
package app.download2;

public final class TrackSelection {

    public final DownloadItem item;
    public final int[] selectedTracks;

    public TrackSelection(DownloadItem item, int[] selectedTracks) {
        this.item = item;
        this.selectedTracks = selectedTracks;
    }

}
