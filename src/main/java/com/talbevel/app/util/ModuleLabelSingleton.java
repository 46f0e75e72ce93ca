/*
 * Keeps the module labels as a shared static map from label key to text, filled from
 * LocalizedLabel entries in the language that LocaleHelper reports. A label's text is picked by
 * language code, with English used when that translation is null or empty. Entries are only added
 * or replaced, never removed here, so a language change updates only the labels loaded again.
 */
package com.talbevel.app.util;

import android.content.Context;

import com.talbevel.app.bean.LabelDTO;

import java.util.HashMap;

import app.api.model.LocalizedLabel;

/**
 * The names the organisation gives to the modules (course, topic, quiz, ...), by label key, in
 * the language the app shows. Screens read them through getModuleLabelHashMap().
 */
public class ModuleLabelSingleton {

    /**
     * Public and static, so every screen reads and writes this same map; a key loaded twice keeps
     * its last value.
     */
    public static HashMap<String, String> moduleLabelHashMap = new HashMap<String, String>();

    public static HashMap<String, String> getModuleLabelHashMap() {
        return moduleLabelHashMap;
    }

    /**
     * The language code the labels are shown in.
     */
    public static String getCurrentLocale(Context context) {
        return LocaleHelper.getLanguage(context);
    }

    /**
     * Takes every label of the label list sent by the server or bundled with the app.
     */
    public static void setModuleLabel(LabelDTO labels, Context context) {
        // A missing list leaves the map as it was.
        if (labels == null || labels.getLabelData() == null) {
            return;
        }
        for (LocalizedLabel label : labels.getLabelData()) {
            setModuleLabel(label, context);
        }
    }

    /**
     * Takes one label in the current language; English stands in where that translation is
     * missing.
     */
    public static void setModuleLabel(LocalizedLabel label, Context context) {
        if (label == null || label.labelKey == null) {
            return;
        }
        // Without a context the saved language cannot be read, so English is used.
        String language = context == null ? "en" : getCurrentLocale(context);
        String value;
        if ("fr".equalsIgnoreCase(language)) {
            value = label.french;
        } else if ("es".equalsIgnoreCase(language) || "sp".equalsIgnoreCase(language)) {
            value = label.spanish;
        } else if ("ar".equalsIgnoreCase(language)) {
            value = label.arabic;
        } else if ("zu".equalsIgnoreCase(language)) {
            value = label.zulu;
        } else if ("pt".equalsIgnoreCase(language)) {
            value = label.portuguese;
        } else {
            // Any code not listed, including "en", takes the English text.
            value = label.english;
        }
        if (value == null || value.isEmpty()) {
            value = label.english;
        }
        // A label with no text in either language is left out, so an older entry under the same
        // key stays.
        if (value != null) {
            moduleLabelHashMap.put(label.labelKey, value);
        }
    }
}
