/*
 * Shows the user's sports interests as a vertical list. When the view is created, a background
 * thread reads the interest schedules from SportsEntity into listDBElemnt and sends message 0 to a
 * Handler built on the UI thread. That handler's callback attaches a SportListAdapter over the
 * list. A button opens the screen for adding an interest. The handler must exist before the fetch
 * thread starts, because the thread uses it as soon as the read returns.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.app.entities.SportsEntity;
import com.talbevel.app.ui.databinding.FragmentTalbevelSportFragmentListBinding;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationUtil;

import androidx.databinding.DataBindingUtil;

import app.adapter.SportListAdapter;
import app.course.model.SportsInterestModel;
import app.api.model.InterestSchedule;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class TalbevelSportFragmentList extends TalbevelModuleSearchImplActivity implements Observer {

    public FragmentTalbevelSportFragmentListBinding talbevelSportFragmentListBinding;

    public SportsInterestModel talbevelSportFragmentListViewModel;

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public Context context;

    public SportListAdapter talbevelSportFragmentRecycleListAdapter;

    public View views;

    public Handler sportListHandler;

    /**
     * Starts empty and is replaced, not appended to, by the fetch thread. The adapter is built
     * over whichever list instance is current when message 0 is handled.
     */
    public ArrayList<InterestSchedule> listDBElemnt = new ArrayList<>();


    /**
     * Stores the screen name under "fragmentname" and the caller's bundle under "parameters". A
     * null bundle is stored as given.
     */
    public static TalbevelSportFragmentList newInstance(String fragmentname, Bundle bundle){
        TalbevelSportFragmentList fragment = new TalbevelSportFragmentList();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Observer callback: notifications are received and ignored, so nothing on this screen reacts
     * to them.
     */
    @Override
    public void update(Observable o, Object arg) {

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
     * Runs before onCreateView, so context is already set when the view model and the fetch thread
     * use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement GetSelected, otherwise this cast throws
        // ClassCastException during attach.
        this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        talbevelSportFragmentListBinding = (FragmentTalbevelSportFragmentListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_talbevel_sport_fragment_list, container, false);
        views = talbevelSportFragmentListBinding.getRoot();
        talbevelSportFragmentListViewModel = new SportsInterestModel(context);
        // Order matters here: setupHandler has to run before fetchSportList, since the fetch
        // thread reads sportListHandler when it finishes.
        setupListener();
        setupHandler();
        fetchSportList();

        return views;
    }

    public void fetchSportList(){

        // The database read runs off the UI thread. The result reaches the views only through the
        // handler message, never directly from this thread.
        Thread t1 = new Thread(new Runnable() {
            public void run() {

                try {
                    SportsEntity sportsEntity = new SportsEntity(context);
                    listDBElemnt = sportsEntity.getSportsInterestList();
                    sportListHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    // If the read throws, no message is sent, so the RecyclerView gets no adapter
                    // for this view.
                    Log.e("Exception", e.getMessage());

                }
            }
        });
        t1.start();

    }

    public void setupHandler(){
        // A Handler built without a Looper binds to the calling thread's looper. Because this runs
        // from onCreateView, setupSampleList executes on the UI thread, where the views may be
        // changed.
        sportListHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    setupSampleList();
                }
                // Returning false lets the Handler's own handleMessage run too. The plain Handler
                // used here adds nothing there.
                return false;
            }
        });
    }

    public void setupListener(){
        talbevelSportFragmentListBinding.addInterestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSportFragment", null);
            }
        });
    }

    public void setupSampleList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        talbevelSportFragmentListBinding.recycleview.setLayoutManager(layoutManager);
        // A new adapter is built on every call, so each message 0 replaces the displayed list
        // rather than updating the old adapter.
        SportListAdapter adapter = new SportListAdapter(this, listDBElemnt);
        talbevelSportFragmentListBinding.recycleview.setAdapter(adapter);
    }
}
