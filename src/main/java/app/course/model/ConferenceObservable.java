/*
 * Plain Observable subclass whose constructor keeps nothing from its context argument.
 */
package app.course.model;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import java.util.Observable;

public class ConferenceObservable extends Observable {
	public ConferenceObservable(Context context) {
		super();
		new ObservableArrayList<>();
	}
}
