/*
 * Fills the course_list_item text views from a CourseListDTO. courseFullName gets the course's
 * full name, and numberTopic gets its topic count followed by a line break and the word Topics.
 * setCourse ORs bit 0x2 into mDirtyFlags and requests a rebind, and invalidateAll sets bit 0x4 for
 * a full refresh. executeBindings takes and clears the flags under the object lock, and it
 * rewrites both views only when one of those two bits is set. A change to field 0 of the watched
 * model raises bit 0x1.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.R;

import app.course.model.ConferenceObservable;

public class CourseListItemBindingImpl extends CourseListItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only courseHeader needs an id lookup, at slot 3. The other views are found by tag in slots 0
     * to 2, so the array size passed below is 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.courseHeader, 3);
    }

    public CourseListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CourseListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observed field 0 is the course list model handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout) bindings[3]
            , (com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout) bindings[0]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            );
        // Clears the lookup tags on the three views found by tag; courseHeader was found by id and
        // is left alone.
        this.courseFullName.setTag(null);
        this.courseHeaderParent.setTag(null);
        this.numberTopic.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It falls inside the 0x6 mask, so the first
                // executeBindings writes both texts.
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
        // Dispatches each variable id to its typed setter. An unknown id returns false so the
        // caller knows the variable does not belong here, and a value of the wrong type throws
        // ClassCastException at the cast.
        switch(variableId) {
            case 16 :
                setCourseListModel((ConferenceObservable) variable);
                return true;
            case 15 :
                setCourse((com.talbevel.app.bean.CourseListDTO) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setCourse(CourseListDTO course) {
        this.mCourse = course;
        synchronized(this) {
            // Bit 0x2 marks the course dirty. The OR keeps any flags that are already pending.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 15 before the rebind is queued.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setCourseListModel(ConferenceObservable courseListModel) {
        // Only stores the model; no flag is raised and no rebind is requested.
        this.mCourseListModel = courseListModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id returns false.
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
                        // Bit 0x1 records the model change, and returning true reports that the
                        // change was recorded.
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
        // Copies and resets the flags in one locked step, so a setCourse that arrives during this
        // pass is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the course once into a local so both texts come from the same object.
        com.talbevel.app.bean.CourseListDTO course = mCourse;
        java.lang.String courseCourseFullName = null;
        java.lang.String numberTopicAndroidStringAppUtilsConcatPairCourseNoOfTopicTopicsJavaLangObject = null;
        java.lang.String courseNoOfTopic = null;

        // 0x6 covers the course bit 0x2 and the full-refresh bit 0x4. For example, after setCourse
        // the flags are 0x2, and 0x2 & 0x6 = 0x2, so both strings are rebuilt; flags of 0x1 alone
        // give 0 and skip the block.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null course both strings stay null, so the topic line becomes the word
                // null followed by the suffix.
                if (course != null) {
                    // read course.courseFullName
                    courseCourseFullName = course.getCourseFullName();
                    // read course.noOfTopic
                    courseNoOfTopic = course.getNoOfTopic();
                }

                // read (course.noOfTopic) + (" \nTopics")
                numberTopicAndroidStringAppUtilsConcatPairCourseNoOfTopicTopicsJavaLangObject = courseNoOfTopic + " \nTopics";
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseFullName, courseCourseFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberTopic, numberTopicAndroidStringAppUtilsConcatPairCourseNoOfTopicTopicsJavaLangObject);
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
