package com.amazon.avod.qos.internal.metrics;

import com.amazon.avod.qos.metadata.QOSEventName;

import javax.annotation.Nonnull;

/**
 * The quality-of-service metrics a playback reports, each under the event name it is sent as.
 */
public enum QoSMetric {
    Information(QOSEventName.Information),
    PlaybackError(QOSEventName.Error),
    StreamSwitch(QOSEventName.StreamSwitch);

    private final QOSEventName mEventName;

    QoSMetric(@Nonnull final QOSEventName eventName) {
        mEventName = eventName;
    }

    @Nonnull
    public QOSEventName getEventName() {
        return mEventName;
    }
}
