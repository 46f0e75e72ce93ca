/*
 * Drives a caption search from a SearchView. Each non-empty text change takes the first entry of
 * the activity's mediaTracks as the caption track and searches that track's file for the typed
 * text on a newly started thread. Results and errors come back through an anonymous
 * SubtitleSearchListener. It either fills the adapter's item list or shows emptyView with a
 * message matching the error. Clearing the text empties the list and hides emptyView.
 */
package app.captions.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;

import com.ralronia.aegis.cast.internal.CustomExpandedControlsActivity;
import com.ralronia.aegis.player.internal.subtitle.SubtitleSearchListener;

import app.diagnostics.StringResourceIds;
import app.playback.ManifestParser;
import player.util.CaptionSearcher;
import app.storage.CaptionAdapter;
import app.media.caption.CaptionCue;

import java.util.List;

public final class CaptionQueryListener implements SearchView.OnQueryTextListener {

    public final CustomExpandedControlsActivity activity;
    public final CaptionAdapter adapter;
    public final AppCompatTextView emptyView;

    public CaptionQueryListener(
            final CustomExpandedControlsActivity activity,
            final CaptionAdapter adapter,
            final AppCompatTextView emptyView) {
        this.activity = activity;
        this.adapter = adapter;
        this.emptyView = emptyView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since searching already runs
        // on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 0) {
            final CaptionSearcher captionSearcher = new CaptionSearcher();
            ManifestParser.CaptionTrack selectedCaption = null;

            // Only the first track in mediaTracks is searched. A null list leaves the selection
            // null, which is reported as CAPTION_NOT_SELECTED below.
            if(activity.mediaTracks != null) {
                selectedCaption = (ManifestParser.CaptionTrack) activity.mediaTracks.get(0);
            }

            // Copied into an effectively final local so the search lambda can capture it.
            final ManifestParser.CaptionTrack selectedTrack = selectedCaption;

            final AppCompatTextView emptyView = this.emptyView;
            final CaptionAdapter captionAdapter = this.adapter;
            final SubtitleSearchListener captionSearchResult = new SubtitleSearchListener() {
                @Override
                public void onSearchSuccess(List<? extends CaptionCue> captions) {
                    emptyView.setVisibility(View.GONE);
                    // The list is replaced wholesale rather than merged, so each result shows only
                    // the latest query's matches.
                    captionAdapter.items.clear();
                    captionAdapter.items.addAll(captions);
                    captionAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSearchFailure(SubtitleSearchListener.Error error) {
                    emptyView.setVisibility(View.VISIBLE);
                    // Each known error maps to its own string resource; any other error leaves
                    // emptyView visible but blank.
                    if (error == SubtitleSearchListener.Error.CAPTION_NOT_SELECTED) {
                        emptyView.setText(activity.getString(StringResourceIds.vdo_caption_not_selected));
                    } else if (error == SubtitleSearchListener.Error.UNABLE_TO_PARSE_CAPTION_FILE) {
                        emptyView.setText(activity.getString(StringResourceIds.vdo_unable_to_parse_caption_file));
                    } else if (error == SubtitleSearchListener.Error.INVALID_FILE_URL) {
                        emptyView.setText(activity.getString(StringResourceIds.vdo_invalid_file_url));
                    } else if (error == SubtitleSearchListener.Error.NETWORK_ERROR) {
                        emptyView.setText(activity.getString(StringResourceIds.vdo_network_error));
                    } else {
                        emptyView.setText("");
                    }
                }
            };

            // With no track, the failure is reported on the calling thread and no search thread is
            // started.
            if (selectedTrack == null) {
                captionSearchResult.onSearchFailure(SubtitleSearchListener.Error.CAPTION_NOT_SELECTED);
                return true;
            }

            String captionUrl = selectedTrack.url;

            // the caption file is fetched and searched off the main thread
            Runnable runnable = () -> CaptionSearcher.runSearch(captionSearcher, captionUrl, newText, captionSearchResult);

            // Every non-empty text change starts a separate thread, so several searches can be in
            // flight at once.
            new Thread(runnable).start();
        } else {
            // An empty query clears previous results and hides the message instead of searching.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
        // Returning true tells the SearchView the change was handled here.
        return true;
    }
}
