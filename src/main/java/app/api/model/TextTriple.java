/*
 * Holds three strings set by a constructor that stores its second to fourth arguments.
 */
package app.api.model;

public class TextTriple {
    public String first, second, third;
    public TextTriple(String leading, String first, String second, String third, String trailing) { this.first = first; this.second = second; this.third = third; }
}
