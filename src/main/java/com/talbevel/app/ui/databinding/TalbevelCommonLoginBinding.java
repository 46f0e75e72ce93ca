/*
 * Declares the view handles and login view model for a login screen, along with static factories
 * that inflate its layout or bind an existing view to it. The constructor stores each of the 22
 * views in a final field once, in alphabetical parameter order, so callers must pass the views in
 * exactly that order. The view model lives in the public mLoginViewModel, and the getter just
 * returns that field. All inflate and bind overloads funnel into the four-argument inflate or the
 * two-argument bind, which name this class's layout resource.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.ui.R;
import com.talbevel.app.views.CustomAnimatedImageViewLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.DataBindingUtil;

import app.course.model.UniversityListSubscriber;

/**
 * Base binding for talbevel_common_login: holds the login form, university picker, support and terms
 * views, plus the login model.
 */
public abstract class TalbevelCommonLoginBinding extends ViewDataBinding {
  @NonNull
  public final CustomAnimatedLinearLayout autoCompleteLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button callGraph;

  @NonNull
  public final CustomAlphaAnimatedTextView forgotpassword;

  @NonNull
  public final ScrollView layScroll;

  @NonNull
  public final CustomAnimatedImageViewLayout learningicon;

  @NonNull
  public final CustomAnimatedLinearLayout llOr;

  @NonNull
  public final CustomAnimatedLinearLayout llUserPassword;

  @NonNull
  public final ImageView loginInfo;

  @NonNull
  public final CustomEditText loginPasssword;

  @NonNull
  public final CustomAnimatedTextView loginSupport;

  @NonNull
  public final CustomEditText loginUser;

  @NonNull
  public final CustomAnimatedLinearLayout mainLay;

  @NonNull
  public final CustomAnimatedRelativeLayout mainParent;

  @NonNull
  public final CustomAnimatedLinearLayout poweredTalbevel;

  @NonNull
  public final ImageView showPass;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final TextView termsCondition;

  @NonNull
  public final AutoCompleteTextView universityAutoCompleteTextView;

  @NonNull
  public final CircleImageView universityLogo;

  /**
   * Typed as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View vHLine;

  @NonNull
  public final TextView warningMessage;

  /**
   * Null until a model is set. The field is public, so code can write it without going through the
   * setter.
   */
  public UniversityListSubscriber mLoginViewModel;

  /**
   * Views must arrive in the parameter order shown. Many share a type, such as the
   * CustomAnimatedLinearLayout and CustomEditText pairs, so a swap still compiles but binds the
   * wrong view.
   */
  public TalbevelCommonLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedLinearLayout autoCompleteLayout, Button btnLogin, Button callGraph,
      CustomAlphaAnimatedTextView forgotpassword, ScrollView layScroll,
      CustomAnimatedImageViewLayout learningicon, CustomAnimatedLinearLayout llOr,
      CustomAnimatedLinearLayout llUserPassword, ImageView loginInfo,
      CustomEditText loginPasssword, CustomAnimatedTextView loginSupport, CustomEditText loginUser,
      CustomAnimatedLinearLayout mainLay, CustomAnimatedRelativeLayout mainParent,
      CustomAnimatedLinearLayout poweredTalbevel, ImageView showPass, LinearLayout spinnerLayout,
      TextView termsCondition, AutoCompleteTextView universityAutoCompleteTextView,
      CircleImageView universityLogo, View vHLine, TextView warningMessage) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete binding will
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteLayout = autoCompleteLayout;
    this.btnLogin = btnLogin;
    this.callGraph = callGraph;
    this.forgotpassword = forgotpassword;
    this.layScroll = layScroll;
    this.learningicon = learningicon;
    this.llOr = llOr;
    this.llUserPassword = llUserPassword;
    this.loginInfo = loginInfo;
    this.loginPasssword = loginPasssword;
    this.loginSupport = loginSupport;
    this.loginUser = loginUser;
    this.mainLay = mainLay;
    this.mainParent = mainParent;
    this.poweredTalbevel = poweredTalbevel;
    this.showPass = showPass;
    this.spinnerLayout = spinnerLayout;
    this.termsCondition = termsCondition;
    this.universityAutoCompleteTextView = universityAutoCompleteTextView;
    this.universityLogo = universityLogo;
    this.vHLine = vHLine;
    this.warningMessage = warningMessage;
  }

  /**
   * The concrete binding supplies the body and decides whether a new model marks anything dirty.
   */
  public abstract void setLoginViewModel(@Nullable UniversityListSubscriber loginViewModel);

  @Nullable
  public UniversityListSubscriber getLoginViewModel() {
    return mLoginViewModel;
  }

  /**
   * Inflates detached from any parent, using the default component.
   */
  @NonNull
  public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; otherwise root only provides the
   * layout params.
   */
  @NonNull
  public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates with a null parent and attachToRoot set to false.
   */
  @NonNull
  @Deprecated
  public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<TalbevelCommonLoginBinding>inflateInternal(inflater, R.layout.talbevel_common_login, null, false, bindingComponent);
  }

  /**
   * Every inflate overload reaches this one, which passes this class's layout resource to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static TalbevelCommonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<TalbevelCommonLoginBinding>inflateInternal(inflater, R.layout.talbevel_common_login, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static TalbevelCommonLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommonLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must come from talbevel_common_login or the cast fails.
    return (TalbevelCommonLoginBinding)bind(bindingComponent, view, R.layout.talbevel_common_login);
  }
}
