/*
 * Shows a bottom sheet that lets the user pick tracks for download and reports the choice to an
 * OnOptionSelectedListener. When the view is created, fetchOptions runs on a short-lived
 * HandlerThread. It resolves the playback info through the optional decryptor and configures a
 * MetaLoader, then posts a MetaFetchTask to the main looper. When the loader reports success,
 * populateTracks builds one radio button per video track. Checking those buttons keeps
 * selectedTracks in step through onCheckedChanged. onDownloadClicked hands the sorted indices back
 * to the listener.
 */
package app.player.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import app.R;
import app.download2.MetaFetchTask;
import player.util.PlaybackUtils;
import app.ui.PlayerControlsViews;
import app.util.PlayerUtils;
import app.download2.DownloadItem;
import app.download2.MetaLoader;
import app.download.helper.OfflinePlaybackManager;
import app.playback.ManifestFetcher;
import app.media.format.TrackFormat;
import app.media.format.TrackRef;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class OptionSelectorDialog extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener {
  private static final String TAG = "OptionSelectorDialog";
  /**
   * Holds indices into trackInfo.formats. populateTracks seeds it with the first audio track, and
   * video indices are added or removed as radio buttons change.
   */
  public final List<Integer> selectedTracks = new ArrayList<>();
  public PlayerControlsViews binding;
  /**
   * True only when the decryptor returned playback info. It is passed unchanged to the listener so
   * the caller knows which source the loader used.
   */
  public Boolean optionsLoaded = false;
  public DownloadItem trackInfo;
  public OnOptionSelectedListener listener;
  public long duration;
  public String defaultUrl;
  public String playbackInfo;
  public String token;

  /**
   * May be null, in which case fetchOptions skips resolution and the loader falls back to
   * defaultUrl.
   */
  public final VdoPlayerUIFragment.UrlResolver decryptor;

  public OptionSelectorDialog(
      String defaultUrl,
      String playbackInfo,
      String token,
      OnOptionSelectedListener listener,
      VdoPlayerUIFragment.UrlResolver decryptor) {
    this.listener = listener;
    this.defaultUrl = defaultUrl;
    this.playbackInfo = playbackInfo;
    this.token = token;
    this.decryptor = decryptor;
  }

  /**
   * Clearing the selection first means nothing chosen so far survives the dismissal.
   */
  private void onCloseClicked(View view) {
    selectedTracks.clear();
    dismiss();
  }

  /**
   * Two passes are used because the matches are collected as boxed Integers before being copied
   * into a primitive array. For types [1, 2, 2] and trackType 2 the result is [1, 2]; when nothing
   * matches, the result is an empty array.
   */
  public static int[] getTrackIndices(final TrackFormat[] trackInfo, final int trackType) {
    final List<Integer> indices = new ArrayList<>();
    for (int i = 0; i < trackInfo.length; ++i) {
      if (trackType == trackInfo[i].type) indices.add(i);
    }
    final int[] array = new int[indices.size()];
    for (int i = 0; i < indices.size(); ++i) {
      array[i] = indices.get(i);
    }
    return array;
  }

  /**
   * Wired to the retry button. With an empty selection only a toast appears and the sheet stays
   * open.
   */
  private void onDownloadClicked(View view) {
    if (selectedTracks.size() < 1) {
      Toast.makeText(
              requireContext(),
              getResources().getString(R.string.select_any_one_track_to_download),
              Toast.LENGTH_LONG)
          .show();
    } else {
      int[] array = new int[selectedTracks.size()];
      for (int i = 0; i < selectedTracks.size(); i++) array[i] = selectedTracks.get(i);
      // Sorting puts the indices in ascending order whatever the click order was, so a selection
      // made as [3, 0] is delivered as [0, 3].
      Arrays.sort(array);
      listener.onOptionSelected(trackInfo, array, optionsLoaded);
      dismiss();
    }
  }

  /**
   * Runs off the UI thread, from the HandlerThread started in onViewCreated. A decryption
   * exception leaves jsonPlaybackInfo null, which then selects defaultUrl as the loader token.
   */
  private void fetchOptions(String playbackInfo, String defaultUrl, String token) {
    String jsonPlaybackInfo = null;
    try {
      if (decryptor != null) jsonPlaybackInfo = decryptor.resolve(PlayerUtils.extractVideoId(playbackInfo));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    optionsLoaded = (jsonPlaybackInfo != null);
    final MetaLoader loader = new MetaLoader(requireContext());

    // onError dismisses the sheet. onLoaded swaps the loading panel for the track list and builds
    // the choices; an IllegalStateException from populateTracks is only printed, leaving whatever
    // buttons were already added.
    MetaLoader.LoadListener loadListener =
        new MetaLoader.LoadListener() {
          @Override
          public void onError(TrackRef info) {
            String message = "onOptionsNotReceived : " + info.toString();
            Log.e(TAG, message);
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            dismiss();
          }

          @Override
          public void onLoaded(DownloadItem trackInfo) {
            Log.i(TAG, "onOptionsReceived");
            binding.scrollView.setVisibility(View.VISIBLE);
            binding.settingsPanel.setVisibility(View.GONE);
            try {
              populateTracks(trackInfo, trackInfo.details.bitrate);
            } catch (IllegalStateException e) {
              e.printStackTrace();
            }
          }
        };
    // The resolved JSON takes priority over defaultUrl, and the caller's token is stored as
    // playerId.
    loader.token = jsonPlaybackInfo != null ? jsonPlaybackInfo : defaultUrl;
    loader.playbackInfo = playbackInfo;
    loader.listener = loadListener;
    loader.playerId = token;
    String videoId;
    try {
      videoId = PlayerUtils.extractVideoId(playbackInfo);
    } catch (IllegalArgumentException | UnsupportedEncodingException | JSONException e) {
      // Any extraction failure is rethrown as IllegalArgumentException. It escapes the posted
      // runnable, though the finally block in onViewCreated still quits the thread.
      throw new IllegalArgumentException("Invalid playbackInfo");
    }
    String loaderToken = loader.playerId;
    // Stop a fetch that is still running before a new one starts
    OfflinePlaybackManager previousTask = loader.resolved;
    if (previousTask != null) {
      previousTask.release();
    }
    loader.fetcher = new ManifestFetcher();
    // The request is posted to the main looper, so MetaFetchTask starts on the UI thread
    // even though fetchOptions runs on a background thread.
    new Handler(Looper.getMainLooper()).post(new MetaFetchTask(loader, videoId, loaderToken));
  }

  /**
   * Stores the item and the given duration, which also feeds the size estimate on each label. The
   * first audio track is counted into every label because it is always part of the download.
   */
  public void populateTracks(DownloadItem trackInfo, long duration) throws IllegalStateException {
    this.trackInfo = trackInfo;
    this.duration = duration;
    LinearLayout captionsLayout = binding.captionPanel;
    final Context context = requireContext();
    final TrackFormat[] trackList = this.trackInfo.formats;
    // The TypedArray must be recycled after reading. If the theme lacks the attribute, the
    // resource id falls back to 0.
    TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackground});
    int selectableItemBackground = a.getResourceId(0, 0);
    a.recycle();
    // track type 1: audio
    int[] audioIndices = getTrackIndices(trackList, 1);
    Log.i(TAG, audioIndices.length + " audio tracks at " + Arrays.toString(audioIndices));
    // With no audio tracks nothing is preselected, and labels then add 0 for audio.
    if (audioIndices.length != 0) selectedTracks.add(audioIndices[0]);
    TrackFormat rawAudio = null;
    if (audioIndices.length != 0) {
      rawAudio = trackList[audioIndices[0]];
    }

    // track type 2: video
    int[] videoIndices = getTrackIndices(trackList, 2);
    Log.i(TAG, videoIndices.length + " video tracks at " + Arrays.toString(videoIndices));
    RadioGroup radioGroup = binding.qualityGroup;
    for (final int index : videoIndices) {
      final TrackFormat raw = trackList[index];
      RadioButton RB = new RadioButton(requireContext());
      // Each label combines the video bitrate with the first audio bitrate. For example, 800000 +
      // 128000 = 928000, and dividing by 1024 gives about 906 kbps. The same sum and the duration
      // drive the size estimate.
      RB.setText(
          ""
              + "Bitrate: "
              + (raw.bitrate + (rawAudio != null ? rawAudio.bitrate : 0)) / 1024
              + " kbps, "
              + "Size: "
              + PlaybackUtils.formatFileSize(
                  requireContext(), raw.bitrate + (rawAudio != null ? rawAudio.bitrate : 0), duration));
      RB.setBackgroundResource(selectableItemBackground);
      // The track index travels in the tag so onCheckedChanged can map a button back to its
      // format.
      RB.setTag(index);
      RB.setPadding(10, 10, 10, 10);
      // Because the buttons sit directly in a RadioGroup, checking one unchecks the previous one.
      // That fires this listener twice, removing the old index and adding the new one.
      RB.setOnCheckedChangeListener(this);
      radioGroup.addView(RB);
    }
  }

  @Override
  public int getTheme() {
    return R.style.NoBackgroundDialogTheme;
  }

  @Override
  public void onCheckedChanged(CompoundButton view, boolean isChecked) {
    if (view instanceof RadioButton) {
      RadioButton button = (RadioButton) view;
      // The Integer cast below makes remove() delete by value rather than by position. The
      // contains check keeps an index from being added twice.
      int index = (int) button.getTag();
      if (!button.isChecked()) {
        selectedTracks.remove((Integer) (index));
      } else if (!selectedTracks.contains(index)) {
        selectedTracks.add(index);
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Forcing the expanded state opens the sheet at full height instead of peeking.
    BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.NoBackgroundDialogTheme);
    dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    return dialog;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView =
        inflater.inflate(R.layout.vdo_fragment_bottomsheet_option_selector, container, false);
    // The inflated root must be a LinearLayout, because the cast here fails otherwise.
    binding = new PlayerControlsViews((LinearLayout) rootView, rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.retry_button), rootView.findViewById(R.id.settings_panel),
        rootView.findViewById(R.id.speed_group), rootView.findViewById(R.id.quality_group),
        rootView.findViewById(R.id.caption_panel), rootView.findViewById(R.id.scroll_view),
        rootView.findViewById(R.id.title_text), rootView.findViewById(R.id.time_text),
        rootView.findViewById(R.id.speed_text), rootView.findViewById(R.id.quality_text));
    // The activity window's layout direction is copied so right-to-left locales mirror the sheet
    // too.
    int layoutDirection = requireActivity().getWindow().getDecorView().getLayoutDirection();
    binding.root.setBackgroundResource(R.drawable.rounded_dialog);
    binding.root.setLayoutDirection(layoutDirection);
    return binding.root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The settings panel serves as the loading state until onLoaded swaps its visibility with the
    // scroll view.
    binding.settingsPanel.setVisibility(View.VISIBLE);
    binding.scrollView.setVisibility(View.GONE);
    binding.closeButton.setOnClickListener(this::onCloseClicked);
    binding.retryButton.setOnClickListener(this::onDownloadClicked);
    // The locals are captured by the lambda. Note the argument order of fetchOptions:
    // playbackInfo, defaultUrl, token.
    final String p = defaultUrl;
    final String q = playbackInfo;
    final String t = token;
    // fetchOptions runs on its own thread so decryption does not block the UI thread; the thread
    // quits once fetchOptions returns.
    final HandlerThread handlerThread = new HandlerThread("OptionSelectorDialog");
    handlerThread.start();
    new Handler(handlerThread.getLooper()).post(() -> {
      try {
        fetchOptions(q, p, t);
      } finally {
        handlerThread.quitSafely();
      }
    });
  }

  /** Interface to implement if interested in receiving callbacks of selected options */
  public interface OnOptionSelectedListener {
    /**
     * Called when options have been selected.
     *
     * @param trackInfo track information of the video
     * @param options the indices of the tracks to download
     */
    void onOptionSelected(DownloadItem trackInfo, int[] options, boolean optionsFetched);
  }
}
