/*
 * Static helpers for the player. They pack ExoPlayer track indices into one int, choose a
 * subtitle, and build user-agent and license-request strings. They also read Widevine properties
 * through MediaDrm, parse watermark JSON, provide small string utilities and check the ExoPlayer
 * version. The methods keep no shared state; each works from its arguments, platform services or
 * reflection. A run of parameterless static methods have empty bodies.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.accessibility.CaptioningManager;

import com.ralronia.aegis.player.VdoInitParams;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.NetworkTypeObserver;

import app.media.format.TrackFormat;
import app.playback.ManifestParser;
import app.watermark.WatermarkData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * General utility methods
 */
public class PlayerUtils
{
	/**
	 * Lowercase digits, indexed by a 4-bit nibble value in toHex.
	 */
	public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Encoded index layout, high to low: 3 group bits, 8 stream bits and 5 track bits, 16 bits in
	 * all.
	 */
	static final int TRACK_INDEX_GROUP_BITS = 3;

	static final int TRACK_INDEX_STREAM_BITS = 8;

	static final int TRACK_INDEX_TRACK_BITS = 5;

	/**
	 * Encode exo indices into a single index.
	 *
	 * @param g group index from exoplayer
	 * @param s stream/mapped group index from exoplayer
	 * @param t video/audio/subtitle/metadata track index
	 * @return encoded exo indices
	 * @throws IllegalArgumentException if any of g,s,t are greater than values allowed in bit-encoding
	 */
	public static int encodeIndex(int g, int s, int t) throws IllegalArgumentException
	{
		// The upper limits are the largest values each bit width holds: 7, 255 and 31.
		if (g > 7 || s > 255 || t > 31) {
			throw new IllegalArgumentException("indices too large: ["+g+", "+s+", "+t+"]");
		}

		// Group goes above bit 13 and stream above bit 5; for g=1, s=2, t=3 the result is 8192 +
		// 64 + 3 = 8259.
		return g << (PlayerUtils.TRACK_INDEX_STREAM_BITS + PlayerUtils.TRACK_INDEX_TRACK_BITS)
				| s << PlayerUtils.TRACK_INDEX_TRACK_BITS
				| t;
	}

	/**
	 * Get the group index from encoded track indices.
	 * <p>
	 * @param encoded encoded indices from {@link #encodeIndex(int, int, int)}
	 * @return the group index (0-7)
	 */
	public static int getGroup(int encoded)
	{
		// Shifts past the 13 stream and track bits and masks with 7; 8259 >> 13 is 1, so the group
		// is 1.
		return (encoded >> (PlayerUtils.TRACK_INDEX_STREAM_BITS + PlayerUtils.TRACK_INDEX_TRACK_BITS)) & ((1 << PlayerUtils.TRACK_INDEX_GROUP_BITS) - 1);
	}

	public static ManifestParser.CaptionTrack pickSubtitle(Context context, List<ManifestParser.CaptionTrack> subtitles)
	{
		// The first track flagged as default wins, even over a language match.
		ManifestParser.CaptionTrack defSub = null;
		for (ManifestParser.CaptionTrack t : subtitles) {
			if (t.isDefault) {
				defSub = t;
				break;
			}
		}

		// Without a context there is no locale fallback, so the result is the default track or
		// null.
		if (defSub != null || context == null) {
			return defSub;
		}

		CaptioningManager cm = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
		Locale defLocale = cm.getLocale();
		if (defLocale == null) {
			return null;
		}

		String defLang = defLocale.getLanguage();
		for (ManifestParser.CaptionTrack t : subtitles) {
			// Requires an exact match of the captioning locale's language code, so "en" does not
			// match a track tagged "en-US".
			if (t.lang.equals(defLang)) {
				return t;
			}
		}
		return null;
	}

	public static TrackFormat buildTrackInfo(int g, int s, int t, int type, Format format)
	{
		// Same bounds as encodeIndex, checked before the type is normalised.
		if (g > 7 || s > 255 || t > 31) {
			throw new IllegalArgumentException("indices too large: ["+g+", "+s+", "+t+"]");
		}

		/* only track types 1 to 3 are passed on, anything else is unknown */
		if (type != 1 && type != 2 && type != 3) {
			type = -1;
		}

		int id = encodeIndex(g, s, t);
		return new TrackFormat(id, type, format.height, format.width, format.bitrate, format.codecs, format.language, s, t);
	}

	public static String getNetworkType(Context context)
	{
		String networkType;
		// Maps ExoPlayer network type codes to labels: 7 and 8 share "other", 9 and 10 share "5g",
		// and any other code, including 0, gives "unknown".
		switch (NetworkTypeObserver.getInstance(context).getNetworkType()) {
			case 1: networkType = "offline"; break;
			case 2: networkType = "wifi"; break;
			case 3: networkType = "2g"; break;
			case 4: networkType = "3g"; break;
			case 5: networkType = "4g"; break;
			case 6: networkType = "cellular"; break;
			case 7: case 8: networkType = "other"; break;
			case 9: case 10: networkType = "5g"; break;
			default: networkType = "unknown";
		}
		return networkType;
	}

	/**
	 * Produces "custom/package/version (Linux; Android release; manufacturer_model) " plus a fixed
	 * player suffix. customBit must not be null, and an empty one omits the leading part and its
	 * slash.
	 */
	public static String buildUserAgent(Context context, String customBit)
	{
		String androidRel = Build.VERSION.RELEASE;
		String appPackage = "?";
		String appVersion = "?";

		// With no context, package and version both stay "?"; if the package info is not found,
		// only the version stays "?".
		if (context != null) {
			appPackage = context.getPackageName();

			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackage, 0);
				appVersion = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				Log.getStackTraceString(e);
			}
		}

		String device = Build.MANUFACTURER + "_" + Build.MODEL;
		StringBuilder userAgent = new StringBuilder();
		if (!customBit.isEmpty()) {
			userAgent.append(customBit)
			.append("/");
		}

		userAgent.append(appPackage)
				.append("/")
				.append(appVersion)
				.append(" (Linux; Android ")
				.append(androidRel)
				.append("; ")
				.append(device)
				.append(") ");

		return userAgent
				.append("ExampleVendor_android_player/1.19.0")
				.toString();
    }

	/**
	 * Extract video-id from the otp string.
	 *
	 * @param otp to be decoded.
	 * @return video-id.
	 * @throws IllegalArgumentException if video-id cannot be extracted from the otp.
	 */
	public static String extractVideoId(String otp) throws IllegalArgumentException, UnsupportedEncodingException, JSONException
	{
		if (otp == null || otp.isEmpty()) {
			throw new IllegalArgumentException();
		}

		// Flags 0 selects default Base64. Invalid input throws IllegalArgumentException, and a
		// missing "videoId" key throws JSONException.
		byte[] otpBytes = Base64.decode(otp, 0);
		String claimsString = new String(otpBytes, "UTF-8");
		JSONObject claimsJson = new JSONObject(claimsString);
		return claimsJson.getString("videoId");
	}

	public static String toHex(byte[] bytes)
	{
		char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xFF turns a negative byte into 0 to 255, so byte -1 becomes "ff"
			// rather than indexing out of range.
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = HEX_DIGITS[v >>> 4];
			hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
		}
		return new String(hexChars);
	}

	public static String truncate(String text, int maxLen)
	{
		// Returns sentinel strings instead of throwing. "hello" with maxLen 3 gives "hel", and a
		// maxLen past the end returns the whole text.
		if (text == null) {
			return "NULLSTRING";
		}
		if (maxLen <= 0) {
			return "INVALIDINDEX";
		}
		int len = Math.min(text.length(), maxLen);
		return text.substring(0, len);
	}

	public static String buildLicenseRequest(String tech, VdoInitParams info, String domain, String script, byte[] request
	) throws JSONException, UnsupportedEncodingException
	{
		JSONObject jsonObj = new JSONObject();
		// A token takes precedence over an OTP; with neither, the request is rejected.
		if (info.token != null) {
			jsonObj.put("signature", info.token);
		}
		else if (info.otp != null) {
			jsonObj.put("otp", info.otp);
		}
		else {
			throw new IllegalArgumentException();
		}

		jsonObj.put("playbackInfo", info.playbackInfo);
		jsonObj.put("tech", tech);

		if (domain != null && !domain.isEmpty()) {
			jsonObj.put("href", domain);
		}

		// The DRM request bytes are Base64 without line breaks, and the whole JSON is encoded the
		// same way again at the end.
		String baseReq = Base64.encodeToString(request, Base64.NO_WRAP);
		jsonObj.put("licenseRequest", baseReq);

		// The attestation statement is included whenever it is non-null, while the domain must
		// also be non-empty.
		if (script != null) {
			jsonObj.put("attestationStmt", script);
		}

		String jsonStr = jsonObj.toString();
		byte[] jsonBytes = jsonStr.getBytes("UTF-8");
		return Base64.encodeToString(jsonBytes, Base64.NO_WRAP);
	}

	public static String replaceAuthToken(String manifest, String token)
			throws IllegalArgumentException
	{
		// The manifest must end with ":authToken", but replace swaps every occurrence;
		// "x:authToken" with token "abc" gives "xabc".
		if (manifest == null || token == null || !manifest.endsWith(":authToken")) {
			throw new IllegalArgumentException();
		}
		return manifest.replace(":authToken", token);
	}

	public static String stateName(int state)
	{
		switch (state) {
			case Player.STATE_BUFFERING: 	return "STATE_BUFFERING";
			case Player.STATE_READY: 	return "STATE_READY";
			case Player.STATE_ENDED: 	return "STATE_ENDED";
			case Player.STATE_IDLE: 	return "STATE_IDLE";
		}
		// Any state outside the four ExoPlayer constants is reported as unknown.
		return "STATE_UNKNOWN";
	}

    public static boolean objectsEqual(Object o1, Object o2)
    {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

	/**
	 * Filters specified strings against provided strings.
	 *
	 * @param in	The super-set of strings.
	 * @param args	The strings to filter.
	 * @return The filtered strings.
	 */
	public static String[] filterStrings(String[] in, String[] args)
	{
		// An empty filter returns the input array itself, not a copy.
		if (args.length == 0) {
			return in;
		}

		List<String> list = Arrays.asList(in);
		List<String> filterList = Arrays.asList(args);

		List<String> excludeList = new ArrayList<>();
		List<String> selected = new ArrayList<>();

		boolean doAdd;
		// "*" selects every input string, and the other plain names are then ignored. Without it,
		// only names present in the input are selected, in filter order.
		if ((doAdd = filterList.contains("*")) == true) {
			selected.addAll(list);
		}

		for (String arg : filterList) {
			if (arg.startsWith("-")) {
				excludeList.add(arg.substring(1));
			}
			else if (!doAdd && list.contains(arg)) {
				/* allowed */
				selected.add(arg);
			}
		}
		// Exclusions apply last and remove every occurrence; {a,b,c} with {"*","-b"} gives {a,c},
		// and with {"c","a","-a"} gives {c}.
		selected.removeAll(excludeList);
		return selected.toArray(new String[0]);
	}

	/**
	 * This method and the parameterless void methods after it, up to isSecurityLevelSupported,
	 * have empty bodies, so calling them has no effect.
	 */
	public static void noOp()
	{
	}

	public static void onAttestationFailure()
	{
	}

	public static void noOpHook()
	{
	}

	public static void noOpA()
	{
	}

	public static void noOpB()
	{
	}

	public static void logInfo()
	{
	}

	public static void logDebug()
	{
	}

	public static void logError()
	{
	}

	public static void traceInfo()
	{
	}

	public static void traceError()
	{
	}

	public static void debugTrace()
	{
	}

	public static void warnTrace()
	{
	}

	public static void reportError()
	{
	}

	public static void reportFailure()
	{
	}

	public static void reportPipError()
	{
	}

	public static void noteSuccess()
	{
	}

	public static void noteFailure()
	{
	}

	public static void onFieldMissing()
	{
	}

	public static void beforeRequest()
	{
	}

	public static void onLoadAfterRelease()
	{
	}

	public static void onStateChanged()
	{
	}

    /**
     * True only when Widevine reports security level L1 or L3, ignoring case. A failure to create
     * the MediaDrm, or any other exception, gives false.
     */
    public static boolean isSecurityLevelSupported()
    {
        try {
            MediaDrm md = new MediaDrm(C.WIDEVINE_UUID);

            try {
                String secLevel = md.getPropertyString("securityLevel");
                return "L1".equalsIgnoreCase(secLevel) || "L3".equalsIgnoreCase(secLevel);
            } finally {
                // Released in finally, so the MediaDrm is freed even when the property read
                // throws.
                md.release();
            }
        } catch (Exception e) {
            return false;
        }
    }

	public static boolean isDebugBuild(Context context)
	{
		if (context == null) {
			return false;
		}

		try {
			// Looks up the DEBUG flag of a BuildConfig class named after the application package;
			// any reflection failure, such as no class of that name, gives false.
			Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
			Field field = clazz.getField("DEBUG");
			return field.getBoolean(null);
		} catch (Exception e) {
			return false;
		}
	}

	public static JSONObject getDrmInfo() throws UnsupportedSchemeException
	{
		// Throws UnsupportedSchemeException when Widevine is not supported, before any property is
		// read.
		MediaDrm md = new MediaDrm(C.WIDEVINE_UUID);

		String[] list = {"description", "vendor", "version", "algorithms",
				"systemId", "securityLevel", "appId", "maxHdcpLevel", "hdcpLevel",
				"maxNumberOfSessions", "numberOfOpenSessions",
				"oemCryptoApiVersion"};

		JSONObject jsonObj = new JSONObject();
		try {
			for (String prop : list) {
				// Each property is read in its own try, so one unsupported key does not drop the
				// rest.
				try {
					jsonObj.put(prop, md.getPropertyString(prop));
				} catch (JSONException | IllegalArgumentException | IllegalStateException e) {
					Log.getStackTraceString(e);
				}
			}

			try {
				// The device unique id is stored only as a 32-character hex MD5 of its bytes.
				byte[] devIdMd5 = md5(md.getPropertyByteArray("deviceUniqueId"));
				String devIdHash = toHex(devIdMd5);
				jsonObj.put("deviceUniqueId", devIdHash);
			} catch (JSONException | IllegalArgumentException | IllegalStateException |
					NoSuchAlgorithmException e) {
				Log.getStackTraceString(e);
			}
		}
		finally {
			// The MediaDrm is released even if a property read throws something not caught above.
			md.release();
		}

		return jsonObj;
	}

	public static boolean isNullOrEmpty(String target)
	{
		return target == null || target.length() == 0;
	}

	public static byte[] md5(byte[] data) throws NoSuchAlgorithmException
	{
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(data);
		return messageDigest.digest();
	}

	public static WatermarkData[] parseCaptions(String json) throws JSONException
	{
		// An invalid top-level array throws JSONException; errors inside a single entry only skip
		// that entry.
		JSONArray array = new JSONArray(json);
		List<WatermarkData> captionEntries = new ArrayList<>();

		JSONObject entry;
		for (int i = 0, len = array.length(); i < len; i++) {

			try {
				entry = array.getJSONObject(i);

				// Only entries whose type is "rtext" are kept. An entry without "type" or "text"
				// is skipped by the JSONException catch.
				if (!entry.getString("type").equals("rtext")) {
					continue;
				}

				String text = entry.getString("text");
				String colorString = "#FFFFFF";
				if (entry.has("color")) {
					colorString = entry.getString("color");
				}

				// Accepts "0x" colours by rewriting them to "#", so "0xFF0000" becomes "#FF0000";
				// an unparseable colour falls back to white.
				colorString = colorString.replace("0x", "#");
				int color;
				try {
					color = Color.parseColor(colorString);
				} catch (IllegalArgumentException e) {
					Log.getStackTraceString(e);
					color = Color.WHITE;
				}

				double opacity = 1.0;
				if (entry.has("alpha")) {
					opacity = entry.getDouble("alpha");
				}

				int fontSize = 0;
				if (entry.has("size")) {
					fontSize = entry.getInt("size");
				}

				// Defaults for absent keys are opacity 1.0, size 0, interval 20000, skip 0, and
				// empty x and y.
				int interval = 20_000;
				if (entry.has("interval")) {
					interval = entry.getInt("interval");
				}

				int skip = 0;
				if (entry.has("skip")) {
					skip = entry.getInt("skip");
				}

				String x = "";
				if (entry.has("x")) {
					x = entry.getString("x");
				}

				String y = "";
				if (entry.has("y")) {
					y = entry.getString("y");
				}

				String descr = String.format(Locale.US, "wm: %s, %d, %f, %d, %d, %d",
						text, color, opacity, fontSize, interval, skip);

				WatermarkData captionData = new WatermarkData(text, color, opacity, fontSize,
						interval, skip, x, y);
				captionEntries.add(captionData);
			} catch (JSONException e) {
				Log.getStackTraceString(e);
			}
		}

		// Input with no kept entries yields an empty array.
		if (captionEntries.size() > 0) {
			return captionEntries.toArray(new WatermarkData[0]);
		}
		else {
			return new WatermarkData[0];
		}
	}

	public static class ViewIds
	{
		public static final AtomicInteger nextId = new AtomicInteger(1);

		@SuppressLint("NewApi")
		static public int generateId()
		{
			// Delegates to the platform generator, which returns ids that do not collide with
			// those generated at build time.
			return View.generateViewId();
		}
	}


	public static void checkExoPlayerVersion()
	{
		String actualVersion;
		try {
			// The library version is read by reflection; a missing class or field, or denied
			// access, is logged and recorded as "none".
			Class<?> clazz = Class.forName("com.google.android.exoplayer2.ExoPlayerLibraryInfo");
			Field field = clazz.getField("VERSION");
			actualVersion = (String) field.get(null);
		} catch (ClassNotFoundException e) {
			Log.e("VdoPlayer", e.getClass().getSimpleName() + ": " + e.getMessage());
			actualVersion = "none";
		} catch (NoSuchFieldException e) {
			Log.e("VdoPlayer", e.getClass().getSimpleName() + ": " + e.getMessage());
			actualVersion = "none";
		} catch (IllegalAccessException e) {
			Log.e("VdoPlayer", e.getClass().getSimpleName() + ": " + e.getMessage());
			actualVersion = "none";
		}

		/* compare with expected version */
		String expectedVersion = "2.19.1";
		// Any version other than exactly "2.19.1", including "none", throws a RuntimeException.
		if (!expectedVersion.equals(actualVersion)) {
			throw new RuntimeException("Unexpected ExoPlayer version. Expected " + expectedVersion
					+ ", but found " + actualVersion);
		}
	}
}
