/*
 * Builds the JSON document that describes one playback session and leaves the recording of events,
 * traces, errors, progress and the final step to subclasses. The constructor fills sessionJson
 * with the start time, embed info, dimensions, referrer, viewer, device facts from buildDeviceInfo
 * and SDK constants. When reflection finds a wrapper toolkit's BuildConfig, it also adds toolkit
 * details. It then adds empty beats, events and traces arrays. startTime also serves as the base
 * for getElapsedMillis.
 */
package com.ralronia.aegis.core.tracking;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import app.device.DeviceInfo;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SessionTracker {
    public final long startTime;
    /**
     * Created once in the constructor; the reference is final, but keys can still be added to the
     * object.
     */
    public final JSONObject sessionJson;
    public String mediaId;
    public String source;
    public String tech;

    public static class SessionException extends Exception {
        public SessionException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class ToolkitVersion {
        public final ToolkitType toolkit;
        public final String version;
        public final int versionCode;

        public enum ToolkitType {
            REACT_NATIVE("react-native", "com.ralronia.rnbridge.BuildConfig"),
            FLUTTER("flutter", "com.ralronia.flutter.vdoplayer.BuildConfig");


            public final String name;
            public final String buildConfigClass;

            ToolkitType(String name, String buildConfigClass) {
                this.name = name;
                this.buildConfigClass = buildConfigClass;
            }

            public static String buildConfigClassOf(ToolkitType toolkit) {
                return toolkit.buildConfigClass;
            }

            public static String nameOf(ToolkitType toolkit) {
                return toolkit.name;
            }
        }

        public ToolkitVersion(ToolkitType toolkit, String version, int versionCode) {
            this.toolkit = toolkit;
            this.version = version;
            this.versionCode = versionCode;
        }
    }

    public abstract void finish();

    public SessionTracker(Context context, JSONObject embedInfo, String mediaId, JSONObject dimensions, String refUrl, String viewer) throws SessionException {
        this.mediaId = mediaId;
        this.startTime = System.currentTimeMillis();
        this.sessionJson = new JSONObject();
        try {
            this.sessionJson.put("sessionInitTime", this.startTime);
            this.sessionJson.put("embedInfo", embedInfo);
            // A media entry holding just the id is added only when the embed info has no
            // playbackInfo.
            if (!embedInfo.has("playbackInfo")) {
                this.sessionJson.put("media", new JSONObject().put("id", mediaId));
            }
            this.sessionJson.put("dimensions", dimensions);
            this.sessionJson.put("refUrl", refUrl);
            DeviceInfo.getTag();
            this.sessionJson.put("platform", "mediaguard");
            this.sessionJson.put("tech", this.tech);
            this.sessionJson.put("viewer", viewer);
            this.sessionJson.put("device", buildDeviceInfo(context));
            this.sessionJson.put("sdk", new JSONObject().put("name", "android").put("version", "1.19.0").put("versionCode", 81));
            JSONObject toolkitJson = buildToolkitInfo();
            if (toolkitJson != null) {
                this.sessionJson.put("toolkit", toolkitJson);
            }
            this.sessionJson.put("beats", new JSONArray());
            this.sessionJson.put("events", new JSONArray());
            this.sessionJson.put("traces", new JSONArray());
        } catch (JSONException je) {
            Log.getStackTraceString(je);
            DeviceInfo.reset();
            throw new SessionException("err", je);
        }
    }

    public static ToolkitVersion loadToolkitVersion(ToolkitVersion.ToolkitType toolkit) throws Exception {
        // Reads the version constants from the wrapper toolkit's BuildConfig, if it is bundled.
        Class<?> buildConfig = Class.forName(ToolkitVersion.ToolkitType.buildConfigClassOf(toolkit));
        // Both fields must be public and static; a missing class or field throws, and
        // buildToolkitInfo treats that as the toolkit being absent.
        Field name = buildConfig.getField("VDO_VERSION_NAME");
        Field code = buildConfig.getField("VDO_VERSION_CODE");
        String nameStr = (String) name.get(null);
        int codeInt = ((Integer) code.get(null)).intValue();
        return new ToolkitVersion(toolkit, nameStr, codeInt);
    }

    public static JSONObject buildDeviceInfo(Context context) throws JSONException {
        JSONObject android = new JSONObject();
        android.put("apiLevel", Build.VERSION.SDK_INT);
        android.put("sdkVersion", "1.19.0");
        android.put("dev", DeviceInfo.device);
        android.put("man", DeviceInfo.manufacturer);
        android.put("model", DeviceInfo.model);
        android.put("brand", DeviceInfo.brand);
        android.put("prod", DeviceInfo.product);
        // Every mode other than television is reported as mobile.
        boolean isTv = ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        android.put("type", isTv ? "television" : "mobile");
        String primaryAbi = null;
        try {
            // Above API 21 the first SUPPORTED_ABIS entry is used, while API 21 and older read
            // CPU_ABI. Any exception leaves null, which still goes to truncate with a 20-character
            // limit.
            primaryAbi = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        } catch (Exception e) {
        }
        android.put("primaryAbi", DeviceInfo.truncate(primaryAbi, 20));
        String secondaryAbi = null;
        try {
            // SUPPORTED_ABIS[1] throws on a device that lists only one ABI, and the catch then
            // leaves secondaryAbi null.
            secondaryAbi = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[1] : Build.CPU_ABI2;
        } catch (Exception e2) {
        }
        android.put("secondaryAbi", DeviceInfo.truncate(secondaryAbi, 20));
        // Defaults to true, so an app without a readable BuildConfig.DEBUG is reported as a debug
        // build.
        boolean isDebug = true;
        try {
            isDebug = Class.forName(context.getPackageName() + ".BuildConfig").getField("DEBUG").getBoolean(null);
        } catch (Exception e3) {
        }
        android.put("isDebug", isDebug);
        // True when the application lacks the debuggable flag, whatever the BuildConfig value
        // above says.
        android.put("isSigned", (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0);
        // NA stays in place whenever the installer lookup throws.
        String vendor = "NA";
        try {
            String packageName = context.getPackageName();
            try {
                vendor = DeviceInfo.valueOrPlaceholder(context.getPackageManager().getInstallerPackageName(packageName));
            } catch (Exception e4) {
            }
        } catch (Exception e5) {
        }
        android.put("vendor", vendor);
        // The current wall-clock time minus the time since boot, in seconds: a current time of
        // 10,000,000 ms and 4,000,000 ms since boot give 6,000.
        android.put("lastBootTime", (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000);
        return new JSONObject().put("android", android);
    }

    public static JSONObject buildToolkitInfo() throws JSONException {
        ToolkitVersion toolkit;
        try {
            // React Native is tried first and Flutter only when that lookup fails. When both fail
            // the result is null, and the constructor then leaves out the toolkit key.
            toolkit = loadToolkitVersion(ToolkitVersion.ToolkitType.REACT_NATIVE);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            DeviceInfo.reset();
            try {
                toolkit = loadToolkitVersion(ToolkitVersion.ToolkitType.FLUTTER);
            } catch (Exception e2) {
                Log.getStackTraceString(e2);
                toolkit = null;
            }
        }
        if (toolkit == null) {
            return null;
        }
        return new JSONObject().put("name", ToolkitVersion.ToolkitType.nameOf(toolkit.toolkit)).put("version", toolkit.version).put("versionCode", toolkit.versionCode);
    }

    public int getElapsedMillis() {
        // Narrowed to int, so the value is exact only while the gap stays under Integer.MAX_VALUE
        // milliseconds, about 24.8 days.
        return (int) (System.currentTimeMillis() - this.startTime);
    }

    public abstract void recordEvent(String name, String evp);

    public abstract void recordTrace(JSONObject trace, String traceName, String evp);

    public abstract void recordError(String error);

    public abstract void recordProgress(int position);
}
