package com.amazon.avod.playback.event.playback;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports how a presentation plays its content.
 */
public class PresentationEvent {
    /**
     * The kinds of presentation.
     */
    public enum PresentationType {
        /** Ads inserted into the content's stream. */
        DAG
    }

    private final PresentationType mPresentationType;

    public PresentationEvent(@Nonnull final PresentationType presentationType) {
        mPresentationType = Preconditions.checkNotNull(presentationType, "presentationType");
    }
}
