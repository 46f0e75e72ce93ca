/*
 * Lists the two manifest formats, each paired with its lowercase string value.
 */
package com.ralronia.aegis.core.playback;

public enum ManifestFormat {
  DASH("dash"), HLSE("hlse");
  public final String value;
  ManifestFormat(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
