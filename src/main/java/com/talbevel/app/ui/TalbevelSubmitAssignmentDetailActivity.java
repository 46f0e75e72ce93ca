package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.MyGridView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.entities.CommentsEntity;
import com.talbevel.app.entities.TeacherGradeEntity;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomDialogImpl;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import androidx.core.app.NotificationCompat;

import app.adapter.AttachmentOpener;
import app.sync.AssignmentFileDownloadTask;
import app.api.model.AssignmentFileStatus;
import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import javax.crypto.Cipher;

/**
 * Implements OnTaskCompleted because the AssignmentFileDownloadTask instances created below
 * receive this object and report each download's outcome to onTaskCompleted.
 */
public class TalbevelSubmitAssignmentDetailActivity extends TalbevelModuleSearchImplActivity implements OnTaskCompleted {
    /**
     * Set to the host activity in onAttach. Used for database entities, dialogs and inflation, and
     * cast to AppCompatActivity when the next screen is opened.
     */
    public Context context;

    public TalbevelSubmitAssignmentDetailAdapter mExpListAdapter;
    /**
     * Group titles built by addArrayList. Its size is the adapter's group count, and indexes 0 to
     * 4 match the branches in getChildView and getGroupView, so the order of the adds decides what
     * each group shows.
     */
    public ArrayList<String> listGrpElement = new ArrayList<String>();
    public ArrayList<ArrayList<String>> listChildrenElemnt = new ArrayList<ArrayList<String>>();
    /**
     * Parameter bundle read by setValueToFragment. When onCreate finds no arguments, onCreateView
     * replaces it with ApplicationUtil's stored bundle.
     */
    public Bundle inputBundle;
    public String fragmentIdentifier;
    /**
     * Copied from the bundle by setValueToFragment, or overwritten from the database by
     * getAssignmentSubmitDataActivity. In both paths assignModuleType receives the same value as
     * moduleType. The value "assign" makes the comment button show a confirmation dialog instead
     * of opening the comment screen directly.
     */
    public String assignID, courseName,topicId, moduleType, isAssignmentSubmit, assignModuleType,
            gradeStatus, submitStatus, lockMessage,
            submitId, teacherName,courseId, progresstextValue, progressValue;
    /**
     * Rows from TeacherGradeEntity.getSubmissionList; only row 0 is ever read. Columns used below:
     * 2 last submit time, 3 open text, 9 text feedback, 10 graded value, 11 submitted time, 12
     * heading, 13 question HTML, 14 and 15 submitted and graded times, 16 topic, 17 to 19 question
     * totals and score, 20 grade or sync text, 21 sync flag.
     */
    public ArrayList<ArrayList<String>> assignmentSubmissionList = new ArrayList<>();
    /**
     * File feedback rows. Each row's get(1) is the file name, which is looked up under the content
     * folder, and get(2) is the type passed to launchFeedbackFile. It starts as a placeholder row
     * appended by the adapter constructor and is replaced whole by fetchFeedbackList.
     */
    public ArrayList<ArrayList<String>> FeedbackDBList = new ArrayList<ArrayList<String>>();
    public ArrayList<String> singlFeedbackList = new ArrayList<String>();
    public String filePath;
    /**
     * Parallel arrays made by splitting the comma-separated teacher names and ids of teacherList
     * row 0. Index i of one belongs to index i of the other, and LazyAdapterAskTeacher sizes its
     * list by teacherId.
     */
    public String[] teacherNameArray, teacherId;
    /**
     * The teacher chosen for messaging. displayDialogMessage or a picker row sets them before the
     * message screen opens, and userIdFrom is sent as that screen's "userIdTo".
     */
    public String senderName, userIdFrom;
    /**
     * dateStr holds a label for the latest message time: the time part when the date is today,
     * "Yesterday", or else the date part. startDate and endDate are numeric strings compared with
     * the current unix time in initAssignData.
     */
    public String previousFragment = null, dateStr, startDate, endDate;
    public boolean flagOnlineText, flagUploadFile, lockStatus, userFlagLock;
    /**
     * teacherList row 0 holds comma-separated teacher ids in column 1 and names in column 2.
     * listDBElementDate holds at most one row, whose column 0 is the newest message timecreated.
     */
    public ArrayList<ArrayList<String>> teacherList, listDBElementDate;
    public int totalComment;
    public int i;
    public SimpleAlphaAnimatedTextView commentCountValue;

    /**
     * Each of these handlers is built on the thread running onCreateView, setAssignListener or the
     * adapter constructor. Worker threads only send empty messages, so all view work happens in
     * the callbacks.
     */
    public Handler datahandler;
    public Handler Teacherhandler;
    public Handler progressHandler;
    public Handler feedbackListHandler;
    public Handler navigateHandler;
    public Handler handlerDownload;
    public View view;
    /**
     * Shown by displayLoader and cleared by dismissLoader. dismissLoader sets it back to null, so
     * calling it again has no effect.
     */
    public TalbevelProgressDialog mProgressDialog;
    public ExpandableListView mExpList;
    public ExpandableListView expList;
    public TextView txtNoRecord, txtSyncStatus;
    public LinearLayout relativeSubmitTop;
    public TextView txtLastSubmit;
    public ImageView syncbtn;
    public CustomAnimatedImageViewLayout btnEditSubmit, CommentBtn;
    /**
     * Submitted-file records for this assignment and submit id. The grid adapter of the file group
     * receives this list at the time the child view is built.
     */
    public ArrayList<AssignmentFileStatus> listFilesSubmission = new ArrayList<AssignmentFileStatus>();
    public WebView webViewLockMessage;
    /**
     * Holds whichever list dialog was opened last, either the teacher picker or the feedback file
     * list, so that a row click in either one can dismiss it.
     */
    public Dialog dialog;
    /**
     * The host activity cast in onAttach. A host that does not implement GetSelected fails there
     * with ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Kept empty; newInstance is the way to create this screen with its arguments.
     */
    public TalbevelSubmitAssignmentDetailActivity() {
    }

    /**
     * Wraps the caller's bundle under "parameters" next to "fragmentname", which is the layout
     * onCreate unpacks.
     */
    public static TalbevelSubmitAssignmentDetailActivity newInstance(String fragmentname, Bundle parameters) {
        TalbevelSubmitAssignmentDetailActivity fragment = new TalbevelSubmitAssignmentDetailActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Captures the host as both context and GetSelected before onCreate runs, so every later step
     * can use them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * Reads the name and nested parameters. If no nested bundle exists, the arguments themselves
     * become inputBundle, so a caller that passes a flat bundle still works.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fragmentIdentifier = getArguments().getString("fragmentname");
            inputBundle = getArguments().getBundle("parameters");
            if (inputBundle == null) {
                inputBundle = getArguments();
            }
        }
    }

    /**
     * The order matters here. Stale online-text and file selections are cleared, and all handlers
     * are created before any thread can post to them. Next the parameters are read, which may
     * build the list views at once. CommentBtn is found before fetchTeacherList starts, because
     * Teacherhandler uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.talbevel_assignment_submitted_activity, container, false);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        CustomAnimatedImageButton searchbtnmain = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchbtnmain.setVisibility(View.INVISIBLE);

        // Since && binds tighter than ||, this clears the selections when both the online text and
        // its word count are set, or when a file is selected; all three are reset together.
        if (ApplicationUtil.getInstance().getOnlineTypeEditText() != null && ApplicationUtil.getInstance().getOnlineTypeEditTextWordCount() != null
                || ApplicationUtil.getInstance().getFileUploadSelected() != null) {
            ApplicationUtil.getInstance().setOnlineTypeEditText(null);
            ApplicationUtil.getInstance().setOnlineTypeEditTextWordCount(null);
            ApplicationUtil.getInstance().setFileUploadSelected(null);
        }

        // Posted by onMultipleFileDownloadComplete, so opening the grade list screen always
        // happens on this handler's thread, whatever thread the download callback used.
        navigateHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                moveToAssignmentDetailGradList();
                return false;
            }
        });

        handlerDownload = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissLoader();
                return false;
            }
        });

        // Runs after fetchTeacherList and after a "com.count.refreshsubmit" broadcast. If there is
        // no teacher row or the name column is blank, the comment button is hidden. Otherwise it
        // counts the comments for submitId and wires the button.
        Teacherhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (teacherList != null && !teacherList.isEmpty()) {
                    if (teacherList.get(0).get(2) != null && !teacherList.get(0).get(2).equals("")) {
                        // getCommentCount queries CommentsEntity on this handler's thread for the
                        // current assignID and submitId.
                        totalComment = getCommentCount(submitId);
                    } else {
                        CommentBtn.setVisibility(View.GONE);
                        return false;
                    }

                    // The badge appears only with a known submit id and at least one comment; a
                    // count of 0 leaves it as it was.
                    if (submitId != null && !submitId.equalsIgnoreCase("") && totalComment > 0) {
                        commentCountValue.setVisibility(View.VISIBLE);
                        commentCountValue.setText(String.valueOf(totalComment));
                    }

                    CommentBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds dateStr from the newest message time. changeDateTime2 returns
                            // "date||time". For example "Mon 3||10:30" gives "10:30" when the date
                            // part equals today's label, "Yesterday" when it equals yesterday's
                            // label, and "Mon 3" otherwise. The split is on the literal "||", so
                            // the pipes are escaped.
                            if (listDBElementDate != null && !listDBElementDate.isEmpty()) {
                                long unixTime = Long.parseLong(listDBElementDate.get(0).get(0));
                                String dateTimeIs = ApplicationUtil.changeDateTime2(unixTime);
                                String[] dateArr = dateTimeIs.split("\\|\\|");

                                if (dateArr[0].equals(ApplicationUtil.getMessageDateString("today"))) {
                                    dateStr = dateArr[1];
                                } else if (dateArr[0].equals(ApplicationUtil.getMessageDateString("yesterday"))) {
                                    dateStr = "Yesterday";
                                } else {
                                    dateStr = dateArr[0];
                                }

                            } else {
                                dateStr = "";
                            }
                            // For "assign" modules the user must confirm in a dialog that can also
                            // offer a teacher picker. Other modules go straight to the comment
                            // screen with teacher name column 2 and the userIdFrom already held.
                            if (assignModuleType != null && assignModuleType.equalsIgnoreCase("assign")) {
                                String message = getResources().getString(R.string.assignmentmessagetext);
                                displayDialogMessage(message);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("askteacher", false);
                                bundle.putString("sendername", teacherList.get(0).get(2));
                                bundle.putString("submittedId", submitId);
                                bundle.putString("msgtime", dateStr);
                                bundle.putString("userIdTo", userIdFrom);
                                bundle.putString("screenUIFor", "commentScreen");
                                bundle.putString("userrole", "teacher");
                                bundle.putString("unreadCount", "0");
                                bundle.putString("assignId", assignID);
                                bundle.putString("modname", "comment");
                                bundle.putString("userIdFrom", ApplicationUtil.userId);

                                TalbevelMessageCommentFragment nextFrag = TalbevelMessageCommentFragment
                                        .newInstance(TalbevelMessageCommentFragment.class.getName(), bundle);
                                ApplicationUtil.openClass(nextFrag, (AppCompatActivity) TalbevelSubmitAssignmentDetailActivity.this.context);
                            }
                        }
                    });
                } else {
                    CommentBtn.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Posted by getAssignmentSubmitDataActivity once its database read ends. It builds the
        // views on this thread in the same three-step order as the direct path in
        // setValueToFragment.
        datahandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                initAssignView(view);
                initAssignData();
                setAssignListener();
                return false;
            }
        });

        // A missing bundle falls back to the one stored in ApplicationUtil, so both paths end in
        // setValueToFragment.
        if (inputBundle != null) {
            setValueToFragment();
        } else if (inputBundle == null) {
            inputBundle = ApplicationUtil.getInstance().getBundleInfo();
            setValueToFragment();
        }

        CommentBtn = (CustomAnimatedImageViewLayout) view.findViewById(R.id.btnComment);
        // Variant key 4 of the application swaps in an alternate drawable for the comment button.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            CommentBtn.setImageResource(R.drawable.assignment_comments_kid);
        }
        setHelpURL();

        fetchTeacherList(courseId);
        return view;
    }

    /**
     * Unregisters the receiver that onResume registered, so broadcasts are handled only while this
     * screen is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(refreshAssignmentSubmissionReceiver);
    }

    /**
     * Sets the header title from the labelled string, logs the screen view, tells the host which
     * screen is showing, then registers for the three refresh actions handled by
     * refreshAssignmentSubmissionReceiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            SimpleAlphaAnimatedTextView teacherName = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            String getLabel = ApplicationUtil.getLabelString(R.string.assignment_detail_heading,
                    new String[]{"assignment"}, 1);
            teacherName.setText(getLabel);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        sendAnalyticEventDataFireBase("Assignment Submit Details", previousFragment, "assignment",
                assignID, "view_screen");
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SUBMIT_ASSIGNMENT_DETAIL_ACTIVITY, false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talbevel.refreshdetailui");
        intentFilter.addAction("com.talbevel.refreshFiles");
        intentFilter.addAction("com.count.refreshsubmit");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(refreshAssignmentSubmissionReceiver, intentFilter);
    }

    /**
     * On a new thread it reads the newest message time, the teacher list for courseId and, if
     * needed, the submit id. It then posts Teacherhandler; the post sits outside the try, so the
     * comment button is updated even when a query throws.
     */
    private void fetchTeacherList(final String courseId) {
        Thread takeTeacherThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplicationUtil app = ApplicationUtil.getInstance();
                    String query = "SELECT mi.timecreated  FROM message_inbox mi WHERE "
                            + "( mi.useridfrom = '' OR mi.useridto = '' )  ORDER BY  mi.timecreated DESC LIMIT 1";
                    listDBElementDate = app.selectListFromQuery(query, context);

                    TeacherGradeEntity teacherGradeDto = new TeacherGradeEntity(context);
                    teacherList = teacherGradeDto.getTeacherNameList(courseId, context);
                    // The lookup runs only when submitId is the empty string; a null submitId is
                    // left as it is. The query matches assignment_submit by server id, current
                    // user and module type, each value escaped by sqlLiteral.
                    if (TalbevelSubmitAssignmentDetailActivity.this.submitId != null && TalbevelSubmitAssignmentDetailActivity.this.submitId.equals("")) {
                        TalbevelSubmitAssignmentDetailActivity.this.submitId = ApplicationUtil.getInstance().getColumnFormTable(context, "assignment_submit", new String[]{"submit_id"}, " server_id=" + sqlLiteral(assignID) + "  and user_id=" + sqlLiteral(ApplicationUtil.userId) + " and mod_name = " + sqlLiteral(moduleType));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                Teacherhandler.sendEmptyMessage(0);

            }
        });
        takeTeacherThread.start();
    }

    /**
     * Returns true on both branches, whatever FROM_NOTIFICATION holds.
     */
    @Override
    public boolean isBackTrue() {
        if (ApplicationConstant.FROM_NOTIFICATION) {
        } else {
            return true;
        }
        return true;
    }

    /**
     * Called by DownLoadMultipleFile when every file is downloaded. It goes through
     * navigateHandler so the screen change runs on the UI thread.
     */
    @Override
    public void onMultipleFileDownloadComplete() {
        navigateHandler.sendEmptyMessage(0);
    }

    /**
     * Click handler for the edit button. For upload-file assignments it first downloads all files
     * with DownLoadMultipleFile, which receives this screen and calls back
     * onMultipleFileDownloadComplete. Other types open the grade list at once.
     */
    public OnClickListener myClick = new OnClickListener() {

        public void onClick(View v) {

            if (flagUploadFile) {  //assignment == upload file
                new DownLoadMultipleFile(context, TalbevelSubmitAssignmentDetailActivity.this, assignID,moduleType).execute();
            } else {
                moveToAssignmentDetailGradList();
            }
        }

    };

    /**
     * Handles three local broadcasts. "refreshFiles" reloads listFilesSubmission on the receiving
     * thread. "refreshsubmit" re-reads submitId on a new thread and reruns Teacherhandler. Any
     * other registered action, namely "refreshdetailui", shows the stored grading status and hides
     * the sync button.
     */
    public BroadcastReceiver refreshAssignmentSubmissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.talbevel.refreshFiles")) {
                TeacherGradeEntity teacherGradeEntity = new TeacherGradeEntity(context);
                // Uses the "submitId" from the input bundle, not the submitId field, which later
                // lookups may have changed.
                listFilesSubmission = teacherGradeEntity.getGradeFiles(
                        assignID, inputBundle.getString("submitId"), moduleType);

            } else if (action.equals("com.count.refreshsubmit")) {
                Thread t1 = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        submitId = ApplicationUtil.getInstance().getColumnFormTable(context, "assignment_submit",
                                new String[]{"submit_id"},
                                " server_id=" + sqlLiteral(assignID) + "  and user_id=" + sqlLiteral(ApplicationUtil.userId) + " and mod_name = " + sqlLiteral(moduleType));

                        Teacherhandler.sendEmptyMessage(0);
                    }
                });
                t1.start();

            } else {
                // When no grading status is stored, the default sync text resource is shown
                // instead.
                String syncStatus = ApplicationUtil.getInstance().getColumnFormTable(context, "assignment_grade_detail", new String[]{"gradingstatus"}, " assignment_server_id=" + sqlLiteral(assignID) + "  and userid=" + sqlLiteral(ApplicationUtil.userId) + " and mod_name=" + sqlLiteral(moduleType));

                syncbtn.setVisibility(View.GONE);
                if (syncStatus != null) {
                    txtSyncStatus.setText(syncStatus);
                } else {
                    txtSyncStatus.setText(getResources().getString(R.string.txtSyncStatuss_submitAssign));
                }
            }

        }
    };

    /**
     * Confirmation dialog for messaging about an "assign" module. The negative button only closes
     * it. The positive button opens a teacher picker when the id column holds several
     * comma-separated ids. With a single teacher it opens the message screen at once, using
     * dateStr as computed by the comment button.
     */
    public void displayDialogMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.negativebtn_surveyActi,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                    }
                });
        builder.setPositiveButton(R.string.positivebtn_surveyActi,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        if (teacherList != null && !teacherList.isEmpty()) {
                            // For example, ids "12,15" with names "Ann,Raj" give two-element
                            // arrays, and the picker lists two rows whose tags are 12 and 15.
                            if (teacherList.get(0).get(1).contains(",")) {
                                teacherNameArray = teacherList.get(0).get(2).split(",");
                                teacherId = teacherList.get(0).get(1).split(",");

                                OpenListOfTeacher(teacherNameArray);
                            } else {
                                senderName = teacherList.get(0).get(2);
                                userIdFrom = teacherList.get(0).get(1);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("askteacher", false);
                                bundle.putString("submittedId", submitId);
                                bundle.putString("sendername", senderName);
                                bundle.putString("userIdFrom", ApplicationUtil.userId);
                                bundle.putString("userIdTo", userIdFrom);
                                bundle.putString("msgtime", dateStr);
                                bundle.putString("screenUIFor", "messages");
                                bundle.putString("userrole", "teacher");
                                bundle.putString("unreadCount", "0");
                                bundle.putString("assignId", assignID);
                                bundle.putString("modname", "comment");

                                TalbevelMessageCommentFragment messageFrag = TalbevelMessageCommentFragment
                                        .newInstance(TalbevelMessageCommentFragment.class.getName(), bundle);
                                ApplicationUtil.openClass(messageFrag, (AppCompatActivity) context);
                            }
                        }
                    }
                });

        builder.show();
    }

    /**
     * <b>public void OpenListOfTeacher(String[] teacherNameArray)</b> <br/>
     * <b>Description :</b> For Open the Teacher List Dialog <br/>
     *
     * @param teacherNameArray : Teacher List Array
     * @return nothing
     */
    public void OpenListOfTeacher(String[] teacherNameArray) {
        // Shows the picker through CustomDialogImpl.initFeedback with LazyAdapterAskTeacher, which
        // reads the teacherId and teacherNameArray fields. The dialog is stored in the dialog
        // field so a row click can close it, and the back key dismisses it.
        CustomDialogImpl cd = new CustomDialogImpl() {

            @Override
            public void closeDialog() {
                super.closeDialog();
            }

        };

        // code for show data in dialog is start into the init method
        dialog = cd.initFeedback(context, R.layout.talbevel_courselist, R.id.listfile, new LazyAdapterAskTeacher(this));

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * One row per teacher id. A row click looks up that teacher's newest message, rebuilds
     * dateStr, records the chosen teacher, opens the message screen and dismisses the picker.
     */
    public class LazyAdapterAskTeacher extends BaseAdapter {
        public LazyAdapterAskTeacher(TalbevelSubmitAssignmentDetailActivity activity) {
        }

        @Override
        public int getCount() {
            // teacherId must be set before the picker is shown; displayDialogMessage always splits
            // it first.
            return teacherId.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, and convertView is not reused.
            convertView = inflater.inflate(R.layout.talbevel_course_listrow, null);

            final ViewHolder holder = new ViewHolder();
            holder.mainFilelayout = (LinearLayout) convertView.findViewById(R.id.mainListRow);
            holder.mainFilelayout.setTag(teacherId[position]);
            holder.courseName = (CustomAnimatedTextView) convertView.findViewById(R.id.textListRow);
            holder.courseName.setText(teacherNameArray[position]);
            holder.courseName.setTextColor(context.getResources().getColor(R.color.dark_green_txt));

            holder.mainFilelayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Matches messages either sent by or sent to this teacher, with the id escaped
                    // by sqlLiteral, and keeps only the newest timecreated.
                    String query = "SELECT mi.timecreated  FROM message_inbox mi WHERE ( mi.useridfrom = "
                            + sqlLiteral(teacherId[position]) + " OR mi.useridto = " + sqlLiteral(teacherId[position])
                            + " )  ORDER BY  mi.timecreated DESC LIMIT 1";
                    ArrayList<ArrayList<String>> listDBElementDate = ApplicationUtil.getInstance().selectListFromQuery(
                            query, context);

                    if (listDBElementDate != null && !listDBElementDate.isEmpty()) {
                        long unixTime = Long.parseLong(listDBElementDate.get(0).get(0));
                        String dateTimeIs = ApplicationUtil.changeDateTime2(unixTime);
                        String[] dateArr = dateTimeIs.split("\\|\\|");

                        if (dateArr[0].equals(ApplicationUtil.getMessageDateString("today"))) {
                            dateStr = dateArr[1];
                        } else if (dateArr[0].equals(ApplicationUtil.getMessageDateString("yesterday"))) {
                            dateStr = "Yesterday";
                        } else {
                            dateStr = dateArr[0];
                        }
                    } else {
                        dateStr = "";
                    }
                    userIdFrom = teacherId[position];
                    senderName = teacherNameArray[position];
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("askteacher", false);
                    bundle.putString("submittedId", submitId);
                    bundle.putString("sendername", senderName);
                    bundle.putString("userIdFrom", ApplicationUtil.userId);
                    bundle.putString("msgtime", dateStr);
                    bundle.putString("userIdTo", userIdFrom);
                    bundle.putString("screenUIFor", "messages");
                    bundle.putString("userrole", "teacher");
                    bundle.putString("unreadCount", "0");
                    bundle.putString("assignId", assignID);
                    bundle.putString("modname", "comment");

                    TalbevelMessageCommentFragment nextFrag = TalbevelMessageCommentFragment.newInstance(
                            TalbevelMessageCommentFragment.class.getName(), bundle);
                    ApplicationUtil.openClass(nextFrag, (AppCompatActivity) context);
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });
            return convertView;
        }

        public class ViewHolder {
            public LinearLayout mainFilelayout;
            public TextView courseName;
        }
    }

    /**
     * Copies every known key into fields, and getBoolean gives false for a missing flag. With
     * "activityType" present, assignID comes from "serverId" and the rest is reloaded from the
     * database asynchronously, and datahandler then builds the views. Otherwise the views are
     * built right away, which needs view to be already inflated, as onCreateView ensures.
     */
    private void setValueToFragment() {

        if (inputBundle.containsKey("sendername")) {
            // teacherName changes only when the bundle carries "sendername"; otherwise it keeps
            // any earlier value.
            teacherName = inputBundle.getString("sendername");
        }
        submitId = inputBundle.getString("submitId");
        assignID = inputBundle.getString("assignId");

        progresstextValue = inputBundle.getString("ProgressValue");
        courseName = inputBundle.getString("courseName");

        moduleType = inputBundle.getString("moduleType");
        isAssignmentSubmit = inputBundle.getString("assignmentSubmitted");

        topicId = inputBundle.getString("topicId");
        userFlagLock = inputBundle.getBoolean("userFlagLock");
        flagOnlineText = inputBundle.getBoolean("flagOnlineText");
        flagUploadFile = inputBundle.getBoolean("flagUploadFile");
        courseId = inputBundle.getString("courseId");
        submitStatus = inputBundle.getString("submitStatus");
        gradeStatus = inputBundle.getString("gradeStatus");
        lockStatus = inputBundle.getBoolean("lockStatus");
        lockMessage = inputBundle.getString("lockMessage");
        startDate = inputBundle.getString("startDate");
        endDate = inputBundle.getString("endDate");
        // Reads the same "moduleType" key as moduleType, so the two fields start equal.
        assignModuleType = inputBundle.getString("moduleType");
        previousFragment = inputBundle.getString("previousFragment");

        if (inputBundle.containsKey("activityType")) {
            assignID = inputBundle.getString("serverId");
            getAssignmentSubmitDataActivity();
        } else {
            initAssignView(view);
            initAssignData();
            setAssignListener();
        }

    }

    /**
     * <b>public void initAssignData()</b> </br>
     * <b>Description :</b> Applies the date and lock state to the views and starts loading the submission
     * </br>
     *
     * @return nothing
     */
    public void initAssignData() {

        // The edit button is hidden when now is outside [startDate, endDate], or inside it while
        // userFlagLock is set. For example, with start 100, end 200 and now 250 it is hidden; with
        // now 150 it stays visible only if userFlagLock is false. The check is skipped when either
        // date is null, and both dates must be numeric. Afterwards the images are decrypted and
        // the submission is loaded.
        mExpList.setDividerHeight(0);

        if (startDate != null && endDate != null) {
            final long currentDateTime = ApplicationUtil.getCurrentUnixTime();
            if (Long.parseLong(startDate) > currentDateTime || Long.parseLong(endDate) < currentDateTime) {
                btnEditSubmit.setVisibility(View.INVISIBLE);
            } else {
                if (userFlagLock) {
                    btnEditSubmit.setVisibility(View.INVISIBLE);
                }
            }
        }

        // A false lockStatus hides the top bar and renders lockMessage as UTF-8 HTML in its
        // WebView.
        if (!lockStatus) {
            relativeSubmitTop.setVisibility(View.GONE);
            webViewLockMessage.loadData(lockMessage, "text/html; charset=UTF-8", null);
        }
        new LongOperation().execute("");
        loadAssignmentSubmissionList();
    }

    /**
     * Reads the topic's image paths in the background, then decrypts them in onPostExecute, which
     * runs on the main thread.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {

        public ArrayList<String> assignmentImageList = new ArrayList<String>();

        /**
         * Private, but still reachable from the enclosing class, which is the only place that
         * creates it.
         */
        private LongOperation() {
        }

        @Override
        public String doInBackground(String... params) {
           printLog.logValue("backgroundassignment Long operation doinbackground called----> ","backgroundassignment Long operation doinbackground called----> ");
            try {
                AssignmentEntity quizTopicDetailDto = new AssignmentEntity(topicId);
                // On failure the exception is logged and assignmentImageList stays empty, so
                // onPostExecute decrypts nothing.
                assignmentImageList = quizTopicDetailDto.getTopicAssignmentImagePath(topicId, context);

            } catch (Exception e) {
                printLog.logException(e);
            }

            return "";
        }

        @Override
        public void onPostExecute(String result) {
            printLog.logValue("backgroundassignment Long operation post execute called----> ","backgroundassignment Long operation post execute called----> ");
            descryptAssignmentImages(assignmentImageList);

        }

        @Override
        public void onPreExecute() {
            printLog.logValue("backgroundassignment Long operation pre execute called----> ","backgroundassignment Long operation pre execute called----> ");
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Decrypts each non-empty stored path into a plain file. Paths that contain "sdcard" are used
     * as the encrypted source unchanged. Other paths are prefixed with DBAdapter.basePath, and
     * each branch cuts the plain target from the stored path at its own fixed offset. Each item
     * has its own try, so a short path or a failed decryption is logged and the loop goes on.
     */
    public void descryptAssignmentImages(ArrayList<String> assignmentImageList) {
        if(assignmentImageList != null && !assignmentImageList.isEmpty()) {

            for (int i = 0; i < assignmentImageList.size(); i++) {
                try {
                    if(assignmentImageList.get(i)!=null && !assignmentImageList.get(i).equals("")) {
                        String assignmentImagePth;

                        String assignmentImageSdcardPath;

                        if ((assignmentImageList.get(i).indexOf("sdcard")) != -1) {
                            assignmentImagePth = assignmentImageList.get(i).substring(32, assignmentImageList.get(i).length());

                            assignmentImageSdcardPath = assignmentImageList.get(i);

                        } else {


                            assignmentImagePth = assignmentImageList.get(i).substring(15, assignmentImageList.get(i).length());

                            assignmentImageSdcardPath = DBAdapter.basePath
                                    + assignmentImageList.get(i);

                            Log.e("image descryption not", "encryption topic image path is-----> "
                                    + assignmentImageList.get(i) + " assignmentImagePth is---> "
                                    + assignmentImagePth + "assignmentImageSdcardPath is---> "
                                    + assignmentImageSdcardPath);
                        }


                        Log.d("image descryption", "encryption quiz image path is-----> " + assignmentImageList.get(i) + " assignmentImagePth is---> " + assignmentImagePth
                                + " assignmentImageSdcardPath is---> " + assignmentImageSdcardPath);

                        File assignmenEncyptedImage = new File(assignmentImageSdcardPath);
                        File assignmenDecyptedImage = new File(assignmentImagePth);

                        // newer devices use the file based cipher, older ones the legacy key
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            try {
                                FileCrypto.cryptFile(
                                        Cipher.DECRYPT_MODE,
                                        "YOUR_FILE_ENCRYPTION_PASSWORD", assignmenEncyptedImage, assignmenDecyptedImage);
                            } catch (CryptoException e) {
                                System.out.println(e.getMessage());
                                e.printStackTrace();
                            }
                        } else {

                            // The legacy routine receives only the target's file name and the
                            // context, not the full target path.
                            byte[] key = CryptoUtil.deriveAesKey("YOUR_LEGACY_ENCRYPTION_KEY".getBytes());

                            String fileName = assignmenDecyptedImage.getName();

                            CryptoUtil.decryptSyncImage(assignmenEncyptedImage,
                                    context, key, fileName);
                        }

                    }
                } catch (Exception e) {
                    printLog.logException(e);
                }

            }

        }
    }

    /**
     * <b>loadAssignmentSubmissionList()</b> </br>
     * <b>Description : </b> Loads the submission data for the expandableListView</br>
     *
     * @return noting
     */
    private void loadAssignmentSubmissionList() {
        // On a new thread it loads the submission rows and the graded-file records, then posts
        // progressHandler. If either call throws, the exception is logged and no message is
        // posted, so the list views stay unfilled.
        Thread t1 = new Thread(new Runnable() {

            public void run() {
                try {
                    TeacherGradeEntity teacherGradeDto = new TeacherGradeEntity(context);
                    assignmentSubmissionList = teacherGradeDto.getSubmissionList(assignID, moduleType);

                    String json = null;
                    if( assignmentSubmissionList != null && !assignmentSubmissionList.isEmpty()) {
                        json = assignmentSubmissionList.get(0).get(8);
                    }

                    // Like the broadcast handler, this uses the bundle's "submitId" rather than
                    // the field.
                    listFilesSubmission = teacherGradeDto.getGradeFiles(
                            assignID, inputBundle.getString("submitId"), moduleType);

                    progressHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    printLog.logException(e);
                }
            }
        });
        t1.start();

    }

    /**
     * The titles are rebuilt from string resources each time, and their order fixes group indexes
     * 0 to 4.
     */
    public void addArrayList() {
        listGrpElement = new ArrayList<String>();
        listGrpElement.add(context.getString(R.string.detail));
        listGrpElement.add(context.getString(R.string.question));
        listGrpElement.add(context.getString(R.string.file_submissions));
        listGrpElement.add(context.getString(R.string.opentext));
        listGrpElement.add(context.getString(R.string.feedback_grades));
    }

    /**
     * <b>initAssignView(View view)</b> </br>
     * <b>Description : </b> this method is used for initialize the views.</br>
     *
     * @param view : for initialize views
     * @return noting
     */

    public void initAssignView(View view) {
        // Binds the view fields. It must run before initAssignData and setAssignListener, which
        // read mExpList, btnEditSubmit, relativeSubmitTop, webViewLockMessage and txtSyncStatus.
        addArrayList();
        mExpList = (ExpandableListView) view.findViewById(R.id.expListView);
        txtNoRecord = (CustomAnimatedTextView) view.findViewById(R.id.txtNoRecord);
        relativeSubmitTop = (LinearLayout) view.findViewById(R.id.relativeSubmitTop);
        txtLastSubmit = (CustomAnimatedTextView) view.findViewById(R.id.txtLastSubmit);
        txtSyncStatus = (CustomAnimatedTextView) view.findViewById(R.id.txtSyncStatus);
        syncbtn = (ImageView) view.findViewById(R.id.syncbtn);
        btnEditSubmit = (CustomAnimatedImageViewLayout) view.findViewById(R.id.btnEditSubmit);
        webViewLockMessage = (WebView) view.findViewById(R.id.webViewLockMessage);
        commentCountValue = (SimpleAlphaAnimatedTextView) view.findViewById(R.id.comment_count_value);

    }

    public void setAssignListener() {

        // Keeps at most one group open. Expanding group 4 after group 2 collapses group 2, and
        // previousGroup starts at -1 before anything has been expanded.
        mExpList.setOnGroupExpandListener(new OnGroupExpandListener() {

            public int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    mExpList.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        // With rows present it attaches a new adapter, shows the last-submit "ago" text and writes
        // the question HTML to a temporary file for the question group. With no rows it shows the
        // empty-state text and hides the list and the top bar. Then, if row 0's column 21 is "1",
        // it hides the sync button and shows column 20, or default text when that column is null.
        progressHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (assignmentSubmissionList != null  && (assignmentSubmissionList.size() > 0)) {

                    mExpListAdapter = new TalbevelSubmitAssignmentDetailAdapter(context);
                    mExpList.setAdapter(mExpListAdapter);

                    // format the last submit time
                    String lastAccess = assignmentSubmissionList.get(0).get(2);
                    ArrayList<String> changeTimeTextArr = ApplicationUtil.getLastAccessTextForAgo(
                            lastAccess, context);

                    // getLastAccessTextForAgo returns a list, and index 1 holds the display text.
                    txtLastSubmit.setText("" + changeTimeTextArr.get(1));

                    String asvtDesText = assignmentSubmissionList.get(0).get(13);

                    String filePathTemp = null;
                    try {
                        // Column 13 is stored URL-encoded, so it is decoded before it is wrapped
                        // in the html and body tags.
                        filePathTemp = URLDecoder.decode(asvtDesText, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();

                    }
                    String html;
                    html = "<html><body>" + filePathTemp + "</body></html>";

                    String fileName = "assign" + assignID + ".html";
                    String basePath = ApplicationUtil.getInternalStoragePath() + File.separator
                            + ApplicationConstant.FOLDER_NAME + File.separator + "content";
                    String filePathScreen = basePath + File.separator + ".temp";

                    File file = new File(filePathScreen);

                    // If file does not exists, then create it
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    filePath = "file:///" + file + File.separator + fileName;

                    try {
                        File myFile = new File(file, fileName);

                        // The stream truncates any earlier file of the same name, so each refresh
                        // replaces the page.
                        FileOutputStream fOut = new FileOutputStream(myFile);

                        fOut.write(html.getBytes());

                        fOut.close();
                    } catch (FileNotFoundException e) {

                        ApplicationUtil.loggerInfo(e);
                    } catch (IOException e) {
                        ApplicationUtil.loggerInfo(e);
                    }

                } else {
                    txtNoRecord.setVisibility(View.VISIBLE);
                    mExpList.setVisibility(View.GONE);
                    relativeSubmitTop.setVisibility(View.GONE);
                }

                if (assignmentSubmissionList != null && (assignmentSubmissionList.size() > 0) ) {

                    if (assignmentSubmissionList.get(0).size() > 19  && assignmentSubmissionList.get(0).get(21) != null && assignmentSubmissionList.get(0).get(21).equalsIgnoreCase("1")) {
                        syncbtn.setVisibility(View.GONE);
                        if (assignmentSubmissionList.get(0).get(20) != null) {
                            txtSyncStatus.setText("" + assignmentSubmissionList.get(0).get(20));
                        } else {
                            txtSyncStatus.setText(getResources().getString(R.string.txtSyncStatus_submitAssign_new));
                        }
                    }
                }
                return false;
            }

        });

        // for kids use another image
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            btnEditSubmit.setImageResource(R.drawable.assign_edit);
        }
        // This is for click event of button for navigate to grade list detail
        btnEditSubmit.setOnClickListener(myClick);

    }

    /**
     * Opens the grade list in edit mode. It clears the shared edit-text upload value and passes
     * the current state, with assignID under "serverId" and "fromActivity" set to
     * "editSubmission". It uses getActivity() rather than context as the host.
     */
    private void moveToAssignmentDetailGradList() {
        ApplicationUtil.SELECTED_EDIT_TEXT_UPLOAD = "";
        Bundle bundle = new Bundle();
        bundle.putBoolean("flagOnlineText", flagOnlineText);
        bundle.putBoolean("flagUploadFile", flagUploadFile);
        bundle.putString("topicId", topicId);
        bundle.putString("serverId", assignID);
        bundle.putString("courseId", courseId);
        bundle.putString("courseName", courseName);
        bundle.putString("submitStatus", submitStatus);
        bundle.putString("gradeStatus", gradeStatus);
        bundle.putBoolean("lockStatus", lockStatus);
        bundle.putString("lockMessage", lockMessage);
        bundle.putString("submitId", submitId);
        bundle.putString("teacherName", teacherName);
        bundle.putBoolean("userFlagLock", userFlagLock);
        bundle.putString("fromActivity", "editSubmission");
        bundle.putString("moduleType", moduleType);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        bundle.putString("previousFragment", this.previousFragment);
        TalbevelAssignmentDetailGradeList gradeListFragment = TalbevelAssignmentDetailGradeList
                .newInstance("" + TalbevelAssignmentDetailGradeList.class.getName(), bundle);
        ApplicationUtil.openClass(gradeListFragment, (AppCompatActivity) getActivity());

    }

    /**
     * <b>TalbevelSubmitAssignmentDetailAdapter</b> </br>
     * <b>Description :</b> Shows the detail, question, file, open text and feedback groups of the submission.</br>
     */

    public class TalbevelSubmitAssignmentDetailAdapter extends BaseExpandableListAdapter {
        /**
         * The views from the most recently built feedback child are kept in these fields, because
         * feedbackListHandler changes their visibility after fetchFeedbackList finishes.
         */
        public Context mContext;
        public CustomAnimatedLinearLayout feedbacklayout;
        public CustomAnimatedTextView noFeedbackTextView, feedbackText;
        public int position;
        public ImageButton fileButton, playButton;

        /**
         * Each construction inserts two labels at the front of singlFeedbackList and appends that
         * same list to FeedbackDBList, until fetchFeedbackList replaces FeedbackDBList.
         */
        public TalbevelSubmitAssignmentDetailAdapter(Context context) {
            this.mContext = context;
            singlFeedbackList.add(0, "Feedback 1");
            singlFeedbackList.add(1, "Feedback 2");
            FeedbackDBList.add(singlFeedbackList);
            // Picks feedback visibility from two facts: whether text feedback (column 9, not empty
            // or "null") exists and whether the file list is non-empty. Both give the layout with
            // both buttons. Text only gives the text button without play. Files only give the play
            // button without the text button. Neither shows the no-feedback message and hides the
            // layout and its label.
            feedbackListHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (assignmentSubmissionList.get(0).get(9) != null && !assignmentSubmissionList.get(0).get(9).equals("") && !assignmentSubmissionList.get(0).get(9).equalsIgnoreCase("null")) {

                        if (FeedbackDBList != null && (!FeedbackDBList.isEmpty())) {
                            feedbacklayout.setVisibility(View.VISIBLE);
                            fileButton.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.VISIBLE);
                            noFeedbackTextView.setVisibility(View.GONE);
                        } else {
                            feedbacklayout.setVisibility(View.VISIBLE);
                            fileButton.setVisibility(View.VISIBLE);
                            noFeedbackTextView.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (FeedbackDBList != null && (!FeedbackDBList.isEmpty())) {
                            feedbacklayout.setVisibility(View.VISIBLE);
                            fileButton.setVisibility(View.GONE);
                            noFeedbackTextView.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                        } else {
                            noFeedbackTextView.setVisibility(View.VISIBLE);
                            feedbacklayout.setVisibility(View.GONE);
                            feedbackText.setVisibility(View.GONE);

                        }

                    }
                    return false;
                }
            });

        }

        /**
         * Called whenever the feedback child is built. It replaces FeedbackDBList on a new thread,
         * then posts feedbackListHandler. An exception is logged and nothing is posted.
         */
        public void fetchFeedbackList(final String serverId) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        TeacherGradeEntity teacherGradeDto = new TeacherGradeEntity(mContext);
                        FeedbackDBList = teacherGradeDto.getFeedbackList(serverId);
                        feedbackListHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            }).start();
        }

        /**
         * Positions stand in for items, since the views read the shared fields directly.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Each group has exactly one child, which is inflated fresh every time, ignoring the
         * recycled view. Any exception is logged, and the view assigned before the failure, or the
         * one passed in, is returned.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                                 ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {

                if (groupPosition == 0) {
                    // Resource id of the child layout

                    view = inflater.inflate(R.layout.talbevel_assignment_module_detail_child, null);
                    CustomAnimatedTextView txtCourse = (CustomAnimatedTextView) view.findViewById(R.id.txtCourse);
                    CustomAnimatedTextView txtTopic = (CustomAnimatedTextView) view.findViewById(R.id.txtTopic);
                    CustomAnimatedTextView txtStatus = (CustomAnimatedTextView) view.findViewById(R.id.txtStatus);
                    CustomAnimatedTextView txtGrade = (CustomAnimatedTextView) view.findViewById(R.id.txtGrade);

                    txtCourse.setText("" + courseName);

                    if (assignmentSubmissionList.get(0) != null && assignmentSubmissionList.get(0).get(16) != null) {
                        txtTopic.setText("" + assignmentSubmissionList.get(0).get(16));
                    } else {
                        txtTopic.setText("");
                    }

                    // Status and grade (column 20) are filled only when the submission flag is
                    // "1"; otherwise the layout defaults stay.
                    if (isAssignmentSubmit != null && isAssignmentSubmit.equalsIgnoreCase("1")) {
                        txtStatus.setText(mContext.getString(R.string.txtAssignSubmit));
                        txtGrade.setText(assignmentSubmissionList.get(0).get(20));
                    }

                } else if (groupPosition == 1) {

                    view = inflater.inflate(R.layout.talbevel_assignment_submit_question_child, null);
                    WebView webViewDesc = (WebView) view.findViewById(R.id.webViewDesc);
                    // File access lets the WebView open the local temp page whose URL is in
                    // filePath.
                    webViewDesc.getSettings().setDomStorageEnabled(true);
                    webViewDesc.getSettings().setAllowFileAccess(true);

                    if (assignmentSubmissionList.get(0).get(0) != null  && assignmentSubmissionList.get(0).get(13) != null) {

                        String asvtDesText = assignmentSubmissionList.get(0).get(13);
                        String filePathTemp = null;
                        try {
                            filePathTemp = URLDecoder.decode(asvtDesText, "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }

                        // The decoded HTML is loaded first, then filePath, which points to the
                        // same HTML written by progressHandler, is loaded over it.
                        webViewDesc.loadData(filePathTemp, "text/html", "UTF-8");
                        webViewDesc.loadUrl(filePath);

                    } else {
                        webViewDesc.loadData("", "text/html", "UTF-8");

                    }
                } else if (groupPosition == 2) {
                    view = inflater.inflate(R.layout.talbevel_assignment_file_submittion_child, null);
                    ArrayList<String> ListSourceImt = new ArrayList<String>();

                    for (int i = 0; i < listFilesSubmission.size(); i++) {
                        ListSourceImt.add(listFilesSubmission.get(i).fileName + i);
                    }

                    MyGridView gridView = (MyGridView) view.findViewById(R.id.gridview1);
                    // The grid receives the current listFilesSubmission list as it is at this
                    // moment.
                    gridView.setAdapter(new TalbevelFileSubmissionGridAdapter(parent.getContext(), listFilesSubmission));

                } else if (groupPosition == 3) {
                    view = inflater.inflate(R.layout.talbevel_assignment_submit_opentext_child, null);

                    WebView webViewOpenText = (WebView) view.findViewById(R.id.webViewOpenText);
                    // Column 3 is URL-encoded open text. A null column or a null column 0 shows an
                    // empty page.
                    if (assignmentSubmissionList.get(0).get(0) != null && assignmentSubmissionList.get(0).get(3) != null) {

                        String asvtDesText = assignmentSubmissionList.get(0).get(3);
                        String filePathTemp = null;
                        try {
                            filePathTemp = URLDecoder.decode(asvtDesText, "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }

                        webViewOpenText.loadData(filePathTemp, "text/html", "UTF-8");

                    } else {
                        webViewOpenText.loadData("", "text/html", "UTF-8");

                    }


                } else if (groupPosition == 4) {
                    // Stores the feedback views in adapter fields so feedbackListHandler can reach
                    // them, fills the counts and starts the file feedback fetch.
                    view = inflater.inflate(R.layout.talbevel_assignment_submit_feedback_child, null);
                    fileButton = (ImageButton) view.findViewById(R.id.imgBtnTxtFeedback);
                    playButton = (ImageButton) view.findViewById(R.id.imgBtnVideoFeedback);
                    feedbacklayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.feedbacklayout);
                    this.position = groupPosition;
                    feedbackText = (CustomAnimatedTextView) view.findViewById(R.id.txtFeedback1);
                    // The feedback label is formatted with the module label for "teacher" from
                    // ModuleLabelSingleton.
                    String feedBackString = String.format(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.txtFeedbackText),
                            ModuleLabelSingleton.getModuleLabelHashMap().get("teacher"));
                    feedbackText.setText(feedBackString);


                    noFeedbackTextView = (CustomAnimatedTextView) view.findViewById(R.id.no_feedback_textView);
                    CustomAnimatedTextView txtSubmittedCount = (CustomAnimatedTextView) view.findViewById(R.id.txtSubmittedCount);
                    CustomAnimatedTextView txtGradedCount = (CustomAnimatedTextView) view.findViewById(R.id.txtGradedCount);
                    CustomAnimatedTextView progressHeading = (CustomAnimatedTextView) view.findViewById(R.id.progressHeading);
                    // Captured as final so the text-feedback button uses the value read when this
                    // child was built.
                    final String textFeedback = assignmentSubmissionList.get(0).get(9);
                    String gradedCount = assignmentSubmissionList.get(0).get(10);
                    String submittedDate = assignmentSubmissionList.get(0).get(22);
                    fetchFeedbackList(assignID);

                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        fileButton.setImageResource(R.drawable.file_kid);
                        playButton.setImageResource(R.drawable.play_kid);
                    }

                    // The graded value shows column 10 unless it is empty or the text "null", in
                    // which case the default string appears.
                    if (gradedCount != null && !gradedCount.equalsIgnoreCase("")) {
                        if ( assignmentSubmissionList.get(0).get(10) != null && !assignmentSubmissionList.get(0).get(10).equalsIgnoreCase("null")) {
                        txtGradedCount.setText("" + assignmentSubmissionList.get(0).get(10));
                        }else{
                            txtGradedCount.setText(R.string.txtGradedCountValue_submitAssign);
                        }
                    } else {
                        txtGradedCount.setText(R.string.txtGradedCountValue_submitAssign);
                    }
                    // All three of columns 17, 18 and 19 (total, correct, score) must be non-empty
                    // before getGradeMarksValue is called. A non-numeric value throws
                    // NumberFormatException; the outer catch logs it and the button listeners
                    // below are not set.
                    if (assignmentSubmissionList.get(0).get(17)!=null && !assignmentSubmissionList.get(0).get(17).equalsIgnoreCase("") && assignmentSubmissionList.get(0).get(18)!=null && !assignmentSubmissionList.get(0).get(18).equalsIgnoreCase("")
                            && assignmentSubmissionList.get(0).get(19)!=null && !assignmentSubmissionList.get(0).get(19).equalsIgnoreCase("")) {
                        Integer totalQ = Integer.parseInt(assignmentSubmissionList.get(0).get(17));
                        Integer totalCorrect = Integer.parseInt(assignmentSubmissionList.get(0).get(18));
                        Integer score = Integer.parseInt(assignmentSubmissionList.get(0).get(19));

                        if (ApplicationUtil.getGradeMarksValue(totalQ, totalCorrect, score) != null && !ApplicationUtil.getGradeMarksValue(totalQ, totalCorrect, score).equalsIgnoreCase("null")) {
                            progressHeading.setText("" + ApplicationUtil.getGradeMarksValue(totalQ, totalCorrect, score));
                        }else{
                            progressHeading.setText(R.string.txtGradedCountValue_submitAssign);
                        }
                    } else {
                        progressHeading.setText(R.string.txtGradedCountValue_submitAssign);
                    }

                    // The submitted time shows only when column 11 is present and not "null". An
                    // empty result from the "ago" conversion falls back to the default string.
                    if (assignmentSubmissionList.get(0).get(11)!=null && !assignmentSubmissionList.get(0).get(11).equalsIgnoreCase("")&& !assignmentSubmissionList.get(0).get(11).equalsIgnoreCase("null")) {
                        String submittedDateStr = ApplicationUtil.getLastAccessTextForAgo(
                                assignmentSubmissionList.get(0).get(11), mContext).get(1);
                        if( submittedDateStr !=null && !submittedDateStr.equalsIgnoreCase("") && !submittedDateStr.equalsIgnoreCase("null")) {
                            txtSubmittedCount.setText("" + submittedDateStr);
                        }else{
                            txtSubmittedCount.setText(R.string.txtGradedCountValue_submitAssign);

                        }
                    }

                    // Opens the text dialog only when there is real text feedback; otherwise the
                    // tap does nothing.
                    fileButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (textFeedback != null && !textFeedback.equalsIgnoreCase("") && !textFeedback.equalsIgnoreCase("null")) {
                                openTextFeedbackDialog(textFeedback);
                            }

                        }
                    });

                    // With exactly one feedback file it opens that file directly if it exists
                    // under basePath/FOLDER_NAME/content, and otherwise shows the local-file
                    // error. With zero or several entries it opens the list dialog.
                    playButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (FeedbackDBList.size() == 1) {
                                String feedbackVideoName = FeedbackDBList.get(0).get(1);
                                String feedbackVideoPath = DBAdapter.basePath
                                        + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                                        + "content" + File.separator + feedbackVideoName;

                                File feedbackvideo = new File(feedbackVideoPath);
                                if (feedbackvideo.exists()) {
                                    launchFeedbackFile(FeedbackDBList.get(0).get(1), FeedbackDBList.get(0).get(2), feedbackVideoPath);

                                } else {
                                    ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.localfileerror)).show();
                                }

                            } else {
                                openFeedbackDialog();
                            }

                        }
                    });

                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child, which holds the whole content of its group.
            return 1;
        }

        /**
         * Returns the text after the last dot: "notes.pdf" gives "pdf" and "a.b.docx" gives
         * "docx". A name without a dot makes substring(0, -1) throw
         * StringIndexOutOfBoundsException.
         */
        public String getFileExt(String fileName) {
            int dotPlace = fileName.lastIndexOf(".");
            String name = fileName.substring(0, dotPlace);
            String ext = fileName.substring(dotPlace + 1, fileName.length());
            return ext;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return listGrpElement.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Group 0 is a summary header: heading from column 12, type from the two flags, and
         * submitted and graded times from columns 14 and 15 as "ago" text. The other groups show
         * their title, with feedback in a different colour. Group 0 uses arrow icons and the rest
         * use plus and minus.
         */
        @SuppressLint("NewApi")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View Groupview, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View GroupviewBG = Groupview;
            if (groupPosition == 0) {
                GroupviewBG = inflater.inflate(R.layout.talbevel_assignment_grade_detail, null);

                CustomAnimatedTextView txtSubmitted = (CustomAnimatedTextView) GroupviewBG.findViewById(R.id.txtSubmitted);
                CustomAnimatedTextView txtGraded = (CustomAnimatedTextView) GroupviewBG.findViewById(R.id.txtGraded);
                CustomAnimatedTextView txtModuleHeading = (CustomAnimatedTextView) GroupviewBG.findViewById(R.id.txtModuleHeading);
                CustomAnimatedTextView txtModuleType = (CustomAnimatedTextView) GroupviewBG.findViewById(R.id.txtModuleType);
                if( assignmentSubmissionList.get(0) != null && assignmentSubmissionList.get(0).get(12) != null) {
                    txtModuleHeading.setText("" + assignmentSubmissionList.get(0).get(12));
                }else{
                    txtModuleHeading.setText("");
                }
                String value = "";
                value = "" + ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText, mContext);

                txtModuleType.setText("" + value);

                if( assignmentSubmissionList.get(0) != null && assignmentSubmissionList.get(0).get(14) != null) {
                    // When column 14 is an empty string, txtSubmitted keeps its layout text,
                    // because only null clears it.
                    if (assignmentSubmissionList.get(0).get(14) != null && !assignmentSubmissionList.get(0).get(14).equalsIgnoreCase("")) {
                        String submittedDateStr = ApplicationUtil.getLastAccessTextForAgo(
                                assignmentSubmissionList.get(0).get(14), mContext).get(1);
                        txtSubmitted.setText("" + submittedDateStr);
                    }
                }else{
                    txtSubmitted.setText("");
                }

                if( assignmentSubmissionList.get(0) != null && assignmentSubmissionList.get(0).get(15) != null) {
                    if (assignmentSubmissionList.get(0).get(15) != null && !assignmentSubmissionList.get(0).get(15).equalsIgnoreCase("")) {
                        String gradedDateStr = ApplicationUtil.getLastAccessTextForAgo(
                                assignmentSubmissionList.get(0).get(15), mContext).get(1);
                        txtGraded.setText("" + gradedDateStr);

                    }
                }else{
                    txtGraded.setText("");
                }

            } else {

                GroupviewBG = inflater.inflate(R.layout.talbevel_assignment_submit_question_group, null);

                LinearLayout linearLayout = (LinearLayout) GroupviewBG.findViewById(R.id.linearLayout);
                linearLayout.setVisibility(View.GONE);

                CustomAnimatedTextView questionText = (CustomAnimatedTextView) GroupviewBG.findViewById(R.id.textQuestion);
                questionText.setText(" " + listGrpElement.get(groupPosition));
                if (groupPosition == 4) {
                    questionText.setTextColor(mContext.getResources().getColor(R.color.topic_text_color));

                }
            }

            ImageView drodownIcon = (ImageView) GroupviewBG.findViewById(R.id.imgDropDown);

            if (isExpanded) {
                if (groupPosition == 0) {
                    drodownIcon.setBackground(mContext.getResources().getDrawable((R.drawable.arrow_up)));
                } else if (groupPosition == 4 || groupPosition == 1 || groupPosition == 2 || groupPosition == 3) {
                    drodownIcon.setBackground(mContext.getResources().getDrawable((R.drawable.minus)));

                }
            } else {
                if (groupPosition == 0) {
                    drodownIcon.setBackground(mContext.getResources().getDrawable((R.drawable.arrow_down)));
                } else if (groupPosition == 4 || groupPosition == 1 || groupPosition == 2 || groupPosition == 3) {
                    drodownIcon.setBackground(mContext.getResources().getDrawable((R.drawable.plus)));

                }
            }
            return GroupviewBG;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * The feedback file dialog is stored in the outer dialog field so that
         * LazyAdapterFeedbackList rows can dismiss it. The back key cancels it.
         */
        public void openFeedbackDialog() {
            CustomDialogImpl cd = new CustomDialogImpl() {

                @Override
                public void closeDialog() {
                    super.closeDialog();
                }

            };

            // code for show data in dialog is start into the init method
            dialog = cd.initFeedback(mContext, R.layout.talbevel_custom_dialog_list, R.id.dialoglist, new LazyAdapterFeedbackList(this));

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event)

                {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                        return true;
                    }
                    return false;
                }

            });
        }

        /**
         * Shows text feedback as HTML with clickable links. The title bar and OK button take
         * APPLICATION_COLOR_THEME when it is set, and null or empty feedback leaves the layout's
         * text.
         */
        public void openTextFeedbackDialog(String feedback) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.talbevel_help_button);
            TextView helpText = (CustomAnimatedTextView) dialog.findViewById(R.id.helptext);
            TextView titleText = (CustomAnimatedTextView) dialog.findViewById(R.id.titletext);
            LinearLayout titleLayout = (LinearLayout) dialog.findViewById(R.id.titlelayout);
            Button okButton = (CustomAlphaAnimatedButton) dialog.findViewById(R.id.dialogButtonOK);
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                titleLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                okButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }
            titleText.setText(R.string.feedbacktitle);
            helpText.setMovementMethod(LinkMovementMethod.getInstance());
            if (feedback != null && !feedback.equalsIgnoreCase("")) {
                helpText.setText(Html.fromHtml(feedback));
            }

            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Same dialog as the overload above, with only the title and an OK button that dismisses
         * it.
         */
        public void openTextFeedbackDialog() {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.talbevel_help_button);
            TextView titleText = (CustomAnimatedTextView) dialog.findViewById(R.id.titletext);
            LinearLayout titleLayout = (LinearLayout) dialog.findViewById(R.id.titlelayout);
            Button okButton = (CustomAlphaAnimatedButton) dialog.findViewById(R.id.dialogButtonOK);
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                titleLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                okButton.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
            }
            titleText.setText(R.string.feedbacktitle);
            Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
            dialogButtonOK.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * <b>LazyAdapterFeedbackList</b> </br>
         * <b>Description : </b> this adapter is used for set the Feedback list.</br>
         */
        public class LazyAdapterFeedbackList extends BaseAdapter {
            /**
             * One row per FeedbackDBList entry, each with an icon chosen from the file extension.
             * A click opens the file if it exists in the content folder or shows an error, then
             * closes the list dialog either way.
             */
            public LazyAdapterFeedbackList(TalbevelSubmitAssignmentDetailAdapter adapter) {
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
            public View getView(final int position, View convertView, ViewGroup parent) {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.talbevel_feedback_list_row, null);

                final ViewHolder holder = new ViewHolder();
                holder.mainFilelayout = (LinearLayout) convertView.findViewById(R.id.mainListRow);
                holder.feedbackName = (CustomAnimatedTextView) convertView.findViewById(R.id.textListRow);
                holder.attachmentImage = (ImageView) convertView.findViewById(R.id.feedbackicon);
                holder.feedbackName.setText(FeedbackDBList.get(position).get(1));

                // getOuterActivity().FeedbackDBList is the same field as FeedbackDBList used just
                // above.
                String fileExt = getFileExt(getOuterActivity().FeedbackDBList.get(position).get(1));
                // The extension is trimmed and compared case-insensitively, so " PDF" matches
                // "pdf". Any extension not listed gets the image icon, like png and jpg.
                if (fileExt.trim().equalsIgnoreCase("doc")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.doc_icon));

                } else if (fileExt.trim().equalsIgnoreCase("docx")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.doc_icon));

                } else if (fileExt.trim().equalsIgnoreCase("txt")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.txt_icon));

                } else if (fileExt.trim().equalsIgnoreCase("pdf")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.pdf_icon));

                } else if (fileExt.trim().equalsIgnoreCase("ppt")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.ppt_icon));

                } else if (fileExt.trim().equalsIgnoreCase("mp4")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.video_icon));

                } else if (fileExt.trim().equalsIgnoreCase("wmv")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.video_icon));

                } else if (fileExt.trim().equalsIgnoreCase("mov")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.video_icon));

                } else if (fileExt.trim().equalsIgnoreCase("mpg")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.video_icon));

                } else if (fileExt.trim().equalsIgnoreCase("flv")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.video_icon));

                } else if (fileExt.trim().equalsIgnoreCase("3gp")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.video_icon));

                } else if (fileExt.trim().equalsIgnoreCase("mp3")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.audio_icon));

                } else if (fileExt.trim().equalsIgnoreCase("ogg")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.audio_icon));

                } else if (fileExt.trim().equalsIgnoreCase("xls")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.xls_icon));
                } else if (fileExt.trim().equalsIgnoreCase("xlsx")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.xls_icon));
                } else if (fileExt.trim().equalsIgnoreCase("swf")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.swf_icon));

                } else if (fileExt.trim().equalsIgnoreCase("png")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.image_icon));
                } else if (fileExt.trim().equalsIgnoreCase("jpeg")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.image_icon));
                } else if (fileExt.trim().equalsIgnoreCase("jpg")) {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.image_icon));
                } else {
                    holder.attachmentImage.setBackground(mContext.getResources().getDrawable(R.drawable.image_icon));
                }


                holder.mainFilelayout.setOnClickListener(new OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {

                        String feedbackVideoName = FeedbackDBList.get(position).get(1);
                        String feedbackVideoPath = DBAdapter.basePath
                                + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                                + "content" + File.separator + feedbackVideoName;

                        File feedbackvideo = new File(feedbackVideoPath);
                        if (feedbackvideo.exists()) {
                            launchFeedbackFile(FeedbackDBList.get(position).get(1), FeedbackDBList.get(position).get(2), feedbackVideoPath);
                        } else {
                            ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.localfileerror)).show();
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }


                    }
                });
                return convertView;
            }

            /*
             * Temporary Class for ListView component with ImageView and TextView
             */
            public class ViewHolder {
                public LinearLayout mainFilelayout;
                public ImageView attachmentImage;
                public CustomAnimatedTextView feedbackName;

            }
        }

        /**
         * A non-cancelable message box with one OK button. As with any AlertDialog button, tapping
         * it closes the dialog.
         */
        public void openblankFeedbackDialog(Context context, String message) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.oktext,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int position) {
                            builder.create().dismiss();
                        }
                    });
            builder.create().show();

        }

        /**
         * Gives inner classes a named way to reach the enclosing screen's fields and methods.
         */
        private TalbevelSubmitAssignmentDetailActivity getOuterActivity() {
            return TalbevelSubmitAssignmentDetailActivity.this;
        }

    }

    /**
     * Grid of submitted file names. Rows are reused through the ViewHolder stored as the view tag,
     * and a null list yields zero items. A tap sets isFileSubmittedOpened and hands the record to
     * openSubmittedFile.
     */
    public class TalbevelFileSubmissionGridAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public ArrayList<AssignmentFileStatus> fileDetail;
        public Context mContext;

        public TalbevelFileSubmissionGridAdapter(Context context, ArrayList<AssignmentFileStatus> listFilesSubmission) {
            mContext = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.fileDetail = listFilesSubmission;

        }

        @Override
        public int getCount() {
            if (fileDetail != null) {
                return fileDetail.size();
            } else {
                return 0;
            }
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.talbevel_assignment_file_submittion_child_row, null);
                holder = new ViewHolder();
                holder.textViewFileName = (CustomAnimatedTextView) convertView.findViewById(R.id.textViewFileName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String textFileName = fileDetail.get(position).fileName;
            holder.textViewFileName.setText(textFileName);

            holder.textViewFileName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    ApplicationUtil.isFileSubmittedOpened = true;
                    String fileName = fileDetail.get(position).fileName;
                    String contentPath = fileDetail.get(position).contentPath;
                    String fileURL = fileDetail.get(position).fileUrl;

                    getOuterActivity().openSubmittedFile(fileName, contentPath, fileURL, fileDetail.get(position));

                }
            });

            return convertView;
        }

        private TalbevelSubmitAssignmentDetailActivity getOuterActivity() {
            return TalbevelSubmitAssignmentDetailActivity.this;
        }
    }

    /**
     * RecyclerView list of file names. A tap only sets isFileSubmittedOpened, and the list must
     * not be null because getItemCount reads its size directly.
     */
    public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<AssignmentFileStatus> fileDetail;
        public Context mContext;

        public FileAdapter(ArrayList<AssignmentFileStatus> fileDetail, Context mContext) {
            this.fileDetail = fileDetail;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            return fileDetail.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.textViewFileName.setText(fileDetail.get(position).fileName);
            holder.textViewFileName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplicationUtil.isFileSubmittedOpened = true;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_assignment_file_submittion_child_row, parent, false);
            return new MyViewHolder(view);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textViewFileName;

            public MyViewHolder(View view) {
                super(view);
                textViewFileName = (CustomAnimatedTextView) view.findViewById(R.id.textViewFileName);
            }
        }
    }

    /**
     * Looks up the file's stored status by assignment id, submit id and name, and does nothing for
     * an empty name or an unknown status. Status "0": a local copy is opened, a record path
     * containing "http" is downloaded, otherwise an error is shown; a record without path or name
     * is downloaded only with an access token and a connection. Status "1": the stored path is
     * opened, or the user is offered a new download.
     */
    private void openSubmittedFile(final String feedbackVideoName, String feedbackVideoPath, final String fileURL, final AssignmentFileStatus assignmentGradeFileDto) {
        if (feedbackVideoName != null && !feedbackVideoName.equals("")) {
            AssignmentSumissionEntity assignmentSumissionEntity = new AssignmentSumissionEntity(context);
            AssignmentFileStatus assignmentFileStatus = assignmentSumissionEntity.getAssignmentSubmitStatus(assignmentGradeFileDto.assignmentId, assignmentGradeFileDto.submitId, feedbackVideoName);

            if (assignmentFileStatus != null && assignmentFileStatus.status != null && assignmentFileStatus.status.equalsIgnoreCase("0")) { // file is uploaded
                if (assignmentFileStatus.filePath != null && (assignmentFileStatus.fileName != null && !assignmentFileStatus.fileName.equals(""))) {
                    String feedbackVideoPath2 = DBAdapter.basePath
                            + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                            + "content" + File.separator + assignmentFileStatus.fileName;

                    File feedbackvideo = new File(feedbackVideoPath2);
                    if (feedbackvideo.exists()) {
                        launchSubmittedFile(assignmentFileStatus.fileName, feedbackVideoPath2);
                    } else { //check its on server
                        {

                            if (assignmentFileStatus.filePath != null && (assignmentFileStatus.fileName != null && !assignmentFileStatus.fileName.equals(""))
                                    && assignmentFileStatus.filePath.contains("http")) {
                                // The caller's URL is copied into the record before it goes to the
                                // task, so the task and the execute call share the same URL.
                                assignmentFileStatus.fileUrl = fileURL;
                                showToast();
                                // Passing this screen as the listener routes the result to
                                // onTaskCompleted.
                                AssignmentFileDownloadTask assignmentFileDownloadTask = new AssignmentFileDownloadTask(context, assignmentFileStatus, this);
                                assignmentFileDownloadTask.execute(fileURL);
                            } else {
                                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.localfileerror)).show();
                            }

                        }

                    }
                    return;
                }

                // Without a non-empty access token and a live connection, an alert asks for
                // internet instead of starting the download.
                String varifiedAccessToken = ApplicationUtil.accessToken;
                if (varifiedAccessToken != null && !varifiedAccessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                    showToast();
                    AssignmentFileDownloadTask assignmentFileDownloadTask = new AssignmentFileDownloadTask(context, assignmentFileStatus, this);
                    assignmentFileDownloadTask.execute(fileURL);
                } else {
                    ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.filedownloadinternet)).show();
                }

            } else {

                if (assignmentFileStatus != null && assignmentFileStatus.status != null && assignmentFileStatus.status.equalsIgnoreCase("1")) { // file is downloaded
                    String filePath = assignmentFileStatus.filePath;
                    if (filePath != null) {
                        if (isFileExist(filePath)) {
                            launchSubmittedFile(assignmentFileStatus.fileName, assignmentFileStatus.filePath);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.fileNotExistTitle));
                            String message = "" + ApplicationUtil.getApplicatioContext().getResources().getString(R.string.fileNotExist);
                            builder.setMessage(message);

                            builder.setPositiveButton("" + getString(R.string.oktext),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String varifiedAccessToken = ApplicationUtil.accessToken;
                                            if (varifiedAccessToken != null && !varifiedAccessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                                                // This retry uses the grid's original record
                                                // assignmentGradeFileDto, not the looked-up status
                                                // record.
                                                AssignmentFileDownloadTask assignmentFileDownloadTask = new AssignmentFileDownloadTask(context, assignmentGradeFileDto, TalbevelSubmitAssignmentDetailActivity.this);
                                                assignmentFileDownloadTask.execute(fileURL);
                                            } else {
                                                ApplicationUtil.showAlertDialog(ApplicationUtil.getApplicatioContext(), ApplicationUtil.getApplicatioContext().getResources().getString(R.string.filedownloadinternet)).show();
                                            }

                                            dialogFile.cancel();
                                        }
                                    });
                            builder
                                    .setNegativeButton("" + getString(R.string.cancelbtntxt),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialogFile.cancel();
                                                }
                                            });
                            // dialogFile is assigned before show, so both button handlers above
                            // can cancel it through the field.
                            dialogFile = builder.create();
                            dialogFile.show();
                        }
                    }
                }

            }
        }
    }

    public AlertDialog dialogFile;

    private void showToast() {
        Toast toast = Toast.makeText(context, context.getString(R.string.downloading_file), Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * True exactly when File.exists() is true for the given path.
     */
    public static boolean isFileExist(String fileUrl) {
        File file = new File(fileUrl);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets THIRD_PART_INVOKE before AttachmentOpener opens the file with its type. Any exception
     * from the opener is logged, not thrown.
     */
    public void launchFeedbackFile(String feedbackFileName, String feedbackFileType, String feedbackFilePath) {
        ApplicationConstant.THIRD_PART_INVOKE = true;
        AttachmentOpener attachmentOpener = new AttachmentOpener(context);
        try {
            attachmentOpener.openFile(feedbackFilePath, context, feedbackFileType);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Passes the given path along with a second path built from the internal storage content
     * folder and the file name, and logs any exception.
     */
    public void launchSubmittedFile(String feedbackVideoName, String feedbackVideoPath) {
        ApplicationConstant.THIRD_PART_INVOKE = true;
        AttachmentOpener attachmentOpener = new AttachmentOpener(context);
        try {
            String path = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + feedbackVideoName;
            attachmentOpener.openFile(context, null, feedbackVideoPath, path);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void dismissLoader() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Non-cancelable, so it stays until dismissLoader runs.
     */
    private void displayLoader() {
        mProgressDialog = new TalbevelProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.downloading_file));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * On a new thread it reads every submit-details row for assignID; each row overwrites the
     * fields, so the last row wins. datahandler is posted after the try, so the views are built
     * even if the read throws, using whatever fields were already set.
     */
    private void getAssignmentSubmitDataActivity() {
        Thread t1 = new Thread(new Runnable() {

            public void run() {
                try {
                    AssignmentSumissionEntity assignmentSumissionEntity = new AssignmentSumissionEntity(context);
                    ArrayList<ArrayList<String>> entryList = assignmentSumissionEntity.getAssignmentSubmitDetails(assignID);
                    for (int i = 0; i < entryList.size(); i++) {
                        ArrayList<String> MCQEvent = entryList.get(i);
                        teacherName = MCQEvent.get(26);
                        submitId = MCQEvent.get(27);
                        if( MCQEvent.get(23)!=null && MCQEvent.get(24)!=null && MCQEvent.get(25)!=null) {
                            // Columns 23 to 25 must parse as integers. Otherwise
                            // NumberFormatException ends the loop, and the catch logs it.
                            progresstextValue = ApplicationUtil.getGradeMarksValue(Integer.parseInt(MCQEvent.get(23)), Integer.parseInt(MCQEvent.get(24)), Integer.parseInt(MCQEvent.get(25)));
                        }
                        courseName = MCQEvent.get(20);
                        moduleType = MCQEvent.get(7);
                        isAssignmentSubmit = MCQEvent.get(11);
                        topicId = MCQEvent.get(6);
                        if( MCQEvent.get(9)!=null && !MCQEvent.get(9).equalsIgnoreCase("")) {
                            // Column 9 "1" gives false and any other non-empty text, such as "0",
                            // gives true. An empty or null column keeps the value from the bundle.
                            userFlagLock = !MCQEvent.get(9).equalsIgnoreCase("1");
                        }
                        // The flags are true only for the text "true", compared
                        // case-insensitively; null or any other text gives false.
                        flagOnlineText = MCQEvent.get(21) != null && MCQEvent.get(21).equalsIgnoreCase("true") ? true : false;
                        flagUploadFile = MCQEvent.get(22) != null && MCQEvent.get(22).equalsIgnoreCase("true") ? true : false;
                        courseId = MCQEvent.get(15);
                        submitStatus = MCQEvent.get(11);
                        gradeStatus = MCQEvent.get(19);
                        lockStatus = MCQEvent.get(13) != null && MCQEvent.get(13).equalsIgnoreCase("true") ? true : false;
                        lockMessage = MCQEvent.get(14);
                        startDate = MCQEvent.get(1);
                        endDate = MCQEvent.get(2);
                        assignModuleType = MCQEvent.get(7);

                    }

                } catch (Exception e) {
                    printLog.logException(e);
                }

                datahandler.sendEmptyMessage(0);
            }
        });
        t1.start();
    }

    /**
     * Reports a download result. Success shows the success text; a failure shows downloadFail for
     * an internal server error and downloadFailError otherwise. The dialog cannot be cancelled,
     * and its OK button opens the file only after a success.
     */
    @Override
    public void onTaskCompleted(final boolean isSuccess, final String eventFileName, final String filePath, boolean isInternalServerError) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (isSuccess) {
            String msg = "" + context.getString(R.string.downloadSuccess);
            builder.setMessage(msg);
        } else {
            if (!isInternalServerError) {
                String msg = "" + context.getString(R.string.downloadFailError);
                builder.setMessage(msg);
            } else {
                String msg = "" + context.getString(R.string.downloadFail);
                builder.setMessage(msg);
            }

        }

        builder.setCancelable(false);

        builder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isSuccess) {
                    launchSubmittedFile(eventFileName, filePath);
                    return;
                }
            }
        });
        builder.show();

    }

    @Override
    public void setHelpURL() {

        helpWebURL = context.getString(R.string.assignmentListHelpUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * When the previous screen is one of the six listed names, the back stack is popped to that
     * name with flag 1 and ASSIGNMENT_SUBMIT_BACK becomes true; otherwise the flag is cleared. The
     * return value only mirrors FROM_NOTIFICATION.
     */
    @Override
    public boolean onBackPressedFragment() {
        if (previousFragment != null && (previousFragment.equalsIgnoreCase("TalbevelQuizAssignmentGradeActivity")
                || previousFragment.equalsIgnoreCase("AssignmentActivity")
                || previousFragment.equalsIgnoreCase("TalbevelCourseList")
                || previousFragment.equalsIgnoreCase("TalbevelEventTotalListActivity")
                || previousFragment.equalsIgnoreCase("TalbevelTopicContentActivity")
                || previousFragment.equalsIgnoreCase("SearchList"))) {

            ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, 1);
            ApplicationUtil.ASSIGNMENT_SUBMIT_BACK = true;
        } else {
            ApplicationUtil.ASSIGNMENT_SUBMIT_BACK = false;
        }

        if (ApplicationConstant.FROM_NOTIFICATION) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Adds 0.5 before truncating so the result is rounded. For example, 10 dp at density 1.5 gives
     * 15.5, which becomes 15, and 16 dp at density 2.0 gives 32.5, which becomes 32.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * The holder TalbevelFileSubmissionGridAdapter stores as each row's tag, since that adapter
     * declares none of its own.
     */
    public static class ViewHolder {
        public CustomAnimatedTextView textViewFileName;
    }

    /**
     * Posts a notification with the caption as title and the long caption as text. Its sound URI
     * is built from this package's name and a fixed path segment. Using id 0 replaces any earlier
     * notification posted with the same id.
     */
    private void assignmentSubmitedNotification(String caption, String longCaption) {
        String description = caption;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
        builder.setSmallIcon(R.drawable.notification);

        builder.setContentTitle(description);
        builder.setContentText(longCaption);

        final String packageName = context.getPackageName();

        Uri myUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + File.separator + "2131820559");
        builder.setSound(myUri);
        Notification notification = builder.build();


        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, notification);

    }

    /**
     * Escapes a value as a quoted SQL string literal, doubling inner quotes, so O'Neil becomes
     * 'O''Neil'. String.valueOf turns null into the text "null", giving 'null' rather than SQL
     * NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Counts the conversation comments that CommentsEntity finds for the current assignID and the
     * given submit id.
     */
    private int getCommentCount(String submitId) {
        int count = 0;
        CommentsEntity commentsEntity = new CommentsEntity(context);
        count = commentsEntity.getAllCommentsConversationCount(context, assignID, submitId);
        return count;
    }
}
