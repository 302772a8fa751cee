/*
 * Maps fragment types to fixed integer codes and back; valueOf(int) scans every constant and
 * throws IllegalArgumentException for a code that no constant carries, such as 3.
 */
package com.amazon.avod.content.dash.quality.heuristic;

import java.util.Locale;

public enum FragmentType {
    DEFAULT(0),
    BASELINE(1),
    UPGRADE(2);

    private final int mValue;

    FragmentType(final int value) {
        mValue = value;
    }

    public static FragmentType valueOf(final int value) {
        for (final FragmentType type: FragmentType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        throw new IllegalArgumentException(
                String.format(Locale.US, "There is no fragment type with value %s", value));
    }

    public int getValue() {
        return mValue;
    }
}
