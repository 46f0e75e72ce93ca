/*
 * Receives the server's session id, or null when creation failed.
 */
package app.device;

public interface SessionCallback {

    void onSession(String sessid);
}
