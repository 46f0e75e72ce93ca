/*
 * Keeps the group login screen's user and password text fields in step with the view model's
 * nameField and passwordField. setLoginViewModel, invalidateAll and value changes reported through
 * onFieldChange each record work as bits in mDirtyFlags. executeBindings takes and clears those
 * bits under the lock, rereads only the selected fields, moves the observed-field listeners to the
 * current field objects and writes the results into the views. The roles of the two observed-field
 * slots and their bits are reversed compared with TalbevelEdcoachLoginBindingImpl, so masks, slots
 * and handlers here must be read together.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

import app.course.model.UniversityListSubscriber;

public class TalbevelGroupLoginBindingImpl extends TalbevelGroupLoginBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array. Indices 0 to 2 (root, user field,
     * password field) are missing because those views are found by tag.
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
        sViewsWithIds.put(R.id.nointernet_layout, 9);
        sViewsWithIds.put(R.id.mainLay, 10);
        sViewsWithIds.put(R.id.login_info, 11);
        sViewsWithIds.put(R.id.showPass, 12);
        sViewsWithIds.put(R.id.forgotpassword, 13);
        sViewsWithIds.put(R.id.btn_login, 14);
        sViewsWithIds.put(R.id.text_signUp, 15);
        sViewsWithIds.put(R.id.registerLinear, 16);
        sViewsWithIds.put(R.id.register, 17);
        sViewsWithIds.put(R.id.loginSupport, 18);
        sViewsWithIds.put(R.id.poweredTalbevel, 19);
        sViewsWithIds.put(R.id.poweredTalbevelText, 20);
        sViewsWithIds.put(R.id.learningicon, 21);
    }

    public TalbevelGroupLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 sizes the bindings array for indices 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Index 0 is mainParent, 1 is loginUser and 2 is loginPasssword; indices 3 to 21 follow
     * sViewsWithIds. The 2 is the number of observed-field slots passed to updateRegistration.
     */
    public TalbevelGroupLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            , (android.widget.Button) bindings[14]
            , (com.talbevel.app.animation.CustomAlphaAnimatedTextView) bindings[13]
            , (android.widget.ScrollView) bindings[3]
            , (com.talbevel.app.views.CustomAnimatedImageViewLayout) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (com.talbevel.app.animation.CustomEditText) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[18]
            , (com.talbevel.app.animation.CustomEditText) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[10]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Removes the tags that mapBindings relied on to find these three views.
        this.loginPasssword.setTag(null);
        this.loginUser.setTag(null);
        this.mainParent.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first executeBindings writes both text fields even with no model
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x8 is inside both 0xd and 0xe, so it alone already
                // triggers both branches.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because the flags are also written from setters and field-change callbacks.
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
        // 26 is the id that setLoginViewModel also passes to notifyPropertyChanged. Other ids
        // return false and leave the binding unchanged.
        if (26 == variableId) {
            setLoginViewModel((UniversityListSubscriber) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoginViewModel(@Nullable UniversityListSubscriber LoginViewModel) {
        // Stored before the bit is set, so the executeBindings pass triggered by this bit reads
        // the new model.
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so replacing the model rereads and rebinds both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the name here, unlike in TalbevelEdcoachLoginBindingImpl; keep this in
                // line with the updateRegistration indices.
                return onChangeLoginViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            // Slot 1 is the password field here, and its handler sets bit 0x2. Any slot other than
            // 0 or 1 returns false.
            case 1 :
                return onChangeLoginViewModelPasword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserName(androidx.databinding.ObservableField<java.lang.String> LoginViewModelUserName, int fieldId) {
        // ObservableField signals a whole-value change with fieldId 0. Other ids return false, so
        // no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies only in mask 0xd, which here guards the name read and the
                    // loginUser write.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelPasword(androidx.databinding.ObservableField<java.lang.String> LoginViewModelPasword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies only in mask 0xe, which here guards the password read and the
                    // loginPasssword write.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change arriving mid-pass sets new
        // bits and is handled by a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelUserNameGet = null;
        UniversityListSubscriber loginViewModel = mLoginViewModel;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelPasword = null;
        java.lang.String loginViewModelPassword = null;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelUserName = null;

        // 0xf is any bit at all. In this class 0xd is name change, new model or full invalidate,
        // and 0xe is password change, new model or full invalidate. For example, typing into the
        // model's nameField gives dirty = 0x1: 0x1 & 0xd is nonzero, so the name is reread, and
        // 0x1 & 0xe is 0, so the password is skipped.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (loginViewModel != null) {
                    // read LoginViewModel.nameField
                    loginViewModelUserName = loginViewModel.nameField;
                }
                // Moves slot 0's listener to the current name field. With a null model or field,
                // nothing stays registered in slot 0.
                updateRegistration(0, loginViewModelUserName);


                if (loginViewModelUserName != null) {
                    // read the value of LoginViewModel.nameField
                    loginViewModelUserNameGet = loginViewModelUserName.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (loginViewModel != null) {
                    // read LoginViewModel.passwordField
                    loginViewModelPasword = loginViewModel.passwordField;
                }
                // Moves slot 1's listener to the current password field, so a replaced field no
                // longer triggers onFieldChange.
                updateRegistration(1, loginViewModelPasword);


                if (loginViewModelPasword != null) {
                    // read the value of LoginViewModel.passwordField
                    loginViewModelPassword = loginViewModelPasword.get();
                }
            }
        }
        // The same mask as the password read, so loginPasssword is written only with a freshly
        // read value; that value is null when the model or field is null.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelPassword);
        }
        // Paired with the 0xd read above. Only a name change, a new model or a full invalidate
        // rewrites loginUser.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUser, loginViewModelUserNameGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LoginViewModel.nameField
        flag 1 (0x2L): LoginViewModel.passwordField
        flag 2 (0x4L): LoginViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
