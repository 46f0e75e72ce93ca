/*
 * Holds one watermark's text, color, font size, show and hide delays and position strings, and
 * turns a 0-to-1 opacity into a 0-to-255 alpha.
 */
package app.watermark;

public class WatermarkData {
    public final String text;
    public final int color;
    public final int alpha;
    public final int showDelay;
    public final int hideDelay;
    public final int fontSize;
    public final String percentX;
    public final String percentY;

    public WatermarkData(String text, int wmColor, double opacity, int fontSize,
              int showDelay, int hideDelay, String percentX, String percentY) {
        this.text = text;
        this.color = wmColor;
        // Opacity in range is scaled and truncated, so 0.5 becomes 127; below 0, above 1, or NaN
        // falls through to 255, fully opaque.
        if (opacity >= 0.0 && opacity <= 1.00) {
            this.alpha = (int) (opacity * 255);
        } else {
            this.alpha = 255;
        }
        this.fontSize = fontSize;
        this.showDelay = showDelay;
        this.hideDelay = hideDelay;
        this.percentX = percentX;
        this.percentY = percentY;
    }
}
