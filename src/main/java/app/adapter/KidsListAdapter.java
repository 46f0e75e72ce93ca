/*
 * Shows one row per child, followed by an "add child" footer. Each child is a list of strings:
 * index 1 is the shown name, and index 0 names the folder holding the photo. getItemCount adds one
 * to the list size. getItemViewType gives the footer type 1 at the position equal to the size and
 * type 2 elsewhere, and onCreateViewHolder and onBindViewHolder pick the layout and binding by
 * that type. Tapping the footer calls KidsAddListener.onEvent.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.GetUniversityListService;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class KidsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<ArrayList<String>> kids;
    public KidsAddListener listener;

    public KidsListAdapter(Context context, ArrayList<ArrayList<String>> kidsList, KidsAddListener kidsAddListener) {
        this.context = context;
        kids = kidsList;
        listener = kidsAddListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // Only types 1 and 2 come from getItemViewType; any other value yields a null holder.
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kids_list_item, parent, false);
            viewHolder = new KidViewHolder(itemView);
        } else if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kid_list_footer, parent, false);
            viewHolder = new KidsFooterViewHolder(itemView);
        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof KidsFooterViewHolder) {
            KidsFooterViewHolder kidsFooterViewHolder = (KidsFooterViewHolder) holder;
            kidsFooterViewHolder.name.setText(context.getString(R.string.add_child));
            kidsFooterViewHolder.image.setImageResource(R.drawable.add_child_icon);
            // The listener field is read when the tap happens, not when the row is bound.
            holder.itemView.setOnClickListener(view -> {
                listener.onEvent();
            });
        } else {
            KidViewHolder kidViewHolder = (KidViewHolder) holder;
            kidViewHolder.name.setText(kids.get(position).get(1));
            // Builds "/<basePath>/<FOLDER_NAME>/<column 0>/user.PNG" from the platform separator
            // and the child's index 0 value.
            String imgpath = File.separator + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + kids.get(position).get(0) + File.separator + "user.PNG";
            File imgFile = new File(imgpath);
            Bitmap bitmap;
            // A missing photo falls back to the bundled user_default drawable. Decoding runs
            // inside the bind call itself, before Glide receives the bitmap.
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default);
            }

            // BitmapFactory returns null when the data cannot be decoded, and in that case no
            // image is loaded.
            if (bitmap != null) {
                com.bumptech.glide.Glide.with(context).load(bitmap).into(kidViewHolder.image);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With two children the count is 3: positions 0 and 1 are children, and position 2 is the
        // footer.
        if (position == kids.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return kids.size() + 1;
    }

    /**
     * Holder for a child row, with a circular photo and a name.
     */
    public static class KidViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CircleImageView image;

        public KidViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.kidsImage);
            name = v.findViewById(R.id.kidsName);
        }
    }

    /**
     * Holder for the footer row; the footer layout uses the same view ids as the child row.
     */
    public static class KidsFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;

        public KidsFooterViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.kidsImage);
            name = v.findViewById(R.id.kidsName);
            // The selected university is loaded each time a footer holder is created. Its colour
            // string goes through Color.parseColor, which throws IllegalArgumentException for an
            // unparseable value. SRC_IN recolours the image background while keeping its shape.
            UniversityDTO selectedUniversity = GetUniversityListService.loadSelectedUniversity(itemView.getContext());
            image.getBackground().setColorFilter(Color.parseColor(selectedUniversity.getUniversityColor().universityColors), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Callback fired when the footer row is tapped.
     */
    public interface KidsAddListener {
        void onEvent();
    }
}
