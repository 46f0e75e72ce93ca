/*
 * Loads a list of awards on a background thread and shows it in a RecyclerView, or shows a status
 * text when there are none. newInstance packs a name and a parameter bundle that onCreate reads
 * back, and onAttach takes the host context, toolbar and drawers. onCreateView opens a progress
 * dialog, builds progressHandler, then starts the load. When the load ends, the handler closes the
 * dialog and either binds the adapter or shows liststatus. progressHandler and awardListView must
 * both exist before loadAwardList runs, because the worker thread posts to the handler and the
 * handler's callback uses the view.
 */
package com.talbevel.app.uilib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AwardListAdapter;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import app.api.model.Award;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class TalbevelAwardListFragment extends TalbevelModuleSearchImplActivity {
    public int selectedCourseId = 0, listSelectedPostion = 0;
    public TextView liststatus;
    public RecyclerView awardListView;
    public RecyclerView.LayoutManager mLayoutManager;
    public CustomAnimatedButton insertLayout;
    public Bundle bundle;
    public Toolbar toolbar;
    public Context context;
    public DrawerLayout drawer, contentDrawerLayout;
    public String fromLinkActivityValue;
    /**
     * Written by the worker thread in loadAwardList and read only in progressHandler's callback on
     * the main thread; it stays null if BookmarksEntity throws before assigning it.
     */
    public ArrayList<Award> listDBElemnt;
    /**
     * Set in onAttach by casting the host context, so a host that does not implement GetSelected
     * makes attach fail with a ClassCastException.
     */
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Handler errorhandler, progressHandler;
    public ProgressDialog progressBookmarkDialog;
    public CustomAnimatedTextView noBookmarkESP;
    public LinearLayout noBookmarkESPLayout;


    public ArrayList<ArrayList<String>> listCourses;
    public AwardListAdapter mListAdapter;

    public ActionMode actionMode;
    public boolean actionModeButtonClicked = false;

    /**
     * Reads the award list off the main thread, then signals progressHandler with message 0 so the
     * UI is updated on the main thread. The list is published only through listDBElemnt. On an
     * exception message 0 is still sent, so the progress dialog closes and the status text is shown.
     */
    private void loadAwardList(final int cid) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    BookmarksEntity bookmarksEntity = new BookmarksEntity();
                    listDBElemnt = bookmarksEntity.getAwardList();
                    progressHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    printLog.logException(e);
                    progressHandler.sendEmptyMessage(0);
                }
            }
        }).start();

    }

    /**
     * Stores the name under "fragmentname" and the caller's bundle under "parameters", the same
     * keys onCreate reads back.
     */
    public static TalbevelAwardListFragment newInstance(String fragmentname, Bundle bundle) {
        TalbevelAwardListFragment fragment = new TalbevelAwardListFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Reached only from progressHandler when the list is non-empty. Each call builds a new layout
     * manager and adapter over the current listDBElemnt and adds one more ListDivider decoration.
     */
    private void setAwardAdapter() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        awardListView.setLayoutManager(mLayoutManager);
        awardListView.setItemAnimator(new DefaultItemAnimator());
        awardListView.addItemDecoration(new ListDivider(getActivity()));
        mListAdapter = new AwardListAdapter(context, listDBElemnt,   printLog, this);
        awardListView.setAdapter(mListAdapter);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps this object, and fields such as listDBElemnt, across
        // configuration changes of the host activity.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context cont) {
        // Each attach resets ApplicationUtil's static message counter to 0 and both selection
        // flags to false. The context stored here is later used by onCreateView for string
        // resources.
        super.onAttach(cont);
        context = cont;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        ApplicationUtil.messageMeCounter = 0;
        ApplicationUtil.selectedMessageFlag = false;
        ApplicationUtil.selectedAllMessageFlag = false;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment was built without newInstance, fragmnetName and
        // bundle are left unchanged.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.talbevel_award_list, viewGroup, false);
        // The title and search button are looked up in the shared toolbar, not in rootView, so
        // that toolbar must contain these ids.
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(context.getResources().getString(R.string.award_list));
        CustomAnimatedImageButton searchimg = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchimg.setVisibility(View.VISIBLE);
        liststatus = (TextView) rootView.findViewById(R.id.liststatus);

        // Shown before the load starts and dismissed only in progressHandler's callback.
        progressBookmarkDialog = ProgressDialog.show(getActivity(), "", getString(R.string.PROGRESS_MSG));
        try {
            // Called once the award list has been loaded on the background thread
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if(progressBookmarkDialog!=null){
                        progressBookmarkDialog.dismiss();
                    }
                    // A null list, for example after a failed read, or an empty one leaves no
                    // adapter set and shows liststatus instead.
                    if(listDBElemnt!=null &&  listDBElemnt.size() >0) {
                        liststatus.setVisibility(View.GONE);
                        setAwardAdapter();
                    }else{
                       liststatus.setVisibility(View.VISIBLE);
                    }
                    // Returning false lets the Handler's own handleMessage run as well, which does
                    // nothing for a plain Handler.
                    return false;
                }
            });

        } catch (Exception e) {
            printLog.logException(e);
            errorhandler.sendEmptyMessage(0);
        }
        // Looked up before the load starts so that setAwardAdapter has a view to bind when message
        // 0 arrives.
        awardListView = (RecyclerView) rootView.findViewById(R.id.awardlist);
         loadAwardList(-1);

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends a view_screen analytics event every time the fragment resumes, not only the first
        // time.
        sendAnalyticEventDataFireBase("award List", "", "", "", "view_screen");
        getSelected.getSelectedFragmentName(ApplicationConstant.AWARD_LIST_ACTIVITY, this); //187 identifies this Fragment
        // The same AWARD_LIST_ACTIVITY key is reported again through the boolean overload, with
        // false.
        getSelected.getSelectedFragmentName(ApplicationConstant.AWARD_LIST_ACTIVITY, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so the toolbar search state and the soft keyboard are handled
        // whenever the fragment leaves the screen.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
