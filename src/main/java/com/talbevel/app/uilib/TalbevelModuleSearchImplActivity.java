/*
 * Base screen that wires the shared toolbar, floating layout and drawer toggle from the
 * ApplicationUtil singleton into the Fragment-style lifecycle, and gives subclasses helpers for
 * progress dialogs and toolbar/drawer state. newInstance packs a screen name and a parameter
 * bundle into the arguments, and onCreate unpacks the parameters into the inherited bundle field.
 * The toolbar reference is fetched again in onAttach, onCreate, onCreateView and onViewCreated, so
 * it follows whatever toolbar the singleton holds at each step. onResume and onViewCreated depend
 * on toggleListener and applicationUtil already being set by onAttach and onCreate.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.ContentToggleListener;

import java.util.List;

public class TalbevelModuleSearchImplActivity extends ModuleActivity{

    public ApplicationUtil applicationUtil;
    public Toolbar toolbar;
    public RelativeLayout rvFloating;
    public TalbevelProgressDialog progressDialog;
    public ContentToggleListener toggleListener;
    /**
     * Both colours start from the Home defaults, and initThemeColor overwrites them only when
     * stored colours exist.
     */
    public int primaryThemeColor = Home.colorPrimary;
    public int secondaryThemeColor = Home.colorSecondary;

    /**
     * Reads the user's theme colours from the database through UserEntity, and leaves the Home
     * defaults in place when the list is null. Element 0 becomes primary and element 1 secondary,
     * each run through Color.parseColor, so the entries must be colour strings such as "#FF0000"
     * because parseColor throws IllegalArgumentException on anything else.
     */
    private void initThemeColor() {
        UserEntity userEntity = new UserEntity(requireContext());
        List<String> list = userEntity.getThemeColorFromDB();
        if(list != null) {
            primaryThemeColor = Color.parseColor(list.get(0));
            secondaryThemeColor = Color.parseColor(list.get(1));
        }
    }

    /**
     * Stores the screen name under "fragmentname" and the caller's bundle under "parameters".
     * onCreate reads these same keys back, so the two must change together.
     */
    public static TalbevelModuleSearchImplActivity newInstance(String fragmentName,Bundle bundle){
        TalbevelModuleSearchImplActivity talbevelModuleSearchImplActivity=new TalbevelModuleSearchImplActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname",fragmentName);
        args.putBundle("parameters", bundle );
        talbevelModuleSearchImplActivity.setArguments(args);
        return talbevelModuleSearchImplActivity;
    }

    /**
     * A type of "SettingButton", matched case-insensitively, is handled by simulating a click on
     * settingButton, and any other type goes to the superclass. When settingButton or type is null
     * nothing happens, not even the superclass call.
     */
    @Override
    public void dismissDialogHelp(View isChecked,String type,View settingButton) {
        if (settingButton != null && type != null) {
            if (type.equalsIgnoreCase("SettingButton")){
                settingButton.performClick();
            }else
            super.dismissDialogHelp(isChecked,type,settingButton);
        }
    }

    /**
     * Does nothing when showProgess was never called or the dialog is already hidden; only a
     * dialog that is showing gets dismissed.
     */
    public void hideProgress() {
        if (progressDialog != null)
        {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void myHandaling(Thread t, Throwable e) {
        super.myHandaling(t,e);}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Takes the shared toolbar and floating layout as soon as the screen is attached, before
        // onCreate runs.
        applicationUtil = ApplicationUtil.getInstance();
        toolbar = applicationUtil.getToolBar();
        rvFloating = applicationUtil.getFab();
    }

    @Override
    public void onfilterclicked(boolean isVisible, DrawerLayout drawerLayout) {
    }

    @Override
    public boolean onBackPressedFragment() {
        printLog.logValue("module search screen == "," back pressed is implemented in fragments ");
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the screen was built without newInstance, and then bundle
        // keeps its inherited value.
        if (getArguments() != null) {
            getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
        applicationUtil = ApplicationUtil.getInstance();
        toolbar = applicationUtil.getToolBar();
        // toggleListener has to be set here, because onResume calls setNavigationToolbarListener,
        // which dereferences it.
        toggleListener = applicationUtil.getToggle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toolbar = ApplicationUtil.getInstance().getToolBar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();}

    @Override
    public void onResume() {
        super.onResume();
        // The toggle listener comes from the shared singleton, so each resume installs this
        // screen's navigation handler again.
        setNavigationToolbarListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initThemeColor runs last, so both colour fields are ready as soon as the view exists.
        toolbar = applicationUtil.getToolBar();
        rvFloating = applicationUtil.getFab();
        initThemeColor();
    }


    public void setNavigationToolbarListener() {
        // A tap on the navigation icon pops one entry off the host activity's fragment back stack.
        toggleListener.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });


    }

    /**
     * Three outcomes. If showToolbar is false, the toolbar is GONE (it takes no layout space) and
     * the drawer is disabled. If showToolbar and hideindicatorIcon are both true, the toolbar
     * shows with the drawer disabled and the action bar's home/up button enabled. If showToolbar
     * is true and hideindicatorIcon is false, the toolbar shows with the drawer enabled. The casts
     * need the host to be an AppCompatActivity with a support action bar set.
     */
    public void showHideToolbarWithDrawerBackBtn(boolean showToolbar,boolean hideindicatorIcon) {

        if(showToolbar)
        {
            toolbar.setVisibility(View.VISIBLE);

            if(hideindicatorIcon)
            {
                applicationUtil.setDrawerEnableDisable(false);
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((AppCompatActivity)requireActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
                ((AppCompatActivity) requireActivity()).getSupportActionBar().setHomeButtonEnabled(true);

            }else {
                applicationUtil.setDrawerEnableDisable(true);
            }

        }else
        {
            toolbar.setVisibility(View.GONE);

            applicationUtil.setDrawerEnableDisable(false);
        }

    }


    /**
     * Builds a new non-cancelable dialog with an empty title on every call and keeps it in
     * progressDialog, so hideProgress can dismiss it later.
     */
    public void showProgess(String message) {
        progressDialog = new TalbevelProgressDialog(requireContext()).show(getActivity(), "",
                message);
        progressDialog.setCancelable(false);
    }

    public String getSelectedFragmentName(String selname) {
        return selname;
    }

    @Override
    public boolean isBackTrue() {
        return true;
    }
}
