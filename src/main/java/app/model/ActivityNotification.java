/*
 * Value holder filled by its constructor, except courseId. All values, hideActivity included, are
 * kept as strings exactly as given, with no parsing or checks.
 */
package app.model;

//One entry of the activity wall (activity_notification table) with its display texts
public class ActivityNotification {

    public String id;
    public String entityId;
    public String type;
    public String value;
    public String userId;
    /**
     * Not a constructor parameter, so it stays null until assigned directly.
     */
    public String courseId;
    public String imageFile;
    public String hideActivity;
    public String message;
    public String symbol;
    public String entityClass;
    public String bottomMessage;

    public ActivityNotification(String id, String entityId, String type, String value, String userId, String imageFile,
                                String hideActivity, String message, String symbol, String entityClass, String bottomMessage) {
        this.id = id;
        this.entityId = entityId;
        this.type = type;
        this.value = value;
        this.userId = userId;
        this.imageFile = imageFile;
        this.hideActivity = hideActivity;
        this.message = message;
        this.symbol = symbol;
        this.entityClass = entityClass;
        this.bottomMessage = bottomMessage;
    }
}
