/*
 * Declares an empty marker type with no methods or constants.
 */
package h.i.a.draggable;

public interface DragStateMarker {}
