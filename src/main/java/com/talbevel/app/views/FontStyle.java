/*
 * Each constant's title is the same text as its constant name, so getTitle() and name() return
 * equal strings.
 */
package com.talbevel.app.views;

/**
 * Text size chosen for web content. The order is used by index: 0 small, 1 medium, 2 large; the
 * title is what the web views compare to pick their text zoom.
 */
public enum FontStyle {
    Small("Small"),
    Medium("Medium"),
    Large("Large");

    private final String title;

    FontStyle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
