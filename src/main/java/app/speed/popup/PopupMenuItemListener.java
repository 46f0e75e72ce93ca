package app.speed.popup;

import e.b.o.m0;

/**
 * Handle clicks on the popup menu.
 */
public class PopupMenuItemListener implements m0.b {

    /**
     * Menu this listener was created for; held for its lifetime.
     */
    public final SpeedPopupMenu menu;
    public final PopupCallback callback;

    public PopupMenuItemListener(SpeedPopupMenu menu, PopupCallback callback) {
        this.menu = menu;
        this.callback = callback;
    }
}
