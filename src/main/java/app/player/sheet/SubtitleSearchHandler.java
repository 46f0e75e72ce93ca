/*
 * Shows the control view's subtitle search view when a search succeeds and hides it when the
 * search fails. The result list is never read, so an empty list still shows the view. The view
 * passed in stays the target for every later result.
 */
package app.player.sheet;

import android.view.View;

import com.ralronia.aegis.player.internal.subtitle.SubtitleSearchListener;
import com.ralronia.aegis.ui.view.VdoPlayerControlView;

import app.media.caption.CaptionCue;

import java.util.List;

public final class SubtitleSearchHandler implements SubtitleSearchListener {

  public final VdoPlayerControlView view;

  public SubtitleSearchHandler(VdoPlayerControlView view) {
    this.view = view;
  }

  @Override
  public void onSearchSuccess(List<? extends CaptionCue> searchResults) {
    view.setViewVisibility(view.subtitleSearchView, View.VISIBLE);
  }

  @Override
  public void onSearchFailure(SubtitleSearchListener.Error error) {
    view.setViewVisibility(view.subtitleSearchView, View.GONE);
  }
}
