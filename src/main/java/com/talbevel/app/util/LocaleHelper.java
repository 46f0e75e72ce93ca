/*
 * Stores the chosen language code and its settings-list position in the default shared
 * preferences, and builds a context whose resources use that language. onAttach reads the saved
 * code and setLocale saves a new one; both end in updateResources. Callers must use the returned
 * context, because from Android N on it is a new context and the original keeps its old
 * configuration. updateResources also sets the JVM default locale, which changes what later date
 * formatting and getLanguage's fallback give.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the language the user picked in the settings and applies it to a context, so that
 * resources resolve in that language whatever the system language is.
 */
public class LocaleHelper {

    /**
     * Preference keys; both values are written together in setLocale.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    private static final String SELECTED_LANGUAGE_POSITION = "Locale.Helper.Selected.Language.Position";

    /**
     * Applies the saved language (the system language until one is picked).
     */
    public static Context onAttach(Context context) {
        // The fallback is the current default locale, which an earlier updateResources may already
        // have changed.
        return onAttach(context, getLanguage(context));
    }

    /**
     * Applies the saved language, or defaultLanguage when none was saved yet.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        // Returns the context unchanged when the saved or default language is null or empty.
        String language = getPersistedData(context, defaultLanguage);
        return updateResources(context, language);
    }

    public static String getLanguage(Context context) {
        return getPersistedData(context, Locale.getDefault().getLanguage());
    }

    /**
     * The position of the saved language in the settings' language list.
     */
    public static int getPersistedDataPosition(Context context, int defaultPosition) {
        // Separate from the code, so a screen can preselect the list row without searching for it.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SELECTED_LANGUAGE_POSITION, defaultPosition);
    }

    /**
     * Saves the picked language and its list position and returns a context in that language.
     */
    public static Context setLocale(Context context, String language, int position) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.putInt(SELECTED_LANGUAGE_POSITION, position);
        // apply() writes in the background; the new language is used at once through the returned
        // context either way.
        editor.apply();
        return updateResources(context, language);
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResources(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return context;
        }
        // Takes a bare language code, for example "fr", with no country.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Changes a copy so the resources' current configuration object is not edited directly.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Also switches between left-to-right and right-to-left, for example for "ar".
        configuration.setLayoutDirection(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A new context: only resources read through it use the language.
            return context.createConfigurationContext(configuration);
        }
        // Older versions change the shared Resources in place and return the same context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
