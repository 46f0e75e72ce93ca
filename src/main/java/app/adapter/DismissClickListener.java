/*
 * Dismisses the dialog whose button was clicked, whichever button it was; the fragment passed to
 * the constructor is not kept.
 */
package app.adapter;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(ProfileFragment profileFragment) {

    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
    }
}
