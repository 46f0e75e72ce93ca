/*
 * Connects the bottom navigation bar's item selection to a TalbevelCommunityListNavigator.
 * setHandler stores the handler, sets a dirty bit and requests a rebind. executeBindings then
 * wraps the handler in a reused OnNavigationItemSelectedListenerImpl and installs it on
 * navigation, or installs null when no handler is set. No observables are watched, so setHandler
 * and invalidateAll are the only triggers for a rebind.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.TalbevelCommunityListNavigator;
import com.talbevel.app.ui.R;

public class CommunityViewNavigatorBindingImpl extends CommunityViewNavigatorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The fragment container has an id but no bound expression, so it takes slot 2 after the
        // two bound views.
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    /**
     * Reused between passes, so a new handler only retargets the existing wrapper.
     */
    public com.talbevel.app.ui.databinding.CommunityViewNavigatorBindingImpl.OnNavigationItemSelectedListenerImpl mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener;
    /**
     * Bits: 0x1 handler set, 0x2 full invalidate. It starts at -1 until the constructor's
     * invalidateAll sets it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public CommunityViewNavigatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CommunityViewNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero watch slots: this layout binds no observable fields, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]
            );
        this.container.setTag(null);
        this.navigation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 22 is accepted; any other id returns false.
        if (22 == variableId) {
            setHandler((com.talbevel.app.ui.TalbevelCommunityListNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.talbevel.app.ui.TalbevelCommunityListNavigator Handler) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock lets a setHandler call made during this pass set
            // a fresh bit for the next one.
            mDirtyFlags = 0L;
        }
        com.talbevel.app.ui.databinding.CommunityViewNavigatorBindingImpl.OnNavigationItemSelectedListenerImpl handlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = null;
        TalbevelCommunityListNavigator handler = mHandler;

        // Mask 0x3 covers both bits. With a null handler the local stays null, and the listener is
        // removed from the bar.
        if ((dirtyFlags & 0x3L) != 0 && handler != null) {
            if (mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener == null) {
                mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = new OnNavigationItemSelectedListenerImpl();
            }
            handlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener.setValue(handler);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.navigation.setOnNavigationItemSelectedListener(handlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener);
        }
    }
    public static class OnNavigationItemSelectedListenerImpl implements com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener{
        public com.talbevel.app.ui.TalbevelCommunityListNavigator value;
        public OnNavigationItemSelectedListenerImpl setValue(com.talbevel.app.ui.TalbevelCommunityListNavigator value) {
            this.value = value;
            // Returning null for a null target gives the bar no listener at all, instead of a
            // wrapper whose first click would call into null.
            return value == null ? null : this;
        }
        @Override
        public boolean onNavigationItemSelected(android.view.MenuItem arg0) { 
            // The handler's boolean is passed back to the bar, which uses it to decide whether to
            // show the tapped item as selected.
            return this.value.onNavigationClick(arg0);
        }
    }
}
