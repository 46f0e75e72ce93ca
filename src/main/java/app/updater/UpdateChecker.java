/*
 * Runs one version lookup off the main thread. doInBackground fetches a page and pulls a version
 * string out of it; onPostExecute then runs on the main thread and calls onFailed for a null
 * result or onSuccess for any text. Every failure along the way (offline, no page, no match)
 * collapses into the same null.
 */
package app.updater;

import android.content.Context;
import android.os.AsyncTask;

import com.talbevel.app.update.enums.UpdateFrom;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.OkHttpNetworkCallProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks up the latest published version of this app in the background and hands it to the
 * listener: onSuccess with the version name, or onFailed when there is no network or no version
 * could be read.
 */
public class UpdateChecker extends AsyncTask<Void, Void, String>
{
	public final Context context;
	public final Boolean fromUtils;
	public final UpdateFrom updateFrom;
	public final UpdateUrl updateUrl;
	public final UpdateListener listener;

	public UpdateChecker(Context context, Boolean fromUtils, UpdateFrom updateFrom, UpdateUrl updateUrl, UpdateListener listener)
	{
		this.context = context;
		this.fromUtils = fromUtils;
		this.updateFrom = updateFrom;
		this.updateUrl = updateUrl;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... voids)
	{
		if (!ApplicationUtil.checkInternetConn(context))
		{
			return null;
		}
		String url;
		// The store page for this package is used for the store source and whenever no URL was
		// given, so a null updateUrl never reaches the else branch.
		if (UpdateFrom.GOOGLE_PLAY.equals(updateFrom) || updateUrl == null)
		{
			url = "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en";
		}
		else
		{
			url = updateUrl.url.toString();
		}
		String page = OkHttpNetworkCallProvider.okHttpGetRequest(url);
		if (page == null)
		{
			return null;
		}
		// The store page carries the current version as the first quoted dotted number in a
		// [[["x.y.z"]] group.
		Matcher matcher = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)*)\"\\]\\]").matcher(page);
		// Only the first match counts: a page holding [[["2.4.1"]] yields 2.4.1, and a page
		// without such a group gives null and so onFailed.
		return matcher.find() ? matcher.group(1) : null;
	}

	@Override
	protected void onPostExecute(String latestVersion)
	{
		// With no listener the result is dropped.
		if (listener == null)
		{
			return;
		}
		if (latestVersion != null)
		{
			listener.onSuccess(latestVersion);
		}
		else
		{
			listener.onFailed();
		}
	}
}
