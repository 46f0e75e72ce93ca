/*
 * Connects a bottom navigation view to a TalbevelSubscribedSessionNavigator handler, so that a tap
 * on a menu item calls the handler's onNavigationClick. Binding is lazy. setHandler sets bit 0x1
 * and invalidateAll sets bit 0x2, and each asks for a rebind. executeBindings later takes and
 * clears those bits under the lock. It then reuses one cached listener adapter and puts it on the
 * navigation view. When there is no handler, the view gets a null listener instead.
 */
package com.talbevel.app.ui.databinding;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.TalbevelSubscribedSessionNavigator;
import com.talbevel.app.ui.R;

public class SubsSessionDetailNavigatorBindingImpl extends SubsSessionDetailNavigatorBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the fragment container is found by its ID, and it goes into slot 2 of the bindings
        // array. The root and the navigation view take slots 0 and 1, and the constructor clears
        // their tags.
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    /**
     * One adapter is created on the first rebind that has a handler and is then kept. Later
     * rebinds only swap its handler through setValue.
     */
    public OnNavigationItemSelectedListenerImpl mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener;
    /**
     * The field starts at -1, with every bit set, so the binding reads as pending until the first
     * pass clears it.
     */
    public long mDirtyFlags = -1L;
    public SubsSessionDetailNavigatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of view slots: root, navigation view and fragment container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SubsSessionDetailNavigatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]
            );
        this.container.setTag(null);
        this.navigation.setTag(null);
        setRootTag(root);
        // This queues the first pass, so the listener state is applied even if no handler is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces every other bit with 0x2, the full-refresh bit that
                // executeBindings checks through its 0x3 mask.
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
        // 22 is the variable ID of the handler. Any other ID returns false, which tells the caller
        // that this layout has no such variable.
        if (22 == variableId) {
            setHandler((com.talbevel.app.ui.TalbevelSubscribedSessionNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.talbevel.app.ui.TalbevelSubscribedSessionNavigator Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 records that the handler changed. The bit is ORed in, so a pending full
            // refresh (0x2) is kept.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together under the lock. A setHandler that runs during
            // this pass sets its bit again and gets its own pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talbevel.app.ui.TalbevelSubscribedSessionNavigator handler = mHandler;
        OnNavigationItemSelectedListenerImpl handlerOnNavigationClick = null;

        // The mask 0x3 covers both the handler bit and the full-refresh bit. For example, flags
        // 0x2 after invalidateAll pass this test even though the handler was never set.
        if ((dirtyFlags & 0x3L) != 0) {
                if (handler != null) {
                    // read handler::onNavigationClick
                    handlerOnNavigationClick = ((mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener == null) ? (mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener = new OnNavigationItemSelectedListenerImpl()) : mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener).setValue(handler);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When the handler is null, handlerOnNavigationClick stays null. The view then gets a
            // null listener in place of any earlier one.
            this.navigation.setOnNavigationItemSelectedListener(handlerOnNavigationClick);
        }
    }

    public static class OnNavigationItemSelectedListenerImpl implements BottomNavigationView.OnNavigationItemSelectedListener {
        public TalbevelSubscribedSessionNavigator value;

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // value is non-null whenever this adapter is installed, because setValue hands back
            // null instead of the adapter when value is null.
            return value.onNavigationClick(item);
        }

        // Returns null when there is no handler, so no listener gets installed
        public OnNavigationItemSelectedListenerImpl setValue(TalbevelSubscribedSessionNavigator value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
