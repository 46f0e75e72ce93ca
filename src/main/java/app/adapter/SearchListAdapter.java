/*
 * Binds search results, one ReportFields record per row, choosing icon, title and secondary lines
 * from the record's phone field, which names the result type such as "Course", "Quiz" or
 * "Message". Each bind first sets the lock or next arrow, then resets the visibilities and topic
 * label that the type branches change, then runs the branch whose type matches. Finally it stores
 * the record's name as the row's tag and the position as its view id, clears home.dateStr, and
 * hands row taps and lock-area taps to listeners built with this adapter and the holder.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ReportFields;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference from the caller; getItemCount reads its size directly, so it must not be
     * null.
     */
    public List<ReportFields> items;
    public Context context;
    /**
     * The Home screen whose dateStr every bind resets to an empty string.
     */
    public Home home;

    public SearchListAdapter(Context context, Home home, List<ReportFields> items) {
        this.context = context;
        this.home = home;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.talbevel_searchlist_row, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public CustomAnimatedTextView itemNameText;
        public CustomAnimatedTextView topicNameText;
        public CustomAnimatedTextView courseNameText;
        public CustomAnimatedTextView courseLabelText;
        public CustomAnimatedTextView topicLabelText;
        public CustomAnimatedImageViewLayout nextArrow;
        public ImageView moduleIcon;
        public LinearLayout rowLayout;
        public LinearLayout topicLayout;
        public LinearLayout courseNameLayout;
        public CommonWebView lockText;
        public CustomAlphaAnimatedImageViewLayout lockButton;
        public CustomAnimatedRelativeLayout lockLayout;
        public ViewSwitcher profileSwitcher;
        /**
         * The topic label text as inflated, captured once per holder so each bind can restore it
         * after ForumDiscussion or ForumPost rows replace it with the courselable string.
         */
        private CharSequence topicLabelDefault;

        public SearchViewHolder(View view) {
            super(view);
            nextArrow = view.findViewById(R.id.activtynxtarrow);
            rowLayout = view.findViewById(R.id.mainListRow);
            courseNameLayout = view.findViewById(R.id.coursenamelayout);
            topicLayout = view.findViewById(R.id.topiclayout);
            itemNameText = view.findViewById(R.id.searchItemName);
            courseNameText = view.findViewById(R.id.coursename);
            topicNameText = view.findViewById(R.id.topicname);
            topicLabelText = view.findViewById(R.id.topicnameText);
            courseLabelText = view.findViewById(R.id.coursenameText);
            profileSwitcher = view.findViewById(R.id.profileSwitcher);
            lockButton = view.findViewById(R.id.lockbtn);
            lockLayout = view.findViewById(R.id.locklayout);
            lockText = view.findViewById(R.id.locktext);
            moduleIcon = view.findViewById(R.id.moduleicon);
            topicLabelDefault = topicLabelText.getText();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

        SearchViewHolder holder = (SearchViewHolder) viewHolder;

        // Rows can show lock_btn only when checkApplicationPackage returns false. Then labelV must
        // equal "false" ignoring case and labelU must be exactly quiz, assignment, questionnaire,
        // forum or topic; labelV "FALSE" with labelU "quiz" gets the lock, while a null labelV or
        // labelU "Quiz" gets next_arrow. Every other case gets next_arrow.
        if (!ApplicationUtil.checkApplicationPackage(context)) {
            if (items.get(i).labelV != null && items.get(i).labelV.equalsIgnoreCase("false") && (items.get(i).labelU.equals("quiz") || items.get(i).labelU.equals("assignment") || items.get(i).labelU.equals("questionnaire") || items.get(i).labelU.equals("forum") || items.get(i).labelU.equals("topic"))) {
                holder.nextArrow.setBackground(context.getResources().getDrawable(R.drawable.lock_btn));
            } else {
                holder.nextArrow.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
            }
        } else {
            holder.nextArrow.setBackground(context.getResources().getDrawable(R.drawable.next_arrow));
        }

        // Restores the state changed by the type branches below; without it a row reused from a
        // Course result would keep its topic and course lines hidden.
        holder.topicLayout.setVisibility(View.VISIBLE);
        holder.courseNameLayout.setVisibility(View.VISIBLE);
        holder.courseLabelText.setVisibility(View.VISIBLE);
        holder.topicLabelText.setText(holder.topicLabelDefault);

        // The type checks are separate ifs, but the compared values all differ, so at most one
        // branch runs; all compare exactly except "Admin Participant Name", which ignores case. A
        // type matching none changes only the arrow, tag, id, dateStr and listeners.
        if (items.get(i).phone.equals("Course")) {
            holder.moduleIcon.setImageResource(R.drawable.courses);
            holder.topicLayout.setVisibility(View.GONE);
            holder.courseNameLayout.setVisibility(View.GONE);
            // Visibility is set to GONE here and restored above before each bind.
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            // styledText is appended to a fresh SpannableStringBuilder, so any spans it carries
            // stay on the displayed title.
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
        }
        // Topic rows hide the topic line and show address as the course name.
        if (items.get(i).phone.equals("Topic")) {
            holder.topicLayout.setVisibility(View.GONE);
            holder.moduleIcon.setImageResource(R.drawable.topic_grey);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
            holder.courseNameText.setText(items.get(i).address);
        }
        // Quiz rows, like Assignment rows below, show address as the course name and startDate in
        // the topic line.
        if (items.get(i).phone.equals("Quiz")) {
            holder.moduleIcon.setImageResource(R.drawable.quiz_course_event);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
            holder.courseNameText.setText(items.get(i).address);
            holder.topicNameText.setText(items.get(i).startDate);
        }
        if (items.get(i).phone.equals("Assignment")) {
            holder.moduleIcon.setImageResource(R.drawable.assignment_grey);
            holder.courseNameText.setText(items.get(i).address);
            holder.topicNameText.setText(items.get(i).startDate);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
        }
        // Forum rows hide the topic line and take the course name from labelC.
        if (items.get(i).phone.equals("Forum")) {
            holder.moduleIcon.setImageResource(R.drawable.forum_grey);
            holder.topicLayout.setVisibility(View.GONE);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
            holder.courseNameText.setText(items.get(i).labelC);
        }
        // labelH fills the course value with its label hidden, while the topic label is swapped
        // for the courselable string and shows labelJ.
        if (items.get(i).phone.equals("ForumDiscussion")) {
            holder.moduleIcon.setImageResource(R.drawable.forum_discussion_grey);
            holder.courseLabelText.setVisibility(View.GONE);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
            holder.courseNameText.setText(items.get(i).labelH);
            holder.topicLabelText.setText(R.string.courselable);
            holder.topicNameText.setText(items.get(i).labelJ);
        }
        // Same layout as ForumDiscussion, with labelK as the course value and labelN under the
        // courselable label.
        if (items.get(i).phone.equals("ForumPost")) {
            holder.courseLabelText.setVisibility(View.GONE);
            holder.moduleIcon.setImageResource(R.drawable.forum_post_grey);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
            holder.courseNameText.setText(items.get(i).labelK);
            holder.topicLabelText.setText(R.string.courselable);
            holder.topicNameText.setText(items.get(i).labelN);
        }
        // Message and Admin Message rows hide both secondary lines and cap the title at two lines.
        if (items.get(i).phone.equals("Message")) {
            holder.moduleIcon.setImageResource(R.drawable.message_grey);
            holder.topicLayout.setVisibility(View.GONE);
            holder.courseNameLayout.setVisibility(View.GONE);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
            holder.itemNameText.setMaxLines(2);
        }
        if (items.get(i).phone.equals("Admin Message")) {
            holder.moduleIcon.setImageResource(R.drawable.admin_messages);
            holder.topicLayout.setVisibility(View.GONE);
            holder.courseNameLayout.setVisibility(View.GONE);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
            holder.itemNameText.setMaxLines(2);
        }
        if (items.get(i).phone.equals("Survey")) {
            holder.moduleIcon.setImageResource(R.drawable.survey);
            holder.topicLayout.setVisibility(View.GONE);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(items.get(i).styledText);
            holder.itemNameText.setText(spanBuilder);
            // A "Site Survey" hides only the course label; address is still shown as the value.
            if (items.get(i).address.equals("Site Survey")) {
                holder.courseLabelText.setVisibility(View.GONE);
            }
            holder.courseNameText.setText(items.get(i).address);
        }
        if (items.get(i).phone.equals("Participant Name")) {
            // labelT is compared ignoring case: "Student" and any unmatched role get student_icon,
            // "student_teacher" gets student_teacher, "teacher" or "editingteacher" gets
            // teacher_icon.
            if (items.get(i).labelT.equalsIgnoreCase("Student")) {
                holder.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.student_icon));
            } else if (items.get(i).labelT.equalsIgnoreCase("student_teacher")) {
                holder.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.student_teacher));
            } else if (items.get(i).labelT.equalsIgnoreCase("teacher") || items.get(i).labelT.equalsIgnoreCase("editingteacher")) {
                holder.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.teacher_icon));
            } else {
                holder.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.student_icon));
            }
            holder.topicLayout.setVisibility(View.GONE);
            holder.courseNameLayout.setVisibility(View.GONE);
            // Participant rows show email as the title instead of styledText.
            holder.itemNameText.setText(items.get(i).email);
            holder.itemNameText.setMaxLines(2);
        }
        if (items.get(i).phone.equalsIgnoreCase("Admin Participant Name")) {
            holder.moduleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.admin_offline));
            holder.topicLayout.setVisibility(View.GONE);
            holder.courseNameLayout.setVisibility(View.GONE);
            holder.itemNameText.setText(items.get(i).email);
            holder.itemNameText.setMaxLines(2);
        }

        // Stores the record's name on the row view as its tag.
        holder.rowLayout.setTag(items.get(i).name);

        home.dateStr = "";

        // Replaces the row's layout id with the adapter position as of this bind.
        holder.rowLayout.setId(i);

        // Both listeners are created on every bind with this adapter and the holder now showing
        // this record.
        holder.rowLayout.setOnClickListener(new SearchItemClickListener(this, holder));

        holder.lockLayout.setOnClickListener(new SearchActionClickListener(this, holder));
    }
}
