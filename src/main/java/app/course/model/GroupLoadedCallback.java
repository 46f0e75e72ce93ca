/*
 * Notifies observers with grouploaded when the group names list is not empty. After a successful
 * GroupLoadTask it holds at least one entry, so no notification comes only when a failure leaves
 * it empty.
 */
package app.course.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class GroupLoadedCallback implements Handler.Callback {
    public final CourseDataModel owner;

    public GroupLoadedCallback(CourseDataModel owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (owner.groupNames != null && owner.groupNames.size() > 0) {
            // Notify to change view
            Bundle groupBundle = new Bundle();
            groupBundle.putString("grouploaded", "group");
            CourseDataModel.markGroupLoaded(owner);
            owner.notifyObservers(groupBundle);
        }
        return false;
    }
}
