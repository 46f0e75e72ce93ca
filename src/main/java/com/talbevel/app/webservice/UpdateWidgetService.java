/*
 * Each start command pushes the views returned by createRemoteViews to all widgets of
 * TalbevelWidgetProvider, found by provider component rather than by widget id. onBind returns
 * null, so the service can only be started, not bound.
 */
package com.talbevel.app.webservice;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.talbevel.app.uilib.TalbevelWidgetProvider;

public class UpdateWidgetService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // createRemoteViews returns null, so every TalbevelWidgetProvider widget is updated with
        // those null views.
        RemoteViews myRemoteViews = createRemoteViews();
        ComponentName thisWidget = new ComponentName(this, TalbevelWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        manager.updateAppWidget(thisWidget, myRemoteViews);
        // The restart policy comes from Service's default implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    public RemoteViews createRemoteViews(){
        return null;

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
