/*
 * Lists students for a teacher's attendance session, binding each AttendanceRecord3 to a row with
 * a switch and a checkbox. The row listeners read the session values held here (course, term,
 * date, subject, timestamp, location) and the shared layout binding. They write changes straight
 * into the students list and then to the database. Each bind creates its own
 * CommonAttendanceEntity and CommonAttendanceSystem and gives the same pair to both listeners of
 * that row.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.AttendanceRecord3;
import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.uilib.CommonAttendanceSystem;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.CommonAttendanceLayoutBinding;
import com.talbevel.app.uilib.databinding.TeacherattendanceListItemBinding;

import java.util.ArrayList;

public class TeacherAttendanceAdapter extends RecyclerView.Adapter {

    /**
     * The listeners edit records in this list in place by index, so its order must match the rows
     * that were bound.
     */
    public ArrayList<AttendanceRecord3> students;


    public Context context;

    /**
     * Holds only the most recently inflated row binding and is overwritten on every
     * onCreateViewHolder; each holder keeps its own binding.
     */
    public TeacherattendanceListItemBinding listBinding;
    public String courseId;
    public String termId;
    public String date;
    public String subjectId;
    /**
     * Used as both attendanceTime and createdDate for every record marked in this session.
     */
    public long timestamp;

    public Location location;

    public CommonAttendanceLayoutBinding layoutBinding;

    public TeacherAttendanceAdapter(Context c, CommonAttendanceLayoutBinding layoutBinding, ArrayList<AttendanceRecord3> students, String courseId, String termId,
                                    String date, String subjectId, long timestamp, Location location) {
        this.students = students;
        this.context = c;
        this.courseId = courseId;
        this.termId = termId;
        this.date = date;
        this.subjectId = subjectId;
        this.timestamp = timestamp;
        this.location = location;
        this.layoutBinding = layoutBinding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        listBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.teacherattendance_list_item, parent, false);
        return new AttendanceViewHolder(listBinding);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // A null or empty list binds nothing, which matches getItemCount returning 0 in that case.
        if (students != null && students.size()>0) {

            AttendanceViewHolder holderItem = (AttendanceViewHolder) holder;
            final AttendanceRecord3 studentEntity = students.get(position);
            final AttendanceViewHolder holder1 = (AttendanceViewHolder) holder;

            final CommonAttendanceEntity entity = new CommonAttendanceEntity(context);
            final CommonAttendanceSystem system = new CommonAttendanceSystem();

            holderItem.binding.setStudent(studentEntity);
            // Listeners are replaced on every bind, so a recycled row acts on its current position
            // and student.
            holderItem.binding.switch1.setOnCheckedChangeListener(
                    new AttendanceCheckListener2(this, holder1, position, entity, system));
            holderItem.binding.checkbox1.setOnClickListener(new AttendanceCheckListener(this, position, entity, system));
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        if (students != null && students.size() > 0) {
            return students.size();
        }
        return 0;
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder {

        public TeacherattendanceListItemBinding binding;

        public AttendanceViewHolder(TeacherattendanceListItemBinding listItemBinding) {
            super(listItemBinding.getRoot());
            binding = listItemBinding;
        }

    }
}
