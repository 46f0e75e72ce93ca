/*
 * Shows one calendar item (its title, start and end dates, and a linked description) and lets the
 * user swipe between the items of a loaded list. Arguments packed by newInstance are read in
 * onCreate, and onCreateView then uses them either to load the list for one event id or to gather
 * today's activities, events and quizzes from the database. The chosen row of the static
 * totalEventList fills the text views, and its description is written to an HTML file that a
 * WebView then loads. Swipes on the WebView move position and call setValues to redraw, and taps
 * on links in the page are sent to other module screens through MyWebViewClient.
 */
package com.talbevel.app.uilib;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Cipher;

import org.apache.log4j.Logger;

/**
 * Uses the fragment lifecycle (arguments, onAttach, onCreateView, setRetainInstance) and overrides
 * the open*RefrenceModule hooks so that links in the description can open quizzes, assignments,
 * topics, notes and forums.
 */
public class TalbevelEventDetailActivity extends TalbevelModuleSearchImplActivity{

	public View view;
	/**
	 * These hold the row now on screen, copied from totalEventList at position: column 0 is the
	 * name, 1 the summary, 4 the end time, 5 the start time and 8 the id.
	 */
	public String eventSummary, assignmentName,
			eventid,eventSdate,eventEdate,activityType;
    /**
     * Collects the rows of today's events, activities and quizzes in the non-event branch of
     * onCreateView, and is saved to the "events" string-array preference.
     */
    public ArrayList<ArrayList<String>> totalEventArrList = new ArrayList<ArrayList<String>>();
    public boolean hasMoved = false;
	public float lastTouchX;
	public long downTime;
	public static final int SWIPE_MIN_DISTANCE = 60;
	public static final int SWIPE_MAX_OFF_PATH = 100;
	public static final int SWIPE_THRESHOLD_VELOCITY = 100;
	public NotificationManager mNotificationManager;
	public static final int REQUEST_CODE = 1003;
	/**
	 * Static, so its contents outlive this instance; getEventDetailList replaces it, and
	 * onCreateView, setValues and the swipe handlers all index into it with position.
	 */
	public static ArrayList<ArrayList<String>> totalEventList = new ArrayList<ArrayList<String>>();
	public SpannableStringBuilder EventDescriptionLinkedMEssage;
	public Context context;
	public CustomAnimatedTextView startDateTxt,assignmentNameTxt,endDateTxt;
	public Logger MLog;
	public LinearLayout linearWebView;
	/**
	 * Index into totalEventList; the swipe handlers keep it between 0 and size - 1.
	 */
	public int position;
	public WebView mWebView;
    public ArrayList<String> eventImageList = new ArrayList<String>();
	public Bundle bundle;
	public String fragmnetName;

	/**
	 * The fragment name and the caller's bundle go into the arguments under "fragmentname" and
	 * "parameters", which onCreate unpacks, so this factory must be used or getArguments returns
	 * null.
	 */
	public static TalbevelEventDetailActivity newInstance(String fragmentName, Bundle bundle) {
		TalbevelEventDetailActivity offerfragment = new TalbevelEventDetailActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", bundle);
		offerfragment.setArguments(args);
		return offerfragment;
	}

	/**
	 * The context is stored here because onCreateView, the database queries and the link handlers
	 * all use this field rather than asking for it again.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		initContext(context);
	}
	/**
	 * Runs before onCreateView, which depends on bundle being set here; a null "parameters" entry
	 * leaves bundle null and skips all the data loading.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
		bundle = getArguments().getBundle("parameters");
	}
	// Decrypt attachment images
    private void descryptEventImages(ArrayList<String> eventImageList) {

        // Each path is decrypted separately and its exceptions are caught inside the loop, so one
        // bad image does not stop the rest; null or empty entries are skipped.
        if (eventImageList != null && !eventImageList.isEmpty() ) {

            for (int i = 0; i < eventImageList.size(); i++) {
                try {
                    if (eventImageList.get(i) != null && !eventImageList.get(i).equals("")) {

                        String path1, desrypt_path1;

                        // A path that contains "sdcard" is used as given for the source, and the
                        // output name is what is left after dropping its first 32 characters; any
                        // other path is taken as relative to DBAdapter.basePath, and its first 15
                        // characters are dropped for the output.
                        if (eventImageList.get(i).indexOf("sdcard") != -1) {
                            path1 = eventImageList.get(i).substring(32, eventImageList.get(i).length());
                            desrypt_path1 = eventImageList.get(i).toString();
                        } else {
                            path1 = eventImageList.get(i).substring(15, eventImageList.get(i).length());
                            desrypt_path1 = DBAdapter.basePath + eventImageList.get(i).toString();
                        }

                        File encryptedFile = new File(desrypt_path1);
                        File decryptedFile = new File(path1);

                        // On API 27 (O_MR1) and above, FileCrypto decrypts the source straight
                        // into decryptedFile; on older releases, a key is derived with
                        // CryptoUtil.deriveAesKey and CryptoUtil.decryptSyncImage writes the
                        // output under the decrypted file's name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            try {
                                FileCrypto.cryptFile(Cipher.DECRYPT_MODE, "<file-password>",
                                        encryptedFile, decryptedFile);
                            } catch (CryptoException ex) {
                                System.out.println(ex.getMessage());
                                ex.printStackTrace();
                            }
                        } else {

                            byte[] ENCRYPTION_KEY = "<encryption-key>".getBytes();

                            byte[] encryptionKeyBytes = null;

                            encryptionKeyBytes = CryptoUtil.deriveAesKey(ENCRYPTION_KEY);

                            String file_name = decryptedFile.getName();
                            CryptoUtil.decryptSyncImage(encryptedFile, context, encryptionKeyBytes, file_name);
                        }
                    }

                }catch (Exception e){
                    // Any other failure for this image, such as a path shorter than the substring
                    // offset, is logged, and the loop moves on to the next image.
                    printLog.logException(e);
                }
            }

        }
    }
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Reports a screen view with the current summary and id, so the values set by onCreateView
        // or the last swipe are the ones sent.
        sendAnalyticEventDataFireBase("Event Details","events",eventSummary,eventid,"view_screen");

	}

	@Override
	public void onPause() {
		super.onPause();
		// Records this class as the current one when the screen leaves the foreground.
		currentClassName = TalbevelEventDetailActivity.class.getName();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The whole setup runs inside one try block, so a failure at any step (for example, an
		// empty list or a non-numeric date) is logged, and the layout is still returned partly
		// filled.
		View view = inflater.inflate(R.layout.talbevel_eventdetail_list, container,
				false);
		MLog = Logger.getLogger(TalbevelEventDetailActivity.class);
		try {
			String value = "", end_value = "";
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears every notification this app has posted as soon as the detail screen opens.
			mNotificationManager.cancelAll();
			setHelpURL();	
			if (bundle != null) {
				position = bundle.getInt("position");
				if (bundle.containsKey("activityType")) {
					activityType = bundle.getString("activityType");
				}
				// For these activity types the screen is opened for one event id, and
				// getEventDetailList loads that event's rows and resets position to 0, overriding
				// the position from the bundle.
				if (activityType != null && (activityType
						.equalsIgnoreCase("EventAddedActivity") || activityType
						.equalsIgnoreCase("PersonalEventAddedActivity") || activityType.equalsIgnoreCase("PersonalEventUpdatedActivity") ||
						activityType.equalsIgnoreCase("EventUpdatedActivity") || activityType
						.equalsIgnoreCase("local"))) {
					eventid = bundle.getString("eventId");
					getEventDetailList();
					
				} else {
					// The window runs from the current moment to 23:59:59 today, both turned into
					// times by ApplicationUtil.getTimesFromDate; at 15:00, for example, only items
					// starting between 15:00 and the end of the day are picked.
					SimpleDateFormat dateformat = new SimpleDateFormat(
							"MMM-dd-yyyy hh:mm:ss");
					String mCurrentDate = dateformat.format(new Date());
					dateformat = new SimpleDateFormat("MMM-dd-yyyy");
					String mtoCurrentDate = dateformat.format(new Date());

					long timestart = ApplicationUtil.getTimesFromDate(mCurrentDate);

					long today_time = ApplicationUtil
							.getTimesFromDate(mtoCurrentDate + " 23:59:59");

					String selectElement[] = new String[] { "available_from",
							"description", "available_till", "name" };
					// The same window is applied to activities and quizzes through available_from,
					// and to events through timestart, with events also limited to the current
					// user id.
					String eventwhr = "available_from BETWEEN " + timestart
							+ " and " + today_time;
					ArrayList<ArrayList<String>> assignListArray = ApplicationUtil
							.getInstance().uploadListFromDB1("activities",
									selectElement, eventwhr, context);

					String selectEventElement[] = new String[] { "timestart",
							"description", "timeend", "name" };
					String eventwhrTimestart = "timestart BETWEEN "
							+ timestart + " and " + today_time + " AND user_id ='"
							+ ApplicationUtil.userId + "'";
					ArrayList<ArrayList<String>> eventListArray = ApplicationUtil
							.getInstance().uploadListFromDB1("event",
									selectEventElement, eventwhrTimestart, context);

					// Quiz List
					String selectQuizElement[] = new String[] {
							"available_from", "description", "available_till",
							"name" };
					String quizwhr = "available_from BETWEEN "
							+ timestart + " and " + today_time;
					ArrayList<ArrayList<String>> quizListArray = ApplicationUtil
							.getInstance().uploadListFromDB1("quiz",
									selectQuizElement, quizwhr, context);

					printLog.logValue(
							"event detail",
							"events quiz array ;ist size is---->"
									+ quizListArray.size()
									+ "array list is--->"
									+ quizListArray);

					// The rows are appended in the order events, activities, quizzes; a null
					// result from any query is skipped, so the other lists are still added.
					if (eventListArray != null) {
						for (int i = 0; i < eventListArray.size(); i++) {
							ArrayList<String> innerList = new ArrayList<String>();
							innerList = eventListArray.get(i);
							totalEventArrList.add(innerList);
						}
					}

					if (assignListArray != null) {
						for (int i = 0; i < assignListArray.size(); i++) {
							ArrayList<String> innerList = new ArrayList<String>();
							innerList = assignListArray.get(i);
							totalEventArrList.add(innerList);
						}
					}

					if (quizListArray != null) {
						for (int i = 0; i < quizListArray.size(); i++) {
							ArrayList<String> innerList = new ArrayList<String>();
							innerList = quizListArray.get(i);
							totalEventArrList.add(innerList);
						}
					}

					printLog.logValue(
							"event detail",
							"events quiz , assignmnt,events total size is---->"
									+ totalEventArrList.size()
									+ "total array list is--->"
									+ totalEventArrList);

					if (totalEventArrList != null) {
						ApplicationUtil.setStringArrayPref(context, "events",
								totalEventArrList);
					}
				}

				// The display fields are read from the static totalEventList at position,
				// whichever branch ran above.
				eventSummary = totalEventList.get(position).get(1);
				eventSdate = totalEventList.get(position).get(5);
				eventEdate = totalEventList.get(position).get(4);
				assignmentName = totalEventList.get(position).get(0);
				eventid = totalEventList.get(position).get(8);
				/** * Parse Linkable Summary Message * */

				EventDescriptionLinkedMEssage = new TalbevelParseLinkMessageActivity(
						context).ParseReferenceLinkMessage(
								eventSummary, true, true);
				// A failure while loading image paths leaves eventImageList as it was, and
				// decryption then runs on that list.
				try {
					EventsEntity entity = new EventsEntity(eventid);
					eventImageList = entity.getEventImagePath(eventid,context);
				} catch (Exception e) {
					printLog.logException(e);
				}
                // Call descryptEventImages function
                descryptEventImages(eventImageList);

                if (position == 0
                        && totalEventList.size() != 1) {

                } else if (position == totalEventList.size() - 1
                        && totalEventList
                        .size() != 1) {

                }else if (totalEventList
                        .size() != 1){

                }
			}

			// get start/end date text
			long sdate = Long.parseLong(eventSdate);
			// ApplicationUtil.changeEventDateTime formats the start time; if it throws or returns
			// null, value is left empty, so the start text view shows a blank.
			try {
				value = ApplicationUtil.changeEventDateTime(sdate);
			} catch (Exception e) {
				printLog.logException(e);
			}

			if (value == null || value.equals("")) {
				printLog.logValue("event detail",
						"total event list function value is blank--->" + value);
				value = "";
			}

			long edate = Long.parseLong(eventEdate);
			try {
				end_value = ApplicationUtil.changeEventDateTime(edate);
			} catch (Exception e) {
				printLog.logException(e);
			}

			if (end_value == null || end_value.equals("")) {
				printLog.logValue("event detail",
						"total event list function value is blank--->"
								+ end_value);
				end_value = "";
			}

			startDateTxt = (CustomAnimatedTextView) view
					.findViewById(R.id.textstartdate);
			startDateTxt.setText(value);

			endDateTxt = (CustomAnimatedTextView) view
					.findViewById(R.id.textenddate);
			// An end time stored as "0" means there is no end date, so a fixed message is shown in
			// place of a formatted date.
			if (eventEdate.equals("0")) {
				endDateTxt.setText(getString(R.string.EVENT_ENDDATE_NO_MSG));
			} else {
				endDateTxt.setText(end_value);
			}

			RelativeLayout assigHeader = (RelativeLayout) view
					.findViewById(R.id.eventdetailHeader);

			assignmentNameTxt = (CustomAnimatedTextView) view
					.findViewById(R.id.greyHeader);
			// The name is parsed as HTML, so any tags or entities in it are rendered in the
			// header, not shown as raw text.
			Spanned assignmntNameSpanned = Html.fromHtml(assignmentName);
			printLog.logValue("event detail","assignment name is---> "+assignmntNameSpanned);
			assignmentNameTxt.setText(assignmntNameSpanned);
			
			// The linked description is wrapped in a minimal HTML page so that the WebView can
			// render the link spans as clickable anchors.
			String textHtml = "<html><body>"+EventDescriptionLinkedMEssage+"</body></html>";

			linearWebView = (LinearLayout) view
					.findViewById(R.id.linearWebView);

			 // Each WebView is created in code and added to linearWebView, with zoom turned off
			 // and a transparent background so it blends into the layout.
			 mWebView  = new CommonWebView(context);
			linearWebView.addView(mWebView);
			ApplicationUtil.disableViewINWebView(mWebView);
			mWebView.setBackgroundColor(Color.TRANSPARENT);
			mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.getSettings().setBuiltInZoomControls(false);
			mWebView.setScrollbarFadingEnabled(true);

			// The page file is named "ev" plus the event id, so each event has its own file, and
			// writing it again for the same id replaces the old content.
			String pagename = "ev" + eventid + ".html";
			String filePath = ApplicationUtil.getInternalStoragePath()
					+ File.separator + ApplicationConstant.FOLDER_NAME
					+ File.separator + "content" + File.separator + ".temp";
			File pageDir = new File(filePath);
			if(!pageDir.exists()){
				pageDir.mkdirs();
			}
			// The page is loaded from a file URL that points at the page just written under the
			// app's internal storage path.
			String pageUrl = "file:///" + pageDir + File.separator + pagename;

			// The client is set only after the file has been written; if writing fails, it is not
			// set, and link taps are not sent to MyWebViewClient.
			try {
				File pageFile = new File(pageDir, pagename);
				FileOutputStream fwStream = new FileOutputStream(pageFile);
				fwStream.write(textHtml.getBytes());
				fwStream.close();
				mWebView.loadUrl(pageUrl);
				
				mWebView.setWebViewClient(new MyWebViewClient(
						TalbevelEventDetailActivity.this));

			} catch (FileNotFoundException e) {
				printLog.logException(e);
			} catch (IOException e) {
				printLog.logException(e);
			}
			mWebView.loadUrl(pageUrl);

			// Swipe detection is done on the WebView itself, because the page fills the area the
			// user touches.
			mWebView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {

					// Records where and when the finger went down; the later up event measures
					// from these values.
					case MotionEvent.ACTION_DOWN:
						lastTouchX = event.getX();
						downTime = event.getEventTime();
						hasMoved = false;
						break;

					case MotionEvent.ACTION_MOVE:
						hasMoved = moved(event);
						break;

					// Example: finger down at x=200 and up at x=100 within 300 ms gives
					// diffInX=100, which is over the 60-pixel minimum, so it counts as a left
					// swipe and shows the next event; the same motion from 100 to 200 is a right
					// swipe and shows the previous one.
					case MotionEvent.ACTION_UP:
						float currentX = event.getX();
						long currentTime = event.getEventTime();
						float diffInX = lastTouchX - currentX;
						long diffInTime = currentTime - downTime;
						if (diffInTime < 500 && -diffInX > SWIPE_MIN_DISTANCE) {
							onRightSwipe();
						}

						if (diffInTime < 500 && diffInX > SWIPE_MIN_DISTANCE) {
							onLeftSwipe();
						}
						break;
					}
					// Returning false lets the WebView still handle the touch, so scrolling and
					// link taps keep working alongside swipe detection.
					return false;
				}
			});

		} catch (Exception ex) {
			printLog.logException(ex);
		}
		return view;
	}
	//OPEN NEXT EVENT DETAILS
	private void onLeftSwipe() {
		// Moves forward one item; past the last row, position is clamped back to size - 1 and the
		// screen is left unchanged.
		printLog.logValue("event detail", "LEFT SWIPE");
		position = position + 1;
		if (position < totalEventList.size()) {
			setValues(position);
		} else {
			position = totalEventList.size() - 1;
		}
	}
	//OPEN PREVIOUS EVENT DETAILS
	private void onRightSwipe() {
		printLog.logValue("event detail", "RIGHT SWIPE");
		// Moves back one item; below zero, position is reset to 0 and nothing is redrawn.
		position = position - 1;
		if (position >= 0) {
			setValues(position);
		} else {
			position = 0;
		}
	}
	/**
	 * Becomes true once the finger has strayed more than 10 pixels from the down point, and stays
	 * true until the next down event.
	 */
	private boolean moved(MotionEvent event) {
		return hasMoved || Math.abs(event.getX() - lastTouchX) > 10;
	}
	/**
	 * Repaints the existing text views for the given row, reading the same columns as
	 * onCreateView, and depends on onCreateView having already assigned startDateTxt, endDateTxt
	 * and assignmentNameTxt.
	 */
	private void setValues(int position) {
		String value = "", end_value = "";
		eventSummary = totalEventList.get(position).get(1);
		eventSdate = totalEventList.get(position).get(5);
		eventEdate = totalEventList.get(position).get(4);
		assignmentName = totalEventList.get(position).get(0);
		eventid = totalEventList.get(position).get(8);
		/** * Parse Linkable Summary Message * */
		EventDescriptionLinkedMEssage = new TalbevelParseLinkMessageActivity(
				context).ParseReferenceLinkMessage(eventSummary, true, true);

		// get start/end date for correct device time zone
		long sdate = Long.parseLong(eventSdate);
		// Dates here are formatted by ApplicationUtil.selectedDeviceTimeZone, whereas the first
		// display used changeEventDateTime.
		try {
			value = ApplicationUtil.selectedDeviceTimeZone(context, sdate);
		} catch (Exception e) {
			printLog.logException(e);
		}

		if (value == null || value.equals("")) {
			printLog.logValue("event detail",
					"total event list function value is blank--->" + value);
			value = "";
		}

		long edate = Long.parseLong(eventEdate);
		try {
			end_value = ApplicationUtil.selectedDeviceTimeZone(context, edate);
		} catch (Exception e) {
			printLog.logException(e);
		}

		if (end_value == null || end_value.equals("")) {
			printLog.logValue("event detail",
					"total event list function value is blank--->" + end_value);
			end_value = "";
		}
		
		
		startDateTxt.setText(value);
		if (eventEdate.equals("0")) {
			endDateTxt.setText(getString(R.string.EVENT_ENDDATE_NO_MSG));
		} else {
			endDateTxt.setText(end_value);
		}
		Spanned assignmntNameSpanned = Html.fromHtml(assignmentName);
		assignmentNameTxt.setText(assignmntNameSpanned);
		
		printLog.logValue("event detail",
				"event details added summary is---->"+eventSummary);
		String textHtml = "<html><body>"+EventDescriptionLinkedMEssage+"</body></html>";

		// The container is looked up again through the host activity, and its old WebView is
		// removed before a new one is added, so only one page is shown at a time.
		linearWebView = (LinearLayout) getActivity()
				.findViewById(R.id.linearWebView);
		if (linearWebView != null)
			linearWebView.removeAllViews();

		
		// This WebView gets no custom client and no touch listener, so swipes and link handling
		// from onCreateView do not carry over to it.
		mWebView = new CommonWebView(getActivity());
		linearWebView.addView(mWebView);
		ApplicationUtil.disableViewINWebView(mWebView);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(false);

		String pagename = "ev" +  eventid+ ".html";
		String filePath = ApplicationUtil.getInternalStoragePath()
				+ File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + "content" + File.separator + ".temp";
		File pageDir = new File(filePath);
		if(!pageDir.exists()){
			pageDir.mkdirs();
		}
		String pageUrl = "file:///" + pageDir + File.separator + pagename;

		try {
			File pageFile = new File(pageDir, pagename);
			FileOutputStream fwStream = new FileOutputStream(pageFile);
			fwStream.write(textHtml.getBytes());
			fwStream.close();
			mWebView.loadUrl(pageUrl);
		} catch (FileNotFoundException e) {
			printLog.logException(e);
		} catch (IOException e) {
			printLog.logException(e);
		}
		mWebView.loadUrl(pageUrl);


	}

	public void getEventDetailList() {

		// Resets to the first row, because the rows loaded for one event id start at index 0.
		position = 0;
        EventsEntity entity = new EventsEntity();
		try {
			// If the local store has no rows for this id, ContentCipher.fetchEventDetails is asked
			// to get them; totalEventList stays null or empty for this pass, and indexing it later
			// throws inside onCreateView's try block.
			totalEventList = entity.loadEventListById(activityType, eventid);
			if(totalEventList == null || totalEventList.isEmpty()){
				ContentCipher.fetchEventDetails(eventid,context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance across configuration changes, so fields such as position and bundle
		// survive a rotation.
		setRetainInstance(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void setHelpURL() {
		// Sets the help link that the inherited help handling uses for this screen.
		helpWebURL = context.getString(R.string.eventListHelpUrl);
	}
	
	/**
	 * Routes taps on links in the description page, either to a screen inside the app or to an
	 * outside viewer.
	 */
	public class MyWebViewClient extends WebViewClient {

		public TalbevelEventDetailActivity context;

		public MyWebViewClient(TalbevelEventDetailActivity context) {
			this.context = context;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Internal links carry a "|#|" marker: the part after it names the module type, and
			// the tenth slash-separated segment of the part before it is used as the id.
			if (url.contains("|#|")) {

				String[] tokens = url.split("\\|\\#\\|");
				String module = tokens[0];
				String[] moduletokens = module.split("\\/");
				String moduleId = moduletokens[9];
				String moduleName = tokens[1];

				if (moduleName != null
						&& moduleName.equalsIgnoreCase("Quiz")) {
					openQuizRefrenceModule(moduleId, "");
				} else if (moduleName != null
						&& moduleName.equalsIgnoreCase("Assignment")) {
					openAssignmentRefrenceModule(moduleId, "");
				} else if (moduleName != null
						&& moduleName.equalsIgnoreCase("Course")) {
					openCourseRefrenceModule(moduleId, "");
				} else if (moduleName != null
						&& moduleName.equalsIgnoreCase("Topic")) {
					openTopicRefrenceModule(moduleId, "");
				} else if (moduleName != null
						&& moduleName
								.equalsIgnoreCase("Bookmark")) {
					openBookmarkRefrenceModule(moduleId, "");
				} else if (moduleName != null
						&& moduleName
								.equalsIgnoreCase("TeacherNotes")) {
					openNotesRefrenceModule(moduleId, "");
				} else if (moduleName != null
						&& moduleName
								.equalsIgnoreCase("ForumDiscussion")) {
					openForumRefrenceModule(moduleId, "");
				} else if (moduleName != null
						&& moduleName
								.equalsIgnoreCase("TopicBlock")) {
					openBlockRefrenceModule(moduleId, "");
				}

			} else {
				// Any other URL is handed to the system as a view intent; FLAG_ACTIVITY_NEW_TASK
				// is set so it can be started from the WebView's context.
				Intent mWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				view.getContext().startActivity(mWeb);
			}
			// Always returns true, so the WebView itself never navigates away from the description
			// page.
			return true;
		}

	}

	/**
	 * Opens the topic list for the linked course; the "fromLinkActivity" flag marks that the
	 * screen was reached from a link.
	 */
	@Override
	public void openCourseRefrenceModule(String resourceid, String Refrencetype) {
		Bundle bundle = new Bundle();
		bundle.putString("courserIdString", resourceid);
		bundle.putString("activityType", "topicList");
		bundle.putString("fromActivty", "course");
		bundle.putString("fromLinkActivity", "fromLinkActivity");
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelTopicListActivity", bundle);
	}

	@Override
	public void openTopicRefrenceModule(String resourceid, String refrencetype) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromTopicList", true);
		bundle.putString("topicIdString", resourceid);
		bundle.putString("activityType", "TopicContentList");
		bundle.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelTopicContentActivity", bundle);
	}

	/**
	 * Builds the same bundle as the topic and bookmark handlers, so topic blocks, topics and
	 * bookmarks all open the topic content screen for the id.
	 */
	public void openBlockRefrenceModule(String resourceid, String refrencetype) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromTopicList", true);
		bundle.putString("topicIdString", resourceid);
		bundle.putString("activityType", "TopicContentList");
		bundle.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelTopicContentActivity", bundle);
	}
	@Override
	public void openBookmarkRefrenceModule(String resourceid, String refrencetype) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromTopicList", true);
		bundle.putString("topicIdString", resourceid);
		bundle.putString("activityType", "TopicContentList");
		bundle.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelTopicContentActivity", bundle);
	}
	@Override
	public void openNotesRefrenceModule(String resourceid, String refrencetype) {
		Bundle bundle = new Bundle();
		bundle.putString("noteIdString", resourceid);
		bundle.putString("activityType", "TeacherNoteAddedActivity");
		bundle.putString("screenUIFor", "notes");
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelTopicContentActivity", bundle);
	}

	/**
	 * Passes the id as "serverId" to the assignment detail screen.
	 */
	public void openAssignmentRefrenceModule(String resourceid,String refrencetype) {

		Bundle bundle = new Bundle();
		bundle.putString("activityType", "assignmentDetail");
		bundle.putBoolean("isRecentActivity", false);
		bundle.putString("serverId", resourceid);
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelAssignmentDetailGradeList", bundle);
	}

	/**
	 * Unlike the other handlers, this creates the quiz start screen directly through its
	 * newInstance factory and opens it on the host activity.
	 */
	@Override
	public void openQuizRefrenceModule(String resourceid, String refrencetype) {
		Bundle bundle = new Bundle();
		bundle.putString("activityType", "quizStart");
		bundle.putBoolean("isRecentActivity", false);
		bundle.putString("quizid", resourceid);
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		TalbevelQuizStartActivity fragment_home = TalbevelQuizStartActivity.newInstance(
				TalbevelQuizStartActivity.class.getName(), bundle);
		ApplicationUtil.openClass(fragment_home, activity);
		
	}

	@Override
	public void openForumRefrenceModule(String resourceid, String refrencetype) {
		Bundle bundle = new Bundle();
		bundle.putString("discussionforum_id", resourceid);
		bundle.putString("activityType", "forumPostList");
		bundle.putString("screenUIFor", "forumPost");
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelDiscussionsWindowActivity", bundle);
	}

}
