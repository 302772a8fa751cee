package com.amazon.avod.content.event;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.PlayableContent;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when a service or CDN call of a content session failed in a way that the session
 * recovers from: the content, the session type, the exception, where it happened and the messages
 * it is reported with.
 */
public class RetriableServiceErrorEvent {
    private final PlayableContent mContent;
    private final ContentSessionType mSessionType;
    private final ContentException mException;
    private final ContentUrl mContentUrl;
    private final String mCdn;
    private final String mOrigin;
    private final String mGenericMessage;
    private final String mSpecificMessage;

    public RetriableServiceErrorEvent(@Nonnull final PlayableContent content,
            @Nonnull final ContentSessionType sessionType, @Nonnull final ContentException exception,
            @Nullable final ContentUrl contentUrl, @Nullable final String cdn, @Nullable final String origin,
            @Nullable final String genericMessage, @Nullable final String specificMessage) {
        mContent = Preconditions.checkNotNull(content, "content");
        mSessionType = Preconditions.checkNotNull(sessionType, "sessionType");
        mException = Preconditions.checkNotNull(exception, "exception");
        mContentUrl = contentUrl;
        mCdn = cdn;
        mOrigin = origin;
        mGenericMessage = genericMessage;
        mSpecificMessage = specificMessage;
    }

    @Nonnull
    public ContentException getException() {
        return mException;
    }

    /**
     * @return what the error means in general, or null where the exception's code says it.
     */
    @Nullable
    public String getGenericMessage() {
        return mGenericMessage;
    }

    /**
     * @return the details of this error, or null where the exception's message says them.
     */
    @Nullable
    public String getSpecificMessage() {
        return mSpecificMessage;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("content", mContent)
                .add("sessionType", mSessionType)
                .add("exception", mException)
                .add("contentUrl", mContentUrl)
                .add("cdn", mCdn)
                .add("origin", mOrigin)
                .add("genericMessage", mGenericMessage)
                .add("specificMessage", mSpecificMessage)
                .toString();
    }
}
