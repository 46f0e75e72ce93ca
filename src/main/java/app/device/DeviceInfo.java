/*
 * Exposes device identifiers read once from Build, with null and empty values turned into distinct
 * placeholder strings. Also provides static helpers that clip a string and report the display's
 * real pixel size as JSON; the helpers share no state.
 */
package app.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONObject;

public final class DeviceInfo {
    public static final String manufacturer = valueOrPlaceholder(Build.MANUFACTURER);
    public static final String brand = valueOrPlaceholder(Build.BRAND);
    public static final String model = valueOrPlaceholder(Build.MODEL);
    public static final String device = valueOrPlaceholder(Build.DEVICE);
    public static final String product = valueOrPlaceholder(Build.PRODUCT);

    public static void init() {}
    public static void release() {}
    public static void reset() {}

    public static String valueOrPlaceholder(String value) {
        if (value == null) return "NULLSTR";
        else if (value.isEmpty()) return "EMPTYSTR";
        else return value;
    }

    /**
     * Null is checked first, so truncate(null, 0) gives "NULLSTR". Otherwise a non-positive length
     * gives "INVALIDINDEX", and truncate("abcdef", 3) gives "abc", while a length of 10 keeps all
     * six characters.
     */
    public static String truncate(String value, int length) {
        if (value == null) return "NULLSTR";
        if (length <= 0) return "INVALIDINDEX";
        return value.substring(0, Math.min(value.length(), length));
    }

    /**
     * getRealSize reports the full display without subtracting system bars, so the result looks
     * like {"screen":{"height":2400,"width":1080}}. Any exception on the way leaves it an empty
     * object, because "screen" is added last.
     */
    public static JSONObject buildScreenInfo(Context context) {
        JSONObject result = new JSONObject();
        try {

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point(); display.getRealSize(size);

            JSONObject screen = new JSONObject();
            screen.put("height", size.y).put("width", size.x);
            result.put("screen", screen);

        } catch (Exception ignored) {
            // no op
        }
        return result;
    }

    public static String getTag() {
        StringBuilder accum = new StringBuilder();
        accum.append("ralronia");
        return accum.toString();
    }

}
