/*
 * An immutable record of one consumed fragment: which content, which session type and which
 * fragment URI. It has no getters, so its fields leave the object only through toString, as when a
 * handler logs it.
 */
package com.amazon.avod.content.event;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.PlayableContent;
import com.amazon.avod.content.smoothstream.SmoothStreamingURI;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when a stream of a content session has handed on a fragment to be played.
 */
public class ContentEventFragmentConsumed {
    private final PlayableContent mContent;
    private final ContentSessionType mSessionType;
    private final SmoothStreamingURI mUri;

    public ContentEventFragmentConsumed(@Nonnull final PlayableContent content, @Nonnull final ContentSessionType sessionType,
            @Nonnull final SmoothStreamingURI uri) {
        // Each of the three arguments is checked for null in this order, so a NullPointerException
        // names the first missing one and no event is built.
        mContent = Preconditions.checkNotNull(content, "content");
        mSessionType = Preconditions.checkNotNull(sessionType, "sessionType");
        mUri = Preconditions.checkNotNull(uri, "uri");
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("content", mContent).add("sessionType", mSessionType)
                .add("uri", mUri).toString();
    }
}
