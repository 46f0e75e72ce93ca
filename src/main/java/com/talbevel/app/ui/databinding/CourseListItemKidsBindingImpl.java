/*
 * Fills the course_list_item_kids text views from a CourseListDTO. courseFullName gets the
 * course's full name, and numberTopic gets the topic count, a space and a string resource read
 * from that view's resources. setCourse ORs bit 0x2 into mDirtyFlags and requests a rebind, and
 * invalidateAll sets bit 0x4. executeBindings copies and clears the flags under the lock, then
 * rebuilds both texts when either bit is set. A model change reported through onFieldChange raises
 * bit 0x1. The root LinearLayout has no field in the parent, so it is kept here.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.R;

import app.course.model.ConferenceObservable;

public class CourseListItemKidsBindingImpl extends CourseListItemKidsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * courseHeader and courseLayout are found by id at slots 3 and 4, and the tagged views fill
     * slots 0 to 2, which gives the array size 5 below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.courseHeader, 3);
        sViewsWithIds.put(R.id.courseLayout, 4);
    }

    // views
    public final android.widget.LinearLayout mboundView0;

    public CourseListItemKidsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the number of slots, 0 to 4, that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CourseListItemKidsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the model, observed as field 0.
        super(bindingComponent, root, 1
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            );
        this.courseFullName.setTag(null);
        // Slot 0 is the root. It is not one of the parent's fields, so it is cast and kept here so
        // its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.numberTopic.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it lies inside the 0x6 mask checked in
                // executeBindings.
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

    public boolean setVariable(int variableId, Object variable)  {
        // Id 15 goes to setCourse and id 16 goes to setCourseListModel. Any other id returns
        // false, and a value of the wrong type throws ClassCastException.
        switch(variableId) {
            case 15 :
                setCourse((com.talbevel.app.bean.CourseListDTO) variable);
                return true;
            case 16 :
                setCourseListModel((ConferenceObservable) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setCourse(CourseListDTO course) {
        this.mCourse = course;
        synchronized(this) {
            // The OR keeps flags already pending while adding the course bit 0x2.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 15, then queues the rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setCourseListModel(ConferenceObservable courseListModel) {
        // Stores the model without raising a flag or requesting a rebind.
        this.mCourseListModel = courseListModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observed field 0 is known; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCourseListModel((ConferenceObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCourseListModel(ConferenceObservable courseListModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Records the model change as bit 0x1, which lies outside the 0x6 mask in
                        // executeBindings.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under one lock means a flag raised during the update waits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mCourse gives both strings the same course.
        com.talbevel.app.bean.CourseListDTO course = mCourse;
        java.lang.String courseCourseFullName = null;
        java.lang.String courseNoOfTopic = null;
        java.lang.String numberTopicJavaLangStringAppUtilsConcatPairCourseNoOfTopicAndroidStringAppUtilsNewBuilderNumberTopicGetResourcesGetStringRStringTopicheadingJavaLangObject = null;

        // For example, flags of 0x4 after invalidateAll give 0x4 & 0x6 = 0x4, which is nonzero, so
        // the texts are rebuilt even before any course is set.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null course both strings stay null, and the topic line starts with the
                // word null.
                if (course != null) {
                    // read course.courseFullName
                    courseCourseFullName = course.getCourseFullName();
                    // read course.noOfTopic
                    courseNoOfTopic = course.getNoOfTopic();
                }

                // read ((course.noOfTopic) + (" ")) + (numberTopic.getResources().getString(R.string.topicheading))
                numberTopicJavaLangStringAppUtilsConcatPairCourseNoOfTopicAndroidStringAppUtilsNewBuilderNumberTopicGetResourcesGetStringRStringTopicheadingJavaLangObject = courseNoOfTopic + " " + numberTopic.getResources().getString(R.string.topicheading);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // TextViewBindingAdapter.setText leaves a view alone when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseFullName, courseCourseFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberTopic, numberTopicJavaLangStringAppUtilsConcatPairCourseNoOfTopicAndroidStringAppUtilsNewBuilderNumberTopicGetResourcesGetStringRStringTopicheadingJavaLangObject);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): courseListModel
        flag 1 (0x2L): course
        flag 2 (0x4L): null
    flag mapping end*/
}
