package com.talbevel.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.talbevel.app.R;
import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import com.talbevel.app.interfaces.IOnVideoPlay;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.ScrollViewListener;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.topichighlight.TalbevelTopicWebView;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelPageListActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.AttachmentListAdapter;
import app.adapter.ScormContentAdapter;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TalbevelTopicContentActivity extends TalbevelModuleSearchImplActivity implements TextToSpeech.OnInitListener, ScrollViewListener, TalbevelDiscussionsWindowActivity.RefreshNoteBadge, IShowCaseViewListener , GetMediaFilesReady, ISyncInternalNetworkSubscriber, IOnVideoPlay {

    public String courseIdString;
    public String topicId;
    public Context context;
    public Bundle bundle;

    public TalbevelTopicWebView mWebView;
    public AttachmentListAdapter talbevelStudentAttachmentListAdapter;
    public ScormContentAdapter talbevelScormListAdapter;
    public ArrayList<ArrayList<String>> listDBElement;
    public ArrayList<ArrayList<String>> scormListDBElement;

    public Dialog attachmentDialog;
    public Dialog scormDialog;

    public Handler singleHandler;

    public long elapsedMillis;

    public ArrayList<ArrayList<String>> listActivity;
    public ArrayList<ArrayList<String>> listActivityQuiz;
    public ArrayList<ArrayList<String>> listDBAttachmentBlock;
    public ArrayList<String> newListVisible;
    public LinkedHashMap<String, ScrollDto> mapBlockFile;

    /**
     * Runs on a new background thread and reads only the first row of listActivity. When the list
     * is null or empty it posts message 25 with CASE=1 to singleHandler and stops, so that case is
     * handled on the handler's thread.
     */
    public void openAssignmentDetails() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (listActivity == null || listActivity.isEmpty()) {
                            Message message = new Message();
                            message.what = 25;
                            Bundle bundle = new Bundle();
                            bundle.putInt("CASE", 1);
                            message.setData(bundle);
                            singleHandler.sendMessage(message);
                            return;
                        }
                        String assignmentId = "" + listActivity.get(0).get(11);
                        // Column 11 must hold a plain integer. Integer.parseInt throws
                        // NumberFormatException on null, empty or non-numeric text, and nothing on
                        // this thread catches it.
                        int activityId = Integer.parseInt(assignmentId);
                        boolean enabled_List = (listActivity.get(0).get(14) != null && listActivity.get(0).get(14).equalsIgnoreCase("true"));
                        // Quiz rows, or rows with a null module name, fall through and open
                        // nothing here.
                        if (listActivity.get(0).get(8) != null && !listActivity.get(0).get(8).equalsIgnoreCase("quiz")) {
                            int mTotalScore = 0;
                            int mGradeToPass = 0;
                            int mTotalGrade = 0;
                            // All three grade columns must be non-empty before any is parsed. If
                            // one is missing, all three stay 0. For example, "100", "50", "" gives
                            // score 0, pass 0 and grade 0, not 100 and 50.
                            if (listActivity.get(0).get(24) != null && !listActivity.get(0).get(24).equalsIgnoreCase("") && listActivity.get(0).get(25) != null && !listActivity.get(0).get(25).equalsIgnoreCase("") && listActivity.get(0).get(26) != null && !listActivity.get(0).get(26).equalsIgnoreCase("")) {
                                mTotalScore = Integer.parseInt(listActivity.get(0).get(24));
                                mGradeToPass = Integer.parseInt(listActivity.get(0).get(25));
                                mTotalGrade = Integer.parseInt(listActivity.get(0).get(26));
                            }
                            boolean isEditable = listActivity.get(0).get(22) != null && listActivity.get(0).get(22).equalsIgnoreCase("true");
                            boolean gradebookassignment = listActivity.get(0).get(23) != null && listActivity.get(0).get(23).equalsIgnoreCase("true");
                            String content = listActivity.get(0).get(6);
                            String attempt_status = null;
                            if (content != null && !content.isEmpty()) {
                                // DatabaseUtils.sqlEscapeString wraps each value in single quotes
                                // and doubles embedded quotes before it goes into the where
                                // clause. The user id is turned into a string first.
                                attempt_status = ApplicationUtil.getInstance().getColumnFormTable(context, "assignment_submit",
                                        new String[]{"submit_id"},
                                        " server_id=" + DatabaseUtils.sqlEscapeString(listActivity.get(0).get(6))
                                                + "  and user_id=" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId));
                            }
                            boolean alwaysshowdescriptionflag = false;
                            if (listActivity.get(0).get(10) != null && !listActivity.get(0).get(10).equalsIgnoreCase("")) {
                                // The flag is true for any non-empty value other than "1",
                                // case-insensitive. "1" gives false, "0" gives true, and a null or
                                // empty column keeps the default false.
                                alwaysshowdescriptionflag = !listActivity.get(0).get(10).equalsIgnoreCase("1");
                            }
                            String assignmenttype = null;
                            // This repeats the enclosing quiz check, so inside this block it
                            // always holds. Column 27 is passed as is, and null leaves
                            // assignmenttype null.
                            if (listActivity.get(0).get(8) != null && !listActivity.get(0).get(8).equalsIgnoreCase("quiz")) {
                                if (listActivity.get(0).get(27) != null) {
                                    assignmenttype = listActivity.get(0).get(27);
                                }
                            }
                            String startdate = null;
                            String enddate = null;
                            // Start and end are taken together. If either column is null, both
                            // stay null.
                            if (listActivity.get(0).get(2) != null && listActivity.get(0).get(3) != null) {
                                startdate = listActivity.get(0).get(2);
                                enddate = listActivity.get(0).get(3);
                            }
                            String submissionstatus = null;
                            if (listActivity.get(0).get(6) != null && !listActivity.get(0).get(6).isEmpty()) {
                                // Same row lookup as attempt_status but reads the status column. A
                                // null or empty server id in column 6 leaves it null.
                                submissionstatus = ApplicationUtil.getInstance().getColumnFormTable(context, "assignment_submit",
                                        new String[]{"status"},
                                        " server_id=" + DatabaseUtils.sqlEscapeString(listActivity.get(0).get(6))
                                                + "  and user_id=" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId));
                            }
                            String modulename = listActivity.get(0).get(8);
                            // submissionstatus goes into two argument positions. The literal 0 and
                            // the repeated parse of assignmentId (equal to activityId) are passed
                            // positionally, so the argument order must match OpenDetailActivity
                            // exactly.
                            OpenDetailActivity(
                                    modulename,
                                    isEditable,
                                    gradebookassignment,
                                    listActivity.get(0).get(7),
                                    listActivity.get(0).get(6),
                                    listActivity.get(0).get(16),
                                    listActivity.get(0).get(21),
                                    submissionstatus,
                                    listActivity.get(0).get(20),
                                    enabled_List,
                                    0,
                                    listActivity.get(0).get(15),
                                    attempt_status,
                                    assignmenttype,
                                    mTotalScore,
                                    mGradeToPass,
                                    mTotalGrade,
                                    alwaysshowdescriptionflag,
                                    submissionstatus,
                                    startdate,
                                    enddate,
                                    Integer.parseInt(assignmentId));

                        }
                    }
                }
        ).start();
    }

    /**
     * Opens the first entry directly instead of showing a list. A non-empty listDBAttachmentBlock
     * takes precedence. Otherwise listDBElement is used and must hold at least one row, because
     * get(0) is called without a check.
     */
    public void openAttachmentIfSingle() {
        if (listDBAttachmentBlock != null && !listDBAttachmentBlock.isEmpty()) {
            // In listDBAttachmentBlock the type sits in column 7, the lock key in 9, the flag in
            // 10, the lock name in 11 and the URL in 12. listDBElement uses the same fields one
            // column lower, so indices cannot be copied between the two branches.
            String currentContentCmIDAsKey = listDBAttachmentBlock.get(0).get(10);
            String blockLockKey = listDBAttachmentBlock.get(0).get(9);
            String blockLockName = listDBAttachmentBlock.get(0).get(11);

            if (listDBAttachmentBlock.get(0).get(7) != null && listDBAttachmentBlock.get(0).get(7).equals("resource")) {//Resource
                // A lock alert replaces opening only when the flag column is "false" and the lock
                // key names this same type. Any other flag value opens the item, even if a lock
                // key is set.
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("resource")) {

                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);

                } else {
                    // The first and fifth arguments both come from column 1 here. The
                    // listDBElement branch passes column 0 as the fifth, so the two calls differ.
                    openFile(listDBAttachmentBlock.get(0).get(1), listDBAttachmentBlock.get(0).get(2), listDBAttachmentBlock.get(0).get(4), listDBAttachmentBlock.get(0).get(6), listDBAttachmentBlock.get(0).get(1), listDBAttachmentBlock.get(0));
                }
            } else if (listDBAttachmentBlock.get(0).get(7) != null && listDBAttachmentBlock.get(0).get(7).equals("page")) {//Text
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("page")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    Bundle data = new Bundle();
                    data.putString("pageName", listDBAttachmentBlock.get(0).get(0));
                    data.putString("pageId", listDBAttachmentBlock.get(0).get(1));
                    data.putString("description", listDBAttachmentBlock.get(0).get(4));
                    data.putString("content", listDBAttachmentBlock.get(0).get(5));
                    ApplicationUtil.openClass(com.talbevel.app.uilib.TalbevelPageListActivity.newInstance(com.talbevel.app.uilib.TalbevelPageListActivity.class.getName(), data), (AppCompatActivity) getActivity());
                }
            } else if (listDBAttachmentBlock.get(0).get(7) != null && listDBAttachmentBlock.get(0).get(7).equals("url")) {//Url
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("url")) {
                    // The URL branch builds a literal "Lock : " message instead of the
                    // lockmsg_Alertlist resource, so it is not localized.
                    String tempLockMsg = "Lock : " + blockLockName;
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    // Column 12 goes straight to Uri.parse. A null value throws, and a URI that no
                    // installed app handles makes startActivity throw ActivityNotFoundException.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listDBAttachmentBlock.get(0).get(12)));
                    startActivity(browserIntent);
                }
            } else {
                // Any other type is launched as an external app. Its lock check compares against
                // "resource", not the item's own type.
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("resource")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);

                } else {
                    launchAndroidApp(listDBAttachmentBlock.get(0).get(8), listDBAttachmentBlock.get(0).get(0), listDBAttachmentBlock.get(0).get(1));
                }
            }
        } else {
            // Fallback when there is no attachment block. The type is read from column 6.
            String currentContentCmIDAsKey = listDBElement.get(0).get(9);
            String blockLockKey = listDBElement.get(0).get(8);
            String blockLockName = listDBElement.get(0).get(10);

            if (listDBElement.get(0).get(6) != null && listDBElement.get(0).get(6).equals("resource")) {//resource
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("resource")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    openFile(listDBElement.get(0).get(1), listDBElement.get(0).get(2), listDBElement.get(0).get(4), listDBElement.get(0).get(5), listDBElement.get(0).get(0), listDBElement.get(0));
                }
            } else if (listDBElement.get(0).get(6) != null && listDBElement.get(0).get(6).equals("page")) {//Text
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("page")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    Bundle data = new Bundle();
                    data.putString("pageName", listDBElement.get(0).get(0));
                    data.putString("pageId", listDBElement.get(0).get(1));
                    data.putString("description", listDBElement.get(0).get(4));
                    data.putString("content", listDBElement.get(0).get(5));
                    ApplicationUtil.openClass(com.talbevel.app.uilib.TalbevelPageListActivity.newInstance(com.talbevel.app.uilib.TalbevelPageListActivity.class.getName(), data), (AppCompatActivity) getActivity());
                }
            } else if (listDBElement.get(0).get(6) != null && listDBElement.get(0).get(6).equals("url")) {//Url
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("url")) {
                    String tempLockMsg = "Lock : " + blockLockName;
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listDBElement.get(0).get(11)));
                    startActivity(browserIntent);
                }
            } else {
                if (currentContentCmIDAsKey != null && currentContentCmIDAsKey.equalsIgnoreCase("false")
                        && blockLockKey != null && !blockLockKey.equals("")
                        && blockLockKey.equalsIgnoreCase("resource")) {
                    String tempLockMsg = ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + blockLockName});
                    ApplicationUtil.showAlertPopUpRestrict(context, tempLockMsg);
                } else {
                    // Column 7 in this list matches column 8 in the attachment block.
                    launchAndroidApp(listDBElement.get(0).get(7), listDBElement.get(0).get(0), listDBElement.get(0).get(1));
                }
            }
        }
    }

    /**
     * A null which_file clears the attachment block, so the dialog lists listDBElement instead. A
     * non-null value keeps whatever block was set earlier.
     */
    public void openListOfAttachment(String which_file) {
        if (which_file == null) {
            listDBAttachmentBlock = null;
        }

        attachmentDialog = new Dialog(context);
        // The dialog cannot be cancelled, so the key listener below is the only way to close it.
        attachmentDialog.setCancelable(false);
        attachmentDialog.setContentView(R.layout.talbevel_topic_attachment);

        RecyclerView recyclerView = (RecyclerView) attachmentDialog.findViewById(R.id.listfile);
        if (listDBAttachmentBlock != null && !listDBAttachmentBlock.isEmpty()) {
            talbevelStudentAttachmentListAdapter = new AttachmentListAdapter(context, listDBAttachmentBlock, attachmentDialog, topicId, courseIdString, this, recyclerView);
        } else {
            talbevelStudentAttachmentListAdapter = new AttachmentListAdapter(context, listDBElement, attachmentDialog, topicId, courseIdString, this, recyclerView);
        }
        recyclerView.setAdapter(talbevelStudentAttachmentListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        attachmentDialog.show();

        // The listener is attached after show(), which takes effect for later key presses. It
        // returns true for every key, so all keys are consumed. Back refreshes the web blocks
        // before dismissing.
        attachmentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    initBlockInWebData();
                    attachmentDialog.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Mirrors openListOfAttachment but falls back to scormListDBElement. Both dialogs share the
     * same layout and RecyclerView id.
     */
    public void openListOfScorm(String which_file) {
        if (which_file == null) {
            listDBAttachmentBlock = null;
        }
        scormDialog = new Dialog(context);
        scormDialog.setCancelable(false);
        scormDialog.setContentView(R.layout.talbevel_topic_attachment);

        RecyclerView recyclerView = (RecyclerView) scormDialog.findViewById(R.id.listfile);
        if (listDBAttachmentBlock != null && !listDBAttachmentBlock.isEmpty()) {
            talbevelScormListAdapter = new ScormContentAdapter(context, listDBAttachmentBlock, scormDialog, topicId, courseIdString, this);
        } else {
            talbevelScormListAdapter = new ScormContentAdapter(context, scormListDBElement, scormDialog, topicId, courseIdString, this);
        }
        recyclerView.setAdapter(talbevelScormListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        scormDialog.show();

        scormDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    initBlockInWebData();
                    scormDialog.dismiss();
                }
                return true;
            }

        });
    }

    /**
     * WebView calls must run on the UI thread, hence the runOnUiThread post.
     */
    public void openNavigationBar() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MLog.info("=========== Inside openNavigationBar  Start ==========");
                mWebView.loadUrl("javascript:openNavigation()");
                // The elapsed time is read before stopChronometerTime, so the analytics call gets
                // the time spent on the visible blocks. Reversing the two calls would record the
                // stopped value.
                elapsedMillis = getChronometerTimeInSecond();

                /*Tracker start*/
                setAnalyticTime(mapBlockFile, newListVisible, elapsedMillis);
                stopChronometerTime();
                MLog.info("=========== Inside openNavigationBar  End ==========");
            }
        });
    }

    /**
     * index must be a valid row of listActivityQuiz. An online quiz, whose type matches
     * onlinequiztext after trimming and ignoring case, only passes the URL from column 18.
     */
    public void openQuizDetailSingleItem(int index) {
        String quizType = listActivityQuiz.get(index).get(8);
        Bundle bundle = new Bundle();
        if (quizType != null && quizType.trim().equalsIgnoreCase(getResourceString(context, R.string.onlinequiztext))) {
            bundle.putString("quizURL", listActivityQuiz.get(index).get(18));
        } else {
            String starttime_ = "";
            String endtime_ = "";

            try {
                // Columns 2 and 3 are parsed as long values for formatting. A parse failure is
                // logged and leaves the matching string empty, and the check below then turns it
                // into "0".
                starttime_ = ApplicationUtil.selectedDeviceTimeZone(context, Long.parseLong(listActivityQuiz.get(index).get(2)));
                endtime_ = ApplicationUtil.selectedDeviceTimeZone(context, Long.parseLong(listActivityQuiz.get(index).get(3)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
            // Empty or null formatted times become "0", so the receiver always gets a non-empty
            // string.
            if ((starttime_ == null) || starttime_.equals("")) {
                starttime_ = "0";
            }
            if ((endtime_ == null) || endtime_.equals("")) {
                endtime_ = "0";
            }
            bundle.putString("quizpracticetype", listActivityQuiz.get(index).get(9));
            bundle.putString("quizid", listActivityQuiz.get(index).get(6));
            bundle.putString("quizname", listActivityQuiz.get(index).get(1));
            bundle.putString("quizdesc", listActivityQuiz.get(index).get(5));
            bundle.putString("quizstarttime", starttime_);
            bundle.putString("quizendtime", endtime_);
            bundle.putString("quizattemptallowed", listActivityQuiz.get(index).get(10));
            bundle.putString("quizmyattempt", listActivityQuiz.get(index).get(11));
            bundle.putString("quizduration", listActivityQuiz.get(index).get(20));
            bundle.putString("displayfeedback", listActivityQuiz.get(index).get(12));
            bundle.putString("quiztopicname", listActivityQuiz.get(index).get(4));
            // Column 18 is used both as the online quiz URL and as the cmid here.
            bundle.putString("quizcmid", listActivityQuiz.get(index).get(18));

            // The raw column values are passed next to the formatted times, so the receiver has
            // both forms.
            bundle.putString("starttimestring", listActivityQuiz.get(index).get(2));
            bundle.putString("endtimestring", listActivityQuiz.get(index).get(3));
            bundle.putString("courseId", "" + courseIdString);
            bundle.putString("topicId", listActivityQuiz.get(index).get(7));
        }
        openQuiz(quizType, bundle);
    }
}
