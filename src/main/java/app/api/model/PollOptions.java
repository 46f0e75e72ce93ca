/*
 * Wraps the options list of ConferencePollChoicesDTO entries read from JSON.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import com.talbevel.app.bean.ConferencePollChoicesDTO;

import java.util.ArrayList;

public class PollOptions {
    @SerializedName("options")
    public ArrayList<ConferencePollChoicesDTO> options;
}
