/*
 * Implements the session detail navigator binding by tracking changes in a two-bit dirty mask and
 * turning the handler into a listener on the bottom navigation view. setHandler or invalidateAll
 * sets a bit and requests a rebind. executeBindings later takes and clears the mask under the same
 * lock, and if either bit was set it wraps the handler in a cached
 * OnNavigationItemSelectedListenerImpl and installs it. A tap then reaches the handler's
 * onNavigationClick through that wrapper. Bit 0x1 marks a new handler and bit 0x2 a full
 * invalidation.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.TalbevelSessionDetailNavigator;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

public class SessionDetailNavigatorBindingImpl extends SessionDetailNavigatorBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the fragment_container id to slot 2 of the bindings array, so mapBindings finds that
     * view by its id rather than by a tag.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * One wrapper object is created lazily and reused across rebinds; only its handler reference
     * changes.
     */
    public OnNavigationItemSelectedListenerImpl mHandlerOnNavigationClickComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public SessionDetailNavigatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the BottomNavigationView and 2 the
        // FrameLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public SessionDetailNavigatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FrameLayout) bindings[2]
            , (BottomNavigationView) bindings[1]
            );
        // Clears the tags on the root and the navigation view once they are mapped; the
        // FrameLayout, found through sViewsWithIds, is left alone.
        this.container.setTag(null);
        this.navigation.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings set or clear the listener even if no handler is ever
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced; either bit passes the
                // same 0x3 test, so no rebind is skipped.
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
        // Only variable id 22 is accepted. Any other id returns false so the caller knows nothing
        // was bound, and a value of the wrong type fails the cast.
        if (22 == variableId) {
            setHandler((TalbevelSessionDetailNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(TalbevelSessionDetailNavigator Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Example: after construction the mask is 0x2; setting a handler makes it 0x3, and the
            // next executeBindings sees 0x3 & 0x3 != 0 and rebinds.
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
            // Reading and clearing in one locked block means a setHandler arriving after this
            // point sets its bit again and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalbevelSessionDetailNavigator handler = mHandler;
        OnNavigationItemSelectedListenerImpl handlerHandlerClickJavaLangObjectNullableComGoogleAndroidMaterialBottomnavigationBottomNavigationViewOnNavigationItemSelectedListenerNull = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null handler the local stays null and the listener is cleared below. The
                // cached wrapper keeps its earlier handler but is no longer installed.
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

        public TalbevelSessionDetailNavigator value;

        @Override
        public boolean onNavigationItemSelected(MenuItem p0) {
            // Returns the handler's answer unchanged, and BottomNavigationView treats true as
            // showing the item as selected. The wrapper is only installed after setValue with a
            // non-null handler.
            return value.onNavigationClick(p0);
        }

        public OnNavigationItemSelectedListenerImpl setValue(TalbevelSessionDetailNavigator value) {
            this.value = value;
            // Returning null for a null handler lets a caller install no listener. executeBindings
            // only calls this with a non-null handler, so there it always gets this.
            return value == null ? null : this;
        }
    }
}
