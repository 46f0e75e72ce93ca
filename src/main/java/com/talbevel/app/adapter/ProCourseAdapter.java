/*
 * Backs a RecyclerView that lists professional courses page by page, with a footer row for loading
 * and error states. Rows whose fullName is null are given view type 2 and shown as the footer.
 * addLoadingItem appends a new DTO to serve as that placeholder, and removeLoadingItem drops the
 * last entry again. When the footer is bound, its holder is kept in footerHolder so setFooterState
 * can switch between the loading and error layouts. Course rows show the name, category, teacher,
 * duration, price and pacing, load the image with Picasso, and set the enroll button text and
 * visibility from fee, paid and enrolled.
 */
package com.talbevel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EnrollClickListener;
import app.adapter.ProCourseClickListener;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProCourseAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, stored by reference, so any change here is seen by the caller and
     * the reverse.
     */
    public ArrayList<ProfessionalCourseDTO> items;

    public Context context;

    public enum FooterType {
        LOAD_MORE, ERROR, NO_MORE_DATA;
    }

    public interface OnEnrollClickListener {

        void onEnrollClick(ProfessionalCourseDTO courseDTO);
    }

    /**
     * Stays null until a footer row is bound. setFooterState does nothing until then.
     */
    public FooterViewHolder footerHolder;

    public OnEnrollClickListener enrollListener;

    public ProCourseAdapter(Context context, ArrayList<ProfessionalCourseDTO> list) {

        this.context = context;

        this.items = list;
    }

    /**
     * Appends the placeholder at the end. The targeted insert notice is followed by a full refresh
     * of every row.
     */
    public void addLoadingItem() {
        ProfessionalCourseDTO item = new ProfessionalCourseDTO();
        items.add(item);
        notifyItemInserted(items.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Assumes the last entry is the placeholder. The check only skips a null entry, so any other
     * last item is removed.
     */
    public void removeLoadingItem() {
        if (items != null && items.size() > 0) {
            int position = items.size() - 1;
            ProfessionalCourseDTO item = items.get(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /** Appends one page of courses from the service to the listed items. */
    public void setServiceProCourse(ArrayList<ProfessionalCourseDTO> courses) {
        // No change notice is sent, so the caller must refresh the view after adding a page.
        items.addAll(courses);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 inflates a course row and type 2 the footer. Any other type returns null, but
        // getItemViewType only yields 1 or 2.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.procourse_recy_item_layout,
                        parent, false);
                return new CourseViewHolder(view);
            case 2:
                View footerView = LayoutInflater.from(context).inflate(R.layout.proc_adapter_footer_view, parent, false);
                FooterViewHolder footerViewHolder = new FooterViewHolder(footerView);
                footerViewHolder.reloadButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                    }
                });
                return footerViewHolder;

            default:
                return null;
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null fullName marks the loading/footer placeholder (type 2). Any non-null name, even
        // an empty one, is a course row.
        return items.get(position).fullName == null ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == 1) {

            CourseViewHolder holder = (CourseViewHolder) viewHolder;
            ProfessionalCourseDTO item = items.get(position);

            holder.courseName.setText(item.fullName);
            // Only a value of 1 shows the certified icon. INVISIBLE keeps its space so the row
            // layout does not shift.
            if (item.certified == 1) {
                holder.certIcon.setVisibility(View.VISIBLE);
            } else {
                holder.certIcon.setVisibility(View.INVISIBLE);
            }
            // A null or empty URL shows the noimage drawable directly. Otherwise Picasso shows it
            // as a placeholder while loading and fits the image into the item width by the
            // image_height dimension.
            if (item.courseImage != null && !item.courseImage.equalsIgnoreCase("")) {
                Picasso.with(holder.courseImage.getContext()).load(item.courseImage).placeholder(R.drawable.noimage).resize(holder.itemView.getWidth(), context.getResources().getDimensionPixelOffset(R.dimen.image_height)).centerInside().placeholder(R.drawable.noimage).into(holder.courseImage);
            } else {
                holder.courseImage.setImageResource(R.drawable.noimage);
            }

            holder.mainLayout.setOnClickListener(new ProCourseClickListener(holder, item));

            holder.category.setText(item.categoryName);
            holder.featuredTeacher.setText(item.featuredTeacherName);
            holder.recommendedDuration.setText(item.recommendedDuration);
            holder.courseCurrency.setText(item.courseCurrency + " " + item.courseFee);
            // A type of "self" (ignoring case) shows the self-paced icon and text. Every other
            // value shows instructor-led.
            if (item.professionalCourseType.equalsIgnoreCase("self")) {
                holder.instructorIcon.setImageResource(R.drawable.selfpaced_icon);
                holder.instructorText.setText(context.getResources().getString(R.string.proc_seld_paced));
            } else {
                holder.instructorIcon.setImageResource(R.drawable.instructor_led_icon);
                holder.instructorText.setText(context.getResources().getString(R.string.proc_instructor_led));
            }

            // the enroll button is left untouched for an empty user id or user id "1"
            if ((ApplicationUtil.userId == null) || !ApplicationUtil.userId.equalsIgnoreCase("") && !ApplicationUtil.userId.equalsIgnoreCase("1")) {
                // Fees are compared as text, so only exactly "0.00" counts as free. Free and paid
                // "yes" hides the button when enrolled and shows Enroll otherwise. Priced and paid
                // "no" shows Pay Now if enrolled, else Enroll. Priced and paid "yes" hides it when
                // enrolled, else shows Pay Now. Free and paid "no" shows Enroll. For example, fee
                // "499.00", paid "no" and enrolled "true" gives a visible Pay Now.
                if (item.courseFee.equalsIgnoreCase("0.00") && item.paid.equalsIgnoreCase("yes")) {
                    // Here, an enrolled value other than "true" or "false" leaves the button as it
                    // was. Since holders are recycled, it then keeps the state from the row
                    // previously bound to it.
                    if (item.enrolled.equalsIgnoreCase("true")) {
                        holder.enrollButton.setVisibility(View.GONE);
                    } else if (item.enrolled.equalsIgnoreCase("false")) {
                        holder.enrollButton.setVisibility(View.VISIBLE);
                        holder.enrollButton.setText(context.getResources().getString(R.string.proc_enroll_btn_txt));
                    }
                } else if (!(item.courseFee.equalsIgnoreCase("0.00")) && item.paid.equalsIgnoreCase("no")) {
                    if (item.enrolled.equalsIgnoreCase("true")) {
                        holder.enrollButton.setText(context.getResources().getString(R.string.str_btn_pay_now));
                    } else {
                        holder.enrollButton.setText(context.getResources().getString(R.string.proc_enroll_btn_txt));
                    }
                    holder.enrollButton.setVisibility(View.VISIBLE);
                } else if (!(item.courseFee.equalsIgnoreCase("0.00")) && item.paid.equalsIgnoreCase("yes")) {
                    if (item.enrolled.equalsIgnoreCase("true")) {
                        holder.enrollButton.setVisibility(View.GONE);
                    } else {
                        holder.enrollButton.setText(context.getResources().getString(R.string.str_btn_pay_now));
                        holder.enrollButton.setVisibility(View.VISIBLE);
                    }
                } else if (item.courseFee.equalsIgnoreCase("0.00") && item.paid.equalsIgnoreCase("no")) {
                    holder.enrollButton.setText(context.getResources().getString(R.string.proc_enroll_btn_txt));
                    holder.enrollButton.setVisibility(View.VISIBLE);
                }
            }
            // The click listener is attached even when the button is hidden or left unchanged.
            holder.enrollButton.setOnClickListener(new EnrollClickListener(holder, item));
        } else {
            // Keeps the footer holder so later setFooterState calls reach the visible footer.
            footerHolder = (FooterViewHolder) viewHolder;
        }
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public CustomAlphaAnimatedImageViewLayout courseImage;
        public CustomAlphaAnimatedImageViewLayout certIcon;
        public CustomAlphaAnimatedTextView courseName;
        public CustomAnimatedTextView category;
        public CustomAnimatedTextView featuredTeacher;
        public CustomAnimatedTextView recommendedDuration;
        public CustomAlphaAnimatedTextView courseCurrency;
        public ImageView instructorIcon;
        public CustomAnimatedTextView instructorText;
        public CustomAlphaAnimatedTextView enrollButton;
        public CustomAnimatedLinearLayout mainLayout;
        /**
         * Lets code holding only the view holder reach the adapter that created it.
         */
        public final ProCourseAdapter adapter = ProCourseAdapter.this;

        public CourseViewHolder(View view) {
            super(view);

            courseImage = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.proc_courseimage);
            certIcon = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.proc_certIcon);
            courseName = (CustomAlphaAnimatedTextView) view.findViewById(R.id.proc_coursename);
            category = (CustomAnimatedTextView) view.findViewById(R.id.proc_category);
            featuredTeacher = (CustomAnimatedTextView) view.findViewById(R.id.proc_featured_teacher_name);
            recommendedDuration = (CustomAnimatedTextView) view.findViewById(R.id.proc_recommended_dureation);
            courseCurrency = (CustomAlphaAnimatedTextView) view.findViewById(R.id.proc_courseCurrency);
            instructorIcon = (ImageView) view.findViewById(R.id.instrctor_selfpaced_icon);
            instructorText = (CustomAnimatedTextView) view.findViewById(R.id.instrctor_selfpaced_text);
            enrollButton = (CustomAlphaAnimatedTextView) view.findViewById(R.id.proc_enroll_button);
            mainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.main_layout);

            getAdapterPosition();
        }
    }

    /**
     * Static because it uses nothing from the adapter. The adapter reaches it through
     * footerHolder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout loadingLayout;
        public RelativeLayout errorLayout;
        public CustomAnimatedButton reloadButton;
        public ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            this.loadingLayout = (FrameLayout) view.findViewById(R.id.loading_fl);
            this.errorLayout = (RelativeLayout) view.findViewById(R.id.error_rl);
            this.reloadButton = (CustomAnimatedButton) view.findViewById(R.id.reload_btn);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * LOAD_MORE shows the spinner and hides the error layout, and ERROR does the reverse.
     * NO_MORE_DATA has no case, so both layouts keep their current visibility.
     */
    public void setFooterState(FooterType state) {
        switch (state) {
            case LOAD_MORE:
                if (footerHolder != null) {
                    footerHolder.errorLayout.setVisibility(View.GONE);
                    footerHolder.loadingLayout.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                if (footerHolder != null) {
                    footerHolder.loadingLayout.setVisibility(View.GONE);
                    footerHolder.errorLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
