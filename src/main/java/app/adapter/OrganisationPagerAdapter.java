/*
 * Supplies the three pages of an organisation detail view pager (category, about and info), each
 * made through newInstance with the shared arguments bundle. As a sync subscriber it reacts only
 * to the worker named talbevel_enrol_list_organization_category. That worker's organisations and
 * categories are put into a Message and posted to a Handler, whose callback writes them into
 * arguments. Pages that getItem creates after the message is handled are given the bundle holding
 * these lists. All the other sync, worker and network callbacks here are empty.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.bean.OrganisationCategoryDTO;
import com.talbevel.app.interfaces.NotifyOrganisationCategoryCourse;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.ui.TalbevelOragnisationDetailInfoFragment;
import com.talbevel.app.ui.TalbevelOrganisationDetailAboutFragment;
import com.talbevel.app.ui.TalbevelOrganisationDetailCategoryFragment;

public class OrganisationPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements NotifyOrganisationCategoryCourse,
        ISyncNetworkSubscriber, ISyncSubscriber, ISyncWorkerSubscriber {
    /**
     * Page titles, whose count sets the number of pages.
     */
    public CharSequence titles[];
    public Bundle arguments;
    public Handler handler;
    
    public OrganisationPagerAdapter(FragmentManager fm, Context _context, Bundle _arguments, CharSequence[] _titles) {
        super(fm);
        this.arguments = _arguments;
        this.titles = _titles;
        // The Handler is built without a Looper argument, so it uses the Looper of the thread that
        // constructs the adapter. The message from workerSucceed is handled on that thread,
        // whichever thread sends it.
        handler = new Handler(new Handler.Callback() {
            
            @Override
            public boolean handleMessage(Message msg) {
                arguments.putSerializable("organisationList", msg.getData().getSerializable(
                        "organisationList"));
                // The key written here matches the key that was
                // read.
                arguments.putSerializable("organistaionCategoryList",
                        msg.getData().getSerializable("organistaionCategoryList"));
                // Returning false lets the Handler's own handleMessage run too.
                return false;
            }
        });
    }
    
    @Override
    public int getCount() {
        return titles.length;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
    
    @Override
    public Fragment getItem(int position)
    {
        // Positions 0, 1 and 2 map to the category, about and info pages, and any other position
        // returns null.
        switch (position)
        {
            case 0:
                
                TalbevelOrganisationDetailCategoryFragment OrgCategoryFragment = new TalbevelOrganisationDetailCategoryFragment();
                
                Fragment OrgCategoryListFragment = OrgCategoryFragment.newInstance(
                        TalbevelOrganisationDetailCategoryFragment.class.getName(), arguments);
                
                return OrgCategoryListFragment;
            case 1:
                
                TalbevelOrganisationDetailAboutFragment OrgAboutFragment = new TalbevelOrganisationDetailAboutFragment();
                
                Fragment OrgAboutListFragment = OrgAboutFragment.newInstance(
                        TalbevelOrganisationDetailAboutFragment.class.getName(), arguments);
                
                return OrgAboutListFragment;
            
            case 2:
                
                TalbevelOragnisationDetailInfoFragment OrgInfoFragment = new TalbevelOragnisationDetailInfoFragment();
                
                Fragment OrgInfoListFragment = OrgInfoFragment.newInstance(
                        TalbevelOragnisationDetailInfoFragment.class.getName(), arguments);
                
                return OrgInfoListFragment;
            default:
                return null;
        }
    }
    
    /**
     * Only workerSucceed acts. This callback and the other subscriber callbacks do nothing.
     */
    @Override
    public void syncStarted(boolean processRunning, Context context) {
        
    }
    
    @Override
    public void syncSucceed(boolean processRunning, Context context, String status) {
        
    }
    
    @Override
    public void syncInteruppted(boolean processRunning, Context context, String status) {
        
    }
    
    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        // The worker name is compared ignoring case, and any other worker is ignored.
        if (worker.getWorkerServiceName().equalsIgnoreCase("talbevel_enrol_list_organization_category")) {
            OrganisationCategoryDTO workerReponse = (OrganisationCategoryDTO) worker
                    .getWorkerReponse();
            // A null response sends no message, so arguments keep whatever lists they already
            // held.
            if (workerReponse != null) {
                Bundle msgBundle = new Bundle();
                msgBundle.putSerializable("organisationList", workerReponse.organizations);
                msgBundle.putSerializable("organistaionCategoryList", workerReponse.categories);
                // The lists travel in the message's data bundle under the same keys the handler
                // reads.
                Message msg = new Message();
                msg.setData(msgBundle);
                handler.sendMessage(msg);
            }
        }
    }
    
    @Override
    public void startWorker(ISyncWorkerService worker, boolean workerPoolFull) {
        
    }
    
    @Override
    public void networkSucceed(ISyncWorkerService worker) {
        
    }
    
    @Override
    public void networkFailed(INetworkService iNetworkService) {
        
    }
    
    @Override
    public void setSyncScheduleTime(long schedule_time) {
        
    }
    
    @Override
    public void setSyncHighScheduleTime(Context context) {
        
    }
    
    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        
    }
    
    @Override
    public void startNetworkHit(INetworkService networkService) {
        
    }
}
