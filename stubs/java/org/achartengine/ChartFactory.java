/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds chart views after checking that the dataset and the renderer fit together.
 */
public class ChartFactory {

    private ChartFactory() {
    }

    public static final GraphicalView getLineChartView(Context context,
            XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        checkParameters(dataset, renderer);
        return new GraphicalView(context, new LineChart(dataset, renderer));
    }

    public static final GraphicalView getBarChartView(Context context,
            XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        checkParameters(dataset, renderer);
        return new GraphicalView(context, new BarChart(dataset, renderer, type));
    }

    /**
     * Every series needs a series renderer of its own.
     */
    private static void checkParameters(XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null
                || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException(
                    "Dataset and renderer should be not null and should have the same number of series");
        }
    }
}
