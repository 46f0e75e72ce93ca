package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.LocaleHelper;
import com.talbevel.app.util.TalbevelProgressDialog;

import e.b.k.h_2;

import app.adapter.ContentToggleListener;
import app.api.model.ReportFields;
import app.log.AppLogger;
import app.query.AppUtils;
import app.tooltip.TipWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Main screen activity. It hosts the navigation drawer, the toolbar with a header that can switch
 * to a search view, and the tooltip for the header. It routes assignment taps to detail screens
 * and registers and unregisters its broadcast receivers.
 */
public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener
{
    public Logger           MLog;

    public Context                context;

    public DrawerLayout              drawer;

    public Handler            errorhandler;

    public TalbevelDirectionHelpImplActivity fragmentInstance;

    public IShowCaseViewListener     iShowCaseViewListener;

    public IShowCaseViewListener     iShowCaseViewListener1;

    public ImageView           imgTalbevelHeader;

    public InternetConnectivityReceiver       internetRecieverForNaugatAndAbove;

    public LocalBroadcastManager         localBroadcastManager;

    public RelativeLayout        mainLayoutLogin;

    public ContentToggleListener myCustomToggleListener;

    public AppLogger printLog;

    public TalbevelProgressDialog   progressDialog;

    public List<ReportFields>  searchDataMainList;

    public Handler            searchHandler;

    public CustomAnimatedImageButton searchSettingBtn;

    public SearchView         searchView;

    public TipWindow tipWindow;

    public Toolbar          toolbar;

    public SimpleAlphaAnimatedTextView   topHeaderText;

    public ImageView unversityLogo;

    public View            view;

    public ViewSwitcher          viewSwitcher;

    public int           visibleFragment;

    public ParticipantListDTO                   resDto = new ParticipantListDTO();

    /**
     * Holds the receivers this activity has registered, so that unregistering touches only ones
     * actually added.
     */
    public final List<BroadcastReceiver>         receivers  = new ArrayList<BroadcastReceiver>();

    public final ArrayList<String>         moduleCheckboxList     = new ArrayList<String>();

    public Boolean             selectedCourseFlag;

    public String               serverUrl;

    public BroadcastReceiver      mScreenStateReceiver;

    public final BroadcastReceiver   broadcastReceiver;

    public final BroadcastReceiver   updateBroadcast;

    /**
     * Builds the header and search bar. It colours them by app variant, creates the search and
     * error handlers, and wires the header, search, back and settings buttons.
     */
    @SuppressLint("ResourceType")
    private void setSearchView()
    {
        ImageButton searchBtn=(CustomAnimatedImageButton)findViewById(R.id.searchbtnmain);

        topHeaderText=(SimpleAlphaAnimatedTextView)findViewById(R.id.topHeaderText);

        // Key value 4 takes its own styling branch here, and again for the search view and the
        // settings icon further down.
        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
        {
            if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS))
            {
                topHeaderText.setTextColor(getResources().getColor(R.color.mav_color));
            }
            else {
                if(ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context) == 4  || ApplicationUtil.checkApplicationBundle(context) == 5)
                {
                    topHeaderText.setTextColor(getResources().getColor(R.color.edcoach_dark));
                }
                else {
                    topHeaderText.setTextColor(getResources().getColor(R.color.color_orange));
                }
            }

            // Color.parseColor throws IllegalArgumentException on a malformed theme string. Both
            // the empty case and the failing case fall back to green.
            try {
                if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
                {
                    searchBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME)));
                }
                else {
                    searchBtn.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_green));
                }
            }
            catch (Exception e)
            {
                searchBtn.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_green));
            }
        }

        else if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES))
        {
            if(ApplicationUtil.checkApplicationPackage(context))
            {
                topHeaderText.setTextColor(getResources().getColor(R.color.white));
            }

        }

        else
        {
            topHeaderText.setTextColor(getResources().getColor(R.color.white));
        }

        CustomAnimatedImageButton backBtn=(CustomAnimatedImageButton)findViewById(R.id.searchBackbtn);

        viewSwitcher=(ViewSwitcher)findViewById(R.id.viewswitcher);

        ApplicationUtil.getInstance().setViewSwitcher(viewSwitcher);

        searchView=(SearchView)findViewById(R.id.searchViewInCourseList);

        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
        {

            String colourHex="<font color = #6a6a6a>";
            String searchText=AppUtils.newBuilderString(colourHex).append(getResources().getString(R.string.your_str)).append("</font>").toString();

            CharSequence formattedString=Html.fromHtml(searchText);


            searchView.setQueryHint(formattedString);

            backBtn.setBackgroundResource(R.drawable.back_in_search_kid);

            // The SearchView's inner text field and close button are only reachable through
            // framework ids looked up by name. This lets their colour and icon be restyled.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) searchView.findViewById(id);
            textView.setTextColor(Color.BLACK);

            int imgClose = getResources().getIdentifier("android:id/search_close_btn", null, null);

            ImageView closeIcon = (ImageView) searchView.findViewById(imgClose);

            closeIcon.setImageResource(R.drawable.close_button_search_kid);
        }

        // The hint is set again on every path. For key 4 this overwrites the hint set above with
        // the same text.
        String yourStr="<font color = #6a6a6a>";
        String searchText=AppUtils.newBuilderString(yourStr).append(getResources().getString(R.string.your_str)).append("</font>").toString();

        CharSequence formattedString=Html.fromHtml(searchText);

        searchView.setQueryHint(formattedString);

        ApplicationUtil.getInstance().setGlobalSearchView(searchView);

        // The out and in animations are set once here and apply to both showNext and showPrevious.
        viewSwitcher.setOutAnimation(context, R.anim.right_to_left);
        viewSwitcher.setInAnimation(context, R.anim.left_to_right);


        // Runs when a search finishes. The progress dialog is dismissed first. A non-empty
        // searchDataMainList is then shown; a null or empty one shows the invalid-search alert
        // instead.
        searchHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                printLog.logValue("home screen","search handler called");
                if (searchDataMainList != null && !searchDataMainList.isEmpty())
                {

                    showSelectedSearchList();
                }

                else
                {
                    String enteredText=getResources().getString(R.string.INVALID_SEARCH_ALERT);
                    displayBlankSerchAlert(enteredText);
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });

        // Runs when a search fails. It dismisses any progress dialog before showing the generic
        // application error.
        errorhandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg)
            {
                printLog.logValue("home screen","error handler called");
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }

                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR));
                return false;
            }
        });


        topHeaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {


                // A new TipWindow is built on every tap. The header text is copied in, so a
                // truncated title can be read in full.
                tipWindow = new TipWindow(Home.this);
                tipWindow.showTime = 4000;
                tipWindow.tipText.setText(topHeaderText.getText());
                PopupWindow popupWindow = tipWindow.popupWindow;
                if (!(popupWindow != null && popupWindow.isShowing()))
                {
                    // Show the full header text as a tooltip centred on the header, hidden again after showTime
                    TipWindow window = tipWindow;
                    // -2 is WRAP_CONTENT, so the popup sizes to its content.
                    window.popupWindow.setHeight(-2);
                    window.popupWindow.setWidth(-2);
                    window.popupWindow.setOutsideTouchable(true);
                    window.popupWindow.setTouchable(true);
                    window.popupWindow.setFocusable(true);
                    // Without a background drawable, outside touches would not dismiss the popup.
                    window.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    window.popupWindow.setContentView(window.contentView);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    Rect anchorRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
                    window.contentView.measure(-2, -2);
                    window.contentView.getMeasuredHeight();
                    int contentWidth = window.contentView.getMeasuredWidth();
                    // This centres the tip horizontally on the header. For example, an anchor
                    // centred at x=540 with content 200 wide gives positionX=440.
                    int positionX = anchorRect.centerX() - contentWidth / 2;
                    // bottom minus half the height is the anchor's vertical centre, so the tip's
                    // top edge starts there.
                    int positionY = anchorRect.bottom - anchorRect.height() / 2;
                    // Gravity 0 means positionX and positionY are taken as absolute screen
                    // coordinates.
                    window.popupWindow.showAtLocation(v, 0, positionX, positionY);
                    // Message 100 is posted after showTime, 4000 ms here, to hide the tip
                    // automatically.
                    window.hideHandler.sendEmptyMessageDelayed(100, window.showTime);
                }
                else
                {
                    TipWindow window = tipWindow;
                    PopupWindow shownWindow = window.popupWindow;
                    if (shownWindow != null && shownWindow.isShowing())
                    {
                        window.popupWindow.dismiss();
                    }
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Log.d("View Switcher","clickedIn");



                // An open drawer is closed first so it does not sit over the search bar.
                if(myCustomToggleListener.isAnyDrawerVisible()) {
                    myCustomToggleListener.hideDrawer();
                }

                // This switches to the search view. The query is cleared without submitting, and
                // the view is expanded and focused so typing can start at once.
                viewSwitcher.showNext();
                searchView.setQuery("", false);
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.requestFocusFromTouch();



            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This returns to the header view. The current query is left as it is.
                viewSwitcher.showPrevious();
            }
        });

        searchSettingBtn=(CustomAnimatedImageButton)findViewById(R.id.settingbtn);

        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
        {
            searchSettingBtn.setBackgroundResource(R.drawable.setting_topic_menu_kid);
        }

        // The search scope starts with "Course" selected, and selectedCourseFlag agrees with it.
        moduleCheckboxList.add("Course");

        selectedCourseFlag = true;

        searchSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the search settings clears the global back-press lock before the dialog
                // is shown.
                if(ApplicationUtil.DISABLE_BACK_PRESS)
                {
                    ApplicationUtil.DISABLE_BACK_PRESS=false;
                }


                showCustomSearchDialog();

            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // A search runs only on submit.
                callSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Returning true marks each keystroke as handled, so typing by itself starts no
                // search.
                return true;
            }

            public void callSearch(String query)
            {

                searchValidRecords(query);
            }

        });
    }

    /**
     * Loads the university logo into unversityLogo and then resets the toolbar colour to 0.
     */
    private void setUniversityLogo(String universityLogo) throws Exception
    {

        UserEntity userEntity = new UserEntity(this);

        List<String> color = userEntity.getThemeColorFromDB();

        File imgFile;

        File imgFile1;

        // The path always ends with a separator, so file names can be appended directly.
        String path = ApplicationUtil.getUniversityFolderPath()+File.separator;

        // When the database returns theme colours, university.png is used; otherwise
        // central_university.png is used.
        if (color != null)
        {
            imgFile = new File( AppUtils.concatPair(path,"university.png") );
        } else {
            imgFile = new File( AppUtils.concatPair(path,"central_university.png") );
        }

        // If the chosen file does not exist, central_university.png is used instead.
        if (!imgFile.exists())
        {
            imgFile1 = new File( AppUtils.concatPair(path,"central_university.png") );
        }

        else
        {
            imgFile1=imgFile;
        }

        h.c.a.g_2 g = (h.c.a.g_2) ((h.c.a.g_2) ((h.c.a.g_2) h.c.a.b.c(this).c(this).l().C(imgFile1).o(true)).d(h.c.a.l.p.i_2.a))
                .j(R.drawable.universitylogo);

        g.z(unversityLogo);

        setToolBarColor(0);
    }

    /**
     * Applies the theme colour to the main layout and toolbar. With an empty theme string the
     * resource colours are used instead. Key 4 keeps a white toolbar and leaves the header image
     * unchanged.
     */
    private void setUniversityTheme()
    {
        try
        {

            if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty())
            {
                mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));


                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                {
                    setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }
                else
                {
                    setToolBarColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                    imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                }
            }
            else
            {
                mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));

                if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
                {
                    setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }
                else
                {
                    setToolBarColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_blue));
                }
            }

        }
        catch (Exception e)
        {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Copies server settings saved in preferences into the global constants. This happens only
     * when BUILD_CONFIG is 0 and EMAIL_LOGIN is 1.
     */
    private void settingUpGlobalEssentialVar()
    {
        if(ApplicationConstantBase.BUILD_CONFIG == 0 && ApplicationConstantBase.EMAIL_LOGIN == 1)
        {

            SharedPreferences sharedPreferences = getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);

            MLog.warn("We have the shared preference here on resume" + sharedPreferences);


            serverUrl = sharedPreferences.getString("server_url", "");
            String supportEmail = sharedPreferences.getString("support_email", "");
            String themeColor = sharedPreferences.getString("theme_color", "");
            String submissionMode = sharedPreferences.getString("submissionMode", "");
            // The stored values are strings. A non-numeric entry makes parseInt throw
            // NumberFormatException. The defaults are 900 and 1.
            ApplicationConstantBase.commonAttendanceTime = Integer.parseInt(sharedPreferences.getString("attendance_time", "900"));
            ApplicationConstantBase.ALTERNATE_LOGIN_VISIBLE = Integer.parseInt(sharedPreferences.getString("alternate_login_visible", "1"));

            MLog.warn(AppUtils.newBuilderString("What we got server url resume").append( serverUrl).toString());
            MLog.warn(AppUtils.newBuilderString("What we got server url is empty resume").append(serverUrl.isEmpty()).toString());

            // With no stored server url, the service url, email, theme and submission mode keep
            // their current values and the theme is not reapplied.
            if (!serverUrl.isEmpty())
            {
                ApplicationConstantBase.SERVICE_URL = serverUrl;
                ApplicationConstantBase.TO_EMAIL_ID = supportEmail;
                // The colour is trimmed because parseColor rejects surrounding whitespace.
                ApplicationConstantBase.APPLICATION_COLOR_THEME = themeColor.trim();
                ApplicationConstantBase.SUBMISSION_MODE = submissionMode;
                setUniversityTheme();
            }

        }
    }
    /**
     * The sync shutdown runs on its own thread so the UI thread is not blocked.
     */
    private void stopSyncInBackground(){
        new Thread(new Runnable() {

            @Override
            public void run()
            {
                ApplicationUtil.shutDownSync(context);
            }
        }).start();
    }


    private void unRegisterInternetIntent()
    {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered. The exception is logged and otherwise ignored.
        try {
            unregisterReceiver(internetRecieverForNaugatAndAbove);
        }
        catch (Exception e)
        {
            ApplicationUtil.loggerInfo(e);
        }

    }

    private void unregisterBReceivers()
    {
        try {
            if (mScreenStateReceiver != null) {
                context.unregisterReceiver(mScreenStateReceiver);
            }

            // Each local receiver is unregistered only if it is in receivers, and is then removed
            // from the list. Calling this twice is therefore harmless for those two receivers.
            if (receivers.contains(broadcastReceiver)) {
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
                receivers.remove(broadcastReceiver);
            }
            if (receivers.contains(updateBroadcast)) {
                localBroadcastManager.unregisterReceiver(updateBroadcast);
                receivers.remove(updateBroadcast);
            }
        }
        catch (Exception ex)
        {
            printLog.logException(ex);
        }
    }

    /**
     * Routes an assignment tap to a detail screen. Event types "assignment" and "assign", in any
     * letter case, are handled; all others do nothing. With grade_text set, a user lock or
     * teacherAssign == 1 opens the submit detail, and anything else opens the grade list. A null
     * grade_text always opens the grade list.
     */
    public void OpenDetailActivity(String eventType,boolean AssignmentOnlineText,boolean AssignmentUploadFile,String topicId,String serverId,String courseId,String courseName,String base64,String quizTotalMark,boolean lockStatus,int QuizTotalAttempt,String teacherMessage,String FloatClickId,String ContentInstanceId,int latestQuizQuestionDone,int latestQuizTotalQuestion,int quizPageNumber,boolean userLockFlag,String grade_text,String startDate,String endDate,int teacherAssign)
    {

        if(grade_text!=null) {
           if(eventType!=null && (eventType.equalsIgnoreCase("assignment") || eventType.equalsIgnoreCase("assign"))) {

               if(userLockFlag || teacherAssign==1)
               {
                   Bundle bundle = AppUtils.bundleTwoStrings("sendername", ContentInstanceId, "submitId",FloatClickId);


                   bundle.putString("assignId",serverId);
                   bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(latestQuizQuestionDone, latestQuizTotalQuestion, quizPageNumber));
                   bundle.putString("courseName", courseName);
                   bundle.putString("moduleType",ApplicationUtil.getAssignmentType(AssignmentUploadFile,AssignmentOnlineText,this));
                   bundle.putString("assignmentSubmitted", base64);
                   bundle.putString("topicId", topicId);
                   bundle.putBoolean("flagOnlineText", AssignmentOnlineText);
                   bundle.putBoolean("flagUploadFile", AssignmentUploadFile);
                   bundle.putString("courseId", courseId);
                   bundle.putString("submitStatus", base64);
                   bundle.putString("gradeStatus", quizTotalMark);
                   bundle.putBoolean("lockStatus", lockStatus);
                   bundle.putString("lockMessage", teacherMessage);
                   bundle.putBoolean("userFlagLock", userLockFlag);

                   bundle.putString("startDate", startDate);
                   bundle.putString("endDate", endDate);
                   // This replaces the moduleType put earlier with the raw eventType.
                   bundle.putString("moduleType", eventType);

                   ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSubmitAssignmentDetailActivity", bundle);

               }
               else
               {

                   Bundle bundle = new Bundle();

                   bundle.putBoolean("flagOnlineText", AssignmentOnlineText);
                   bundle.putBoolean("flagUploadFile", AssignmentUploadFile);
                   bundle.putString("serverId", serverId);
                   bundle.putString("topicId", topicId);
                   bundle.putString("courseId", courseId);
                   bundle.putString("courseName", courseName);
                   bundle.putString("submitStatus", base64);
                   bundle.putString("gradeStatus", quizTotalMark);
                   bundle.putBoolean("lockStatus", lockStatus);
                   bundle.putString("lockMessage", teacherMessage);
                   bundle.putString("submitId", FloatClickId);
                   bundle.putString("teacherName", ContentInstanceId);
                   bundle.putBoolean("userFlagLock", userLockFlag);
                   bundle.putString("startDate", startDate);
                   bundle.putString("endDate", endDate);
                   bundle.putString("moduleType", eventType);

                   ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAssignmentDetailGradeList", bundle);
               }
           }

        }
        else
        {
            if(eventType!=null && (eventType.equalsIgnoreCase("assignment") || eventType.equalsIgnoreCase("assign"))) {
                Bundle bundle = new Bundle();

                bundle.putBoolean("flagOnlineText", AssignmentOnlineText);
                bundle.putBoolean("flagUploadFile", AssignmentUploadFile);
                bundle.putString("serverId", serverId);
                bundle.putString("topicId", topicId);
                bundle.putString("courseId", courseId);
                bundle.putString("courseName", courseName);
                bundle.putString("submitStatus", base64);
                bundle.putString("gradeStatus", quizTotalMark);
                bundle.putBoolean("lockStatus", lockStatus);
                bundle.putString("lockMessage", teacherMessage);
                bundle.putString("submitId", FloatClickId);
                bundle.putString("teacherName", ContentInstanceId);
                bundle.putBoolean("userFlagLock", userLockFlag);
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putString("moduleType", eventType);

                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelAssignmentDetailGradeList", bundle);
            }
        }

    }

    /**
     * Returns the battery charge as a percentage. For example, level 45 with scale 100 gives 45.0,
     * and level 1 with scale 2 gives 50.0. Missing extras (-1) or a zero scale give 0.0 rather
     * than dividing by zero.
     */
    public float getBatteryLevel(Intent batteryData) {

        printLog.logValue("home activity ", "Device Security getBatteryLevel called");
        int level = batteryData.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryData.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        printLog.logValue("home activity ", AppUtils.concatStringIntStringInt("Device Security currentLevel--", level, "--scale--", scale));

        return ((level >= 0 && scale > 0) ? (level / (float) scale) * 100.0f : 0.0f);
    }

    /**
     * Removes "fragmentname" so later reads of this intent no longer see it.
     */
    public void clearIntent()
    {
        getIntent().removeExtra("fragmentname");
    }

    /**
     * Locks the drawer closed and removes the navigation icon, so the drawer can be opened neither
     * by swipe nor by tap.
     */
    public void disableToolbarNavIcon()
    {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

       myCustomToggleListener.setDrawerIndicatorEnabled(false);
        toolbar.setNavigationIcon(null);
    }

    public void displayBlankSerchAlert(String msg)
    {
        h_2.a alertDialog=new h_2.a(Home.this);
        alertDialog.a.h=msg;
        alertDialog.a.o=false;
        alertDialog.setPositiveButton(R.string.oktext,new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        alertDialog.e();
    }

    /**
     * Passes the profile fields from resDto to the profile edit screen. "Login" is always an empty
     * string here.
     */
    public void displayUserProfile()
    {
        Bundle userInfo=new Bundle();

        userInfo.putString("firstname", resDto.getFirstName());
        userInfo.putString("lastname", resDto.getLastName());
        userInfo.putString("emailid", resDto.getEmail());
        userInfo.putString("phoneno", resDto.getPhone1());
        userInfo.putString("city", resDto.getCity());
        userInfo.putString("country", resDto.getCountry());
        userInfo.putString("Login", "");
        if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
        {
            ApplicationUtil.openClass(TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), userInfo),this);
        }
        else {
            ApplicationUtil.openClass(TalbevelProfileEdit.newInstance(TalbevelProfileEdit.class.getName(), userInfo),this);
        }
    }

    /**
     * Records which tab is visible, and the instance that receives show-case callbacks.
     */
    @Override
    public void getSelectedFragmentName(int selectedTab,TalbevelDirectionHelpImplActivity instance)
    {
        visibleFragment = selectedTab;
        fragmentInstance=instance;
        iShowCaseViewListener=instance;
        if(selectedTab==8)
            iShowCaseViewListener=instance;
    }


    @Override
    public void initializeIshowCaseListener(TalbevelDirectionHelpImplActivity instance)
    {
      iShowCaseViewListener1 = instance;
    }

    /**
     * Reflects only the receivers list, not the system's own registration state.
     */
    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        boolean isRegistered = receivers.contains(receiver);
        printLog.logValue(Home.class.getSimpleName(),"is receiver " + receiver + " registered? " + isRegistered);
        return isRegistered;
    }

    /**
     * The base context is wrapped with the saved locale before super, so resources resolve in the
     * chosen language. MultiDex is installed at the same point.
     */
    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(LocaleHelper.onAttach(base, LocaleHelper.getLanguage(base)));
        MultiDex.install(this);
    }

}
