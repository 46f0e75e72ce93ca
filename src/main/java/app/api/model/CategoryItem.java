/*
 * Gson maps a category id and name, plus an isSelected flag that defaults to false when the key is
 * missing.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {

    @SerializedName("isSelected")
    public boolean isSelected;

    @SerializedName("categoryid")
    public String categoryId;
    @SerializedName("categoryname")
    public String categoryName;


}
