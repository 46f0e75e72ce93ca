/*
 * Holds one person's profile, keeping several values under two names: first and last name, role
 * and userRole, designation and title, organization and detail, and the two photo fields. Readers
 * using either name see the same value. The short constructor fills the list fields. The long one
 * delegates to it with null role and onlineType, then adds social links, country, about text and
 * email. Assigning one field after construction changes only that field, not its twin.
 */
package app.data;

//A member of a community or a course participant, as shown in the member lists and the member detail
public class CommunityMember {

    public String userId;
    public String firstName;
    public String lastName;
    public String userFirstName;
    public String userLastName;
    public String name;
    public String role;
    public String userRole;
    public String onlineType;
    public String profilePhotoServerURL;
    public String userProfilePic;
    public String designation;
    public String title;
    public String organization;
    public String detail;
    public String linkedinUrl;
    public String facebookUrl;
    public String twitterUrl;
    public String country;
    public String aboutMeDesc;
    public String email;

    public CommunityMember(String userId, String firstName, String lastName, String role, String onlineType,
                           String photoUrl, String designation, String organization) {
        this.userId = userId;
        setName(firstName, lastName);
        this.role = role;
        this.userRole = role;
        this.onlineType = onlineType;
        setPhoto(photoUrl);
        this.designation = designation;
        this.title = designation;
        this.organization = organization;
        this.detail = organization;
    }

    public CommunityMember(String userId, String firstName, String lastName, String photoUrl, String designation,
                           String organization, String linkedinUrl, String facebookUrl, String twitterUrl,
                           String country, String aboutMeDesc, String email) {
        // Members built this way always have a null role and onlineType, so getRole returns null.
        this(userId, firstName, lastName, null, null, photoUrl, designation, organization);
        this.linkedinUrl = linkedinUrl;
        this.facebookUrl = facebookUrl;
        this.twitterUrl = twitterUrl;
        this.country = country;
        this.aboutMeDesc = aboutMeDesc;
        this.email = email;
    }

    private void setName(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userFirstName = firstName;
        this.userLastName = lastName;
        // First 'Ann' and last 'Lee' give 'Ann Lee'; a null or empty last name gives just 'Ann'. A
        // null first name with last name 'Lee' gives 'null Lee' through string concatenation.
        this.name = lastName != null && !lastName.isEmpty() ? firstName + " " + lastName : firstName;
    }

    private void setPhoto(String photoUrl) {
        this.profilePhotoServerURL = photoUrl;
        this.userProfilePic = photoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    /**
     * Null for members made by the short constructor, which never sets email.
     */
    public String getEmail() {
        return email;
    }
}
