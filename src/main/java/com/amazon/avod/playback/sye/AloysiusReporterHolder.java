package com.amazon.avod.playback.sye;

import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Holds the media event reporters of a Sye playback once they are made; none until then.
 */
@ThreadSafe
public class AloysiusReporterHolder {
    @Nullable
    private volatile PlaybackMediaEventReporters mMediaEventReporters;

    public void setMediaEventReporters(@Nullable final PlaybackMediaEventReporters mediaEventReporters) {
        mMediaEventReporters = mediaEventReporters;
    }

    @Nullable
    public PlaybackMediaEventReporters getMediaEventReporters() {
        return mMediaEventReporters;
    }
}
