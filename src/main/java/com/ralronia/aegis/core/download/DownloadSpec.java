/*
 * Holds an ordered list of download parameters as key and value pairs, built from a JSON spec and
 * carried between components as a Parcelable. parseFromBytes decodes a Download's request data as
 * UTF-8 JSON and takes its dlspec string. It passes that string to parse, which copies eight
 * required fields and a filtered position map into the list. getParam looks values up by key, and
 * writeToParcel together with the private Parcel constructor and CREATOR round-trips the same
 * list.
 */
package com.ralronia.aegis.core.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;

import app.util.PlayerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadSpec implements Parcelable {
    /**
     * The order follows insertion in parse: the eight fixed fields come first and dss.pos comes
     * last.
     */
    public final List<SpecParam> entries;

    public static final class SpecParam {
        public final String key;
        public final String value;

        public SpecParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public DownloadSpec(List<SpecParam> entries) {
        this.entries = entries;
    }

    /**
     * Each failure is logged and reported. A bad outer JSON or a missing dlspec leaves the string
     * null, and that leads to a null return. Of parse's failures, only a JSONException leads to a
     * null return.
     */
    public static DownloadSpec parseFromBytes(Download entry) {
        String parseStr = null;
        JSONObject info = null;

        try {
            // The dlspec value inside this outer JSON is itself a JSON string, which parse reads a
            // second time.
            info = new JSONObject(new String(entry.request.data, com.google.common.base.Charsets.UTF_8));
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            PlayerUtils.reportError();
        }
        if (info != null) {
            try {
                parseStr = info.getString("dlspec");
            } catch (JSONException e2) {
                Log.getStackTraceString(e2);
                PlayerUtils.reportError();
            }
        }
        if (parseStr == null) {
            return null;
        }
        try {
            return parse(parseStr);
        } catch (JSONException e3) {
            Log.getStackTraceString(e3);
            PlayerUtils.reportError();
            return null;
        }
    }

    public static DownloadSpec parse(String parseStr) throws JSONException, NumberFormatException {
        JSONObject base = new JSONObject(parseStr);
        // getString throws JSONException when a key is missing, so all eight of these keys plus
        // dss.pos are required.
        String mid = base.getString("dss.mid");
        String loc = base.getString("dss.loc");
        String type = base.getString("dss.type");
        String meta = base.getString("dss.meta");
        String manf = base.getString("dss.manf");
        String lic = base.getString("dss.lic");
        String licTokenParams = base.getString("dss.lictokenparams");
        String dlopts = base.getString("dss.dlopts");
        List<SpecParam> specEntries = new ArrayList<>();
        JSONObject extractedPos = new JSONObject();
        specEntries.add(new SpecParam("dss.mid", mid));
        specEntries.add(new SpecParam("dss.loc", loc));
        specEntries.add(new SpecParam("dss.type", type));
        specEntries.add(new SpecParam("dss.meta", meta));
        specEntries.add(new SpecParam("dss.manf", manf));
        specEntries.add(new SpecParam("dss.lic", lic));
        specEntries.add(new SpecParam("dss.lictokenparams", licTokenParams));
        specEntries.add(new SpecParam("dss.dlopts", dlopts));
        // dss.pos holds a JSON object stored as a string, so it needs its own parse.
        JSONObject posJson = new JSONObject(base.getString("dss.pos"));
        Iterator<String> keys = posJson.keys();
        // Keys carry an index after the underscore; non-empty values are re-keyed as "h_<index>".
        while (keys.hasNext()) {
            String key = keys.next();
            String[] kp = key.split("_");
            // Only the part after the first underscore is read. A key x_3 with value v adds h_3:
            // v, while x_-1 or an empty value is dropped.
            int track = Integer.parseInt(kp[1]);
            String support = posJson.getString(key);
            if (track >= 0 && !PlayerUtils.isNullOrEmpty(support)) {
                extractedPos.put("h_" + String.valueOf(track), support);
            }
        }
        // The filtered map goes back into the list as a string, for example {"h_3":"v"}.
        String pos = extractedPos.toString();
        specEntries.add(new SpecParam("dss.pos", pos));
        return new DownloadSpec(specEntries);
    }

    public String getParam(String paramName) {
        // Scans the list in order, so with duplicate keys the first match wins, and an absent key
        // gives null.
        for (SpecParam param : this.entries) {
            if (param.key.equals(paramName)) {
                return param.value;
            }
        }
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The layout is a count followed by a key and a value string for each entry, and the
        // Parcel constructor reads them back in exactly this order.
        dest.writeInt(this.entries.size());
        for (SpecParam specParam : this.entries) {
            dest.writeString(specParam.key);
            dest.writeString(specParam.value);
        }
    }

    private DownloadSpec(Parcel in) {
        int size = in.readInt();
        this.entries = new ArrayList();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            this.entries.add(new SpecParam(key, value));
        }
    }

    public static final Creator<DownloadSpec> CREATOR = new Creator() {
        public Object createFromParcel(Parcel in) {
            return new DownloadSpec(in);
        }

        public Object[] newArray(int size) {
            return new DownloadSpec[size];
        }
    };
}
