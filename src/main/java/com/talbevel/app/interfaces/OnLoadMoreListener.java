/*
 * Single callback with no arguments, so the implementer must track which page comes next.
 */
package com.talbevel.app.interfaces;

/**
 * Told when a list is scrolled to its end and the next page is to be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore();

}
