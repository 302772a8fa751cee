package com.amazon.avod.qos.reporter;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.playback.reporting.EventReporterFactory;
import com.amazon.avod.playback.capability.BatteryInfoProvider;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * The {@link EventReporterFactory} of the quality-of-service events: its reporters share the
 * media system's context and the battery state.
 */
public class QosEventReporterFactory implements EventReporterFactory {
    private final MediaSystemSharedContext mSharedContext;
    private final BatteryInfoProvider mBatteryInfoProvider;

    @Inject
    public QosEventReporterFactory(@Nonnull final MediaSystemSharedContext sharedContext,
            @Nonnull final BatteryInfoProvider batteryInfoProvider) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
        mBatteryInfoProvider = Preconditions.checkNotNull(batteryInfoProvider, "batteryInfoProvider");
    }
}
