package app.api.model;

/**
 * Plain holder of two strings; getters return fields unchanged.
 */
public class KeyValuePair
{

	public String second;
	public String first;

	/**
	 * @return The second
	 */
	public String getSecond()
	{
		return second;
	}

	/**
	 * @return The first
	 */
	public String getFirst()
	{
		return first;
	}

}
