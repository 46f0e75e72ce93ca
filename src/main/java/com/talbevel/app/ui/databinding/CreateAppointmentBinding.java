/*
 * Gives the create_appointment layout typed access to its eleven views and to three data
 * variables: a CreateConferenceAppointment, a DateTimePickerModel and a View.OnClickListener. Of
 * those views, four are CustomEditText, one is a plain EditText and one is a Button. The views are
 * set once in the constructor and exposed as final fields. Each variable has an abstract setter,
 * so the concrete binding controls how a new value reaches the layout, and a getter that returns
 * the stored field. The static inflate and bind methods create or attach a binding for this
 * layout, with the short forms supplying DataBindingUtil's default component.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CustomEditText;
import com.talbevel.app.ui.CreateConferenceAppointment;
import com.talbevel.app.ui.R;

import app.course.model.DateTimePickerModel;

public abstract class CreateAppointmentBinding extends ViewDataBinding {
    public final CustomEditText appdate;
    public final CustomAnimatedTextView appdurationhr;
    public final CustomEditText appointmentdesc;
    public final CustomAnimatedTextView appointmentdescheading;
    public final CustomEditText apptime1;
    public final CustomEditText apptime2;
    public final CustomAlphaAnimatedImageViewLayout calimage;
    public final CustomAnimatedTextView confname;
    public final EditText loctext;
    public final CustomAnimatedTextView participantnameApp;
    public final Button saveapoButton;
    /**
     * Holds the value from the last setClassObj call; it is null until one is set.
     */
    public CreateConferenceAppointment mClassObj;
    /**
     * Holds the value from the last setDetailObj call; it is null until one is set.
     */
    public DateTimePickerModel mDetailObj;
    /**
     * Holds the listener from the last setListener call; it is null until one is set.
     */
    public View.OnClickListener mListener;

    /**
     * The eleven views must arrive in this parameter order, because each one is stored in the
     * field at the same position.
     */
    public CreateAppointmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomEditText appdate, CustomAnimatedTextView appdurationhr, CustomEditText appointmentdesc,
        CustomAnimatedTextView appointmentdescheading, CustomEditText apptime1,
        CustomEditText apptime2, CustomAlphaAnimatedImageViewLayout calimage,
        CustomAnimatedTextView confname, EditText loctext,
        CustomAnimatedTextView participantnameApp, Button saveapoButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appdate = appdate;
        this.appdurationhr = appdurationhr;
        this.appointmentdesc = appointmentdesc;
        this.appointmentdescheading = appointmentdescheading;
        this.apptime1 = apptime1;
        this.apptime2 = apptime2;
        this.calimage = calimage;
        this.confname = confname;
        this.loctext = loctext;
        this.participantnameApp = participantnameApp;
        this.saveapoButton = saveapoButton;
    }

    /**
     * Abstract, so the subclass decides when the bound views are refreshed; getClassObj reads the
     * stored field.
     */
    public abstract void setClassObj(CreateConferenceAppointment classObj);

    public CreateConferenceAppointment getClassObj() {
        return mClassObj;
    }

    /**
     * Abstract like the other setters; getDetailObj returns whatever the subclass stored in
     * mDetailObj.
     */
    public abstract void setDetailObj(DateTimePickerModel detailObj);

    public DateTimePickerModel getDetailObj() {
        return mDetailObj;
    }

    /**
     * Abstract; the subclass stores the listener in mListener, which getListener returns.
     */
    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }

    public static CreateAppointmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component; root and attachToRoot keep their
        // LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CreateAppointmentBinding inflate(LayoutInflater inflater) {
        // With no parent, this is the same as inflating with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CreateAppointmentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // inflateInternal inflates the create_appointment layout and returns its binding, which is
        // then typed as CreateAppointmentBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.create_appointment, root, attachToRoot, component);
    }

    @Deprecated
    public static CreateAppointmentBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null parent and false mean the root comes back detached, without parent layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.create_appointment, null, false, component);
    }

    public static CreateAppointmentBinding bind(View view) {
        // Uses DataBindingUtil's default component to bind an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CreateAppointmentBinding bind(View view,
            Object component) {
        // The cast holds only when view is the root of a create_appointment layout, because
        // ViewDataBinding.bind picks the binding class from that layout id.
        return (CreateAppointmentBinding) ViewDataBinding.bind(component, view, R.layout.create_appointment);
    }
}
