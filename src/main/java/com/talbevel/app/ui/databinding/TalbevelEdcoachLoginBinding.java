/*
 * Gives callers typed access to the views of the talbevel_edcoach_login layout and to the single
 * view model bound to it. The static inflate and bind methods pass this layout's resource id and a
 * binding component to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The subclass
 * TalbevelEdcoachLoginBindingImpl supplies the view instances and all rebinding logic. A caller
 * obtains a binding, may set the view model through setLoginViewModel, and reads it back with
 * getLoginViewModel; this class only holds references and does no binding work itself.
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
 * Typed view holder for the talbevel_edcoach_login layout; every view field is non-null and fixed
 * once construction finishes, and the one bindable variable is the login view model.
 */
public abstract class TalbevelEdcoachLoginBinding extends ViewDataBinding {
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
  public final CustomAnimatedLinearLayout poweredTalbevel;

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
   * Holds whatever was last passed to setLoginViewModel and is null before that. Change it only
   * through that setter: the Impl's setter also sets the view-model dirty bit and requests a
   * rebind, and a direct write to this public field does neither.
   */
  @Bindable
  public UniversityListSubscriber mLoginViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes its table of observed fields; the Impl
   * passes 2, one slot for the name field and one for the password field. The views arrive already
   * located and cast, so this constructor only stores them.
   */
  public TalbevelEdcoachLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedLinearLayout autoCompleteLayout, Button btnLogin,
      CustomAlphaAnimatedTextView forgotpassword, ScrollView layScroll,
      CustomAnimatedImageViewLayout learningicon, ImageView loginInfo,
      CustomEditText loginPasssword, CustomAnimatedTextView loginSupport,
      CustomEditText loginUser, CustomAnimatedLinearLayout mainLay,
      CustomAnimatedRelativeLayout mainParent, CustomAnimatedLinearLayout poweredTalbevel,
      ImageView showPass, LinearLayout spinnerLayout, TextView textSignUp,
      AutoCompleteTextView universityAutoCompleteTextView, CircleImageView universityLogo,
      TextView warningMessage) {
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
    this.poweredTalbevel = poweredTalbevel;
    this.showPass = showPass;
    this.spinnerLayout = spinnerLayout;
    this.textSignUp = textSignUp;
    this.universityAutoCompleteTextView = universityAutoCompleteTextView;
    this.universityLogo = universityLogo;
    this.warningMessage = warningMessage;
  }

  /**
   * TalbevelEdcoachLoginBindingImpl implements this by storing the model, marking it dirty and
   * scheduling a rebind. Null is accepted; the next binding pass then hands null to both text
   * fields.
   */
  public abstract void setLoginViewModel(@Nullable UniversityListSubscriber loginViewModel);

  /**
   * Returns the stored reference without any check, so the result is null until a model has been
   * set.
   */
  @Nullable
  public UniversityListSubscriber getLoginViewModel() {
    return mLoginViewModel;
  }

  /**
   * Uses the default component and goes through the two-argument overload, which inflates with no
   * parent and does not attach.
   */
  @NonNull
  public static TalbevelEdcoachLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot pass through unchanged. As with LayoutInflater, true adds the inflated
   * tree to root and false leaves it detached.
   */
  @NonNull
  public static TalbevelEdcoachLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here; the layout resource is fixed, so this only works for
   * talbevel_edcoach_login.
   */
  @NonNull
  @Deprecated
  public static TalbevelEdcoachLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalbevelEdcoachLoginBinding>inflateInternal(inflater, R.layout.talbevel_edcoach_login, root, attachToRoot, component);
  }

  /**
   * Behaves like the four-argument overload with a null parent and attachToRoot false, so the
   * returned tree is never attached to a parent.
   */
  @NonNull
  @Deprecated
  public static TalbevelEdcoachLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelEdcoachLoginBinding>inflateInternal(inflater, R.layout.talbevel_edcoach_login, null, false, component);
  }

  /**
   * Expects a view already inflated from talbevel_edcoach_login; a root from another layout does not
   * yield this binding.
   */
  public static TalbevelEdcoachLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelEdcoachLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a ViewDataBinding for this layout id, which is cast to this
    // type.
    return (TalbevelEdcoachLoginBinding)bind(component, view, R.layout.talbevel_edcoach_login);
  }
}
