package app.speed.popup;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.video.player.PlaybackHost;

/**
 * On click listener for an anchor view which will anchor and show the speed popup menu.
 */
public class AnchorClickListener implements View.OnClickListener {
    /**
     * Shared holder whose menu is rewired on every click.
     */
    public final SpeedPopupHolder holder;
    /**
     * Cast to PlaybackHost on every click, so any other implementation fails there with
     * ClassCastException.
     */
    public final SpeedController controller;

    public AnchorClickListener(SpeedPopupHolder holder, SpeedController controller) {
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        SpeedPopupMenu popupMenu = holder.popupMenu;
        PopupCallback callback = new PopupCallback() {};
        // Each click installs a new item listener, so no callback state carries over between
        // showings.
        popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(popupMenu, callback));
        holder.popupMenu.setOnDismissListener(menu -> { });
        // Shows the popup; throws when the anchor is not attached, so onSpeedPopupShown only runs
        // once the popup has been attached.
        holder.popupMenu.show();

        ((PlaybackHost) controller).delegate.onSpeedPopupShown(0);
    }
}
