/*
 * Gson maps the "menus" array into a MenuSection array, which is null when the key is absent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class MenuContainer {

    @SerializedName("menus")
    public MenuSection[] menus;

}
