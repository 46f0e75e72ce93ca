/*
 * Concrete binding for merged_course_list. It locates the layout's 52 binding slots, hands the
 * typed views to the base constructor, and tracks pending work in a dirty-flag word guarded by the
 * binding's own monitor. The view model is only stored, no field is observed, and executeBindings
 * only clears the flags, so no view is written from the view model here. Construction ends with
 * invalidateAll, which marks the binding dirty and requests a rebind pass.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.ui.R;

import app.course.model.ConferenceObservable;

public class MergedCourseListBindingImpl extends MergedCourseListBinding  {

    /**
     * Null because the layout has no included binding layouts, so mapBindings has none to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. These slot
     * numbers are the indices the constructor later casts.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots start at 2 because slot 0 is the root ScrollView and slot 1 is noCourseLayout.
        // Neither is listed here, so both are found through their binding tags instead of by id.
        sViewsWithIds.put(R.id.linearCourseList, 2);
        sViewsWithIds.put(R.id.liststatus, 3);
        sViewsWithIds.put(R.id.esp_list_status2, 4);
        sViewsWithIds.put(R.id.gotoSyncSummary, 5);
        sViewsWithIds.put(R.id.esp_list_status3, 6);
        sViewsWithIds.put(R.id.courseMainLayout, 7);
        sViewsWithIds.put(R.id.tabParent, 8);
        sViewsWithIds.put(R.id.listcourse, 9);
        sViewsWithIds.put(R.id.detail_container, 10);
        sViewsWithIds.put(R.id.courseViewLayout, 11);
        sViewsWithIds.put(R.id.meliuTopicL, 12);
        sViewsWithIds.put(R.id.courseheadinglinear, 13);
        sViewsWithIds.put(R.id.topmain, 14);
        sViewsWithIds.put(R.id.heading, 15);
        sViewsWithIds.put(R.id.courseheading, 16);
        sViewsWithIds.put(R.id.radiobutton, 17);
        sViewsWithIds.put(R.id.courseDecLayout, 18);
        sViewsWithIds.put(R.id.descTitle, 19);
        sViewsWithIds.put(R.id.descDetails, 20);
        sViewsWithIds.put(R.id.teachers, 21);
        sViewsWithIds.put(R.id.courseteacher_image, 22);
        sViewsWithIds.put(R.id.courseteacher_hadding, 23);
        sViewsWithIds.put(R.id.courseteacher, 24);
        sViewsWithIds.put(R.id.date, 25);
        sViewsWithIds.put(R.id.startdatelayout, 26);
        sViewsWithIds.put(R.id.startdate, 27);
        sViewsWithIds.put(R.id.paid_course_start_date, 28);
        sViewsWithIds.put(R.id.pielinear, 29);
        sViewsWithIds.put(R.id.pielinearlayout, 30);
        sViewsWithIds.put(R.id.Pie, 31);
        sViewsWithIds.put(R.id.progressCount, 32);
        sViewsWithIds.put(R.id.courseaccess, 33);
        sViewsWithIds.put(R.id.free_course_pay_now_btn, 34);
        sViewsWithIds.put(R.id.viewline, 35);
        sViewsWithIds.put(R.id.bott, 36);
        sViewsWithIds.put(R.id.bottomlin, 37);
        sViewsWithIds.put(R.id.btnmessagelist, 38);
        sViewsWithIds.put(R.id.btnforum, 39);
        sViewsWithIds.put(R.id.btntopic, 40);
        sViewsWithIds.put(R.id.btnchat, 41);
        sViewsWithIds.put(R.id.mLiveAction, 42);
        sViewsWithIds.put(R.id.btn_mlive, 43);
        sViewsWithIds.put(R.id.timeoutTimer, 44);
        sViewsWithIds.put(R.id.liststatusTopic, 45);
        sViewsWithIds.put(R.id.topicDescription, 46);
        sViewsWithIds.put(R.id.recyclerView, 47);
        sViewsWithIds.put(R.id.bottom_layout, 48);
        sViewsWithIds.put(R.id.view_divider, 49);
        sViewsWithIds.put(R.id.insertlayoutTopic, 50);
        sViewsWithIds.put(R.id.insertlayout, 51);
    }
    /**
     * The root ScrollView, taken from slot 0. The base class has no field of its own for it.
     */
    @NonNull
    public final ScrollView mboundView0;

    /**
     * Sizes the bindings array at 52, one more than the highest slot (51) in sViewsWithIds, so
     * every index from 0 to 51 can be filled.
     */
    public MergedCourseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    public MergedCourseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, which matches onFieldChange never reporting a change.
        // Each argument comes from the slot sViewsWithIds assigned; for example, Pie is read from
        // slot 31 because R.id.Pie maps to 31.
        super(bindingComponent, root, 0
            , (PieChart) bindings[31]
            , (CustomAnimatedRelativeLayout) bindings[36]
            , (LinearLayout) bindings[48]
            , (CustomAnimatedLinearLayout) bindings[37]
            , (CustomAnimatedImageButton) bindings[43]
            , (CustomAnimatedImageButton) bindings[41]
            , (CustomAnimatedImageButton) bindings[39]
            , (CustomAnimatedImageButton) bindings[38]
            , (CustomAnimatedImageButton) bindings[40]
            , (CustomAnimatedLinearLayout) bindings[18]
            , (LinearLayout) bindings[7]
            , (CustomAnimatedLinearLayout) bindings[11]
            , (CustomAnimatedTextView) bindings[33]
            , (CustomAnimatedTextView) bindings[16]
            , (CustomAnimatedRelativeLayout) bindings[13]
            , (CustomAnimatedTextView) bindings[24]
            , (CustomAnimatedTextView) bindings[23]
            , (CustomAnimatedImageViewLayout) bindings[22]
            , (CustomAnimatedLinearLayout) bindings[25]
            , (TextView) bindings[20]
            , (TextView) bindings[19]
            , (CustomAnimatedLinearLayout) bindings[10]
            , (CustomAnimatedLinearLayout) bindings[4]
            , (CustomAnimatedLinearLayout) bindings[6]
            , (CustomAnimatedButton) bindings[34]
            , (CustomAnimatedButton) bindings[5]
            , (CustomAnimatedLinearLayout) bindings[15]
            , (CustomAnimatedButton) bindings[51]
            , (CustomAnimatedButton) bindings[50]
            , (CustomAnimatedRelativeLayout) bindings[2]
            , (RecyclerView) bindings[9]
            , (CustomAnimatedTextView) bindings[3]
            , (CustomAnimatedTextView) bindings[45]
            , (CustomAnimatedLinearLayout) bindings[42]
            , (CustomAnimatedLinearLayout) bindings[12]
            , (CustomAnimatedLinearLayout) bindings[1]
            , (CustomAnimatedTextView) bindings[28]
            , (CustomAnimatedLinearLayout) bindings[29]
            , (CustomAnimatedLinearLayout) bindings[30]
            , (CustomAnimatedTextView) bindings[32]
            , (RadioButton) bindings[17]
            , (RecyclerView) bindings[47]
            , (CustomAnimatedTextView) bindings[27]
            , (LinearLayout) bindings[26]
            , (CustomAnimatedLinearLayout) bindings[8]
            , (CustomAnimatedLinearLayout) bindings[21]
            , (CustomAnimatedTextView) bindings[44]
            , (CustomAnimatedTextView) bindings[46]
            , (CustomAnimatedLinearLayout) bindings[14]
            , (View) bindings[49]
            , (View) bindings[35]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the binding tags on the two views that were located by tag (slots 0 and 1), now
        // that the lookup is done.
        this.mboundView0.setTag(null);
        this.noCourseLayout.setTag(null);
        // Stores this binding on the root view so that the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, replaces that value
        // with 0x2, and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing into them, so any earlier dirty bits are
                // dropped and only 0x2 remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word counts as pending, so this returns true from construction
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 is recognised, and its value is cast to ConferenceObservable, so
        // another type under that id throws ClassCastException. Any other id returns false and
        // changes nothing.
        if (27 == variableId) {
            setMainViewModel((ConferenceObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable ConferenceObservable MainViewModel) {
        // Only stores the value. No dirty bit is set and no rebind is requested, so the views do
        // not change when the model is replaced.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no observed field change needs a rebind. With
        // zero local fields, nothing is registered that would call this.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every dirty bit under the lock, which is what makes hasPendingBindings return
            // false afterward. No view is updated in this pass.
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs after the super constructor returns but before the rest of this
     * class's constructor body. The all-ones start value is therefore replaced by invalidateAll
     * before construction finishes.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
