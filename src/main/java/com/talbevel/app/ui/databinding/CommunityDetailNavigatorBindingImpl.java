/*
 * Connects a CommunityDetailNavigator handler to the bottom navigation bar of the
 * community_detail_navigator layout. setHandler stores the handler, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings clears the flags and, if
 * either bit was set, installs a listener that forwards item selections to the handler's
 * onNavigationClick. No observable fields are watched, so only these calls lead to a rebind.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.CommunityDetailNavigator;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

public class CommunityDetailNavigatorBindingImpl extends CommunityDetailNavigatorBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only fragment_container lacks a binding expression; it takes slot 2, matching the
        // FrameLayout cast in the constructor.
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    /**
     * Cached selection wrapper reused across binds; only its target handler is replaced.
     */
    public OnNavigationItemSelectedListenerImpl mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
     */
    public long mDirtyFlags = -1L;

    public CommunityDetailNavigatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: 0 holds the root container, 1 the navigation bar and 2
        // the fragment frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public CommunityDetailNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (BottomNavigationView) bindings[1]
            );
        this.container.setTag(null);
        this.navigation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask checked by executeBindings, so a full invalidate
                // reinstalls the navigation listener.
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
        // Only variable id 22, the id setHandler passes to notifyPropertyChanged, is accepted; any
        // other id returns false.
        if (22 == variableId) {
            setHandler((CommunityDetailNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(CommunityDetailNavigator Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setHandler call during this pass
            // queues its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommunityDetailNavigator handler = mHandler;
        OnNavigationItemSelectedListenerImpl HandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null handler leaves the local variable null, so the navigation bar is given no
                // listener.
                if (handler != null) {
                    // Creates the wrapper once on first use, then points it at the current
                    // handler; setValue returns the wrapper itself because the handler here is
                    // non-null.
                    HandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = (((mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener == null) ? (mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = new OnNavigationItemSelectedListenerImpl()) : mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener).setValue(handler));
                }
            this.navigation.setOnNavigationItemSelectedListener(HandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener);
        }
    }
    // Listener Stub Implementations
    public static class OnNavigationItemSelectedListenerImpl implements BottomNavigationView.OnNavigationItemSelectedListener{
        /**
         * Handler that item selections are forwarded to.
         */
        public CommunityDetailNavigator value;
        public OnNavigationItemSelectedListenerImpl setValue(CommunityDetailNavigator value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // The boolean from onNavigationClick goes back to BottomNavigationView, where true
            // shows the item as selected and false leaves the selection unchanged.
            return this.value.onNavigationClick(item); 
        }
    }
}
