package app.adapter;

import android.view.View;

import e.b.k.h_2;

/**
 * Only closes the dialog. The owner parameter is accepted but never stored.
 */
public class DismissClickListener2 implements View.OnClickListener {
    public final h_2 dialog;

    public DismissClickListener2(SecurityCodeDialog owner, h_2 dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
