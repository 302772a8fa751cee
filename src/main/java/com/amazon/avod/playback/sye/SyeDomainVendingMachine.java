package com.amazon.avod.playback.sye;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Vends the Sye domains of a live playback in their given order: the first is current at the
 * start, and each failover moves on to the next until none is left.
 */
public class SyeDomainVendingMachine {
    private final ImmutableList<SyeDomainHolder> mSyeDomains;
    private int mCurrentIndex = 0;

    public SyeDomainVendingMachine(@Nonnull final List<SyeDomainHolder> syeDomains) {
        mSyeDomains = ImmutableList.copyOf(Preconditions.checkNotNull(syeDomains, "syeDomains"));
        Preconditions.checkArgument(!mSyeDomains.isEmpty(), "syeDomains must not be empty");
    }

    @Nonnull
    public synchronized SyeDomainHolder currentSyeDomain() {
        return mSyeDomains.get(mCurrentIndex);
    }

    /**
     * Moves on to the next domain, which becomes the current one.
     *
     * @return the next domain, or null when every domain has been vended (the current one stays).
     */
    @Nullable
    public synchronized SyeDomainHolder nextSyeDomain() {
        if (mCurrentIndex + 1 >= mSyeDomains.size()) {
            return null;
        }
        mCurrentIndex++;
        return mSyeDomains.get(mCurrentIndex);
    }
}
