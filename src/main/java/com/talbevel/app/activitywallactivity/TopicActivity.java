/*
 * Turns one topic record into an activity-wall entry and handles the buttons shown on that entry.
 * The caller sets the type through setType, then passes the topic and a context to inputData,
 * which stores the context and calls parseJson. parseJson looks up the topic's course in the local
 * "course" table, picks a message format by type, fills the action-button map and a label row,
 * then calls createJsonString. run hands the entry to the ActivitySaver singleton. actionListener
 * later maps button keys "0", "1" and "2" to opening the topic, opening its notes, or hiding the
 * row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import app.action.ActivitySaver;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class TopicActivity extends ActivityWallBaseActivity implements
		Runnable {

	/**
	 * Sets entityClassName to the simple class name, so it reads "TopicActivity" for every
	 * instance, subclasses included.
	 */
	public TopicActivity() {
		initializeLogger();
		entityClassName = TopicActivity.class.getSimpleName();
	}

	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Saving goes through the ActivitySaver singleton, so whichever thread executes run does the
	 * save.
	 */
	private void processCommand() {

		ActivitySaver.getInstance().saveActivityWall(this);
	}

	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	/**
	 * The context is stored first because parseJson needs activityContext for the database lookup
	 * and the string resources.
	 */
	@SuppressWarnings("unused")
	@Override
	public void inputData(Object jsonObject, Context context) {
		activityContext = context;
		parseJson(jsonObject);
	}

	@Override
	public String outputData() {
		printLog.logValue("Json Object as Output -->",
						outPutString);
		return outPutString;
	}

	@Override
	public String getInDate() {
		return modifiedDate;
	}

	@Override
	public void setType(String type) {
		this.entity_type = type;

	}

	@Override
	public String hideActivity() {
		return hideActivity;
	}

	/**
	 * A null argument changes nothing and skips createJsonString. Any other object must be a
	 * TopicListDTOSerialized or the cast throws ClassCastException.
	 */
	@SuppressWarnings("unused")
	@Override
	public void parseJson(Object jsonObject) {

		if (jsonObject != null) {

			// Both collections are rebuilt on each call, so buttons and labels from an earlier
			// parse do not carry over.
			mapActionButtonString = new LinkedHashMap<String, String>();
			arrayListMap = new ArrayList<>();
			
			TopicListDTOSerialized topicDTO = (TopicListDTOSerialized) jsonObject;
			entityId = topicDTO.getId();
			// Reads teacher and full_name for the topic's course, and row columns come back in
			// that order. The id goes through sqlEscapeString, which quotes it as an SQL literal,
			// so course id 42 becomes course_server_id='42'.
			ArrayList<ArrayList<String>> courseRecords  = ApplicationUtil.getInstance().uploadListFromDB("course",
					new String[]{"teacher","full_name"},"course_server_id="+DatabaseUtils.sqlEscapeString(String.valueOf(topicDTO.getCourseId())),activityContext);
			// Both stay null when no course row matches. Only the first row is read if several
			// match.
			String teacher = null;
			String fullName = null;
			if(null!=courseRecords&&!courseRecords.isEmpty()){
				ArrayList<String> courseRow = courseRecords.get(0);
				teacher = courseRow.get(0);
				fullName=courseRow.get(1);
			}
		
			String topicName = ApplicationUtil.updateHtmltxt(topicDTO.getName());
			
			// If setType was never called, the message, buttons, hide flag, symbol, date and label
			// are all skipped. createJsonString then runs with only entityId set.
			if (null != entity_type) {

				// Slot 0 holds the sanitized teacher and slot 1 the sanitized topic name, for use
				// with msgformat.
				arrMsgParams = new String[2];
				arrMsgParams[0] = ContentCipher.sanitize(teacher);
				arrMsgParams[1] = ContentCipher.sanitize(topicName);
				// The type is matched ignoring case. Any value other than the three named ones
				// falls back to the "topic added" text.
				if (entity_type.equalsIgnoreCase("HideTopicActivity")) {

					msgformat = activityContext
							.getString(R.string.txtActivityTopicHidden);
				} else if (entity_type.equalsIgnoreCase("ShowTopicActivity")) {

					msgformat = activityContext
							.getString(R.string.txtActivityTopicVisible);
				} else if (entity_type.equalsIgnoreCase("TopicUpdatedActivity")) {

					msgformat = activityContext
							.getString(R.string.txtActivityTopicUpdated);
				} else {

					msgformat = activityContext
							.getString(R.string.txtActivityTopicAdded);
				}

				// A hidden topic gets only the hide button "2". Every other type also gets "0"
				// (view) and "1" (add note). These keys are the action codes that actionListener
				// checks, and the LinkedHashMap keeps them in that order.
				if (!entity_type.equalsIgnoreCase("HideTopicActivity")) {

					mapActionButtonString
							.put("0",
									activityContext
											.getResources()
											.getString(
													R.string.view));
					mapActionButtonString
							.put("1",
									activityContext
											.getResources()
											.getString(
													R.string.add_note));

				}

				mapActionButtonString
						.put("2",
								activityContext
										.getResources()
										.getString(
												R.string.hide));

				// A freshly parsed entry always starts as not hidden.
				hideActivity = "0";
				symbol = "TO";
				// When the topic has no modified time, modifiedDate and mDate keep whatever value
				// they held before.
				if (topicDTO.getModifiedTime() != null) {
					modifiedDate = topicDTO.getModifiedTime();
					mDate = modifiedDate;
				}

				 // Adds a single label row whose label is the course full name (possibly null) and
				 // whose message is "course". The TreeMap keeps "label" ahead of "message".
				 TreeMap<String, String> label = new TreeMap<String, String>();
				 label.put("label",fullName);
				 label.put("message", 
				 "course");
				 arrayListMap.add(label);
				
				
			}
			// This runs whether or not the type was set, as long as the input was non-null.
			createJsonString();
		}

	}

	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();
	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	/**
	 * Message data is not used for topic entries, so this does nothing.
	 */
	@Override
	public void setMesssageData(SNSDTO snsDTO, Context context) {

	}

	@Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public void setEventType(String eventType) {
		super.setEventType(eventType);
	}

	@Override
	public boolean getSeen() {
		return super.getSeen();
	}

	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);
	}

	/**
	 * Nothing at all happens, hiding included, when entityId is null or "0".
	 */
	@Override
	public void actionListener(final String id, final String entityId, String action, String activityType, final WebView webView,final Activity context) {
		if (entityId!=null && !entityId.equalsIgnoreCase("0")) {

			// Two lookups: topic to course_server_id, then course to its id and full_name. If
			// either finds no row, the notes screen gets empty strings for the course id and name.
			ArrayList<ArrayList<String>> topicRows=ApplicationUtil.getInstance().uploadListFromDB("topic",
					new String[] {"course_server_id"},
					"topic_server_id=" + DatabaseUtils.sqlEscapeString(entityId),activityContext);
        	
			String courseIdString = "";
			String fullName = "";
			if(null!=topicRows&&topicRows.size()>0){
				ArrayList<ArrayList<String>> courseRows=ApplicationUtil.getInstance().uploadListFromDB("course",
						new String[] {"course_server_id", "full_name"},
						"course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(topicRows.get(0).get(0))),activityContext);
				if(null!=courseRows&&courseRows.size()>0){
					courseIdString= courseRows.get(0).get(0);
					fullName= courseRows.get(0).get(1);
				}
			  }

	// Action "0" opens the topic content screen keyed by topic id. Action "1" opens the notes
	// screen with both the course and the topic.
	if (action != null && (action.equalsIgnoreCase("0")||action.equalsIgnoreCase("1"))) {

		if (action.equalsIgnoreCase("0")) {

			Bundle bundle = new Bundle();
			bundle.putBoolean("fromTopicList", true);
			bundle.putString("topicIdString", entityId);
			bundle.putString("activityType", activityType);
			bundle.putBoolean("isRecentActivity", false);
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
			
			
		} else if (action.equalsIgnoreCase("1")) {
			final Bundle bundle = new Bundle();
			bundle.putString("courseIdString", courseIdString);
			bundle.putString("topicIdString", entityId);
			bundle.putString("activityType", activityType);
			bundle.putString("courseNameString", fullName);
			bundle.putString("screenUIFor", "notes"); 
			// The previous-fragment entry tells the notes screen it was opened from
			// "TopicActivity".
			bundle.putString(context.getResources().getString(R.string.previous_fragment),"TopicActivity");
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelNotesDiscussionFragment", bundle);
		}
	}
	
	else if (action != null && action.equalsIgnoreCase("2")) {
		
			// Action "2" sets hide_activity to "1" on the activity_wall row whose id matches, then
			// calls the page's hideRow with the same id. Both steps run on the UI thread, which
			// WebView calls need.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final ContentValues data = new ContentValues();
					data.put("hide_activity", "1");
					ApplicationUtil.getInstance().updateDataInDB("activity_wall", data, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);

					webView.loadUrl("javascript:hideRow(\"" + id + "\")");
				}
			});
		}
	}
  }
}
