/*
 * RecyclerView adapter for caption search results. The caller fills the public items list, and
 * RecyclerView shows changes only after a notify call. Each row shows the cue's start time and
 * text, and a tap forwards the cue to the listener given at construction. Rows are inflated from
 * vdo_caption_search_item, and the holder resolves the two text views once.
 */
package app.storage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;

import app.media.caption.CaptionCue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the caption cues a search found, each with its start time; a tap hands the cue to the
 * listener.
 */
public final class CaptionAdapter extends RecyclerView.Adapter<CaptionAdapter.CaptionHolder> {

    public interface OnCaptionClickListener {
        void onCaptionClick(CaptionCue caption);
    }

    public final Context context;
    public final OnCaptionClickListener listener;
    public final List<CaptionCue> items = new ArrayList<>();

    public CaptionAdapter(Context context, OnCaptionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CaptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CaptionHolder(LayoutInflater.from(context).inflate(R.layout.vdo_caption_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CaptionHolder holder, int position) {
        final CaptionCue caption = items.get(position);
        // Integer division drops the milliseconds: 125500 ms gives 125 s, shown as 02:05. Minutes
        // do not wrap at the hour, so 3725 s shows as 62:05.
        long seconds = caption.startTimeMs / 1000;
        holder.time.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        holder.text.setText(caption.getText());
        // The lambda captures this row's cue, so a recycled holder reports the cue last bound to
        // it, not an earlier one.
        holder.itemView.setOnClickListener(v -> listener.onCaptionClick(caption));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class CaptionHolder extends RecyclerView.ViewHolder {
        public final TextView time;
        public final TextView text;

        public CaptionHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_caption_time);
            text = itemView.findViewById(R.id.tv_caption_text);
        }
    }
}
