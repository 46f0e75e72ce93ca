package app.adapter;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationUtil;

/**
 * Loads the full course list in the background for CourseWidgetFactory, logging any error.
 */
public class CoursesLoader implements Runnable {

    /**
     * The list is written from a background thread and read by getCount and getViewAt without
     * locking.
     */
    public final CourseWidgetFactory factory;

    public CoursesLoader(CourseWidgetFactory factory) {
        this.factory = factory;
    }

    @Override
    public void run() {
        try {
            CoursesEntity entity = new CoursesEntity(factory.context);
            factory.courses = entity.getAllCourses();
        } catch (Exception e) {
            // On failure the previous list, or null, stays in place, and getCount then reports
            // zero.
            ApplicationUtil.loggerInfo(e);
        }
    }
}
