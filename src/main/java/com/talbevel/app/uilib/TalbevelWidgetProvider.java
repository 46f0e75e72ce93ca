/*
 * Drives a home-screen widget that lists courses through a remote adapter service and shows the
 * university name and an optional logo. For each widget id in onUpdate, updateAppWidget builds
 * RemoteViews with the theme color, university text and logo. It then binds the list to
 * WidgetRemoteService and sets one click template that launches Home. sendRefreshBroadcast sends
 * an explicit ACTION_APPWIDGET_UPDATE with no widget ids, which onReceive turns into a list data
 * reload for every widget. The other lifecycle callbacks only log.
 */
package com.talbevel.app.uilib;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.WidgetRemoteService;

import java.util.ArrayList;

public class TalbevelWidgetProvider extends AppWidgetProvider {
    public Handler handlerName;
    /**
     * Used both as a broadcast action checked in onReceive and as the action of the Home intent
     * fired when a list item is tapped.
     */
    public static final String ACTION_COURSE_CLICK = "ACTION_BROADCASTWIDGETCOURSE";
    /**
     * Holds the same string as AppWidgetManager.ACTION_APPWIDGET_UPDATE.
     */
    public static final String UPDATE_MEETING_ACTION = "android.appwidget.action.APPWIDGET_UPDATE";
    public static final String COURSE_ITEM = "com.talbevel.ui.COURSE_ID";
    /**
     * Overwritten in updateAppWidget from the fourth entry of universityUserCheck; stays empty
     * when that list is null.
     */
    public String universityName = "";

    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The explicit component limits delivery to this provider. No EXTRA_APPWIDGET_IDS is
        // added, so AppWidgetProvider.onReceive does not call onUpdate and only the list reload in
        // onReceive happens.
        intent.setComponent(new ComponentName(context, TalbevelWidgetProvider.class));
        context.sendBroadcast(intent);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d("UpdatingWidget: ", "onAppWidgetOptionsChanged");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d("UpdatingWidget: ", "onDeleted");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d("UpdatingWidget: ", "onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d("UpdatingWidget: ", "onEnabled");
    }

    // Refreshes the course list of all widgets on ACTION_APPWIDGET_UPDATE.
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("UpdatingWidget: ", "onReceive");
        if ("ACTION_BROADCASTWIDGETCOURSE".equals(intent.getAction())) {
            // Pushes a fresh layout to every widget of this provider, without the colors, text,
            // adapter or click template that updateAppWidget sets.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.talbevel_widget_layout);
            ComponentName thisWidget = new ComponentName(context, TalbevelWidgetProvider.class);
            AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, remoteViews);
        }
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, TalbevelWidgetProvider.class);
            // Asks each widget's remote list adapter to reload its data for listcourse; this runs
            // for both the refresh broadcast and system updates.
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.listcourse);
        }
        // Called last, so the framework's dispatch (for example onUpdate for a system update
        // carrying widget ids) runs after the list reload request.
        super.onReceive(context, intent);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d("UpdatingWidget: ", "onRestored");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            // Each widget gets its own RemoteViews and an adapter intent keyed by its id.
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId) {
        Intent i = new Intent(context, WidgetRemoteService.class);
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent equality ignores extras, so the widget id is also folded into the data URI;
        // without it the system would treat the adapter intents of all widgets as the same one.
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.talbevel_widget_layout);
        try {
            // Color.parseColor throws on a malformed theme string. The catch below then skips the
            // university text as well, but the logo, adapter and click template are still set
            // after it.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                rv.setInt(R.id.course_layout, "setBackgroundColor", Color.parseColor((ApplicationConstantBase.APPLICATION_COLOR_THEME)));
                rv.setInt(R.id.universityId, "setBackgroundColor", Color.parseColor((ApplicationConstantBase.APPLICATION_COLOR_THEME)));
                rv.setInt(R.id.bottom_layout, "setBackgroundColor", Color.parseColor((ApplicationConstantBase.APPLICATION_COLOR_THEME)));

            } else {
                rv.setInt(R.id.course_layout, "setBackgroundColor", ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                rv.setInt(R.id.universityId, "setBackgroundColor", ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                rv.setInt(R.id.bottom_layout, "setBackgroundColor", ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
            UserEntity userEntity = new UserEntity();
            ArrayList<String> arrayList = userEntity.universityUserCheck(context);
            if (arrayList != null) {
                // Index 3 is taken as the university name; a list with fewer than four entries
                // throws, and the exception is caught below.
                universityName = arrayList.get(3);
                rv.setTextViewText(R.id.textUniversity, universityName);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        setWidgetLogo(rv, context);
        rv.setRemoteAdapter(R.id.listcourse, i);
        // here we are setting the data pending intent
        Intent startActivityIntent = new Intent(context, Home.class);
        startActivityIntent.setAction(ACTION_COURSE_CLICK);
        PendingIntent startActivityPendingIntent =
                PendingIntent.getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.listcourse, startActivityPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }


    private void setWidgetLogo(RemoteViews remoteViews, Context context) {
        // Sets the logo only when BUILD_CONFIG is 0 and the logo file exists; otherwise the
        // layout's own logo is left as is. decodeFile returns null for an undecodable file, and
        // that null is passed to setImageBitmap.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            if (ApplicationUtil.checkWidgetLogoPath().exists()) {
                Bitmap bMap = BitmapFactory.decodeFile(ApplicationUtil.checkWidgetLogoPath().getAbsolutePath());
                remoteViews.setBitmap(R.id.logo, "setImageBitmap", bMap);
            }
        }
    }
}
