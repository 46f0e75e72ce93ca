/*
 * Holds a categories response: the data and organization arrays become lists of beans, and
 * totalcategory and actualtotalcategory are ints that stay 0 when their keys are absent.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganisationCategoryDTO implements Serializable {

    @SerializedName("totalcategory")
    public int totalCategories;

    @SerializedName("data")
    public ArrayList<OrganisationCategoryBean> categories;

    @SerializedName("organization")
    public ArrayList<OrganisationListBean> organizations;

    @SerializedName("actualtotalcategory")
    public int actualTotalCategories;
}
