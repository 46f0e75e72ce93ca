/*
 * Shows organisations in a paged grid fed by a background sync service. Each onResume subscribes
 * to SyncEventManager, builds the four message handlers and the button listeners, then requests
 * the first page. onPause unsubscribes and resets the count, so the next resume starts over from
 * the beginning. getOrganisationList starts an OrganisationListSyncService seeded with the number
 * of items already received. workerSucceed routes the result to one of the handlers, which update
 * the shared list and adapter on the thread that ran onResume. Scrolling to the end appends a null
 * placeholder and asks for the next page from the current count.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.bean.OrganisationListDto;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.OrganisationListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import app.adapter.OrganisationListAdapter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalbevelOrganizationListFragment extends TalbevelModuleSearchImplActivity
        implements ISyncWorkerSubscriber {
    public RecyclerView organizationListRecyclerView;
    public CustomAnimatedTextView noOrganisationTextView;

    public OrganisationListAdapter organisationListAdapter;
    public Handler fetchDatahandler;
    public Handler fetchMoreDataHandler;
    public Handler fetchNoDataHandler;
    public Handler serviceFailedExceptionHandler;
    public TalbevelProgressDialog progressDialog;
    public Context context;
    public ArrayList<OrganisationListBean> organisationListBeanArrayList;
    public Toolbar toolbar;
    public SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Host activity, cast in onAttach. onResume reports this screen's constant to it on every
     * resume.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Running total of organisations received in this resume cycle. Zero means the next result is
     * the first page, and the value is also the offset passed to getOrganisationList for the next
     * page.
     */
    public int clientRecieved = 0;
    public CustomAnimatedButton organisationListProfesionalButton;
    public CustomAnimatedButton organisationListClosedButton;
    public DrawerLayout leftDrawer;

    /**
     * The arguments store the name under "fragmentname" and the caller's bundle under
     * "parameters". A null bundle is stored as null.
     */
    public static TalbevelOrganizationListFragment newInstance(final String fragName, final Bundle bundle) {
        final TalbevelOrganizationListFragment b = new TalbevelOrganizationListFragment();
        final Bundle bundle2 = new Bundle();
        bundle2.putString("fragmentname", fragName);
        bundle2.putBundle("parameters", bundle);
        b.setArguments(bundle2);
        return b;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        // The host context must implement GetSelected, otherwise this cast throws
        // ClassCastException during attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        leftDrawer = ApplicationUtil.getInstance().getDrawer();

    }

    @Override
    public boolean onBackPressedFragment() {
        ApplicationUtil.DISABLE_BACK_PRESS = true;
        ApplicationUtil.getFragmentManager().popBackStack();
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            getArguments().getString("fragmentname");
            getArguments().getBundle("parameters");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View organisationListView = inflater.inflate(R.layout.fragment_talbevel_organization_list, container, false);
        organizationListRecyclerView = (RecyclerView) organisationListView.findViewById(R.id.organization_list_recyclerView);
        organizationListRecyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager;
        // A width above 320dp gives two columns, otherwise one. A 360dp screen gets 2 columns and
        // a 320dp screen gets 1.
        if (this.getResources().getConfiguration().screenWidthDp > 320) {
            mLayoutManager = new GridLayoutManager(context, 2);
        } else {
            mLayoutManager = new GridLayoutManager(context, 1);
        }

        organizationListRecyclerView.setLayoutManager(mLayoutManager);
        organisationListProfesionalButton = organisationListView.findViewById(R.id.organisation_list_profesional_button);
        organisationListClosedButton = organisationListView.findViewById(R.id.organisation_list_closed_button);
        noOrganisationTextView = organisationListView.findViewById(R.id.no_organisation_textView);
        return organisationListView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing keeps sync callbacks from reaching this fragment while it is paused.
        // Resetting the count makes the next onResume fetch from the first page and build a new
        // adapter.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        clientRecieved=0;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_ORGANIZATION_LIST_FRAGMENT,false);

        // Only a userId of "" or "1" (case-insensitive) locks the drawer and removes the
        // navigation icon. The next check is the complement of this one, so only those same values
        // keep the two buttons visible, and a null userId hides them.
        if (ApplicationUtil.userId != null && (ApplicationUtil.userId.equalsIgnoreCase("") || ApplicationUtil.userId.equalsIgnoreCase("1"))) {
            leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toolbar.setNavigationIcon(null);
        }
        if (ApplicationUtil.userId == null || (!ApplicationUtil.userId.equalsIgnoreCase("") && !ApplicationUtil.userId.equalsIgnoreCase("1"))) {
            organisationListProfesionalButton.setVisibility(View.GONE);
            organisationListClosedButton.setVisibility(View.GONE);
        }

        toolbar.findViewById(R.id.login_header).setVisibility(View.GONE);
        toolbar.findViewById(R.id.all_header).setVisibility(View.VISIBLE);
        CustomAnimatedImageButton searchImageButton=toolbar.findViewById(R.id.searchbtnmain);
        searchImageButton.setVisibility(View.GONE);
        topHeaderText = toolbar.findViewById(R.id.topHeaderText);
        topHeaderText.setVisibility(View.VISIBLE);
        topHeaderText.setText(context.getResources().getString(R.string.organizations));
        // Subscribes before the request is fired at the end of onResume, so this fragment is
        // registered when the worker reports back.
        SyncEventManager.getInstance().addWorkerSubscriber(this);


        // Handles the first page. The received list replaces organisationListBeanArrayList and a
        // new adapter is installed. The load-more listener is attached only when the list holds at
        // least clientRecieved items; workerSucceed adds the page size to clientRecieved right
        // after posting this message.
        fetchDatahandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg != null) {
                    ArrayList<OrganisationListBean> organisationListBeans = (ArrayList<OrganisationListBean>) msg.getData().getSerializable("organisationList");
                    organisationListBeanArrayList = new ArrayList<OrganisationListBean>();
                    organisationListBeanArrayList = organisationListBeans;
                    if (organisationListBeans != null && organisationListBeans.size() > 0) {
                        organisationListAdapter = new OrganisationListAdapter(context, organisationListBeanArrayList, organizationListRecyclerView,TalbevelOrganizationListFragment.this);
                        organizationListRecyclerView.setAdapter(organisationListAdapter);
                        if (organisationListBeanArrayList.size() >= clientRecieved) {
                            organisationListAdapter.loadMoreListener = new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // Appends a null entry as a placeholder row at the end, then
                                    // requests the next page starting at clientRecieved.
                                    // fetchMoreDataHandler and fetchNoDataHandler each remove this
                                    // last entry again.
                                    organisationListBeanArrayList.add(null);
                                    organisationListAdapter.notifyItemInserted(organisationListBeanArrayList.size() - 1);
                                    getOrganisationList(clientRecieved);
                                }
                            };
                        }
                    }
                }
                return false;
            }
        });


        // Handles later pages: drops the trailing null placeholder, appends the new items and
        // clears the adapter's isLoading flag. Example: 10 loaded items plus the placeholder make
        // 11 entries. Removing index 10 and adding 10 more gives 20, so the inserted range starts
        // at 20 - 10 = 10 with a count of 10.
        fetchMoreDataHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg != null) {
                    ArrayList<OrganisationListBean> organisationListBeans = (ArrayList<OrganisationListBean>) msg.getData().getSerializable("organisationList");
                    if (organisationListBeans != null) {
                        organisationListBeanArrayList.remove(organisationListBeanArrayList.size() - 1);
                        organisationListAdapter.notifyItemRemoved(organisationListBeanArrayList.size());
                        organisationListBeanArrayList.addAll(organisationListBeans);
                        organisationListAdapter.notifyItemRangeInserted(organisationListBeanArrayList.size() - organisationListBeans.size(), organisationListBeans.size());
                        organisationListAdapter.isLoading = false;
                    }
                }
                return false;
            }
        });


        // Runs when the service reports -1. On the first page it shows the empty-state text only
        // if no list was ever loaded. On later pages it removes the null placeholder added by the
        // load-more listener and clears isLoading, without appending anything.
        fetchNoDataHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (clientRecieved == 0) {
                    if (organisationListBeanArrayList == null) {
                        noOrganisationTextView.setVisibility(View.VISIBLE);
                        organizationListRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    organisationListBeanArrayList.remove(organisationListBeanArrayList.size() - 1);
                    organisationListAdapter.notifyItemRemoved(organisationListBeanArrayList.size());
                    organisationListAdapter.isLoading = false;
                }
                return false;
            }
        });


        // Dismisses any progress dialog and shows the generic error alert. workerFailed sends to
        // it only for the organisation worker.
        serviceFailedExceptionHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ApplicationUtil.showAlertDialog(context, getResources().getString(R.string.error_pro)).show();
                return false;
            }
        });


        organisationListProfesionalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString(context.getResources().getString(R.string.previous_fragment), "ProfessionalCourseList");
                ApplicationUtil.openClass(TalbevelProCourseListFragment.newInstance(TalbevelProCourseListFragment.class.getName(), b), (AppCompatActivity)context);
            }
        });

        organisationListClosedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-in user with a non-empty access token goes straight to the course list.
                // Otherwise, with a connection, the global FROM_LOGIN_SIGN_UP flag is set before
                // the login and sign-up screen opens; without a connection a settings alert is
                // shown.
                if (ApplicationUtil.isUserExist && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                    ApplicationUtil.openClass(TalbevelCourseListActivity.newInstance("TalbevelProCourseListFragment", null), (AppCompatActivity)getActivity());
                } else if (ApplicationUtil.checkInternetConn(context)) {
                    ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
                    Bundle b = new Bundle();
                    ApplicationUtil.openTeacherStudentNavigationFragment(TalbevelOrganizationListFragment.this.getActivity(), "TalbevelLoginSignUpFragment", b);
                } else {
                    ApplicationUtil.showAlertDialog(getActivity(), getString(R.string.settings_dialog_msg)).show();
                }
            }
        });
        // clientRecieved is 0 here after onPause, so this request shows the progress dialog and
        // its result goes to fetchDatahandler.
        if (ApplicationUtil.checkInternetConn(context)) {
            getOrganisationList(clientRecieved);
        } else {
            ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        // Events from workers with any other name are ignored.
        if (worker.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_list_organization")) {
            serviceFailedExceptionHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean showProgress) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_list_organization")) {
            OrganisationListSyncService organisationListSyncService = (OrganisationListSyncService) service;
            // receivedCount is the value getOrganisationList seeded with the offset, read back
            // after the request. A value of -1 means no data. Any other value posts the
            // organizations list to the first-page handler when nothing had been received yet, or
            // to the next-page handler otherwise.
            if (organisationListSyncService.receivedCount == -1) {
                fetchNoDataHandler.sendEmptyMessage(0);
            } else {
                OrganisationListDto organisationListDto = (OrganisationListDto) service.getWorkerReponse();
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putSerializable("organisationList", organisationListDto.organizations);
                msg.setData(b);
                if (clientRecieved == 0) {
                    fetchDatahandler.sendMessage(msg);
                } else {
                    fetchMoreDataHandler.sendMessage(msg);
                }
                // The running total is updated only after the message is posted, so the routing
                // above uses the count from before this page.
                clientRecieved += (int) organisationListSyncService.receivedCount;
            }
        }
    }

    /**
     * Starts one OrganisationListSyncService request for the items after the first clientReceived
     * ones. Only the first page (0) opens the progress dialog, which the handlers dismiss.
     */
    private void getOrganisationList(int clientReceived) {
        if (clientReceived == 0) {
            progressDialog = new TalbevelProgressDialog(context).show(context, "", "Loading Organisation");
        }
        INetworkService notificationSyncService = SyncManager.getInstance().createService(OrganisationListSyncService.class);
        if (notificationSyncService != null) {
            // Adds the service's own name to its total service name list before setInput and the
            // start event.
            CopyOnWriteArrayList<String> totalServices = notificationSyncService.getTotalServiceNameList();
            totalServices.add(notificationSyncService.getServiceName());
            notificationSyncService.setTotalServiceNameList(totalServices);
            ((OrganisationListSyncService) notificationSyncService).receivedCount = clientReceived;
            notificationSyncService.setModuleType("organisationList");
            notificationSyncService.setContext(context);
            notificationSyncService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(notificationSyncService);
    }



}
