/*
 * Empty data-binding base that adds nothing to BaseObservable.
 */
package app.course.model;

public class BaseViewModel extends androidx.databinding.BaseObservable {
}
