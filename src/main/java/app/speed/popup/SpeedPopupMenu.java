package app.speed.popup;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * PopupMenu instance for displaying different playback speeds available.
 */
public class SpeedPopupMenu extends PopupMenu {
    /**
     * Order sets item ids: each speed's item id is its index here, so 1.0f is id 3.
     */
    public ArrayList<Float> speeds = new ArrayList<Float>(Arrays.asList(0.25f,
            0.5f,
            0.75f,
            1.0f,
            1.25f,
            1.5f,
            2f));

    /**
     * Instantiates a helper to show a popup menu with a corresponding anchor view.
     *
     * @param context view context
     * @param anchor  the view for the menu pull-down.
     */
    public SpeedPopupMenu(Context context, View anchor) {
        // Must run before populateSpeeds, which writes into the menu set up by the superclass.
        super(context, anchor);
        populateSpeeds();
    }

    /**
     * Adds one item per speed to the menu; running it again would add duplicate items.
     */
    public final void populateSpeeds() {
        int speedSize = speeds.size();
        // Begins at -1 and goes up before each add, so ids run 0..size-1 and match the list
        // indexes.
        int index = -1;
        for (int i = 0; i < speedSize; i++) {
            index++;
            float speed = speeds.get(i);
            // Two decimals in the device locale, e.g. 0.25f gives "0.25x" and 2f gives "2.00x";
            // some locales use a comma instead.
            String title = String.format(Locale.getDefault(), "%.2f",
                    speed) + "x";
            getMenu().add(Menu.NONE, index, Menu.NONE, title);
        }
    }
}
