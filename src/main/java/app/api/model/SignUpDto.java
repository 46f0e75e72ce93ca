/*
 * Public String fields only, with no methods. Several values come under two names, such as
 * mobileNo and mobileno, source/medium/campaign and utmSource/utmMedium/utmCampaign, and agree,
 * agreeDate and termsAccepted; nothing here copies one into another, so callers must set whichever
 * field is read.
 */
package app.api.model;

//Sign-up form values of a new user with the campaign it came from
public class SignUpDto {

    public String firstName;
    public String lastName;
    public String email;
    public String mobileNo;
    public String mobileno;
    public String country;
    public String countryCode;
    public String countryId;
    public String countryShortName;
    public String organization;
    public String language;
    public String imei;
    public String activeStatus;
    public String signUpTime;
    public String lastActiveTime;
    public String createdTime;
    public String firstAccess;
    public String agree;
    public String agreeDate;
    public String termsAccepted;
    public String source;
    public String medium;
    public String campaign;
    public String utmSource;
    public String utmMedium;
    public String utmCampaign;
}
