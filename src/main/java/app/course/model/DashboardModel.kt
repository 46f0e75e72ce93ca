/*
 * Loads dashboard data from local database entities and announces each load to Observers.
 * loadCourseData fills the activity list, the visible courses with their average progress and the
 * last-read course; loadAnnouncementsAndUser fills the announcements, the profile image and the
 * user's name. Each method writes public fields, then calls setChanged and notifyObservers with a
 * Bundle whose key names which fields are ready, so observers should read those fields after that
 * notification.
 */
package app.course.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import app.api.model.AnnouncementResponse
import app.api.model.CourseModule
import app.api.model.LastReadCourseDetail
import com.talbevel.app.bean.CourseListDTO
import com.talbevel.app.database.DBAdapter
import com.talbevel.app.entities.CoursesEntity
import com.talbevel.app.entities.UserEntity
import com.talbevel.app.sync.syncmanager.CourseSyncService
import com.talbevel.app.ui.R
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationUtil
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.util.Date
import java.util.Observable

class DashboardModel(context: Context) : Observable() {
    private val context: Context
    private val coursesEntity: CoursesEntity
    private val userEntity: UserEntity
    var userImage: Bitmap? = null
    var lastReadCourse: LastReadCourseDetail
    var progressPercent = 0f
    var userName: String
    /**
     * Formatted once at construction, so every loadCourseData call filters against that moment
     * rather than the time of the call.
     */
    private val currentTime: String
    var announcements: ArrayList<AnnouncementResponse.AnnouncementItem>
    var courses: ArrayList<CourseListDTO>

    //course data to display
    var activities: ArrayList<CourseModule>

    init {
        this.context = context
        coursesEntity = CoursesEntity(context)
        userEntity = UserEntity(context)
        lastReadCourse = LastReadCourseDetail()
        userName = ""
        val simpleDateFormat = DateFormat.getDateTimeInstance()
        val currentTime_ = Date()
        currentTime = simpleDateFormat.format(currentTime_)
        announcements = ArrayList()
        courses = ArrayList()
        activities = ArrayList()
    }

    /**
     * Each load sits in its own try block, so one failure still lets the others and the
     * notification run.
     */
    fun loadCourseData() {
        try {
            activities = coursesEntity.fetchActivityListFromDb() as ArrayList<CourseModule>
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
        try {
            // Selects courses whose course_user row has visible_status above '0' and whose
            // update_time is not '0' and is below currentTime, compared as text, newest
            // enrol_start first.
            val courseQuery = "SELECT c.course_server_id, c.full_name,c.short_name,c.progress,c.image_url,c.course_summary, cu.user_role from course c " + " JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.visible_status > '0') " + " WHERE (update_time <'" + currentTime + "' AND update_time !='0' ) " + "ORDER BY c.enrol_start DESC"
            courses = coursesEntity.getCoursesList(courseQuery) as ArrayList<CourseListDTO>
            // Set before progress parsing, so it holds even if a progress value fails to parse.
            CourseSyncService.totalCourseCount = courses!!.size
            var totalCompletionPercentage = 0f
            for (i in courses!!.indices) {
                if (courses!![i].courseProgress != null) {
                    // A value like '75%' becomes 75 after trimming and dropping '%'; non-numeric
                    // text throws and skips the percentage update.
                    totalCompletionPercentage += courses!![i].courseProgress!!.trim().replace("%", "").toFloat()
                }
            }
            // With no courses, progressPercent keeps its previous value.
            if (courses!!.size != 0) {
                // The factors of 100 cancel to a plain average: 50%, 75% and 0% give 12500 / 300 =
                // 41.666668, which the next lines round up to 41.7.
                var percent = totalCompletionPercentage * 100 / (courses!!.size * 100).toFloat()
                val bd = BigDecimal(percent.toString())
                percent = bd.setScale(1, RoundingMode.UP).toFloat()
                progressPercent = percent
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        try {
            // Resetting first means a failed lookup leaves an empty detail, not the previous
            // course.
            lastReadCourse = LastReadCourseDetail()
            lastReadCourse = coursesEntity.lastReadCourseDetail
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bundle: Bundle = Bundle()
        bundle.putString("DashboardCourseDetails", "value_not_needed")
        // notifyObservers does nothing unless setChanged was called first.
        setChanged()
        notifyObservers(bundle)
    }

    /**
     * The announcement query is outside any try block, so a database error here propagates and no
     * notification is sent.
     */
    fun loadAnnouncementsAndUser() {
        val sql = "Select distinct announcement_id,subject,discription,role,url,is_read,create_time,markread_user_id from announcements ORDER by create_time DESC"
        announcements = userEntity.getAnnouncementList(sql) as ArrayList<AnnouncementResponse.AnnouncementItem>
        DBAdapter.syncCounter = announcements.size
        try {
            // Default avatar, replaced by the stored user.PNG under basePath, FOLDER_NAME and the
            // current userId when that file exists.
            var bitmap: Bitmap = BitmapFactory.decodeResource(context.applicationContext.resources, R.drawable.user_default)
            val fileName = File.separator + DBAdapter.basePath + File.separator +
                    ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId + File.separator +
                    "user.PNG"
            val file = File(fileName)
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.absolutePath)
            }
            userImage = bitmap
            // Shares the image's try block, so an image failure also leaves userName unchanged.
            userName = userEntity.userFullName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bundle: Bundle = Bundle()
        bundle.putString("DashboardData", "value_not_needed")
        setChanged()
        notifyObservers(bundle)
    }
}
