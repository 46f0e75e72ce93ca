/*
 * Carries six public string slots named first through sixth.
 */
package app.api.model;

public class InfoRecord { public String first, second, third, fourth, fifth, sixth; }
