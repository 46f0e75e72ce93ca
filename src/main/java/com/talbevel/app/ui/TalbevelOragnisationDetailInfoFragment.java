/*
 * Shows the first organisation's email and contact number, or a no-information message when there
 * is none. onCreate takes the "parameters" bundle, or the arguments themselves when that bundle is
 * missing. onCreateView fills the views from the bundle's "organisationList" and registers with
 * SyncEventManager for worker results. When the organisation category worker succeeds, its list
 * goes through fetchDatahandler to refresh the same views, while a receivedCount of -1 goes to
 * fetchNoDataHandler, which switches to the message. Registration is renewed in onResume and
 * dropped in onPause, which also zeroes clientRecieved.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationCategoryListSycServcie;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;

import java.util.ArrayList;

//=====================================================================
//Class name:-TalbevelOragnisationDetailInfoFragment
//Description:-This Fragment shows the organisation contact details under
//             the Organisation Page.
//
//=====================================================================
public class TalbevelOragnisationDetailInfoFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber{

    //variable to store organisation DescriptionList
    public ArrayList<OrganisationListBean> organisationListBeanArrayList;

    //varibale of Bundle
    public Bundle bundle;

    //context
    public Context context;

    //counter to count client recieved
    public int clientRecieved=0;

    //CustomAnimatedTextView
    public  CustomAnimatedTextView oranisationEmailAddress, organisationContactNumber, noInfoAvailable;

    //LinearLayouts for the email and contact rows
    public LinearLayout organisationEmailLayout, organisationContactLayout;

    //Bean class for organisation
    public OrganisationListBean organisationListBean;

    //Instace of handler
    public Handler fetchDatahandler,fetchNoDataHandler;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; arguments are
     * supplied through newInstance instead.
     */
    public TalbevelOragnisationDetailInfoFragment(){

    }

    /**
     * Method to get instace of TalbevelOragnisationDetailInfoFragment
     * @param fragmentName
     * @param bundle
     * @return TalbevelOragnisationDetailInfoFragment
     */
    public static TalbevelOragnisationDetailInfoFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelOragnisationDetailInfoFragment talbevelOragnisationDetailFramgnet = new TalbevelOragnisationDetailInfoFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        talbevelOragnisationDetailFramgnet.setArguments(args);
        return talbevelOragnisationDetailFramgnet;
    }//end of newInstance() method

    /**
     * Override method to get context
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // Without a "parameters" bundle, the top-level arguments serve as the bundle, so
            // "organisationList" can also be passed directly in the arguments.
            if(bundle == null) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_talbevel_oragnisation_detail_info, container, false);

        // This subscribes for worker results as soon as the view is built; onPause removes the
        // subscription.
        SyncEventManager.getInstance().addWorkerSubscriber(this);

        // The list is read only when the key exists; otherwise the field keeps its value, which is
        // null on first creation.
        if(bundle!=null && bundle.containsKey("organisationList")) {
            organisationListBeanArrayList = (ArrayList<OrganisationListBean>) bundle.getSerializable("organisationList");
        }

        oranisationEmailAddress=(CustomAnimatedTextView) view.findViewById(R.id.oranisation_email_address);
        organisationContactNumber=(CustomAnimatedTextView) view.findViewById(R.id.organisation_contact_number);
        noInfoAvailable=(CustomAnimatedTextView) view.findViewById(R.id.no_info_available);
        organisationEmailLayout =(LinearLayout)view.findViewById(R.id.organisation_email_layout);
        organisationContactLayout =(LinearLayout)view.findViewById(R.id.organisation_contact_layout);

        // The handler is created on the thread running onCreateView, so messages sent from
        // workerSucceed are handled there, whatever thread the worker reports from.
        fetchDatahandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if(message!=null){
                    ArrayList<OrganisationListBean> organisationListBeanArrayList=(ArrayList<OrganisationListBean>) message.getData().getSerializable("organisationList");
                    // Only the first entry is used, and a null or empty list leaves the views
                    // untouched. A null or empty email or contact string keeps the text already
                    // shown, but both rows are still made visible.
                    if(organisationListBeanArrayList!=null && organisationListBeanArrayList.size()>0){
                            if(organisationListBeanArrayList.get(0).organizationEmail!=null
                                   && !organisationListBeanArrayList.get(0).organizationEmail.equalsIgnoreCase("")) {
                                oranisationEmailAddress.setText(organisationListBeanArrayList.get(0).organizationEmail);
                            }
                            if(organisationListBeanArrayList.get(0).organizationContact!=null &&
                                    !organisationListBeanArrayList.get(0).organizationContact.equalsIgnoreCase("")){
                                organisationContactNumber.setText(organisationListBeanArrayList.get(0).organizationContact);
                            }
                            noInfoAvailable.setVisibility(View.GONE);
                            organisationContactLayout.setVisibility(View.VISIBLE);
                            organisationEmailLayout.setVisibility(View.VISIBLE);

                    }
                }
                return false;
            }
        });
        // Every -1 signal switches to the no-information message and hides both rows, regardless
        // of what was shown before.
        fetchNoDataHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                    noInfoAvailable.setVisibility(View.VISIBLE);
                    organisationContactLayout.setVisibility(View.GONE);
                    organisationEmailLayout.setVisibility(View.GONE);
                    noInfoAvailable.setText(context.getResources().getString(R.string.no_organisation_detail_available));
                return false;
            }
        });


        // The initial fill from the passed list writes strings as they are, including empty ones.
        // The email text is written when the first entry's organizationName is not null.
        if(organisationListBeanArrayList!=null && organisationListBeanArrayList.size()>0) {
            if(organisationListBeanArrayList.get(0).organizationName!=null){
                oranisationEmailAddress.setText(organisationListBeanArrayList.get(0).organizationEmail);
            }
            if(organisationListBeanArrayList.get(0).organizationContact!=null){
                organisationContactNumber.setText(organisationListBeanArrayList.get(0).organizationContact);
            }
           noInfoAvailable.setVisibility(View.GONE);
            organisationContactLayout.setVisibility(View.VISIBLE);
            organisationEmailLayout.setVisibility(View.VISIBLE);
        }else{
            noInfoAvailable.setVisibility(View.VISIBLE);
            organisationContactLayout.setVisibility(View.GONE);
            organisationEmailLayout.setVisibility(View.GONE);
            noInfoAvailable.setText(context.getResources().getString(R.string.no_organisation_detail_available));
        }


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The counter restarts at zero on each pause, so it only totals records received since the
        // last pause.
        clientRecieved=0;
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Only the worker named "talbevel_enrol_list_organization_category" is handled, and the
        // cast below relies on that name belonging to an OrganisationCategoryListSycServcie.
        if(workerService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_list_organization_category")){
            OrganisationCategoryListSycServcie worker=(OrganisationCategoryListSycServcie)workerService;
            // A receivedCount of -1 is the no-data signal; any other value means the response
            // carries organizations.
            if(worker.receivedCount==-1){
                fetchNoDataHandler.sendEmptyMessage(0);
            }else{
                OrganisationCategoryDTO response= (OrganisationCategoryDTO)workerService.getWorkerReponse();
                Message message=new Message();
                Bundle bundle=new Bundle();
                // The list goes under "organisationList", the same key fetchDatahandler reads.
                bundle.putSerializable("organisationList",response.organizations);
                message.setData(bundle);
                fetchDatahandler.sendMessage(message);
                // Counts add up across results, so batches of 4 and 6 give 10; the count is cast
                // to int before adding.
                clientRecieved = clientRecieved + (int)worker.receivedCount;
            }
        }
    }

    /**
     * Failures and worker starts are not acted on, so the view keeps what it already shows.
     */
    @Override
    public void workerFailed(ISyncWorkerService workerService) {

    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isStartWorker) {

    }

    @Override
    public void setUserVisibleHint(boolean menuVisible) {
        super.setUserVisibleHint(menuVisible);
    }
}//end of TalbevelOragnisationDetailInfoFragment class
