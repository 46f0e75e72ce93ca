/*
 * A plain pair of strings, a label and a value, with no JSON annotations.
 */
package app.api.model;

public class LabelPair {
    public String label, value;
}
