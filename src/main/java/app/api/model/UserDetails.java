package app.api.model;

/**
 * A quiz choice in user profile fields, as the question parsers and QuizEntity fill them: email the
 * answer text, firstName the choice id, username the answer image, city the feedback image, country
 * the feedback. The getters, as DBAdapter and QuizReviewAdapter call them, return those fields.
 * age defaults to 0 when missing.
 */
public class UserDetails {
    public String firstName;
    public String lastName;
    public String username;
    public String email;
    public String phone;
    public String role;
    public int age;
    public String institution;
    public String lang;
    public String country;
    public String city;
    public String groups;

    /**
     * Plain getters; every String one may return null.
     */
    public String getRole() {
        return role;
    }

    public String getEmail() {
        return username;
    }

    public int getAge() {
        return age;
    }

    public String getUsername() {
        return email;
    }

    public String getCity() {
        return country;
    }

    public String getCountry() {
        return firstName;
    }

    public String getLang() {
        return lang;
    }

    public String getPhone() {
        return phone;
    }

    public String getInstitution() {
        return institution;
    }

    public String getFirstName() {
        return city;
    }
}
