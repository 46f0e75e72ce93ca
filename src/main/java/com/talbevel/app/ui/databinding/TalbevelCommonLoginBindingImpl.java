/*
 * Binds a login layout to a UniversityListSubscriber view model, copying its nameField and
 * passwordField strings into the loginUser and loginPasssword edit texts. Setting the view model,
 * or a change signalled by either observable field, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the flags under the lock and refreshes only the
 * edit texts whose bits are set. On each pass the field watchers are registered again, so they
 * follow whichever view model is current. Views with no bound value are located through
 * sViewsWithIds and handed to the superclass constructor.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public class TalbevelCommonLoginBindingImpl extends TalbevelCommonLoginBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slots 0 to 2 are absent
     * here because they hold the root and the two edit texts, whose tags the constructor clears.
     * The array size of 22 passed below must exceed the largest slot, 21.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layScroll, 3);
        sViewsWithIds.put(R.id.autoCompleteLayout, 4);
        sViewsWithIds.put(R.id.universityLogo, 5);
        sViewsWithIds.put(R.id.spinner_layout, 6);
        sViewsWithIds.put(R.id.warningMessage, 7);
        sViewsWithIds.put(R.id.vHLine, 8);
        sViewsWithIds.put(R.id.universityAutoCompleteTextView, 9);
        sViewsWithIds.put(R.id.mainLay, 10);
        sViewsWithIds.put(R.id.llUserPassword, 11);
        sViewsWithIds.put(R.id.login_info, 12);
        sViewsWithIds.put(R.id.showPass, 13);
        sViewsWithIds.put(R.id.forgotpassword, 14);
        sViewsWithIds.put(R.id.btn_login, 15);
        sViewsWithIds.put(R.id.llOr, 16);
        sViewsWithIds.put(R.id.callGraph, 17);
        sViewsWithIds.put(R.id.termsCondition, 18);
        sViewsWithIds.put(R.id.loginSupport, 19);
        sViewsWithIds.put(R.id.poweredTalbevel, 20);
        sViewsWithIds.put(R.id.learningicon, 21);
    }

    public TalbevelCommonLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the layout's views into a 22-slot array, then delegates to the constructor that
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public TalbevelCommonLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: slot 0 for nameField and slot 1 for
        // passwordField, matching the ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[4]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[17]
            , (com.talbevel.app.animation.CustomAlphaAnimatedTextView) bindings[14]
            , (android.widget.ScrollView) bindings[3]
            , (com.talbevel.app.views.CustomAnimatedImageViewLayout) bindings[21]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[16]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.talbevel.app.animation.CustomEditText) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[19]
            , (com.talbevel.app.animation.CustomEditText) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[10]
            , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
            , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that were used to locate the bound views, then tags the root with this
        // binding and schedules the first full bind.
        this.loginPasssword.setTag(null);
        this.loginUser.setTag(null);
        this.mainParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) is the full-refresh bit. It falls inside both masks, 0xd and 0xe, in
                // executeBindings, so both edit texts are rewritten.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 26 is the id of the loginViewModel variable; any other id is left unhandled and reported
        // back as false.
        if (26 == variableId) {
            setLoginViewModel((app.course.model.UniversityListSubscriber) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(app.course.model.UniversityListSubscriber LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 2 (0x4) lies in both masks, so a new view model rebinds both fields and moves
            // both watchers to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the name field and 1 for the
        // password field. Any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelUserName((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelPasword((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelUserName(ObservableField<java.lang.String> LoginViewModelUserName, int fieldId) {
        // Only fieldId 0 sets the name bit and returns true so a rebind is scheduled; other ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelPasword(ObservableField<java.lang.String> LoginViewModelPasword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during the bind
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelPasswordFieldGet = null;
        java.lang.String loginViewModelNameFieldGet = null;
        app.course.model.UniversityListSubscriber loginViewModel = mLoginViewModel;
        ObservableField<java.lang.String> loginViewModelNameField = null;
        ObservableField<java.lang.String> loginViewModelPasswordField = null;

        // 0xd is bits 0, 2 and 3: the name field changed, the view model was replaced, or a full
        // refresh was requested.
        if ((dirtyFlags & 0xdL) != 0) {


                if (loginViewModel != null) {
                    // read loginViewModel.nameField
                    loginViewModelNameField = loginViewModel.nameField;
                }
                // Registering slot 0 even with null removes the watcher from the previous view
                // model's field, so an old object no longer triggers rebinds.
                updateRegistration(0, loginViewModelNameField);

                if (loginViewModelNameField != null) {
                    // read loginViewModel.nameField.get()
                    loginViewModelNameFieldGet = loginViewModelNameField.get();
                }
        }
        // 0xe is bits 1, 2 and 3. For example, a password-only change sets 0x2, which passes this
        // test (0x2 & 0xe = 0x2) but fails the name test (0x2 & 0xd = 0).
        if ((dirtyFlags & 0xeL) != 0) {



                if (loginViewModel != null) {
                    // read loginViewModel.passwordField
                    loginViewModelPasswordField = loginViewModel.passwordField;
                }
                updateRegistration(1, loginViewModelPasswordField);

                if (loginViewModelPasswordField != null) {
                    // read loginViewModel.passwordField.get()
                    loginViewModelPasswordFieldGet = loginViewModelPasswordField.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no view model or no field, the value stays null and is passed on to setText
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPasssword, loginViewModelPasswordFieldGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUser, loginViewModelNameFieldGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginViewModel.nameField
        flag 1 (0x2L): loginViewModel.passwordField
        flag 2 (0x4L): loginViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
