/*
 * Bundles the player control overlay's views into one object whose references are set once at
 * construction. Code can pass this single holder around instead of looking each view up again.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

public final class PlayerControlsViews {

    /**
     * Arguments go straight into the same-named fields with no null checks. Four parameters are
     * AppCompatTextView, three LinearLayout and two RadioGroup, so swapping arguments of one type
     * still compiles; check the argument order at each call.
     */
    public PlayerControlsViews(LinearLayout root, AppCompatImageButton closeButton, AppCompatButton retryButton,
                        LinearLayout settingsPanel, RadioGroup speedGroup, RadioGroup qualityGroup,
                        LinearLayout captionPanel, ScrollView scrollView,
                        AppCompatTextView titleText, AppCompatTextView timeText,
                        AppCompatTextView speedText, AppCompatTextView qualityText) {
        this.root = root; this.closeButton = closeButton; this.retryButton = retryButton;
        this.settingsPanel = settingsPanel; this.speedGroup = speedGroup; this.qualityGroup = qualityGroup;
        this.captionPanel = captionPanel; this.scrollView = scrollView;
        this.titleText = titleText; this.timeText = timeText;
        this.speedText = speedText; this.qualityText = qualityText;
    }

    public final LinearLayout root;
    public final AppCompatImageButton closeButton;
    public final AppCompatButton retryButton;
    public final LinearLayout settingsPanel;
    public final RadioGroup speedGroup;
    public final RadioGroup qualityGroup;
    public final LinearLayout captionPanel;
    public final ScrollView scrollView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView speedText;
    public final AppCompatTextView qualityText;
}
