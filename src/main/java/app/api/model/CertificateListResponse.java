/*
 * Gson page of certificates: totalCount from totalcount, a numeric status and message, and the
 * Certificate entries in data.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CertificateListResponse {

    @SerializedName("totalcount")
    public int totalCount;
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Certificate> data;
}
