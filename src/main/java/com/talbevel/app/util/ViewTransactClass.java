/*
 * Holds a position and a class name as two public fields that the constructor sets and any code
 * may later change.
 */
package com.talbevel.app.util;

/**
 * A screen the login flow moves to next: its position in the flow and its class name.
 */
public class ViewTransactClass {

    public int position;
    public String className;

    public ViewTransactClass(int position, String className) {
        this.position = position;
        this.className = className;
    }
}
