/*
 * Reports a tap on a text field's drawable by the side it sits on.
 */
package com.talbevel.app.interfaces;

/**
 * Told which compound drawable of a text field was tapped.
 */
public interface DrawableClickListener {

    enum DrawablePosition {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    void onClick(DrawablePosition target);

}
