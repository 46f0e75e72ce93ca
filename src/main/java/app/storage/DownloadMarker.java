/*
 * An empty marker interface with no methods or constants.
 */
package app.storage;

public interface DownloadMarker {
}
