/*
 * Lists the groups of one course from one of two local sources, chosen by
 * ApplicationUtil.checkApplicationPackage. One source is the course_group table queried by course
 * id; the other is a comma-separated groups column on the current user's row, filtered in memory.
 * Both paths produce CourseGroup objects holding the group id, group name and course id, and an
 * empty list is returned when nothing matches.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CourseGroup;

import java.util.ArrayList;

public class GroupEntity {
    public Context context;

    public GroupEntity(Context context) {
        this.context = context;
    }

    /**
     * whereClause holds a course server id, not SQL. The first path escapes it into the query; the
     * second compares it for equality with the first part of each stored entry.
     */
    public ArrayList<CourseGroup> getGroupList(String whereClause) {
        ArrayList<CourseGroup> courseGroupArrayList = new ArrayList<>();
        ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
        String query;
        if (ApplicationUtil.checkApplicationPackage(context)) {
            query = "select DISTINCT group_server_id, group_name, course_server_id from course_group where course_server_id=" + DatabaseUtils.sqlEscapeString(whereClause);
        } else {
            // Only the current user's row is read, matched on ApplicationUtil.userId, which is
            // concatenated unquoted.
            query = "select groups from user where user.user_server_id=" + ApplicationUtil.userId;
        }

        data = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        Log.d("UserMira", ApplicationUtil.userId);
        if(data != null && data.size() > 0){

            if (ApplicationUtil.checkApplicationPackage(context)) {
                for (int i = 0; i < data.size(); i++) {
                    CourseGroup courseGroup = new CourseGroup();
                    courseGroup.groupServerId = data.get(i).get(0);
                    courseGroup.groupName = data.get(i).get(1);
                    courseGroup.courseServerId = data.get(i).get(2);
                    courseGroupArrayList.add(courseGroup);
                }
            } else {
                for(int i=0;i<data.size();i++){
                    // For a column such as "12|5|Alpha,13|7|Beta" and whereClause "12", this
                    // yields one group with id "5" and name "Alpha". An empty column splits into a
                    // single empty string, which the isEmpty check skips.
                    String[] groups =data.get(i).get(0).split(",");
                    if(groups!=null && !groups[0].isEmpty()){
                        for(int j=0;j<groups.length;j++){
                            // each entry is courseId|groupId|groupName
                            String[] currentGroup =groups[j].split("\\|");
                            if(currentGroup[0].equals(whereClause)){
                                CourseGroup courseGroup = new CourseGroup();
                                courseGroup.groupServerId = currentGroup[1];
                                courseGroup.groupName = currentGroup[2];
                                courseGroup.courseServerId = currentGroup[0];
                                courseGroupArrayList.add(courseGroup);
                            }
                        }
                    }
                }
            }
        }
        return courseGroupArrayList;
    }

}
