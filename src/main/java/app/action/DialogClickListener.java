/*
 * Any button press in a dialog using this listener pops the top entry of the fragment back stack
 * obtained from ApplicationUtil.
 */
package app.action;

import android.content.DialogInterface;

import com.talbevel.app.util.ApplicationUtil;

public class DialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApplicationUtil.getFragmentManager().popBackStack();
	}
}
