/*
 * Shows a list of Award objects as rows in a RecyclerView. onCreateViewHolder inflates a row
 * layout and wraps it in AwardViewHolder, which looks up the row's views once. onBindViewHolder
 * then fills the name, description and course text. It builds the icon from a logo file on disk,
 * or from a placeholder, and makes a row click open the award detail screen with the award's id.
 * The adapter keeps a reference to the list it was given, so changes to that list show only after
 * the RecyclerView is told to rebind.
 */
package app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.api.model.Award;
import app.log.AppLogger;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.uilib.TalbevelAwardDetailScreen;
import com.talbevel.app.uilib.TalbevelAwardListFragment;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class AwardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<Award> awards;
    /**
     * Holds the icon built by the most recent bind. Each successful bind replaces it before it is
     * handed to the row's icon view.
     */
    public LayerDrawable layerDrawable;
    
    public AwardListAdapter(Context context, ArrayList<Award> awards, AppLogger appLogger,
            TalbevelAwardListFragment awardListFragment) {
        this.context = context;
        this.awards = awards;
        SparseBooleanArray selectedItems = new SparseBooleanArray();
    }
    
    
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AwardViewHolder aViewHolder = (AwardViewHolder) holder;
        
        // Null or empty text hides the view with INVISIBLE rather than GONE, so the row keeps its
        // space and the other fields stay in place. Description and course below follow the same
        // rule.
        if (awards.get(position).name != null && !awards.get(position).name.isEmpty()) {
            aViewHolder.nameText.setVisibility(View.VISIBLE);
            aViewHolder.nameText.setText(awards.get(position).name);
        } else {
            aViewHolder.nameText.setVisibility(View.INVISIBLE);
        }
        
        if (awards.get(position).description != null && !awards.get(position).description.isEmpty()) {
            aViewHolder.descriptionText.setVisibility(View.VISIBLE);
            aViewHolder.descriptionText.setText(awards.get(position).description);
        } else {
            aViewHolder.descriptionText.setVisibility(View.INVISIBLE);
        }
        
        if (awards.get(position).courseName != null && !awards.get(position).courseName.isEmpty()) {
            aViewHolder.courseText.setVisibility(View.VISIBLE);
            aViewHolder.courseText.setText(awards.get(position).courseName);
        } else {
            aViewHolder.courseText.setVisibility(View.INVISIBLE);
        }
        
        try {
            // The placeholder is used when the logo file is missing or its length in whole
            // kilobytes is zero. A 900-byte file gives 900 / 1024 = 0 and gets the placeholder,
            // while a 2048-byte file gives 2 and is decoded.
            if (!ApplicationUtil.checkAwardLogoPath(awards.get(position).logo)
                    .exists() || ApplicationUtil.checkAwardLogoPath(awards.get(position).logo)
                    .length() / 1024 <= 0) {
                Drawable avatarDrawable = context.getResources().getDrawable(
                        R.drawable.award_place);
                ColorDrawable colorDraw = new ColorDrawable(context.getResources().getColor(
                        R.color.white));
                // The white color layer sits under the image, so transparent parts of the icon
                // show white.
                layerDrawable = new LayerDrawable(new Drawable[] {colorDraw, avatarDrawable});
            } else {
                Bitmap avatarBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkAwardLogoPath(
                        awards.get(position).logo).getAbsolutePath());
                BitmapDrawable avatarDrawable = new BitmapDrawable(context.getResources(), avatarBitmap);
                ColorDrawable colorDraw = new ColorDrawable(context.getResources().getColor(
                        R.color.white));
                layerDrawable = new LayerDrawable(new Drawable[] {colorDraw, avatarDrawable});
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        aViewHolder.iconView.setImageDrawable(layerDrawable);
        ((AwardViewHolder) holder).mainRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The award is looked up when the row is clicked, using the position captured at
                // bind time. Its id goes to the detail screen under the key awardId.
                bundle.putInt("awardId", awards.get(position).id);
                ApplicationUtil.openClass(TalbevelAwardDetailScreen.newInstance(
                        TalbevelAwardDetailScreen.class.getName(), bundle), null);
            }
        });
    }
    
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.talbevel_award_listrow, parent, false);
        return new AwardViewHolder(view);
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return awards == null ? 0 : awards.size();
    }
    
    /**
     * Caches the row's views so that each bind does not search the inflated layout again.
     */
    public static class AwardViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrowImage;
        public LinearLayout mainRow;
        public CustomAnimatedTextView nameText;
        public CustomAnimatedTextView descriptionText;
        public CustomAnimatedTextView courseText;
        public CustomAnimatedImageViewLayout iconView;
        
        public AwardViewHolder(View view) {
            super(view);
            mainRow = (LinearLayout) view.findViewById(R.id.mainListRow);
            nameText = (CustomAnimatedTextView) view.findViewById(R.id.awardName);
            descriptionText = (CustomAnimatedTextView) view.findViewById(R.id.desciption);
            arrowImage = (ImageView) view.findViewById(R.id.arrow_next);
            courseText = (CustomAnimatedTextView) view.findViewById(R.id.courseName);
            iconView = (CustomAnimatedImageViewLayout) view.findViewById(R.id.awardIcon);
        }
    }
}
