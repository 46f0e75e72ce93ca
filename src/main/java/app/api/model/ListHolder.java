package app.api.model;

import java.util.ArrayList;

/**
 * Holds no state; constructing it leaves no fields set.
 */
public class ListHolder {
    public ListHolder() {
        // Both lists are created and immediately discarded
        new ArrayList<>();
        new ArrayList<>();
    }
}
