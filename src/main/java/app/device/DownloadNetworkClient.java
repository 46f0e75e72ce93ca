/*
 * A network client whose requests each carry a Session-Type: download header, added through the
 * base class's connection hook.
 */
package app.device;

import java.net.HttpURLConnection;

public class DownloadNetworkClient extends HttpRequestHandler {
    @Override
    public void configureConnection(HttpURLConnection connection) {
        connection.setRequestProperty("Session-Type", "download");
    }
}
