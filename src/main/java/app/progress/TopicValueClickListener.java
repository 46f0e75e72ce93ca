/*
 * Shows a toast with the topic name of the bar tapped in a ProgressChartFragment chart, reading
 * that fragment's labelMap and chartView on every click.
 */
package app.progress;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.achartengine.model.SeriesSelection;

public class TopicValueClickListener implements View.OnClickListener {
    public final ProgressChartFragment fragment;

    public TopicValueClickListener(ProgressChartFragment progressChartFragment) {
        fragment = progressChartFragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> keys = new ArrayList<>(fragment.labelMap.keySet());
        SeriesSelection seriesPoint = fragment.chartView.getCurrentSeriesAndPoint();
        if (seriesPoint != null) {
            //The Topic value
            String topicValue = fragment.labelMap.get(keys.get((int) seriesPoint.getXValue() - 1));
            //displaying the Topic Value
            Toast.makeText(fragment.getActivity(),
                    "Topic Value is: " + topicValue,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
