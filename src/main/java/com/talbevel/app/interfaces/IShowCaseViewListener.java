/*
 * Two hooks for a fragment during the help show case: a drawer item event and a key press.
 */
package com.talbevel.app.interfaces;

/**
 * The fragment on screen while the help show case runs: told when a drawer item is shown and
 * when a key is pressed.
 */
public interface IShowCaseViewListener {

    void getShowCaseDrawerEvent(int position, boolean isShown);

    boolean onFragmentKeyDown();

}
