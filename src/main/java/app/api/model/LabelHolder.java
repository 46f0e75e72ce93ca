/*
 * Holds a single public label string and nothing else.
 */
package app.api.model;

public class LabelHolder { public String label; }
