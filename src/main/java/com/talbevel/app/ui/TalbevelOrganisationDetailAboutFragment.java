/*
 * Shows the organisation summary as HTML-formatted text, or a no-summary message. onCreateView
 * builds the view and subscribes to SyncEventManager. Results from the organisation category
 * worker arrive in workerSucceed and are forwarded as Messages to fetchDatahandler, or to
 * fetchNoDataHandler when receivedCount is -1. clientRecieved totals the counts received since the
 * last pause and lets the no-data handler keep a summary that is already shown. The subscription
 * is renewed on resume and removed on pause.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationCategoryListSycServcie;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;

import java.util.ArrayList;

//=====================================================================
//Class name:-TalbevelOrganisationDetailAboutFragment
//Description:-This Fragment shows the organisation summary under the
//             Organisation Page.
//
//=====================================================================
public class TalbevelOrganisationDetailAboutFragment extends TalbevelModuleSearchImplActivity implements ISyncNetworkSubscriber,ISyncWorkerSubscriber {

    //Context
    public Context context;

    //CustomAnimatedTextView
    public CustomAnimatedTextView   organisationDetailTextView,noAboutAvailable;

    //Webview
    public   WebView aboutWebView;
    //counter to count client recieved
    public int clientRecieved=0;

    //Bean class for Organisation
    public OrganisationListBean organisationListBean;

    //instance of handler
    public Handler fetchDatahandler,fetchNoDataHandler;

    public TalbevelOrganisationDetailAboutFragment(){

    }

    /**
     * Method to get instance of TalbevelOrganisationDetailAboutFragment
     * @param fragmentName
     * @param bundle
     * @return TalbevelOrganisationDetailAboutFragment
     */
    public static TalbevelOrganisationDetailAboutFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelOrganisationDetailAboutFragment talbevelInstituesDetailFramgnet = new TalbevelOrganisationDetailAboutFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        talbevelInstituesDetailFramgnet.setArguments(args);
        return talbevelInstituesDetailFramgnet;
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
            // This stores the caller's "parameters" bundle; without one it becomes null, and the
            // organisation_detail lookup in onCreateView is skipped.
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_talbevel_organisation_detail_about, container, false);

        SyncEventManager.getInstance().addWorkerSubscriber(this);


        organisationDetailTextView=(CustomAnimatedTextView)view.findViewById(R.id.organisation_detail_text_view);
        aboutWebView=(WebView) view.findViewById(R.id.about_webView);
        noAboutAvailable=(CustomAnimatedTextView)view.findViewById(R.id.no_about_available);

        // The bean is read only when the key is present.
        if(bundle != null && bundle.containsKey("organisation_detail")) {
            organisationListBean = (OrganisationListBean) bundle.getSerializable("organisation_detail");
        }


        // The handler is created on the thread running onCreateView, so view changes posted from
        // workerSucceed run on that thread.
        fetchDatahandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if(message!=null){
                    ArrayList<OrganisationListBean> organisationListBeanArrayList=(ArrayList<OrganisationListBean>) message.getData().getSerializable("organisationList");
                    if(organisationListBeanArrayList!=null && organisationListBeanArrayList.size()>0){
                        // Only the first entry's summary is shown, parsed as HTML by
                        // Html.fromHtml; a null or empty summary keeps the previous text.
                        if(organisationListBeanArrayList.get(0).summary!=null  && !organisationListBeanArrayList.get(0).summary.equalsIgnoreCase("")){
                            organisationDetailTextView.setText(Html.fromHtml(organisationListBeanArrayList.get(0).summary));
                        }
                    }
                    // For any delivered message, the summary view is shown and the message is
                    // hidden, even when the list is empty.
                    noAboutAvailable.setVisibility(View.GONE);
                    organisationDetailTextView.setVisibility(View.VISIBLE);
                }else{
                    noAboutAvailable.setVisibility(View.VISIBLE);
                    organisationDetailTextView.setVisibility(View.GONE);
                    noAboutAvailable.setText(context.getResources().getString(R.string.no_organisation_detail_available));
                }
                return false;
            }
        });
        fetchNoDataHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A -1 signal replaces the view only when nothing has been counted since the last
                // pause. For example, after a result with receivedCount 3 the counter is 3, so the
                // summary stays visible.
                if(clientRecieved==0) {
                    noAboutAvailable.setVisibility(View.VISIBLE);
                    organisationDetailTextView.setVisibility(View.GONE);
                    noAboutAvailable.setText(context.getResources().getString(R.string.no_organisation_detail_available));
                }
                return false;
            }
        });


        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding undoes the registration made in onCreateView, then subscribes
        // again while the fragment is resumed.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the count restarts at zero, a no-data signal after resuming can again show the
        // message.
        clientRecieved=0;
        SyncEventManager.getInstance().removeWorkerSubscriber(this);

    }

    /**
     * Network events are not acted on; only worker results change this view.
     */
    @Override
    public void networkSucceed(ISyncWorkerService networkService) {
    }

    @Override
    public void networkFailed(INetworkService networkService) {

    }

    @Override
    public void startNetworkHit(INetworkService networkService) {

    }

    /**
     * Handles the result of the organisation category list worker
     * @param workerService
     */
    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Only the organisation category worker is handled, and the cast relies on that name.
        if(workerService.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_list_organization_category")){
            OrganisationCategoryListSycServcie worker=(OrganisationCategoryListSycServcie)workerService;
            if(worker.receivedCount==-1){
                fetchNoDataHandler.sendEmptyMessage(0);
            }else{
                OrganisationCategoryDTO response= (OrganisationCategoryDTO)workerService.getWorkerReponse();
                Message message=new Message();
                Bundle bundle=new Bundle();
                bundle.putSerializable("organisationList",response.organizations);
                message.setData(bundle);
                fetchDatahandler.sendMessage(message);
                // The count is added after the message is queued, and fetchNoDataHandler reads it
                // later when it handles a -1 signal.
                clientRecieved = clientRecieved + (int)worker.receivedCount;
            }
        }
    }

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
}//end of TalbevelOrganisationDetailAboutFragment class
