/*
 * Shows the topics of one course, or recent topics across courses, as a list of rows, and opens a
 * topic's content, notes or lock message when a row is tapped. The class is built through
 * newInstance with arguments and draws its view in onCreateView. Data flows like this:
 * onCreateView reads the caller bundle, creates progressHandler and errorhandler, and starts
 * loadTopicList on a worker thread. That thread fills topicList and the course details, then posts
 * to progressHandler. On the main thread, progressHandler either builds the RecyclerView through
 * createTopicListView or shows an alert that leaves the screen. CardAdapter reads the shared
 * topicList field by position. A local "com.topic.screen" broadcast, which binding the first row
 * also sends, reloads data and starts the showcase help.
 */
package com.talbevel.app.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelChatRoomListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelNewEventCalendar;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.TopicItem;

import java.util.ArrayList;
import java.util.List;

public class TalbevelTopicListActivity extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

	/**
	 * Id passed to enableShowCaseHelp by showCase to identify this screen's help sequence.
	 */
	public static final String showcase_topiclist_ID = "topiclist";
	public String fragmentName;
	public Bundle bundle;
	public Handler progressHandler, errorhandler;
	/**
	 * Replaced as a whole list by loadTopicList and loadTopicCompletion on worker threads; the
	 * adapter reads it by position on every bind and count.
	 */
	public List<TopicItem> topicList = new ArrayList<>();
	/**
	 * topicRefrenceLinkValue selects the row mode: "topicLink", "notesLink", "blockLink" or null
	 * for normal browsing. topicRefrenceServerId and topicRefrenceName hold the topic picked with
	 * a radio button in "topicLink" mode.
	 */
	public String topicRefreance, topicRefrenceServerId, topicRefrenceName, topicRefrenceLinkValue, activityType;
	/**
	 * usedActivtyName equal to "course" loads one course's topics; any other value loads recent
	 * topics across courses.
	 */
	public String teachersData, courseName, color = "", usedActivtyName;
	public String[] courseData;
	public CourseListDTO courseList;
	public String courseIdString;
	/**
	 * Overall completion forwarded as the "topicCompletion" string; it comes from courseData in
	 * progressHandler or from drawTopicProgressFromDb.
	 */
	public int totalCompletion;
	/**
	 * The one radio button currently checked across all rows, used to uncheck the previous choice
	 * when another row is picked.
	 */
	public RadioButton lastChecked = null;
	public boolean quizPopup = false;
	public LinearLayout bottomLayout;
	public CustomAnimatedButton insertLayout;
	public View viewDivider;
	public Context context;
	public String previousFragment;
	public SimpleAlphaAnimatedTextView topHeaderText;
	public boolean isRecentActivity = false;
	public CustomAnimatedRelativeLayout searchtoplayout;
	/**
	 * Guard so repeated taps open topic content only once; it is reset in onResume and when the
	 * "TopicListMain" help is dismissed.
	 */
	public boolean isTopicButtonTap = false;
	public int clickedViewPosition = -1;
	public LocalBroadcastManager localBroadcastManager;
	/**
	 * True only when createTopicListView opens a single topic directly; it is then forwarded as
	 * "navigateCourse" along with the previous fragment name.
	 */
	public boolean navigationCourse = false;
	public RecyclerView mRecyclerView;

	/**
	 * The attached host, used in onResume to report that this screen is the selected one.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

	/**
	 * Packs the name and caller bundle under "fragmentname" and "parameters"; onCreate unpacks
	 * them and falls back to the whole arguments when "parameters" is absent.
	 */
	public static TalbevelTopicListActivity newInstance(String fragmentName, Bundle bundle) {
		TalbevelTopicListActivity mainFragment = new TalbevelTopicListActivity();
		Bundle bundleInfo = new Bundle();
		bundleInfo.putString("fragmentname", fragmentName);
		bundleInfo.putBundle("parameters", bundle);
		mainFragment.setArguments(bundleInfo);
		return mainFragment;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context = activity;
		// The host context must implement GetSelected, or this cast throws a ClassCastException
		// when the screen is attached.
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
	}



	/**
	 * Registered in onResume and unregistered in onPause. For "course", each broadcast reloads
	 * completion and the topic list without rebuilding the view. For other sources, the list is
	 * reloaded only when the broadcast carries no "showcase" extra. This stops a cycle: a reload
	 * rebuilds the list, binding row 0 sends the showcase broadcast, and that would reload again.
	 */
	public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("com.topic.screen")) {
					printLog.logValue("topic list usedActivtyName", "" + usedActivtyName);
					if (usedActivtyName.equals("course"))
						loadTopicCompletion(true);
					else if (intent.getExtras() == null
							|| !intent.getExtras().containsKey("showcase"))
						loadTopicList(usedActivtyName);
					// A "showcase" extra comes from onBindViewHolder at position 0, so the help
					// starts once the first row has been bound.
					if (intent.getExtras() != null
							&& intent.getExtras().containsKey("showcase"))
						showCase();
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}
	};



	/**
	 * Loads the topic list from DB in the background and, if requested, the
	 * total topic completion of the course
	 *
	 * @param isProgressCalled whether the total completion is loaded too
	 */
	private void loadTopicCompletion(final boolean isProgressCalled) {
		try {
			// Runs the database reads off the main thread. On success the results are only stored
			// in totalCompletion and topicList, where later binds and navigation read them. On
			// failure it sends an empty message to errorhandler.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						CourseEntity courseEntity = new CourseEntity(context);
						if (isProgressCalled){
							totalCompletion = courseEntity.drawTopicProgressFromDb(courseIdString);
						}

						topicList = courseEntity.getTopicFullListFromDb(courseIdString);

					} catch (Exception e) {
						printLog.logException(e);
						errorhandler.sendEmptyMessage(0);
					}
				}
			});
			thread.start();
		} catch (Exception e) {
			printLog.logException(e);
			errorhandler.sendEmptyMessage(0);
		}
	}



	/**
	 * Sync callbacks required by ISyncWorkerSubscriber; the subscription is added in onCreateView
	 * and onResume and removed in onPause, and these bodies take no action on worker events.
	 */
	@Override
	public void startWorker(ISyncWorkerService worker, boolean flag) {
	}

	@Override
	public void workerFailed(ISyncWorkerService worker) {
	}

	@Override
	public void workerSucceed(ISyncWorkerService worker) {
	}

	/**
	 * Called on the main thread from progressHandler once loading is done. It sets which of the
	 * insert button, bottom bar and divider show, then attaches the adapter or the empty-list
	 * text.
	 */
	public void createTopicListView(View view) {
		try {
			if (topicList != null) {
				if (!topicList.isEmpty()) {
					// With exactly one topic and no link mode, the method returns here whether or
					// not the topic is opened. So the RecyclerView is not set up, and the
					// completion reload at the end is skipped.
					if (topicList.size() == 1 && topicRefrenceLinkValue == null) {
						// A single unlocked topic opens its content directly
						if (topicList.get(0).lockStatus != null && topicList.get(0).lockStatus.equalsIgnoreCase("true") && topicList.get(0).moduleName != null && !topicList.get(0).moduleName.equals("") && topicList.get(0).moduleName.equalsIgnoreCase("topic")  && topicList.size()==1) {
							insertLayout.setVisibility(View.GONE);
							bottomLayout.setVisibility(View.GONE);
							viewDivider.setVisibility(View.GONE);
							navigationCourse = true;
							displayTopicContentList(0, topicList.get(0).name, topicList.get(0).startTime, topicList.get(0).endTime);
						}
						return;
					}
				}
			}
			navigationCourse = false;
			// Picking mode: an empty list hides the insert button and shows the bottom bar, while
			// any topics show only the insert button.
			if (topicRefrenceLinkValue != null && topicRefrenceLinkValue.equalsIgnoreCase("topicLink")) {
				if (topicList != null && topicList.size() == 0) {
					insertLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
					viewDivider.setVisibility(View.VISIBLE);
				}else {
					insertLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.GONE);
					viewDivider.setVisibility(View.GONE);
				}
			} else {
				// The bottom bar shows only for two or more topics. Zero or one topic, reached
				// here only with a non-topicLink link mode, makes all three views INVISIBLE, so
				// they keep their layout space.
				if (topicList != null) {
					if (topicList.size() > 1) {
						bottomLayout.setVisibility(View.VISIBLE);
						insertLayout.setVisibility(View.GONE);
						viewDivider.setVisibility(View.VISIBLE);
					} else {
						bottomLayout.setVisibility(View.INVISIBLE);
						insertLayout.setVisibility(View.INVISIBLE);
						viewDivider.setVisibility(View.INVISIBLE);
					}
				} else {
					bottomLayout.setVisibility(View.INVISIBLE);
					insertLayout.setVisibility(View.INVISIBLE);
					viewDivider.setVisibility(View.INVISIBLE);
				}
			}
			// get reference to RecyclerView
				printLog.logValue("topic list data ", "topic list createtopic list callled");
				// Looks the RecyclerView up from the inflated view; showCase later reads its first
				// child.
				mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
				mRecyclerView.setHasFixedSize(true);	// use a linear layout manager
				LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
				mRecyclerView.setLayoutManager(mLayoutManager);
				CustomAnimatedTextView topicEmptyText = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
				if (topicList != null && !topicList.isEmpty()) {
					topicEmptyText.setVisibility(View.GONE);
					CardAdapter mAdapter = new CardAdapter();
					mRecyclerView.addItemDecoration(new ListDivider(context));
					mRecyclerView.setAdapter(mAdapter);
				} else {
					mRecyclerView.setVisibility(View.GONE);
					topicEmptyText.setVisibility(View.VISIBLE);
                if(insertLayout.getVisibility() == View.VISIBLE) {
					insertLayout.setClickable(false);
					insertLayout.setAlpha(0.5f);
				}
					topicEmptyText.setText(getString(R.string.NO_RECORDS_topic));
				}

			// For a course list, overall completion and topics are read again after the view is
			// built.
			if(usedActivtyName.equals("course"))
				loadTopicCompletion(true);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}



	/**
	 * Binds one row per topicList entry. selectedPosition is the row picked with a radio button,
	 * or -1 when none is picked.
	 */
	public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public int count = 0;
		public int selectedPosition = -1;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			final View adapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_topic_communiaction_row, parent, false);
			return new ViewHolder(adapterView);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void onBindViewHolder(final RecyclerView.ViewHolder baseViewHolder, final int position) {
			final ViewHolder holder = (ViewHolder) baseViewHolder;
			// Rows are kept out of recycling, so a row's ViewSwitcher page, radio state and pie
			// slices are not carried to another position while scrolling.
			holder.setIsRecyclable(false);
				String lockstatus = topicList.get(position).lockStatus;
				String moduleName = topicList.get(position).moduleName;
				String lockMessage = topicList.get(position).lockMessage;

				// completion must be an integer string. For "40", the label gets "40%", and the
				// pie gets a grey slice of 60 and an orange slice of 40.
				int progressCount=Integer.parseInt(topicList.get(position).completion);
				holder.progressCount.setText(ApplicationUtil.getStringFormat(getActivity(), R.string.progressCountNo, new String[]{ progressCount+"%" }));
				holder.pie.addItem("background", (100-progressCount), getActivity().getResources().getColor(R.color.color_greybutton));
				holder.pie.addItem("fill", progressCount, getActivity().getResources().getColor(R.color.color_orange));

				// The first row triggers the showcase help
				if(position == 0) {
					// This goes to this class's own receiver; it is sent only once onResume has
					// created localBroadcastManager, and on every bind of position 0.
					Intent intent = new Intent("com.topic.screen");
					Bundle extras = new Bundle();
					extras.putBoolean("showcase", true);
					intent.putExtras(extras);
					intent.setAction("com.topic.screen");
					if(localBroadcastManager!=null)
						localBroadcastManager.sendBroadcast(intent);
				}
				// Picking mode: the arrow gives way to a radio button whose tag holds the row
				// position.
				if (topicRefrenceLinkValue != null && topicRefrenceLinkValue.equalsIgnoreCase("topicLink")) {
						holder.nextArrow.setVisibility(View.INVISIBLE);
						holder.radiobuttonValue.setVisibility(View.VISIBLE);
						holder.radiobuttonValue.setTag(position);
						holder.radiobuttonValue.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								RadioButton rawState = (RadioButton) v;
								// Tapping row 2 and then row 5 unchecks row 2 and makes row 5
								// lastChecked with selectedPosition 5. Tapping row 5 again clears
								// both, so the topic fields keep their last picked values.
								selectedPosition = (Integer) v.getTag();
								if (rawState.isChecked()) {
									if (lastChecked != rawState) {
										if (lastChecked != null) {
											lastChecked.setChecked(false);
										}
										lastChecked = rawState;
										rawState.setChecked(true);
										selectedPosition = position;
									}
								} else {
									if (lastChecked != null && lastChecked == rawState) {
										lastChecked.setChecked(false);
									}
									selectedPosition = -1;
									lastChecked = null;
								}

								if (selectedPosition != -1) {
									topicRefrenceServerId = topicList
											.get(selectedPosition).id;
									topicRefrenceName = topicList
											.get(selectedPosition).name;
								}
							}
						});


						// Insert button click
						insertLayout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								if (topicRefrenceServerId != null && !topicRefrenceServerId.equals("")) {
									ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
									// Builds the reference text
									// "[entity:Topic##entityid:<id>##name:<name>##extraparams:]".
									// It stores it under "string_key" in the shared bundle, then
									// pops back to previousFragment with flag 1.
									StringBuilder sb = new StringBuilder("[entity:Topic");
									sb.append("##entityid:").append(topicRefrenceServerId);
									sb.append("##name:").append(topicRefrenceName);
									sb.append("##extraparams:").append("]");
									topicRefreance = sb.toString();
									bundle.putString("string_key", topicRefreance);
									ApplicationUtil.getInstance().setBundleInfo(
											bundle);

									ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment,1);
								} else {
									// Nothing picked yet, so an alert is shown and the screen
									// stays put.
									displayBlankAlertMessage(getResources()
											.getString(
													R.string.blank_refrence_link_alert));
								}

							}
						});
				} else if (lockstatus != null && lockstatus.equalsIgnoreCase("false") && moduleName != null && !moduleName.equals("") && moduleName.equalsIgnoreCase("topic"))
					holder.nextArrow.setBackgroundResource(R.drawable.lock_btn);
				else
					holder.nextArrow.setBackgroundResource(R.drawable.next_arrow);

				holder.topicheading.setTextColor(getResources().getColor(R.color.primary_textcolor));

				// Start and end are Unix stamps stored as strings. When both are nonzero they are
				// shown as a formatted range; if either is 0 the default start text is shown.
				long mStartlDateUnixStamp = Long
						.parseLong(topicList.get(position).startTime);
				long mEndDateUnixStamp = Long
						.parseLong(topicList.get(position).endTime);
				if (mStartlDateUnixStamp != 0 && mEndDateUnixStamp != 0) {
					try {
						String selectedDateOnTimeZone = ApplicationUtil.selectedDateOnTimeZoneGlobal(mStartlDateUnixStamp, mEndDateUnixStamp);
						holder.topicStartTime.setText(selectedDateOnTimeZone);
					} catch (Exception e) {
						printLog.logException(e);
					}

				} else {
					holder.topicStartTime.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.topicstatrt_Topiclist));
				}
				holder.topicheading.setText(topicList.get(position).name);
				final String topicName = topicList.get(position).name;
				final String startTime = topicList.get(position).startTime;
				final String endTime = topicList.get(position).endTime;
				//Set lastread and read topic holder
				if (topicList.get(position).lastAccess != null
						&& !topicList.get(position).lastAccess.equals("0")) {
					ArrayList<String> lastAccessValue = ApplicationUtil.getLastAccessTextForAgo(topicList.get(position).lastAccess, context);
					holder.topicLastRead.setText("");
							holder.topicLastReadTxt.setText("(" + lastAccessValue.get(1) + ")");
				} else {
					holder.topicLastReadTxt.setText("");
					holder.topicLastRead.setText("(" + getResources().getString(R.string.topicLastRead_Topiclist) + ")");
					holder.topicLastRead.setTextColor(getActivity().getResources().getColor(R.color.color_grey));
				}

				// Clears any earlier lock message, then chooses by mode. "notesLink" opens notes.
				// "blockLink" and any other non-null mode open the topic or show its lock message.
				// "topicLink" does nothing, because picking goes through the radio button. A null
				// mode also opens the topic or shows its lock message.
				holder.mainrow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						holder.locktextValue.loadDataWithBaseURL(null, "", "", "", null);
						if (topicRefrenceLinkValue != null) {
							if (!topicRefrenceLinkValue.equalsIgnoreCase("topicLink")) {
								if (topicRefrenceLinkValue != null && topicRefrenceLinkValue.equalsIgnoreCase("notesLink")) {
									bundle.putString("courseIdString", courseIdString);
									bundle.putString("topicId", topicList.get(position).id);
									bundle.putString("courseNameString", courseName);
									bundle.putString("screenUIFor", "notes");
									bundle.putString("refrenceScreen", "notes");
									bundle.putBoolean("notesRefrenceFlag", true);
								 bundle.putString("fromLinkActivity","notesLink");
								if (previousFragment != null)
										bundle.putString(context.getResources().getString(R.string.previous_fragment), previousFragment);
										// Opens notes discussion for this topic as a reference
										// target; "fromLinkActivity" lets onCreateView of the
										// receiving flow pick this bundle up from shared state.
										ApplicationUtil.openClassForRefrence(TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class
												.getName(), bundle), "TalbevelTopicListActivity", bundle);
							} else if (topicRefrenceLinkValue != null
								&& topicRefrenceLinkValue.equalsIgnoreCase("blockLink")) {
								// Only "blockLink" locked rows animate from the other side and
								// call showPrevious; the other locked branches call showNext.
								if (lockstatus != null && lockstatus.equalsIgnoreCase("false")) {
										// The lock message is prefixed with a space, formatted
										// into lockmsg_Alertlist, and wrapped in HTML that links
										// stylealert.css from the app assets.
										String[] params = { " " + lockMessage };
									String message = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
											+ ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, params)
											+ "</body></html>";
										holder.locktextValue.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
										holder.locktextValue.setScrollbarFadingEnabled(true);

										final AnimationUtils animationUtils = new AnimationUtils();
										final Animation animation = animationUtils.makeInAnimation(getActivity(), true);
										animation.setDuration(700);
										holder.switcher.setAnimation(animation);
										holder.switcher.showPrevious();
										// Returning here keeps a locked topic from being opened.
										return;
								} else {
									// "blockLink" sends the same topic keys as
									// displayTopicContentList, plus reference markers, through
									// openTeacherStudentNavigationFragmentFinish.
									bundle.putBoolean("fromTopicList",
											true);
									bundle.putString("topicIdString",
											topicList.get(position).id);
									bundle.putString(
											"brdStrTopicName", topicName);
									bundle.putString("topicCompletion",
											totalCompletion
													+ "");
									bundle.putString("color", color);
									bundle.putString(
											"currentTopicCompletion",
											topicList.get(position).completion);
									bundle.putString("topicStartTime",
											startTime);
									bundle.putString("topicEndTime", endTime);
									bundle.putBoolean("isRecentActivity", isRecentActivity);
									bundle.putString("brdStrCourseName",courseName);
									bundle.putString("courserIdString", courseIdString);
									bundle.putString("refrenceScreen", "BlockRefrerence");
									bundle.putString("fromLinkActivity", "blockLink");
								 if(previousFragment != null)
									bundle.putString(context.getResources().getString(R.string.previous_fragment),previousFragment);
										ApplicationUtil.openTeacherStudentNavigationFragmentFinish ( getActivity(),"TalbevelTopicContentActivity" ,bundle );
								}
							} else if (lockstatus != null && lockstatus.equalsIgnoreCase("false") && moduleName != null && !moduleName.equals("") && moduleName.equalsIgnoreCase("topic")) {
								String[]	params = { " " + lockMessage };
						String message = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
											+ ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, params)
											+ "</body></html>";
								holder.locktextValue.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
								holder.locktextValue.setScrollbarFadingEnabled(true);

										final AnimationUtils animationUtils = new AnimationUtils();
										final Animation animation = animationUtils.makeInAnimation(getActivity(), false);
										animation.setDuration(700);
										holder.switcher.setAnimation(animation);
										holder.switcher.showNext();
										return;
							} else {
									// The first tap sets the guard before navigating, so a second
									// tap before onResume is ignored.
									if (!isTopicButtonTap) {
										isTopicButtonTap = true;
										displayTopicContentList(position, topicName, startTime, endTime);
									}
								}
							}
						} else if (lockstatus != null && lockstatus.equalsIgnoreCase("false") && moduleName != null && !moduleName.equals("") && moduleName.equalsIgnoreCase("topic")) {
							String[] params = { " " + lockMessage };
							String message = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
									+ ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, params)
									+ "</body></html>";
							holder.locktextValue.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
							holder.locktextValue.setScrollbarFadingEnabled(true);
							final AnimationUtils animationUtils = new AnimationUtils();
							final Animation animation = animationUtils.makeInAnimation(getActivity(), false);
							animation.setDuration(700);
							holder.switcher.setAnimation(animation);
							holder.switcher.showNext();
							return;
						}else {
							if (!isTopicButtonTap) {
								isTopicButtonTap = true;
								displayTopicContentList(position, topicName, startTime, endTime);
							}
						}

					}
				});

				// Tapping the lock message area animates the switcher back with showPrevious.
				holder.locklayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final AnimationUtils animationUtils = new AnimationUtils();
						final Animation animation = animationUtils.makeInAnimation(getActivity(), true);
						animation.setDuration(700);
						holder.switcher.setAnimation(animation);
						holder.switcher.showPrevious();
					}

				});

		}

		@Override
		public int getItemCount() {
			// Counts the current topicList at call time, so a list swapped by a worker thread is
			// seen on the next layout.
			return topicList.size();
		}

	}

	/**
	 * Finds every row view once per inflated row; onBindViewHolder fills them.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public CustomAnimatedRelativeLayout mainrow;
		public CustomAnimatedTextView topicheading;
		public CustomAnimatedTextView topicLastReadTxt;
		public CustomAnimatedTextView topicStartTime;
		public CustomAnimatedTextView topicLastRead;
		public PieChart pie;
		public RadioButton radiobuttonValue ;
		public CustomAnimatedImageButton nextArrow;
		public ViewSwitcher switcher;
		public CommonWebView locktextValue;
		public LinearLayout locklayout;
		public CustomAnimatedTextView progressCount;

		public ViewHolder(View convertView) {
			super(convertView);
			mainrow = (CustomAnimatedRelativeLayout) convertView
					.findViewById(R.id.topicHeader);
			topicheading = (CustomAnimatedTextView) convertView
					.findViewById(R.id.topicname);
			topicLastReadTxt = (CustomAnimatedTextView) convertView
					.findViewById(R.id.lastreadtimevalue);
			topicStartTime = (CustomAnimatedTextView) convertView
					.findViewById(R.id.scheduletimevalue);
			topicLastRead = (CustomAnimatedTextView) convertView
					.findViewById(R.id.topiclastread);
			pie = (PieChart) itemView.findViewById(R.id.Pie);
			radiobuttonValue = (RadioButton) convertView.findViewById(R.id.radiobutton);
			nextArrow = (CustomAnimatedImageButton) convertView.findViewById(R.id.arrow_next);
			switcher = (ViewSwitcher) convertView.findViewById(R.id.profileSwitcher);
			locktextValue = (CommonWebView) convertView
					.findViewById(R.id.locktext);
			// The lock WebView is set up by disableViewINWebView, and a background color of 0
			// makes it transparent so the row shows through.
			ApplicationUtil.disableViewINWebView(locktextValue);
			locktextValue.setBackgroundColor(0);
			locklayout = (LinearLayout) convertView.findViewById(R.id.locklayout);
			progressCount = convertView.findViewById(R.id.progressCount);
		}

	}

	/**
	 * onAttach has already set context, which initContext needs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		if (getArguments() != null) {
			fragmentName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
			if (bundle == null)
				bundle = getArguments();
		}
		// Runs even when there are no arguments, in which case bundle stays null until
		// onCreateView checks the shared bundle.
		initContext(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.activity_talbevel_topic_communication, container, false);
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_lay);
		viewDivider = view.findViewById(R.id.view_divider);
		insertLayout = (CustomAnimatedButton) view.findViewById(R.id.insertlayout);
		insertLayout.setText(R.string.inserttext);

		try{
			// A theme color that Color.parseColor cannot read throws IllegalArgumentException; the
			// catch leaves the button's default background.
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME
					.isEmpty()) {
				insertLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			} else {

				insertLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
			}
		}catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		// Bundle info left in ApplicationUtil by a link flow takes the place of the arguments. It
		// is cleared right away, so it is used once.
		Bundle bundleInfo = ApplicationUtil.getInstance().getBundleInfo();
		if (bundleInfo != null && bundleInfo.containsKey("fromLinkActivity")){
			bundle = bundleInfo;
			ApplicationUtil.getInstance().setBundleInfo(null);
		}
    else if(bundleInfo != null && bundleInfo.containsKey("fromActivty")){
			bundle = bundleInfo;
			ApplicationUtil.getInstance().setBundleInfo(null);
		}

		if (bundle != null) {
			// Bundles with "activityType" carry only the course id and source. Setting
			// activityType here also makes checkCourseExit run its availability query.
			if (bundle.containsKey("activityType")) {
				courseIdString = bundle.getString("courserIdString");
				activityType = bundle.getString("activityType");
				usedActivtyName = bundle.getString("fromActivty");
			} else {
				courseIdString = bundle.getString("courserIdString");
				courseName = bundle.getString("courseName");
				topicRefrenceLinkValue = bundle.getString("refrenceLinkActivty");
				teachersData = bundle.getString("teacherName");
				courseData = bundle.getStringArray("accessDate");
          	usedActivtyName = bundle.getString("fromActivty");
				if (bundle.containsKey("isRecentActivity"))
					isRecentActivity = bundle.getBoolean("isRecentActivity");
			}
			previousFragment = bundle.getString(context.getResources().getString(R.string.previous_fragment));
		}
		if (topicRefrenceLinkValue != null) {
			if (topicRefrenceLinkValue.equalsIgnoreCase("topicLink"))
				insertLayout.setVisibility(View.VISIBLE);
		}


		try {
			// Created without a Looper argument, so it uses the looper of the thread running
			// onCreateView and handles the worker's message there. It must exist before
			// loadTopicList starts, since the worker posts to it.
			progressHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					if ((msg != null)) {
						Bundle bundle = msg.getData();
						if ((bundle != null)) {
							// A result above 0 builds the list; 0 shows an alert whose OK button
							// pops the back stack.
							int exit = Integer.parseInt(bundle.getString("checkCourseExitresult"));

							if (exit > 0) {
								createTopicListView(view);
							} else {
								showAlertDialog(context, getResources().getString(R.string.dialog_Topiclist));
							}
						}
					}

					if ((courseList != null) && courseList.getCourseFullName() != null) {
						courseName = courseList.getCourseFullName();
					}
					if ((courseName != null)) {
						topHeaderText.setText(courseName);
					}

					if ((courseList != null) && courseList.getUserCourseEnrolStartDate() != null && courseList.getUserCourseEnrolEndDate() != null &&
					courseList.getTeacher() != null && courseList.getCourseData() != null) {
						if ((courseList.getTeacher() != null)&&!courseList.getTeacher().trim().equalsIgnoreCase("")) {
							teachersData = courseList.getTeacher();
						} else {
							teachersData = "";
						}
						if ((courseList.getCourseData() != null)) {
							courseData = courseList.getCourseData();

						}

						// courseData must have exactly two entries. For example, ["x", "75"] sets
						// totalCompletion to 75, and a null second entry sets it to 0.
						if (courseData != null) {
							if (courseData.length == 2) {
								if ((courseData[1] != null)) {
									totalCompletion = Integer.parseInt(courseData[1]);
								} else {
									totalCompletion = 0;
								}
							}
						}
					}
					return false;
				}
			});

			// Workers send an empty message here after a logged failure; the callback only returns
			// false.
			errorhandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {

					return false;

				}
			});

			// Starts the background load. topHeaderText is assigned below, before the posted
			// message is handled, because that message waits for this method to finish on the same
			// thread.
			loadTopicList(usedActivtyName);

			topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);

			// courseName may still be null here; progressHandler sets the header again once the
			// course details are loaded.
			topHeaderText.setText(courseName);

			((CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain)).setVisibility(View.INVISIBLE);


			// The four buttons open participants, forum, events and chat for this course, each
			// with its own key for the course id.
			CustomAnimatedImageButton participant = view.findViewById(R.id.topicparticipant);
			participant.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ApplicationUtil.getInstance().setCourseSelected(courseIdString);
					Bundle bundle = new Bundle();
					bundle.putString("courseName",courseName);
					bundle.putString("courseID",courseIdString);
					 ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class
							.getName(), bundle), (AppCompatActivity)getActivity());

				}
			});

			CustomAnimatedImageButton btnforum = view.findViewById(R.id.topicforum);
			btnforum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("courserIdString", courseIdString);
					bundle.putString("courseName",courseName);
					ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class
							.getName(), bundle), (AppCompatActivity) getActivity());

				}
			});

			CustomAnimatedImageButton btnevent = view.findViewById(R.id.btnevent);
			btnevent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ApplicationUtil.getInstance().setCourseSelected(courseIdString);
					Bundle bundle = new Bundle();

					bundle.putString("courseName",courseName);
					bundle.putString("courserIdString", courseIdString);
					bundle.putString("ActivityName", "courseEvent");

					ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(), bundle), (AppCompatActivity) getActivity());


				}
			});

			CustomAnimatedImageButton btnchat = view.findViewById(R.id.btnchat);
			btnchat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ApplicationUtil.getInstance().setCourseSelected(courseIdString);

					Bundle bundle = new Bundle();
					bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item), courseIdString);

          ApplicationUtil.openClass(TalbevelChatRoomListActivity.newInstance(TalbevelChatRoomListActivity.class
							.getName(), bundle), (AppCompatActivity) getActivity());

				}
			});


		} catch (Exception e) {
			printLog.logException(e);
		}

		currentClassName = TalbevelTopicListActivity.class.getName();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Opens topic content for the given row. With isRecentActivity, the course name and id come
	 * from the topic item, because a recent list mixes courses.
	 */
	public void displayTopicContentList(int position, String formatTypeValue, String topicStartTime, String topicEndTime) {
		this.clickedViewPosition = position;
		// get item
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromTopicList",true);
		bundle.putString("topicIdString", topicList.get(position).id);
		bundle.putString("brdStrTopicName", formatTypeValue);
		bundle.putString("topicCompletion", totalCompletion + "");
		bundle.putString("color", color);
		bundle.putString("currentTopicCompletion",topicList.get(position).completion);
		bundle.putString("topicStartTime", topicStartTime);
		bundle.putString("topicEndTime", topicEndTime);
		bundle.putBoolean("isRecentActivity", isRecentActivity);
	    // The previous fragment is forwarded only for a single auto-opened topic.
	    bundle.putBoolean("navigateCourse",navigationCourse);
	    if(navigationCourse)
		bundle.putString(context.getResources().getString(R.string.previous_fragment), previousFragment);

		if (isRecentActivity) {
			bundle.putString("brdStrCourseName",topicList.get(position).courseName);
			bundle.putString("courserIdString",topicList.get(position).courseId);
		} else {
			bundle.putString("brdStrCourseName", courseName);
			bundle.putString("courserIdString", courseIdString);
		}
			ApplicationUtil.openClass(TalbevelTopicContentActivity
					.newInstance(TalbevelTopicContentActivity.class.getName(),
							bundle), (AppCompatActivity) getActivity());

	}

	/**
	 * Loads on a worker thread, then posts the availability result to progressHandler. The
	 * parameter shadows the field of the same name, so callers choose the source.
	 */
	public void loadTopicList(final String usedActivtyName) {
		printLog.logValue("","loadtopic list called");
		Thread loadingTread = new Thread() {

			@Override
			public void run() {
				super.run();
				try {
					CourseEntity courseEntity = new CourseEntity(context);
					if (usedActivtyName != null && usedActivtyName.equals("course"))
						topicList = courseEntity.getTopicFullListFromDb(courseIdString);
					else {
						topicList = courseEntity.getAllCourseRecentTopics();
					}
					// Computed before the course-detail lookup, so a failure in that lookup still
					// lets the message go out with this result.
					int exit = checkCourseExit(courseIdString, context);
					Bundle bundle = new Bundle();
					bundle.putString("checkCourseExitresult", String.valueOf(exit));
					Message msg = new Message();
					msg.setData(bundle);
					try {
						// Teacher, name and completion are read from the database only when
						// teacher text or courseData is missing. The first row of the query
						// supplies teacher, then full_name.
						if (teachersData == null
								|| teachersData.trim().equalsIgnoreCase("")
								|| courseData == null || courseData.length ==0 ) {
							ArrayList<ArrayList<String>> courseArray = ApplicationUtil
									.getInstance().uploadListFromDB("course",
											new String[] { "teacher",
													"full_name" },
											"course_server_id ="
													+ sqlLiteral(courseIdString), context);

							if (courseArray != null && !courseArray.isEmpty()) {

								teachersData = courseArray.get(0).get(0);
								courseName = courseArray.get(0).get(1);

							}

							// course_user end date
							CourseEntity courseListEntity = new CourseEntity(
									courseIdString);
							courseData = courseListEntity.getCompletePercentage(courseIdString);

						} else {
							printLog.logValue("",
									"course detail is there no need to fetch from DB");
						}
						courseList = CoursesEntity.getAllCoursesById(context, courseIdString);

					} catch (Exception e1) {
						e1.printStackTrace();
						ApplicationUtil.loggerInfo(e1);
					}
					// Posted after every field above is written, so the handler sees the loaded
					// values.
					progressHandler.sendMessage(msg);
				} catch (Exception e) {
					printLog.logException(e);
					// Any failure before the post, including the topic query, skips
					// progressHandler, so the list view is not built.
					errorhandler.sendEmptyMessage(0);
				}

			}
		};

		loadingTread.start();

	}

	// Only an activity link checks that the course is still available to the user
	private int checkCourseExit(String courseId, Context context) {
		// With no activityType the method returns 1. Otherwise it counts course rows joined to the
		// current user's course_user row, where update_time is not '0' and is below now. It
		// returns 0 for a null id or a count of 0 or less.
		if(activityType!=null && !activityType.equalsIgnoreCase("")) {
			long currentTime = ApplicationUtil.getCurrentUnixTime();
			int exit = 0;
			if (courseId != null) {
				String query = "SELECT count(*) FROM course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = "
						+ sqlLiteral(ApplicationUtil.userId)
						+ ") WHERE (c.course_server_id ="
						+ sqlLiteral(courseId)
						+ " AND c.update_time !='0' and c.update_time<'"
						+ currentTime + "'";
				// Both branches close the parenthesis opened after WHERE. Only the non-matching
				// build also requires visible_status above 0.
				if (ApplicationConstantBase.BUILD_CONFIG == 1
						&& ApplicationUtil.checkApplicationPackage(context)) {
					query = query + ") ";
				}
				else {
					query = query + " and cu.visible_status > 0) ";
				}
				exit = ApplicationUtil.getInstance().getCountDataFromQuery(
						query, context);
			}
			if (exit <= 0) {
				return 0;
			}
		}
		return 1;

	}

	/**
	 * Turns any value into a quoted SQL text literal with sqlEscapeString, which doubles inner
	 * quotes. "O'Neil" becomes 'O''Neil', and a null value becomes 'null'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	//AlertDialog
	public void showAlertDialog(Context context, String message) {
		// Cannot be cancelled, so the user must press OK, which pops the back stack and leaves
		// this screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.oktext,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								ApplicationUtil.getFragmentManager().popBackStack();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tells the course screen to refresh when this screen goes away.
		updateCourseInformation();
		try {
			if (searchtoplayout != null)
				searchtoplayout.removeAllViews();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The instance is retained across configuration changes, so the fields above keep their
		// values.
		setRetainInstance(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		quizPopup = false;
		SyncEventManager.getInstance().removeWorkerSubscriber(this);
				try {
					// Before the first onResume, localBroadcastManager is null; the catch keeps
					// pause from failing then.
					localBroadcastManager.unregisterReceiver(broadcastReceiver);
				} catch (Exception e) {
					printLog.logException(e);
				}
				long timeStamp=ApplicationUtil.getCurrentUnixTime();
				// Records a course_viewed event for this course at the current time under the
				// current user id.
				ApplicationUtil.getDevicesavedAllLogsinDB(context,timeStamp, ApplicationUtil.
						userId,courseIdString,"\\core\\event\\course_viewed","view",
						courseIdString);
	}



	@Override
	public void onResume() {
		super.onResume();
		sendAnalyticEventDataFireBase("Topic List",previousFragment,courseName,courseIdString,"view_screen");
		localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		// The receiver listens only while the screen is resumed.
		localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("com.topic.screen"));
		isTopicButtonTap = false;
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_LIST_ACTIVITY,false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void updateCourseInformation() {
		// Notifies the course screen to refresh its data
		Thread wallEventThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent("com.course.screen");
					intent.setAction("com.course.screen");
					localBroadcastManager.sendBroadcast(intent);
				} catch (Exception e) {
					printLog.logException(e);
				}
			}
		});
		wallEventThread.start();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the last opened row position under "clickedPosition".
		outState.putInt("clickedPosition", clickedViewPosition);
	}

	@SuppressLint("NewApi")
	private ValueAnimator slideAnimator(int start, int end, final View summaryInfo) {

		// Animates a view's height from start to end. For 0 to 300, each frame writes the current
		// value into the layout height and applies it again.
		ValueAnimator animator = ValueAnimator.ofInt(start, end);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				//Update Height
				int value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = summaryInfo.getLayoutParams();
				layoutParams.height = value;
				summaryInfo.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	@Override
	public void dismissDialogHelp(View view, String dialogInstanceId, View button) {
		// "TopicListMain" clears the tap guard first, so the replayed click on the highlighted row
		// can open the topic. Assignment and quiz help just replay the click. Other ids go to the
		// superclass, and a null button or id does nothing.
		if(button!=null && dialogInstanceId!=null){
		 if( dialogInstanceId.equalsIgnoreCase("TopicListMain")){
			isTopicButtonTap =false;
			button.performClick();
		}else if( dialogInstanceId.equalsIgnoreCase("AssignmentMainlayout")|| dialogInstanceId.equalsIgnoreCase("QuizMainlayout"))
			button.performClick();
			else super.dismissDialogHelp(view, dialogInstanceId, button);

        }
	}

	private void showCase() {
		View mainrow;
		View mChronometer;
		// Takes the first attached child of the RecyclerView and walks down to the topic name
		// view, which the help then highlights.
		View homeLayout=mRecyclerView.getChildAt(0);
		mainrow =  homeLayout.findViewById(R.id.mainrow);
		View switcher = mainrow.findViewById(R.id.profileSwitcher);
		mChronometer = switcher.findViewById(R.id.topicname);

		ArrayList<View> viewArrayList=new ArrayList<>();
		viewArrayList.add(mChronometer);
		enableShowCaseHelp(viewArrayList, showcase_topiclist_ID);

	}
}
