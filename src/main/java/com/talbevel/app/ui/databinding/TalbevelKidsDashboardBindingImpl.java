/*
 * Fills TalbevelKidsDashboardBinding from an inflated talbevel_kids_dashboard tree and supplies
 * its rebinding bookkeeping. A static id table tells mapBindings which array slot each view lands
 * in. The constructor passes those slots to the superclass in its parameter order, keeps the root
 * ScrollView, records this binding on the root and marks the binding dirty. The view model setter
 * only stores the value, and executeBindings only clears mDirtyFlags, so no view is written from
 * DashboardDataLoader in this class. Every read and write of mDirtyFlags happens while
 * synchronized on this.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public class TalbevelKidsDashboardBindingImpl extends TalbevelKidsDashboardBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * values run from 1 to 51 and the array needs 52 slots. For example, R.id.assign_dash maps to
     * 12, so bindings[12] becomes assignDash.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 1);
        sViewsWithIds.put(R.id.progressViewLayout, 2);
        sViewsWithIds.put(R.id.profileimagekids, 3);
        sViewsWithIds.put(R.id.kids_name, 4);
        sViewsWithIds.put(R.id.kids_course, 5);
        sViewsWithIds.put(R.id.pieProgress, 6);
        sViewsWithIds.put(R.id.mainGrid, 7);
        sViewsWithIds.put(R.id.course_nav, 8);
        sViewsWithIds.put(R.id.course_dash, 9);
        sViewsWithIds.put(R.id.courseText, 10);
        sViewsWithIds.put(R.id.assign_nav, 11);
        sViewsWithIds.put(R.id.assign_dash, 12);
        sViewsWithIds.put(R.id.assignmentText, 13);
        sViewsWithIds.put(R.id.quiz_nav, 14);
        sViewsWithIds.put(R.id.quizImage, 15);
        sViewsWithIds.put(R.id.quizText, 16);
        sViewsWithIds.put(R.id.message_nav, 17);
        sViewsWithIds.put(R.id.messageImage, 18);
        sViewsWithIds.put(R.id.participantText, 19);
        sViewsWithIds.put(R.id.event_nav, 20);
        sViewsWithIds.put(R.id.eventImage, 21);
        sViewsWithIds.put(R.id.eventsText, 22);
        sViewsWithIds.put(R.id.elib_nav, 23);
        sViewsWithIds.put(R.id.bookImage, 24);
        sViewsWithIds.put(R.id.bookmarkText, 25);
        sViewsWithIds.put(R.id.survey_nav, 26);
        sViewsWithIds.put(R.id.surveyImage, 27);
        sViewsWithIds.put(R.id.surveyText, 28);
        sViewsWithIds.put(R.id.chat_nav, 29);
        sViewsWithIds.put(R.id.chatImage, 30);
        sViewsWithIds.put(R.id.forum_nav, 31);
        sViewsWithIds.put(R.id.forumImage, 32);
        sViewsWithIds.put(R.id.forumText, 33);
        sViewsWithIds.put(R.id.lastSeenLayout, 34);
        sViewsWithIds.put(R.id.lastSeenNav, 35);
        sViewsWithIds.put(R.id.date, 36);
        sViewsWithIds.put(R.id.lastCourseName, 37);
        sViewsWithIds.put(R.id.tvTopicName, 38);
        sViewsWithIds.put(R.id.tvTimeSpent, 39);
        sViewsWithIds.put(R.id.tvLastReadTime, 40);
        sViewsWithIds.put(R.id.bottomGrid, 41);
        sViewsWithIds.put(R.id.topicp_nav, 42);
        sViewsWithIds.put(R.id.topicProgressDashImage, 43);
        sViewsWithIds.put(R.id.topic_text, 44);
        sViewsWithIds.put(R.id.assignp_nav, 45);
        sViewsWithIds.put(R.id.assignProgressDashImage, 46);
        sViewsWithIds.put(R.id.assignmentPro, 47);
        sViewsWithIds.put(R.id.quizp_nav, 48);
        sViewsWithIds.put(R.id.quizProgressImage, 49);
        sViewsWithIds.put(R.id.timetable_layout, 50);
        sViewsWithIds.put(R.id.timetable_kids, 51);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    /**
     * mapBindings walks the tree under root once and fills the slots. The 52 must equal the
     * highest mapped index plus one so that every index in sViewsWithIds fits.
     */
    public TalbevelKidsDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Takes each view by slot and casts it to the type the matching superclass parameter expects.
     * The local field count is 0 because no observable is watched, which fits onFieldChange always
     * returning false.
     */
    public TalbevelKidsDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (ImageView) bindings[46]
            , (TextView) bindings[47]
            , (TextView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (ImageView) bindings[24]
            , (TextView) bindings[25]
            , (GridLayout) bindings[41]
            , (ImageView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (ImageView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (ImageView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (TextView) bindings[22]
            , (ImageView) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (TextView) bindings[33]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[37]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[1]
            , (GridLayout) bindings[7]
            , (ImageView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (TextView) bindings[19]
            , (com.github.mikephil.charting.charts.PieChart) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[2]
            , (ImageView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (ImageView) bindings[49]
            , (TextView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[48]
            , (ImageView) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (TextView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (android.widget.LinearLayout) bindings[50]
            , (ImageView) bindings[43]
            , (TextView) bindings[44]
            , (androidx.cardview.widget.CardView) bindings[42]
            , (TextView) bindings[40]
            , (TextView) bindings[39]
            , (TextView) bindings[38]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on the root so a later
        // bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets. It makes hasPendingBindings report
                // true until executeBindings resets the flags.
                mDirtyFlags = 0x2L;
        }
        // Asks ViewDataBinding to schedule executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a reset made on another thread is seen
        // here.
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
        // 17 is the only variable id accepted, and any other id returns false. A value for 17 that
        // is not a DashboardDataLoader fails the cast with ClassCastException.
        if (17 == variableId) {
            setDashboardviewModel((app.course.model.DashboardDataLoader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDashboardviewModel(@Nullable app.course.model.DashboardDataLoader Dashboardviewmodel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested.
        this.mDashboardviewModel = Dashboardviewmodel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flags without touching any view, so hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
