package app.adapter;

import java.util.Arrays;
import java.util.List;

/**
 * File name extensions, with their leading dot, that the attachment viewer shows itself: images in
 * an image view, videos (and mp3, as AttachmentOpener does) in a video view.
 */
public class FileExtensions {

    public static final List<String> imageExtensions = Arrays.asList(
            ".png", ".jpg", ".jpeg", ".gif", ".bmp");

    public static final List<String> videoExtensions = Arrays.asList(
            ".mp4", ".3gp", ".mkv", ".avi", ".flv", ".divx", ".mpeg", ".mp3");
}
