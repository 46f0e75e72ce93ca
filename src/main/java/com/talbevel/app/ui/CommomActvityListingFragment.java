/*
 * Loads one list for a session and shows it in a RecyclerView, or shows a status text when the
 * list is empty. newInstance stores a name and a parameter bundle, and onCreate reads the session
 * id and the "whichListToDisplay" key from them. onCreateView builds the list, creates
 * loadListHandler, then starts a background thread that reads from the local entity classes into
 * the field matching displayList and posts a message. The handler branches on displayList again
 * and either attaches a CourseItemAdapter or writes the empty-state text. The loader thread writes
 * the list fields and the handler reads them, so the handler must exist before the thread starts.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentToggleListener;
import app.adapter.CourseItemAdapter;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.BlockEntity;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.interfaces.GetMediaFilesReady;
import app.api.model.TopicItem;
import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class CommomActvityListingFragment extends TalbevelModuleSearchImplActivity implements GetMediaFilesReady {

    public RecyclerView commomRecycler;
    public CustomAnimatedTextView listStatus;
    public LinearLayoutManager linearLayoutManager;

    public Handler loadListHandler;
    public Context context;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Topics for the session, read only for the "attach" list; their non-empty ids are gathered
     * into topiclists to look up attachments.
     */
    public ArrayList<TopicItem> topiclist;
    public ArrayList topiclists;
    /**
     * First-column values of the forum rows, used as keys to fetch discussions into
     * listDBForumBlock.
     */
    public ArrayList forumlistdisscussion;
    public ArrayList<ArrayList<String>> forumDBList;
    public ArrayList listDBForumBlock;

    public ArrayList<ArrayList<String>> listDBActivitiesBlock;
    public ArrayList listDBAttachmentBlock;
    /**
     * These three codes are passed as the first CourseItemAdapter argument, one per list kind: 1
     * for attachments, 2 for activities, 3 for discussions.
     */
    public int attachment = 1;
    public int activities = 2;
    public int discussion = 3;

    public DrawerLayout contentDrawerLayout;
    public DrawerLayout drawer;
    public ContentToggleListener myCustomToggleListener;
    /**
     * Matched case-insensitively against "attach", "activity", "article" and "event". Any other
     * value falls through to the discussion branch, both in the loader thread and in the handler.
     */
    public String displayList;

    public String sessionId;
    public SimpleAlphaAnimatedTextView topHeaderText;

    /**
     * The keys "fragmentname" and "parameters" are the ones onCreate reads back, so they must stay
     * in step.
     */
    public static CommomActvityListingFragment newInstance(final String fragmentName,final  Bundle bundle) {
        final CommomActvityListingFragment fragment = new CommomActvityListingFragment();
        final Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so loaded fields and the session id
        // survive.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement GetSelected, otherwise this cast throws
        // ClassCastException on attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Drawer, toggle and toolbar are shared objects taken from the ApplicationUtil singleton,
        // not created here; toolbar is an inherited field.
        contentDrawerLayout=ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener=ApplicationUtil.getInstance().getContentToggle();
        toolbar=ApplicationUtil.getInstance().getToolBar();
        drawer=ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // With no nested "parameters" bundle, the arguments themselves are used, so callers
            // may put sessionId and whichListToDisplay straight into the arguments.
            if(bundle==null){
                bundle=   this.getArguments();
            }
            if(bundle!=null){
                sessionId = bundle.getString("sessionId");
            }
            // bundle cannot be null here, because the fallback above replaces a null bundle with
            // the non-null arguments.
            displayList = bundle.getString("whichListToDisplay");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.talbevel_common_list, container, false);

        commomRecycler = (RecyclerView)root. findViewById(R.id.listactivity);
        listStatus = (CustomAnimatedTextView)root. findViewById(R.id.liststatus);
        // Item size changes do not alter the RecyclerView's own size, so it can skip relayout of
        // itself when the adapter changes.
        commomRecycler.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commomRecycler.setLayoutManager(linearLayoutManager);
        // The handler has to exist before initDataLocal starts the thread, because that thread
        // posts to loadListHandler when it finishes.
        addListener();
        initDataLocal();
        return root;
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
        // Tells the host activity which screen is now showing.
        getSelected.getSelectedFragmentName(ApplicationConstant.COMMOM_LIST_ACTIVITY,false);
        // The header is looked up on the shared toolbar on every resume and gets the
        // list-specific label, the same one the handler sets when the list has loaded.
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        if ("attach".equalsIgnoreCase(displayList)) {
            topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"confattachment"},1));
        } else if ("activity".equalsIgnoreCase(displayList)) {
            topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"confactivities"},1));
        } else if ("article".equalsIgnoreCase(displayList)) {
            topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"communityarticlevideo"},1));
        } else if ("event".equalsIgnoreCase(displayList)) {
            topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"communityevent"},1));
        } else {
            topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"conferencediscussion"},1));
        }
        // The toolbar is shared, so the search button is made visible again each time this screen
        // resumes.
        CustomAnimatedImageButton searchbtnmain=(CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchbtnmain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the keyboard when the screen leaves view, through an inherited helper.
        hideSoftKeyBoard();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Fills the list on the UI thread once the loader thread has read the data.
    private void addListener() {

        // The Callback constructor binds the handler to the looper of the thread running
        // onCreateView, the main thread. handleMessage therefore touches views on the UI thread
        // even though the loader thread sends the message. The message content is ignored, and
        // only displayList and the loaded fields decide what is shown.
        loadListHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(final Message msg) {

                if (displayList.equalsIgnoreCase("attach")) {

                    // topHeaderText is set only in onResume, so it can still be null if the
                    // message arrives first. The check skips the header in that case, and onResume
                    // sets the same label later.
                    if(topHeaderText!=null){
                        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"confattachment"},1)
                        );}
                    // A null list means loading failed, there were no topic ids, or the thread
                    // threw; it is treated the same as an empty list.
                    if (listDBAttachmentBlock != null && listDBAttachmentBlock.size() > 0) {

                        listStatus.setVisibility(View.GONE);
                        commomRecycler.setVisibility(View.VISIBLE);
                        commomRecycler.addItemDecoration(
                                new ListDivider(ContextCompat.getDrawable(ApplicationUtil.getApplicatioContext(), R.drawable.line_divider_course)));
                        CourseItemAdapter listBranchAdapater;
                            listBranchAdapater = null;
                        try {
                            // A failure building the adapter is printed and the adapter stays
                            // null, so the list is left with no adapter instead of crashing the
                            // screen.
                            listBranchAdapater = new CourseItemAdapter(attachment,listDBAttachmentBlock, sessionId,context,CommomActvityListingFragment.this);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (listBranchAdapater != null) {
                            commomRecycler.setAdapter(listBranchAdapater);
                        }
                    } else {
                        commomRecycler.setVisibility(View.GONE);
                        // While either global sync flag is set, an empty result is reported as
                        // sync in progress rather than as no attachments, since the local data may
                        // still be arriving.
                        if (ApplicationConstantBase.SYNC_FLAG || ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD) {
                            listStatus.setVisibility(View.VISIBLE);
                            listStatus.setText(ApplicationUtil.context.getResources().getString(R.string.no_attachment_sync_progress));
                        }
                        else {
                            listStatus.setText(ApplicationUtil.getLabelString(R.string.no_attachment , new String[]{"confattachment"},1,true));
                            listStatus.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (displayList.equalsIgnoreCase("activity")) {
                    if(topHeaderText!=null){
                        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"confactivities"},1)
                        );}
                    // Stays null when the session id was empty, because the loader then never
                    // queries activities.
                    if (listDBActivitiesBlock != null && listDBActivitiesBlock.size() > 0) {

                        listStatus.setVisibility(View.GONE);
                        commomRecycler.setVisibility(View.VISIBLE);
                        commomRecycler.addItemDecoration(
                                new ListDivider(ContextCompat.getDrawable(ApplicationUtil.getApplicatioContext(), R.drawable.line_divider_course)));
                        CourseItemAdapter listBranchAdapater;
                        listBranchAdapater = null;
                        try {
                            listBranchAdapater = new CourseItemAdapter(activities,listDBActivitiesBlock, sessionId,context,CommomActvityListingFragment.this);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (listBranchAdapater != null) {
                            commomRecycler.setAdapter(listBranchAdapater);
                        }
                    } else {
                        commomRecycler.setVisibility(View.GONE);
                        listStatus.setVisibility(View.VISIBLE);
                        listStatus.setText(ApplicationUtil.getLabelString(R.string.no_activities , new String[]{"confactivities"},1,true));

                    }
                }
                else if (displayList.equalsIgnoreCase("article")) {
                    // Article and event lists never load data in this class, so they always show
                    // the empty-state text with their own label.
                    if(topHeaderText!=null){
                        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"communityarticlevideo"},1)
                        );}

                        commomRecycler.setVisibility(View.GONE);
                        listStatus.setVisibility(View.VISIBLE);
                        listStatus.setText(ApplicationUtil.getLabelString(R.string.no_discussion , new String[]{"communityarticlevideo"},1,true));

                }
                else if (displayList.equalsIgnoreCase("event")) {
                    if(topHeaderText!=null){
                        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"communityevent"},1)
                        );}

                    commomRecycler.setVisibility(View.GONE);
                    listStatus.setVisibility(View.VISIBLE);
                    listStatus.setText(ApplicationUtil.getLabelString(R.string.no_discussion , new String[]{"communityevent"},1,true));

                }
                else {
                    if(topHeaderText!=null){
                        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.quiz , new String[]{"conferencediscussion"},1)
                        );}
                    // Filled only when at least one forum row had a non-empty first column.
                    if (listDBForumBlock != null && listDBForumBlock.size() > 0) {

                        listStatus.setVisibility(View.GONE);
                        commomRecycler.setVisibility(View.VISIBLE);
                        commomRecycler.addItemDecoration(
                                new ListDivider(ContextCompat.getDrawable(ApplicationUtil.getApplicatioContext(), R.drawable.line_divider_course)));
                        CourseItemAdapter listBranchAdapater;
                        listBranchAdapater = null;
                        try {
                            listBranchAdapater = new CourseItemAdapter(discussion,listDBForumBlock, sessionId,context,CommomActvityListingFragment.this);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (listBranchAdapater != null) {
                            commomRecycler.setAdapter(listBranchAdapater);
                        }
                    } else {
                        commomRecycler.setVisibility(View.GONE);
                        listStatus.setVisibility(View.VISIBLE);
                        listStatus.setText(ApplicationUtil.getLabelString(R.string.no_discussion , new String[]{"conferencediscussion"},1,true));

                    }

                }
                return false;
            }
        });
    }

    /**
     * Local data only: everything comes from the entity classes on a worker thread, so the UI
     * thread is not blocked by database reads.
     */
    private void initDataLocal() {
        loadEventDetail();
    }
    private void loadEventDetail() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CourseEntity courseEntity = new CourseEntity(context);
                    TopicEntity dbTopics = new TopicEntity(context);
                    // Topic list for the session, used only by the attachment branch below.
                    topiclist = courseEntity.getTopicFullListFromDb(sessionId);
                    topiclists = new ArrayList();
                    forumlistdisscussion=new ArrayList();
                    // The same displayList switch as in the handler decides which query runs and
                    // which field is filled. Each branch must write the field its handler branch
                    // reads.
                    if (displayList.equalsIgnoreCase("attach")){
                    if(topiclist!=null && topiclist.size()>0){
                        for(int i=0;i<topiclist.size();i++){
                            // Topics with a null or empty id are skipped. For example, ids "",
                            // null and "12" give topiclists = ["12"].
                            if(topiclist.get(i).topicId!=null && !topiclist.get(i).topicId.isEmpty()){
                                topiclists.add(topiclist.get(i).topicId);
                            }

                        }
                    }
                    // Attachments are queried only for a non-empty id list; otherwise
                    // listDBAttachmentBlock keeps its earlier value, null on a new instance.
                    if(topiclists!=null && topiclists .size()>0){
                        listDBAttachmentBlock = dbTopics.loadTopicAttachments(topiclists);
                    }
                    } else if (displayList.equalsIgnoreCase("activity")){
                        BlockEntity dbBlocks = new BlockEntity(context);

                        // Without a session id no query runs, and the handler then shows the
                        // no-activities text.
                        if (sessionId != null && !sessionId.isEmpty())
                            listDBActivitiesBlock = dbBlocks.getconferenceActivities(sessionId);

                    }else {

                        // Any displayList other than "attach" or "activity" reaches this branch,
                        // including "article" and "event", although their handler branches do not
                        // read listDBForumBlock.
                        ForumEntity forEntity=new ForumEntity (sessionId,context);
                        forumDBList=forEntity.getForumList();
                        if(forumDBList!=null && forumDBList.size()>0){
                            for(int i=0;i<forumDBList.size();i++){
                                // Each forum row is a list of strings whose first element serves
                                // as the lookup key for discussions. Rows with a null or empty
                                // first element are left out.
                                if(forumDBList.get(i).get(0)!=null && !forumDBList.get(i).get(0).isEmpty()){
                                    forumlistdisscussion.add(forumDBList.get(i).get(0));                                }

                            }
                        }
                        if(forumlistdisscussion!=null && forumlistdisscussion .size()>0){
                            listDBForumBlock = forEntity.getForumDiscussionlist(forumlistdisscussion);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                   ApplicationUtil.loggerInfo(e);
                    loadListHandler.sendEmptyMessage(0);
                }
                // Sent after the try block so the handler runs whether loading succeeded or not;
                // any field that was not assigned is read as empty and shows the status text.
                loadListHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * This fragment is passed as the last argument when each CourseItemAdapter is created, and
     * this is the GetMediaFilesReady callback it implements.
     */
    @Override
    public void onMediaFilesReady(Bundle bundle) {

    }
}
