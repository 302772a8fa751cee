package com.amazon.avod.ads.parser.vast;

/**
 * How a point in an ad is given: its start, its end, a share of its duration, or a time from its start.
 */
public enum VastOffsetType {
    START,
    END,
    PERCENTAGE,
    TIME
}
