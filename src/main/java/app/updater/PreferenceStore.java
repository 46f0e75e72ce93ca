/*
 * Opens the app's default SharedPreferences and creates one editor for them. Values put through
 * that editor are saved only when commit or apply is called.
 */
package app.updater;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore
{
	public SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;

	public PreferenceStore(Context context)
	{
		this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.editor = sharedPreferences.edit();
	}
}
