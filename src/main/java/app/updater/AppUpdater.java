/*
 * Holds the settings for an update prompt. The constructor fills in defaults: dialog display, the
 * GOOGLE_PLAY source, a frequency of 1, no forced update, enabled, and five button and message
 * labels from string resources. It also opens a PreferenceStore. The constructor does not set the
 * dialog, the update checker or the three click listeners, so they stay null until assigned.
 */
package app.updater;

import android.content.Context;
import android.content.DialogInterface;

import com.talbevel.app.uilib.R;
import com.talbevel.app.update.enums.Display;
import com.talbevel.app.update.enums.Duration;
import com.talbevel.app.update.enums.UpdateFrom;

public class AppUpdater
{
	public Context context;
	public UpdateFrom updateSource;
	public androidx.appcompat.app.AlertDialog dialog;
	public Integer frequency;
	public Boolean forceUpdate;
	public String updateAvailableText;
	public String notAvailableText;
	public String updateButtonText;
	public String dismissButtonText;
	public String disableButtonText;
	public DialogInterface.OnClickListener updateClickListener;
	public DialogInterface.OnClickListener disableClickListener;
	public DialogInterface.OnClickListener dismissClickListener;
	public PreferenceStore preferences;
	public Display displayMode;

	public UpdateChecker updateChecker;

	public Boolean enabled;

	public AppUpdater(Context context)
	{
		this.context = context;
		this.preferences = new PreferenceStore(context);

		this.displayMode = Display.DIALOG;
		this.updateSource = UpdateFrom.GOOGLE_PLAY;
		Duration duration = Duration.NORMAL;
		this.frequency = 1;
		this.forceUpdate = false;
		// Each label is read from the context's resources once and stored as a String. A later
		// change of configuration does not refresh these fields.
		this.updateAvailableText = context.getResources().getString(R.string.appupdater_update_available);
		this.notAvailableText = context.getResources().getString(R.string.appupdater_update_not_available);
		this.updateButtonText = context.getResources().getString(R.string.appupdater_btn_update);
		this.dismissButtonText = context.getResources().getString(R.string.appupdater_btn_dismiss);
		this.disableButtonText = context.getResources().getString(R.string.appupdater_btn_disable);
		this.enabled = true;
	}
}
