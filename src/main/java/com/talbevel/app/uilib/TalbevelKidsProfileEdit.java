/*
 * Lets the signed-in user view and edit their profile (names, email, mobile, city and picture)
 * inside the host activity's fragment navigation. On resume the "Login" value in the argument
 * bundle picks the path: "login" sets up the sign-up header and asks the server for fresh profile
 * data behind a progress dialog, while any other value loads the stored profile at once.
 * Background threads read the database and post their results to Handlers created in onCreateView,
 * which then update the views. Saving runs a fixed chain of field checks, writes to the local user
 * table and starts a token sync service, then moves on to the next login-flow screen or pops the
 * back stack. A new gallery or camera picture is scaled, saved as user.PNG and uploaded, and sync
 * results reach this screen through workerSucceed and workerFailed between onResume and onPause.
 */
package com.talbevel.app.uilib;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.adapter.ContentToggleListener;
import app.sync.upload.ProfilePictureUpload;
import app.text.ContentCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * In this class 2 types of views are
 * getting displayed according to user
 * 1 if user choose login with email from welcome page then he will get a screen
 * where he will be able to add fields like
 * Firstname, lastname, email, mobile, city, image
 * if any of the field is left blank or any of the field is not properly filled then error message is
 * appearing, to fill it properly ,then its getting saved to the local database and then it
 * get uploaded to server
 * 2. This will display your own personal details like name, location, profile pic
 *
 */
public class TalbevelKidsProfileEdit extends
        TalbevelModuleSearchImplActivity implements
        ISyncWorkerSubscriber, View.OnKeyListener {
    /**
     * Request code for the gallery pick; onActivityResult compares it with the result's request
     * code to choose the gallery branch.
     */
    public static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for the camera capture, kept apart from RESULT_LOAD_IMAGE so the two results
     * never take the same branch in onActivityResult.
     */
    public static final int CAMERA_PIC_REQUEST = 1337;
    /**
     * profileView holds the tapped picture view so the context menu can be reopened on it once the
     * camera permission result arrives.
     */
    public View view, profileView, openDialogView;
    /**
     * Battery charge as a percentage from 0 to 100, written by batteryLevelReceiver through
     * getBatteryLevel; it stays 0 when the broadcast lacks level or scale.
     */
    public float batteryLevel = 0;
    /**
     * Most handlers here are built in onCreateView, handlerUpdate in showProfile and
     * errorNetworkMessageHandler in fetchProfileDataFromServer. A Handler built without an
     * explicit Looper binds to the looper of the thread that creates it, so messages posted by the
     * worker threads are handled on the main thread, where views may be changed.
     */
    public Handler showCourseListHandler, showLastAccessHandler, showProfileHandler,
            profileBroadcastHandler, errorNetworkMessageHandler, handlerUpdate,
            changePasswordhandler;
    /**
     * The host activity cast in onAttach; onResume tells it that the profile edit screen is now
     * showing.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public TextView courseEnrolledText, courseListTxt;
    public String enrollmentString;
    public Context context;
    public CircleImageView profileimagelayout;
    /**
     * The blank flags are set and cleared by the click listeners and by validateEditTextValues.
     * isEmailDialogShown becomes true once checkEmailCorrect accepts an address, and from then on
     * a failing address is saved without the warning dialog; onCreateView clears it for each new
     * view.
     */
    public boolean isFirstNameBlank = true, isLastNameBlank = true, isCitytNameBlank = true,
            isEmailNameBlank = true, isMobNameBlank = true, isEmailDialogShown = false;
    public LinearLayout parentlayout;
    /**
     * Last saved values, refreshed by setUpdatedValueToTextView after each save.
     */
    public String firstname, lastname, emailId, city, mobileno;
    /**
     * Non-null only while a server profile fetch is pending; showProfileHandler reloads the
     * profile on message 0 only when this dialog still exists.
     */
    public ProgressDialog fetchprogressDialog;
    public ParticipantListDTO participantListDTO;
    public CustomEditText firstNameTxt, lastNameTxt, emailTxt, cityTxt, mobileNumber,
            serverUrlName, enrollmentNumber, homeLocation;
    public CircleImageView profileImage, passwordLink;
    /**
     * Epoch time of the previous login as text, written by the fetchLastAccessTime thread and
     * parsed as a long by showLastAccessHandler.
     */
    public String previousLogin;
    public TextView lastAccess;
    /**
     * Formatted "ago" text for the previous login, or "0" when there is no login time; "0" or
     * empty hides the last-access views.
     */
    public String DueDateTimeFormatValue;
    public Toolbar toolbar;
    /**
     * Rows of course data where index 0 of each row is the course name; fetchAllCourseList fills
     * it off the main thread and showEnrolledCourse joins the names.
     */
    public ArrayList<ArrayList<String>> listDBElemntCourse;
    public CustomAnimatedLinearLayout lastAccessAndCourseEnrolledLayout;
    public CustomAnimatedLinearLayout lastAccessAndCourseEnrolledLayout1;
    public CustomAnimatedLinearLayout savebtnlinear;
    public SimpleAlphaAnimatedTextView toolbartext;
    public CustomAnimatedImageButton awardLink;
    public CustomAlphaAnimatedTextView skipbtnText;
    public Button savebtnText;
    /**
     * Text taken from the fields at the moment of saving, shared by savetoDatabase and
     * setUpdatedValueToTextView.
     */
    public String firstNameValue = "", lastNameValue = "", emailIdValue = "",
            cityValue = "", mobNumValue = "", userMobileNo = "";
    /**
     * Picture decoded by showProfile, either the saved user.PNG or the default drawable; onDestroy
     * recycles it.
     */
    public Bitmap bitmapImg = null;

    /**
     * Inner "parameters" bundle from the fragment arguments, or ApplicationUtil's bundle info when
     * there are none; its "Login" value decides the login or normal path in onResume,
     * savetoDatabase and onBackPressedFragment.
     */
    public Bundle bundle;

    /**
     * Drawer toggle taken from ApplicationUtil in onAttach; the login path of onResume turns its
     * indicator on and syncs it.
     */
    public ContentToggleListener myCustomToggleListener;

    /**
     * Stores the current battery level whenever a battery change broadcast is received
     */
    public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = getBatteryLevel(intent);

        }
    };

    /**
     * Apart from this below methods things like first name , last name ,city ,mobile ,email
     * profile pic is set
     */
    private void showProfile() {
        // Built anew on each call, on the calling thread's looper. Since the message below is
        // queued rather than handled at once, the text fields are filled after showProfile
        // returns, by which time participantListDTO holds the freshly read user info.
        handlerUpdate = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // A null DTO leaves every field as it was.
                if (participantListDTO != null) {
                    firstNameTxt.setText(participantListDTO.getFirstName());
                    firstNameTxt.setText(participantListDTO.getFirstName());
                    mobileNumber.setText(participantListDTO.getPhone1());
                    mobileNumber.setText(participantListDTO.getPhone1());
                    lastNameTxt.setText(participantListDTO.getLastName());
                    lastNameTxt.setText(participantListDTO.getLastName());
                    // Set by the enrollment lookup below; when it is null the enrollment field
                    // keeps its old text.
                    if (enrollmentString != null) {
                        enrollmentNumber.setText(enrollmentString);
                    }
                    emailTxt.setText(participantListDTO.getEmail());
                    emailTxt.setText(participantListDTO.getEmail());
                    serverUrlName.setText(ApplicationConstantBase.SERVICE_URL);
                    // Empty text and the literal string "null" from the database count as no city,
                    // so the field keeps whatever it showed before.
                    if (participantListDTO.getCity() != null
                            && !participantListDTO.getCity().equalsIgnoreCase("") && !participantListDTO
                            .getCity().equalsIgnoreCase("null")) {
                        cityTxt.setText(participantListDTO.getCity());
                        cityTxt.setText(participantListDTO.getCity());
                    }

                    MLog.info("userfirst name is----->  "
                            + firstname);
                }

                // Returning false reports the message as not handled, which has no further effect
                // for a Handler built from a Callback because it has no handleMessage override.
                return false;
            }
        });

        // The DTO is replaced by an empty one before the reads, so the picture path built below
        // always has an object to read the course id from, even when the database read throws.
        UserEntity entity = new UserEntity();
        participantListDTO = new ParticipantListDTO();
        ArrayList<ArrayList<String>> list = null;
        // Reads the enrollment_number column of user_setting for the current user id; each row is
        // a list of column values.
        try {
            list = ApplicationUtil.getInstance().uploadListFromDB(
                    "user_setting",
                    new String[]{"enrollment_number"},
                    "user_id='"
                            + ApplicationUtil.userId + "'", context);
            // When there are several rows the last one wins. Example: rows ["A12"] then ["null"]
            // leave enrollmentString as "", because null, the text "null" and "" all map to an
            // empty string.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ArrayList<String> enrollmentNumber = list.get(i);
                    if (enrollmentNumber.get(0) == null
                            || enrollmentNumber.get(0).equalsIgnoreCase("null")
                            || enrollmentNumber.get(0).equals("")) {
                        enrollmentString = "";
                    } else {
                        enrollmentString = enrollmentNumber.get(0);
                    }

                }

            }
            // The handler message is only sent when every read above succeeded; after an exception
            // the fields keep their old text.
            participantListDTO = entity.getUserInfo();
            // Queued here and handled on this thread's looper once the current call returns.
            handlerUpdate.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // The picture file sits under basePath/FOLDER_NAME in a folder named after the course id
        // when checkApplicationDifferenceKey returns 3, and after the user id otherwise. With
        // basePath "data", FOLDER_NAME "pics" and user id 42 the path is "/data/pics/42/user.PNG".
        String profileImagePath = "";
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            profileImagePath = File.separator
                    + DBAdapter.basePath
                    + File.separator
                    + ApplicationConstant.FOLDER_NAME
                    + File.separator + participantListDTO.getCourseId()
                    + File.separator + "user.PNG";

        } else {
            profileImagePath = File.separator
                    + DBAdapter.basePath
                    + File.separator
                    + ApplicationConstant.FOLDER_NAME
                    + File.separator
                    + ApplicationUtil.userId
                    + File.separator + "user.PNG";
        }
        // Missing files fall back to the bundled user_default drawable, so the picture view is
        // always given something to show unless decoding fails.
        File imageFile = new File(profileImagePath);

        if (imageFile.exists()) {
            bitmapImg = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

        } else {

            bitmapImg = BitmapFactory.decodeResource(context
                    .getApplicationContext().getResources(),
                    R.drawable.user_default);
        }
        // BitmapFactory returns null when it cannot decode the data, in which case the picture
        // view keeps its current image.
        if (bitmapImg != null) {
            profileImage.setImageBitmap(bitmapImg);
        }

        MLog.info("user id from on compose page" + ApplicationUtil.userName);
    }

    /**
     * In this method performing click on Save Profile, My badges, change
     * password buttons
     * */
    @SuppressWarnings("deprecation")
    private void click() {

        // Picks colours by deployment: a service URL containing MAVERICKS gets its own tint and
        // background, bundle values 2 to 5 get the save tint and the edcoach background, and
        // anything else keeps the layout's own styling.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
            savebtnText.setBackgroundTintList(getResources().getColorStateList(
                    R.color.mav_end_color));
            parentlayout.setBackground(ContextCompat.getDrawable(context, R.drawable.mav_background));

        } else if (ApplicationUtil.checkApplicationBundle(context) == 3 || ApplicationUtil.checkApplicationBundle(context)== 2
                || ApplicationUtil.checkApplicationBundle(context) == 4 || ApplicationUtil.checkApplicationBundle(context)== 5) {
            if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("iuea")) {
                savebtnText.setBackgroundTintList(getResources()
                        .getColorStateList(R.color.btn_save));
            } else {
                savebtnText.setBackgroundTintList(getResources()
                        .getColorStateList(R.color.btn_save));
            }
            // Shared by every bundle value from 2 to 5, whichever tint branch ran above.
            parentlayout.setBackground(ContextCompat.getDrawable(
                    context, R.drawable.edit_profile_selected_edcoach));
        }



        // Tapping the picture opens the gallery or camera menu, but on OS versions where
        // checkDeviceOSVersion is true the camera permission must be granted first.
        profileimagelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                MLog.info("prfile pic change picture clicked");

                profileView = v;
                // When checkDeviceOSVersion is false the menu opens with no permission check.
                if (ApplicationUtil.checkDeviceOSVersion()) {
                    // With permission already granted the view is registered for a context menu
                    // and the menu is shown at once; onCreateContextMenu then fills it.
                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        registerForContextMenu(profileimagelayout);
                        v.showContextMenu();
                    } else if(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
                        // The toast explains the earlier denial before asking again; the answer
                        // comes back through onRequestPermissionsResult with the same request
                        // code.
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);
                    } else {
                        // First request, or one after the user chose not to be asked with a
                        // rationale; handled in onRequestPermissionsResult like the branch above.
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);
                    }
                } else {
                    registerForContextMenu(profileimagelayout);
                    v.showContextMenu();
                }
            }
        });

        // On Profile Edit Change Password Link
        passwordLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the change password screen through ApplicationUtil, which needs the host
                // to be an AppCompatActivity or the cast throws.
                ApplicationUtil.openClass(TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null),
                        (AppCompatActivity) getActivity());
            }
        });

        // Opens the badges list
        awardLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelAwardListFragment.newInstance(TalbevelAwardListFragment.class.getName(), null),
                        (AppCompatActivity) getActivity());
            }
        });


        // Touching a name or email field clears its blank flag; validateEditTextValues sets these
        // flags again as errors are shown.
        firstNameTxt.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                isFirstNameBlank = false;
            }
        });

        // After adding valid data this save profile button will be clicked to upadte profile to server
        savebtnText.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // An analytics event is sent on every tap, before validation, so it is logged
                // whether or not the save goes ahead.
                sendAnalyticEventDataFireBase("Profile Edit", "", "EditProfile", "", "action_performed");

                // Saving happens inside validation, and only when every field check passes.
                validateEditTextValues();

            }
        });

        lastNameTxt.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                isLastNameBlank = false;
            }
        });

        emailTxt.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                isEmailNameBlank = false;
            }
        });
    }

    /**
     * Opens the next screen of the login flow that has not been completed yet
     */
    private void dynamicNextScreenNavigation(Bundle bundle) {
        // Each login-flow step stores 2 in LOGIN_FLOW_DATA once done, and a missing value reads as
        // 1, meaning not done.
        SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        int termsValue = preferences.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
        int socialValue = preferences.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
        int welcomeValue = preferences.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        int sponsorValue = preferences.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);
        // Steps are checked in order: terms, social, welcome, sponsor. The first one not equal to
        // 2 opens. Example: terms 2 and social 1 open the social media fragment with the caller's
        // bundle; all four equal to 2 open SessionFormatCourse.
        if (termsValue != 2) {
            // Only the terms step finishes the current screen through openClassFinish; the others
            // open through the teacher/student navigation helper.
            ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", bundle);
        } else if (socialValue != 2) {
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            new Bundle().putBoolean("FIRST_LOGIN", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", bundle);
        } else if (welcomeValue != 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceWelcomeFragment", null);
        } else if (sponsorValue != 2) {
            // The sponsor list is told it was reached from the welcome step through FROM_WELCOME
            // and previousfragment.
            Bundle sponsorBundle = new Bundle();
            sponsorBundle.putString("FROM_WELCOME", "YES");
            sponsorBundle.putString("previousfragment", "Welcome Screen");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", sponsorBundle);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
        }
    }

    /**
     * Builds a token from the user name, the device IMEI, a fixed constant text and the given
     * time, joined in that order, then hands the string to ApplicationUtil.getActualString for the
     * final form.
     */
    private String getDeviceLocalToken(long time, Context context) {
        String deviceImei = ApplicationUtil.fetchDeviceIMEI(context);
        StringBuilder builder = new StringBuilder();
        builder.append(ApplicationUtil.userName).append(deviceImei).append("<DEVICE_TOKEN_SALT>");
        String tokenSource = builder.append(time).toString();
        MLog.info("prefeidned string is built");
        return ApplicationUtil.getActualString(tokenSource);
    }

    /**
     * Reloads user info on a worker thread and stores it in ApplicationUtil's shared DTO, so other
     * screens read the values just saved.
     */
    private void refreshScreen(String type, Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Reads the user table through the fragment's context, not the method's
                    // argument.
                    UserEntity entity = new UserEntity(TalbevelKidsProfileEdit.this.context);
                    new ParticipantListDTO();
                    ParticipantListDTO userInfo = entity.getUserInfo();
                    ApplicationUtil.getInstance().setResDTO(userInfo);
                    // The broadcast goes out from profileBroadcastHandler on the main thread,
                    // after the shared DTO is updated, so receivers read the new data.
                    profileBroadcastHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Saves the edited values locally, uploads them and opens the next screen
     */
    private void savetoDatabase() {
        // Field text is captured once here and reused for the database row, the text fields and
        // the cached fields, so all three hold the same values.
        firstNameValue = firstNameTxt.getText().toString();
        lastNameValue = lastNameTxt.getText().toString();
        cityValue = cityTxt.getText().toString();
        emailIdValue = emailTxt.getText().toString();
        mobNumValue = mobileNumber.getText().toString();
        try {
            ContentValues cv = new ContentValues();
            cv.put("first_name", firstNameValue);
            cv.put("last_name", lastNameValue);
            cv.put("email", emailIdValue);
            cv.put("city", cityValue);
            cv.put("phone1", mobNumValue);
            // server_update_flag 1 marks the row as changed locally, and user_modified_time
            // records when, in Unix time.
            cv.put("server_update_flag", 1);
            cv.put("user_modified_time", ApplicationUtil.getCurrentUnixTime());
            // The local write comes before the server push, so the sync service reads the new
            // values from the database.
            new UserEntity(context).updateUserDataInDB(cv);
            // Puts the saved text back into the fields and updates the cached first name, last
            // name, email, mobile and city.
            setUpdatedValueToTextView();
            // Starts the server upload on its own thread; navigation below does not wait for it.
            updateDataOnServer();
            // Login value "login" marks the first profile setup after sign-in, "login_back" a
            // return into that flow, and anything else, or no bundle, a normal edit that pops
            // back.
            if (bundle != null && bundle.containsKey("Login")
                    && bundle.getString("Login").equals("login")) {
                ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
                // Clearing these globals tells other screens that the first profile edit is
                // finished.
                ApplicationUtil.isProfleEditFirstTime = Boolean.FALSE;
                ContentValues configValues = new ContentValues();
                // Sets the is_email_id_confirmed configuration value to 1 and EMAIL_SET to true,
                // so the email counts as confirmed after the first save.
                configValues.put("value", 1);
                new UserEntity().updateConfigurationDataInDB(configValues, "is_email_id_confirmed");
                SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                        Context.MODE_PRIVATE).edit();
                // apply() already writes the change asynchronously; commit() then writes the same
                // editor state again synchronously.
                editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
                editor.commit();
                Bundle loginBundle = new Bundle();
                loginBundle.putString("Login", "login");
                // The login bundle is passed on only when the incoming bundle carries
                // isFromUpdate; otherwise the terms screen gets null.
                if (bundle != null && bundle.containsKey("isFromUpdate")) {
                    loginBundle.putString("isFromUpdate", bundle.getString("isFromUpdate"));
                } else {
                    loginBundle = null;
                }
                // When checkApplicationDifferenceKey returns 2 the next screen comes from the
                // stored login-flow progress, with FIRST_LOGIN set to true; for other values the
                // terms screen opens directly.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                    ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                    Bundle firstLoginBundle = new Bundle();
                    firstLoginBundle.putBoolean("FIRST_LOGIN", true);
                    dynamicNextScreenNavigation(firstLoginBundle);
                } else {
                    ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", loginBundle);
                }
            } else if (bundle != null && bundle.containsKey("Login")
                    && bundle.getString("Login").equals("login_back")) {
                // A return into the login flow always reopens the terms screen with "login_back".
                Bundle loginBundle = new Bundle();
                loginBundle.putString("Login", "login_back");
                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", loginBundle);
            } else {
                // A normal edit just leaves the screen by popping the fragment back stack.
                ApplicationUtil.getFragmentManager().popBackStack();
            }
            // Tells listeners through a local broadcast that the profile changed; skipped when any
            // earlier step threw, because the catch only prints the stack trace.
            profileBroadcastHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the saved values into the text fields and the cached fields.
     */
    private void setUpdatedValueToTextView() {
        firstNameTxt.setText(firstNameValue);
        lastNameTxt.setText(lastNameValue);
        emailTxt.setText(emailIdValue);
        cityTxt.setText(cityValue);
        mobileNumber.setText(mobNumValue);
        // equalsIgnoreCase returns false for a null argument, so a null cached value is always
        // replaced. A change only in letter case keeps the old value: cached "anna" stays "anna"
        // when "Anna" is saved.
        if (!firstNameValue.equalsIgnoreCase(firstname)) {
            firstname = firstNameValue;
        }
        if (!lastNameValue.equalsIgnoreCase(lastname)) {
            lastname = lastNameValue;
        }
        if (!emailIdValue.equalsIgnoreCase(emailId)) {
            emailId = emailIdValue;
        }
        if (!mobNumValue.equalsIgnoreCase(mobileno)) {
            mobileno = mobNumValue;
        }
        if (!cityValue.equalsIgnoreCase(city)) {
            city = cityValue;
        }
    }

    /**
     * Sends the login details to LoginTokenSyncService on a worker thread; the service's result
     * comes back through the sync event subscribers.
     */
    private void updateDataOnServer() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // createService builds the service instance from its class; inputs are set
                    // only when it returns one.
                    INetworkService networkBean = SyncManager.getInstance().createService(LoginTokenSyncService.class);
                    if (networkBean != null) {
                        SharedPreferences loginPref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        Bundle userDetailBundle = new Bundle();
                        userDetailBundle.putString("user_name", loginPref.getString(ApplicationConstantBase.LOGIN_USERNAME, ""));
                        // The stored password is kept encrypted in preferences and is decrypted
                        // with ContentCipher before it goes into the service input.
                        userDetailBundle.putString("user_pass", ContentCipher.decrypt(loginPref.getString(ApplicationConstantBase.LOGIN_PASSWORD, "")));
                        userDetailBundle.putString("user_id", loginPref.getString(ApplicationConstantBase.LOGIN_USERID, ""));
                        // isEditProfile false, unlike the "editprofile" module type that
                        // fetchProfileDataFromServer sets for its fetch.
                        userDetailBundle.putBoolean("isEditProfile", false);
                        // setInput runs after the DTO and context are set, since it builds the
                        // request from them.
                        networkBean.setEntityDTO(userDetailBundle);
                        networkBean.setContext(context);
                        networkBean.setInput();
                    }
                    // Passes the service to the sync event manager, which starts the network call.
                    SyncEventManager.getInstance().fireStartNetworkHit(networkBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Checks the fields one after another and saves the profile once they are valid
     */
    private void validateEditTextValues() {
        // Fields are checked in order: first name, last name, mobile, city, email. Only the first
        // failing field gets an error and focus, and the error on the field before it is cleared.
        // Example: first "Ann" and last "" put the error on the last name and clear the one on the
        // first name.
        if (firstNameTxt.getText().toString().length() == 0) {
            firstNameTxt.setError(ApplicationUtil.getApplicatioContext().getResources()
                    .getString(R.string.Validator_EMPTY_USERNAME));
            firstNameTxt.requestFocus();
            firstNameTxt.setFocusable(true);
            if (isFirstNameBlank) {
                isFirstNameBlank = false;
            }
        } else if (firstNameTxt.getText().toString().length() > 0
                && lastNameTxt.getText().toString().length() == 0) {
            lastNameTxt.setError(ApplicationUtil.getApplicatioContext().getResources()
                    .getString(R.string.Validator_EMPTY_LNAME));
            // Clears the error left on the first name by an earlier failed attempt.
            firstNameTxt.setError(null);
            lastNameTxt.requestFocus();
            lastNameTxt.setFocusable(true);
            // The blank flags switch here but take no part in choosing which branch runs.
            if (isLastNameBlank) {
                isLastNameBlank = false;
                isFirstNameBlank = true;
            }
        } else if (mobileNumber.getText().toString().length() == 0
                && lastNameTxt.getText().toString().length() > 0) {
            // Reached only when the name checks passed, so the last name is non-empty here.
            mobileNumber.setError(ApplicationUtil.getApplicatioContext().getResources()
                    .getString(R.string.Validator_Mobile));
            lastNameTxt.setError(null);
            mobileNumber.requestFocus();
            mobileNumber.setFocusable(true);
            if (isMobNameBlank) {
                isMobNameBlank = false;
                isEmailNameBlank = true;
            }
        } else if (cityTxt.getText().toString().length() == 0) {
            // An empty city clears any errors left on the mobile and email fields.
            cityTxt.setError(ApplicationUtil.getApplicatioContext().getResources()
                    .getString(R.string.Validator_EMPTY_CITYNAME));
            mobileNumber.setError(null);
            emailTxt.setError(null);
            cityTxt.requestFocus();
            cityTxt.setFocusable(true);
            if (isCitytNameBlank) {
                isCitytNameBlank = false;
                isMobNameBlank = true;
            }
        } else if (cityTxt.getText().toString().length() > 0) {
            // The city is non-empty here, so this is the last check. An address that fails
            // checkEmailCorrect shows a warning dialog and an error once; after an address has
            // passed once, a failing one is saved anyway.
            if (!checkEmailCorrect(emailTxt.getText().toString())) {
                if (!isEmailDialogShown) {
                    // The alert is shown before the field error, and focus then moves to the email
                    // field with the cursor at the end of the text.
                    ApplicationUtil.showAlertDialog(context,
                            context.getResources().getString(R.string.emailchangeconfirm)).show();
                    emailTxt.setError(ApplicationUtil.getApplicatioContext().getResources()
                            .getString(R.string.Validator_EMAIL));
                    cityTxt.setError(null);
                    emailTxt.requestFocus();
                    emailTxt.setFocusable(true);
                    emailTxt.setSelection(emailTxt.getText().length());
                    if (isEmailNameBlank) {
                        isEmailNameBlank = false;
                    }
                } else {
                    // Flags go back to their starting state before saving.
                    isCitytNameBlank = true;
                    isEmailNameBlank = true;
                    savetoDatabase();
                }
            } else {
                isCitytNameBlank = true;
                isEmailNameBlank = true;
                savetoDatabase();
            }
        }
    }

    /**
     * Returns true for an accepted address and sets isEmailDialogShown. Null or empty text is
     * rejected at once.
     */
    public boolean checkEmailCorrect(String email) {
        if (email != null && !email.equals("")) {
            if (email.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {
                MLog.warn("apk update email contain number in starting");
                return false;
            }
            if (email.matches("[a-zA-Z0-9._-]+@change\\.[a-z]+")) {
                MLog.warn("apk update email contains change.com");
                return false;
            }
            if (email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
                MLog.warn("apk update email is correct pls proceed");
                isEmailDialogShown = true;
                return true;
            }
            if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                isEmailDialogShown = true;
                return true;
            }
            MLog.warn("apk update profile email is inside else" + email);
            return false;
        }
        MLog.info("update profile validate false" + email);
        return false;
    }

    public boolean checkPhoneNo(String phoneNo) {
        // The class [+,#,*,[0-9]] matches one optional leading +, comma, #, * or digit, followed
        // by 1 to 19 digits. "+919876543210" passes, while "12-34" and "" fail.
        if (phoneNo.matches("^[+,#,*,[0-9]]?[0-9]{1,19}$")) {
            MLog.info("update profile validate  phone true" + phoneNo);
            return true;
        }
        // A failing number also shows a short toast.
        Toast.makeText(context, R.string.Validator_PHONENO, Toast.LENGTH_SHORT).show();
        MLog.info("update profile validate  phone false" + phoneNo);
        return false;
    }

    /**
     * Runs on the main thread from showCourseListHandler, after fetchAllCourseList has filled
     * listDBElemntCourse.
     */
    private void showEnrolledCourse() {
        String listDBElementString = "";
        // Joins the course names with ", " and no separator after the last one: rows ["Math"] and
        // ["Art"] give "Math, Art", shown as " Math, Art".
        if (listDBElemntCourse != null && listDBElemntCourse.size() > 0) {

            for (int j = 0; j < listDBElemntCourse.size(); j++) {
                if (j == (listDBElemntCourse.size() - 1)) {
                    MLog.info("last course=====>");
                    listDBElementString = listDBElementString
                            + listDBElemntCourse.get(j).get(0);
                } else {
                    listDBElementString = listDBElementString
                            + listDBElemntCourse.get(j).get(0) + ", ";
                }
                MLog.info("course list name before loop---. "
                        + listDBElementString);
            }
            MLog.info("course list name after loop---. " + listDBElementString);
        } else {
            // With no courses the label and its layout become invisible but keep their space, and
            // the list text is set to a single space.
            courseEnrolledText.setVisibility(View.INVISIBLE);
            lastAccessAndCourseEnrolledLayout1.setVisibility(View.INVISIBLE);
        }
        // Deployments where checkApplicationDifferenceKey returns 4 show the course names in
        // white.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            courseListTxt.setTextColor((getResources().getColor(R.color.white)));
        }
        courseListTxt.setText(" " + listDBElementString);

    }


    /**
     * Charge percentage from the broadcast's level and scale extras, each read as -1 when absent.
     */
    public float getBatteryLevel(Intent batteryIntent) {
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        printLog.logValue("Device Security currentLevel--", "" + level);
        printLog.logValue("--scale--", "" + scale);
        float batteryval = 0;
        // A negative level or a non-positive scale gives 0 instead of a wrong ratio or a division
        // by zero.
        if (level >= 0 && scale > 0) {
            // The cast makes the division floating point: level 45 and scale 50 give 0.9 × 100 =
            // 90.0.
            batteryval = (level / (float) scale) * 100;
        } else {
            batteryval = 0;
        }
        printLog.logValue("Device Security batteryval--", "" + batteryval);
        // Unregisters batteryLevelReceiver, so this must run only while it is registered:
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        context.unregisterReceiver(batteryLevelReceiver);
        return batteryval;
    }


    /**
     * Finds the previous login time on a worker thread, then lets showLastAccessHandler show it on
     * the main thread.
     */
    private void fetchLastAccessTime() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    UserEntity entity = new UserEntity();
                    SharedPreferences appSharedPrefs = context
                            .getSharedPreferences(
                                    ApplicationConstantBase.APP_SHARED_PREFS_INFO,
                                    Activity.MODE_PRIVATE);
                    // The app preferences take priority over the user settings table; when the
                    // preference key exists but holds no value, "0" is read.
                    if (appSharedPrefs
                            .contains("previous_login"))
                        previousLogin = appSharedPrefs.getString(
                                "previous_login", "0");
                    else
                        previousLogin = entity
                                .getUserSettings(
                                        "previous_login",
                                        ApplicationUtil.userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // Sent even after an exception, so the handler always runs; a previousLogin left
                // null counts as no login time there.
                showLastAccessHandler.sendEmptyMessage(0);

            }
        }).start();
    }


    /**
     * Loads the course names on a worker thread and then lets showCourseListHandler show them.
     */
    private void fetchAllCourseList() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                CoursesEntity entity = new CoursesEntity(context);
                try {
                    MLog.info("popup called");
                    // The empty list assigned first stays in place when getAllCoursesName throws,
                    // so the handler sees an empty list and hides the course views.
                    listDBElemntCourse = new ArrayList<ArrayList<String>>();
                    listDBElemntCourse = entity.getAllCoursesName();
                    MLog.info("course list in edit profile page is----->" + listDBElemntCourse);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // Sent after the try/catch, so it goes out whether or not the query succeeded.
                showCourseListHandler.sendEmptyMessage(0);

            }
        }).start();
    }


    /**
     * The caller's bundle is nested under "parameters" and read back in onCreate; "fragmentname"
     * carries the class name.
     */
    public static TalbevelKidsProfileEdit newInstance(
            String className, Bundle singleBundle) {
        TalbevelKidsProfileEdit fragment = new TalbevelKidsProfileEdit();
        Bundle args = new Bundle();
        args.putString("fragmentname", className);
        args.putBundle("parameters", singleBundle);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setRetainInstance(true) keeps this instance across configuration changes, so the bundle
        // and the cached values outlive the activity's recreation.
        setRetainInstance(true);
    }

    /**
     * This method is called when the fragment is first associated with an activity
     * */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is stored here and used by almost every method, so none of them may run
        // before the fragment is attached.
        context = activity;
        // The host activity must implement GetSelected, or this cast throws ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();

        // The toolbar and drawer toggle are shared objects from ApplicationUtil; onResume changes
        // their visibility and state.
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();

    }

    /**
     * This is used to perform operation when Back key is pressed
     * */

    @Override
    public boolean onBackPressedFragment() {
        // The global flag is true only when leaving during the first-login edit ("login"), and
        // false for every other back press.
        ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = bundle != null && "login".equals(bundle.getString("Login"));
        // Always returns false.
        return false;
    }

    /**
     * Handles the gallery, camera or remove choice from the profile picture menu
     * */

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ids 0 and 1 match the ids given to menu.add in onCreateContextMenu.
        switch (item.getItemId()) {
            case 0:
                MLog.info("profile pic from gallery");
                // Set before leaving for the picker or camera app, so the rest of the app can tell
                // that the app is being left for an outside app.
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // startActivityForResult throws IllegalStateException on a fragment that is not
                // attached, so the gallery is only started while it is added.
                if (isAdded()) {
                    startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);

                }

                break;
            case 1:
                MLog.info("profile pic from camera");
                ApplicationConstant.THIRD_PART_INVOKE = true;
                // The camera intent has no output file, so the camera returns a small bitmap in
                // the "data" extra, which onActivityResult reads.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);

                break;
            case 2:
                profileImage.setImageResource(R.drawable.user_default);
                break;
        }

        // Returns true in every case, so the selection is treated as handled here.
        return true;
    }

    /**
     * This is used to initialize the fragment like
     * Bundle object
     * */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the bundle stays null here; onCreateView then falls back to
        // ApplicationUtil's bundle info.
        if (getArguments() != null)
            bundle = getArguments().getBundle("parameters");
    }

    /**
     * Builds the gallery/camera menu for the profile picture
     * */

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // Clears the menu first so that entries do not pile up when it is built more than once.
        menu.clear();
        MLog.info("profile pic id is first called" + v.getId());
        // Only the picture layout gets the gallery and camera entries; any other view gets an
        // empty menu.
        if (v.getId() == R.id.editprofileimagelinear) {
            menu.setHeaderIcon(android.R.drawable.ic_menu_more);
            menu.setHeaderTitle(R.string.sethdrTitle_talbevelProfileEdit);
            // Item ids 0 for gallery and 1 for camera; onContextItemSelected switches on these
            // ids.
            menu.add(0, 0, 0, R.string.gallery);
            menu.add(0, 1, 0, R.string.camera);
            MLog.info("profile pic id is matched" + v.getId());

        } else {
            MLog.info("profile pic id is not match--" + v.getId());
        }

    }


    /**
     * Creates the handlers, inflates the layout and wires up the views
     * */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The handlers are built first, because click and the fetch threads started below post
        // messages to them.
        initContext(context);

        // Cleared for each new view, so the email warning dialog can show again.
        isEmailDialogShown = false;

        // Arguments take priority; ApplicationUtil's bundle info is used only when the arguments
        // had no "parameters" bundle.
        if ( bundle == null )
            bundle = ApplicationUtil.getInstance().getBundleInfo();

        // Message 0 comes from the token sync finishing or failing, and message 1 from a finished
        // picture upload.
        showProfileHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        // Only reloads when a server fetch is still pending; a token result that
                        // arrives after the dialog was dismissed and cleared is ignored.
                        if (fetchprogressDialog != null) {
                            fetchprogressDialog.dismiss();
                            fetchprogressDialog = null;
                            showProfile();
                        }
                        break;
                    }

                    case 1: {
                        // Loads the uploaded picture with the access token added as a query
                        // parameter. The memory and network cache bypass makes a new upload at the
                        // same address show instead of a cached copy. The placeholder shows while
                        // loading and the launcher icon on error.
                        Picasso.with(context)
                                .load(pictureURL + "?token=" + ApplicationUtil.accessToken)
                                .placeholder(R.drawable.user_default)
                                .error(R.drawable.ic_launcher_talbevel)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(profileImage);

                        break;
                    }
                }
                return false;
            }
        });

        // Sends the local broadcast "com.refresh.profilePic" through LocalBroadcastManager, so
        // only receivers inside this app that listen for that action are told the profile changed.
        profileBroadcastHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                MLog.info("user profile refresh fun called--->");
                // The constructor already sets the action; setAction sets it to the same value
                // again.
                Intent intent = new Intent("com.refresh.profilePic");
                intent.setAction("com.refresh.profilePic");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(
                        ApplicationUtil.getApplicatioContext()).sendBroadcast(
                        intent);
                return false;
            }
        });

        // Runs showEnrolledCourse on the main thread once fetchAllCourseList has filled the list.
        showCourseListHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                showEnrolledCourse();
                return false;
            }
        });

        // Turns previousLogin into "ago" text and decides whether the last-access views are shown.
        showLastAccessHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // previousLogin holds epoch time as text and is parsed as a long; null or empty
                // becomes "0", which hides the views below.
                if (previousLogin != null && !previousLogin.equals(""))
                    DueDateTimeFormatValue = ApplicationUtil
                            .getGlobalDateFormatForAgo(Long
                                    .parseLong(previousLogin));
                else {
                    DueDateTimeFormatValue = "0";
                }
                // Visible only when there is formatted text; deployments where
                // checkApplicationDifferenceKey returns 2 hide it even then.
                if (DueDateTimeFormatValue != null
                        && !DueDateTimeFormatValue.equals("")
                        && !DueDateTimeFormatValue.equals("0")) {
                    lastAccess.setText(" " + DueDateTimeFormatValue);
                    if (ApplicationUtil
                            .checkApplicationDifferenceKey(context) == 2) {
                        lastAccess.setVisibility(View.GONE);
                        lastAccessAndCourseEnrolledLayout
                                .setVisibility(View.INVISIBLE);
                    } else {
                        lastAccess.setVisibility(View.VISIBLE);
                    }
                } else {
                    MLog.info("previous login is 0");
                    lastAccess.setVisibility(View.GONE);
                    lastAccessAndCourseEnrolledLayout
                            .setVisibility(View.INVISIBLE);
                }

                return false;
            }
        });
        // Shows the result of a password change: a "changestatus" of true shows the success toast
        // and pops back, while a missing key or false shows the failure toast.
        changePasswordhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MLog.info("change password handler called");
                boolean changed = false;
                // Without the "changestatus" key, changed stays false and the failure toast is
                // shown.
                if (msg != null && msg.getData() != null)
                    if (msg.getData().containsKey("changestatus"))
                        changed = msg.getData()
                                .getBoolean("changestatus");
                if (changed) {
                    Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessage), Toast.LENGTH_LONG).show();
                    ApplicationUtil.getFragmentManager().popBackStack();
                } else
                    Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail), Toast.LENGTH_LONG).show();

                return false;
            }
        });
        // attachToRoot false, because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.talbevel_kid_profile_edit, container, false);
        // Sets up the inflated view so that touches outside the text fields hide the soft
        // keyboard.
        ApplicationUtil.setUpUIForHideKeyboard(view,getActivity());
        awardLink = (CustomAnimatedImageButton) view
                .findViewById(R.id.award);
        lastAccessAndCourseEnrolledLayout = (CustomAnimatedLinearLayout) view
                .findViewById(R.id.lastaccess_and_course_enrolled_layout);
        lastAccessAndCourseEnrolledLayout1 = (CustomAnimatedLinearLayout) view
                .findViewById(R.id.lastaccess_and_course_enrolled_layout1);
        savebtnlinear = (CustomAnimatedLinearLayout) view.findViewById(R.id.savebtnlinear);
        savebtnText = (Button) view.findViewById(R.id.saveprofile);
        skipbtnText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.skipprofile);
        parentlayout = (LinearLayout) view.findViewById(R.id.parentlayout);
        enrollmentNumber = (CustomEditText) view
                .findViewById(R.id.enrollmenttextval);
        toolbartext = null;
        // With a shared toolbar present, its search button is hidden on this screen and its title
        // view is kept for onResume; otherwise toolbartext stays null and onResume looks the title
        // up again.
        if (ApplicationUtil.getInstance().getToolBar() != null) {

            CustomAnimatedImageButton save = (CustomAnimatedImageButton) ApplicationUtil
                    .getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            save.setVisibility(View.INVISIBLE);
            toolbartext = (SimpleAlphaAnimatedTextView) ApplicationUtil
                    .getInstance().getToolBar()
                    .findViewById(R.id.topHeaderText);

        }

        courseEnrolledText = (TextView) view
                .findViewById(R.id.courseenrolledtext);
        firstNameTxt = (CustomEditText) view
                .findViewById(R.id.profilefirstname);
        lastNameTxt = (CustomEditText) view
                .findViewById(R.id.profilelasttname);
        emailTxt = (CustomEditText) view
                .findViewById(R.id.profileemail);
        cityTxt = (CustomEditText) view
                .findViewById(R.id.profilecity);
        courseListTxt = (TextView) view.findViewById(R.id.courselist);

        lastAccess = (TextView) view.findViewById(R.id.lastaccess);
        if (!ApplicationConstantBase.SERVICE_URL
                .equalsIgnoreCase("https://portal.example")) {
            int emailLogin = ApplicationConstantBase.EMAIL_LOGIN;
        }
        profileImage = (CircleImageView) view
                .findViewById(R.id.editprofileimage);
        profileimagelayout = (CircleImageView) view
                .findViewById(R.id.editprofileimagelinear);
        passwordLink = (CircleImageView) view.findViewById(R.id.greyHeaderTextTwo);
        serverUrlName = (CustomEditText) view.findViewById(R.id.serverurl);
        mobileNumber = (CustomEditText) view.findViewById(R.id.mobilenotext);


        // Bundle value 2 makes the email field editable by touch as well as by focus.
        if (ApplicationUtil.checkApplicationBundle(context) == 2) {
            emailTxt.setFocusable(true);
            emailTxt.setFocusableInTouchMode(true);


        }

        // For service URLs containing FES the name, mobile, city and enrollment fields cannot take
        // focus and the picture cannot be changed.
        if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.FES)) {
            firstNameTxt.setFocusable(false);
            lastNameTxt.setFocusable(false);
            mobileNumber.setFocusable(false);
            cityTxt.setFocusable(false);
            enrollmentNumber.setFocusable(false);
            profileimagelayout.setVisibility(View.GONE);
        }
        // click needs every view field set above, so it must run after the lookups.
        click();


        // Both fetches run on their own threads and report through the handlers created above.
        fetchAllCourseList();
        fetchLastAccessTime();
        // The course label text depends on checkApplicationPackage: one string when it is true,
        // the enrolled-courses string otherwise.
        if (ApplicationUtil.checkApplicationPackage(context))
            courseEnrolledText
                    .setText(ApplicationUtil
                            .getApplicatioContext()
                            .getResources()
                            .getString(R.string.course_enroll_by_teacher));
        else
            courseEnrolledText
                    .setText(ApplicationUtil
                            .getApplicatioContext()
                            .getResources()
                            .getString(R.string.courseenrolled));
        currentClassName = TalbevelKidsProfileEdit.class.getName();
        // Releasing Enter in the email field moves focus to the mobile field; the listeners below
        // chain first name to last name and last name to email.
        emailTxt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_UP)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    emailTxt.clearFocus();
                    mobileNumber.requestFocus();
                    return true;
                }

                return false;
            }
        });
        firstNameTxt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_UP)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    firstNameTxt.clearFocus();
                    lastNameTxt.requestFocus();
                    return true;
                }

                return false;
            }
        });
        lastNameTxt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_UP)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    lastNameTxt.clearFocus();
                    emailTxt.requestFocus();
                    return true;
                }

                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Frees the bitmap's pixel memory; a recycled bitmap cannot be drawn again, and
            // showProfile decodes a new one each time it runs.
            if (bitmapImg != null) {
                bitmapImg.recycle();
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Hides the soft keyboard when Enter is pressed
     */

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Reacts on key down, unlike the field listeners above that act on key up; Enter hides the
        // soft keyboard and consumes the event.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {

            ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.context, v);
            return true;
        }
        return false;
    }

    /**
     * this is used to perform operation when user pauses the activity
     */

    @Override
    public void onPause() {
        super.onPause();
        // On every pause the shared user info is reloaded and the profile broadcast is sent, so
        // other screens see any changes.
        refreshScreen("profilePicture", context);
        // The dialog is dismissed but the field keeps it, so a later token result can still
        // trigger a reload through showProfileHandler.
        if (fetchprogressDialog != null) {
            fetchprogressDialog.dismiss();
        }
        // Pairs with addWorkerSubscriber in onResume, so sync callbacks reach this screen only
        // while it is resumed.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);


    }

    /**
     * this is used to perform operation when user requests the permissions of the activity
     */

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        // Only the camera request code is handled; other request codes are ignored here.
        if ( requestCode == ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP ) {
            // An empty result array, which Android gives when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                registerForContextMenu(profileimagelayout);
                // profileView is the view saved by the picture click listener; when it is null the
                // menu is registered but not shown.
                if (profileView != null) {
                    profileView.showContextMenu();
                }
            } else {
                Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * this is used to perform operation when user resumes the activity and thus shows
     * the corrrsponding header layout
     */

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Subscribes before any server fetch is started below, so the sync result can reach
            // workerSucceed or workerFailed.
            SyncEventManager.getInstance().addWorkerSubscriber(this);

            // The "login" path shows the sign-up header and hides the password and badge links,
            // the normal header and the title.
            if (bundle != null && bundle.containsKey("Login") && bundle.getString("Login").equals("login")) {

                // The toolbar comes from ApplicationUtil; if it is missing, the exception is
                // caught below and the rest of this block, including the host notice, is skipped.
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
                passwordLink.setVisibility(View.GONE);
                awardLink.setVisibility(View.GONE);
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);

                RelativeLayout signUpHeader = (RelativeLayout) toolbar.findViewById(R.id.login_header);
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    signUpHeader.setVisibility(View.VISIBLE);
                } else {
                    signUpHeader.setVisibility(View.VISIBLE);
                }
                // toolbartext is null when onCreateView found no shared toolbar, so the title view
                // is looked up again here.
                if (toolbartext != null) {
                    toolbartext.setText(null);
                    toolbartext.setVisibility(View.GONE);

                } else {

                    toolbartext = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
                    toolbartext.setText(null);
                    toolbartext.setVisibility(View.GONE);


                }


                // Turns on the drawer indicator and syncs the toggle's state for the login path.
                myCustomToggleListener.setDrawerIndicatorEnabled(true);
                myCustomToggleListener.syncState();

                // Marks this as the first profile edit; savetoDatabase clears the flag after the
                // first save.
                ApplicationUtil.isProfleEditFirstTime = true;

                // When EMAIL_LOGIN is 1 a dialog with a link to the server's profile page is shown
                // before the fetch starts.
                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    generateCheckDetailDialog();
                }

                // The fields stay empty until the token sync reports back and showProfileHandler
                // calls showProfile.
                fetchProfileDataFromServer();

            } else {
                // Outside the login flow the stored profile loads at once, without a server call.
                showProfile();
                passwordLink.setVisibility(View.GONE);


                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    awardLink.setVisibility(View.INVISIBLE);
                } else {
                    awardLink.setVisibility(View.INVISIBLE);
                }

                // Swaps the headers: the sign-up header is hidden and the normal header shown with
                // the edit profile title.
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
                ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);

                if (toolbartext != null) {
                    toolbartext.setText(R.string.editprofile_name);
                    toolbartext.setVisibility(View.VISIBLE);
                }


            }
            // Tells the host activity that the profile edit screen is now showing.
            getSelected.getSelectedFragmentName( ApplicationConstant.TALBEVEL_PROFILE_EDIT, false );
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        SharedPreferences preferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        int editProfileVal = preferences.getInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);
        if (editProfileVal == 3) {
            if (ApplicationUtil.isProfleEditFirstTime) {
            }
        }
        // Sends the screen analytics even when the block above threw.
        sendAnalyticsData("Profile Edit");
    }

    /**
     * this is used to perform operation when user starts the activity
     * */

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * this is used to perform operation when user stops the activity
     */

    @Override
    public void onStop() {
        super.onStop();
        // Tidies the shared toolbar's search view and hides the soft keyboard when the screen
        // stops.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * this is used to perform the operation when there is a event of image file
     * transfer either from gallery or from camera
     */

    @SuppressWarnings({"deprecation", "unused"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Runs for every result, including cancelled ones and request codes other than the two
            // below.
            sendAnalyticEventDataFireBase("Learner Profile ", "", "Profile Pic Changed", "Update", "action_performed");
            // The camera result is a small bitmap in the "data" extra; it is scaled to 180×180
            // without filtering before being shown and saved.
            if (requestCode == CAMERA_PIC_REQUEST) {
                MLog.info("inside camera request code");
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        MLog.info("inside camera request code data not null");
                        Bitmap bitmapData;
                        // The extras must hold the "data" bitmap; if they are missing, the
                        // exception is caught by the outer catch and nothing else happens.
                        bitmapData = (Bitmap) data.getExtras().get("data");
                        MLog.info("inside camera bitmap image======> "
                                + bitmapData);

                        bitmapData = Bitmap.createScaledBitmap(bitmapData, 180, 180,
                                false);
                        profileImage.setImageBitmap(bitmapData);
                        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 40 is ignored and the stream
                        // holds the full 180×180 image.
                        bitmapData.compress(Bitmap.CompressFormat.PNG, 40,
                                byteArrayBitmapStream);
                        MLog.info("byte array of camera image is------> "
                                + byteArrayBitmapStream);
                        byte[] b = byteArrayBitmapStream.toByteArray();
                        bitmapData = BitmapFactory.decodeByteArray(b, 0, b.length);
                        MLog.info("bitmap campera image is--------->  "
                                + bitmapData);
                        // Creates basePath/FOLDER_NAME and the user id folder beneath it if they
                        // are missing; mkdirs creates any missing parent folders too.
                        File folder = new File(
                                DBAdapter.basePath
                                        + File.separator
                                        + ApplicationConstant.FOLDER_NAME);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // The file goes in the user id folder and is named user.PNG, the name
                        // showProfile reads on deployments other than
                        // checkApplicationDifferenceKey 3.
                        File dir = new File(
                                DBAdapter.basePath
                                        + File.separator
                                        + ApplicationConstant.FOLDER_NAME
                                        + File.separator + ApplicationUtil.userId);

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // Writing to user.PNG replaces any earlier picture.
                        File locationImage = new File(dir,
                                "user.PNG");
                        try {
                            MLog.info("going to write file on camera");
                            FileOutputStream fos = new FileOutputStream(locationImage);
                            fos.write(byteArrayBitmapStream.toByteArray());
                            fos.close();
                            ContentValues cv = new ContentValues();
                            // image_updated_flag "1" is set only after the file was written,
                            // marking the picture as changed in the user row.
                            cv.put("image_updated_flag", "1");
                            UserEntity entity = new UserEntity();
                            entity.updateUserDataInDB(cv);
                            // The upload only starts with a non-empty access token and a
                            // connection; otherwise the file and flag stay saved locally.
                            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                                if (ApplicationUtil.checkInternetConn(context)) {

                                    INetworkService networkBean = SyncManager.getInstance().createService(ProfilePictureUpload.class);
                                    if (networkBean != null) {
                                        networkBean.setContext(context);
                                        networkBean.setInput();
                                    }
                                    // Its result comes back through workerSucceed as
                                    // UPLOAD_USER_PROFILE_PICTURE, which reloads the picture from
                                    // the returned URL.
                                    SyncEventManager.getInstance().fireStartNetworkHit(networkBean);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            ApplicationUtil.loggerInfo(exp);
                        } finally {
                            try {
                                byteArrayBitmapStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    MLog.info("user has cancelled pic ");
                }

            }

            // The gallery result needs the gallery request code, an OK result and returned data; a
            // cancelled pick leaves everything unchanged.
            if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                    && null != data) {

                MLog.info("profile pic from gallery is done");
                Uri selectedImage = data.getData(); // get uri of an image
                Bitmap bitmapData = null;

                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                String picturePath = "";
                MLog.info("profile pic from gallery is selected image is--->" + selectedImage);
                // Asks the content resolver for the file path column of the picked image; without
                // a cursor the path part of the URI is used.
                Cursor cursor = context.getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // The first row holds the path; the cursor is closed right after reading it.
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                } else {
                    picturePath = selectedImage.getPath();
                }
                MLog.warn("Selected image edit image path-" + picturePath);

                File imageFile = new File(picturePath);
                // Only files that exist on disk are used; a path that does not exist leaves the
                // picture and the saved file unchanged.
                if (imageFile.exists()) {
                    bitmapData = BitmapFactory.decodeFile(imageFile
                            .getAbsolutePath());
                    if (bitmapData != null) {
                        bitmapData = Bitmap.createScaledBitmap(bitmapData, 180, 180,
                                false);
                        // The view shows the full-size file decoded again, while the stored and
                        // uploaded copy is the 180×180 scaled one.
                        profileImage.setImageBitmap(BitmapFactory
                                .decodeFile(picturePath));
                        // The saving and upload steps below follow the same order as the camera
                        // branch: PNG bytes, folders, user.PNG, the flag, then the upload if there
                        // is a token and a connection.
                        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                        bitmapData.compress(Bitmap.CompressFormat.PNG, 40,
                                byteArrayBitmapStream);
                        byte[] b = byteArrayBitmapStream.toByteArray();
                        bitmapData = BitmapFactory.decodeByteArray(b, 0, b.length);
                        MLog.info("profile pic from gallery bitmap campera image is--------->  "
                                + bitmapData);
                        File folder = new File(
                                DBAdapter.basePath
                                        + File.separator
                                        + ApplicationConstant.FOLDER_NAME);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        File dir = new File(
                                DBAdapter.basePath
                                        + File.separator
                                        + ApplicationConstant.FOLDER_NAME
                                        + File.separator
                                        + ApplicationUtil.userId);

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File locationImage = new File(dir,
                                "user.PNG");
                        try {
                            FileOutputStream fos = new FileOutputStream(locationImage);
                            fos.write(byteArrayBitmapStream.toByteArray());
                            fos.close();
                            ContentValues cv = new ContentValues();
                            cv.put("image_updated_flag", "1");
                            UserEntity entity = new UserEntity();
                            entity.updateUserDataInDB(cv);

                            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                                if (ApplicationUtil.checkInternetConn(context)) {

                                    INetworkService networkBean = SyncManager.getInstance().createService(ProfilePictureUpload.class);
                                    if (networkBean != null) {
                                        networkBean.setContext(context);
                                        networkBean.setInput();
                                    }
                                    SyncEventManager.getInstance().fireStartNetworkHit(networkBean);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            ApplicationUtil.loggerInfo(exp);
                        } finally {
                            try {
                                byteArrayBitmapStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        MLog.info("images from content folder");
                    }
                }

            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Registers the battery receiver. ACTION_BATTERY_CHANGED is a sticky broadcast, so the current
     * value is delivered right after registration and the receiver then unregisters itself in
     * getBatteryLevel.
     */
    public void registerReceiver() {

        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryLevelReceiver, batteryFilter);
    }

    /**
     * Picture address from the last successful upload response, read by showProfileHandler on
     * message 1.
     */
    public String pictureURL;

    /**
     * Reloads the profile after the token call and shows the uploaded picture
     * */

    @Override
    public void workerSucceed(ISyncWorkerService object) {
        // Profile fetch results and picture uploads both land here; the work is posted to
        // showProfileHandler so that it runs on the main thread.
        if (object.getWorkerServiceName().equals(
                ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        }
        if (object.getWorkerServiceName().equals(
                ApplicationConstantBase.UPLOAD_USER_PROFILE_PICTURE)) {

            try {
                ProfilePictureUpload webServiceObject = (ProfilePictureUpload) object;
                // The upload response is expected to be a JSON array whose first object holds
                // "userpictureurl". A response like "[]" makes getJSONObject(0) throw, which is
                // caught, so the picture is not reloaded.
                JSONArray output = new JSONArray(
                        webServiceObject.uploadResponse.toString());
                JSONObject obj = output.getJSONObject(0);
                pictureURL = obj
                        .getString("userpictureurl");
                // An empty address skips the reload, so the picture set from the local file stays.
                if (pictureURL != null && !pictureURL.equals("")) {

                    showProfileHandler.sendEmptyMessage(1);

                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
    }

    @Override
    public void workerFailed(ISyncWorkerService object) {
        // A failed token call still sends message 0, so a pending progress dialog is closed and
        // the stored profile is shown.
        if (object.getWorkerServiceName().equals(
                ApplicationConstantBase.GET_USER_TOKEN))
            showProfileHandler.sendEmptyMessage(0);
    }

    @Override
    public void startWorker(ISyncWorkerService object, boolean progressState) {

    }

    /**
     * This is used to perform operation for the help URL
     * */

    @Override
    public void setHelpURL() {
        // Sets the help page address for this screen from a string resource.
        helpWebURL = context.getString(R.string.editProfileHelpUrl);
    }

    public void showCustomDialog(String emailGet, String myEmail) {
        if (emailGet == "lastname") {
            lastNameTxt.getText().length();
        }
    }

	/**
	 * Shows a dialog with a link that opens the profile edit page on the server in the browser
	 */
	private void generateCheckDetailDialog() {

        // Hides the last-access area while the dialog is up; the dialog cannot be closed by
        // touching outside it or pressing back.
        lastAccessAndCourseEnrolledLayout.setVisibility(View.INVISIBLE);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.profile_edit_alert_dialog_box, null);
        TextView changeUsernameView = (TextView) view.findViewById(R.id.change_usrname_textView);

        changeUsernameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_blue_color));

        dialog.setCancelable(false);
        dialog.setView(view)
                .setPositiveButton(context.getString(R.string.ok_string),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // OK also closes the fetch progress dialog if one is showing, but
                                // does not clear the field, so the token result can still reload
                                // the profile.
                                if (fetchprogressDialog != null) {
                                    fetchprogressDialog.dismiss();
                                }

                            }

                        });

        // The dialog is created before the link listener is set because that listener needs the
        // dialog to dismiss it.
        final AlertDialog alertDialog = dialog.create();
        changeUsernameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Without a connection only a toast is shown and the dialog stays open.
                if (ApplicationUtil.checkInternetConn(context)) {
                    alertDialog.dismiss();

                    if (fetchprogressDialog != null) {
                        fetchprogressDialog.dismiss();
                    }

                    // Builds a server address that signs in with the user id and access token,
                    // with the edit-profile flag set to 1. It then redirects to the server's user
                    // edit page for the same user id, with course "1".
                    String url = String.format(
                            ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile=%3$s&redirecturl=%4$s",
                            ApplicationUtil.userId,
                            ApplicationUtil.accessToken,
                            1,													// Yes to show edit Profile
                            String.format(ApplicationConstantBase.SERVICE_URL + "/user/edit.php?id=%1$s&course=%2$s",
                                    ApplicationUtil.userId,
                                    "1"																// course
                            )
                    );

                    // ACTION_VIEW with the address opens it in the browser or any other app that
                    // handles web links.
                    Intent browserIntent = new Intent( "android.intent.action.VIEW" );
                    browserIntent.setData( Uri.parse( url ) );
                    startActivity( browserIntent );

                } else {
                    Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                }
            }
        });


        // AlertDialog.getButton returns null until the dialog is shown, so the OK button is
        // coloured green from the show listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button btnPositive = alertDialog
                        .getButton(DialogInterface.BUTTON_POSITIVE);
                btnPositive.setTextColor(context.getResources().getColor(R.color.color_green));
            }
        });

        alertDialog.show();

    }

    /**
     * Fetches the profile details from the server in the background;
     * without a connection an error dialog is shown instead
     */
    private void fetchProfileDataFromServer() {
        // Any earlier progress dialog is dismissed and dropped first, so only one shows at a time.
        if (fetchprogressDialog != null) {
            fetchprogressDialog.dismiss();
            fetchprogressDialog = null;
        }
        // The dialog stays up until showProfileHandler gets message 0, or the thread below finds
        // no connection or hits an error.
        fetchprogressDialog = ProgressDialog.show(getActivity(), "",
                getActivity().getResources().getString(R.string.profile_info));
        Thread fetchProfileDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With a connection, LoginTokenSyncService is started with module type
                    // "editprofile"; its result arrives through workerSucceed or workerFailed and
                    // then showProfileHandler.
                    if (ApplicationUtil.checkInternetConn(context)) {
                        INetworkService networkBean = SyncManager
                                .getInstance().createService(
                                        LoginTokenSyncService.class);
                        if (networkBean != null) {
                            networkBean.setContext(context);
                            networkBean.setInput();
                            // The module type is set after setInput.
                            networkBean.setModuleType("editprofile");
                        }
                        SyncEventManager.getInstance()
                                .fireStartNetworkHit(networkBean);
                    } else {
                        // Without a connection the dialog is closed and cleared and the error
                        // handler shows the check-connection alert.
                        if (fetchprogressDialog != null) {
                            fetchprogressDialog.dismiss();
                            fetchprogressDialog = null;
                        }
                        // The error handler is assigned after this thread starts, and it is bound
                        // to the looper of the thread that called fetchProfileDataFromServer.
                        errorNetworkMessageHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    printLog.logException(e);
                    if (fetchprogressDialog != null) {
                        fetchprogressDialog.dismiss();
                        fetchprogressDialog = null;
                    }
                }

            }
        });
        fetchProfileDataThread.start();

        // Shows the check-connection alert when the worker thread reports that there is no
        // connection.
        errorNetworkMessageHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                ApplicationUtil.showAlertDialog(
                        context,
                        ApplicationUtil
                                .getApplicatioContext()
                                .getResources()
                                .getString(
                                        R.string.CHECK_INTERNET_CONNECTION))
                        .show();
                return false;
            }
        });

    }

    private void checkCameraPermission(){
	}
}
