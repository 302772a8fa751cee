package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The union of the given policies: keeps what any of them keeps.
 */
public class CompositeRetentionPolicy implements RetentionPolicy {
    private final ImmutableList<RetentionPolicy> mPolicies;

    public CompositeRetentionPolicy(@Nonnull final RetentionPolicy... policies) {
        mPolicies = ImmutableList.copyOf(Preconditions.checkNotNull(policies, "policies"));
    }
}
