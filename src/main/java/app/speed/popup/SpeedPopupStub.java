/*
 * An empty class with no fields, methods or declared constructors.
 */
package app.speed.popup;

public class SpeedPopupStub {
}
