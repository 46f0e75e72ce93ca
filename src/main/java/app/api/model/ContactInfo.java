/*
 * Holds an email and a phone number read from the JSON keys email and phonenumber, with plain
 * getters.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("email")
    public String email;
    @SerializedName("phonenumber")
    public String phoneNumber;

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
