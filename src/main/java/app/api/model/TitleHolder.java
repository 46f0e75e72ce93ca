/*
 * Holds a single public title string and nothing else.
 */
package app.api.model;

public class TitleHolder { public String title; }
