/*
 * Connects the navigator layout's BottomNavigationView to a handler. setHandler stores the
 * handler, sets bit 0x1 in mDirtyFlags and asks for a rebind. executeBindings then wraps the
 * handler in a reusable listener and installs it on the navigation view. Each item selection goes
 * to the handler's onNavigationClick, and its answer is passed back to the view.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.TalbevelConferenceListNavigator;
import com.talbevel.app.ui.R;

public class ConferenceViewNavigatorBindingImpl extends ConferenceViewNavigatorBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the fragment container is reached by ID, in slot 2; slots 0 and 1 are the root layout
     * and the navigation view, which the binding writes to.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    /**
     * Reused on every pass so a new handler only changes the value the listener forwards to.
     */
    public OnNavigationItemSelectedListenerImpl mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener;

    public ConferenceViewNavigatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots cover indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ConferenceViewNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]
            );
        this.container.setTag(null);
        this.navigation.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass installs the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh all and lies inside the 0x3 mask, so the listener branch
                // runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than 22 so the caller knows the value was ignored.
        if (22 == variableId) {
            setHandler((com.talbevel.app.ui.TalbevelConferenceListNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(TalbevelConferenceListNavigator Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are taken and cleared under the lock, so changes made during the pass are kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalbevelConferenceListNavigator handler = mHandler;
        com.talbevel.app.ui.databinding.ConferenceViewNavigatorBindingImpl.OnNavigationItemSelectedListenerImpl handlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = null;

        // For example, setHandler(null) sets bit 0x1; 0x1 & 0x3 is non-zero, the local listener
        // stays null, and the navigation view's listener is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (handler != null) {
                    // read handler::onNavigationClick
                    if (mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener == null) {
                        mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = new OnNavigationItemSelectedListenerImpl();
                    }
                    handlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.navigation.setOnNavigationItemSelectedListener(handlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener);
        }
    }
    /**
     * The boolean from onNavigationClick goes back to BottomNavigationView, which shows the item
     * as selected only when it is true.
     */
    public static class OnNavigationItemSelectedListenerImpl implements com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener{
        public TalbevelConferenceListNavigator value;
        public OnNavigationItemSelectedListenerImpl setValue(TalbevelConferenceListNavigator value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onNavigationItemSelected(android.view.MenuItem arg0) {
            // setValue never hands this listener to the view with a null handler, so value is set
            // whenever a selection reaches it.
            return this.value.onNavigationClick(arg0);
        }
    }
    /**
     * Replaced by 0x2 when the constructor calls invalidateAll, since field initializers run
     * before the constructor body.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
