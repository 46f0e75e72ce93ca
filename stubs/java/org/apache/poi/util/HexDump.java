/*
 * Stand-in for Apache POI (org.apache.poi), which the build does not take for the two symbols the
 * app uses. It holds only HexDump.shortToHex.
 */
package org.apache.poi.util;

/**
 * Hex formatting helpers.
 */
public final class HexDump {

    private HexDump() {
    }

    /**
     * @return the low 16 bits of value as "0x" and four upper-case hex digits, e.g. 0x00FF
     */
    public static String shortToHex(int value) {
        return "0x" + String.format("%04X", value & 0xFFFF);
    }
}
