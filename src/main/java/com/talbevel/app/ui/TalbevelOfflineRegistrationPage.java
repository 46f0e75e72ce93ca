/*
 * Shows an offline sign-up form whose country spinner is filled from a background load, then
 * validates the entries and stores them locally. onCreateView builds the handler first, clears the
 * shared list and starts getCountryData. That method's worker thread fetches the country array and
 * posts it back through progressHandler, which turns it into "phoneCode fullName" strings and
 * attaches them to the spinner through a custom ArrayAdapter. The register button runs
 * validateEdittext, which flags the first empty or mismatched field and only on success calls
 * saveToDataBase. saveToDataBase opens the general info page and inserts username, email, phone
 * and the ContentCipher.encrypt result of the password through OfflineRegistrationEntity.
 */
package com.talbevel.app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talbevel.app.animation.CustomCheckedTextview;
import com.talbevel.app.bean.CoyuntryDataWithTermsandConditions;
import com.talbevel.app.entities.OfflineRegistrationEntity;
import com.talbevel.app.ui.databinding.FragmentTalbevelOfflineRegistrationPageBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;


import java.util.ArrayList;
import java.util.List;

import app.text.ContentCipher;

/**
 * Uses fragment lifecycle callbacks, and its host context must implement
 * TalbevelDirectionHelpImplActivity.GetSelected because onAttach casts to it.
 */
public class TalbevelOfflineRegistrationPage extends TalbevelModuleSearchImplActivity {

    // variable to define context
    public Context context;

    // variable to define getSelected
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    //vairable to init databinding class
    public FragmentTalbevelOfflineRegistrationPageBinding talbevelOfflineRegistrationPageBinding;

    //variable to hold the country data
    public CoyuntryDataWithTermsandConditions[] response;

    //variable to get Coyuntry Data list
    public List<String> list = new ArrayList<String>();

    // varibale of handler and dataAdapter
    public Handler progressHandler;
    /**
     * The adapter is rebuilt on every handler message but always wraps the same list field, so it
     * shows whatever the list holds at that moment.
     */
    public ArrayAdapter<String> dataAdapter;

    /**
     * Only username, email, phone, password and confirmPassword are assigned here, in
     * saveToDataBase, just before the row is built.
     */
    public String username,email,phone,countryCode,password,confirmPassword;

    /**
     * Packs the given name under "fragmentname" and the caller's bundle under "parameters" in a
     * new arguments bundle. The caller's bundle is nested rather than merged, so readers must
     * unwrap "parameters" to reach its keys.
     */
    public static TalbevelOfflineRegistrationPage newInstance(String fragmentName, Bundle bundle) {
        TalbevelOfflineRegistrationPage fragment = new TalbevelOfflineRegistrationPage();
        Bundle bundleData = new Bundle();
        bundleData.putString("fragmentname", fragmentName);
        bundleData.putBundle("parameters", bundle);
        fragment.setArguments(bundleData);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement GetSelected makes this cast throw ClassCastException
        // during attach.
        this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        talbevelOfflineRegistrationPageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_talbevel_offline_registration_page, container, false);
        // the handler must exist before the loading thread posts to it
        setUpHandler();
        // The list is a field that outlives the view, so without clearing, a recreated view would
        // append the countries again. For example, 3 countries loaded twice would show 6 rows.
        list.clear();
        getCountryData();
        setUpListener();
        return talbevelOfflineRegistrationPageBinding.getRoot();
    }

    public void setUpListener() {

        talbevelOfflineRegistrationPageBinding.registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateEdittext();
            }
        });

    }

    /**
     * Handler(Callback) binds to the looper of the calling thread, here the UI thread from
     * onCreateView, so the callback below may touch views safely.
     */
    private void setUpHandler() {
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Overwrites the field with the copy carried in the message bundle, which is
                // whatever the worker thread held when it posted, possibly null.
                response = (CoyuntryDataWithTermsandConditions[]) msg.getData().getSerializable("Data");
                // On a null or empty array nothing is added, yet an adapter is still built and
                // attached, so the spinner shows an empty list rather than failing.
                if (response != null && response.length > 0) {
                    for (int i = 0; i < response.length; i++) {
                        // Each entry joins the code and name with one space, e.g. phoneCode 91 and
                        // fullName "India" give "91 India".
                        list.add(response[i].phoneCode + " " + response[i].fullName);
                    }
                }

                // Creating adapter for spinner
                dataAdapter = new ArrayAdapter<String>(context, R.layout.drop_down_in_sign_up, list) {
                    // Only the collapsed view is recoloured. Dropdown rows come from
                    // getDropDownView and keep the layout's own colour. The row layout's root must
                    // be a CustomCheckedTextview or the casts below throw.
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        // Text is black only when BUILD_CONFIG is 0 and SERVICE_URL differs
                        // (ignoring case) from the fixed address. Both other cases give white.
                        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                            if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://lms.example/learning")) {
                                ((CustomCheckedTextview) v).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                            } else {
                                ((CustomCheckedTextview) v).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                            }
                        } else {
                            ((CustomCheckedTextview) v).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                        }

                        return v;
                    }
                };

                // attaching data adapter to spinner
                talbevelOfflineRegistrationPageBinding.spinner.setAdapter(dataAdapter);

                // Returning false lets the Handler's own handleMessage run after this callback as
                // well.
                return false;
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one field shows an
     * error per tap. Emptiness uses trimmed text, so "   " counts as empty. The final match check
     * compares untrimmed text, so "abc " and "abc" are rejected as a mismatch.
     */
    private void validateEdittext() {
        //condition to text count
        if (talbevelOfflineRegistrationPageBinding.username.getText().toString().trim().length()==0){
            //set Error
            talbevelOfflineRegistrationPageBinding.username.setError("Please Enter UserName");
            //request focus
            talbevelOfflineRegistrationPageBinding.username.requestFocus();
            //make focusable
            talbevelOfflineRegistrationPageBinding.username.setFocusable(true);
        }
        else if (talbevelOfflineRegistrationPageBinding.username.getText().toString().trim().length()>0 && talbevelOfflineRegistrationPageBinding.email.getText().toString().trim().length()==0){
            //set Error
            talbevelOfflineRegistrationPageBinding.email.setError("Please Enter Email");
            //request focus
            talbevelOfflineRegistrationPageBinding.email.requestFocus();
            //make focusable
            talbevelOfflineRegistrationPageBinding.email.setFocusable(true);
        }
        else if (talbevelOfflineRegistrationPageBinding.email.getText().toString().trim().length()>0 && talbevelOfflineRegistrationPageBinding.phone.getText().toString().trim().length()==0){
            //set Error
            talbevelOfflineRegistrationPageBinding.phone.setError("Please Enter Phone No");
            //request focus
            talbevelOfflineRegistrationPageBinding.phone.requestFocus();
            //make focusable
            talbevelOfflineRegistrationPageBinding.phone.setFocusable(true);
        }
        else if(talbevelOfflineRegistrationPageBinding.phone.getText().toString().trim().length()>0 && talbevelOfflineRegistrationPageBinding.password.getText().toString().trim().length()==0){
            //set Error
            talbevelOfflineRegistrationPageBinding.password.setError("Please Enter Password");
            //request focus
            talbevelOfflineRegistrationPageBinding.password.requestFocus();
            //make focusable
            talbevelOfflineRegistrationPageBinding.password.setFocusable(true);
        }
        else if(talbevelOfflineRegistrationPageBinding.password.getText().toString().trim().length()>0 && talbevelOfflineRegistrationPageBinding.confirmPassword.getText().toString().trim().length()==0){
            //set Error
            talbevelOfflineRegistrationPageBinding.confirmPassword.setError("Please Enter Confirm Password");
            //request focus
            talbevelOfflineRegistrationPageBinding.confirmPassword.requestFocus();
            //make focusable
            talbevelOfflineRegistrationPageBinding.confirmPassword.setFocusable(true);
        }else if(!talbevelOfflineRegistrationPageBinding.password.getText().toString().equals(talbevelOfflineRegistrationPageBinding.confirmPassword.getText().toString())){
            //set Error
            talbevelOfflineRegistrationPageBinding.confirmPassword.setError("Password and Confirm Password do not match");
            //request focus
            talbevelOfflineRegistrationPageBinding.confirmPassword.requestFocus();
            //make focusable
            talbevelOfflineRegistrationPageBinding.confirmPassword.setFocusable(true);
        }else {
            //save the entered data
            saveToDataBase();
        }
    }

    /**
     * Runs on the UI thread from the click listener. It reads the fields, shows a toast and
     * navigates to the general info page before building and inserting the database row.
     */
    private void saveToDataBase() {
        //set varibale with edittext text
        username = talbevelOfflineRegistrationPageBinding.username.getText().toString();
        email = talbevelOfflineRegistrationPageBinding.email.getText().toString();
        phone = talbevelOfflineRegistrationPageBinding.phone.getText().toString();
        password = talbevelOfflineRegistrationPageBinding.password.getText().toString();
        confirmPassword = talbevelOfflineRegistrationPageBinding.confirmPassword.getText().toString();
        //display toast
        Toast.makeText(context, "Register", Toast.LENGTH_SHORT).show();
        //open GeneralInfoPage
        ApplicationUtil.openClass(TalbevelOfflineGeneralInfoPage.newInstance(TalbevelOfflineGeneralInfoPage.class.getName(), null), (AppCompatActivity) getActivity());
        //init contentvalues for store in db
        ContentValues contentValues = new ContentValues();
        //put the value into contentvaules for insert
        contentValues.put("username",username);
        contentValues.put("email",email);
        contentValues.put("phone",phone);
        // Of the four stored columns, only the password is passed through ContentCipher.encrypt.
        // The other three are stored as typed, without trimming.
        contentValues.put("password",ContentCipher.encrypt(password));
        //OfflineRegistrationEntity class initilize
        OfflineRegistrationEntity offlineRegistrationEntity = new OfflineRegistrationEntity(context);
        //insertOfflineRegistrationInDB
        offlineRegistrationEntity.insertOfflineRegistrationInDB(contentValues);
    }


    /**
     * Loads the country list off the UI thread and hands the result back through progressHandler.
     * setUpHandler must already have run, or the post below hits a null handler.
     */
    public void getCountryData() {

        Thread getCountryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result goes straight into the shared response field. On an exception the
                    // field keeps its previous value, null on a first load.
                    response = CountryDataUtil.getCountryList();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
                // The message is sent even after a failure, so the handler always runs and the
                // spinner always gets an adapter.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", response);
                message.setData(bundle);
                // sendMessage queues the bundle on the handler's looper, moving the spinner update
                // back to the UI thread.
                progressHandler.sendMessage(message);
            }
        });
        // The thread is started once per call, and each onCreateView triggers a fresh load.
        getCountryThread.start();
    }


}
