/*
 * Handles a tap on one row of a DownloadAdapter list. It first tints the row, then acts on the
 * row's kind, read from field 7 of the adapter's item list at the stored position. Resources are
 * opened through DownloadAdapter.openAttachment once their status allows it, pages open
 * TalbevelPageListActivity with a Bundle, url items start a VIEW intent and any other kind goes to
 * DownloadAdapter.openOrInstallApp. Before acting, the lock fields given at construction are
 * checked; a matching lock instead writes an HTML message into the holder's locktext view and
 * slides profileSwitcher to its next child. When the adapter's list is null or empty, nothing runs
 * past the tint.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.TalbevelPageListActivity;
import com.talbevel.app.util.ApplicationUtil;


public class ItemClickListener2 implements View.OnClickListener {
    /**
     * Row index fixed when the listener is built; the click reads whatever entry sits at this
     * index in adapter.items at click time, not a copy of the row.
     */
    public final int position;

    /**
     * Supplies the item list, context, dialog and the openAttachment and openOrInstallApp helpers,
     * and receives the tapped view in emptyView.
     */
    public final DownloadAdapter adapter;
    /**
     * A lock applies only when this equals "false", ignoring case, and lockType matches the item's
     * kind, where "resource" also covers items of unlisted kinds; null or any other value here
     * leaves every item unlocked.
     */
    public final String lockFlag;
    /**
     * Compared ignoring case against "resource", "page" or "url"; null or empty never locks.
     */
    public final String lockType;
    /**
     * Shown in the lock message: after a leading space as the format argument of
     * lockmsg_Alertlist, or after "Lock : " for url items; a null name is printed as "null" by
     * string concatenation.
     */
    public final String lockName;
    /**
     * Holds the locktext and profileSwitcher views that the lock message and switch animation are
     * applied to.
     */
    public final DownloadAdapter.AttachmentViewHolder holder;

    /**
     * Only stores its arguments; a null adapter or holder shows up as a NullPointerException on
     * click, not here.
     */
    public ItemClickListener2(DownloadAdapter downloadAdapter, int position, String lockFlag, String lockType, String lockName, DownloadAdapter.AttachmentViewHolder viewHolder) {
        this.adapter = downloadAdapter;
        this.position = position;
        this.lockFlag = lockFlag;
        this.lockType = lockType;
        this.lockName = lockName;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is stored on the adapter before it is tinted, so the adapter keeps the
        // last tapped row even when the click ends in a toast, a lock message or an early return.
        adapter.emptyView = v;
        // The tint is set on every tap, even with an empty list, and nothing in this method clears
        // it.
        adapter.emptyView.setBackgroundColor(ResourcesCompat.getColor(adapter.context.getResources(), R.color.list_click_color, null));
        // index 7 of an item holds its kind: resource, page, url or anything else
        if (adapter.items != null && !adapter.items.isEmpty()) {
            // Field indexes used below: 0 name, 1 id, 2, 4 and 6 are passed on to openAttachment,
            // 5 is a status for resources and content for pages, 8 is passed to openOrInstallApp, 12 is
            // the link for url items.
            if (adapter.items.get(position).get(7) != null && adapter.items.get(position).get(7).equals("resource")) {
                // Lock test for resources: lockFlag "FALSE" with lockType "Resource" shows the
                // lock message, while lockFlag "true" or lockType "page" falls through to the
                // status checks below.
                if (lockFlag != null && lockFlag.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                    String[] formatArgs = new String[1];
                    formatArgs[0] = " " + lockName;
                    // The lockmsg_Alertlist string, formatted with the space-prefixed name, is
                    // wrapped in an HTML page that links stylealert.css from the app assets.
                    String lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(adapter.context, R.string.lockmsg_Alertlist, formatArgs) + "</body></html>";
                    // Loaded as UTF-8 text/html with no base URL into the row's locktext view.
                    this.holder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
                    this.holder.binding.locktext.setScrollbarFadingEnabled(true);
                    // Passing false asks for a slide-in from the right; the duration is set to 700
                    // ms and the animation is attached to profileSwitcher just before it advances
                    // to its next child.
                    Animation animFadein = AnimationUtils.makeInAnimation(adapter.context, false);
                    animFadein.setDuration(700);
                    this.holder.binding.profileSwitcher.setAnimation(animFadein);
                    this.holder.binding.profileSwitcher.showNext();
                } else if (adapter.items.get(position).get(5).equals("0")) {
                    // Field 5 acts as a status: "0" and "2" each show their toast and open
                    // nothing, and any other value opens the attachment. The equals call needs
                    // field 5 to be non-null.
                    Context context = adapter.context;
                    Toast.makeText(context, context.getString(R.string.please_dowload_msg), Toast.LENGTH_SHORT).show();
                } else if (adapter.items.get(position).get(5).equals("2")) {
                    Context context = adapter.context;
                    Toast.makeText(context, context.getString(R.string.file_download_inprogress), Toast.LENGTH_SHORT).show();
                } else {
                    // An open adapter dialog is closed first so it does not stay above the opened
                    // attachment; the isShowing check skips a dialog that is not on screen.
                    if (adapter.dialog != null && adapter.dialog.isShowing()) {
                        adapter.dialog.dismiss();
                    }
                    // Arguments in order: id (field 1), fields 2, 4 and 6, name (field 0), then
                    // the whole row list.
                    DownloadAdapter.openAttachment(adapter, adapter.items.get(position).get(1), adapter.items.get(position).get(2), adapter.items.get(position).get(4), adapter.items.get(position).get(6), adapter.items.get(position).get(0), adapter.items.get(position));
                }
            } else if (adapter.items.get(position).get(7) != null && adapter.items.get(position).get(7).equals("page")) {
                // Same lock display as for resources, but keyed on "page"; it returns, so no
                // Bundle is built and no screen opens.
                if (lockFlag != null && lockFlag.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("page")) {
                    String[] formatArgs = new String[1];
                    formatArgs[0] = " " + lockName;
                    String lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(adapter.context, R.string.lockmsg_Alertlist, formatArgs) + "</body></html>";
                    this.holder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
                    this.holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation animFadein = AnimationUtils.makeInAnimation(adapter.context, false);
                    animFadein.setDuration(700);
                    this.holder.binding.profileSwitcher.setAnimation(animFadein);
                    this.holder.binding.profileSwitcher.showNext();
                    return;
                }
                // Keys pageName, pageId, description and content carry fields 0, 1, 4 and 5 to the
                // page screen.
                Bundle data = new Bundle();
                data.putString("pageName", adapter.items.get(position).get(0));
                data.putString("pageId", adapter.items.get(position).get(1));
                data.putString("description", adapter.items.get(position).get(4));
                data.putString("content", adapter.items.get(position).get(5));
                // adapter.context is cast to AppCompatActivity, so this branch needs an activity
                // context; any other Context type throws ClassCastException here.
                ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), data), (AppCompatActivity) adapter.context);
            } else if (adapter.items.get(position).get(7) != null && adapter.items.get(position).get(7).equals("url")) {
                if (lockFlag != null && lockFlag.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("url")) {
                    // Url locks use the fixed text "Lock : " plus the name instead of the
                    // formatted lockmsg_Alertlist string; lockName "Beta" shows "Lock : Beta".
                    String lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ("Lock : " + lockName) + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation animFadein = AnimationUtils.makeInAnimation(adapter.context, false);
                    animFadein.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(animFadein);
                    holder.binding.profileSwitcher.showNext();
                    return;
                }
                // Opens field 12 with ACTION_VIEW through adapter.context without
                // FLAG_ACTIVITY_NEW_TASK, so that context needs to be an activity; startActivity
                // throws ActivityNotFoundException when no app handles the link.
                Intent popupPreview = new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.get(position).get(12)));
                adapter.context.startActivity(popupPreview);
            } else if (lockFlag == null || !lockFlag.equalsIgnoreCase("false") || lockType == null || lockType.equals("") || !lockType.equalsIgnoreCase("resource")) {
                // Every other kind, including a null field 7, reaches this branch. Its lock test
                // reuses the resource lock: an item of such a kind with lockFlag "false" and
                // lockType "resource" gets the lock message, while lockType "page" or lockFlag
                // "true" lands here. Arguments are field 8, then name (0) and id (1); the adapter
                // dialog is left as it is on this path.
                DownloadAdapter.openOrInstallApp(adapter, adapter.items.get(position).get(8), adapter.items.get(position).get(0), adapter.items.get(position).get(1));
            } else {
                // Same lock message as for resources, shown for unlisted kinds when the resource
                // lock is set.
                String[] formatArgs = new String[1];
                formatArgs[0] = " " + lockName;
                String lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(adapter.context, R.string.lockmsg_Alertlist, formatArgs) + "</body></html>";
                holder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
                holder.binding.locktext.setScrollbarFadingEnabled(true);
                Animation animFadein = AnimationUtils.makeInAnimation(adapter.context, false);
                animFadein.setDuration(700);
                holder.binding.profileSwitcher.setAnimation(animFadein);
                holder.binding.profileSwitcher.showNext();
            }
        } else if (adapter.items == null || adapter.items.isEmpty()) {
            // The outer test has already failed, so items is null or empty here and the method
            // returns having only tinted the row.
            return;
        } else if (adapter.items.get(position).get(7) != null && adapter.items.get(position).get(7).equals("resource")) {
            if (lockFlag != null && lockFlag.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                String[] formatArgs = new String[1];
                formatArgs[0] = " " + lockName;
                String lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(adapter.context, R.string.lockmsg_Alertlist, formatArgs) + "</body></html>";
                holder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
                holder.binding.locktext.setScrollbarFadingEnabled(true);
                Animation animFadein = AnimationUtils.makeInAnimation(adapter.context, false);
                animFadein.setDuration(700);
                holder.binding.profileSwitcher.setAnimation(animFadein);
                holder.binding.profileSwitcher.showNext();
                return;
            }
            if (adapter.dialog != null && adapter.dialog.isShowing()) {
                adapter.dialog.dismiss();
            }
            DownloadAdapter.openAttachment(adapter, adapter.items.get(position).get(1), adapter.items.get(position).get(2), adapter.items.get(position).get(4), adapter.items.get(position).get(6), adapter.items.get(position).get(0), adapter.items.get(position));

        } else if (adapter.items.get(position).get(7) != null && adapter.items.get(position).get(7).equals("page")) {
            if (lockFlag != null && lockFlag.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("page")) {
                String[] formatArgs = new String[1];
                formatArgs[0] = " " + lockName;
                String lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(adapter.context, R.string.lockmsg_Alertlist, formatArgs) + "</body></html>";
                holder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
                holder.binding.locktext.setScrollbarFadingEnabled(true);
                Animation animFadein = AnimationUtils.makeInAnimation(adapter.context, false);
                animFadein.setDuration(700);
                holder.binding.profileSwitcher.setAnimation(animFadein);
                holder.binding.profileSwitcher.showNext();
                return;
            }
            Bundle data2 = new Bundle();
            data2.putString("pageName", adapter.items.get(position).get(0));
            data2.putString("pageId", adapter.items.get(position).get(1));
            data2.putString("description", adapter.items.get(position).get(4));
            data2.putString("content", adapter.items.get(position).get(6));
            ApplicationUtil.openClass(TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), data2), (AppCompatActivity) adapter.context);
        } else if (adapter.items.get(position).get(7) != null && adapter.items.get(position).get(7).equals("url")) {
            if (lockFlag != null && lockFlag.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("url")) {
                String lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ("Lock : " + lockName) + "</body></html>";
                holder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
                holder.binding.locktext.setScrollbarFadingEnabled(true);
                Animation animFadein = AnimationUtils.makeInAnimation(adapter.context, false);
                animFadein.setDuration(700);
                holder.binding.profileSwitcher.setAnimation(animFadein);
                holder.binding.profileSwitcher.showNext();
                return;
            }
            if (adapter.dialog != null && adapter.dialog.isShowing()) {
                adapter.dialog.dismiss();
            }
            Intent popupPreview = new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.get(position).get(12)));
            adapter.context.startActivity(popupPreview);
        } else if (lockFlag == null || !lockFlag.equalsIgnoreCase("false") || lockType == null || lockType.equals("") || !lockType.equalsIgnoreCase("resource")) {
            if (adapter.dialog != null && adapter.dialog.isShowing()) {
                adapter.dialog.dismiss();
            }
            DownloadAdapter.openOrInstallApp(adapter, adapter.items.get(position).get(8), adapter.items.get(position).get(0), adapter.items.get(position).get(1));
        } else {
            String[] formatArgs = new String[1];
            formatArgs[0] = " " + lockName;
            String lockStr = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(adapter.context, R.string.lockmsg_Alertlist, formatArgs) + "</body></html>";
            holder.binding.locktext.loadDataWithBaseURL(null, lockStr, "text/html", "utf-8", null);
            holder.binding.locktext.setScrollbarFadingEnabled(true);
            Animation animFadein = AnimationUtils.makeInAnimation(adapter.context, false);
            animFadein.setDuration(700);
            holder.binding.profileSwitcher.setAnimation(animFadein);
            holder.binding.profileSwitcher.showNext();
        }
    }
}
