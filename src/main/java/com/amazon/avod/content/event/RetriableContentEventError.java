/*
 * An immutable error event for the event bus. Content, session type and exception are required,
 * while the content URL, fragment URI and message may each be null, and the attempt number is kept
 * as passed. It has no getters, so toString is where its fields are read, and it lists null fields
 * as "null".
 */
package com.amazon.avod.content.event;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.PlayableContent;
import com.amazon.avod.content.smoothstream.SmoothStreamingURI;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when reading a fragment of a content session failed in a way the session recovers from (it reads the
 * fragment again): the exception, the content URL and fragment concerned, which attempt this was and a message.
 */
public class RetriableContentEventError {
    private final PlayableContent mContent;
    private final ContentSessionType mSessionType;
    private final ContentException mException;
    private final ContentUrl mContentUrl;
    private final SmoothStreamingURI mUri;
    /**
     * Stored without a range check; any int is taken, so zero or negative values pass through to
     * toString unchanged.
     */
    private final int mAttemptNumber;
    private final String mMessage;

    public RetriableContentEventError(@Nonnull final PlayableContent content, @Nonnull final ContentSessionType sessionType,
            @Nonnull final ContentException exception, @Nullable final ContentUrl contentUrl,
            @Nullable final SmoothStreamingURI uri, final int attemptNumber, @Nullable final String message) {
        mContent = Preconditions.checkNotNull(content, "content");
        mSessionType = Preconditions.checkNotNull(sessionType, "sessionType");
        mException = Preconditions.checkNotNull(exception, "exception");
        // These three fields are stored without a null check, unlike the first three, and toString
        // prints a null one as "null".
        mContentUrl = contentUrl;
        mUri = uri;
        mAttemptNumber = attemptNumber;
        mMessage = message;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("content", mContent).add("sessionType", mSessionType)
                .add("exception", mException).add("contentUrl", mContentUrl).add("uri", mUri)
                .add("attemptNumber", mAttemptNumber).add("message", mMessage).toString();
    }
}
