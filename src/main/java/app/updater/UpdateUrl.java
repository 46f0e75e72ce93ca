/*
 * Parses a string into a URL and turns a MalformedURLException into an unchecked RuntimeException,
 * so a bad address fails at construction.
 */
package app.updater;

import java.net.MalformedURLException;
import java.net.URL;

public class UpdateUrl
{
	public URL url;

	public UpdateUrl(String url)
	{
		try
		{
			this.url = new URL(url);
		}
		catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}
	}	
}
