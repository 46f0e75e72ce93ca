/*
 * Background job that loads the groups matching a name into the model, builds the names shown for
 * them and selects the first group, then messages groupHandler.
 */
package app.course.model;

import com.talbevel.app.entities.GroupEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class GroupLoadTask implements Runnable {
    public final CourseDataModel owner;
    public final String groupName;

    public GroupLoadTask(CourseDataModel owner, String groupName) {
        this.owner = owner;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        try {
            GroupEntity groupEntity = new GroupEntity(owner.context);

            // courses is cleared in place, so other holders of the old list see it empty, while
            // groupNames is replaced with a new list.
            if (owner.courses != null) {
                owner.courses.clear();
            }

            if (owner.groupNames != null) {
                owner.groupNames.clear();
                owner.groupNames = null;
            }

            owner.courses = new ArrayList<>();
            owner.groupNames = new ArrayList<>();

            owner.courses = groupEntity.getGroupList(groupName);

            if (owner.courses != null && owner.courses.size() > 0) {
                for (int i = 0; i < owner.courses.size(); i++) {
                    owner.groupNames.add(owner.courses.get(i).groupName);
                }

                // After the real names comes a fixed No Group entry, so two groups give three
                // names, and each index below the group count still matches courses.
                owner.groupNames.add("No Group");

                owner.selectedGroupId = owner.courses.get(0).groupServerId;
            } else {
                // With no groups the names list holds only a placeholder text, and selectedGroupId
                // keeps its earlier value.
                owner.groupNames.add(owner.context.getString(R.string.no_group_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        //Handler , for the purpose of broadcasting the updates
        owner.groupHandler.sendEmptyMessage(0);
    }
}
