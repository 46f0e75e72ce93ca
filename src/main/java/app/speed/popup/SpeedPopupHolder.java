package app.speed.popup;

import android.content.Context;
import android.widget.TextView;

/**
 * Container for the anchor view and associated popup menu for use in a controller.
 */
public class SpeedPopupHolder {
    public TextView anchor;
    public SpeedPopupMenu popupMenu;

    /**
     * Builds the menu right away, so the menu items exist before any click is handled.
     */
    public SpeedPopupHolder(Context context, TextView anchor) {
        this.anchor = anchor;
        this.popupMenu = new SpeedPopupMenu(context, anchor);
    }
}
