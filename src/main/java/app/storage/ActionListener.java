/*
 * A generic callback that hands an item and two numbers.
 */
package app.storage;

public interface ActionListener<T> {
    void onItemAction(T item, int i, Integer num);
}
