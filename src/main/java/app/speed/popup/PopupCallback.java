/*
 * Declares no methods, so an empty anonymous instance satisfies it.
 */
package app.speed.popup;

public interface PopupCallback {
}
