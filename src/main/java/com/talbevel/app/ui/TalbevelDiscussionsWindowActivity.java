/*
 * Hosts one conversation screen at a time: notes, messages, forum posts, a chat room or comments.
 * The screen is a child fragment, and this class supplies the shared text input, send button and
 * attachment popup around it. onCreate takes the parameter bundle from the arguments or, failing
 * that, from the app-wide bundle. onCreateView inflates the layout and builds the attachment grid,
 * and every onResume rewires the input row before initalizeData swaps in a fresh child fragment
 * chosen by "screenUIFor". Sends go through setFragmentMessageSend to whichever child fragment
 * fields are set. onPause reports the notes count to the static badge listener when returning to
 * topic content.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.MessageViewEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.MessageModuleReplyListener;
import com.talbevel.app.interfaces.RemoveChatCheckBoxListener;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.text.ContentCipher;
import app.adapter.AttachmentGridAdapter;

import java.util.ArrayList;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

/**
 * Works as a fragment (it uses arguments, a child fragment manager and getActivity). It implements
 * the message fragment's callback, the click listener and the reply listener, so child fragments
 * can push edits, replies and popup dismissals back here.
 */
public class TalbevelDiscussionsWindowActivity extends TalbevelModuleSearchImplActivity
        implements TalbevelMessageFragment.communicateToDissCusssionWindow, View.OnClickListener,
        MessageModuleReplyListener {
    /**
     * Grow animator for the attachment popup; every open or close rebuilds it from the popup's
     * current bounds.
     */
    public SupportAnimator animator;
    /**
     * Child fragment references: each is assigned in initalizeData for its screen type and never
     * cleared in this class, and setFragmentMessageSend forwards sends to every one that is
     * non-null.
     */
    public TalbevelMessageFragment myMsgFrag;
    public TalbevelForumPostFragment myForumFrag;
    public TalbevelChatModuleFragment myChatModule;
    public TalbevelCommentFragment mycommentFrag;
    public TalbevelNotesFragment myNoteFrag;
    /**
     * Attachment popup; its visibility is the open/closed state, GONE meaning closed, and every
     * toggle path checks it.
     */
    public LinearLayout mRevealView;
    /**
     * Shrink animation made by reversing animator; its end listener is what sets the popup to
     * GONE.
     */
    public SupportAnimator animator_reverse;
    public GridView attachmentFileGridView;
    /**
     * Grid labels loaded from a string array; setDynamicTextForAdapter overwrites entries 1 to 6,
     * so the array needs at least seven items.
     */
    public String[] attachmentText;

    /**
     * Root view inflated in onCreateView and handed to instantiateView on every resume, so
     * onCreateView must run before onResume.
     */
    public View view;

    public CustomAlphaAnimatedImageViewLayout imgQuiz, imgAssignmnet, imgImage, imgForum, imgVideo,
            imgMyCourse, imgTopic, imgTopicSection, imgTeacherNotes, imgMyBookMark, imgWhiteboard, imgAudio;

    /**
     * Input row, hidden in the read-only reference modes, where insertButtonForNotes takes its
     * place.
     */
    public LinearLayout msgTextTypeLayout;
    /**
     * Attachment bar above the input, shown or hidden per forum filter type in initalizeData.
     */
    public LinearLayout attachmentTopLayout;
    public TypedArray attachmentTypedArrayImage;
    /**
     * Screen parameters, read by isStudentView and initalizeData; null only if both the arguments
     * and the app-wide bundle are null.
     */
    public Bundle bundle;
    /**
     * Message detail fragment editText
     */
    public MessageViewEditText messageText;

    /**
     * previousFragment decides which badge report onPause makes; blockId is passed to that report
     * and keeps its last value when a later bundle lacks the key.
     */
    public String previousFragment, activityType, blockId;
    public TextInputLayout messageMain;
    /**
     * Set to the notes, messages or chat fragment; callRemoveCheckBoxListener only calls it for
     * those three screen types, so the forum and comment screens never dereference it.
     */
    public RemoveChatCheckBoxListener removeChatCheckBoxListener;

    public RelativeLayout containerView;
    /**
     * Host activity cast in onAttach; onResume and onPause report the current screen name through
     * it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Set when a grid entry navigates away; onPause reads it to skip badge reporting for that
     * pause, then clears it.
     */
    public boolean isReferenceLinkClicked = false;
    public LinearLayout messageReplyLinearLayout;
    public CustomAnimatedTextView messageReplyTextView;
    /**
     * Created in onCreateView; editNotes posts to it, and its callback loads a note into the input
     * for editing.
     */
    public Handler handlerForEditRefresh;
    /**
     * Request code matched in onActivityResult.
     */
    public final int SELECT_IMAGE = 111;
    public String attachmentEventClicked = null;
    /**
     * Shown in reference modes in place of the input row, and also registered with ApplicationUtil
     * in onCreateView.
     */
    public CustomAnimatedButton insertButtonForNotes;
    /**
     * Id of the note being edited, or -1 for a new one; the edit handler sets it and
     * setFragmentMessageSend passes it on once and resets it to -1.
     */
    public int serverId = -1;


    /**
     * Host context stored in onAttach; dialogs, resources and the input method service are reached
     * through it.
     */
    public Context context = null;
    /**
     * Toolbar title view, set to the chat room name or to a comment peer's name.
     */
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Static, so it is shared by every instance; only the three-argument newInstance assigns it,
     * and onPause calls it without a null check when previousFragment names topic content.
     */
    public static RefreshNoteBadge refreshNoteBadge;
    /**
     * Value of "screenUIFor"; it is compared case-insensitively (after trimming in initalizeData)
     * to pick the child fragment and the checkbox reset code.
     */
    public String screenUI = "";

    /**
     * Role filled in by isStudentView; initalizeData sets it to "student" when it is still null or
     * blank.
     */
    public String userRole = "";

    /**
     * Set by onPause when leaving through the navigation drawer; the next counted note send clears
     * it instead of incrementing notesCounter, and while it is set the topic badge report is
     * skipped.
     */
    public boolean isleftDrawerOpened;

    /**
     * Net count of notes added while this screen was open: each new non-empty note send adds one,
     * and onPause subtracts the notes fragment's deleted count. It is then sent to the badge
     * listener.
     */
    public int notesCounter = 0;

    public int counter = 1;
    /******************
     * Constructor
     ***********************/
    public TalbevelDiscussionsWindowActivity() {
        // Required empty public constructor
    }

    /**
     * Notifies the active child fragment before a send or popup toggle; values other than the
     * three listed do nothing.
     */
    private void callRemoveCheckBoxListener(String screenType) {
        // screen codes: 24 notes, 10 messages, 26 chat room list
        if(screenType.equalsIgnoreCase("notes")) {
            removeChatCheckBoxListener.getRemoveChatCheckBoxListener(24);
        } else if(screenType.equalsIgnoreCase("messages")) {
            removeChatCheckBoxListener.getRemoveChatCheckBoxListener(10);
        } else if(screenType.equalsIgnoreCase("userChat")) {
            removeChatCheckBoxListener.getRemoveChatCheckBoxListener(26);
        }
    }

    /**
     * Resolves userRole from the course id(s) in the bundle, then asks ApplicationUtil whether
     * that role counts as a student view. Any exception (for example an empty role list, where
     * get(0) throws) is printed and leaves userRole at its previous value. onCreate calls it only
     * to fill userRole.
     */
    private boolean isStudentView() {

        if (bundle != null) {
            UserEntity objUserEntity = new UserEntity();
            ArrayList<ArrayList<String>> userRoleArrayList = null;
            try {
                // "courserIdString" is checked first; "courseSelected" is used only when it is
                // absent.
                if (bundle.containsKey("courserIdString")) {
                    userRoleArrayList = objUserEntity.getUserRole(bundle
                            .getString("courserIdString"));

                } else if (bundle.containsKey("courseSelected")
                        && bundle.getString("courseSelected").contains(",")) {
                    // Multi-course case: for "12,34" the role for 12 is read, and the loop stops
                    // there if it is "studentview"; otherwise 34 is looked up. The list from the
                    // last lookup is read again and normalized below.
                    String[] intialCourseIds = bundle.getString("courseSelected").split(",");
                    for (int init = 0; init < intialCourseIds.length; init++) {
                        userRoleArrayList = objUserEntity.getUserRole(intialCourseIds[init]);
                        // An empty role list throws here, and the catch below abandons the rest of
                        // the ids.
                        userRole = userRoleArrayList.get(0).get(0);
                        if (userRole != null
                                && userRole.equals("studentview")) {
                            break;
                        }
                    }

                } else {
                    userRoleArrayList = objUserEntity.getUserRole(bundle
                            .getString("courseSelected"));
                }

                // Takes the first column of the first row and normalizes it through
                // isUserRoleNull.
                if (userRoleArrayList != null && userRoleArrayList.size() > 0) {
                    userRole = userRoleArrayList.get(0).get(0);
                    userRole = ApplicationUtil.isUserRoleNull(userRole);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ApplicationUtil.isStudentView(userRole, context);
    }

    /**
     * Packs the screen name and its parameters under "fragmentname" and "parameters", which
     * onCreate unpacks; this overload leaves the static badge listener as it was.
     */
    public static TalbevelDiscussionsWindowActivity newInstance(String fragmentName,
                                                    Bundle parameters) {
        TalbevelDiscussionsWindowActivity fragment = new TalbevelDiscussionsWindowActivity();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", fragmentName);
        bundle.putBundle("parameters", parameters);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same packing, but it also replaces the static badge listener for all instances; a listener
     * that is not a RefreshNoteBadge fails the cast with ClassCastException.
     */
    public static TalbevelDiscussionsWindowActivity newInstance(String fragmentName,
                                                    Bundle parameters, Object listener) {

        TalbevelDiscussionsWindowActivity fragment = new TalbevelDiscussionsWindowActivity();

        Bundle bundle = new Bundle();
        refreshNoteBadge =(RefreshNoteBadge) listener;
        bundle.putString("fragmentname", fragmentName);
        bundle.putBundle("parameters", parameters);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles a tap on the attachment grid: value is the tapped label and is compared to the same
     * labels setDynamicTextForAdapter writes, so both must build them identically. Each match
     * marks a reference navigation, both globally and through isReferenceLinkClicked (which stops
     * onPause from reporting badges), and then opens the target screen. A popup left open is
     * closed afterward.
     */
    private void openFragment(String value) {

        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
        // Course, topic, topic section and teacher-notes links all open the course list and differ
        // only in the "fromLinkActivity" value.
        if (value.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"course"}, 1))) {
            Bundle bundle = new Bundle();
            isReferenceLinkClicked = true;
            bundle.putString("fromLinkActivity", "courseLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                    "TalbevelCourseListActivity", bundle);

        } else if (value.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, new String[]{"topic"}, 1))) {
            Bundle bundle = new Bundle();
            isReferenceLinkClicked = true;
            bundle.putString("fromLinkActivity", "topicLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                    "TalbevelCourseListActivity", bundle);

        } else if (value.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, new String[]{"topic"}, 1))) {
            Bundle bundle = new Bundle();
            isReferenceLinkClicked = true;
            bundle.putString("fromLinkActivity", "blockLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                    "TalbevelCourseListActivity", bundle);

        } else if (value.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, new String[]{"assignment"}, 1))) {
            Bundle bundle = new Bundle();
            isReferenceLinkClicked = true;
            bundle.putString("TALBEVEL_FROM_LINK", "assignmentLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                    "TalbevelQuizAssignmentGradeActivity",bundle);

        } else if (value.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, new String[]{"quiz"}, 1))) {
            Bundle bundle = new Bundle();
            isReferenceLinkClicked = true;
            bundle.putString("TALBEVEL_FROM_LINK", "quizLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                    "TalbevelQuizAssignmentGradeActivity", bundle);

        } else if (value.equalsIgnoreCase(ApplicationUtil.getLabelString(R.string.popup_in_msg_forum,
                new String[]{"forum"}, 1))) {
            Bundle bundle = new Bundle();
            isReferenceLinkClicked = true;
            bundle.putString("fromLinkActivity", "forumLink");
            Fragment frag_temp = TalbevelLauncherForumDiscussionListActivity.newInstance(
                    TalbevelLauncherForumDiscussionListActivity.class.getName(),
                    bundle);
            ApplicationUtil.openClassForRefrence(frag_temp,
                    "TalbevelLauncherForumDiscussionListActivity", bundle);

        } else if (context.getString(R.string.popup_in_msg_my_bookmark).equalsIgnoreCase(value)) {
            Bundle bundle = new Bundle();
            isReferenceLinkClicked = true;
            bundle.putString("fromLinkActivity", "bookmarkLink");
            Fragment frag = BookMarkListActivity.newInstance(
                    BookMarkListActivity.class.getName(),
                    bundle);
            ApplicationUtil.openClass(frag, (AppCompatActivity) getActivity());

        } else if (context.getString(R.string.popup_in_msg_teacher).equalsIgnoreCase(value)) {
            Bundle bundle = new Bundle();
            isReferenceLinkClicked = true;
            bundle.putString("fromLinkActivity", "notesLink");
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context,
                    "TalbevelCourseListActivity", bundle);

        }

        // Closes the popup with a shrink. Example: left 20, right 420, top 100, bottom 300 gives
        // cx 440, cy 200 and radius max(400, 200) = 400, animated over 500 ms.
        if(mRevealView.getVisibility()==View.VISIBLE)
        {
            int cx = mRevealView.getLeft() + mRevealView.getRight();
            int cy = (mRevealView.getTop() + mRevealView.getBottom())/2;
            int dx = Math.max(mRevealView.getWidth(),mRevealView.getHeight());
            animator = ViewAnimationUtils.createCircularReveal(mRevealView, cy, cx, 0, dx);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(500);
            // The reversed animator plays the reveal backward; hiding happens only in
            // onAnimationEnd so the shrink stays visible while it runs.
            animator_reverse = animator.reverse();
            animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    mRevealView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            animator_reverse.start();
        }
    }

    /**
     * Writes localized labels into entries 1 to 6 of the given array in place (the attachmentText
     * field when called from onCreateView) and keeps the other entries. It then installs a new
     * grid adapter over the texts and images.
     */
    private void setDynamicTextForAdapter(String[] attachmenttxt, TypedArray attachmentimage) {
        attachmenttxt[1] = ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"course"}, 1);
        attachmenttxt[2] = ApplicationUtil.getLabelString(R.string.popup_in_msg_topic, new String[]{"topic"}, 1);
        attachmenttxt[3] = ApplicationUtil.getLabelString(R.string.popup_in_msg_topic_section, new String[]{"topic"}, 1);
        attachmenttxt[4] = ApplicationUtil.getLabelString(R.string.popup_in_msg_assigment, new String[]{"assignment"}, 1);
        attachmenttxt[5] = ApplicationUtil.getLabelString(R.string.popup_in_msg_quiz, new String[]{"quiz"}, 1);
        attachmenttxt[6] = ApplicationUtil.getLabelString(R.string.popup_in_msg_forum, new String[]{"forum"}, 1);

        AttachmentGridAdapter adapter = new AttachmentGridAdapter(context, attachmenttxt, attachmentimage);
        attachmentFileGridView.setAdapter(adapter);
    }

    /**
     * Shows the quoted message above the input; the id argument is not used here.
     */
    @Override
    public void MessageModuleReplyListener(String displayContent, String id) {
        messageReplyTextView.setText(displayContent);
        messageReplyLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Callback to the screen that opened this one: isNotesAdded is true for a return to plain
     * topic content and false for the ASK variant, and count is notesCounter.
     */
    public interface RefreshNoteBadge{
        public void getRefreshedNoteBadge(boolean isNotesAdded, int count, String blockId);
    }

    /**
     * Asks before sending an attachment: Yes forwards empty text with the given code to
     * setFragmentMessageSend, and No only closes the dialog. Because the text is empty, a notes
     * send from here does not raise notesCounter. The dialog cannot be dismissed by tapping
     * outside or pressing back.
     */
    public void confirmationDialogForAttachment(int fromAttachmnentClicked) {
        String message  = "Click yes to send the attachment!";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Your Title");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setFragmentMessageSend("", fromAttachmnentClicked);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Action for 'NO' Button
                dialog.cancel();
            }
        });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Delivers a note to edit through handlerForEditRefresh; the handler copies the id into
     * serverId so the next send edits that note rather than adding one.
     */
    @Override
    public void editNotes(String msgString, int serverId) {
        Message messageResult = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("messageLocalId", serverId);
        bundle.putString("MESSAGE", msgString);
        messageResult.setData(bundle);
        handlerForEditRefresh.sendMessage(messageResult);
    }

    /**
     * The view argument is ignored: the keyboard is hidden via the window's decor view, and the
     * window is also set to keep the soft input hidden from then on.
     */
    public void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Runs on every onResume and each time replaces R.id.mainframeLayout with a new child fragment
     * chosen by screenUI, copying the bundle keys that screen needs. "screenUIFor" must be
     * present, because trim is called on it directly. Unknown screen values add no fragment and
     * only apply the role default at the end.
     */
    public void initalizeData() {
        if (bundle != null) {

            screenUI = bundle.getString("screenUIFor");
            previousFragment = bundle.getString("previousFragment");

            if (screenUI.trim().equalsIgnoreCase("notes")) {
                Bundle notesBundle;
                // A local that shadows the field, so in the notes branch the field activityType is
                // not changed.
                String activityType = bundle.getString("activityType");

                    // Opened from a note notification: the note is looked up by "noteIdString",
                    // and the fragment is built only when the id lookup returns a positive count.
                    if (activityType != null && activityType.equalsIgnoreCase("TeacherNoteAddedActivity")) {
                        if (bundle.containsKey("noteIdString")) {
                            notesBundle = new Bundle();
                            String notes_server_server_id = bundle.getString("noteIdString");

                            // A local that shadows the serverId field, so an edit in progress is
                            // not affected.
                            int serverId = ContentCipher.getNoteCount(notes_server_server_id, context);
                            if (serverId > 0) {
                                String courseId, blockId, topicId;
                                // Requests topic_id, course_id and block_unique_id in that order,
                                // hence indexes 0, 1 and 2 below; the id is SQL-escaped before
                                // going into the where clause.
                                ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"topic_id", "course_id", "block_unique_id"}, " server_id=" + DatabaseUtils.sqlEscapeString(notes_server_server_id) + " ", context);
                                // With no matching row, the notes fragment still opens but gets an
                                // empty bundle.
                                if (notesList != null && !notesList.isEmpty()) {
                                    ArrayList<String> notesValueList = notesList.get(0);
                                    topicId = notesValueList.get(0);
                                    courseId = notesValueList.get(1);
                                    blockId = notesValueList.get(2);
                                    notesBundle.putString("topicId", topicId);
                                    notesBundle.putString("courseId", courseId);
                                    notesBundle.putString("blockId", blockId);
                                    notesBundle.putString("activityType", activityType);
                                    notesBundle.putString("activityType", activityType);

                                }

                                myNoteFrag = TalbevelNotesFragment.newInstance(
                                        TalbevelNotesFragment.class.getName(), notesBundle,this);

                                removeChatCheckBoxListener = myNoteFrag;
                                FragmentManager fragmentManager = getChildFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.mainframeLayout, myNoteFrag, null);
                                fragmentTransaction.commit();

                            }
                        }

                    } else {
                        // Normal notes path: blockId is stored in the field, which onPause later
                        // passes to the badge listener.
                        if (bundle.containsKey("blockId")) {
                            blockId = bundle.getString("blockId");
                        }
                        String refrenceScreen = bundle.getString("refrenceScreen");
                        String topicIdString = bundle.getString("topicId");
                        boolean notesRefrenceFlag = bundle
                                .getBoolean("notesRefrenceFlag");
                        String courserIdString = bundle.getString("courseIdString");
                        String courseNameString = bundle.getString("courseNameString");
                        notesBundle = new Bundle();
                        notesBundle.putString("topicId", topicIdString);
                        notesBundle.putString("courseId", courserIdString);
                        notesBundle.putString("blockId", blockId);
                        notesBundle.putString("refrenceScreen", refrenceScreen);
                        notesBundle.putBoolean("notesRefrenceFlag", notesRefrenceFlag);
                        notesBundle.putString("courseNameString", courseNameString);
                        notesBundle.putString("activityType", activityType);

                        // Reference mode is read-only: the input row is hidden and unfocusable and
                        // the insert button is shown. The course name goes into the input only
                        // while myNoteFrag is still null, which is the first resume, because it is
                        // assigned just below.
                        if (notesRefrenceFlag) {
                            msgTextTypeLayout.setFocusable(false);
                            ApplicationUtil.hideSoftKeyboardByView(getActivity(), msgTextTypeLayout);
                            msgTextTypeLayout.setVisibility(View.GONE);
                            messageText.setFocusable(false);
                            insertButtonForNotes.setVisibility(View.VISIBLE);
                            if (myNoteFrag == null) {
                                setFragmentText(courseNameString);
                            }
                        } else {
                            msgTextTypeLayout.setVisibility(View.VISIBLE);
                            messageText.setFocusable(true);
                            insertButtonForNotes.setVisibility(View.GONE);
                        }

                        myNoteFrag = TalbevelNotesFragment.newInstance(
                                TalbevelNotesFragment.class.getName(), notesBundle,this);

                        removeChatCheckBoxListener = myNoteFrag;
                        FragmentManager fragmentManager = getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.mainframeLayout, myNoteFrag, null);
                        fragmentTransaction.commit();
                    }

            } else if (screenUI.trim().equalsIgnoreCase("messages")) {
                String sendername = bundle.getString("sendername");
                String userIdFrom = bundle.getString("userIdFrom");
                String userIdTo = bundle.getString("userIdTo");
                String msgtime = bundle.getString("msgtime");
                boolean adminActiveFlag = bundle.getBoolean("adminActiveFlag");
                String userrole = bundle.getString("userrole", "student");
                String searchMessageText = bundle.getString("searchElement");
                boolean isTheftAdmin = bundle.getBoolean("isTheftAdmin");
                String messageContent = bundle.getString("messageContent");
                boolean askFlag = bundle.getBoolean("askteacher");
                String participantName = bundle.getString("participantname");
                String unReadCount = bundle.getString("unreadCount");
                searchMessageText = bundle.getString("searchElement");
                String course = bundle.getString("courseSelected");
                // A sender id of "-1" hides the input row and clears all broadcast notifications;
                // any failure while clearing is logged and ignored.
                if (userIdFrom != null && !userIdFrom.equals(" ")
                        && userIdFrom.equalsIgnoreCase("-1")) {
                    msgTextTypeLayout.setVisibility(View.GONE);
                    try {
                        if (ApplicationUtil.getInstance()
                                .getNotificationMessageInstanceBroadcast() != null) {
                            ApplicationUtil
                                    .getInstance()
                                    .getNotificationMessageInstanceBroadcast()
                                    .cancelAll();
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
                String modName = null;
                // Defaults to false when "fromBroadcast" is missing.
                Boolean isFromBroadCast = false;
                if (bundle.containsKey("mod_name")) {
                    modName = bundle.getString("mod_name");
                }
                isFromBroadCast = Boolean.FALSE;
                if (bundle.containsKey("fromBroadcast")) {
                    isFromBroadCast = bundle.getBoolean("fromBroadcast");
                }

                // The field activityType changes only when the key exists; otherwise it keeps the
                // value from an earlier resume.
                if (bundle.containsKey("activityType")) {
                    activityType = bundle.getString("activityType");
                }

                // INSTANTIATE FRAGMENT MESSAGE DETAIL
                Bundle bundlePass = new Bundle();
                bundlePass.putString("sendername", sendername);
                bundlePass.putString("userIdFrom", userIdFrom);
                bundlePass.putString("userIdTo", userIdTo);
                bundlePass.putString("msgtime", msgtime);
                bundlePass.putBoolean("adminActiveFlag", adminActiveFlag);
                bundlePass.putString("userrole", userrole);
                bundlePass.putBoolean("isTheftAdmin", isTheftAdmin);
                bundlePass.putBoolean("fromBroadcast", isFromBroadCast);
                bundlePass.putString("messageContent", messageContent);
                bundlePass.putBoolean("askteacher", askFlag);
                bundlePass.putString("participantname", participantName);
                bundlePass.putString("unreadCount", unReadCount);
                bundlePass.putString("activityType", activityType);
                bundlePass.putString("courseSelected", course);
                bundlePass.putString("mod_name", modName);
                myMsgFrag = TalbevelMessageFragment.newInstance(
                        TalbevelMessageFragment.class.getName(), bundlePass, this);

                removeChatCheckBoxListener = myMsgFrag;

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mainframeLayout, myMsgFrag, null);
                fragmentTransaction.commit();
            } else if (screenUI.trim().equalsIgnoreCase("forumPost")) {

                String forumDiscussionString = bundle.getString("string_key_forum_discussion");
                String discussionForumIdString = bundle.getString("discussionforum_id");
                String forumidString = bundle.getString("forumid");
                String discussionName = bundle.getString("discussionName");
                String refrenceScreen = bundle.getString("refrenceScreen", "no");
                String filteredMessageType = bundle.getString("filteredMessageType");

                // The "forumDiscussion" reference mode is read-only like notes reference mode;
                // lower down it also hides the attachment bar, overriding the filter check.
                if (refrenceScreen.equalsIgnoreCase("forumDiscussion")) {
                    msgTextTypeLayout.setVisibility(View.GONE);
                    messageText.setFocusable(false);
                    insertButtonForNotes.setVisibility(View.VISIBLE);
                } else {
                    messageText.setFocusable(true);
                    msgTextTypeLayout.setVisibility(View.VISIBLE);
                    insertButtonForNotes.setVisibility(View.GONE);
                }

                if(bundle.containsKey("activityType")){
                    activityType = bundle.getString("activityType");
                }
                String courserId = bundle.getString("courserIdString");
                String courseName = bundle.getString("courseName");
                String filteredDiscussionName = bundle.getString("filteredPostName");

                // "post" and "discussion" filters show the attachment bar; other values leave its
                // visibility unchanged.
                if (filteredMessageType != null) {
                    if (filteredMessageType.equalsIgnoreCase("post")) {
                        attachmentTopLayout.setVisibility(View.VISIBLE);
                    } else if (filteredMessageType.equalsIgnoreCase("discussion")) {
                        attachmentTopLayout.setVisibility(View.VISIBLE);
                    }
                }

                if (refrenceScreen.equalsIgnoreCase("forumDiscussion")) {
                    attachmentTopLayout.setVisibility(View.GONE);
                }



                Bundle bundlePass = new Bundle();
                bundlePass.putString("string_key_forum_discussion", forumDiscussionString);
                bundlePass.putString("discussionforum_id", discussionForumIdString);
                bundlePass.putString("forumid", forumidString);
                bundlePass.putString("discussionName", discussionName);
                bundlePass.putString("refrenceScreen", refrenceScreen);
                bundlePass.putString("activityType", activityType);
                bundlePass.putString("courserIdString", courserId);
                bundlePass.putString("courseName", courseName);
                bundlePass.putString("filteredPostName", filteredDiscussionName);
                // The forum fragment receives the activity's whole parameter bundle.
                myForumFrag = TalbevelForumPostFragment.newInstance(
                        TalbevelForumPostFragment.class.getName(), bundle, this);


                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mainframeLayout, myForumFrag, null);
                fragmentTransaction.commit();
            } else if (screenUI.trim().equalsIgnoreCase("userChat")) {
                String CourserIdString = bundle.getString("courserIdString");
                String courseNamesString = bundle.getString("courseName");
                String chatId = bundle.getString("chatId");
                String chatRoomName = bundle.getString("chatRoomname");
                String screenUIFor = bundle.getString("screenUIFor");
                String msgtime = bundle.getString("msgtime");
                boolean adminActiveFlag = bundle.getBoolean("adminActiveFlag");
                String chatRoomReadStatus = bundle.getString("chatRoomReadStatus");


                Bundle bundlePass = new Bundle();
                bundlePass.putString("courserIdString", CourserIdString);
                bundlePass.putString("courseName", courseNamesString);
                bundlePass.putString("chatId", chatId);
                bundlePass.putString("chatRoomname", chatRoomName);
                bundlePass.putString("screenUIFor", screenUIFor);
                bundlePass.putString("msgtime", msgtime);
                bundlePass.putBoolean("adminActiveFlag", adminActiveFlag);
                bundlePass.putString("chatRoomReadStatus", chatRoomReadStatus);

                myChatModule = TalbevelChatModuleFragment.newInstance(
                        TalbevelChatModuleFragment.class.getName(), bundle, this);
                removeChatCheckBoxListener = myChatModule;
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mainframeLayout, myChatModule, null);
                fragmentTransaction.commit();
                topHeaderText.setText(chatRoomName);
            } else if (screenUI.trim().equalsIgnoreCase("commentScreen")) {

                String refrenceScreen = bundle.getString("refrenceScreen");
                String topicIdString = bundle.getString("topicId");
                boolean notesRefrenceFlag = bundle
                        .getBoolean("notesRefrenceFlag");
                String courserIdString = bundle.getString("courseIdString");
                String courseNameString = bundle.getString("courseNameString");
                String activityType = bundle.getString("activityType");
                String assignId = bundle.getString("assignId");
                String senderName = bundle.getString("sendername");
                String submitId = bundle.getString("submittedId");
                String modeName = bundle.getString("mod_assign_type");
                String sendTo = bundle.getString("send_to");

                Bundle notesBundle = new Bundle();
                notesBundle.putString("topicId", topicIdString);
                notesBundle.putString("courseId", courserIdString);
                notesBundle.putString("refrenceScreen", refrenceScreen);
                notesBundle.putBoolean("notesRefrenceFlag", notesRefrenceFlag);
                notesBundle.putString("courseNameString", courseNameString);
                notesBundle.putString("activityType", activityType);
                notesBundle.putString("assignId", assignId);
                notesBundle.putString("teacherName", senderName);
                notesBundle.putString("submitID", submitId);
                notesBundle.putString("modeName", modeName);


                mycommentFrag = TalbevelCommentFragment.newInstance(
                        TalbevelCommentFragment.class.getName(), notesBundle, this);

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                if (ApplicationUtil.checkApplicationPackage(context)) {
                    topHeaderText.setText(sendTo);
                } else {
                    topHeaderText.setText(senderName);
                }
                fragmentTransaction.replace(R.id.mainframeLayout, mycommentFrag, null);
                fragmentTransaction.commit();
            }

        }
        // Applied on every call: a null or blank role becomes "student", and the listed roles are
        // left as they are.
        if (userRole == null || userRole.trim().equalsIgnoreCase("")) {

            userRole = "student";
        } else if (userRole.equals("student") || userRole.equals("studentview")
                || userRole.equals("teacher") || userRole.equals("student_teacher")) {
            /** Nothing to do here for any currently as of now **/
        }
    }

    /**
     * Called on every resume, so each setOnClickListener call replaces the previous listener
     * rather than stacking another. It wires the attachment toggle, the input field and the send
     * button.
     */
    public void instantiateView(View v) {
        CustomAlphaAnimatedImageViewLayout attachment_text = (CustomAlphaAnimatedImageViewLayout) v
                .findViewById(R.id.attachment);
        attachmentTopLayout = (LinearLayout) v
                .findViewById(R.id.attachmenttoplayout);
        msgTextTypeLayout = (LinearLayout) v
                .findViewById(R.id.messagetextlayout);
        CustomAlphaAnimatedImageViewLayout messageSendBtn = (CustomAlphaAnimatedImageViewLayout) v
                .findViewById(R.id.sendbtnid);
        messageText = (MessageViewEditText) v
                .findViewById(R.id.message_txt);

        // Toggles the popup: the child fragment is first told to clear its checkboxes, then a
        // closed popup grows open and is marked VISIBLE, and an open one shrinks and is set GONE
        // when the shrink ends.
        attachment_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callRemoveCheckBoxListener(screenUI);
                int cx = mRevealView.getLeft() + mRevealView.getRight();
                int cy = (mRevealView.getTop() + mRevealView.getBottom())/2;
                int dx = Math.max(mRevealView.getWidth(),mRevealView.getHeight());
                animator = ViewAnimationUtils.createCircularReveal(mRevealView, cy, cx, 0, dx);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(500);

                // make the view visible and start the animation
                if(mRevealView.getVisibility() == View.GONE) {
                    animator.start();
                    animator.addListener(new SupportAnimator.AnimatorListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {

                        }

                        @Override
                        public void onAnimationCancel() {

                        }

                        @Override
                        public void onAnimationRepeat() {

                        }
                    });
                    mRevealView.setVisibility(View.VISIBLE);
                }
                // make the view invisible and start the reverse animation
                else {
                    // Reverses the animator that was just built, so the shrink starts from the
                    // full radius.
                    animator_reverse = animator.reverse();
                    animator_reverse.start();
                    animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                        public Object clone() throws CloneNotSupportedException {
                            return super.clone();
                        }

                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {
                            mRevealView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel() {

                        }

                        @Override
                        public void onAnimationRepeat() {

                        }
                    });
                }

            }
        });

        // Sets the keyboard action label, using the Enter key code as the action id.
        messageText.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
        // Tapping the input closes the popup at once, with no animation.
        messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRevealView.setVisibility(View.GONE);
            }
        });

        // Sends the trimmed text with code 0; blank input shows a toast and sends nothing. After a
        // send the input is cleared and the keyboard hidden.
        messageSendBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callRemoveCheckBoxListener(screenUI);
                String messageString = messageText.getText().toString().trim();
                messageText.clearComposingText();

                if (messageString.isEmpty()) {
                    Toast.makeText(TalbevelDiscussionsWindowActivity.this.getActivity(), TalbevelDiscussionsWindowActivity.this.getString(R.string.ASSIGNMENT_TEXT_BLANK_ERROR), Toast.LENGTH_LONG).show();
                } else {
                    setFragmentMessageSend(messageString, 0);
                    messageText.setText("");
                    hideSoftKeyboard(messageText);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as notesCounter and the
        // child fragment references survive.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       // A successful image pick opens the confirmation with code 1.
       if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
           confirmationDialogForAttachment(1);
       }
    }

    /**
     * The host activity must implement GetSelected, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;

        getSelected =(TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public boolean onBackPressedFragment() {
        Bundle bundle = ApplicationUtil.getInstance().getBundleInfo();

        return super.onBackPressedFragment();
    }

    /**
     * Closes the popup if it is open and marks a reference navigation globally.
     */
    @Override
    public void onClick(View v) {
        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
        if(mRevealView.getVisibility() == View.VISIBLE){
            int cx = mRevealView.getLeft() + mRevealView.getRight();
            int cy = (mRevealView.getTop() + mRevealView.getBottom())/2;
            int dx = Math.max(mRevealView.getWidth(),mRevealView.getHeight());
            animator = ViewAnimationUtils.createCircularReveal(mRevealView, cy, cx, 0, dx);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(500);
            animator_reverse = animator.reverse();
            animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    mRevealView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            animator_reverse.start();
        }

    }
    /**
     * Called back by the child fragment: hides the keyboard and closes an open popup, falling back
     * to an immediate hide when no reverse animator is returned.
     */
    @Override
    public void onClickForDisablingPopView() {

        hideSoftKeyboard(messageText);
        if(mRevealView.getVisibility() == View.VISIBLE){
            int cx = mRevealView.getLeft() + mRevealView.getRight();
            int cy = (mRevealView.getTop() + mRevealView.getBottom())/2;
            int dx = Math.max(mRevealView.getWidth(),mRevealView.getHeight());
            animator = ViewAnimationUtils.createCircularReveal(mRevealView, cy, cx, 0, dx);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(500);
            animator_reverse = animator.reverse();
            if (animator_reverse != null) {
                animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        mRevealView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
                animator_reverse.start();
            }else {
                mRevealView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unpacks the bundle made by newInstance, falls back to the app-wide bundle, and calls
     * isStudentView only to fill userRole.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String tag = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
        if(bundle == null){
            bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        isStudentView();

    }

    /**
     * Inflates the layout, hides the shared FAB, builds the attachment grid and takes over parts
     * of the toolbar. It also creates the handler used for note edits.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_discussion_detail, container, false);

        ApplicationUtil.getInstance().getFab().setVisibility(View.GONE);

        insertButtonForNotes = view.findViewById(R.id.insertButtonForNotes);
        containerView = (RelativeLayout) view.findViewById(R.id.linearMessageDeatail);
        mRevealView = (LinearLayout) view.findViewById(R.id.popUpViewtop_layout);
        attachmentFileGridView = (GridView) view.findViewById(R.id.attachment_file_grid_view);
        messageReplyTextView = (CustomAnimatedTextView) view.findViewById(R.id.message_reply_textView);
        messageReplyLinearLayout = (LinearLayout) view.findViewById(R.id.message_reply_linear_layout);

        // The grid texts and images come from parallel resource arrays, so entry i of one pairs
        // with entry i of the other.
        attachmentText = context.getResources().getStringArray(R.array.message_module_attachement_student_array_list_text);
        attachmentTypedArrayImage = context.getResources().obtainTypedArray(R.array.message_module_attachemnt_student_array_list_image);
        setDynamicTextForAdapter(attachmentText, attachmentTypedArrayImage);

        attachmentFileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {

                String value = adapterView.getItemAtPosition(position).toString();
                openFragment(value);
            }
        });
        // The toolbar search button is hidden (but keeps its space) while this screen is shown.
        CustomAnimatedImageButton btnSearch = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        btnSearch.setVisibility(View.INVISIBLE);

        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        ApplicationUtil.getInstance().setInsertButtonFor(insertButtonForNotes);

        // A listener that does nothing still makes the popup clickable, so taps on it are consumed
        // and do not reach the views behind.
        mRevealView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Loads the note into the input, puts the cursor at the end and keeps its id in serverId
        // for the next send. The message is built by editNotes.
        handlerForEditRefresh = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                Bundle bundle = msg.getData();
                serverId = bundle.getInt("messageLocalId");
                String messageText1 = bundle.getString("MESSAGE", "");
                messageText.setText(messageText1);
                messageText.setFocusable(true);
                messageText.requestFocus();
                messageText.setSelection(messageText1.length());
                return false;
            }
        });
        return view;
    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onDestroy() {
        MLog.info("discussion window on destroy called");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Three cases on leaving. With neither a reference link nor the drawer involved, deletions are
     * subtracted and the count is reported. With both set, only the link flag is cleared.
     * Otherwise the drawer flag is set and the link flag cleared. Example: 3 added, 1 deleted,
     * previous screen "TalbevelTopicContentActivity" reports (true, 2, blockId).
     */
    @Override
    public void onPause() {

        super.onPause();

        if(!isReferenceLinkClicked && !ApplicationUtil.isLeftNavigationDrawerOpened) {
            if (myNoteFrag != null) {
                int deleteCounter = myNoteFrag.deletedNotes;
                if (deleteCounter > 0) {
                    notesCounter = notesCounter - deleteCounter;
                    isleftDrawerOpened = false;
                }
            }

            if (previousFragment != null && previousFragment.equalsIgnoreCase("TalbevelTopicContentActivity")) {
                getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_CONTENT_ACTIVITY, false);
                if(!isleftDrawerOpened) {
                    // Skipped while isleftDrawerOpened is set.
                    refreshNoteBadge.getRefreshedNoteBadge(true, notesCounter, blockId);
                }

            } else if (previousFragment != null && (previousFragment.equalsIgnoreCase("TalbevelTopicContentActivityASK"))) {
                getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_TOPIC_CONTENT_ACTIVITY, false);
                refreshNoteBadge.getRefreshedNoteBadge(false, notesCounter, blockId);

            }
        } else if(isReferenceLinkClicked && ApplicationUtil.isLeftNavigationDrawerOpened) {
            isReferenceLinkClicked = false;

        } else {
            isleftDrawerOpened = true;
            isReferenceLinkClicked = false;
        }

        // The FAB is visible only when the stored "notification_counter" is non-zero; a missing
        // value counts as 0.
        if(getActivity().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).getInt("notification_counter",0)==0){
            ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
        }else{
            ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
        }
        hideSoftKeyBoard();
    }

    /**
     * Order matters: instantiateView must bind messageText before a pending link is inserted into
     * it, and initalizeData then rebuilds the child fragment. The pending app-wide bundle is
     * cleared after use, so each link is handled once.
     */
    @Override
    public void onResume() {
        super.onResume();
        /** Send Analytics data **/
        sendAnalyticsData("Talbevel Discussion Window Activity");
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_DISCUSSIONS_WINDOW_ACTIVITY,false);
        instantiateView(view);

        Bundle clickedBundle = ApplicationUtil.getInstance().getBundleInfo();
        if (clickedBundle != null) {
            // "videoLink" and "whiteBoardLink" open the confirmation with code 3 and "audioLink"
            // with code 2; any other value is appended to the input as text.
            if(clickedBundle.getString("string_key")!=null) {
                String linkType = clickedBundle.getString("string_key");
                if(linkType.equalsIgnoreCase("videoLink")){
                    confirmationDialogForAttachment(3);
                } else if (linkType.equalsIgnoreCase("audioLink")) {
                    confirmationDialogForAttachment(2);
                } else if (linkType.equalsIgnoreCase("whiteBoardLink")) {
                    confirmationDialogForAttachment(3);
                } else {
                    setFragmentText(linkType);
                }
                ApplicationUtil.getInstance().setBundleInfo(null);
            }
        }

        initalizeData();
        printLog.logValue("discussion window add screen == ", " discussion window screen onresume called bundle is null");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Same FAB rule as onPause, applied again when the screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(getActivity().getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).getInt("notification_counter",0)==0){
            ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);
        }else{
            ApplicationUtil.getInstance().getFab().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void sendAttachment() {

    }

    /**
     * Forwards the text and request code to every child fragment that is set. For notes it also
     * passes serverId and resets it to -1. A new non-empty note normally raises notesCounter, but
     * if the drawer flag is set that send clears the flag instead. The edit-mode flag is read
     * after the notes fragment handles the send, and is cleared when set.
     */
    public void setFragmentMessageSend(String textContent, int selectedAlertForRequest) {
        if (myNoteFrag != null) {
            myNoteFrag.sendNotesBtnClick(textContent, serverId, selectedAlertForRequest);
            serverId = -1;
            if(!myNoteFrag.actionEditModeClicked && textContent.trim().length() != 0) {
                if(isleftDrawerOpened) {
                    isleftDrawerOpened = false;

                } else {
                    notesCounter++;
                }

            } else {
                myNoteFrag.actionEditModeClicked = false;
            }

        }
        if (myMsgFrag != null)
            myMsgFrag.sendMsgBtnClick(textContent, selectedAlertForRequest);
        if (myForumFrag != null)
            myForumFrag.sendForumPost(textContent, selectedAlertForRequest);
        if(myChatModule != null) {
            myChatModule.sendchatPost(textContent, selectedAlertForRequest);
        }
        if(mycommentFrag != null) {
            mycommentFrag.sendCommentPost(textContent, selectedAlertForRequest);
        }
    }

    /**
     * Appends the text wrapped in spaces, so "abc" plus "Math" becomes "abc Math ". It then
     * focuses the input, moves the cursor to the end and asks for the keyboard implicitly.
     */
    public void setFragmentText(String textString){
        messageText.setText(messageText.getText().toString() + " " + textString + " ");
        messageText.requestFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageText, InputMethodManager.SHOW_IMPLICIT);
        messageText.setSelection(messageText.getText().length());
    }

    /**
     * Focuses the given view before asking the input method to show the keyboard for it, with no
     * flags.
     */
    public void showSoftKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

}
