/*
 * Feeds a ViewPager one inflated page per PromoItem, showing its image, title and description.
 * Each page view is its own key: instantiateItem adds the view to the container and returns it,
 * and destroyItem removes that same view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.talbevel.app.uilib.R;

import app.api.model.PromoItem;

import java.util.List;

public class PromotionalPagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    public Context context;
    public List<PromoItem> items;

    public PromotionalPagerAdapter(List<PromoItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is created again from the stored context for every page and kept in the
        // field.
        inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.promotional_item, container, false);

        // The promotional_item layout must contain image, title and desc; if an id is missing, the
        // lookup returns null and the calls below throw.
        ImageView imageView = (ImageView) v.findViewById(R.id.image);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView desc = (TextView) v.findViewById(R.id.desc);

        imageView.setImageResource(items.get(position).imageResId);
        title.setText(items.get(position).title);
        desc.setText(items.get(position).description);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
