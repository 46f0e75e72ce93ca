package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * From the start with a typed login: the drawer's results item (64) shows the learner's
 * semester from the server; its roll number field typed to ten lines still takes the delete key;
 * the roll number typed and submitted opens the grade card with the
 * learner's programme and a grade per course; its download saves the sheet's PDF and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelResultFragmentTest {

    @Test
    public void theTypedRollNumberOpensTheGradeCard() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.openDrawerItem(64);
            Activity front = AppHost.follow(Duration.ofSeconds(15), a -> TypedLogin.shows(TalbevelResultFragment.class).test(a)
                    && texts(a).contains("Semester 1, 2026"));
            assertTrue(String.join(" > ", AppHost.screens(front)) + " " + texts(front), texts(front).contains("Semester 1, 2026"));

            View screen = AppHost.shown(front, R.id.fragment_container).requireView();
            // a field typed to ten lines still takes the delete key
            EditText roll = screen.findViewById(R.id.result_edit_text);
            roll.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10");
            roll.setSelection(roll.length());
            roll.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            assertEquals("1\n2\n3\n4\n5\n6\n7\n8\n9\n1", roll.getText().toString());
            ((TextView) screen.findViewById(R.id.result_edit_text)).setText("bio2026-017");
            screen.findViewById(R.id.submit_result_button).performClick();
            front = AppHost.follow(Duration.ofSeconds(15), a -> TypedLogin.shows(TalbevelResultDetailFragment.class).test(a)
                    && texts(a).contains("A"));
            List<String> card = texts(front);
            assertTrue(String.join(" > ", AppHost.screens(front)) + " " + card, TypedLogin.shows(TalbevelResultDetailFragment.class).test(front));
            assertTrue(card.toString(), card.containsAll(List.of("Bachelor of Science", "BIO2026-017", "BIO101", "A", "MATH101", "B+")));

            // the toolbar's download saves the sheet's PDF to Downloads; the dialog's Open shows it
            // (on a device the public Downloads folder lies in the external storage FileProvider shares)
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderButton1).performClick();
            AppHost.follow(Duration.ofSeconds(20), a -> AppHost.dialogMessage().equals("The result was downloaded"));
            assertEquals("The result was downloaded", AppHost.dialogMessage());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), a -> a instanceof PdfViewerActivityClass);
            assertEquals("Result_BIO2026-017.pdf", PdfViewerActivityClass.SAMPLE_FILE.substring(PdfViewerActivityClass.SAMPLE_FILE.lastIndexOf('/') + 1));
            assertTrue(String.join(" > ", AppHost.screens(front)), front instanceof PdfViewerActivityClass);
        }
    }

    /** The texts of the screen Home shows. */
    private static List<String> texts(Activity activity) {
        return AppHost.texts(activity, R.id.fragment_container);
    }
}
