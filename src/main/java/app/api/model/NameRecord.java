/*
 * Holds four public strings named line1 to line4.
 */
package app.api.model;

public class NameRecord { public String line1, line2, line3, line4; }
