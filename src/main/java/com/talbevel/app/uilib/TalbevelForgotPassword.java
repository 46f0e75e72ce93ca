/*
 * Implements a screen where the user asks the server to reset a password by giving a username or
 * an email address. onCreate reads the arguments and starts a background read of the stored
 * password; the result goes to progressLicenseForgetPwdHandler, which may show a license failure
 * dialog. onViewCreated binds the views, tints them, wires the listeners, creates progressHandler
 * and picks the layout. The Done button, or Enter in the username field, calls
 * forgetPasswordFunction, which validates the input and calls changePasswordFromServer. That
 * starts a worker that runs changeUserPassword, sets passwordChangeStatus and signals
 * progressHandler, which shows the result and closes the progress dialog.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.api.model.ActivityDetails;
import app.api.model.TitleHolder;
import app.webservice.WebServiceClient;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.util.ArrayList;

public class TalbevelForgotPassword extends TalbevelModuleSearchImplActivity {

    //view creation
    public Button doneBtnLinear;
    public RadioButton userName, email;
    public RadioGroup selectValue;
    public LinearLayout llUserEmailLayout;
    public CustomAlphaAnimatedTextView CancelBtnTxt;
    /**
     * Set in onAttach by casting the host context, so a host that does not implement this
     * interface fails there with a ClassCastException; onResume uses it to report this screen's
     * name.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public CustomAnimatedRelativeLayout cancelBtnLinear;
    public EditText numberTv, emailOrUsername;
    public CustomAnimatedTextView userValueParent;
    public AppCompatImageView acivImageIcon;
    public TextView tvHeading;
    public Button userNameIdButton, emailIdButton;
    public View viewId, vHLine;
    public ScrollView rootLayout;
    public CustomAnimatedTextView topInstruction;
    public Toolbar toolbar;
    public Context context;
    /**
     * 0 means username and 1 means email; it is set only by the two tab-style button listeners and
     * is read by forgetPasswordParentFunction, with 0 as the default.
     */
    public int selectedValue;
    /**
     * Written on the request worker just before it signals progressHandler, which reads it to
     * choose between the success and the error dialog.
     */
    public boolean passwordChangeStatus = false;
    /**
     * Created in initHandlers; changeUserPassword sends it an empty message on both success and
     * failure.
     */
    public Handler progressHandler;
    /**
     * Shared by changePasswordFromServer, which creates it, and by both handlers, which dismiss
     * it; the handlers check for null because the license handler can run before any request has
     * created a dialog.
     */
    public  TalbevelProgressDialog progressDialog;
    /**
     * Receives the result of checkAuthentication; its message carries one boolean under the key
     * "isAuthenticationFail".
     */
    public Handler progressLicenseForgetPwdHandler;
    /**
     * Either "username" or "email"; it decides which field forgetPasswordFunction reads and which
     * type code ("u" or "e") the worker in changePasswordFromServer sends.
     */
    public String selectedOption = "username";

    //constructor
    public TalbevelForgotPassword() {

    }

    /**
     * Puts the name and the parameter bundle under the keys "fragmentname" and "parameters", which
     * onCreate reads back; as fragment arguments they are kept by the framework when the screen is
     * re-created.
     */
    public static TalbevelForgotPassword newInstance(String fragmentname, Bundle bundle) {
        TalbevelForgotPassword fragment = new TalbevelForgotPassword();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes the fill color of the given drawable in place and returns the same object, so a call
     * can be passed straight to setBackground; used for the selected tab-style button.
     */
    private Drawable changeColor(final GradientDrawable drawable, int newColor) {
        drawable.setColor(newColor);
        return drawable;
    }

    /**
     * Sets a 3-pixel outline in the given color on the drawable in place and returns it; used for
     * the button that is not selected.
     */
    private Drawable changeStrokeColor(final GradientDrawable drawable, int newColor) {
        drawable.setStroke(3, newColor);
        return drawable;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected; any other host throws a ClassCastException here.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the screen is made with the plain constructor rather than
        // newInstance; then fragmnetName and bundle keep their inherited values.
        if(getArguments()!=null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }


        // Must exist before checkAuthentication starts its thread, since that thread posts to it.
        // Built in onCreate on the main thread, so its callback runs where dialogs can be shown.
        progressLicenseForgetPwdHandler = new Handler(msg -> {
            if (progressDialog != null)
               progressDialog.dismiss();
            Bundle data = msg.getData();
            // A missing key reads as false, so no license dialog is shown for a message without
            // data.
            boolean isLicenseExpired = data.getBoolean("isAuthenticationFail");
            if (isLicenseExpired) {
                showLicenseFaildialog();
            }
            return false;
        });
        // Runs once for each creation of this screen, before its view exists; the handler only
        // needs context, which onAttach has already set.
        checkAuthentication();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talbevel_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        setTheme();
        initListeners(view);
        initHandlers();
        showUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the host is told again whenever the user comes back to this
        // screen.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_FORGOT_PASSWORD, false);
        // Hides the toolbar and system bars while this screen is in front; onStop reverses it.
        setFullscreen(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        exitFullscreen(getActivity());
    }

    /**
     * Reads the password column of the local "user" table off the main thread and reports through
     * progressLicenseForgetPwdHandler whether it equals the license-fail marker.
     */
    private void checkAuthentication() {
        sendAnalyticEventDataFireBase("Forgot Password", "", "Forgot Password", "Add", "action_performed");
        new Thread("Thread1") {
            public void run() {
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                try {
                    boolean isLicenseExpired = false;

                    // Each inner list is one row; index 0 is its only requested column,
                    // "password".
                    ArrayList<ArrayList<String>> authenticate = ApplicationUtil.getInstance().uploadListFromDB("user", new String[]{"password"}, null, context);
                    String password = "";
                    if (authenticate != null && authenticate.size() > 0) {
                        // Each pass overwrites password, so only the last row counts; with three
                        // rows, the value of row index 2 is checked.
                        for (int i = 0; i < authenticate.size(); i++) {
                            password = authenticate.get(i).get(0);
                        }
                    }
                    // a stored password equal to this marker means the license has failed
                    if (password != null && !password.equals("") && password.equals("#eduApp@LicenseFail!6t3u")) {
                        isLicenseExpired = true;
                    }
                    data.putBoolean("isAuthenticationFail", isLicenseExpired);
                    msg.setData(data);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                    data.putBoolean("isAuthenticationFail", false);
                }
                // Sent on both paths, so the handler always runs exactly once per check.
                progressLicenseForgetPwdHandler.sendMessage(msg);
            }
        }.start();
    }


    private void initView(View view) {
        // The toolbar comes from the shared utility instance, not from this layout; setFullscreen
        // and exitFullscreen both change its visibility.
        toolbar = ApplicationUtil.getInstance().getToolBar();
        rootLayout = view.findViewById(R.id.rootLayout);
        doneBtnLinear = view.findViewById(R.id.DoneBtnLinear);
        emailIdButton = view.findViewById(R.id.emailIdButton);
        acivImageIcon = view.findViewById(R.id.acivImageIcon);
        tvHeading = view.findViewById(R.id.tvHeading);
        userNameIdButton = view.findViewById(R.id.userNameIdButton);
        emailOrUsername = view.findViewById(R.id.userValue);
        userValueParent = view.findViewById(R.id.userValueParent);
        viewId = view.findViewById(R.id.viewId);
        vHLine = view.findViewById(R.id.vHLine);
        cancelBtnLinear = view.findViewById(R.id.CancelBtnLinear);
        CancelBtnTxt = view.findViewById(R.id.greybtntxt);
        userName = view.findViewById(R.id.username);
        email = view.findViewById(R.id.email);
        CancelBtnTxt.setText(R.string.cancelbtntxt);
        llUserEmailLayout = view.findViewById(R.id.llUserLayout);
        selectValue = view.findViewById(R.id.valueselect);
        // Made visible here, but showUi runs later and hides it again outside the parent app.
        selectValue.setVisibility(View.VISIBLE);
        topInstruction = view.findViewById(R.id.topinstruction);
        numberTv = view.findViewById(R.id.numberTxt);
    }

    /**
     * Uses the inherited primaryThemeColor and secondaryThemeColor. SRC_IN tints only the pixels
     * the backgrounds already draw, so their shapes are kept.
     */
    private void setTheme() {
        userName.getBackground().setColorFilter(secondaryThemeColor, PorterDuff.Mode.SRC_IN);
        email.getBackground().setColorFilter(secondaryThemeColor, PorterDuff.Mode.SRC_IN);
        doneBtnLinear.getBackground().setColorFilter(primaryThemeColor, PorterDuff.Mode.SRC_IN);
        vHLine.getBackground().setColorFilter(primaryThemeColor, PorterDuff.Mode.SRC_IN);
        // Starts with the username button filled and the email button outlined, which matches the
        // default selectedOption of "username".
        userNameIdButton.setBackground(changeColor((GradientDrawable) getResources().getDrawable(R.drawable.card_background_blue), primaryThemeColor));
        emailIdButton.setBackground(changeStrokeColor((GradientDrawable) getResources().getDrawable(R.drawable.edittext_background1), primaryThemeColor));
        emailIdButton.setTextColor(primaryThemeColor);
        // In the parent app the root is see-through, so whatever is behind this screen shows
        // through.
        if (ApplicationUtil.isParentApp())
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    private void initListeners(View view) {
        CustomAnimatedLinearLayout userNameLinear = view.findViewById(R.id.usernamelinear);

        // The tab-style buttons get listeners only when this key check returns 4; otherwise only
        // the radio group changes the selection.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            userNameIdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectedValue = 0;
                    userNameLinear.setVisibility(View.VISIBLE);
                    userValueParent.setVisibility(View.GONE);
                    emailOrUsername.setVisibility(View.GONE);
                    viewId.setVisibility(View.GONE);
                    // Moves input focus to the username field so that typing and the Enter
                    // listener below apply to it.
                    numberTv.setFocusable(true);
                    numberTv.requestFocus();
                    selectedOption = "username";
                    // Swaps the styles: the chosen button is filled with white text, the other is
                    // outlined with text in the theme color.
                    userNameIdButton.setBackground(changeColor((GradientDrawable) getResources().getDrawable(R.drawable.card_background_blue), primaryThemeColor));
                    userNameIdButton.setTextColor(getResources().getColor(R.color.white));
                    emailIdButton.setBackground(changeStrokeColor((GradientDrawable) getResources().getDrawable(R.drawable.edittext_background1), primaryThemeColor));
                    emailIdButton.setTextColor(primaryThemeColor);

                }
            });

            emailIdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedValue = 1;
                    printLog.logValue("login screen ", "forget password radio selected value----Email:");
                    userValueParent.setVisibility(View.VISIBLE);
                    emailOrUsername.setVisibility(View.VISIBLE);
                    userNameLinear.setVisibility(View.GONE);
                    emailOrUsername.setFocusable(true);
                    emailOrUsername.requestFocus();
                    selectedOption = "email";
                    emailIdButton.setBackground(changeColor((GradientDrawable) getResources().getDrawable(R.drawable.card_background_blue), primaryThemeColor));
                    emailIdButton.setTextColor(getResources().getColor(R.color.white));
                    userNameIdButton.setBackground(changeStrokeColor((GradientDrawable) getResources().getDrawable(R.drawable.edittext_background1), primaryThemeColor));
                    userNameIdButton.setTextColor(primaryThemeColor);
                }
            });
        }
        // Tells the choice apart by comparing the checked button's label with the string
        // resources, not by its id; a label equal to neither string leaves every view and
        // selectedOption as they were.
        selectValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                int selectedId = selectValue.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) selectValue.findViewById(selectedId);
                if (radioButton.getText().toString().equals(context.getResources().getString(R.string.username))) {
                    userNameLinear.setVisibility(View.VISIBLE);
                    userValueParent.setVisibility(View.GONE);
                    emailOrUsername.setVisibility(View.GONE);
                    viewId.setVisibility(View.GONE);
                    numberTv.setFocusable(true);
                    selectedOption = "username";
                    numberTv.requestFocus();
                }
                if (radioButton.getText().toString().equals(context.getResources().getString(R.string.email))) {
                    userValueParent.setVisibility(View.VISIBLE);
                    emailOrUsername.setVisibility(View.VISIBLE);
                    userNameLinear.setVisibility(View.GONE);
                    emailOrUsername.setFocusable(true);
                    selectedOption = "email";
                    emailOrUsername.requestFocus();
                }
            }
        });
        // With EMAIL_LOGIN 0, only email is offered: the username option is hidden and the email
        // radio is clicked in code. A click checks it if it was not already checked, which runs
        // the listener above and sets selectedOption to "email".
        if (ApplicationConstantBase.EMAIL_LOGIN == 0) {
            userName.setVisibility(View.GONE);
            userNameLinear.setVisibility(View.GONE);
            email.performClick();
            email.setSelected(true);
            topInstruction.setText(getString(R.string.forgotpasswordmessageemail));
        } else {
            userName.setVisibility(View.VISIBLE);
            topInstruction.setText(getString(R.string.forgotpasswordmessage));
        }
        doneBtnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPasswordFunction();
            }
        });
        cancelBtnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen by popping the back stack, with no request sent.
                getParentFragmentManager().popBackStack();
            }
        });
        // Only ACTION_DOWN of Enter submits, so one key press sends one request rather than one
        // for the down and one for the up event. Returning false lets the field handle the key as
        // usual.
        numberTv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(numberTv.getWindowToken(), 0);
                    forgetPasswordFunction();
                }
                return false;
            }
        });
    }

    /**
     * Validation passes when either field has text after trimming; selectedOption then picks which
     * field's text is sent.
     */
    public void forgetPasswordFunction() {

        int selectedId = selectValue.getCheckedRadioButtonId();
        if (emailOrUsername.getText().toString().trim().length() <= 0 && numberTv.getText().toString().trim().length() <= 0) {
            // EMAIL_LOGIN 1 gets the general empty-input message, and any other value gets the
            // email-specific one.
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                AlertDialog alert = ApplicationUtil.showAlertDialog(context, getString(R.string.FORGET_PWD_EMPTY_ERROR));
                alert.show();
            } else {
                AlertDialog alert = ApplicationUtil.showAlertDialog(context, getString(R.string.FORGET_PWD_EMPTY_ERROR_email));
                alert.show();
            }
        } else {
            if (ApplicationUtil.checkInternetStatus(context, 0)) {

                if (selectedOption.equals("username")) {
                    String userName = numberTv.getText().toString();
                    changePasswordFromServer(selectedOption, userName, cancelBtnLinear);
                }
                if (selectedOption.equals("email")) {
                    String userValue = emailOrUsername.getText().toString().trim();
                    changePasswordFromServer(selectedOption, userValue, cancelBtnLinear);
                }
            } else {
                AlertDialog alert = ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING);
                alert.show();
            }
        }
    }

    /**
     * Like forgetPasswordFunction, but it picks the field from selectedValue, which only the
     * tab-style buttons set, and checks the connection with checkInternetConn.
     */
    public void forgetPasswordParentFunction(){

        printLog.logValue("login screen ", "forget password enterd value is--->" + emailOrUsername + "number length is-->" +numberTv.toString().trim().length() + "entered value is-->" + numberTv.toString().trim() );

        if (emailOrUsername.getText().toString().trim().length() <= 0 && numberTv.getText().toString().trim().length() <= 0){
            printLog.logValue("login screen ", "forget password enterd value is blank--->" + emailOrUsername);

            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                AlertDialog alert = ApplicationUtil.showAlertDialog(context, getString(R.string.FORGET_PWD_EMPTY_ERROR));
                alert.show();
            } else {
                AlertDialog alert = ApplicationUtil.showAlertDialog(context, getString(R.string.FORGET_PWD_EMPTY_ERROR_email));
                alert.show();
            }
        }else {
           if (ApplicationUtil.checkInternetConn(context)){

               if(selectedValue == 0){
                    String userName = numberTv.getText().toString();
                    changePasswordFromServer("u", userName, cancelBtnLinear);
               }
               if(selectedValue == 1){
                   String userValue = emailOrUsername.getText().toString().trim();
                   changePasswordFromServer("e", userValue, cancelBtnLinear);
               }

           }else {
               AlertDialog alert = ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING);
               alert.show();
           }
        }
    }

    public void changePasswordFromServer(final String type, final String uservalue, final CustomAnimatedRelativeLayout semiDrop) {
        // Shown on the calling thread before the worker starts; progressHandler closes it after a
        // request has been tried.
        progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The connection is checked again on the worker; if that check fails, the worker
                // closes the dialog and sends nothing to progressHandler, so no result dialog
                // appears.
                if (ApplicationUtil.checkInternetStatus(context, 0)) {
                    try {
                        TitleHolder titleHolder = new TitleHolder();
                        try {
                            ActivityDetails details = new ActivityDetails();
                            // The request details carry the current user id and the current Unix
                            // time.
                            details.group = ApplicationUtil.userId;
                            details.elapsed = ApplicationUtil.getCurrentUnixTime();
                            String version = "";
                            // The type code is chosen from selectedOption as it stands when the
                            // worker runs: "e" for email and "u" for username.
                            if (selectedOption.equals("email")) {
                                changeUserPassword("e", uservalue, titleHolder, version, details.elapsed, details);
                            } else if (selectedOption.equals("username")) {
                                changeUserPassword("u", uservalue, titleHolder, version, details.elapsed, details);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                        e.printStackTrace();
                    }
                }else {
                    progressDialog.dismiss();
                }
            }
        }).start();
    }


    public void changeUserPassword(String beingUsedFrom, String emailOrUsername, TitleHolder titleHolder, String Appversion, long elapsed, ActivityDetails details) {
        try {
            WebServiceClient webServiceClient = ApplicationUtil.getInstance().getSyncServer();
            titleHolder = webServiceClient.requestPasswordChange(beingUsedFrom, emailOrUsername.toLowerCase(), details, context);
            passwordChangeStatus = titleHolder != null && titleHolder.title.equals("1");
            // The flag is written before the message is sent, so the handler reads the result of
            // this request. If an exception is thrown, the request counts as failed and a message
            // is still sent, so the progress dialog is dismissed.
            progressHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            passwordChangeStatus = false;
            progressHandler.sendEmptyMessage(0);
        }
    }

    private void initHandlers() {
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The success dialog cannot be cancelled, so the user must press OK, which opens
                // the login screen by its fragment name.
                if (passwordChangeStatus) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage(getString(R.string.PASSWORD_CHANGE_MESSAGE)).setCancelable(false)
                            .setPositiveButton(context.getResources().getString(R.string.oktext),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();


                } else {
                    // The failure text depends on EMAIL_LOGIN: 1 gets the general password error,
                    // and any other value gets the email-specific one.
                    if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                        AlertDialog alert = ApplicationUtil.showAlertDialog(context, getString(R.string.PASSWORD_CHANGE_MESSAGE_ERROR));
                        alert.show();
                    } else {
                        AlertDialog alert = ApplicationUtil.showAlertDialog(context, getString(R.string.PASSWORD_ERROR_EMAIL));
                        alert.show();
                    }
                }
                // Closed after the result dialog is shown, on both outcomes, so the progress
                // spinner never stays on screen once a request has been tried.
                if (progressDialog != null)
                    progressDialog.dismiss();
                return false;
            }
        });
    }

    /**
     * Called from onStop; shows the toolbar again and sets the decor view back to visible system
     * bars.
     */
    public void exitFullscreen(Activity activity) {
        toolbar.setVisibility(View.VISIBLE);
        if (isImmersiveAvailable())
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Called from onResume; the layout flags draw content behind the bars, and the
     * immersive-sticky flags let bars reappear briefly on a swipe and then hide again.
     */
    public void setFullscreen(Activity activity) {

        toolbar.setVisibility(View.GONE);
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (isImmersiveAvailable())
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     *
     * @return true if Immersive mode is available.
     */
    public static boolean isImmersiveAvailable() {
        // Returns true unconditionally, so the immersive flags are applied in both fullscreen
        // methods.
        return true;
    }

    /**
     * The dialog cannot be cancelled; pressing OK only closes it, and the screen stays usable.
     */
    private void showLicenseFaildialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(getString(R.string.licensemodulefail)).setCancelable(false)
                .setPositiveButton(R.string.oktext,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The parent app shows the radio group and hides the tab-style button row; other builds do the
     * reverse, which is the only layout where the buttons wired in initListeners are visible.
     */
    private void showUi() {
        if (ApplicationUtil.isParentApp()) {
            vHLine.setVisibility(View.GONE);
            tvHeading.setText(getString(R.string.forgotpasswordmsg));
            selectValue.setVisibility(View.VISIBLE);
            llUserEmailLayout.setVisibility(View.GONE);
            acivImageIcon.setImageResource(R.drawable.forget_password);
        } else {
            vHLine.setVisibility(View.VISIBLE);
            tvHeading.setText(getString(R.string.troubled_logging_in));
            selectValue.setVisibility(View.GONE);
            llUserEmailLayout.setVisibility(View.VISIBLE);
            acivImageIcon.setImageResource(R.drawable.lock_icon);
        }
    }
}
