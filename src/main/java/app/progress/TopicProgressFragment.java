/*
 * Builds a bar chart of topic completion for one course inside a fragment view. onCreateView reads
 * the course id from the arguments and queries topic names and completion values for the current
 * user. If the query returns no rows it shows a no-data message; either way it then configures an
 * AChartEngine renderer, fills one series with the completion values and adds the chart to the
 * container layout. Topic names go into topicLabels under the keys "1", "2", and so on, so the bar
 * at x position n and label key n refer to the same row. The click listener relies on this to turn
 * a tapped bar back into its topic name.
 */
package app.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TopicProgressFragment extends Fragment {

    public Context context;
    /**
     * Query result with one inner list per topic: index 0 holds the topic name and index 1 the
     * completion as text. It is filled in onCreateView and read twice, once for the labels and
     * once for the series values.
     */
    public ArrayList<ArrayList<String>> topicRows;
    /**
     * Maps a 1-based position string to a topic name. Insertion order follows the row order, so
     * the click handler can index its key list by the x value minus one.
     */
    public LinkedHashMap<String, String> topicLabels;
    public LinearLayout chartContainer;
    public String courseId;
    public TextView messageText;
    public LinearLayout alertLayout;
    public CustomAnimatedLinearLayout mainParentLayout;
    public CustomAnimatedTextView failedUpdateText;
    public CustomAnimatedButton navigateButton;
    public CustomAnimatedTextView secondLineText;
    public CustomAnimatedTextView thirdLineText;
    public CustomAnimatedLinearLayout textViewLayout;
    public CustomAnimatedTextView clickHereText;
    public TextView titleText;

    /**
     * Passed, together with each topic name, to ApplicationUtil.addLinebreaks when the x-axis text
     * labels are built.
     */
    public int lineWidth = 12;
    /**
     * Assigned once the chart is built; the click listener reads the selected point from it.
     */
    public GraphicalView chartView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragmentactivity, container, false);

        Bundle args = getArguments();
        args.getInt("current_page", 0);
        context = getActivity();
        // A missing course_Id falls back to an empty string, so the query then filters on
        // course_server_id = ''.
        courseId = args.containsKey("course_Id") ? args.getString("course_Id") : "";
        String course = args.containsKey("course") ? args.getString("course") : "";

        // get all topics for this user and store in arrayList
        String topicSql =   "SELECT t.topic_name, tu.topic_completion FROM topic t " +
                            "JOIN topic_user tu ON  (t.topic_server_id = tu.topic_server_id AND tu.user_id = '" + ApplicationUtil.userId + "' )" +
                            "WHERE course_server_id = '" + escapeSql(courseId) + "'" +
                            " AND visible = '1'";
        // Each returned row carries the two selected columns in order, topic_name then
        // topic_completion, which is why later code reads get(0) and get(1).
        topicRows = ApplicationUtil.getInstance().selectListFromQuery(topicSql, context);

        textViewLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.textviewlay);
        navigateButton = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        failedUpdateText = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        secondLineText = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineText = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        clickHereText = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        // These three hint views start hidden, and no path in this method makes them visible
        // again.
        clickHereText.setVisibility(View.GONE);
        thirdLineText.setVisibility(View.GONE);
        secondLineText.setVisibility(View.GONE);
        alertLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        mainParentLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        topicLabels = new LinkedHashMap<>();
        chartContainer = (LinearLayout) view.findViewById(R.id.linearView);
        messageText = (CustomAnimatedTextView) view.findViewById(R.id.textView);
        titleText       = (CustomAnimatedTextView) view.findViewById(R.id.textXTitle);
//check for the valid data
        if (topicRows != null && topicRows.size() == 0) {
            // Only a non-null, empty result reaches this block. It shows the text area and hides
            // the chart container, but the chart is still built below with no bars.
            textViewLayout.setVisibility(View.VISIBLE);
            chartContainer.setVisibility(View.GONE);

            // When BUILD_CONFIG equals 1, the alert layout carries the message, and its text
            // depends on whether DBAdapter reports the course as free. Otherwise the plain message
            // view shows the paid-course string in bold italic.
            if(ApplicationConstantBase.BUILD_CONFIG  == 1){
                messageText.setVisibility(View.GONE);
                DBAdapter dbAdapterForFre = DBAdapter.getInstance(context);
                boolean isFreeCourse = dbAdapterForFre.isFreeCourse(String.valueOf(courseId));
                if(isFreeCourse){
                    alertLayout.setVisibility(View.VISIBLE);
                    mainParentLayout.setVisibility(View.VISIBLE);
                    navigateButton.setVisibility(View.GONE);
                    clickHereText.setVisibility(View.GONE);
                    failedUpdateText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_topic_progress_esp_student_all));

                } else{
                    alertLayout.setVisibility(View.VISIBLE);
                    mainParentLayout.setVisibility(View.VISIBLE);
                    navigateButton.setVisibility(View.GONE);
                    clickHereText.setVisibility(View.GONE);
                    failedUpdateText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_topic_progress_esp_student_all));
                }
            } else{
                messageText.setVisibility(View.VISIBLE);
                messageText.setTypeface(null, Typeface.BOLD_ITALIC);
                messageText.setText(getString(R.string.no_coursepaid_topic_progress_esp_student_all));
            }
        }
        titleText.setText(getString(R.string.topicxt));
        titleText.setTextColor(getResources().getColor(R.color.primary_textcolor));
// prepare custom renderer
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(16f);
        renderer.setChartTitleTextSize(20);
        renderer.setLabelsTextSize(20);
        renderer.setLegendTextSize(15);
//margins
        renderer.setMargins(new int[]{(int) getResources().getDimension(R.dimen.topmargin),
                (int) getResources().getDimension(R.dimen.leftmargin),
                (int) getResources().getDimension(R.dimen.bottommargin),
                (int) getResources().getDimension(R.dimen.rightmagin)});// top, left, bottom,
// right

//customise each series

        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(Color.BLUE);
        seriesRenderer.setGradientEnabled(true);

        seriesRenderer.setColor(getResources().getColor(R.color.primary_textcolor));
        seriesRenderer.setChartValuesTextSize(15f);
        seriesRenderer.setChartValuesTextAlign(Align.CENTER);
        seriesRenderer.setDisplayChartValues(true);

//few more customisations below
        int startColor = getResources().getColor(R.color.color_orange);
        // Start and stop use the same orange, so the enabled gradient still fills the bars in one
        // uniform color.
        seriesRenderer.setGradientStart(0.0, startColor);

        int stopColor = getResources().getColor(R.color.color_orange);
        seriesRenderer.setGradientStop(99.5, stopColor);
        renderer.addSeriesRenderer(seriesRenderer);
        renderer.setBarWidth(50f);
        renderer.setBarSpacing(50);

        synchronized(renderer) {
            renderer.clearXTextLabels();
        }
        // The initial window spans x from 0.5 to 5, which shows the bars at x 1 to 4 in full, with
        // the bar at 5 on the edge. The y range from 0.5 to 110 leaves room above 100 for the
        // printed values.
        renderer.setXAxisMin(0.5, 0);
        renderer.setXAxisMax(5, 0);
        renderer.setYAxisMin(0.5, 0);
        renderer.setYAxisMax(110, 0);

        if (topicRows != null && !topicRows.isEmpty()) {
            for (int index = 0; index < topicRows.size(); ++index) {
                // Keys are 1-based position strings; for example, the third row becomes key "3".
                // The keys double as x positions when they are parsed back below.
                topicLabels.put("" + (index + 1), topicRows.get(index).get(0));
            }
        }

        for (String key : topicLabels.keySet()) {
            synchronized(renderer) {
                // Parsing key "3" gives x 3.0, which places that topic's name under the third bar.
                renderer.addXTextLabel(Double.parseDouble(key), ApplicationUtil.addLinebreaks(topicLabels.get(key), lineWidth));
            }
        }
        renderer.setYLabelsAlign(Align.RIGHT);

        renderer.setYTitle(context.getResources().getString(R.string.Percentage));
        renderer.setPointSize(5.0f);
        renderer.setShowGridX(false);
        renderer.setShowGridY(false);
        renderer.setGridColor(R.color.primary_textcolor);
        // Zero numeric x labels leaves only the text labels added above on the x axis.
        renderer.setXLabels(0);
        renderer.setYLabels(6);
        renderer.setXLabelsAlign(Align.CENTER);
        renderer.setXLabelsPadding(5);
        renderer.setClickEnabled(true);
        // The x pan limits run from 0.5 to the topic count plus 2; for example, 6 topics give 0.5
        // to 8.0. On y the range runs from 0 up to Double.MAX_VALUE.
        renderer.setPanLimits(
        new double[]{(double) 0.5, (double) (topicLabels.size()+2.0), 0, Double.MAX_VALUE});


        renderer.setShowLegend(false);
        renderer.setApplyBackgroundColor(true);
        // The background and the margins share white, so the plot area and its surroundings look
        // like one surface.
        renderer.setBackgroundColor(getResources().getColor(R.color.white));
        renderer.setMarginsColor(getResources().getColor(R.color.white));

        renderer.setXLabelsColor(getResources().getColor(R.color.primary_textcolor));
        renderer.setYLabelsColor(0, getResources().getColor(R.color.primary_textcolor));
        renderer.setLabelsColor(getResources().getColor(R.color.primary_textcolor));
        renderer.setAxesColor(getResources().getColor(R.color.primary_textcolor));
        renderer.setAxisTitleTextSize(18f);

        renderer.setTextTypeface(null, Typeface.BOLD);


        renderer.setChartTitleTextSize(20);
        renderer.setLabelsTextSize(20);

        renderer.setInScroll(true);

        renderer.setZoomRate(0.2f);
        // Zoom is off on both axes and panning works only horizontally, so topics beyond the first
        // window are reached by dragging sideways.
        renderer.setZoomEnabled(false, false);

        renderer.setPanEnabled(true, false);

        FragmentActivity activity = getActivity();
        // data to fill the chart
        ArrayList<ArrayList<String>> topicProgressList = topicRows;
        // title of the chart series
        XYMultipleSeriesDataset multipleSeriesDataset = new XYMultipleSeriesDataset();
        ArrayList<String> seriesTitlesList = new ArrayList<>();
        seriesTitlesList.add("Sales");
        String title = seriesTitlesList.get(0);
        ArrayList<String> valueList =   new ArrayList<>();
        ArrayList<Double> value =       new ArrayList<>();

        // For example, "0" becomes 0.25, "0.3" stays 0.3 and "75" stays 75. A completion that is
        // not numeric makes Double.parseDouble throw NumberFormatException, which aborts creation
        // of the view.
        for (int i = 0; i < topicProgressList.size(); i++) {
            // completion at or below 0.25 is drawn as 0.25
            if (Double.parseDouble(topicProgressList.get(i).get(1)) <= 0.25) {
                synchronized (valueList) {
                     String label = "" + valueList.size();
                    valueList.add(label);
                    value.add(0.25);
                }
            } else {
                double valu = Double.parseDouble(topicProgressList.get(i).get(1));
                synchronized (valueList) {
                    String label = "" + valueList.size();
                    valueList.add(label);
                    value.add(valu);
                }
            }
        }
        // A single series titled "Sales" at scale 0. The legend is hidden above, so this title is
        // not displayed.
        XYSeries currentSeries = new XYSeries(title,0);
        //obtain values for chart
        int index=0;
        for (double obj : value) {
            // The index is incremented before each add, so the first value lands at x 1, matching
            // key "1" in topicLabels.
            ++index;
            currentSeries.add(index, (double) obj);
        }
        synchronized(multipleSeriesDataset){
            multipleSeriesDataset.addSeries(currentSeries);
        }

        // the type of the bar chart
        BarChart.Type type = BarChart.Type.STACKED;
        // ChartFactory checks the dataset against the renderer before BarChart is built from them.
        chartView = ChartFactory.getBarChartView(activity, multipleSeriesDataset, renderer, type);
        final LinearLayout layout = chartContainer;
        // The chart is added even when the container was hidden for an empty result.
        layout.addView(chartView);

        chartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key list is rebuilt on every tap from topicLabels' insertion order. The
                // selected x value minus one indexes it; for example, x 2.0 gives keys.get(1),
                // which is "2", and so the second topic's name. With no point selected, no toast
                // is shown.
                ArrayList<String> keys = new ArrayList<>(topicLabels.keySet());
                SeriesSelection seriesPoint = chartView.getCurrentSeriesAndPoint();
                if (seriesPoint != null) {
                    //The Topic value
                    String topicValue = topicLabels.get(keys.get((int) seriesPoint.getXValue() - 1));
                    //displaying the Topic Value
                    Toast.makeText(getActivity(),
                            "Topic Value is: " + topicValue,
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        });


        return view;
    }

    // doubles single quotes so the value cannot end the SQL string literal
    private static String escapeSql(String value) {
        // A null value is returned as null. The only caller is the courseId filter in the topic
        // query.
        return value == null ? null : value.replace("'", "''");
    }

}
