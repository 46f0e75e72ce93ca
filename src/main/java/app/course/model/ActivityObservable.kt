/*
 * Loads the course activity list from the local database into activities. It then notifies
 * observers with a Bundle whose only key, activityKey, marks which data changed; the key's value
 * has no meaning.
 */
package app.course.model

import android.content.Context
import android.os.Bundle
import app.api.model.CourseModule
import com.talbevel.app.entities.CoursesEntity
import com.talbevel.app.util.ApplicationUtil
import java.util.Observable

class ActivityObservable(context: Context) : Observable() {
    private val coursesEntity = CoursesEntity(context)
    var activities = ArrayList<CourseModule>()
    val activityKey = "Activities"

    fun loadActivities() {
        val pid = ApplicationUtil.userId
        activities = coursesEntity.fetchActivityListFromDb() as ArrayList<CourseModule>

        val bundle = Bundle()
        bundle.putString(activityKey, "value_not_needed")
        // Observable.notifyObservers does nothing unless setChanged is called first.
        this.setChanged()
        this.notifyObservers(bundle)
    }

}
