/*
 * Bindable wrapper that holds one UniversityDTO in a public field.
 */
package app.course.model;

import android.content.Context;

import com.talbevel.app.bean.UniversityDTO;

public class UniversityViewModel extends androidx.databinding.BaseObservable {
	public UniversityDTO university;
	
	public UniversityViewModel(UniversityDTO university, Context context) {
		this.university = university;
	}
}
