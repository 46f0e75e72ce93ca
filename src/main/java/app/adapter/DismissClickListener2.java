/*
 * Closes the given alert dialog when the view it is attached to is clicked.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissClickListener2 implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener2(StudentAttendanceAdapter owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
