/*
 * An immutable value carrying a frame rate for one content and session type. Content and session
 * type are required, and the three getters and toString read fields set once in the constructor.
 */
package com.amazon.avod.content.event;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.PlayableContent;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when the frame rate of the video a content session downloads is known, or has changed.
 */
public class ContentFpsEvent {
    private final PlayableContent mContent;
    private final ContentSessionType mSessionType;
    private final double mFramesPerSecond;

    public ContentFpsEvent(@Nonnull final PlayableContent content, @Nonnull final ContentSessionType sessionType,
            final double framesPerSecond) {
        mContent = Preconditions.checkNotNull(content, "content");
        mSessionType = Preconditions.checkNotNull(sessionType, "sessionType");
        // Stored as given with no range check, unlike content and session type, so a zero,
        // negative or NaN rate reaches handlers unchanged.
        mFramesPerSecond = framesPerSecond;
    }

    @Nonnull
    public PlayableContent getContent() {
        return mContent;
    }

    @Nonnull
    public ContentSessionType getSessionType() {
        return mSessionType;
    }

    public double getFramesPerSecond() {
        return mFramesPerSecond;
    }

    /**
     * Used for logging; the rate prints in Java's double form, such as 23.976 or 30.0.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("content", mContent)
                .add("sessionType", mSessionType)
                .add("framesPerSecond", mFramesPerSecond)
                .toString();
    }
}
