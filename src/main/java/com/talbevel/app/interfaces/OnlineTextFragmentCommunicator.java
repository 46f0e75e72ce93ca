/*
 * Single getter; the text-only counterpart of OnlineTextFileActivityCommunicator.
 */
package com.talbevel.app.interfaces;

/**
 * Gives the online text typed for an assignment submission.
 */
public interface OnlineTextFragmentCommunicator {

    String getOnlineText();

}
