/*
 * Plain data holder of public String fields with no methods; ids, role and modification time stay
 * as text and callers parse them.
 */
package app.api.model;

//One site administrator row of the admin participant list
public class AdminParticipant {

    public String id;
    public String serverId;
    public String username;
    public String firstName;
    public String lastName;
    public String email;
    public String phone1;
    public String phone2;
    public String institution;
    public String city;
    public String country;
    public String role;
    public String timeModified;
}
