/*
 * Shows a list of conference sponsors, with section headers and sponsor rows, once a background
 * load of sponsor data finishes. onCreateView creates a Handler and then starts a worker thread
 * that fills speakerDTOArrayList from CourseEntity; the worker posts one empty message, and only
 * then does the handler attach a layout manager, divider and RecyclerAdapterSponsor. The list
 * mixes String entries, which become header rows, with ArrayList rows indexed 1 to 4 for name,
 * description, image file name and web address. onAttach and onResume set up the host's drawer,
 * toolbar title and analytics. Tapping a web address opens it in a browser when a connection is
 * available.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.adapter.ContentToggleListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Lifecycle order matters here: onAttach must set context before onCreateView, because both the
 * worker thread and the adapter read it.
 */
public class TalbevelConferenceSponsorList extends com.talbevel.app.uilib.TalbevelModuleSearchImplActivity {

    public ContentToggleListener myCustomToggleListener;
    public Toolbar toolbar;
    public CustomAlphaAnimatedTextView navigateToEventsList;
    /**
     * The host activity, cast in onAttach; onResume reports this screen's name to it.
     */
    public com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public View view;
    public RecyclerView sponser_recycler;
    public LinearLayoutManager linearLayoutManager;
    public Context context;
    /**
     * Created in onCreateView on the thread that runs it, so its callback builds the RecyclerView
     * on that thread rather than on the worker.
     */
    public Handler sponsorHandler;
    /**
     * Set only when the parameters carry FROM_WELCOME; otherwise it stays null when it is sent
     * with the analytics event.
     */
    public String previousFragment;
    public Home homeAct;
    /**
     * Shared by the worker thread and the adapter. Elements are either String headers or ArrayList
     * rows, and the adapter's view types, bindings and item count all read from it.
     */
    public ArrayList<Object> speakerDTOArrayList;
    /**
     * Holds the decoded image only for the duration of one bind; onBindViewHolder clears it after
     * each row.
     */
    public Bitmap bitmapImg;

    public final int HEADER = 1;
    public final int LIST = 2;

    /**
     * Runs the sponsor query off the calling thread and reports completion through sponsorHandler,
     * so sponsorHandler must already be assigned before this is called.
     */
    private void DatabaseOperationForSponser(){

        final Thread performanceGetThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    CourseEntity courseEntity = new CourseEntity();

                    // Replaces the whole list reference at once; the adapter is not created until
                    // the handler runs, so the adapter never sees a list that is half loaded.
                    speakerDTOArrayList = courseEntity.getAllResopnsorDetatil(context);

                    // The message is sent on success and on failure alike, so the handler always
                    // runs once per load. On failure the list keeps whatever value it had before,
                    // or becomes an empty list if it had none.
                    sponsorHandler.sendEmptyMessage(0);

                }catch (Exception e){
                    ApplicationUtil.loggerInfo(e);
                    // An empty list is kept rather than null because getItemCount and
                    // getItemViewType call methods on the list directly.
                    if (speakerDTOArrayList == null) {
                        speakerDTOArrayList = new ArrayList<Object>();
                    }
                    sponsorHandler.sendEmptyMessage(0);
                }
            }
        });
        performanceGetThread.start();
    }

    /**
     * Stores the name under "fragmentname" and the caller's bundle under "parameters"; onCreate
     * reads both keys back.
     */
    public static TalbevelConferenceSponsorList newInstance(String fragmentName, Bundle bundle) {
        TalbevelConferenceSponsorList fragment = new TalbevelConferenceSponsorList();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // Both casts need the host activity to be a Home and to implement GetSelected; any other
        // host throws ClassCastException here.
        homeAct = (Home) activity;
        this.myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        this.getSelected = (com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity.GetSelected) activity;
        this.toolbar = ApplicationUtil.getInstance().getToolBar();

        // Drawer setup failures are logged and swallowed, so attaching still succeeds when the
        // drawer is unavailable.
        try {
            ApplicationUtil.getInstance().setDrawerEnableDisable(true);
            if(ApplicationUtil.getInstance().getDrawer() != null){
                ApplicationUtil.getInstance().getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.fragmnetName = getArguments().getString("fragmentname");
            this.bundle = getArguments().getBundle("parameters");

            // When no "parameters" bundle was supplied, the full arguments bundle is used instead,
            // so later lookups such as FROM_WELCOME still have a bundle to read.
            if (this.bundle == null) {
                bundle = getArguments();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.sponser_recycler, container, false);

        sponser_recycler = (RecyclerView) view
                .findViewById(R.id.sponser_recycler);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        sponser_recycler.setHasFixedSize(true);

        // The handler ignores the message contents; every message sets up the layout manager,
        // divider and a new adapter. Returning false lets the Handler carry on with its normal
        // message handling.
        sponsorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                linearLayoutManager = new LinearLayoutManager(context);

                sponser_recycler.setLayoutManager(linearLayoutManager);
                sponser_recycler.addItemDecoration(new ListDivider(getActivity()));
                sponser_recycler.setAdapter(new RecyclerAdapterSponsor());
                return false;
            }
        });

        // Called after sponsorHandler is assigned, because the worker thread sends its message
        // through that field.
        DatabaseOperationForSponser();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning to this screen sets the toolbar
        // and title again.
        getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_SPONSOR_LIST,false);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.GONE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.VISIBLE);

        myCustomToggleListener.setDrawerIndicatorEnabled(true);
        // previousFragment is read only when the parameters include FROM_WELCOME; otherwise it
        // keeps its earlier value.
        if(bundle != null && bundle.containsKey("FROM_WELCOME")){
            previousFragment = bundle.getString("previousfragment");
        }

        myCustomToggleListener.syncState();

        final SimpleAlphaAnimatedTextView mHeaderTitle = (SimpleAlphaAnimatedTextView) toolbar
                .findViewById(R.id.topHeaderText);
        // The title comes from the module label map under "confsponsors"; if that key is absent,
        // null is passed to setText.
        mHeaderTitle.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("confsponsors"));
        if (mHeaderTitle.getVisibility() != View.VISIBLE) {
            mHeaderTitle.setVisibility(View.VISIBLE);
        }

        sendAnalyticEventDataFireBase("Sponsor List ",previousFragment,"","","view_screen");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // navigateToEventsList is null-checked because nothing in this class assigns it.
        if(navigateToEventsList != null){
            navigateToEventsList.setVisibility(View.GONE);
        }

    }

    /**
     * Maps the mixed list to two row layouts: a String entry gets eventlist_header_row and any
     * other entry gets sponsor_recycler_item_list.
     */
    public class RecyclerAdapterSponsor extends RecyclerView.Adapter<RecyclerAdapterSponsor.SponserViewHolder> {

        public static final int TYPE_HEADER = 0;
        public static final int TYPE_LISTCONTENT = 1;

        public class SponserViewHolder extends RecyclerView.ViewHolder {

            public CustomAnimatedTextView speakerName;
            public CustomAnimatedTextView speakerdes;
            public CustomAnimatedTextView webname;
            public CustomAlphaAnimatedTextView headerTitle;
            public ImageView sponsorImage;

            public LinearLayout mainLayout;

            public SponserViewHolder(View holder, int viewType) {
                super(holder);

                // Only the views for the given type are looked up, so a header holder has null
                // sponsor fields and a content holder has a null headerTitle.
                if (viewType == TYPE_HEADER) {
                    headerTitle = (CustomAlphaAnimatedTextView) holder.findViewById(R.id.headerTitle);
                } else if (viewType == TYPE_LISTCONTENT) {
                    sponsorImage = (ImageView)holder.findViewById(R.id.sponsor_pic);
                    speakerName = (CustomAnimatedTextView) holder
                            .findViewById(R.id.sponsorname);
                    speakerdes = (CustomAnimatedTextView) holder
                            .findViewById(R.id.sponsordetail);
                    webname = (CustomAnimatedTextView) holder
                            .findViewById(R.id.sponsorwebadress);
                    mainLayout = (LinearLayout) holder
                            .findViewById(R.id.main_layout);
                }
            }
        }

        @Override
        public SponserViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
            // create a new view
            View v = null;

            if (viewType == TYPE_HEADER) {
                v = LayoutInflater.from(context).inflate(R.layout.eventlist_header_row, parent, false);
            } else if (viewType == TYPE_LISTCONTENT) {
                LayoutInflater.from(context).inflate(R.layout.sponsor_recycler_item_list, parent, false);
                v = LayoutInflater.from(context).inflate(R.layout.sponsor_recycler_item_list, parent, false);
            }

            return new SponserViewHolder(v, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // Any non-String element, an ArrayList row included, counts as content. For example,
            // ["Gold", row1, row2] gives the types header, content, content.
            if (speakerDTOArrayList.get(position) instanceof String) {
                return TYPE_HEADER;
            }
            return TYPE_LISTCONTENT;
        }

        @Override
        public void onBindViewHolder(SponserViewHolder holder, final int position) {

            final int pos = position;
            int type = getItemViewType(pos);
            // On an empty list this whole bind is skipped, which leaves the holder's views
            // unchanged.
            if(speakerDTOArrayList != null && speakerDTOArrayList.size() > 0) {
                if (type == TYPE_HEADER) {
                    if (holder.headerTitle != null) {
                        String categoryName = speakerDTOArrayList.get(position).toString();
                        holder.headerTitle.setText(categoryName);
                        // The category text is set but the header view is then hidden, so headers
                        // take up list positions without showing their text.
                        holder.headerTitle.setVisibility(View.GONE);
                    }
                } else if (type == TYPE_LISTCONTENT) {
                    // Content elements that are not ArrayLists are left unbound.
                    if (speakerDTOArrayList.get(position) instanceof ArrayList) {
                        final ArrayList rowElement = (ArrayList<String>) speakerDTOArrayList.get(position);

                        // Index 1 is the sponsor name. Null or empty hides the view; otherwise the
                        // name is rendered as HTML. Indices 2 and 4 below follow the same rule.
                        if(rowElement.get(1) != null && !((String) rowElement.get(1)).equalsIgnoreCase("")) {
                            holder.speakerName.setVisibility(View.VISIBLE);
                            holder.speakerName.setText(Html.fromHtml((String) rowElement.get(1)));
                        }else{
                            holder.speakerName.setVisibility(View.GONE);
                        }
                        if(rowElement.get(3) != null && !((String) rowElement.get(3)).equalsIgnoreCase("")) {
                            try {
                                // The path is built as separator, DBAdapter.basePath, FOLDER_NAME,
                                // "sponsor", then the file name that getFileNameWithExt gives for
                                // index 3.
                                String path = File.separator + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor" + File.separator + ApplicationUtil.getFileNameWithExt((String) rowElement.get(3));
                                File f = new File(path);
                                // A missing file leaves bitmapImg null, so the placeholder image
                                // is shown below.
                                if (f.exists()) {
                                    Bitmap myBitmap = BitmapFactory.decodeFile(path);
                                    bitmapImg = myBitmap;
                                }
                            } catch (Exception e) {
                                ApplicationUtil.loggerInfo(e);
                                e.printStackTrace();
                                holder.sponsorImage.setImageResource(R.drawable.no_image);
                            }
                            if (bitmapImg != null) {
                                holder.sponsorImage.setImageBitmap(bitmapImg);
                            } else {
                                holder.sponsorImage.setImageResource(R.drawable.no_image);
                            }
                        }else{
                            holder.sponsorImage.setImageResource(R.drawable.no_image);
                        }
                        // Clearing the shared field stops one row's bitmap from showing on the
                        // next row bound whose image file is missing.
                        bitmapImg = null;

                        if(rowElement.get(2) != null && !((String) rowElement.get(2)).equalsIgnoreCase("")) {
                            holder.speakerdes.setVisibility(View.VISIBLE);
                            holder.speakerdes.setText(Html.fromHtml((String) rowElement.get(2)));
                        }else{
                            holder.speakerdes.setVisibility(View.GONE);
                        }
                        if(rowElement.get(4) != null && !((String) rowElement.get(4)).equalsIgnoreCase("")) {
                            holder.webname.setVisibility(View.VISIBLE);
                            holder.webname.setText(Html.fromHtml((String) rowElement.get(4)));
                        }else{
                            holder.webname.setVisibility(View.GONE);
                        }

                        // The listener is attached even when webname is hidden. It captures this
                        // row's rowElement, so a recycled holder opens the address of the row
                        // bound to it last.
                        holder.webname.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without a connection, a long toast is shown instead of starting
                                // the browser intent; with one, index 4 is parsed as the Uri to
                                // view.
                                if (ApplicationUtil.checkInternetConn(context)) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) rowElement.get(4)));
                                    startActivity(browserIntent);
                                } else {
                                    Toast.makeText(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING, Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    }

                }
            }
        }



        private void navigateToEvent(int position) {

        }


        @Override
        public int getItemCount() {
            // Counts headers and sponsor rows together, since both occupy positions in the list.
            return speakerDTOArrayList.size();
        }
    }

}
