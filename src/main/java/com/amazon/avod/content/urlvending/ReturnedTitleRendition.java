package com.amazon.avod.content.urlvending;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

/**
 * What the service returned about the rendition of the title that the URLs play: its time-shift
 * policy and its audit pings, where it sent them.
 */
public class ReturnedTitleRendition {
    private final TimeShiftPolicy mTimeShiftPolicy;
    private final ImmutableList<AuditPing> mAuditPings;

    public ReturnedTitleRendition(@Nullable final TimeShiftPolicy timeShiftPolicy,
            @Nullable final ImmutableList<AuditPing> auditPings) {
        mTimeShiftPolicy = timeShiftPolicy;
        mAuditPings = auditPings;
    }

    @Nullable
    public TimeShiftPolicy getTimeShiftPolicy() {
        return mTimeShiftPolicy;
    }

    @Nullable
    public ImmutableList<AuditPing> getAuditPings() {
        return mAuditPings;
    }
}
