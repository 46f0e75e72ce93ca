/*
 * Shows meeting participants with a photo and a name per row. Each participant is a string list:
 * index 0 goes into the photo file name, index 1 is the image name and index 2 the display name.
 * The photo is read from local storage when the file exists; otherwise a default drawable is
 * shown. Each row's container gets a ParticipantClickListener for its position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class ParticipantAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ArrayList<String>> participants;
    public String sessionKey = null;
    public String folderName;
    /**
     * Shared across binds and reset to null at the start of each photo lookup.
     */
    public Bitmap photo;

    public ParticipantAdapter(Context context, ArrayList<ArrayList<String>> participants, String sessionKey, String folderName) {
        this.context = context;
        this.participants = participants;
        this.sessionKey = sessionKey;
        this.folderName = folderName;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, unlike in onBindViewHolder, which checks for null.
        return participants.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ParticipantViewHolder particiHolder = (ParticipantViewHolder) holder;

        if (participants != null && participants.size() > 0) {
            // A null or empty name leaves the text view as it was.
            if (participants.get(position).get(2) != null && !participants.get(position).get(2).equalsIgnoreCase("")) {
                particiHolder.nameText.setText(participants.get(position).get(2));
            }
            photo = null;

            if (participants.get(position).get(1) != null && !participants.get(position).get(1).equalsIgnoreCase("")) {
                try {
                    // The path is built as separator, basePath, FOLDER_NAME, "participant", then
                    // entry 0 joined directly to the file name from entry 1. For example, entry 0
                    // "7" and a file name "a.png" end in /participant/7a.png.
                    String profilePicPath =
                            File.separator
                                    + DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator
                                    + "participant"
                                    + File.separator + participants.get(position).get(0)
                                    + ApplicationUtil.getFileNameWithExt(participants.get(position).get(1));

                    File imgFile = new File(profilePicPath);

                    // A missing file leaves photo null, which selects the default image below.
                    if (imgFile.exists()) {
                        photo = ApplicationUtil.getProfileBitmap(imgFile);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                    photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default);
                }

                if (photo != null) {
                    particiHolder.picture.setImageBitmap(photo);
                } else {
                    Bitmap defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default);
                    particiHolder.picture.setImageBitmap(defaultPic);
                }
            } else {
                Bitmap defaultPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default);
                particiHolder.picture.setImageBitmap(defaultPic);
            }

            // A new listener per bind carries the current position.
            particiHolder.container.setOnClickListener(
                    new ParticipantClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.speaker_recycler_item, parent, false);
        return new ParticipantViewHolder(view);
    }

    public class ParticipantViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView picture;
        public CustomAnimatedTextView nameText;
        public LinearLayout container;

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            // Each row's views are looked up once, when its holder is made.
            picture = (CircleImageView) itemView.findViewById(R.id.sepaker_pic);
            nameText = (CustomAnimatedTextView) itemView.findViewById(R.id.speaker);
            container = (LinearLayout) itemView.findViewById(R.id.main_layout);
        }
    }
}
