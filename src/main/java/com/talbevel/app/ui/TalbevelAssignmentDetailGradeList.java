/*
 * Shows one assignment's details, submission and grade as an expandable list with a submit button.
 * onViewCreated reads the ids from the arguments bundle. A worker thread then loads the assignment
 * model and sets the submission-type flags, and progressHandler on the main thread labels the
 * submit button and builds the group keys Detail1 to Detail5, which the inner adapter turns into
 * group and child views. The button label must be set before the keys are built, because
 * isUpcoming reads it back to hide the file, text and feedback groups while the assignment has not
 * started. Tapping a file goes through AttachmentOpener, downloads report back through
 * onTaskCompleted, and the submit button hands the loaded model to the submission screen.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.app.R;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.FileChooseDto;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.dbmodel.AssigmentGradeDetailModel;
import com.talbevel.app.dbmodel.TalbevelAssignmentSubmittedFileModel;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.interfaces.FileUploadFragmentCommunicator;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.interfaces.OnlineTextFileActivityCommunicator;
import com.talbevel.app.interfaces.OnlineTextFragmentCommunicator;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ExtensionsKt;
import com.talbevel.app.util.TalbevelProgressDialog;

import androidx.appcompat.app.AlertDialog;

import app.adapter.AttachmentOpener;
import app.adapter.SubmittedFilesAdapter;
import app.sync.AssignmentFileDownloadTask;
import app.sync.ActivityFileDownloadTask;
import app.api.model.AssignmentFileStatus;
import app.crypto.FileCrypto;
import app.crypto.CryptoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Runs on fragment callbacks (arguments, onAttach, onCreateView, onViewCreated). It implements
 * OnTaskCompleted so the download tasks started by the adapter can report back here. It implements
 * OnlineTextFileActivityCommunicator so another screen can read the prepared online text and file
 * list.
 */
@SuppressWarnings("deprecation")
public class TalbevelAssignmentDetailGradeList extends TalbevelModuleSearchImplActivity implements OnTaskCompleted, OnlineTextFileActivityCommunicator {
    /**
     * Assigned in onAttach by casting the host activity, so a host that does not implement
     * GetSelected fails with a ClassCastException at attach time; onResume reports this screen's
     * constant to it.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Position of the group last expanded through myClick; -1 means no group has been expanded
     * yet.
     */
    public int previousGroup = -1;
    public Context context;
    public String fragmnetName;
    public Bundle bundle;
    /**
     * Only topicId, serverId, cmId and type come from the bundle; topicName, assignmentName,
     * courseName and serverId are overwritten by initData once the model has loaded, so serverId
     * switches from the bundle's activity_id to the model's server id.
     */
    public String topicId, cmId, topicName, assignmentName, courseName, serverId, previousFragment, assignmentSummary, lockMessage, teacherName, fromActivity, courseIdString;
    /**
     * start and end are read as Unix-second strings through Long.parseLong by the group-click rule
     * and checkAssignmentStstusType; onlineText is filled only for an edit submission, and
     * filePath is set by saveDescriptionIntoHtmlFile.
     */
    public String start, end, onlineText, filePath, userProg, userRole, type;
    public AssignmentEntity assignmentEntity;
    public ArrayList<FileChooseDto> fileUpload;
    public AssigmentGradeDetailModel assignmentDetailArr;
    /**
     * Keys of the visible groups in display order; addArrayList replaces this list with a new one
     * before each adapter is built, so an adapter keeps the list it was given.
     */
    public ArrayList<String> listGrpElement = new ArrayList<>();
    public ArrayList<ArrayList<String>> listChildrenElemnt = new ArrayList<>();
    public LinearLayout mainScreenLayout;
    public boolean userFlagLock, isGroupExpanded = false;
    public ExpandableListView mExpList;
    public ViewPager pager;
    /**
     * Created with Handler(Callback) in initListenerAndHandler during onViewCreated, so they
     * deliver on the main thread; the worker in fetchAssignmentDataFromDb uses them to hand
     * results back to the UI.
     */
    public Handler moveToNextFragment, progressHandler, blankProgressHandler, errorhandler, courseHandler;
    public TalbevelAssignemntDetailAdapter mExpListAdapter;
    public Button btnSubmit;
    public CommonWebView webViewLockMessage;
    /**
     * txtNotStarted is also the marker that isUpcoming tests for, so the button label and the
     * upcoming check stay in step only while both use this field.
     */
    public String txtNotStarted = "Assignment is not started yet", txtClosed = "Assignment has been closed", txtEditSubmission = "Edit Submission", txtAddSubmission = "Add Submission";
    public FileUploadFragmentCommunicator fileUploadCommunicator;
    public OnlineTextFragmentCommunicator onlineTextCommunicator;
    /**
     * onResume compares fragmnetName with the decimal string of this value, "20532", to decide
     * whether to open the grade screen.
     */
    public final int REQUEST_CODE = 20532;
    /**
     * isFileUpload and isOnlineText are true only when the model returns the string "1";
     * isOFFLineText becomes true when the type label built from those two flags equals the offline
     * label.
     */
    public boolean isFileUpload = false, isOnlineText = false, isOFFLineText = false;
    public CustomAnimatedTextView txtNoRecord;
    public TalbevelProgressDialog progressDialog;
    /**
     * LongOperation loads image paths when activityType is null, or when activityType is set and
     * this value is non-zero; with 0 and a set activityType nothing is decrypted.
     */
    public int assignmentActivityValue = 0;
    public boolean isExpanded = false, isSubmitButtonClick = false;
    public String activityType;
    /**
     * initData always stores a plain true or false here, so the unboxing in
     * replaceToAssignmentSubmissionFragment sees a value once the model has loaded; it starts as
     * false.
     */
    public Boolean isAssignmentSubmitted = false;
    /**
     * Keeps at most one group open through expansion: the previously expanded group is collapsed,
     * then the new one is scrolled into view.
     */
    public ExpandableListView.OnGroupExpandListener myClick = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(final int groupPosition) {
            // Example: with group 1 open, expanding group 3 collapses group 1 and stores 3;
            // re-expanding group 3 collapses nothing because the positions match.
            if ((previousGroup != -1) && (groupPosition != previousGroup))
                mExpList.collapseGroup(previousGroup);
            previousGroup = groupPosition;
            // Posted so the selection and scroll run after the list has laid out the newly
            // expanded rows; the rectangle spans the row's full width and height so the whole row
            // is brought on screen.
            mExpList.post(new Runnable() {
                @Override
                public void run() {
                    mExpList.setSelection(groupPosition);
                    if (mExpList.getChildAt(groupPosition) != null)
                        mExpList.requestChildRectangleOnScreen(mExpList.getChildAt(groupPosition), new Rect(0, 0, mExpList.getChildAt(groupPosition).getRight(), mExpList.getChildAt(groupPosition).getHeight()), false);

                }
            });

        }
    };
    public String modName;
    public String moduleType;
    /**
     * Starts true, so checkAssignmentStstusType reports false inside the submission window until
     * something clears the lock.
     */
    public boolean lockStatus = true;
    /**
     * Only a positive answer is cached; while it stays false, every isStudentView call asks
     * ApplicationUtil again.
     */
    public boolean isStudentViewEnabled = false;
    /**
     * Set by onResume from the network-time check: true when the main layout is hidden because the
     * device time failed that check.
     */
    public boolean allowBackPress = false;
    public CustomAnimatedRelativeLayout relativeLockLayout;
    public CustomAnimatedTextView assignmentAlert;
    public RelativeLayout assignmentClosedLayout;
    public String gradeStatus;
    public TalbevelAssignemntDetailAdapter adapter;
    public String assign_SubmissionType;

    /**
     * Wraps the caller's bundle under "parameters" and the title under "fragmentname"; onCreate
     * unpacks both keys, and onResume compares the title with REQUEST_CODE.
     */
    public static TalbevelAssignmentDetailGradeList newInstance(String titleFragment, Bundle bundle) {
        TalbevelAssignmentDetailGradeList assignmentFragmentDetail = new TalbevelAssignmentDetailGradeList();
        Bundle parameterBundle = new Bundle();
        parameterBundle.putString("fragmentname", titleFragment);
        parameterBundle.putBundle("parameters", bundle);
        assignmentFragmentDetail.setArguments(parameterBundle);
        return assignmentFragmentDetail;
    }

    /**
     * Back navigation is taken over only when the global FROM_NOTIFICATION flag is set; otherwise
     * the default handling applies.
     */
    @Override
    public boolean isBackTrue() {
        if (ApplicationConstant.FROM_NOTIFICATION) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressedFragment() {
        return false;
    }

    @Override
    public void onfilterclicked(boolean flag, DrawerLayout drawerLayout) {
    }

    /**
     * Retaining the instance keeps the loaded model, the flags and the handlers across
     * configuration changes instead of reloading them from the database.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * context is stored here and reused by the adapter, the database entities, the dialogs and the
     * file opener, so it is an Activity for as long as the screen is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the arguments carry no "parameters" bundle, the arguments themselves are used, so a
        // caller that put topic_id or cmId straight into the arguments still works; with no
        // arguments at all, bundle stays null and initAssignDataFromBundle falls back to the
        // app-wide bundle.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            if (bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.talbevel_assignment_detail_activity, container, false);
        // Raises the global isFileSubmittedOpened flag each time the view is inflated; nothing in
        // this class lowers it again.
        ApplicationUtil.isFileSubmittedOpened = true;
        return root;
    }

    @Override
    public void onDestroy() {
        // Resets two app-wide values on destroy so the next screen does not inherit this screen's
        // orientation-change state.
        ApplicationUtil.ORIENTATION_CHANGED_TEXT = "";
        ApplicationUtil.IS_COINFIG_CHANGED_CALLED = 1;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        showHideToolbarWithDrawerBackBtn(true, true);
        // Runs on every resume; because the model loads on a worker thread, assignmentName may
        // still be null on the first resume, and serverId may still be the bundle's id.
        sendAnalyticEventDataFireBase("Assignment Details", previousFragment, assignmentName, serverId, "view_screen");

        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_ASSIGNMENT_DETAIL_GRADE_LIST, false);
        // A screen opened with the title "20532" pushes the grade screen on every resume, not only
        // the first one.
        if (fragmnetName != null && fragmnetName.equals(String.valueOf(REQUEST_CODE))) {
            TalbevelQuizAssignmentGradeActivity newLaunchFragobj = TalbevelQuizAssignmentGradeActivity.newInstance(TalbevelQuizAssignmentGradeActivity.class.getName(), null);
            ApplicationUtil.openClass(newLaunchFragobj, (AppCompatActivity) getActivity());
        }
        // mainScreenLayout must already be set by initView, which onViewCreated runs before the
        // first resume; when the check fails, the content is hidden, back is allowed and the
        // manual-time alert is shown instead.
        if (ApplicationUtil.checkNetworkTimeStatus(context)) {
            allowBackPress = false;
            mainScreenLayout.setVisibility(View.VISIBLE);
        } else {
            allowBackPress = true;
            mainScreenLayout.setVisibility(View.GONE);
            ApplicationUtil.showAlertManualTimeSet(context, ApplicationUtil.getApplicatioContext().getString(R.string
                    .restrict_module_manualtime));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen closes the toolbar search switcher, hides the keyboard and clears the
        // shared temp file path used by assignment submission.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
        ApplicationUtil.TEMP_FILE_PATH_IN_ASSIGNMENT = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Order matters: views must exist before listeners are attached, and the handlers must
        // exist before fetchAssignmentDataFromDb starts the worker thread that sends to them.
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        // Must run before fetchAssignmentDataFromDb, which reads cmId, topicId and
        // assignmentEntity set here.
        initAssignDataFromBundle();
        initView(view);
        initListenerAndHandler();
        fetchAssignmentDataFromDb();
        setHelpURL();

        // Created after the fetch has started; its only job is to refresh the adapter, and only
        // once the adapter exists.
        courseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    if (mExpListAdapter != null)
                        mExpListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });
    }

    private void initToolbar() {
        toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
        toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        rvFloating.setVisibility(View.GONE);
        CustomAnimatedImageButton searchButton = toolbar.findViewById(R.id.searchbtnmain);
        searchButton.setVisibility(View.GONE);
        ((SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText)).setText(ApplicationUtil.getLabelString(R.string.assignment_detail_heading, new String[]{"assignment"}, 1));
    }


    /**
     * Every key missing from the bundle reads as "", so the database lookup then runs with empty
     * ids rather than null.
     */
    public void initAssignDataFromBundle() {

        // The app-wide bundle is used when neither the arguments nor the "parameters" entry
        // supplied one.
        if (bundle == null)
            bundle = applicationUtil.getBundleInfo();

        topicId = bundle.getString("topic_id", "");
        serverId = bundle.getString("activity_id", "");
        cmId = bundle.getString("cmId", "");
        type = bundle.getString("type", "");

        // The worker thread calls getAssignmentDetail on this instance, so it has to be created
        // before the fetch starts.
        assignmentEntity = new AssignmentEntity();
    }

    public void initView(View view) {

        mExpList = view.findViewById(R.id.expListView);
        mainScreenLayout = view.findViewById(R.id.mainAssignLayout);
        webViewLockMessage = view.findViewById(R.id.webViewLockMessage);
        txtNoRecord = view.findViewById(R.id.txtNoRecord);
        btnSubmit = view.findViewById(R.id.btn_submit);
        // Any change of scroll state, including the start of a fling, hides the soft keyboard.
        mExpList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideSoftKeyBoard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }

    public void initListenerAndHandler() {
        // Installs the single-open-group behaviour described at myClick.
        mExpList.setOnGroupExpandListener(myClick);

        // Runs on the main thread after initData has filled the model and flags: it builds the
        // button state and the list, then closes the progress dialog; an exception inside is
        // logged.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    showUIOfAssignmentDetail();
                    dismissDialog();
                } catch (Exception e) {
                    printLog.logException(e);
                }
                return false;
            }
        });


        // Used when the model is null or loading failed: the dialog is closed and the list is
        // never built, so the screen stays empty.
        blankProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissDialog();
                return false;
            }
        });


        // Closes the dialog and shows the generic application error message.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dismissDialog();
                displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                return false;
            }
        });


        // Returning true from this listener consumes the tap so the group does not toggle; false
        // lets the list expand or collapse it normally.
        mExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Keys are stored as "Detail3", so the case-insensitive compare is what makes this
                // match; the rule only applies once both start and end are set.
                if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3") && start != null && end != null) {
                    // Example: start 1000, end 2000, now 2500 gives end < now, so the tap is
                    // consumed; with now 1500, file upload on and no student view, it returns
                    // false and the group opens.
                    long unixTime = ApplicationUtil.getCurrentUnixTime();
                    // the file submission group stays closed outside the submission period
                    return isStudentView() || Long.parseLong(start) > unixTime || Long.parseLong(end) < unixTime || !isFileUpload && !isOnlineText;
                }
                return false;
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the submission screen even while the button shows a disabled label, if the
                // click gets through; the bundle then carries whatever state has loaded so far.
                replaceToAssignmentSubmissionFragment();
            }
        });

    }

    /**
     * progressDialog stays null until fetchAssignmentDataFromDb creates it, hence the null check.
     */
    private void dismissDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void fetchAssignmentDataFromDb() {
        // Created on the main thread before the worker starts, so both result handlers can dismiss
        // it.
        progressDialog = new TalbevelProgressDialog(context);

        // The database read and initData run off the main thread; the UI is touched only after a
        // message reaches progressHandler or blankProgressHandler, which are sent after the fields
        // are written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Looks the model up by the course-module id and topic id taken from the
                    // bundle.
                    assignmentDetailArr = assignmentEntity.getAssignmentDetail(cmId, topicId);

                    if (assignmentDetailArr != null) {
                        initData(assignmentDetailArr);
                        progressHandler.sendEmptyMessage(0);
                    } else {
                        blankProgressHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown inside initData, such as requireContext
                    // when the screen is already detached, takes the same empty path as a missing
                    // model.
                    blankProgressHandler.sendEmptyMessage(0);
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread and fills the fields that showUIOfAssignmentDetail, addArrayList
     * and the adapter read later on the main thread.
     */
    private void initData(AssigmentGradeDetailModel assignmentDetailArr) throws Exception {
        topicName = assignmentDetailArr.getTopicName();
        assignmentName = assignmentDetailArr.getName();
        courseName = assignmentDetailArr.getCourseName();
        serverId = assignmentDetailArr.getAssignmentServerId();
        modName = assignmentDetailArr.getModName();

        String isSubmit = assignmentDetailArr.isSubmit();
        // Only the exact string "1" counts as submitted; null, "0" or any other value gives false,
        // and the same rule applies to the online and file type flags.
        isAssignmentSubmitted = isSubmit != null && isSubmit.equals("1");

        String isOnlineType = assignmentDetailArr.is_online_type();
        isOnlineText = isOnlineType != null && isOnlineType.equals("1");

        String isFileType = assignmentDetailArr.is_file_type();
        isFileUpload = isFileType != null && isFileType.equals("1");
        // Only when fromActivity is "editSubmission" are onlineText and fileUpload prepared;
        // otherwise getOnlineText and getUploadedFiles return whatever those fields already hold.
        if (fromActivity != null && fromActivity.equalsIgnoreCase("editSubmission")) {
            onlineText = assignmentDetailArr.getSubmittedText();
            AssignmentSumissionEntity oEntity = new AssignmentSumissionEntity(context);
            fileUpload = oEntity.getFileNamesPath(assignmentDetailArr.getSubmittedFileName());
        }
        // The type label comes from the two flags; when it equals the offline label, isOFFLineText
        // is set, which hides the submit button and empties the grade cell in the detail row.
        moduleType = ApplicationUtil.getAssignmentType(isFileUpload, isOnlineText, requireContext());
        if (moduleType.equals(getString(R.string.txtoffline))) {
            isOFFLineText = true;
        }
    }

    /**
     * Rebuilds the keys and hands them with the model to a new adapter each time it is called,
     * replacing mExpListAdapter.
     */
    private void loadExpendableList() {
        // Must run before the adapter is created, because addArrayList replaces listGrpElement
        // with a new list and the adapter keeps the list it receives.
        addArrayList();
        mExpList.setDividerHeight(0);
        mExpListAdapter = new TalbevelAssignemntDetailAdapter(context, listGrpElement, assignmentDetailArr);
        // FOCUS_AFTER_DESCENDANTS lets views inside the rows take focus before the list itself
        // does.
        mExpList.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        mExpList.setAdapter(mExpListAdapter);
        mExpList.requestFocus();
    }

    /**
     * Decides the submit button state from the resubmit flag and the availability window, then
     * builds the list; the button label is set first because addArrayList reads it through
     * isUpcoming.
     */
    private void showUIOfAssignmentDetail() {
        if (assignmentDetailArr != null) {
            if (isOFFLineText) {
                btnSubmit.setVisibility(View.GONE);
            } else {
                String availableFrom = assignmentDetailArr.getAvailableFrom();
                String availableTill = assignmentDetailArr.getAvailableTill();
                // A missing availability value counts as 0, so a null end time makes every current
                // time later than the end and the button reads as closed.
                long startTime = Long.parseLong(availableFrom == null ? "0" : availableFrom);
                long endTime = Long.parseLong(availableTill == null ? "0" : availableTill);
                long currentTime = ApplicationUtil.getCurrentUnixTime();
                // Example with resubmit "1", from 1000, till 2000: now 500 gives the disabled
                // not-started label, now 2500 the disabled closed label, and now 1500 enables the
                // button; any other resubmit value always shows the not-allowed label.
                if (assignmentDetailArr.getResubmitFlag().equals("1")) {
                    if (startTime > currentTime) {
                        btnSubmit.setEnabled(false);
                        btnSubmit.setText(txtNotStarted);
                    } else if (currentTime > endTime) {
                        btnSubmit.setEnabled(false);
                        btnSubmit.setText(txtClosed);
                    } else {
                        btnSubmit.setEnabled(true);
                        // Inside the window, the label depends only on whether initData saw
                        // isSubmit "1".
                        if (isAssignmentSubmitted) {
                            btnSubmit.setText(txtEditSubmission);
                        } else {
                            btnSubmit.setText(txtAddSubmission);
                        }
                    }
                } else {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setText(requireContext().getString(R.string.submission_not_allowed));
                }
            }
            loadExpendableList();
        } else {
            txtNoRecord.setVisibility(View.VISIBLE);
            mExpList.setVisibility(View.GONE);
            relativeLockLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Detail1 is always first and Detail2 follows only when the description has text; the
     * submission and feedback groups are dropped while isUpcoming is true.
     */
    public void addArrayList() {

        String isGrade = assignmentDetailArr.getGradedOn();

        listGrpElement = new ArrayList<>();
        listGrpElement.add("Detail1");
        // Example: a blank description, file upload only and a non-empty graded-on value, with the
        // window open, give ["Detail1", "Detail3", "Detail5"]; the adapter matches rows by key, so
        // positions shift without breaking the views.
        if (!assignmentDetailArr.getDescription().trim().isEmpty()) {
            listGrpElement.add("Detail2");
        }


        // The file and online-text groups are offered only for the submission types initData
        // found, and only once the assignment has started.
        if (isFileUpload && !isUpcoming()) {
            listGrpElement.add("Detail3");
        }

        if (isOnlineText && !isUpcoming()) {
            listGrpElement.add("Detail4");
        }

        // The feedback group needs a non-empty graded-on value; a null or "" value leaves it out.
        if (isGrade != null && !isGrade.isEmpty() && !isUpcoming()) {
            listGrpElement.add("Detail5");
        }
    }


    /**
     * Returns true outside the submission window or when the assignment takes no submission type;
     * inside the window it returns true only when the end is still ahead and lockStatus is false.
     */
    private boolean checkAssignmentStstusType() {
        try {
            long currentTimestamp = ApplicationUtil.getCurrentUnixTime();
            // Example: start 1000, end 2000, now 1500, file upload on and lockStatus true give
            // false; the same values with lockStatus false give true; at now 2500 the method
            // returns true.
            if (Long.parseLong(start) <= currentTimestamp && Long.parseLong(end) >= currentTimestamp && (isFileUpload || isOnlineText)) {
                return (Long.parseLong(end) > currentTimestamp && !lockStatus);
            } else {
                return true;
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // Reached only when parsing failed, for example with start or end still null, so an
        // unparseable window counts as false.
        return false;
    }


    /**
     * Asks ApplicationUtil with the stored userRole until it first answers true, after which the
     * cached value is returned.
     */
    public boolean isStudentView() {
        if (!isStudentViewEnabled) {
            isStudentViewEnabled = ApplicationUtil.isStudentView(userRole, context);
        }
        return isStudentViewEnabled;
    }

    /**
     * Depends on the button label set by showUIOfAssignmentDetail; in offline mode that method
     * leaves the label alone, so the result then depends on the layout's own text.
     */
    private boolean isUpcoming() {
        return btnSubmit.getText().toString().equals(txtNotStarted);
    }

    /**
     * Wraps the description into a full page and writes it as assign<serverId>.html in a hidden
     * .temp folder under the app content folder, creating the folder when missing and overwriting
     * an earlier file for the same id.
     */
    private void saveDescriptionIntoHtmlFile(String bodyFilecontent) {
        bodyFilecontent = getBodyInSideHtml(bodyFilecontent);
        String assignmenthtmlFileName = "assign" + serverId + ".html";
        // The directory is rebuilt from the internal storage path on each call, so the file for
        // one server id always lands in the same place.
        String assignmenthtmlCopyFilePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
        File assignmenthtmlCopyPthFIleDirectory = new File(assignmenthtmlCopyFilePath);
        if (!assignmenthtmlCopyPthFIleDirectory.exists()) {
            assignmenthtmlCopyPthFIleDirectory.mkdirs();
        }
        // filePath is set before the write is attempted, so it holds the file URI even when the
        // write below fails and only logs.
        filePath = "file:///" + assignmenthtmlCopyPthFIleDirectory + File.separator + assignmenthtmlFileName;
        try {
            File assignmenthtmlCopyFIle = new File(assignmenthtmlCopyPthFIleDirectory, assignmenthtmlFileName);
            FileOutputStream oAssignmentDescStream = new FileOutputStream(assignmenthtmlCopyFIle);
            // getBytes uses the platform default charset, so the written bytes follow that
            // encoding rather than an explicit one.
            oAssignmentDescStream.write(bodyFilecontent.getBytes());
            oAssignmentDescStream.close();
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Produces <html>, the viewport header, <body>, the content, the token script, then
     * </body></html>, in that order.
     */
    private String getBodyInSideHtml(String bodyFilecontent) {
        StringBuilder oStringBuilder = new StringBuilder("<html>");
        oStringBuilder.append(getHTMLHeader()).append("<body>").append(bodyFilecontent);
        return oStringBuilder.append(getScript()).append("</body></html>").toString();
    }

    /**
     * The viewport meta makes the page lay out at device width at scale 1.0.
     */
    private String getHTMLHeader() {
        return "<header><meta name='viewport' content=' width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=YES'></header>";
    }

    /**
     * The script appends the access token to every img whose src starts with the service's
     * pluginfile path. Example: src "<site>/5/a.png" becomes "<site>/5/a.png?token=<token>".
     * Because the function is called at once, the rewrite runs as the script is parsed, after the
     * body images above it exist.
     */
    private String getScript() {
        return "<script>\nvar token ='"
                + ApplicationUtil.accessToken + "';\nvar site ='" + ApplicationConstantBase.SERVICE_URL + "/webservice/pluginfile';\nwindow.onload = function() {\nconst content = document.getElementsByTagName(\"body\")[0];\nvar images = content.getElementsByTagName(\"img\");\nfor (var i = 0; i < images.length; i++) {\n\tif (images[i].src.indexOf(site) == 0){\n\t\timages[i].src =  images[i].src+\"?token=\"+token\n\t}\t\n}\n}();\n</script>";
    }

    /**
     * Decrypts each stored topic image path into a file next to it; each path has its own try
     * block, so one bad entry is logged and the loop moves on to the next one.
     */
    @SuppressLint("LongLogTag")
    public void descryptAssignmentImages(ArrayList<String> assignmentImageSdcardPth) {
        if (assignmentImageSdcardPth != null && assignmentImageSdcardPth.isEmpty() == false) {
            for (int i = 0; i < assignmentImageSdcardPth.size(); i++) {
                try {
                    if (assignmentImageSdcardPth.get(i) != null && !assignmentImageSdcardPth.get(i).equals("")) {
                        String assignmentImagePth;
                        String assignmentImageSdcardPath;
                        // Paths containing "sdcard" are used as-is for the encrypted input, while
                        // other paths are prefixed with DBAdapter.basePath; in both branches the
                        // output path drops a fixed number of leading characters, a different
                        // count per branch.
                        if (assignmentImageSdcardPth.get(i).indexOf("sdcard") != -1) {
                            // A path shorter than the cut throws StringIndexOutOfBoundsException,
                            // which the per-item catch logs before the loop continues.
                            assignmentImagePth = assignmentImageSdcardPth.get(i).substring(32, assignmentImageSdcardPth.get(i).length());
                            assignmentImageSdcardPath = assignmentImageSdcardPth.get(i);
                            Log.e("image descryption contains", "encryption topic image path is-----> " + assignmentImageSdcardPth.get(i) + " assignmentImagePth is---> " + assignmentImagePth + "assignmentImageSdcardPath is---> " + assignmentImageSdcardPath);
                        } else {
                            assignmentImagePth = assignmentImageSdcardPth.get(i).substring(15, assignmentImageSdcardPth.get(i).length());
                            assignmentImageSdcardPath = DBAdapter.basePath + assignmentImageSdcardPth.get(i);
                            Log.e("image descryption not", "encryption topic image path is-----> " + assignmentImageSdcardPth.get(i) + " assignmentImagePth is---> " + assignmentImagePth + "assignmentImageSdcardPath is---> " + assignmentImageSdcardPath);
                        }
                        Log.d("image descryption", "encryption quiz image path is-----> " + assignmentImageSdcardPth.get(i) + " assignmentImagePth is---> " + assignmentImagePth + " assignmentImageSdcardPath is---> " + assignmentImageSdcardPath);

                        // inputFile is the encrypted source and outputFile the decrypted target;
                        // the target's directory is not created here.
                        File inputFile = new File(assignmentImageSdcardPath);
                        File outputFile = new File(assignmentImagePth);
                        // From API level 27, FileCrypto decrypts straight into outputFile, and a
                        // CryptoException is only printed; older versions go through CryptoUtil,
                        // which receives just the output file's name rather than its full path.
                        if (Build.VERSION.SDK_INT >= 27) {
                            String password = "PASSWORD_PLACEHOLDER";
                            try {
                                FileCrypto.cryptFile(Cipher.DECRYPT_MODE, password, inputFile, outputFile);
                            } catch (CryptoException cryptoException) {
                                System.out.println(cryptoException.getMessage());
                                cryptoException.printStackTrace();
                            }
                        } else {
                            byte[] key = CryptoUtil.deriveAesKey("KEY_PLACEHOLDER".getBytes());
                            String name = outputFile.getName();
                            CryptoUtil.decryptSyncImage(inputFile, context, key, name);
                        }
                    }
                } catch (Exception e) {
                    // Logs failures from either decryption route, as well as bad paths, without
                    // stopping the remaining images.
                    printLog.logException(e);
                }
            }
        }
    }

    /**
     * Filled only by initData for an edit submission, so otherwise it returns null unless another
     * caller set the field.
     */
    @Override
    public String getOnlineText() {
        return onlineText;
    }

    /**
     * Returns the file list built from the submitted file names for an edit submission, or null
     * otherwise.
     */
    @Override
    public ArrayList<FileChooseDto> getUploadedFiles() {
        return fileUpload;
    }


    /**
     * Collects the topic's stored image paths and decrypts them off the main thread; the pre and
     * post steps only log, and the result string is always "".
     */
    public class LongOperation extends AsyncTask<String, Void, String> {

        public ArrayList<String> assignmentImageList = new ArrayList<>();

        @Override
        public void onPreExecute() {
            printLog.logValue("backgroundassignment Long operation pre execute called----> ", "backgroundassignment Long operation pre execute called----> ");
        }

        @Override
        public String doInBackground(String... strings) {
            printLog.logValue("backgroundassignment Long operation doinbackground called----> ", "backgroundassignment Long operation doinbackground called----> ");
            try {
                // With activityType set, the paths are loaded only when assignmentActivityValue is
                // non-zero; without it they are always loaded, and an empty list makes the
                // decryption a no-op.
                if (activityType != null) {
                    if (assignmentActivityValue != 0) {
                        assignmentImageList = new AssignmentEntity(topicId).getTopicAssignmentImagePath(topicId, context);
                    }
                } else {
                    assignmentImageList = new AssignmentEntity(topicId).getTopicAssignmentImagePath(topicId, context);
                }
                descryptAssignmentImages(assignmentImageList);
            } catch (Exception e) {
                printLog.logException(e);
            }
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            printLog.logValue("backgroundassignment Long operation post execute called----> ", "backgroundassignment Long operation post execute called----> ");
        }

        @Override
        public void onProgressUpdate(Void... progress) {
        }
    }

    /**
     * Maps each key in listGrpElement to a freshly inflated group view and, for every group except
     * position 0, one child view; it reads the outer flags isOFFLineText and isUpcoming at render
     * time.
     */
    public class TalbevelAssignemntDetailAdapter extends BaseExpandableListAdapter {


        public AssigmentGradeDetailModel assignmentDetailArr;
        public Context mContext;
        public ArrayList<String> listGrpElement;
        public AlertDialog dialogFile;
        public Handler delayhandler;
        /**
         * Expands the first group; removing its own callbacks drops any further copies still
         * queued on delayhandler.
         */
        public Runnable mUpdateTimeTask = new Runnable() {
            public void run() {
                mExpList.expandGroup(0);
                delayhandler.removeCallbacks(mUpdateTimeTask);
            }
        };

        /**
         * Expands position 2 when Detail1 is present, which addArrayList always guarantees, so the
         * group opened is whichever key sits third.
         */
        public Runnable mUpdateTimeTaskDetail3 = new Runnable() {
            public void run() {
                if (listGrpElement.contains("Detail1")) {
                    mExpList.expandGroup(2);
                }
                delayhandler.removeCallbacks(mUpdateTimeTaskDetail3);
            }
        };


        /**
         * Keeps references to the context, the key list and the model; delayhandler is created on
         * the calling thread, which is the main thread inside loadExpendableList.
         */
        public TalbevelAssignemntDetailAdapter(Context context, ArrayList<String> listGroup1, AssigmentGradeDetailModel assignmentArr) {
            this.mContext = context;
            delayhandler = new Handler();
            assignmentDetailArr = assignmentArr;
            this.listGrpElement = listGroup1;

        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }

        @SuppressLint("NewApi")
        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
        }

        @SuppressLint("NewApi")
        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        /**
         * Children and groups are identified only by their positions, and hasStableIds reports
         * false, so the list cannot track rows across data changes.
         */
        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return childPosititon;
        }


        /**
         * Both branches return the number of keys, so offline mode shows the same groups as any
         * other mode.
         */
        @Override
        public int getGroupCount() {

            if (isOFFLineText) {
                return listGrpElement.size();
            } else {
                return listGrpElement.size();
            }

        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Inflates a new view on every call instead of reusing convertView, so no state carries
         * over from a recycled row; the passed-in view survives only when the model is null or the
         * key is unknown.
         */
        @SuppressLint("NewApi")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


            // mContext must be an Activity, which holds here because the outer context comes from
            // onAttach; focus is cleared so a focused field in a rebuilt row does not keep it.
            Activity activity = (Activity) mContext;
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null)
                focusedView.clearFocus();

            if (assignmentDetailArr != null) {
                if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail1")) {

                    convertView = createAssignmentDetailUI(assignmentDetailArr);

                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2")) {

                    convertView = createAssignmentQuestionUI(assignmentDetailArr, isExpanded);

                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {

                    convertView = createAssignmentFileSubmissionUI(isExpanded);

                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail4")) {

                    convertView = createAssignmentOpenTextUI(isExpanded);   // no webview

                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail5")) {

                    convertView = createFeedbackGradeUI(isExpanded);

                }

            }

            // Only Detail2 and Detail3 change their icon, so only those two group layouts need an
            // imgDropDown view; the others keep the icon from their layout.
            ImageView imgView = convertView.findViewById(R.id.imgDropDown);
            changeDropDownIcon(imgView, isExpanded, groupPosition);
            return convertView;
        }


        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Shows a toast with the selected item's text; nothing happens when the selection is
         * cleared.
         */
        public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                parent.getItemAtPosition(pos).toString();
                Toast.makeText(parent.getContext(), "OnItemSelectedListener : " + parent.getItemAtPosition(pos).toString(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Checks only whether the path exists, so a directory with that name also counts as
         * present.
         */
        public boolean isFileExist(String fileLocation) {
            boolean isFileExist = false;
            File actualFile = new File(fileLocation);
            if (actualFile.exists()) {
                isFileExist = true;
            }
            return isFileExist;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Fills the spinner with three fixed labels and attaches the toast listener.
         */
        public void addItemsOnSpinner(Spinner spinner) {
            List<String> list = new ArrayList<>();
            list.add("list 1");
            list.add("list 2");
            list.add("list 3");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext,
                    android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        }

        /**
         * Expanded groups show the minus drawable and collapsed groups the plus drawable, but only
         * for Detail2 and Detail3.
         */
        private void changeDropDownIcon(ImageView imageView, boolean isExpanded, int groupPosition) {
            if (isExpanded) {
                if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2")) {
                    imageView.setBackground(mContext.getResources().getDrawable(R.drawable.minus));
                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {
                    imageView.setBackground(mContext.getResources().getDrawable(R.drawable.minus));
                }
            } else {
                if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2")) {
                    imageView.setBackground(mContext.getResources().getDrawable(R.drawable.plus));
                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {
                    imageView.setBackground(mContext.getResources().getDrawable(R.drawable.plus));
                }

            }

        }

        /**
         * Builds the always-visible summary row: the status badge, the grade or grade scale, the
         * assignment file link, the module and activity names, and the start and end dates.
         */
        private View createAssignmentDetailUI(AssigmentGradeDetailModel assignmentDetailArr) {
            LayoutInflater oLayoutflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View oAssignmendDetailView = oLayoutflater.inflate(R.layout.talbevel_assignment_grade_detail, null);
            try {
                String moduleName = assignmentDetailArr.getCourseName();
                String activityName = assignmentDetailArr.getName();
                String startDate = assignmentDetailArr.getAvailableFrom();
                String endDate = assignmentDetailArr.getAvailableTill();
                String isSubmit = assignmentDetailArr.isSubmit();

                String grade;
                if (isOFFLineText) {
                    grade = null;
                } else {
                    grade = assignmentDetailArr.getScore();
                }
                String type = assignmentDetailArr.getType();
                String gradeScale = assignmentDetailArr.getGradeScale();
                String fileName = assignmentDetailArr.getAssignmentFileName();
                // A null mark counts as 0; a non-numeric mark throws, and the catch below returns
                // the view only as far as it was filled.
                int userMarks = assignmentDetailArr.getUserMarks() != null ? Integer.parseInt(assignmentDetailArr.getUserMarks()) : 0;

                CustomAnimatedTextView tvSubmitted = oAssignmendDetailView.findViewById(R.id.txtSubmitted);
                CustomAnimatedTextView tvGraded = oAssignmendDetailView.findViewById(R.id.txtGraded);
                CustomAnimatedTextView tvStatus = oAssignmendDetailView.findViewById(R.id.tvStatus);
                CustomAnimatedTextView tvGrade = oAssignmendDetailView.findViewById(R.id.tvGrade);
                CustomAnimatedTextView tvGradeHeading = oAssignmendDetailView.findViewById(R.id.txtGradeHeading);
                CustomAnimatedTextView tvModulename = oAssignmendDetailView.findViewById(R.id.txtModuleHeading);
                CustomAnimatedTextView tvActivityname = oAssignmendDetailView.findViewById(R.id.tvActivityName);
                CustomAnimatedTextView tvFileName = oAssignmendDetailView.findViewById(R.id.txtModuleType);
                CustomAnimatedTextView tvSubmittedHeading = oAssignmendDetailView.findViewById(R.id.txtSubmittedHeading);
                TextView tvFileType = oAssignmendDetailView.findViewById(R.id.tvFileName);
                ViewGroup clAssignmentFile = oAssignmendDetailView.findViewById(R.id.clAssignmentFile);
                // Example: isSubmit "1" with userMarks "7" shows Graded; isSubmit "1" with "0"
                // shows Submitted; a null isSubmit counts as 0 and shows Not Submitted with the
                // parent colour.
                int status = isSubmit != null ? Integer.parseInt(isSubmit) : 0;


                // Graded needs both a submission and a mark above zero; both submitted states
                // share the status colour.
                if (status == 1 && userMarks > 0) {
                    tvStatus.setText("Graded");
                    tvStatus.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(mContext, R.color.activity_status_color), PorterDuff.Mode.SRC_IN);
                } else if (status == 1) {
                    tvStatus.setText("Submitted");
                    tvStatus.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(mContext, R.color.activity_status_color), PorterDuff.Mode.SRC_IN);
                } else {
                    tvStatus.setText("Not Submitted");
                    tvStatus.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(mContext, R.color.parent_main), PorterDuff.Mode.SRC_IN);
                }

                // Only the "point" type shows the numeric score; any other or a null type shows
                // the grade scale, and a null value hides the grade cell.
                if (type != null && type.equals("point")) {
                    tvGrade.setVisibility(grade != null ? View.VISIBLE : View.GONE);
                    tvGrade.setText(grade != null ? grade : "");
                } else {
                    tvGrade.setVisibility(gradeScale != null ? View.VISIBLE : View.GONE);
                    tvGrade.setText(gradeScale != null ? gradeScale : "");
                }

                // The server can store the literal text "null" as a file name, which hides the
                // file row just as a real null does.
                clAssignmentFile.setVisibility(fileName != null && !fileName.equals("null") ? View.VISIBLE : View.GONE);
                tvModulename.setText(moduleName != null ? moduleName : "");
                tvActivityname.setText(activityName != null ? activityName : "");
                tvFileType.setText(fileName != null ? fileName : "");
                tvFileType.setPaintFlags(tvFileType.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                tvFileName.setText(moduleType);
                // Inside the adapter, this call resolves to the adapter's own launchSubmittedFile,
                // which passes the name and path straight to the opener.
                clAssignmentFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchSubmittedFile(assignmentDetailArr.getAssignmentFileName(), assignmentDetailArr.getFileLocalPath());
                    }
                });
                // The start heading switches between started and starting on by comparing the
                // start time with the current Unix time.
                if (startDate != null) {
                    tvSubmitted.setText(applicationUtil.getDateTimeFromTimeStamp(startDate, "dd MMM yyyy"));
                    if (Long.parseLong(startDate) <= ApplicationUtil.getCurrentUnixTime()) {
                        tvSubmittedHeading.setText(getString(R.string.started));
                    } else {
                        tvSubmittedHeading.setText(getString(R.string.startingon));
                    }
                } else {
                    tvSubmitted.setText("");
                }
                if (endDate != null) {
                    tvGraded.setText(applicationUtil.getDateTimeFromTimeStamp(endDate, "dd MMM yyyy"));
                    // The end heading is the first entry of getDateText for this start and end,
                    // trimmed, with a colon appended.
                    tvGradeHeading.setText(ApplicationUtil.getDateText(startDate, endDate, mContext).get(0).trim() + ":");
                } else {
                    tvGraded.setText("");
                }

            } catch (Exception e) {
                // the partly filled view is still returned
            }
            return oAssignmendDetailView;
        }

        /**
         * Expanded groups get the dark blue background and collapsed ones the review grey; the
         * file, text and feedback group builders follow the same rule.
         */
        private View createAssignmentQuestionUI(AssigmentGradeDetailModel assignmentDetailArr, boolean isExpanded) {
            LayoutInflater oLayoutflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View oAssignmendDetailView = oLayoutflater.inflate(R.layout
                    .talbevel_assignment_submit_question_group, null);
            if (isExpanded) {
                oAssignmendDetailView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.dark_blue));
            } else {
                oAssignmendDetailView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorreviewGrey));
            }
            return oAssignmendDetailView;
        }

        /**
         * With a description, an upcoming assignment shows only its start date instead of the
         * text; otherwise the description goes through showWebContent so tokenised media can load.
         * A blank description shows a placeholder.
         */
        private View createAssignmentQuestionChildUI(AssigmentGradeDetailModel assignmentDetailArr) throws Exception {
            String desc = assignmentDetailArr.getDescription();
            LayoutInflater oLayoutFlater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View oAssignmentTextChildView = oLayoutFlater.inflate(R.layout.talbevel_assignment_submit_question_child, null);
            CommonWebView wvHtmlText = oAssignmentTextChildView.findViewById(R.id.webViewDesc);

            if (desc != null && !TextUtils.isEmpty(desc.trim())) {
                // The start date shown is the availability start formatted as dd MMM yyyy.
                if (isUpcoming()) {
                    String startTime = assignmentDetailArr.getAvailableFrom();
                    startTime = applicationUtil.getDateTimeFromTimeStamp(startTime, "dd MMM yyyy");
                    String infoString = "The assignment details and submission form will be available from " + startTime;
                    wvHtmlText.loadData("<p>" + infoString + "</p>", "text/html", "UTF-8");
                } else {
                    showWebContent(wvHtmlText, desc.trim());
                }
            } else {
                // loadData uses no base URL, so the placeholder page cannot load relative
                // resources.
                wvHtmlText.loadData("<p>No Questions Founds.</p>", "text/html", "UTF-8");
            }

            return oAssignmentTextChildView;
        }

        /**
         * The group view carries no data of its own; the file list appears in the child built by
         * createAssignmentFileSubmissionChildUi.
         */
        private View createAssignmentFileSubmissionUI(boolean isExpanded) {

            LayoutInflater oLayoutflater = (LayoutInflater) mContext.getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE);

            View oAssignmentTextUiView = oLayoutflater.inflate(R.layout
                    .talbevel_assignment_file_submittion_child_row, null);
            if (isExpanded) {
                oAssignmentTextUiView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.dark_blue));
            } else {

                oAssignmentTextUiView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorreviewGrey));
            }

            return oAssignmentTextUiView;
        }

        /**
         * Shows the submitted files in a vertical RecyclerView, or the no-file text when the model
         * has no list; an empty list still shows the RecyclerView with no rows.
         */
        private View createAssignmentFileSubmissionChildUi(AssigmentGradeDetailModel assignmentDetailArr) {
            LayoutInflater oLayoutFlater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View oAssignmentTextChildView = oLayoutFlater.inflate(R.layout.talbevel_assignment_submit_submit_assign_child, null);
            RecyclerView rvSubmittedFiles = oAssignmentTextChildView.findViewById(R.id.rvFileList);
            TextView tvNoFileSubmitted = oAssignmentTextChildView.findViewById(R.id.tvNoFileSubmitted);
            if (assignmentDetailArr.getSubmittedFiles() != null) {
                rvSubmittedFiles.setVisibility(View.VISIBLE);
                tvNoFileSubmitted.setVisibility(View.GONE);
                // A tap passes an empty encrypted name and the clicked entry as the location to
                // the adapter's launchSubmittedFile.
                SubmittedFilesAdapter fileAdapter = new SubmittedFilesAdapter(mContext, assignmentDetailArr.getSubmittedFiles(), new SubmittedFilesAdapter.SubmittedFileClickListener() {
                    @Override
                    public void onFileClick(String file, int position) {
                        launchSubmittedFile("", file);
                    }
                });
                rvSubmittedFiles.setLayoutManager(new LinearLayoutManager(mContext));
                rvSubmittedFiles.setAdapter(fileAdapter);
            } else {
                rvSubmittedFiles.setVisibility(View.GONE);
                tvNoFileSubmitted.setVisibility(View.VISIBLE);
            }
            return oAssignmentTextChildView;
        }

        /**
         * Group row for the online text submission; the text itself is rendered by
         * createAssignmentOpenTextChildUI.
         */
        private View createAssignmentOpenTextUI(boolean isExpanded) {
            LayoutInflater oLayoutflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View oAssignmentTextUiView = oLayoutflater.inflate(R.layout
                    .talbevel_submit_assignment_row, null);
            if (isExpanded) {
                oAssignmentTextUiView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.dark_blue));
            } else {
                oAssignmentTextUiView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorreviewGrey));
            }
            return oAssignmentTextUiView;
        }

        /**
         * Renders the submitted text as HTML in a TextView, or a fixed message when it is null or
         * blank.
         */
        private View createAssignmentOpenTextChildUI(AssigmentGradeDetailModel assignmentDetailArr) {
            String openText = assignmentDetailArr.getSubmittedText();
            LayoutInflater oLayoutFlater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View oAssignmentTextChildView = oLayoutFlater.inflate(R.layout.talbevel_assignment_opentext_grp_child
                    , null);
            TextView tvOpenTextName = oAssignmentTextChildView.findViewById(R.id.tvOpenTextName);
            if (openText != null && !TextUtils.isEmpty(openText.trim())) {
                // From Android N the legacy mode is passed explicitly; older versions use the
                // one-argument form, which parses the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvOpenTextName.setText(Html.fromHtml(openText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvOpenTextName.setText(Html.fromHtml(openText));
                }
            } else {
                tvOpenTextName.setText("No Text Submitted");
            }

            return oAssignmentTextChildView;
        }

        /**
         * Chooses one of four help messages from the online and upload flags and shows it in a
         * dialog that cannot be cancelled by tapping outside; OK just closes it, and getActivity
         * must be non-null.
         */
        public void displayHelpDialog(boolean isOnline, boolean isUpload) {
            AlertDialog.Builder oAlertDialogBuilder;
            String displayString;
            if (isOnline && isUpload) {
                displayString = getActivity().getString(R.string.onlineuploadtextmessage);
            } else if (isOnline && !isUpload) {
                displayString = getActivity().getString(R.string.uploadtextmessage);
            } else if (!isOnline && isUpload) {
                displayString = getActivity().getString(R.string.onlinetextmessage);
            } else {
                displayString = getActivity().getString(R.string.offlinetextmessage);
            }
            oAlertDialogBuilder = new AlertDialog.Builder(getActivity());
            oAlertDialogBuilder.setTitle(getActivity().getString(R.string.assigmentsubmithelp));
            // Not cancelable, so the dialog closes only through its OK button.
            oAlertDialogBuilder.setCancelable(false);
            oAlertDialogBuilder.setMessage(displayString);

            oAlertDialogBuilder.setPositiveButton(getActivity().getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });


            AlertDialog alertDialog = oAlertDialogBuilder.create();
            alertDialog.show();

        }

        /**
         * Passes the name and the location to the opener in that order, unlike the outer
         * launchSubmittedFile, which passes the location first and rebuilds a content-folder path
         * from the name.
         */
        public void launchSubmittedFile(String fileNameEncrypted, String fileLocation) {
            ApplicationConstant.THIRD_PART_INVOKE = true;
            AttachmentOpener oAttachOpener = new AttachmentOpener(context);
            try {
                oAttachOpener.openFile(context, null, fileNameEncrypted, fileLocation);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
        }

        private void openWebViewForShowingFile(AssigmentGradeDetailModel assignmentDetailArr) {

        }

        /**
         * Chooses one action for a submitted file from its stored status: open the local copy,
         * start a download, or show an error; nothing happens for a null or empty file name.
         */
        private void openSubmittedFile(String fileName, String isSubmit, String fileURL, AssignmentFileStatus assignmentGradeFileDto) {
            // assignmentGradeFileDto must be non-null, since its assignment and submission ids are
            // read for the status lookup.
            if (fileName != null && !fileName.equals("")) {
                AssignmentFileStatus assignmentGradeFileDto1 = new AssignmentSumissionEntity(context)
                        .getAssignmentSubmitStatus1(assignmentGradeFileDto.assignmentId, assignmentGradeFileDto.submissionId, fileName);

                // For status "0" with a stored path and name, the file is looked for in
                // <basePath>/<FOLDER_NAME>/content/<name>; each outcome below returns, so only one
                // action runs.
                if (assignmentGradeFileDto1 != null && assignmentGradeFileDto1.status != null && assignmentGradeFileDto1.status.equalsIgnoreCase("0")) {

                    // Example: a record whose filePath contains "http" and whose content copy is
                    // missing gets fileUrl set and is downloaded through ActivityFileDownloadTask,
                    // which reports back to onTaskCompleted.
                    if (assignmentGradeFileDto1.filePath != null && assignmentGradeFileDto1.fileName != null && !assignmentGradeFileDto1.fileName.equals("")) {
                        String fileLocation = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + assignmentGradeFileDto1.fileName;
                        boolean isFileExist = isFileExist(fileLocation);

                        if (isFileExist) {
                            launchSubmittedFile(assignmentGradeFileDto1.fileName, fileLocation);
                            return;
                        }

                        // A path that is neither present locally nor a web address cannot be
                        // fetched, so the local-file error is shown.
                        if (assignmentGradeFileDto1.filePath.contains("http")) {
                            assignmentGradeFileDto1.fileUrl = fileURL;
                            showToast();
                            new ActivityFileDownloadTask(context, assignmentGradeFileDto1, TalbevelAssignmentDetailGradeList.this).execute(fileURL);
                            return;
                        }
                        ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.localfileerror)).show();
                        return;
                    }

                    // Without a stored path, a download needs a non-empty access token and a
                    // connection; otherwise the internet-needed alert is shown.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        showToast();
                        new ActivityFileDownloadTask(context, assignmentGradeFileDto1, TalbevelAssignmentDetailGradeList.this).execute(fileURL);
                        return;
                    }
                    ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.filedownloadinternet)).show();
                    return;
                }

                // For status "1" the stored filePath is used as-is; when the file is gone, the
                // user is asked before a new download starts.
                if (assignmentGradeFileDto1 != null && assignmentGradeFileDto1.status != null && assignmentGradeFileDto1.status.equalsIgnoreCase("1")) {
                    if (assignmentGradeFileDto1.filePath != null) {
                        boolean isFileExist = isFileExist(assignmentGradeFileDto1.filePath);

                        if (isFileExist) {
                            launchSubmittedFile(assignmentGradeFileDto1.fileName, assignmentGradeFileDto1.filePath);
                        } else {

                            // The dialog is kept in dialogFile so that both buttons can cancel it
                            // after acting.
                            AlertDialog.Builder oAlertDialogBuilder = new AlertDialog.Builder(context);
                            oAlertDialogBuilder.setTitle(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.fileNotExistTitle));
                            String message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.fileNotExist);
                            oAlertDialogBuilder.setMessage(message);


                            // On OK, the download uses AssignmentFileDownloadTask with the dto
                            // passed in rather than the looked-up record, and only when a token
                            // and a connection exist.
                            oAlertDialogBuilder.setPositiveButton("" + getString(R.string.oktext), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

                                        new AssignmentFileDownloadTask(context, assignmentGradeFileDto, TalbevelAssignmentDetailGradeList.this).execute(fileURL);


                                    } else {
                                        ApplicationUtil.showAlertDialog(ApplicationUtil.getApplicatioContext(), ApplicationUtil.getApplicatioContext().getResources().getString(R.string.filedownloadinternet)).show();
                                    }

                                    // dialogFile is assigned before show(), so it is already set
                                    // by the time any button can be tapped.
                                    dialogFile.cancel();
                                }
                            });
                            oAlertDialogBuilder.setNegativeButton(getString(R.string.cancelbtntxt), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialogFile.cancel();
                                }
                            });
                            // Overwrites any earlier dialogFile, so the buttons always cancel the
                            // dialog shown last.
                            dialogFile = oAlertDialogBuilder.create();
                            dialogFile.show();

                        }
                    }
                }
            }
        }

        /**
         * Long toast announcing that a download has started; shown before each
         * ActivityFileDownloadTask.
         */
        private void showToast() {
            Toast.makeText(context, context.getString(R.string.downloading_file),
                    Toast.LENGTH_LONG).show();
        }

        /**
         * Sends the service's file links to another app with the access token appended, and loads
         * every other link in the same WebView; returning true means the WebView never handles the
         * URL on its own.
         */
        public class ESPWebClient extends WebViewClient {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: ".../pluginfile.php/12/a.pdf" becomes
                // ".../pluginfile.php/12/a.pdf?token=<token>" and is opened with ACTION_VIEW.
                if (url.contains("/pluginfile.php/")) {
                    url = url + "?token=" + ApplicationUtil.accessToken;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    // Non-file links load inside the same view, so the page stays within the
                    // WebView.
                    view.loadUrl(url);
                }
                return true;
            }

        }

        /**
         * Builds the single child for each key except Detail1, which never gets a child because
         * position 0 reports no children; for an unknown key, the recycled childView is returned
         * unchanged.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View childView, ViewGroup parent) {

            Activity activity = (Activity) mContext;
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null)
                focusedView.clearFocus();

            // With a null model, the passed-in childView is returned as it is.
            if (assignmentDetailArr != null) {
                if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail2")) {
                    try {
                        childView = createAssignmentQuestionChildUI(assignmentDetailArr);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }

                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail3")) {

                    // The submitted-file list is rebuilt each time the group is expanded or
                    // rebound.
                    childView = createAssignmentFileSubmissionChildUi(assignmentDetailArr);
                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail4")) {

                    childView = createAssignmentOpenTextChildUI(assignmentDetailArr);
                } else if (listGrpElement.get(groupPosition).equalsIgnoreCase("detail5")) {

                    childView = createFeedbackGradeChildUI(assignmentDetailArr);
                }
            }
            return childView;
        }

        /**
         * Position 0 has no child and every other group has exactly one; since Detail1 is always
         * at position 0, the summary row never expands.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return groupPosition == 0 ? 0 : 1;
        }

        /**
         * Group row for the feedback and grade section; its child holds the grade date, the
         * grader, the comment and any feedback file.
         */
        private View createFeedbackGradeUI(boolean isExpanded) {
            LayoutInflater oLayoutflater = (LayoutInflater) mContext.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View oAssignmentTextUiView = oLayoutflater.inflate(R.layout
                    .talbevel_assignment_feedback_grade_grp, null);
            if (isExpanded) {
                oAssignmentTextUiView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.dark_blue));
            } else {
                oAssignmentTextUiView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorreviewGrey));
            }
            return oAssignmentTextUiView;
        }

        /**
         * Fills the feedback child from the model; the file card, the comment web view and the
         * grade card are each shown or replaced independently of one another.
         */
        private View createFeedbackGradeChildUI(AssigmentGradeDetailModel assignmentDetailArr) {
            LayoutInflater oLayoutFlater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View oAssignmentTextChildView = oLayoutFlater.inflate(R.layout.talbevel_assignment_feedback_grp_child, null);
            final TextView tvGradeDate = oAssignmentTextChildView.findViewById(R.id.tvGradeDate);
            TextView tvGradeBy = oAssignmentTextChildView.findViewById(R.id.tvGradeBy);
            CommonWebView wvFeedBack = oAssignmentTextChildView.findViewById(R.id.wvFeedback);
            CardView cvGrade = oAssignmentTextChildView.findViewById(R.id.cvGrade);

            final TextView tvFeedbackFile = oAssignmentTextChildView.findViewById(R.id.tvFeedbackFile);
            ImageView ivFileIcon = oAssignmentTextChildView.findViewById(R.id.ivFileIcon);
            CardView cvFeedBackFile = oAssignmentTextChildView.findViewById(R.id.cvFeedBack);
            final String gradedOn = assignmentDetailArr.getGradedOn();
            String gradedBy = assignmentDetailArr.getGradedBy();
            String feedbackComment = assignmentDetailArr.getFeedbackComment();
            TalbevelAssignmentSubmittedFileModel fileInfo = assignmentDetailArr.getFeedbackFile();
            final TalbevelAssignmentSubmittedFileModel feedbackFile = fileInfo;

            // The card appears only when the feedback file and its name exist; the icon is chosen
            // from the name's file extension.
            if (fileInfo != null && fileInfo.getFileName() != null) {
                cvFeedBackFile.setVisibility(View.VISIBLE);
                ivFileIcon.setImageResource(ExtensionsKt.setFileTypeIcon(ApplicationUtil.getFileExt(fileInfo.getFileName())));
                tvFeedbackFile.setText(fileInfo.getFileName());
            } else {
                cvFeedBackFile.setVisibility(View.GONE);
            }

            // The listener is attached even when the card is hidden; it opens the file by name and
            // URL through the adapter's launchSubmittedFile.
            tvFeedbackFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedbackFile.getFileName() != null) {
                        launchSubmittedFile(feedbackFile.getFileName(), feedbackFile.getFileUrl());
                    }
                }
            });
            // A non-blank comment goes through showWebContent so that tokenised media in it can
            // load; otherwise a fixed message is loaded.
            if (feedbackComment != null && !TextUtils.isEmpty(feedbackComment.trim())) {
                showWebContent(wvFeedBack, feedbackComment);
            } else {
                wvFeedBack.loadData("<p>No Feedbacks.</p>", "text/html", "UTF-8");
            }
            // The grade card and date appear only when gradedOn is non-null, formatted as dd MMM
            // yyyy hh:mma; a missing grader shows as empty text.
            cvGrade.setVisibility(gradedOn != null ? View.VISIBLE : View.GONE);
            tvGradeDate.setText(gradedOn != null ? applicationUtil.getDateTimeFromTimeStamp(gradedOn, "dd MMM yyyy hh:mma") : "");
            tvGradeBy.setText(gradedBy != null ? gradedBy : "");

            return oAssignmentTextChildView;
        }
    }

    /**
     * Passes the server id, the submitted flag and the whole model as a Parcelable to the
     * submission screen and adds the switch to the back stack.
     */
    private void replaceToAssignmentSubmissionFragment() {
        Bundle bundle = new Bundle();
        // After loading, serverId is the model's assignment server id; before that, it is still
        // the bundle's activity_id.
        bundle.putString("assignment_id", serverId);
        bundle.putBoolean("assignment_submitted", isAssignmentSubmitted);
        bundle.putParcelable("assignment_details", assignmentDetailArr);
        ApplicationUtil.replaceFragmentWithBackstack(TalbevelAssignmentSubmissionFragment.Companion.newInstance(TalbevelAssignmentSubmissionFragment.class.getName(), bundle));
    }

    /**
     * Shows one of three messages for a finished download: success, failure, or not found when
     * notFound is true; the dialog cannot be cancelled, and OK opens the file only after a
     * success.
     */
    @Override
    public void onTaskCompleted(boolean success, String fileName, final String filePathDownloaded, boolean notFound) {
        AlertDialog.Builder oAlertDialogBuilder = new AlertDialog.Builder(context);

        // notFound is consulted only when success is false, so a successful result ignores it.
        if (success) {
            StringBuilder oStringBuilder = new StringBuilder("");
            String message = oStringBuilder.append(context.getString(R.string.downloadSuccess)).toString();
            oAlertDialogBuilder.setMessage(message);

        } else if (!notFound) {
            StringBuilder oStringBuilder = new StringBuilder("");
            String message = oStringBuilder.append(context.getString(R.string.downloadFailError)).toString();
            oAlertDialogBuilder.setMessage(message);

        } else {
            StringBuilder oStringBuilder = new StringBuilder("");
            String message = oStringBuilder.append(context.getString(R.string.downloadFail)).toString();
            oAlertDialogBuilder.setMessage(message);

        }
        oAlertDialogBuilder.setCancelable(false);
        final boolean finalSuccess = success;
        // On success, the outer launchSubmittedFile receives the downloaded name and path; on
        // failure OK just closes the dialog.
        oAlertDialogBuilder.setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (finalSuccess) {
                    launchSubmittedFile(fileName, filePathDownloaded);
                }
            }
        });

        oAlertDialogBuilder.show();
    }

    /**
     * The caller's location goes to the opener's third argument, and the fourth is rebuilt as
     * <internal>/<FOLDER_NAME>/content/<fileNameEncrypted>, which is the reverse order from the
     * adapter's method of the same name.
     */
    public void launchSubmittedFile(String fileNameEncrypted, String fileLocation) {
        ApplicationConstant.THIRD_PART_INVOKE = true;
        AttachmentOpener oAttachOpener = new AttachmentOpener(context);
        try {

            // Example: a name "a.enc" gives <internal>/<FOLDER_NAME>/content/a.enc as the fourth
            // argument.
            String sdcardFilePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content";

            // Failures from the opener are printed and logged; no message is shown to the user.
            oAttachOpener.openFile(context, null, fileLocation, sdcardFilePath + File.separator + fileNameEncrypted);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onMultipleFileDownloadComplete() {

    }

    /**
     * Loads HTML content into a WebView together with the token script and fixed media sizing;
     * JavaScript must stay enabled, or the media URLs are left without the token.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showWebContent(WebView mWebView, String contents) {
        WebSettings settings = mWebView.getSettings();
        // Geolocation, the app cache and sound effects are switched on for every page shown
        // through this method.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        mWebView.setSoundEffectsEnabled(true);
        // the injected script appends the access token to the own server's protected media URLs; the policy
        // lets only that script run (by its one-time nonce), not scripts in the server's contents
        String nonce = UUID.randomUUID().toString();
        // The content is inserted into the body as-is, then the script and two style blocks that
        // fit every img and source element into a full-width, 250px-high box with object-fit
        // contain; source elements are rewritten as well as images.
        String data = new StringBuilder().append("<html><head><meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'nonce-").append(nonce).append("'\"></head><body>").append(contents).append(new StringBuilder().append("<script nonce='").append(nonce).append("'>\nvar token ='").append(ApplicationUtil.accessToken).append("';\n" +
                "var site ='").append(ApplicationConstantBase.SERVICE_URL).append("/webservice/pluginfile';\n" +
                "window.onload = function() {\n" +
                "const content = document.getElementsByTagName(\"body\")[0];\nvar videos = content.getElementsByTagName(\"source\");" +
                "for (var i = 0; i < videos.length; i++) {" +
                "if (videos[i].src.indexOf(site) == 0){videos[i].src =  videos[i].src+\"?token=\"+token}}var" +
                " images = content.getElementsByTagName(\"img\");\nfor (var i = 0; i < images.length; i++) {\n\t" +
                "if (images[i].src.indexOf(site) == 0)" +
                "{\n\t\timages[i].src =  images[i].src+\"?token=\"+token\n\t}\t\n}\n}();\n</script>"))
                .append("<style>img { object-fit:contain; width:100%; height:250px; }</style>").append("<style>source { object-fit:contain; width:100%; height:250px; }</style>").append("</body></html>").toString();
        // Trimming only removes whitespace around the finished page; the content itself is
        // unchanged.
        data = data.trim();
        // A null base URL loads the page with an about:blank origin, so relative links in the
        // content do not resolve to the service.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        mWebView.setWebChromeClient(new WebChromeClient());


    }

    /**
     * Hides the vertical scrollbar and makes the view always load from the network instead of the
     * cache.
     */
    public void setWebViewRendering(WebView mWebView) throws Exception {
        mWebView.setVerticalScrollBarEnabled(false);
        // LOAD_NO_CACHE skips the cache even when a cached copy is present.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

}
