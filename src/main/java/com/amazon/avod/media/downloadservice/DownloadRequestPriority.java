/*
 * Orders download requests for the queue. compareTo checks three keys in turn and moves to the
 * next key only on a tie; a lower value at each key sorts first.
 */
package com.amazon.avod.media.downloadservice;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Where a download stands in the queue: by its tier first, then by its order inside the tier, then smaller
 * downloads first.
 */
@Immutable
public class DownloadRequestPriority implements Comparable<DownloadRequestPriority> {
    private final PriorityTier mTier;
    private final int mEstimatedSizeBytes;
    private final int mOrderInTier;

    public DownloadRequestPriority(@Nonnull final PriorityTier tier, final int estimatedSizeBytes,
            final int orderInTier) {
        mTier = Preconditions.checkNotNull(tier, "tier");
        mEstimatedSizeBytes = estimatedSizeBytes;
        mOrderInTier = orderInTier;
    }

    @Override
    public int compareTo(@Nonnull final DownloadRequestPriority other) {
        int result = mTier.compareTo(other.mTier);
        if (result == 0) {
            // Example: two requests in the same tier with orders 1 and 2; the order-1 request
            // sorts first, whatever their sizes.
            result = Integer.compare(mOrderInTier, other.mOrderInTier);
        }
        if (result == 0) {
            // Integer.compare cannot overflow the way subtraction can. Example: with equal tier
            // and order, sizes 500 and 1000 put the 500-byte request first.
            result = Integer.compare(mEstimatedSizeBytes, other.mEstimatedSizeBytes);
        }
        return result;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("tier", mTier).add("orderInTier", mOrderInTier)
                .add("estimatedSizeBytes", mEstimatedSizeBytes).toString();
    }
}
