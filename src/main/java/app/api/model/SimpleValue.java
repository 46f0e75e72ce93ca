/*
 * Wraps a single string value that is null until assigned.
 */
package app.api.model;

public class SimpleValue {

    public String value;

}
