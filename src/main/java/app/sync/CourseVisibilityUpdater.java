/*
 * Sets each locally stored course's visible_status from its enrolment window. Rows from
 * CoursesEntity.getAllCoursesEnrollDate are read in order, and each row's start and end values are
 * compared with ApplicationUtil.getCurrentUnixTimeCalendar(). A course inside the window gets "1"
 * and one outside it gets "-1", written back through updateCourseStatus keyed by course ID. The
 * work runs synchronously on the caller's thread; CourseStatusThread is one caller.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;
import app.query.AppUtils;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CourseVisibilityUpdater implements Runnable {
	public Context context;
	public AppLogger logger;
	public CourseVisibilityUpdater(Context context){
		this.context=context;
		logger = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
	}
	@Override
	public void run() {
		
		CoursesEntity courseEntity =new CoursesEntity(context);
		ArrayList<ArrayList<String>> userCourseEnrollDate=courseEntity.getAllCoursesEnrollDate();
		
		// A null or empty result means there are no courses, so nothing is updated.
		if(userCourseEnrollDate!=null&&!userCourseEnrollDate.isEmpty()){
			for(int j=0; j<userCourseEnrollDate.size(); j++){
				ArrayList<String> xtraRow = userCourseEnrollDate.get(j);
				
				// Each row is expected to hold start, end and course ID at indexes 0, 1 and 2; a
				// shorter row throws IndexOutOfBoundsException out of run and ends the loop.
				String userCourseEnrollStartDate=xtraRow.get(0);
				String userCourseEnrollEndDate=xtraRow.get(1);
				String courseID=xtraRow.get(2);
				
				logger.logValue("course completion", AppUtils.newBuilderString("usercourse applicationutil user id is---> ").append(ApplicationUtil.userId).append("userCourseEnrollStartDate is--> ").append(userCourseEnrollStartDate).append(" courseID is---> ").append(courseID).toString());
				// Rows with a null start or end are skipped and keep their current visible_status.
				if(userCourseEnrollStartDate!=null&&userCourseEnrollEndDate!=null){
					logger.logValue("course completion", AppUtils.concatFour("usercourse CourseEnrollStartDate----> ", userCourseEnrollStartDate, " userCourseEnrollEndDate---> ", userCourseEnrollEndDate));
					logger.logValue("course completion device current time", "" + ApplicationUtil.getCurrentUnixTimeCalendar());
					// The course is visible when start < now + 10 and now < end, with both dates
					// parsed as longs in the clock's units. For example, start 1000, end 2000 and
					// now 995 give 1000 < 1005 and 995 < 2000, so the course shows up to 10 units
					// before its start; now 2000 fails the second test and hides it. A non-numeric
					// date throws NumberFormatException out of run.
					if(Long.parseLong(userCourseEnrollStartDate)<ApplicationUtil.getCurrentUnixTimeCalendar()+10&&ApplicationUtil.getCurrentUnixTimeCalendar()<Long.parseLong(userCourseEnrollEndDate)){
						logger.logValue("course completion is in if", AppUtils.newBuilderThree("usercourse enroll dates are not elapsed please update status in server",userCourseEnrollStartDate,"current time--->").append(ApplicationUtil.getCurrentUnixTimeCalendar()).append("userCourseEnrollEndDate is-->").append(userCourseEnrollEndDate).toString());
						ContentValues courseContent1=new ContentValues();
					    courseContent1.put("visible_status","1");
					    courseEntity.updateCourseStatus(courseContent1, courseID);
					    logger.logValue("course completion", "If executed    =====");
					}else{
						
						logger.logValue("course completion is in else", AppUtils.newBuilderThree("usercourse enroll dates are not elapsed please update status in server",userCourseEnrollStartDate,"current time--->").append(ApplicationUtil.getCurrentUnixTimeCalendar()).append("userCourseEnrollEndDate is-->").append(userCourseEnrollEndDate).toString());
						logger.logValue("course completion", "usercourse enroll dates are elapsed please hide course");
						ContentValues courseContent1=new ContentValues();
					    courseContent1.put("visible_status","-1");
					    courseEntity.updateCourseStatus(courseContent1, courseID);
					}
			    }
				
			}
			
	    }
		
	}

}
