/*
 * Binds one Recording onto a course-list row: its course name and recording name go into two text
 * views, and every other view in the layout is only exposed as a field. The constructor maps the
 * inflated tree into a 21-slot array, passes the views to the parent, clears their binding tags
 * and schedules a first bind. setRecording and invalidateAll set bits in mDirtyFlags under this
 * object's lock and ask for a rebind. executeBindings then takes and clears those bits, and copies
 * the two strings when either bit is set.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.Recording;

public class MergedCourseListItemBindingImpl extends MergedCourseListItemBinding  {

    /**
     * No included layouts exist here, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talbevel.app.ui.R.id.topsurveylayout, 3);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.imagelayout, 4);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.conference_image, 5);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.recordingDuration, 6);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.surveylistdatalinear, 7);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.surveystartdatelinear, 8);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.recordingNameText, 9);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.surveyenddatelinear, 10);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.courseNameText, 11);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.datelinear, 12);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.startTimeText, 13);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.startText, 14);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.recordingOperation, 15);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.time_text, 16);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.circular_progress_bar, 17);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.downloadRecording, 18);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.deleteRecording, 19);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.statusText, 20);
    }

    public MergedCourseListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count, covering indexes 0 through 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public MergedCourseListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the parent constructor's parameter order. A wrong index would
        // assign the wrong view or throw ClassCastException. The 0 is the count of observable
        // fields, and bindings[0] is the root layout.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[17]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[5]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[0]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[11]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[12]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[19]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[18]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[6]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[15]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[14]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[13]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[20]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[10]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[7]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[8]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[16]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[3]
            );
        // Removes the tags used to find these views while mapping, so the views no longer carry
        // them.
        this.conferenceListLayout.setTag(null);
        this.courseName.setTag(null);
        this.recordingName.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits. Nothing is lost, because 0x2 alone
                // already passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the variable id this layout uses for its Recording. Any other id returns false, so
        // callers can tell that the layout has no such variable.
        if (33 == variableId) {
            setRecording((Recording) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecording(@Nullable Recording Recording) {
        // The value is stored before the dirty bit is set, so the next executeBindings reads it.
        // notifyPropertyChanged(33) tells observers of this binding, and requestRebind queues the
        // bind.
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here (local field count 0), so this always reports no
        // change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock. A setter that runs during the bind
            // then sets a fresh bit and queues another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordingCourseName = null;
        java.lang.String recordingRecordingName = null;
        Recording recording = mRecording;

        // bit 0: recording changed, bit 1: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null recording, both strings stay null and are passed to the text views
                // as null.
                if (recording != null) {
                    recordingCourseName = recording.courseName;
                    recordingRecordingName = recording.recordingName;
                }
        }
        // Example: after only setRecording, the flags are 0x1, and 0x1 & 0x3 = 0x1, so both text
        // views are set again.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseName, recordingCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordingName, recordingRecordingName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
