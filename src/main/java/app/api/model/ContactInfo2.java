/*
 * Plain holder of one contact's name, role and contact details, without mapping annotations.
 */
package app.api.model;

public class ContactInfo2 {
    public String name;
    public String role;
    public String email;
    public String phone;
    public String address;
}
