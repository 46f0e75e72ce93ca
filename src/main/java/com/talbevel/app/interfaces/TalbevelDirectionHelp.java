package com.talbevel.app.interfaces;

/**
 * Marks the screen that shows the direction help.
 */
public interface TalbevelDirectionHelp {

}
