/*
 * Mutable string key and value with public fields and no behavior.
 */
package app.meta.model;

public class VideoLabel {

    public String key;

    public String value;

}
