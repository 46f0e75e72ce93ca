package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talbevel.app.bean.ProCourseDetailDTO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Course plan of a professional course: one group per topic, and under it the topic's concepts
 * with the number of activities of each kind. Concepts are looked up by the topic id as text.
 */
public class ProCoursePlanAdapter extends BaseExpandableListAdapter {

    public final Context context;
    public final ArrayList<ProCourseDetailDTO.ProCourseTopic> topics;
    public final HashMap<String, ArrayList<ProCourseDetailDTO.ProCourseTopicActivites>> conceptsByTopic;

    public ProCoursePlanAdapter(Context context, ArrayList<ProCourseDetailDTO.ProCourseTopic> topics,
                                HashMap<String, ArrayList<ProCourseDetailDTO.ProCourseTopicActivites>> conceptsByTopic) {
        this.context = context;
        this.topics = topics;
        this.conceptsByTopic = conceptsByTopic;
    }

    public ArrayList<ProCourseDetailDTO.ProCourseTopicActivites> getConcepts(int groupPosition) {
        ArrayList<ProCourseDetailDTO.ProCourseTopicActivites> concepts = conceptsByTopic.get("" + topics.get(groupPosition).topicId);
        return concepts != null ? concepts : new ArrayList<ProCourseDetailDTO.ProCourseTopicActivites>();
    }

    @Override
    public int getGroupCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getConcepts(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return topics.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getConcepts(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView(16);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(topics.get(groupPosition).topicName);
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView(14);
        ProCourseDetailDTO.ProCourseTopicActivites concept = getConcepts(groupPosition).get(childPosition);
        StringBuilder text = new StringBuilder(concept.conceptName != null ? concept.conceptName : "");
        appendCount(text, "Assignments", concept.assignmentCount);
        appendCount(text, "Quizzes", concept.quizCount);
        appendCount(text, "Forums", concept.forumCount);
        appendCount(text, "Files", concept.fileCount);
        appendCount(text, "Links", concept.urlCount);
        appendCount(text, "Chats", concept.chatCount);
        textView.setText(text.toString());
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /** Only kinds the concept has are listed, e.g. "Intro\nQuizzes: 2". */
    private static void appendCount(StringBuilder text, String label, int count) {
        if (count > 0) {
            text.append('\n').append(label).append(": ").append(count);
        }
    }

    private TextView newTextView(int textSizeSp) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return textView;
    }
}
