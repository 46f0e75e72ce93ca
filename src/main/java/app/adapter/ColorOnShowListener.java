package app.adapter;

import android.content.DialogInterface;
import android.widget.Button;

import com.talbevel.app.uilib.Home;

import e.b.k.h_2;

public class ColorOnShowListener implements DialogInterface.OnShowListener {

    public final h_2 dialog;

    public ColorOnShowListener(RecordingListAdapter adapter, final h_2 dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons are looked up here rather than in the constructor because they exist only
        // once the dialog is shown.
        Button yesButton = dialog.d(DialogInterface.BUTTON_POSITIVE);
        yesButton.setTextColor(Home.colorPrimary);
        Button noButton = dialog.d(DialogInterface.BUTTON_NEGATIVE);
        noButton.setTextColor(Home.colorPrimary);
    }
}
