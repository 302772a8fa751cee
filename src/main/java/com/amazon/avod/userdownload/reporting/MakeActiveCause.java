package com.amazon.avod.userdownload.reporting;

import javax.annotation.Nonnull;

/**
 * Why a download was moved to the front of the queue.
 */
public enum MakeActiveCause implements Cause {
    PLAYER_SDK_MAKE_ACTIVE,
    PROGRESSIVE_PLAYBACK;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
