/*
 * onSuccess passes a chain of gates before prompting: the host activity is still alive, the
 * installed version is readable and older, prompts are enabled and not turned off by the user, and
 * the frequency count is due. Only the dialog display mode gets a prompt. The dialog takes its
 * texts and listeners from the shared AppUpdater and is stored back on it. isNewer compares
 * versions numerically, part by part.
 */
package app.updater;

import android.app.Activity;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.update.enums.Display;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Receives the result of the update check and, when the published version is newer than the
 * installed one, shows the AppUpdater's prompt.
 */
public class UpdateListener
{
	public final AppUpdater appUpdater;

	public UpdateListener(AppUpdater appUpdater)
	{
		this.appUpdater = appUpdater;
	}

	public void onSuccess(String latestVersion)
	{
		// A finishing activity cannot host a dialog, so the method stops here, before any
		// preference is read or written.
		if (appUpdater.context instanceof Activity && ((Activity) appUpdater.context).isFinishing())
		{
			return;
		}
		String installedVersion;
		try
		{
			PackageInfo info = appUpdater.context.getPackageManager().getPackageInfo(appUpdater.context.getPackageName(), 0);
			installedVersion = info.versionName;
		}
		catch (Exception e)
		{
			ApplicationUtil.loggerInfo(e);
			return;
		}
		if (!isNewer(latestVersion, installedVersion))
		{
			return;
		}
		// "Don't show again" stores prefAppUpdaterShow=false (DisableUpdatePromptListener).
		if (!Boolean.TRUE.equals(appUpdater.enabled) || !appUpdater.preferences.sharedPreferences.getBoolean("prefAppUpdaterShow", true))
		{
			return;
		}
		// The prompt is shown on every frequency-th successful check.
		int checks = appUpdater.preferences.sharedPreferences.getInt("prefSuccessfulChecks", 0) + 1;
		appUpdater.preferences.editor.putInt("prefSuccessfulChecks", checks);
		appUpdater.preferences.editor.commit();
		// A missing or non-positive frequency becomes 1, which also keeps the modulo below from
		// dividing by zero.
		int frequency = appUpdater.frequency == null || appUpdater.frequency < 1 ? 1 : appUpdater.frequency;
		if (checks % frequency != 0 || appUpdater.displayMode != Display.DIALOG)
		{
			return;
		}
		// A forced update gets neither a dismiss nor a disable button and cannot be cancelled with
		// back or an outside tap.
		boolean force = Boolean.TRUE.equals(appUpdater.forceUpdate);
		AlertDialog.Builder builder = new AlertDialog.Builder(appUpdater.context)
				.setTitle(appUpdater.updateAvailableText)
				.setMessage(latestVersion)
				.setCancelable(!force)
				.setPositiveButton(appUpdater.updateButtonText, appUpdater.updateClickListener != null ? appUpdater.updateClickListener
						: new UpdateClickListener(appUpdater.context, appUpdater.updateSource,
								new UpdateUrl("https://play.google.com/store/apps/details?id=" + appUpdater.context.getPackageName()).url));
		if (!force)
		{
			builder.setNegativeButton(appUpdater.dismissButtonText, appUpdater.dismissClickListener);
			builder.setNeutralButton(appUpdater.disableButtonText, appUpdater.disableClickListener != null ? appUpdater.disableClickListener
					: new DisableUpdatePromptListener(appUpdater.context));
		}
		appUpdater.dialog = builder.create();
		appUpdater.dialog.show();
	}

	public void onFailed()
	{
		ApplicationUtil.MLog.warn("update check: no version could be read");
	}

	/**
	 * True when latest is a higher dotted version than installed (1.10 is higher than 1.9).
	 */
	public static boolean isNewer(String latest, String installed)
	{
		if (latest == null || installed == null)
		{
			return false;
		}
		String[] a = latest.split("\\.");
		String[] b = installed.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++)
		{
			// A missing part counts as 0, so 1.2 equals 1.2.0, and equal versions make isNewer
			// return false.
			int x = i < a.length ? parse(a[i]) : 0;
			int y = i < b.length ? parse(b[i]) : 0;
			if (x != y)
			{
				return x > y;
			}
		}
		return false;
	}

	private static int parse(String part)
	{
		try
		{
			// Non-digits are stripped before parsing, so 3-beta reads as 3. A part with no digits,
			// or one too long for an int, gives 0.
			return Integer.parseInt(part.replaceAll("[^0-9]", ""));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
