package com.talbevel.app.update.enums;

/**
 * Where the update check looks for the latest version.
 */
public enum UpdateFrom
{
	GOOGLE_PLAY
}
