package com.talbevel.app.update.enums;

/**
 * How long an update prompt stays on screen.
 */
public enum Duration
{
	NORMAL
}
