/*
 * Shows an organisation's categories as a paged grid. Lifecycle methods read the organisation id
 * from the arguments bundle and build the grid; onResume subscribes to sync worker events and
 * requests the first page. workerSucceed and workerFailed pick out the category-list worker and
 * post its outcome to one of four Handlers. Those Handlers update the list, the adapter and the
 * empty view, and getOrganisationCategoryList issues each request at the current offset. The
 * shared offset clientRecieved decides whether a result is a first page or a further page, and
 * onPause resets it to zero.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.OrganisationCategoryBean;
import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationCategoryListSycServcie;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.OrganisationCategoryAdapter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalbevelOrganisationDetailCategoryFragment extends TalbevelModuleSearchImplActivity implements ISyncNetworkSubscriber, ISyncWorkerSubscriber {

    public View view;
    public Context context;
    public Bundle bundle;
    public ArrayList<OrganisationListBean> organisationListBeanArrayList;
    public RecyclerView organisationCategoryRecyclerview;
    public TalbevelProgressDialog progressDialog;
    public OrganisationCategoryAdapter organisationDetailCategoryAdapter;
    public ArrayList<OrganisationCategoryBean> organisationCategoryBeanArrayList;
    public ArrayList<OrganisationListBean> organisationCategoryDTOArrayList;
    /**
     * Running count of categories received so far. It is also the offset sent with the next
     * request, and zero means no page has arrived yet.
     */
    public int clientRecieved = 0;
    public CustomAnimatedTextView noCategoryAvailable;
    /**
     * Entity id sent with each request; the request is skipped in onResume while it is still null.
     */
    public String organisationCategoryID = null;
    /**
     * Built anew in every onResume with no Looper argument, so messages posted from workerSucceed
     * are handled on the thread that ran onResume.
     */
    public Handler fetchNoDataHandler,
            fetchDatahandler,
            fetchMoreDataHandler,
            serviceFailedExceptionHandler;

    public TalbevelOrganisationDetailCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Sends one page request, starting at offset received. Only the first page (received 0) shows
     * the progress dialog; later pages use the list's placeholder row instead.
     */
    private void getOrganisationCategoryList(int received) {
        if (received == 0) {
            progressDialog = new TalbevelProgressDialog(context).show(context, "", getResources().getString(R.string.loadOrg));
        }
        INetworkService networkService =
                SyncManager.getInstance().createService(OrganisationCategoryListSycServcie.class);

        if (networkService != null) {
            // Appends this service's own name to its total service name list before the request
            // fires.
            CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
            totalServiceNameList.add(networkService.getServiceName());
            networkService.setTotalServiceNameList(totalServiceNameList);
            ((OrganisationCategoryListSycServcie) networkService).receivedCount = received;
            networkService.setModuleType("organisationCategoryList");
            networkService.setContext(context);
            networkService.setEntityID(organisationCategoryID);
            // setInput runs only after the context, module type and entity id are set on the
            // service.
            networkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

    /**
     * Creates a new instance of this fragment with the given fragment name and parameters.
     *
     * @param fragmentName Fragment name.
     * @param bundleInput Parameters bundle.
     * @return A new instance of TalbevelOrganisationDetailCategoryFragment.
     */
    public static TalbevelOrganisationDetailCategoryFragment newInstance(String fragmentName, Bundle bundleInput) {
        TalbevelOrganisationDetailCategoryFragment fragment = new TalbevelOrganisationDetailCategoryFragment();
        Bundle args = new Bundle();
        // onCreate reads these two keys back, so the names must match there.
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundleInput);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the progress dialog, the adapter, the layout managers and the alert dialog, all
        // of which are built after attach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String fragmentname = getArguments().getString("fragmentname");
            // The nested parameters bundle, read later in onCreateView; it stays null when no
            // arguments were given.
            bundle = getArguments().getBundle("parameters");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_talbevel_organisation_detail_category, container, false);

        if (bundle != null) {
            // Both keys are optional.
            if (bundle.containsKey("organisationList")) {
                organisationListBeanArrayList = (ArrayList<OrganisationListBean>) bundle.getSerializable("organisationList");
            }
            if (bundle.containsKey("organisation_server_id")) {
                organisationCategoryID = bundle.getString("organisation_server_id");
            }
        }
        // The first organisation in a passed-in list takes precedence over organisation_server_id.
        if (organisationListBeanArrayList != null && organisationListBeanArrayList.get(0).organizationId != null) {
            organisationCategoryID = organisationListBeanArrayList.get(0).organizationId;
        }


        organisationCategoryRecyclerview = (RecyclerView) view.findViewById(R.id.organisation_category_recyclerview);
        noCategoryAvailable = (CustomAnimatedTextView) view.findViewById(R.id.no_category_available);
        organisationCategoryRecyclerview.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = null;
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        // The grid uses two columns only when the screen is wider than 320dp. For example, 360dp
        // gives two columns, while 320dp gives one.
        if (screenWidth > 320) {
            gridLayoutManager = new GridLayoutManager(context, 2);
        } else {
            gridLayoutManager = new GridLayoutManager(context, 1);
        }
        organisationCategoryRecyclerview.setLayoutManager(gridLayoutManager);


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing and zeroing the offset means the next onResume reloads from the first page
        // rather than appending.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        clientRecieved = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription comes before the Handlers and the request are set up.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        fetchDatahandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg != null) {
                    ArrayList<OrganisationCategoryBean> organisationCategoryBeanArrayList1 = (ArrayList<OrganisationCategoryBean>) msg.getData().getSerializable("organisationList");
                    // A first page from the message replaces the list, also the one kept from
                    // before a pause, as the count restarts from it.
                    if (organisationCategoryBeanArrayList1 != null) {
                        organisationCategoryBeanArrayList = new ArrayList<>();
                        organisationCategoryBeanArrayList = organisationCategoryBeanArrayList1;
                    }
                    if (organisationCategoryBeanArrayList != null && organisationCategoryBeanArrayList.size() > 0) {
                        // A new adapter is built over the received list. Later pages mutate this
                        // same list in place, so the adapter sees those changes.
                        organisationDetailCategoryAdapter = new OrganisationCategoryAdapter(context, organisationCategoryBeanArrayList, organisationCategoryRecyclerview);
                        organisationCategoryRecyclerview.setAdapter(organisationDetailCategoryAdapter);
                        // Paging is wired only when the list holds at least as many items as the
                        // running offset.
                        if (organisationCategoryBeanArrayList.size() >= clientRecieved) {
                            organisationDetailCategoryAdapter.loadMoreListener = new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {

                                    // Placeholder item shows the loading row while the next page is fetched
                                    organisationCategoryBeanArrayList.add(null);
                                    // The placeholder lands at the last index;
                                    // fetchMoreDataHandler or fetchNoDataHandler must remove it
                                    // before anything else is appended.
                                    organisationDetailCategoryAdapter.notifyItemInserted(organisationCategoryBeanArrayList.size() - 1);
                                    // The next request starts at the running offset. For example,
                                    // after a first page of 10, the next request asks from offset
                                    // 10.
                                    getOrganisationCategoryList(clientRecieved);

                                }
                            };
                        }
                    }
                }
                return false;
            }
        });

        fetchMoreDataHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg != null) {
                    ArrayList<OrganisationCategoryBean> organisationCategoryBeanArrayList1 = (ArrayList<OrganisationCategoryBean>) msg.getData().getSerializable("organisationList");
                    if (organisationCategoryBeanArrayList1 != null) {

                        // Drops the null placeholder added by onLoadMore. With 10 items plus the
                        // placeholder, index 10 is removed before the new page is appended after
                        // item 9.
                        organisationCategoryBeanArrayList.remove(organisationCategoryBeanArrayList.size() - 1);
                        organisationDetailCategoryAdapter.notifyItemRemoved(organisationCategoryBeanArrayList.size());
                        organisationCategoryBeanArrayList.addAll(organisationCategoryBeanArrayList1);
                        organisationDetailCategoryAdapter.notifyItemInserted(organisationCategoryBeanArrayList.size());
                        // Clearing isLoading lets the adapter ask for the next page again.
                        organisationDetailCategoryAdapter.isLoading = false;
                    }
                }

                return false;
            }

        });


        fetchNoDataHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // No results at offset 0 means there are no categories at all, so the empty-state
                // text replaces the grid.
                if (clientRecieved == 0) {
                    noCategoryAvailable.setVisibility(View.VISIBLE);
                    organisationCategoryRecyclerview.setVisibility(View.GONE);
                } else {
                    noCategoryAvailable.setVisibility(View.GONE);
                    organisationCategoryRecyclerview.setVisibility(View.VISIBLE);
                    // On a later page, an empty result only removes the placeholder row and
                    // re-enables loading. The items already shown stay in place.
                    organisationCategoryBeanArrayList.remove(organisationCategoryBeanArrayList.size() - 1);
                    organisationDetailCategoryAdapter.notifyItemRemoved(organisationCategoryBeanArrayList.size());
                    organisationDetailCategoryAdapter.isLoading = false;
                }

                return false;
            }
        });
        serviceFailedExceptionHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // The progress dialog is dismissed first, so the alert is not covered by it.
                ApplicationUtil.showAlertDialog(context, getResources().getString(R.string.error_pro)).show();

                return false;
            }
        });

        // With no organisation id, no request is sent and the screen stays as inflated.
        if (organisationCategoryID != null) {
            getOrganisationCategoryList(clientRecieved);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void networkSucceed(ISyncWorkerService worker) {

    }

    @Override
    public void networkFailed(INetworkService networkService) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        // All subscribed workers report here, so results from any other worker name are ignored.
        if (worker.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_list_organization_category")) {
            OrganisationCategoryListSycServcie organisationListSycServcie = (OrganisationCategoryListSycServcie) worker;
            // A received count of -1 marks an empty result. It goes to fetchNoDataHandler, and the
            // offset is left unchanged.
            if (organisationListSycServcie.receivedCount == -1L) {
                fetchNoDataHandler.sendEmptyMessage(0);
            } else {
                OrganisationCategoryDTO fetchOrganisationCategory = (OrganisationCategoryDTO) worker.getWorkerReponse();
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("organisationList", (fetchOrganisationCategory.categories));
                // The id is refreshed from the first organisation in the response and is used for
                // later page requests.
                organisationCategoryID = fetchOrganisationCategory.organizations.get(0).organizationId;
                message.setData(bundle);
                // The offset is checked before it is advanced below. A zero offset routes the page
                // to fetchDatahandler, which builds the adapter, and any other value routes it to
                // fetchMoreDataHandler, which appends.
                if (clientRecieved == 0) {
                    fetchDatahandler.sendMessage(message);
                } else {
                    fetchMoreDataHandler.sendMessage(message);
                }
                // Advances the offset by this page's count. For example, pages of 10 and then 6
                // take it from 0 to 10 to 16.
                clientRecieved = clientRecieved + (int) organisationListSycServcie.receivedCount;
            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        // Only a failure of the category-list worker shows the error alert.
        if (worker.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_list_organization_category")) {
            serviceFailedExceptionHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean done) {

    }

    @Override
    public void startNetworkHit(INetworkService networkservice) {

    }


}
