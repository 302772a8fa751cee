package com.amazon.avod.content;

/**
 * What is stored locally of a title's content: how much of it, from where to where, and how much
 * room the rest needs.
 */
public interface LocalContentState {
    /**
     * @return how much content after {@code positionInNanos} is stored, in nanoseconds.
     */
    long getDownloadedTimeAfterPositionInNanos(long positionInNanos);

    /**
     * @return whether everything from {@code positionInNanos} to the end is stored.
     */
    boolean isFullyDownloadedFromNanos(long positionInNanos);

    long getRemainingNeededSizeInBytes();

    long getTotalNeededSizeInBytes();

    long getFirstAvailableTimeInNanos();

    long getLastAvailableTimeInNanos();

    boolean hasDownloadErrors();

    boolean hasUpdatesForContentView();
}
