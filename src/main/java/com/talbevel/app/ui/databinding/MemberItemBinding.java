/*
 * Holds the views and two bindable variables of one member row built from
 * R.layout.community_memberadapter, and supplies the factories that inflate that layout or attach
 * to a view already inflated from it. Each factory without a component argument forwards to its
 * overload with DataBindingUtil.getDefaultComponent(). That overload calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id and casts the
 * result. The view fields are fixed in the constructor. The adapter and member variables change
 * through abstract setters, and their implementation decides how a change reaches the views. The
 * getters just return the stored fields.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.DataBindingUtil;

import app.adapter.MemberListAdapter;
import app.data.CommunityMember;

public abstract class MemberItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout iconsMessage;

  @NonNull
  public final RelativeLayout memberDetail;

  @NonNull
  public final CustomAnimatedTextView memberdesignation;

  @NonNull
  public final CustomAnimatedTextView membername;

  @NonNull
  public final CustomAnimatedTextView memberorganization;

  @NonNull
  public final ImageView msg;

  @NonNull
  public final CircleImageView participanticon;

  /**
   * Read back by getMemberListAdapter; the implementing setter also marks the value for rebinding,
   * which assigning this public field directly does not do.
   */
  @Bindable
  public MemberListAdapter mMemberListAdapter;

  @Bindable
  public CommunityMember mMemberObj;

  /**
   * Receives views the subclass has already located, and hands the component, root and
   * observed-field count on to ViewDataBinding before keeping each view in its final field.
   */
  public MemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout iconsMessage, RelativeLayout memberDetail,
      CustomAnimatedTextView memberdesignation, CustomAnimatedTextView membername,
      CustomAnimatedTextView memberorganization, ImageView msg,
      CircleImageView participanticon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconsMessage = iconsMessage;
    this.memberDetail = memberDetail;
    this.memberdesignation = memberdesignation;
    this.membername = membername;
    this.memberorganization = memberorganization;
    this.msg = msg;
    this.participanticon = participanticon;
  }

  public abstract void setMemberListAdapter(@Nullable MemberListAdapter memberListAdapter);

  @Nullable
  public MemberListAdapter getMemberListAdapter() {
    return mMemberListAdapter;
  }

  public abstract void setMemberObj(@Nullable CommunityMember memberObj);

  @Nullable
  public CommunityMember getMemberObj() {
    return mMemberObj;
  }

  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default binding component DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever inflateInternal returns for the member row layout; root and attachToRoot keep
   * their LayoutInflater meaning, so with attachToRoot true the row is added to root.
   */
  @Deprecated
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (MemberItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_memberadapter, root, attachToRoot, bindingComponent);
  }

  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * into a view tree itself.
   */
  @Deprecated
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (MemberItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_memberadapter, null, false, bindingComponent);
  }

  public static MemberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from the member row layout; the cast assumes
   * the binding found or created for it is a MemberItemBinding.
   */
  @Deprecated
  public static MemberItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (MemberItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.community_memberadapter);
  }
}
