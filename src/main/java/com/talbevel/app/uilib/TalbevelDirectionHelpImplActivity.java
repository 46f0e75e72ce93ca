/*
 * Acts as an abstract base fragment for help-enabled screens, tying each one to its host activity
 * through the GetSelected callbacks. onAttach casts the host to GetSelected and onResume registers
 * the fragment as the host's showcase listener, so attach has to come first. onCreate reads the
 * "fragmentname" and "parameters" arguments, and subclasses get empty hook methods to override
 * plus a helper that turns a view's position into a screen rectangle.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.TalbevelDirectionHelp;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;

public abstract class TalbevelDirectionHelpImplActivity extends Fragment
            implements TalbevelDirectionHelp , IShowCaseViewListener {
    public Context context;
    /**
     * The host activity, cast in onAttach; onResume calls into it, so the host must implement
     * GetSelected.
     */
    public GetSelected ActivityContext;
    public Bundle bundle;
    public String fragmnetName;

    /**
     * Callbacks the host provides: screens report themselves either with their fragment reference
     * or with a toolbar-home flag, and register as the showcase listener.
     */
    public interface GetSelected {
        public void getSelectedFragmentName(int selectedFragmentName,
                TalbevelDirectionHelpImplActivity fragemntRef);

        public void getSelectedFragmentName(int selectedFragmentName, boolean enableToolbarHome);

        public void refreshOrganisationLogo(String LogoImagePath, String messageToDisplay);

        public void initializeIshowCaseListener(TalbevelDirectionHelpImplActivity showCaseFragment);

    }

    /**
     * Always builds a BookMarkListActivity, whatever identity is passed, storing the identity and
     * parameters for onCreate.
     */
    public static TalbevelDirectionHelpImplActivity newInstance(String IdentityForLoader,
            Bundle parameters) {
        BookMarkListActivity f = new BookMarkListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", IdentityForLoader);
        args.putBundle("parameters", parameters);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            this.bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The only place this class sets context; onAttach does not assign it.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ActivityContext = (GetSelected) context;
    }

    /**
     * These hooks do nothing by default; subclasses override the ones they need, as the topic
     * progress screen does with dismissDialogHelp.
     */
    public void onfilterclicked(boolean openCloseDrawer, DrawerLayout contentDrawer) {

    }

    public void onLeftDrawerClicked(boolean isLeftDrawerClickable) {

    }

    public void onDrawerDisable(String isDisableDrawer) {

    }

    public void dismissDialogHelp(View dialogView,
            String isNavigateToConnHealth, View animView) {
    }
    @Override
    public boolean onFragmentKeyDown() {
        // Sets the global third-party-invoke and home-pressed flags, then returns false.
        ApplicationConstant.THIRD_PART_INVOKE = true;
        ApplicationConstantBase.setHomeButtonPressed(true);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the host's showcase listener is whichever fragment resumed
        // last.
        ActivityContext.initializeIshowCaseListener(this);
    }
    
    /**
     * Example: a view at screen position (40, 100) that is 200 wide and 50 high gives a Rect with
     * left 40, top 100, right 240 and bottom 150; a null view gives null.
     */
    public Rect locateLogoutView(View v) {
        int[] loc_int = new int[2];
        if (v == null)
            return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            // Happens when the view doesn't exist on screen anymore.
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    @Override
	public void getShowCaseDrawerEvent(int i, boolean flag) {
		
	}

}
