/*
 * Shows a list of course activities filtered to one date, either a day tapped on the embedded
 * calendar or today's date. initListener creates an ActivityObservable, registers this fragment as
 * its observer and runs loadActivities on a background thread; update then stores the loaded
 * activities in activityList and filters them to today on the UI thread. Every filter goes through
 * filterActivityList, then compareDate, then checkActivityTimeOnDate, which sends zoom and msteam
 * items to filterLiveClass and its daily, weekly or monthly helpers. The toolbar button flips
 * isCalendarView, and that flag changes which date rules apply.
 */
package com.talbevel.app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.core.adapter.EventAdapter
import app.api.model.CourseModule
import app.course.model.ActivityObservable
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.ui.databinding.EventListBinding
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationUtil
import com.talbevel.app.util.CustomCalendarView
import com.talbevel.app.util.ModuleLabelSingleton
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Observable
import java.util.Observer
import java.util.TimeZone

class EventListFragment:TalbevelModuleSearchImplActivity(),Observer,CustomCalendarView.CustomCalendarListener {
    /**
     * Set only by onDayClick and stays null until a day is tapped, so switching back to calendar
     * mode before any tap leaves the upcoming list in place.
     */
    private var selectedDate :Date ?= null
    lateinit var binding : EventListBinding

    lateinit var viewModel: ActivityObservable
    /**
     * Empty until the loader notifies update, so the first filter run from startWorking shows the
     * no-data view.
     */
    var activityList = ArrayList<CourseModule>()
    var topHeaderText: SimpleAlphaAnimatedTextView ?= null
    var toolbarbtn : ImageView ?= null
    /**
     * Starts true to match the list icon and calendar header set in initToolbar;
     * checkActivityTimeOnDate reads it to choose day-only or minute-level end dates.
     */
    var isCalendarView : Boolean = true

    /**
     * Flips the mode first, then updates header, calendar visibility and icon; calendar mode
     * refilters by the remembered day, list mode refilters against today.
     */
    private fun changeToggleView(){
        isCalendarView = !isCalendarView
        if(isCalendarView){
            topHeaderText?.text = ModuleLabelSingleton.moduleLabelHashMap["calendar"]
            binding.calendarView.visibility = View.VISIBLE
            toolbarbtn?.setImageResource(R.drawable.ic_event_list)
            if(selectedDate != null){
                filterListAccordingToCalendar()
            }
        }
        else{
            topHeaderText?.text = requireContext().getString(R.string.list_events)
            binding.calendarView.visibility = View.GONE
            toolbarbtn?.setImageResource(R.drawable.ic_event_calendar)
            filterListAccordingUpcoming()
        }
    }

    /**
     * start is the activity's start day and date is the day being tested. In calendar mode the end
     * is cut to a whole day, so a non-live item spanning days 10 to 12 appears on days 10 and 12
     * but not 11. It also needs the current time to be before endDate and completionStatus to be
     * 0.
     */
    private fun checkActivityTimeOnDate(d:CourseModule, start:Date, date:Date): Boolean {
        var isShow = false
        if(isCalendarView){
            val startval = ApplicationUtil.getDateFromTimeStamp(d.endDate.toLong(),"dd-MM-yyyy")
            if (d.type == "zoom" || d.type == "msteam") {
                isShow = filterLiveClass(d,date,start, startval)
            }
            else{
                val currenTimeStamp = ApplicationUtil.getCurrentUnixTime()
                if (date == start || date == startval) {
                    if (currenTimeStamp < d.endDate.toLong()) {
                        if (d.completionStatus == 0) {
                            isShow = true
                        }
                    }
                }
            }
        }
        else{
            // List mode keeps hours and minutes on the end, so a live class still counts on its
            // last day up to its end time.
            val startval = ApplicationUtil.getDateFromTimeStamp(d.endDate.toLong(),"dd-MM-yyyy hh:mm")
            if (d.type == "zoom" || d.type == "msteam") {
                if (date >= start && date <= startval) {
                    isShow = true
                }
            }
            else{
                if (date == start || date <= startval) {
                    if (d.completionStatus == 0) {
                        isShow = true
                    }
                }
            }
        }
        return isShow
    }

    /**
     * tag 1 means the meeting repeats on the day of the month held in extra, for example 15
     * matches only the 15th. Otherwise caption holds a Calendar DAY_OF_WEEK value and extraInfo a
     * WEEK_OF_MONTH value, and both must match.
     */
    private fun checkDateAccordingToData(d: CourseModule, fromCal: GregorianCalendar): Boolean {
        var returnValue = false
        if (d.tag.toInt() == 1) {
            val dayOfMonth = d.extra.toInt()
            if (fromCal.get(Calendar.DATE) != dayOfMonth)
                return false
        } else {
            val dayOfWeek = d.caption.toInt()
            val weekOfMonth = d.extraInfo.toInt()
            if (fromCal.get(Calendar.DAY_OF_WEEK) != dayOfWeek || fromCal.get(Calendar.WEEK_OF_MONTH) != weekOfMonth)
                return false
        }
        return true
    }

    @Throws(Exception::class)
    private fun compareDate(date:CourseModule, selectedDate:Date): Boolean {
        var isShow = false
        val startval = ApplicationUtil.getDateFromTimeStamp(date.startDate.toLong(),"dd-MM-yyyy")
        isShow = checkActivityTimeOnDate(date, startval, selectedDate)
        return isShow
    }

    /**
     * Builds a fresh list and adapter on every call. An exception from any single item aborts the
     * whole pass and is only logged, so the previous list stays on screen.
     */
    private fun filterActivityList(date:Date) {
        try {
            val activityAllList = activityList
            val list = ArrayList<CourseModule>()
            for (item: CourseModule in activityAllList) {
                if(compareDate(item,date) ){
                    list.add(item)
                }
            }
            // Sorts earliest endDate first.
            Collections.sort(list, CustomComparator())
            if (list.isEmpty()){
                binding.tvNoData.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
            else{
                binding.tvNoData.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = EventAdapter(list)
                }

            }
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
    }

    private fun filterListAccordingToCalendar(){
        selectedDate?.let {
            filterActivityList(it)
        }

    }

    /**
     * Uses today cut to midnight as the date tested against each activity.
     */
    private fun filterListAccordingUpcoming(){
        val startval = ApplicationUtil.getDateFromTimeStamp(ApplicationUtil.getCurrentUnixTime(),
            "dd-MM-yyyy")
        filterActivityList(startval)
    }

    /**
     * Both arguments are asserted non-null, so a null element in the list throws during the sort.
     */
    class CustomComparator : Comparator<CourseModule> {
        override fun compare(o1: CourseModule?, o2: CourseModule?): Int {
            return o1!!.endDate.compareTo(o2!!.endDate)
        }
    }

    /**
     * selectedDate is the tested day, start the start day and date the end. label "1" marks a
     * recurring meeting, and recurrenceType 1, 2 and 3 pick the daily, weekly and monthly rules;
     * any other type hides it. A one-off meeting shows when the tested day lies within start and
     * end, inclusive.
     */
    private fun filterLiveClass(d:CourseModule, selectedDate:Date, start:Date, date:Date): Boolean {
        val type = d.label == "1"
        var isShow = false
        if(type){
            isShow = when(d.recurrenceType){
                "1" -> setDailyMeeting(d,start,date, selectedDate)
                "2" -> setWeeklyMeeting(d,start,date, selectedDate)
                "3" -> setMonthlyMeeting(d,start,date, selectedDate)
                else -> false
            }

        }else{
            if(start != null && date != null){
                if (selectedDate >= start && selectedDate <= date) {
                    isShow = true
                }
            }
        }

        return isShow
    }

    /**
     * Formats the current moment as day without padding, two-digit month and year, so the 5th of
     * March becomes 5-03 followed by the year.
     */
    private fun getCurrentDate():String{
        val dateFormat = SimpleDateFormat("d-MM-yyyy", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return dateFormat.format(calendar.time)
    }



    /**
     * Parses with the device's default time zone and returns whole seconds; a parse failure falls
     * through to 0.
     */
    private fun getUtcTimeStamp(date:String):Long{
        try {
            val sdf = SimpleDateFormat("d-MM-yyyy", Locale.getDefault())
            sdf.timeZone = TimeZone.getDefault()
            return sdf.parse(date)!!.time/1000
        }
        catch (e:Exception){

        }
        return 0
    }

    /**
     * The observer is added before the thread starts, so a notification sent as soon as loading
     * finishes still reaches update.
     */
    private fun initListener() {
        toolbarbtn?.setOnClickListener {
            changeToggleView()
        }
        viewModel = ActivityObservable(requireContext())
        viewModel.addObserver(this)
        Thread(viewModel::loadActivities).start()
    }


    private fun initToolbar() {
        topHeaderText = toolbar?.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
        toolbarbtn = toolbar?.findViewById(R.id.topHeaderEventList)
        toolbarbtn?.setImageResource(R.drawable.ic_event_list)
        topHeaderText?.visibility = View.VISIBLE
        topHeaderText?.text = ModuleLabelSingleton.moduleLabelHashMap["calendar"]
    }


    /**
     * initToolbar must run before initListener, because the click handler is attached to the
     * toolbarbtn that initToolbar looks up.
     */
    private fun initView() {
        binding.calendarView.setRobotoCalendarListener(this)
        initToolbar()
        initListener()
    }


    /**
     * Posts an empty task to the main thread after 500 milliseconds.
     */
    private fun refreshDots() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
        }, 500)
    }

    /**
     * Inclusive range: any day from start through end shows the meeting.
     */
    private fun setDailyMeeting(d:CourseModule, startMonth:Date, endMonth: Date, selectedMonth:Date): Boolean {
        return selectedMonth >= startMonth && selectedMonth <= endMonth
    }

    /**
     * The calendar uses the default zone, so day-of-month and week-of-month follow local time.
     */
    private fun setMonthlyMeeting(d:CourseModule, startMonth:Date, endMonth: Date, selectedMonth:Date): Boolean {
        val date = selectedMonth
        val fromCal = GregorianCalendar()
        fromCal.timeInMillis = date.time
        var isShow = false
        if (date >= startMonth && date <= endMonth) {
            isShow = checkDateAccordingToData(d, fromCal)
        }

        return isShow
    }

    /**
     * subtitle is a string of DAY_OF_WEEK digits. With Calendar.MONDAY = 2 and WEDNESDAY = 4, a
     * subtitle of "2,4" shows the meeting on Mondays and Wednesdays within the range. The match is
     * a substring check.
     */
    private fun setWeeklyMeeting(d:CourseModule, startMonth:Date, endMonth: Date, selectedMonth:Date): Boolean {

        val date = selectedMonth
        val fromCal = GregorianCalendar()
        fromCal.timeInMillis = date.time
        var isShow = false
        val repeatOnWeekDay = d.subtitle
        if (!repeatOnWeekDay.isNullOrEmpty()) {
            if (date >= startMonth && date <= endMonth) {
                val date = fromCal.get(Calendar.DAY_OF_WEEK)
                val day = "$date"
                if (repeatOnWeekDay.contains(day)) {
                    isShow = true
                }
            }

        }
        return isShow
    }
    /**
     * Shows the activities for the current date.
     */
    private fun startWorking(){
        // Runs before loading finishes, so this first pass normally filters an empty activityList.
        val startval = ApplicationUtil.getDateFromTimeStamp(ApplicationUtil.getCurrentUnixTime(), "dd-MM-yyyy")

      filterActivityList(startval)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
         // binding is assigned here, and initView and later filters in onViewCreated depend on it
         // being set first.
         binding = DataBindingUtil.inflate(inflater, R.layout.event_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        startWorking()
    }

    /**
     * Converts the date to seconds and formats it as d-MM-yyyy to drop the time of day, then keeps
     * the result so a later mode toggle can refilter the same day.
     */
    override fun onDayClick(date: Date) {
        val startval = ApplicationUtil.getDateFromTimeStamp(date.time/1000, "d-MM-yyyy")
        selectedDate = startval
        filterActivityList(startval)
    }

    override fun onDayLongClick(date: Date) {

    }


    override fun onLeftButtonClick() {

    }

    override fun onRightButtonClick() {

    }

    /**
     * Called for each day the calendar lays out. Each day gets its own thread to test all
     * activities, then marks 1 if any match and 0 otherwise back on the UI thread.
     */
    override fun onDayOfMonthAdded(dateOfMonth: Date) {
        Thread{
            try {
                val startval = ApplicationUtil.getDateFromTimeStamp(dateOfMonth.time/1000, "d-MM-yyyy")
                    val list = ArrayList<CourseModule>()
                    for (date: CourseModule in activityList) {
                        if(compareDate(date,startval) ){
                            list.add(date)
                        }
                    }
                requireActivity().runOnUiThread {
                    binding.calendarView.markCirclesOnDate(startval, if(list.isEmpty()) 0 else 1)
                }

            } catch (e: Exception) {
                ApplicationUtil.loggerInfo(e)
            }
        }.start()
    }

    /**
     * Acts only on notifications whose Bundle contains activityKey. It replaces activityList and
     * always refilters to today, whatever the current mode or selectedDate.
     */
    override fun update(date: Observable?, arg: Any?) {
        if (arg != null && date is ActivityObservable) {
            val bundle = arg as Bundle
            if (bundle.containsKey(viewModel.activityKey)) {
                val list = date.activities
                activityList = list
                requireActivity().runOnUiThread {
                    val startval = ApplicationUtil.getDateFromTimeStamp(ApplicationUtil.getCurrentUnixTime(),
                        "dd-MM-yyyy")
                    filterActivityList(startval)
                    binding.calendarView.setRobotoCalendarListener(this)
                }
            }
        }

    }

    /**
     * The button belongs to the host toolbar, so it is hidden while this screen is paused and
     * shown again in onResume.
     */
    override fun onPause() {
        super.onPause()
        toolbarbtn?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        toolbarbtn?.visibility = View.VISIBLE
        showHideToolbarWithDrawerBackBtn(true,true)
    }

    @Throws(ParseException::class)
    fun getYearMonthDay(date: Date):String{
        val sdf = SimpleDateFormat("d-MM-yyyy", Locale.getDefault())
        return  sdf.format(date)
    }

    /**
     * Creates a new fragment each call and stores the name under "fragmentname" and the extra
     * bundle, which may be null, under "parameters".
     */
    fun newInstance(fragmentName: String, extra: Bundle?): EventListFragment? {
        val fragment = EventListFragment()
        val args = Bundle()
        args.putString("fragmentname", fragmentName)
        args.putBundle("parameters", extra)
        fragment.arguments = args
        return fragment
    }
}
