/*
 * Starts media event reporting after a configured delay. load checks the on/off switch, then
 * schedules one task that sends reports left stored by an earlier run, but only when there is a
 * data connection. That task then starts the dispatcher's periodic rounds. The delay comes from a
 * nested server setting that defaults to 10 seconds.
 */
package com.amazon.avod.media.events;

import com.amazon.avod.media.events.clientapi.MediaReportClient;
import com.google.common.base.Preconditions;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Starts the media event reporting once the app is up: after the configured delay it sends the
 * reports an earlier run left stored (where the device is connected), then starts the
 * dispatcher's rounds. Nothing runs while the reporting is switched off.
 */
public class AloysiusBootstrapLoader {
    private final MediaEventDispatcher mMediaEventDispatcher;
    private final MediaReportDispatcherServices mServices;
    private final AloysiusConfig mAloysiusConfig;
    private final AloysiusBootstrapLoaderConfig mLoaderConfig;
    private final ScheduledExecutorService mScheduledExecutorService;

    public AloysiusBootstrapLoader(@Nonnull final MediaReportClient mediaReportClient,
            @Nonnull final MediaEventDispatcher mediaEventDispatcher,
            @Nonnull final MediaReportDispatcherServices services, @Nonnull final AloysiusConfig aloysiusConfig,
            @Nonnull final AloysiusBootstrapLoaderConfig loaderConfig,
            @Nonnull final ScheduledExecutorService scheduledExecutorService) {
        Preconditions.checkNotNull(mediaReportClient, "mediaReportClient");
        mMediaEventDispatcher = Preconditions.checkNotNull(mediaEventDispatcher, "mediaEventDispatcher");
        mServices = Preconditions.checkNotNull(services, "services");
        mAloysiusConfig = Preconditions.checkNotNull(aloysiusConfig, "aloysiusConfig");
        mLoaderConfig = Preconditions.checkNotNull(loaderConfig, "loaderConfig");
        mScheduledExecutorService = Preconditions.checkNotNull(scheduledExecutorService, "scheduledExecutorService");
    }

    public void load() {
        // The switch is read only here, at load time, so turning it on later does not start
        // reporting without another call to load.
        if (!mAloysiusConfig.isAloysiusEnabled()) {
            return;
        }
        // The task runs once, on the executor's thread, after the delay. Calling load again
        // schedules another task; start keeps the first schedule, so only the stored-report send
        // repeats.
        mScheduledExecutorService.schedule(() -> {
            if (mServices.canSendReports()) {
                mMediaEventDispatcher.sendStoredReports();
            }
            // Runs even without a connection, so stored reports are retried on the dispatcher's
            // later rounds; the first round comes one reporting interval after this call.
            mMediaEventDispatcher.start(mAloysiusConfig.getReportingIntervalMillis());
        }, mLoaderConfig.getBootstrapDelayMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Server settings of the start of the media event reporting.
     */
    public static class AloysiusBootstrapLoaderConfig extends ConfigBase {
        private final ConfigurationValue<Long> mBootstrapDelayMillis;

        public static AloysiusBootstrapLoaderConfig getInstance() {
            return SingletonHolder.INSTANCE;
        }

        private static final class SingletonHolder {
            private static final AloysiusBootstrapLoaderConfig INSTANCE = new AloysiusBootstrapLoaderConfig();
        }

        AloysiusBootstrapLoaderConfig() {
            super("com.amazon.avod.media.events");
            // The default delay is 10000 ms, so reporting begins about 10 seconds after load is
            // called.
            mBootstrapDelayMillis = newLongConfigValue("aloysius_bootstrapDelayMillis", 10000L, ConfigType.SERVER);
        }

        public long getBootstrapDelayMillis() {
            return mBootstrapDelayMillis.getValue();
        }
    }
}
