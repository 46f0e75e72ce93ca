/*
 * Lets the user type a code and link a child with it. The Add button checks that the field is not
 * blank and that the network is up, then sends the code in an IdentifierPair through a
 * UserRoleSync service and shows a progress dialog. The result comes back later through the worker
 * callbacks, which post message 0 or 1 to addKidsHandlers. That handler closes the dialog, clears
 * the field, and shows either a congratulation popup or an error alert. The shared toolbar is
 * hidden while this screen is resumed and shown again on pause.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import app.api.model.IdentifierPair;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import app.sync.upload.UserRoleSync;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

/**
 * Screen for linking a child by security code: submits the code through UserRoleSync and reacts to
 * the sync worker named "local_talbevel_app_addremove_role". It only gets worker callbacks while
 * resumed, since subscription is tied to onResume/onPause.
 */
public class TalbevelAddKidFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

    public CustomEditText securityCodeInputText;
    public Toolbar toolbar;
    public TalbevelProgressDialog progressDialog;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Handler addKidsHandlers;


    /**
     * The Handler is built with the calling thread's Looper. Since this runs from onViewCreated,
     * that is the main thread, so UI work happens there whichever thread calls the worker
     * callbacks. resetUI runs before every branch. Message 0 opens the congratulation popup, 1
     * shows "code not found", and any other value shows a generic error.
     */
    private void allHandler() {
        addKidsHandlers = new Handler(msg -> {
            resetUI();
            switch (msg.what) {
                case 0:
                    //congratulation popup open
                    openCongratulationDialog();
                    break;
                case 1:
                    //show error code not found from backend
                    ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.code_not_found));
                    break;
                default:
                    //handled something went wrong alert show.
                    ApplicationUtil.showAlertDialog(context, context.getResources().getString(R.string.something_went_wrong));
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;
        });
    }

    /**
     * Builds and fires the add-child request. Nothing is returned here; the outcome arrives
     * through workerSucceed or workerFailed.
     */
    private void callTheServiceToAddKids() {
        progressDialog = new TalbevelProgressDialog(context)
                .show(context, "", ApplicationUtil.getApplicatioContext().getResources().getString(R.string.add_child_progress));
        IdentifierPair identifierPair = new IdentifierPair();
        // The raw field text is sent untrimmed. Only the blank check in the click listener trims
        // it.
        identifierPair.name = securityCodeInputText.getText().toString();
        INetworkService service = SyncManager.getInstance().createService(UserRoleSync.class);
        // The entity, module type, context and input are only set when createService returned a
        // service.
        if (service != null) {
            service.setEntityDTO(identifierPair);
            service.setModuleType("add_child");
            service.setContext(context);
            service.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(service);
    }

    private void initView(View view) {
        securityCodeInputText = view.findViewById(R.id.securityCode);
        Button addKidsDialog = view.findViewById(R.id.addKidsDialog);
        ImageView qrScanner = view.findViewById(R.id.ivQrScanner);
        UniversityDTO universityDTO = GetUniversityListService.loadSelectedUniversity(requireContext());
        // parseColor throws IllegalArgumentException if the selected university's colour string is
        // not a valid colour. The same colour tints both the button and the QR scanner background.
        addKidsDialog.getBackground().setColorFilter(Color.parseColor(universityDTO.getUniversityColor().universityColors), PorterDuff.Mode.SRC_IN);
        qrScanner.getBackground().setColorFilter(Color.parseColor(universityDTO.getUniversityColor().universityColors), PorterDuff.Mode.SRC_IN);


        addKidsDialog.setOnClickListener(v -> {
            // Whitespace-only input counts as empty: "   " trims to "" and shows the toast instead
            // of sending.
            if (securityCodeInputText.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, context.getString(R.string.enter_student_code), Toast.LENGTH_LONG).show();
            } else {
                if (ApplicationUtil.checkInternetStatus(context, 0)) {
                    callTheServiceToAddKids();
                } else {
                    ApplicationUtil.showAlertInternet(context, getString(R.string.NO_INTERNET));
                }

            }
        });


        // Any failure while looking up the header in the shared toolbar is logged and the header
        // text stays unchanged.
        try {
            SimpleAlphaAnimatedTextView topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            topHeaderText.setText(getString(R.string.add_child));
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
    }

    /**
     * Packs the fragment name under "fragmentname" and the caller's bundle under "parameters";
     * onCreate reads "parameters" back.
     */
    public static TalbevelAddKidFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelAddKidFragment myFragment = new TalbevelAddKidFragment();

        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * The dialog cannot be cancelled, so the button is the only way out. The button closes it and
     * pops the back stack, leaving this screen.
     */
    private void openCongratulationDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialoglayout = inflater.inflate(R.layout.congratulation_popup, null);
        Button goToDashboard = dialoglayout.findViewById(R.id.goToDashboard);
        alertBuilder.setView(dialoglayout);
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
        goToDashboard.setOnClickListener(v -> {
            alertDialog.dismiss();
            ApplicationUtil.getFragmentManager().popBackStack();

        });
    }


    /**
     * progressDialog stays null until the first request is sent, hence the check. Clearing the
     * field means each submission starts from an empty input.
     */
    private void resetUI() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (securityCodeInputText != null) {
            securityCodeInputText.setText("");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Throws ClassCastException if the host activity does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        // The toolbar is cached here because onResume and onPause toggle its visibility.
        toolbar = ApplicationUtil.getInstance().getToolBar();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores the nested "parameters" bundle; without arguments the field is left as it was.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("parameters");
        }


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity context saved in onAttach, which runs before this method.
        initContext(context);
        return inflater.inflate(R.layout.fragment_add_kid_fragment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the toolbar that onResume hid.
        toolbar.setVisibility(View.VISIBLE);
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbar.setVisibility(View.GONE);
        SyncEventManager.getInstance().addWorkerSubscriber(this);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The handler is created after the views exist and before onResume subscribes to workers,
        // so a callback never finds it null.
        allHandler();
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean status) {
        //do nothing
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // Only the add/remove role worker is handled; callbacks from other workers are ignored. A
        // failure maps to message 1, the "code not found" alert.
        if (workerService.getWorkerServiceName().equals("local_talbevel_app_addremove_role")) {
            addKidsHandlers.sendEmptyMessage(1);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Success maps to message 0, which clears the form and opens the congratulation popup.
        if (workerService.getWorkerServiceName().equals("local_talbevel_app_addremove_role")) {
            addKidsHandlers.sendEmptyMessage(0);
        }
    }
}
