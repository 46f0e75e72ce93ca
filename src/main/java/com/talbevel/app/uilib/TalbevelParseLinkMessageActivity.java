/*
 * Turns reference tokens of the form [entity:TYPE##entityid:ID##name:NAME##extraparams:EXTRA] in a
 * message into short "[TYPE:NAME]" labels, which can be made clickable, and routes a click on a
 * label to the screen for that entity type. ParseReferenceLinkMessage and ParseReferenceLinkDTO
 * share one matching loop that rewrites tokens one at a time. addClickablePart attaches spans
 * whose onClick dispatches on the token's type to the open...RefrenceModule methods. Teacher notes
 * and assignments need a lookup first, so their methods read on a background thread and pass the
 * result back through a Handler made on the calling thread. The assignment path keeps its result
 * in assignmentDetailDTO and then builds the screen extras in openAssignmentFragment.
 */
package com.talbevel.app.uilib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.Preferences;
import app.api.model.StringBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain helper class, not an Activity subclass; all navigation goes through the stored context and
 * ApplicationUtil.
 */
public class TalbevelParseLinkMessageActivity {
	public Context context;
	/**
	 * Full text of every token matched by either parse method, in match order; this class only
	 * appends to it, so it grows across calls on the same instance.
	 */
	public List<String> listMatches = new ArrayList<String>();
	/**
	 * Set true by either parse method once any token matches; ParseReferenceLinkMessage clears it
	 * at the start of each call.
	 */
	public boolean interlinkFlag = false;
	public ModuleActivity moduleActivity;
	public Handler progressHandler;
	/**
	 * Replaced on each openAssignmentRefrenceModule call; the worker thread posts to whichever
	 * handler the field holds when it finishes.
	 */
	public Handler openAssignmentHandler;
	public static final int REQUEST_CODE = 1003;
	public boolean isUserFlagLock;
	public boolean lockFlag;
	/**
	 * Written by the worker thread in openAssignmentRefrenceModule and read in the handler
	 * callback, which is reached only after the worker's send.
	 */
	public Preferences assignmentDetailDTO;
	public int userMarks;
	public int averageMarks;
	public int highestMarks;

	/*Constructors*/
	public TalbevelParseLinkMessageActivity(Context context) {
		this.context = context;
	}
	public TalbevelParseLinkMessageActivity(Context context,
                                          ModuleActivity moduleActivity) {
		this.context = context;
		this.moduleActivity = moduleActivity;
	}

	/**
	 * Parses the reference links contained in the given message
	 * @param message
	 * @param convert
	 * @param saveData
	 * @return the entity details of the last reference link found, or null
	 */
	public StringBundle ParseReferenceLinkDTO(final String message,
			boolean convert, boolean saveData) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableStringBuilder ssbaundle = new SpannableStringBuilder();
		SpannableStringBuilder spanTxt = new SpannableStringBuilder();
		// spanTxt starts as a copy of the message and receives the rendered label at each match
		// position.
		spanTxt.append(message);

		// Synopsis: Match the given string with the pattern
		String s = message;
		StringBundle interDTO = null;

		String trimmedMessage = message.trim();

		if (trimmedMessage != "") {
			// Groups 1 to 4 capture type, id, name and extraparams;
			// "[entity:Quiz##entityid:42##name:Week 1##extraparams:x]" gives Quiz, 42, Week 1 and
			// x.
			String MY_PATTERN = "\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]";
			Pattern p = Pattern.compile(MY_PATTERN);
			Matcher m1 = p.matcher(message);

			// Each pass handles the first token left in s, rewrites s without it and then resets
			// the matcher onto the new s, so the search restarts from the start of the rewritten
			// string.
			while (m1.find()) {

				// A fresh bundle per token; only the last one is returned, while each clickable
				// span keeps the bundle it was made with.
				interDTO = new StringBundle();
				interlinkFlag = true;

				ArrayList<String> arrayList = new ArrayList<String>();
				List<ArrayList<String>> arrl = new ArrayList<ArrayList<String>>();
				System.out.println(" matched is === " + m1.group());

				String entitytype = m1.group(1);
				String entityid = m1.group(2);
				String entityname = m1.group(3);
				String entityExtraparm = m1.group(4);
				arrayList.add(0, entitytype);
				arrayList.add(1, entityid);
				arrayList.add(2, entityname);
				arrayList.add(3, entityExtraparm);

				arrl.add(arrayList);
				// Records the raw token text before it is replaced.
				listMatches.add(m1.group());

				// key holds the id, label the type, hint the extraparams and value the name; the
				// click handler in addClickablePart reads them back under these names.
				interDTO.key = entityid;
				interDTO.label = entitytype;
				interDTO.hint = entityExtraparm;
				interDTO.value = entityname;

				String linktxt = "[" + entitytype + ":" + entityname + "]";
				// These offsets are in the current s and also fit spanTxt, because every earlier
				// token was replaced in both by text of the same length: ssbaundle's text always
				// equals savetxt.
				final int pos1 = m1.start();
				final int pos2 = m1.end();

				String link;
				// With saveData the label is wrapped in an HTML anchor whose href packs id, type
				// and extraparams separated by "|#|", e.g. <a href="42|#|Quiz|#|x">[Quiz:Week
				// 1]</a>; otherwise only the bracketed label is kept.
				if (saveData == true) {
					link = "<a href=\"" + entityid + "|#|" + entitytype
							+ "|#|" + entityExtraparm + "\">" + "["
							+ entitytype + ":" + entityname + "]</a>";
				} else {
					link = "[" + entitytype + ":" + entityname + "]";
				}
				final String savetxt = link;
				m1.start();
				// addClickablePart spans each "[...]" pair, which in the anchor form is only the
				// bracketed label inside it.
				if (convert == true) {
					ssbaundle = addClickablePart(savetxt, interDTO);
				} else {
					ssbaundle = new SpannableStringBuilder();
					ssbaundle.append(savetxt);
				}
				// Each pass replaces only the first token still left in s, which is the one just
				// found. savetxt is quoted first, so every character of it is inserted literally.
				String mewmsg = s.replaceFirst("\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]",	Matcher.quoteReplacement(savetxt));
				spanTxt.replace(pos1, pos2, ssbaundle);

				s = mewmsg;

				// reset drops the old match state; without it find would go on in the old string
				// at offsets that no longer line up with s.
				m1 = m1.reset(s);
			} // End of WhileLoop
			if (interlinkFlag == false) {
				// the message has no reference entity
				ssb = new SpannableStringBuilder(s);
			}
		}

		// Null when no token matched.
		return interDTO;
	}

	/**
	 * Returns the message with each token replaced by its [TYPE:NAME] label. "See
	 * [entity:Quiz##entityid:42##name:Week 1##extraparams:x] now" becomes "See [Quiz:Week 1] now",
	 * with a ClickableSpan over the label when convert is true; with no token the message comes
	 * back unchanged.
	 */
	public SpannableStringBuilder ParseReferenceLinkMessage(
			final String message, boolean convert, boolean saveData) {

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableStringBuilder ssbaundle = new SpannableStringBuilder();
		// Cleared here so the no-match check after the loop reflects this call only.
		interlinkFlag = false;

		// create the span String Builder and first append the span text
		SpannableStringBuilder spanTxt = new SpannableStringBuilder();

		spanTxt.append(message);

		// Synopsis: Match the given string with the pattern
		String s = message;
		StringBundle interDTO = null;

		String trimmedMessage = message.trim();

		if (trimmedMessage != "") {
			String MY_PATTERN = "\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]";
			Pattern p = Pattern.compile(MY_PATTERN);
			Matcher m1 = p.matcher(message);
			while (m1.find()) {
				interDTO = new StringBundle();
				interlinkFlag = true;
				ArrayList<String> arrayList = new ArrayList<String>();
				List<ArrayList<String>> arrl = new ArrayList<ArrayList<String>>();
				System.out.println(" matched is === " + m1.group());

				String entitytype = m1.group(1);
				String entityid = m1.group(2);
				String entityname = m1.group(3);
				String entityExtraparams = m1.group(4);
				arrayList.add(0, entitytype);
				arrayList.add(1, entityid);
				arrayList.add(2, entityname);
				arrayList.add(3, entityExtraparams);

				arrl.add(arrayList);
				listMatches.add(m1.group());

				interDTO.key = entityid;
				interDTO.label = entitytype;
				interDTO.hint = entityExtraparams;
				interDTO.value = entityname;

				String linktxt;
				linktxt = "[" + entitytype + ":" + entityname + "]";
				final int pos1 = m1.start();
				final int pos2 = m1.end();

				String link;
				if (saveData == true) {
					link = "[" + entitytype + ":" + entityname + "]";
				} else {
					link = "[" + entitytype + ":" + entityname + "]";
				}
				final String savetxt = link;
				m1.start();
				if (convert == true) {
					ssbaundle = addClickablePart(savetxt, interDTO);
				} else {
					ssbaundle = new SpannableStringBuilder();
					// linktxt and savetxt hold the same text, so the lengths in spanTxt and s
					// still match.
					ssbaundle.append(linktxt);
				}
				String mewmsg = s
						.replaceFirst(
								"\\[entity:([^]]*.?)\\#\\#entityid:([^]]*.?)\\#\\#name:([^]]*.?)\\#\\#extraparams:([^]]*.?)\\]",
								Matcher.quoteReplacement(savetxt));
				// replace returns the same builder, so ssb and spanTxt are one object after the
				// first match.
				ssb = spanTxt.replace(pos1, pos2, ssbaundle);

				s = mewmsg;

				m1 = m1.reset(s);
			} // End of WhileLoop
			// Reached only with no match; s is then the untouched message.
			if (interlinkFlag == false) {
				// the message has no reference entity
				ssb = new SpannableStringBuilder(s);
			}
		}

		return ssb;
	}

	/**
	 * Function Used to create clickable span with text
	 * @param message
	 * @param interDTO2
	 * @return Spannable String Builder
	 */
	public SpannableStringBuilder addClickablePart(final String message,
			final StringBundle interDTO2) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(message);

		// Walks each "[" ... "]" pair left to right; the span covers both brackets because pos2 is
		// one past "]", and the next search starts there. For "[Quiz:Week 1]" one span covers
		// offsets 0 to 13.
		int idx1 = message.indexOf("[");
		while (idx1 != -1) {
			final int pos1 = idx1;
			final int pos2 = message.indexOf("]", pos1) + 1;
			// All spans made in one call share interDTO2, so they all open the same target.
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// Clicks are ignored while ApplicationUtil.isRowSelected is true.
					if (ApplicationUtil.isRowSelected == false) {
						TextView tv = (TextView) widget;
						Spanned s = (Spanned) tv.getText();
						int start = s.getSpanStart(this);

						String id = interDTO2.key;
						String text = interDTO2.value;
						String type = interDTO2.label;
						// Types compare case-insensitively; a type not listed in this chain does
						// nothing on click.
						if (type != null && type.equalsIgnoreCase("Quiz")) {
							openQuizRefrenceModule(id, text);
						} else if ((type != null && type.equalsIgnoreCase("Assignment"))||type.equalsIgnoreCase("assign")) {
							openAssignmentRefrenceModule(id, text,type);
						} else if (type.equalsIgnoreCase("Course")) {
							openCourseRefrenceModule(id, text);
						} else if (type.equalsIgnoreCase("Topic")) {
							openTopicRefrenceModule(id, text);
						} else if (type.equalsIgnoreCase("Bookmark")) {
							openBookmarkRefrenceModule(id, text);
						} else if (type.equalsIgnoreCase("TeacherNotes")) {
							openNotesRefrenceModule(id, text);
						} else if (type.equalsIgnoreCase("ForumDiscussion")) {
							openForumRefrenceModule(id, text);
						} else if (type.equalsIgnoreCase("TopicBlock")) {							
							// The second ':'-separated part of the name is the block name, so
							// "Unit 2:Intro" gives "Intro"; a name with no ':' throws
							// ArrayIndexOutOfBoundsException.
							String[] arrIdParts = text
									.split("\\:");
							String blockname = arrIdParts[1];
							openBlockRefrenceModule(id, text, blockname);
						} else if (type.equalsIgnoreCase("AndroidApp")){
							// For apps the extraparams field carries the package name.
							launchAndroidApp(interDTO2.hint);
						}
					}
				}
			};
			ssb.setSpan(clickableSpan, pos1, pos2, 0);
			idx1 = message.indexOf("[", pos2);
		}
		return ssb;

	}

	/**
	 * Used to open a linked topic block from a reference link
	 * @param idString
	 * @param text
	 * @param blockname
	 */
	public void openBlockRefrenceModule(String idString,
			String text, String blockname) {
		// Same extras as openTopicRefrenceModule plus scrollBlock and blockName for the topic
		// content screen.
		Bundle argsFrag = new Bundle();
		argsFrag.putBoolean("fromTopicList", true);			
		argsFrag.putString("topicIdString", idString);
		argsFrag.putString("activityType", "TopicContentList");
		argsFrag.putString("scrollBlock", "blockScroll");
		argsFrag.putString("blockName", blockname);
		argsFrag.putString("brdStrTopicName",text);
		argsFrag.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelTopicContentActivity", argsFrag);
	}
	
	/**
	 * Used to launch android app from a reference link
	 * @param pkgName
	 */
	public void launchAndroidApp(String pkgName){
		// An installed app starts through its launch intent; otherwise the store page opens, first
		// through the market: scheme and, when no activity handles that, through the store's web
		// address.
		if(ApplicationUtil.checkApplicationAvailable(pkgName, context)){
			 Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		  context.startActivity(launchIntent);
		}else{
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="
								+ pkgName)));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ pkgName)));
			}
		}
	}
	
	/**
	 * Used to open linked bookmark from a reference link
	 * @param idString
	 * @param text
	 */
	public void openBookmarkRefrenceModule(String idString,
			String text) {
		// Builds the same extras as openTopicRefrenceModule, so a bookmark link opens the topic
		// content screen for its id.
		Bundle argsFrag = new Bundle();
		argsFrag.putBoolean("fromTopicList", true);			
		argsFrag.putString("topicIdString", idString);
		argsFrag.putString("activityType", "TopicContentList");
		argsFrag.putString("brdStrTopicName",text);
		argsFrag.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelTopicContentActivity", argsFrag);
	}

	/**
	 * Used to open linked course from a reference link
	 * @param idString
	 * @param text
	 */
	public void openCourseRefrenceModule(String idString,
			String text) {
		Bundle argsFrag = new Bundle();
		// The id goes under "courserIdString" exactly as spelled; TalbevelDiscussionWindow is
		// recorded as the previous fragment both in the extras and in the call.
		argsFrag.putString("courserIdString", idString);
		argsFrag.putString("activityType", "topicList");
		argsFrag.putString("fromActivty","course");
		argsFrag.putString("courseName",text);
		argsFrag.putString("url_overriding", "yes");
		argsFrag.putString(ApplicationUtil.PREVIOUS_FRAGMENT,	"TalbevelDiscussionWindow");
		ApplicationUtil.openTeacherStudentFragmentNotAdded(context,
				"TalbevelTopicListActivity", "TalbevelDiscussionWindow", argsFrag);
	}

	/**
	 * Used to open linked Forum topic from a reference link
	 * @param idString
	 * @param text
	 */
	public void openForumRefrenceModule(String idString,
			String text) {
		// Only the id is passed; the link name is not put in the extras.
		Bundle bndl = new Bundle();
		bndl.putString("activityType", "forumPostList");
		bndl.putString("discussionforum_id", idString);
		bndl.putString("screenUIFor", "forumPost");
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bndl);
	}

	/**
	 * Used to open linked teacher notes from a reference link
	 * @param idString
	 * @param text
	 */
	public void openNotesRefrenceModule(String idString, String text) {
		// Handler(Callback) binds to the Looper of the calling thread, so this method must run on
		// a thread with a Looper, such as the UI thread a click arrives on; the fragment is then
		// opened on that thread.
		Handler handlerRead = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				Bundle bnd = msg.getData();
				// A bundle from an id with no notes row has no topicId and falls to the dialog.
				if (bnd.getString("topicId") != null
						&& !bnd.getString("topicId").equalsIgnoreCase("")) {

					// The looked-up bundle itself, with its ids, becomes the fragment's extras.
					bnd.putString("activityType", "TeacherNoteAddedActivity");
					bnd.putString("screenUIFor", "notes");
					ApplicationUtil.openTeacherStudentNavigationFragment(context,
							"TalbevelNotesDiscussionFragment", bnd);
				} else {
					ApplicationUtil.getInstance().showDialog(context);
				}
				return false;
			}
		});

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Runs off the calling thread; the id is bound as a query argument.
				String notesQuery = "select topic_id,server_id,course_id,block_unique_id from notes where id = ?";
				Log.d("TALBEVEL_LOADER", "Inlaod background");
				DBAdapter.initialize(context);
				Cursor cTemp = DBAdapter.getDatabase().rawQuery(
						notesQuery, new String[] { String.valueOf(idString) });
				// Declaring Bundle
				Bundle bnd = new Bundle();
				if (cTemp.moveToFirst()) {
					// If several rows match, each overwrites the same keys, so the last row wins.
					do {
						bnd.putString("topicId", cTemp.getString(0));
						bnd.putString("noteIdString", cTemp.getString(1));
						bnd.putString("courseId", cTemp.getString(2));
						bnd.putString("blockId", cTemp.getString(3));
					} while (cTemp.moveToNext());

				}
				// Sent whether or not a row was found, so the handler decides between opening and
				// the dialog.
				Message msg = new Message();
				msg.setData(bnd);
				handlerRead.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Used to open linked Quiz from a reference link
	 * @param idString
	 * @param text
	 */
	public void openQuizRefrenceModule(String idString,
			String text) {
		Bundle args = new Bundle();
		args.putString("activityType", "quizStart");
		args.putBoolean("isRecentActivity", false);
		args.putString("quizid", idString);
		// Unlike the other targets, the quiz screen is made with newInstance and opened through
		// ApplicationUtil.openClass, with no context passed.
		ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(),args), null);
	}

	/**
	 * Used to open linked topic from a reference link
	 * @param idString
	 * @param text
	 */
	public void openTopicRefrenceModule(String idString,
			String text) {
		Bundle argsFrag = new Bundle();
		argsFrag.putBoolean("fromTopicList", true);			
		argsFrag.putString("topicIdString", idString);
		argsFrag.putString("activityType", "TopicContentList");
		argsFrag.putString("brdStrTopicName",text);
		argsFrag.putBoolean("isRecentActivity", false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context,
				"TalbevelTopicContentActivity", argsFrag);
	}

	/**
	 * Used to open linked assignment from a reference link
	 * @param idString
	 * @param text
	 * @param modName
	 */
	public void openAssignmentRefrenceModule(final String idString,
			String text, final String modName) {

		// Made on the calling thread, with the same Looper rule as in openNotesRefrenceModule; it
		// runs after the worker sends its message and opens the screen, or shows the dialog when
		// the lookup gave null.
		openAssignmentHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (assignmentDetailDTO != null) {
					openAssignmentFragment(assignmentDetailDTO);
				} else {
					ApplicationUtil.getInstance().showDialog(context);
				}
				return false;
			}
		});

		new Thread(new Runnable() {

			@Override
			public void run() {

				// The fresh Preferences is replaced at once by the lookup result, which may be
				// null.
				assignmentDetailDTO = new Preferences();
				AlertListEntity alertListEntity = new AlertListEntity();
				assignmentDetailDTO = alertListEntity
						.getAssignmentAlertList(idString, modName, context);
				// Posts to the handler so the fragment is opened on the handler's thread, not on
				// this worker.
				openAssignmentHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Builds the extras for the assignment screen. The teacher app always opens the grade list.
	 * Other apps open the submit screen only for an assignment whose count (resubmit flag) and limit (is_submit) are
	 * both 1, and the grade list otherwise.
	 */
	private void openAssignmentFragment(Preferences assignmentDetailModel) {
		if (assignmentDetailModel != null) {
			String app_name = ApplicationConstant.APP_NAME;
			// In the teacher app only ids and the module type are passed; lastSync goes under
			// "assignmentId" here, "assignId" on the submit route and "serverId" on the grade-list
			// routes.
			if (app_name.equalsIgnoreCase("teacher")) {
				Bundle bundle = new Bundle();
				if (assignmentDetailModel.lastUpdate != null) {
					bundle.putString("topicId",
							String.valueOf(assignmentDetailModel.lastUpdate));
				}
				if (assignmentDetailModel.lastSync != null) {
					bundle.putString("assignmentId",
							String.valueOf(assignmentDetailModel.lastSync));
				}
				if (assignmentDetailModel.deadline != null) {
					bundle.putString("courseId",
							String.valueOf(assignmentDetailModel.deadline));
				}

				if (assignmentDetailModel.icon != null) {
					bundle.putString(
							"assignmentLocalId",
							assignmentDetailModel
									.icon);
				}

				if (assignmentDetailModel.label != null) {
					bundle.putString("moduleType",
							assignmentDetailModel.label);
				}
				bundle.putString("previousFragment","ModuleActivity");
				ApplicationUtil.openTeacherStudentFragmentNotAdded(context,
						"TalbevelAssignmentDetailGradeList", "ModuleActivity",
						bundle);
			} else {
				String submitStatus = assignmentDetailModel
						.color;
				String moduleName = assignmentDetailModel
						.token;
				// Status (color) and module name (token, "assignment" or "assign") must both be
				// present; otherwise the outer else builds the grade-list extras.
				if (submitStatus != null
						&& moduleName != null
						&& (moduleName
								.equalsIgnoreCase("assignment")
								|| moduleName
										.equalsIgnoreCase("assign"))) {

					// count 1 with limit 1 opens the submit screen; count 1 with limit 0, or count
					// 0, opens the grade list.
					if (assignmentDetailModel.count == 1
							&& assignmentDetailModel.limit == 1) {
						Bundle bundle = new Bundle();
						// format goes under "sendername" here but under "teacherName" on the
						// grade-list routes.
						if (assignmentDetailModel.format != null) {
							bundle.putString(
									"sendername",
									assignmentDetailModel
											.format);
						}
						if (assignmentDetailModel.sizeLimit != null) {
							bundle.putString(
									"submitId",
									String.valueOf(assignmentDetailModel
											.sizeLimit));
						}
						if (assignmentDetailModel.lastSync != null) {
							bundle.putString(
									"assignId",
									String.valueOf(assignmentDetailModel
											.lastSync));
						}
						String value = assignmentDetailModel
								.key;
						// ProgressValue is set only when key, url and path are all non-empty; any
						// missing one leaves that extra out.
						if (value != null
								&& !value
										.equalsIgnoreCase("")) {
							String total = assignmentDetailModel
									.url;
							if (total != null
									&& !total
											.equalsIgnoreCase("")) {
								String max = assignmentDetailModel
										.path;
								if (max != null
										&& !max.equalsIgnoreCase("")) {
									// Derived from key, url and path (marks, highest, average) through
									// getGradeMarksValue. Each must parse as an int, or parseInt
									// throws NumberFormatException; the empty checks above stop
									// only null or "" values.
									String progressValue = ""
											+ ApplicationUtil
													.getGradeMarksValue(
															Integer.parseInt(assignmentDetailModel
																	.key),
															Integer.parseInt(assignmentDetailModel
																	.url),
															Integer.parseInt(assignmentDetailModel
																	.path));
									bundle.putString(
											"ProgressValue",
											progressValue);
								}

							}
						}

						if (assignmentDetailModel.source != null) {
							bundle.putString("courseName",
									assignmentDetailModel.source);
						}

						// color is passed twice, as assignmentSubmitted here and as submitStatus
						// below.
						if (assignmentDetailModel.color != null) {
							bundle.putString(
									"assignmentSubmitted",
									assignmentDetailModel.color);
						}

						// This moduleType is overwritten by label further down whenever label is
						// non-null, because a later put on the same key replaces the value.
						bundle.putString(
								"moduleType",
								ApplicationUtil.getAssignmentType(
										assignmentDetailModel
												.locked,
										assignmentDetailModel
												.hidden,
										context));
						if (assignmentDetailModel.lastUpdate != null) {
							bundle.putString(
									"topicId",
									String.valueOf(assignmentDetailModel
											.lastUpdate));
						}
						// hidden and locked feed both getAssignmentType above and these two flags.
						bundle.putBoolean(
								"flagOnlineText",
								assignmentDetailModel.hidden);
						bundle.putBoolean(
								"flagUploadFile",
								assignmentDetailModel.locked);
						if (assignmentDetailModel.deadline != null) {
							bundle.putString(
									"courseId",
									String.valueOf(assignmentDetailModel
											.deadline));
						}
						if (assignmentDetailModel.color != null) {
							bundle.putString(
									"submitStatus",
									assignmentDetailModel.color);
						}
						if (assignmentDetailModel.region != null) {
							bundle.putString("gradeStatus",
									assignmentDetailModel.region);
						}
						bundle.putBoolean("lockStatus",
								assignmentDetailModel.enabled);
						if (assignmentDetailModel.mode != null) {
							bundle.putString("lockMessage",
									assignmentDetailModel.mode);
						}

						// userFlagLock is the inverse of count == 1. Inside this branch
						// count is already 1, so it is false here.
						if (assignmentDetailModel.count == 1) {
							bundle.putBoolean("userFlagLock", false);
						} else {
							bundle.putBoolean("userFlagLock", true);
						}

						// Times are passed as strings and only when positive; a null or zero time
						// leaves startDate or endDate unset.
						if (assignmentDetailModel.startTime != null
								&& assignmentDetailModel.startTime > 0) {
							bundle.putString(
									"startDate",
									String.valueOf(assignmentDetailModel
											.startTime));
						}

						if (assignmentDetailModel.endTime != null
								&& assignmentDetailModel.endTime > 0) {
							bundle.putString("endDate",
									String.valueOf(assignmentDetailModel
											.endTime));
						}
						if (assignmentDetailModel.label != null) {
							bundle.putString("moduleType",
									assignmentDetailModel.label);
						}
						bundle.putString("previousFragment","ModuleActivity");
						ApplicationUtil.openTeacherStudentFragmentNotAdded(
								context,
								"TalbevelSubmitAssignmentDetailActivity",
								"ModuleActivity", bundle);
					} else {
						// Grade-list extras; the outer else builds the same keys, so the two stay
						// in step only if edited together.
						Bundle bundle = new Bundle();
						bundle.putBoolean(
								"flagOnlineText",
								assignmentDetailModel.hidden);
						bundle.putBoolean(
								"flagUploadFile",
								assignmentDetailModel.locked);
						if (assignmentDetailModel.lastUpdate != null) {
							bundle.putString(
									"topicId",
									String.valueOf(assignmentDetailModel
											.lastUpdate));
						}
						if (assignmentDetailModel.lastSync != null) {
							bundle.putString(
									"serverId",
									String.valueOf(assignmentDetailModel
											.lastSync));
						}
						if (assignmentDetailModel.deadline != null) {
							bundle.putString(
									"courseId",
									String.valueOf(assignmentDetailModel
											.deadline));
						}
						if (assignmentDetailModel.source != null) {
							bundle.putString("courseName",
									assignmentDetailModel.source);
						}
						if (assignmentDetailModel.color != null) {
							bundle.putString(
									"submitStatus",
									assignmentDetailModel.color);
						}
						if (assignmentDetailModel.region != null) {
							bundle.putString(
									"gradeStatus",
									assignmentDetailModel
											.region);
						}
						bundle.putBoolean("lockStatus",
								assignmentDetailModel.enabled);
						if (assignmentDetailModel.mode != null) {
							bundle.putString("lockMessage",
									assignmentDetailModel.mode);
						}

						if (assignmentDetailModel.sizeLimit != null) {
							bundle.putString(
									"submitId",
									String.valueOf(assignmentDetailModel
											.sizeLimit));
						}
						if (assignmentDetailModel.format != null) {
							bundle.putString("teacherName",
									assignmentDetailModel.format);
						}

						// count 0 gives userFlagLock true; count 1 with limit 0 lands here with
						// false.
						if (assignmentDetailModel.count == 1) {
							bundle.putBoolean("userFlagLock", false);
						} else {
							bundle.putBoolean("userFlagLock", true);
						}

						if (assignmentDetailModel.startTime != null
								&& assignmentDetailModel.startTime > 0) {
							bundle.putString(
									"startDate",
									String.valueOf(assignmentDetailModel
											.startTime));
						}

						if (assignmentDetailModel.endTime != null
								&& assignmentDetailModel.endTime > 0) {
							bundle.putString("endDate",
									String.valueOf(assignmentDetailModel
											.endTime));
						}

						if (assignmentDetailModel.label != null) {
							bundle.putString("moduleType",
									assignmentDetailModel.label);
						}
						bundle.putString("previousFragment","ModuleActivity");
						ApplicationUtil.openTeacherStudentFragmentNotAdded(
								context, "TalbevelAssignmentDetailGradeList",
								"ModuleActivity", bundle);
					}
				} else {
					// Reached for any other module name or a null status or token; the extras
					// match those of the inner grade-list branch.
					Bundle bundle = new Bundle();
					bundle.putBoolean(
							"flagOnlineText",
							assignmentDetailModel.hidden);
					bundle.putBoolean(
							"flagUploadFile",
							assignmentDetailModel.locked);
					if (assignmentDetailModel.lastUpdate != null) {
						bundle.putString(
								"topicId",
								String.valueOf(assignmentDetailModel
										.lastUpdate));
					}
					if (assignmentDetailModel.lastSync != null) {
						bundle.putString(
								"serverId",
								String.valueOf(assignmentDetailModel
										.lastSync));
					}
					if (assignmentDetailModel.deadline != null) {
						bundle.putString(
								"courseId",
								String.valueOf(assignmentDetailModel
										.deadline));
					}
					if (assignmentDetailModel.source != null) {
						bundle.putString("courseName",
								assignmentDetailModel.source);
					}
					if (assignmentDetailModel.color != null) {
						bundle.putString("submitStatus",
								assignmentDetailModel.color);
					}
					if (assignmentDetailModel.region != null) {
						bundle.putString("gradeStatus",
								assignmentDetailModel.region);
					}
					bundle.putBoolean("lockStatus",
							assignmentDetailModel.enabled);
					if (assignmentDetailModel.mode != null) {
						bundle.putString("lockMessage",
								assignmentDetailModel.mode);
					}

					if (assignmentDetailModel.sizeLimit != null) {
						bundle.putString("submitId",
								String.valueOf(assignmentDetailModel
										.sizeLimit));
					}
					if (assignmentDetailModel.format != null) {
						bundle.putString("teacherName",
								assignmentDetailModel.format);
					}

					if (assignmentDetailModel.count == 1) {
						bundle.putBoolean("userFlagLock", false);
					} else {
						bundle.putBoolean("userFlagLock", true);
					}

					if (assignmentDetailModel.startTime != null
							&& assignmentDetailModel.startTime > 0) {
						bundle.putString("startDate",
								String.valueOf(assignmentDetailModel
										.startTime));
					}

					if (assignmentDetailModel.endTime != null
							&& assignmentDetailModel.endTime > 0) {
						bundle.putString("endDate",
								String.valueOf(assignmentDetailModel
										.endTime));
					}

					if (assignmentDetailModel.label != null) {
						bundle.putString("moduleType",
								assignmentDetailModel.label);
					}
					bundle.putString("previousFragment","ModuleActivity");
					ApplicationUtil.openTeacherStudentFragmentNotAdded(context,
							"TalbevelAssignmentDetailGradeList", "ModuleActivity",
							bundle);
				}
			}

		}
	}
}
