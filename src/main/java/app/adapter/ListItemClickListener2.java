/*
 * Handles a tap on one row of a ProfileFragment list by reading that row's string columns from
 * listAdapter.rows and picking an action by the type in column 7. A "resource" row opens an
 * attachment or plays a video, a "page" row opens a TalbevelPageListActivity fragment, and a "url"
 * row starts a browser intent. Any other type goes to ProfileFragment.launchOrInstallApp. Before
 * each action a lock check runs, and when it matches, the row's profileSwitcher slides to a
 * WebView with a lock message instead. The fragment supplies rows, context and dialog, receives
 * the tapped view in emptyView, and may have its dialog dismissed.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;


import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.ui.R;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelPageListActivity;
import com.talbevel.app.util.ApplicationUtil;

public class ListItemClickListener2 implements View.OnClickListener {
    /**
     * Supplies rows, context and dialog, and receives the clicked view in emptyView.
     */
    public final ProfileFragment listAdapter;
    /**
     * An index into listAdapter.rows that is read at click time, so if rows is replaced the click
     * acts on whatever row now sits at that index.
     */
    public final int position;
    /**
     * Compared with "false", ignoring case; together with lockType it decides whether the lock
     * message replaces the row's action.
     */
    public final String locked;
    /**
     * Must equal the branch's type ("resource", "page" or "url"), ignoring case, for the lock
     * message to show; rows of missing or unknown type are checked against "resource".
     */
    public final String lockType;
    /**
     * Text placed in the lock message: for "resource" and "page" rows it gets a leading space and
     * is formatted into R.string.lockmsg_Alertlist, while for "url" rows it follows "Lock : ".
     */
    public final String lockLabel;
    /**
     * Its binding supplies locktext, which shows the lock message, and profileSwitcher, which is
     * advanced to reveal it.
     */
    public final ProfileFragment.ViewHolder holder;

    public ListItemClickListener2(ProfileFragment adapter, int position, String locked, String lockType, String lockLabel, ProfileFragment.ViewHolder holder){
        this.listAdapter = adapter;
        this.position = position;
        this.locked = locked;
        this.lockType = lockType;
        this.lockLabel = lockLabel;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Stored on the fragment before any branch runs, so it is set even when a lock branch
        // returns early.
        listAdapter.emptyView = view;
        // The highlight colour is applied on every click, locked or not, and nothing in this
        // listener restores the original background.
        view.setBackgroundColor(ResourcesCompat.getColor(listAdapter.context.getResources(), R.color.list_click_color, null));
        String[] msg;
        // The first group of branches below dispatches on column 7; the second group repeats the
        // same dispatch with the differences noted there.
        if(listAdapter.rows!=null && !listAdapter.rows.isEmpty()) {
            // The null check comes before equals, so a row with no type falls through to the final
            // else and goes to launchOrInstallApp.
            if(listAdapter.rows.get(position).get(7)!=null && listAdapter.rows.get(position).get(7).equals("resource")) {
                // The lock shows only when locked is "false" and lockType is "resource", both
                // ignoring case. Example: locked "FALSE" with lockType "Resource" shows the lock,
                // while locked "true" always goes on to open the attachment.
                if(locked != null && locked.equalsIgnoreCase("false") && lockType!=null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                    msg = new String[]{" " + lockLabel};
                    String contentP = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" " +
                            "rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(listAdapter.context,R.string.lockmsg_Alertlist,msg)+"</body></html>";
                    // The page is loaded from this string as UTF-8 HTML text, not from a file or
                    // URL.
                    holder.binding.locktext.loadDataWithBaseURL(null, contentP, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    // makeInAnimation with false builds a slide-in from the right, and its
                    // duration is set to 700 ms.
                    Animation outToLeftAnimationmain = AnimationUtils.makeInAnimation(listAdapter.context, false);
                    outToLeftAnimationmain.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(outToLeftAnimationmain);
                    // showNext swaps profileSwitcher to its next child to reveal the lock text,
                    // and the return keeps the row's normal action from running.
                    holder.binding.profileSwitcher.showNext();
                    return;
                } else {
                    // Closes the fragment's dialog if it is showing, before any resource handling.
                    if(listAdapter.dialog !=null && listAdapter.dialog.isShowing()){
                        listAdapter.dialog.dismiss();
                    }
                    // Only mp4 files go to the video player, and only when the current fragment is
                    // a TalbevelTopicContentActivity inside Home. Otherwise the click does nothing.
                    if(ApplicationUtil.getFileExt(listAdapter.rows.get(position).get(1)).equals("mp4")){
                        // The instanceof checks also guard the casts to Home and
                        // TalbevelTopicContentActivity below, which would otherwise throw
                        // ClassCastException.
                        if(listAdapter.context != null && listAdapter.context instanceof Home && ((Home)listAdapter.context).selectedFragment instanceof TalbevelTopicContentActivity) {
                            // Column 5 is a status string: "0" and "2" both call
                            // onVideoPlayAttachment with the whole row and true, skipping the
                            // connectivity check that other statuses get.
                            if(listAdapter.rows.get(position).get(5).equals("0")){
                                ((TalbevelTopicContentActivity)((Home)listAdapter.context).selectedFragment).onVideoPlayAttachment(listAdapter.rows.get(position),true);
                            }
                            else if(listAdapter.rows.get(position).get(5).equals("2")){
                                ((TalbevelTopicContentActivity)((Home)listAdapter.context).selectedFragment).onVideoPlayAttachment(listAdapter.rows.get(position),true);
                            }
                            else {
                                // For any other status, the video plays only while
                                // checkInternetConn reports a connection. Offline, the row goes to
                                // openAttachment instead; for example, status "1" with no network
                                // opens the attachment rather than playing it.
                                if (ApplicationUtil.checkInternetConn(listAdapter.context)) {
                                    ((TalbevelTopicContentActivity)((Home)listAdapter.context).selectedFragment).onVideoPlayAttachment(listAdapter.rows.get(position),true);
                                } else {
                                    // openAttachment receives columns 1, 2, 4, 6 and 0 in that
                                    // order, plus the full row list.
                                    ProfileFragment.openAttachment(listAdapter, listAdapter.rows.get(position).get(1), listAdapter.rows.get(position).get(2), listAdapter.rows.get(position).get(4),
                                            listAdapter.rows.get(position).get(6), listAdapter.rows.get(position).get(0), listAdapter.rows.get(position));
                                }
                            }
                        }
                    }
                    else {
                        // For non-mp4 resources, statuses "0" and "2" only show a toast
                        // (please_dowload_msg or file_download_inprogress) and open nothing; any
                        // other status opens the file.
                        if (listAdapter.rows.get(position).get(5).equals("0")) {
                            Toast.makeText(listAdapter.context, listAdapter.context.getString(R.string.please_dowload_msg), Toast.LENGTH_SHORT).show();
                        } else if (listAdapter.rows.get(position).get(5).equals("2")) {
                            Toast.makeText(listAdapter.context, listAdapter.context.getString(R.string.file_download_inprogress), Toast.LENGTH_SHORT).show();
                        } else {

                            if (listAdapter.dialog != null && listAdapter.dialog.isShowing()) {
                                listAdapter.dialog.dismiss();
                            }
                            ProfileFragment.openAttachment(listAdapter, listAdapter.rows.get(position).get(1), listAdapter.rows.get(position).get(2), listAdapter.rows.get(position).get(4),
                                    listAdapter.rows.get(position).get(6), listAdapter.rows.get(position).get(0), listAdapter.rows.get(position));

                        }
                    }
                }
            }
            else if(listAdapter.rows.get(position).get(7)!=null && listAdapter.rows.get(position).get(7).equals("page")){
                // Same lock rule as the resource branch, matched against "page".
                if(locked != null && locked.equalsIgnoreCase("false") && lockType!=null && !lockType.equals("") && lockType.equalsIgnoreCase("page")) {
                    msg = new String[]{" " + lockLabel};
                    String contentP = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" " +
                            "rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(listAdapter.context,R.string.lockmsg_Alertlist,msg)+"</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, contentP, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation outToLeftAnimationmain = AnimationUtils.makeInAnimation(listAdapter.context, false);
                    outToLeftAnimationmain.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(outToLeftAnimationmain);
                    holder.binding.profileSwitcher.showNext();
                    return;
                } else {
                    // The page fragment's arguments take the name from column 0, the id from
                    // column 4, the description from column 5 and the content from column 6.
                    Bundle b = new Bundle();
                    b.putString("pageName", listAdapter.rows.get(position).get(0));
                    b.putString("pageId", listAdapter.rows.get(position).get(4));
                    b.putString("description", listAdapter.rows.get(position).get(5));
                    b.putString("content", listAdapter.rows.get(position).get(6));
                    // newInstance receives the class name and this bundle; openClass then needs
                    // listAdapter.context to be an AppCompatActivity, or the cast throws
                    // ClassCastException.
                    Fragment nextFragment = TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), b);
                    ApplicationUtil.openClass(nextFragment, (AppCompatActivity) listAdapter.context);
                }
            }
            else if(listAdapter.rows.get(position).get(7)!=null && listAdapter.rows.get(position).get(7).equals("url")){
                // For "url" rows the lock message is "Lock : " plus lockLabel placed straight into
                // the HTML, not the formatted string resource used for the other types.
                if(locked != null && locked.equalsIgnoreCase("false") && lockType!=null && !lockType.equals("") && lockType.equalsIgnoreCase("url")) {
                    String prefix = "Lock : ";
                    String contentP = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" " +
                            "rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + (prefix+lockLabel) +"</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, contentP, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation outToLeftAnimationmain = AnimationUtils.makeInAnimation(listAdapter.context, false);
                    outToLeftAnimationmain.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(outToLeftAnimationmain);
                    holder.binding.profileSwitcher.showNext();
                    return;
                } else {
                    // Column 12 holds the address that Uri.parse turns into an ACTION_VIEW intent;
                    // startActivity throws ActivityNotFoundException if no installed app can
                    // handle it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listAdapter.rows.get(position).get(12)));
                    listAdapter.context.startActivity(browserIntent);
                }
            }
            else{
                // Rows whose type is missing or unknown use "resource" as the lock type for their
                // lock check.
                if(locked != null && locked.equalsIgnoreCase("false") && lockType!=null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                    msg = new String[]{" " + lockLabel};
                    String contentP = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" " +
                            "rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(listAdapter.context,R.string.lockmsg_Alertlist,msg)+"</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, contentP, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation outToLeftAnimationmain = AnimationUtils.makeInAnimation(listAdapter.context, false);
                    outToLeftAnimationmain.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(outToLeftAnimationmain);
                    holder.binding.profileSwitcher.showNext();
                    return;
                }else {
                    // Passes columns 8, 0 and 1 to launchOrInstallApp; this branch does not close
                    // the dialog, whereas the matching branch in the second group does.
                    ProfileFragment.launchOrInstallApp(listAdapter, listAdapter.rows.get(position).get(8), listAdapter.rows.get(position).get(0), listAdapter.rows.get(position).get(1));
                }
            }
        }
        else{
            // In the second group, resource rows always go to openAttachment, with no mp4 check
            // and no status toasts.
            if(listAdapter.rows.get(position).get(7)!=null && listAdapter.rows.get(position).get(7).equals("resource")) {
                if(locked != null && locked.equalsIgnoreCase("false") && lockType!=null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                    msg = new String[]{" " + lockLabel};
                    String contentP = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" " +
                            "rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(listAdapter.context,R.string.lockmsg_Alertlist,msg)+"</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, contentP, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation outToLeftAnimationmain = AnimationUtils.makeInAnimation(listAdapter.context, false);
                    outToLeftAnimationmain.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(outToLeftAnimationmain);
                    holder.binding.profileSwitcher.showNext();
                    return;
                } else {
                    if (listAdapter.dialog != null && listAdapter.dialog.isShowing()) {
                        listAdapter.dialog.dismiss();
                    }
                    ProfileFragment.openAttachment(listAdapter, listAdapter.rows.get(position).get(1), listAdapter.rows.get(position).get(2), listAdapter.rows.get(position).get(4),
                            listAdapter.rows.get(position).get(6), listAdapter.rows.get(position).get(0), listAdapter.rows.get(position));
                }
            }
            else if(listAdapter.rows.get(position).get(7)!=null && listAdapter.rows.get(position).get(7).equals("page")){
                if(locked != null && locked.equalsIgnoreCase("false") && lockType!=null && !lockType.equals("") && lockType.equalsIgnoreCase("page")) {
                    msg = new String[]{" " + lockLabel};
                    String contentP = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" " +
                            "rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(listAdapter.context,R.string.lockmsg_Alertlist,msg)+"</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, contentP, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation outToLeftAnimationmain = AnimationUtils.makeInAnimation(listAdapter.context, false);
                    outToLeftAnimationmain.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(outToLeftAnimationmain);
                    holder.binding.profileSwitcher.showNext();
                    return;
                } else {
                    Bundle b = new Bundle();
                    b.putString("pageName", listAdapter.rows.get(position).get(0));
                    // Here pageId comes from column 1 and description from column 4, unlike
                    // columns 4 and 5 in the first group.
                    b.putString("pageId", listAdapter.rows.get(position).get(1));
                    b.putString("description", listAdapter.rows.get(position).get(4));
                    b.putString("content", listAdapter.rows.get(position).get(6));
                    Fragment nextFragment = TalbevelPageListActivity.newInstance(TalbevelPageListActivity.class.getName(), b);
                    ApplicationUtil.openClass(nextFragment, (AppCompatActivity) listAdapter.context);
                }
            }
            else if(listAdapter.rows.get(position).get(7)!=null && listAdapter.rows.get(position).get(7).equals("url")){
                if (locked != null && locked.equalsIgnoreCase("false") && lockType != null && !lockType.equals("") && lockType.equalsIgnoreCase("url")) {
                    String prefix = "Lock : ";
                    String contentP = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" " +
                            "rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + (prefix + lockLabel) + "</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, contentP, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation outToLeftAnimationmain = AnimationUtils.makeInAnimation(listAdapter.context, false);
                    outToLeftAnimationmain.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(outToLeftAnimationmain);
                    holder.binding.profileSwitcher.showNext();
                    return;
                } else {
                    // Unlike the first group, this url branch closes a showing dialog before
                    // starting the browser.
                    if (listAdapter.dialog != null && listAdapter.dialog.isShowing()) {
                        listAdapter.dialog.dismiss();
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(listAdapter.rows.get(position).get(12)));
                    listAdapter.context.startActivity(browserIntent);
                }
            }
            else{
                if(locked != null && locked.equalsIgnoreCase("false") && lockType!=null && !lockType.equals("") && lockType.equalsIgnoreCase("resource")) {
                    msg = new String[]{" " + lockLabel};
                    String contentP = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" " +
                            "rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(listAdapter.context,R.string.lockmsg_Alertlist,msg)+"</body></html>";
                    holder.binding.locktext.loadDataWithBaseURL(null, contentP, "text/html", "utf-8", null);
                    holder.binding.locktext.setScrollbarFadingEnabled(true);
                    Animation outToLeftAnimationmain = AnimationUtils.makeInAnimation(listAdapter.context, false);
                    outToLeftAnimationmain.setDuration(700);
                    holder.binding.profileSwitcher.setAnimation(outToLeftAnimationmain);
                    holder.binding.profileSwitcher.showNext();
                    return;
                }else {
                    if (listAdapter.dialog != null && listAdapter.dialog.isShowing()) {
                        listAdapter.dialog.dismiss();
                    }
                    // Same launchOrInstallApp call as the first group, made after dismissing a
                    // showing dialog.
                    ProfileFragment.launchOrInstallApp(listAdapter, listAdapter.rows.get(position).get(8), listAdapter.rows.get(position).get(0), listAdapter.rows.get(position).get(1));
                }
            }
        }
    }
}
