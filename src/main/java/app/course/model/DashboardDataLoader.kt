/*
 * Starts five background threads from init to load dashboard data. After each piece loads,
 * observers get a Bundle with one key naming what changed, such as "timetable" or "lastread". The
 * results are kept in the public @JvmField properties, which observers read after the
 * notification. Every loader except loadCourseList posts a message to a main-looper Handler, so
 * those notifications arrive on the main thread. Because the threads run independently, the
 * notifications can arrive in any order.
 */
package app.course.model

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.api.model.EventInfo
import app.api.model.LastReadCourseDetail
import com.talbevel.app.bean.CourseListDTO
import com.talbevel.app.entities.CoursesEntity
import com.talbevel.app.entities.EventsEntity
import com.talbevel.app.entities.UserEntity
import java.text.DateFormat
import java.util.Date
import java.util.Observable

class DashboardDataLoader(@JvmField val context: Context) : Observable() {
    private val coursesEntity: CoursesEntity = CoursesEntity(context)
    private var allCourses: ArrayList<ArrayList<String>>
    private val userEntity: UserEntity = UserEntity(context)
    private lateinit var courseListHandler: Handler
    private lateinit var lastReadHandler: Handler
    private lateinit var timetableHandler: Handler
    @JvmField var lastReadCourseDetail = LastReadCourseDetail()
    @JvmField var userFullName: String = ""
    @JvmField var courseNames = ""
    @JvmField var progressList = ArrayList<String>()
    @JvmField var timetable = ArrayList<EventInfo>()
    @JvmField var coursesList = ArrayList<CourseListDTO>()

    // Initialized before the worker threads in init read it
    private val currentDate: String = DateFormat.getDateTimeInstance().format(Date())


    private fun loadCourseList() {
        // Selects courses whose course_user row has a visible_status above '0' and whose
        // update_time is set and earlier than currentDate. currentDate is joined into the SQL
        // text.
        val query = "SELECT c.course_server_id, c.full_name,c.short_name,c.progress,c.image_url,c.course_summary, cu.user_role from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.visible_status > '0')  WHERE (update_time <'" + currentDate + "' AND update_time !='0' )"
        coursesList =
            coursesEntity.getCoursesList(query) as ArrayList<CourseListDTO>
        notifyUpdated("courseListData")
    }

    private fun onTimetableMessage(message: Message): Boolean {
        notifyUpdated("timetable")
        // Returning false lets the Handler's own handleMessage run too. The message's what value
        // (0 for success, 1 for failure) is ignored, so observers get "timetable" even after a
        // failed load, and timetable keeps its earlier value.
        return false
    }

    private fun loadTimetable() {
        try {
            timetable = EventsEntity(context).getDashBoardTimebleKid(currentDate)
            timetableHandler.sendEmptyMessage(0)
        } catch (e: Exception) {
            timetableHandler.sendEmptyMessage(1)
        }
    }

    private fun onCourseListMessage(msg: Message): Boolean {
        // A what of 0 comes from loadCourseProgress, and a what of 1 comes from loadUserName.
        if (msg.what == 0) {
            if (allCourses.size > 0) {
                // Joins the first element of each row with ", ": rows starting with "Math" and
                // "Art" give "Math, Art". An empty result clears courseNames and sends no
                // notification.
                for (i in 0 until allCourses.size) {
                    if (i == allCourses.size - 1) {
                        courseNames += allCourses[i][0]
                    } else {
                        courseNames += "${allCourses[i][0]}, "
                    }
                }
                notifyUpdated("courselist")
                notifyUpdated("progressData")
            } else {
                courseNames = ""
            }
        } else {
            notifyUpdated("userFullName")
        }
        return false
    }

    private fun loadCourseProgress() {
        try {
            // Reset first, so that if allCoursesName throws, allCourses is empty and the handler
            // takes its empty branch.
            allCourses = ArrayList()
            allCourses = coursesEntity.allCoursesName
            userFullName = userEntity.userFullName
            val courseProgressList = coursesEntity.courseProgressList
            if (courseProgressList != null && courseProgressList.size > 0) {
                progressList = ArrayList()
                for (i in courseProgressList.indices) {
                    // Strips brackets, percent signs and spaces, so an entry printing as "[45 %]"
                    // becomes "45". progressList is replaced only when a non-empty list comes
                    // back.
                    progressList.add(
                        courseProgressList[i].toString().replace("[", "")
                            .replace("]", "").replace("%", "").replace(" ", "")
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sent even after an exception, so the main thread always receives the message.
        courseListHandler.sendEmptyMessage(0)

    }

    private fun loadUserName() {
        try {
            userFullName = userEntity.userFullName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        courseListHandler.sendEmptyMessage(1)

    }

    private fun onLastReadMessage(message: Message): Boolean {
        notifyUpdated("lastread")
        return false
    }

    private fun loadLastReadCourse() {
        try {
            // If the database read throws, the property keeps this fresh, empty detail and not an
            // older value.
            lastReadCourseDetail = LastReadCourseDetail()
            lastReadCourseDetail = coursesEntity.lastReadCourseDetail
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lastReadHandler.sendEmptyMessage(0)

    }

    fun notifyUpdated(key: String) {
        val bundle = Bundle()
        bundle.putString(key, "value_not_needed")
        setChanged()
        notifyObservers(bundle)
    }

    init {
        allCourses = ArrayList()
        val courseListThread = Thread { loadCourseList() }
        courseListThread.start()
        // Each handler is assigned before any thread that sends to it is started; reading an
        // unassigned lateinit handler would throw.
        courseListHandler = Handler(Looper.getMainLooper()) { onCourseListMessage(it) }
        val progressThread = Thread { loadCourseProgress() }
        progressThread.start()
        val userNameThread = Thread { loadUserName() }
        userNameThread.start()

        lastReadHandler = Handler(Looper.getMainLooper()) { onLastReadMessage(it) }
        val lastReadThread = Thread { loadLastReadCourse() }
        lastReadThread.start()

        timetableHandler = Handler(Looper.getMainLooper()) { onTimetableMessage(it) }
        val timetableThread = Thread { loadTimetable() }
        timetableThread.start()

    }

}
