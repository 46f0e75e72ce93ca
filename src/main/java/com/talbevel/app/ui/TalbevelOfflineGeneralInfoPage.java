/*
 * Shows a fixed layout as a fragment inside the host activity. newInstance stores the name and the
 * caller's bundle in the arguments. onAttach keeps the context and casts it to GetSelected, which
 * throws ClassCastException if the host does not implement that interface. onCreateView inflates
 * the layout without attaching it, leaving the container to the fragment framework.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;

public class TalbevelOfflineGeneralInfoPage extends TalbevelModuleSearchImplActivity {
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public TalbevelOfflineGeneralInfoPage() {
    }

    public static TalbevelOfflineGeneralInfoPage newInstance(String fragmentName, Bundle bundleInput) {
        TalbevelOfflineGeneralInfoPage fragment = new TalbevelOfflineGeneralInfoPage();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundleInput);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talbevel_offline_general_info_page, container, false);
    }



}
