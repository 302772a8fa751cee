/*
 * Holds the bitrate selection steps as an unmodifiable list, fixed when the set is built and kept
 * in the order the caller passed them.
 */
package com.amazon.avod.content.smoothstream.quality;

import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * The steps that choose a stream's bitrate, in the order they run.
 */
public class StreamingBitrateSelectionComponentSet {
    private final ImmutableList<StreamingBitrateSelectionComponent> mComponents;

    public StreamingBitrateSelectionComponentSet(@Nonnull final List<StreamingBitrateSelectionComponent> components) {
        // The list is copied, so later changes to the caller's list don't reach this set; a null
        // element makes ImmutableList.copyOf throw NullPointerException.
        mComponents = ImmutableList.copyOf(components);
    }

    @Nonnull
    public ImmutableList<StreamingBitrateSelectionComponent> getComponents() {
        return mComponents;
    }
}
