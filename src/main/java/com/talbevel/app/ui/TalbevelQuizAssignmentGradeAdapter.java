/*
 * Binds a list of assignment and quiz rows, each row a list of strings read by fixed column index,
 * into an expandable list in which every group has exactly one child. Group views show the name,
 * type, open and close dates, grade status and icon, and in reference mode a radio button that
 * picks one row for a reference link. Child views show marks, graded count, date and feedback
 * buttons, and a button that leads to a teacher comment or message screen. Teacher and feedback
 * lists load on worker threads into the shared fields teacherList and FeedbackDBList; the feedback
 * result returns through feedbackListHandler, which changes the controls of the most recently
 * built child. Row taps go through openAssignmentFragment and OpenDetailActivity to an assignment
 * screen, or through openQuizDetail and openQuiz to a quiz.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.uilib.TalbevelExternalWebViewPage;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomDialogImpl;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.AttachmentOpener;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds views of the last built child in fields, so handler callbacks and click listeners act on
 * that child rather than on the row that started them.
 */
public class TalbevelQuizAssignmentGradeAdapter extends BaseExpandableListAdapter {

	public Context mContext;
	public int coursId;
	/**
	 * Rows by column index as read below: 1 name, 2 and 3 start and end times as numeric strings,
	 * 6 server id, 7 topic id, 8 module name, 11 submitted count, 14 lock flag, 16 course id, 19
	 * text feedback or quiz URL, 22 and 23 online-text and upload flags, 24 to 26 marks, 28
	 * message id, 30 assignment type. The constructor replaces this empty list with the caller's
	 * list object itself.
	 */
	public ArrayList<ArrayList<String>> listGrpElement = new ArrayList<ArrayList<String>>();
	/**
	 * Filled by fetchTeacherList on a worker thread and null until the first load ends; row 0
	 * holds comma separated teacher ids in column 1 and matching names in column 2.
	 */
	public ArrayList<ArrayList<String>> teacherList;
	/**
	 * Replaced on the handler's thread by fetchFeedbackList; in each row column 1 is a file name
	 * under the content folder and column 2 the type passed to AttachmentOpener.
	 */
	public ArrayList<ArrayList<String>> FeedbackDBList = new ArrayList<ArrayList<String>>();
	/**
	 * These feedback views and the two image buttons below are reassigned on each getChildView
	 * call, so they point at the most recently inflated child.
	 */
	public CustomAnimatedLinearLayout feedbacklayout;
	public CustomAnimatedTextView feedbackTextvalue, noFeedbackTextView;
	/**
	 * Shared by openFeedbackDialog and OpenListOfTeacher; row clicks in either list dismiss
	 * whichever dialog was built last.
	 */
	public Dialog dialog;
	public ListView dialog_ListView;
	public RadioButton radiobuttonValue;
	public LinearLayout relativeUpperLayout;
	public ExpandableListView expList;
	/**
	 * Time of the newest matching message, set by the grade button and teacher row clicks and sent
	 * as "msgtime"; empty when the query finds nothing.
	 */
	public String dateStr = "";
	public String senderName;
	public String userIdFrom;
	/**
	 * Set to true just before each navigation, and returned by getFragmentMovedPosition.
	 */
	public Boolean isMovedForward;
	public ImageButton fileButton, playButton;
	/**
	 * Passed as a decimal string to TalbevelQuizStartActivity.newInstance when an offline quiz
	 * opens.
	 */
	public final int REQUEST_CODE = 1001;
	/**
	 * Parallel arrays made by splitting teacherList row 0; LazyAdapterAskTeacher reads both at the
	 * same index, so they must have the same length.
	 */
	public String[] teacherId;
	public String[] teacherNameArray;
	/**
	 * Row checked in reference mode; starting at 0 makes the first row selected before any tap.
	 */
	public int selectedPosition = 0;
	/**
	 * Built by the two link getters from the three reference fields below, which getGroupView
	 * refreshes from selectedPosition.
	 */
	public String assignmentReferenceLink;
	public String assignmentRefServerId;
	public String assignmentRefName;
	public String assignmentRefModeName;
	/**
	 * Reference mode shows radio buttons, hides the expand arrow and turns off the row click
	 * handlers.
	 */
	public boolean isReference;
	/**
	 * Group most recently bound by getChildView. feedbackListHandler reads the row at this index,
	 * so it always refers to the last child built; fetchFeedbackList hands it only the feedback
	 * loaded for that row.
	 */
	public int position;

	/**
	 * Only stores its arguments; no data is loaded until groups and children are bound.
	 */
	public TalbevelQuizAssignmentGradeAdapter(Context context,
			ArrayList<ArrayList<String>> listGrpElement,
			ExpandableListView expList, int coursId, boolean isReference,
			boolean isMoved) {
		super();
		this.mContext = context;
		this.coursId = coursId;
		this.listGrpElement = listGrpElement;
		this.expList = expList;
		this.isReference = isReference;
		this.isMovedForward = isMoved;
	}

	// Shows the feedback controls that match the available text and file feedback.
	public Handler feedbackListHandler = new Handler(new Handler.Callback() {
		// Decides from two sources: non-blank text feedback in column 19 (not empty and not the
		// word "null") and a non-empty FeedbackDBList. Both show the file and play buttons, text
		// alone shows only the file button, a list alone shows only the play button, and neither
		// shows the no-feedback text.
		public boolean handleMessage(Message msg) {

			// Both-sources case; returns early so the later checks cannot hide a button.
			if (listGrpElement.get(position).get(19) != null
					&& !listGrpElement.get(position).get(19)
							.equalsIgnoreCase("")
					&& !listGrpElement.get(position).get(19)
							.equalsIgnoreCase("null")) {
				if (FeedbackDBList != null && !FeedbackDBList.isEmpty()) {
					feedbacklayout.setVisibility(View.VISIBLE);
					fileButton.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.VISIBLE);
					noFeedbackTextView.setVisibility(View.GONE);
					return false;
				}
			}
			// Reached with text feedback only when the list is null or empty.
			if (listGrpElement.get(position).get(19) != null
					&& !listGrpElement.get(position).get(19)
							.equalsIgnoreCase("")
					&& !listGrpElement.get(position).get(19)
							.equalsIgnoreCase("null")) {
				feedbacklayout.setVisibility(View.VISIBLE);
				fileButton.setVisibility(View.VISIBLE);
				noFeedbackTextView.setVisibility(View.GONE);
				playButton.setVisibility(View.GONE);
				return false;
			}
			// Column 19 is blank here, so only the downloaded feedback list is left to test.
			if (FeedbackDBList != null && !FeedbackDBList.isEmpty()) {
				feedbacklayout.setVisibility(View.VISIBLE);
				fileButton.setVisibility(View.GONE);
				noFeedbackTextView.setVisibility(View.GONE);
				playButton.setVisibility(View.VISIBLE);
			} else {
				// Only this case hides the feedback label, and it keeps its space because it is
				// set INVISIBLE, not GONE.
				noFeedbackTextView.setVisibility(View.VISIBLE);
				feedbacklayout.setVisibility(View.GONE);
				feedbackTextvalue.setVisibility(View.INVISIBLE);
			}
			return false;
		}
	});

	/**
	 * Children and groups are identified by position alone; no row object is returned.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Inflates a new child view on every call, whatever convertView holds, and stores its feedback
	 * views in the shared fields. Shows marks, graded count and date for non-quiz rows, wires the
	 * feedback and grade buttons, then sets the grade button's visibility from columns 28, 29, 30
	 * and 3.
	 */
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(
				R.layout.talbevel_quiz_assignment_grade_row_child, null);

		CustomAnimatedTextView subDateText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtSubmitteddate);

		CustomAnimatedTextView gradedCountText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtGradedCount);
		// Must be set before fetchFeedbackList below, because its posted result is kept only if
		// column 6 at this index matches the id it loaded.
		this.position = groupPosition;

		TextView progressValueText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.progressvalue);

		LinearLayout lin1 = (LinearLayout) convertView
				.findViewById(R.id.linearSubmitted);

		LinearLayout lin2 = (LinearLayout) convertView
				.findViewById(R.id.linearGraded);

		Button gradeButton = (Button) convertView
				.findViewById(R.id.imgBtnGrade);

		// Colour choice: with a theme set and a service URL containing FES, green; with a theme
		// set otherwise, the parsed theme colour; with no theme, green. Any exception, such as a
		// theme string that Color.parseColor rejects, also falls back to green and is logged.
		try {
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
				if (ApplicationConstantBase.SERVICE_URL
						.contains(ApplicationConstantBase.FES)) {
					gradeButton
							.setBackgroundColor(ApplicationUtil
									.getApplicatioContext().getResources()
									.getColor(R.color.color_green));
				} else {
					gradeButton.setBackgroundColor(Color
							.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
				}
			} else {
				gradeButton
						.setBackgroundColor(ApplicationUtil
								.getApplicatioContext().getResources()
								.getColor(R.color.color_green));
			}
		} catch (Exception e) {
			gradeButton.setBackgroundColor(ApplicationUtil
					.getApplicatioContext().getResources()
					.getColor(R.color.color_green));
			ApplicationUtil.loggerInfo(e);
		}

		feedbacklayout = (CustomAnimatedLinearLayout) convertView
				.findViewById(R.id.feedbacklayout);

		feedbackTextvalue = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtfeedbackvalue);
		// Fills the resource format with the module label stored under "teacher".
		String interpolatedStr = String.format(ApplicationUtil
				.getApplicatioContext().getResources()
				.getString(R.string.feedbacktextvalue), ModuleLabelSingleton
				.getModuleLabelHashMap().get("teacher"));
		feedbackTextvalue.setText(interpolatedStr);

		noFeedbackTextView = (CustomAnimatedTextView) convertView
				.findViewById(R.id.no_feedback_textView);

		// Takes two labels, "teacher" then "assignment", in that order for the format string.
		String interpolatedStr1 = String.format(ApplicationUtil
				.getApplicatioContext().getResources()
				.getString(R.string.no_feedback), ModuleLabelSingleton
				.getModuleLabelHashMap().get("teacher"), ModuleLabelSingleton
				.getModuleLabelHashMap().get("assignment"));
		noFeedbackTextView.setText(interpolatedStr1);

		fileButton = (ImageButton) convertView.findViewById(R.id.filebtn);
		playButton = (ImageButton) convertView.findViewById(R.id.playbtn);

		// When checkApplicationDifferenceKey returns 4, the kid variants of the button drawables
		// are used.
		if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 4) {
			fileButton.setBackground(mContext.getResources().getDrawable(
					R.drawable.file_kid));
			playButton.setBackground(mContext.getResources().getDrawable(
					R.drawable.play_kid));
		}

		ImageButton pdfButton = (ImageButton) convertView
				.findViewById(R.id.pdfbtn);

		gradeButton.setTag(groupPosition);
		// The pdf button is always hidden in this child layout.
		pdfButton.setVisibility(View.INVISIBLE);

		// Starts the asynchronous feedback load keyed by column 6; the controls are updated later
		// through feedbackListHandler, not in this call.
		fetchFeedbackList(listGrpElement.get(groupPosition).get(6));

		String modulename = listGrpElement.get(groupPosition).get(8);

		// Marks, counts, feedback buttons and the grade click only apply when the module name is
		// present and is not "quiz".
		if (modulename != null && !modulename.equalsIgnoreCase("quiz")) {

			if (listGrpElement.get(groupPosition).get(24) != null
					&& !listGrpElement.get(groupPosition).get(24)
							.equalsIgnoreCase("")
					&& listGrpElement.get(groupPosition).get(25) != null
					&& !listGrpElement.get(groupPosition).get(25)
							.equalsIgnoreCase("")
					&& listGrpElement.get(groupPosition).get(26) != null
					&& !listGrpElement.get(groupPosition).get(26)
							.equalsIgnoreCase("")) {

				// All three columns are non-empty here; their integer values go to
				// getGradeMarksValue, and its result is shown as text.
				Integer grademark1 = Integer.parseInt(listGrpElement
						.get(groupPosition).get(24));
				Integer grademark2 = Integer.parseInt(listGrpElement
						.get(groupPosition).get(25));
				Integer grademark3 = Integer.parseInt(listGrpElement
						.get(groupPosition).get(26));

				progressValueText.setText(""
						+ ApplicationUtil.getGradeMarksValue(grademark1,
								grademark2, grademark3));
			} else {
				progressValueText.setText(R.string.txtGradedCountValue_submitAssign);
			}
			// Column 17 is shown as it stands; null, empty or the word "null" shows the default
			// text. Column 31 is read but not shown.
			try {
				String gradecount = listGrpElement.get(groupPosition).get(17);
				String aver_grade = listGrpElement.get(groupPosition).get(31);

				if (gradecount != null && !gradecount.equalsIgnoreCase("")) {
					if (listGrpElement.get(groupPosition).get(17)
							.equalsIgnoreCase("null")) {
						gradedCountText
								.setText(R.string.txtGradedCountValue_submitAssign);
					} else {
						gradedCountText
								.setText(""
										+ listGrpElement.get(groupPosition)
												.get(17));
					}
				} else {
					gradedCountText
							.setText(R.string.txtGradedCountValue_submitAssign);
				}

			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}

			// Captured at bind time to decide whether the click does anything; the dialog itself
			// re-reads column 19.
			final String textFeedback = listGrpElement.get(groupPosition).get(
					19);
			fileButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {

					if (textFeedback != null
							&& !textFeedback.equalsIgnoreCase("")
							&& !textFeedback.equalsIgnoreCase("null")) {
						openTextFeedbackDialog(listGrpElement.get(groupPosition).get(19));
					}
				}
			});

			// Reads FeedbackDBList at click time. Exactly one file opens directly if it exists
			// under basePath/FOLDER_NAME/content/<name>, or else a missing file alert appears;
			// zero or several files open the list dialog.
			playButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					if (FeedbackDBList.size() == 1) {
						String strDir = DBAdapter.basePath
								+ java.io.File.separator
								+ ApplicationConstant.FOLDER_NAME
								+ java.io.File.separator
								+ "content"
								+ java.io.File.separator
								+ FeedbackDBList.get(0).get(1);
						File localfile = new File(strDir);
						if (localfile.exists()) {
							launchFeedbackFile(FeedbackDBList.get(0).get(1),
									FeedbackDBList.get(0).get(2), strDir);

						} else {
							ApplicationUtil
									.showAlertDialog(
											mContext,
											ApplicationUtil
													.getApplicatioContext()
													.getResources()
													.getString(
															R.string.localfileerror))
									.show();
						}
					} else {
						openFeedbackDialog();
					}
				}
			});

			// Column 18 is turned into relative text by getLastAccessTextForAgo (element 1); "Not
			// read yet!" is replaced by the graded date label, and an empty result shows "-".
			// Blank column 18 leaves the view unchanged.
			if (listGrpElement.get(groupPosition).get(18) != null
					&& !listGrpElement.get(groupPosition).get(18)
							.equalsIgnoreCase("")
					&& !listGrpElement.get(groupPosition).get(18)
							.equalsIgnoreCase("null")) {
				String txtago = ApplicationUtil.getLastAccessTextForAgo(
						listGrpElement.get(groupPosition).get(18),
						mContext).get(1);

				if (null != txtago
						&& txtago.equalsIgnoreCase("Not read yet!")) {
					txtago = mContext.getResources().getString(
							R.string.gradedDate_quizAssignAdapter);
				}
				if (null != txtago && !txtago.equalsIgnoreCase("")) {
					subDateText.setText("" + txtago);
				} else {
					subDateText.setText("-");
				}

			}

			// Visibility set here from column 28 is replaced below by the column 29 check, which
			// runs for every module type.
			final String messageId = listGrpElement.get(groupPosition).get(28);
			if (null != messageId && !messageId.equalsIgnoreCase("")) {
				gradeButton.setVisibility(View.VISIBLE);
			} else {
				gradeButton.setVisibility(View.INVISIBLE);
			}

			// Computes dateStr from the newest message row, then picks a path: no usable teacher
			// shows the no-teacher alert, a submitted "assignment" row or an unsubmitted row asks
			// for confirmation, and any other submitted type opens the comment screen directly.
			gradeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					// Takes the first row's timecreated as a long; changeDateTime2 gives a string
					// with a date part and a time part joined by "||", split here into temArr.
					ArrayList<ArrayList<String>> messageText = ApplicationUtil
							.getInstance()
							.selectListFromQuery(
									"SELECT mi.timecreated "
											+ " FROM message_inbox mi"
											+ " WHERE ( mi.useridfrom = '' OR mi.useridto = '' ) "
											+ " ORDER BY "
											+ " mi.timecreated DESC LIMIT 1",
									mContext);
					if (messageText != null && !messageText.isEmpty()) {
						String[] temArr = ApplicationUtil
								.changeDateTime2(
										Long.parseLong(messageText.get(0).get(0)))
								.split("\\|\\|");

						// Today's messages show the time part, yesterday's the localized word,
						// older ones the date part.
						if (temArr[0].equals(ApplicationUtil
								.getMessageDateString("today"))) {
							dateStr = temArr[1];
						} else if (temArr[0].equals(ApplicationUtil
								.getMessageDateString("yesterday"))) {
							dateStr = mContext.getResources().getString(
									R.string.yesterday_searchimp);
						} else {
							dateStr = temArr[0];
						}

					} else {
						dateStr = "";
					}
					// Column 11 equal to "1" counts as submitted; any other value, including null,
					// goes to the confirmation path below.
					if (listGrpElement.get(groupPosition).get(11) != null
							&& (listGrpElement.get(groupPosition).get(11)
									.equals("1"))) {

						if (listGrpElement.get(groupPosition).get(30) != null
								&& (listGrpElement.get(groupPosition).get(30)
										.equalsIgnoreCase("assignment"))) {

							// teacherList may still be null if the thread started by getGroupView
							// has not finished; a first id of "" also counts as no teacher.
							if (teacherList != null && teacherList.size() > 0
									&& !teacherList.get(0).get(1).equalsIgnoreCase("")) {

								String interpolatedStr = String.format(
										mContext.getResources().getString(
												R.string.assignmentmessagetext));

								displayDialogMessage(interpolatedStr,
										groupPosition);

							} else {
								String noTeacherMessage = ApplicationUtil.getLabelString(
										R.string.message_when_no_teacher,
										new String[] { "teacher", "course" },
										2, true);
								ApplicationUtil.showAlertDialog(mContext, noTeacherMessage);
							}

						} else {

							if (teacherList != null && teacherList.size() > 0
									&& !teacherList.get(0).get(1).equalsIgnoreCase("")) {

								// Sends the submission id from column 28, the assignment id from
								// column 6 and the type from column 30 so the comment screen can
								// find the thread.
								isMovedForward = true;
								Bundle b = new Bundle();
								b.putBoolean("askteacher", false);
								b.putString("sendername", teacherList.get(0).get(2));
								b.putString("submittedId", messageId);
								b.putString("msgtime", dateStr);
								b.putString("userIdTo",
										ApplicationUtil.userId);

								b.putString("screenUIFor", "commentScreen");
								b.putString("userrole", "teacher");
								String.format(mContext.getResources().getString(
										R.string.assignmentmessagetext));
								b.putString("unreadCount", "0");
								b.putString("assignId", listGrpElement
										.get(groupPosition).get(6));
								b.putString("mod_assign_type",
										listGrpElement.get(groupPosition)
												.get(30));
								b.putString("modname","comment");
								ApplicationUtil.openClass(
										TalbevelMessageCommentFragment
												.newInstance(
														TalbevelMessageCommentFragment.class
																.getName(), b),
										(AppCompatActivity) mContext);

							} else {
								String noTeacherMessage = ApplicationUtil.getLabelString(
										R.string.message_when_no_teacher,
										new String[] { "teacher", "course" },
										2, true);
								ApplicationUtil.showAlertDialog(mContext, noTeacherMessage);
							}
						}

					} else {
						// Unsubmitted rows always go through the confirmation dialog when a
						// teacher is known.
						if (teacherList != null && teacherList.size() > 0
								&& !teacherList.get(0).get(1).equalsIgnoreCase("")) {

							String interpolatedStr = mContext.getResources()
									.getString(
											R.string.assignmentmessagetext);

							displayDialogMessage(interpolatedStr, groupPosition);
						} else {
							String noTeacherMessage = ApplicationUtil.getLabelString(
									R.string.message_when_no_teacher,
									new String[] { "teacher", "course" }, 2,
									true);
							ApplicationUtil.showAlertDialog(mContext, noTeacherMessage);
						}
					}
				}
			});

		}
		// Column 29 decides visibility for every row, quiz rows included.
		if (listGrpElement.get(groupPosition) != null
				&& listGrpElement.get(groupPosition).get(29) != null) {
			gradeButton.setVisibility(View.VISIBLE);
		} else {
			gradeButton.setVisibility(View.INVISIBLE);
		}
		// Applies when there is no message id but a type is set. Column 3 is parsed before the
		// type is compared, so it must hold a number whenever 28 is null and 30 is not; for
		// example an end time of 1000 is past once getCurrentUnixTime reaches 1001.
		if ((listGrpElement.get(groupPosition).get(28) == null)
				&& (listGrpElement.get(groupPosition).get(30) != null)
				&& (Long.parseLong((listGrpElement.get(groupPosition).get(3))) < ApplicationUtil
						.getCurrentUnixTime())
				&& (listGrpElement.get(groupPosition).get(30)
						.equalsIgnoreCase("assign") || listGrpElement
						.get(groupPosition).get(30)
						.equalsIgnoreCase("assignment"))) {
			// Show the ask-teacher button once the submission date has passed.
			gradeButton.setVisibility(View.VISIBLE);
		}
		return convertView;

	}

	/**
	 * Each group has a single child holding all of its details.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return this.listGrpElement.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Inflates a new group view each call, fills names, type, dates and status, adds the reference
	 * radio button or the row click handlers, and picks the icon and the expand arrow.
	 */
	@SuppressLint("NewApi")
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(
				R.layout.talbevel_quiz_assignment_grade_row_group, null);

		relativeUpperLayout = (LinearLayout) convertView
				.findViewById(R.id.relativeUpperView);

		String modulename = listGrpElement.get(groupPosition).get(8);

		String topicId = listGrpElement.get(groupPosition).get(7);
		String courseId = listGrpElement.get(groupPosition).get(16);
		String gradeStatus = listGrpElement.get(groupPosition).get(20);
		// Column 11 is parsed for every row, quiz or assignment, so it must hold an integer
		// string.
		final int iSubmitted = Integer.parseInt(listGrpElement
				.get(groupPosition).get(11));
		// Column 14 counts as locked only when it equals "true", case ignored; null or any other
		// text gives false.
		boolean lockStatus;
		if (listGrpElement.get(groupPosition).get(14) != null
				&& listGrpElement.get(groupPosition).get(14)
						.equalsIgnoreCase("true")) {
			lockStatus = true;
		} else {
			lockStatus = false;
		}
		final boolean lockstatus = lockStatus;
		CustomAnimatedTextView nameText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtType);
		ImageView imageIndicator = (ImageView) convertView
				.findViewById(R.id.imgDropDown);
		CustomAnimatedRelativeLayout layout = (CustomAnimatedRelativeLayout) convertView
				.findViewById(R.id.assignment_detail_simpleviewlinearlayout);
		CustomAnimatedLinearLayout layout_full = (CustomAnimatedLinearLayout) convertView
				.findViewById(R.id.assignment_detail_layout);
		((CustomAnimatedTextView) convertView
				.findViewById(R.id.txtQuizAssignmentName))
				.setText(""
						+ listGrpElement.get(groupPosition).get(1));
		final ImageView imageQuizAssn = (ImageView) convertView
				.findViewById(R.id.imageQuizAssignment);

		TextView assignTypeText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtQuizAssignType);

		TextView closeinDateText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtClosesInDate);
		CustomAnimatedTextView closeinText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtClosesIn);
		TextView statusGradeText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtStatusGrade);
		TextView statusText = (CustomAnimatedTextView) convertView
				.findViewById(R.id.txtStatus);

		radiobuttonValue = (RadioButton) convertView
				.findViewById(R.id.radiobutton);

		// The reference fields are reloaded from selectedPosition on every group bind, so they
		// follow the checked row even before any tap.
		if (isReference) {
			imageIndicator.setVisibility(View.GONE);
			imageQuizAssn.setEnabled(false);
			radiobuttonValue.setVisibility(View.VISIBLE);
			radiobuttonValue.setChecked(groupPosition == selectedPosition);
			assignmentRefServerId = listGrpElement.get(selectedPosition).get(6);
			assignmentRefName = listGrpElement.get(selectedPosition).get(1);
			assignmentRefModeName = listGrpElement.get(selectedPosition).get(8);
			radiobuttonValue.setTag(groupPosition);
			radiobuttonValue.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The tag is the group index; notifyDataSetChanged rebinds every group, so
					// only the new selection stays checked.
					selectedPosition = (Integer) v.getTag();
					assignmentRefServerId = listGrpElement.get(
							selectedPosition).get(6);
					assignmentRefName = listGrpElement.get(selectedPosition)
							.get(1);
					assignmentRefModeName = listGrpElement
							.get(selectedPosition).get(8);
					notifyDataSetChanged();
				}
			});
		}

		if (modulename != null && !modulename.equalsIgnoreCase("quiz")) {

			String onlinetext = listGrpElement.get(groupPosition).get(22);
			String uploadfile = listGrpElement.get(groupPosition).get(23);

			// Type text changes only when both flags are present: both "true" gives the combined
			// label, one gives its own label, neither gives offline.
			if (onlinetext != null && !onlinetext.equalsIgnoreCase("")
					&& uploadfile != null && !uploadfile.equalsIgnoreCase("")) {
				if (onlinetext.equalsIgnoreCase("true")
						&& uploadfile.equalsIgnoreCase("true")) {
					assignTypeText
							.setText(R.string.txtQuizAssignType_quizAssignAdapter);
				} else if (onlinetext.equalsIgnoreCase("true")) {
					assignTypeText.setText(R.string.onlinetext);
				} else if (uploadfile.equalsIgnoreCase("true")) {
					assignTypeText.setText(R.string.uploadtext);
				} else {
					assignTypeText.setText(R.string.offlinetext);
				}
			}

			// Runs on every bind of a non-quiz group and starts a new thread each time; the last
			// thread to finish sets teacherList.
			fetchTeacherList(courseId);

		} else {
			// Quiz rows show column 9 as their type text.
			assignTypeText.setText(listGrpElement.get(groupPosition).get(9));
		}

		// Element 0 of the result is the label before the date and element 1 the date text, built
		// from columns 2 and 3.
		ArrayList<String> closediftext = ApplicationUtil.getDateText(
				listGrpElement.get(groupPosition).get(2), listGrpElement
						.get(groupPosition).get(3), mContext);

		if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 4) {
			closeinText
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.schedule_kids, 0, 0, 0);
		}
		closeinText.setText(closediftext.get(0) + " ");
		closeinDateText.setText(closediftext.get(1));
		// A lock flag of false shows the lock text whatever the submit count is; otherwise 0 shows
		// not submitted, and a positive count shows column 20 or, if that is empty, not graded.
		// For example column 11 "2", column 14 "true" and column 20 "" show not graded. A negative
		// count leaves the layout's text.
		if (iSubmitted == 0) {
			if (!lockStatus) {
				statusGradeText.setText(R.string.locktext);
			} else {
				statusGradeText.setText(R.string.assignmentnot_submitted);
			}

		} else if (iSubmitted > 0) {

			if (gradeStatus != null && !gradeStatus.equalsIgnoreCase("")) {
				if (!lockstatus) {
					statusGradeText.setText(R.string.locktext);
				} else {
					statusGradeText.setText(gradeStatus);
				}
			} else {
				if (!lockstatus) {
					statusGradeText.setText(R.string.locktext);
				} else {
					statusGradeText.setText(R.string.not_graded_msg);
				}
			}

		}

		// Assignment rows outside reference mode show both status texts and the arrow. Other rows
		// with more than 22 columns show "Graded" unless column 22 is null; shorter rows hide the
		// status and the arrow.
		if ((modulename != null && (modulename.equalsIgnoreCase("assignment") || modulename
				.equalsIgnoreCase("assign")))
				&& !isReference) {
			statusGradeText.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			imageIndicator.setVisibility(View.VISIBLE);
		} else if (listGrpElement.get(groupPosition).size() > 22) {
			if (listGrpElement.get(groupPosition).get(22) == null) {
				statusGradeText.setVisibility(View.GONE);
				statusText.setVisibility(View.GONE);
			} else {
				statusGradeText.setText(R.string.txtGraded);
				statusGradeText.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
			}
		} else {
			statusGradeText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			imageIndicator.setVisibility(View.GONE);
		}

		if (!isReference) {
			// Both the compact and the full layout open the same screen; the parent is tinted
			// first as a tap highlight.
			layout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					View mainGroup = (View) v.getParent();
					mainGroup.setBackgroundColor(ApplicationUtil.context
							.getResources().getColor(R.color.list_click_color));

					openAssignmentFragment(groupPosition, lockstatus,
							iSubmitted);
				}

			});
		}

		if (!isReference) {
			layout_full.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					View mainGroup = (View) v.getParent();
					mainGroup.setBackgroundColor(ApplicationUtil.context
							.getResources().getColor(R.color.list_click_color));
					openAssignmentFragment(groupPosition, lockstatus,
							iSubmitted);
				}

			});
		}

		// Only quiz rows outside reference mode open from the upper layout, skipping the
		// assignment path.
		if (listGrpElement.get(groupPosition).get(8) != null && listGrpElement.get(groupPosition).get(8).equalsIgnoreCase("quiz") && !isReference) {

			relativeUpperLayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					openQuizDetail(groupPosition);
				}

			});
		}

		if (listGrpElement.get(groupPosition) != null
				&& listGrpElement.get(groupPosition).get(8) != null
				&& (listGrpElement.get(groupPosition).get(8)
						.equalsIgnoreCase("assignment") || listGrpElement
						.get(groupPosition).get(8)
						.equalsIgnoreCase("assign"))) {

			if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 4) {
				imageQuizAssn.setImageResource(R.drawable.assignment_kid);

			} else {
				imageQuizAssn.setImageResource(R.drawable.assignment);

			}
			imageQuizAssn
					.setContentDescription(mContext
							.getString(R.string.assignmentlistscreen));

		} else {

			if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 4) {
				imageQuizAssn.setImageResource(R.drawable.quiz_kid);

			} else {
				imageQuizAssn.setImageResource(R.drawable.quiz);

			}
			imageQuizAssn.setContentDescription(mContext
					.getString(R.string.quizheading));
		}

		// The arrow shows the state passed in by the list, not a stored flag.
		if (isExpanded) {
			imageIndicator.setBackground(mContext.getResources().getDrawable(
					R.drawable.arrow_up));
		} else {

			imageIndicator.setBackground(mContext.getResources().getDrawable(
					R.drawable.arrow_down));
		}

		return convertView;

	}

	/**
	 * Ids are plain positions, so they change when rows are added or removed.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Routes by module and status. For assignment rows with a status, a user lock or a submit
	 * count of exactly 1 opens the submitted detail screen and any other case opens the grade
	 * list. Assignment rows with a null status also open the grade list, and all other rows open
	 * the quiz. Both fragments are opened with the tag of the quiz and assignment grade screen.
	 */
	public void OpenDetailActivity(String modulename, boolean onlinetext,
			boolean uploadfile, String topicId, String instanceid,
			String courseId, String courseName, String gradeStatus,
			String gradeStatusValue, boolean lockStatus, int layoutPosition,
			String textmsg, String submitId, String teachername, int grademark1,
			int grademark2, int grademark3, boolean userFlaglock,
			String status, String startdatestring, String enddatestring,
			int isSubmitted) {
		if (status != null
				&& modulename != null
				&& (modulename.equalsIgnoreCase("assignment") || modulename
						.equalsIgnoreCase("assign"))) {

			if (userFlaglock || isSubmitted == 1) {
				isMovedForward = true;
				Bundle b = new Bundle();
				b.putString("sendername", teachername);
				b.putString("submitId", submitId);
				b.putString("assignId", instanceid);
				// getGradeMarksValue gets all three marks; openAssignmentFragment passes 0 when
				// any column is blank.
				b.putString("ProgressValue", ""
						+ ApplicationUtil.getGradeMarksValue(grademark1,
								grademark2, grademark3));
				b.putString("courseName", courseName);
				b.putString(
						"moduleType",
						ApplicationUtil
								.getAssignmentType(uploadfile, onlinetext,
										mContext));
				b.putString("assignmentSubmitted", gradeStatus);
				b.putString("topicId", topicId);
				b.putBoolean("flagOnlineText", onlinetext);
				b.putBoolean("flagUploadFile", uploadfile);
				b.putString("courseId", courseId);
				b.putString("submitStatus", gradeStatus);
				b.putString("gradeStatus", gradeStatusValue);
				b.putBoolean("lockStatus", lockStatus);
				b.putString("lockMessage", textmsg);
				b.putBoolean("userFlagLock", userFlaglock);

				b.putString("startDate", startdatestring);
				b.putString("endDate", enddatestring);
				// "moduleType" was put earlier with the getAssignmentType result; this later put
				// replaces it with the module name.
				b.putString("moduleType", modulename);
				b.putString("previousFragment",
						"TalbevelQuizAssignmentGradeActivity");
				ApplicationUtil.openClassNotAdded(TalbevelSubmitAssignmentDetailActivity
						.newInstance(
								TalbevelSubmitAssignmentDetailActivity.class
										.getName(), b),
						"TalbevelQuizAssignmentGradeActivity", b);

			} else {
				isMovedForward = true;
				Bundle b = new Bundle();
				b.putBoolean("flagOnlineText", onlinetext);
				b.putBoolean("flagUploadFile", uploadfile);
				b.putString("topicId", topicId);
				b.putString("serverId", instanceid);
				b.putString("courseId", courseId);
				b.putString("courseName", courseName);
				b.putString("submitStatus", gradeStatus);
				b.putString("gradeStatus", gradeStatusValue);
				b.putBoolean("lockStatus", lockStatus);
				b.putString("lockMessage", textmsg);
				b.putString("submitId", submitId);
				b.putString("teacherName", teachername);
				b.putBoolean("userFlagLock", userFlaglock);
				b.putString("startDate", startdatestring);
				b.putString("endDate", enddatestring);
				b.putString("moduleType", modulename);
				b.putString("previousFragment",
						"TalbevelQuizAssignmentGradeActivity");
				ApplicationUtil.openClassNotAdded(TalbevelAssignmentDetailGradeList
						.newInstance(
								TalbevelAssignmentDetailGradeList.class.getName(),
								b), "TalbevelQuizAssignmentGradeActivity", b);

			}
		} else if ((modulename != null)
				&& (modulename.equalsIgnoreCase("assignment") || modulename
						.equalsIgnoreCase("assign"))
				&& (status == null)) {
			isMovedForward = true;
			Bundle b = new Bundle();
			b.putBoolean("flagOnlineText", onlinetext);
			b.putBoolean("flagUploadFile", uploadfile);
			b.putString("topicId", topicId);
			b.putString("serverId", instanceid);
			b.putString("courseId", courseId);
			b.putString("courseName", courseName);
			b.putString("submitStatus", gradeStatus);
			b.putString("gradeStatus", gradeStatusValue);
			b.putBoolean("lockStatus", lockStatus);
			b.putString("lockMessage", textmsg);
			b.putString("submitId", submitId);
			b.putString("teacherName", teachername);
			b.putBoolean("userFlagLock", userFlaglock);
			b.putString("startDate", startdatestring);
			b.putString("endDate", enddatestring);
			b.putString("moduleType", modulename);
			b.putString("previousFragment",
					"TalbevelQuizAssignmentGradeActivity");
			ApplicationUtil.openClassNotAdded(TalbevelAssignmentDetailGradeList
					.newInstance(
							TalbevelAssignmentDetailGradeList.class.getName(),
							b), "TalbevelQuizAssignmentGradeActivity", b);
		} else {
			openQuizDetail(layoutPosition);
		}
	}

	/**
	 * Returns the text after the last dot, for example "notes.v2.pdf" gives "pdf". A name with no
	 * dot gives the whole name.
	 */
	public String getFileExt(String fileName) {
		String filename = fileName.substring(0, Math.max(0, fileName.lastIndexOf(".")));
		String ext = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length());
		return ext;
	}

	public void launchFeedbackFile(String fileName, String filetype,
			String path) {
		// The global flag is raised before the opener runs; any exception from opening is printed
		// and logged, not thrown.
		ApplicationConstant.THIRD_PART_INVOKE = true;

		AttachmentOpener opener = new AttachmentOpener(mContext);
		try {
			opener.openFile(path, mContext, filetype);

		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}

	}

	public void openFeedbackDialog() {

		// Builds a list dialog over FeedbackDBList; the back key cancels it and reports the key as
		// handled.
		dialog = new CustomDialogImpl() {

			@Override
			public void closeDialog() {
				super.closeDialog();
			}

		}.initFeedback(mContext, R.layout.talbevel_custom_dialog_list,
				R.id.dialoglist, new LazyAdapterFeedbackList(this));

		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Inner class, so it reads FeedbackDBList, mContext and dialog from the enclosing adapter
	 * directly; getCount uses the list present at call time.
	 */
	public class LazyAdapterFeedbackList extends BaseAdapter {

		public LazyAdapterFeedbackList(TalbevelQuizAssignmentGradeAdapter adapter) {
		}

		@Override
		public int getCount() {
			return FeedbackDBList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated for every position, and the holder is never stored on the
			// view.
			ViewHolder viewHolder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.talbevel_feedback_list_row, null);

			viewHolder.mainFilelayout = (LinearLayout) convertView
					.findViewById(R.id.mainListRow);
			viewHolder.feedbackName = (CustomAnimatedTextView) convertView
					.findViewById(R.id.textListRow);
			viewHolder.attachmentImage = (ImageView) convertView
					.findViewById(R.id.feedbackicon);

			viewHolder.feedbackName.setText(FeedbackDBList
					.get(position).get(1));

			// The extension picks the icon without regard to case, for example "report.DOCX" gives
			// "DOCX", which matches docx and shows the doc icon. An unlisted extension, or a name
			// with no dot, keeps the layout's default icon.
			String ext = getFileExt(FeedbackDBList.get(position).get(
					1));

			if (ext.trim().equalsIgnoreCase("doc")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.doc_icon));
			} else if (ext.trim().equalsIgnoreCase("docx")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.doc_icon));
			} else if (ext.trim().equalsIgnoreCase("txt")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.txt_icon));
			} else if (ext.trim().equalsIgnoreCase("pdf")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.pdf_icon));
			} else if (ext.trim().equalsIgnoreCase("ppt")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.ppt_icon));
			} else if (ext.trim().equalsIgnoreCase("mp4")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.video_icon));
			} else if (ext.trim().equalsIgnoreCase("wmv")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.video_icon));
			} else if (ext.trim().equalsIgnoreCase("mov")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.video_icon));
			} else if (ext.trim().equalsIgnoreCase("mpg")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.video_icon));
			} else if (ext.trim().equalsIgnoreCase("flv")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.video_icon));
			} else if (ext.trim().equalsIgnoreCase("3gp")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.video_icon));
			} else if (ext.trim().equalsIgnoreCase("mp3")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.audio_icon));
			} else if (ext.trim().equalsIgnoreCase("ogg")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.audio_icon));
			} else if (ext.trim().equalsIgnoreCase("xls")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.xls_icon));
			} else if (ext.trim().equalsIgnoreCase("xlsx")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.xls_icon));
			} else if (ext.trim().equalsIgnoreCase("swf")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.swf_icon));
			} else if (ext.trim().equalsIgnoreCase("png")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.image_icon));
			} else if (ext.trim().equalsIgnoreCase("jpeg")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.image_icon));
			} else if (ext.trim().equalsIgnoreCase("jpg")) {
				viewHolder.attachmentImage
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.image_icon));
			}

			viewHolder.mainFilelayout
					.setOnClickListener(new View.OnClickListener() {
						@SuppressLint("NewApi")
						public void onClick(View v) {

							// Builds the same content-folder path as the single-file case in
							// getChildView; the dialog closes whether the file opened or the
							// missing-file alert appeared.
							String strDir = DBAdapter.basePath
									+ java.io.File.separator
									+ ApplicationConstant.FOLDER_NAME
									+ java.io.File.separator
									+ "content" + java.io.File.separator
									+ FeedbackDBList.get(position).get(1);
							File localfile = new File(strDir);
							if (localfile.exists()) {
								launchFeedbackFile(
										FeedbackDBList.get(position).get(1),
										FeedbackDBList.get(position).get(2), strDir);

							} else {
								ApplicationUtil
										.showAlertDialog(
												mContext,
												ApplicationUtil
														.getApplicatioContext()
														.getResources()
														.getString(
																R.string.localfileerror))
										.show();
							}
							if (dialog != null) {
								dialog.dismiss();
							}

						}

					});

			return convertView;
		}

		public class ViewHolder {
			
			public CustomAnimatedTextView feedbackName;
			public ImageView attachmentImage;
			public LinearLayout mainFilelayout;
			
		}
	}

	/**
	 * Shows a message that only the OK button can close, since cancelling by back or outside tap
	 * is turned off.
	 */
	public void openblankFeedbackDialog(Context context, final String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setCancelable(false);
		builder.setPositiveButton(R.string.oktext,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					builder.create().dismiss();
				}
			});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Online quizzes are those whose trimmed practice type equals the onlinequiztext resource,
	 * case ignored. They need a connection and open in the web page with the bundle's quizURL, or
	 * SERVICE_URL if that key is absent. Any other type, including null, opens the quiz start
	 * screen.
	 */
	private void openQuiz(String practiceType, Bundle b) {
		if (practiceType != null
				&& mContext.getResources().getString(R.string.onlinequiztext)
						.equalsIgnoreCase(practiceType.trim())) {
			if (ApplicationUtil.checkInternetConn(mContext)) {
				isMovedForward = true;
				// The header text and URL are static globals, set before the page opens.
				ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT = "Online Quiz";
				ApplicationConstant.EXTERNAL_PAGE_URL = (b != null && b
						.containsKey("quizURL")) ? b.getString("quizURL")
						: ApplicationConstantBase.SERVICE_URL;

				ApplicationUtil.openClass(
						TalbevelExternalWebViewPage.newInstance(
								TalbevelExternalWebViewPage.class.getName(), b),
						(AppCompatActivity) mContext);
			} else {
				displayOnlineQuizAlert();
			}
		} else {
			isMovedForward = true;
			ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(
					String.valueOf(REQUEST_CODE), b),
					(AppCompatActivity) mContext);
		}
	}

	/**
	 * Online quizzes carry only the URL from column 19. Other quizzes carry start and end times
	 * converted for the device time zone, plus the columns the quiz start screen reads.
	 */
	public void openQuizDetail(int layoutPosition) {
		String practiceType = listGrpElement.get(layoutPosition).get(9);
		Bundle b = new Bundle();

		if (practiceType != null
				&& mContext.getResources().getString(R.string.onlinequiztext)
						.equalsIgnoreCase(practiceType.trim())) {
			b.putString("quizURL", listGrpElement.get(layoutPosition).get(19));

			openQuiz(practiceType, b);
		} else {
			String qsTime = "";
			String qeTime = "";
			long longtimevalQS = 0;
			long longtimevalQE = 0;
			// A parse failure stops the conversions: if column 2 is "abc", both times stay "" and
			// become "0" below; if only column 3 fails, the start time keeps its converted value
			// and the end time becomes "0".
			try {
				longtimevalQS = Long.parseLong(listGrpElement
						.get(layoutPosition).get(2));

				qsTime = ApplicationUtil.selectedDeviceTimeZone(mContext,
						longtimevalQS);

				longtimevalQE = Long.parseLong(listGrpElement
						.get(layoutPosition).get(3));

				qeTime = ApplicationUtil.selectedDeviceTimeZone(mContext,
						longtimevalQE);
			} catch (final NumberFormatException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}

			if (qsTime == null || qsTime.equals("")) {
				qsTime = "0";
			}
			if (qeTime == null || qeTime.equals("")) {
				qeTime = "0";
			}
			b.putString("quizpracticetype", listGrpElement.get(layoutPosition)
					.get(9));
			b.putString("quizid", listGrpElement.get(layoutPosition).get(6));
			b.putString("quizname", listGrpElement.get(layoutPosition).get(1));
			b.putString("quizdesc", listGrpElement.get(layoutPosition).get(5));

			b.putString("quizstarttime", qsTime);
			b.putString("quizendtime", qeTime);
			b.putString("quizattemptallowed",
					listGrpElement.get(layoutPosition).get(10));
			b.putString("quizmyattempt", listGrpElement.get(layoutPosition)
					.get(11));
			b.putString("quizduration", listGrpElement.get(layoutPosition)
					.get(20));
			b.putString("displayfeedback", listGrpElement.get(layoutPosition)
					.get(12));
			b.putString("quiztopicname", listGrpElement.get(layoutPosition)
					.get(4));
			b.putString("quizcmid", listGrpElement.get(layoutPosition).get(18));
			b.putString("starttimestring", listGrpElement.get(layoutPosition)
					.get(2));
			b.putString("endtimestring",
					listGrpElement.get(layoutPosition).get(3));
			// Uses the course id given to the constructor, not column 16 of the row.
			b.putString("courseId", coursId + "");
			b.putString("topicId", listGrpElement.get(layoutPosition).get(7));

			openQuiz(practiceType, b);
		}
	}

	/**
	 * Shows the connection message with an OK button; the dialog is closed only by that button.
	 */
	private void displayOnlineQuizAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(ApplicationConstantBase.INTERNET_CONNECTION_STRING)
				.setCancelable(false)
				.setPositiveButton(R.string.oktext,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Loads the course's teacher rows on a new thread and assigns them straight to teacherList; on
	 * an exception the previous value stays and the error is printed and logged.
	 */
	private void fetchTeacherList(final String courseId) {

		new Thread(new Runnable() {

			public void run() {
				try {
					TeacherGradeEntity tgentity = new TeacherGradeEntity(
							mContext);
					teacherList = tgentity.getTeacherNameList(courseId,
							mContext);

				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}

	/**
	 * Shows a title-less dialog holding the feedback as HTML; LinkMovementMethod makes links in it
	 * tappable, and a set theme colour tints the title bar and the OK button.
	 */
	public void openTextFeedbackDialog(String text) {

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.talbevel_help_button);
		TextView helpText = (CustomAnimatedTextView) dialog
				.findViewById(R.id.helptext);
		TextView titletext = (CustomAnimatedTextView) dialog
				.findViewById(R.id.titletext);
		LinearLayout layout_title = (LinearLayout) dialog
				.findViewById(R.id.titlelayout);
		Button button = (CustomAlphaAnimatedButton) dialog
				.findViewById(R.id.dialogButtonOK);

		if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {

			layout_title.setBackgroundColor(Color
					.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			button.setBackgroundColor(Color
					.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));

		}

		titletext.setText(R.string.feedbacktitle);
		helpText.setMovementMethod(LinkMovementMethod.getInstance());

		// Null or empty text leaves the layout's default help text.
		if (text != null && !text.equalsIgnoreCase("")) {
			helpText.setText(Html.fromHtml(text));
		}

		Button dialogButtonOK = (CustomAlphaAnimatedButton) dialog
				.findViewById(R.id.dialogButtonOK);
		dialogButtonOK
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Lists the teachers split out in displayDialogMessage; teacherId must be set before this
	 * adapter is shown, since getCount reads its length.
	 */
	public class LazyAdapterAskTeacher extends BaseAdapter {

		public LazyAdapterAskTeacher(TalbevelQuizAssignmentGradeAdapter adapter) {
		}

		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int position) {
			return position;
		}

		public int getCount() {

			return teacherId.length;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view;
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.talbevel_course_listrow, null);
			ViewHolder viewHolder = new ViewHolder();

			viewHolder.mainFilelayout = (LinearLayout) view
					.findViewById(R.id.mainListRow);
			viewHolder.mainFilelayout.setTag(teacherId[position]);

			viewHolder.courseName = (CustomAnimatedTextView) view
					.findViewById(R.id.textListRow);
			viewHolder.courseName.setText(teacherNameArray[position]);
			viewHolder.courseName.setTextColor(mContext.getResources()
					.getColor(R.color.dark_green_txt));

			viewHolder.mainFilelayout
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							// Single quotes in the id are doubled for the SQL literal, for example
							// o'neil becomes o''neil, and the newest message to or from that
							// teacher gives dateStr in the same way as the grade button.
							ArrayList<ArrayList<String>> messageText = ApplicationUtil
									.getInstance()
									.selectListFromQuery(
											"SELECT mi.timecreated "
													+ " FROM message_inbox mi"
													+ " WHERE ( mi.useridfrom = '"
													+ teacherId[position].replace("'", "''")
													+ "' OR mi.useridto = '"
													+ teacherId[position].replace("'", "''")
													+ "' ) "
													+ " ORDER BY "
													+ " mi.timecreated DESC LIMIT 1",
											mContext);
							if (messageText != null && !messageText.isEmpty()) {
								String[] temArr = ApplicationUtil
										.changeDateTime2(
												Long.parseLong(messageText.get(
														0).get(0))).split(
												"\\|\\|");

								if (temArr[0].equals(ApplicationUtil
										.getMessageDateString("today"))) {
									dateStr = temArr[1];
								} else if (temArr[0].equals(ApplicationUtil
										.getMessageDateString("yesterday"))) {
									dateStr = mContext.getResources()
											.getString(
													R.string.yesterday_searchimp);
								} else {
									dateStr = temArr[0];
								}

							} else {
								dateStr = "";
							}
							// The chosen teacher's id and name become the message partner in the
							// bundle; the list dialog closes after navigation begins.
							userIdFrom = teacherId[position];
							senderName = teacherNameArray[position];
							isMovedForward = true;
							Bundle b = new Bundle();
							b.putBoolean("askteacher", false);
							b.putString("sendername", senderName);
							b.putString("userIdFrom", userIdFrom);
							b.putString("msgtime", dateStr);
							b.putString("userIdTo", ApplicationUtil.userId);

							b.putString("screenUIFor", "messages");
							b.putString("userrole", "teacher");
							b.putString("unreadCount", "0");
							b.putString("previousFragment",
									"TalbevelTopicContentActivityASK");
							b.putString("modname","message");
							ApplicationUtil
									.openTeacherStudentNavigationFragment(
											mContext,
											"TalbevelMessageCommentFragment", b);
							if (dialog != null) {
								dialog.dismiss();
							}
						}

					});
			return view;
		}

		public class ViewHolder {
			public CustomAnimatedTextView courseName;
			public LinearLayout mainFilelayout;
		}
	}

	/**
	 * Asks for confirmation before contacting the teacher; the negative button only closes the
	 * dialog. The positive button reads teacherList row 0 directly, so callers must first check
	 * that it is non-null and non-empty, as the grade button does.
	 */
	public void displayDialogMessage(final String interpolatedString,
			final int groupPosition) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);
		alertDialogBuilder.setMessage(interpolatedString);
		alertDialogBuilder.setNegativeButton(
				R.string.negativebtn_surveyActi,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

		alertDialogBuilder.setPositiveButton(
				R.string.positivebtn_surveyActi,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// A comma in the ids means several teachers; for example ids
								// "12,34" with names "A,B" give two rows in the picker. A single
								// teacher goes straight to the comment screen.
								if (teacherList.get(0).get(1).contains(",")) {
									teacherNameArray = teacherList.get(0).get(2)
											.split(",");
									teacherId = teacherList.get(0).get(1)
											.split(",");
									OpenListOfTeacher(teacherNameArray);

								} else {
									isMovedForward = true;
									Bundle b = new Bundle();
									b.putBoolean("askteacher", false);
									b.putString("sendername", teacherList
											.get(0).get(2));
									b.putString("submittedId",
											listGrpElement.get(groupPosition)
													.get(28));
									b.putString("msgtime", dateStr);
									b.putString("userIdTo",
											ApplicationUtil.userId);

									b.putString("screenUIFor", "commentScreen");
									b.putString("userrole", "teacher");
									b.putString("unreadCount", "0");
									b.putString("assignId",
											listGrpElement.get(groupPosition)
													.get(6));
									b.putString("mod_assign_type",
											listGrpElement.get(groupPosition)
													.get(30));
									b.putString("modname","comment");
									ApplicationUtil
											.openClass(
													TalbevelMessageCommentFragment
															.newInstance(
																	TalbevelMessageCommentFragment.class
																			.getName(),
																	b),
													(AppCompatActivity) mContext);
								}
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	public void OpenListOfTeacher(String[] channelName) {
		// Same dialog pattern as openFeedbackDialog, here with the teacher adapter and a close
		// button; the back key cancels.
		dialog = new CustomDialogImpl() {

			@Override
			public void closeDialog() {
				super.closeDialog();
			}

		}.init(mContext, R.layout.talbevel_courselist, R.id.listfile,
				new LazyAdapterAskTeacher(this), R.id.btnClose);

		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Loads the feedback on a worker thread. On the handler's thread FeedbackDBList is replaced
	 * only when the id still matches the most recently bound group. On an exception nothing is
	 * posted, and the previous list stays.
	 */
	public void fetchFeedbackList(final String assignmentId) {
		// Each call starts its own thread, so results may arrive out of order. For example,
		// binding group 0 (id "7") and then group 1 (id "9") leaves position at 1, so a late
		// result for "7" fails the id check and is dropped.
		new Thread(new Runnable() {
			public void run() {
				try {
					TeacherGradeEntity tgentity = new TeacherGradeEntity(
							mContext);

					final ArrayList<ArrayList<String>> result = tgentity
							.getFeedbackList(assignmentId);

					feedbackListHandler.post(new Runnable() {
						public void run() {
							if (position < listGrpElement.size()
									&& TextUtils.equals(assignmentId,
											listGrpElement.get(position).get(6))) {
								FeedbackDBList = result;
								// The empty message runs the handler callback, which shows or
								// hides the feedback controls of the current child.
								feedbackListHandler.sendEmptyMessage(0);
							}
						}
					});

				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		}).start();
	}

	/**
	 * Gathers from the row the values OpenDetailActivity needs; quiz rows, and rows with no module
	 * name, get zero marks, false flags and null strings, so they end up in openQuizDetail.
	 */
	private void openAssignmentFragment(int groupPosition, boolean lockstatus,
			int iSubmitted) {
		final String status;
		final String submitId;
		final String teachername;
		final boolean userFlaglock;
		final int grademark1;
		final int grademark2;
		final int grademark3;
		final boolean onlinetext;
		final boolean uploadfile;
		final String startdatestring;
		final String enddatestring;
		if (listGrpElement.get(groupPosition).get(8) != null
				&& !listGrpElement.get(groupPosition).get(8)
						.equalsIgnoreCase("quiz")) {

			// The marks are parsed only when all three columns are non-empty; otherwise all three
			// are 0.
			if (listGrpElement.get(groupPosition).get(24) != null
					&& !listGrpElement.get(groupPosition).get(24)
							.equalsIgnoreCase("")
					&& listGrpElement.get(groupPosition).get(25) != null
					&& !listGrpElement.get(groupPosition).get(25)
							.equalsIgnoreCase("")
					&& listGrpElement.get(groupPosition).get(26) != null
					&& !listGrpElement.get(groupPosition).get(26)
							.equalsIgnoreCase("")) {

				grademark1 = Integer.parseInt(listGrpElement.get(groupPosition)
						.get(24));
				grademark2 = Integer.parseInt(listGrpElement.get(groupPosition)
						.get(25));
				grademark3 = Integer.parseInt(listGrpElement.get(groupPosition)
						.get(26));
			} else {
				grademark1 = 0;
				grademark2 = 0;
				grademark3 = 0;
			}

			if (listGrpElement.get(groupPosition).get(22) != null
					&& listGrpElement.get(groupPosition).get(22)
							.equalsIgnoreCase("true")) {
				onlinetext = true;
			} else {
				onlinetext = false;
			}

			if (listGrpElement.get(groupPosition).get(23) != null
					&& listGrpElement.get(groupPosition).get(23)
							.equalsIgnoreCase("true")) {
				uploadfile = true;
			} else {
				uploadfile = false;
			}
			// The submit id and the status come from the local assignment_submit table, matched on
			// server id, current user and module name, with single quotes doubled in each value.
			if (listGrpElement.get(groupPosition).get(6) != null
					&& !listGrpElement.get(groupPosition).get(6).isEmpty()) {
				submitId = ApplicationUtil
						.getInstance()
						.getColumnFormTable(
								mContext,
								"assignment_submit",
								new String[] { "submit_id" },
								" "
										+ "server_id='"
										+ listGrpElement.get(groupPosition)
												.get(6).replace("'", "''")
										+ "'"
										+ "  and "
										+ "user_id='"
										+ String.valueOf(ApplicationUtil.userId).replace("'", "''")
										+ "'"
										+ " and mod_name = '"
										+ listGrpElement.get(groupPosition)
												.get(8).replace("'", "''") + "'");
			} else {
				submitId = null;
			}

			// Column 10 equal to "1" gives no user lock, any other non-empty value sets it, and
			// null or empty gives no lock; for example "0" sets the lock.
			if (listGrpElement.get(groupPosition).get(10) != null
					&& !listGrpElement.get(groupPosition).get(10)
							.equalsIgnoreCase("")) {
				userFlaglock = (listGrpElement.get(groupPosition).get(10)
						.equalsIgnoreCase("1")) ? false : true;
			} else {
				userFlaglock = false;
			}

			if (listGrpElement.get(groupPosition).get(8) != null
					&& !listGrpElement.get(groupPosition).get(8)
							.equalsIgnoreCase("quiz")) {
				if (listGrpElement.get(groupPosition).get(27) != null) {
					teachername = listGrpElement.get(groupPosition).get(27);
				} else {
					teachername = null;
				}
			} else {
				teachername = null;
			}

			// Both dates are passed only when both columns are present; if either is null, both
			// are null.
			if (listGrpElement.get(groupPosition).get(2) != null
					&& listGrpElement.get(groupPosition).get(3) != null) {

				startdatestring = listGrpElement.get(groupPosition).get(2);
				enddatestring = listGrpElement.get(groupPosition).get(3);

			} else {
				startdatestring = null;
				enddatestring = null;
			}

			if (listGrpElement.get(groupPosition).get(6) != null
					&& !listGrpElement.get(groupPosition).get(6).isEmpty()) {
				status = ApplicationUtil
						.getInstance()
						.getColumnFormTable(
								mContext,
								"assignment_submit",
								new String[] { "status" },
								" "
										+ "server_id='"
										+ listGrpElement.get(groupPosition)
												.get(6).replace("'", "''")
										+ "'"
										+ "  and "
										+ "user_id='"
										+ String.valueOf(ApplicationUtil.userId).replace("'", "''")
										+ "'"
										+ " and mod_name = '"
										+ listGrpElement.get(groupPosition)
												.get(8).replace("'", "''") + "'");
			} else {
				status = null;
			}

		} else {
			grademark1 = 0;
			grademark2 = 0;
			grademark3 = 0;
			teachername = null;
			userFlaglock = false;
			status = null;
			onlinetext = false;
			uploadfile = false;
			submitId = null;
			startdatestring = null;
			enddatestring = null;
		}

		// The looked-up status goes in twice, as the submit status and as the routing status, with
		// column 20 as the grade status, column 21 the course name, column 15 the lock message and
		// column 11, parsed, as the submit count.
		OpenDetailActivity(listGrpElement.get(groupPosition).get(8), onlinetext,
				uploadfile, listGrpElement.get(groupPosition).get(7),
				listGrpElement.get(groupPosition).get(6),
				listGrpElement.get(groupPosition).get(16),
				listGrpElement.get(groupPosition).get(21),
				status,
				listGrpElement.get(groupPosition).get(20), lockstatus,
				groupPosition, listGrpElement.get(groupPosition).get(15),
				submitId, teachername, grademark1, grademark2, grademark3,
				userFlaglock, status, startdatestring, enddatestring,
				Integer.parseInt(listGrpElement.get(groupPosition).get(11)));
	}

	/**
	 * Builds the link from the selected row, for example id "42", name "Week 1" and module "quiz"
	 * give [entity:Quiz##entityid:42##name:Week 1##extraparams:modulename=quiz]. Before any
	 * reference-mode bind the fields are null and appear as the text "null".
	 */
	public String getQuizReferenceLink() {
		assignmentReferenceLink = ("[entity:Quiz##entityid:" + assignmentRefServerId
				+ "##name:" + assignmentRefName
				+ "##extraparams:modulename=" + assignmentRefModeName + "]");
		return assignmentReferenceLink;
	}

	/**
	 * Same format as the quiz link, with Assignment as the entity; also stores the result in
	 * assignmentReferenceLink.
	 */
	public String getAssignmentReferenceLink() {
		assignmentReferenceLink = ("[entity:Assignment##entityid:" + assignmentRefServerId
				+ "##name:" + assignmentRefName
				+ "##extraparams:modulename=" + assignmentRefModeName + "]");
		return assignmentReferenceLink;
	}

	public String getAssignmentRefServerId() {
		return assignmentRefServerId;
	}

	/**
	 * True after any navigation this adapter started; otherwise the value given to the
	 * constructor.
	 */
	public Boolean getFragmentMovedPosition() {
		return isMovedForward;
	}

}
