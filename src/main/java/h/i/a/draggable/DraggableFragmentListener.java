/*
 * Callback with two hooks: one on maximize, one on minimize.
 */
package h.i.a.draggable;

public interface DraggableFragmentListener {
  void onMaximize();
  void onMinimize();
}
