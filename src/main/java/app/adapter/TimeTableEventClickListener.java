package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.api.model.EventInfo;
import app.api.model.ResourceItem;

/**
 * Click on a timetable entry: shows the event with the resources of its description (name, type,
 * group and faculty, one per line) in a dialog.
 */
public class TimeTableEventClickListener implements View.OnClickListener {
    public final TimetableAdapter adapter;
    public final int position;

    public TimeTableEventClickListener(TimetableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EventInfo event = adapter.timetables.get(position);
        StringBuilder message = new StringBuilder();
        if (event.description != null) {
            for (ResourceItem resource : event.description) {
                if (message.length() > 0) {
                    message.append("\n");
                }
                message.append(resource.resoursename != null ? resource.resoursename : "");
                if (resource.resoursetype != null && !resource.resoursetype.isEmpty()) {
                    message.append(" (").append(resource.resoursetype).append(")");
                }
                if (resource.group != null && !resource.group.isEmpty()) {
                    message.append(", ").append(resource.group);
                }
                if (resource.faculty != null && !resource.faculty.isEmpty()) {
                    message.append(", ").append(resource.faculty);
                }
            }
        }
        new AlertDialog.Builder(view.getContext())
                .setTitle(event.name)
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
