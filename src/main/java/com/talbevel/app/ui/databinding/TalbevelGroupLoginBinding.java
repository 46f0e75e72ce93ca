/*
 * Gives callers typed access to the views of the talbevel_group_login layout and to the view model
 * bound to it. Every static factory resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource id and a binding component, defaulting to
 * DataBindingUtil's component. TalbevelGroupLoginBindingImpl creates the concrete instance, passes
 * the located views into the constructor here and performs all rebinding. Callers set the model
 * through setLoginViewModel and read it back with getLoginViewModel.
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
import androidx.databinding.Bindable;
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
 * Typed view holder for talbevel_group_login; it has the same views as the edcoach login plus a
 * no-internet layout, a register row and the powered-by text, all non-null and final.
 */
public abstract class TalbevelGroupLoginBinding extends ViewDataBinding {
  @NonNull
  public final CustomAnimatedLinearLayout autoCompleteLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CustomAlphaAnimatedTextView forgotpassword;

  @NonNull
  public final ScrollView layScroll;

  @NonNull
  public final CustomAnimatedImageViewLayout learningicon;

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
  public final LinearLayout nointernetLayout;

  @NonNull
  public final CustomAnimatedLinearLayout poweredTalbevel;

  @NonNull
  public final TextView poweredTalbevelText;

  @NonNull
  public final TextView register;

  @NonNull
  public final LinearLayout registerLinear;

  @NonNull
  public final ImageView showPass;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final TextView textSignUp;

  @NonNull
  public final AutoCompleteTextView universityAutoCompleteTextView;

  @NonNull
  public final CircleImageView universityLogo;

  @NonNull
  public final TextView warningMessage;

  /**
   * Holds the model last given to setLoginViewModel and is null until then. Writing this public
   * field directly skips the dirty bit and the rebind request that the Impl's setter adds, so the
   * views would keep showing the old model's values.
   */
  @Bindable
  public UniversityListSubscriber mLoginViewModel;

  /**
   * ViewDataBinding keeps _localFieldCount as the number of observed-field slots; the Impl passes
   * 2, covering the name and password fields. The 22 views arrive already found and cast, and are
   * only stored here.
   */
  public TalbevelGroupLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedLinearLayout autoCompleteLayout, Button btnLogin,
      CustomAlphaAnimatedTextView forgotpassword, ScrollView layScroll,
      CustomAnimatedImageViewLayout learningicon, ImageView loginInfo,
      CustomEditText loginPasssword, CustomAnimatedTextView loginSupport,
      CustomEditText loginUser, CustomAnimatedLinearLayout mainLay,
      CustomAnimatedRelativeLayout mainParent, LinearLayout nointernetLayout,
      CustomAnimatedLinearLayout poweredTalbevel, TextView poweredTalbevelText, TextView register,
      LinearLayout registerLinear, ImageView showPass, LinearLayout spinnerLayout,
      TextView textSignUp, AutoCompleteTextView universityAutoCompleteTextView,
      CircleImageView universityLogo, TextView warningMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteLayout = autoCompleteLayout;
    this.btnLogin = btnLogin;
    this.forgotpassword = forgotpassword;
    this.layScroll = layScroll;
    this.learningicon = learningicon;
    this.loginInfo = loginInfo;
    this.loginPasssword = loginPasssword;
    this.loginSupport = loginSupport;
    this.loginUser = loginUser;
    this.mainLay = mainLay;
    this.mainParent = mainParent;
    this.nointernetLayout = nointernetLayout;
    this.poweredTalbevel = poweredTalbevel;
    this.poweredTalbevelText = poweredTalbevelText;
    this.register = register;
    this.registerLinear = registerLinear;
    this.showPass = showPass;
    this.spinnerLayout = spinnerLayout;
    this.textSignUp = textSignUp;
    this.universityAutoCompleteTextView = universityAutoCompleteTextView;
    this.universityLogo = universityLogo;
    this.warningMessage = warningMessage;
  }

  /**
   * TalbevelGroupLoginBindingImpl implements this. It stores the model, sets the model dirty bit,
   * reports the property change and requests a rebind. A null model makes the next pass write null
   * into both text fields.
   */
  public abstract void setLoginViewModel(@Nullable UniversityListSubscriber loginViewModel);

  /**
   * Performs no lookup or check; the result is simply the stored reference.
   */
  @Nullable
  public UniversityListSubscriber getLoginViewModel() {
    return mLoginViewModel;
  }

  /**
   * Takes the default component and goes through the two-argument inflate, which uses no parent
   * and does not attach.
   */
  @NonNull
  public static TalbevelGroupLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, attachToRoot true adds the new tree to root, while false leaves it
   * detached with root used only as its parent for layout parameters.
   */
  @NonNull
  public static TalbevelGroupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in this call, which is tied to the talbevel_group_login resource.
   */
  @NonNull
  @Deprecated
  public static TalbevelGroupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalbevelGroupLoginBinding>inflateInternal(inflater, R.layout.talbevel_group_login, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument overload with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static TalbevelGroupLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelGroupLoginBinding>inflateInternal(inflater, R.layout.talbevel_group_login, null, false, component);
  }

  /**
   * The view has to be the root of a talbevel_group_login inflation.
   */
  public static TalbevelGroupLoginBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component for the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelGroupLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the layout id; the result is cast to this
    // type.
    return (TalbevelGroupLoginBinding)bind(component, view, R.layout.talbevel_group_login);
  }
}
