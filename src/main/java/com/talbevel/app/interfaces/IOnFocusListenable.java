/*
 * Lets an activity forward its window focus changes to a fragment.
 */
package com.talbevel.app.interfaces;

/**
 * A fragment that wants to know when the window of its activity gains or loses focus.
 */
public interface IOnFocusListenable {

    void onWindowFocusChanged(boolean hasFocus);

}
