/*
 * Binds a Conference and a ConferenceListAdapter to the conference list item views. Setters record
 * which value changed as a bit in mDirtyFlags and ask for a rebind. executeBindings then takes and
 * clears those bits and refreshes only the views that depend on the changed values. The adapter
 * drives the click listener on the root layout, which opens a new screen when tapped. The
 * conference drives the name, description, duration and location texts, and its duration string is
 * recomputed from the start and end times on every such pass.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.ConferenceListAdapter;

import com.talbevel.app.ui.TalbevelSessionScreenNavigator;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.model.Conference;

public class ConfListItemBindingImpl extends ConfListItemBinding  {

    /**
     * The layout includes no other layouts, so no included bindings are mapped.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps IDs of views that receive no bound values to slots 6 to 16 of the bindings array; slots
     * 0 to 5 hold the views the binding writes to.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topsurveylayout, 6);
        sViewsWithIds.put(R.id.imagelayout, 7);
        sViewsWithIds.put(R.id.conference_image, 8);
        sViewsWithIds.put(R.id.surveylistdatalinear, 9);
        sViewsWithIds.put(R.id.courseheadinglinear, 10);
        sViewsWithIds.put(R.id.surveytypelinear, 11);
        sViewsWithIds.put(R.id.arrow_radio, 12);
        sViewsWithIds.put(R.id.arrow_next, 13);
        sViewsWithIds.put(R.id.surveystartdatelinear, 14);
        sViewsWithIds.put(R.id.surveyenddatelinear, 15);
        sViewsWithIds.put(R.id.descriptionLayout, 16);
    }
    /**
     * Kept across rebinds so a new adapter only replaces the value inside one listener object
     * instead of allocating another.
     */
    public OnClickListenerImpl mConferenceListAdapterToSessionListAndroidViewViewOnClickListener;

    public ConfListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seventeen slots cover indices 0 to 16, which is every index used in sViewsWithIds and in
        // the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ConfListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout and slots 1 to 5 are the name, duration, location, description
        // title and description text views. The local field count is 0 because no observable
        // fields are watched, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[13]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[12]
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[8]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[0]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[16]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[7]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[15]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[14]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[11]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[6]
            );
        // Clears the tags on the bound views once the bindings array has been filled.
        this.conferenceListLayout.setTag(null);
        this.conferenceName.setTag(null);
        this.descTitle.setTag(null);
        this.descriptionText.setTag(null);
        this.duration.setTag(null);
        this.location.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills all texts and the listener before the
        // item is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means refresh all: both masks in executeBindings, 0x5 and 0x6, contain
                // it, so both branches run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is still set, meaning a change has not yet reached the
            // views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than 13 and 12 so the caller knows the value was not
        // taken.
        if (13 == variableId) {
            setConferenceListAdapter((ConferenceListAdapter) variable);
        }
        else if (12 == variableId) {
            setConference((Conference) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConferenceListAdapter(ConferenceListAdapter ConferenceListAdapter) {
        this.mConferenceListAdapter = ConferenceListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setConference(Conference Conference) {
        this.mConference = Conference;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during the pass
        // sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceListAdapter conferenceListAdapter = mConferenceListAdapter;
        Conference conference = mConference;
        java.lang.String conferenceConferenceName = null;
        java.lang.String conferenceDescriptionText = null;
        com.talbevel.app.ui.databinding.ConfListItemBindingImpl.OnClickListenerImpl conferenceListAdapterToSessionListAndroidViewViewOnClickListener = null;
        java.lang.String conferenceDuration = null;
        java.lang.String conferenceLocation = null;

        // For example, after only setConference the flags are 0x2: 0x2 & 0x5 is 0, so this branch
        // is skipped, while 0x2 & 0x6 is 2, so the texts update.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null adapter the local listener stays null, and the root layout's click
                // listener is cleared below.
                if (conferenceListAdapter != null) {
                    if (mConferenceListAdapterToSessionListAndroidViewViewOnClickListener == null) {
                        mConferenceListAdapterToSessionListAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    conferenceListAdapterToSessionListAndroidViewViewOnClickListener = mConferenceListAdapterToSessionListAndroidViewViewOnClickListener.setValue(conferenceListAdapter);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null conference the four strings stay null, so all the text views are set
                // to null.
                if (conference != null) {
                    // the duration text is rebuilt from the start and end timestamps and stored on the conference
                    if (conference.startTime != null && conference.endTime != null) {
                        // startTime and endTime must hold decimal long values for Long.parseLong
                        // to succeed; when both are present the result is the two formatted times
                        // joined by " - ", otherwise "0".
                        conference.duration = ApplicationUtil.getDayDateTimeEvent(Long.parseLong(conference.startTime)) + " - "
                                + ApplicationUtil.getDayDateTimeEvent(Long.parseLong(conference.endTime));
                    } else {
                        conference.duration = "0";
                    }
                    conferenceConferenceName = conference.name;
                    conferenceDescriptionText = conference.description;
                    conferenceDuration = conference.duration;
                    conferenceLocation = conference.location;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.conferenceListLayout.setOnClickListener(conferenceListAdapterToSessionListAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.conferenceName, conferenceConferenceName);
            // Both the description title view and the description text view receive the conference
            // description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descTitle, conferenceDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, conferenceDescriptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duration, conferenceDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.location, conferenceLocation);
        }
    }
    /**
     * Holds the adapter that a click needs. setValue returns null for a null adapter, so the view
     * gets no listener rather than one with nothing to act on.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public ConferenceListAdapter value;
        public OnClickListenerImpl setValue(ConferenceListAdapter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Ignores the clicked view. It opens a new screen built from "Session List" and null,
            // using the adapter's context, which must be an AppCompatActivity for the cast to
            // work.
            ApplicationUtil.openClass(TalbevelSessionScreenNavigator.newInstance("Session List", null),
                    (AppCompatActivity) this.value.context);
        }
    }
    /**
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll,
     * because field initializers run before the constructor body.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceListAdapter
        flag 1 (0x2L): conference
        flag 2 (0x4L): null
    flag mapping end*/
}
