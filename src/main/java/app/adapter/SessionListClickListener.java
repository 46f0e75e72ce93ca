/*
 * Opens the session screen for the conference at the captured position. It passes that
 * conference's "live" flag in a bundle through ApplicationUtil.openClass.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.ui.TalbevelSessionScreenNavigator;
import com.talbevel.app.util.ApplicationUtil;

public class SessionListClickListener implements View.OnClickListener {
   public final ConferenceListAdapter adapter;
   public final int position;
   public SessionListClickListener(ConferenceListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {  Bundle bundle = new Bundle();
      bundle.putBoolean("live",
         this.adapter.conferences.get(this.position).live);
      // The adapter's context is cast to AppCompatActivity, so any other context type throws
      // ClassCastException.
      ApplicationUtil.openClass(TalbevelSessionScreenNavigator.newInstance("Session List", bundle), (AppCompatActivity) this.adapter.context);
   }
}
