/*
 * Gson maps a label code, keyword id and value; the "keoword_id" key must keep its spelling.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class LabelValue {
	@SerializedName("l_code")
	public String labelCode;
	@SerializedName("keoword_id")
	public String keywordId;
	@SerializedName("l_value")
	public String labelValue;
}
