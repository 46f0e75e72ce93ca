/*
 * Public fields only; userId is an int while id is a String. Names, phones and picture link each
 * come under two fields (username/userName, phone1/phoneOne, pictureUrl/photoUrl and so on) that
 * nothing keeps equal.
 */
package app.api.model;

//Site user of the current login, with its enrolled courses
public class UserDto {

    public int userId;
    public String id;
    public String username;
    public String userName;
    public String firstName;
    public String firstName2;
    public String lastName;
    public String fullName;
    public String email;
    public String phone1;
    public String phone2;
    public String phoneOne;
    public String phoneTwo;
    public String city;
    public String country;
    public String role;
    public String token;
    public String pictureUrl;
    public String photoUrl;
    public String enrolCourse;
    public String enrolledCourses;
}
