/*
 * Keeps the two text fields of the edcoach login screen in step with the view model's name and
 * password observable fields. A change can arrive in three ways: setLoginViewModel, a value change
 * in an observed field reported to onFieldChange, or invalidateAll. Each one sets a bit in
 * mDirtyFlags. executeBindings later copies and clears those bits under the object lock, rereads
 * only the fields whose bits are set, moves the listeners to the current field objects and writes
 * the values into the views. The flag-mapping comment at the end of the class gives the meaning of
 * each bit.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

import app.course.model.UniversityListSubscriber;

public class TalbevelEdcoachLoginBindingImpl extends TalbevelEdcoachLoginBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 2 (root, user field, password
     * field) are absent because mapBindings finds those views by their tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layScroll, 3);
        sViewsWithIds.put(R.id.autoCompleteLayout, 4);
        sViewsWithIds.put(R.id.universityLogo, 5);
        sViewsWithIds.put(R.id.spinner_layout, 6);
        sViewsWithIds.put(R.id.warningMessage, 7);
        sViewsWithIds.put(R.id.universityAutoCompleteTextView, 8);
        sViewsWithIds.put(R.id.mainLay, 9);
        sViewsWithIds.put(R.id.login_info, 10);
        sViewsWithIds.put(R.id.showPass, 11);
        sViewsWithIds.put(R.id.forgotpassword, 12);
        sViewsWithIds.put(R.id.btn_login, 13);
        sViewsWithIds.put(R.id.text_signUp, 14);
        sViewsWithIds.put(R.id.loginSupport, 15);
        sViewsWithIds.put(R.id.poweredTalbevel, 16);
        sViewsWithIds.put(R.id.learningicon, 17);
    }

    /**
     * 18 is the size of the bindings array, one entry for each index 0 to 17 used by sViewsWithIds
     * and the three tagged views.
     */
    public TalbevelEdcoachLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array is indexed as follows: 0 is the root mainParent, 1 is loginUser, 2 is
     * loginPasssword, and 3 to 17 come from sViewsWithIds. The 2 passed up is the number of
     * observed-field slots that updateRegistration uses.
     */
    public TalbevelEdcoachLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            , (android.widget.Button) bindings[13]
            , (com.talbevel.app.animation.CustomAlphaAnimatedTextView) bindings[12]
            , (android.widget.ScrollView) bindings[3]
            , (com.talbevel.app.views.CustomAnimatedImageViewLayout) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (com.talbevel.app.animation.CustomEditText) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[15]
            , (com.talbevel.app.animation.CustomEditText) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags through which mapBindings located these three views.
        this.loginPasssword.setTag(null);
        this.loginUser.setTag(null);
        this.mainParent.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first executeBindings pass writes both text fields, even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, because 0x8 on its own already selects both
                // branches of executeBindings: it is part of both masks, 0xd and 0xe.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is locked because setters and field-change callbacks also write the flags.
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
        // 26 is the same id that setLoginViewModel reports through notifyPropertyChanged. Any
        // other id returns false and changes nothing.
        if (26 == variableId) {
            setLoginViewModel((UniversityListSubscriber) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginViewModel(@Nullable UniversityListSubscriber LoginViewModel) {
        // The model is stored before the bit is set, so the next executeBindings, which reads
        // mLoginViewModel after taking the flags, sees the new model.
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new model causes both the name and the password to be
            // reread and rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. In this class slot 0 holds the
        // password field and slot 1 holds the name field; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelPasword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelPasword(androidx.databinding.ObservableField<java.lang.String> LoginViewModelPasword, int fieldId) {
        // ObservableField reports a change of its whole value with fieldId 0. Other ids return
        // false, and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies only in mask 0xd, so only the password text is rebound.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserName(androidx.databinding.ObservableField<java.lang.String> LoginViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies only in mask 0xe, so only the user text is rebound.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen in one locked step. A change that arrives during this pass
        // sets fresh bits and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelPassword = null;
        UniversityListSubscriber loginViewModel = mLoginViewModel;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelPasword = null;
        java.lang.String loginViewModelUserNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelUserName = null;

        // 0xf covers all four bits. 0xd means a password-field change, a new model or a full
        // invalidate; 0xe means a name-field change, a new model or a full invalidate. For
        // example, if only the password value changed, dirty is 0x1: 0x1 & 0xd is 0x1, so the
        // password block runs, and 0x1 & 0xe is 0, so loginUser is left untouched.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (loginViewModel != null) {
                    // read LoginViewModel.passwordField
                    loginViewModelPasword = loginViewModel.passwordField;
                }
                // Moves slot 0's listener to the current password field. A null field, including
                // one caused by a null model, leaves slot 0 with no listener registered.
                updateRegistration(0, loginViewModelPasword);


                if (loginViewModelPasword != null) {
                    // read the value of LoginViewModel.passwordField
                    loginViewModelPassword = loginViewModelPasword.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (loginViewModel != null) {
                    // read LoginViewModel.nameField
                    loginViewModelUserName = loginViewModel.nameField;
                }
                // Does the same for slot 1 and the name field, so changes to the current field
                // reach onFieldChange and changes to a replaced field no longer do.
                updateRegistration(1, loginViewModelUserName);


                if (loginViewModelUserName != null) {
                    // read the value of LoginViewModel.nameField
                    loginViewModelUserNameGet = loginViewModelUserName.get();
                }
            }
        }
        // This uses the same mask as the read above, so a view is written only when its value was
        // just recomputed. With a null model or field, the adapter receives null.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelPassword);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUser, loginViewModelUserNameGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LoginViewModel.passwordField
        flag 1 (0x2L): LoginViewModel.nameField
        flag 2 (0x4L): LoginViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
