/*
 * Gson model of a paged user list: data holds UserChunk entries, each with a total count, a
 * maximum enrol date and its User2 records. Ids, enrol dates and counts are Integer, so missing
 * keys stay null rather than 0, while the other user fields stay raw strings.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListResponse {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<UserChunk> data = null;

    /**
     * One user as sent; language binds lang, phone1 and phone2 keep both numbers, and pictureUrl
     * binds userpictureurl.
     */
    public static class User2 {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("firstname")
        @Expose
        public String firstName;
        @SerializedName("lastname")
        @Expose
        public String lastName;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("phone1")
        @Expose
        public String phone1;
        @SerializedName("phone2")
        @Expose
        public String phone2;
        @SerializedName("institution")
        @Expose
        public String institution;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("country")
        @Expose
        public String country;
        @SerializedName("lang")
        @Expose
        public String language;
        @SerializedName("timezone")
        @Expose
        public String timezone;
        @SerializedName("courseid")
        @Expose
        public String courseId;
        @SerializedName("role")
        @Expose
        public String role;
        /**
         * Integer, so a value outside int range makes Gson fail the whole parse instead of storing
         * it.
         */
        @SerializedName("enroldate")
        @Expose
        public Integer enrolDate;
        @SerializedName("groups")
        @Expose
        public String groups;
        @SerializedName("userpictureurl")
        @Expose
        public String pictureUrl;

    }

    public static class UserChunk {

        /**
         * Comes from the key maxenroldateofcurrentchunkdata; nothing here checks it against the
         * users' enrolDate values.
         */
        @SerializedName("maxenroldateofcurrentchunkdata")
        @Expose
        public Integer maxEnrolDate;
        @SerializedName("totalcount")
        @Expose
        public Integer totalCount;
        /**
         * Keeps its null initializer when the chunk has no data key.
         */
        @SerializedName("data")
        @Expose
        public List<User2> users = null;

    }

}
