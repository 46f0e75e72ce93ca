/*
 * Builds the quiz and assignment grade tabs. Page 0 gets a grade fragment with assign_only true,
 * and every other page gets one with assign_only false. Each fragment created is appended both to
 * this adapter's fragments list and to the tab view's fragmentsAddedHere list.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.ui.TalbevelQuizAssignmentGradeActivity;
import com.talbevel.app.ui.TalbevelQuizAssignmentTabViewLayout;

import java.util.ArrayList;

/**
 * Pager with count pages, each a TalbevelQuizAssignmentGradeActivity fragment. titles must have at
 * least count entries, because getPageTitle indexes it directly.
 */
public class QuizAssignmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final TalbevelQuizAssignmentTabViewLayout tabView;
    public final int count;
    public final String[] titles;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public QuizAssignmentPagerAdapter(@NonNull FragmentManager fm, Context context, String[] titles, int count, TalbevelQuizAssignmentTabViewLayout tabView) {
        super(fm);
        this.titles = titles;
        this.count = count;
        this.tabView = tabView;
    }

    @Override
    public int getCount() {
        return count;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle bundle;
        Fragment fragment;
        // The two branches differ only in the value stored under assign_only.
        if (position == 0) {
            bundle = new Bundle();
            fragment = new TalbevelQuizAssignmentGradeActivity();
            bundle.putBoolean("assign_only", true);
            fragment.setArguments(bundle);
            // FragmentStatePagerAdapter calls getItem again for pages whose fragments it has
            // destroyed. These lists therefore grow with every creation, and their indexes need
            // not match page positions.
            fragments.add(fragment);
            tabView.fragmentsAddedHere.add(fragment);
            return fragment;
        } else {
            bundle = new Bundle();
            fragment = new TalbevelQuizAssignmentGradeActivity();
            bundle.putBoolean("assign_only", false);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            tabView.fragmentsAddedHere.add(fragment);
            return fragment;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
