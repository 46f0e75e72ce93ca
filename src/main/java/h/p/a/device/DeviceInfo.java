/*
 * Exposes device identity strings read once from Build, with fixed placeholders standing in for
 * missing values. It also classifies the current UI mode as television or mobile and clips strings
 * to a maximum length.
 */
package h.p.a.device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public final class DeviceInfo {
    /**
     * Evaluated once at class initialisation, so every field is non-null.
     */
    public static final String manufacturer = sanitize(Build.MANUFACTURER);
    public static final String brand = sanitize(Build.BRAND);
    public static final String model = sanitize(Build.MODEL);
    public static final String device = sanitize(Build.DEVICE);
    public static final String product = sanitize(Build.PRODUCT);

    /**
     * Only the television UI mode yields "television"; every other mode reports "mobile".
     */
    public static String getDeviceType(Context context) {
        boolean isTV;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        isTV = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        return isTV ? "television" : "mobile";
    }

    public static String sanitize(final String value) {
        // null becomes "NULLSTR" and "" becomes "EMPTYSTR"; anything else is returned as is.
        return value == null ? "NULLSTR" : (value.isEmpty() ? "EMPTYSTR" : value);
    }

    /**
     * For example, ("Pixel", 3) gives "Pix", a limit longer than the input returns it whole, and a
     * limit of 0 or less gives "INVALIDINDEX".
     */
    public static String truncate(final String input, final int maxlength) {
        if (input == null) return "NULLSTR";
        if (maxlength <= 0) return "INVALIDINDEX";
        return input.substring(0, Math.min(input.length(), maxlength));
    }

}
