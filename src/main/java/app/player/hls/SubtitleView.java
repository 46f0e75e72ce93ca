/*
 * A frame layout that the player feeds through TextOutput. Each onCues call replaces the shown
 * text with the lines of the current cue group, so the view keeps no cue state beyond its single
 * TextView. That TextView is built in the constructor, wraps its content and is anchored
 * bottom-centre.
 */
package app.player.hls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

/**
 * The player's caption layer: the text of the cues the player outputs, one line per cue, at the
 * bottom of the frame. An empty cue group hides the text.
 */
public final class SubtitleView extends FrameLayout implements TextOutput {
    public final TextView cueView;

    public SubtitleView(Context context) {
        super(context);
        cueView = new TextView(context);
        cueView.setTextColor(Color.WHITE);
        // A semi-transparent black background keeps the white text readable over bright frames.
        // The view starts GONE and stays so until a cue with text arrives.
        cueView.setBackgroundColor(0x99000000);
        cueView.setGravity(Gravity.CENTER_HORIZONTAL);
        cueView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(cueView, params);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        StringBuilder text = new StringBuilder();
        for (Cue cue : cueGroup.cues) {
            // Cues without text are skipped, so a group holding only such cues hides the view just
            // as an empty group does.
            if (cue.text == null) {
                continue;
            }
            // Lines are joined with a newline and never start with one, so two cues "A" and "B"
            // show as A, then B on the next line.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(cue.text);
        }
        cueView.setText(text);
        cueView.setVisibility(text.length() > 0 ? VISIBLE : GONE);
    }
}
