package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy;

import com.amazon.avod.content.ContentSessionContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Keeps the fixed window of the content that a content cache session was asked for.
 */
public class FixedWindowPolicy implements RetentionPolicy {
    private final ContentSessionContext mContext;

    public FixedWindowPolicy(@Nonnull final ContentSessionContext context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }
}
