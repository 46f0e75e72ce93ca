/*
 * Handles a click on one topic row. It uses values captured when the listener was created, plus
 * shared state read from the TopicRowAdapter host at click time. host.topicName picks the route:
 * nothing for "topicLink", the notes discussion screen for "notesLink", a lock message or the
 * topic content screen for "blockLink", and otherwise a lock message or the host fragment's topic
 * content list. Lock messages are rendered as HTML in the row's locktext view and revealed by
 * animating profileSwitcher. Each navigation passes its data as a Bundle of string and boolean
 * extras.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talbevel.app.ui.TalbevelNotesDiscussionFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;


public class TopicRowClickListener implements View.OnClickListener {

    public final TopicRowAdapter host;

    /**
     * Row views captured at creation; onClick writes any lock message into this holder's binding.
     */
    public final TopicRowAdapter.TopicViewHolder holder;
    public final int position;
    /**
     * Compared case-insensitively with "false"; that value is what brings up the lock message in
     * both the block and the default routes.
     */
    public final String lockFlag;
    public final String lockedTopicName;
    public final String breadcrumbTopicName;
    public final String topicStartTime;
    public final String topicEndTime;
    public final String linkType;

    public TopicRowClickListener(TopicRowAdapter parent, TopicRowAdapter.TopicViewHolder holder,
                                 int position, String lockFlag, String lockedTopicName,
                                 String breadcrumbTopicName, String topicStartTime,
                                 String topicEndTime, String linkType) {
        this.host = parent;
        this.holder = holder;
        this.position = position;
        this.lockFlag = lockFlag;
        this.lockedTopicName = lockedTopicName;
        this.breadcrumbTopicName = breadcrumbTopicName;
        this.topicStartTime = topicStartTime;
        this.topicEndTime = topicEndTime;
        this.linkType = linkType;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Clears any earlier lock message first, so a route that shows nothing leaves the view
        // empty.
        holder.binding.locktext.loadDataWithBaseURL(null, "", "", "", null);
        // A null topicName skips every named route and falls through to the default branch.
        if (host.topicName != null && host.topicName.equalsIgnoreCase("topicLink")) {
            // Do Nothing
        } else if (host.topicName != null && host.topicName.equalsIgnoreCase("notesLink")) {
            bundle.putString("courseIdString", host.courseNameValue);
            bundle.putString("topicId", host.topics.get(position).topicId);
            bundle.putString("courseNameString", host.forumId);
            bundle.putString("screenUIFor", "notes");
            bundle.putString("refrenceScreen", "notes");
            bundle.putBoolean("notesRefrenceFlag", true);
            bundle.putString("fromLinkActivity", "notesLink");
            // The previous-fragment entry is added only when courseId is set, under a key read
            // from string resources.
            if (host.courseId != null)
                bundle.putString(host.context.getResources().getString(R.string.previous_fragment), host.courseId);

            TalbevelNotesDiscussionFragment talbevelNotesDiscussionFragment = TalbevelNotesDiscussionFragment.newInstance(TalbevelNotesDiscussionFragment.class.getName(), bundle);
            ApplicationUtil.openClassForRefrence(talbevelNotesDiscussionFragment, "TalbevelTopicListActivity", bundle);
        } else if (host.topicName != null && host.topicName.equalsIgnoreCase("blockLink")) {
            if (lockFlag != null && lockFlag.equalsIgnoreCase("false")) {
                // The text is the formatted lockmsg_Alertlist resource with a space before the
                // topic name, styled by stylealert.css from the app assets; a null lockedTopicName
                // appears as the text null.
                String htmldata = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\"" +
                        " type=\"text/css\"></head> " + "  <body>" +
                        ApplicationUtil.getStringFormat(host.context, R.string.lockmsg_Alertlist,
                                " " +
                                        lockedTopicName) +
                        "</body></html>";
                holder.binding.locktext.loadDataWithBaseURL(null, htmldata, "text/html", "utf-8",
                        null);
                holder.binding.locktext.setScrollbarFadingEnabled(true);
                // makeInAnimation with true slides in from the left to go with showPrevious; the
                // default route below uses false with showNext.
                Animation in = AnimationUtils.makeInAnimation(host.context, true);
                in.setDuration(700);
                holder.binding.profileSwitcher.setAnimation(in);
                holder.binding.profileSwitcher.showPrevious();
            } else {
                bundle.putBoolean("fromTopicList", true);
                bundle.putString("topicIdString", host.topics.get(position).topicId);
                bundle.putString("brdStrTopicName", breadcrumbTopicName);
                // topicCount becomes a string by concatenation, so 3 is sent as "3".
                bundle.putString("topicCompletion",""+ host.topicCount);
                bundle.putString("color", host.selectedValue);
                bundle.putString("currentTopicCompletion", host.topics.get(position).completion);
                bundle.putString("topicStartTime", topicStartTime);
                bundle.putString("topicEndTime", topicEndTime);
                bundle.putBoolean("isRecentActivity", host.showcaseEnabled);
                bundle.putString("brdStrCourseName", host.forumId);
                bundle.putString("courserIdString", host.courseNameValue);
                bundle.putString("refrenceScreen", "BlockRefrerence");
                bundle.putString("fromLinkActivity", "blockLink");
                if (host.courseId != null)
                    bundle.putString(host.context.getResources().getString(R.string.previous_fragment), host.courseId);

                ApplicationUtil.openTeacherStudentNavigationFragmentFinish(host.context, "TalbevelTopicContentActivity", bundle);
            }
        } else {
            if (this.lockFlag != null && this.lockFlag.equalsIgnoreCase("false")) {
                // Only a linkType of "topic" shows the lock message and returns; with any other
                // linkType, a "false" lockFlag still falls through to open the content.
                if (linkType != null && !linkType.equals("")) {
                    if (linkType.equalsIgnoreCase("topic")) {
                        String htmldata = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\"" +
                                " type=\"text/css\"></head> " + "  <body>" +
                                ApplicationUtil.getStringFormat(host.context, R.string.lockmsg_Alertlist,
                                        " " +
                                                lockedTopicName) +
                                "</body></html>";
                        holder.binding.locktext.loadDataWithBaseURL(null, htmldata, "text/html", "utf-8",
                                null);
                        holder.binding.locktext.setScrollbarFadingEnabled(true);
                        Animation in = AnimationUtils.makeInAnimation(host.context, false);
                        in.setDuration(700);
                        holder.binding.profileSwitcher.setAnimation(in);
                        holder.binding.profileSwitcher.showNext();
                        return;
                    }
                }
            }
            // Open the topic content only once
            if (!this.host.locked) {
                // The flag is set before the call and lives on the host, so while it stays true a
                // click on any row of that adapter skips opening the content.
                this.host.locked = true;
                this.host.fragment.displayTopicContentList(position, breadcrumbTopicName, topicStartTime, topicEndTime);
            }
        }
    }
}
