package com.talbevel.app.uilib;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.SearchEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IOnFocusListenable;
import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBinding;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.LocaleHelper;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.log.AppLogger;
import app.api.model.ItemListWrapper;
import app.api.model.ReportFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {
    public static int colorPrimary = Color.BLUE;
    public TalbevelProgressDialog progressDialog;
    public boolean isONHomeScreen = false;
    public ModuleActivity selectedFragment;
    public CustomAnimatedTextView activityNavText;
    public IShowCaseViewListener iShowCaseViewListener1;
    public AppLogger printLog;
    public TalbevelDirectionHelpImplActivity fragmentInstance;
    public BroadcastReceiver mScreenStateReceiver;
    public Context context;
    public CustomAnimatedImageButton searchSettingBtn;
    public final ArrayList<String> moduleCheckboxList = new ArrayList<>();
    public Toolbar toolbar;
    public Boolean selectedTopicFlag, selectedQuizFlag, selectedAssignFlag,
            selectedSurveyFlag, selectedForumFlag, selectedCourseFlag,
            selectedMessageFlag,selectedAdminMessageFlag,selectedParticipantNameFlag,
            selectedAdminParticipantNameFlag;
    public String language;
    public boolean onResumeCalledAlready;
    public ArrayList<ArrayList<String>> courseList;
    public Handler errorhandler;
    public Handler searchHandler;
    public ItemListWrapper searchDBElemntList;
    public List<ReportFields> searchDataMainList;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The checks below read getExtras() without a null check, so every intent delivered here
        // must carry extras with a "fragmentname" entry.
        if(intent!=null)
        {
            String fName=intent.getExtras().getString("fragmentname");
            Log.e("fName","-----"+fName);
            /*
            Handling notification from background
            */
            if(fName.equals("talbevel_messsage"))
            {
                ApplicationConstant.FROM_NOTIFICATION=true;
                Bundle bundle = new Bundle();
                // Values are read from getIntent(), which setIntent above has already made the
                // same intent as the parameter.
                bundle.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
                bundle.putString("sendername", getIntent().getStringExtra("sendername"));
                bundle.putString("userIdFrom", getIntent().getStringExtra("userIdFrom"));
                bundle.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
                bundle.putString("activityType", getIntent().getStringExtra("activityType"));
                bundle.putString("userIdTo", getIntent().getStringExtra("userIdTo"));
                bundle.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
                bundle.putString("message", getIntent().getStringExtra("message"));
                bundle.putString("mod_name", getIntent().getStringExtra("mod_name"));
                bundle.putString("msgtime", getIntent().getStringExtra("msgtime"));
                bundle.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag", false));
                bundle.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDiscussionsWindowActivity", bundle);
            }
            if(fName.equals("setting_fragment"))
            {
                ApplicationConstant.FROM_NOTIFICATION=true;
                ApplicationUtil.replaceFragmentWithBackstack(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(),null));
            }
            // The checks are separate ifs, not else-ifs, but the names differ, so at most one
            // branch matches a given name.
            if (intent.getExtras().containsKey("fragmentname") && fName.equals("START_QUIZ_ACTIVITY"))
            {
                ApplicationConstant.FROM_NOTIFICATION=true;
                ApplicationUtil.openClass(TalbevelQuizActivity.newInstance(TalbevelQuizActivity.class.getName(),getIntent().getExtras().getBundle("BUNDLE_FOR_NOTIFICATION")),this);
            }
            if(fName.equals("talbevel_updatefragment"))
            {
                Bundle bundle = new Bundle();
                bundle.putString("fromActivity", "btnUpdate");
                bundle.putBoolean("fromFailUpdate", true);
                bundle.putBoolean("frombackground",true);
                // The update screen opens from the application context rather than this activity,
                // since it may be raised from a background notification.
                ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", bundle);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flags that onResume sets, so other code sees the activity as not in the
        // foreground while it is paused.
        ApplicationConstantBase.IS_ACTIVITY_RESUMED = false;
        isONHomeScreen = false;
        // Receivers registered in onResume are released here, keeping each registration paired
        // with one unregistration per pause/resume cycle.
        unRegisterInternetIntent();
        unregisterBReceivers();
        if(progressDialog!=null)
            progressDialog.dismiss();
        ApplicationConstant.FROM_NOTIFICATION=false;
        ApplicationUtil.APPLICATION_STATE=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocaleHelper.onAttach(context, (LocaleHelper.getLanguage(context)));
        ApplicationConstantBase.IS_ACTIVITY_RESUMED = true;
        setBroadCastListeners();
        // The connectivity receiver is registered only on Android N and later; earlier releases
        // skip it here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerRecieverInternet();
        }
        settingUpGlobalEssentialVar();
        ApplicationUtil.APPLICATION_STATE=true;

        IntentFilter  screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on/off broadcasts can only be received through a runtime registration, so the
        // receiver is registered here and not in the manifest.
        registerReceiver(mScreenStateReceiver, screenIntentFilter);

        if(ApplicationConstantBase.BUILD_CONFIG==1){
            espMenuRenderChanges();
        }
        // Connectivity is checked again on every resume because the network may have changed while
        // the activity was paused.
        ApplicationUtil.internetOnFlagDoAction=ApplicationUtil.checkInternetConn(context);
        sendNotification();
	    contentIDUpdate();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before the superclass call so it is stored in the same bundle the
        // framework saves.
        outState.putBoolean("onResumeCalled", onResumeCalledAlready);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStop() {
        // A quiz browser opening also stops this activity; the flag absorbs that one stop so the
        // home-button state is left as it is.
        if(ApplicationConstant.QUIZ_BROWSER_OPEN){
            ApplicationConstant.QUIZ_BROWSER_OPEN=false;
        }else{
            ApplicationConstantBase.setHomeButtonPressed(false);
        }
        super.onStop();

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
    }

    @Override
    public void onUserLeaveHint() {
        printLog.logValue("home activity ", "onuser leave hint called---/ ");
        if(iShowCaseViewListener1!=null) {
            // Lets the current showcase overlay react when the user leaves via Home, as it would
            // to a key press.
            iShowCaseViewListener1.onFragmentKeyDown();
        }
        super.onUserLeaveHint();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a fragment that implements IOnFocusListenable is told about focus changes; any
        // other fragment is skipped.
        if (fragmentInstance instanceof IOnFocusListenable) {
            ((IOnFocusListenable) fragmentInstance).onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * This Method will setup the default fragment as dashBoard Fragment
     */
    public void openDashBoardFragment(){
        Log.e("openDashBoardFragment", "Called");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "MapleDashboardScreen", null);
    }

    /**
     * This Method will setup the default fragment as loginScreen Fragment
     */
    public void openLoginFragment() {
        Log.e("openLoginFragment", "Called");
        ApplicationUtil.replaceFragmentWithoutBack(context, "TalbevelLoginScreenFragment", null);
    }


    public void savelastAccessTime(UserEntity user){
        try {
            ContentValues cv = new ContentValues();
            // Stores the current Unix time in seconds, the same unit showCustomDialog subtracts
            // from.
            cv.put("value",ApplicationUtil.getCurrentUnixTime());
            user.updateConfigurationDataInDB(cv, "lastAccessTime");
        }catch (Exception e){
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    public void searchValidRecords(final String enteredText) {
        Log.d("search", "search typed value is--->"+enteredText);
        int length = enteredText.length();
        // Both checks are needed: text alone with no module ticked goes to the blank-module alert,
        // and ticked modules with empty text go to the blank-search alert.
        if (!enteredText.equals("")&& moduleCheckboxList!=null && !moduleCheckboxList.isEmpty()) {

            // Searches of one or two characters are rejected with an alert before any thread or
            // progress dialog is started.
            if(length > 2) {
                // The dialog is kept in the field so onPause can dismiss it if the activity leaves
                // while the search runs.
                progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.SEARCHING_MSG));
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SearchEntity searchEntity=new SearchEntity(enteredText,
                                    selectedTopicFlag, selectedAssignFlag, selectedQuizFlag,
                                    selectedSurveyFlag, selectedForumFlag, selectedCourseFlag,
                                    selectedMessageFlag,selectedAdminMessageFlag,selectedParticipantNameFlag,
                                    selectedAdminParticipantNameFlag);
                          searchDBElemntList = searchEntity.getSearchList();
                            searchDataMainList =searchDBElemntList.items;
                            // The result lists are written on the worker thread and only then is
                            // searchHandler signalled, so its handler must read them after this
                            // message, not before.
                            searchHandler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            // Any failure while searching, including a null list from
                            // getSearchList, is routed to errorhandler instead of searchHandler.
                            errorhandler.sendEmptyMessage(0);
                        }
                    }
                });
                t.start();
            } else{
                displayBlankSerchAlert(getResources().getString(R.string.INVALID_SEARCH_ALERT));
            }
        }
        else{
            if (moduleCheckboxList!=null && !moduleCheckboxList.isEmpty()){
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_SEARCH_ALERT));
            }else{
                displayBlankSerchAlert(getResources().getString(R.string.BLANK_MODULE_ALERT));
            }
        }
    }
    public void sendAnalyticNotiDataOnClick(SNSDataDTO snsData,String eventName){
        // Analytics events are sent only in client release mode; every other build returns before
        // anything is logged.
        if (!ApplicationConstantBase.CLIENT_RELEASE_MODE) {
            return;
        }
        if(snsData!=null) {
            try {

                Bundle bundleValue = new Bundle();
                bundleValue.putString("sync_required", String.valueOf(snsData.syncRequired));
                bundleValue.putString("show_notification", String.valueOf(snsData.showNotification));
                bundleValue.putString("activity_type", snsData.activityType);
                bundleValue.putString("activity_id", snsData.activityId);
                bundleValue.putString("activity_cmid", snsData.activityCmid);
                bundleValue.putString("notification_type", snsData.notificationType);
                bundleValue.putString("activity_name", snsData.activityName);
                bundleValue.putString("course_id", snsData.courseId);
                bundleValue.putString("course_name", snsData.courseName);
                bundleValue.putString("other_data", snsData.otherData);
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.setUserId(ApplicationUtil.userId);
                // The user property joins the client name and the service URL into one string.
                firebaseAnalytics.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT + "Client =" + ApplicationConstantBase.SERVICE_URL);
                firebaseAnalytics.setCurrentScreen(ApplicationUtil.getHomeInstance(), "GCMIntentService", "GCMIntentService");
                firebaseAnalytics.logEvent(eventName, bundleValue);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public void sendNotification() {
        // attendance records not synced for more than three days (259200 seconds)
        ArrayList<ArrayList<String>> records=ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail",
                new String[]{"course_server_id","group_server_id","student_id",
                        "attendance_status","attendance_code","security_code","is_remote",
                        "attendance_time","modified_time","is_validated","lat_lng,is_deleted"},
                "is_sync='0'"+" and "+"attendance_time <=("+ApplicationUtil.getCurrentUnixTime()+"- 259200)", context);
        // The 259200-second cutoff is 3 × 86400, so only unsynced rows at least three days old
        // raise the notification; newer unsynced rows do not.
        if (records != null && records.size() > 0) {
           // The fixed id 1121224 means a later call replaces the earlier notification instead of
           // stacking a second one.
           ApplicationUtil.generateCommonNotification(context, "Push Notification", "Push Notification", null, 1121224);
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                CoursesEntity courseDB;
                try{
                    courseDB=new CoursesEntity(context);
                    // This runs on a background thread and reassigns the field, so readers on the
                    // UI thread may see the old list, null or the new list depending on timing.
                    if(null!=courseList) {
                        courseList.clear();
                        courseList=null;
                    }
                    courseList = new ArrayList<ArrayList<String>>();
                    courseList = courseDB.getAllCoursesName();
                } catch (Exception e){
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        t.start();
    }
    public void setApplicationLevelModuleLabel(){
        language = ModuleLabelSingleton.getCurrentLocale(context);
        activityNavText.setText(context.getResources().getString(R.string.activities));
        printLog.logValue("language changed of phone", " new lan is=== " + language);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserEntity userEntity=new UserEntity();
                try {
                    ArrayList<ArrayList<String>>moduleArray=userEntity.getModuleLabels(context,language);
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    // Each row is taken as [key, label]; a row with fewer than two columns throws
                    // and is caught below, so no labels are replaced.
                    for(int i =0; i< moduleArray.size(); i++){
                        hashMap.put(moduleArray.get(i).get(0), moduleArray.get(i).get(1));
                    }
                    // With no labels stored for this language, defaults are loaded from the
                    // bundled asset and the map stays as it was.
                    if(moduleArray.size()==0){
                        userEntity.loadJSONFromAsset(context);
                    }else{
                        ModuleLabelSingleton.moduleLabelHashMap = hashMap;
                    }

                    // Menus are rebuilt on this worker thread after the labels have been set, so
                    // they pick up the new text.
                    loadApplicationMenus();

                }catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }
    /**
     * Enables or disables automatic screen rotation in the system settings.
     */
    public  void setAutoOrientationEnabled(boolean enabled) {
        // Changing this system setting needs WRITE_SETTINGS permission; without it putInt throws.
        Settings.System.putInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    @Override
    public void setSelectedFragment(ModuleActivity fragment) {
        // Forum-on-topic and video player fragments are never kept as the selected fragment, so
        // the previous selection stays.
        if(!(fragment instanceof TalbevelForumlistOnTopiccontent) &&  !(fragment instanceof VideoPlayerFragment))
            this.selectedFragment=fragment;
    }
    public void setToolBarColor(int color){
        try{
            toolbar.setNavigationIcon(R.drawable.navigator_icon_fes_teacher);
            // The color argument is not used; the toolbar is always tinted with the static
            // colorPrimary.
            toolbar.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showCustomDialog(String lastAccessTime) {

        // lastAccessTime holds whole Unix seconds; a null or non-numeric value makes parseLong
        // throw, and nothing here catches it.
        final long periodSeconds=ApplicationUtil.getCurrentUnixTime()-(Long.parseLong(lastAccessTime));
        // Integer division rounds down, so 200000 seconds away (2.31 days) shows as 2 days.
        long periodDays = periodSeconds / 86400L;
        // Both layouts are inflated, but only one is shown, chosen by the application package
        // check.
        TalbevelPopupDialogUniversityBinding welcomeUniversityLayout = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.talbevel_popup_dialog_university, null, false);
        TalbevelPopupDialogStudentBinding welcomeStudentLayout = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.talbevel_popup_dialog_student, null, false);
        welcomeStudentLayout.welcomeTextId.setText("you have been away more than " + (periodDays) + " days");
        // custom dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if(ApplicationUtil.checkApplicationPackage(context)) {
            dialogBuilder.setView(welcomeUniversityLayout.getRoot());
        }else{
            dialogBuilder.setView(welcomeStudentLayout.getRoot());
        }
        Dialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // This is set after show(); it applies from then on, so the dialog can be closed with the
        // back key.
        dialog.setCancelable(true);
    }
    public void showCustomSearchDialog() {

        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.talbevel_search_module_list, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Closes the popup window when touch outside.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Removes default background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        Rect vLogout = locateLogoutView(searchSettingBtn);
        // The rectangle's left edge is used as the x position and its bottom edge as the y
        // position, despite the variable names.
        int OFFSET_Y = vLogout.left;
        int OFFSET_X = vLogout.bottom;
        popupWindow.showAtLocation(
                searchSettingBtn,
                Gravity.TOP | Gravity.LEFT, OFFSET_Y, OFFSET_X);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        final CheckBox quizCheckBox =  popupView.findViewById(R.id.quizcheckbox);
        final CheckBox courseCheckBox = popupView.findViewById(R.id.coursecheckbox);
        final CheckBox forumCheckBox =  popupView.findViewById(R.id.forumcheckbox);
        // Checkboxes are set before the listeners are attached, so restoring saved state does not
        // add entries to the list a second time.
        if(moduleCheckboxList.contains("Course")){
            courseCheckBox.setChecked(true);
            Log.d("search", "search dialog course is added"+ moduleCheckboxList);
        }else{
            courseCheckBox.setChecked(false);
            Log.d("search", "search dialog course is in else added"+ moduleCheckboxList);
        }
        if(moduleCheckboxList.contains("Quiz")){
            quizCheckBox.setChecked(true);
            Log.d("search", "search dialog quiz is added"+ moduleCheckboxList);
        }else{
            quizCheckBox.setChecked(false);
            Log.d("search", "search dialog quiz is in else added"+ moduleCheckboxList);
        }
        if(moduleCheckboxList.contains("Forum")){
            forumCheckBox.setChecked(true);
            Log.d("search", "search dialog forum is added"+ moduleCheckboxList);
        }else{
            forumCheckBox.setChecked(false);
            Log.d("search", "search dialog forum is in else added"+ moduleCheckboxList);
        }
        quizCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // One checkbox drives several flags: Quiz also covers assignments and surveys
                    // in the search.
                    moduleCheckboxList.add("Quiz");
                    selectedQuizFlag=true;
                    selectedAssignFlag=true;
                    selectedSurveyFlag=true;
                    Log.d("search", "search quiz is added"+ String.valueOf(moduleCheckboxList));
                }else{
                    // remove takes out only the first match, so each add here must be balanced by
                    // exactly one remove.
                    moduleCheckboxList.remove("Quiz");
                    selectedQuizFlag=false;
                    selectedAssignFlag=false;
                    selectedSurveyFlag=false;
                    Log.d("search", "search quiz is removed"+ String.valueOf(moduleCheckboxList));
                }

            }
        });

        courseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Course also covers topics in the search.
                    moduleCheckboxList.add("Course");
                    selectedCourseFlag=true;
                    selectedTopicFlag=true;
                    Log.d("search", "search course is added"+ String.valueOf(moduleCheckboxList));
                }else{
                    moduleCheckboxList.remove("Course");
                    selectedCourseFlag=false;
                    selectedTopicFlag=false;
                    Log.d("search", "search course is removed"+ String.valueOf(moduleCheckboxList));
                }

            }
        });

        forumCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Forum also covers messages, admin messages and participant names in the
                    // search.
                    moduleCheckboxList.add("Forum");
                    selectedForumFlag=true;
                    selectedMessageFlag=true;
                    selectedAdminMessageFlag=true;
                    selectedParticipantNameFlag=true;
                    selectedAdminParticipantNameFlag=true;
                    Log.d("search", "search forum is added"+ String.valueOf(moduleCheckboxList));
                }else{
                    moduleCheckboxList.remove("Forum");
                    selectedForumFlag=false;
                    selectedMessageFlag=false;
                    selectedAdminMessageFlag=false;
                    selectedParticipantNameFlag=false;
                    selectedAdminParticipantNameFlag=false;
                    Log.d("search", "search forum is removed"+ String.valueOf(moduleCheckboxList));
                }
            }
        });
    }

}
