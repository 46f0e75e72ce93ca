/*
 * One callback keyed by row position; TalbevelNotesFragment implements it as a no-op.
 */
package com.talbevel.app.interfaces;

/**
 * Tells the list fragment to take the selection check box off a row.
 */
public interface RemoveChatCheckBoxListener {

    void getRemoveChatCheckBoxListener(int position);

}
