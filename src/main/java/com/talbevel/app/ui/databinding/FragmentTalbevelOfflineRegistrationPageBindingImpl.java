/*
 * Binds the eight named views of the offline registration layout into typed fields once, during
 * construction, and keeps a one-bit dirty state. Construction marks the binding dirty and asks for
 * a rebind, executeBindings clears the bit, and hasPendingBindings reports it. After that, no data
 * flows between the layout and the binding.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

/**
 * Binding for the offline registration page. Every view is found by its id; the layout has no
 * expressions, so there is nothing to rebind.
 */
public class FragmentTalbevelOfflineRegistrationPageBindingImpl extends FragmentTalbevelOfflineRegistrationPageBinding {

    /**
     * No other layouts are included, so mapBindings gets null here and looks up only the ids
     * listed below.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ids take slots 1 to 8 and mapBindings is asked for 9.
        sViewsWithIds = new SparseIntArray();
        // Each number is the index in the bindings array that the second constructor reads. For
        // example, R.id.alreadySigninText goes to slot 8 and reaches the super constructor as its
        // first view.
        sViewsWithIds.put(R.id.username, 1);
        sViewsWithIds.put(R.id.email, 2);
        sViewsWithIds.put(R.id.phone, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(R.id.confirmPassword, 5);
        sViewsWithIds.put(R.id.spinner, 6);
        sViewsWithIds.put(R.id.registerBtn, 7);
        sViewsWithIds.put(R.id.alreadySigninText, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentTalbevelOfflineRegistrationPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are looked up once, here. The second constructor only casts the filled array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentTalbevelOfflineRegistrationPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes the views in its own parameter order, not in slot order, so
        // each cast names the slot its id was given in the static block. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[7]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root view carried. setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every bit of mDirtyFlags and narrows the
        // flags to bit 0. The first executeBindings then has exactly one pending pass to clear.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because nothing else in this layout can become dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is accepted and ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no outside change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to set on the views, so a pass only clears the flag and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
