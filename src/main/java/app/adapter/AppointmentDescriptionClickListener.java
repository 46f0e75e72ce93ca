/*
 * Toggles one appointment row's description between expanded and collapsed when its title is
 * tapped. If the description view is showing, it slides it up, hides it, and puts the
 * appointment's HTML description into the title with a down arrow. Otherwise it makes the
 * description visible, slides it down, and sets the title to the plain "description" label with an
 * up arrow. The adapter, holder and position are captured when the row is bound.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.AppointmentsubadapterBinding;
import com.talbevel.app.util.ApplicationUtil;

public class AppointmentDescriptionClickListener implements View.OnClickListener {
   public final AppointmentSubAdapter adapter;
   public final AppointmentSubAdapter.AppointmentViewHolder holder;
   public final int position;

   public AppointmentDescriptionClickListener(AppointmentSubAdapter adapter, AppointmentSubAdapter.AppointmentViewHolder holder, int position) {
      this.adapter = adapter;
      this.holder = holder;
      this.position= position;
   }

   @Override
   public void onClick(View view) {
      AppointmentsubadapterBinding binding = this.holder.binding;
      TextView descriptionLayout = binding.descriptionText;
      TextView title = binding.descTitle;
      // The text comes from the appointment at the position captured at bind time.
      String descriptionText = this.adapter.appointments.get(this.position).description;
      // isShown() is true only when this view and every ancestor are visible, so a row whose
      // parent is hidden counts as collapsed.
      if (descriptionLayout.isShown()) {
         ApplicationUtil.slideUpDescription(ApplicationUtil.getApplicatioContext(),
            descriptionLayout);
         title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_new, 0);
         title.setText(HtmlCompat.fromHtml(descriptionText, HtmlCompat.FROM_HTML_MODE_LEGACY));
         descriptionLayout.setVisibility(View.GONE);
      } else {
         // Visibility is set before the slide-down call so the view is on screen while it slides.
         descriptionLayout.setVisibility(View.VISIBLE);
         ApplicationUtil.slideDownDescription(ApplicationUtil.getApplicatioContext(),
            descriptionLayout);
         title.setText(ApplicationUtil.getApplicatioContext().getResources()
            .getString(R.string.description));
         title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
      }

   }
}
