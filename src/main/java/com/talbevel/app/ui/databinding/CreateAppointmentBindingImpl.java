/*
 * Binds an appointment form inside a ScrollView to a DateTimePickerModel and a click listener.
 * Setters and observable-field callbacks record what changed as bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, and rereads only the model fields
 * they cover. It then pushes text and tags into the date, time and duration views, and attaches
 * one shared click wrapper to the date field, both time fields and the save button. Bits 0x1 to
 * 0x20 stand for the six observable fields in registration order, 0x40 for the listener, 0x80 for
 * the model and 0x200 for a full refresh.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.BR;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import androidx.databinding.DataBindingComponent;

import java.text.ParseException;

public class CreateAppointmentBindingImpl extends CreateAppointmentBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final android.widget.ScrollView mboundView0;
    @Nullable
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x200
     * before any binding pass runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.participantnameApp, 6);
        sViewsWithIds.put(R.id.confname, 7);
        sViewsWithIds.put(R.id.calimage, 8);
        sViewsWithIds.put(R.id.loctext, 9);
        sViewsWithIds.put(R.id.appointmentdescheading, 10);
        sViewsWithIds.put(R.id.appointmentdesc, 11);
    }

    public CreateAppointmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root hierarchy into a 12-slot array: slot 0 is the root, slots 1 to 5 are
        // bound views found by their binding tags, and slots 6 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public CreateAppointmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable fields this binding can listen to, matching
        // registration ids 0 to 5 in executeBindings; slots are passed in the order the superclass
        // constructor declares, not in numeric order.
        super(bindingComponent, root, 6,                 (com.talbevel.app.customui.CustomEditText) bindings[1], (com.talbevel.app.animation.CustomAnimatedTextView) bindings[4], (com.talbevel.app.customui.CustomEditText) bindings[11], (com.talbevel.app.animation.CustomAnimatedTextView) bindings[10], (com.talbevel.app.customui.CustomEditText) bindings[2], (com.talbevel.app.customui.CustomEditText) bindings[3], (com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout) bindings[8], (com.talbevel.app.animation.CustomAnimatedTextView) bindings[7], (android.widget.EditText) bindings[9], (com.talbevel.app.animation.CustomAnimatedTextView) bindings[6], (android.widget.Button) bindings[5]
        );
        // Clears the tags used to locate these views, which frees the tag slots that
        // executeBindings later fills with raw date, time and duration values.
        this.appdate.setTag(null);
        this.appdurationhr.setTag(null);
        this.apptime1.setTag(null);
        this.apptime2.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.saveapoButton.setTag(null);
        // Records this binding on the root view, and invalidateAll then schedules the first full
        // binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is part of every mask tested in executeBindings,
                // so the next pass refreshes every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit is a change not yet applied to the views; only executeBindings resets
            // the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 25 and 21 are the ids that setListener and setDetailObj report through
            // notifyPropertyChanged; any id other than 25, 21 and 7 stores nothing and returns
            // false, and a value of the wrong type for a matched id fails at the cast.
            if (25 == variableId) {
                setListener((android.view.View.OnClickListener) variable);
            }
            else if (21 == variableId) {
                setDetailObj((app.course.model.DateTimePickerModel) variable);
            }
            else if (7 == variableId) {
                setClassObj((com.talbevel.app.ui.CreateConferenceAppointment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x40 makes the next pass rebuild the click wrapper and set it on all four
            // clickable views.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setDetailObj(@Nullable app.course.model.DateTimePickerModel DetailObj) {
        this.mDetailObj = DetailObj;
        synchronized(this) {
            // 0x80 is part of every model mask (0x281 to 0x2a0 and 0x280), so replacing the model
            // rereads and re-registers all six observable fields and recomputes the duration.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setClassObj(@Nullable com.talbevel.app.ui.CreateConferenceAppointment ClassObj) {
        // Only stores the object: no flag is set, no rebind is requested, and executeBindings does
        // not read it.
        this.mClassObj = ClassObj;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings: 0 endTimeMillis,
        // 1 startTimeMillis, 2 startTimeText, 3 endTimeText, 4 dateMillis, 5 dateText. Each
        // handler sets bit 1 << localFieldId, so a change to endTimeText (3) sets 0x8; unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailObjEndTime((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeDetailObjStartTime((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeDetailObjStartTimeS((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDetailObjEndTimeS((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDetailObjDate((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 5 :
                return onChangeDetailObjStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailObjEndTime(androidx.databinding.ObservableField<java.lang.Long> DetailObjEndTime, int fieldId) {
        // Reacts only to BR._all, the id an ObservableField reports when its value is set;
        // returning true tells the caller this binding became dirty and needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailObjStartTime(androidx.databinding.ObservableField<java.lang.Long> DetailObjStartTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailObjStartTimeS(androidx.databinding.ObservableField<java.lang.String> DetailObjStartTimeS, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailObjEndTimeS(androidx.databinding.ObservableField<java.lang.String> DetailObjEndTimeS, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailObjDate(androidx.databinding.ObservableField<java.lang.Long> DetailObjDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailObjStartDate(androidx.databinding.ObservableField<java.lang.String> DetailObjStartDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a change that arrives while views are
        // updated sets fresh bits and is picked up by a later pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        app.course.model.DateTimePickerModel detailObj = mDetailObj;
        OnClickListenerImpl listenerOnClick = null;
        java.lang.Long detailObjEndTimeGet = null;
        java.lang.Long detailObjStartTimeGet = null;
        java.lang.String detailObjStartTimeSGet = null;
        java.lang.String detailObjEndTimeSGet = null;
        java.lang.Long detailObjDateGet = null;
        java.lang.String detailObjStartDateGet = null;
        java.lang.String appointmentDuration = null;

        // 0x240 is a listener change (0x40) or a full refresh (0x200).
        if ((dirtyFlags & 0x240L) != 0) {
            // With a null listener, listenerOnClick stays null and the four views below receive
            // null, which removes their click handling.
            if (listener != null) {
                // reuse the cached click wrapper
                if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                    mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                listenerOnClick = mListenerOnClickAndroidViewViewOnClickListener.setValue(listener);
            }
        }

        // 0x2bf covers bits 0x1 to 0x20, 0x80 and 0x200, that is, any model-related change; a
        // listener-only change (0x40) skips this whole block.
        if ((dirtyFlags & 0x2bfL) != 0) {
            // Example: only endTimeMillis fired, so dirtyFlags is 0x1; 0x1 & 0x281 is nonzero and
            // this branch runs, while 0x1 & 0x282 is zero and the start-time branch is skipped.
            if ((dirtyFlags & 0x281L) != 0) {
                androidx.databinding.ObservableField<java.lang.Long> detailObjEndTime = null;
                if (detailObj != null) {
                    // read detailObj.endTimeMillis
                    detailObjEndTime = detailObj.endTimeMillis;
                }
                // Listens to the current field under id 0, dropping any earlier registration for
                // that id; with no model, null is passed and nothing stays registered.
                updateRegistration(0, detailObjEndTime);
                if (detailObjEndTime != null) {
                    detailObjEndTimeGet = detailObjEndTime.get();
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {
                androidx.databinding.ObservableField<java.lang.Long> detailObjStartTime = null;
                if (detailObj != null) {
                    // read detailObj.startTimeMillis
                    detailObjStartTime = detailObj.startTimeMillis;
                }
                updateRegistration(1, detailObjStartTime);
                if (detailObjStartTime != null) {
                    detailObjStartTimeGet = detailObjStartTime.get();
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> detailObjStartTimeS = null;
                if (detailObj != null) {
                    // read detailObj.startTimeText
                    detailObjStartTimeS = detailObj.startTimeText;
                }
                updateRegistration(2, detailObjStartTimeS);
                if (detailObjStartTimeS != null) {
                    detailObjStartTimeSGet = detailObjStartTimeS.get();
                }
            }
            if ((dirtyFlags & 0x288L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> detailObjEndTimeS = null;
                if (detailObj != null) {
                    // read detailObj.endTimeText
                    detailObjEndTimeS = detailObj.endTimeText;
                }
                updateRegistration(3, detailObjEndTimeS);
                if (detailObjEndTimeS != null) {
                    detailObjEndTimeSGet = detailObjEndTimeS.get();
                }
            }
            if ((dirtyFlags & 0x290L) != 0) {
                androidx.databinding.ObservableField<java.lang.Long> detailObjDate = null;
                if (detailObj != null) {
                    // read detailObj.dateMillis
                    detailObjDate = detailObj.dateMillis;
                }
                updateRegistration(4, detailObjDate);
                if (detailObjDate != null) {
                    detailObjDateGet = detailObjDate.get();
                }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> detailObjStartDate = null;
                if (detailObj != null) {
                    // read detailObj.dateText
                    detailObjStartDate = detailObj.dateText;
                }
                updateRegistration(5, detailObjStartDate);
                if (detailObjStartDate != null) {
                    detailObjStartDateGet = detailObjStartDate.get();
                }
            }
            // 0x280 means the model was replaced or everything was invalidated; changes to the
            // observable time fields alone (0x1, 0x2) never reach here, so the duration comes from
            // the plain endTime and startTime values.
            if ((dirtyFlags & 0x280L) != 0) {
                if (detailObj != null) {
                    // Example: endTime 5400 and startTime 1800 give 3600 passed to changeToHour;
                    // an end before the start gives a negative difference.
                    long duration = detailObj.endTime - detailObj.startTime;
                    try {
                        appointmentDuration = ApplicationUtil.changeToHour(duration);
                    } catch (ParseException e) {
                        ApplicationUtil.loggerInfo(e);
                        appointmentDuration = "ERROR";
                    }
                }
            }
        }

        // Same mask as the wiring block above, so views get a listener only on passes where
        // listenerOnClick was recomputed.
        if ((dirtyFlags & 0x240L) != 0) {
            this.appdate.setOnClickListener(listenerOnClick);
            this.apptime1.setOnClickListener(listenerOnClick);
            this.apptime2.setOnClickListener(listenerOnClick);
            this.saveapoButton.setOnClickListener(listenerOnClick);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            // The raw date value goes in the tag while the visible text comes from dateText below;
            // tag and text are driven by separate bits.
            this.appdate.setTag(detailObjDateGet);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appdate, detailObjStartDateGet);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // Duration text and tag always change together, and both become null when there is no
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appdurationhr, appointmentDuration);
            this.appdurationhr.setTag(appointmentDuration);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            // apptime1 holds the raw start value in its tag and the start text as its text;
            // apptime2 below does the same for the end value.
            this.apptime1.setTag(detailObjStartTimeGet);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.apptime1, detailObjStartTimeSGet);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.apptime2.setTag(detailObjEndTimeGet);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.apptime2, detailObjEndTimeSGet);
        }
    }

    /**
     * Forwards clicks to whatever listener is in value, letting one instance be retargeted on each
     * rebind.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null listener, so callers hand views null instead of a wrapper
            // with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
