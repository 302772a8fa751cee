package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.config.profiles.ThirdPartyConfigurationProfile;
import com.amazon.avod.media.framework.config.profiles.parsers.ProfileConfigParser;
import com.amazon.avod.media.framework.platform.DeviceConfiguration;
import com.amazon.avod.util.DataUnit;

import java.util.Locale;

/**
 * Manage the constraints for video playback quality and bitrate.
 */
public class VideoQualityConfig extends MediaConfigBase {
    /** Default maximum bitrate, in bits per second, for the UHD profile */
    private static final int DEFAULT_MAX_UHD_PLAYABLE_BITRATE = 15000000;

    /** Default maximum bitrate, in bits per second, for non-UHD profiles */
    private static final int DEFAULT_MAX_HD_PLAYABLE_BITRATE = 10000000;

    /**
     * Every key is prefixed with the namespace, so instances built with different namespaces keep
     * separate values.
     */
    private final ConfigurationValue<Integer> mMaxBandwidth;
    private final ConfigurationValue<Integer> mMaxBandwidthHistoryCount;
    private final ConfigurationValue<Integer> mHighestPlayableBitrate;
    private final ConfigurationValue<Integer> mLowestPlayableBitrate;
    private final ConfigurationValue<Integer> mMaximumPlayableVerticalResolution;
    private final ConfigurationValue<Integer> mMinimumPlayableVerticalResolution;
    private final ConfigurationValue<Integer> mMaximumPlayableHorizontalResolution;
    private final ConfigurationValue<Integer> mMinimumPlayableHorizontalResolution;

    /**
     * Screen width and height become the per-device fallbacks for the maximum resolutions below.
     */
    protected VideoQualityConfig(final DeviceConfiguration deviceConfiguration,
                                 final String namespace) {
        // The default is 2 megabytes converted to bits and truncated to int, because
        // getMaxBandwidth reports bits per second.
        mMaxBandwidth = newIntConfigValue(namespace + "_maxBandWidth", (int)DataUnit.MEGABYTES.toBits(2.0f));
        // Caps how many bandwidth samples feed the average; the default is 10.
        mMaxBandwidthHistoryCount = newIntConfigValue(namespace + "_maxBandwidthHistoryCount", 10);
        // The profile string gives 10000000 bps for HD_HEVC, HD and HDR and 15000000 bps for
        // UHD_HDR. Locale.US keeps the formatted digits plain ASCII for the profile parser.
        mHighestPlayableBitrate = new WhitelistBlacklistAvailabilityProfileConfig<>(
                namespace + "_highestPlayableBitrate", ThirdPartyConfigurationProfile.getInstance(),
                String.format(Locale.US, "HD_HEVC:%d;HD:%d;HDR:%d;UHD_HDR:%d", DEFAULT_MAX_HD_PLAYABLE_BITRATE, DEFAULT_MAX_HD_PLAYABLE_BITRATE, DEFAULT_MAX_HD_PLAYABLE_BITRATE, DEFAULT_MAX_UHD_PLAYABLE_BITRATE),
                DEFAULT_MAX_HD_PLAYABLE_BITRATE, ProfileConfigParser.IntProfileResultParser.getResultParser(), false).asConfigValue();
        // A default of 0 puts no lower limit on a non-negative bitrate; the two minimum
        // resolutions below work the same way.
        mLowestPlayableBitrate = newIntConfigValue(namespace + "_lowestPlayableBitrate", 0);
        // The vertical cap is the HD_1080P band's minimum height for the three HD-class profiles
        // and the ULTRA_HD band's minimum height for UHD_HDR. The screen height is passed as the
        // device fallback.
        mMaximumPlayableVerticalResolution = new WhitelistBlacklistAvailabilityProfileConfig<>(
                namespace + "_maximumPlayableVerticalResolution", ThirdPartyConfigurationProfile.getInstance(),
                String.format(Locale.US, "HD_HEVC:%d;HD:%d;HDR:%d;UHD_HDR:%d", VideoResolution.ResolutionBand.HD_1080P.getMinHeight(), VideoResolution.ResolutionBand.HD_1080P.getMinHeight(),
                        VideoResolution.ResolutionBand.HD_1080P.getMinHeight(), VideoResolution.ResolutionBand.ULTRA_HD.getMinHeight()),
                deviceConfiguration.getScreenHeight(), ProfileConfigParser.IntProfileResultParser.getResultParser(), false).asConfigValue();
        mMinimumPlayableVerticalResolution = newIntConfigValue(namespace + "_minimumPlayableVerticalResolution", 0);
        // This mirrors the vertical cap using band minimum widths, with the screen width as the
        // device fallback.
        mMaximumPlayableHorizontalResolution = new WhitelistBlacklistAvailabilityProfileConfig<>(
                namespace + "_maximumPlayableHorizontalResolution", ThirdPartyConfigurationProfile.getInstance(),
                String.format(Locale.US, "HD_HEVC:%d;HD:%d;HDR:%d;UHD_HDR:%d", VideoResolution.ResolutionBand.HD_1080P.getMinWidth(), VideoResolution.ResolutionBand.HD_1080P.getMinWidth(),
                        VideoResolution.ResolutionBand.HD_1080P.getMinWidth(), VideoResolution.ResolutionBand.ULTRA_HD.getMinWidth()),
                deviceConfiguration.getScreenWidth(), ProfileConfigParser.IntProfileResultParser.getResultParser(), false).asConfigValue();
        mMinimumPlayableHorizontalResolution = newIntConfigValue(namespace + "_minimumPlayableHorizontalResolution", 0);
    }

    /**
     * The max bandwidth for playback configuration
     * @return The maximum bandwidth in bits per second allowed for the playback
     */
    public int getMaxBandwidth() {
        return mMaxBandwidth.getValue();
    }

    /**
     * The max number of bandwidth entries used to calculate average bandwidth
     * @return The maximum number of entries allowed to keep in the history
     */
    public int getMaxBandwidthHistoryCount() {
        return mMaxBandwidthHistoryCount.getValue();
    }

    /**
     * The highest possible bitrate in bits/sec
     * @return The highest possible bitrate allowed for the playback
     */
    public int getHighestPlayableBitrate() {
        // The value is whatever the profile config resolved for the current device, read through
        // its asConfigValue view.
        return mHighestPlayableBitrate.getValue();
    }

    /**
     * The lowest possible bitrate in bits/sec
     * @return The lowest possible bitrate allowed for the playback
     */
    public int getLowestPlayableBitrate() {
        return mLowestPlayableBitrate.getValue();
    }

    /**
     * The highest possible vertical resolution for playback
     * @return The maximum vertical resolution allowed for playback
     */
    public int getMaximumPlayableVerticalResolution() {
        return mMaximumPlayableVerticalResolution.getValue();
    }

    /**
     * The lowest possible vertical resolution for playback
     * @return The minimum vertical resolution allowed for playback
     */
    public int getMinimumPlayableVerticalResolution() {
        return mMinimumPlayableVerticalResolution.getValue();
    }

    /**
     * The highest possible horizontal resolution for playback
     * @return The maximum horizontal resolution allowed for playback
     */
    public int getMaximumPlayableHorizontalResolution() {
        return mMaximumPlayableHorizontalResolution.getValue();
    }

    /**
     * The lowest possible horizontal resolution for playback
     * @return The minimum horizontal resolution allowed for playback
     */
    public int getMinimumPlayableHorizontalResolution() {
        return mMinimumPlayableHorizontalResolution.getValue();
    }

}
