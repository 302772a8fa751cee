package com.amazon.avod.ads.parser.vast;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.net.URI;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A VAST Tracking element: the URI to call when an event of the ad happens, and, for progress events, the point
 * of the ad it happens at ("offset" attribute: a time "HH:MM:SS(.mmm)" or a share "n%").
 */
public class VastTracking {
    private final VastTrackingEventType mEventType;
    private final URI mUri;
    private final String mOffset;

    public VastTracking(@Nonnull final VastTrackingEventType eventType, @Nonnull final URI uri,
            @Nullable final String offset) {
        mEventType = Preconditions.checkNotNull(eventType, "eventType");
        mUri = Preconditions.checkNotNull(uri, "uri");
        mOffset = offset;
    }

    @Nonnull
    public VastTrackingEventType getEventType() {
        return mEventType;
    }

    @Nonnull
    public URI getUri() {
        return mUri;
    }

    @Nullable
    public String getOffset() {
        return mOffset;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("event", mEventType).add("uri", mUri).add("offset", mOffset)
                .toString();
    }
}
