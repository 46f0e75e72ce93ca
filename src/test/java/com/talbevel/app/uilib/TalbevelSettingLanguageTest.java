/*
 * Drives the language dialog from the settings list: it clicks row 4, picks the second entry of
 * the dialog's language list, and then checks that LocaleHelper stores "ar" and that the settings
 * rows now show Arabic strings. The expected Arabic text is read from a context built with an
 * Arabic locale, so the check follows whatever the Arabic resources contain. rows returns null
 * until the settings fragment's list has more than four rows. That gates the follow and also
 * guarantees that row 4 exists before it is clicked.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

/**
 * The language choice this build offers (the settings' change-language row, opened from the drawer after a typed login):
 * picking Arabic keeps the choice for the next start and shows the settings in Arabic.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSettingLanguageTest {

    @Test
    public void pickingArabicIsKeptAndShowsTheSettingsInArabic() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            // the drawer's settings item
            login.openDrawerItem(68);
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a) != null);
            ListView rows = rows(front);
            // row 4: change language
            rows.performItemClick(rows.getAdapter().getView(4, null, rows), 4, 4);
            // Lets the work posted by the click run, so the dialog is showing before
            // getLatestDialog reads it.
            AppHost.settle(Duration.ofMillis(200));

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            ListView languages = dialog.findViewById(R.id.listfile);
            // The dialog offers exactly two languages. Index 1 must be Arabic, which the next
            // check confirms by its label before anything is clicked.
            assertEquals(2, languages.getAdapter().getCount());
            TextView arabic = languages.getAdapter().getView(1, null, languages).findViewById(R.id.lang);
            assertEquals(front.getString(R.string.language_arabic), arabic.getText().toString());
            // The click goes to the row's main_lay view rather than through an item click, so the
            // row's own click listener handles the choice. getView builds a new row view to
            // receive it.
            languages.getAdapter().getView(1, null, languages).findViewById(R.id.main_lay).performClick();
            AppHost.settle(Duration.ofMillis(200));

            assertEquals("ar", LocaleHelper.getLanguage(front));
            Configuration ar = new Configuration(front.getResources().getConfiguration());
            ar.setLocale(new Locale("ar"));
            Context arabicContext = front.createConfigurationContext(ar);
            // rows is called again so the test reads the list shown after the choice, not the view
            // captured before it.
            ListView shown = rows(front);
            TextView sync = shown.getAdapter().getView(1, null, shown).findViewById(R.id.txt);
            assertEquals(arabicContext.getString(R.string.sync), sync.getText().toString());
            // Guards against the Arabic and default strings being equal, which would let the
            // previous check pass even though nothing changed.
            assertTrue(sync.getText().toString(), !front.getString(R.string.sync).equals(sync.getText().toString()));
        }
    }

    private static ListView rows(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelSettingActivity) || shown.getView() == null) {
            return null;
        }
        ListView list = shown.getView().findViewById(R.id.settingList);
        // Returning null while there are four rows or fewer makes follow wait until row 4, the
        // change-language row, exists.
        return list.getAdapter() != null && list.getAdapter().getCount() > 4 ? list : null;
    }
}
