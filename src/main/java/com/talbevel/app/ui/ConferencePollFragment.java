/*
 * Shows one conference poll for an event and lets the user vote on it or see its results. Creating
 * the view starts a background load of the event's poll rows from the local database. If the
 * device is online, it then sends a status request that first waits for that load to finish. Sync
 * results arrive through the ISyncWorkerSubscriber callbacks and are turned into numbered messages
 * on pollHandler, which runs on the UI thread. Each message either draws the choices, draws the
 * percentages, or shows an alert that pops the back stack. A vote takes the checked choice, writes
 * it into the first loaded poll object and hands that object to the submission service.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ConferencePollChoicesDTO;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.entities.PollEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ConPollStatusResultSyncService;
import com.talbevel.app.sync.syncmanager.ConferencePollSubmissionSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.api.model.VotingResponse;

import java.util.ArrayList;

/**
 * *******************************************************
 * <ul>
 * CLASS DESCRIPTION
 * Conference Pool Fragment: Conference
 * Functionality: Poll submission
 * </>
 */
public class ConferencePollFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber  {

    /**
     * Created when the status check or a vote starts; every handler case from 2 to 7 dismisses it,
     * so those messages expect it to have been shown already.
     */
    public TalbevelProgressDialog progressDialog;
    /**
     * Holds the nested "parameters" bundle from newInstance, or the whole arguments bundle when no
     * nested one exists; EVENT_ID is read from it.
     */
    public Bundle bundleData;
    public Context context;
    public String eventId, pollEventId, previousFragment;
    public TextView pollQuestionValue, poTextView;
    public RadioGroup radioGroup;
    /**
     * Hidden only in the results case (message 5); otherwise it stays as inflated.
     */
    public Button voteSubmit;
    // poll details loaded from the database for the current event
    public ArrayList<ConferencePollDTO> adb;
    /**
     * Gets one percentage row per option in the results case and is hidden when the choices are
     * shown instead.
     */
    public LinearLayout resultChoices;
    /**
     * Built in onCreateView on the UI thread, so messages sent from the loader, sync and worker
     * threads run their view changes there.
     */
    public Handler pollHandler;
    public RelativeLayout topLayoutPoll;
    // background thread that loads adb; the status check waits for it before the request
    private Thread pollLoader;

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Set by workerSucceed before it sends message 5, which reads it to draw the percentages.
     */
    public VotingResponse pollStatusResult;

    public ConferencePollFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement GetSelected or this cast throws a ClassCastException;
        // onResume uses it to report this screen.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * Creates an instance of ConferencePollFragment and passes argument to it
     *
     * @param value argument to be passed
     * @return an instance of ConferencePollFragment
     */
    public static ConferencePollFragment newInstance(String prevActivity, Bundle value) {
        // The caller's bundle is nested under "parameters", apart from the opener's name under
        // "fragmentname", so onCreate can read EVENT_ID from it.
        ConferencePollFragment fragment = new ConferencePollFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", prevActivity);
        bundle.putBundle("parameters", (Bundle) value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, as newInstance does; when the nested bundle is missing, the
        // top-level arguments become the source of EVENT_ID instead.
        bundleData = getArguments().getBundle("parameters");

        if (bundleData == null) {
            bundleData = getArguments();
            eventId = bundleData.getString("EVENT_ID");
        } else {
            eventId = bundleData.getString("EVENT_ID");
        }
        if (bundle != null && bundle.containsKey("previousfragment")) {
            previousFragment = bundle.getString("previousfragment");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conference_poll, container, false);

        context = getActivity();

        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupChoices);
        poTextView = (TextView) view.findViewById(R.id.conferencepollName);
        pollQuestionValue = (TextView) view.findViewById(R.id.pollQuestionValue);
        voteSubmit = (Button) view.findViewById(R.id.voteSubmit);
        resultChoices = (LinearLayout) view.findViewById(R.id.resultChoices);
        topLayoutPoll = (RelativeLayout) view.findViewById(R.id.topLayoutPoll);

        pollHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Message codes: 1 fills the choices, 2 and 3 report the vote outcome, 4 to 6
                // follow the showResult value of the status reply, and 7 reports a status or
                // result-drawing failure.
                switch (message.what) {
                    case 1: {
                        // showing default radio buttons
                        addRadioButtons(adb.get(0).options);

                        // assigning poll and question value
                        poTextView.setText(adb.get(0).name);

                        pollQuestionValue.setText(adb.get(0).description);
                        break;
                    }

                    case 2: { // poll submission to server succeeded
                        progressDialog.dismiss();
                        // Building Alert Dialog
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        // Not cancellable, so the only way out is OK, which pops this screen off
                        // the back stack.
                        alertDialogBuilder.setMessage(context.getString(R.string.poll_submission_successfull)).
                                setCancelable(false).
                                setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ApplicationUtil.getFragmentManager().popBackStack();
                                    }
                                });

                        // Show Alert Message
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        break;
                    }
                    case 3: {  // failed sending data for poll submission to server
                        progressDialog.dismiss();
                        // Unlike the success path, this does not pop the screen, so the choices
                        // stay up and the user can vote again.
                        ApplicationUtil.showAlertDialog(context,
                                getString(R.string.poll_submission_failure)).show();
                        break;
                    }

                    case 4: { // showing default radio buttons
                        progressDialog.dismiss();
                        // adb is filled by now because the status request thread joins pollLoader
                        // before it sends anything.
                        topLayoutPoll.setVisibility(View.VISIBLE);
                        radioGroup.setVisibility(View.VISIBLE);
                        resultChoices.setVisibility(View.GONE);
                        // assigning poll and question value
                        poTextView.setText(adb.get(0).name);
                        pollQuestionValue.setText(adb.get(0).description);
                        // addRadioButtons appends to the group without clearing it first.
                        addRadioButtons(adb.get(0).options);
                        break;
                    }
                    case 5: {  // displaying result as per percentage

                        progressDialog.dismiss();
                        topLayoutPoll.setVisibility(View.VISIBLE);
                        // Voting is hidden here; the rows come from pollStatusResult's options,
                        // not from adb, so they carry the reply's vote counts.
                        voteSubmit.setVisibility(View.GONE);
                        radioGroup.setVisibility(View.GONE);
                        resultChoices.setVisibility(View.VISIBLE);
                        // assigning poll and question value
                        poTextView.setText(adb.get(0).name);
                        pollQuestionValue.setText(adb.get(0).description);
                        addTextResulsButtons(pollStatusResult);
                        break;
                    }

                    case 6: {  // alert that poll not started yet

                        progressDialog.dismiss();
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setMessage(ApplicationUtil.getLabelString(R.string.poll_not_started_yet, new String[]{"conferencepoll"}, 1)).
                                setCancelable(false).
                                setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ApplicationUtil.getFragmentManager().popBackStack();
                                    }
                                });

                        // Show Alert Message
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        break;
                    }

                    case 7: {  // alert that service results not successfull in GET STATUS SERVICE

                        progressDialog.dismiss();
                        // Building Alert Dialog
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setMessage(context.getString(R.string.poll_error_in_getting_status)).
                                setCancelable(false).
                                setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ApplicationUtil.getFragmentManager().popBackStack();
                                    }
                                });

                        // Show Alert Message
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        break;
                    }

                }
                // Returning false lets the Handler fall through to its own handleMessage, which is
                // not overridden and so does nothing more.
                return false;
            }
        });

        // getting all details from Database table for perticular event id
        getPollDetails(eventId);

        // vote submission event
        voteSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, because the connection may have dropped after the
                // screen opened.
                if (ApplicationUtil.checkInternetConn(getActivity())) {

                    // get selected radio button from radioGroup
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // find the radiobutton by returned id
                    if (selectedId == -1) {
                        ApplicationUtil.showAlertDialog(context,
                                getString(R.string.poll_submission_no_selection)).show();
                    } else {
                        // submit poll details to the server
                        progressDialog = new TalbevelProgressDialog(context).show(context, "",
                                ApplicationUtil.getLabelString(R.string.poll_is_submitting,
                                        new String[]{"conferencepoll"}, 1));
                        // Each button's tag is the ConferencePollChoicesDTO set in
                        // addRadioButtons, so the choice's id and name are read back from the
                        // checked button.
                        String idForDto = ((ConferencePollChoicesDTO) ((RadioButton) radioGroup.findViewById(selectedId)).getTag()).id;
                        String nameForDto = ((ConferencePollChoicesDTO) ((RadioButton) radioGroup.findViewById(selectedId)).getTag()).name;

                        // getting selected dto object from DBarraylist
                        ConferencePollDTO conferencePollDTO = adb.get(0);
                        conferencePollDTO.setPollType(idForDto);
                        conferencePollDTO.setPollStatus(nameForDto);
                        // server call to submit vote to the server
                        sendPollSubmissionOnServer(conferencePollDTO);
                    }

                } else {
                    ApplicationUtil.showAlertDialog(context,
                            getString(R.string.no_network_connection)).show();
                }
            }
        });

        /**
         * passing parameters for checkPollStatus service
         */
        final ConferencePollDTO registerEnrollDTO = new ConferencePollDTO();
        registerEnrollDTO.setCourseId(eventId);
        // Offline, no status request and no progress dialog are made, and the user can only leave
        // through OK; the database load above still runs.
        if (!ApplicationUtil.checkInternetConn(getActivity())) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            // set dialog message
            alertDialogBuilder.setMessage(context.getString(R.string.no_network_connection)).
                    setCancelable(false).
                    setPositiveButton(context.getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ApplicationUtil.getFragmentManager().popBackStack();
                        }
                    });
            // Show Alert Message
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            // subscribed before the request, so a reply that comes before onResume reaches the handler
            SyncEventManager.getInstance().addWorkerSubscriber(this);
            checkPollStatusServer(registerEnrollDTO);
        }

        return view;
    }


    /**
     * Adds a radio button to the RadioGroup for each choice
     */
    public void addRadioButtons(ArrayList<ConferencePollChoicesDTO> radioButtonsList) {
        // An empty list adds nothing. RadioGroup gives each added child without an id a generated
        // view id, which is what getCheckedRadioButtonId returns in the vote click.
        for (int i = 0; i < radioButtonsList.size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setSingleLine(true);
            radioButton.setTextSize(16);
            radioButton.setPadding(0, 10, 0, 0);
            radioButton.setText(radioButtonsList.get(i).name);
            radioButton.setTag(radioButtonsList.get(i));
            radioGroup.addView(radioButton);
        }
    }

    /**
     * Adds one text row per option in the status reply, each showing that option's share of
     * totalVotes as a whole percentage before the option name.
     */
    public void addTextResulsButtons(VotingResponse votingResponse) {
        // Read outside the try block, so an exception on this line reaches the caller instead of
        // raising message 7.
        ArrayList<ConferencePollChoicesDTO> textButtonsList = votingResponse.votingResult.options;
        try {
            for (int i = 0; i < textButtonsList.size(); i++) {
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams rowLinLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setTextSize(16);
                textView.setLayoutParams(rowLinLayoutParams);
                // Both counts arrive as strings; a value that is not an integer throws
                // NumberFormatException, which the catch below handles.
                int total = Integer.parseInt(votingResponse.totalVotes);
                int optionVotes = Integer.parseInt(textButtonsList.get(i).votes);
                // Example: 3 of 8 votes gives 37.5, which the int cast truncates to "37"; a zero
                // total with zero option votes gives NaN, which the cast turns into 0.
                double percent = ((double) optionVotes / (double) total) * 100;
                String percentText = "" + (int) percent;
                ApplicationUtil.setTextInConference(textView, percentText + "%  ", textButtonsList.get(i).name);

                textView.setTag(textButtonsList.get(i));
                resultChoices.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.warn(e);
            pollHandler.sendEmptyMessage(7); // show alert to the user
        }
    }

    /**
     * Starts the loader thread and returns at once; adb stays unset until that thread finishes,
     * which is why the status check joins pollLoader.
     */
    public void getPollDetails(final String eventId) {

        pollLoader = new Thread(new Runnable() {
            public void run() {
                PollEntity pollEntity = new PollEntity(getActivity());
                // Written on this thread; the status thread's join on pollLoader makes the write
                // visible before any handler message that reads adb is sent.
                adb = pollEntity.getPollDetails(eventId);
            }
        });
        pollLoader.start();

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing in onResume and unsubscribing in onDestroyView means sync results that
        // finish while paused still reach this fragment's handler.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_POLL_SUBMISSION, false);
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferencepolls"));
        // Sends the question text currently on screen, which the handler sets only once the status
        // reply has arrived.
        sendAnalyticEventDataFireBase("Poll attempt/result ", previousFragment, pollEventId, pollQuestionValue.getText().toString(), "view_screen");
    }

    /**
     * sending poll details object for submission to the server
     * using syncManager
     *
     * @param dtoObject dto object in which all details are given
     */
    private void sendPollSubmissionOnServer(final ConferencePollDTO dtoObject) {

        // Builds and starts the submission service on a new thread; the result comes back later
        // through workerSucceed or workerFailed under the submission worker name.
        printLog.logValue("VOTE SUBMISSION ---->", dtoObject + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    INetworkService service = SyncManager.getInstance().createService(ConferencePollSubmissionSyncService.class);
                    // Configuration is skipped when createService returns null; the fire call
                    // below runs either way.
                    if (service != null) {
                        service.setEntityDTO(dtoObject);
                        service.setContext(getActivity());
                        service.setModuleType("poll_submit");
                        service.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(service);
                } catch (Exception e) {
                    e.printStackTrace();
                    printLog.logValue("poll submission", e.toString());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    /**
     * Checking poll Status Result from server
     * using syncManager
     *
     * @param dtoObject dto object in which all details are given
     */
    private void checkPollStatusServer(final ConferencePollDTO dtoObject) {

        printLog.logValue("VOTE SUBMISSION ---->", dtoObject + "");
        // Shown on the UI thread before the worker starts; messages 4 to 7 dismiss it.
        progressDialog = new TalbevelProgressDialog(context).show(context, "",
                ApplicationUtil.getLabelString(R.string.poll_status_check, new String[]{"conferencepoll"}, 1, true));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Blocks this worker thread, not the UI, until the database load has set adb,
                    // so that messages 4 to 6 can read adb.get(0).
                    pollLoader.join();
                    INetworkService service = SyncManager.getInstance().createService(ConPollStatusResultSyncService.class);
                    if (service != null) {
                        service.setEntityDTO(dtoObject);
                        service.setContext(getActivity());
                        // The status service and the submission service both use module type
                        // "poll_submit"; the callbacks tell them apart by worker service name
                        // instead.
                        service.setModuleType("poll_submit");
                        service.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(service);
                } catch (Exception e) {
                    e.printStackTrace();
                    printLog.logValue("poll submission", e.toString());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        // Workers are matched by service name, ignoring case: the submission worker maps to
        // message 3 and the result worker to message 7, and any other worker is ignored.
        if (worker.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_confrence_pooling_submission")) {
            pollHandler.sendEmptyMessage(3); // show alert to the user
        }
        if (worker.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_confrence_pooling_result")) {
            pollHandler.sendEmptyMessage(7); // show alert to the user
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        if (worker.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_confrence_pooling_submission")) {
            pollHandler.sendEmptyMessage(2); // show alert to the user
        }
        if (worker.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_confrence_pooling_result")) {
            // after calling server result we are getting vote status
            pollStatusResult = (VotingResponse) ((ConPollStatusResultSyncService) worker).serviceResponse;
            // showResult 0 shows the choices, 1 the percentages and 2 the not-started alert; any
            // other value sends no message.
            if (pollStatusResult.showResult == 0) {
                //show options to submit
                pollHandler.sendEmptyMessage(4);
            } else if (pollStatusResult.showResult == 1) {
                // show result as per percentage
                pollHandler.sendEmptyMessage(5);
            } else if (pollStatusResult.showResult == 2) {
                // show popup for alert of poll not started yet
                pollHandler.sendEmptyMessage(6); // alert that poll not started yet
            }
        }
    }

    /**
     * Start events need no UI change here.
     */
    @Override
    public void startWorker(ISyncWorkerService worker, boolean run) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops later sync callbacks from sending messages that would touch
        // this fragment's destroyed views.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        super.onDestroyView();
    }
}
