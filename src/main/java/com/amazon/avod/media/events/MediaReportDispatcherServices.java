package com.amazon.avod.media.events;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.media.events.clientapi.MediaReportClient;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Sends media reports through the report client: only while the device has a data connection,
 * and with up to the configured number of attempts a report.
 */
public class MediaReportDispatcherServices {
    private final MediaReportClient mMediaReportClient;
    private final MediaReportDispatcherServicesConfig mConfig;
    private final NetworkConnectionManager mNetworkConnectionManager;

    public MediaReportDispatcherServices(@Nonnull final MediaReportClient mediaReportClient,
            @Nonnull final MediaReportDispatcherServicesConfig config,
            @Nonnull final NetworkConnectionManager networkConnectionManager) {
        mMediaReportClient = Preconditions.checkNotNull(mediaReportClient, "mediaReportClient");
        mConfig = Preconditions.checkNotNull(config, "config");
        mNetworkConnectionManager = Preconditions.checkNotNull(networkConnectionManager, "networkConnectionManager");
    }

    /**
     * @return true if reports can be sent now: the device has a data connection.
     */
    public boolean canSendReports() {
        return mNetworkConnectionManager.hasDataConnection();
    }

    /**
     * @return true if the report was sent; false if there is no connection or every attempt failed.
     */
    public boolean sendReport(@Nonnull final String report) {
        Preconditions.checkNotNull(report, "report");
        if (!canSendReports()) {
            return false;
        }
        final int maxAttempts = mConfig.getMaxSendAttempts();
        for (int attempt = 1; attempt <= maxAttempts; attempt++) {
            if (mMediaReportClient.sendReport(report)) {
                return true;
            }
            DLog.warnf("Media events: report not taken, attempt %d of %d", attempt, maxAttempts);
        }
        return false;
    }

    /**
     * Server settings of the sending of media reports.
     */
    public static class MediaReportDispatcherServicesConfig extends ConfigBase {
        private final ConfigurationValue<Integer> mMaxSendAttempts;

        public MediaReportDispatcherServicesConfig() {
            super("com.amazon.avod.media.events");
            mMaxSendAttempts = newIntConfigValue("aloysius_maxReportSendAttempts", 3, ConfigType.SERVER);
        }

        public int getMaxSendAttempts() {
            return mMaxSendAttempts.getValue();
        }
    }
}
