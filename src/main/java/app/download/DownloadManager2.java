/*
 * Starts offline media downloads on ExoPlayer's download stack and reports their progress and
 * errors to registered listeners. Each DownloadStarter prepares a DownloadHelper, checks the
 * prepared tracks for DRM data, builds the request parameters, may fetch offline keys on a
 * KeyFetchTask first, then selects tracks, starts VdoDownloadService and fetches poster and
 * caption files. DownloadManager2 keeps a URI-keyed map of the latest Download states, filled by
 * its manager listener and by index queries. Removal deletes the side files named in the request
 * metadata before removing the content.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.common.collect.ImmutableList;
import com.ralronia.aegis.core.tracking.SessionTracker;
import com.ralronia.aegis.core.download.DownloadSpec;
import com.ralronia.aegis.core.download.SpecException;
import com.ralronia.aegis.offline.exoplayer.VdoDownloadService;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.WritableDownloadIndex;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import app.device.DeviceInfo;
import app.device.DownloadSessionManager;
import app.diagnostics.fetch.ChartStyleHelper;
import app.download.helper.OfflineItem;
import app.download.helper.OfflineMedia;
import app.download.helper.SpecParser;
import app.download2.ResolvedDownload;
import app.media.format.TrackDetails;
import app.media.format.TrackFormat;
import app.playback.ManifestParser;
import app.util.PlayerUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner DownloadStarter instances read the enclosing context, listeners, preferences and
 * fetchKeysEnabled at the moment they need them, so a later change to fetchKeysEnabled affects
 * starters that have not yet reached their key decision.
 */
public class DownloadManager2 {
    /**
     * Runs the key request and key fetch on a background thread, then on the main thread either
     * reports the failure through the starter or hands the key bytes to it and starts the
     * download.
     */
    public static final class KeyFetchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Held weakly so a queued task does not keep the Context alive; get() may therefore return
         * null in doInBackground, and that value is passed on unchanged.
         */
        public WeakReference<Context> contextRef;
        public final OfflineItem spec;
        /**
         * Written only by doInBackground when a SpecException is thrown, and read by onPostExecute
         * to pick the error branch.
         */
        public SpecException loadError = null;
        public final DownloadStarter starter;
        // result on success
        public byte[] keyData;
        /**
         * Taken from the second element of the fetched pair; copied into the starter, where it
         * becomes the "annotationCode" metadata entry when not null.
         */
        public String licenseId = null;
        public final DownloadHelper helper;

        public KeyFetchTask(Context context, OfflineItem spec, DownloadStarter starter, DownloadHelper helper) {
            super();
            contextRef = new WeakReference<>(context);
            this.spec = spec;
            this.starter = starter;
            this.helper = helper;
        }

        @Override
        public Void doInBackground(Void... voids) {
            Context context = contextRef.get();
            try {
                // The token returned by buildKeyRequest is the third argument of fetchKeys, so the
                // two calls must run in this order.
                String authToken = ChartStyleHelper.buildKeyRequest(context, spec);
                Pair<byte[], String> keyResult = ChartStyleHelper.fetchKeys(context, spec, authToken);
                keyData = keyResult.first;
                licenseId = keyResult.second;
                PlayerUtils.logDebug();
            } catch (SpecException e) {
                // Only SpecException is caught here; any other exception from the two helper calls
                // leaves doInBackground uncaught.
                loadError = e;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // AsyncTask runs onPostExecute on the main thread, so the starter's fields are set and
            // the downloads started from there.
            if (loadError != null) {
                PlayerUtils.logError();
                // A positive subCode from the exception turns into an "httpStatus" entry in the
                // error details built by notifyError.
                starter.notifyError(loadError.code, loadError.subCode, loadError.detail);
            } else {
                // With no error and no key bytes, neither a download nor an error report follows.
                if (keyData != null) {
                    // Key bytes and id must be on the starter before startDownloadTasks, because
                    // startDownloadService attaches keyData as the key set id and the metadata
                    // records licenseId.
                    starter.keyData = keyData;
                    starter.licenseId = licenseId;
                    try {
                        starter.startDownloadTasks(helper);
                    } catch (JSONException e) {
                        Log.getStackTraceString(e);
                        PlayerUtils.logError();
                    }
                }
                // The context reference is dropped only on this non-error path.
                contextRef = null;
            }
        }
    }

    // starts the download once DownloadHelper finishes preparing
    public final class DownloadStarter implements DownloadHelper.Callback, DownloadHelper2.DownloadCallback {
        /**
         * Its selection.item.details.language serves as the media id throughout: request id, error
         * reports and session lookups.
         */
        public final ResolvedDownload downloadSpec;
        /**
         * Set by buildRequestParams in onPrepared; startDownloadTasks iterates its entries, so it
         * must be built before downloads start.
         */
        public DownloadSpec requestParams;
        public byte[] keyData;
        public String licenseId;
        public DownloadHelper2 taskRunner = new DownloadHelper2(); // one instance per download

        /**
         * prepare hands this starter to the helper, which later calls exactly one of onPrepared or
         * onPrepareError.
         */
        public DownloadStarter(final DownloadHelper helper, final ResolvedDownload downloadSpec) {
            this.downloadSpec = downloadSpec;
            helper.prepare(this);
            // Makes this starter the callback target of its own DownloadHelper2, whose side file
            // downloads report back through it.
            taskRunner.listener = this;
        }

        /**
         * Scans every format of every track group of every renderer in every period; the first
         * format carrying drmInitData decides the protected path and returns, and only when none
         * is found does the unprotected path at the end run.
         */
        @Override
        public void onPrepared(DownloadHelper helper) {
            // check drm data using helper
            int periodIndex = 0;
            while (true) {
                // The period count is read again on each pass, ending the scan once periodIndex
                // reaches it.
                int periodCount = helper.getPeriodCount();
                if (periodIndex >= periodCount) {
                    break;
                }
                MappingTrackSelector.MappedTrackInfo result = helper.getMappedTrackInfo(periodIndex);
                // Despite its name, trackGrpIndex indexes renderers; getTrackGroups returns that
                // renderer's TrackGroupArray.
                for (int trackGrpIndex = 0; trackGrpIndex < result.getRendererCount(); trackGrpIndex++) {
                    TrackGroupArray trackGrp = result.getTrackGroups(trackGrpIndex);
                    for (int trackIndex = 0; trackIndex < trackGrp.length; trackIndex++) {
                        TrackGroup track = trackGrp.get(trackIndex);
                        for (int fmtIndex = 0; fmtIndex < track.length; fmtIndex++) {
                            Format fmt = track.getFormat(fmtIndex);
                            if (fmt.drmInitData != null) {
                                // Below API 18 the method logs and returns, so no download starts
                                // and no listener is notified.
                                if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    Log.e("DownloadTracker",
                                            "Downloading DRM protected content is not supported on API versions below 18");
                                    return;
                                }
                                DrmInitData drmInitData = fmt.drmInitData;
                                boolean hasSchemeData = false;
                                // The format qualifies only if at least one of its SchemeData
                                // entries has data, meaning the DRM data is present in the
                                // manifest itself.
                                for (int schemeIndex = 0; schemeIndex < drmInitData.schemeDataCount; schemeIndex++) {
                                    if (drmInitData.get(schemeIndex).hasData()) {
                                        hasSchemeData = true;
                                        break;
                                    }
                                }
                                if (!hasSchemeData) {
                                    Log.e("DownloadTracker",
                                            "Downloading content where DRM scheme data is not located in the manifest is not supported");
                                    return;
                                }
                                // A JSONException here is only logged, and the SpecParser step
                                // below still runs with whatever requestParams holds.
                                try {
                                    requestParams = buildRequestParams(downloadSpec);
                                } catch (JSONException e) {
                                    Log.getStackTraceString(e);
                                    PlayerUtils.logError();
                                }
                                OfflineItem offlineItem;
                                try {
                                    // Turns the request parameters and media id into the
                                    // OfflineItem the key fetch needs; a parse failure is reported
                                    // as error 1005 with subCode -1, so no httpStatus is added.
                                    offlineItem = new SpecParser(requestParams, downloadSpec.selection.item.details.language).toDownloadItem();
                                } catch (JSONException | NullPointerException e) {
                                    Log.getStackTraceString(e);
                                    PlayerUtils.logError();
                                    notifyError(1005, -1, "Invalid spec: " + e.getClass().getSimpleName());
                                    return;
                                }
                                // With keys enabled, startDownloadTasks runs later from
                                // KeyFetchTask.onPostExecute, after keyData is set; otherwise it
                                // runs at once with keyData unset.
                                if (fetchKeysEnabled) {
                                    // fetch the offline keys before starting the download
                                    new KeyFetchTask(context, offlineItem, this, helper).execute();
                                } else {
                                    try {
                                        startDownloadTasks(helper);
                                    } catch (JSONException e) {
                                        Log.getStackTraceString(e);
                                    }
                                }
                                // Returning here means the remaining formats and periods are never
                                // inspected once one DRM format is handled.
                                return;
                            }
                        }
                    }
                }
                periodIndex++;
            }
            // no drm data, start downloading
            try {
                // Unprotected path: parameters are built and downloads start directly, with no key
                // fetch regardless of fetchKeysEnabled.
                requestParams = buildRequestParams(downloadSpec);
                startDownloadTasks(helper);
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                PlayerUtils.logError();
            }
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            // Live content gets its own message; every other preparation failure is reported as
            // error 1001 with subCode -1.
            final String message = e instanceof DownloadHelper.LiveContentUnsupportedException
                    ? "Downloading live content unsupported" : "Failed to start download";
            PlayerUtils.logError();
            notifyError(1001, -1, message);
        }

        /**
         * Called on the main thread when a side file (poster, caption) of the download is saved;
         * the listeners get the download's current state again.
         */
        public void onContentDownloadComplete(String contentId) {
            // Re-reads the stored download by its id and pushes it to each listener with a null
            // error; an id not in the index triggers nothing, and an IOException is only logged.
            try {
                Download download = getDownload(contentId);
                if (download != null) {
                    for (DownloadListener listener : listeners) {
                        listener.onDownloadChanged(app.download2.Download.fromDownload(download), null);
                    }
                }
            } catch (IOException e) {
                Log.getStackTraceString(e);
                PlayerUtils.logError();
            }
        }

        /**
         * Requires requestParams to be built and downloadSpec.selection.item to be an
         * OfflineMedia, since the cast below throws ClassCastException otherwise.
         */
        public final void startDownloadTasks(DownloadHelper helper) throws JSONException {
            ResolvedDownload spec = downloadSpec;
            OfflineMedia media = (OfflineMedia) spec.selection.item;
            // The poster goes under the download root in "posters", named by the last path segment
            // of the URL in media.audioCodec; for example a URL ending "/img/a.jpg" gives
            // root/posters/a.jpg.
            String posterPath = DownloadSetup.getDownloadRoot(context)
                    + File.separator + "posters" + File.separator
                    + Uri.parse(media.audioCodec).getLastPathSegment();
            String flagLocalStorage = getStorageFolder();
            // Built the same way from media.subtitle under "scrubs"; this path is only recorded in
            // the metadata, and no download for it is started here.
            String scrubPath = DownloadSetup.getDownloadRoot(context)
                    + File.separator + "scrubs" + File.separator
                    + Uri.parse(media.subtitle).getLastPathSegment();
            // getting caption path and info to pass to the service
            ArrayList<Pair<String, ManifestParser.CaptionTrack>> captionTrackPathInfoList = new ArrayList<>();
            for (ManifestParser.CaptionTrack captionTrack : media.tracks) {
                // Each caption file is named by its URL's last segment under "captions", so two
                // tracks whose URLs end in the same segment share one path.
                String captionPath = DownloadSetup.getDownloadRoot(context)
                        + File.separator + "captions" + File.separator
                        + Uri.parse(captionTrack.url).getLastPathSegment();
                captionTrackPathInfoList.add(new Pair<>(captionPath, captionTrack));
            }
            ResolvedDownload selectedSpec = spec;
            // saved_offline is written below as the negation of this flag, so downloads made
            // without key fetching are marked as saved offline.
            boolean shouldGenerateKeys = fetchKeysEnabled;
            JSONObject meta = new JSONObject();
            JSONObject dlSpecJson = new JSONObject();
            // Every request parameter becomes a JSON field; a repeated key keeps only its last
            // value.
            for (DownloadSpec.SpecParam param : requestParams.entries) {
                dlSpecJson.put(param.key, param.value);
            }
            String dlSpec = dlSpecJson.toString();

            // creating a json object containing captions json objects
            JSONArray jsonArray = new JSONArray();
            // Each caption entry holds its local "caption_path" and a "caption_info" object;
            // removeDownload later reads "caption_path" back from the stored request data to
            // delete the files.
            for(Pair<String, ManifestParser.CaptionTrack> captionTrackPair : captionTrackPathInfoList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("caption_path",captionTrackPair.first);
                ManifestParser.CaptionTrack captionTrack = captionTrackPair.second;
                JSONObject captionInfo = new JSONObject();
                captionInfo.put("url", captionTrack.url);
                captionInfo.put("lang", captionTrack.lang);
                captionInfo.put("label", captionTrack.label);
                captionInfo.put("isDefault", captionTrack.isDefault);
                captionInfo.put("captionName", captionTrack.captionName);
                jsonObject.put("caption_info",captionInfo);
                jsonArray.put(jsonObject);
        }

            try {
                // These keys are read back elsewhere: "posterPath" and "captions" by
                // removeDownload, "localStorageFolder" by removeFromLocalStorage.
                meta.put("title", selectedSpec.selection.item.details.label);
                meta.put("posterPath", posterPath);
                meta.put("dlspec", dlSpec);
                meta.put("localStorageFolder", flagLocalStorage);
                meta.put("saved_offline", !shouldGenerateKeys);
                meta.put("scrub_path",scrubPath);
                // adding captions and their info to the method call for exoplayer
                meta.put("captions",jsonArray);
                // adding annotation code if one was received
                if (licenseId != null) {
                    meta.put("annotationCode", licenseId);
                }
            } catch (JSONException e) {
                // A failure here is only logged, and the metadata is still sent with whatever
                // entries were added before it.
                Log.getStackTraceString(e);
                PlayerUtils.logError();
            }
            // With no periods there is no track selection and no poster or caption download; only
            // the service request is sent.
            int periodCount = helper.getPeriodCount();
            if (periodCount == 0) {
                PlayerUtils.logDebug();
                startDownloadService(helper, selectedSpec.selection.item.details.language, meta);
            } else {
                // The track selections are cleared and rebuilt only for period 0, so any later
                // periods keep the selections the helper already had.
                // clear the track selections of each renderer for the first period
                helper.clearTrackSelections(0);
                // Track mapping for period 0 only; the decoded indices below address its renderers
                // and groups.
                MappingTrackSelector.MappedTrackInfo periodResult = helper.getMappedTrackInfo(0);
                // Despite its name, the field holds the helper's default track selector
                // parameters, and each call starts a fresh builder from them.
                DefaultTrackSelector.Parameters.Builder trackSelectionParams = httpDataSourceFactory.buildUpon();
                boolean indicesValid = true;
                // Each selected index points into the item's formats array; its id encodes where
                // the track sits in period 0.
                for (int videoTrackId : selectedSpec.selection.selectedTracks) {
                    // from downloadSpec for video tracks
                    TrackFormat trackFormat = selectedSpec.selection.item.formats[videoTrackId];
                    // The renderer comes from PlayerUtils.getGroup, the group from bits 5 to 12
                    // and the track from the low 5 bits; for example id 71 gives group 71 >> 5 &
                    // 0xFF = 2 and track 71 & 31 = 7.
                    int groupIndex = PlayerUtils.getGroup(trackFormat.id);
                    int trackGroup = trackFormat.id >> 5 & 0xFF;
                    int trackIndex = trackFormat.id & 31;
                    // The two masked values cannot be negative, so only a negative groupIndex ends
                    // the loop here; then no selection is added, yet the service below still
                    // starts with period 0's selections already cleared.
                    if (groupIndex < 0 || trackGroup < 0 || trackIndex < 0) {
                        String.format(Locale.US, "bad index + [%d, %d, %d]",
                                groupIndex, trackGroup, trackIndex);
                        indicesValid = false;
                        break;
                    }
                    TrackGroup track = periodResult.getTrackGroups(groupIndex).get(trackGroup);
                    int helperType = -1;
                    // Types 1, 2 and 3 keep their own value and any other type leaves -1, so
                    // helperType only decides whether an override is added.
                    switch (trackFormat.type) {
                        case 2: {
                            helperType = 2;
                            break;
                        }
                        case 1: {
                            helperType = 1;
                            break;
                        }
                        case 3: {
                            helperType = 3;
                            break;
                        }
                    }
                    if (helperType != -1) {
                        // Each override selects a single track of its group; addOverride replaces
                        // an earlier override for the same group, so two selected tracks from one
                        // group keep only the later one.
                        TrackSelectionOverride override = new TrackSelectionOverride(track, ImmutableList.of(trackIndex));
                        trackSelectionParams.addOverride(override);
                    }
                }
                // All overrides are applied together as one selection for period 0.
                if (indicesValid) {
                    DefaultTrackSelector.Parameters dParams = trackSelectionParams.build();
                    // Applying the selection parameters can throw a checked playback exception.
                    // The helper rethrows it unchecked, so it reaches the caller of
                    // startDownloadTasks instead of being logged.
                    helper.addTrackSelection(0, dParams);
                }
                // The service is started before the side files, and startDownloadService releases
                // the helper, so the helper must not be used after this call.
                startDownloadService(helper, selectedSpec.selection.item.details.language, meta);
                // --- Start file downloads here
                taskRunner.new DownloadTask(media.audioCodec, posterPath, selectedSpec.selection.item.details.language).execute(); // poster
                for(Pair<String, ManifestParser.CaptionTrack> captionTrackPathPair : captionTrackPathInfoList) { // captions
                    taskRunner.new DownloadTask(captionTrackPathPair.second.url,
                            captionTrackPathPair.first, selectedSpec.selection.item.details.language).execute();
                }
            }
        }

        /**
         * Serializes the metadata as UTF-8 bytes into the request, attaches keyData as the key set
         * id when keys are enabled, asks VdoDownloadService to add it with stop reason 0 and not
         * in the foreground, then releases the helper.
         */
        public final void startDownloadService(DownloadHelper helper, String id, JSONObject metaJson) {
            byte[] metadata = metaJson.toString().getBytes(com.google.common.base.Charsets.UTF_8);
            // Stream keys are built one period at a time from that period's selections across
            // all renderers.
            DownloadRequest request = helper.getDownloadRequest(id, metadata);
            if (fetchKeysEnabled) {
                request = request.copyWithKeySetId(keyData);
            }
            // Uses the enclosing application context rather than any caller's context.
            Context context = DownloadManager2.this.context;
            context.startService(DownloadService.buildAddDownloadIntent(context, VdoDownloadService.class,
                    request, 0, false));

            // release the media preparer
            helper.release();

        }

        /**
         * Builds nine parameters in fixed order; values map to keys as follows:
         * media.details.language to dss.mid, media.mimeType to dss.meta, media.drmLicenseUrl to
         * dss.manf, media.videoCodec to dss.lic, and dss.type is always "dash".
         */
        public final DownloadSpec buildRequestParams(ResolvedDownload spec) throws ClassCastException, JSONException {
            OfflineMedia media = (OfflineMedia) spec.selection.item;
            JSONObject dlopts = new JSONObject();
            JSONArray tids = new JSONArray();
            // Only type 1 and type 2 track ids go into "tids"; for example selected formats of
            // types 2 and 3 give a one-element array.
            for (int index : spec.selection.selectedTracks) {
                TrackFormat format = media.formats[index];
                if (format.type == 1) {
                    tids.put(format.id);
                } else if (format.type == 2) {
                    tids.put(format.id);
                }
            }
            dlopts.put("tids", tids);

            // dss.loc is the spec's poster path joined with the media id.
            String posterFile = spec.posterPath + File.separator + media.details.language;
            String license = media.language;
            // With a folder path, the license string is parsed as JSON (an empty object when it is
            // null) and gains "snv_ak"; for example null license and folder "/x" give
            // {"snv_ak":"/x"}. Malformed license JSON throws JSONException to the caller.
            if (spec.folderPath != null) {
                // JSONObject -> String
                JSONObject tokenParamsJson = license != null ? new JSONObject(license) : new JSONObject();
                tokenParamsJson.put("snv_ak", spec.folderPath);
                license = tokenParamsJson.toString();
            }

            String mediaId = media.details.language,
                    manifestUrl = media.mimeType,
                    type = media.drmLicenseUrl,
                    meta = media.videoCodec,
                    lictokenparams = license,
                    dlOpts = dlopts.toString();

            ArrayList<DownloadSpec.SpecParam> params = new ArrayList<>();
            JSONObject posOpts = new JSONObject();

            params.add(new DownloadSpec.SpecParam("dss.mid", mediaId));
            params.add(new DownloadSpec.SpecParam("dss.loc", posterFile));
            params.add(new DownloadSpec.SpecParam("dss.type", "dash"));
            params.add(new DownloadSpec.SpecParam("dss.meta", manifestUrl));
            params.add(new DownloadSpec.SpecParam("dss.manf", type));
            params.add(new DownloadSpec.SpecParam("dss.lic", meta));
            params.add(new DownloadSpec.SpecParam("dss.lictokenparams", lictokenparams));
            params.add(new DownloadSpec.SpecParam("dss.dlopts", dlOpts));

            String audioExtra;
            // dss.pos is "{}" when audioCodec is null or empty, otherwise {"h_0": that value}.
            if (!PlayerUtils.isNullOrEmpty(media.audioCodec)) {
                posOpts.put("h_" + String.valueOf(0), media.audioCodec);
            }

            audioExtra = posOpts.toString();
            params.add(new DownloadSpec.SpecParam("dss.pos", audioExtra));
            return new DownloadSpec(params);
        }

        /**
         * Reports a failed start: listeners receive a synthetic download with status 6 and reason
         * code, and the media's session records a "downloadError" event.
         */
        public final void notifyError(int code, int subCode, String message) {
            String extra = null;
            try {
                JSONObject extraJson = new JSONObject();
                // The extra details contain "message" when non-empty and "httpStatus" only for a
                // positive subCode; with neither, extra stays null.
                if (!PlayerUtils.isNullOrEmpty(message)) {
                    extraJson.put("message", message);
                }
                if (subCode > 0) {
                    extraJson.put("httpStatus", subCode);
                }
                if (extraJson.length() > 0) {
                    extra = extraJson.toString();
                }
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                PlayerUtils.logError();
            }
            TrackDetails details = downloadSpec.selection.item.details;
            String mediaId = downloadSpec.selection.item.details.language;
            // The last argument is true when any saved-offline download already exists for this
            // media id; that getDownloads call also fires onMediaIdsListed on every listener.
            app.download2.Download task = new app.download2.Download(details, null,
                    6, code, extra,
                    System.currentTimeMillis(), -1L, 0L, 0,
                    null, !getDownloads(new String[]{mediaId}, null, true).isEmpty());
            for (DownloadListener listener : listeners) {
                listener.onDownloadError(downloadSpec.selection.item.details.language, task);
            }
            String storageFolder = getStorageFolder();
            // createSession and the event recording run under one lock on the shared session
            // manager; the nested lock on the same object is reentrant.
            synchronized (preferences) {
                preferences.createSession(context, task.details.language, requestParams, downloadSpec, storageFolder);
                try {
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("status", task.status);
                    errorJson.put("reason", task.reason);
                    errorJson.put("reasonDescription", task.extra);
                    errorJson.put("lastModifiedTimestamp", task.sizeBytes);
                    PlayerUtils.logDebug();
                    synchronized (preferences) {
                        // The tracker is found by media id; with none registered the error event
                        // is dropped.
                        SessionTracker tracker = preferences.sessionsByMedia.get(task.details.language);
                        if (tracker != null) {
                            tracker.recordEvent("downloadError", errorJson.toString());
                        }
                    }
                } catch (JSONException e) {
                    Log.getStackTraceString(e);
                    PlayerUtils.logError();
                }
            }
        }

        /**
         * Same folder removeFromLocalStorage falls back to when the stored metadata has no
         * readable folder.
         */
        public final String getStorageFolder() {
            return DownloadSetup.getDownloadRoot(context) + File.separator + "exoplayer";
        }
    }

    public interface DownloadListener {
        /**
         * This callback is called every time a download is removed from the download index.
         */
        void onDownloadRemoved(app.download2.Download task);

        /**
         * This callback is called whenever a download starts, completes or is canceled.
         * called every time on progress update
         */
        void onDownloadChanged(app.download2.Download task, Exception error);

        /**
         * called when a download could not be started for the given media id
         */
        void onDownloadError(String mediaId, app.download2.Download task);

        /**
         * called with the media ids of the listed downloads
         */
        void onMediaIdsListed(Set<String> mediaIds);
    }

    /**
     * Always the application context, so this object does not hold an Activity.
     */
    public final Context context;

    /**
     * Cast from the manager's index; the read methods below cast it further to
     * DefaultDownloadIndex.
     */
    public final WritableDownloadIndex downloadIndex;
    public final DefaultTrackSelector.Parameters httpDataSourceFactory;
    /**
     * Copy-on-write set, so listeners may be added or removed while a callback loop is iterating.
     */
    public final CopyOnWriteArraySet<DownloadListener> listeners;
    /**
     * Keyed by request URI; entries are added by the manager listener and by getDownloads, and
     * removed only by onDownloadRemoved.
     */
    public final HashMap<Uri, Download> downloads;
    public final HttpDataSource.Factory cacheDataSourceFactory;

    /**
     * While true, each pollDownloads call schedules the next one on mainHandler.
     */
    public boolean isPolling;
    public DownloadStarter eventNotifier;
    public final DownloadSessionManager preferences;
    /**
     * Decides at download start whether offline keys are fetched and attached, and whether
     * metadata marks the download as saved offline.
     */
    public boolean fetchKeysEnabled = true;

    public final Handler mainHandler;

    public DownloadManager2(
            Context context,
            HttpDataSource.Factory dataSourceFactory,
            DownloadManager downloadManager) {
        // Keeps only the application context so the instance may outlive the caller's Activity.
        this.context = context.getApplicationContext();
        this.cacheDataSourceFactory = dataSourceFactory;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = (WritableDownloadIndex) downloadManager.getDownloadIndex();
        httpDataSourceFactory = DownloadHelper.getDefaultTrackSelectorParameters(context);
        mainHandler = new Handler(Looper.getMainLooper());
        // The session manager is a shared static instance, created on first construction and
        // reused by later instances.
        if (DownloadSessionManager.instance == null) {
            DownloadSessionManager.instance = new DownloadSessionManager();
        }
        preferences = DownloadSessionManager.instance;
        // Field initializers run before the constructor body, so downloadManagerListener is
        // already set when it is registered here.
        downloadManager.addListener(downloadManagerListener);
    }

    public final DownloadManager.Listener downloadManagerListener =
            new DownloadManager.Listener() {
                @Override
                public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception e) {
                    // A newer state for the same URI replaces the older entry before listeners are
                    // told.
                    downloads.put(download.request.uri, download);
                    for (DownloadListener listener : listeners) {
                        listener.onDownloadChanged(app.download2.Download.fromDownload(download), e);
                    }
                    // The session event carries the eventNotifier's spec when one is set,
                    // otherwise null.
                    preferences.onDownloadEvent(context, download,
                            "downloadChanged", eventNotifier != null ? eventNotifier.downloadSpec : null);
                }

                @Override
                public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
                    downloads.remove(download.request.uri);
                    for (DownloadListener listener : listeners) {
                        listener.onDownloadRemoved(app.download2.Download.fromDownload(download));
                    }
                    preferences.onDownloadEvent(context, download,
                            "downloadRemoved", null);
                }
            };

    // removes the download through a download manager for the folder it was stored in
    private void removeFromLocalStorage(Download download, String mediaId) {
        // Builds a download manager over the folder recorded in the request metadata so the
        // content can be removed from that folder's cache, and registers this class's listener on
        // it so the removal reaches the listeners.
        Context context = this.context;
        DownloadRequest request = download.request;
        DownloadManager downloadManager;
        // Cache and manager creation for a folder happen under the DownloadSetup class lock.
        synchronized (DownloadSetup.class) {
            File storageFolder;
            try {
                // request.data is the UTF-8 metadata JSON written by startDownloadService.
                String folderPath = new JSONObject(new String(request.data, com.google.common.base.Charsets.UTF_8)).getString("localStorageFolder");
                storageFolder = new File(folderPath);
            } catch (JSONException e) {
                Log.getStackTraceString(e);
                PlayerUtils.logError();
                storageFolder = new File(DownloadSetup.getDownloadRoot(context), "exoplayer");
            }
            SimpleCache cache = DownloadSetup.createCache(context, storageFolder);
            downloadManager = new DownloadManager(context, DownloadSetup.getDatabaseProvider(context), cache,
                    DownloadSetup.getDataSourceFactory(), Executors.newFixedThreadPool(6));
        }
        downloadManager.addListener(downloadManagerListener);
        // Removal is asked for by request id, which equals the media id.
        downloadManager.removeDownload(mediaId);
    }

    /**
     * Returns null when the index has no download with this id.
     */
    public Download getDownload(String mediaId) throws IOException {
        return ((DefaultDownloadIndex) downloadIndex).getDownload(mediaId);
    }

    /**
     * Refreshes the URI map from the index, then returns entries whose savedOffline flag equals
     * the argument and, when mediaIds is non-null, whose media id is listed; listeners then
     * receive the set of media ids returned.
     */
    public List<app.download2.Download> getDownloads(
            String[] mediaIds,
            int[] taskStates,
            boolean savedOffline) {
        // Null taskStates gives an empty state array, which the index treats as all states.
        int[] statusArray = new int[taskStates != null ? taskStates.length : 0];
        if (taskStates != null) {
            for (int i = 0; i < taskStates.length; ++i) {
                statusArray[i] = app.download2.Download.toMediaState(taskStates[i]);
            }
        }

        try {
            DownloadCursor cursor = ((DefaultDownloadIndex) downloadIndex).getDownloads(statusArray);
            try {
                while (cursor.moveToNext()) {
                    Download download = cursor.getDownload();
                    downloads.put(download.request.uri, download);
                }
            } finally {
                cursor.close();
            }
        } catch (IOException ex) {
            // A failed query is only logged, and filtering continues over the map as it already
            // stands.
            Log.w("DownloadTracker", "Failed to query downloads", ex);
        }

        ArrayList<app.download2.Download> result = new ArrayList<>();
        HashSet<String> foundMediaIds = new HashSet<>();
        for (Map.Entry<Uri, Download> entry : downloads.entrySet()) {
            app.download2.Download download = app.download2.Download.fromDownload(entry.getValue());
            if (download.savedOffline != savedOffline) {
                continue;
            }

            // Null mediaIds disables this filter; an empty array matches nothing.
            if (mediaIds != null && !Arrays.asList(mediaIds).contains(download.details.language)) {
                continue;
            }

            result.add(download);
            foundMediaIds.add(download.details.language);
        }

        if (listeners != null) {
            for (DownloadListener listener : listeners) {
                listener.onMediaIdsListed(foundMediaIds);
            }
        }
        return result;
    }

    /**
     * Deletes the poster and caption files of the first cached download whose media id matches,
     * then removes the content through the default manager or through one built for its own
     * folder.
     */
    public void removeDownload(String mediaId) throws IOException {
        // Remove poster image and captions before canceling download
        for (Map.Entry<Uri, Download> entry : downloads.entrySet()) {
            DownloadRequest newRequest = entry.getValue().request;
            // The media item id comes from the request id, so this matches the id used in
            // startDownloadService.
            if (newRequest.toMediaItem().mediaId.equals(mediaId)) {
                try {
                    JSONObject newMeta = new JSONObject(new String(newRequest.data,
                            com.google.common.base.Charsets.UTF_8));
                    File poster = new File(newMeta.getString("posterPath"));
                    // A failed delete, such as a missing file, is silently ignored.
                    if (poster.delete()) {
                        String.format("Poster for mediaId %s is deleted", mediaId);
                        PlayerUtils.logDebug();
                    }
                } catch (JSONException e) {
                    Log.getStackTraceString(e);
                    PlayerUtils.logError();
                }
                // removing captions from storage
                // building reference
                ArrayList<String> captionPathInfoList = new ArrayList<>();
                // Without a "captions" array the JSONException is logged and no caption files are
                // deleted.
                try {
                    JSONObject metaJson = new JSONObject(new String(newRequest.data,
                            com.google.common.base.Charsets.UTF_8));
                    JSONArray captions = metaJson.getJSONArray("captions");
                    for (int i = 0; i < captions.length(); i++) {
                        JSONObject caption = captions.getJSONObject(i);
                        captionPathInfoList.add(caption.getString("caption_path"));
                    }
                } catch (JSONException e) {
                    Log.getStackTraceString(e);
                    PlayerUtils.logError();
                }
                // deleting files
                for(String captionPath:captionPathInfoList) {
                    File captionFile = new File(captionPath);
                    if (captionFile.delete()) {
                        String.format("Caption %s for mediaId %s is deleted",Uri.parse(captionPath).getLastPathSegment(), mediaId);
                        PlayerUtils.logDebug();
                    }
                }
                // Only the first matching entry has its side files removed.
                break;
            }
        }
        // Remove downloaded content
        Download entry = ((DefaultDownloadIndex) downloadIndex).getDownload(mediaId);
        // A media id not in the index returns here, after any side files were already deleted.
        if (entry == null) {
            return;
        }
        app.download2.Download download = app.download2.Download.fromDownload(entry);
        String folder = download.folder;
        // Content whose recorded folder is null or does not contain the download root's absolute
        // path is removed through a manager built for that folder.
        if (folder == null || !folder.contains(DownloadSetup.getDownloadRoot(context).getAbsolutePath())) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posted to the main thread, so removeDownload returns before this removal starts;
            // this local handler shadows the mainHandler field.
            mainHandler.post(() -> removeFromLocalStorage(entry, mediaId));

        } else {
            // Content inside the download root is removed by the shared download manager.
            DownloadSetup.getDownloadManager(context)
                    .removeDownload(mediaId);
        }
    }

    /**
     * Pushes every current download of the shared manager to each listener with a null error;
     * checkNotNull throws when that manager is null.
     */
    public final void pollDownloads() {
        DownloadManager downloadManager = DownloadSetup.getDownloadManager(context);
        com.google.android.exoplayer2.util.Assertions.checkNotNull(downloadManager);
        for (Download download : downloadManager.getCurrentDownloads()) {
            for (DownloadListener listener : listeners) {
                listener.onDownloadChanged(app.download2.Download.fromDownload(download), null);
            }
        }
        // Clearing all callbacks first keeps at most one poll queued; for example isPolling true
        // at time 0 schedules the next call about 1000 ms later, and setting it false lets the
        // chain stop after the next run.
        if (isPolling) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(this::pollDownloads, 1000L);
        }
    }
}
