/*
 * Background job that replaces the model's course rows and builds one display name per row, then
 * messages courseHandler so CourseLoadedCallback can report the outcome.
 */
package app.course.model;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class CoursesLoadTask implements Runnable {
    public final CourseDataModel owner;

    public CoursesLoadTask(CourseDataModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            CoursesEntity courseEntity = new CoursesEntity(owner.context);

            if (owner.courseRows != null) {
                owner.courseRows.clear();
                owner.courseRows = null;
            }

            if (owner.courseNames != null) {
                owner.courseNames.clear();
                owner.courseNames = null;
            }

            owner.courseRows = new ArrayList<>();
            owner.courseNames = new ArrayList<>();
            // The rows come straight from the entity; if it returns null, courseRows stays null
            // while courseNames is the empty list from above.
            owner.courseRows = courseEntity.getAllCoursesName();

            if (owner.courseRows != null && owner.courseRows.size() > 0) {

                owner.courseNames = new ArrayList<String>();

                //courseNames
                for (int i = 0; i < owner.courseRows.size(); i++) {
                    // Each name is column 0 followed by column 2 in parentheses, so a row of Math,
                    // 17, A becomes Math (A).
                    owner.courseNames.add(
                            owner.courseRows.get(i).get(0) + " "
                                    + "(" + owner.courseRows.get(i).get(2) + ")"
                    );
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        // Outside the try, so the callback always runs, even after a failure.
        owner.courseHandler.sendEmptyMessage(0);
    }
}
