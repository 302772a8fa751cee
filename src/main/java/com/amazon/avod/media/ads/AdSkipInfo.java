package com.amazon.avod.media.ads;

import javax.annotation.Nullable;

/**
 * When an ad clip may be skipped, and whether the time until then is shown.
 */
public class AdSkipInfo {
    private final Long mOffsetDuration;
    private final boolean mIsShowTimer;

    public AdSkipInfo(@Nullable Long offsetDuration, boolean isShowTimer) {
        mOffsetDuration = offsetDuration;
        mIsShowTimer = isShowTimer;
    }

    /**
     * @return the milliseconds into the clip from which it may be skipped.
     */
    @Nullable
    public Long getOffsetDuration() {
        return mOffsetDuration;
    }

    public boolean isShowTimer() {
        return mIsShowTimer;
    }
}
