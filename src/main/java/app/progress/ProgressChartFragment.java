/*
 * Shows a learner's quiz or assignment results for one course as a three-line chart of their own,
 * highest and average percentage per item. onCreate reads the course id, item type and recent-only
 * flag from the fragment arguments and loads the mark rows through UserEntity into userMarks.
 * onCreateView, which the fragment lifecycle runs afterwards, reads that list and picks one of
 * three outcomes. An empty list shows a no-results message, and a non-empty list builds an
 * achartengine line chart with one x position per row and custom text labels. A null list, left
 * when loading threw, shows neither.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Fragment whose state lives in public fields filled during onCreate and onCreateView; the chart's
 * click listener is handed the fragment itself, so it can reach fields such as labelMap and
 * chartView.
 */
public class ProgressChartFragment extends Fragment {
    /**
     * Receives the chart view in the data branch and is hidden when the mark list is empty.
     */
    public LinearLayout chartContainer;
    /**
     * Rebuilt on every onCreateView; it gets one entry per row that has both column 2 and column
     * 6, so its size can be smaller than userMarks, and that size sets the right pan limit.
     */
    public LinkedHashMap<String, String> labelMap;
    public GraphicalView chartView;
    public TextView alertMessage;
    public RelativeLayout progresslegend;
    public CustomAnimatedTextView clickHereText;
    /**
     * Both default to empty strings when the argument is absent; a quizType equal to Assignment in
     * any letter case selects assignment marks, and anything else selects quiz marks.
     */
    public String courseId, quizType;
    public boolean isRecentActivity;
    public Context context;
    /**
     * One row per quiz or assignment: columns 2 and 6 form the label and columns 3, 4 and 5 hold
     * user, highest and average marks, so each row must hold at least seven entries; stays null if
     * loading threw.
     */
    public ArrayList<ArrayList<String>> userMarks;
    public CustomAnimatedTextView failedUpdateText,secondLineText,thirdLineText;
    public CustomAnimatedButton navigateButton;
    public TextView textView;
    public CustomAnimatedLinearLayout textViewLayout, mainLayout;
    public LinearLayout alertMessageLayout;
    /**
     * Width passed to ApplicationUtil.addLinebreaks for every x-axis label.
     */
    public int labelWidth = 12;
    /**
     * Fetched only when the list is empty and BUILD_CONFIG is 1, to choose between free-course and
     * paid-course messages.
     */
    public DBAdapter dbAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle args = getArguments();
        args.getInt("current_page", 0);
        if (args.containsKey("course_Id"))
            courseId = args.getString("course_Id");
        else
            courseId = "";
        if (args.containsKey("course")){
            args.getString("course");
        }
        if (args.containsKey("Type")) {
            quizType = args.getString("Type");
        } else {
            quizType = "";
        }
        if (args.containsKey("isRecentActivity")) {
            isRecentActivity = args.getBoolean("isRecentActivity");
        } else {
            isRecentActivity = false;
        }
        // An absent Type falls to the quiz branch, because it was turned into an empty string
        // above.
        if (quizType.equalsIgnoreCase("Assignment")) {
            UserEntity assignmentEntity = new UserEntity();
            try {
                // The recent flag chooses between the full mark list and the recent-activity list
                // from UserEntity.
                if (!isRecentActivity) {
                    userMarks = assignmentEntity.getUserAssignmentMarks(courseId);
                } else {
                    userMarks = assignmentEntity.getRecentUserAssignmentMarks(courseId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UserEntity quizEntity = new UserEntity();
            try {
                if (!isRecentActivity) {
                    userMarks = quizEntity.getUserQuizMarks(courseId);

                } else {
                    userMarks = quizEntity.getRecentUserQuizMarks(courseId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the layout and then branches on userMarks. The two if tests are separate, so an
     * empty list runs the message block and then also the final else, while a null list reaches
     * only the final else.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragmentactivity_line, container, false);
        // A fresh map per view creation, so labels from an earlier view are not carried over.
        labelMap = new LinkedHashMap<String, String>();
        chartContainer = (LinearLayout) view.findViewById(R.id.linearView);
        textViewLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.textViewlay);
        textView = (TextView) view.findViewById(R.id.textView);
        progresslegend = (RelativeLayout) view.findViewById(R.id.progresslegend);
        alertMessage = (TextView) view.findViewById(R.id.alertmessage);
        navigateButton = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        failedUpdateText = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        secondLineText = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineText = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        clickHereText = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        // The click-here link and the second and third message lines start hidden, and no branch
        // below shows them again.
        clickHereText.setVisibility(View.GONE);
        thirdLineText.setVisibility(View.GONE);
        secondLineText.setVisibility(View.GONE);
        alertMessageLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        mainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        textView.setVisibility(View.GONE);
        // Only an empty, non-null list gets here; a null list from a failed load shows no message
        // at all.
        if (userMarks != null && userMarks.size() == 0) {

            textViewLayout.setVisibility(View.VISIBLE);
            alertMessage.setVisibility(View.GONE);
            textView.setTypeface(null, Typeface.BOLD_ITALIC);
            if (quizType.equalsIgnoreCase("Assignment")) {
                textView.setVisibility(View.GONE);
                // When BUILD_CONFIG is 1 the message goes into failedUpdateText inside
                // alertMessageLayout, worded by whether the course is free; otherwise the plain
                // textView shows a generic no-assignment text.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    dbAdapter = DBAdapter.getInstance(context);
                    // courseId is already a String, so String.valueOf passes it unchanged; for a
                    // missing argument it is the empty string.
                    if (dbAdapter.isCourseFree(String.valueOf(courseId))) {
                        alertMessageLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                        navigateButton.setVisibility(View.GONE);
                        clickHereText.setVisibility(View.GONE);
                        failedUpdateText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_Assign_progress_esp_student_all));
                    } else {
                        alertMessageLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                        navigateButton.setVisibility(View.GONE);
                        clickHereText.setVisibility(View.GONE);
                        failedUpdateText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_Assign_progress_esp_student_all));
                    }
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getResources().getString(R.string.no_assign_msg));
                }
            } else {
                // Same free-or-paid choice as the assignment case, with quiz wording.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    dbAdapter = DBAdapter.getInstance(context);
                    if (dbAdapter.isCourseFree(String.valueOf(courseId))) {
                        alertMessageLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                        navigateButton.setVisibility(View.GONE);
                        clickHereText.setVisibility(View.GONE);
                        failedUpdateText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_quiz_progress_esp_student_all));
                    } else {
                        alertMessageLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                        navigateButton.setVisibility(View.GONE);
                        clickHereText.setVisibility(View.GONE);
                        failedUpdateText.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_quiz_progress_esp_student_all));
                    }
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getResources().getString(R.string.no_quiz_msg));
                }
            }
            // Hidden so the empty chart area does not take space under the message.
            chartContainer.setVisibility(View.GONE);
        }
        // Rows map to x = 1, 2, 3 and so on, and each row gives one point on each of the three
        // lines.
        if (userMarks != null && !userMarks.isEmpty()) {
            XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
            // One colour and point style per series renderer; achartengine pairs renderers with
            // series by index, so the order here must stay user, highest, average, as in titles.
            int[] colors = new int[]{Color.parseColor("#0000F8"), Color.parseColor("#00F800"),
                    Color.parseColor("#00F8F8")};
            PointStyle[] styles = new PointStyle[]{PointStyle.CIRCLE, PointStyle.SQUARE, PointStyle.DIAMOND};
            renderer.setLegendTextSize(20.0f);
            renderer.setPointSize(6.0f);
            // The loop is bounded by colors.length, so styles must be at least as long as colors.
            int length = colors.length;
            for (int i = 0; i < length; i++) {
                XYSeriesRenderer r = new XYSeriesRenderer();
                r.setColor(colors[i]);
                r.setPointStyle(styles[i]);
                r.setLineWidth(3.0f);
                r.setFillPoints(true);
                r.setPointStrokeWidth(2f);
                r.setDisplayChartValues(false);
                renderer.addSeriesRenderer(r);
            }
            synchronized (renderer) {
                renderer.clearXTextLabels();
            }
            // Several sizes are set here and again further down; the later calls are the values
            // that stay in effect.
            renderer.setAxisTitleTextSize(16);
            renderer.setChartTitleTextSize(20);
            renderer.setLabelsTextSize(20);
            renderer.setLegendTextSize(15);


            // The starting window runs from 0.5 to 5 on x, so about the first four rows are
            // visible with half a unit of left margin; y runs to 110, so a 100 percent point sits
            // below the top edge.
            renderer.setXAxisMin(0.5, 0);
            renderer.setXAxisMax(5, 0);
            renderer.setYAxisMin(0, 0);
            renderer.setYAxisMax(110.0, 0);
            renderer.setYLabelsAlign(Align.RIGHT);
            // The hint above the chart uses assignment or quiz wording, using the same test as
            // onCreate.
            if (quizType.equalsIgnoreCase("Assignment")) {
                alertMessage.setVisibility(View.VISIBLE);
                alertMessage.setText(R.string.graph_assign_msg);
            } else {
                alertMessage.setVisibility(View.VISIBLE);
                alertMessage.setText(R.string.graph_quiz_msg);

            }

            // The y-axis title comes from the Percentage string, matching the 0 to 110 range.
            String graphTitle = context.getResources().getString(R.string.Percentage);


            renderer.setYTitle(graphTitle);
            renderer.setShowGridX(true);

            renderer.setShowGridY(true);
            renderer.setShowCustomTextGridX(true);
            renderer.setShowCustomTextGridY(true);
            renderer.setGridColor(getResources().getColor(R.color.gridlinecolor));
            // Zero numeric x labels leaves only the per-row text labels added below; y gets about
            // six numeric labels across its range.
            renderer.setXLabels(0);
            renderer.setYLabels(6);
            renderer.setXLabelsAlign(Align.CENTER);
            renderer.setXLabelsPadding(1f);
            renderer.setClickEnabled(true);
            renderer.setShowLegend(false);
            renderer.setApplyBackgroundColor(true);
            renderer.setBackgroundColor(getResources().getColor(R.color.white));
            renderer.setMarginsColor(getResources().getColor(R.color.white));
            renderer.setXLabelsColor(getResources().getColor(R.color.primary_textcolor));
            renderer.setYLabelsColor(0, getResources().getColor(R.color.primary_textcolor));
            renderer.setLabelsColor(getResources().getColor(R.color.primary_textcolor));
            renderer.setAxesColor(getResources().getColor(R.color.primary_textcolor));

            renderer.setAxisTitleTextSize(19);
            renderer.setTextTypeface(null, Typeface.BOLD);
            renderer.setChartTitleTextSize(20);
            renderer.setLabelsTextSize(20);
            renderer.setInScroll(true);
            renderer.setZoomRate(0.2f);
            // Zoom is off and panning is horizontal only, so the user scrolls through rows while
            // the y range stays fixed.
            renderer.setZoomEnabled(false, false);
            renderer.setPanEnabled(true, false);
            renderer.setBarWidth(28.0f);
            renderer.setBarSpacing(28.0d);
            renderer.setLegendTextSize(20);

            // The trailing spaces are part of the series names; the chart legend is turned off and
            // the layout's pin legend set below names the lines instead.
            String[] titles = new String[]{"User Marks    ", "Highest Marks   ", "Average Marks "};
            List<double[]> x = new ArrayList<double[]>();
            // i + 1 + "" builds a string that is parsed straight back, so i = 0 gives "1" and then
            // 1.0; the same array is added three times, so all series share x positions.
            double xS[] = new double[userMarks.size()];

            for (int i = 0; i < userMarks.size(); i++) {
                xS[i] = Double.parseDouble(i + 1 + "");
            }
            x.add(xS);

            x.add(xS);

            x.add(xS);

            renderer.clearYTextLabels();
            System.out.println("Chart list size---->" + userMarks.size());
            System.out.println("Chart list size total assignment---->" + userMarks);
            List<double[]> values = new ArrayList<double[]>();
            // Java sets these arrays to 0.0, so a row with any of columns 3, 4 or 5 null or empty
            // is plotted as 0 on all three lines rather than skipped.
            double value[] = new double[userMarks.size()];
            double highestMarks[] = new double[userMarks.size()];
            double averageMarks[] = new double[userMarks.size()];
            for (int i = 0; i < userMarks.size(); i++) {
                if (userMarks.get(i).get(3) != null && !userMarks.get(i).get(3).equalsIgnoreCase("") &&
                        userMarks.get(i).get(4) != null && !userMarks.get(i).get(4).equalsIgnoreCase("") &&
                        userMarks.get(i).get(5) != null && !userMarks.get(i).get(5).equalsIgnoreCase("")) {
                    // A non-empty, non-numeric string makes parseDouble throw
                    // NumberFormatException, which nothing here catches.
                    value[i] = Double.parseDouble(userMarks.get(i).get(3));
                    highestMarks[i] = Double.parseDouble(userMarks.get(i).get(4));
                    averageMarks[i] = Double.parseDouble(userMarks.get(i).get(5));
                }
                String label = "";
                // Rows with a null title or subtitle column get no x label and no labelMap entry,
                // though their points are still plotted; for columns Quiz 1 and Unit A the label
                // becomes "Quiz 1\n(Unit A)".
                if (userMarks.get(i).get(2) != null && userMarks.get(i).get(6) != null) {
                    if (userMarks.get(i).get(6).trim().length() > 11) {
                        label = userMarks.get(i).get(2).trim();
                    } else {
                        label = userMarks.get(i).get(2).trim();
                    }
                    String lebal = userMarks.get(i).get(6).trim();
                    label = label + "\n" + "(";
                    if (lebal.trim().length() > 11) {
                        lebal = lebal.trim();
                    } else {
                        lebal = lebal.trim();
                    }
                    label = label + lebal + ")";
                    // keys are the x position as a double, e.g. "1.0"
                    labelMap.put((double) (i + 1) + "", label);
                    // The renderer gets the result of addLinebreaks while labelMap keeps the
                    // unwrapped text.
                    label = ApplicationUtil.addLinebreaks(label, labelWidth);
                    synchronized (renderer) {
                        renderer.addXTextLabel((double) (i + 1), label);
                    }
                }
            }

            // The order must match titles, so values.get(i) pairs with titles[i] in the loop
            // below.
            values.add(value);
            values.add(highestMarks);
            values.add(averageMarks);
            // The chart is built with the activity's base context, while resources elsewhere come
            // from the fragment's context.
            Context chatContext = getActivity().getBaseContext();
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

            // titles, x and values each hold three entries, so index i joins a name with its x and
            // y arrays, and every series gets one point per row.
            for (int i = 0; i < titles.length; i++) {
                    XYSeries series = new XYSeries(titles[i], 0);
                    double xV[] = x.get(i);
                    double yV[] = values.get(i);
                    int seriesLength = xV.length;
                 
                    for (int l = 0; l < seriesLength; l++) {
                       
                        series.add(xV[l], yV[l]);
                        
                    }
                    synchronized (dataset) {
                        dataset.addSeries(series);
                    }
            }
            System.out.println("assignment check hash code is---> " + dataset.hashCode());
            if (dataset.hashCode() != 0){
                System.out.println("assignment check hash code is---> " + dataset.hashCode());
            } else{
                System.out.println("assignment check hash code is in else---> " + dataset.hashCode());
            }
            // This runs after every series is added: ChartFactory checks the dataset against the
            // renderer before the chart is created from them.
            chartView = ChartFactory.getLineChartView(chatContext, dataset, renderer);
            // The listener receives the whole fragment rather than single values.
            chartView.setOnClickListener(new TopicValueClickListener(this));
            // Pan limits are x from 0.5 to labelMap.size() + 2 and y from 0 upward; four labelled
            // rows give a right limit of 6, two units past the last point at x = 4.
            renderer.setPanLimits(new double[]{0.5, (double) (labelMap.size() + 2), 0.0, Double.MAX_VALUE});
            // Added only after the renderer, dataset and pan limits are configured.
            chartContainer.addView(chartView);
            System.out.println("USER PROGRESS INSIDE IF");
            // Pin images and captions fill the layout's own legend: pin1 goes with user marks,
            // pin3 with highest and pin2 with average, following the series order.
            ImageView userMarksPin = (ImageView) view.findViewById(R.id.usermarkspin);
            userMarksPin.setImageDrawable(getResources().getDrawable(R.drawable.pin1));
            TextView userMarksText = (TextView) view.findViewById(R.id.usermarkstext);
            userMarksText.setText(R.string.usermark);
            ImageView highestMarksPin = (ImageView) view.findViewById(R.id.highestmarkspin);
            highestMarksPin.setImageDrawable(getResources().getDrawable(R.drawable.pin3));
            TextView highestMarksText = (TextView) view.findViewById(R.id.highestmarkstext);
            highestMarksText.setText(R.string.highmark);
            ImageView averageMarksPin = (ImageView) view.findViewById(R.id.averagemarkspin);
            averageMarksPin.setImageDrawable(getResources().getDrawable(R.drawable.pin2));
            TextView averageMarksText = (TextView) view.findViewById(R.id.averagemarkstext);
            averageMarksText.setText(R.string.avgmark);
            progresslegend.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            alertMessage.setVisibility(View.GONE);
            progresslegend.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return view;
    }
}
