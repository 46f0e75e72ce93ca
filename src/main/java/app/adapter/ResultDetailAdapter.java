/*
 * Shows result rows in a RecyclerView, where each ResultDatabean is either a total row or a course
 * row. onCreateViewHolder inflates one layout holding both a total section and a course card.
 * onBindViewHolder decides from isTotal which section is visible and fills only that one.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.text.HtmlCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ResultDatabean;
import com.talbevel.app.ui.R;

import java.util.ArrayList;

public class ResultDetailAdapter extends RecyclerView.Adapter
{
    public Context context;
    public ArrayList<ResultDatabean> items;

    public ResultDetailAdapter(Context context, ArrayList<ResultDatabean> items)
    {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        // items must not be null, since its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ResultDetailViewHolder viewHolder=(ResultDetailViewHolder) holder;
         // isTotal is compared ignoring case: "1" shows the total section with the subject and
         // grade, and "0" shows the course card. Any other value matches neither branch, so a
         // recycled holder keeps the visibility and texts of its previous bind.
         if(items.get(position).isTotal.equalsIgnoreCase("1"))
        {
            viewHolder.tgpaLayout.setVisibility(View.VISIBLE);
            viewHolder.gradeCardView.setVisibility(View.GONE);
            viewHolder.tgpaText.setText(items.get(position).subject);
            viewHolder.tgpaMarksText.setText(items.get(position).grade);
        }
        else if(items.get(position).isTotal.equalsIgnoreCase("0"))
        {
            viewHolder.tgpaLayout.setVisibility(View.GONE);
            viewHolder.gradeCardView.setVisibility(View.VISIBLE);
            viewHolder.courseCode.setText(items.get(position).subject);
            // The label is wrapped in bold tags and passed through HtmlCompat.fromHtml with flag
            // 0 together with the full subject name.
            CharSequence courseNameWithTag = HtmlCompat.fromHtml("<b>"+context.getResources().getString(R.string.course_name)+" </b>"
                            +items.get(position).subjectFullName,
                    0);
            viewHolder.courseName.setText(courseNameWithTag);
            viewHolder.courseGrades.setText(items.get(position).grade);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same layout; the view-type argument is not used.
        View v= LayoutInflater.from(context).inflate(R.layout.result_detail_recycler_item,null);
        return new ResultDetailViewHolder(v);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; its constructor
     * looks up all seven views once so that binds do not search the layout again.
     */
    public class ResultDetailViewHolder extends RecyclerView.ViewHolder
    {
       public CustomAnimatedTextView courseCode,courseName,courseGrades,tgpaText,tgpaMarksText;
       public CardView gradeCardView;
       public LinearLayout tgpaLayout;
       public ResultDetailViewHolder(View itemView) {
           super(itemView);
           courseCode=itemView.findViewById(R.id.recycler_item_course_code);
           courseName=itemView.findViewById(R.id.recycler_item_course_name);
           courseGrades=itemView.findViewById(R.id.recycler_item_course_grades);
           tgpaText=itemView.findViewById(R.id.recycler_item_course_tgpa);
           tgpaMarksText=itemView.findViewById(R.id.recycler_item_course_tgpa_marks);
           tgpaLayout=itemView.findViewById(R.id.tgpa_linear_layout);
           gradeCardView=itemView.findViewById(R.id.grade_card_view);
       }
   }

}
