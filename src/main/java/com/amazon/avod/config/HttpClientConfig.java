package com.amazon.avod.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import android.net.Uri;

import com.amazon.avod.core.Framework;
import com.amazon.avod.metrics.pmet.EnumeratedCounterMetricTemplate;
import com.amazon.avod.metrics.pmet.MetricParameter;
import com.amazon.avod.metrics.pmet.MetricSource;
import com.amazon.avod.metrics.pmet.internal.MetricNameTemplate;
import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.util.BetaConfigProvider;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.URLUtils;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.net.URL;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The config for generic http boost and Prime Video internal business logics related to network calls.
 */
public class HttpClientConfig extends ConfigBase {
    private static final String RESILIENCY_FALLBACK_BASE_URL_SPLITTER = ",";
    private static final String SCHEME = "https";
    public static final String TERMINATOR_SERVICE_CALL_URL_PROD_SUFFIX = "api.streaming-service.example";
    /**
     * Created during class initialisation, so a malformed constant would make the class fail to
     * load.
     */
    private static final URL DEFAULT_FALLBACK_URL = URLUtils.createUrlOrThrow("https://fallback.streaming-service.example");

    private static class SingletonHolder {
        private static final HttpClientConfig INSTANCE = new HttpClientConfig();
    }

    private final ConfigurationValue<String> mTerminatorServiceCallUrlSuffix;

    /**
     * This flag is valid in internal builds only. In customer builds this flag is kept off.
     */
    private final ConfigurationValue<Boolean> mEnableLatestManifestLogging;

    /**
     * A fallback url which is used if we want to fallback from suffix-based service call path.
     */
    private final ConfigurationValue<URL> mTerminatorServiceCallFallbackUrl;

    /**
     * This serves as an config option to override the regular service call URL when used to make calls to v5 API.
     * It only works for debug enabled build and defaults to null. It can be used to test services against their
     * beta/gamma/prepod endpoints.
     */
    private final ConfigurationValue<String> mTerminatorServiceCallUrlSuffixOverride;

    /**
     * boolean to decide whether resiliency feature is enabled.
     * If true, it allows to fallback to a list of fallback hosts.
     */
    private final ConfigurationValue<Boolean> mIsResiliencyFeatureEnabled;

    /**
     * Ordered list of fallback base urls for resiliency feature.
     */
    private final ConfigurationValue<List<String>> mResiliencyFallbackBaseUrls;

    /**
     * The index of the current resiliency host in {@link #mResiliencyFallbackBaseUrls} to be used in service client requests.
     */
    private int mResiliencyFallbackBaseUrlIndex;

    /**
     * Tracks if we should rotate to use terminator service call fallback URL.
     */
    private boolean mUseTerminatorServiceCallFallbackUrl = false;

    /**
     * A new instance of this class should NOT be created outside of this class. Always use
     * {@code getInstance} to get the singleton instance of this class.
     */
    HttpClientConfig() {
        super("aiv.clientConfig");

        mTerminatorServiceCallUrlSuffix = newStringConfigValue(
                "customerConfig_baseUrl", TERMINATOR_SERVICE_CALL_URL_PROD_SUFFIX, ConfigType.SERVER);
        mEnableLatestManifestLogging = newBooleanConfigValue("enableLatestManifestLogging", false, ConfigType.INTERNAL);
        mTerminatorServiceCallFallbackUrl =
                newUrlConfigValue("customerConfig_fallbackUrl", DEFAULT_FALLBACK_URL, ConfigType.SERVER);
        mTerminatorServiceCallUrlSuffixOverride =
                newStringConfigValue("terminatorServiceCallUrlSuffixOverride", null, ConfigType.INTERNAL);

        mIsResiliencyFeatureEnabled = newBooleanConfigValue("isResiliencyFeatureEnabled", false, ConfigType.SERVER);
        // The default is the empty string. The isEmpty checks below keep the index lookup from
        // running on an empty list.
        mResiliencyFallbackBaseUrls =
                newStringListConfigValue("resiliencyConfig_orderedFallbackBaseUrls",
                        "", RESILIENCY_FALLBACK_BASE_URL_SPLITTER, ConfigType.SERVER);
    }

    /**
     * Gets the shared instance of this class.
     */
    public static HttpClientConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * This flag is valid in internal builds only. In customer build, this will return false. 
     */
    public boolean getEnableLatestManifestLogging() {
        return mEnableLatestManifestLogging.getValue();
    }

    /**
     * Sets whether the latest Manifest should be logged.
     */
    public void setEnableLatestManifestLogging(final boolean enableLatestManifestLogging) {
        DLog.logf("Setting latest Manifest logging to %b", enableLatestManifestLogging);
        mEnableLatestManifestLogging.updateValue(enableLatestManifestLogging);
    }

    /**
     * Gets the terminator service call URL. Will return the service call URL with customer config suffix by default, 
     * but if {@link #isResiliencyFeatureEnabled()} is true, the url will be based on the {@link #mResiliencyFallbackBaseUrls}.
     *
     * @param videoMerchantId the videoMerchantId to be used to create the terminator video service call url.
     * @return The terminator service call URL that we should hit.
     */
    @Nonnull
    public String getTerminatorServiceCallUrl(@Nonnull final String videoMerchantId) {
        Preconditions.checkNotNull(videoMerchantId, "terminatorId");

        // Priority order: debug override, then the resiliency list, then the fallback URL toggle,
        // then the configured suffix.
        if (Framework.isDebugConfigurationEnabled()) {
            final String terminatorServiceCallUrlSuffixOverride = mTerminatorServiceCallUrlSuffixOverride.getValue();
            if (terminatorServiceCallUrlSuffixOverride != null) {
                return getTerminatorServiceCallUrl(videoMerchantId, terminatorServiceCallUrlSuffixOverride);
            }
        }

        if (isResiliencyFeatureEnabled() && !mResiliencyFallbackBaseUrls.getValue().isEmpty()) {
            // The list may change size after a config refresh, so the stored index is wrapped to the
            // current list size.
            final List<String> fallbackBaseUrls = mResiliencyFallbackBaseUrls.getValue();
            return getTerminatorServiceCallUrl(videoMerchantId, fallbackBaseUrls.get(mResiliencyFallbackBaseUrlIndex % fallbackBaseUrls.size()));
        }

        if (mUseTerminatorServiceCallFallbackUrl) {
            // The fallback URL is returned as configured, without the merchant id.
            return mTerminatorServiceCallFallbackUrl.getValue().toString();
        }

        return getTerminatorServiceCallUrl(videoMerchantId, mTerminatorServiceCallUrlSuffix.getValue());
    }

    @Nonnull
    public String getTerminatorServiceCallUrl(@Nonnull final String videoMerchantId, @Nonnull final String suffix) {
        Preconditions.checkNotNull(videoMerchantId, "terminatorId");
        return new Uri.Builder().scheme(SCHEME)
                .authority(Joiner.on('.').join(videoMerchantId, suffix))
                .build().toString();
    }

    /**
     * see {@link #mIsResiliencyFeatureEnabled} doc.
     */
    public boolean isResiliencyFeatureEnabled() {
        //As long this is an internal beta, we will automatically use resiliency.
        return mIsResiliencyFeatureEnabled.getValue() || BetaConfigProvider.getInstance().provideBetaConfig().isInternalBeta();
    }

    /**
     * Rotates the terminator service call base URL to use. Used by the resiliency framework.
     */
    void rotateTerminatorServiceCallUrl() {
        // Only the server flag is checked here. The internal-beta condition in
        // isResiliencyFeatureEnabled does not advance the index.
        if (mIsResiliencyFeatureEnabled.getValue() && !mResiliencyFallbackBaseUrls.getValue().isEmpty()) {
            // Wraps around, e.g. with 3 URLs, index 2 becomes 0.
            mResiliencyFallbackBaseUrlIndex = (mResiliencyFallbackBaseUrlIndex + 1) % mResiliencyFallbackBaseUrls.getValue().size();
        }
        // Flips on every call, so while the resiliency path is not taken, successive rotations
        // alternate between the fallback URL and the suffix URL.
        mUseTerminatorServiceCallFallbackUrl = !mUseTerminatorServiceCallFallbackUrl;
        DLog.warnf("Rotate to use a different service call url");
        Profiler.reportCounterWithoutParameters(HttpClientConfigMetrics.ROTATE_TERMINATOR_SERVICE_CALL_URL);
    }

    /**
     * Sets terminator service call url suffix override in debug enabled build.
     */
    public void setTerminatorServiceCallUrlSuffixOverride(@Nullable final String serviceCallUrlSuffix) {
        mTerminatorServiceCallUrlSuffixOverride.updateValue(serviceCallUrlSuffix);
    }

    /**
     * Returns the terminator service call url suffix override. only used by debug enabled builds.
     * @return null if not override is specified i.e. normal flow, otherwise the url suffix to use.
     */
    @Nullable
    public String getTerminatorServiceCallUrlSuffixOverride() {
        return mTerminatorServiceCallUrlSuffixOverride.getValue();
    }

    private enum HttpClientConfigMetrics implements EnumeratedCounterMetricTemplate {
        /**
         * Counted under "FallbackHost" each time the service URL is rotated.
         */
        ROTATE_TERMINATOR_SERVICE_CALL_URL("FallbackHost");

        private final MetricNameTemplate mMetricNameTemplate;
        private HttpClientConfigMetrics(String metricNameTemplate) {
            this.mMetricNameTemplate = new MetricNameTemplate(metricNameTemplate);
        }

        @Override
        public ValidatedCounterMetric format(@Nonnull ImmutableList<MetricParameter> parameters, @Nonnull
        ImmutableList<ImmutableList<MetricParameter>> parameterSets) {
            final MetricNameTemplate template = mMetricNameTemplate;
            // Counter only, reported under the "NETWORK" source.
            return new ValidatedCounterMetric(
                    template.format(parameters),
                    EnumeratedCounterMetricTemplate.COUNTER_ONLY,
                    new MetricSource() {
                        @Nonnull
                        @Override
                        public String name() {
                            return "NETWORK";
                        }
                    });
        }
    }
}
