/*
 * Holds label, title, read flag and timestamp, with getTitle and setRead accessors.
 */
package app.api.model;

public class SyncRecord {
    public String label;
    public String title;
    public boolean read;
    public long timestamp;

    public String getTitle() {
        return title;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
