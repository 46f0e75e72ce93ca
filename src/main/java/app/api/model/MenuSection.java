/*
 * Pairs one MenuOption heading with the list of MenuOption entries beneath it.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuSection {
    @SerializedName("menu_section")
    public MenuOption menuSection;
    @SerializedName("menu_items")
    public ArrayList<MenuOption> menuItems;
}
