/*
 * Concrete binding for rec_list_item. mapBindings fills 23 slots: 5 to 22 by view id, and 0 to 4
 * with the root and the four text views bound to the Recording. setRecording sets bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x4. When either bit is set, executeBindings
 * copies the course name, duration, recording name and start time into the four text views. The
 * adapter variable is stored only and drives no view.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.adapter.RecordingsAdapter;
import app.model.Recording;

public class RecListItemBindingImpl extends RecListItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views without binding expressions are listed here. Indexes 0 to 4 are the root and
        // the text views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talbevel.app.ui.R.id.cvRecordingCard, 5);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.topsurveylayout, 6);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.llcRecording, 7);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.imagelayout, 8);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.courseImage, 9);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.conference_image, 10);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.surveylistdatalinear, 11);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.surveystartdatelinear, 12);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.surveyenddatelinear, 13);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.datelinear, 14);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.downloadText, 15);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.llcDowloadBtn, 16);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.downloadRecording, 17);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.deleteRecording, 18);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.datelinear1, 19);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.startTimeText1, 20);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.status_restrict, 21);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.circularProgressBar, 22);
    }

    public RecListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count, indexes 0 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public RecListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is recordingDuration, 2 is recordingName, 3 is courseName and 4 is startText, in
        // the parent's alphabetical parameter order. The cast order must follow that parameter
        // list exactly.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[22]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[10]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[14]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[19]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[18]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[17]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[16]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[7]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[20]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[21]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[13]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[11]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Removes the binding tags from the five views located through them.
        this.conferenceListLayout.setTag(null);
        this.courseName.setTag(null);
        this.recordingDuration.setTag(null);
        this.recordingName.setTag(null);
        this.startText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit in this binding. executeBindings tests 0x5, so this
                // bit alone refreshes all four texts.
                mDirtyFlags = 0x4L;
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
        // 33 is the Recording variable and 34 the adapter. Any other id returns false.
        if (33 == variableId) {
            setRecording((Recording) variable);
        }
        else if (34 == variableId) {
            setRecordingListAdapter((RecordingsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecording(@Nullable Recording Recording) {
        // The value is stored before the dirty bit is set, so the queued bind sees it.
        // notifyPropertyChanged(33) informs observers of this binding.
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }


    @Override
    public void setRecordingListAdapter(@Nullable RecordingsAdapter RecordingListAdapter) {
        // No dirty bit and no rebind follow, since executeBindings does not read the adapter.
        this.mRecordingListAdapter = RecordingListAdapter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setRecording call during the
            // bind queues a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordingCourseName = null;
        Recording recording = mRecording;
        java.lang.String recordingRecordingDuration = null;
        java.lang.String recordingRecordingName = null;
        java.lang.String recordingStartTime = null;

        // bit 0: recording changed, bit 2: full rebind requested
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null recording, all four strings stay null and are passed to the text
                // views as null.
                if (recording != null) {
                    recordingCourseName = recording.courseName;
                    recordingRecordingDuration = recording.duration;
                    recordingRecordingName = recording.recordingName;
                    recordingStartTime = recording.startTime;
                }
        }
        // Example: invalidateAll leaves 0x4, and 0x4 & 0x5 = 0x4, so all four texts are set. If
        // setRecording then adds 0x1, giving 0x5, the test still passes and the bind runs once.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseName, recordingCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordingDuration, recordingRecordingDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordingName, recordingRecordingName);
            // startText receives startTime. startTimeText1 is not bound here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startText, recordingStartTime);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
