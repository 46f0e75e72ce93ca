/*
 * Shows a login/sign-up choice dialog as soon as the fragment builds its view, and sends the user
 * to one of several screens depending on which control is tapped. onCreateView creates and shows
 * the inner CustomDialog. The dialog's onCreate wires click listeners that set the shared
 * isButtonClicked flag, dismiss the dialog and open the next screen through ApplicationUtil. The
 * dismiss listener reads that flag: a dismissal with no option chosen finishes the host activity,
 * while one caused by a tap only clears the flag. The context captured in onAttach serves the
 * listeners for connectivity checks, resources and as the activity passed to openClass.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.uilib.TalbevelMainActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

public class TalbevelLoginSignUpFragment extends TalbevelModuleSearchImplActivity {

    /**
     * Set in onAttach. The listeners cast it to AppCompatActivity, so the host must be one.
     */
    public Context context;
    public CustomDialog dialog;
    /**
     * Every option listener sets this to true before dismissing, so the dismiss listener knows a
     * choice was made and keeps the activity alive. The listener resets it to false afterwards.
     */
    public boolean isButtonClicked = false;

    public TalbevelLoginSignUpFragment() {
    }

    /**
     * Clears FLAG_FULLSCREEN on the host activity's window, then writes the attributes back so the
     * change takes effect.
     */
    private void KeepStatusBar() {
        Window window = getActivity().getWindow();
        window.getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(window.getAttributes());
    }

    /**
     * Returns a fragment with an empty argument bundle; neither clzName nor clTag is read.
     */
    public static TalbevelLoginSignUpFragment newInstance(String clzName, String clTag) {
        TalbevelLoginSignUpFragment fragment = new TalbevelLoginSignUpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public boolean onBackPressedFragment() {
        // The flag is false here, so closing the dialog makes its dismiss listener finish the
        // activity before the superclass handles the back press.
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
        return super.onBackPressedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout the dialog uses as its content; no listeners are attached to
        // this fragment view.
        View fragmentview = inflater.inflate(R.layout.fragment_talbevel_login_sign_up, container, false);

        // A new dialog is built on every view creation and replaces the previous reference held in
        // the field.
        dialog = new CustomDialog(getActivity());
        dialog.setCancelable(true);
        // Dismissing without choosing an option closes the hosting activity
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // getActivity() can be null if the fragment is already detached when the dismissal
                // arrives; the resulting exception is logged instead of crashing.
                try {
                    if (!isButtonClicked)
                        getActivity().finish();
                    else
                        isButtonClicked = false;
                } catch (Exception e) {
                    printLog.logValue("Exception", e.toString());
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        dialog.show();
        return fragmentview;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public class CustomDialog extends Dialog {
        public CustomDialog(Activity a) {
            super(a, R.style.forgotDialog);
        }

        private void KeepStatusBar() {
            Window window = getWindow();
            window.getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(window.getAttributes());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before setContentView, because a window feature cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.fragment_talbevel_login_sign_up);
            // Runs after the content is set, so the dialog window shows the status bar despite any
            // fullscreen flag from its style.
            KeepStatusBar();

            // The views are cast to the custom types, so the layout must declare them as those
            // classes or a ClassCastException is thrown.
            Button LoginSignUp = (CustomAnimatedButton) findViewById(R.id.talbevel_login_button);
            Button signUpButton = (CustomAnimatedButton) findViewById(R.id.talbevel_sign_up_button);
            LinearLayout backToOrganisationCourse = (LinearLayout) findViewById(R.id.backToOrganisationCourse);
            backToOrganisationCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Network-gated. When offline, the dialog stays open, an alert asks the user
                    // to check settings, and the flag is untouched.
                    if (ApplicationUtil.checkInternetConn(context)) {
                        // Set before dismiss so the dismiss listener sees a choice was made.
                        isButtonClicked = true;
                        dialog.dismiss();
                        Bundle bundle11 = new Bundle();
                        // The key comes from R.string.previous_fragment, with the value
                        // "OrganisationDetailCategory" telling the next screen where it was opened
                        // from.
                        bundle11.putString(context.getResources().getString(R.string.previous_fragment), "OrganisationDetailCategory");
                         ApplicationUtil.openClass(TalbevelOrganizationListFragment.newInstance(TalbevelOrganizationListFragment.class.getName(), bundle11), (AppCompatActivity) context);
                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                    }
                }
            });
            ImageView goToYoutubeVideoView = (ImageView) findViewById(R.id.backToProfesionalCourse);
            CustomAlphaAnimatedTextView goToYoutubeVideoTextView = (CustomAlphaAnimatedTextView) findViewById(R.id.melimProCourse);
            // The text and the image beside it (listener below) behave identically, both opening
            // the professional course list.
            goToYoutubeVideoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        isButtonClicked = true;
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "ProfessionalCourseList");
                        ApplicationUtil.openClass(TalbevelProCourseListFragment.newInstance("TalbevelProCourseListFragment", bundle), (AppCompatActivity) context);
                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                    }
                }
            });
            goToYoutubeVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        isButtonClicked = true;
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "ProfessionalCourseList");
                         ApplicationUtil.openClass(TalbevelProCourseListFragment.newInstance("TalbevelProCourseListFragment", bundle), (AppCompatActivity) context);
                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                    }
                }
            });
            // Unlike the other options, login skips the connectivity check and opens
            // TalbevelMainActivity with a null bundle.
            LoginSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isButtonClicked = true;
                    dialog.dismiss();
                    ApplicationUtil.openClass(TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(),null), (AppCompatActivity) context);
                }
            });
            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isButtonClicked = true;
                    dialog.dismiss();
                    // Global flag set before opening sign-up so later code can tell the flow
                    // started here.
                    ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
                    Bundle bundle = new Bundle();
                    // This key is the literal "previousFragment", while the other listeners take
                    // theirs from R.string.previous_fragment.
                    bundle.putString("previousFragment", "TalbevelLoginSignUpFragment");
                     // Opens sign-up through openClassNotAdded, passing this fragment's tag and
                     // the same bundle.
                     ApplicationUtil.openClassNotAdded(TalbevelSignUpFragment.newInstance(TalbevelSignUpFragment.class.getName(), bundle),"TalbevelLoginSignUpFragment",bundle);
                }
            });
        }
    }
}
