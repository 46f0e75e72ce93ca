package app.api.model;

/**
 * A plain request holder: the entity title and the entity id that a sync service sends
 * (GenerateCouponCodeSyncService sends the course id as the title and the number of codes as the id).
 */
public class BlankModel {

    public String entityTitle;
    public String entityId;

    public String getEntityTitle() {
        return entityTitle;
    }

    public String getEntityId() {
        return entityId;
    }
}
