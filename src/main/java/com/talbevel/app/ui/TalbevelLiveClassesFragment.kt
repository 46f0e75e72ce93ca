/*
 * Shows a student's live classes for the day picked on a calendar and lets the student join one
 * through a server request. When the view is created, classes are read from the local database on
 * a worker thread, and a main-looper handler then filters them for today. Later calendar taps
 * rerun the same filter through compareDate and its daily, weekly and monthly helpers, which also
 * stamp meetingDate on each bean. As the calendar draws each day cell, the same matching counts
 * that day's classes so the calendar can mark circles. Tapping join subscribes the fragment to
 * SyncEventManager and starts a make-attendee sync service; on success the returned join_url is
 * opened in a viewing app, and onPause drops the subscription.
 */
package com.talbevel.app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevel.app.R
import com.talbevel.app.adapter.TalbevelLiveClassesAdapter
import com.talbevel.app.animation.CustomAnimatedImageButton
import com.talbevel.app.animation.CustomAnimatedTextView
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import app.api.model.LiveClassBean
import com.talbevel.app.entities.LiveClassEntity
import com.talbevel.app.sync.interfaces.INetworkService
import com.talbevel.app.sync.interfaces.ISyncWorkerService
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber
import com.talbevel.app.sync.syncmanager.MakeAttendeeSyncService
import com.talbevel.app.sync.syncmanager.SyncEventManager
import com.talbevel.app.sync.syncmanager.SyncManager
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationConstantBase
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.CustomCalendarView
import com.talbevel.app.util.TalbevelProgressDialog
import com.talbevel.app.util.ModuleLabelSingleton
import com.talbevel.app.util.showToast
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own sync subscriber, adapter click listener and calendar listener, so all of those
 * callbacks arrive in this class.
 */
class TalbevelLiveClassesFragment() : TalbevelModuleSearchImplActivity(),
    ISyncWorkerSubscriber, TalbevelLiveClassesAdapter.OnAttendeeClickListener,
    CustomCalendarView.CustomCalendarListener {

    private var mContext: Context? = null
    /**
     * Set from the host in onAttach and used in onResume to report which screen is showing.
     */
    private var getSelected: TalbevelDirectionHelpImplActivity.GetSelected? = null
    private var calendarView: CustomCalendarView? = null

    private var loadLiveClassListHandler: Handler? = null
    private var liveClassesListHandler: Handler? = null
    /**
     * Holds the full, unfiltered list. It is written by the loader thread and read on the main
     * thread when filtering, and it stays null until that load succeeds.
     */
    var liveClassesBeanArrayList: ArrayList<LiveClassBean>? = null

    private var talbevelLiveClassesAdapter: TalbevelLiveClassesAdapter? = null
    private var liveClassesRecyclerView: RecyclerView? = null

    private var currentLiveBean: LiveClassBean? = null
    private var joinUrl: String? = null

    private var talbevelProgressDialog: TalbevelProgressDialog? = null
    private var tvNoLiveClass: CustomAnimatedTextView? = null

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        this.mContext = activity
        // The cast with as throws ClassCastException if the host activity does not implement
        // GetSelected.
        getSelected = activity as TalbevelDirectionHelpImplActivity.GetSelected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            requireArguments().getString("fragmentname")
            // Reads the same "parameters" key that newInstance writes and stores it in the
            // inherited bundle field.
            bundle = requireArguments().getBundle("parameters")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_talbevel_live_classes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to run before the load, because filterListAccordingToDate does nothing
        // while the adapter is null and the loaded list would never be shown.
        initView(view)

        fetchLiveClassesFromDb()
    }

    private fun initView(view: View) {
        initToolbar()

        //initiate calendar view
        calendarView = view.findViewById(R.id.calendarView)
        tvNoLiveClass = view.findViewById(R.id.tvNoLiveClass)

        liveClassesRecyclerView = view.findViewById<View>(R.id.live_classes_recyclerView) as RecyclerView

        calendarView?.setRobotoCalendarListener(this)

        // On the first view this list is still null; the rows are supplied later through the
        // adapter's meetings property in filterListAccordingToDate.
        talbevelLiveClassesAdapter = TalbevelLiveClassesAdapter(mContext, liveClassesBeanArrayList, this)
        liveClassesRecyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        talbevelLiveClassesAdapter!!.attendeeListener = this
        liveClassesRecyclerView!!.adapter = talbevelLiveClassesAdapter
    }

    override fun onResume() {
        super.onResume()
        showHideToolbarWithDrawerBackBtn(true, false)
        getSelected?.getSelectedFragmentName(ApplicationConstant.TALBEVEL_LIVE_CLASSES_FRAGMENT, false)
    }

    override fun onPause() {
        super.onPause()
        SyncEventManager.getInstance().removeWorkerSubscriber(this)
    }

    private fun fetchLiveClassesFromDb() {
        // The callback runs on the main thread, so the RecyclerView is updated there. Returning
        // false lets the message go on to the handler's own handleMessage.
        loadLiveClassListHandler = Handler(Looper.getMainLooper()) {
            val currentDate = ApplicationUtil.getDateFromTimeStamp(
                ApplicationUtil.getCurrentUnixTime(),
                "d-MM-yyyy"
            )
            filterListAccordingToDate(currentDate)
            false
        }

        // Load the live classes from the database on a background thread
        val loadLiveClassListThread = Thread {
            try {
                val liveClassEntity = LiveClassEntity(context)
                liveClassesBeanArrayList = liveClassEntity.getAllLiveClassesListForStudent(null)
            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }
            // The message is sent even after an exception, so the screen still refreshes for
            // today, showing an empty list if nothing was loaded.
            loadLiveClassListHandler!!.sendEmptyMessage(0)
        }
        loadLiveClassListThread.start()
    }

    override fun onDayClick(date: Date) {
        val currentDate =
            ApplicationUtil.getDateFromTimeStamp(date.time / 1000, "d-MM-yyyy")
        filterListAccordingToDate(currentDate)
    }

    override fun onDayLongClick(date: Date) {}
    override fun onRightButtonClick() {}
    override fun onLeftButtonClick() {}
    override fun onDayOfMonthAdded(dateOfMonth: Date) {
        if (talbevelLiveClassesAdapter != null) {
            val currentDate =
                ApplicationUtil.getDateFromTimeStamp(dateOfMonth.time / 1000, "d-MM-yyyy")
            // Counts matches without touching meetingDate (isUpdateSelected false), since this
            // runs for every day cell while the month is drawn and must not overwrite the selected
            // day's value.
            val finalLeaveList: ArrayList<LiveClassBean>? = liveClassesBeanArrayList?.let {
                it.filterTo(arrayListOf()) {
                    compareDate(it, currentDate, false)
                }
            }
            // A count of 0 is passed while the list has not been loaded yet.
            calendarView?.markCirclesOnDate(currentDate, finalLeaveList?.size ?: 0)
        }
    }

    /**
     * Decides whether a class falls on currentDate; non-recurring classes match when currentDate
     * lies between the start and end dates, recurring ones go by recurrenceType ("1" daily, "2"
     * weekly, "3" monthly), and any other type never matches. With isUpdateSelected true it also
     * writes meetingDate on the bean as a side effect.
     */
    private fun compareDate(liveClass: LiveClassBean, currentDate: Date, isUpdateSelected: Boolean): Boolean {
        // Start and current dates are built with day-only patterns, but the end date keeps hours
        // and minutes from timeoutTime, so the range check on the last day also depends on that
        // time.
        val startDate = ApplicationUtil.getDateFromTimeStamp(
            liveClass.startTime.toLong(),
            "dd-MM-yyyy"
        )
        val endDate = ApplicationUtil.getDateFromTimeStamp(
            liveClass.timeoutTime,
            "dd-MM-yyyy hh:mm"
        )

        // isRecurring and recurrenceType are compared as strings, so a value such as "01" does not
        // match.
        return if (liveClass.isRecurring == "1") {
            when (liveClass.recurrenceType) {
                "1" -> {
                    setDailyMeeting(liveClass, startDate, endDate, currentDate, isUpdateSelected)
                }
                "2" -> {
                    setWeeklyMeeting(liveClass, startDate, endDate, currentDate, isUpdateSelected)
                }
                "3" -> {
                    setMonthlyMeeting(liveClass, startDate, endDate, currentDate, isUpdateSelected)
                }
                else -> false
            }
        } else {
            // If either date is null, the class does not match and meetingDate is left untouched.
            if (startDate != null && endDate != null) {
                if (currentDate.compareTo(startDate) >= 0 && currentDate.compareTo(endDate) <= 0) {
                    if (isUpdateSelected) {
                        liveClass.meetingDate = (currentDate.time / 1000).toString()
                    }
                    true
                } else {
                    if (isUpdateSelected) {
                        // When isUpdateSelected is true, a non-recurring class outside its range
                        // has meetingDate cleared to an empty string.
                        liveClass.meetingDate = ""
                    }
                    false
                }
            } else false
        }
    }

    @Throws(ParseException::class)
    fun getYearMonthDay(date: Date): String {
        // Uses the same pattern as the filtering code: the day has no padding and the month is two
        // digits, so day 5 of month 3 gives "5-03-" followed by the year.
        val simpl = SimpleDateFormat("d-MM-yyyy", Locale.getDefault())
        return simpl.format(date)
    }

    private fun filterListAccordingToDate(newCurrentDate: Date) {
        if (talbevelLiveClassesAdapter != null) {
            // An empty list is used while liveClassesBeanArrayList is still null, before the
            // database load has assigned it or after that load failed.
            val filterList = liveClassesBeanArrayList?.let {
                it.filterTo(arrayListOf()) {
                    compareDate(it, newCurrentDate, true)
                }
            } ?: arrayListOf()
            // Sorted so the class with the latest startTime comes first.
            Collections.sort(filterList, CustomComparator())
            // Switches between the no-class message and the list before the adapter gets the new
            // rows.
            checkListIsEmpty(filterList)
            talbevelLiveClassesAdapter!!.meetings = filterList
            talbevelLiveClassesAdapter!!.notifyDataSetChanged()
        }
    }

    private fun setMonthlyMeeting(
        liveClass: LiveClassBean, startDate: Date, endDate: Date,
        currentDate: Date, isUpdateSelected: Boolean
    ): Boolean {
        // Unlike the non-recurring branch, recurring helpers write meetingDate before checking the
        // range, so it is set even when the class does not match.
        if (isUpdateSelected) {
            liveClass.meetingDate = (currentDate.time / 1000).toString()
        }
        val cal = GregorianCalendar()
        cal.timeInMillis = currentDate.time
        // The class must be inside its start and end range and also fall on the configured day of
        // the month or week.
        return if (currentDate.compareTo(startDate) >= 0 && currentDate.compareTo(endDate) <= 0) {
            checkDateAccordingToData(liveClass, cal)
        } else false
    }

    private fun checkDateAccordingToData(liveclass: LiveClassBean, cal: GregorianCalendar): Boolean {
        // monthlyRepeatOption 1 means a fixed day of the month; otherwise the class is matched by its week of
        // the month and weekday.
        if (liveclass.monthlyRepeatOption == 1) {
            val date = liveclass.monthlyDay
            // For example, a monthlyDay of 15 matches only the 15th of each month within the
            // range.
            return cal[Calendar.DAY_OF_MONTH] == date
        } else {
            // monthlyWeekDays has to hold a Calendar weekday number (1 = Sunday ... 7 =
            // Saturday); a non-numeric value throws here.
            val weekDay = liveclass.monthlyWeekDays.toInt()
            val weekOfMonth = liveclass.monthlyWeek
            // WEEK_OF_MONTH follows the default locale's first day of the week. With monthlyWeek 2
            // and weekday 4, only a Wednesday in the calendar's second week of the month matches.
            if (cal[Calendar.WEEK_OF_MONTH] == weekOfMonth) {
                if (cal[Calendar.DAY_OF_WEEK] == weekDay) {
                    return true
                }
            }
            return false
        }
    }

    private fun setDailyMeeting(
        liveClass: LiveClassBean, startDate: Date, endDate: Date,
        currentDate: Date, isUpdateSelected: Boolean
    ): Boolean {
        if (isUpdateSelected) {
            liveClass.meetingDate = (currentDate.time / 1000).toString()
        }
        // A daily class matches every day from its start date to its end date, inclusive.
        return currentDate.compareTo(startDate) >= 0 && currentDate.compareTo(endDate) <= 0
    }

    private fun setWeeklyMeeting(
        liveClass: LiveClassBean, startDate: Date, endDate: Date,
        currentDate: Date, isUpdateSelected: Boolean
    ): Boolean {
        if (isUpdateSelected) {
            liveClass.meetingDate = (currentDate.time / 1000).toString()
        }
        val cal = GregorianCalendar()
        cal.timeInMillis = currentDate.time
        val recurrenceDays = liveClass.availableWeekDays
        // A weekly class with no listed weekdays never matches.
        if (null == recurrenceDays || recurrenceDays.isEmpty()) return false
        // This is a case-sensitive substring check. On a Tuesday DAY_OF_WEEK is 3, so the string
        // must contain "3".
        val containDay = recurrenceDays.contains(
            cal[Calendar.DAY_OF_WEEK].toString(), false
        )
        return (containDay && currentDate.compareTo(startDate) >= 0
                && currentDate.compareTo(endDate) <= 0)
    }

    private fun checkListIsEmpty(list: ArrayList<LiveClassBean>) {
        if (list.isEmpty()) {
            tvNoLiveClass?.visibility = View.VISIBLE
            liveClassesRecyclerView?.visibility = View.GONE
        } else {
            tvNoLiveClass?.visibility = View.GONE
            liveClassesRecyclerView?.visibility = View.VISIBLE
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
        /**
         * Packs the name and parameters under the keys that onCreate reads back.
         */
        fun newInstance(fragmentName: String?, bundleInput: Bundle?): TalbevelLiveClassesFragment {
            val fragment = TalbevelLiveClassesFragment()
            val args = Bundle()
            args.putString("fragmentname", fragmentName)
            args.putBundle("parameters", bundleInput)
            fragment.arguments = args
            return fragment
        }
    }

    override fun startWorker(mServiceWorker: ISyncWorkerService, isInserted: Boolean) {}

    override fun workerSucceed(iWorkerService: ISyncWorkerService) {
        // The dialog is hidden for any finished worker, before the name check.
        hideProgressDialog()
        if (iWorkerService.getWorkerServiceName()
                .equals(ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE, ignoreCase = true)
        ) {
            try {
                // Expects a response shaped like {"data":{"join_url":"..."}}. A missing key throws
                // JSONException and is only logged, so no link opens.
                val jsonObject = JSONObject(iWorkerService.workerReponse.toString())
                val data = jsonObject.getJSONObject("data")
                val joinUrl = data.getString("join_url")
                this.joinUrl = joinUrl
                openJoinMeetingLink(joinUrl)
                sendAnalyticEventDataFireBase(
                    "Live Class", "",
                    "Attendee Request", "", "action_performed"
                )
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }
        }
    }

    override fun workerFailed(iWorkerService: ISyncWorkerService) {
        if (iWorkerService.getWorkerServiceName()
                .equals(ApplicationConstantBase.TALBEVEL_MAKE_ATTENDEE, ignoreCase = true)
        ) {
            // Only make-attendee failures hide the dialog and show the generic error toast.
            hideProgressDialog()
            requireContext().showToast(requireContext().getString(R.string.something_went_wrong))
        }
    }

    /**
     * joinStatus 0 means joining is not open yet; the student is shown a message with a fixed
     * 15-minute lead time instead.
     */
    override fun onMakeAttendeeClick(liveBean: LiveClassBean) {
        try {
            if (liveBean.joinStatus == 0) {
                val msg = requireContext().getString(R.string.live_class_detail_message_to_student)
                // Fills the message's format placeholder with "15 mins".
                val finalMsg = String.format(msg, "15 mins")
                mContext?.let { it.showToast(finalMsg) }
            } else {
                makeAttendeeOnServer(liveBean)
            }
        } catch (anfe: ActivityNotFoundException) {
            ApplicationUtil.loggerInfo(anfe)
        }
    }

    private fun makeAttendeeOnServer(liveBean: LiveClassBean) {
        printLog.logValue("Live class enroll detail ---->", "" + liveBean)
        // The dialog is shown on the main thread before the worker thread starts.
        showProgressDialog()
        // Register for the sync result and send the attendee request on a background thread
        val makeAttendeeThread = Thread {
            try {
                // The fragment subscribes before the request is fired, so the response can reach
                // it. workerSucceed and workerFailed pick out this request by the
                // TALBEVEL_MAKE_ATTENDEE worker name.
                SyncEventManager.getInstance().addWorkerSubscriber(this@TalbevelLiveClassesFragment)

                val mMakeAttendeeService: INetworkService? =
                    SyncManager.getInstance().createService(MakeAttendeeSyncService::class.java)
                if (mMakeAttendeeService != null) {
                    currentLiveBean = liveBean
                    // The service is given the tapped class as its payload plus the context and
                    // module type, and setInput is called last.
                    mMakeAttendeeService.entityDTO = liveBean
                    mMakeAttendeeService.context = context
                    mMakeAttendeeService.moduleType = "make_attendee"
                    mMakeAttendeeService.setInput()
                }

                // Firing Event to Sync Manager to Perform Operations Defined in Service Class
                SyncEventManager.getInstance().fireStartNetworkHit(mMakeAttendeeService)
            } catch (mError: Exception) {
                mError.printStackTrace()
                printLog.logValue("make attendee failed exception", mError.toString())
                ApplicationUtil.loggerInfo(mError)
            }
        }
        makeAttendeeThread.start()
    }

    //start activity to open joining url
    private fun openJoinMeetingLink(url: String) {
        // ACTION_VIEW lets whichever installed app handles the URL open it. startActivity throws
        // ActivityNotFoundException when no app can handle it.
        val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(openUrlIntent)
    }

    class CustomComparator : Comparator<LiveClassBean> {
        override fun compare(o1: LiveClassBean?, o2: LiveClassBean?): Int {
            // Compares o2 to o1, which reverses startTime's own ordering, so later start times
            // sort first. A null element throws through !!.
            return o2!!.startTime.compareTo(o1!!.startTime)
        }
    }

    private fun showProgressDialog() {
        // Each call builds and shows a new dialog and replaces the stored reference.
        talbevelProgressDialog = TalbevelProgressDialog(requireContext())
            .show(requireContext(), "", getString(R.string.msg_please_wait))
    }

    private fun hideProgressDialog() {
        // The reference is not cleared after dismiss, so later calls dismiss the same dialog
        // again.
        if (talbevelProgressDialog != null) {
            talbevelProgressDialog!!.dismiss()
        }
    }

    private fun initToolbar() {
        // toolbar and rvFloating come from the superclass. The login header and floating view are
        // hidden, and the general header is shown.
        toolbar.findViewById<View>(R.id.login_header).visibility = View.GONE
        toolbar.findViewById<View>(R.id.all_header).visibility = View.VISIBLE
        rvFloating.visibility = View.GONE
        val searchBtn = toolbar.findViewById<CustomAnimatedImageButton>(R.id.searchbtnmain)
        searchBtn.visibility = View.GONE
        val topHeaderText = toolbar.findViewById<SimpleAlphaAnimatedTextView>(R.id.topHeaderText)
        // The title comes from the module label map under "liveclasses"; if that key is absent,
        // the text is set to null.
        topHeaderText.text = ModuleLabelSingleton.getModuleLabelHashMap()["liveclasses"]
    }
}
