/*
 * Builds a conference label string from a resource, the argument "conferences" and the number 1,
 * and wraps it in an ObservableField. Any failure from the lookup is logged rather than thrown.
 */
package app.course.model;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.Observable;

/**
 * The ConferenceLabelLoader class is used for to fetch conference label strings.
 */

public class ConferenceLabelLoader extends Observable {

    public ConferenceLabelLoader(Context applicatioContext) {
        try {
            new ObservableField<String>(ApplicationUtil.getLabelString(R.string.fetch_conference, new String[]{"conferences"}, 1));

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }
}
