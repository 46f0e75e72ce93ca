/*
 * Shows the signed-in user's profile and lets the user edit first name, last name, email, phone
 * and city in place; edits are saved to the local user table and then a background token sync
 * starts. onViewCreated sets things up in order: it binds, themes and wires the views, starts two
 * worker threads that load course names and the last login time, and then startWorking.
 * startWorking either draws the stored profile or, in login mode, fetches it from the server
 * first. Worker threads never touch views; they post to Handlers that manageHandler builds on the
 * main thread. Each field pairs a read-only label with an editor in a ViewSwitcher, and the
 * is*Blank flags record which side is showing. A context menu on the picture picks a gallery or
 * camera image, which is scaled, stored as user.PNG and queued for upload.
 */
package com.talbevel.app.uilib;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sync.upload.ProfilePictureUpload;
import app.text.ContentCipher;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.DrawableClickListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * Theme colours, printLog, helpWebURL, currentClassName and the analytics and toolbar helpers used
 * below are not declared here, so they come from the superclass.
 */
public class TalbevelProfileEdit extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber, View.OnKeyListener {
    /**
     * lastname, firstname, emailId, city and mobileno start null and are written only by
     * setUpdatedValueToTextView, which compares against them. previousLogin is filled by the
     * fetchLastAccessTime thread and read later by showLastAccessHandler.
     */
    public String lastname, firstname, emailId, city,mobileno,enrollmentString,DueDateTimeFormatValue,previousLogin;
    public CustomAnimatedTextView firstNameTxt, lastNameTxt, emailTxt, mobileNumber, cityTxt, lastaccesstxt, courseListTxt, lastAccess, serverUrlName;
    public CustomAnimatedTextView courseEnrolledText, fullname, homeLocation;
    /**
     * Editor texts captured at save time; setUpdatedValueToTextView copies them into the labels.
     */
    public String firstNameValue = "", lastNameValue = "", emailIdValue = "", cityValue = "", mobNumValue = "";
    public ImageButton firstNext, firstPrevious, lastNext, lastPrevious, emailNext, emailPrevious, mobnext, mobprivious;
    public CustomEditText textValemail_edit, textVallastname_edit, textValfirstname_edit;
    public CustomAnimatedLinearLayout lastAccessAndCourseEnrolledLayout;
    public CustomEditText textValmob_edit,textValCity_edit;
    public ViewSwitcher firstNameSwitcher, lastNameSwitcher, emailSwitcher, mobSwitcher,citySwitcher;
    public Context context;
    public ImageButton cityNext,cityPrevious;
    public CustomAnimatedImageButton awardLink,passwordLink;
    public CustomAlphaAnimatedTextView savebtnText;
    public CustomAnimatedRelativeLayout profileimagelayout;
    public CustomAlphaAnimatedImageViewLayout camera;
    public CustomAnimatedLinearLayout linear_child;
    public ImageView profileImage;
    public CustomAnimatedLinearLayout savebtnlinear, skipbtnlinear;
    /**
     * Course rows from CoursesEntity, where element 0 of each row is the name that gets shown. The
     * list is filled on a worker thread and read by showEnrolledCourse only after
     * showCourseListHandler fires.
     */
    public ArrayList<ArrayList<String>> listDBElemntCourse;
    /**
     * The tapped picture layout, kept so that onRequestPermissionsResult can open the context menu
     * once camera permission arrives.
     */
    public View profileView;
    public SharedPreferences loginPref;
    public ParticipantListDTO participantListDTO;
    public String userMobileNo = "";
    /**
     * Request code for the camera capture. onActivityResult compares the result against it and
     * against RESULT_LOAD_IMAGE to tell the two pickers apart.
     */
    public static final int CAMERA_PIC_REQUEST = 1337;

    public static int RESULT_LOAD_IMAGE = 1;

    /**
     * manageHandler builds most of these with the Handler(Callback) constructor, which binds to
     * the looper of the calling thread, the main thread in onCreateView. Worker threads post empty
     * messages to them so UI work runs there. handlerUpdate is created in showProfile, and
     * errorNetworkMessageHandler in fetchProfileDataFromServer.
     */
    public Handler showProfileHandler, changePasswordhandler, profileBroadcastHandler, showCourseListHandler, showLastAccessHandler,handlerUpdate,errorNetworkMessageHandler;
    /**
     * Each flag is true while its ViewSwitcher shows the label and false while it shows the
     * editor. Every showNext or showPrevious updates the matching flag, so validateEditTextValues
     * can tell whether an editor still needs opening.
     */
    public boolean isFirstNameBlank = true, isLastNameBlank = true, isCitytNameBlank = true, isEmailNameBlank = true, isMobNameBlank = true;
    /**
     * checkEmailCorrect sets this to true whenever it accepts an address, and onCreateView resets
     * it. After one accepted address, validateEditTextValues saves a rejected address without
     * showing the alert again.
     */
    public boolean isEmailDialogShown = false;
    /**
     * Picture decoded by showProfile and recycled in onDestroy.
     */
    public Bitmap bitmapImg = null;
    /**
     * Navigation parameters taken from the "parameters" argument, or from ApplicationUtil when
     * that is absent. A "Login" entry equal to "login" puts the screen into first-login mode
     * everywhere it is checked.
     */
    public Bundle bundle = null;
    public Toolbar toolbar;
    /**
     * Created only by fetchProfileDataFromServer. showProfileHandler redraws only when this is
     * non-null, so sync results redraw the profile only after a server fetch has begun.
     */
    public ProgressDialog fetchprogressDialog;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Latest battery percentage, written by batteryLevelReceiver; 0.0 until a reading arrives.
     */
    public float batteryLevel = 0.0F;

    /**
     * Receives the battery broadcast after registerReceiver. getBatteryLevel unregisters it, so
     * each registration yields a single reading.
     */
    public BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            batteryLevel = getBatteryLevel(intent);
        }
    };
    /**
     * Keeps the activity as the context for every later preference, resource and database call.
     * The cast means the host activity must implement GetSelected, or attaching throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }



    /**
     * Builds the main-thread handlers. It runs from onCreateView, before onViewCreated starts the
     * threads that post to them, so those threads never find a null handler. Every callback
     * returns false, which hands the message on to Handler.handleMessage, a no-op for a plain
     * Handler.
     */
    private void manageHandler() {
        showProfileHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Once fetchProfileDataFromServer has created the dialog, each message dismisses
                // it and redraws the profile from the database. Before that, the message does
                // nothing.
                if (fetchprogressDialog != null) {
                    fetchprogressDialog.dismiss();
                    showProfile();
                }
                return false;
            }
        });

        profileBroadcastHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Tells other screens through a local broadcast that the profile or picture
                // changed. It is posted after a save and after onPause reloads the user info in
                // refreshScreen.
                MLog.info("user profile refresh fun called--->");
                Intent it = new Intent("com.refresh.profilePic");
                it.setAction("com.refresh.profilePic");
                LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(it);
                return false;
            }
        });
        showCourseListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                showEnrolledCourse();
                return false;
            }
        });

        showLastAccessHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // previousLogin must be a number string for Long.valueOf. A null or empty value
                // becomes the sentinel "0", so it reaches the same hiding branch as a stored zero.
                if (previousLogin != null && !previousLogin.equals("")) {
                    DueDateTimeFormatValue = ApplicationUtil.getGlobalDateFormatForAgo(Long.valueOf(previousLogin));
                }
                else {
                  DueDateTimeFormatValue="0";
                }
                // A formatted time is written into lastAccess. The caption lastaccesstxt is hidden
                // only in the else branch, where there is nothing to show.
                if (DueDateTimeFormatValue != null && !DueDateTimeFormatValue.equals("") && !DueDateTimeFormatValue.equals("0")) {
                    lastAccess.setText(DueDateTimeFormatValue);
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        lastAccess.setVisibility(View.GONE);
                    } else {
                        lastAccess.setVisibility(View.GONE);
                    }
                } else {
                    lastaccesstxt.setVisibility(View.GONE);
                    MLog.info("previous login is 0");
                    lastAccess.setVisibility(View.GONE);
                }
                return false;
            }
        });
        changePasswordhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MLog.info("change password handler called");
                boolean getPassword = false;
                // The outcome arrives as a boolean under "changestatus"; a message without that
                // key counts as a failure.
                if (msg != null && msg.getData() != null && msg.getData().containsKey("changestatus")) {
                    getPassword = msg.getData().getBoolean("changestatus");
                }

                // On success the toast is followed by popping the top entry off the back stack.
                if (getPassword) {
                    Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessage), Toast.LENGTH_LONG).show();
                    ApplicationUtil.getFragmentManager().popBackStack();

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.passwordchangedmessagefail), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
    }


    /**
     * Binds every widget from the inflated layout and makes this fragment the key listener of all
     * five editors, so Enter hides the keyboard through onKey. It must run before setTheme,
     * setToolbarText and initListener, which dereference these fields.
     */
    private void initView(View rootview) {
        loginPref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                Context.MODE_PRIVATE);


        // The toolbar belongs to the activity and is shared through ApplicationUtil. It can be
        // null, which setToolbarText and onResume check before use.
        toolbar = ApplicationUtil.getInstance().getToolBar();
        firstNameSwitcher =  rootview.findViewById(R.id.ViewSwitcher_firstname);
        firstNext =  rootview.findViewById(R.id.firstname_next);

        courseEnrolledText = rootview.findViewById(R.id.courseenrolledtext);
        awardLink=rootview.findViewById(R.id.award);
        fullname =  rootview.findViewById(R.id.fullname);
        firstPrevious =  rootview.findViewById(R.id.firstname_previous);
        lastNameSwitcher =  rootview.findViewById(R.id.ViewSwitcher_lastname);
        lastNext =  rootview.findViewById(R.id.lastname_next);
        lastAccessAndCourseEnrolledLayout = rootview.findViewById(R.id.lastaccess_and_course_enrolled_layout);
        lastPrevious =  rootview.findViewById(R.id.lastname_previous);
        emailSwitcher =  rootview.findViewById(R.id.ViewSwitcher_email);
        mobSwitcher =  rootview.findViewById(R.id.ViewSwitcher_mob);
        emailNext =  rootview.findViewById(R.id.email_next);
        mobnext =  rootview.findViewById(R.id.mobile_next);
        camera =  rootview.findViewById(R.id.camera);
        savebtnlinear =  rootview.findViewById(R.id.savebtnlinear);
        savebtnText =  rootview.findViewById(R.id.saveprofile);
        skipbtnlinear = rootview.findViewById(R.id.skipbtnlinear);
        emailPrevious =  rootview.findViewById(R.id.email_previous);


        citySwitcher =  rootview.findViewById(R.id.ViewSwitcher_city);
        // The city row is hidden from the start, but savetoDatabase still saves its editor text.
        citySwitcher.setVisibility(View.GONE);
        cityNext =  rootview.findViewById(R.id.city_next);
        cityPrevious =  rootview.findViewById(R.id.city_previous);


        firstNameTxt =  rootview.findViewById(R.id.profilefirstname);
        lastNameTxt =  rootview.findViewById(R.id.profilelasttname);
        emailTxt = rootview.findViewById(R.id.profileemail);
        cityTxt =  rootview.findViewById(R.id.profilecity);
         lastaccesstxt = rootview.findViewById(R.id.lastaccesstxt);

        courseListTxt = rootview.findViewById(R.id.courselist);
        lastAccess =  rootview.findViewById(R.id.lastaccess);
        linear_child = rootview.findViewById(R.id.linear_child_id);
        profileImage =  rootview.findViewById(R.id.editprofileimage);
        textValfirstname_edit =  rootview.findViewById(R.id.profilefirstname_switch);
        textValfirstname_edit.setOnKeyListener(this);
        textVallastname_edit =  rootview.findViewById(R.id.profilelasttname_switch);
        textVallastname_edit.setOnKeyListener(this);
        textValemail_edit =  rootview.findViewById(R.id.profileemail_switch);
        textValemail_edit.setOnKeyListener(this);

        profileimagelayout =  rootview.findViewById(R.id.editprofileimagelinear);
        textValCity_edit = rootview.findViewById(R.id.profilecity_switch);
        textValCity_edit.setOnKeyListener(this);
        passwordLink=rootview.findViewById(R.id.greyHeaderTextTwo);
        serverUrlName= rootview.findViewById(R.id.serverurl);

        mobileNumber=rootview.findViewById(R.id.mobilenotext);
        mobprivious=rootview.findViewById(R.id.mob_previous);
        textValmob_edit = (CustomEditText) rootview.findViewById(R.id.profilemob_switch);
        textValmob_edit.setOnKeyListener(this);
        // The caption above the course list has two wordings, chosen by the package check.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            courseEnrolledText.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.course_enroll_by_teacher));

        } else {
            courseEnrolledText.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.courseenrolled));
        }
    }
    /**
     * Builds the picture menu only for the picture layout. Item id 0 is the gallery and id 1 the
     * camera, matching the cases in onContextItemSelected. menu.clear first drops anything the
     * superclass added.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.clear();
        MLog.info("profile pic id is first called" + v.getId());
        if (v.getId() == R.id.editprofileimagelinear) {
            menu.setHeaderIcon(android.R.drawable.ic_menu_more);
            menu.setHeaderTitle(R.string.sethdrTitle_talbevelProfileEdit);
            menu.add(0, 0, 0, R.string.gallery);
            menu.add(0, 1, 0, R.string.camera);
            MLog.info("profile pic id is matched" + v.getId());

        } else {
            MLog.info("profile pic id is not match--" + v.getId());

        }
    }

    /**
     * Stores the name under "fragmentname" and the caller's bundle under "parameters". onCreate
     * reads "parameters" back, and if it is null, onCreateView falls back to ApplicationUtil's
     * stored bundle.
     */
    public static TalbevelProfileEdit newInstance(String fragmentName, Bundle parameters) {

        TalbevelProfileEdit frag = new TalbevelProfileEdit();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        frag.setArguments(args);
        return frag;
    }

    //setting text on Toolbar
    private void setToolbarText() {

        // In login mode the toolbar switches to its login header and clears and hides the title.
        // Otherwise the general header shows the edit-profile title. The search button is made
        // invisible in both modes.
        if (toolbar != null) {
            CustomAnimatedImageButton homeBtn =  toolbar.findViewById(R.id.searchbtnmain);
            homeBtn.setVisibility(View.INVISIBLE);
            SimpleAlphaAnimatedTextView toolbarText =  toolbar.findViewById(R.id.topHeaderText);
            if (toolbarText != null) {
                String loginMode = null;
                if (bundle != null) {
                    loginMode = bundle.getString("Login");
                }

                if (loginMode != null && loginMode.equals("login")) {
                    toolbar.findViewById(R.id.login_header).setVisibility(View.VISIBLE);
                    toolbar.findViewById(R.id.all_header).setVisibility(View.GONE);
                    toolbarText.setText(null);
                    toolbarText.setVisibility(View.GONE);
                } else {
                    toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
                    toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
                    toolbarText.setText(R.string.editprofile_name);
                    toolbarText.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Chooses between the two modes. Login mode hides the password and award links and sets the
     * first-time flag that onResume reads for the skip button. It shows the web-editor dialog when
     * EMAIL_LOGIN is 1 and then loads the profile from the server. Any other mode draws from the
     * database at once.
     */
    private void startWorking() {

        if (bundle != null && bundle.getString("Login") != null && bundle.getString("Login").equals("login")) {
            passwordLink.setVisibility(View.GONE);
            awardLink.setVisibility(View.GONE);
            ApplicationUtil.isProfleEditFirstTime = true;
            if (ApplicationConstantBase.EMAIL_LOGIN == 1)
                generateCheckDetailDialog();
            fetchProfileDataFromServer();


        } else {

            showProfile();

            // The password link is visible only when the key is 5. For keys 3 and 5 the
            // linear_child block is removed from the layout.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5 ) {
                passwordLink.setVisibility(View.VISIBLE);

            }else {
                passwordLink.setVisibility(View.INVISIBLE);
            }

            if(ApplicationUtil.checkApplicationDifferenceKey(context)==3 || ApplicationUtil.checkApplicationDifferenceKey(context)==5 ) {
                linear_child.setVisibility(View.GONE);

            }
        }
        // Reports this screen to the host through the GetSelected reference taken in onAttach.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_PROFILE_EDIT, false);
    }

    // Shows the dialog that lets the user open the web profile editor in a browser
    private void generateCheckDetailDialog() {
        // The dialog cannot be cancelled, so it closes only through OK, which also dismisses the
        // loading dialog, or through the link text below.
        lastAccessAndCourseEnrolledLayout.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_edit_alert_dialog_box, null);
        TextView changeUserNameText = (TextView) dialogView.findViewById(R.id.change_usrname_textView);
        changeUserNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_blue_color));
        builder.setCancelable(false);
        builder.setView(dialogView).setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (fetchprogressDialog != null) {
                    fetchprogressDialog.dismiss();
                }
            }
        });
        // The dialog is created before the link listener so that the listener can dismiss this
        // exact instance.
        final AlertDialog alertDialog = builder.create();
        changeUserNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the dialog stays open and a toast appears. Online, the browser receives
                // a URL whose %n$s slots String.format fills in order: user id, access token, an
                // edit flag of 1, and a redirect to the user edit page for the same id with course
                // 1.
                if (ApplicationUtil.checkInternetConn(context)) {
                    alertDialog.dismiss();
                    if (fetchprogressDialog != null) {
                        fetchprogressDialog.dismiss();
                    }
                    String loginUrl = String.format(ApplicationConstantBase.SERVICE_URL
                                    + "/loginthroughtoken.php?uid=%1$s&wstoken=%2$s&iseditprofile=%3$s&redirecturl=%4$s",
                            ApplicationUtil.userId, ApplicationUtil.accessToken, Integer.valueOf(1),
                            String.format(ApplicationConstantBase.SERVICE_URL + "/user/edit.php?id=%1$s&course=%2$s",
                                    ApplicationUtil.userId, "1"));
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(loginUrl));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The positive button exists only after show, so its theme colour is applied in the show
        // listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryThemeColor);
            }
        });
        alertDialog.show();
    }

    /**
     * Joins the user name, the device IMEI from ApplicationUtil, a fixed text and the given time,
     * in that order, and returns what ApplicationUtil.getActualString derives from that string.
     */
    private String getDeviceLocalToken(long currentTime, Context context) {
        String deviceImei = ApplicationUtil.fetchDeviceIMEI(context);
        StringBuilder tokenBuilder = new StringBuilder();
        tokenBuilder.append(ApplicationUtil.userName).append(deviceImei).append("DEVICE_TOKEN_SALT");
        String predefinedString = tokenBuilder.append(currentTime).toString();
        MLog.info("prefeidned string is generated");
        return ApplicationUtil.getActualString(predefinedString);
    }


    /**
     * Tints the icon with SRC_IN, which keeps its shape and replaces its colours with themeColor.
     * API 29 and later use a BlendModeColorFilter, and older versions use the PorterDuff overload.
     * Returns null when the resource cannot be loaded.
     */
    private Drawable getThemeColorIcon(Context context, int resetDrawable, int themeColor) {
        Drawable drawable = ContextCompat.getDrawable(context, resetDrawable);
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(themeColor, BlendMode.SRC_IN));
            } else {
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
            }
        }
        return drawable;
    }

    /**
     * Reads the enrollment number and the user row on the calling thread, then posts to
     * handlerUpdate so the fields are filled on a later main-loop pass, after initListener has
     * already set its listeners. It also loads the picture from a per-user or per-course file,
     * falling back to a bundled default.
     */
    private void showProfile() {

        handlerUpdate = new Handler(new Handler.Callback() {

            @Override
            @SuppressLint("SetTextI18n")
            public boolean handleMessage(Message msg) {
                if (participantListDTO != null) {

                    // OFFICE counts as true when it is missing. When it is false, the three labels
                    // lose their drawable listeners, so they can no longer open editors; this runs
                    // after initListener and overrides it.
                    SharedPreferences preferences = context.getSharedPreferences("loginCheck", Context.MODE_PRIVATE);
                    boolean isOffice = preferences.getBoolean(ApplicationConstantBase.OFFICE, true);
                    if (!isOffice) {
                        firstNameTxt.setDrawableClickListener(null);
                        lastNameTxt.setDrawableClickListener(null);
                        emailTxt.setDrawableClickListener(null);

                    }




                    firstNameTxt.setText(participantListDTO.getFirstName());
                    textValfirstname_edit.setText(participantListDTO.getFirstName());
                    // phone1 is used unless it is empty. For example, phone1 "" with phone2
                    // "5551234" shows 5551234 in both the label and the editor.
                    if(participantListDTO.getPhone1().equals("")){
                        mobileNumber.setText(participantListDTO.getPhone2());
                        textValmob_edit.setText(participantListDTO.getPhone2());
                    }
                    else {
                         mobileNumber.setText(participantListDTO.getPhone1());
                         textValmob_edit.setText(participantListDTO.getPhone1());
                    }

                    lastNameTxt.setText(participantListDTO.getLastName());
                    textVallastname_edit.setText(participantListDTO.getLastName());
                    // Labels and editors get the same text, so opening an editor starts from the
                    // stored value. The full name is first and last name joined by one space.
                    fullname.setText(participantListDTO.getFirstName() + " " + participantListDTO.getLastName());
                    emailTxt.setText(participantListDTO.getEmail());
                    textValemail_edit.setText(participantListDTO.getEmail());
                    serverUrlName.setText(ApplicationConstantBase.SERVICE_URL);


                    // The city is set only when it is non-null, non-empty and not the text "null"
                    // in any case; otherwise the layout's own text stays.
                    if (participantListDTO.getCity() != null && !participantListDTO.getCity().equalsIgnoreCase("") && !participantListDTO.getCity().equalsIgnoreCase("null")) {
                        cityTxt.setText(participantListDTO.getCity());
                        textValCity_edit.setText(participantListDTO.getCity());
                    }
                    MLog.info("userfirst name is----->  " + firstname);

                }

                return false;

            }
        });
        // participantListDTO is replaced by an empty DTO before the query. If anything in the try
        // block throws, handlerUpdate gets no message and the path code below reads that empty
        // DTO.
        UserEntity universityEntity = new UserEntity();
        participantListDTO = new ParticipantListDTO();
        try {
            // Reads enrollment_number for the current user id. Each row overwrites
            // enrollmentString, so the last row wins, and a null, empty or "null" value becomes
            // "".
            ArrayList<ArrayList<String>> arrayList = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"enrollment_number"}, "user_id='" + ApplicationUtil.userId + "'", context);
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    ArrayList<String> arrayListValue = arrayList.get(i);
                    if (arrayListValue.get(0) != null && (!arrayListValue.get(0).equalsIgnoreCase("null")) && (!arrayListValue.get(0).equals("")))
                        enrollmentString = arrayListValue.get(0);
                    else
                        enrollmentString = "";

                }
            }

            participantListDTO = universityEntity.getUserInfo();
            // Handled on the main looper, so the view updates run after showProfile has returned.
            handlerUpdate.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }


        String courseFolderPath = "";

        // With key 3 the picture file is looked up under the course id, otherwise under the user
        // id. For user id 42 the path is separator, basePath, separator, FOLDER_NAME, separator,
        // 42, separator, user.PNG.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            courseFolderPath = File.separator + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                    + participantListDTO.getCourseId() + File.separator + "user.PNG";
        } else {
            courseFolderPath = File.separator + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                    + ApplicationUtil.userId + File.separator + "user.PNG";
        }


        File strCourseFolderPath = new File(courseFolderPath);
        // A missing file falls back to the bundled default. A null decode leaves the ImageView as
        // it was.
        if (strCourseFolderPath.exists()) {
            bitmapImg = BitmapFactory.decodeFile(strCourseFolderPath.getAbsolutePath());
        } else {
            bitmapImg = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                    R.drawable.user_default);

        }
        if (bitmapImg != null)
            profileImage.setImageBitmap(bitmapImg);



        MLog.info("user id from on compose page" + ApplicationUtil.userName);
    }

    private void checkCameraPermission() {

    }

    /**
     * Tinting happens only when GetUniversityListService returns stored app JSON. Without it, the
     * save button, camera icon and field drawables keep their layout defaults, because
     * disableEditDrawableFromEditText is called only from here.
     */
    private void setTheme() {
        String appJsonUpdate = GetUniversityListService.getAppJsonUpdate(requireContext());
        if (appJsonUpdate != null) {
            PorterDuffColorFilter selectedColorTintPrimary = new PorterDuffColorFilter(primaryThemeColor, PorterDuff.Mode.SRC_IN);
            PorterDuffColorFilter selectedColorTintSecondary = new PorterDuffColorFilter(secondaryThemeColor, PorterDuff.Mode.SRC_IN);
            savebtnText.getBackground().setColorFilter(selectedColorTintPrimary);
            camera.setColorFilter(selectedColorTintSecondary);
            disableEditDrawableFromEditText();
        }
    }

    /**
     * Chooses each label's compound drawables: a leading type icon and, where the field is
     * editable, a trailing pencil. The pencil is the RIGHT drawable that initListener's
     * DrawableClickListeners react to.
     */
    private void disableEditDrawableFromEditText() {
        SharedPreferences preferences = context.getSharedPreferences("loginCheck", Context.MODE_PRIVATE);
        boolean isOffice = preferences.getBoolean(ApplicationConstantBase.OFFICE, true);
        if (isOffice) {
            firstNameTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.person_pro, secondaryThemeColor), null, getThemeColorIcon(requireContext(), R.drawable.edit_pro, secondaryThemeColor), null);
            lastNameTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.person_pro, secondaryThemeColor), null, getThemeColorIcon(requireContext(), R.drawable.edit_pro, secondaryThemeColor), null);
            emailTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.email_pro, secondaryThemeColor), null, getThemeColorIcon(requireContext(), R.drawable.edit_pro, secondaryThemeColor), null);
        } else {
            // Outside office mode, the name pencils appear only for the single university short
            // code compared here. The email pencil is dropped, and the phone pencil stays in every
            // mode.
            if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("fet")) {
                firstNameTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.person_pro, secondaryThemeColor), null, getThemeColorIcon(requireContext(), R.drawable.edit_pro, secondaryThemeColor), null);
                lastNameTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.person_pro, secondaryThemeColor), null, getThemeColorIcon(requireContext(), R.drawable.edit_pro, secondaryThemeColor), null);
            } else {
                firstNameTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.person_pro, secondaryThemeColor), null, null, null);
                lastNameTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.person_pro, secondaryThemeColor), null, null, null);
            }
            emailTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.email_pro, secondaryThemeColor), null, null, null);
        }
        mobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(getThemeColorIcon(requireContext(), R.drawable.phone_pro, secondaryThemeColor), null, getThemeColorIcon(requireContext(), R.drawable.edit_pro, secondaryThemeColor), null);
    }


    //initialize all the listeners
    private void initListener() {

        // Taps on a label's RIGHT drawable and the next buttons open an editor: the flag becomes
        // false, showNext runs, the editor takes focus and the caret goes to the end. Taps on an
        // editor's RIGHT drawable and the previous buttons close it again with the flag set to
        // true.
        firstNameTxt.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isFirstNameBlank = false;
                        firstNameSwitcher.showNext();
                        textValfirstname_edit.requestFocus();
                        // Placing the selection at the text length puts the caret after the
                        // existing value, for example after the fifth character of "Alice".
                        textValfirstname_edit.setSelection(textValfirstname_edit.getText().length());
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;

                }

            }

        });
        textValfirstname_edit.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isFirstNameBlank = true;
                        firstNameSwitcher.showPrevious();
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;
                }
            }
        });
        textVallastname_edit.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isLastNameBlank = true;
                        lastNameSwitcher.showPrevious();
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;
                }
            }
        });

        textValemail_edit.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isEmailNameBlank = true;
                        emailSwitcher.showPrevious();
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;
                }
            }
        });
        textValmob_edit.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isMobNameBlank = true;
                        mobSwitcher.showPrevious();
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;
                }
            }
        });
        lastNameTxt.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isFirstNameBlank = false;
                        firstNameSwitcher.showNext();
                        textValfirstname_edit.requestFocus();
                        textValfirstname_edit.setSelection(textValfirstname_edit.getText().length());
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;
                }
            }
        });
        lastNameTxt.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isLastNameBlank = false;
                        lastNameSwitcher.showNext();
                        textVallastname_edit.requestFocus();
                        textVallastname_edit.setSelection(textVallastname_edit.getText().length());
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;
                }
            }
        });
        emailTxt.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isEmailNameBlank = false;
                        emailSwitcher.showNext();
                        textValemail_edit.requestFocus();
                        textValemail_edit.setSelection(textValemail_edit.getText().length());
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;
                }
            }
        });

        mobileNumber.setDrawableClickListener(new DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case TOP:
                        break;

                    case RIGHT:
                        isMobNameBlank = false;
                        mobSwitcher.showNext();
                        textValmob_edit.requestFocus();
                        textValmob_edit.setSelection(textValmob_edit.getText().length());
                        break;
                    case LEFT:
                        break;

                    case BOTTOM:
                        break;

                    default:
                        break;
                }
            }
        });
        // Tapping an editor clears any error that validateEditTextValues left on it.
        textValfirstname_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textValfirstname_edit.setError(null);
            }
        });
        profileimagelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MLog.info("prfile pic change picture clicked");
                profileView = v;
                // When checkDeviceOSVersion is true, the menu opens only if CAMERA is already
                // granted. Otherwise permission is requested, and onRequestPermissionsResult
                // reopens the menu from profileView. The rationale branch only adds a toast before
                // the same request.
                if (ApplicationUtil.checkDeviceOSVersion()) {

                    int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {

                        registerForContextMenu(profileimagelayout);
                        v.showContextMenu();
                    } else {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP);
                        } else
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
        // Both links push a new fragment through ApplicationUtil.openClass. startWorking hides the
        // password link in login mode and shows it only for key 5.
        passwordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelChangePassword.newInstance(TalbevelChangePassword.class.getName(), null), (AppCompatActivity) getActivity());

            }
        });

        awardLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationUtil.openClass(TalbevelAwardListFragment.newInstance(TalbevelAwardListFragment.class.getName(), null), (AppCompatActivity) getActivity());
            }
        });
        textVallastname_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textVallastname_edit.setError(null);
            }
        });
        textValemail_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textValemail_edit.setError(null);
            }
        });
        textValmob_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textValmob_edit.setError(null);
            }
        });
        textValCity_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textValCity_edit.setError(null);
            }
        });


        firstNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstNameBlank = false;
                firstNameSwitcher.showNext();
                textValfirstname_edit.requestFocus();
                textValfirstname_edit.setSelection(textValfirstname_edit.getText().length());
            }
        });



        // Save logs an analytics event, then validateEditTextValues either flags one field or
        // calls savetoDatabase.
        savebtnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalyticEventDataFireBase("Profile Edit","","EditProfile","","action_performed");
                validateEditTextValues();
            }
        });
        // Skip saves nothing. It clears the welcome flag and moves to the next login-flow screen
        // with FIRST_LOGIN set. onResume shows this button only in first-time login with the
        // preference value 3.
        skipbtnlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalyticEventDataFireBase("Profile Edit","","EditProfile","","action_performed");
                ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                Bundle bundle = new Bundle();
                bundle.putBoolean("FIRST_LOGIN", true);
                dynamicNextScreenNavigation(bundle);
            }
        });

        firstPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstNameBlank = true;
                firstNameSwitcher.showPrevious();
            }
        });

        lastNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLastNameBlank = false;
                lastNameSwitcher.showNext();
                textVallastname_edit.requestFocus();

                textVallastname_edit.setSelection(textVallastname_edit.getText().length());
            }
        });
        lastPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isLastNameBlank = true;
                lastNameSwitcher.showPrevious();
            }
        });
        emailNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEmailNameBlank = false;
                emailSwitcher.showNext();
                textValemail_edit.requestFocus();
                textValemail_edit.setSelection(textValemail_edit.getText().length());
            }
        });
        mobnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMobNameBlank = false;
                mobSwitcher.showNext();
                textValmob_edit.requestFocus();
                textValmob_edit.setSelection(textValmob_edit.getText().length());
            }
        });
        emailPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isEmailNameBlank = true;
                emailSwitcher.showPrevious();
            }
        });
        mobprivious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMobNameBlank = true;
                mobSwitcher.showPrevious();
            }
        });

        cityNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCitytNameBlank = false;
                citySwitcher.showNext();
                textValCity_edit.requestFocus();
                textValCity_edit.setSelection(textValCity_edit.getText().length());
            }
        });
        cityPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isCitytNameBlank = true;
                citySwitcher.showPrevious();
            }
        });

    }


    /**
     * Joins element 0 of each course row with ", " and puts no separator after the last. For
     * example, rows ["Math"] and ["Art"] give "Math, Art". A null or empty list hides the caption
     * and sets the list text to "".
     */
    private void showEnrolledCourse() {
        String courseListStr = "";
        if (listDBElemntCourse != null && listDBElemntCourse.size() > 0) {


            for (int i = 0; i < listDBElemntCourse.size(); i++) {

                if (i == listDBElemntCourse.size() - 1) {
                    MLog.info("last course=====>");
                    courseListStr = courseListStr + listDBElemntCourse.get(i).get(0);
                } else {
                    courseListStr = courseListStr + listDBElemntCourse.get(i).get(0) + ", ";
                }

                MLog.info("course list name before loop---. " + courseListStr);
            }
            MLog.info("course list name after loop---. " + courseListStr);

        } else {
            courseEnrolledText.setVisibility(View.GONE);

        }
        courseListTxt.setText(courseListStr);

    }


    /**
     * Checks the fields in a fixed order and stops at the first failure. A failing editor gets an
     * error, takes focus, and is opened if its flag says it is closed. The order is: first name,
     * last name and email must not be blank; the phone must be empty or at least 6 characters;
     * then the email format is checked. Only a full pass, or a format failure after an earlier
     * accepted address, reaches savetoDatabase.
     */
    private void validateEditTextValues() {
        if (textValfirstname_edit.getText().toString().trim().length() == 0) {
            textValfirstname_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_USERNAME));
            textValfirstname_edit.requestFocus();
            textValfirstname_edit.setFocusable(true);
            if (isFirstNameBlank) {
                firstNameSwitcher.showNext();
                isFirstNameBlank = false;
            }
        } else if (textValfirstname_edit.getText().toString().trim().length() > 0 && textVallastname_edit.getText().toString().trim().length() == 0) {
            textVallastname_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMPTY_LNAME));
            textValfirstname_edit.setError(null);
            textVallastname_edit.requestFocus();
            textVallastname_edit.setFocusable(true);
            if (isLastNameBlank) {
                lastNameSwitcher.showNext();
                isLastNameBlank = false;
                isFirstNameBlank = true;
            }
        } else if (textValemail_edit.getText().toString().trim().length() == 0 && textVallastname_edit.getText().toString().trim().length() > 0) {

            textValemail_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
            textVallastname_edit.setError(null);
            textValemail_edit.requestFocus();
            textValemail_edit.setFocusable(true);
            if (isEmailNameBlank) {
                emailSwitcher.showNext();
                isEmailNameBlank = false;
                isLastNameBlank = true;
            }
        } else if ((textValmob_edit.getText().toString().trim().length() != 0) && textValmob_edit.getText().toString().trim().length() < 6) {

            textValmob_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_Mobile));
            textVallastname_edit.setError(null);
            textValmob_edit.requestFocus();
            textValmob_edit.setFocusable(true);
            if (isMobNameBlank) {
                mobSwitcher.showNext();
                isMobNameBlank = false;
                isEmailNameBlank = true;
            }
        } else if (!checkEmailCorrect(textValemail_edit.getText().toString())) {
            if (!isEmailDialogShown) {
                ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.emailchangeconfirm)).show();
                textValemail_edit.setError(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.Validator_EMAIL));
                textValemail_edit.requestFocus();
                textValemail_edit.setFocusable(true);
                textValemail_edit.setSelection(textValemail_edit.getText().length());
                if (isEmailNameBlank) {
                    emailSwitcher.showNext();
                    isEmailNameBlank = false;
                }
            } else {
                isCitytNameBlank = true;
                isEmailNameBlank = true;
                savetoDatabase();
            }
        }
        else {
            // Both paths that save reset the city and email flags to true before savetoDatabase
            // runs.
            isCitytNameBlank = true;
            isEmailNameBlank = true;
            savetoDatabase();
        }


    }


    /**
     * Writes the five editor values to the user row with server_update_flag 1 and the current Unix
     * time. It then updates the labels and starts a background sync before navigating. Any
     * exception is only printed, so a failed write leaves the screen in place and sends no refresh
     * broadcast.
     */
    private void savetoDatabase() {
        firstNameValue = textValfirstname_edit.getText().toString();
        lastNameValue = textVallastname_edit.getText().toString();
        cityValue = textValCity_edit.getText().toString();
        emailIdValue = textValemail_edit.getText().toString();
        mobNumValue = textValmob_edit.getText().toString();


        ContentValues cValues = new ContentValues();
        try {
            cValues.put("first_name", firstNameValue);
            cValues.put("last_name", lastNameValue);
            cValues.put("email", emailIdValue);
            cValues.put("city", cityValue);
            cValues.put("phone1", mobNumValue);
            cValues.put("server_update_flag", 1);
            cValues.put("user_modified_time", ApplicationUtil.getCurrentUnixTime());

            new UserEntity(context).updateUserDataInDB(cValues);
            setUpdatedValueToTextView();
            updateDataOnServer();
            // In login mode, the email is marked confirmed both in the configuration table and
            // under EMAIL_SET in loginPref, and the login flow continues. Otherwise the screen
            // pops itself off the back stack.
            if (bundle != null && bundle.containsKey("Login") && bundle.getString("Login").equals("login")) {
                ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
                ApplicationUtil.isProfleEditFirstTime = false;
                ContentValues configvalues = new ContentValues();
                configvalues.put("value", 1);

                new UserEntity().updateConfigurationDataInDB(configvalues, "is_email_id_confirmed");
                SharedPreferences.Editor authEditor = loginPref.edit();
                authEditor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();
                authEditor.commit();
                // This local bundle shadows the field. It keeps isFromUpdate when the incoming
                // bundle has that key; otherwise it is replaced by null, so the terms screen then
                // gets no arguments.
                Bundle bundle = new Bundle();

                bundle.putString("Login", "login");
                if(this.bundle!=null && this.bundle.containsKey("isFromUpdate")){
                    bundle.putString("isFromUpdate",this.bundle.getString("isFromUpdate"));
                }else {
                    bundle = null;
                }
                // Key 2 routes through dynamicNextScreenNavigation with FIRST_LOGIN set. Every
                // other key opens the terms screen.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                    ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                    Bundle paramBundle = new Bundle();
                    paramBundle.putBoolean("FIRST_LOGIN", true);
                    dynamicNextScreenNavigation(paramBundle);
                } else {
                    ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", bundle);
                }
            } else {
                ApplicationUtil.getFragmentManager().popBackStack();
            }
            // Posted last, after navigation, so listeners of the refresh broadcast pick up the
            // saved data.
            profileBroadcastHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the token sync off the main thread with a null module type and isEditProfile true.
     * Exceptions are printed and dropped.
     */
    private void updateDataOnServer() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    startLoginTokenSyncService(null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }

    /**
     * Reads four login-flow integers, each defaulting to 1, and opens the screen for the first one
     * that is not 2. The order is terms, social media, welcome, sponsor list, and the session
     * course screen when all are 2. For example, terms 2 and social 1 opens social media with the
     * caller's bundle; 2, 2, 2, 3 opens the sponsor list with FROM_WELCOME and previousfragment.
     */
    private void dynamicNextScreenNavigation(Bundle bundle) {

        int termsValue, socialValue, welcomeValue, sponsorValue;
        SharedPreferences pref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        termsValue = pref.getInt(ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
        socialValue = pref.getInt(ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
        welcomeValue = pref.getInt(ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
        sponsorValue = pref.getInt(ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);
        if (termsValue != 2) {
            ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", bundle);
        } else if (socialValue != 2) {
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            Bundle talbevelSocialBundle = new Bundle();
            talbevelSocialBundle.putBoolean("FIRST_LOGIN", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSocialMediaFragment", bundle);
        } else if (welcomeValue != 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceWelcomeFragment", null);
        } else if (sponsorValue != 2) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("FROM_WELCOME", "YES");
            bundle1.putString("previousfragment", "Welcome Screen");
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConferenceSponsorList", bundle1);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "SessionFormatCourse", null);
        }

    }

    /**
     * Copies the saved values into the labels. Each switcher flips back only when its value
     * differs, ignoring case, from the one recorded last time. The recorded fields start null and
     * equalsIgnoreCase(null) is false, so the first save flips all five. Later, saving "ann" over
     * "Ann" leaves that switcher alone.
     */
    @SuppressLint("SetTextI18n")
    private void setUpdatedValueToTextView() {
        firstNameTxt.setText(firstNameValue);
        lastNameTxt.setText(lastNameValue);
        emailTxt.setText(emailIdValue);
        cityTxt.setText(cityValue);
        mobileNumber.setText(mobNumValue);
        if (!firstNameValue.equalsIgnoreCase(firstname)) {
            firstNameSwitcher.showPrevious();
            firstname = firstNameValue;
        }
        if (!lastNameValue.equalsIgnoreCase(lastname)) {
            lastNameSwitcher.showPrevious();
            lastname = lastNameValue;
        }
        if (!emailIdValue.equalsIgnoreCase(emailId)) {
            emailSwitcher.showPrevious();
            emailId = emailIdValue;
        }
        if (!mobNumValue.equalsIgnoreCase(mobileno)) {
            mobSwitcher.showPrevious();
            mobileno = mobNumValue;
        }
        if (!cityValue.equalsIgnoreCase(city)) {
            citySwitcher.showPrevious();
            city = cityValue;
        }
    }

    /**
     * Start notifications need no action here; only finished workers matter.
     */
    @Override
    public void startWorker(ISyncWorkerService service, boolean started) {

    }

    /**
     * Success and failure of the GET_USER_TOKEN worker both redraw through showProfileHandler,
     * because the profile is read from the database either way. Other services are ignored, and
     * the handler moves the work to the main thread whichever thread calls back.
     */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Shows a progress dialog, then a worker thread checks connectivity and starts the token sync
     * with module type "editprofile". The result comes back through workerSucceed or workerFailed,
     * which dismiss the dialog through showProfileHandler. Offline, the dialog is dismissed and
     * errorNetworkMessageHandler is asked to show the connection alert.
     */
    private void fetchProfileDataFromServer() {
        fetchprogressDialog = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.profile_info));
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        startLoginTokenSyncService("editprofile",false);

                    } else {
                        if (fetchprogressDialog != null) {
                            fetchprogressDialog.dismiss();
                        }

                        errorNetworkMessageHandler.sendEmptyMessage(0);


                    }
                } catch (Exception e) {
                    printLog.logException(e);
                    if (fetchprogressDialog != null) {
                        fetchprogressDialog.dismiss();
                    }

                }

            }
        });
        th.start();
        // Built on the main thread, so the alert posted from the worker is shown there.
        errorNetworkMessageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                ApplicationUtil.showAlertDialog(context, ApplicationUtil.getApplicatioContext().getResources().getString(R.string.CHECK_INTERNET_CONNECTION)).show();
                return false;
            }
        });

    }

    /**
     * Creates a LoginTokenSyncService worker and gives it the stored user name, the stored
     * password after ContentCipher.decrypt, and the user id; a missing preference gives "". When
     * isEditProfile is true, the bundle also gets isEditProfile set to false. The worker is
     * configured only if createService returned one, and then SyncEventManager starts the network
     * call.
     */
    private void startLoginTokenSyncService(String from,boolean isEditProfile) throws Exception {
        INetworkService pWorker = null;
        pWorker = SyncManager.getInstance().createService(LoginTokenSyncService.class);
        Bundle userDetailBundle = new Bundle();
        userDetailBundle.putString("user_name", loginPref.getString(ApplicationConstantBase.LOGIN_USERNAME, ""));
        userDetailBundle.putString("user_pass", ContentCipher.decrypt(loginPref.getString(ApplicationConstantBase.LOGIN_PASSWORD, "")));
        userDetailBundle.putString("user_id", loginPref.getString(ApplicationConstantBase.LOGIN_USERID, ""));
        if(isEditProfile){
            userDetailBundle.putBoolean("isEditProfile",false);

        }
        if (pWorker != null) {
            pWorker.setContext(context);
            pWorker.setEntityDTO(userDetailBundle);
            pWorker.setInput();
            pWorker.setModuleType(from);
        }
        SyncEventManager.getInstance().fireStartNetworkHit(pWorker);
    }

    @Override
    public void workerFailed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals(ApplicationConstantBase.GET_USER_TOKEN)) {
            showProfileHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Reloads the user info on a new thread, stores it as ApplicationUtil's shared DTO, and then
     * posts the refresh broadcast. onPause calls it so that other screens see edits made here.
     */
    private void refreshScreen(final String type, final Context context) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity universityEntity = new UserEntity(context);
                    ParticipantListDTO participantListDTO = new ParticipantListDTO();
                    participantListDTO = universityEntity.getUserInfo();
                    ApplicationUtil.getInstance().setResDTO(participantListDTO);

                    profileBroadcastHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

    public boolean checkEmailCorrect(String email) {
        if (email != null && !email.equals("")) {
            if (email.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {

                MLog.warn("apk update email contain number in starting");
                return false;
            } else if (email.matches("[a-zA-Z0-9._-]+@[change]+\\.[a-z]+")) {
                MLog.warn("apk update email contains change.com");
                return false;

            } else if (email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
                MLog.warn("apk update email is correct pls proceed");
                isEmailDialogShown = true;
                return true;
            } else if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                isEmailDialogShown = true;
                return true;
            } else {
                MLog.warn("apk update profile email is inside else" + email);
                return false;
            }
        } else {
            MLog.info("update profile validate false" + email);
            return false;
        }

    }


    /**
     * The Java character class is a union, so the pattern allows one optional leading +, #, *,
     * comma or digit followed by 1 to 19 digits. For example, "+12345" passes and "12-34" fails
     * and shows a short toast.
     */
    public boolean checkPhoneNo(String phoneNo) {
        if (phoneNo.matches("^[+,#,*,[0-9]]?[0-9]{1,19}$")) {

            MLog.info("update profile validate  phone true" + phoneNo);
            return true;
        } else {
            Toast.makeText(context, R.string.Validator_PHONENO, Toast.LENGTH_SHORT).show();
            MLog.info("update profile validate  phone false" + phoneNo);
            return false;
        }
    }
    
    /**
     * A key-down Enter in any of the five editors hides the soft keyboard and is consumed, so no
     * newline is inserted. All other keys return false and reach the editor.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_ENTER)) {

            ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.context, v);
            return true;

        }
        return false;
    }

    /**
     * setRetainInstance(true) keeps this fragment instance, with its fields and handlers, when the
     * activity is re-created, while the view is rebuilt.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);

    }

    /**
     * Handles both pickers. Each scales the image to 180 by 180, shows it, writes it as PNG to
     * user.PNG in the user's folder, sets image_updated_flag, and starts the upload worker when an
     * access token exists and the device is online. Any exception is logged and the screen keeps
     * its previous picture state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap portraitPicture = null;
        try {
            sendAnalyticEventDataFireBase("Talbevel Profile ","","Profile Pic Changed","Update","action_performed");
            if (requestCode == CAMERA_PIC_REQUEST) {
                MLog.info("inside camera request code");
                if (resultCode == getActivity().RESULT_OK) {
                    if (data != null) {
                        MLog.info("inside camera request code data not null");
                        // Without an output URI, as here, the camera returns only a thumbnail
                        // bitmap under the "data" extra. It is stretched to 180 by 180 without
                        // filtering.
                        portraitPicture = (Bitmap) data.getExtras().get("data");

                        MLog.info("inside camera bitmap image======> " + portraitPicture);
                        portraitPicture = Bitmap.createScaledBitmap(portraitPicture, 180, 180, false);
                        profileImage.setImageBitmap(portraitPicture);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 40 is ignored; the stored bytes
                        // are these PNG bytes.
                        portraitPicture.compress(Bitmap.CompressFormat.PNG, 40, bytes);
                        MLog.info("byte array of camera image is------> " + bytes);
                        Bitmap obtainedImageBitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.toByteArray().length);
                        MLog.info("bitmap campera image is--------->  " + obtainedImageBitmap);

                        String talbevelPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME;

                        File talbevelFile = new File(talbevelPath);
                        if (!talbevelFile.exists()) {

                            talbevelFile.mkdirs();

                        }
                        String talbevelPathFolder = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationUtil.userId;

                        File talbevelFolder = new File(talbevelPathFolder);
                        if (!talbevelFolder.exists()) {
                            talbevelFolder.mkdirs();
                        }


                        // The stored name is always user.PNG in the user-id folder, the file
                        // showProfile reads for keys other than 3.
                        File folder = new File(talbevelFolder, "user.PNG");
                        FileOutputStream out = null;

                        try {
                            MLog.info("going to write file on camera");
                            out = new FileOutputStream(folder);
                            out.write(bytes.toByteArray());
                            out.close();


                            ContentValues contentValues = new ContentValues();
                            contentValues.put("image_updated_flag", "1");
                            new UserEntity().updateUserDataInDB(contentValues);


                            // The flag is written whether or not the upload starts here. The
                            // upload needs both a non-empty access token and a connection.
                            if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
                                if (ApplicationUtil.checkInternetConn(context)) {
                                    INetworkService pWorker = null;
                                    pWorker = SyncManager.getInstance().createService(ProfilePictureUpload.class);
                                    if (pWorker != null) {
                                        pWorker.setContext(context);
                                        pWorker.setInput();
                                    }
                                    SyncEventManager.getInstance().fireStartNetworkHit(pWorker);

                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        } finally {
                            try {
                                bytes.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } else {
                    MLog.info("user has cancelled pic ");
                }
            }
            // The two request codes differ, so at most one branch runs even though this is a
            // separate if.
            if (requestCode == RESULT_LOAD_IMAGE) {


                if (resultCode == getActivity().RESULT_OK && null != data) {
                    MLog.info("profile pic from gallery is done");
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    MLog.info("profile pic from gallery is selected image is--->" + selectedImage);

                    // The MediaStore DATA column gives the file path for the picked content URI;
                    // with no cursor the URI's own path is used. Nothing is saved unless that file
                    // exists and decodes.
                    Cursor cursor = context.getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    String filePath = null;

                    if (cursor != null) {
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        filePath = cursor.getString(columnIndex);
                        cursor.close();
                    } else {
                        filePath = selectedImage.getPath();
                    }
                    MLog.warn("Selected image edit image path-" + filePath);
                    File file = new File(filePath);
                    if (file.exists()) {
                        portraitPicture = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (portraitPicture != null) {
                            // Only the scaled copy is compressed and stored. The preview shows the
                            // file decoded again at full size.
                            portraitPicture = Bitmap.createScaledBitmap(portraitPicture, 180, 180, false);
                            profileImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            portraitPicture.compress(Bitmap.CompressFormat.PNG, 40, bytes);
                            Bitmap obtainedImageBitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.toByteArray().length);
                            MLog.info("profile pic from gallery bitmap campera image is--------->  " + obtainedImageBitmap);


                            String talbevelPath = ApplicationUtil.getTalbevelFolderPath();

                            File talbevelFile = new File(talbevelPath);
                            if (!talbevelFile.exists()) {

                                talbevelFile.mkdirs();

                            }
                            String talbevelPathFolder = talbevelPath + File.separator + ApplicationUtil.userId;

                            File talbevelFolder = new File(talbevelPathFolder);
                            if (!talbevelFolder.exists()) {
                                talbevelFolder.mkdirs();
                            }


                            File folder = new File(talbevelFolder, "user.PNG");
                            FileOutputStream out = null;

                            try {
                                out = new FileOutputStream(folder);
                                out.write(bytes.toByteArray());
                                out.close();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("image_updated_flag", "1");
                                new UserEntity().updateUserDataInDB(contentValues);

                                // Upload the picture only while the user is logged in
                                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {

                                    if (ApplicationUtil.checkInternetConn(context)) {
                                        INetworkService pWorker = null;
                                        pWorker = SyncManager.getInstance().createService(ProfilePictureUpload.class);
                                        if (pWorker != null) {
                                            pWorker.setContext(context);
                                            pWorker.setInput();
                                        }
                                        SyncEventManager.getInstance().fireStartNetworkHit(pWorker);

                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                            } finally {
                                try {
                                    bytes.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {

                            MLog.info("images from content folder");
                        }

                    }

                }

            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * The ids match onCreateContextMenu: 0 starts the gallery picker with RESULT_LOAD_IMAGE and 1
     * the camera with CAMERA_PIC_REQUEST, and both set THIRD_PART_INVOKE first. The gallery launch
     * is skipped when the fragment is not added. Returning true marks the selection as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 0:
                MLog.info("profile pic from gallery");
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (isAdded())
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                break;
            case 1:
                MLog.info("profile pic from camera");
                ApplicationConstant.THIRD_PART_INVOKE = true;
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
                break;
            case 2:
                profileImage.setImageResource(R.drawable.user_default);
                break;
        }

        return true;
    }

    /**
     * Reads the caller's bundle that newInstance stored under "parameters"; without arguments,
     * bundle stays null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }
    }

    /**
     * Resets isEmailDialogShown so each new view starts with the email alert enabled. It fills
     * bundle from ApplicationUtil when no arguments exist and builds the handlers before
     * onViewCreated starts the threads that post to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        isEmailDialogShown = false;
        if (bundle == null) {
            bundle = ApplicationUtil.getInstance().getBundleInfo();
        }
        manageHandler();
        View v = inflater.inflate(R.layout.talbevel_profile_edit, container, false);
        currentClassName = TalbevelProfileEdit.class.getName();
        return v;
    }

    /**
     * Recycles the picture loaded by showProfile; nothing may draw that bitmap afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bitmapImg != null) {
                bitmapImg.recycle();
            }
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reloads the shared user info for other screens and stops sync callbacks, which pairs with
     * the subscription made in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        refreshScreen("profilePicture", context);
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    /**
     * On a granted camera permission, the menu is registered and reopened from the view saved at
     * tap time. A denial, or an empty result array, shows the denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ApplicationConstantBase.PERMISSION_REQUEST_CODE_FOR_CAMERA_GROUP) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                registerForContextMenu(profileimagelayout);
                if (profileView != null) {
                    profileView.showContextMenu();
                }
            } else {
                Toast.makeText(getActivity(), R.string.camera_permission_denied, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Subscribes to sync events, which onPause undoes. The skip button shows only when
     * EDIT_PROFILE_PREF_VALUE is 3 and startWorking flagged first-time login. The toolbar live
     * button is hidden and login mode goes fullscreen. Errors in the first block are logged so
     * that the rest still runs.
     */
    @Override
    public void onResume() {
        try {
            showHideToolbarWithDrawerBackBtn(false, false);
            SyncEventManager.getInstance().addWorkerSubscriber(this);

            if (ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {

            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        SharedPreferences pref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE);
        int editProfilePref = pref.getInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);
        if (editProfilePref == 3 && ApplicationUtil.isProfleEditFirstTime) {
            skipbtnlinear.setVisibility(View.VISIBLE);
        } else {
            skipbtnlinear.setVisibility(View.GONE);
        }
        sendAnalyticsData("Profile Edit");
        if (toolbar != null) {

            CustomAnimatedImageButton liveBtn =  toolbar.findViewById(R.id.liveBtn);
            liveBtn.setVisibility(View.GONE);
        }

        if (bundle != null && bundle.containsKey("Login") && bundle.getString("Login").equals("login")) {
            ApplicationUtil.setFullscreen(getActivity());
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restores the toolbar search switcher, hides the keyboard and leaves the fullscreen mode that
     * onResume may have entered.
     */
    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
        ApplicationUtil.exitFullscreen(getActivity());
    }

    /**
     * The order matters: views must be bound before theming, toolbar text and listeners. Listeners
     * must exist before startWorking, whose queued profile update may clear some of them. The two
     * loader threads rely on handlers built earlier in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setTheme();
        setToolbarText();
        initListener();
        fetchAllCourseList();
        fetchLastAccessTime();
        startWorking();
    }


    /**
     * Loads all course names on a new thread into listDBElemntCourse. The handler is posted even
     * when loading throws, so showEnrolledCourse always runs and hides the caption for an empty
     * list.
     */
    private void fetchAllCourseList() {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                CoursesEntity coursesEntity = new CoursesEntity(context);


                try {
                    MLog.info("popup called");
                    listDBElemntCourse = new ArrayList<>();
                    listDBElemntCourse = coursesEntity.getAllCoursesName();
                    MLog.info("course list in edit profile page is----->" + listDBElemntCourse);

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                showCourseListHandler.sendEmptyMessage(0);

            }


        });
        th.start();

    }


    /**
     * A stored "previous_login" preference is used unless it is "0"; a missing key or "0" falls
     * back to the user settings table for the current user. The handler is posted even when
     * reading throws.
     */
    private void fetchLastAccessTime() {

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    UserEntity userListEntity = new UserEntity();

                    SharedPreferences pref = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);

                    if (pref.contains("previous_login")) {
                        previousLogin = pref.getString("previous_login", "0");

                        if (previousLogin != null && previousLogin.equals("0")) {
                            previousLogin = userListEntity.getUserSettings("previous_login", ApplicationUtil.userId);
                        }
                    } else {
                        previousLogin = userListEntity.getUserSettings("previous_login", ApplicationUtil.userId);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                showLastAccessHandler.sendEmptyMessage(0);

            }


        });
        th.start();

    }

    /**
     * Function used to retrieve the current battery level.
     */
    public float getBatteryLevel(Intent batteryData) {
        // Retrieves battery level as a percentage between 0 and 100
        int currentLevel = batteryData.getIntExtra("level", -1);
        // A level of -1 or a scale that is not positive leaves 0. For example, level 45 with scale
        // 50 gives 45/50*100 = 90.0. This must run only while the receiver is registered, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        int scale = batteryData.getIntExtra("scale", -1);
        float batteryval = 0;
        printLog.logValue("Device Security currentLevel--", "" + currentLevel);
        printLog.logValue("--scale--", "" + scale);

        if (currentLevel >= 0 && scale > 0) {
            batteryval = ((float) currentLevel / (float) scale) * 100.0f;
        }

        printLog.logValue("Device Security batteryval--", "" + batteryval);
        context.unregisterReceiver(batteryLevelReceiver);

        return batteryval;
    }

    /**
     * The battery-changed broadcast is sticky, so the receiver fires soon after registration with
     * the current state, and getBatteryLevel then unregisters it.
     */
    public void registerReceiver() {
        IntentFilter batteryLevelFilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryLevelReceiver,
                batteryLevelFilter);
    }
        /**
         * Records in TALBEVEL_PROFILE_EDIT_BACK whether back was pressed in login mode, and
         * returns false in every case.
         */
        @Override
    public boolean onBackPressedFragment() {

        if (bundle != null && bundle.getString("Login") != null && bundle.getString("Login").equals("login")) {
            ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = true;
        } else {
            ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK = false;
        }
        return false;
    }

    public void showCustomDialog(String fieldName, String text) {
        if (fieldName == "lastname") {
            int length = textVallastname_edit.getText().length();
        }
    }

    /**
     * Points the inherited help link at the edit-profile help page string resource.
     */
    @Override
    public void setHelpURL() {
        helpWebURL = context.getString(R.string.editProfileHelpUrl);
    }
}
