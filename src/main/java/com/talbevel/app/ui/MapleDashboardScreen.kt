/*
 * Dashboard fragment that shows the user's name and picture, announcements, overall course
 * progress, the course list, upcoming events and the last-read topic. It registers as an Observer
 * of a DashboardModel. When the view is created it subscribes and asks the model for announcements
 * and user data. A notification whose Bundle holds "DashboardData" fills those views and asks for
 * course data. A later notification holding "DashboardCourseDetails" fills progress, courses,
 * events and the last-read card. While the fragment is started, a local "com.refresh.syncdone"
 * broadcast repeats the subscribe-and-load step, and every model update is applied on the UI
 * thread.
 */
package com.talbevel.app.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView
import com.talbevel.app.bean.CourseListDTO
import com.talbevel.app.ui.databinding.MapleDashboardBinding
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity
import com.talbevel.app.util.ApplicationConstant
import com.talbevel.app.util.ApplicationUtil

import app.adapter.CourseCardAdapter
import app.adapter.EventListAdapter
import app.api.model.AnnouncementResponse
import app.api.model.CourseModule
import app.api.model.LastReadCourseDetail
import app.course.model.DashboardModel

import java.io.File
import java.util.Observable
import java.util.Observer

class MapleDashboardScreen : TalbevelModuleSearchImplActivity(), Observer {
    lateinit var binding: MapleDashboardBinding
    lateinit var getSelected: TalbevelDirectionHelpImplActivity.GetSelected
    var localBroadcastManager: LocalBroadcastManager? = null
    var viewBookmark: ImageButton? = null
    /**
     * The host activity must implement GetSelected, otherwise this cast throws ClassCastException
     * on attach; onResume relies on the reference being set here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        getSelected = context as TalbevelDirectionHelpImplActivity.GetSelected
    }
    /**
     * Created on first access through requireContext(), so it must not be touched before the
     * fragment is attached.
     */
    private val dashboardViewModel: DashboardModel by lazy {
        DashboardModel(requireContext())
    }
    /**
     * Starts with no data; populateCourseListData assigns the courses once the model reports them.
     */
    private val courseListAdapter by lazy {
        CourseCardAdapter(requireContext(), null)
    }
    private val eventListAdapter by lazy {
        EventListAdapter(null)
    }
    /**
     * The filter in onStart also matches "com.refresh.syncstarted", but only the sync-done action
     * triggers a reload here.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "com.refresh.syncdone") {
                setupObserver()
            }
        }
    }

    // Keeps only still open, not yet completed events of the supported activity types
    private fun filterEventAccordingToType(data: CourseModule): Boolean = ((data.type == "assign" ||
            data.type == "quiz"
            || data.type == "zoom"
            || data.type == "msteams"
            || data.type == "questionnaire"
            || data.type == "trainingevent") && data.startDate != "0") && (data.endDate.toLong() > 0) && (data.endDate.toLong() > ApplicationUtil.getCurrentUnixTime() && data.completionStatus == 0)


    /**
     * Events scroll horizontally and subjects vertically; adapters are attached before any model
     * data arrives so updates have a target.
     */
    private fun initRecyclerView() {
        binding.listEvent.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL, false
            )
            adapter = eventListAdapter
        }
        binding.listSubject.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = courseListAdapter
        }
    }

    /**
     * An empty list only swaps in the placeholder views and leaves the adapter's previous courses
     * untouched. A non-empty list replaces them and redraws the whole list.
     */
    private fun populateCourseListData(courseList: ArrayList<CourseListDTO>) {
        if (courseList.isEmpty()) {
            binding.apply {
                tvNoSubjects.visibility =
                    View.VISIBLE
                noCourseImage.visibility =
                    View.VISIBLE
                listSubject.visibility =
                    View.GONE
            }
        } else {
            binding.apply {
                tvNoSubjects.visibility =
                    View.GONE
                noCourseImage.visibility =
                    View.GONE
                listSubject.visibility =
                    View.VISIBLE
            }
            courseListAdapter.courses = courseList
            courseListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only the first announcement is shown, with a badge counting the rest, for example 3 items
     * give " +2" and a single item gives an empty badge; tapping the card opens the full list.
     */
    private fun setAnnouncements(list: ArrayList<AnnouncementResponse.AnnouncementItem>) {
        if (list.isEmpty()) {
            binding.apply {
                cardAnnouncement.visibility = View.GONE
            }
        } else {
            binding.apply {
                cardAnnouncement.visibility = View.VISIBLE
            }
            val announcement = list[0]
            val count = list.size
            binding.apply {
                tvAnnouncementCount.text =
                    if (count > 1) " +${count - 1}" else ""
                tvAnnouncementTitle.text =
                    announcement.subject.trim()
                tvAnnouncementDesc.text =
                    HtmlCompat.fromHtml(announcement.description.trim(), 0)
                cardAnnouncement.setOnClickListener {
                    ApplicationUtil.replaceFragmentWithBackstack(
                        AnnouncementListFragment(
                            list
                        )
                    )
                }
            }
        }
    }

    /**
     * The card is filled only when the course name is non-empty; otherwise its views keep their
     * previous state. Any exception while filling it is printed, which leaves the card partly set.
     */
    private fun setLastReadCourseDetail(readRecord: LastReadCourseDetail) {
        try {
            if (readRecord.courseFullName != null && readRecord.courseFullName.isNotEmpty()) {
                binding.apply {
                    lastSeenLayout.visibility = View.VISIBLE
                    // The time-spent label stays hidden even though its text is formatted below.
                    tvTimeSpent.visibility = View.GONE
                    lastCourseName.text = readRecord.courseFullName
                }
                val time = ApplicationUtil.splitToComponentTimes(readRecord.spentTime.toLong())
                // The first three components are labelled hours, minutes and seconds in that
                // order.
                val formattedTime = "${time[0]} hr : ${time[1]} min : ${time[2]} sec"
                binding.apply {
                    tvTimeSpent.text = formattedTime
                    tvTopicName.text = readRecord.topicName
                    tvLastReadTime.text =
                        ApplicationUtil.getDayDateTimeAnotherFormat(readRecord.lastRead)
                    var courseImage = readRecord.imageUrl
                    // The bitmap is resized to the icon's current measured size.
                    val imageWidth = ivIcon.width
                    val imageHeight = ivIcon.height
                    // The placeholder is decoded first so it remains the image when there is no
                    // URL or no local copy.
                    var bitmap: Bitmap? = BitmapFactory.decodeResource(ivIcon.context.resources, R.drawable.place_holder)
                    if (courseImage != null && courseImage.isNotEmpty()) {
                        // The image is read only from the local course-images folder, using the
                        // file name taken from the URL; nothing is downloaded here.
                        val filePath =
                            (ApplicationUtil.getCourseImagesFolderPath() + File.separator
                                    + ApplicationUtil.getFileNameWithExt(courseImage))
                        val file = File(filePath)
                        if (file.exists()) {
                            bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        }
                    }
                    Glide.with(ivIcon.context)
                        .asBitmap()
                        .load(bitmap)
                        .override(imageWidth, imageHeight)
                        .into(ivIcon)
                    // The topic screen receives the course and topic fields under these keys, so
                    // they must match what MapleTopicTabbedFragment reads.
                    binding.lastSeenLayout.setOnClickListener{
                        val bundle = Bundle()
                            .apply {
                                putString("course_name",readRecord.courseFullName)
                                putString("topic_name",readRecord.topicName)
                                putInt("topic_id",readRecord.topicServerId)
                                putString("topic_desc",readRecord.topicSummary)
                                putString("course_id",readRecord.courseServerId)
                            }
                        ApplicationUtil.openClass(
                            MapleTopicTabbedFragment.newInstance(
                                MapleTopicTabbedFragment::class.java.name,
                                bundle
                            ),
                            this@MapleDashboardScreen.requireActivity() as AppCompatActivity
                        )
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The calendar link opens the event list on the back stack, styled with the base class's
     * primary theme color.
     */
    private fun setListener() {
        binding.apply {
            tvGoToCalendar.setTextColor(primaryThemeColor)
            tvGoToCalendar.setOnClickListener {
                ApplicationUtil.replaceFragmentWithBackstack(EventListFragment())
            }
            tvFilter.visibility = View.GONE
            tvFilter.setTextColor(primaryThemeColor)
            tvFilter.setOnClickListener {
            }
        }
    }

    /**
     * A null bitmap leaves the current profile image in place, while a null name clears the text.
     */
    private fun setStudentDetails(s: String?, bitmap: Bitmap?) {
        binding.apply {
            kidsName.text = s
            if (bitmap != null) {
                profileimagekids.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Both colors come from the base class, so they must be ready before onViewCreated runs.
     */
    private fun setThemeColor() {
        binding.apply {
            progressViewLayout.setBackgroundColor(this@MapleDashboardScreen.primaryThemeColor)
            tvAnnouncementCount.setTextColor(this@MapleDashboardScreen.secondaryThemeColor)

            ApplicationUtil.setUniversityColorAtViewDrawable(
                requireContext(),
                R.drawable.calendar,
                secondaryThemeColor,
                tvGoToCalendar,
                3
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpCourseProgressData(f: Float) {
        try {
            binding.apply {
                progressBar.progress = f.toInt()
                txtProgress.text = "$f%"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpNameCourse(user: String?) {
    }


    /**
     * The toolbar comes from the base class. If any of these views is missing, the `!!` or cast
     * throws, and the exception is logged instead of crashing.
     */
    private fun setUpToolBar() {
        try {
            toolbar.findViewById<View>(R.id.login_header)!!.visibility = View.GONE
            toolbar.findViewById<View>(R.id.all_header)!!.visibility = View.VISIBLE
            val headerTitle = toolbar.findViewById<View>(R.id.topHeaderText) as SimpleAlphaAnimatedTextView
            headerTitle.text = resources.getString(R.string.dashboard_text)
            headerTitle.visibility = View.VISIBLE
            headerTitle.setTextColor(Color.WHITE)
        } catch (e: Exception) {
            ApplicationUtil.loggerInfo(e)
        }
    }

    /**
     * An empty list hides the section. Otherwise only events passing filterEventAccordingToType
     * are kept, sorted by end time. Any exception during filtering or sorting is swallowed,
     * leaving the section as it was.
     */
    private fun setUpcomingEvents(list: ArrayList<CourseModule>) {
        try {
            if (list.isEmpty()) {
                binding.apply {
                    llUpcomingEvent.visibility = View.GONE
                    listEvent.visibility = View.GONE
                }
            } else {
                val filteredDataList = ArrayList<CourseModule>()
                for (event in list) {
                    if (filterEventAccordingToType(event)) filteredDataList.add(event)
                }
                // Earliest end time first, for example end times 900, 200 and 500 are shown as
                // 200, 500, 900.
                val data = filteredDataList.sortedBy {
                    it.endDate.toLong()
                }.toMutableList()
                binding.apply {
                    // The section hides when the filter removed everything, even though the
                    // incoming list was non-empty.
                    llUpcomingEvent.visibility = if (filteredDataList.isEmpty())
                        View.GONE else View.VISIBLE
                    tvNoUpcomingEvents.visibility = View.GONE
                    listEvent.visibility = View.VISIBLE
                }
                eventListAdapter.eventList = data
                eventListAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The observer is added before loading starts so the first notification is not missed.
     */
    private fun setupObserver() {
        dashboardViewModel.addObserver(this)
        dashboardViewModel.loadAnnouncementsAndUser()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.maple_dashboard,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Tells the base class and the host activity that the dashboard is the screen in front.
        showHideToolbarWithDrawerBackBtn(true, false)
        viewBookmark?.visibility = View.VISIBLE
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_KIDS_DASHBOARD, false)
    }

    /**
     * Registration here pairs with unregistering in onStop, so sync broadcasts are handled only
     * while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        localBroadcastManager = LocalBroadcastManager.getInstance(
            requireContext()
        )
        filter.addAction("com.refresh.syncdone")
        filter.addAction("com.refresh.syncstarted")
        localBroadcastManager?.registerReceiver(broadcastReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        viewBookmark?.visibility = View.GONE
        localBroadcastManager?.unregisterReceiver(broadcastReceiver)
    }

    override fun onDestroyView() {
        // Removing the observer before the view goes away stops later model updates from writing
        // to the destroyed binding.
        dashboardViewModel.deleteObserver(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the recycler views get their adapters before setupObserver starts
        // loading, and the toolbar and theme follow.
        initRecyclerView()
        setupObserver()
        setUpToolBar()
        setThemeColor()
        setListener()
    }

    /**
     * The model may notify from a background thread, so all view work is posted to the UI thread.
     * requireActivity() throws if the fragment is already detached, and an arg that is not a
     * Bundle fails the cast.
     */
    override fun update(o: Observable, arg: Any) {
        requireActivity().runOnUiThread {
            if (o is DashboardModel) {
                arg as Bundle
                if (arg.containsKey("DashboardData")) {
                    setStudentDetails(o.userName, o.userImage)
                    setAnnouncements(o.announcements)
                    // Course data is requested only after the first stage arrives, which chains
                    // the two loads in order.
                    dashboardViewModel.loadCourseData()
                }
                // Checked independently, so a Bundle carrying both keys fills both stages in one
                // pass.
                if (arg.containsKey("DashboardCourseDetails")) {
                    setUpCourseProgressData(o.progressPercent)
                    populateCourseListData(o.courses)
                    setUpcomingEvents(o.activities)
                    setLastReadCourseDetail(o.lastReadCourse)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentName: String?, bundle: Bundle?): MapleDashboardScreen {
            val frag = MapleDashboardScreen()
            val arguments = Bundle()
            arguments.putString("fragmentname", fragmentName)
            arguments.putBundle("parameters", bundle)
            frag.arguments = arguments
            return frag
        }
    }
}
