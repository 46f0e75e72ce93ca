/*
 * Binds widget collection views to a CourseWidgetFactory, which gets the application context and
 * the requesting intent.
 */
package com.talbevel.app.webservice;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.adapter.CourseWidgetFactory;

public class WidgetRemoteService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        return new CourseWidgetFactory(getApplicationContext(), intent);
    }
}
