/*
 * Handles a tap on a topic row, choosing an action from the owner adapter's topicCode. A notes
 * link opens the notes fragment, and a block link either shows a lock message in the row or opens
 * the topic content screen. Any other code shows the lock message for a topic-type link, or else
 * asks the owner's fragment to list the topic's content. Lock messages are rendered as HTML in the
 * row's locktext web view and revealed by animating profileSwitcher.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talbevel.app.ui.TalbevelNotesDiscussionFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import java.lang.reflect.Field;

public class TopicLinkClickListener implements View.OnClickListener {

    public final TopicAdapter owner;
    public final TopicAdapter.TopicViewHolder holder;
    public final int position;
    public final String lockedFlag, lockedTopicName, topicName, topicStartTime, topicEndTime, linkType;
    /**
     * The strings are captured when the row is bound and are read unchanged at click time.
     */
    public TopicLinkClickListener(TopicAdapter owner, TopicAdapter.TopicViewHolder holder, int position,
                           String lockedFlag, String lockedTopicName, String topicName,
                           String topicStartTime, String topicEndTime, String linkType) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.lockedFlag = lockedFlag;
        this.lockedTopicName = lockedTopicName;
        this.topicName = topicName;
        this.topicStartTime = topicStartTime;
        this.topicEndTime = topicEndTime;
        this.linkType = linkType;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        TopicAdapter.TopicViewHolder recylerViewHolder = this.holder;
        // Every click first loads an empty page into locktext, clearing a lock message from an
        // earlier click before any branch runs.
        recylerViewHolder.binding.locktext.loadDataWithBaseURL(null, "",
                "", "", null);

        // topicCode comparisons ignore case, and a null code falls through to the last two
        // branches, which test lockedFlag and linkType instead.
        if (owner.topicCode != null && owner.topicCode.equalsIgnoreCase("topicLink")) {
            // Topic links need no action from this listener
        } else if (owner.topicCode != null && owner.topicCode.equalsIgnoreCase("notesLink")) {
            // In the notes bundle, courseIdString carries owner.topicName and courseNameString
            // carries owner.topicDate.
            bundle.putString("courseIdString", owner.topicName);
            bundle.putString("topicId", owner.topics.get(position).topicId);
            bundle.putString("courseNameString", owner.topicDate);
            bundle.putString("screenUIFor", "notes");
            bundle.putString("refrenceScreen", "notes");
            bundle.putBoolean("notesRefrenceFlag", true);
            bundle.putString("fromLinkActivity", "notesLink");
            // The previous-fragment entry is added under a key read from string resources, and
            // only when topicStatus is set.
            if (owner.topicStatus != null)
                bundle.putString(owner.context.getResources().getString(R.string.previous_fragment), owner.topicStatus);

            ApplicationUtil.openClassForRefrence(
                    TalbevelNotesDiscussionFragment.newInstance
                            (TalbevelNotesDiscussionFragment.class.getName(), bundle), "TalbevelTopicListActivity", bundle);

        } else if (owner.topicCode != null && owner.topicCode.equalsIgnoreCase("blockLink")) {
            // lockedFlag is compared to "false" ignoring case; a null flag goes to the content
            // screen branch.
            if (lockedFlag != null && lockedFlag.equalsIgnoreCase("false")) {
                String arrayOfObject[] = {" " + lockedTopicName};
                String lockStr = ApplicationUtil.getStringFormat(owner.context,R.string.lockmsg_Alertlist, arrayOfObject);
                // The formatted message, with a leading space before the topic name, is wrapped in
                // an HTML page that links a stylesheet from the app's assets.
                lockStr = "<html> " +
                                "<head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\"" +
                                " type=\"text/css\"></head>   <body>" + lockStr + "</body></html>";
                recylerViewHolder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
                try {
                    // Reflection reaches View's private mScrollCache and sets its fadeScrollBars
                    // flag to true; any exception is printed and ignored, so the message is still
                    // shown.
                    Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
                    scrollCacheField.setAccessible(true);
                    Object scrollabilityCache = scrollCacheField.get(recylerViewHolder.binding.locktext);
                    Field fadeScrollBarsField = Class.forName("android.view.View$ScrollabilityCache").getDeclaredField("fadeScrollBars");
                    fadeScrollBarsField.setAccessible(true);
                    fadeScrollBarsField.set(scrollabilityCache, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An in-animation from the left runs over 700 ms, then showPrevious flips the
                // switcher back to its previous child; the topic-type branch below slides in from
                // the right and calls showNext instead.
                Animation animation = AnimationUtils.makeInAnimation(owner.context, true);
                animation.setDuration(700);
                recylerViewHolder.binding.profileSwitcher.setAnimation(animation);
                recylerViewHolder.binding.profileSwitcher.showPrevious();
            } else {
                // The content screen bundle mixes listener values with owner fields: color carries
                // owner.searchQuery, isRecentActivity carries owner.showLock, and topicCompletion
                // is progressPercent turned into text.
                bundle.putBoolean("fromTopicList",true);
                bundle.putString("topicIdString", owner.topics.get(position).topicId);
                bundle.putString("brdStrTopicName", topicName );
                bundle.putString("topicCompletion", owner.progressPercent + "");
                bundle.putString("color", owner.searchQuery);
                bundle.putString("currentTopicCompletion", owner.topics.get(position).completion);
                bundle.putString("topicStartTime", topicStartTime);
                bundle.putString("topicEndTime", topicEndTime);
                bundle.putBoolean("isRecentActivity", owner.showLock);
                bundle.putString("brdStrCourseName", owner.topicDate);
                bundle.putString("courserIdString", owner.topicName);
                bundle.putString("refrenceScreen", "BlockRefrerence");
                bundle.putString("fromLinkActivity", "blockLink");
                if (owner.topicStatus != null)
                    bundle.putString(owner.context.getResources().getString(R.string.previous_fragment), owner.topicStatus);
                // Opens the content screen by its class name string with this bundle.
                ApplicationUtil.openTeacherStudentNavigationFragmentFinish(owner.context, "TalbevelTopicContentActivity", bundle);
            }
        }
        else if (lockedFlag != null && lockedFlag.equalsIgnoreCase("false") && linkType != null && !linkType.equals("") && this.linkType.equalsIgnoreCase("topic")) {
            String arrayOfObject[] = {" " + lockedTopicName};
            String lockStr = ApplicationUtil.getStringFormat(owner.context,R.string.lockmsg_Alertlist, arrayOfObject);
            lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>"
                    + lockStr + "</body></html>";
            recylerViewHolder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
            try {
                Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
                scrollCacheField.setAccessible(true);
                Object scrollabilityCache = scrollCacheField.get(recylerViewHolder.binding.locktext);
                Field fadeScrollBarsField = Class.forName("android.view.View$ScrollabilityCache").getDeclaredField("fadeScrollBars");
                fadeScrollBarsField.setAccessible(true);
                fadeScrollBarsField.set(scrollabilityCache, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Animation animation = AnimationUtils.makeInAnimation(owner.context, false);
            animation.setDuration(700);
            recylerViewHolder.binding.profileSwitcher.setAnimation(animation);
            recylerViewHolder.binding.profileSwitcher.showNext();
        }
        else {
            // showHint works as a latch: the first click sets it and asks the fragment to list
            // this topic's content, and while it stays true, later clicks here do nothing.
            if(!owner.showHint) {
                owner.showHint = true;
            owner.fragment.displayTopicContentList(position,topicName,topicStartTime,topicEndTime);
            }
        }
    }
}
