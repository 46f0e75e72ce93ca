/*
 * Holds two public strings, first and second, with no methods.
 */
package app.api.model;

public class TextPair { public String first, second; }
