package com.amazon.avod.util;

/**
 * Units of data, with conversions between them. A byte is 8 bits; byte multiples are binary (1024), bit
 * multiples decimal (1000), as network rates are given.
 */
public enum DataUnit {
    BITS(1L),
    KILOBITS(1000L),
    BYTES(8L),
    KILOBYTES(8L * 1024),
    MEGABYTES(8L * 1024 * 1024);

    private final long mBits;

    DataUnit(final long bits) {
        mBits = bits;
    }

    private double convert(final double amount, final DataUnit target) {
        return amount * mBits / target.mBits;
    }

    public double toBits(final double amount) {
        return convert(amount, BITS);
    }

    public double toKiloBits(final double amount) {
        return convert(amount, KILOBITS);
    }

    /**
     * Whole bytes, rounded down.
     */
    public long toBytes(final long amount) {
        return amount * mBits / BYTES.mBits;
    }

    public double toBytes(final double amount) {
        return convert(amount, BYTES);
    }

    public double toKiloBytes(final double amount) {
        return convert(amount, KILOBYTES);
    }

    public float toMegaBytes(final double amount) {
        return (float) convert(amount, MEGABYTES);
    }

    public float toMegaBytes(final int amount) {
        return toMegaBytes((double) amount);
    }
}
