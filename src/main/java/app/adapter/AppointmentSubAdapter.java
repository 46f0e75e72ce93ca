/*
 * RecyclerView adapter that lists appointments from an observable list using data binding. Each
 * bind does the following: it gives the row its appointment and this adapter, applies the bindings
 * at once, and colours the time with the theme colour or green. It also attaches a touch listener
 * to the description text and a click listener to the title that expands or collapses the
 * description.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.AppointmentsubadapterBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.model.Appointment;
import android.view.LayoutInflater;

public class AppointmentSubAdapter extends RecyclerView.Adapter {
   /**
    * AppointmentDescriptionClickListener reads each row's description from this list by position.
    */
   public ObservableArrayList<Appointment> appointments;

   public class AppointmentViewHolder extends RecyclerView.ViewHolder {
     public AppointmentsubadapterBinding binding;

     public AppointmentViewHolder(View columnView) {
       super(columnView);
        // The inflated row must be a data-binding layout for bind() to return its binding.
        this.binding = DataBindingUtil.bind(columnView);
     }
   }

   public AppointmentSubAdapter(ObservableArrayList<Appointment> appointments) {
     this.appointments = appointments;
   }

   public int getItemCount() {
      // A null list shows zero rows.
      return this.appointments == null ? 0 : this.appointments.size();
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      AppointmentViewHolder appointmentViewHolder = (AppointmentViewHolder) holder;

      Appointment appointment = appointments.get(position);
      appointmentViewHolder.binding.setAppmodelObj(appointment);
      appointmentViewHolder.binding.setAppSubAdapter(this);
      // Applies the just-set variables now rather than on the next frame, so the row shows this
      // appointment before the colour is changed below.
      appointmentViewHolder.binding.executePendingBindings();
      String color = ApplicationConstantBase.APPLICATION_COLOR_THEME;
      // A non-empty theme string goes to Color.parseColor, which throws IllegalArgumentException
      // for text it cannot parse; an empty one falls back to green.
      if (!color.isEmpty()) {

         appointmentViewHolder.binding.apptime.setTextColor(Color.parseColor(color));
      } else {

         appointmentViewHolder.binding.apptime.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(),
            R.color.color_green));
      }

      appointmentViewHolder.binding.descriptionText.setOnTouchListener(new ScrollableTextTouchListener(this));
      // A new listener is made on each bind so it holds this row's current position.
      appointmentViewHolder.binding.descTitle.setOnClickListener(new AppointmentDescriptionClickListener(this,appointmentViewHolder,position));
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row to its parent itself.
      return new AppointmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(
           R.layout.appointmentsubadapter, parent, false));
   }

}
