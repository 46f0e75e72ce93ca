/*
 * Supplies the rows for a home-screen widget's collection view from a list of courses. onCreate
 * and onDataSetChanged each start a CoursesLoader thread that fills courses. getCount and
 * getViewAt read whatever list is present at that moment, so the count is zero while courses is
 * still null. Each row shows a course name and carries a fill-in intent with the course id and the
 * widget id.
 */
package app.adapter;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class CourseWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public ArrayList<ArrayList<String>> courses;
    public Context context = null;
    public int appWidgetId;

    public CourseWidgetFactory(Context context, Intent intent) {
        this.context = context;
        // If the extra is missing, INVALID_APPWIDGET_ID is used, and that value is then put into
        // every row's fill-in intent.
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        new Thread(new CoursesLoader(this)).start();
    }


    @Override
    public void onDataSetChanged() {
        new Thread(new CoursesLoader(this)).start();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        // courses stays null until a loader thread assigns it.
        return courses != null ? courses.size() : 0;
    }


    @Override
    public RemoteViews getViewAt(int position) {
        try {
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.widget_list_item);
            // Row index 0 is the display name and index 1 the course id.
            remoteViews.setTextViewText(R.id.itemcourse, this.courses.get(position).get(0));
            Intent fillInIntent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("com.talbevel.ui.COURSE_ID", courses.get(position).get(1));
            extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            fillInIntent.putExtras(extras);
            // setOnClickFillInIntent merges these extras into the collection's pending-intent
            // template when the row is tapped.
            remoteViews.setOnClickFillInIntent(R.id.courseRow, fillInIntent);
            return remoteViews;
        } catch (Exception e) {
            // Any failure while building the row is logged, and null is returned.
            ApplicationUtil.loggerInfo(e);
            return null;
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, and hasStableIds below declares these ids stable.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
