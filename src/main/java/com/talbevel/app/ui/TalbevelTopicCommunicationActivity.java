/*
 * Shows a vertical RecyclerView of twelve blank rows. newInstance stores a screen name and a
 * nested parameter bundle, and onCreate reads them back. onCreateView inflates the layout,
 * attaches a LinearLayoutManager and CardAdapter, and finds the bottom layout. The adapter
 * inflates each row from the row layout and binds no data to it. slideAnimator builds a height
 * animation for any view it is given.
 */
package com.talbevel.app.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;

import app.api.model.EmptyHolder;

import java.util.ArrayList;
import java.util.List;

public class TalbevelTopicCommunicationActivity extends TalbevelModuleSearchImplActivity {

    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;

    public LinearLayout bottom;

    /**
     * Both are read from the arguments in onCreate and stay null when the screen is created
     * without arguments.
     */
    public String fragmentIdentifier;
    public Bundle inputBundle;


    public TalbevelTopicCommunicationActivity() {
        // Required empty public constructor
    }


    /**
     * The same two argument keys as the other screens; the caller's bundle is nested under
     * "parameters" rather than merged.
     */
    public static TalbevelTopicCommunicationActivity newInstance(String fragmentName, Bundle bundleInput) {
        TalbevelTopicCommunicationActivity fragment = new TalbevelTopicCommunicationActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundleInput);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            fragmentIdentifier = getArguments().getString("fragmentname");
            inputBundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View parentView = inflater.inflate(R.layout.activity_talbevel_topic_communication, container, false);


        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes never resize the list itself, so it can skip a
        // full layout pass on item changes.
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager =
                new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CardAdapter();
        mRecyclerView.setAdapter(mAdapter);
        bottom = (LinearLayout) parentView.findViewById(R.id.bottom_lay);
        return parentView;
    }


    /**
     * Returns an unstarted animator, so the caller must set a duration and call start. Each frame
     * writes the animated int into the view's layout params height and reassigns them so a new
     * layout is requested; a run from 0 to 200 grows the view from 0 px to 200 px tall. The view
     * must already have layout params.
     */
    private ValueAnimator slideAnimator(int start, int end, final View summary) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = summary
                        .getLayoutParams();
                layoutParams.height = value;
                summary.setLayoutParams(layoutParams);
            }
        });
        return animator;


    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so the stored arguments and adapter
        // survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Backs the list with placeholder items that carry no data.
     */
    @SuppressLint("NewApi")
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

        public List<EmptyHolder> mItems;

        /**
         * Adds twelve new EmptyHolder items one by one, which fixes the row count at twelve.
         */
        public CardAdapter() {
            mItems = new ArrayList<EmptyHolder>();
            EmptyHolder topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
            topic = new EmptyHolder();
            mItems.add(topic);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // Inflated with attachToRoot false so the parent's layout params apply while
            // RecyclerView does the attaching.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.talbevel_topic_communiaction_row, viewGroup, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

        }

        /**
         * Keeps the row view through the superclass; its three fields are not assigned here.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvNature;
            public TextView tvDesNature;
            public ImageView imgThumbnail;


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

}
