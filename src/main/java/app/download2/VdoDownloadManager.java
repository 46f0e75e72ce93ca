/*
 * Manages offline video downloads on top of a tracker created by DownloadSetup, using a
 * main-thread handler for listener calls, a work thread for queries and a separate delete thread
 * for purging. Queries run on the work thread and post their results to a Handler made on the
 * calling thread. Removal marks rows as deleted, notifies listeners and schedules purgeDownloads,
 * which erases files, system download entries and offline licenses through deleteDownloadData.
 * startDownload checks track choices, starts the download service and gives the tracker a
 * DownloadStarter. trackerListener turns tracker events into DownloadListener events, using the
 * media ids it has already seen.
 */
package app.download2;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadService;
import com.ralronia.aegis.offline.exoplayer.VdoDownloadService;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import app.diagnostics.CrashReporter;
import app.diagnostics.usage.ApiUsageTracker;
import app.download.DownloadSetup;
import app.download.DownloadManager2;
import app.download.helper.OfflineMedia;
import app.download.helper.OfflineStore;
import app.util.PlayerUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Manager for offline video downloads. */
public class VdoDownloadManager {

  /** Listener for download related events. */
  public interface DownloadListener {

    /** Event when a download is added to the manager. */
    void onDownloadAdded(@NonNull String id, @NonNull Download download);

    /** Event when a download is successfully completed. */
    void onDownloadCompleted(@NonNull String id, @NonNull Download download);

    /** Event when a downloaded is removed from the manager. */
    void onDownloadRemoved(@NonNull String id);

    /** Event when a download is updated in some way. */
    void onDownloadChanged(@NonNull String id, @NonNull Download download);

    /** Event when a downloaded failed. */
    void onDownloadFailed(@NonNull String id, @NonNull Download download);
  }

  /** Filter which narrows the set of downloads of interest. */
  public static final class DownloadFilter {
    /** The media ids of interest. */
    public String[] mediaIds;
    /** Statuses of interest. */
    public int[] statuses;

    public DownloadFilter() {
      mediaIds = null;
      statuses = null;
    }
  }

  /**
   * The callback runs on the thread that made the query request, through the Handler captured in
   * queryTrackerDownloads or queryStoredDownloads.
   */
  public interface DownloadQueryCallback {
    /** Delivers the downloads matching the filter parameters. */
    void onResult(@NonNull List<Download> downloads);
  }

  /**
   * Set lazily by getInstance, which passes a null sdkKey to the constructor.
   */
  public static VdoDownloadManager sInstance;
  public Context context;

  public volatile boolean initialized = false;
  /**
   * This class reads and changes the tracker's downloads map (keyed by request uri), its index,
   * its listeners and its eventNotifier directly.
   */
  public DownloadManager2 tracker;
  public final Handler mainHandler;
  /**
   * Runs the two query kinds on the "VdoDownloadManager" thread, so database reads stay off the
   * caller's thread.
   */
  public final Handler workHandler;
  /**
   * Runs purgeDownloads on its own thread, so file deletion and license release never hold up
   * queries on workHandler.
   */
  public final Handler deleteHandler;
  public final ApiUsageTracker scheduler;
  /**
   * A copy-on-write set lets listener loops on the main thread and in tracker callbacks iterate
   * while listeners are added or removed.
   */
  public final CopyOnWriteArraySet<DownloadListener> listeners;

  /**
   * DownloadSetup.init runs before createTracker. The purge is posted last, so the delete thread
   * starts only after every field is assigned.
   */
  public VdoDownloadManager(@NonNull Context context, String sdkKey) {
    // Keeping only the application context means the singleton cannot hold an Activity alive.
    this.context = context.getApplicationContext();
    CrashReporter.scheduleCrashSync(this.context);
    listeners = new CopyOnWriteArraySet<>();
    mainHandler = new Handler(Looper.getMainLooper());
    HandlerThread handlerThread = new HandlerThread("VdoDownloadManager");
    handlerThread.start();
    workHandler = new Handler(handlerThread.getLooper());
    HandlerThread delThread = new HandlerThread("VdoDownloadManager-DEL");
    delThread.start();
    deleteHandler = new Handler(delThread.getLooper());
    DownloadSetup.init(sdkKey);
    tracker = DownloadSetup.createTracker(this.context);
    scheduler = ApiUsageTracker.getInstance(this.context);
    // delete entries, files for deleted downloads
    deleteHandler.post(this::purgeDownloads);
  }

  /** Returns the global download manager instance. */
  @NonNull
  public static VdoDownloadManager getInstance(@NonNull Context context) {
    // The class lock lets only the first caller create the instance. Its context is the one kept,
    // and later callers' contexts are ignored.
    synchronized (VdoDownloadManager.class) {
      synchronized (VdoDownloadManager.class) {
        if (sInstance == null) {
          sInstance = new VdoDownloadManager(context, null);
        }
      }
      return sInstance;
    }
  }

  /**
   * The last time each media was played, from auto_resume's last_played_at (local time, as
   * OfflineStore.updateLastPlayed writes it). Media never played, or with an unreadable time, are
   * left out.
   */
  public Map<String, Date> queryAutoResume(String[] mediaIds) {
    scheduler.trackCall();
    HashMap<String, Date> lastPlayed = new HashMap<>();
    if (mediaIds == null || mediaIds.length == 0) {
      return lastPlayed;
    }
    // Builds one placeholder for each id. For example, {"a","b","c"} gives "mediaId IN (?,?,?)",
    // with each id bound as an argument rather than pasted into the SQL.
    StringBuilder placeholders = new StringBuilder("?");
    for (int i = 1; i < mediaIds.length; i++) {
      placeholders.append(",?");
    }
    // Parsed in the default locale as a local time, the same way the stored string is written. A
    // ParseException only skips that row.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    SQLiteDatabase db = OfflineStore.getInstance(context).dbHelper.getReadableDatabase();
    Cursor cursor = db.query("auto_resume", new String[] {"mediaId", "last_played_at"},
        "mediaId IN (" + placeholders + ")", mediaIds, null, null, null);
    try {
      while (cursor.moveToNext()) {
        String playedAt = cursor.getString(1);
        if (playedAt == null) {
          continue;
        }
        try {
          lastPlayed.put(cursor.getString(0), format.parse(playedAt));
        } catch (ParseException e) {
          Log.getStackTraceString(e);
        }
      }
    } finally {
      // Closing in finally frees the cursor even when reading a row throws.
      cursor.close();
    }
    return lastPlayed;
  }

  /** Request a query for downloads currently being tracked. */
  public void queryTrackerDownloads(
      @NonNull final DownloadFilter filter, @NonNull final DownloadQueryCallback callback) {
    scheduler.trackCall();
    // new Handler() binds to the calling thread's Looper, so this method must be called from a
    // thread that has one, such as the main thread.
    final Handler handler = new Handler();
    workHandler.post(() -> queryTracker(filter, handler, callback));
  }

  /** Request a query for downloads already stored locally. */
  public void queryStoredDownloads(
      @NonNull final DownloadFilter filter, @NonNull final DownloadQueryCallback callback) {
    scheduler.trackCall();
    final Handler handler = new Handler();
    workHandler.post(() -> queryDatabase(filter, handler, callback));
  }

  /**
   * Collects "manf" (default -1) and every entry of the listed arrays, then keeps only
   * non-negative values, so a missing manf is dropped and duplicates merge. For example, manf 7
   * with pos [7, 9] gives {7, 9}. Null or empty input gives an empty set, and a non-numeric array
   * entry throws JSONException to the caller.
   */
  public final HashSet<Long> parseIds(String json) throws JSONException {
    HashSet<Long> ids = new HashSet<Long>();
    if (PlayerUtils.isNullOrEmpty(json)) {
      return ids;
    }
    ArrayList<Long> all = new ArrayList<Long>();
    JSONObject root = new JSONObject(json);
    JSONObject data = root.getJSONObject("");
    long manf = data.optLong("manf", -1);
    all.add(manf);
    JSONArray posArray = data.optJSONArray("pos");
    if (posArray != null) {
      for (int i = 0; i < posArray.length(); i += 1) {
        all.add(posArray.getLong(i));
      }
    }
    JSONArray firstArray = data.optJSONArray("");
    if (firstArray != null) {
      for (int i = 0; i < firstArray.length(); i += 1) {
        all.add(firstArray.getLong(i));
      }
    }
    JSONArray secondArray = data.optJSONArray("");
    if (secondArray != null) {
      for (int i = 0; i < secondArray.length(); i += 1) {
        all.add(secondArray.getLong(i));
      }
    }
    for (long id : all) {
      if (id >= 0) {
        ids.add(id);
      }
    }
    return ids;
  }

  /** Deletes the downloads with the given media ids. */
  public static void removeDownloads(VdoDownloadManager manager, String[] mediaIds) {
    manager.doRemoveDownloads(mediaIds);
  }

  /** Deletes the downloads with the given media ids. */
  private void doRemoveDownloads(String[] mediaIds) {
    PlayerUtils.noOpA();
    String m = "no args provided to remove";
    if (mediaIds == null || mediaIds.length == 0) {
      Log.w("VdoDownloadManager", m);
      return;
    }
    // The set removes duplicate ids. If every id was null, the store loop is skipped, but the
    // tracker steps below still run.
    HashSet<String> mIds = new HashSet<String>(Arrays.asList(mediaIds));
    mIds.remove(null); // ignore null ids
    OfflineStore store = OfflineStore.getInstance(context);
    HashSet<String> toDelete = new HashSet<String>();
    if (mIds.size() != 0 && store != null) {
      for (final String id : mIds) {
        try {
          // Queue rows go first. A failure here is logged and the loop still goes on to mark the
          // video as deleted.
          store.deleteRows("vdo_queue", "mediaId = ?", new String[] {id});
        } catch (SQLiteException | IllegalStateException e) {
          Log.getStackTraceString(e);
          PlayerUtils.noOpB();
        }
        try {
          ContentValues cv = new ContentValues();
          cv.put("deleted", 1);
          // The row is only flagged deleted=1. purgeDownloads later finds it through
          // getDeletedMediaIds and removes its data. Only ids whose update succeeded get a removal
          // notice.
          boolean updated = store.updateRow(cv, "offline_vdos", id);
          if (updated) {
            toDelete.add(id);
          }
        } catch (SQLiteException | IllegalStateException e) {
          Log.getStackTraceString(e);
          PlayerUtils.noOpB();
        }
      }
    }

    for (final String id : toDelete) {
      // Posted to the main thread with added=false, which calls onDownloadRemoved.
      mainHandler.post(() -> notifyListeners(false, id, null));
    }

    deleteHandler.post(this::purgeDownloads);

    // reload the tracker's downloads from its index
    try (DownloadCursor cursor = ((DefaultDownloadIndex) tracker.downloadIndex).getDownloads(new int[0])) {
      while (cursor.moveToNext()) {
        com.google.android.exoplayer2.offline.Download entry = cursor.getDownload();
        tracker.downloads.put(entry.request.uri, entry);
      }
    } catch (IOException e) {
      Log.w("DownloadManager2", "Failed to query downloads", e);
    }

    ArrayList<Download> downloads = new ArrayList<>();
    HashSet<String> listedIds = new HashSet<>();
    for (Map.Entry<Uri, com.google.android.exoplayer2.offline.Download> entry : tracker.downloads.entrySet()) {
      Download download = Download.fromDownload(entry.getValue());
      downloads.add(download);
      // Uses details.language as the id, which is the value compared against mediaIds below.
      listedIds.add(download.details.language);
    }
    CopyOnWriteArraySet<DownloadManager2.DownloadListener> trackerListeners = tracker.listeners;
    if (trackerListeners != null) {
      for (DownloadManager2.DownloadListener l : trackerListeners) {
        // Tells tracker listeners which ids exist. trackerListener stores them, so later change
        // events for these ids are reported as completed or failed rather than added.
        l.onMediaIdsListed(listedIds);
      }
    }

    for (Download d : downloads) {
      // Matches against the original array. A null entry never equals a tracker id, so it is
      // skipped here.
      for (String id : mediaIds) {
        if (d.details.language.equals(id)) {
          try {
            tracker.removeDownload(id);
          } catch (IOException e) {
            Log.getStackTraceString(e);
            PlayerUtils.noOpB();
          }
        }
      }
    }
  }

  private void queryTracker(
      DownloadFilter filter, Handler handler, final DownloadQueryCallback callback) {
    final List<Download> downloads = tracker.getDownloads(filter.mediaIds, filter.statuses, true);
    // Copies the list so the callback gets its own list, separate from the tracker's.
    final List<Download> result = new ArrayList<>(downloads);
    handler.post(() -> callback.onResult(result));
  }

  /** Validates the selected tracks and starts preparing the download. */
  public final void startDownload(ResolvedDownload x, boolean net) {
    String m = "Two tracks are allowed at most";
    String m2 = "No tracks found to download";
    int[] tracks = x.selection.selectedTracks;
    // Rejects by count before types are checked. Examples: three tracks fail here; types [2, 1]
    // pass; types [2, 2] fail as two videos; a type that is neither 1 nor 2 is not counted, so
    // [video, other] passes.
    if (tracks.length > 2) {
      throw new IllegalArgumentException(m);
    } else if (tracks.length == 0) {
      throw new IllegalArgumentException(m2);
    }
    int audio = 0;
    int video = 0;
    for (int i : tracks) {
      int type = x.selection.item.formats[i].type;
      if (type == 1) { // audio
        audio += 1;
      }
      if (type == 2) { // video
        video += 1;
      }
    }
    if (video == 0) {
      throw new IllegalArgumentException("No video track found to download");
    } else if (video > 1) {
      throw new IllegalArgumentException("One video track is allowed at most");
    } else if (audio > 1) {
      throw new IllegalArgumentException("One audio track is allowed at most");
    }
    m = "com.google.android.exoplayer.downloadService.action.INIT";
    // On Android 8 and later, startService throws IllegalStateException while the app is in the
    // background. The fallback starts the same INIT action as a foreground service and adds the
    // "foreground" extra.
    try {
      Intent intent = new Intent(context, VdoDownloadService.class).setAction(m);
      context.startService(intent);
    } catch (IllegalStateException e) {
      Intent intent = new Intent(context, VdoDownloadService.class).setAction(m);
      intent = intent.putExtra("foreground", true);
      Util.startForegroundService(context, intent);
    }
    RenderersFactory dbProvider = DownloadSetup.buildRenderersFactory(context);
    OfflineMedia offlineMedia = (OfflineMedia) x.selection.item;

    // Widevine DRM config whose license URI is parsed from offlineMedia.videoCodec. A null value
    // leaves the license URI null.
    MediaItem.DrmConfiguration.Builder b = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID);
    String iconUri = offlineMedia.videoCodec;
    b.setLicenseUri(iconUri == null ? null : Uri.parse(iconUri));

    MediaItem.DrmConfiguration config = b.build();
    MediaItem.Builder itemBuilder = new MediaItem.Builder();
    itemBuilder.setMediaId(offlineMedia.details.language);
    // This uri is also the key for looking up an existing download in tracker.downloads below.
    itemBuilder.setUri(offlineMedia.drmLicenseUrl);
    itemBuilder.setDrmConfiguration(config);

    MediaItem item = itemBuilder.build();
    tracker.fetchKeysEnabled = net;
    MediaItem.LocalConfiguration properties = item.localConfiguration;
    // localConfiguration is set because a uri was given. A null here throws before the tracker is
    // touched.
    com.google.android.exoplayer2.util.Assertions.checkNotNull(properties);
    com.google.android.exoplayer2.offline.Download cur = tracker.downloads.get(properties.uri);
    // an existing download that has not failed is removed before starting again
    if (cur != null && cur.state != com.google.android.exoplayer2.offline.Download.STATE_FAILED) {
      try {
        tracker.removeDownload(cur.request.id);
      } catch (IOException e) {
        Log.getStackTraceString(e);
        PlayerUtils.noOpB();
      }
    }
    // The new DownloadStarter replaces any earlier eventNotifier on the tracker. It is built from
    // a DownloadHelper for this item together with the resolved selection.
    tracker.eventNotifier =
        tracker.new DownloadStarter(
            DownloadHelper.forMediaItem(tracker.context, item, dbProvider, tracker.cacheDataSourceFactory), x);
  }

  /**
   * The key set id and license URL are read first because the row is deleted later in this method.
   * Each later step catches its own errors, so one failure does not stop the rest. The first
   * queryFirstString call is not wrapped, so its exceptions reach the caller.
   */
  public final void deleteDownloadData(@NonNull final OfflineStore store, @NonNull final String mediaId) {
    // read the stored drm key set id and license url
    byte[] credentials = null;
    String url = null;
    try {
      String keyId = store.getKeyId(mediaId);
      if (keyId != null && !keyId.isEmpty()) {
        // Invalid Base64 throws IllegalArgumentException, which is caught before url is read, so
        // no license release happens afterwards.
        credentials = Base64.decode(keyId, Base64.DEFAULT);
      }
      url = store.getLicenseUrl(mediaId);
    } catch (JSONException | SQLiteException | IllegalStateException | IllegalArgumentException e) {
      Log.getStackTraceString(e);
    }
    // delete downloaded video and audio
    Collection<Long> ids = new HashSet<>();
    String[] parms = new String[] {mediaId};
    String pair = store.queryFirstString(
      new OfflineStore.Query("", "", "", parms, null, null, null)
    );
    if (!PlayerUtils.isNullOrEmpty(pair)) {
      try {
        ids = parseIds(pair);
      } catch (JSONException e) {
        Log.getStackTraceString(e);
      }
      // Turns the id set into the long[] that DownloadManager.remove takes. For example, {4, 9}
      // becomes a two-element array in set order.
      long[] arr;
      if (ids.size() == 0) {
        arr = new long[0];
      } else {
        Object[] objArr = ids.toArray();
        int len = objArr.length;
        arr = new long[len];
        for (int i = 0; i < len; i++) {
          arr[i] = (long) objArr[i];
        }
      }
      // The system DownloadManager is only called when there is at least one id to remove.
      if (arr.length != 0) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.remove(arr);
      }
    }
    try {
      parms = new String[] {mediaId};
      pair = store.queryFirstString(
              new OfflineStore.Query("", "", "", parms, null, null, null)
      );
      if (PlayerUtils.isNullOrEmpty(pair)) {
        pair = null;
      }
      // Deletes only a path that contains the media id, which limits recursive deletion to paths
      // tied to this media.
      if (pair != null && !PlayerUtils.isNullOrEmpty(mediaId) && pair.contains(mediaId)) {
        deleteRecursively(new File(pair));
      }
    } catch (Exception e) {
      Log.getStackTraceString(e);
    }
    // delete entry
    try {
      // The row is removed even if the file or system download steps failed.
      store.deleteRows("offline_vdos", "mediaId = ?", new String[] {mediaId});
    } catch (SQLiteException | IllegalStateException e) {
      Log.getStackTraceString(e);
    }
    // Releasing the license needs both a non-empty key set id and a license URL; otherwise this
    // step is skipped.
    if (credentials != null && credentials.length != 0 && !PlayerUtils.isNullOrEmpty(url)) {
      try {
        restoreDrmKeys(credentials, url);
      } catch (Exception e) {
        Log.getStackTraceString(e);
      }
    }
  }

  /**
   * Children are deleted before their directory, because File.delete only removes empty
   * directories. Failures from delete are not reported.
   */
  public final void deleteRecursively(@NonNull File file) {
    if (file.isDirectory()) {
      for (File child : file.listFiles()) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }

  /**
   * Releases the offline Widevine license for keysetId at licenseUrl. The finally block frees the
   * helper's DRM resources even when the release request throws.
   */
  @SuppressLint("NewApi")
  public final void restoreDrmKeys(@NonNull byte[] keysetId, @NonNull String licenseUrl)
      throws UnsupportedDrmException, DrmSession.DrmSessionException, IllegalStateException {
    DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
    httpDataSourceFactory.setUserAgent("VdoDownloadManager");
    OfflineLicenseHelper drmSession =
        OfflineLicenseHelper.newWidevineInstance(
                licenseUrl,
            httpDataSourceFactory,
            new DrmSessionEventListener.EventDispatcher());
    try {
      // mode 3 releases the offline license
      drmSession.releaseLicense(keysetId);
    } finally {
      drmSession.release();
    }

  }

  /**
   * Runs on the delete thread. A SQLite or state error stops the remaining loop, and ids whose
   * rows stay marked are handled again on the next purge.
   */
  private void purgeDownloads() {
    // auto delete downloads marked for deletion
    OfflineStore store = OfflineStore.getInstance(context);
    try {
      HashSet<String> deletables = store.getDeletedMediaIds();
      deletables.size();
      PlayerUtils.noOpA();
      for (final String mediaId: deletables) {
        deleteDownloadData(store, mediaId);
      }
    } catch (SQLiteException | IllegalStateException e) {
      Log.getStackTraceString(e);
      PlayerUtils.noOpB();
    }
  }

  /**
   * x selects the event: true calls onDownloadAdded, and false calls onDownloadRemoved, where
   * download may be null.
   */
  private void notifyListeners(boolean x, String mediaId, Download download) {
    for (DownloadListener l : listeners) {
      if (x) {
        l.onDownloadAdded(mediaId, download);
      } else {
        l.onDownloadRemoved(mediaId);
      }
    }
  }

  private void queryDatabase(
      DownloadFilter filter, Handler handler, final DownloadQueryCallback callback) {
    final OfflineStore store = OfflineStore.getInstance(context);
    List<Download> downloads = null;
    try {
      // If the store fails, the result falls back to an empty list, so the callback still gets the
      // tracker's downloads.
      downloads = store.getDownloads(filter.mediaIds, filter.statuses);
    } catch (SQLiteException | IllegalStateException e) {
      Log.getStackTraceString(e);
      PlayerUtils.noOpB();
      downloads = new ArrayList<>();
    }
    // Stored rows come first in the combined list, followed by the tracker's downloads.
    List<Download> tracked = tracker.getDownloads(filter.mediaIds, filter.statuses, false);
    downloads.addAll(tracked);
    final List<Download> result = downloads;
    handler.post(() -> callback.onResult(result));
  }

  public final DownloadManager2.DownloadListener trackerListener =
      new DownloadManager2.DownloadListener() {
        // Holds ids reported by onMediaIdsListed or already announced as added. These decide
        // whether a change event counts as new.
        public final Set<String> listedMediaIds = new HashSet<>();

        @Override
        public void onMediaIdsListed(@NonNull Set<String> mediaIds) {
          listedMediaIds.addAll(mediaIds);
        }

        @Override
        public void onDownloadChanged(@NonNull Download download, @Nullable Exception finalException) {
          // For a known id, status 5 is reported as completed and any other status as failed. For
          // an unknown id, the event is reported as added and the id is recorded.
          if (listedMediaIds.contains(download.details.language)) {
            for (final DownloadListener l : listeners) {
              if (download.status == 5) { // completed
                l.onDownloadCompleted(download.details.language, download);
              } else {
                l.onDownloadFailed(download.details.language, download);
              }
            }
          } else {
            for (final DownloadListener l : listeners) {
              l.onDownloadAdded(download.details.language, download);
              // The id is recorded inside the listener loop, so with no listeners it stays unknown
              // and the next event is again treated as added.
              listedMediaIds.add(download.details.language);
            }
          }
        }

        @Override
        public void onDownloadError(@NonNull String mediaId, @NonNull Download download) {
          for (final DownloadListener l : listeners) {
            // Reports the download's own id, not the mediaId argument.
            l.onDownloadChanged(download.details.language, download);
          }
        }

        @Override
        public void onDownloadRemoved(@NonNull Download download) {
          for (final DownloadListener l : listeners) {
            l.onDownloadRemoved(download.details.language);
          }
          // Forgetting the id means a later download of the same media is reported as added again.
          listedMediaIds.remove(download.details.language);
        }
      };
}
