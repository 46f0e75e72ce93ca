/*
 * Picks a Poppins typeface from the asset fonts and keeps the user's font style choice in shared
 * preferences. The two-argument constructor maps the textStyle attribute to one font file and
 * loads it through loadTypeface. loadTypeface keeps a static cache keyed by asset path, shared by
 * all instances.
 */
package app.expandable;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.talbevel.app.views.FontStyle;

import java.util.HashMap;

/**
 * <p>Loads and caches the app typefaces and stores the chosen font style.</p>
 */

public class FontStyleManager {

    public final Context context;

    public static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public Typeface typeface;

    public FontStyleManager(Context context) {
        this.context = context;
    }

    public FontStyleManager(Context context, AttributeSet attrs) {
        this.context = context;

        // Reads textStyle from the android namespace, with 0 (Typeface.NORMAL) when it is absent;
        // 0 and any unmatched value select the regular font.
        int styleValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        switch (styleValue) {
            case Typeface.BOLD:
                typeface = loadTypeface("fonts/poppins_semibold.ttf", context);
                break;
            case Typeface.ITALIC:
                typeface = loadTypeface("fonts/poppins_regular_italic.ttf", context);
                break;
            case Typeface.BOLD_ITALIC:
                typeface = loadTypeface("fonts/poppins_semibold_italic.ttf", context);
                break;
            default:
                typeface = loadTypeface("fonts/poppins_regular.ttf", context);
                break;
        }
    }

    public static Typeface loadTypeface(String typefacePath, Context context) {
        Typeface typeface = typefaceCache.get(typefacePath);
        // A failed load returns null and caches nothing, so a later call for the same path tries
        // the asset again.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
            } catch (Exception e) {
                return null;
            }
            typefaceCache.put(typefacePath, typeface);
        }
        return typeface;
    }


    public FontStyle getFontStyle() {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // Defaults to Medium when nothing is saved; valueOf throws IllegalArgumentException if the
        // stored name matches no FontStyle constant.
        return FontStyle.valueOf(prefs.getString("FONT_STYLE", FontStyle.Medium.name()));
    }

    public void saveFontStyle(FontStyle FontStyle) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // commit writes synchronously and returns only after the value is stored, so the next
        // getFontStyle reads it.
        prefs.edit().putString("FONT_STYLE", FontStyle.name()).commit();
    }
}
