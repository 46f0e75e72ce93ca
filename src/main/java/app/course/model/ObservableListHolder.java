package app.course.model;

import androidx.databinding.ObservableArrayList;

/**
 *
 * The ObservableListHolder class is used for to hold list value as Observable type.
 */
public class ObservableListHolder {
    public ObservableListHolder(){
        // The list created here is not kept in any field.
        new ObservableArrayList<>();
    }
}
