/*
 * Takes the result of preparing a download and turns the prepared track layout into an offline
 * download item or into an error. onPrepared walks each renderer, track group and track and keeps
 * the usable tracks as TrackFormat entries. It then combines them with metadata from the listener,
 * which must be an OfflinePlaybackManager, into an OfflineMedia. Results and errors are both
 * posted to the manager's main handler, so dispatchResult and dispatchError run on that handler's
 * thread rather than the preparing one.
 */
package app.download.helper;

import android.util.Log;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.ralronia.aegis.core.data.KeyValue;

import app.download2.DownloadItem;
import app.media.format.TrackRef;
import app.media.format.TrackDetails;
import app.media.format.TrackFormat;
import app.playback.ErrorCodes;
import app.playback.ManifestParser;
import app.util.PlayerUtils;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDownloadCallback implements DownloadHelper.Callback {

  /**
   * Both callbacks cast this to OfflinePlaybackManager without a check, so it must be set to one
   * before preparation finishes.
   */
  public DownloadStateListener listener;
  /**
   * Read when onPrepared runs, not when preparation starts, and handed to OfflineMedia as the
   * manifest location.
   */
  public String manifestUrl;

  public interface DownloadStateListener {
  }

  @Override
  public void onPrepared(DownloadHelper downloadHelper) {
    // Track mapping for the first period only (index 0).
    MappingTrackSelector.MappedTrackInfo activeManifest = downloadHelper.getMappedTrackInfo(0);
    ArrayList<TrackFormat> trackList = new ArrayList<>();

    for(int activeRenderer = 0; activeRenderer < activeManifest.getRendererCount(); activeRenderer++) {
      // Despite the name, this holds every track group of the current renderer, whatever its type.
      TrackGroupArray audioTracks = activeManifest.getTrackGroups(activeRenderer);
      int renderType = activeManifest.getRendererType(activeRenderer);

      for(int audioGroup = 0; audioGroup < audioTracks.length; audioGroup++) {
        TrackGroup tracks = audioTracks.get(audioGroup);

        for(int activeTrack = 0; activeTrack < tracks.length; activeTrack++) {
          // text (3) and video (2) tracks are skipped when their format lacks the needed field
          if(renderType == 3 && tracks.getFormat(activeTrack).language == null) continue;
          // A video track with no positive bitrate is dropped, and so is a text track whose
          // format has a null language.
          if(renderType == 2 && tracks.getFormat(activeTrack).bitrate <= 0) continue;
          // Each kept track records its renderer, group and track index together with its format.
          TrackFormat info = PlayerUtils.buildTrackInfo(activeRenderer, audioGroup, activeTrack, renderType, tracks.getFormat(activeTrack));

          trackList.add(info);
        }
      }
    }

    TrackList result = new TrackList(trackList.toArray(new TrackFormat[trackList.size()]));
    DownloadStateListener listener = this.listener;
    String manifestUrl = this.manifestUrl;
    OfflinePlaybackManager manager = (OfflinePlaybackManager) listener;
    try {
      String url = manager.mediaMeta.getWidevineLicenseUrl();
      String posterUrl;
      // A posters JSON failure does not stop the download; the item is built with no poster, the
      // same as for an empty posters array.
      try {
        String[] posters = manager.mediaMeta.getPosters();
        if (posters.length > 0) {
          posterUrl = posters[0];
        } else {
          posterUrl = null;
        }
      } catch (JSONException e) {
        Log.getStackTraceString(e);
        posterUrl = null;
      }
      // An empty filtered track list is reported as an error.
      if (trackList.isEmpty()) {
        // Example: if every track is video with bitrate 0, all are skipped and 3108 is posted
        // instead of a download item.
        TrackRef error = new TrackRef(3108, ErrorCodes.describe(3108), -1);
        manager.mainHandler.post(() -> OfflinePlaybackManager.dispatchError(manager, error));
      } else {
        String mediaId = PlayerUtils.extractVideoId(manager.playbackInfo);
        TrackDetails details = new TrackDetails(3, mediaId, manager.mediaMeta.getTitle(),
            manager.mediaMeta.getDescription(), manager.mediaMeta.getDuration());
        // otp and playbackInfo are packed into one JSON string that is stored with the item.
        String playbackJson = new JSONObject().put("otp", manager.otp)
            .put("playbackInfo", manager.playbackInfo).toString();
        ArrayList<ManifestParser.CaptionTrack> captions = new ArrayList<>();
        manager.mediaMeta.addCaptions(captions);
        ArrayList<KeyValue> keyValues = new ArrayList<>();
        manager.mediaMeta.addChapters(keyValues);
        DownloadItem item = new OfflineMedia(mediaId, details, result.tracks, manager.playbackInfoJson,
            manifestUrl, posterUrl, url, playbackJson, captions, keyValues, manifestUrl);
        manager.mainHandler.post(() -> OfflinePlaybackManager.dispatchResult(manager, item));
      }
    } catch (JSONException | IOException | IllegalArgumentException e) {
      Log.getStackTraceString(e);
      PlayerUtils.noOpB();
      int errorCode;
      // Example: a plain IOException such as a failed read maps to 5130, while JSONException,
      // IllegalArgumentException and UnsupportedEncodingException (a subclass of IOException,
      // hence the explicit check) map to 3106.
      if (!(e instanceof JSONException) && !(e instanceof IllegalArgumentException)
          && !(e instanceof UnsupportedEncodingException)) {
        errorCode = 5130;
      } else {
        errorCode = 3106;
      }
      TrackRef error = new TrackRef(errorCode, ErrorCodes.describe(errorCode), -1);
      manager.mainHandler.post(() -> OfflinePlaybackManager.dispatchError(manager, error));
    }
  }

  /**
   * Every preparation failure becomes an error posted to the main handler: 3106 for
   * UnsupportedEncodingException and 5130 for anything else, including live content that cannot be
   * downloaded.
   */
  @Override
  public void onPrepareError(DownloadHelper downloadHelper, IOException e) {
    boolean isLiveContent = e instanceof DownloadHelper.LiveContentUnsupportedException;
    PlayerUtils.noOpB();
    OfflinePlaybackManager manager = (OfflinePlaybackManager) this.listener;
    Log.getStackTraceString(e);
    PlayerUtils.noOpB();
    int errorCode;
    if (e instanceof UnsupportedEncodingException) {
      errorCode = 3106;
    } else {
      errorCode = 5130;
    }
    TrackRef error = new TrackRef(errorCode, ErrorCodes.describe(errorCode), -1);
    manager.mainHandler.post(() -> OfflinePlaybackManager.dispatchError(manager, error));
  }
}
