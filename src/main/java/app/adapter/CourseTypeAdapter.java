/*
 * Shows one row per course type, with its full name, a fee line and, when showEarnings is set, a
 * teacher earning line. Each row's shortName picks one of four format strings (university, school,
 * short, crash), matched ignoring case. Each format gets the currency and the local amount joined
 * as its first argument and the USD amount as its second. The earning line reuses the fee line's
 * format string but fills it with the teacher amounts. showEarnings also decides, in the view
 * holder, whether the earning layout is made visible and its text view looked up.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.uilib.R;

import java.util.ArrayList;

public class CourseTypeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<CourseTypeDto> courses;
    /**
     * This is read both when holders are built and when rows are bound. A holder built while it
     * was false has no earningText, so the value has to stay fixed once rows exist.
     */
    public boolean showEarnings;

    public CourseTypeAdapter(Context context, ArrayList<CourseTypeDto> courses, boolean showEarnings) {
        this.context = context;
        this.courses = courses;
        this.showEarnings = showEarnings;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, not copied, so callers that change it must notify the
        // adapter before rows update.
        return courses.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CourseTypeViewHolder viewHolder = (CourseTypeViewHolder) holder;
        // shortName must be non-null, since equalsIgnoreCase is called on it. A value outside the
        // four names leaves every text in the recycled holder as it was.
        if (showEarnings) {
            if (courses.get(position).shortName.equalsIgnoreCase("university")) {
                viewHolder.headingText.setText(courses.get(position).fullName);
                // For example, with currency "INR", maxStudentAmount 500 and maxStudentAmountUsd
                // 6, the first argument is "INR 500" and the second is 6. Where each one appears
                // depends on the format string resource.
                String feeAmount = String.format(context.getString(R.string.fee_univerity_course), courses.get(position).currency + " " + courses.get(position).maxStudentAmount, courses.get(position).maxStudentAmountUsd);
                viewHolder.feeText.setText(feeAmount);
                // The earning line is built from the same format resource as the fee line, with
                // maxTeacherAmount and maxTeacherAmountUsd in place of the student amounts.
                String earningAmount = String.format(context.getString(R.string.fee_univerity_course), courses.get(position).currency + " " + courses.get(position).maxTeacherAmount, courses.get(position).maxTeacherAmountUsd);
                viewHolder.earningText.setText(earningAmount);

            } else if (courses.get(position).shortName.equalsIgnoreCase("school")) {
                viewHolder.headingText.setText(courses.get(position).fullName);
                String feeAmount = String.format(context.getString(R.string.fee_school_course), courses.get(position).currency + " " + courses.get(position).maxStudentAmount, courses.get(position).maxStudentAmountUsd);
                viewHolder.feeText.setText(feeAmount);
                String earningAmount = String.format(context.getString(R.string.fee_school_course), courses.get(position).currency + " " + courses.get(position).maxTeacherAmount, courses.get(position).maxTeacherAmountUsd);
                viewHolder.earningText.setText(earningAmount);

            } else if (courses.get(position).shortName.equalsIgnoreCase("short")) {
                viewHolder.headingText.setText(courses.get(position).fullName);
                String feeAmount = String.format(context.getString(R.string.fee_short_course), courses.get(position).currency + " " + courses.get(position).maxStudentAmount, courses.get(position).maxStudentAmountUsd);
                viewHolder.feeText.setText(feeAmount);
                String earningAmount = String.format(context.getString(R.string.fee_short_course), courses.get(position).currency + " " + courses.get(position).maxTeacherAmount, courses.get(position).maxTeacherAmountUsd);
                viewHolder.earningText.setText(earningAmount);

            } else if (courses.get(position).shortName.equalsIgnoreCase("crash")) {
                viewHolder.headingText.setText(courses.get(position).fullName);
                String feeAmount = String.format(context.getString(R.string.fee_crash_course), courses.get(position).currency + " " + courses.get(position).maxStudentAmount, courses.get(position).maxStudentAmountUsd);
                viewHolder.feeText.setText(feeAmount);
                String earningAmount = String.format(context.getString(R.string.fee_crash_course), courses.get(position).currency + " " + courses.get(position).maxTeacherAmount, courses.get(position).maxTeacherAmountUsd);
                viewHolder.earningText.setText(earningAmount);
            }

        } else {
            if (courses.get(position).shortName.equalsIgnoreCase("university")) {
                viewHolder.headingText.setText(courses.get(position).fullName);
                String feeAmount = String.format(context.getString(R.string.fee_univerity_course), courses.get(position).currency + " " + courses.get(position).maxStudentAmount, courses.get(position).maxStudentAmountUsd);
                viewHolder.feeText.setText(feeAmount);

            } else if (courses.get(position).shortName.equalsIgnoreCase("school")) {
                viewHolder.headingText.setText(courses.get(position).fullName);
                String feeAmount = String.format(context.getString(R.string.fee_school_course), courses.get(position).currency + " " + courses.get(position).maxStudentAmount, courses.get(position).maxStudentAmountUsd);
                viewHolder.feeText.setText(feeAmount);

            } else if (courses.get(position).shortName.equalsIgnoreCase("short")) {
                viewHolder.headingText.setText(courses.get(position).fullName);
                String feeAmount = String.format(context.getString(R.string.fee_short_course), courses.get(position).currency + " " + courses.get(position).maxStudentAmount, courses.get(position).maxStudentAmountUsd);
                viewHolder.feeText.setText(feeAmount);

            } else if (courses.get(position).shortName.equalsIgnoreCase("crash")) {
                viewHolder.headingText.setText(courses.get(position).fullName);
                String feeAmount = String.format(context.getString(R.string.fee_crash_course), courses.get(position).currency + " " + courses.get(position).maxStudentAmount, courses.get(position).maxStudentAmountUsd);
                viewHolder.feeText.setText(feeAmount);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from faq_dialog_adapter_view, which must contain the heading, fee,
        // earning text and earning layout ids looked up below.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.faq_dialog_adapter_view, parent, false);
        return new CourseTypeViewHolder(itemView);
    }

    /**
     * Looks up the row's views once, and which ones depends on showEarnings at the moment the
     * holder is built.
     */
    public class CourseTypeViewHolder extends RecyclerView.ViewHolder {

        public View rowView;
        public CustomAlphaAnimatedTextView headingText;
        public CustomAlphaAnimatedTextView feeText;
        public CustomAlphaAnimatedTextView earningText;

        public CourseTypeViewHolder(View view) {
            super(view);
            rowView = view;
            // The earning layout is only ever made visible here, never hidden, so in the
            // non-earning mode its visibility is whatever the layout file gives it.
            CustomAlphaAnimatedLinearLayout earningLayout = (CustomAlphaAnimatedLinearLayout) view.findViewById(R.id.teacher_earning_layout);
            if (showEarnings) {
                earningLayout.setVisibility(View.VISIBLE);
                headingText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.courseTypeHeading);
                feeText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.course_fee_text);
                earningText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.teacher_earning_text);

            } else {
                headingText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.courseTypeHeading);
                feeText = (CustomAlphaAnimatedTextView) view.findViewById(R.id.course_fee_text);
            }
        }
    }

}
