/*
 * Supplies the pages of a ViewPager slider. Each page shows an image, a heading and a scrollable
 * caption, all taken from three parallel arrays at the same index. The page count comes from
 * images alone, so captions and headings need at least as many entries. Each page view is inflated
 * on request, added to the pager, and returned as its own key object. That is why isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package app.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.uilib.R;

public class SliderPagerAdapter extends PagerAdapter {

    public int images[];
    public String[] captions;
    public String[] headings;
    public Context context;

    public SliderPagerAdapter(Context context, int images[],String[] cap,String[] headers) {

        this.context = context;
        this.images = images;
        this.captions=cap;
        this.headings=headers;

    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent; the view is attached to the pager further down with addView.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_pager_layout , null);
        CustomAnimatedImageViewLayout imageView = (CustomAnimatedImageViewLayout) view.findViewById(R.id.imgForSlider);
        CustomAlphaAnimatedTextView description=(CustomAlphaAnimatedTextView)view.findViewById(R.id.txtForSlider);
        CustomAlphaAnimatedTextView heading=(CustomAlphaAnimatedTextView)view.findViewById(R.id.txtHeadingForSlider);

        imageView.setImageResource(images[position]);
        description.setText(captions[position]);
        // Pages at index 1 and 3 left-align their caption; every other page keeps the layout's
        // gravity.
        if (position==1 || position==3){
            description.setGravity(Gravity.LEFT);
        }
        // Lets a long caption scroll inside its own bounds, and keeps the scrollbar visible
        // instead of letting it fade.
        description.setMovementMethod(new ScrollingMovementMethod());
        description.setScrollbarFadingEnabled(false);


        description.getLayout();

        heading.setText(headings[position]);
        ViewPager sliderPage = (ViewPager) container;
        sliderPage.addView(view ,0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager sliderPage = (ViewPager) container;
        View view = (View)object;
        sliderPage.removeView(view);

    }
}
