package app.download.helper;

import android.net.Uri;

import app.media.format.TrackDetails;
import app.util.PlayerUtils;

import com.ralronia.aegis.core.download.DownloadSpec;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a download spec into an OfflineItem for one media id.
 */
public class SpecParser {

    public final DownloadSpec spec;
    public final String mediaId;

    public SpecParser(DownloadSpec spec, String mediaId) {
        this.spec = spec;
        this.mediaId = mediaId;
    }

    /**
     * Throws JSONException when the meta or options fields are missing or malformed. A null
     * manifest URL makes Uri.parse throw.
     */
    public OfflineItem toDownloadItem() throws JSONException {
        final String type = spec.getParam("dss.type");
        final String uris = spec.getParam("dss.loc");
        final String manifest_url = spec.getParam("dss.manf");
        final String license = spec.getParam("dss.lic");
        final String tokenParams = spec.getParam("dss.lictokenparams");
        final String metaStr = spec.getParam("dss.meta");
        Uri manifest_uri = Uri.parse(manifest_url);
        final String manifest_name = manifest_uri.getLastPathSegment();
        final String orignial_name = manifest_name + ".ori";

        String metadata = metaStr;
        if (metadata == null) {
            throw new JSONException("null not allowed");
        }
        JSONObject metaJson = new JSONObject(metadata); // throws
        final String title = metaJson.getString("title");
        final String description = metaJson.getString("description");
        // Duration is in seconds, so 1000L * duration gives milliseconds. For example, 120 becomes
        // 120000.
        final long duration = metaJson.getInt("duration");
        final TrackDetails trackDetails = new TrackDetails(
                3, mediaId, title, description,
                1000L * duration
        );
        final String dlops = spec.getParam("dss.dlopts");
        if (PlayerUtils.isNullOrEmpty(dlops)) {
            throw new JSONException("empty options");
        }

        JSONObject optionsJson = new JSONObject(dlops);
        JSONArray tidsJson = optionsJson.getJSONArray("tids");
        int[] trackIds = new int[tidsJson.length()];
        for (int i = 0; i < tidsJson.length(); i++) {
            trackIds[i] = tidsJson.getInt(i);
        }

        // pick the poster whose key has the largest number after "_"
        final String posints = spec.getParam("dss.pos");
        String posterURI = null;
        if (!PlayerUtils.isNullOrEmpty(posints)) {
            JSONObject postersJson = new JSONObject(posints);
            // Starting at -1 lets index 0 win. A key with no "_" throws
            // ArrayIndexOutOfBoundsException, and a non-numeric suffix throws
            // NumberFormatException; neither is a JSONException. For example, "pos_480" beats
            // "pos_240".
            int start = -1;
            String posterName = null;
            Iterator<String> iterator = postersJson.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                String[] split = next.split("_");
                int interval = Integer.parseInt(split[1]);
                if (interval > start) {
                    start = interval;
                    posterName = next;
                }
            }
            if (posterName != null) {
                posterURI = postersJson.getString(posterName);
            }
        }

        String poster_name = posterURI != null ? Uri.parse(posterURI).getLastPathSegment() : null;

        return new OfflineItem(
                mediaId, type, metaStr, manifest_url, license,
                tokenParams, posterURI, uris, poster_name, manifest_name,
                orignial_name, trackDetails, trackIds
        );
    }

}
