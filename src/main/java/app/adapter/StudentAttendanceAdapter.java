/*
 * Lists attendance records in a RecyclerView using data binding. Each row's
 * StudentattendanceListItemBinding gets its AttendanceRecord3, plus an edit-button listener
 * holding this adapter and the row position. The location passed in is kept on the adapter.
 * handler is rebuilt on every bind around an AttendanceResultHandler for this adapter, so it
 * always refers to the most recently created one.
 */
package app.adapter;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.StudentattendanceListItemBinding;

import app.api.model.AttendanceRecord3;

import java.util.ArrayList;
import java.util.List;

public class StudentAttendanceAdapter extends RecyclerView.Adapter {

    //Pattern to validate hexadecimal strings
    public String hexPattern = "^[0-9A-Fa-f]+$";
    public Bundle extras = new Bundle();
    public List<AttendanceRecord3> students = new ArrayList<>();
    public Context context;
    public Handler handler;

    public Location location;

    public StudentAttendanceAdapter(Context context, List<AttendanceRecord3> students, Location location){
        this.students = students;
        this.context = context;
        this.location = location;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives 0 rows instead of throwing.
        if (students != null && students.size() > 0)
            return students.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentViewHolder studentViewHolder = (StudentViewHolder) holder;
        // Replaced on every bind; Handler(Callback) takes the calling thread's Looper, which is
        // the main thread where RecyclerView binds.
        handler = new Handler(new AttendanceResultHandler(this));
        AttendanceRecord3 student = students.get(position);
        studentViewHolder.binding.setStudent(student);
        // The position is captured now, so a listener on a row that later moves still carries the
        // old index.
        studentViewHolder.binding.editBtn.setOnClickListener(new AttendanceEditClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching; RecyclerView attaches the root itself.
        StudentattendanceListItemBinding studentattendanceListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.studentattendance_list_item, parent, false);
        StudentViewHolder studentViewHolder = new StudentViewHolder(studentattendanceListItemBinding);

        return studentViewHolder;
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {

        public StudentattendanceListItemBinding binding;

        public StudentViewHolder(StudentattendanceListItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
