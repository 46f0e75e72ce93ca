/*
 * Supplies the fragments for the student enrolment pager. Position 0 builds the
 * register-and-enroll fragment and position 1 the search-and-enroll fragment, and both get the
 * same arguments bundle. Because getCount returns 1, the pager only requests position 0, although
 * titles and icons hold entries for both.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talbevel.app.ui.TalbevelRegisterEnrollStudentRepresentative;
import com.talbevel.app.ui.TalbevelSearchAndEnrollTabFragmentRepresentative;
import com.talbevel.app.ui.R;

public class EnrollTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public String[] titles = {"Register & Enroll Student", "Search & Enroll Student"};
    public int[] icons = new int[]{R.drawable.register_and_enroll, R.drawable.search_and_enroll};

    public Context context;

    public Bundle arguments;

    public EnrollTabAdapter(FragmentManager fm, Context c, Bundle d) {
        super(fm);
        context = c;
        arguments = d;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return TalbevelRegisterEnrollStudentRepresentative.newInstance(TalbevelRegisterEnrollStudentRepresentative.class.getName(), this.arguments);
            case 1:
                return TalbevelSearchAndEnrollTabFragmentRepresentative.newInstance(TalbevelSearchAndEnrollTabFragmentRepresentative.class.getName(), this.arguments);
        }
        return null;
    }

    @Override
    public int getCount() {

        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing fragment as changed on
        // notifyDataSetChanged, so each one is destroyed and rebuilt through getItem.
        return POSITION_NONE;
    }
}
