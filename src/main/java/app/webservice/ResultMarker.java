/*
 * Interface with no members; a class implementing it gains this type and nothing more.
 */
package app.webservice;

public interface ResultMarker { }
