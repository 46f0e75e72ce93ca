/*
 * Bare Observable subclass that adds nothing to Observable's behaviour.
 */
package app.course.model;

import java.util.Observable;

public class ObservableHolder extends Observable {
}
