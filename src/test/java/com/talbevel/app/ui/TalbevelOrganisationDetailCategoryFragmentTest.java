package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.OrganisationCategoryBean;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.Home;

import app.adapter.OrganisationCategoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From the start with a typed login: the organisations entry of Home's drawer (38, as in the kid
 * build's menu) lists the organisations; a tap on one opens its detail tabs, whose category tab lists
 * its categories twenty at a time, the next ones as the list is scrolled to its end. Left and come back to, the tab
 * loads its first page again and pages on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelOrganisationDetailCategoryFragmentTest {

    /** City Art School's categories, in the server's order (data.json's organization_categories). */
    private static final List<String> CATEGORIES = Arrays.asList("Drawing", "Painting", "Watercolour", "Oil Painting",
            "Acrylics", "Pastels", "Printmaking", "Etching", "Sculpture", "Ceramics", "Photography", "Film", "Illustration",
            "Calligraphy", "Textiles", "Collage", "Mosaic", "Art History", "Colour Theory", "Portraiture", "Life Drawing");

    @Test
    public void aReturnToTheCategoriesPagesOnWithEachCategoryOnce() throws Exception {
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            ((Home) app.home).onNavigationItemSelected(new RoboMenuItem(38));
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> AppHost.texts(a, R.id.fragment_container).contains("City Art School"));
            AppHost.tap(AppHost.shown(front, R.id.fragment_container).requireView(), "City Art School");
            front = AppHost.follow(Duration.ofSeconds(20), a -> rows(a) != null && rows(a).getAdapter() != null);
            RecyclerView list = rows(front);

            // the end of the first page asks for the next
            nextPage(list);
            // the user leaves the app and comes back: the tab loads its first page again
            RecyclerView.Adapter<?> before = list.getAdapter();
            AppHost.away(Duration.ofSeconds(1));
            AppHost.follow(Duration.ofSeconds(20), a -> list.getAdapter() != before);
            nextPage(list);

            // the rows the list holds (AppHost.rowTexts would reach its end and race the next ask)
            List<String> names = new ArrayList<>();
            for (OrganisationCategoryBean row : ((OrganisationCategoryAdapter) list.getAdapter()).items) {
                names.add(row.categoryName);
            }
            assertEquals(CATEGORIES, names);
        }
    }

    /** Scrolls the list to its end and follows the app until the page it asks for is shown. */
    private static void nextPage(RecyclerView list) throws Exception {
        // once the list has laid out its rows
        AppHost.follow(Duration.ofSeconds(20), a -> list.getChildCount() > 0);
        int held = list.getAdapter().getItemCount();
        list.scrollBy(0, held * list.getHeight());
        // its loading row (null) gives way to the page
        AppHost.follow(Duration.ofSeconds(20), a -> {
            List<OrganisationCategoryBean> items = ((OrganisationCategoryAdapter) list.getAdapter()).items;
            return items.size() > held && !items.contains(null);
        });
        AppHost.settle(Duration.ofSeconds(3));
    }

    /** The category tab's list, once the organisation's detail tabs show. */
    private static RecyclerView rows(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        return shown instanceof TalbevelOrganisationDetailTabFragment && shown.getView() != null
                ? shown.getView().findViewById(R.id.organisation_category_recyclerview) : null;
    }
}
