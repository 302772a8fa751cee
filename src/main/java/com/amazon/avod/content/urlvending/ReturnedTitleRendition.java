package com.amazon.avod.content.urlvending;

import javax.annotation.Nullable;

/**
 * What the service returned about the rendition of the title that the URLs play: its time-shift
 * policy, if it sent one.
 */
public class ReturnedTitleRendition {
    private final TimeShiftPolicy mTimeShiftPolicy;

    public ReturnedTitleRendition(@Nullable final TimeShiftPolicy timeShiftPolicy) {
        mTimeShiftPolicy = timeShiftPolicy;
    }

    @Nullable
    public TimeShiftPolicy getTimeShiftPolicy() {
        return mTimeShiftPolicy;
    }
}
