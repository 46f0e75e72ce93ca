/*
 * Runs a sign-up form screen. onCreateView binds the name, email, mobile, device-id and country
 * fields, fills the country spinner on a worker thread, and wires a terms link that opens a
 * WebView dialog. On submit, sendEnteredInfo validates the form, builds a SignUpDto and hands it
 * to a sync network service on a background thread. Results come back through the
 * ISyncWorkerSubscriber callbacks, which the fragment subscribes to in onResume and drops in
 * onPause. They are turned into integer codes on the openThankYou handler, so dialogs, field
 * errors and navigation happen on the main thread. The fetched country array is shared state:
 * spinner position p maps to response[p - 1], because position 0 holds a "Select" placeholder.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomCheckedTextview;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.bean.CoyuntryDataWithTermsandConditions;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.TalbevelSignupService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.api.model.SignUpDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Uses fragment lifecycle calls (getArguments, onCreateView, getActivity), and its host must
 * implement GetSelected, which the cast in onAttach enforces.
 */
public class TalbevelSignUpFragment extends TalbevelModuleSearchImplActivity implements
        ISyncWorkerSubscriber {
    /**
     * Name of the screen that opened this form, read from the kept arguments bundle; it is passed
     * on to the thank-you screen and compared on back press.
     */
    public String previousFragment;
    public CustomEditText signUpEdtFirstName;
    public CustomEditText signUpEdtLastName;
    public CustomEditText signUpEdtEmail;
    public CustomEditText signUpEdtMobileNo;
    public CustomEditText signUpTextviewImei;
    public Spinner spinnerCountry;
    public CheckBox termsConditionCheckBox;
    public TalbevelProgressDialog progressDialog;
    public CheckBox checkBoxTermsAndCondition;
    public CommonWebView termsAndConditionWebView;
    /**
     * Country records from CountryDataUtil; null until the background fetch finishes, and
     * unchanged if the fetch throws. Entry i is shown at spinner position i + 1.
     */
    public CoyuntryDataWithTermsandConditions[] response;
    public CustomAnimatedTextView termsandConditionTextView;
    /**
     * Set by the checkbox click listener and by the terms page through isCheckBoxChecked;
     * sendEnteredInfo reads termsConditionCheckBox directly.
     */
    public boolean isTermsAndConditionChecked = false;
    public CustomAnimatedLinearLayout signupFormLinearLayout;
    /**
     * selectedCountryCode is the chosen country's phoneCode, set on submit and stored under
     * Selected_Country_ID once sign-up succeeds.
     */
    public String message, selectedCountryCode;
    /**
     * Applied in sendEnteredInfo only after every field is non-empty and the mobile checks pass,
     * so its error appears only when those earlier checks succeed.
     */
    public String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
    public CustomAlphaAnimatedButton signUpButton;
    /**
     * Argument keys: ARG_PARAM1 holds the fragment name and ARG_PARAM2 the nested input bundle.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public Handler signUpHFailedHandler;
    /**
     * Main-thread handler that receives the fetched country array from getCountryData and builds
     * the spinner adapter from it.
     */
    public Handler progressHandler;
    public Bundle bundle;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Spinner labels. onCreateView resets the list to the single "Select" placeholder, and
     * progressHandler appends one "phoneCode fullName" label per country, so response[0] becomes
     * position 1.
     */
    public List<String> list = new ArrayList<String>();
    public ArrayAdapter<String> dataAdapter;
    public ArrayList<ArrayList<String>> listCountryDetail;
    /**
     * Main-thread handler for sign-up outcome codes 1 to 5, sent from workerSucceed and
     * workerFailed.
     */
    public Handler openThankYou;
    /**
     * Both values are taken from the selected country's student amount and passed to the terms
     * page's changeTexts script once the page loads.
     */
    public String firstPArameter="";
    public String secondParameter="";
    /**
     * Receives links tapped inside the terms WebView and asks the user before opening them in an
     * external browser.
     */
    public Handler openBrowser;


    public TalbevelSignUpFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param fragmentName Fragment name.
     * @param bundleInput Parameters bundle.
     * @return A new instance of fragment TalbevelSignUpFragment.
     */
    public static TalbevelSignUpFragment newInstance(String fragmentName, Bundle bundleInput) {
        // fragmentName is stored as a string and bundleInput as a nested bundle under their ARG keys.
        TalbevelSignUpFragment fragment = new TalbevelSignUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, fragmentName);
        args.putBundle(ARG_PARAM2, bundleInput);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the fragment name in mParam1 and the whole arguments bundle in bundle; onCreateView
     * later reads previousFragment from that bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            bundle = getArguments();
            if (bundle == null) {
                bundle = ApplicationUtil.getInstance().getBundleInfo();
            }
        }
    }

    /**
     * Builds the form and all its handlers. Order matters here: progressHandler is created before
     * getCountryData starts the fetch, and context and getSelected must already be set by
     * onAttach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.talbevel_esp_signup_form,
                container, false);

        // Shows the login header and hides the general header on the shared toolbar while this
        // form is displayed.
        ApplicationUtil.getInstance().getToolBar()
                .findViewById(R.id.login_header).setVisibility(View.VISIBLE);
        ApplicationUtil
                .getInstance()
                .getToolBar()
                .findViewById(R.id.all_header).setVisibility(
                View.GONE);

        // Created on the main thread, so messages posted from sync callbacks on other threads are
        // handled on the UI thread. msg.what mirrors the server status values described in
        // workerSucceed; any other code falls through the switch with no action.
        openThankYou = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Closes the progress dialog opened by sendEnteredInfo before the outcome is
                // shown.
                if (progressDialog.isShowing() || progressDialog != null)
                    progressDialog.dismiss();
                switch (msg.what) {
                    // Code 1, new user: marks the user as activated and registered, stores the
                    // chosen phone code, then opens the thank-you screen with the entered email.
                    case 1:
                        SharedPreferences sharedPreferences1 = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE | Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences1.edit();
                        editor.putBoolean("activatedUserValue", true);
                        editor.putBoolean("REGISTER_USER_FLAG", true);
                        editor.putString("Selected_Country_ID", selectedCountryCode);

                        // commit writes synchronously, so the flags are saved before the next
                        // screen opens.
                        editor.commit();

                        ApplicationUtil.IS_FIRST = "yes";

                        // Local bundle that shadows the field; it carries the email, the
                        // From_login marker and previousFragment to the thank-you screen.
                        Bundle bundle = new Bundle();
                        bundle.putString("Email_Id", signUpEdtEmail.getText().toString());
                        bundle.putString("From_login", "From_login");
                        bundle.putString("previousFragment", previousFragment);
                        ApplicationUtil.openClass(TalbevelThankyouCourseSearchPayment
                                        .newInstance("From_login", bundle),
                                (AppCompatActivity) context);

                        break;
                    // Codes 2 and 3 put the error on the duplicate field and focus it, so the user
                    // can correct it and submit again.
                    case 2:
                        signUpEdtMobileNo.setError("Mobile no already exist");
                        signUpEdtMobileNo.requestFocus();
                        break;
                    case 3:
                        signUpEdtEmail.setError("Email address already exist");
                        signUpEdtEmail.requestFocus();
                        break;
                    // Code 4 shows a plain alert with one OK button, built on
                    // ApplicationUtil.context.
                    case 4:
                        showAlerDialog(ApplicationUtil.context, "This device is already registered with another user");
                        break;
                    // Code 5, the generic failure that workerFailed also sends, shows the sign-up
                    // error message with an OK button that only closes the dialog.
                    case 5:
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.signup_error_message));
                        builder.setPositiveButton(R.string.oktext,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        builder.create().show();
                        break;
                }

                // Returning false lets the Handler's own handleMessage run as well, and the base
                // implementation does nothing.
                return false;
            }

        });
        // Reset on each view creation so that a recreated view doesn't append a second copy of the
        // countries after the placeholder.
        list.clear();
        list.add("Select");
        if (bundle != null) {
            previousFragment = bundle.getString("previousFragment");
        }
        // Tells the host which screen is active; getSelected was cast from the context in
        // onAttach.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SIGNUP_FRAGMENT, false);
        message = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.email_send_sucessfully);
        signUpEdtFirstName = (CustomEditText) view
                .findViewById(R.id.sign_up_edt_first_name);
        signupFormLinearLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.signup_form_linear_layout);
        signUpTextviewImei = (CustomEditText) view.findViewById(R.id.sign_up_textview_imei);
        ApplicationUtil.setUpUIForHideKeyboard(view, getActivity());
        signUpEdtLastName = (CustomEditText) view
                .findViewById(R.id.sign_up_edt_last_name);
        signUpEdtEmail = (CustomEditText) view
                .findViewById(R.id.sign_up_edt_email);
        signUpEdtMobileNo = (CustomEditText) view
                .findViewById(R.id.sign_up_edt_mobile_no);
        spinnerCountry = (Spinner) view
                .findViewById(R.id.sign_up_spinner_country);
        termsConditionCheckBox = (CheckBox) view
                .findViewById(R.id.sign_up_checkbox);
        termsandConditionTextView = (CustomAnimatedTextView) view.findViewById(R.id.term_condition);
        signUpButton = (CustomAlphaAnimatedButton) view.findViewById(R.id.btn_signup);
        // The same character range, 29 to 49, gets three spans: a click span that opens the terms
        // dialog, italics and a white foreground.
        SpannableString mSpannableString = new SpannableString(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.student_sign_up_term_condition));
        termsandConditionTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        mSpannableString.setSpan(new MyClickableSpan(mSpannableString), 29, 49, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 29, 49, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white)), 29, 49, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        termsandConditionTextView.setText(mSpannableString, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span is drawn but
        // can't be clicked.
        termsandConditionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Picks the color scheme from three cases: config 0 with one specific service URL, config
        // 0 with any other URL, or any nonzero config, which recolors the form through
        // changeDesigForESP.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://learning-portal.example/learning")) {
                changeDesignForKU();
            } else {
                changeDesignAccordingly();
            }

        } else {
            changeDesigForESP();
        }

        // Position 0 is the placeholder, so only positions above 0 index into response; for
        // example, position 3 reads response[2]. Choosing a country moves focus on to the mobile
        // field.
        spinnerCountry
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        if (position > 0) {
                            firstPArameter =response[position - 1].amount.getStudentamount();
                            secondParameter=response[position - 1].amount.getStudentamount();
                            signUpEdtMobileNo.requestFocus();

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        // Posted to the view's message queue, so the device id is read and filled in on a later
        // main-thread pass rather than inside onCreateView; the value is sent as the DTO's imei.
        signUpTextviewImei.post(new Runnable() {
            @Override
            public void run() {
                String imeiNumber = ApplicationUtil.fetchDeviceIMEI(context);
                signUpTextviewImei.setText(imeiNumber);
            }
        });


        // Submitting needs a live connection; without one only an error message is shown and
        // nothing is validated.
        signUpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    sendEnteredInfo();
                } else {
                    displayErrorMsg(getString(R.string.NOT_INTERNET_CONN));
                }

            }
        });
        // Same view id as termsConditionCheckBox, so both fields refer to the same checkbox.
        checkBoxTermsAndCondition = (CheckBox) view.findViewById(R.id.sign_up_checkbox);
        checkBoxTermsAndCondition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    isTermsAndConditionChecked = true;
                } else {
                    isTermsAndConditionChecked = false;
                }

            }
        });

        signUpEdtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // IME_ACTION_NEXT moves focus from email straight into the
                // open country picker. Every action returns true, so the IME never gets the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideSoftKeyBoard();
                    signUpEdtEmail.clearFocus();
                    spinnerCountry.requestFocus();
                    spinnerCountry.performClick();
                    return true;
                }
                return true;
            }
        });

        // Runs on the main thread with the array posted by getCountryData; a null or empty array
        // leaves only the "Select" placeholder in the spinner.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle1 = msg.getData();
                response = (CoyuntryDataWithTermsandConditions[]) bundle1.getSerializable("Data");

                if (response != null && response.length > 0) {
                    for (int i = 0; i < response.length; i++) {
                        list.add(response[i].phoneCode + " " + response[i].fullName);
                    }
                }
                // Created without a text view id, so each row layout must itself be a TextView,
                // and getView casts it to CustomCheckedTextview. Row text color follows the same
                // config and URL test as the form colors: white, or black for config 0 with any
                // other URL.
                dataAdapter = new ArrayAdapter<String>(context, R.layout.drop_down_in_sign_up, list) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        // Change the text color of the item
                        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                            if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://learning-portal.example/learning")) {
                                ((CustomCheckedTextview) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                            } else {
                                ((CustomCheckedTextview) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                            }

                        } else {
                            ((CustomCheckedTextview) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                        }
                        return view;

                    }
                };


                spinnerCountry.setAdapter(dataAdapter);
                return false;
            }
        });
        // Started only after progressHandler exists, because the fetch thread posts its result to
        // it.
        getCountryData();


        // The no-argument Handler binds to the looper of the thread creating it, which is the main
        // thread here; each message carries the link under THIRD_URL.
        openBrowser = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                final String url = bundle.getString("THIRD_URL");

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setPositiveButton(getString(R.string.yes_btn_heading),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Before leaving for the browser, sets the flags that record an
                                // opened browser, a home press and a third-party invoke; the
                                // new-task flag starts the browser in its own task.
                                ApplicationConstant.WEB_BROSER_OPENED = true;
                                ApplicationConstantBase.setHomeButtonPressed(true);
                                ApplicationConstant.THIRD_PART_INVOKE = true;
                                dialog.dismiss();
                                Intent browserIntent = new Intent(
                                        Intent.ACTION_VIEW, Uri.parse(url));
                                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(browserIntent);
                            }
                        });

                builder.setNegativeButton(R.string.cancel_string,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.setMessage(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.signup_browser_exit_dialog));
                dialog.show();

            }
        };
        return view;
    }

    private void changeDesignAccordingly() {
    }

    /**
     * Green form background, white field text, and a white button with green text.
     */
    private void changeDesigForESP() {
        signupFormLinearLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        signUpEdtFirstName.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        signUpEdtLastName.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        signUpEdtEmail.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        signUpTextviewImei.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        signUpEdtMobileNo.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        signUpEdtMobileNo.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.login_green_border));

        signUpButton.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.white_background));
        signUpButton.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
    }

    private void changeDesignForKU() {
    }

    /**
     * Fetches on a new thread. Whether the fetch succeeds or throws, response is posted to
     * progressHandler, so the spinner is built either way; after an exception it keeps its
     * previous value, which is null on first load.
     */
    public void getCountryData() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    response = CountryDataUtil.getCountryList();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                Message message = new Message();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("Data", response);
                message.setData(bundle1);
                progressHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Sets context and getSelected before onCreateView uses them; a host that doesn't implement
     * GetSelected makes the cast throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * When previousFragment names TalbevelLoginSignUpFragment (case ignored), pops the back stack
     * up to and including that entry, since flag 1 is POP_BACK_STACK_INCLUSIVE, and records this
     * in FROM_LOGIN_SIGN_UP. The base handler runs in both cases and supplies the return value.
     */
    @Override
    public boolean onBackPressedFragment() {

        if (previousFragment != null && previousFragment.equalsIgnoreCase("TalbevelLoginSignUpFragment")) {
            ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, 1);
            ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
        } else {
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        }
        return super.onBackPressedFragment();
    }

    /**
     * Creates and configures the sign-up network service on a background thread, then fires the
     * network hit; the outcome arrives later through workerSucceed or workerFailed. Exceptions
     * here are only logged.
     */
    private void sendSignUpDataOnServer(final SignUpDto signUpDTO) {

        Thread uploadingThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    INetworkService networkService = SyncManager.getInstance().createService(TalbevelSignupService.class);
                    if (networkService != null) {
                        // The setters run in this order: the boolean entity flag, the context, the
                        // DTO, module type "signup", then setInput.
                        networkService.setEntityDTO(false);
                        networkService.setContext(context);
                        networkService.setEntityDTO(signUpDTO);
                        networkService.setModuleType("signup");
                        networkService.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);

                }
            }
        });
        uploadingThread.start();
    }

    /**
     * Unsubscribes from sync events; with onResume this keeps the fragment a subscriber only while
     * it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    /**
     * Marks a third-party invoke and a home press, then returns false.
     */
    @Override
    public boolean onFragmentKeyDown() {
        ApplicationConstant.THIRD_PART_INVOKE = true;
        ApplicationConstantBase.setHomeButtonPressed(true);
        return false;
    }

    /**
     * Alert with one OK button that just closes it; the dialog is also cancelable.
     */
    private void showAlerDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(msg).setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok_string),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Draws the terms phrase underlined in link_color and opens the terms dialog when tapped.
     */
    public class MyClickableSpan extends ClickableSpan {

        public MyClickableSpan(SpannableString s) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.link_color));
            ds.setUnderlineText(true);

        }

        @Override
        public void onClick(View v) {
            // Each tap inflates a new dialog and WebView, and termsAndConditionWebView is pointed
            // at the newest one.
            final View dialogView = getLayoutInflater(null).inflate(R.layout.term_condition_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            termsAndConditionWebView = (CommonWebView) dialogView.findViewById(R.id.terms_and_condition_dialog);
            // Loads the bundled student terms page from assets with JavaScript enabled, so the
            // page's scripts and the JavaScript interface added below can run.
            termsAndConditionWebView.loadUrl("file:///android_asset/terms_conditions_student.html");
            termsAndConditionWebView.setScrollbarFadingEnabled(true);
            termsAndConditionWebView.setWebChromeClient(new MyWebChromeClient());
            termsAndConditionWebView.getSettings().setJavaScriptEnabled(true);
            termsAndConditionWebView.setWebViewClient(new WebViewClient() {

                // Calls the page's changeTexts function only when a country is chosen, passing
                // firstPArameter and secondParameter as single-quoted string arguments inside the
                // script.
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (spinnerCountry.getSelectedItemPosition() > 0) {
                        view.loadUrl("javascript:"
                                + "changeTexts('" + firstPArameter + "','"
                                + secondParameter + "')");
                    }
                }

                // Every link the page navigates to is handed to openBrowser, and returning true
                // stops the WebView from loading it itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("THIRD_URL", url);
                    message.setData(bundle);
                    openBrowser.sendMessage(message);
                    return true;
                }

            });
            // The page reaches the methods of TermsAndConditionJavaScriptInterface through the
            // name "TalbevelTermsAndConditionsFragment".
            termsAndConditionWebView.addJavascriptInterface(new TermsAndConditionJavaScriptInterface(getActivity()), "TalbevelTermsAndConditionsFragment");
            // Not cancelable, so the dialog closes only through its OK button.
            builder.setView(dialogView).setCancelable(false)
                    .setPositiveButton(context.getString(R.string.ok_string),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
            builder.show();
        }
    }

    /**
     * Confirms page alert() calls immediately and returns true, so no alert dialog appears and the
     * script carries on.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            result.confirm();
            return true;
        }

        /**
         * Forces a redraw of the WebView on each progress update.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (view != null)
                view.invalidate();
        }
    }

    public class TermsAndConditionJavaScriptInterface {

        /**
         * The activity passed in at construction; alertMessage builds its dialog on it.
         */
        public Context context;

        public TermsAndConditionJavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void accepted() {

        }

        @JavascriptInterface
        public void sendEmail() {

        }

        @JavascriptInterface
        public void alertMessage() {
            // JavascriptInterface methods run on a WebView background thread, so the alert is
            // built and shown on the main thread.
            getActivity().runOnUiThread(() -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setMessage(context.getString(R.string.terms_and_condition_alert_dialog));

                builder.setPositiveButton(context.getString(R.string.ok_string),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {


                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            });
        }

        /**
         * Lets the page set isTermsAndConditionChecked; like the other bridge methods, it runs on
         * a WebView background thread rather than the UI thread.
         */
        @JavascriptInterface
        public void isCheckBoxChecked(boolean flag) {
            isTermsAndConditionChecked = flag;
        }
    }

    /**
     * Clears old errors, then runs the checks in order and stops at the first failure, which gets
     * a message and focus. The checks are: empty first name, last name, email or mobile (after
     * trimming), mobile starting with 0, mobile length outside 7 to 10, email not matching
     * EMAIL_REGEX, no country, and terms unchecked. The request is sent only when all of them
     * pass.
     */
    public void sendEnteredInfo() {
        signUpEdtFirstName.setError(null);
        signUpEdtLastName.setError(null);
        signUpEdtEmail.setError(null);
        signUpEdtMobileNo.setError(null);


        if (TextUtils.isEmpty(signUpEdtFirstName.getText().toString().trim())) {
            signUpEdtFirstName.setError("Please enter first name");
            signUpEdtFirstName.requestFocus();
        } else if (TextUtils.isEmpty(signUpEdtLastName.getText().toString()
                .trim())) {
            signUpEdtLastName.setError("Please enter last name");
            signUpEdtLastName.requestFocus();
        } else if (TextUtils
                .isEmpty(signUpEdtEmail.getText().toString().trim())) {
            signUpEdtEmail.setError("Please enter email");
            signUpEdtEmail.requestFocus();
        } else if (TextUtils.isEmpty(signUpEdtMobileNo.getText().toString()
                .trim())) {
            signUpEdtMobileNo.setError("Please enter Mobile No");
            signUpEdtMobileNo.requestFocus();
        } else if (signUpEdtMobileNo.getText().toString().startsWith("0")) {
            signUpEdtMobileNo.setError("Mobile No should not start with 0");
            signUpEdtMobileNo.requestFocus();
        } else if (!(signUpEdtMobileNo.getText().toString().length() <= 10 && signUpEdtMobileNo
                .getText().toString().length() >= 7)) {
            signUpEdtMobileNo.setError("Please enter valid mobile No");
            signUpEdtMobileNo.requestFocus();

        } else if (!signUpEdtEmail.getText().toString().matches(EMAIL_REGEX)) {

            signUpEdtEmail.setError("Please enter valid email");
            signUpEdtEmail.requestFocus();
        } else if (spinnerCountry.getSelectedItemPosition() <= 0) {
            TextView errorText = (TextView) spinnerCountry.getSelectedView();
            if (errorText != null) {
                errorText.setError("anything here, just to add the icon");
                errorText.setTextColor(Color.RED);//just to highlight that this is an error
                errorText.setText("Please select one country");
            } else {
                Toast.makeText(getActivity(), "Please select one country", Toast.LENGTH_SHORT).show();
            }

        } else if (!termsConditionCheckBox.isChecked()) {
            Toast.makeText(getActivity(), "Please Accept Terms and Condition", Toast.LENGTH_SHORT).show();
        } else {

            // openThankYou dismisses this dialog when an outcome code arrives; it is cancelable,
            // so the user can also close it.
            progressDialog = new TalbevelProgressDialog(context).show(getActivity(), "", getString(R.string.PROGRESS_MSG));
            progressDialog.setCancelable(true);
            SignUpDto signUpDTO = new SignUpDto();

            signUpDTO.firstName = signUpEdtFirstName.getText().toString();
            signUpDTO.lastName = signUpEdtLastName.getText().toString();
            signUpDTO.email = signUpEdtEmail.getText().toString();
            signUpDTO.mobileNo = signUpEdtMobileNo.getText().toString();
            // Spinner position p maps to response[p - 1]; for example, position 1 reads
            // response[0] for the short name, id and phone code.
            signUpDTO.countryShortName = response[spinnerCountry.getSelectedItemPosition() - 1].shortName;
            signUpDTO.countryId = String.valueOf(response[spinnerCountry.getSelectedItemPosition() - 1].countryId);
            selectedCountryCode = String.valueOf(response[spinnerCountry.getSelectedItemPosition() - 1].phoneCode);
            // Always "1" here, since an unchecked box stops at the check above.
            signUpDTO.termsAccepted = (termsConditionCheckBox.isChecked()) ? "1" : "0";
            // signUpTime and lastActiveTime each take their own reading of the current Unix time.
            signUpDTO.signUpTime = String.valueOf(ApplicationUtil.getCurrentUnixTime());
            signUpDTO.utmSource = ApplicationConstant.UTM_SOURCE;
            signUpDTO.utmCampaign = ApplicationConstant.UTM_CAMPAIGN;
            signUpDTO.utmMedium = ApplicationConstant.UTM_MEDIUM;
            signUpDTO.language = "en";
            signUpDTO.activeStatus = "0";
            signUpDTO.organization = ApplicationConstant.ORGANIZATION;

            signUpDTO.imei = signUpTextviewImei.getText().toString();

            signUpDTO.lastActiveTime = String.valueOf(ApplicationUtil.getCurrentUnixTime());
            sendSignUpDataOnServer(signUpDTO);
        }
    }

    /**
     * Nothing is done when a worker starts.
     */
    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean isMore) {

    }

    /**
     * Any failure of the worker named local_melimucourse_student_signup becomes outcome code 5;
     * failures of other workers are ignored.
     */
    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        if (iSyncWorkerService.getWorkerServiceName().equals("local_melimucourse_student_signup")) {

            openThankYou.sendEmptyMessage(5);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        // Handles only the sign-up worker. The response text is parsed as JSON and its integer
        // status is forwarded unchanged as the openThankYou code. Status values outside 1 to 5
        // send nothing, and a parse error is only logged.
        if (iSyncWorkerService.getWorkerServiceName().equals("local_melimucourse_student_signup")) {

            Log.d("TALBEVEL_LOG", "" + iSyncWorkerService.getWorkerReponse().toString());
            try {
                /**1 New User
                 2 Phone number is already exists.
                 3 Email is already exists.
                 4 This device is already registered.
                 5 Sorry, Something went wrong..*/
                int status = (new JSONObject(iSyncWorkerService.getWorkerReponse().toString()).getInt("status"));
                if (status == 1) {
                    // Status 1 also sets FIRST_TIME_USER to false here, before openThankYou stores
                    // its own flags.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE | Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("FIRST_TIME_USER", false);
                    editor.commit();
                    openThankYou.sendEmptyMessage(1);
                } else if (status == 2) {

                    openThankYou.sendEmptyMessage(2);
                } else if (status == 3) {

                    openThankYou.sendEmptyMessage(3);
                } else if (status == 4) {

                    openThankYou.sendEmptyMessage(4);
                } else if (status == 5) {

                    openThankYou.sendEmptyMessage(5);
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }
}
