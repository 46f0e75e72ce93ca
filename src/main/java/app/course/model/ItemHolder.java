package app.course.model;

import androidx.databinding.ObservableArrayList;

import app.course.main.items.Appointment;

/**
 * Wraps one list of appointments.
 */
public class ItemHolder {
    public ObservableArrayList<Appointment> items;
}
