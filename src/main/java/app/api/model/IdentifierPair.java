/*
 * A name paired with an integer count that defaults to 0.
 */
package app.api.model;

public class IdentifierPair {

    public String name;
    public int count;
}
