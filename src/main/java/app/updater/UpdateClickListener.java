package app.updater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talbevel.app.update.enums.UpdateFrom;

import java.net.URL;

public class UpdateClickListener implements DialogInterface.OnClickListener
{
	public final UpdateFrom updateFrom;
	public final Context context;
	public final URL url;

	public UpdateClickListener(Context context, UpdateFrom updateFrom, URL url)
	{
		this.context = context;
		this.updateFrom = updateFrom;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = null;

		if (updateFrom.equals(UpdateFrom.GOOGLE_PLAY))
		{
			// This opens the store listing for this app's own package.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		}
		else
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
		}

		if (updateFrom.equals(UpdateFrom.GOOGLE_PLAY))
		{
			try
			{
				context.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe)
			{
				// With no store app installed, the given URL is opened instead. This needs a
				// non-null url, and it throws if no browser can handle the link either.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
			}
		}

		else
		{
			// Non-store sources have no fallback, so a missing handler propagates
			// ActivityNotFoundException.
			context.startActivity(intent);
		}
	}
}
