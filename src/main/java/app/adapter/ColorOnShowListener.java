/*
 * Tints an AlertDialog's positive and negative buttons with Home.colorPrimary once the dialog is
 * shown, which is when its buttons can be fetched.
 */
package app.adapter;

import android.content.DialogInterface;
import android.widget.Button;

import com.talbevel.app.uilib.Home;

import androidx.appcompat.app.AlertDialog;

public class ColorOnShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public ColorOnShowListener(RecordingsAdapter adapter, final AlertDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The dialog needs both buttons set, or getButton has none to return.
        Button yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        yesButton.setTextColor(Home.colorPrimary);
        Button noButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        noButton.setTextColor(Home.colorPrimary);
    }
}
