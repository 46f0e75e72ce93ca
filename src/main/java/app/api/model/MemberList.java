/*
 * Response with a status, message, token and a list of LabelPair members.
 */
package app.api.model;

import java.util.List;

public class MemberList {
    public String status;
    public String message;
    public String token;
    public List<LabelPair> members;
}
