package app.api.model;

/**
 * User profile fields mapped by Java name. age defaults to 0 when missing.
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
        return email;
    }

    public int getAge() {
        return age;
    }

    public String getUsername() {
        return username;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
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
        return firstName;
    }
}
