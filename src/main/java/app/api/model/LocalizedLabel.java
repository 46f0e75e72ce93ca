/*
 * Gson maps a label key to its text in six languages, read from the keys en, fr, pt, es, ar and
 * zu, plus a nested LabelValue. A language missing from the JSON leaves its field null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class LocalizedLabel {
	@SerializedName("label_key")
	public String labelKey;

	@SerializedName("en")
	public String english;

	@SerializedName("fr")
	public String french;

	@SerializedName("pt")
	public String portuguese;

	@SerializedName("es")
	public String spanish;

	@SerializedName("ar")
	public String arabic;

	@SerializedName("zu")
	public String zulu;

	@SerializedName("label_values")
	public LabelValue labelValues;
}
