/*
 * Gson maps one menu entry: its id, label key, icon, value, type, sequence and status. The three
 * int fields become 0 when their keys are missing.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class MenuOption {

    @SerializedName("menu_id")
    public int menuId;
    @SerializedName("label_key")
    public String labelKey;
    @SerializedName("icon")
    public String icon;
    @SerializedName("value")
    public int value;
    @SerializedName("menu_type")
    public String menuType;
    @SerializedName("sequence")
    public int sequence;
    @SerializedName("status")
    public String status;
}
