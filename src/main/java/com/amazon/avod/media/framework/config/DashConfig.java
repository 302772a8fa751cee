package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.profiles.ThirdPartyConfigurationProfile;
import com.amazon.avod.media.framework.config.profiles.parsers.ProfileConfigParser;

import java.util.List;

/**
 *  Provides easy access to the underlying config system for config values related to the DASH manifest format.
 */
public class DashConfig extends MediaConfigBase {
    /**
     * Package-private rather than private so other code in this package can read the same key this
     * class registers.
     */
    static final String KEY_DASH_MANIFEST_VALIDATE_PARSED_OBJECT_GRAPH = "isDashManifestValidateParsedObjectGraphEnabled";

    private final ConfigurationValue<Boolean> mIsDashManifestValidateParsedObjectGraphEnabled = newBooleanConfigValue(
            KEY_DASH_MANIFEST_VALIDATE_PARSED_OBJECT_GRAPH, false);

    /**
     * Resolved per third-party device profile; the default profile string enables Widevine for all
     * four listed profiles (HD_HEVC, HD, HDR and UHD_HDR).
     */
    private final WhitelistBlacklistAvailabilityConfig mIsWidevineEnabled = new WhitelistBlacklistAvailabilityProfileConfig<>(
            "playback_isWidevineEnabled", ThirdPartyConfigurationProfile.getInstance(),
            "HD_HEVC:true;HD:true;HDR:true;UHD_HDR:true", false, ProfileConfigParser.BooleanProfileResultParser.getResultParser(), false);

    private final ConfigurationValue<Boolean> mEnableSubtitlesForMultiperiodManifest = newBooleanConfigValue(
            "playback_enabledSubtitlesForMultiperiodManifest", false);

    /**
     * Entries are split on semicolons, so commas and colons inside each default stay part of a
     * single entry. An entry can never contain a semicolon.
     */
    private final ConfigurationValue<List<String>> mValidAtmosSupplementalProperties  = newSemicolonDelimitedStringListConfigurationValue(
            "playback_validAtmosSupplementalProperty",
            new String[] {
                    "tag:dolby.com,2014:dash:DolbyDigitalPlusExtensionType:2014,ec+3",
                    "tag:dolby.com,2018:dash:EC3_ExtensionType:2018,JOC"
            }
    );

    public static DashConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final DashConfig INSTANCE = new DashConfig();
    }

    /**
     * Package-private, so outside this package instances come only from getInstance.
     */
    DashConfig() { }

    /**
     * Configures whether or not the parsed output of the Dash manifest should walk through all
     * properties and query them for specific invariants.
     */
    public boolean getIsDashManifestValidateParsedObjectGraphEnabled() {
        return mIsDashManifestValidateParsedObjectGraphEnabled.getValue();
    }

    /**
     * Configures whether or not Widevine is enabled for the current device.
     */
    public boolean isWidevineEnabled() {
        return mIsWidevineEnabled.isAvailableForDevice();
    }

    /**
     * Determines whether we should generate subtitles on multiperiod manifests.
     * @return true if we are allowed to consolidate subtitle selections for multiperiod manifests, false otherwise.
     */
    public boolean isSubtitlesForMultiperiodManifestEnabled() {
        return mEnableSubtitlesForMultiperiodManifest.getValue();
    }

    /**
     * @return A list of valid supplemental properties for Atmos
     */
    public List<String> getValidAtmosSupplementalProperties() {
        return mValidAtmosSupplementalProperties.getValue();
    }
}
