/*
 * Turns a personal event into an entry on the activity wall and handles the buttons on that entry.
 * inputData stores the context and then calls parseJson, so the context must be set before any
 * string is read from it. parseJson fills the message parameter, format string, timestamp and
 * button map, and createJsonString turns them into the text that outputData returns. run saves the
 * entry through ActivitySaver. actionListener either checks the event on a worker thread and then
 * opens the add-event screen or a dialog, or marks the row hidden in the database and in the
 * WebView.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.EventListSerializedDTO;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressWarnings({"deprecation", "unused"})
public class PersonalEventActivity extends ActivityWallBaseActivity implements
		Runnable {

	public Handler openPersonalHandler;
	public int countPersonal = 0;

	public PersonalEventActivity() {
		entityClassName = PersonalEventActivity.class.getSimpleName();
		initializeLogger();
	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);

	}

	@Override
	public int getShowAsNotification() {
		return super.getShowAsNotification();

	}

	@Override
	public boolean getSeen() {

		return super.getSeen();
	}

	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);

	}

	@Override
	public void setType(String type) {
		// parseJson reads entity_type to pick the message format and the buttons, so set this
		// before inputData; a null type skips all of that, yet createJsonString still runs with
		// whatever state the object already had.
		this.entity_type = type;
	}

	@Override
	public String getType() {
		return super.getType();
	}

	@Override
	public String getInDate() {
		return modifiedDate;
	}

	@Override
	public void setEventType(String eventType) {
		super.setEventType(eventType);

	}

	@Override
	public String getEventType() {
		return super.getEventType();
	}

	@Override
	public Context getActivityContext() {
		return activityContext;
	}

	@Override
	public String hideActivity() {
		return hideActivity;
	}

	@Override
	public void parseJson(Object entityObject) {
		if (entityObject != null) {

			if (entity_type != null) {

				mapActionButtonString = new LinkedHashMap<>();
				arrayListMap = new ArrayList<>();
				final EventListSerializedDTO eventListDto = (EventListSerializedDTO) entityObject;
				entityId = eventListDto.getId();
				this.bottomMessage = "";
				this.hideActivity = "0";
				this.symbol = "PE";
				// Only the first of the two slots is filled here, so the second stays null.
				this.arrMsgParams = new String[2];
				arrMsgParams[0] = ContentCipher
						.sanitize(eventListDto.getName());

				// A type other than these two leaves msgformat at its earlier value.
				if (entity_type
						.equalsIgnoreCase("PersonalEventAddedActivity")) {
					msgformat = activityContext
							.getString(R.string.txtActivityPersonalEventAdded);

				}

				else if (entity_type
						.equalsIgnoreCase("PersonalEventDeletedActivity")) {
					msgformat = activityContext
							.getString(R.string.txtActivityPersonalEventDel);

				}

				// If the clock helper returns 0, modifiedDate keeps its earlier value, and
				// getInDate and mDate report that value instead.
				long currentDate = ApplicationUtil.getCurrentUnixTime();
				if (currentDate != 0) {
					modifiedDate = "" + currentDate;
				}

				this.mDate = modifiedDate;

				// Deleted events get only the hide button under key "1". Other events get "0" for
				// view and then "1" for hide, and the LinkedHashMap keeps that insertion order.
				if (!entity_type
						.equalsIgnoreCase("PersonalEventDeletedActivity")) {
					mapActionButtonString.put("0", activityContext
							.getResources().getString(R.string.view));
				}
				mapActionButtonString.put("1", activityContext.getResources()
						.getString(R.string.hide));
				
			}
			createJsonString();
			
		}
	}

	@SuppressWarnings("unused")
	private void openPersonalActivityWallModule(final String entityId,
			final Context context, final String activityType) {

		// The no-argument Handler constructor binds to the looper of the calling thread, so this
		// callback runs there and not on the worker thread below.
		openPersonalHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
			
				// A count of zero means no stored event matches the id, so the dialog is shown
				// instead of the add-event screen.
				if (countPersonal > 0) {
					
					Bundle bundle = new Bundle();
					bundle.putString("activityType",activityType);
					bundle.putString("eventId", entityId);
					ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(),bundle),
							(AppCompatActivity) getActivityContext());

				} else {

					ApplicationUtil.getInstance().showDialog(context);

				}

				return false;
			}

		});

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {

				EventsEntity events = new EventsEntity(context);
				// The database count runs off the calling thread. The result goes into the shared
				// field, and the empty message then wakes the handler that reads it.
				countPersonal = events.getEventCount(entityId);

				openPersonalHandler.sendEmptyMessage(0);
			}
		});

		t.start();
	}
	
	@Override
	public void run() {
		processCommand();

	}

	private void processCommand() {
		ActivitySaver.getInstance().saveActivityWall(this);
	}

	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public void inputData(Object object, Context context) {
		activityContext = context;
		parseJson(object);
	}

	@Override
	public String outputData() {
		printLog.logValue("Json Object as Output -->", outPutString);
		return outPutString;
	}

	@Override
	public void setMesssageData(SNSDTO sns, Context context) {

	}

	@Override
	public void actionListener(final String activityId, String eventId,
			String selectedValue, final String type,
			final WebView webView, final Activity context) {

		// A null id or "0" ignores the press, and so does a selected value other than "0" or "1".
		if(eventId != null && !eventId.equalsIgnoreCase("0")){
			if (selectedValue != null && selectedValue.equalsIgnoreCase("0")) {

				if (selectedValue.equalsIgnoreCase("0")) {
					openPersonalActivityWallModule(eventId, context, type);
				}
			}else if(selectedValue != null && selectedValue.equalsIgnoreCase("1")){
				
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// The database update and loadUrl run on the UI thread, which WebView
							// calls need. The id is escaped into a quoted literal, so 12 gives
							// id='12'. The hideRow script then removes that row from the page.
							ContentValues contentValues = new ContentValues();
							contentValues.put("hide_activity", "1");
							ApplicationUtil
			    		    .getInstance()
			    		    .updateDataInDB("activity_wall", contentValues, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)),null);
						    webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
							

						}

					});
					
				
			}
		}
		
		
	}
}
