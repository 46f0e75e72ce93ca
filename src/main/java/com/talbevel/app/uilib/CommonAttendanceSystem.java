/*
 * Loads data on worker threads and hands control back to the main thread through two Handlers.
 * onCreateView wires everything and starts loadCourses, whose thread fills courseList and posts to
 * courseHandler, which fills the spinner. A spinner selection sets selectedCourseId and starts
 * loadAttendanceList. That thread fills attendanceList and posts to attendanceHandler, which calls
 * showAttendanceList. courseList, attendanceList and selectedCourseId are shared between those
 * threads, and attendanceDate is fixed when the view is created.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBinding;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.TeacherAttendanceAdapter;
import app.api.model.AttendanceRecord3;

import java.util.ArrayList;

/**
 * The common attendance screen (drawer item 18): the courses of the user in a spinner and, for the
 * chosen course, the attendance rows of today with the counts of absent, present, marked and
 * validated rows. The list rows (TeacherAttendanceAdapter) update a row and call setUpStatus with
 * the new counts.
 */
public class CommonAttendanceSystem extends TalbevelModuleSearchImplActivity {

	public CommonAttendanceLayoutBinding layoutBinding;
	/**
	 * Rows of CoursesEntity.getCourselistForAttendance: course_server_id, full_name, teacher
	 */
	public ArrayList<ArrayList<String>> courseList = new ArrayList<ArrayList<String>>();
	public ArrayList<AttendanceRecord3> attendanceList = new ArrayList<AttendanceRecord3>();
	public String selectedCourseId;
	public long attendanceDate;
	public Handler courseHandler;
	public Handler attendanceHandler;

	public CommonAttendanceSystem() {
	}

	/**
	 * The fragment name and caller parameters are nested under the keys onCreate reads back.
	 */
	public static CommonAttendanceSystem newInstance(String fragmentName, Bundle arguments) {
		CommonAttendanceSystem f = new CommonAttendanceSystem();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", arguments);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		initContext(context);
		layoutBinding = DataBindingUtil.inflate(inflater, R.layout.common_attendance_layout, container, false);
		layoutBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// Taken once per view creation, so every course selection reads rows for the same day.
		attendanceDate = ApplicationUtil.getCurrentUnixTime();

		// Handlers built without a looper use the current thread's looper; onCreateView runs on
		// the main thread, so both callbacks may touch views.
		courseHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				ArrayList<String> courseNames = new ArrayList<String>();
				for (int i = 0; i < courseList.size(); i++) {
					// Index 1 is full_name. Names keep the order of courseList, so spinner
					// position i maps back to courseList.get(i).
					courseNames.add(courseList.get(i).get(1));
				}
				// Setting a non-empty adapter selects position 0, so the listener below runs for
				// the first course without a tap.
				layoutBinding.courseSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, courseNames));
				// The no-course notice shows only when the list is empty.
				layoutBinding.noCourseID.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
				return false;
			}
		});
		attendanceHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				showAttendanceList();
				return false;
			}
		});
		layoutBinding.courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Index 0 is course_server_id, taken from the row at the same position as the
				// chosen name.
				selectedCourseId = courseList.get(position).get(0);
				loadAttendanceList();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		loadCourses();
		return layoutBinding.getRoot();
	}

	private void loadCourses() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null result becomes an empty list, so the handler and onItemSelected never
					// see null.
					courseList = new CoursesEntity(context).getCourselistForAttendance();
					if (courseList == null) {
						courseList = new ArrayList<ArrayList<String>>();
					}
				} catch (Exception e) {
					// On failure courseList keeps its previous value, and the message is still
					// sent so the spinner is refreshed.
					ApplicationUtil.loggerInfo(e);
				}
				courseHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Reads today's attendance rows of the chosen course off the main thread.
	 */
	private void loadAttendanceList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					attendanceList = new CommonAttendanceEntity(context).getAttendanceList(attendanceDate, null, selectedCourseId);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					// An empty list makes showAttendanceList show the no-attendance state instead
					// of keeping old rows.
					attendanceList = new ArrayList<AttendanceRecord3>();
				}
				attendanceHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Lists the rows and shows the counts of the session of the first row (its attendance code
	 * and security code).
	 */
	private void showAttendanceList() {
		// Covers both a null return from getAttendanceList and no rows for the day.
		if (attendanceList == null || attendanceList.isEmpty()) {
			layoutBinding.noAttendanceFound.setVisibility(View.VISIBLE);
			layoutBinding.recyclerView.setVisibility(View.GONE);
			// A zero-filled array shows 0 counts, and a total of 0 hides the status row.
			setUpStatus(new int[4], layoutBinding, 0);
			return;
		}
		layoutBinding.noAttendanceFound.setVisibility(View.GONE);
		layoutBinding.recyclerView.setVisibility(View.VISIBLE);
		// The first row's codes stand for the whole list, both for the adapter and for the counts.
		AttendanceRecord3 session = attendanceList.get(0);
		layoutBinding.recyclerView.setAdapter(new TeacherAttendanceAdapter(context, layoutBinding, attendanceList, selectedCourseId,
				session.attendanceCode, session.groupServerId, session.securityCode, attendanceDate, null));
		// The counts are read directly here on the main thread each time the list is shown.
		int[] status = new CommonAttendanceEntity(context).getAttendanceStatus(selectedCourseId, session.groupServerId, session.attendanceCode, session.securityCode);
		setUpStatus(status, layoutBinding, attendanceList.size());
	}

	/**
	 * Shows the counts of CommonAttendanceEntity.getAttendanceStatus: [0] absent, [1] present,
	 * [2] marked rows, [3] validated rows; total is the number of listed rows.
	 */
	public void setUpStatus(int[] status, CommonAttendanceLayoutBinding binding, int total) {
		// status must hold at least four entries; a shorter array would throw at the index reads
		// below.
		if (status == null || binding == null) {
			return;
		}
		binding.noOfAbsentStatus.setText(String.valueOf(status[0]));
		binding.noOfPresentStatus.setText(String.valueOf(status[1]));
		// For example, 3 marked rows out of 10 listed shows "3/10".
		binding.noOfMarkStatus.setText(status[2] + "/" + total);
		binding.noOfValidateStatus.setText(String.valueOf(status[3]));
		binding.statusValuesLinearLayout.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
	}
}
