/*
 * Toggles a conference row's description. When the description text is shown, it is slid up and
 * hidden, and the title shows the conference description rendered from HTML with a down arrow.
 * Otherwise the text is made visible and slid down, and the title shows the plain description
 * label with an up arrow.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

public class DescriptionToggleListener implements View.OnClickListener {
    public final ConferenceListAdapter adapter;
    public final ConferenceListAdapter.ConferenceViewHolder holder;
    public final int position;

    public DescriptionToggleListener(ConferenceListAdapter adapter, ConferenceListAdapter.ConferenceViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final ConferenceListAdapter adapter = this.adapter;
        TextView confDesciption = this.holder.binding.descriptionText;
        TextView descTitleLayout = this.holder.binding.descTitle;
        // The row index is fixed when the listener is created, so it must still match
        // adapter.conferences at click time.
        final String conferenceDesciption = adapter.conferences.get(this.position).description;
        if (confDesciption.isShown()) {
            ApplicationUtil.slideUpDescription(ApplicationUtil.getApplicatioContext(), confDesciption);
            descTitleLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_new, 0);
            descTitleLayout.setText(HtmlCompat.fromHtml(conferenceDesciption, HtmlCompat.FROM_HTML_MODE_LEGACY));
            confDesciption.setVisibility(View.GONE);
        } else {
            // Expanding makes the text visible before calling the slide-down helper; collapsing
            // calls the slide-up helper while the text is still visible and hides it afterwards.
            confDesciption.setVisibility(View.VISIBLE);
            ApplicationUtil.slideDownDescription(ApplicationUtil.getApplicatioContext(), confDesciption);
            descTitleLayout.setText(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.description));
            descTitleLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow_new, 0);
        }
    }
}
