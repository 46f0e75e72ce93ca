package com.talbevel.app.update.enums;

/**
 * How an available update is shown to the user.
 */
public enum Display
{
	DIALOG
}
