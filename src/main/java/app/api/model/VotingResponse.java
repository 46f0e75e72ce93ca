/*
 * Gson maps a poll vote reply: the status, the "msg" key into message, the result as PollOptions,
 * the total votes as a string and an int showresult flag.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class VotingResponse {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("votingresult")
    public PollOptions votingResult;
    @SerializedName("totalvotes")
    public String totalVotes;
    @SerializedName("showresult")
    public int showResult;
}
