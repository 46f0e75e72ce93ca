/*
 * Inflates the expanded cast controls layout and looks up each child view once, keeping the
 * results in final fields so screen code needs no findViewById calls of its own. inflate is the
 * only way to build an instance: it inflates with no parent, then the private constructor casts
 * the root and resolves every id. The caller then adds getRoot() to its own view tree.
 */
package app.player.core.cast.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.talbevel.app.R;

/**
 * View binding of vdo_cast_expanded_controls: the cast controller screen's metadata labels, seek
 * bar and control buttons.
 */
public final class ExpandedControlBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;
    @NonNull public final ImageView ivThumbnail;
    @NonNull public final AppCompatTextView tvTitle;
    @NonNull public final AppCompatTextView tvSubTitle;
    @NonNull public final AppCompatTextView tvDeviceName;
    @NonNull public final AppCompatTextView tvSeekTime;
    @NonNull public final AppCompatTextView tvTotalTime;
    @NonNull public final SeekBar seekBar;
    @NonNull public final ImageView ivCaptions;
    @NonNull public final ImageView ivCaptionSearch;
    @NonNull public final ImageView ivBackWard;
    @NonNull public final ImageView ivPlayPause;
    @NonNull public final ImageView ivForward;
    @NonNull public final ImageView ivChapters;
    @NonNull public final ImageView ivMuteUnmute;
    @NonNull public final AppCompatTextView vdoSpeed;

    /**
     * Each findViewById result is stored as returned. If the layout lacks one of these ids, that
     * field is null despite its NonNull mark.
     */
    private ExpandedControlBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        this.ivThumbnail = rootView.findViewById(R.id.iv_thumbnail);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
        this.tvDeviceName = rootView.findViewById(R.id.tv_device_name);
        this.tvSeekTime = rootView.findViewById(R.id.tv_seek_time);
        this.tvTotalTime = rootView.findViewById(R.id.tv_total_time);
        this.seekBar = rootView.findViewById(R.id.seek_bar);
        this.ivCaptions = rootView.findViewById(R.id.iv_captions);
        this.ivCaptionSearch = rootView.findViewById(R.id.iv_caption_search);
        this.ivBackWard = rootView.findViewById(R.id.iv_back_ward);
        this.ivPlayPause = rootView.findViewById(R.id.iv_play_pause);
        this.ivForward = rootView.findViewById(R.id.iv_forward);
        this.ivChapters = rootView.findViewById(R.id.iv_chapters);
        this.ivMuteUnmute = rootView.findViewById(R.id.iv_mute_unmute);
        this.vdoSpeed = rootView.findViewById(R.id.vdo_speed);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandedControlBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout params from the XML are not applied here; the
        // caller supplies them when attaching. The root must be a RelativeLayout, or the cast on
        // the next line throws ClassCastException.
        View root = inflater.inflate(R.layout.vdo_cast_expanded_controls, null, false);
        return new ExpandedControlBinding((RelativeLayout) root);
    }
}
