/*
 * Gson page of AssignmentComment entries; totalCount stays a string, and comments is null when its
 * key is absent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import com.talbevel.app.bean.AssignmentComment;

import java.util.ArrayList;

public class CommentsResponse {

    @SerializedName("totalcount")
    public String totalCount;
    @SerializedName("comments")
    public ArrayList<AssignmentComment> comments = null;
    public String extra;
}
