/*
 * Holds four public strings, first through fourth, set directly.
 */
package app.api.model;

public class QuadRecord { public String first, second, third, fourth; }
