/*
 * Declares the typed view fields and the user-list variable for the community_memberlist layout,
 * and leaves setUserList to a subclass that records the value and schedules a rebind. Callers get
 * an instance through inflate or bind, which pass the layout id to ViewDataBinding so that the
 * library builds the matching implementation. The overloads that take no component fill in the
 * default DataBindingComponent.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.course.model.ParticipantListModel;

public abstract class CommunityMemberlistBinding  extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout mainlinear;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerUser;
    @NonNull
    public final androidx.appcompat.widget.SearchView searchView;
    @NonNull
    public final android.widget.TextView textMem;
    /**
     * Holds the last value given to setUserList; getUserList returns it as stored, and it is null
     * until set.
     */
    public ParticipantListModel mUserList;

    public CommunityMemberlistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout mainlinear
        , androidx.recyclerview.widget.RecyclerView recyclerUser
        , androidx.appcompat.widget.SearchView searchView
        , android.widget.TextView textMem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainlinear = mainlinear;
        this.recyclerUser = recyclerUser;
        this.searchView = searchView;
        this.textMem = textMem;
    }
    public abstract void setUserList(@Nullable ParticipantListModel UserList);
    @Nullable
    public ParticipantListModel getUserList() {
        return mUserList;
    }
    @NonNull
    public static CommunityMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommunityMemberlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommunityMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the root is not attached anywhere and gets no parent layout
        // params.
        return (CommunityMemberlistBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_memberlist, null, false, component);
    }
    @NonNull
    @Deprecated
    public static CommunityMemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CommunityMemberlistBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_memberlist, root, attachToRoot, component);
    }
    @NonNull
    public static CommunityMemberlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommunityMemberlistBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views that are already inflated; the cast expects the view to be the root of a
        // community_memberlist layout.
        return (CommunityMemberlistBinding) ViewDataBinding.bind(component, view, R.layout.community_memberlist);
    }
}
