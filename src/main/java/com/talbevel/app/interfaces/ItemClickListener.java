/*
 * Generic click callback that passes the item itself and its position.
 */
package com.talbevel.app.interfaces;

/**
 * Told when an item of a list is clicked.
 */
public interface ItemClickListener {

    void onItemClick(Object item, int position);

}
