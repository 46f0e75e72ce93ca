/*
 * Builds the concrete dashboard binding. It finds the 28 id-bearing views in one mapBindings pass,
 * passes them to MapleDashboardBinding's constructor and keeps the NestedScrollView root itself.
 * Rebinding is tracked in mDirtyFlags, which invalidateAll sets and executeBindings clears under
 * the same lock. The view model can be set, but executeBindings only clears the flags and writes
 * to no view, so the layout is driven through the public view fields.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public class MapleDashboardBindingImpl extends MapleDashboardBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // numbering runs from 1 to 28.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressViewLayout, 1);
        sViewsWithIds.put(R.id.profileimagekids, 2);
        sViewsWithIds.put(R.id.kids_name, 3);
        sViewsWithIds.put(R.id.kids_course, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.txtProgress, 6);
        sViewsWithIds.put(R.id.cardAnnouncement, 7);
        sViewsWithIds.put(R.id.acivIcon, 8);
        sViewsWithIds.put(R.id.tvAnnouncementLabel, 9);
        sViewsWithIds.put(R.id.tvAnnouncementCount, 10);
        sViewsWithIds.put(R.id.tvAnnouncementTitle, 11);
        sViewsWithIds.put(R.id.tvAnnouncementDesc, 12);
        sViewsWithIds.put(R.id.llUpcomingEvent, 13);
        sViewsWithIds.put(R.id.tvGoToCalendar, 14);
        sViewsWithIds.put(R.id.list_event, 15);
        sViewsWithIds.put(R.id.tvNoUpcomingEvents, 16);
        sViewsWithIds.put(R.id.tvFilter, 17);
        sViewsWithIds.put(R.id.list_subject, 18);
        sViewsWithIds.put(R.id.noCourseImage, 19);
        sViewsWithIds.put(R.id.tvNoSubjects, 20);
        sViewsWithIds.put(R.id.lastSeenLayout, 21);
        sViewsWithIds.put(R.id.tvLastReadTime, 22);
        sViewsWithIds.put(R.id.lastSeenNav, 23);
        sViewsWithIds.put(R.id.ivIcon, 24);
        sViewsWithIds.put(R.id.date, 25);
        sViewsWithIds.put(R.id.lastCourseName, 26);
        sViewsWithIds.put(R.id.tvTopicName, 27);
        sViewsWithIds.put(R.id.tvTimeSpent, 28);
    }
    /**
     * The root sits in slot 0 and is not among the base-class fields, so this subclass keeps it.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * Asks mapBindings for 29 slots: the 28 mapped views plus the root. Any smaller count would
     * leave no room for slot 28.
     */
    public MapleDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument reads the slot its id was given in the static map. For example, acivIcon was
     * put at 8, so bindings[8] is cast to AppCompatImageView and passed first. The 0 tells the
     * base class that no observable fields are watched.
     */
    public MapleDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag on the root view. setRootTag then records this binding on the root so it
        // can be found again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so hasPendingBindings reports true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1 in the mapping below, the catch-all bit for a full rebind. It
                // replaces any earlier flags rather than adding to them.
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

    /**
     * Variable id 17 is the only one this layout accepts. Any other id returns false, so the
     * caller knows the value was not used. A value that is not an ObservableHolder throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setDashboardviewModel((app.course.model.ObservableHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDashboardviewModel(@Nullable app.course.model.ObservableHolder DashboardviewModel) {
        this.mDashboardviewModel = DashboardviewModel;
    }

    /**
     * Nothing is observed, so a change notification never causes a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The reset happens under the lock that hasPendingBindings also takes, so that method reports
     * false afterward.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): DashboardviewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
