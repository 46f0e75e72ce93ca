/*
 * Holds an organizations response: the list under data and the int under totalorganization, which
 * is 0 when that key is absent.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganisationListDto implements Serializable {

    @SerializedName("totalorganization")
    public int totalOrganizations;

    @SerializedName("data")
    public ArrayList<OrganisationListBean> organizations;
}
