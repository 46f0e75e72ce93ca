/*
 * Keeps one lazily created instance that writes or removes the "sn_rvk" string in private shared
 * preferences. AttestationClient reads that key and, when it is set, returns it instead of
 * attesting.
 */
package app.security.attest;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class RevocationStore
{
	private final static String PREFS_NAME = "com_ralronia_aegis";
	public static RevocationStore instance;

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public synchronized static RevocationStore getInstance() {
		if (instance == null) {
			instance = new RevocationStore();
		}
		return instance;
	}

	public RevocationStore()
	{
	}

	public void clearRevocationKey(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// apply updates the in-memory preferences at once and writes to disk asynchronously.
		sharedPreferences.edit().remove("sn_rvk").apply();
	}

	public void saveRevocationKey(Context context, String rvk)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("sn_rvk", rvk).apply();
	}
}
