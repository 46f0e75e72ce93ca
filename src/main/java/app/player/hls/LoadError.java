/*
 * Immutable record of a failed load: a name, status code, URL and response text. A null URL or
 * response becomes the text NA. toString prints all four fields on one line.
 */
package app.player.hls;

public class LoadError {
    public final String name;
    public final int statusCode;
    public final String url;
    public final String response;

    public LoadError(String name, int statusCode, String url, String response) {
        this.name = name;
        this.statusCode = statusCode;
        this.url = url != null ? url : "NA";
        this.response = response != null ? response : "NA";
    }

    @Override
    public String toString() {
        return "name = " + this.name + ", statusCode = " + this.statusCode
                + ", url = " + this.url + ", response = " + this.response;
    }
}
