package com.amazon.avod.qos.model.internal;

import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What goes with every metric of the application: its session id, under which the metrics are
 * sent, and the device's language, written into each metric.
 */
public class QosCommonMetricsContext {
    private final String mApplicationSessionId;
    private final String mDeviceLanguage;

    public QosCommonMetricsContext(@Nonnull final String applicationSessionId, @Nullable final String deviceLanguage) {
        mApplicationSessionId = Preconditions.checkNotNull(applicationSessionId, "applicationSessionId");
        mDeviceLanguage = deviceLanguage;
    }

    @Nonnull
    public String getApplicationSessionId() {
        return mApplicationSessionId;
    }

    public void buildCommonMetrics(@Nonnull final MetricsBuilder metricsBuilder) {
        metricsBuilder.language(mDeviceLanguage);
    }
}
