/*
 * Dialog button handler that stores false under prefAppUpdaterShow in the default shared
 * preferences, whatever button index it gets. It uses commit, which writes the change before
 * onClick returns.
 */
package app.updater;

import android.content.Context;
import android.content.DialogInterface;

public class DisableUpdatePromptListener implements DialogInterface.OnClickListener
{
	public final PreferenceStore preferences;

	public DisableUpdatePromptListener(Context context)
	{
		this.preferences = new PreferenceStore(context);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		preferences.editor.putBoolean("prefAppUpdaterShow", false);
		preferences.editor.commit();
	}
}
