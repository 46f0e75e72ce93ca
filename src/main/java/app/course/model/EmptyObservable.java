/*
 * A plain Observable subclass that adds no state or behaviour.
 */
package app.course.model;

import java.util.Observable;

public class EmptyObservable extends Observable {
    public EmptyObservable(){
        super();
    }
}
