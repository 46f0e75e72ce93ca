/*
 * Abstract base for course screens: subclasses supply fetching and receiving courses, building the
 * UI, handling button clicks, applying filter triplets and reacting to filter text changes.
 * Construction sets up the loggers and unlocks the navigation drawer before any subclass
 * constructor body runs. courseList starts as an empty list.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.widget.Button;

import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.Triplet;

import app.adapter.FilterListAdapter;
import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class AbstractCourseView extends TalbevelModuleSearchImplActivity implements FilterListAdapter.TextChangeListener, FilterListAdapter.FilterApplyListener
{
	public Logger MLog;
	public AppLogger printLog;
	@Override
	public abstract void onApplyFilter(Set<Triplet<Long, Long, Long>> triplets);

	@Override
	public abstract void onTextChange(CharSequence s, int start, int before, int count, int position);
	public abstract void buttonEventClicked(Button button);
	public abstract void getCourses();
	public abstract void setCourses(List<CourseListDTO> fetchAllJSONCourses);
	public abstract void setUIViews();
	public Bundle bundle;
	public List<CourseListDTO>	courseList	= new ArrayList<CourseListDTO>();

	
	public AbstractCourseView()
	{
		// This runs in the base constructor, so subclass fields are not yet set when the drawer is
		// unlocked.
		initializeLogger();
		initializeDrawer();
	}
	
	public void initializeDrawer()
	{
		try
		{
			// Any failure here is logged and swallowed so construction still completes. The lock
			// mode changes only when a drawer exists.
			ApplicationUtil.getInstance().setDrawerEnableDisable(true);
			if (ApplicationUtil.getInstance().getDrawer() != null)
				ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
		catch (Exception exception)
		{
			ApplicationUtil.loggerInfo(exception);
		}
	}
	
	public void initializeLogger()
	{
		// The log4j logger is keyed to ApplicationUtil; the second lookup below discards its
		// result.
		MLog = Logger.getLogger(ApplicationUtil.class);
		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
	}
}
