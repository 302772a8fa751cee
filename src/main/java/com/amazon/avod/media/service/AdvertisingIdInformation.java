package com.amazon.avod.media.service;

import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.prs.AdditionalParams;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The query string params of a playback resources request that carry the advertising id, the
 * user's ad-tracking choice and, where asked, the high frame rate override.
 */
public class AdvertisingIdInformation implements AdditionalParams {
    private final AdvertisingIdCollector mAdvertisingIdCollector;
    private final boolean mUseStaleData;
    private final long mTimeoutMillis;
    private final boolean mShouldOmitAdvertisingId;
    private final boolean mShouldIncludeFrameRate;
    private final AdvertisingIdCollector.AdvertisingInfo mAdvertisingInfo;

    /**
     * @param advertisingIdCollector asked for the advertising info when none is given, or null for no collector.
     * @param shouldOmitAdvertisingId whether the request carries no advertising params.
     * @param advertisingInfo the advertising info collected already, or null to ask the collector.
     */
    public AdvertisingIdInformation(@Nullable final AdvertisingIdCollector advertisingIdCollector,
                                    final boolean useStaleData,
                                    final long timeoutMillis,
                                    final boolean shouldOmitAdvertisingId,
                                    final boolean shouldIncludeFrameRate,
                                    @Nullable final AdvertisingIdCollector.AdvertisingInfo advertisingInfo) {
        mAdvertisingIdCollector = advertisingIdCollector;
        mUseStaleData = useStaleData;
        mTimeoutMillis = timeoutMillis;
        mShouldOmitAdvertisingId = shouldOmitAdvertisingId;
        mShouldIncludeFrameRate = shouldIncludeFrameRate;
        mAdvertisingInfo = advertisingInfo;
    }

    @Override
    public boolean hasPostBodyParams() {
        return false;
    }

    @Nonnull
    @Override
    public Map<String, String> getPostBodyParams() {
        return ImmutableMap.of();
    }

    @Nonnull
    @Override
    public Map<String, String> getQueryStringParams() {
        final Map<String, String> queryStringParams = new HashMap<>();
        final AdvertisingIdCollector.AdvertisingInfo info = mAdvertisingInfo != null || mAdvertisingIdCollector == null
                ? mAdvertisingInfo : mAdvertisingIdCollector.get(mTimeoutMillis, mUseStaleData);
        if (!mShouldOmitAdvertisingId && info != null) {
            queryStringParams.put("optOutAdTracking", Boolean.toString(info.isOptOut()));
            // The advertising ID is only sent when the user has not opted out of ad tracking
            if (!info.isOptOut()) {
                queryStringParams.put("advertisingID", Strings.nullToEmpty(info.getAdId()));
            }
        }
        if (mShouldIncludeFrameRate) {
            queryStringParams.put("deviceFrameRateOverride", PlaybackResourceServiceConstants.VideoFrameRate.High.toString());
        }
        return queryStringParams;
    }

    @Override
    public boolean hasQueryStringParams() {
        return true;
    }
}
