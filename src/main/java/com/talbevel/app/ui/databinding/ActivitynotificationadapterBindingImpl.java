/*
 * Binds one notification row. An ActivityNotification supplies the row's text and icon, and a
 * NotificationAdapter supplies its click handler. Setters and setVariable only record a dirty bit
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * writes only to views whose inputs changed. The click handler is a reusable OnClickListenerImpl
 * that splits a comma-separated view tag, loads a class by name and hands the result to
 * ActivitySaver. Setters may run before the first binding pass, because the constructor already
 * marks everything dirty.
 */
package com.talbevel.app.ui.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.util.ApplicationUtil;

import androidx.databinding.DataBindingComponent;

import app.notification.NotificationEntity2;
import app.adapter.NotificationAdapter;
import app.action.ActivitySaver;
import app.model.ActivityNotification;

/**
 * Three views are bound: slot 0 is the root LinearLayout (wallclick), slot 1 is the icon layout
 * (wallicon) and slot 2 is the text view (membername).
 */
public class ActivitynotificationadapterBindingImpl extends ActivitynotificationadapterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Cached click listener, created on the first pass that has an adapter and reused afterwards;
     * setValue swaps the adapter it points at.
     */
    @Nullable
    public OnClickListenerImpl mWallListAdapterOpenDetailAndroidViewViewOnClickListener;

    // updated value
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitynotificationadapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are allocated; sIncludes and sViewsWithIds are null, so no included layouts
        // or id-only views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivitynotificationadapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so neither variable is watched for internal changes, which
        // is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.talbevel.app.views.CustomAnimatedImageViewLayout) bindings[1]
            );
        this.membername.setTag(null);
        // onClick reads wallclick's tag as a String, so a String tag has to be set on it after
        // this point before it is clicked.
        this.wallclick.setTag(null);
        this.wallicon.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout of mDirtyFlags: 0x1 means wallObj changed, 0x2 means wallListAdapter
                // changed, and 0x4 means everything. executeBindings tests 0x5 for text and icon
                // and 0x6 for the listener, so 0x4 alone refreshes all three views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any setter
            // or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a value by its id: 42 sets wallObj and 41 sets wallListAdapter. Any other id is
        // ignored and reported with false; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (42 == variableId) {
            setWallObj((ActivityNotification) variable);
        }
        else if (41 == variableId) {
            setWallListAdapter((NotificationAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item, marks bit 0x1, notifies listeners of property 42 and schedules a rebind;
     * the views change only on the next executeBindings.
     */
    @Override
    public void setWallObj(@Nullable ActivityNotification WallObj) {
        this.mWallObj = WallObj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    /**
     * Same pattern as setWallObj, using bit 0x2 and property 41.
     */
    @Override
    public void setWallListAdapter(@Nullable NotificationAdapter WallListAdapter) {
        this.mWallListAdapter = WallListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Returns false for every field, because no observable was registered under a local field id.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass uses one consistent pair
        // even if a setter replaces them meanwhile.
        ActivityNotification wallObj = mWallObj;
        java.lang.String wallObjMessage = null;
        java.lang.String wallObjAndroidGridTypeGetDrable = null;
        NotificationAdapter wallListAdapter = mWallListAdapter;
        android.view.View.OnClickListener wallListAdapterOpenDetailAndroidViewViewOnClickListener = null;
        java.lang.String androidStringLessThanCAndroidStringGreaterSGInsideHeadWithOutNTagAsString = null;

        // Text and icon are recomputed when wallObj changed or on a full invalidation (0x1|0x4).
        // With wallObj null both stay null, which clears the text and passes null to loadImageDR.
        if ((dirtyFlags & 0x5L) != 0) {



                if (wallObj != null) {
                    // read wallObj.message
                    wallObjMessage = wallObj.message;
                    // A null message leaves the text null. Tags are stripped first, then fromHtml decodes
                    // entities; "<b>Hi</b> &amp; bye" becomes "Hi & bye".
                    if (wallObjMessage != null) {
                    androidStringLessThanCAndroidStringGreaterSGInsideHeadWithOutNTagAsString = wallObjMessage.replaceAll("<.*?>","");
                    // read .fromHtml(wallObj.message)
                    androidStringLessThanCAndroidStringGreaterSGInsideHeadWithOutNTagAsString = android.text.Html.fromHtml(androidStringLessThanCAndroidStringGreaterSGInsideHeadWithOutNTagAsString).toString();
                    }
                    // read wallObj.type
                    java.lang.String wallObjType = wallObj.type;
                    // map the notification type to its icon drawable
                    if (wallObjType == null) {
                        // A missing type yields only the bare prefix string, not a named drawable.
                        wallObjAndroidGridTypeGetDrable = "@drawable/";
                    } else if (wallObjType.equals("C")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/popup_my_course";
                    } else if (wallObjType.equals("CHPO") || wallObjType.equals("CHROOM")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/chat";
                    } else if (wallObjType.equals("TO")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/topic";
                    } else if (wallObjType.equals("DPO") || wallObjType.equals("AD")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/com_discussion";
                    } else if (wallObjType.equals("NO")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/notification_bell";
                    } else if (wallObjType.equals("A")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/assignment";
                    } else if (wallObjType.equals("ATT")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/attachment_icon_topic";
                    } else if (wallObjType.equals("CE")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/popup_my_course";
                    } else if (wallObjType.equals("E")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/course_event";
                    } else if (wallObjType.equals("F")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/forum_discussion";
                    } else if (wallObjType.equals("P")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/page_icon";
                    } else if (wallObjType.equals("CP")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/otherparticipant";
                    } else if (wallObjType.equals("PE")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/user_event";
                    } else if (wallObjType.equals("POLL")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/poll_icon";
                    } else if (wallObjType.equals("Q") || wallObjType.equals("QG")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/quiz";
                    } else if (wallObjType.equals("RM") || wallObjType.equals("B") || wallObjType.equals("SS")
                            || wallObjType.equals("S")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/message";
                    } else if (wallObjType.equals("TN")) {
                        wallObjAndroidGridTypeGetDrable = "@drawable/popup_teacher_notes";
                    } else {
                        // Unmatched codes share the drawable used for "NO". For example, type
                        // "CHROOM" above picks "@drawable/chat", while an unknown "XYZ" ends up
                        // here.
                        wallObjAndroidGridTypeGetDrable = "@drawable/notification_bell";
                    }
                }
        }
        // The listener is refreshed when the adapter changed or on a full invalidation (0x2|0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                if (wallListAdapter != null) {
                    // One OnClickListenerImpl is created lazily and kept in the field; setValue
                    // points it at the current adapter and returns it, so later passes reuse the
                    // same object. With a null adapter the local stays null and the click listener
                    // is removed below.
                    wallListAdapterOpenDetailAndroidViewViewOnClickListener = (((mWallListAdapterOpenDetailAndroidViewViewOnClickListener == null) ? (mWallListAdapterOpenDetailAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mWallListAdapterOpenDetailAndroidViewViewOnClickListener).setValue(wallListAdapter));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Views are written only under the same mask used to compute their values, so a pass
            // triggered by the adapter alone (0x2) leaves text and icon untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membername, androidStringLessThanCAndroidStringGreaterSGInsideHeadWithOutNTagAsString);
            // loadImageDR receives the drawable reference as a string, or null when wallObj is
            // null.
            com.talbevel.app.util.BindingUtils.loadImageDR(this.wallicon, wallObjAndroidGridTypeGetDrable);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.wallclick.setOnClickListener(wallListAdapterOpenDetailAndroidViewViewOnClickListener);
        }
    }
    /**
     * Click handler that carries the adapter it was last bound to; the adapter's context serves
     * both as the input-data context and as the Activity passed to the action.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public NotificationAdapter value;
        public OnClickListenerImpl setValue(NotificationAdapter value) {
            this.value = value;
            // Returning null for a null adapter lets the caller install no listener at all, rather
            // than one holding a null adapter.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // the view tag is a comma-separated list; its second entry names the action class
            String[] parts = ((String) arg0.getTag()).split(",");
            // Only a non-empty first entry triggers an action; parts[0] is passed twice and
            // parts[2] is the fourth argument. For the tag "12,Foo,x", the class loaded is
            // com.talbevel.app.activitywallactivity.Foo and actionListener gets ("12", "12", "0",
            // "x", null, activity).
            if (parts[0] != null && !parts[0].isEmpty()) {
                try {
                    // The class name is the fixed package prefix plus the second tag entry, so
                    // that entry must be a simple class name in that package.
                    Class actionClass = Class.forName("com.talbevel.app.activitywallactivity." + parts[1]);
                    // The instance built by ActivitySaver is used as a NotificationEntity2, and
                    // value.context has to be an Activity for the cast in the actionListener call.
                    NotificationEntity2 action = ActivitySaver.getInstance().createActivity(actionClass);
                    action.inputData(null, this.value.context);
                    action.actionListener(parts[0], parts[0], "0", parts[2], null, (Activity) this.value.context);
                } catch (ClassNotFoundException e) {
                    // Only a missing class is caught and logged; the click then does nothing
                    // further, and other exceptions propagate.
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }
    }
}
