/*
 * Holds one serializable pair made of a string key and a string value, both public and mutable.
 */
package com.ralronia.aegis.core.data;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
