/*
 * Shows a swipeable pager of four fixed promotional items and tints the pager background as the
 * user swipes, blending between four colour resources. onAttach runs first: it stores the host
 * context and casts it to the GetSelected callback. onCreateView then inflates the data-bound
 * layout and runs the three setup steps, of which only manageUipackage does any work.
 * manageUipackage has to run after inflation because it writes to the binding's view pager. The
 * Observer update callback does nothing.
 */
package com.talbevel.app.uilib;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.talbevel.app.uilib.databinding.TalbevelPromotionalFragmentBinding;

import androidx.databinding.DataBindingUtil;

import app.adapter.PromotionalPagerAdapter;
import app.api.model.PromoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TalbevelPromotionalFragment extends TalbevelModuleSearchImplActivity implements Observer {


    /**
     * Stays null until manageUipackage fills it. The scroll listener reads it by index, so it is
     * assigned before the listener is registered.
     */
    public Integer[] colors = null;
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public PromotionalPagerAdapter adapter;
    public List<PromoItem> models;
    public TalbevelPromotionalFragmentBinding talbevelPromotionalFragmentBinding;
    public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    public Context context;


    /**
     * Packs the name under "fragmentname" and the caller's bundle under "parameters". This class
     * never reads those arguments back.
     */
    public static TalbevelPromotionalFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelPromotionalFragment simpleFragment = new TalbevelPromotionalFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        simpleFragment.setArguments(args);
        return simpleFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement GetSelected, so every host of
        // this screen must implement it.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        talbevelPromotionalFragmentBinding = DataBindingUtil.inflate(inflater,
                R.layout.talbevel_promotional_fragment,
                container,
                false);

        setUpHandler();
        setUpListener();
        manageUipackage();


        return talbevelPromotionalFragmentBinding.getRoot();
    }

    private void setUpListener() {

    }

    private void setUpHandler() {

    }

    private void manageUipackage() {

        models = new ArrayList<>();
        // List order pairs with the colour array by index: item 0 (Brochure) gets color1, and so
        // on up to item 3 (Namecard) with color4.
        models.add(new PromoItem(R.drawable.no_image,"Brochure","Brochure is an informative paper document (often also used for advertising) that can be folded into a template"));
        models.add(new PromoItem(R.drawable.image_icon,"Sticker","Sticker is a type of label: a piece of printed paper, plastic, vinyl, or other material with pressure sensitive adhesive on one side"));
        models.add(new PromoItem(R.drawable.info_image_icon,"Poster","Poster is any piece of printed paper designed to be attached to a wall or vertical surface."));
        models.add(new PromoItem(R.drawable.insert_image,"Namecard","Business cards are cards bearing business information about a company or individual."));


        // The adapter gets the context stored in onAttach, so this must not run before attachment.
        adapter = new PromotionalPagerAdapter(models, context);

        talbevelPromotionalFragmentBinding.viewPager.setAdapter(adapter);
        // Padding is given in raw pixels, not dp, so the inset looks larger on low-density screens
        // than on high-density ones.
        talbevelPromotionalFragmentBinding.viewPager.setPadding(130, 0, 130, 0);

        // Four colours, one per model, so that both range checks in the scroll listener allow the
        // same positions.
        Integer[] colors_temp = {
                getResources().getColor(R.color.color1),
                getResources().getColor(R.color.color2),
                getResources().getColor(R.color.color3),
                getResources().getColor(R.color.color4)

        };

        colors = colors_temp;


        talbevelPromotionalFragmentBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Blend between neighbouring page colours while scrolling; past the last pair keep the final colour
                if (position < (adapter.getCount() - 1) && position < (colors.length - 1)) {
                    // Example: at position 1 with positionOffset 0.25, the background is a quarter
                    // of the way from color2 to color3. At offset 0 it is exactly color2.
                    talbevelPromotionalFragmentBinding.viewPager.setBackgroundColor(

                            (Integer) argbEvaluator.evaluate(
                                    positionOffset,
                                    colors[position],
                                    colors[position + 1]
                            )
                    );
                } else {
                    // With four items and four colours, only position 3 (the last page) reaches
                    // this branch, and the background stays color4.
                    talbevelPromotionalFragmentBinding.viewPager.setBackgroundColor(colors[colors.length - 1]);
                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
