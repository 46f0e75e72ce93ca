/*
 * Finds the sixteen views of the topic row and gives them to TopicRowMergedBinding's fields. The
 * layout has no variables or binding expressions, so a binding pass only clears the dirty flag.
 * invalidateAll sets the one flag bit and asks for a rebind. hasPendingBindings stays true from
 * construction until the first pass runs.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.app.ui.R;

public class TopicRowMergedBindingImpl extends TopicRowMergedBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Fifteen views are found by ID and take slots 1 to 15. The root row mainrow takes slot 0
        // and needs no entry here.
        sViewsWithIds.put(R.id.profileSwitcher, 1);
        sViewsWithIds.put(R.id.topicHeader, 2);
        sViewsWithIds.put(R.id.topicname, 3);
        sViewsWithIds.put(R.id.Pie, 4);
        sViewsWithIds.put(R.id.progressCount, 5);
        sViewsWithIds.put(R.id.topiclastread, 6);
        sViewsWithIds.put(R.id.lastreadtimevalue, 7);
        sViewsWithIds.put(R.id.topiclastreadlinear, 8);
        sViewsWithIds.put(R.id.topicscheduletime, 9);
        sViewsWithIds.put(R.id.scheduletimevalue, 10);
        sViewsWithIds.put(R.id.arrow_next, 11);
        sViewsWithIds.put(R.id.radiobutton, 12);
        sViewsWithIds.put(R.id.locklayout, 13);
        sViewsWithIds.put(R.id.locktext, 14);
        sViewsWithIds.put(R.id.lockbtn, 15);
    }
    public long mDirtyFlags = -1L;
    public TopicRowMergedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 is the number of slots: the root plus the fifteen views found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public TopicRowMergedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast is listed in the superclass's parameter order, not slot order. For example,
        // slot 4 (Pie) comes first and slot 0 (mainrow) comes seventh.
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.PieChart) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[11]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[7]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[15]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[13]
            , (com.talbevel.app.customui.CommonWebView) bindings[14]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[0]
            , (android.widget.ViewSwitcher) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
            , (android.widget.RadioButton) bindings[12]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[10]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[6]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[8]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[9]
            );
        // Only the root had a binding tag to clear. setRootTag then records this binding on the
        // root view.
        this.mainrow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for a full refresh, because this layout has no variables
                // with bits of their own.
                mDirtyFlags = 0x1L;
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
        // No variable ID is checked, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, and afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
}
