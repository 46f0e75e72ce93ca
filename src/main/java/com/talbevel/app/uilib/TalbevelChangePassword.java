/*
 * Runs a screen where the signed-in user types the current password, a new one and its
 * confirmation, then sends a change request to the server through the sync layer. Pressing done
 * shows a progress dialog and calls blankFieldValidation. That method checks the fields and the
 * new password's strength, then passwordValidation compares the current password with the
 * decrypted copy in the local user table before it builds a PasswordChangeTask service and fires
 * it through SyncEventManager. The result arrives later through workerSucceed or workerFailed,
 * which post a changestatus flag to changePasswordhandler; the handler closes the dialog and shows
 * either a confirmation or a failure toast. Sync subscriptions are added in onCreateView, renewed
 * in onResume and dropped in onPause.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CustomPasswordEditText;

import app.text.ContentCipher;
import app.api.model.CategoryQuizStatus;
import app.sync.upload.PasswordChangeTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment that reports password-change worker results and sync events to itself through the two
 * subscriber interfaces it implements.
 */
public class TalbevelChangePassword extends TalbevelModuleSearchImplActivity
        implements ISyncWorkerSubscriber, ISyncSubscriber {
    public View view;

    public LinearLayout llLogo;
    public CustomEditText mOldPasswordEditText;
    public CustomPasswordEditText mNewPasswordEditText;
    public CustomPasswordEditText mConfirmNewPasswordEditText;

    /**
     * Shared by the done click, the result handler and onStop; each of them dismisses or cancels
     * it only after a null check.
     */
    public ProgressDialog progressDialog;
    /**
     * Set in onAttach by casting the host activity, so a host that does not implement GetSelected
     * fails there with a ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Built without an explicit Looper inside initListeners, which runs from onViewCreated, so it
     * is bound to the main thread; worker callbacks post to it rather than touching views
     * directly.
     */
    public Handler changePasswordhandler;
    public CustomAlphaAnimatedLinearLayout doneButton;
    public CustomAlphaAnimatedTextView doneBtnTxt;
    public CustomAnimatedTextView CancelBtnTxt;
    public ImageView passowrdLogo;
    public ImageView lockOne, lockTwo, lockThree;
    public CustomAnimatedTextView tvDesc;
    public CustomAnimatedLinearLayout llPasswordLayout;
    /**
     * The host activity, stored in onAttach and used for resources, dialogs and database access.
     */
    public Context context;
    public Toolbar toolbar;

    /**
     * requireContext throws IllegalStateException if the fragment is no longer attached when a
     * toast is requested.
     */
    private void showToast(String message) {
        Toast.makeText(requireContext(),message,Toast.LENGTH_LONG).show();
    }

    private void initListeners(){
        CancelBtnTxt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves the screen by popping the shared fragment back stack; no request
                // is sent.
                ApplicationUtil.getFragmentManager().popBackStack();
            }
        });

        doneButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is opened before validation, so every rejected case below
                // must close it; on success it stays open until changePasswordhandler gets the
                // result.
                if (ApplicationUtil.checkInternetStatus(context, 0)) {
                    progressDialog = ProgressDialog.show(context, "", context.getApplicationContext().getResources()
                            .getString(R.string.PROGRESS_MSG));
                    // True only when every check has passed, including the current-password match,
                    // and passwordValidation has gone on to build and fire the change request.
                    if (blankFieldValidation()) {
                        //analytics firebase
                        sendAnalyticEventDataFireBase("Talbevel Change Password", "",
                                "Password Change", "",
                                "action_performed");

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // With no connection no dialog is opened, so there is nothing to dismiss.
                    displayErrorMsg(getString(R.string.NOT_INTERNET_CONN));
                }

                // This log entry is written on every press, whatever the connection state or
                // validation result.
                long currenttime = ApplicationUtil.getCurrentUnixTime();
                String eventType = "\\core\\event\\user_password_updated";
                String userServerId = ApplicationUtil.userId;
                ApplicationUtil.getDevicesavedAllLogsinDB(context,currenttime,userServerId,userServerId,eventType, "view",userServerId);

            }
        });

        // Receives the outcome posted by workerSucceed or workerFailed and runs the UI reaction on
        // the main thread.
        changePasswordhandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                boolean changestatus = false;
                MLog.info("change password handler called");
                // A message without the changestatus key counts as a failure and leads to the
                // failure toast.
                if (message != null && message.getData() != null && message.getData().containsKey("changestatus")) {
                    changestatus = message.getData().getBoolean("changestatus");
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (changestatus) {
                    // Only the positive button is handled, and it is the only button the dialog
                    // below adds.
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ApplicationUtil.getFragmentManager().popBackStack();
                                break;
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String message2 = context.getResources().getString(R.string.passwordchangedmessage);
                    builder.setMessage(message2);
                    builder.setPositiveButton(context.getString(R.string.ok_string), dialogClickListener);
                    // Not cancelable, so leaving the screen after a successful change always goes
                    // through the OK button and its popBackStack.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    showToast(context
                            .getString(R.string.passwordchangedmessagefail));
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    /**
     * Binds the views and sets their text; it must run before initListeners and setTheme, which
     * use doneButton and CancelBtnTxt.
     */
    private void initUi(View view){
        llLogo = view.findViewById(R.id.llLogo);
        passowrdLogo = view.findViewById(R.id.layout_top);
        tvDesc = view.findViewById(R.id.tvDesc);
        mNewPasswordEditText = view.findViewById(R.id.newtextvalue);
        mOldPasswordEditText = view.findViewById(R.id.oldtextvalue);
        mConfirmNewPasswordEditText = view.findViewById(R.id.confirmtextvalue);
        llPasswordLayout = view.findViewById(R.id.llPasswordLayout);
        lockOne = view.findViewById(R.id.lock_one);
        lockTwo = view.findViewById(R.id.lock_two);
        lockThree = view.findViewById(R.id.lock_three);


        doneButton = view
                .findViewById(R.id.DoneBtnLinear);
        doneButton.setClickable(true);

        // Only when UNIVERSITY_SHORT_CODE is exactly "lxl" does the top image get the lxl_splash
        // drawable; showUniversityLogo may still replace it below.
        if (ApplicationConstantBase.UNIVERSITY_SHORT_CODE.equals("lxl")) {
            passowrdLogo.setImageResource(R.drawable.lxl_splash);

        }
        // The description resource is a format string whose placeholder receives the app_name
        // string.
        tvDesc.setText(String.format(requireContext().getString(R.string.change_password_desc), requireContext().getString(R.string.app_name)));

        doneBtnTxt = view.findViewById(R.id.donetext);
        doneBtnTxt.setText(R.string.donebtntxt);

        CancelBtnTxt = view.findViewById(R.id.canceltext);
        CancelBtnTxt.setText(R.string.cancelbtntxt);

        // Outside the parent app the logo comes from the university folder on disk, and both
        // layouts get different backgrounds.
        if (!ApplicationUtil.isParentApp()) {
            showUniversityLogo();
            llLogo.setBackgroundColor(Color.parseColor("#EDEFF0"));
            llPasswordLayout.setBackgroundResource(R.drawable.backgound_changepassword);
        }
    }
    /**
     * Always returns true, so setFullscreen and exitFullscreen always take their immersive branch.
     */
    public static boolean isImmersiveAvailable() {
        return true;
    }

    /**
     * Hides the shared toolbar and the system bars while this screen is resumed; exitFullscreen,
     * called from onStop, restores both.
     */
    public void setFullscreen(Activity activity) {
        toolbar.setVisibility(View.GONE);
        if (isImmersiveAvailable()) {
            // Lays content out behind the status and navigation bars and hides both;
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
            int flags =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);

        } else {
            int hideNav = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(hideNav);
        }
    }

    public void exitFullscreen(Activity activity) {
        toolbar.setVisibility(View.VISIBLE);

        if (isImmersiveAvailable()) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        // This last call replaces the flags set just above, so the decor view ends with
        // SYSTEM_UI_FLAG_VISIBLE and the bars come back.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onResume() {
        // Tells the host which fragment is now selected, using the CHANGE_PASSWORD constant.
        getSelected.getSelectedFragmentName(ApplicationConstant.CHANGE_PASSWORD, false);
        sendAnalyticEventDataFireBase("Talbevel Change Password", "",
                "Password Change", "", "view_screen");
        super.onResume();
        // Removing before adding pairs with the add in onCreateView and the removal in onPause, so
        // each resume starts from one fresh registration.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager.getInstance().removeSyncSubscriber(this);
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SyncEventManager.getInstance().addSyncSubscriber(this);
        // Uses the toolbar field, which setToolbar filled in onViewCreated before onResume can
        // run.
        setFullscreen(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling closes any dialog still open for a request in flight; setting the field to
        // null makes the handler's later dismiss skip it.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        exitFullscreen(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment keeps the activity itself, not the application context, so AlertDialog and
        // ProgressDialog can be shown on it.
        context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * Packs the fragment name and a nested parameter bundle into the arguments; onCreate reads
     * them back under the same two keys.
     */
    public static TalbevelChangePassword newInstance(String fragmentName,
                                                   Bundle bundle) {
        TalbevelChangePassword fragment = new TalbevelChangePassword();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, the inherited fragmnetName and bundle fields keep their previous
        // values.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(
                R.layout.talbevel_change_password, container, false);

        // Subscribes as soon as the view exists, before the first onResume replaces the
        // registration.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        SyncEventManager.getInstance().addSyncSubscriber(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this, worker results are not sent here until the next onResume subscribes again.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager.getInstance().removeSyncSubscriber(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Checks in a fixed order and stops at the first failure with its own toast: new, current and
     * confirm not blank, new equals confirm, new strong enough, then passwordValidation. A field
     * whose text is null counts as blank. For example, new "Abcdef1@" with confirm "Abcdef1#"
     * stops at the match check with password_not_match.
     */
    private boolean blankFieldValidation() {
        String oldPassword = mOldPasswordEditText.getText() != null ? mOldPasswordEditText
                .getText().toString() : "";
        String newPassword = mNewPasswordEditText.getText() != null ? mNewPasswordEditText
                .getText().toString() : "";
        String confirmpassword = mConfirmNewPasswordEditText.getText() != null ? mConfirmNewPasswordEditText
                .getText().toString() : "";
        // The new password is checked before the current one, so with every field blank the user
        // sees the new-password alert first.
        if(newPassword.equals("")){
            showToast(context.getResources().getString(
                    R.string.newpswblankalert));
            return false;
        }
        if(oldPassword.equals("")){
            showToast(context.getResources().getString(
                    R.string.current_and_confirm_password));
            return false;
        }
        if(confirmpassword.equals("")){
            showToast(context.getResources().getString(
                    R.string.confirmpswblankalert));
            return false;
        }
        if(!newPassword.equals(confirmpassword)){
            showToast(context.getResources().getString(
                    R.string.password_not_match));
            return false;
        }
        if(!isPasswordValid(newPassword)){
            showToast(context.getResources().getString(
                    R.string.std_password));
            return false;
        }
        return passwordValidation(mNewPasswordEditText, mConfirmNewPasswordEditText,mOldPasswordEditText,context);
    }

    /**
     * Needs at least 8 characters and a full match of the pattern; for example "Abcdef1@" passes,
     * "abcdef1@" fails for lack of an uppercase letter, and "Abc1@" fails on length.
     */
    private Boolean isPasswordValid(String newPassword) {
        boolean stringValidation = false;
        String PassId = newPassword;
        Matcher passMatcher;
        // The pattern alone would accept 4 characters; this check raises the minimum to 8.
        if (PassId.length() < 8) {
            return false;
        } else {
            // The lookaheads require a digit, a lowercase letter, an uppercase letter and one of
            // @#$%^&+=, and (?=\S+$) forbids any whitespace.
            Pattern passPattern = Pattern
                    .compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{4,}$");
            passMatcher = passPattern.matcher(PassId);

            stringValidation = passMatcher.matches();
            // a password containing '!' is rejected when the pattern does not match
            if (!stringValidation) {
                if (PassId.contains("!")) {
                    return false;
                }
            }
        }
        // Runs the match again; this gives the same result as the match above, so passwords
        // containing '!' are not treated differently here.
        return passMatcher.matches();
    }

    /**
     * Loads the stored password, checks the typed current password against it, then builds the
     * PasswordChangeTask service and fires it; it returns true once the request has been handed to
     * the sync layer.
     */
    private boolean passwordValidation(EditText mNewPassword,
                                       EditText mConfirmNewPassword, EditText mOldPassword, Context context) {
        boolean isValid = true;
        ArrayList<ArrayList<String>> passwordDTO = new ArrayList<ArrayList<String>>();
        // The parent account's row is used only when checkApplicationDifferenceKey returns 3,
        // userNameParent is not empty and userIdParent is not "1"; otherwise the row for userId is
        // read.
        if ((ApplicationUtil.checkApplicationDifferenceKey(context) == 3) && (!ApplicationUtil.userNameParent.isEmpty()) && (!"1".equals(ApplicationUtil.userIdParent))){
            passwordDTO = ApplicationUtil.getInstance().uploadListFromDB("user", new String[]{"password"}, "user_server_id=='" + ApplicationUtil.userIdParent + "'", context);
        }
        else {
            passwordDTO = ApplicationUtil.getInstance().uploadListFromDB("user", new String[]{"password"}, "user_server_id=='" + ApplicationUtil.userId + "'", context);
        }
        String newdecryptedPassword="";
        // If several rows come back, the last one that decrypts wins; a decrypt failure keeps the
        // previous value. With no row, or none that decrypts, a non-empty current password cannot
        // match below.
        if(passwordDTO!=null && passwordDTO.size()>0) {
            for (int i = 0; i < passwordDTO.size(); i++) {
                String firstSavedPassword1 = passwordDTO.get(i).get(0);
                try {
                    newdecryptedPassword = ContentCipher.decrypt(firstSavedPassword1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MLog.info("change password first saved old password loaded");
            }
        }
        // blankFieldValidation has already rejected a mismatch, so on that path this branch is not
        // taken; when it is, both new-password fields are cleared.
        if (!mNewPassword.getText().toString().equals(
                mConfirmNewPassword.getText().toString())) {
            isValid = false;
            MLog.info("change password field is not  matched");
            mNewPassword.setText("");
            mConfirmNewPassword.setText("");
            showToast(context
                    .getString(R.string.psswrdmismatchmsg));
        } else {

            // A wrong current password returns false at once, before any network service is
            // created.
            if (mOldPassword.getText().toString().equals(newdecryptedPassword)){
                isValid = true;
            } else {
                showToast(requireContext().getString(R.string.incoorectoldpasswordmessage));
                return false;
            }
            MLog.info("change password field is matched");
            try {

                // The service may be null; the request fields are set only when it is not, and
                // fireStartNetworkHit is called in either case.
                INetworkService service = SyncManager
                        .getInstance()
                        .createService(
                                PasswordChangeTask.class);
                if (service != null) {
                    CategoryQuizStatus dto = new CategoryQuizStatus();
                    dto.currentPassword = mOldPassword.getText().toString().trim();
                    dto.newPassword = mNewPassword.getText().toString().trim();
                    service.setEntityDTO(dto);
                    service.setContext(context);
                    // The module type is set to "parent" whenever the key is 3, even when the
                    // parent user name check above used the ordinary user's row.
                    if ((ApplicationUtil.checkApplicationDifferenceKey(context) == 3) ){
                        service.setModuleType("parent");
                    }
                    service.setInput();
                }

                // The outcome comes back later through workerSucceed or workerFailed, not as a
                // return value.
                SyncEventManager.getInstance().fireStartNetworkHit(
                        service);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);

            }

        }
        return isValid;

    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean issynconstart) {

    }

    /**
     * Only the worker named PASSWORD_CHANGE is handled; results from other workers are ignored.
     */
    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        if (worker.getWorkerServiceName().equals(
                ApplicationConstantBase.PASSWORD_CHANGE)) {
            // A pooled Message carries the flag in its data Bundle, the form changePasswordhandler
            // reads.
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("changestatus", true);
            message.setData(bundle);
            changePasswordhandler.sendMessage(message);

        }
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        if (worker.getWorkerServiceName().equals(
                ApplicationConstantBase.PASSWORD_CHANGE)) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean("changestatus", false);
            message.setData(bundle);
            changePasswordhandler.sendMessage(message);

        }
    }

    /**
     * Subscribes to worker events again after any sync completes; the same happens when a sync is
     * interrupted.
     */
    @Override
    public void syncSucceed(boolean issuccess, Context context,
                            String worker_name) {
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    @Override
    public void syncInteruppted(boolean issuccess, Context context,
                                String worker_name) {

        SyncEventManager.getInstance().addWorkerSubscriber(this);

    }

    @Override
    public void setSyncHighScheduleTime(Context context) {

    }

    @Override
    public void syncStarted(boolean issuccess, Context context) {

    }

    @Override
    public void setSyncScheduleTime(long millis) {

    }

    /**
     * Always 0; this fragment keeps no schedule of its own.
     */
    public long getSyncScheduleTime() {
        return 0;
    }

    /**
     * setToolbar runs first so the toolbar field is set before onResume calls setFullscreen;
     * initUi must come before initListeners and setTheme, which use the views it binds.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar();
        initUi(view);
        initListeners();
        setTheme();
    }

    private void setTheme() {

        // Tints the login_pass icon with the inherited secondary theme color.
        ApplicationUtil.getThemeColorIcon(requireContext(), R.drawable.login_pass, secondaryThemeColor);
        // SRC_IN replaces the button background's colors with the primary theme color and keeps
        // the drawable's own shape.
        doneButton.getBackground().setColorFilter(primaryThemeColor, PorterDuff.Mode.SRC_IN);
    }

    private void setToolbar() {
        toolbar = ApplicationUtil.getInstance().getToolBar();
        TextView headerTxt = toolbar.findViewById(R.id.topHeaderText);
        headerTxt.setText(R.string.changepasswordheading);

    }

    /**
     * Prefers university.png in the university folder, and switches to central_university.png when
     * the stored theme colors are null or university.png does not exist.
     */
    private void showUniversityLogo() {
        String folderName = ApplicationUtil.getUniversityFolderPath();
        String folderPath = folderName + File.separator;

        String logopath = "university.png";
        String logopathcu = "central_university.png";
        File logoImgFile = new File(folderPath + logopath);
        UserEntity userEntity = new UserEntity(requireActivity());
        List<String> themecolor = userEntity.getThemeColorFromDB();
        if (themecolor == null) {
            logoImgFile = new File(folderPath + logopathcu);

        }
        if (!logoImgFile.exists()) {
            logoImgFile = new File(folderPath + logopathcu);
        }
        // Skipping the memory cache makes each visit read the image through Glide's disk cache or
        // from the file, and the bundled universitylogo drawable shows while it loads.
        Glide
                .with(this)
                .asBitmap()
                .load(logoImgFile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.universitylogo)
                .into(passowrdLogo);
    }
}
