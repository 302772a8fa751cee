/*
 * Exposes device capability flags. Three resolution checks are delegated to
 * WhitelistBlacklistAvailabilityConfig objects, and four boolean flags are read from
 * ConfigurationValue entries registered in the constructor. A holder class creates the single
 * shared instance, and the package-private constructor lets other code supply its own availability
 * configs.
 */
package com.amazon.avod.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.WhitelistBlacklistAvailabilityConfig;
import com.amazon.avod.media.framework.config.WhitelistBlacklistAvailabilityProfileConfig;
import com.amazon.avod.media.framework.config.profiles.ThirdPartyConfigurationProfile;
import com.amazon.avod.media.framework.config.profiles.parsers.ProfileConfigParser;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Main purpose of this config is to determine which device capability type: <br>
 * SD, HD, or UHD. <br>
 * <br>
 * <b>SD</b>: if some error occurs or one of mCanPlayHD, mCanPlay1080pHD or mCanPlayUltraHD called fails<br>
 * <br>
 * <b>HD</b>: either mCanPlayHD or mCanPlay1080pHD returns true. canPlayHD() overall returns true. <br>
 * <br>
 * <b>UHD</b> mCanPlayUltraHD returns true. canPlayUltraHD() overall returns true. 
 * 
 *@deprecated Use {@link WhitelistBlacklistAvailabilityConfig} instead 
 */
@javax.inject.Singleton
@Deprecated
public class DeviceCapabilityConfig extends ConfigBase {

    private final WhitelistBlacklistAvailabilityConfig mCanPlayHD;
    private final WhitelistBlacklistAvailabilityConfig mCanPlay1080pHD;
    private final WhitelistBlacklistAvailabilityConfig mCanPlayUltraHD;
    private final ConfigurationValue<Boolean> mSupportsDolby5dot1;
    private final ConfigurationValue<Boolean> mIsDDPlusWithAtmosSupported;
    private final ConfigurationValue<Boolean> mSupportsWANStreaming;
    private final ConfigurationValue<Boolean> mSupportsDownloading;

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * builds INSTANCE exactly once, even across threads.
     */
    private static class Singleton {
        private static DeviceCapabilityConfig INSTANCE = new DeviceCapabilityConfig();
    }

    public static final DeviceCapabilityConfig getInstance() {
        return Singleton.INSTANCE;
    }
    
    private DeviceCapabilityConfig() {
       // The HD and 1080p configs get the same profile string, which marks all four profiles true,
       // while the UltraHD string marks only UHD_HDR true.
       this(
               new WhitelistBlacklistAvailabilityProfileConfig("canPlayHD", 
               ThirdPartyConfigurationProfile.getInstance(), "HD_HEVC:true;HD:true;HDR:true;UHD_HDR:true", Boolean.FALSE, ProfileConfigParser.BooleanProfileResultParser.getResultParser(), false),
               
               new WhitelistBlacklistAvailabilityProfileConfig("canPlay1080pHD", 
               ThirdPartyConfigurationProfile.getInstance(), "HD_HEVC:true;HD:true;HDR:true;UHD_HDR:true", Boolean.FALSE, ProfileConfigParser.BooleanProfileResultParser.getResultParser(), false),
               
               new WhitelistBlacklistAvailabilityProfileConfig("canPlayUltraHD", 
               ThirdPartyConfigurationProfile.getInstance(), "HD_HEVC:false;HD:false;HDR:false;UHD_HDR:true", Boolean.FALSE, ProfileConfigParser.BooleanProfileResultParser.getResultParser(), false));
    }
    
    // Package-private constructor taking the availability configs directly.
    DeviceCapabilityConfig(@Nonnull final WhitelistBlacklistAvailabilityConfig canPlayHD, 
                    @Nonnull final WhitelistBlacklistAvailabilityConfig canPlay1080pHD,
                    @Nonnull final WhitelistBlacklistAvailabilityConfig canPlayUltraHD) {
        // This is the namespace under which the four boolean keys below are registered.
        super("com.amazon.avod.config.DeviceCapabilityConfig");
        // A null argument fails here with a NullPointerException at construction time, not on the
        // first capability query.
        mCanPlayHD = Preconditions.checkNotNull(canPlayHD);
        mCanPlay1080pHD = Preconditions.checkNotNull(canPlay1080pHD);
        mCanPlayUltraHD = Preconditions.checkNotNull(canPlayUltraHD);        
        
        // These are server-typed keys: the first two default to false and the last two default to
        // true whenever no server value has been supplied.
        mSupportsDolby5dot1 = newBooleanConfigValue("supportsDolby5dot1", false, ConfigType.SERVER);
        mIsDDPlusWithAtmosSupported = newBooleanConfigValue("audio_isDolbyDigitalPlusWithAtmosSupported", false, ConfigType.SERVER);
        mSupportsWANStreaming = newBooleanConfigValue("isWANStreamingSupported", true, ConfigType.SERVER);
        mSupportsDownloading = newBooleanConfigValue("supportsDownloading", true, ConfigType.SERVER);
    }
    
    /**
     * see {@link WhitelistBlacklistAvailabilityConfig#isAvailableForDevice()}
     */
    public boolean canPlayHD() {
        // The result comes entirely from the availability config, with no combining logic here, so
        // canPlayHD and canPlay1080pHD are answered independently.
        return mCanPlayHD.isAvailableForDevice();
    }
    
    /**
     * see {@link WhitelistBlacklistAvailabilityConfig#isAvailableForDevice()}
     */
    public boolean canPlay1080pHD() {
        return mCanPlay1080pHD.isAvailableForDevice();
    }
    
    /**
     * see {@link WhitelistBlacklistAvailabilityConfig#isAvailableForDevice()}
     */
    public boolean canPlayUltraHD() {
        // Like the HD checks, this has no dependency on the other two availability configs.
        return mCanPlayUltraHD.isAvailableForDevice();
    }

    public boolean supportsDolby51() {
        // Each getter reads the configuration value on every call, and this class keeps no cached
        // copy.
        return mSupportsDolby5dot1.getValue();
    }

    public boolean isDolbyDigitalPlusWithAtmosSupported() {
        return mIsDDPlusWithAtmosSupported.getValue();
    }

    public boolean supportsWANStreaming() {
        return mSupportsWANStreaming.getValue();
    }

    public boolean supportsDownloading() {
        return mSupportsDownloading.getValue();
    }
}
