package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import java.util.ArrayList;

import org.apache.log4j.Logger;

import app.api.model.LabelHolder;

/**
 * This class is used as adapter for invite student detail recycler view
 */
public class InviteStudentAdapter extends RecyclerView.Adapter {

    /**
     * Application context object.
     */
    public Context context;

    /**
     * A private copy of the list passed in, so later changes to the caller's list do not change
     * the row count.
     */
    public ArrayList<LabelHolder> students;

    /**
     * The logger argument is accepted but not stored.
     */
    public InviteStudentAdapter(FragmentActivity context, ArrayList<LabelHolder> students, Logger log) {

        this.context = context;
        // Copying throws if students is null. The copy is shallow, so the LabelHolder objects are
        // still shared with the caller.
        this.students = new ArrayList<>(students);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.invite_student_recyclerview_item, parent, false);

        return new InviteStudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // No fields are filled, so the rows show whatever the layout inflates with by default.
        InviteStudentViewHolder inviteStudentViewHolder = (InviteStudentViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at construction, because this adapter never changes the list
        // afterwards.
        return students.size();
    }

    /**
     * Represent single item view and act as container for recycler view item.
     */
    public class InviteStudentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Text view representing invite student name field of invite student detail.
         */
        public CustomAnimatedTextView nameText;

        /**
         * Text view representing invite student email-id field of invite student detail.
         */
        public CustomAnimatedTextView emailText;

        /**
         * Text view representing invite student mobile field of invite student detail.
         */
        public CustomAnimatedTextView mobileText;

        /**
         * Text view representing invite student enrollment date field of invite student detail.
         */
        public CustomAnimatedTextView enrollmentDateText;

        /**
         * Text view representing invite student status field of invite student detail.
         */
        public CustomAnimatedTextView statusText;

        /**
         * Constructor initializes the text views.
         *
         * @param itemView is instance of {@link View}.
         */
        public InviteStudentViewHolder(View itemView) {
            // The views are looked up once per holder and reused whenever the holder is rebound.
            super(itemView);
            nameText = (CustomAnimatedTextView) itemView.findViewById(R.id.invite_student_name);
            emailText = (CustomAnimatedTextView) itemView.findViewById(R.id.invite_student_email_id);
            mobileText = (CustomAnimatedTextView) itemView.findViewById(R.id.invite_student_mobile_number);
            enrollmentDateText = (CustomAnimatedTextView) itemView.findViewById(R.id.invite_student_enrollment_date);
            statusText = (CustomAnimatedTextView) itemView.findViewById(R.id.invite_student_enrollment_status);
        }
    }
}
