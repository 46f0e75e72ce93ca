package com.talbevel.app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.VideoPlayerFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import e.b.k.h_2;
import e.r.d.j0;

import h.g.a.c.w3.k0;
import app.adapter.CommunicationMenuAdapter;
import app.api.model.DetailRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener, ScrollViewListener, TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener, GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {

	public Bundle bundle;
	public long startTime, endTime;
	public TalbevelTopicWebView mWebView;
	public String[] web;
	public Integer[] imageId;
	public TextToSpeech mTts;
	public boolean TTS_START_FLAG;
	public String selectdBlock_id;
	public String[] arrayColor;
	public ListView listView;
	public Handler singleHandler, progressRenderHandler;
	public NavigationView rightNavigationDrawer;

	public long topicReadTime;
	public long elapsedMillis;
	public DraggablePanel draggablePanel;
	public AppBarLayout appbarlayout;
	public boolean toolbarvisble;
	public DrawerLayout contentDrawerLayout;

	public View view;
	public Context context;
	public LinkedHashMap<String, ScrollDto> mapBlockFile;

	public Bundle attachmentDataBundle, deleteAttachmentDataBundle, deleteWebViewAttachmentDataBundle, progressWebViewAttachmentDataBundle;
	public VideoPlayerFragment placeFragment;
	public boolean flagBlockTTS;

	public ArrayList<ArrayList<String>> listDBElemntSurvey, listDBElement, scormListDBElement;

	public String courseIdString;
	public int allConversationNotesDbSizevalue;
	public String quizCount;
	public Chronometer chronometerFocus;
	public ImageView homeButton;

	public String userRole;

	/**
	 * This runs on a worker thread, so UI work is handed to singleHandler instead of touching
	 * views here.
	 */
	public void HandlingSurveyInThread() {
		new Bundle();
		final Thread progThreadMethod = new Thread(new Runnable() {

			@Override
			public void run() {

				if ((listDBElemntSurvey != null && !listDBElemntSurvey.isEmpty())) {

					/*only the first survey of the list is handled*/
					for (int i = 0; i < 1; i++) {


						String surveyid = listDBElemntSurvey.get(i).get(0);

						String courseid = listDBElemntSurvey.get(i).get(1);
						String courseSurveycmId = listDBElemntSurvey.get(i).get(8);
						String modType = listDBElemntSurvey.get(i).get(9);
						String studentRoleAccessValue = listDBElemntSurvey.get(i).get(10);
						String lockMsg = listDBElemntSurvey.get(i).get(11);

						// Long.parseLong throws on a blank or non-numeric cell, and nothing in
						// run() catches it, so the thread ends without sending any message.
						long servertimeLong = Long.parseLong(listDBElemntSurvey.get(i).get(3));
						String serverStartTime = "";
						try {
							serverStartTime = ApplicationUtil.selectedDeviceTimeZone(context, servertimeLong);
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
						// A failed time-zone conversion falls back to an empty string, so the
						// bundle always carries a non-null start time.
						if (serverStartTime == null || serverStartTime.equals("")) {

							System.out.println("total event list function value is blank--->" + serverStartTime);
							serverStartTime = "";
						}
						long time = Long.parseLong(listDBElemntSurvey.get(i).get(4));
						String serverEndTime = "";
						try {
							serverEndTime = ApplicationUtil.selectedDeviceTimeZone(context, time);
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
						if (serverEndTime == null || serverEndTime.equals("")) {

							System.out.println("total event list function value is blank--->" + serverEndTime);
							serverEndTime = "";
						}
						String surveyName = listDBElemntSurvey.get(i).get(2);
						String myAttempt = listDBElemntSurvey.get(i).get(6);
						String internalResponse = "error";
						internalResponse = ApplicationUtil.getInstance().checkSurveyDuedate(surveyid, listDBElemntSurvey.get(i).get(5), listDBElemntSurvey.get(i).get(4), surveyName, serverStartTime, serverEndTime, myAttempt);

						// Every outcome is posted to singleHandler as what=24, and the CASE value
						// picks the branch: 1 lock alert, 2 open the survey, 3 attempt alert, 4
						// any other check result, 5 empty or null list.
						if (internalResponse != null && internalResponse.equals("success")) {
						/*checking modType is questionnaire*/
							if (studentRoleAccessValue != null && studentRoleAccessValue.equalsIgnoreCase("false") && modType != null && !modType.equals("") && modType.equalsIgnoreCase("questionnaire")) {

								Message surveyLockMessage = new Message();
								surveyLockMessage.what = 24;
								String[] post = new String[1];
								// The leading space separates the lock text from the formatted
								// alert string.
								post[0] = " " + lockMsg;
								Bundle morebundles = new Bundle();
								morebundles.putInt("CASE", 1);

								String msgShow = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, post);
								morebundles.putString("Data", msgShow);
								surveyLockMessage.setData(morebundles);
								singleHandler.sendMessage(surveyLockMessage);
							} else {
							/*this method stop TTS and Chronometer*/
								stopTimer();

							/*geting the coursename from courseserverid*/
								String coursename = ApplicationUtil.getInstance().getColumnFormTable(context, "course", new String[]{"full_name"}, " course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(listDBElemntSurvey.get(i).get(1))) + " ");
								Bundle surveyBundle = new Bundle();
								surveyBundle.putString("surveyid", surveyid);
								surveyBundle.putString("surveyname", surveyName);
								surveyBundle.putString("coursename", coursename);
								surveyBundle.putString("surveystart", serverStartTime);
								surveyBundle.putString("surveyend", serverEndTime);
								surveyBundle.putString("myattempt", myAttempt);
								surveyBundle.putString("courseSurveyId", courseid);
								surveyBundle.putString("courseSurveycmId", courseSurveycmId);
								Message surveyMessage = new Message();
								surveyMessage.what = 24;
								surveyBundle.putInt("CASE", 2);
								surveyMessage.setData(surveyBundle);
								singleHandler.sendMessage(surveyMessage);

							}

						} else if (internalResponse != null && internalResponse.equals("displayaAttemptQuesAlert")) {

							Message weSurvey = new Message();
							weSurvey.what = 24;
							Bundle bundel = new Bundle();
							bundel.putInt("CASE", 3);
							weSurvey.setData(bundel);
							singleHandler.sendMessage(weSurvey);
						} else {

							Message weSurvey = new Message();
							weSurvey.what = 24;
							Bundle bundel = new Bundle();
							bundel.putInt("CASE", 4);
							weSurvey.setData(bundel);
							singleHandler.sendMessage(weSurvey);

						}
					}
				} else {

					Message weSurvey = new Message();
					weSurvey.what = 24;
					Bundle bundel = new Bundle();
					bundel.putInt("CASE", 5);
					weSurvey.setData(bundel);
					singleHandler.sendMessage(weSurvey);
				}
			}
		});
		progThreadMethod.start();
	}

	/*delete content save in phone memory*/
	private void showDeleteDialog(final String blockid, final int position) {
		h_2.a dialogBuilder = new h_2.a(context);
		/*set title of Dialog*/
		dialogBuilder.d(R.string.delete_string);
		/*set the message*/
		dialogBuilder.a(R.string.msg_delete_text);
		/*set the Icon*/
		dialogBuilder.a.c = R.drawable.delete;

		// The dialog is not cancelable, so it closes only through one of its buttons.
		dialogBuilder.a.o = false;

		dialogBuilder.setPositiveButton(R.string.delete_string, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Column 5 of a row holds the attachment state: "0" after a delete, "2" while a
				// download runs.
				if (deleteAttachment(listDBElement.get(position))) {
					MLog.warn("start internal network hit fileName===>  " + listDBElement.get(position).get(1));
					listDBElement.get(position).set(5, "0");
					/*show that the attachment is deleted*/
					deleteAttachmentDataBundle.putInt("position", position);
					progressRenderHandler.sendEmptyMessage(3);
					deleteWebViewAttachmentDataBundle.putString("id", blockid);
					progressRenderHandler.sendEmptyMessage(4);
				}

				dialog.dismiss();
			}
		}).setNegativeButton(R.string.canceltext, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	private void showHomeButton() {
		homeButton = (ImageView) toolbar.findViewById(R.id.dashboard);
		homeButton.setContentDescription(getString(R.string.dashboard_text));
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//open dashboard
				ApplicationUtil.openClass(TalbevelKidsDashboardScreen.newInstance(TalbevelKidsDashboardScreen.class.getName(), null), (AppCompatActivity) context);
			}
		});

	}

	private void showPlace(int x) {


		draggablePanel.setVisibility(View.VISIBLE);
		draggablePanel.draggableView.maximize();
	}

	/*show right  navigation drawer list screen*/
	private void showRightNavigationDrawerList() {
		CommunicationMenuAdapter adapter = new CommunicationMenuAdapter(ApplicationUtil.context, web, imageId, listDBElement, scormListDBElement, allConversationNotesDbSizevalue, quizCount, false);

		/*get the reference of list having id course_list_view*/
		listView = (ListView) rightNavigationDrawer.findViewById(R.id.course_list_view);
		listView.setAdapter(adapter);

	/*show list view*/
		listView.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			/*call the method of close the right navigation drawer*/
				contentDrawerLayout.e(false);
			/*call the method of showing the click element of the right navigation drawer*/
				setTopicMenuItemClickHandler(position);
			}
		});
	}

	private boolean showToolbar() {

		if (!toolbarvisble) {
			toolbar.setVisibility(View.VISIBLE);
			appbarlayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
			toolbarvisble = true;
		} else {
			Toast.makeText(getActivity(), "Already showning ", Toast.LENGTH_SHORT).show();
		}

		return toolbarvisble;


	}

	/**
	 * Splits text into parts of at most 3000 characters. Every part except the last ends just
	 * after the last period at or before the running 3000-character mark. The part count is the
	 * length divided by 3000, rounded up. For 7000 characters that gives 3 loop parts plus 1 slot
	 * for the tail, so the array has 4 entries. Slots that are never filled stay null.
	 */
	public static String[] splitString(String str) {
		int strLen = str.length();
		int proper = strLen / 3000;
		if (strLen % 3000 > 0) {
			proper++;
		}
		//splits the text for TTS into pieces of up to 3000 characters, each ending at a period
		String[] strParts = new String[proper + 1];

		int from = 0;
		int to = 0;
		int last = 0;
		int i = 0;
		while (i < proper) {
			to = to + 3000;
			// lastIndexOf searches backward from the mark, so each cut falls on a sentence end and
			// the next part starts after that period.
			to = str.lastIndexOf(".", to);
			int next = to + 1;
			strParts[i] = str.substring(from, next);
			last = i;
			i++;
			from = next;
		}
		// The text after the last cut goes into the slot after the last loop part. For a string of
		// length 0 or 1 nothing is stored here.
		if (1 < strLen) {
			strParts[last + 1] = str.substring(from, strLen);
		}


		return strParts;
	}

	private void startMediaDownload(final ArrayList<String> row, final String blockid, final int pos) {
		final Thread progThreadMethod = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The query finds a pending download ('D') for this content where either the
					// sync row or the content row still has status 0, and it takes the first
					// match.
					String whereClause = "SELECT s.content_id,s.method,s.name,s.downloaded_file_size,s.module_name,c.name FROM sync_table s " +
							"left join content c on s.content_id=c.content_id " +
							" WHERE s.is_upload='D' and " +
							" (s.status=0 or c.status=0) " +
							"and s.content_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(row.get(4)));
					ArrayList<ArrayList<String>> groups =
							ApplicationUtil.getInstance()
									.executeQuery(whereClause, context);

					if (null != groups && groups.size() > 0) {

						DetailRecord details = new DetailRecord();
						// Index 12 of the row is the file URL. The access token is added as a
						// query parameter.
						details.title = row.get(12) + "&token=" + ApplicationUtil.accessToken;
						details.code = groups.get(0).get(2);
						details.type = groups.get(0).get(3);
						details.name = groups.get(0).get(0);

						// A timestamp is used as the file name so that repeated downloads do not
						// overwrite each other, and the original extension is kept.
						details.value = DBAdapter.basePath
								+ File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ApplicationUtil.getTimeStamp() + "." + ApplicationUtil.getFileExt(groups.get(0).get(2));

						INetworkService service = SyncManager.getInstance().createService(ResourceFileSyncService.class);
						if (null != service) {

							CopyOnWriteArrayList<String> serviceNameList = service.getTotalServiceNameList();
							// The service adds its own name to the shared list of running services
							// before its input is set.
							serviceNameList.add(service.getServiceName());
							service.setTotalServiceNameList(serviceNameList);
							service.setEntityDTO(details);
							service.setModuleType("instantDownload");
							service.setContext(context);
							service.setInput();
						}
						// fireStartNetworkHit is also called when createService returned null.
						SyncEventManager.getInstance().fireStartNetworkHit(service);
						MLog.warn("start internal network hit fileName===>  " + listDBElement.get(pos).get(1));
						// The row is marked "2" (downloading) in memory and in the database.
						// Message 2 shows list progress and message 1 shows web view progress.
						listDBElement.get(pos).set(5, "2");
			 /*show the show attachment downloading is running and also progress*/
						attachmentDataBundle.putInt("position", pos);
						progressRenderHandler.sendEmptyMessage(2);
			/*update attachement in data base*/
						TopicEntity objTopicEntity = new TopicEntity();
						objTopicEntity.updateAttachmentToDB(row, 2, context);
						progressWebViewAttachmentDataBundle.putString("id", blockid);
						progressRenderHandler.sendEmptyMessage(1);
					}
				} catch (final Exception e1) {
					Log.d("Sam Exception", String.valueOf(e1.getMessage()));
					ApplicationUtil.loggerInfo(e1);
				}

			}
		});
		progThreadMethod.start();
	}

	private void startTimer() {
		elapsedMillis = 0;
		topicReadTime = 0;
		startTime = ApplicationUtil.getCurrentUnixTime();
		chronometerFocus = new Chronometer(context);
		startChronometerTime();

	}

	/**
	 * Stops TTS and any playing video on the calling thread, then saves the read time on a
	 * background thread. Analytics are skipped for the "studentview" role.
	 */
	private void stopTimer() {


		try {
			if (mTts != null) {
			/*stop the TTS if it is running*/
				mTts.stop();
				// The keep-screen-on flag is cleared because speech has stopped.
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// This restores the highlighted block in the web view with the second color of
				// arrayColor.
				k0.h(mWebView, selectdBlock_id, arrayColor[1]);
				flagBlockTTS = false;
			/*set tts stop that means TTS off*/
				TTS_START_FLAG = false;
			}
			/*close the videos if running */
			if (draggablePanel != null && draggablePanel.getDraggableView() != null) {
				FragmentManager fragmentManager = draggablePanel.getFragmentManager();
				j0 ftVideo = new e.r.d.j_2(fragmentManager);
				// Removes the video fragment so playback stops when leaving the topic.
				ftVideo.j(placeFragment);
				ftVideo.e();
			}

		} catch (Exception e2) {
			ApplicationUtil.loggerInfo(e2);
		}
		Thread t = new Thread() {
			public void run() {
				super.run();

				try {
					TalbevelTopicContentActivity.this.MLog.info("=========== Inside onPause Thread Start  ==========");

					// The elapsed time is read before stopChronometerTime, so the saved value
					// covers the whole session.
					elapsedMillis = getChronometerTimeInSecond();
					endTime = ApplicationUtil.getCurrentUnixTime();
					CourseEntity cObj = new CourseEntity(courseIdString);
					userRole = cObj.getStudentRole(courseIdString, context);
					userRole = ApplicationUtil.isUserRoleNull(userRole);
					if (userRole.equalsIgnoreCase("studentview")) {
						printLog.log("topicContent", "user is of student view Role == "
								+ userRole);
					} else {
						saveAnalyticDataInDatabase(mapBlockFile, elapsedMillis);
					}
					stopChronometerTime();
					TalbevelTopicContentActivity.this.MLog.info("=========== Inside onPause Thread End  ==========");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		t.start();

		// Topic information is updated only when TTS is not marked as running. Once mTts exists,
		// the block above always clears the flag first.
		if (!TTS_START_FLAG) {
				/*this code called when tts is stop manually*/

			updateTopicInformation();
		}

	}

	/**
	 * stopTimer touches views and window flags, so a caller on another thread goes through
	 * runOnUiThread.
	 */
	private void stopTimerUI() {
		try {
			getActivity().runOnUiThread(new Runnable() {


				@Override
				public void run() {
					// do this in UI Thread
					stopTimer();
				}

			});
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}


	private void syncApplicationFunction() {// sync method


		// A new sync starts only when no course, file or image sync is already running.
		// COURSE_SYNC_FLAG is set at once so that a second tap does nothing.
		if (!(ApplicationConstantBase.COURSE_SYNC_FLAG) && !ApplicationConstantBase.FILE_SYNC_FLAG && !ApplicationConstantBase.IMAGE_SYNC_FLAG) {

			checkInternet(getActivity());
			if (ApplicationUtil.checkInternetConn(getActivity())) {
				ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync);
				ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources().getString(R.string.wait_sync_running);
				ApplicationConstantBase.COURSE_SYNC_FLAG = true;
				ApplicationConstantBase.COURSE_FINDER_DONE = false;
				ApplicationConstantBase.SYNC_FLAG = false;
				boolean stopBgService = isMyServiceRunning("com.talbevel.app.background.BGNotificationService");

				// If the background service is already running, it is stopped and started again so
				// that it gets the new sync-strip messenger.
				if (stopBgService) {
					//call manual sync
					ApplicationConstantBase.START_SYNC_FLAG = true;
					ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
					ApplicationConstantBase.isRegularSyc = true;

					SyncStripHandler h = SyncStripHandler.getSyncStripHandler((Home) getActivity());
					Messenger messenger = new Messenger(h);
					Intent intent = new Intent(getActivity(), com.talbevel.app.background.BGNotificationService.class);
					intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
					getActivity().stopService(intent);
					getActivity().startService(intent);
				} else {
					ApplicationConstantBase.START_SYNC_FLAG = true;
					ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
					ApplicationConstantBase.isRegularSyc = true;
					Intent intent = new Intent(getActivity(), com.talbevel.app.background.BGNotificationService.class);
					SyncStripHandler h = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
					Messenger messenger = new Messenger(h);
					intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
					getActivity().startService(intent);
				}

				Toast.makeText(getActivity(), context.getString(R.string.sync_start), Toast.LENGTH_SHORT).show();


			} else {
				Toast.makeText(getActivity(), ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
			}

		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void ttsGreater21(String text, String utteranceId) {
		// Line breaks and tabs become spaces so that words are not joined when spoken. The text
		// "1.1" is removed from the spoken text.
		text = text.replace("\n", " ");
		text = text.replace("\r", " ");
		text = text.replace("\t", " ");
		text = text.replace("1.1", " ");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("utteranceId", utteranceId);

		// QUEUE_ADD adds the text to the end of the queue, so the parts from splitString are
		// spoken in order.
		mTts.speak(text, TextToSpeech.QUEUE_ADD, params);
	}

	@SuppressWarnings({"deprecation", "Deprecated"})
	private void ttsUnder20(String text, String utteranceId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("utteranceId", utteranceId);
		// On this path, line breaks and tabs are removed without a space in their place.
		text = text.replace("\n", "");
		text = text.replace("\r", "");
		text = text.replace("\t", "");
		mTts.speak(text, TextToSpeech.QUEUE_ADD, map);
	}
}
