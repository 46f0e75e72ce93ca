/*
 * Passes a row's ProgressBar out so another component can update it.
 */
package com.talbevel.app.interfaces;

import android.widget.ProgressBar;

/**
 * Hands the progress bar of a video message row to the fragment that drives it.
 */
public interface GetProgressView {

    void getProgressView(ProgressBar progressBar);

}
