/*
 * Binds a TalbevelSessionScreenNavigator to the bottom navigation view of session_view_navigator.
 * State lives in mDirtyFlags, guarded by synchronized(this): setHandler ORs in 0x1 and
 * invalidateAll writes 0x2. executeBindings snapshots and zeroes the mask, then reinstalls the
 * navigation listener whenever either bit was set. The listener is one lazily created
 * OnNavigationItemSelectedListenerImpl kept in a field and pointed at each new handler, so a tap
 * calls onNavigationClick on the handler bound last.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.TalbevelSessionScreenNavigator;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

public class SessionViewNavigatorBindingImpl extends SessionViewNavigatorBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only fragment_container is found by id, at slot 2; the other views are located through their
     * tags.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Cached across passes so a new handler does not allocate a new listener.
     */
    public OnNavigationItemSelectedListenerImpl mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener;
    /**
     * The -1 start value never reaches executeBindings, because the constructor calls
     * invalidateAll and overwrites it with 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public SessionViewNavigatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots are reserved: root ConstraintLayout at 0, BottomNavigationView at 1,
        // FrameLayout at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public SessionViewNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FrameLayout) bindings[2]
            , (BottomNavigationView) bindings[1]
            );
        // Only views mapped through tags have those tags cleared; the FrameLayout keeps its own
        // tag.
        this.container.setTag(null);
        this.navigation.setTag(null);
        setRootTag(root);
        // Guarantees a first pass that sets the listener, or clears it when no handler has been
        // given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits; both the 0x1 and 0x2 bits fall inside the 0x3 mask,
                // so the next pass still rebinds.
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
        // Id 22 is the only variable this binding takes; other ids return false and leave the
        // state unchanged.
        if (22 == variableId) {
            setHandler((TalbevelSessionScreenNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(TalbevelSessionScreenNavigator Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Example: a handler set right after construction turns 0x2 into 0x3, so the next pass
            // rebinds once and the mask returns to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        // Schedules executeBindings rather than running it now, so several setters before the next
        // pass collapse into one rebind.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields; only setHandler and invalidateAll
        // cause rebinds.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so a concurrent setHandler re-marks the
            // mask and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalbevelSessionScreenNavigator handler = mHandler;
        OnNavigationItemSelectedListenerImpl handlerHandlerClickJavaLangObjectNullableComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListenerNull = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null handler leaves the local null, so the view's listener is removed below
                // while the cached wrapper stays untouched.
                if (handler != null) {
                    // reuse the cached listener and point it at the current handler
                    if (this.mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener == null) {
                        this.mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = new OnNavigationItemSelectedListenerImpl();
                    }
                    handlerHandlerClickJavaLangObjectNullableComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListenerNull = this.mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.navigation.setOnNavigationItemSelectedListener(handlerHandlerClickJavaLangObjectNullableComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListenerNull);
        }
    }

    public static class OnNavigationItemSelectedListenerImpl implements BottomNavigationView.OnNavigationItemSelectedListener {

        public TalbevelSessionScreenNavigator value;

        @Override
        public boolean onNavigationItemSelected(MenuItem p0) {
            // Passes the item straight to the handler and returns its result, which
            // BottomNavigationView uses to decide whether to mark the item selected.
            return value.onNavigationClick(p0);
        }

        public OnNavigationItemSelectedListenerImpl setValue(TalbevelSessionScreenNavigator value) {
            this.value = value;
            // Returns this only for a non-null handler, so a caller can hand the result straight
            // to the navigation view.
            return value == null ? null : this;
        }
    }
}
