/*
 * An immutable value posted on the content event bus. The two content URLs are required and
 * checked when the event is built, while the failover rule id may be null. toString prints all
 * three fields for logs.
 */
package com.amazon.avod.content.event;

import com.amazon.avod.content.urlvending.ContentUrl;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Posted when a content session moves from one content URL (CDN) to another, under the failover
 * rule that chose the new one.
 */
public class CdnSwitchedEvent {
    private final ContentUrl mOldContentUrl;
    private final ContentUrl mNewContentUrl;
    /**
     * Null when no failover rule is given for the switch; getFailoverRuleId hands it on as is, so
     * readers must check for null.
     */
    private final String mFailoverRuleId;

    public CdnSwitchedEvent(@Nonnull final ContentUrl oldContentUrl, @Nonnull final ContentUrl newContentUrl,
            @Nullable final String failoverRuleId) {
        // Fails fast with a NullPointerException naming the argument, so an event never carries a
        // null URL.
        mOldContentUrl = Preconditions.checkNotNull(oldContentUrl, "oldContentUrl");
        mNewContentUrl = Preconditions.checkNotNull(newContentUrl, "newContentUrl");
        mFailoverRuleId = failoverRuleId;
    }

    @Nonnull
    public ContentUrl getOldContentUrl() {
        return mOldContentUrl;
    }

    @Nonnull
    public ContentUrl getNewContentUrl() {
        return mNewContentUrl;
    }

    @Nullable
    public String getFailoverRuleId() {
        return mFailoverRuleId;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("oldContentUrl", mOldContentUrl)
                .add("newContentUrl", mNewContentUrl)
                .add("failoverRuleId", mFailoverRuleId)
                .toString();
    }
}
