/*
 * Holds one bindable list of appointments; the field starts null.
 */
package app.course.model;

import androidx.databinding.ObservableArrayList;

import app.model.Appointment;

public class ItemHolder {
    public ObservableArrayList<Appointment> items;
}
