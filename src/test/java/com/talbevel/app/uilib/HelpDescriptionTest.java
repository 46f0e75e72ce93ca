package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * After a typed login, the drawer's Help item shows the help page of the home screen and its
 * FAQ item the FAQ page the app ships (no FAQ sync has run yet).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDescriptionTest {

    private static final String ASSETS = "file:///android_asset/";

    @Test
    public void theDrawersHelpAndFaqItemsShowTheirPages() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            String help = page(open(login, 12));
            assertTrue(help, help.contains("The home screen shows your courses"));
            String faq = page(open(login, 35));
            assertTrue(faq, faq.contains("Answers to the questions learners ask most"));
        }
    }

    @Test
    public void theFaqPagesCallForTheCourseTypesShowsTheirDialog() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            WebView page = webView(login, 35);
            // the page's script calls AndroidJS.showDialog(); the WebView runs it on a thread of its own
            HelpDescription.JavaSCriptForFaq bridge = (HelpDescription.JavaSCriptForFaq) shadowOf(page).getJavascriptInterface("AndroidJS");
            Thread script = new Thread(bridge::showDialog);
            script.start();
            script.join();
            AppHost.settle(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("no course-type dialog", dialog != null && dialog.isShowing() && dialog.findViewById(R.id.earning_details_faq) != null);
        }
    }

    @Test
    public void theHelpListShowsEachItemOnceAfterBackFromTheFaq() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            webView(login, 12);
            int items = helpItems(login.home);
            webView(login, 35);
            login.home.onBackPressed();
            Activity front = AppHost.follow(Duration.ofSeconds(10), HelpDescriptionTest::showsHelp);
            assertTrue(String.join(" > ", AppHost.screens(front)), showsHelp(front));
            assertEquals(items, helpItems(front));
        }
    }

    /** True where Home's container shows the help screen of the drawer's Help item, with its view. */
    private static boolean showsHelp(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        return shown instanceof HelpDescription && "FROM_HELP".equals(((HelpDescription) shown).fromScreenName)
                && shown.getView() != null;
    }

    /** The number of items in the list of the help screen shown. */
    private static int helpItems(Activity activity) {
        RecyclerView list = AppHost.shown(activity, R.id.fragment_container).requireView().findViewById(R.id.recycler_view);
        return list.getAdapter().getItemCount();
    }

    /** Taps the drawer item and returns the URL the help screen's web view loads. */
    private static String open(TypedLogin login, int item) throws Exception {
        return shadowOf(webView(login, item)).getLastLoadedUrl();
    }

    /** Taps the drawer item and returns the help screen's web view. */
    private static WebView webView(TypedLogin login, int item) throws Exception {
        login.openDrawerItem(item);
        Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(HelpDescription.class));
        Fragment shown = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), shown instanceof HelpDescription);
        return shown.requireView().findViewById(R.id.webView_help);
    }

    /** The text of the page the app ships under that file:///android_asset/ URL. */
    private static String page(String url) throws Exception {
        assertTrue(url, url.startsWith(ASSETS));
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring(ASSETS.length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
