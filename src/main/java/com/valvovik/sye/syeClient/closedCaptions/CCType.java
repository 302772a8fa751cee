/*
 * Maps the two closed-caption types to fixed integer codes and parses a code back through a nested
 * parser instance.
 */
package com.valvovik.sye.syeClient.closedCaptions;

public enum CCType {
    NTSCC(0),
    DTVCC(1);

    public final int value;

    CCType(int value) {
        this.value = value;
    }

    public static final ValueParser Companion = new ValueParser();

    public static final class ValueParser {
        public final CCType fromValue(int value) {
            CCType type;
            switch (value) {
                case 0:
                    type = CCType.NTSCC;
                    break;
                case 1:
                    type = CCType.DTVCC;
                    break;
                default:
                    // Any code other than 0 or 1 throws IllegalArgumentException rather than
                    // returning null.
                    throw new IllegalArgumentException("No ServiceIndex with value " + value);
            }

            return type;
        }
    }

    /**
     * Static shortcut that delegates to the shared Companion parser.
     */
    public static final CCType parseValue(int value) {
        return Companion.fromValue(value);
    }

    public final int getValue() {
        return value;
    }

}
