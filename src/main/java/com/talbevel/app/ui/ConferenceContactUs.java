/*
 * Shows contact details of the conference organizer and lets the user send them a message of at
 * most 200 characters. onCreateView inflates the layout, wires the views and submit button in
 * initialization, and creates userInfoHandler. It then starts getData, whose background thread
 * loads the details from CourseEntity and posts message 0 so the handler fills the name, email and
 * phone views. Submitting shows a progress dialog and passes a NameRecord to ContactUsToServer,
 * which starts the network service on another thread. The result returns through workerSucceed or
 * workerFailed as message 1 or 2, and worker threads reach the views only through the handler.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ConferenceContactUsSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.api.model.NameRecord;

import java.util.ArrayList;

public class ConferenceContactUs extends TalbevelModuleSearchImplActivity  implements ISyncWorkerSubscriber {

    public Context context;
    public View view;
    public String previousFragment;
    public CustomAnimatedTextView name, noInfoAvailable, email, phoneNumber;
    public CustomAlphaAnimatedButton submitbtn;
    public EditText messagetext;
    public String identityForFragment;
    /**
     * Created when a send starts; handler messages 1 and 2 dismiss it and set it back to null.
     */
    public TalbevelProgressDialog progressDialog;
    /**
     * Filled by getData's thread; the handler reads index 0 as first name, 1 as last name, 2 as
     * email and 3 as phone number.
     */
    public ArrayList<String> userInfo;
    /**
     * Built on the main thread in onCreateView, so its callback runs there: 0 means details
     * loaded, 1 means the message was sent, 2 means sending failed.
     */
    public Handler userInfoHandler;
    public LinearLayout mainScreen;
    public SimpleAlphaAnimatedTextView topHeaderText;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;


    public ConferenceContactUs() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param fName      name of the fragment
     * @param parameters parameters passed to the fragment
     * @return A new instance of fragment ConferenceContactUs.
     */
    public static ConferenceContactUs newInstance(String fName, Bundle parameters) {
        ConferenceContactUs fragment = new ConferenceContactUs();
        Bundle args = new Bundle();
        args.putString("fragmentname", fName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On Attach Fragment call if any required data come for fragment.
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // This cast throws ClassCastException unless the host activity implements GetSelected;
        // onResume uses the result.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            // Here bundle is the whole arguments bundle, not the nested "parameters" one, so
            // "previousfragment" is looked up at its top level.
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the context stored in onAttach with the current activity before the views are
        // built.
        context = getActivity();
        view = inflater.inflate(R.layout.contact_us, container, false);
        topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.contact_gbsn, new String[]{"conforganizer"}, 1));
        initialization();
        // The handler must exist before getData starts, because the loading thread posts message 0
        // to it as soon as the query ends.
        userInfoHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // A null or empty result hides the details panel and shows the no-info
                        // text instead.
                        if (userInfo != null && userInfo.size() > 0) {

                            mainScreen.setVisibility(View.VISIBLE);
                            noInfoAvailable.setVisibility(View.GONE);

                            // The placeholder name is used only when both parts are missing; for
                            // example first name "Ann" with an empty last name gives "Ann", and
                            // "Ann" with "Roe" gives "Ann Roe".
                            if ((userInfo.get(0) != null && !userInfo.get(0).isEmpty()) || (userInfo.get(1) != null && !userInfo.get(1).isEmpty())) {
                                String firstName = "";
                                String lastName = "";
                                String FullName = "";

                                if (userInfo.get(0) != null && !userInfo.get(0).isEmpty()) {
                                    firstName = userInfo.get(0);
                                }

                                if (userInfo.get(1) != null && !userInfo.get(1).isEmpty()) {
                                    lastName = userInfo.get(1);
                                }

                                if (!firstName.equalsIgnoreCase("") && !lastName.equalsIgnoreCase("")) {
                                    FullName = firstName + " " + lastName;
                                } else if (!firstName.equalsIgnoreCase("") && lastName.equalsIgnoreCase("")) {
                                    FullName = firstName;
                                } else if (firstName.equalsIgnoreCase("") && !lastName.equalsIgnoreCase("")) {
                                    FullName = lastName;
                                }
                                if (!FullName.equalsIgnoreCase("")) {
                                    name.setText(FullName);
                                } else {
                                    name.setText("No name available");
                                }
                            } else {
                                name.setText("No name available");
                            }

                            // The email placeholder is a fixed English string, while the phone
                            // placeholder below comes from string resources.
                            if (userInfo.get(2) != null && !userInfo.get(2).isEmpty()) {
                                email.setText(userInfo.get(2));
                            } else {
                                email.setText("No email available");
                            }

                            if (userInfo.get(3) != null && !userInfo.get(3).isEmpty()) {
                                phoneNumber.setText(userInfo.get(3));
                            } else {
                                phoneNumber.setText(context.getString(R.string.no_phone));
                            }
                        } else {
                            mainScreen.setVisibility(View.GONE);
                            noInfoAvailable.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:

                        // The typed message is cleared only on success; on failure (message 2) it
                        // stays so the user can send it again.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        messagetext.getText().clear();
                        ApplicationUtil.showAlertPopUp(context, getString(R.string.email_sent_successfully));
                        break;
                    case 2:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;

                        }
                        ApplicationUtil.showAlertDialog(context, ApplicationUtil.getLabelString(R.string.email_sent_error, new String[]{"conforganizer"}, 1, true)).show();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        getData();
        if (bundle != null) {
            if (bundle.containsKey("previousfragment")) {
                previousFragment = bundle.getString("previousfragment");
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_CONTACT_US, false);
        SyncEventManager.getInstance().addWorkerSubscriber(this);

        sendAnalyticEventDataFireBase("Contact Organizer", identityForFragment, "messages", "", "view_screen");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }




    /**
     * The details query runs on a new thread so the database read stays off the main thread.
     */
    public void getData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // userInfo starts as an empty list, so if the query throws, the handler still gets
                // a non-null empty list and shows the no-info text.
                userInfo = new ArrayList<>();

                try {
                    CourseEntity courseEntity = new CourseEntity(context);

                    // get the participant details shown on the contact screen
                    userInfo = courseEntity.getAllParticipantDetail(context);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                // Message 0 is posted whether or not the query succeeded, so the handler always
                // updates the screen once loading ends.
                userInfoHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    public void initialization() {
        email = (CustomAnimatedTextView) view.findViewById(R.id.contact_email);
        phoneNumber = (CustomAnimatedTextView) view.findViewById(R.id.contact_phoneno);
        name = (CustomAnimatedTextView) view.findViewById(R.id.contact_name);
        messagetext = (EditText) view.findViewById(R.id.contact_message);
        submitbtn = (CustomAlphaAnimatedButton) view.findViewById(R.id.contact_submitbtn);
        noInfoAvailable = (CustomAnimatedTextView) view.findViewById(R.id.no_info);
        mainScreen = (LinearLayout) view.findViewById(R.id.full_info);

        try {
           InputFilter[] filterArray = new InputFilter[1];
            // Limits the message box to 200 characters as it is typed.
            filterArray[0] = new InputFilter.LengthFilter(200);
            messagetext.setFilters(filterArray);
        } catch (Exception exc) {
            exc.printStackTrace();
            ApplicationUtil.loggerInfo(exc);
        }

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank or whitespace-only input is rejected and the box is cleared; accepted text
                // is trimmed before sending.
                if (!TextUtils.isEmpty(messagetext.getText().toString().trim())) {

                    try {
                        // Without a connection nothing is sent and no progress dialog appears.
                        if (ApplicationUtil.checkInternetConn(context)) {

                            progressDialog = new TalbevelProgressDialog(context).show(context, "", ApplicationUtil.getLabelString(R.string.contact_organizer, new String[]{"conforganizer"}, 1, true));
                            NameRecord contactUsDto = new NameRecord();
                            // line1 and line2 take whatever the views show, including the
                            // placeholder texts when the details were missing; line3 is always
                            // empty and line4 holds the message.
                            contactUsDto.line1 = name.getText().toString();
                            contactUsDto.line2 = email.getText().toString();
                            contactUsDto.line3 = "";
                            contactUsDto.line4 = messagetext.getText().toString().trim();

                            // ContactUsToServer returns at once; the progress dialog stays up
                            // until the handler gets message 1 or 2.
                            ContactUsToServer(contactUsDto);
                        } else {
                            ApplicationUtil.showAlertDialog(context, getString(R.string.no_network_connection)).show();
                        }
                    } catch (Exception exc) {
                        // An exception while starting the send dismisses the dialog if it is
                        // showing and shows the failure alert.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        ApplicationUtil.showAlertDialog(context, ApplicationUtil.getLabelString(R.string.contact_us_failed, new String[]{"conforganizer"}, 1, true)).show();
                    }

                } else {
                    messagetext.getText().clear();
                    ApplicationUtil.showAlertDialog(context, ApplicationUtil.getLabelString(R.string.message_empty, new String[]{"conforganizer"}, 1, true)).show();
                }
            }
        });
    }


    private void     ContactUsToServer(final NameRecord dto) {
        this.printLog.logValue("contact dto --->", dto + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {


                    // The service is created and configured off the main thread, with the record,
                    // the activity, the module type "contact_us" and its input, before being
                    // started through SyncEventManager.
                    INetworkService networkService = SyncManager.getInstance().createService(ConferenceContactUsSyncService.class);
                    if (networkService != null) {
                        networkService.setEntityDTO(dto);
                        networkService.setContext(ConferenceContactUs.this.getActivity());
                        networkService.setModuleType("contact_us");

                            networkService.setInput();
                    } else {
                        userInfoHandler.sendEmptyMessage(2);
                        return;
                    }

                    // A missing service or any exception is reported as a failed send
                    // (message 2), which dismisses the progress dialog.
                    SyncEventManager.getInstance().fireStartNetworkHit(networkService);

                } catch (Exception e) {

                    e.printStackTrace();
                    // The exception goes to printLog, ApplicationUtil.loggerInfo and the stack
                    // trace before the failure message is posted.
                    printLog.logValue("contact exception", e.toString());


                    ApplicationUtil.loggerInfo(e);
                    userInfoHandler.sendEmptyMessage(2);



                }
            }
        }).start();
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Results from other worker services are ignored; the service name is matched
        // case-insensitively against the contact-us constant.
        if (workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE)) {
            userInfoHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // A failure of the contact-us worker reaches the handler as message 2, the same path used
        // for a missing service or an exception.
        if (workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_CONTACT_US_SERVICE)) {
            userInfoHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean sync) {

    }
}
