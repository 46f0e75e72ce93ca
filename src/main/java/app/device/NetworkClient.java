/*
 * A marker type for session network clients. SessionHandler casts it to HttpRequestHandler.
 */
package app.device;

public interface NetworkClient {
}
