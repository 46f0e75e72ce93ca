/*
 * Mutable holder for a title, a poster path and a boxed size that may be null.
 */
package app.meta.model;

public class VideoMeta {

    public String title;

    public String posterPath;

    public Integer sizeKb;

}
