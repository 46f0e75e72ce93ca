/*
 * Lists every poll stored in the local database and opens a poll page for the one tapped. Each
 * onResume starts a thread that reads all polls and then posts message 1 to handlerForUi. That
 * handler runs on the UI thread and either binds a new adapter or shows an empty-state label. A
 * tap reaches onItemClick as a list position, which is turned into the event id that
 * ConferencePollFragment reads.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.entities.PollEntity;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.ConferencePollAdapter;

import java.util.ArrayList;

public class ConferencePollListFragment extends TalbevelModuleSearchImplActivity {

    public RecyclerView pollListRecycler;
    public Context context;
    public ConferencePollAdapter pollListAdapter;
    public CustomAnimatedTextView poll_liststatus;
    public Handler handlerForUi;
    /**
     * Replaced on each load; the adapter is built with this same list, so positions passed to
     * onItemClick index into it.
     */
    public ArrayList<ConferencePollDTO> listDBElemnt;
    public LinearLayoutManager mLayoutManager;

    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public ConferencePollListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * Creates an instance of ConferencePollListFragment and passes argument to it
     *
     * @param value argument to be passed
     * @return an instance of ConferencePollListFragment
     */
    public static ConferencePollListFragment newInstance(String prevActivity, Bundle value) {
        ConferencePollListFragment fragment = new ConferencePollListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", prevActivity);
        bundle.putBundle("parameters", (Bundle) value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poll_list_layout, container, false);
        context = getActivity();
        pollListRecycler = (RecyclerView) view.findViewById(R.id.poll_list_recycler);
        poll_liststatus = (CustomAnimatedTextView) view.findViewById(R.id.poll_liststatus);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // relayout when items change.
        pollListRecycler.setHasFixedSize(true);

        // Initialize Dividers on each conferences
        pollListRecycler.addItemDecoration(new ListDivider(getActivity()));

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        pollListRecycler.setLayoutManager(mLayoutManager);


        /**
         * Shows the poll list, or an empty-state message when no polls were loaded
         */
        handlerForUi = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        // A null list and an empty list both count as having no polls.
                        if (listDBElemnt != null && listDBElemnt.size() != 0) {
                            // A fresh adapter is bound on each load, and the fragment itself is
                            // passed to it.
                            pollListAdapter = new ConferencePollAdapter(ConferencePollListFragment.this, listDBElemnt, getActivity());
                            pollListRecycler.setAdapter(pollListAdapter);
                            pollListRecycler.setVisibility(View.VISIBLE);
                            poll_liststatus.setVisibility(View.GONE);
                        } else {
                            // After an empty load hides the list, a later non-empty load shows
                            // it again and hides this label.
                            poll_liststatus.setVisibility(View.VISIBLE);
                            poll_liststatus.setText(ApplicationUtil.getLabelString(R.string.no_poll,
                                    new String[]{"conferencepoll", "conferencesessionsub"}, 2, true));
                            pollListRecycler.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });


        return view;
    }


    /**
     * id is a position in listDBElemnt, not a database id.
     */
    public void onItemClick(int id) {
        // Open the poll page for the selected event
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_ID", listDBElemnt.get(id).getEventId());
        bundle.putString("previousfragment", "Subscribed Event Detail");
        // newInstance nests this bundle under "parameters", where ConferencePollFragment.onCreate
        // reads EVENT_ID, and stores "Poll List" under "fragmentname".
        ConferencePollFragment fragment = ConferencePollFragment.newInstance("Poll List", bundle);
        ApplicationUtil.openClass(fragment, (AppCompatActivity)getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_POLL_LIST, false);
        // Reloads on every resume, so coming back from a poll page shows the current database
        // contents.
        loadPollData();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("conferences"));
        sendAnalyticEventDataFireBase("Poll List ", "Left Menu","", "","view_screen");

    }

    private void loadPollData() {

        new Thread(new Runnable() {
            public void run() {
                PollEntity pollEntity = new PollEntity(getActivity());
                // Written on the loader thread; the message sent next makes the handler read it on
                // the UI thread.
                listDBElemnt = pollEntity.getAllPoll();
                handlerForUi.sendEmptyMessage(1);
            }
        }).start();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }





}
