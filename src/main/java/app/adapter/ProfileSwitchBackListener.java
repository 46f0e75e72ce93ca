/*
 * Flips a download row's profile switcher back to its previous child with a slide animation. The
 * animation is built from the adapter's context and applied to the holder's switcher before the
 * flip.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ProfileSwitchBackListener implements View.OnClickListener {
	public final DownloadAdapter owner;
	public final DownloadAdapter.AttachmentViewHolder holder;

	public ProfileSwitchBackListener(DownloadAdapter owner, DownloadAdapter.AttachmentViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View view) {
        AnimationUtils animation1 = new  AnimationUtils();
        @SuppressLint("ResourceType")
        Animation inAnimation = animation1.makeInAnimation(owner.context, true);
        inAnimation.setDuration(700);
		holder.binding.profileSwitcher.setAnimation(inAnimation);
		// The animation is set first, so the flip uses it.
		holder.binding.profileSwitcher.showPrevious();


    }
}
