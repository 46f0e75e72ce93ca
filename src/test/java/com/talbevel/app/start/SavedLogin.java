package com.talbevel.app.start;

final class SavedLogin {
    static void save() {
    }
}
