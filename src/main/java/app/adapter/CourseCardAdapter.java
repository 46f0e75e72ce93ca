/*
 * Binds each CourseListDTO to a course_item card with a title, an HTML-rendered summary, a
 * progress bar and an image that Glide loads from the local course-images folder. Binding runs as
 * a chain of steps inside one try block. If a step throws, the error is logged and the later steps
 * are skipped for that card, so their views keep whatever the reused holder last showed. A summary
 * longer than 70 visible characters gets a read-more link, which hands the course to
 * ViewAttachmentActivity through a static setter and then starts it. Card taps go to
 * CourseClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.ViewAttachmentActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.api.model.AnnouncementResponse;

import java.io.File;
import java.util.List;

public class CourseCardAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps a reference to the caller's list rather than a copy, so every bind reads
     * the list as it is at that moment.
     */
    public List<CourseListDTO> courses;
    public final Context context;

    public CourseCardAdapter(Context context, List<CourseListDTO> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards instead of throwing.
        return courses != null ? courses.size() : 0;
    }

    /**
     * Looks up the card's child views once for each inflated card. The title goes into
     * name_text_view and the summary into email_text_view.
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final ExpandableTextView summaryText;
        public final ImageView courseImage;
        public final ProgressBar progressBar;
        public final ConstraintLayout cardView;
        public final TextView percentText;
        public final TextView readMoreText;
        public final ImageView tickImage;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.name_text_view);
            summaryText = itemView.findViewById(R.id.email_text_view);
            courseImage = itemView.findViewById(R.id.ivCourseImage);
            progressBar = itemView.findViewById(R.id.courseProgress);
            percentText = itemView.findViewById(R.id.number_percent);
            cardView = itemView.findViewById(R.id.cardViewCourse);
            readMoreText = itemView.findViewById(R.id.read_more);
            tickImage = itemView.findViewById(R.id.ivTick);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        // This read sits outside the try block, so an out-of-range position throws to the caller
        // instead of being logged.
        CourseListDTO course = courses.get(position);
        try {
            // A null title leaves the text that the reused holder last showed.
            if (course.getCourseFullName() != null) {
                courseViewHolder.titleText.setText(course.getCourseFullName());
            }

            String summary = course.getCourseSummary();
            if (summary != null && !summary.isEmpty()) {
                // The 70-character test below counts the rendered and trimmed text, so tags and
                // surrounding whitespace are not counted; for example "<b>Intro</b>" counts as 5.
                Spanned spannedSummary = HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY);
                courseViewHolder.summaryText.setText(spannedSummary);

                if (spannedSummary.toString().trim().length() > 70) {
                    courseViewHolder.readMoreText.setVisibility(View.VISIBLE);
                    // The listener captures this bind's course and raw summary, so the detail
                    // screen receives the HTML source, not the spanned text.
                    courseViewHolder.readMoreText.setOnClickListener(v -> {
                        AnnouncementResponse.AnnouncementItem announcementItem = new AnnouncementResponse.AnnouncementItem();
                        announcementItem.subject = course.getCourseFullName();
                        announcementItem.description = summary;

                        // The item is put into a static slot on the activity's companion before
                        // the intent is sent, because the intent carries no extras of its own.
                        ViewAttachmentActivity.Companion.setFeedData(announcementItem);
                        Intent intent = new Intent(context, ViewAttachmentActivity.class);
                        context.startActivity(intent);
                    });

                } else {
                    courseViewHolder.readMoreText.setVisibility(View.GONE);
                }
            } else {
                // With no summary the card shows the no_description string and hides read-more,
                // which also removes a link left visible by the card's previous content.
                courseViewHolder.summaryText.setText(context.getString(R.string.no_description));
                courseViewHolder.readMoreText.setVisibility(View.GONE);
            }

            course.getImageurl();

            String percentString = course.getCourseProgress();
            if (percentString != null) {
                // Parses a value such as "42.7%": the last '%' is at index 4, "42.7" parses to
                // 42.7 and the cast truncates it to 42. With no '%', lastIndexOf returns -1,
                // substring throws, and the catch below ends the bind.
                int indexPercent = percentString.lastIndexOf('%');
                int progressValue = (int) Double.parseDouble(percentString.substring(0, indexPercent));
                courseViewHolder.progressBar.setProgress(progressValue);

                // Only an exact 100 counts as complete. For example, "99.9%" truncates to 99 and
                // keeps the incomplete tint and the percent text.
                if (progressValue == 100) {
                    courseViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00c900")));
                    courseViewHolder.percentText.setVisibility(View.INVISIBLE);
                    courseViewHolder.tickImage.setVisibility(View.VISIBLE);
                } else {
                    courseViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#FF6803")));
                    courseViewHolder.tickImage.setVisibility(View.GONE);
                    courseViewHolder.percentText.setVisibility(View.VISIBLE);
                }
                courseViewHolder.percentText.setText(progressValue + "%");

            }

            // Non-student roles hide the bar and the percent text whatever the progress branch
            // above set. A null role throws here, and the catch then skips the click listener and
            // image steps.
            if (!course.getUserRole().equals(ApplicationConstantBase.STUDENT_ROLE)) {
                courseViewHolder.progressBar.setVisibility(View.GONE);
                courseViewHolder.percentText.setVisibility(View.INVISIBLE);
            } else {
                courseViewHolder.progressBar.setVisibility(View.VISIBLE);
            }

            courseViewHolder.cardView.setOnClickListener(new CourseClickListener(this, course));

            String imageURL = course.getImage_url();
            File file = null;
            // Without a URL the file stays null and Glide receives a null model. With a URL, only
            // its file name is kept and joined to the local course-images folder, so the picture
            // depends on a file of that name already being in that folder.
            if (imageURL != null && !imageURL.isEmpty()) {
                String getImage = ApplicationUtil.getCourseImagesFolderPath() +
                        File.separator + ApplicationUtil.getFileNameWithExt(imageURL);
                file = new File(getImage);

            }
            RequestBuilder request = (RequestBuilder) Glide.with(context)
                    .load(file)
                    .placeholder(R.drawable.place_holder);

            ((RequestBuilder) request.override(courseViewHolder.courseImage.getWidth(), courseViewHolder.courseImage.getHeight())).into(courseViewHolder.courseImage);

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, so the parent supplies layout params while
        // RecyclerView does the attaching.
        View courseView = LayoutInflater.from(context).inflate(R.layout.course_item, parent, false);
        return new CourseViewHolder(courseView);
    }
}
