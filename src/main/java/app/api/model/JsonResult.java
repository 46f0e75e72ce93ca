/*
 * Holds an org.json object with row and column arrays; the counts are separate fields, set by
 * callers, not computed from the arrays.
 */
package app.api.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResult {

    public String key;
    public JSONObject data;
    public JSONArray rows = null;
    public JSONArray columns = null;
    public int rowCount;
    public int columnCount;
}
