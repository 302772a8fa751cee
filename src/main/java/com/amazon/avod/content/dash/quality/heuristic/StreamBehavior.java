/*
 * Maps stream behaviors to fixed integer codes and back; valueOf(int), an overload beside the
 * enum's built-in valueOf(String), scans every constant and throws IllegalArgumentException for an
 * unknown code such as 2.
 */
package com.amazon.avod.content.dash.quality.heuristic;

import java.util.Locale;

public enum StreamBehavior {
    DEFAULT(0),
    DUAL_REQUEST(1);

    private final int mValue;

    StreamBehavior(final int value) {
        mValue = value;
    }

    public static StreamBehavior valueOf(final int value) {
        for (final StreamBehavior type: StreamBehavior.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        throw new IllegalArgumentException(
                String.format(Locale.US, "There is no stream behavior with value %s", value));
    }

    public int getValue() {
        return mValue;
    }

}
