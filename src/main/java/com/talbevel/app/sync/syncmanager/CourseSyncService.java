/*
 * Synchronises the current user's course list with the server in two phases driven through run. On
 * the first call run fetches the list with the parameters and URL built by createRequestParams. It
 * then reports success or failure to SyncEventManager. When serverResponse is already set, run
 * calls startCourseDetailSync instead, which parses the list and starts one detail service per
 * course, routed to the pool by startInternalNetworkHit. Each detail reply arrives in the
 * synchronized internalNetworkSucceed or internalNetworkFailed, which mark the course in
 * courseListResponse and save it; when every entry is marked, leftover ids are cleaned up and the
 * worker is reported as finished.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.CourseEnrollActivity;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.EntityIdArrDTOCourseSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.ApiCourseResponse;
import app.api.model.CourseListResponse;
import app.api.model.CourseSummaryResponse;
import app.api.model.MemberRole;
import app.api.model.SyncRecord;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;
import app.sync.SponsorFileDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the list worker and as the subscriber that receives the replies of the detail
 * services it starts.
 */
public class CourseSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber {
	/**
	 * Null until run stores the list reply here; a non-null value switches run to the detail
	 * phase.
	 */
	public Object serverResponse = null;

	/**
	 * saveCourse removes each saved course id from this list; ids still present once all details
	 * are in are handled by removeUnenrolledCourses.
	 */
	public ArrayList<String> remainingCourseIds = new ArrayList<String>();
	public CourseListDTOSerialized courseDetail;
	/**
	 * Static, so it is shared by every instance; startCourseDetailSync compares it with the size
	 * of the new list.
	 */
	public static int totalCourseCount;
	/**
	 * Parsed list whose entries carry the per-course received flag that markDetailReceived sets
	 * and isAllDetailsReceived reads.
	 */
	public ApiCourseResponse courseListResponse = null;
	/**
	 * Both values are copied from ApplicationUtil at construction; createRequestParams may
	 * overwrite them for the parent app.
	 */
	public String wsToken = ApplicationUtil.accessToken;
	public String userId = ApplicationUtil.userId;

	/**
	 * Registers this instance as an internal network subscriber once; the contains check keeps a
	 * second registration from delivering every detail reply twice.
	 */
	public CourseSyncService() {
		entityClassName = CourseSyncService.class.getSimpleName();
		serviceName = "local_talbevel_app_get_users_courses_list";
		SyncEventManager eventManager = SyncEventManager.getInstance();
		if (!eventManager.internalNetworkSubscribers.contains(this)) {
			eventManager.internalNetworkSubscribers.add(this);
		}
		initializeLogger();
	}

	/**
	 * Returns true only when every list entry has its flag set to "true"; the first unmarked entry
	 * ends the scan with false. With flags true, true, null the result is false, and an empty list
	 * also yields false because the loop never runs.
	 */
	public final boolean isAllDetailsReceived() {
		boolean isAllDetailReceived = false;
		for (int i = 0; i < courseListResponse.data.size(); i++) {
			EntityIdArrDTOCourseSerialized item = courseListResponse.data.get(i);
			if (item.getDetailResponseReceived() != null
					&& item.getDetailResponseReceived().equals("true")) {
				isAllDetailReceived = true;
			} else {
				isAllDetailReceived = false;
				break;
			}
		}
		return isAllDetailReceived;
	}

	/**
	 * Expects serverResponse to hold the list reply that run stored.
	 */
	public final void startCourseDetailSync() {
		try {
			courseListResponse = ResponseParser.getInstance().parseCourseInfo(
					(SyncRecord) serverResponse);
			// For example, with 10 courses counted before and 8 in the new list, every course row
			// is deleted so that only the courses saved by the coming detail replies remain.
			if (totalCourseCount > courseListResponse.data.size()) {
				ApplicationUtil.getInstance().deleteAllInTable("course",
						context);
			}
			// An empty list means no detail reply will ever arrive, so the worker is reported as
			// succeeded here.
			if (courseListResponse.data.size() != 0) {
				for (int i = 0; i < courseListResponse.data.size(); i++) {

					String courseId = courseListResponse.data.get(i).getId();

					INetworkService networkHit = null;

					try {
						// One detail service per course, whose entity id is the course id that
						// markDetailReceived later matches against the list.
						networkHit = SyncManager.getInstance().createService(
								CourseDetailSyncService.class);
						if (networkHit != null) {
							networkHit.setEntityID(courseId);
							networkHit.setContext(getContext());
							networkHit.setInput();
						}
						// The start event is handled by this class's own startInternalNetworkHit,
						// which puts course-detail services on the pool.
						SyncEventManager.getInstance().fireStartInternalNetworkService(
								networkHit);

					} catch (Exception e) {
						exceptionMessage = e;
						networkFailedMessage = serviceName + serviceURL;
						// The rethrow ends the fan-out loop. It is caught by the outer handler,
						// which reports the worker as failed, so courses after the failing one get
						// no detail request.
						throw e;
					}
				}
			} else {
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exceptionMessage = e;
			SyncEventManager eventManager = SyncEventManager.getInstance();
			if (eventManager.internalNetworkSubscribers.contains(this)) {
				eventManager.internalNetworkSubscribers.remove(this);
			}
			eventManager.fireWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setException(Exception exception) {
		exceptionMessage = exception;
	}

	@Override
	public void startInternalNetworkHit(INetworkService networkService) {
		if (networkService.getServiceName() != null
				&& networkService.getServiceName().equals(
						"local_talbevel_app_get_course_detail")) {
			SyncQueueManager.getInstance().submitToPool(networkService);
		}
	}

	/**
	 * Synchronized so that concurrent detail replies do not interleave database writes or changes
	 * to the shared id list.
	 */
	public synchronized void saveCourse(CourseListDTOSerialized item,
			String time, ArrayList<String> remainingCourseIds) {

		ContentValues values = new ContentValues();
		ContentValues uservalues = new ContentValues();
		values.put("full_name",
				ApplicationUtil.updateHtmltxt(item.getFullname()));
		values.put("short_name", item.getShortname());
		values.put("image_url", item.getFileimage());
		values.put("update_time", item.getStartdate()); // startdate
		values.put("course_summary", item.getDescription());
		values.put("modified_time", time);

		// Completion and enrol must be non-null on the detail; a missing one throws, and the
		// caller reports the detail service as failed.
		values.put("progress", item.getCompletion().progress);
		values.put("enrol_start", item.getEnrol().startDate);
		values.put("user_id", userId);

		if (item.getRoles().format != null) {
			values.put("course_format_type", item.getRoles().format.name);
		}

		// The id is converted to a string because the list holds strings.
		if (remainingCourseIds.contains(item.getId().toString())) {

			uservalues.put("course_server_id",
					item.getId());

			// A course already in the list is updated in place, and a course-updated activity is
			// dispatched for it.
			ApplicationUtil.getInstance().updateDataInDB(
					"course", values, context,
					"course_server_id = "
							+ sqlLiteral(item.getId()), null);

			item.setModifiedTime(time);

			NotificationEntity2 activity = ActivitySaver.getInstance()
					.createActivity(CourseEnrollActivity.class);
			if (activity != null) {
				activity.setType("CourseUpdatedActivity");
				activity.inputData(item, context);
				activity.setEventType("courseenrolled");
				activity.setShowAsSummary(1);
				activity.setShowAsNotification(0);
				activity.isSeen(false);
				activity.setShowAsNotification(1);
			}

			ActivityDispatcher.getInstance().dispatchActivity(activity);

		} else {
			// Otherwise a lookup by server id chooses between updating an existing row and
			// inserting a new one.
			ArrayList<ArrayList<String>> uploadList = ApplicationUtil
					.getInstance().uploadListFromDB(
							"course",
							new String[] { "course_server_id" },
							"course_server_id = "
									+ sqlLiteral(item.getId()), context);

			if (uploadList != null
					&& !uploadList.isEmpty()) {
				ApplicationUtil.getInstance().updateDataInDB(
						"course", values, context,
						"course_server_id="
								+ sqlLiteral(item.getId()), null);
			} else {
				// The server id is added only on insert, since updates select the row by it.
				values.put("course_server_id",
						String.valueOf(item.getId()));
				ApplicationUtil.getInstance().saveCourseInDB(
						"course", null, values, context);
				item.setModifiedTime(time);
			}
		}

		// Skips the image when it is null, empty or the literal text "null".
		if (item.getFileimage() != null && !item.getFileimage().isEmpty() && !item.getFileimage().equalsIgnoreCase("null")) {
			String url = item.getFileimage();

			// The first ".com/" is replaced with ".com/webservice/", which inserts that path
			// segment right after the host.
			if (!item.getFileimage().contains("webservice")) {
				url = item.getFileimage().replaceFirst(".com/", ".com/webservice/");
			}

			// The access token is appended as the only query parameter of the download URL.
			url = url + "?" + "token=" + ApplicationUtil.accessToken;
			String strCourseDirPath = ApplicationUtil.getTalbevelFolderPath() + File.separator + "sponsor";
			File courseDir = new File(strCourseDirPath);
			if (!courseDir.exists())
				courseDir.mkdir();

			// The local name comes from the image URL as received, not the rewritten one; an older
			// copy is deleted so the download writes a fresh file.
			File file = new File(courseDir, ApplicationUtil.getFileNameWithExt(item.getFileimage()));
			if (file.exists()) {
				file.delete();
			}

			SponsorFileDownloadTask downloadSponsore = new SponsorFileDownloadTask(context, url, ApplicationUtil.getFileNameWithExt(item.getFileimage()), null);

			String[] array = {null, null, null};
			downloadSponsore.execute(array);
		}
		// Removing the id marks the course as still enrolled, so removeUnenrolledCourses leaves it
		// alone.
		remainingCourseIds.remove(item.getId().toString());
	}

	/**
	 * Linear scan for the first entry whose id equals the service's entity id; it sets that
	 * entry's flag and returns its index. For entity id "7" and list ids 3, 7, 9 it returns 1, and
	 * it returns -1 when nothing matches or the entity id is null.
	 */
	public final int markDetailReceived(INetworkService item) {
		int index = -1;
		for (int i = 0; i < courseListResponse.data.size(); i++) {
			EntityIdArrDTOCourseSerialized data = courseListResponse.data
					.get(i);
			if (item.getEntityId() != null
					&& item.getEntityId().equals(data.getId())) {
				courseListResponse.data.get(i).setDetailResponseReceived(
						"true");
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Runs once all details are marked; every id that saveCourse did not remove is treated as a
	 * course the user has left.
	 */
	public final void removeUnenrolledCourses(CourseListDTOSerialized courseDetail) {
		if (remainingCourseIds != null) {

			printLog.logValue("", "course list remaming part is---> "
					+ remainingCourseIds);
			for (int i = 0; i < remainingCourseIds.size(); i++) {

				// Reads the enrolled-course JSON of every other user to find out whether anyone
				// else on this device is still enrolled in the course.
				ArrayList<ArrayList<String>> uploadListCourses = ApplicationUtil
						.getInstance()
						.uploadListFromDB(
								"user_setting",
								new String[] { "enrolled_courses" },
								"user_id !="
										+ sqlLiteral(ApplicationUtil.userId), getContext());

				boolean isCourseEnrolledToOtherUser = false;
				for (int j = 0; j < uploadListCourses.size(); j++) {

					CourseSummaryResponse[] summaryResponseArr = new Gson()
							.fromJson(uploadListCourses.get(j).get(0),
									CourseSummaryResponse[].class);
					// Only the first element of each parsed array is examined.
					List<MemberRole> userCourses = summaryResponseArr[0].courses;
					if (userCourses != null && userCourses.size() > 0) {
						for (int n = 0; n < userCourses.size(); n++) {
							if (userCourses.get(n).toString().equalsIgnoreCase(
									remainingCourseIds.get(i))) {
								isCourseEnrolledToOtherUser = true;
							}
						}
					}
				}
				printLog.logValue("", "course to delete is---> " + remainingCourseIds.get(i));
				// the notice names the removed course, from its row here
				CourseListDTOSerialized removedCourse = new CourseListDTOSerialized();
				// A non-numeric id makes Integer.valueOf throw, which ends the cleanup and lands
				// in the catch of internalNetworkSucceed.
				removedCourse.setId(Integer.valueOf(remainingCourseIds.get(i)));
				// Parameterised query for the name shown in the notice; with no row the name stays
				// null.
				ArrayList<ArrayList<String>> removedRow = DBAdapter.getInstance2(context).rawQueryList(
						"SELECT full_name FROM course WHERE course_server_id = ?", new String[] { remainingCourseIds.get(i) });
				removedCourse.setFullname(removedRow.isEmpty() ? null : removedRow.get(0).get(0));

				// With no other user enrolled, only an unenrol activity is dispatched; the else
				// branch removes just this user's data.
				if (!isCourseEnrolledToOtherUser) {
					NotificationEntity2 activity = null;

					activity = ActivitySaver.getInstance().createActivity(
							CourseEnrollActivity.class);
					if (activity != null) {
						activity.setType("CourseUnEnrollActivity");
						activity.inputData(removedCourse, context);
						activity.setEventType("course_unenrolled");
						activity.setShowAsNotification(0);
						activity.isSeen(false);
						activity.setShowAsSummary(1);
					}

					ActivityDispatcher.getInstance().dispatchActivity(activity);

				} else {

					// removes the current user's data of the course
					if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {
						String courseId = remainingCourseIds.get(i);
						String deleteCourse = courseId;
						System.out
								.println(" deleteUserSpecificCourse called");
						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"notes",
										" where course_id="
												+ sqlLiteral(deleteCourse)
												+ " AND user_id= "
												+ sqlLiteral(ApplicationUtil.userId),
										getContext());

						// Topic ids of the course are collected so the user's content rows can be
						// found; the topic rows themselves stay.
						ArrayList<ArrayList<String>> topicIdList = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"topic",
										new String[] { "topic_server_id" },
										"course_server_id=" + sqlLiteral(deleteCourse),
										getContext());
						String currentTopId = "";

						if (topicIdList != null && topicIdList.size() > 0) {
							for (int i1 = 0; i1 < topicIdList.size(); i1++) {
								currentTopId = topicIdList.get(i1).get(0);
								System.out.println("topic Id for deletion is---> " + currentTopId + "courseId---->  " + deleteCourse);
								ArrayList<ArrayList<String>> activityIdList;

								activityIdList = ApplicationUtil
										.getInstance()
										.uploadListFromDB(
												"activities",
												new String[] { "server_id" },
												"topic_server_id="
														+ sqlLiteral(currentTopId),
												getContext());

								for (int i2 = 0; i2 < activityIdList.size(); i2++) {
								}

								ArrayList<ArrayList<String>> contentIdList;
								contentIdList = ApplicationUtil
										.getInstance()
										.uploadListFromDB(
												"content",
												new String[] { "server_id" },
												"topic_id="
														+ sqlLiteral(currentTopId),
												getContext());

								for (int i3 = 0; i3 < contentIdList.size(); i3++) {
									ApplicationUtil
											.getInstance()
											.deleteRowInTable(
													"content_user",
													" where server_id="
															+ sqlLiteral(contentIdList.get(i3).get(0))
															+ "  AND user_id ="
															+ sqlLiteral(ApplicationUtil.userId),
													getContext());
								}
							}
						}
						// Topics are queried again to remove this user's per-topic rows.
						ArrayList<ArrayList<String>> topIDList = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"topic",
										new String[] { "topic_server_id" },
										"course_server_id=" + sqlLiteral(deleteCourse),
										getContext());

						for (int i1 = 0; i1 < topIDList.size(); i1++) {

							ApplicationUtil
									.getInstance()
									.deleteRowInTable(
											"topic_user",
											" where topic_server_id="
													+ sqlLiteral(topIDList.get(i1).get(0))
													+ " AND user_id ="
													+ sqlLiteral(ApplicationUtil.userId),
											getContext());

						}
						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"checksum_users",
										" where course_id="
												+ sqlLiteral(deleteCourse)
												+ " AND user_id ="
												+ sqlLiteral(ApplicationUtil.userId),
										getContext());

						// Discussion ids are read before the discussions are deleted, because
						// afterwards this query would find none; these deletions carry no user
						// filter.
						ArrayList<ArrayList<String>> discussionList = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"forum_discusstion",
										new String[] { "server_discussion_id" },
										"course="
												+ sqlLiteral(deleteCourse), getContext());

						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"forum_discusstion",
										" where course=" + sqlLiteral(deleteCourse),
										getContext());

						// Posts are removed from both post tables for each discussion.
						for (int i1 = 0; i1 < discussionList.size(); i1++) {
							ApplicationUtil
									.getInstance()
									.deleteRowInTable(
											"forum_post",
											" where discussion="
													+ sqlLiteral(discussionList.get(i1)
															.get(0)),
											getContext());
							ApplicationUtil
									.getInstance()
									.deleteRowInTable(
											"forum_post_Virtual",
											" where discussion="
													+ sqlLiteral(discussionList.get(i1)
															.get(0)),
											getContext());
						}

						// For each survey of the course, this user's survey rows and then their
						// answers to each of its questions are removed.
						ArrayList<ArrayList<String>> surveyIDList = ApplicationUtil
								.getInstance()
								.uploadListFromDB(
										"survey",
										new String[] { "questionnaire_survey_id" },
										"course_server_id=" + sqlLiteral(deleteCourse),
										getContext());

						for (int i1 = 0; i1 < surveyIDList.size(); i1++) {
							ApplicationUtil
									.getInstance()
									.deleteRowInTable(
											"survey_user",
											" where questionnaire_survey_id="
													+ sqlLiteral(surveyIDList.get(i1).get(
															0))
													+ " AND user_id= "
													+ sqlLiteral(ApplicationUtil.userId),
											getContext());

							ArrayList<ArrayList<String>> questionIDList = ApplicationUtil
									.getInstance()
									.uploadListFromDB(
											"survey_question",
											new String[] { "questionnaire_id" },
											"questionnaire_survey_id="
													+ sqlLiteral(surveyIDList.get(i1)
															.get(0)),
											getContext());

							for (int i2 = 0; i2 < questionIDList.size(); i2++) {
								ApplicationUtil
										.getInstance()
										.deleteRowInTable(
												"survey_answer",
												" where questionnaire_id="
														+ sqlLiteral(questionIDList.get(i2)
																.get(0))
														+ " AND user_id= "
														+ sqlLiteral(ApplicationUtil.userId),
												getContext());

							}
						}

						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"book_mark",
										" where course_id="
												+ sqlLiteral(deleteCourse)
												+ " AND user_id = "
												+ sqlLiteral(ApplicationUtil.userId),
										getContext());

						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"course_user",
										" where course_server_id="
												+ sqlLiteral(deleteCourse)
												+ " AND user_id ="
												+ sqlLiteral(ApplicationUtil.userId),
										getContext());

						// Calendar provider events URI to which the stored event id is appended.
						Uri calendars = Uri
								.parse("content://com.android.calendar/events");

						// Rows whose calender_uri is 'n' are skipped.
						String calURI = ApplicationUtil.getInstance()
								.getColumnFormTable(
										context,
										"event",
										new String[] { "calender_uri" },

										" courseid=" + sqlLiteral(deleteCourse)
												+ " and calender_uri != 'n'");
						if (calURI != null && !calURI.isEmpty()) {

							try {

								// The last path segment must parse as a long; otherwise the
								// exception is logged and the event row below is still deleted.
								Uri event = ContentUris.withAppendedId(
										calendars, Long.parseLong(Uri.parse(calURI).getLastPathSegment()));

								context.getContentResolver().delete(event, null,
										null);
								MLog.warn("delete calendar event");
							} catch (Exception e) {
								MLog.warn("delete calendar event exception");
								ApplicationUtil.loggerInfo(e);
							}
						}

						// The event rows are deleted only after the calendar entry, because its
						// URI was read from them.
						ApplicationUtil
								.getInstance()
								.deleteRowInTable(
										"event",
										" where courseid="
												+ sqlLiteral(deleteCourse)
												+ " AND user_id ="
												+ sqlLiteral(ApplicationUtil.userId),
										getContext());

					}
					// This branch also dispatches an unenrol activity, with event type
					// "courseenrolled".
					NotificationEntity2 activity = null;

					activity = ActivitySaver.getInstance().createActivity(
							CourseEnrollActivity.class);
					if (activity != null) {
						activity.setType("CourseUnEnrollActivity");
						activity.inputData(removedCourse, context);
						activity.setEventType("courseenrolled");
						activity.setShowAsNotification(0);
						activity.isSeen(false);
						activity.setShowAsSummary(1);
					}

					ActivityDispatcher.getInstance().dispatchActivity(activity);
				}
			}
		}
	}

	// ISyncInternalNetworkSubscriber

	@Override
	public synchronized void internalNetworkSucceed(INetworkService networkService) {
		// Handles only course-detail replies: it marks the course and saves it if the reply passes
		// the checks. When the last entry is marked it cleans up and reports the worker as
		// succeeded. Any exception is turned into an internal network failure for the same
		// service.
		try {
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							"local_talbevel_app_get_course_detail")) {
				// Stored in the shared field, so it is also the value handed to
				// removeUnenrolledCourses.
				courseDetail = (CourseListDTOSerialized) networkService
						.getServiceResponse();
				if (courseListResponse != null
						&& courseListResponse.data.size() > 0) {
					int index = markDetailReceived(networkService);

					if (index > -1) {
						// The modified time comes from the list entry, not the detail, and is
						// saved as modified_time.
						String timemodified = courseListResponse.data.get(index)
								.getTimemodified();
						String courseId = courseListResponse.data.get(index)
								.getId();
						// Saving requires a status of "success" after trimming and a non-null
						// checksum with no surrounding whitespace.
						if (courseDetail != null
								&& courseDetail
										.getStatus()
										.trim()
										.equals("success")
								&& courseDetail.getServerDataLocalChecksum() != null
								&& courseDetail.getServerDataLocalChecksum()
										.trim()
										.equals(courseDetail.getServerDataLocalChecksum())) {
							// A reply whose id differs from the requested course is marked
							// received but not saved.
							if (courseDetail.getId() != null
									&& String.valueOf(courseDetail.getId())
											.equals(courseId)) {
								saveCourse(courseDetail, timemodified,
										remainingCourseIds);

								// Builds a one-item list recording this user as a student of the
								// course with its enrol dates and visibility.
								CourseListResponse usersCourseResponse = new CourseListResponse();
								CourseListDTO courseItem = new CourseListDTO();
								courseItem.setCourseId(String
										.valueOf(courseDetail.getId()));
								courseItem.setUserRole("student");
								courseItem
										.setCoursevisible(String.valueOf(courseDetail
												.getVisible()));
								courseItem.setUserCourseEnrolStartDate(
										courseDetail.getEnrol().startDate);
								courseItem.setUserCourseEnrolEndDate(
										courseDetail.getEnrol().endDate);
								courseItem.setUserid(ApplicationUtil.userId);
								ArrayList<CourseListDTO> list = new ArrayList<CourseListDTO>();
								list.add(courseItem);
								usersCourseResponse.courses = list;
								DBAdapter dbAdapter = DBAdapter
										.getInstance2(context);
								boolean isSaved = dbAdapter.saveCourseUsers(
										usersCourseResponse, context);
								if (isSaved) {
									printLog.logValue("",
											"course User Detail Successfully Saved..----");
								}
								workerSuccessMessage = "local_talbevel_app_get_users_courses_list "
										+ timemodified;
							}
						}
					} else if (index == -1) {
						MLog.warn("cousre list detail response received index is -1 so marking it failed");
						SyncEventManager eventManager = SyncEventManager
								.getInstance();
						if (eventManager.internalNetworkSubscribers
								.contains(this)) {
							eventManager.internalNetworkSubscribers
									.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerFailed(this);
					}

					// Checked after every reply, so whichever reply arrives last triggers the
					// cleanup and the success event.
					if (isAllDetailsReceived()) {
						removeUnenrolledCourses(courseDetail);
						SyncEventManager eventManager = SyncEventManager
								.getInstance();
						if (eventManager.internalNetworkSubscribers
								.contains(this)) {
							eventManager.internalNetworkSubscribers
									.remove(this);
						}
						SyncEventManager.getInstance().fireWorkerSucceed(this);
					} else {

						printLog.logValue("course sync detail sync ",
								"else network succeed course sync");
					}
				}
			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(
					networkService);
		}
	}

	@Override
	public synchronized void internalNetworkFailed(INetworkService networkService) {
		// A failed detail still counts as received, so one failing course does not stop the sync
		// from completing.
		try {
			if (networkService.getServiceName() != null
					&& networkService.getServiceName().equals(
							"local_talbevel_app_get_course_detail")) {
				networkFailedMessage = networkService.getServiceName()
						+ networkService.getServiceURL();
				markDetailReceived(networkService);
				if (isAllDetailsReceived()) {

					if (remainingCourseIds != null) {

						printLog.logValue("",
								"course list remaming part is---> "
										+ remainingCourseIds);
						// This path only logs the leftover ids; unlike internalNetworkSucceed it
						// deletes nothing and does not call removeUnenrolledCourses.
						for (int i = 0; i < remainingCourseIds.size(); i++) {
							ArrayList<ArrayList<String>> uploadListCourses = ApplicationUtil
									.getInstance()
									.uploadListFromDB(
											"user_setting",
											new String[] { "enrolled_courses" },
											"user_id !="
													+ sqlLiteral(ApplicationUtil.userId),
											getContext());

							for (int j = 0; j < uploadListCourses.size(); j++) {

								CourseSummaryResponse[] summaryResponseArr = new Gson()
										.fromJson(uploadListCourses.get(j)
												.get(0),
												CourseSummaryResponse[].class);
								List<MemberRole> userCourses = summaryResponseArr[0].courses;
								if (userCourses != null
										&& userCourses.size() > 0) {
									for (int n = 0; n < userCourses.size(); n++) {

										if (userCourses.get(n).toString()
												.equalsIgnoreCase(
														remainingCourseIds
																.get(i))) {
											ApplicationUtil
													.checkApplicationDifferenceKey(context);
										}
									}
								}
							}
							printLog.logValue("",
									"course to delete is---> "
											+ remainingCourseIds.get(i));
						}
					}
					SyncEventManager eventManager = SyncEventManager
							.getInstance();
					if (eventManager.internalNetworkSubscribers
							.contains(this)) {
						eventManager.internalNetworkSubscribers
								.remove(this);
					}
					// Reported as success even though at least one detail failed.
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				}
			}
		} catch (Exception e) {
			networkFailedMessage = networkService.getServiceName()
					+ networkService.getServiceURL();
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}


	// Runnable

	@Override
	public void run() {
		// First call fetches the list, and a later call with serverResponse set starts the detail
		// phase.
		try {
			if (serverResponse != null) {
				startCourseDetailSync();
			} else {
				// A null reply is reported as a network failure and leaves serverResponse null, so
				// the next run fetches again.
				serverResponse = getResponseFromServer();
				if (serverResponse == null) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "=="
							+ serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void updateFileProgress(INetworkService networkService,
			boolean isCompleteDownload) {

	}

	/**
	 * Quotes a value for SQL by escaping its string form: 42 becomes '42', a single quote inside
	 * is doubled, and null becomes 'null'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void createRequestParams() {
		// In the parent app the data string holds "token:userId"; for "abc : 17" the parts are
		// trimmed to "abc" and "17", and a string without a colon throws.
		if (ApplicationUtil.isParentApp()) {
			String parts[] = getDataString().split(":");
			wsToken = parts[0].trim();
			userId = parts[1].trim();
		}
		// The same Unix timestamp feeds the token hash and is sent as ws_device_timestamp, so both
		// values come from one instant.
		String timestamp = String.valueOf(ApplicationUtil
				.getCurrentUnixTime());
		// device token: MD5 of timestamp, token and salt
		String tokenString = timestamp + wsToken + "<DEVICE_TOKEN_SALT>";

		String deviceToken = ApplicationUtil
				.convertPassMd5(tokenString);

		// The parameter map repeats the values of the query string, with timestamp fixed at 0.
		HashMap<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wstoken", wsToken);
		inputParameters.put("wsfunction", "local_talbevel_app_get_users_courses_list");
		inputParameters.put("ws_device_token", deviceToken);
		inputParameters.put("ws_device_timestamp", timestamp);
		inputParameters.put("userid", userId);
		inputParameters.put("timestamp", "0");


		// serviceURL is also used in failure and success messages elsewhere in this class.
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/local/talbevel_app/service.php?wstoken=");
		urlBuilder.append(wsToken);
		urlBuilder.append("&wsfunction=");
		urlBuilder.append("local_talbevel_app_get_users_courses_list");
		urlBuilder.append("&userid=");
		urlBuilder.append(userId);
		urlBuilder.append("&ws_device_token=");
		urlBuilder.append(deviceToken);
		urlBuilder.append("&ws_device_timestamp=");
		urlBuilder.append(timestamp);
		urlBuilder.append("&&timestamp=0");
		serviceURL = urlBuilder.toString();


		setInputParameters(inputParameters);
	}
}
