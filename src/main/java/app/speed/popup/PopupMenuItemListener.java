package app.speed.popup;

import android.view.MenuItem;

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

    /**
     * Item ids are indexes into menu.speeds, so only an id inside that list counts as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return item.getItemId() >= 0 && item.getItemId() < menu.speeds.size();
    }
}
