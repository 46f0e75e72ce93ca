/*
 * RecyclerView adapter that shows one kind of course list, picked by a single viewType for the
 * whole adapter: file and module rows (1), event rows (2) or forum discussion rows (3). Each row
 * is a list of strings read by column position, and what each column means depends on the type.
 * onCreateViewHolder inflates the layout for the type, ItemHolder looks up only that layout's
 * views, and onBindViewHolder fills them and attaches a click listener built from the adapter and
 * the row position. The static handleRowAction reads the same columns again to open a file, page,
 * link, app, poll, survey or discussion.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.CommomActvityListingFragment;
import com.talbevel.app.ui.ConferencePollFragment;
import com.talbevel.app.ui.TalbevelEventActvityDetailFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.uilib.TalbevelPageListActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import androidx.core.content.res.ResourcesCompat;
import android.view.LayoutInflater;

public class CourseItemAdapter extends RecyclerView.Adapter {
    public ArrayList<String> rowValues;
    /**
     * Set once for the whole list: getItemViewType returns it for every position, so all rows
     * share one layout, and any value other than 1, 2 or 3 makes getItemCount return 0.
     */
    public int viewType;
    /**
     * Outer list is rows, inner list is columns. Type 1 uses 0 name, 1 file path, page id or
     * package, 2 native path, 4 module id or description, 5 context id or content, 6 module type,
     * 9 download flag and 11 link. Type 2 uses 0 event id, 1 label, 2 end time and 3 event type.
     * Type 3 uses 0 discussion id, 1 name, 2 starter, 3 timestamp, 6 forum id and 7 forum name.
     */
    public ArrayList<ArrayList<String>> items;
    public Context context;
    /**
     * Read only by the forum branch of handleRowAction, where it is passed on under the key
     * courserIdString.
     */
    public final String courseId;
    /**
     * Target for opening attachments and for startActivityForResult when launching an external
     * app; handleRowAction checks its runtime class before opening a file.
     */
    public final TalbevelModuleSearchImplActivity host;

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up here once the
     * RecyclerView is notified; callers must handle the declared checked Exception.
     */
    public CourseItemAdapter(int viewType, ArrayList<ArrayList<String>> items, String courseId, Context context, TalbevelModuleSearchImplActivity host) throws Exception {
        this.viewType = viewType;
        this.items = items;
        this.context = context;
        this.courseId = courseId;
        this.host = host;
    }

    /**
     * Only the fields for the type given to the constructor are looked up; the rest stay null, so
     * a holder must be bound with the same type it was built for.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public CustomAnimatedLinearLayout mainListView;
        public RelativeLayout mainListRowView;
        public CustomAnimatedTextView nameView;
        public CustomAnimatedTextView dateView;

        // for forum discuss
        public CustomAnimatedTextView discussionNameView;
        public CustomAnimatedTextView discussionDateView;
        public CustomAnimatedTextView startedByView;
        public CustomAnimatedTextView forumTimeView;
        public LinearLayout mainDiscussionLayout;

        /**
         * Types 1 and 2 inflate the same layout and so share view ids; type 3 uses the discussion
         * layout's ids.
         */
        public ItemHolder(View view, int i) {
            super(view);
            if (i == 1 || i == 2) {
                iconView = view.findViewById(R.id.icon);
                mainListView = view.findViewById(R.id.mainlist);
                mainListRowView = view.findViewById(R.id.mainListRow);
                nameView = view.findViewById(R.id.name);
                dateView = view.findViewById(R.id.date);
            } else if (i == 3) {
                // For Forum Discuss
                discussionNameView = view.findViewById(R.id.discussionname);
                discussionDateView = view.findViewById(R.id.discussiondate);
                startedByView = view.findViewById(R.id.startedby);
                forumTimeView = view.findViewById(R.id.forumtime);
                mainDiscussionLayout = view.findViewById(R.id.mainDiscussion);

            }
        }
    }

    @Override
    public int getItemCount() {
        // Types 1 to 3 all return the row count and need items to be non-null here; any other type
        // shows an empty list.
        if (viewType == 1) {
            return items.size();
        } else if (viewType == 2) {
            return items.size();
        } else if (viewType == 3) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning one constant means RecyclerView keeps a single pool of holders and never asks
        // for a second layout.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns ItemHolder.
        ItemHolder itemHolder = (ItemHolder) holder;
        if (items != null && items.size() > 0) {
            if (viewType == 1) {

                // Background and date visibility are reset on each bind because recycled holders
                // keep settings from the row they showed before.
                itemHolder.mainListRowView.setBackgroundColor(ContextCompat.getColor(context, R.color.event_list_header));
                itemHolder.dateView.setVisibility(View.GONE);

                // A null or empty name in column 0 shows the placeholder text instead.
                if (items.get(i).get(0) != null && !items.get(i).get(0).isEmpty()) {
                    itemHolder.nameView.setText(items.get(i).get(0));

                } else {
                    itemHolder.nameView.setText("Name not given");
                }
                // Stays empty for rows that are not resources, so those rows fall through to the
                // generic page icon below.
                String rowType = "";
                // A null module type is treated as not a resource, as the click handler also
                // null-checks the same column.
                if ("resource".equalsIgnoreCase(items.get(i).get(6))) {
                    //Row type
                    rowType = ApplicationUtil.getFileExtGeneral(items.get(i).get(1));
                }
                // An extension that is null or empty gets the page icon in the outer else branch.
                if (rowType != null && !rowType.equals("")) {
                    // Each test trims and ignores case, so an extension of " PDF " still picks the
                    // pdf icon.
                    if (rowType.trim().equalsIgnoreCase("doc")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("docx")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.doc_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("txt")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.txt_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("pdf")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.pdf_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("ppt")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("pptx")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("pptm")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ppt_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("mp4")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("wmv") ||
                            rowType.trim().equalsIgnoreCase("mov") ||
                            rowType.trim().equalsIgnoreCase("mpg") ||
                            rowType.trim().equalsIgnoreCase("flv") ||
                            rowType.trim().equalsIgnoreCase("3gp") ||
                            rowType.trim().equalsIgnoreCase("m4v") ||
                            rowType.trim().equalsIgnoreCase("wav")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.video_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("mp3") || rowType.trim().equalsIgnoreCase("ogg")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.audio_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("xls") || rowType.trim().equalsIgnoreCase("xlsx")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.xls_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("swf")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.swf_icon, null));
                    } else if (rowType.trim().equalsIgnoreCase("png") || rowType.trim().equalsIgnoreCase("bmp") || rowType.trim().equalsIgnoreCase("jpeg")
                            || rowType.trim().equalsIgnoreCase("jpg") || rowType.trim().equalsIgnoreCase("gif")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.image_icon, null));

                    } else {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_icon, null));
                        itemHolder.dateView.setVisibility(View.VISIBLE);
                    }

                } else {
                    itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_icon, null));

                }
                // The listener captures position i at bind time, so it has to be rebound if rows
                // move.
                itemHolder.mainListView.setOnClickListener(new PositionClickListener(this, i));
            } else if (viewType == 2) {
                // The icon is chosen from the event type in column 3; the four listed types each
                // map to their own drawable.
                if (items.get(i).get(3) != null && !items.get(i).get(3).isEmpty()) {

                    if (items.get(i).get(3).equalsIgnoreCase("poll")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.poll_icon, null));
                    } else if (items.get(i).get(3).equalsIgnoreCase("quiz")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.quiz, null));
                    } else if (items.get(i).get(3).equalsIgnoreCase("questionnaire")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.surveyevent, null));
                    } else if (items.get(i).get(3).equalsIgnoreCase("assignment")) {
                        itemHolder.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.assignment, null));
                    }

                }
                // This check runs even when column 3 is null, unlike the icon check above, and a
                // null event type is treated as not a poll.
                if ("poll".equalsIgnoreCase(items.get(i).get(3))) {
                    ApplicationUtil.getInstance();
                    // The current time is compared with the poll end time in column 2, both as
                    // plain longs; a non-numeric column 2 makes Long.parseLong throw
                    // NumberFormatException.
                    long currentTime = ApplicationUtil.getCurrentUnixTime();
                    if (items.get(i).get(2) != null && !items.get(i).get(2).isEmpty()) {
                        // Example: with an end time of 1000 and a current time of 400, the
                        // difference 600 is shown after "Poll will end after"; with a current time
                        // of 1500 the row shows that the poll expired 500 ago, after formatting by
                        // changeToHour.
                        if (currentTime < Long.parseLong(items.get(i).get(2))) {

                            long timeDifference = (Long.parseLong(items.get(i).get(2)) - currentTime);
                            String timeToHour = null;
                            // If changeToHour throws ParseException, timeToHour stays null and the
                            // name text is left as it was.
                            try {

                                timeToHour = ApplicationUtil.changeToHour(timeDifference);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (timeToHour != null) {
                                ApplicationUtil.setTextInConference(itemHolder.nameView, "Poll will end after ", timeToHour);
                            }
                        } else {

                            long timeDifference = (currentTime - Long.parseLong(items.get(i).get(2)));
                            String timeToHour = null;
                            try {
                                timeToHour = ApplicationUtil.changeToHour(timeDifference);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (timeToHour != null) {

                                ApplicationUtil.setTextInConference(itemHolder.nameView, "Poll has been expired ", timeToHour + " ago");
                            }
                        }
                    }

                } else {

                    // Non-poll events show the label from column 1; a null or empty label leaves
                    // the text unchanged.
                    if (items.get(i).get(1) != null && !items.get(i).get(1).isEmpty()) {
                        ApplicationUtil.setTextInConference(itemHolder.nameView, "Speaker has added a ", items.get(i).get(1));
                    }
                }
                // Event rows use their own listener class, still keyed by the bound position.
                itemHolder.mainListView.setOnClickListener(new PositionClickListener2(this, i));
            } else if (viewType == 3) {

                // Each discussion field has fixed fallback text, so a recycled holder never keeps
                // the previous row's value.
                if (items.get(i).get(1) != null && !items.get(i).get(1).isEmpty()) {

                    itemHolder.discussionNameView.setText(items.get(i).get(1));
                } else {
                    itemHolder.discussionNameView.setText("No discussion name");
                }
                if (items.get(i).get(2) != null && !items.get(i).get(2).isEmpty()) {

                    itemHolder.startedByView.setText("Started by: " + items.get(i).get(2));
                } else {
                    itemHolder.startedByView.setText("Started by: No name Available");
                }

                if (items.get(i).get(3) != null && !items.get(i).get(3).isEmpty()) {
                    // Column 3 is parsed as a long timestamp twice, once formatted as date only
                    // and once as time only for the separate time view.
                    String date = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(items.get(i).get(3)), ApplicationConstant.CONVERT_TO_ONLY_DATE, 25);
                    itemHolder.discussionDateView.setText(date);
                } else {
                    itemHolder.discussionDateView.setText("No date Available");
                }
                if (items.get(i).get(3) != null && !items.get(i).get(3).isEmpty()) {
                    String time = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(Long.parseLong(items.get(i).get(3)), ApplicationConstant.CONVERT_TO_ONLY_TIME, 31);
                    itemHolder.forumTimeView.setText(time);
                } else {
                    itemHolder.forumTimeView.setText("No Time Available");
                }
                // The whole discussion block is the click target, not just the name.
                itemHolder.mainDiscussionLayout.setOnClickListener(new GroupClickListener(this, i));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Other types never reach this method, because getItemCount returns 0 for them and no row
        // is created.
        View inflate = null;
        if (viewType == 1) {
            // Types 1 and 2 inflate the same attachment layout, which is why ItemHolder looks up
            // the same ids for both.
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.events_attachment, viewGroup, false);

        } else if (viewType == 2) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.events_attachment, viewGroup, false);
        } else if (viewType == 3) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forum_discussion_layout, viewGroup, false);
        }
        return new ItemHolder(inflate, viewType);
    }

    /**
     * Handles a click on a row; type 1 opens an attachment, type 2 an event,
     * anything else a forum discussion.
     */
    public static void handleRowAction(CourseItemAdapter adapter, int position, int type) {
        Intent intent;

        // Type 1 branches on the module type in column 6: resource, page or url, and anything else
        // is treated as an external app package.
        if (type == 1) {
            if (adapter.items != null && !adapter.items.isEmpty()) {
                // The match here is case-sensitive, while the bind code compares the same column
                // ignoring case.
                if (adapter.items.get(position).get(6) != null && adapter.items.get(position).get(6).equals("resource")) {

                    // A "0" in column 9 stops the file from opening; SYNC_FLAG picks the message,
                    // which says the download is in progress while it is true and asks the user to
                    // run sync when it is false.
                    if (adapter.items.get(position).get(9).equalsIgnoreCase("0") && ApplicationConstantBase.SYNC_FLAG) {
                        ApplicationUtil.showAlertFileDownload(adapter.context,
                                adapter.context.getString(R.string.file_download_inprogress));
                    } else if (adapter.items.get(position).get(9).equalsIgnoreCase("0") && !ApplicationConstantBase.SYNC_FLAG) {

                        ApplicationUtil.showAlertFileDownload(adapter.context,
                                adapter.context.getString(R.string.file_download_incomplete_run_sync));

                    } else {
                        String filePath = adapter.items.get(position).get(1);
                        String nativefilePath = adapter.items.get(position).get(2);
                        String contextModuleId = adapter.items.get(position).get(4);
                        String contextId = adapter.items.get(position).get(5);
                        String forumName = adapter.items.get(position).get(0);
                        ArrayList<String> l = adapter.items.get(position);
                        AttachmentOpener attachmentOpener = new AttachmentOpener(
                                adapter.context, adapter.host);
                        // The file is looked up under basePath, then FOLDER_NAME, then "content",
                        // followed by the relative path from column 1.
                        File f = new File(DBAdapter.basePath + File.separator
                                + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + filePath);
                        NotesListDTO notesListDTO = new NotesListDTO();
                        try {
                            // The two type checks are separate; if host matches neither, no file
                            // opens, but the view log below is still written.
                            if (adapter.host instanceof TalbevelEventActvityDetailFragment) {
                                attachmentOpener.openFile(f, adapter.context, contextId, notesListDTO, contextModuleId, (TalbevelEventActvityDetailFragment) adapter.host, l);
                            }
                            if (adapter.host instanceof CommomActvityListingFragment) {
                                attachmentOpener.openFile(f, adapter.context, contextId, notesListDTO, contextModuleId, (CommomActvityListingFragment) adapter.host, l);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);

                        }
                        // Records a module view for the current user, stamped with the current
                        // Unix time and tagged with the module id from column 4.
                        ApplicationUtil.getDevicesavedAllLogsinDB(adapter.context, ApplicationUtil.getCurrentUnixTime(),
                                ApplicationUtil.userId, contextModuleId,
                                "\\mod_resource\\event\\course_module_viewed",
                                "view", contextModuleId);
                    }


                } else if (adapter.items.get(position).get(6) != null && adapter.items.get(position).get(6).equals("page")) {
                    // Page rows pass name, id, description and content from columns 0, 1, 4 and 5;
                    // the context is cast to AppCompatActivity, so the adapter must be built with
                    // an activity context or this throws ClassCastException.
                    Bundle args = new Bundle();
                    args.putString("pageName", adapter.items.get(position).get(0));
                    args.putString("pageId", adapter.items.get(position).get(1));
                    args.putString("description", adapter.items.get(position).get(4));
                    args.putString("content", adapter.items.get(position).get(5));
                    ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(
                            TalbevelPageListActivity.class.getName(), args), (AppCompatActivity) adapter.context);


                } else if (adapter.items.get(position).get(6) != null && adapter.items.get(position).get(6).equals("url")) {
                    // The link comes from column 11; if no installed app can handle it,
                    // startActivity throws ActivityNotFoundException, which this branch does not
                    // catch.
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(adapter.items.get(position).get(11)));
                    adapter.context.startActivity(intent);
                } else {
                    String component = adapter.items.get(position).get(7);
                    String appName = adapter.items.get(position).get(0);
                    String extpackPath = adapter.items.get(position).get(1);

                    // Column 1 holds a package name here. An installed app is launched through
                    // host so the result comes back there; if the package has no launch intent,
                    // getLaunchIntentForPackage returns null and nothing happens.
                    if (ApplicationUtil.checkApplicationAvailable(extpackPath, adapter.context)) {
                        intent = adapter.context.getPackageManager().getLaunchIntentForPackage(extpackPath);
                        // 1789 is the request code for launching the external app
                        if (intent != null) {
                            adapter.host.startActivityForResult(intent, 1789);
                        }
                    } else {
                        // If the app is missing, the store app is tried first through its own
                        // scheme, and the web store page is opened only when no activity handles
                        // that scheme.
                        try {
                            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + extpackPath)));
                        } catch (ActivityNotFoundException anfe) {
                            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + extpackPath)));
                        }
                    }

                }


            }
        } else if (type == 2) {
            // Type 2 reads the event type from column 3 and the event id from column 0; polls open
            // the poll list fragment, and every other type fetches survey data.
            String eventType = adapter.items.get(position).get(3);
            String eventId = adapter.items.get(position).get(0);
            if ("poll".equalsIgnoreCase(eventType)) {

                Bundle args = new Bundle();
                args.putString("EVENT_ID", eventId);
                args.putString("previousfragment", "Subscribed Event Detail");
                ApplicationUtil.openClass(ConferencePollFragment.newInstance("Poll List", args), (AppCompatActivity) adapter.context);
            } else {
                // Handler(Callback) binds to the looper of the thread that calls this, normally
                // the main thread on a click, so the fetch thread's result is handled back on that
                // thread.
                Handler handler = new Handler(new QuestionnaireCompleteHandler(adapter));
                new Thread(new SurveyFetchTask(adapter, eventId, handler)).start();
            }
        } else {

            // Any type other than 1 or 2 opens the forum discussion screen; the bundle carries ids
            // and names from columns 0, 1, 6 and 7 plus the adapter's course id, with an empty
            // course name.
            Bundle bundle = new Bundle();
            bundle.putString("discussionforum_id", adapter.items.get(position).get(0));
            bundle.putString("courserIdString", adapter.courseId);
            bundle.putString("courseName", "");
            bundle.putString("forumid", adapter.items.get(position).get(6));
            bundle.putString("forumname", adapter.items.get(position).get(7));
            bundle.putString("screenUIFor", "forumPost");
            bundle.putString("discussionName", adapter.items.get(position).get(1));
            // The screen is picked by the fragment name string, so this name must match what
            // openTeacherStudentNavigationFragment expects.
            ApplicationUtil.openTeacherStudentNavigationFragment(adapter.context, "TalbevelForumDiscussionWindowFragment", bundle);
        }
    }
}
