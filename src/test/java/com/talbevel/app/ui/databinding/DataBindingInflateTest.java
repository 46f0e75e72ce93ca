package com.talbevel.app.ui.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.databinding.StickyNotesListItemBinding;
import com.talbevel.app.uilib.databinding.TalbevelListRowBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts inflated through DataBindingUtil come back as their binding classes, with the bound views. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingInflateTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void uiBindingsFindTheirViews() {
        TalbevelCommonLoginBinding login = DataBindingUtil.inflate(inflater, R.layout.talbevel_common_login, null, false);
        assertViews(login.getRoot(), login.loginUser, login.loginPasssword, login.btnLogin, login.warningMessage, login.mainLay);

        MapleDashboardBinding dashboard = DataBindingUtil.inflate(inflater, R.layout.maple_dashboard, null, false);
        assertViews(dashboard.getRoot(), dashboard.listSubject, dashboard.listEvent, dashboard.tvNoSubjects, dashboard.tvGoToCalendar);
    }

    @Test
    public void uilibBindingsFindTheirViews() {
        StickyNotesListItemBinding note = DataBindingUtil.inflate(inflater, R.layout.sticky_notes_list_item, null, false);
        assertViews(note.getRoot(), note.descriptionId, note.edit, note.delete);

        TalbevelListRowBinding row = DataBindingUtil.inflate(inflater, R.layout.talbevel_list_row, null, false);
        assertViews(row.getRoot(), row.filename, row.fileSize, row.fileImage, row.profileSwitcher, row.locktext);
    }

    private static void assertViews(View root, View... views) {
        for (View v : views) {
            assertNotNull(v);
            assertSame(v, root.findViewById(v.getId()));
        }
    }
}
