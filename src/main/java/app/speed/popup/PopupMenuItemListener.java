package app.speed.popup;

import androidx.appcompat.widget.PopupMenu;

/**
 * Handle clicks on the popup menu.
 */
public class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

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
