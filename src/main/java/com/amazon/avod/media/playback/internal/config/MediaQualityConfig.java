/*
 * Maps each playback MediaQuality to numeric limits: video bitrate caps for streaming, download
 * and caching sessions, audio bitrate caps, per-quality overhead factors, and resolution-band caps
 * keyed by manifest band. The private constructor runs once to build INSTANCE. It creates each
 * value from a config key and a default, then groups the video tables by codec family and
 * ResolutionBand. A video cap lookup goes through three stages: getVideoStreamType turns the codec
 * string into a VideoStreamType, that type picks one of three band maps, getResolutionBitrateMap
 * picks the table for the band, and getBitrate picks the entry for the quality. Each stage has a
 * fallback (H264, the SD table, the LOW entry), so unlisted input still yields a number instead of
 * failing.
 */
package com.amazon.avod.media.playback.internal.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.media.ExternalFourCCMapper;
import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.VideoStreamType;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.util.Preconditions2;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Used to configure bitrates, bitrate caps and bitsPerSecond overhead factors for various {@link MediaQuality}s
 */
public class MediaQualityConfig extends MediaConfigBase {


    /**
     * Default AVC video caps for the SD band, one per quality from LOWEST to HIGH. The streaming,
     * download and caching SD tables all start from these, except that the caching SD table reuses
     * MEDIUM's 800000 for HIGH.
     */
    private static final int VIDEO_SD_LOWEST_BITRATE_DEFAULT = 100000;
    private static final int VIDEO_SD_LOW_BITRATE_DEFAULT = 500000;
    private static final int VIDEO_SD_MEDIUM_BITRATE_DEFAULT = 800000;
    private static final int VIDEO_SD_HIGH_BITRATE_DEFAULT = 2400000;

    /**
     * AVC HD defaults, used for both the HD and HD_1080P bands because each band map points those
     * two bands at the same table. HIGH defaults to Integer.MAX_VALUE. In these bands that leaves
     * streaming and download at HIGH uncapped in effect, the same value the cap methods return for
     * HIGHEST.
     */
    private static final int VIDEO_HD_LOWEST_BITRATE_DEFAULT = 100000;
    private static final int VIDEO_HD_LOW_BITRATE_DEFAULT = 500000;
    private static final int VIDEO_HD_MEDIUM_BITRATE_DEFAULT = 3000000;
    private static final int VIDEO_HD_HIGH_BITRATE_DEFAULT = Integer.MAX_VALUE;

    /**
     * AVC UHD defaults. The UHD caching table uses LOW's 3000000 for LOW, MEDIUM and HIGH alike,
     * so by default only LOWEST differs there.
     */
    private static final int VIDEO_UHD_LOWEST_BITRATE_DEFAULT = 100000;
    private static final int VIDEO_UHD_LOW_BITRATE_DEFAULT = 3000000;
    private static final int VIDEO_UHD_MEDIUM_BITRATE_DEFAULT = 8000000;
    private static final int VIDEO_UHD_HIGH_BITRATE_DEFAULT = Integer.MAX_VALUE;

    /**
     * HEVC defaults are written as thousands multiplied out, so 120 * 1000 is 120000. The H265 and
     * DVHE stream types both read the tables built from these.
     */
    private static final int VIDEO_HEVC_SD_LOWEST_BITRATE_DEFAULT = 120 * 1000;
    private static final int VIDEO_HEVC_SD_LOW_BITRATE_DEFAULT = 450 * 1000;
    private static final int VIDEO_HEVC_SD_MEDIUM_BITRATE_DEFAULT = 650 * 1000;
    private static final int VIDEO_HEVC_SD_HIGH_BITRATE_DEFAULT = 1000 * 1000;

    private static final int VIDEO_HEVC_HD_LOWEST_BITRATE_DEFAULT = 120 * 1000;
    private static final int VIDEO_HEVC_HD_LOW_BITRATE_DEFAULT = 450 * 1000;
    private static final int VIDEO_HEVC_HD_MEDIUM_BITRATE_DEFAULT = 1950 * 1000;
    private static final int VIDEO_HEVC_HD_HIGH_BITRATE_DEFAULT = Integer.MAX_VALUE;

    /**
     * HEVC UHD defaults. The HEVC UHD caching table reuses LOW's 1950000 for MEDIUM and HIGH,
     * while streaming and download use 5000000 and Integer.MAX_VALUE.
     */
    private static final int VIDEO_HEVC_UHD_LOWEST_BITRATE_DEFAULT = 120 * 1000;
    private static final int VIDEO_HEVC_UHD_LOW_BITRATE_DEFAULT = 1950 * 1000;
    private static final int VIDEO_HEVC_UHD_MEDIUM_BITRATE_DEFAULT = 5 * 1000 * 1000;
    private static final int VIDEO_HEVC_UHD_HIGH_BITRATE_DEFAULT = Integer.MAX_VALUE;

    /**
     * AV1 defaults, used when the codec maps to AV01. AV1 HD and UHD have identical numbers here,
     * but they sit behind separate config keys, so they can differ once configured.
     */
    private static final int VIDEO_AV1_SD_LOWEST_BITRATE_DEFAULT = 100 * 1000;
    private static final int VIDEO_AV1_SD_LOW_BITRATE_DEFAULT = 180 * 1000;
    private static final int VIDEO_AV1_SD_MEDIUM_BITRATE_DEFAULT = 400 * 1000;
    private static final int VIDEO_AV1_SD_HIGH_BITRATE_DEFAULT = 800 * 1000;

    private static final int VIDEO_AV1_HD_LOWEST_BITRATE_DEFAULT = 100 * 1000;
    private static final int VIDEO_AV1_HD_LOW_BITRATE_DEFAULT = 400 * 1000;
    private static final int VIDEO_AV1_HD_MEDIUM_BITRATE_DEFAULT = 1000 * 1000;
    private static final int VIDEO_AV1_HD_HIGH_BITRATE_DEFAULT = Integer.MAX_VALUE;

    private static final int VIDEO_AV1_UHD_LOWEST_BITRATE_DEFAULT = 100 * 1000;
    private static final int VIDEO_AV1_UHD_LOW_BITRATE_DEFAULT = 400 * 1000;
    private static final int VIDEO_AV1_UHD_MEDIUM_BITRATE_DEFAULT = 1000 * 1000;
    private static final int VIDEO_AV1_UHD_HIGH_BITRATE_DEFAULT = Integer.MAX_VALUE;

    /**
     * Default caps for the main audio track. LOWEST through MEDIUM share 256000, and only HIGH
     * rises to 448000.
     */
    private static final int AUDIO_LOWEST_BITRATE_CAP_DEFAULT = 256 * 1000;
    private static final int AUDIO_LOW_BITRATE_CAP_DEFAULT = 256 * 1000;
    private static final int AUDIO_MEDIUM_BITRATE_CAP_DEFAULT = 256 * 1000;
    private static final int AUDIO_HIGH_BITRATE_CAP_DEFAULT = 448 * 1000;

    /**
     * Caps for secondary audio tracks. By default they sit below the main track's caps for LOWEST
     * to MEDIUM (64000 against 256000) and match them at HIGH (448000).
     */
    private static final int SECONDARY_AUDIO_LOWEST_BITRATE_CAP_DEFAULT = 64 * 1000;
    private static final int SECONDARY_AUDIO_LOW_BITRATE_CAP_DEFAULT = 64 * 1000;
    private static final int SECONDARY_AUDIO_MEDIUM_BITRATE_CAP_DEFAULT = 64 * 1000;
    private static final int SECONDARY_AUDIO_HIGH_BITRATE_CAP_DEFAULT = 448 * 1000;

    /**
     * Fixed bitrates returned by getAudioBitrate: the stereo value for non-Dolby tracks and the
     * Dolby value otherwise, whatever the quality.
     */
    private static final int AUDIO_STEREO_BITRATE_DEFAULT = 128 * 1000;
    private static final int AUDIO_DOLBY_BITRATE_DEFAULT = 256 * 1000;

    /**
     * Shared instance; the constructor is private, so all callers read the same ConfigurationValue
     * objects. It is built during class initialization, before the static fields declared below
     * this line are assigned. That works because the constructor reads only compile-time
     * constants. A non-constant static that the constructor needs would have to be declared above
     * this line.
     */
    public static final MediaQualityConfig INSTANCE = new MediaQualityConfig();
    /**
     * Current default for {@link MediaQuality}
     */
    public static final MediaQuality DEFAULT_MEDIA_QUALITY = MediaQuality.MEDIUM;

    /**
     * The download keys are public, unlike the streaming and caching keys written inline in the
     * constructor, so code outside this class can name the same keys. Each key is paired with one
     * codec, band and quality in the download tables.
     */
    public static final String DOWNLOAD_BITRATE_AVC_SD_LOWEST = "playback_SDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_SD_LOW = "playback_SDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_SD_MEDIUM = "playback_SDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_SD_HIGH = "playback_SDDownloadHighVideoBitrate";

    public static final String DOWNLOAD_BITRATE_AVC_HD_LOWEST = "playback_HDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_HD_LOW = "playback_HDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_HD_MEDIUM = "playback_HDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_HD_HIGH = "playback_HDDownloadHighVideoBitrate";

    public static final String DOWNLOAD_BITRATE_AVC_UHD_LOWEST = "playback_UHDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_UHD_LOW = "playback_UHDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_UHD_MEDIUM = "playback_UHDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AVC_UHD_HIGH = "playback_UHDDownloadHighVideoBitrate";

    public static final String DOWNLOAD_BITRATE_HEVC_SD_LOWEST = "playback_HevcSDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_SD_LOW = "playback_HevcSDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_SD_MEDIUM = "playback_HevcSDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_SD_HIGH = "playback_HevcSDDownloadHighVideoBitrate";

    public static final String DOWNLOAD_BITRATE_HEVC_HD_LOWEST = "playback_HevcHDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_HD_LOW = "playback_HevcHDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_HD_MEDIUM = "playback_HevcHDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_HD_HIGH = "playback_HevcHDDownloadHighVideoBitrate";

    public static final String DOWNLOAD_BITRATE_HEVC_UHD_LOWEST = "playback_HevcUHDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_UHD_LOW = "playback_HevcUHDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_UHD_MEDIUM = "playback_HevcUHDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_HEVC_UHD_HIGH = "playback_HevcUHDDownloadHighVideoBitrate";

    public static final String DOWNLOAD_BITRATE_AV1_SD_LOWEST = "playback_Av1SDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_SD_LOW = "playback_Av1SDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_SD_MEDIUM = "playback_Av1SDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_SD_HIGH = "playback_Av1SDDownloadHighVideoBitrate";

    public static final String DOWNLOAD_BITRATE_AV1_HD_LOWEST = "playback_Av1HDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_HD_LOW = "playback_Av1HDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_HD_MEDIUM = "playback_Av1HDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_HD_HIGH = "playback_Av1HDDownloadHighVideoBitrate";

    public static final String DOWNLOAD_BITRATE_AV1_UHD_LOWEST = "playback_Av1UHDDownloadLowestVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_UHD_LOW = "playback_Av1UHDDownloadLowVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_UHD_MEDIUM = "playback_Av1UHDDownloadMediumVideoBitrate";
    public static final String DOWNLOAD_BITRATE_AV1_UHD_HIGH = "playback_Av1UHDDownloadHighVideoBitrate";

    /**
     * Used only by getVideoStreamType. It is assigned at its declaration, which Java runs before
     * the constructor body.
     */
    private final ExternalFourCCMapper mExternalFourCCMapper = ExternalFourCCMapper.INSTANCE;
    /**
     * A single factor with no per-quality lookup, returned as is by
     * getDataConsumptionOverheadFactor. Defaults to 0.1.
     */
    private final ConfigurationValue<Float> mDataConsumptionOverheadFactor;
    /**
     * One overhead factor for each quality from LOWEST to HIGH. HIGHEST has no entry, and
     * getBitsPerSecondOverheadFactor answers it with HIGH's factor.
     */
    private final ImmutableMap<MediaQuality, ConfigurationValue<Float>> mBitsPerSecondOverheadFactors;
    /**
     * Per-codec, per-band tables of video caps keyed by quality. Each holds LOWEST, LOW, MEDIUM
     * and HIGH only, because the cap methods return Integer.MAX_VALUE for HIGHEST before any
     * lookup. The getters never read these fields directly; they reach them through the band maps.
     */
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingAvcSDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingAvcHDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingAvcUHDVideoBitrates;

    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingHevcSDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingHevcHDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingHevcUHDVideoBitrates;

    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingAv1SDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingAv1HDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mStreamingAv1UHDVideoBitrates;

    /**
     * Download tables, read by getVideoDownloadBitrateCap through the download band maps. They
     * start from the same defaults as the matching streaming tables but use their own keys, so the
     * two can be tuned apart.
     */
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadAvcSDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadAvcHDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadAvcUHDVideoBitrates;

    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadHevcSDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadHevcHDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadHevcUHDVideoBitrates;

    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadAv1SDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadAv1HDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mDownloadAv1UHDVideoBitrates;

    /**
     * Caching tables, read by getVideoCachingBitrateCap. Their defaults differ from streaming at
     * the upper qualities. HIGH reuses MEDIUM's value, and for AVC and HEVC UHD both MEDIUM and
     * HIGH reuse LOW's value.
     */
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingAvcSDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingAvcHDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingAvcUHDVideoBitrates;

    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingHevcSDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingHevcHDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingHevcUHDVideoBitrates;

    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingAv1SDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingAv1HDVideoBitrates;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mCachingAv1UHDVideoBitrates;

    /**
     * Audio caps for the main and secondary tracks. The quality looks these up directly, with no
     * codec or band step.
     */
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mAudioBitrateCaps;
    private final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> mSecondaryAudioBitrateCaps;
    /**
     * Band maps. Each sends SD, HD, HD_1080P and ULTRA_HD to one of the tables above, and HD and
     * HD_1080P share a table. A band that is not a key, such as SUB_SD, falls through to the SD
     * table in getResolutionBitrateMap.
     */
    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mAvcStreamingResolutionBitrateMap;

    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mHevcStreamingResolutionBitrateMap;

    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mAv1StreamingResolutionBitrateMap;

    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mAvcCachingResolutionBitrateMap;

    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mHevcCachingResolutionBitrateMap;

    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mAv1CachingResolutionBitrateMap;

    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mAvcDownloadResolutionBitrateMap;

    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mHevcDownloadResolutionBitrateMap;

    private final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
            mAv1DownloadResolutionBitrateMap;

    /**
     * Returned by getAudioBitrate, picked by the useDolby flag.
     */
    private final ConfigurationValue<Integer> mAudioStereoBitrate;
    private final ConfigurationValue<Integer> mAudioDolbyBitrate;
    /**
     * Feature flags, both true by default, passed through their getters unchanged.
     */
    private final ConfigurationValue<Boolean> mAtmosSelectionMenuEnabled;
    private final ConfigurationValue<Boolean> mSecondaryAudioTrackQualityConfigEnabled;
    /**
     * Returned by getQualityCapPrePlayerBind; MEDIUM unless configured.
     */
    private final ConfigurationValue<MediaQuality> mQualityCapPrePlayerBind;
    /**
     * The session types are held as name strings, not ContentSessionType values, so membership
     * checks compare against ContentSessionType.name().
     */
    private final ConfigurationValue<Set<String>> mSessionTypesToCapQualityPrePlayerBind;
    /**
     * Flag returned by isResolutionBandBasedCappingEnabled. It gates the capping that the five
     * per-manifest band caps below describe.
     */
    private final ConfigurationValue<Boolean> mIsResolutionBandBasedCappingEnabled;
    /**
     * One band cap per manifest band. getResolutionBandCapForManifestType reaches them only
     * through mManifestTypeToResolutionBandCapMap.
     */
    private final ConfigurationValue<VideoResolution.ResolutionBand> mSubSdManifestResolutionBandCap;
    private final ConfigurationValue<VideoResolution.ResolutionBand> mSdManifestResolutionBandCap;
    private final ConfigurationValue<VideoResolution.ResolutionBand> mHdManifestResolutionBandCap;
    private final ConfigurationValue<VideoResolution.ResolutionBand> mHd1080pManifestResolutionBandCap;
    private final ConfigurationValue<VideoResolution.ResolutionBand> mUltraHdManifestResolutionBandCap;
    /**
     * Lookup from manifest band to band cap. Its keys are SUB_SD, SD, HD, HD_1080P and ULTRA_HD,
     * and any other band gets UNKNOWN back from the getter.
     */
    private final Map<VideoResolution.ResolutionBand, ConfigurationValue<VideoResolution.ResolutionBand>>
            mManifestTypeToResolutionBandCapMap;

    /**
     * Builds each ConfigurationValue once. The band maps near the end store references to the
     * per-band tables, so those tables must be assigned first. Java rejects reading a blank final
     * field before it is assigned, so moving a band map above its tables will not compile.
     */
    private MediaQualityConfig() {
        mDataConsumptionOverheadFactor = newFloatConfigValue("DataConsumptionOverheadFactor", 0.1f);

        // The map covers LOWEST to HIGH. It is passed along with MediaQuality.class and a set
        // holding only HIGHEST, the one quality left out, and the checked map is what gets stored.
        // The defaults fall as quality rises: 0.2, 0.15, 0.1, 0.05.
        mBitsPerSecondOverheadFactors = Preconditions2.checkFullKeyMappingWithBlacklist(MediaQuality.class,
                ImmutableMap.<MediaQuality, ConfigurationValue<Float>>builder()
                        .put(MediaQuality.LOWEST, newFloatConfigValue("LowestQualityOverheadFactor", 0.2f))
                        .put(MediaQuality.LOW, newFloatConfigValue("LowQualityOverheadFactor", 0.15f))
                        .put(MediaQuality.MEDIUM, newFloatConfigValue("MediumQualityOverheadFactor", 0.1f))
                        .put(MediaQuality.HIGH, newFloatConfigValue("HighQualityOverheadFactor", 0.05f))
                        .build(),
                ImmutableSet.of(MediaQuality.HIGHEST)
        );

        // The streaming tables write their keys inline. Each maps the four capped qualities to a
        // config value seeded from the matching default constant.
        mStreamingAvcSDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_SDStreamingLowestVideoBitrate", VIDEO_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_SDStreamingLowVideoBitrate", VIDEO_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_SDStreamingMediumVideoBitrate", VIDEO_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_SDStreamingHighVideoBitrate", VIDEO_SD_HIGH_BITRATE_DEFAULT))
                .build();

        // The HD table also serves HD_1080P through every streaming band map, so these keys
        // control both bands.
        mStreamingAvcHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_HDStreamingLowestVideoBitrate", VIDEO_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_HDStreamingLowVideoBitrate", VIDEO_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_HDStreamingMediumVideoBitrate", VIDEO_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HDStreamingHighVideoBitrate",VIDEO_HD_HIGH_BITRATE_DEFAULT))
                .build();

        mStreamingAvcUHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_UHDStreamingLowestVideoBitrate", VIDEO_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_UHDStreamingLowVideoBitrate", VIDEO_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_UHDStreamingMediumVideoBitrate", VIDEO_UHD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_UHDStreamingHighVideoBitrate",VIDEO_UHD_HIGH_BITRATE_DEFAULT))
                .build();

        // Read when the codec maps to H265 or DVHE and the band is SD, or when the band is not a
        // key of the HEVC streaming band map.
        mStreamingHevcSDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_HevcSDStreamingLowestVideoBitrate", VIDEO_HEVC_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_HevcSDStreamingLowVideoBitrate", VIDEO_HEVC_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_HevcSDStreamingMediumVideoBitrate",VIDEO_HEVC_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HevcSDStreamingHighVideoBitrate",VIDEO_HEVC_SD_HIGH_BITRATE_DEFAULT))
                .build();

        mStreamingHevcHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_HevcHDStreamingLowestVideoBitrate", VIDEO_HEVC_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_HevcHDStreamingLowVideoBitrate", VIDEO_HEVC_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_HevcHDStreamingMediumVideoBitrate", VIDEO_HEVC_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HevcHDStreamingHighVideoBitrate", VIDEO_HEVC_HD_HIGH_BITRATE_DEFAULT))
                .build();

        mStreamingHevcUHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_HevcUHDStreamingLowestVideoBitrate", VIDEO_HEVC_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_HevcUHDStreamingLowVideoBitrate", VIDEO_HEVC_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_HevcUHDStreamingMediumVideoBitrate", VIDEO_HEVC_UHD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HevcUHDStreamingHighVideoBitrate", VIDEO_HEVC_UHD_HIGH_BITRATE_DEFAULT))
                .build();

        // Read when the codec maps to AV01; the AV1 SD HIGH default is 800000, the only finite
        // HIGH among the AV1 streaming tables.
        mStreamingAv1SDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_Av1SDStreamingLowestVideoBitrate", VIDEO_AV1_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_Av1SDStreamingLowVideoBitrate", VIDEO_AV1_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_Av1SDStreamingMediumVideoBitrate",VIDEO_AV1_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_Av1SDStreamingHighVideoBitrate",VIDEO_AV1_SD_HIGH_BITRATE_DEFAULT))
                .build();

        mStreamingAv1HDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_Av1HDStreamingLowestVideoBitrate", VIDEO_AV1_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_Av1HDStreamingLowVideoBitrate", VIDEO_AV1_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_Av1HDStreamingMediumVideoBitrate", VIDEO_AV1_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_Av1HDStreamingHighVideoBitrate", VIDEO_AV1_HD_HIGH_BITRATE_DEFAULT))
                .build();

        mStreamingAv1UHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_Av1UHDStreamingLowestVideoBitrate", VIDEO_AV1_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_Av1UHDStreamingLowVideoBitrate", VIDEO_AV1_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_Av1UHDStreamingMediumVideoBitrate", VIDEO_AV1_UHD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_Av1UHDStreamingHighVideoBitrate", VIDEO_AV1_UHD_HIGH_BITRATE_DEFAULT))
                .build();

        // The download tables use the public key constants declared above. Their defaults match
        // the streaming tables entry for entry.
        mDownloadAvcSDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_AVC_SD_LOWEST, VIDEO_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_AVC_SD_LOW, VIDEO_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_AVC_SD_MEDIUM, VIDEO_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_AVC_SD_HIGH, VIDEO_SD_HIGH_BITRATE_DEFAULT))
                .build();

        mDownloadAvcHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_AVC_HD_LOWEST, VIDEO_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_AVC_HD_LOW, VIDEO_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_AVC_HD_MEDIUM, VIDEO_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_AVC_HD_HIGH,VIDEO_HD_HIGH_BITRATE_DEFAULT))
                .build();

        mDownloadAvcUHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_AVC_UHD_LOWEST, VIDEO_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_AVC_UHD_LOW, VIDEO_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_AVC_UHD_MEDIUM, VIDEO_UHD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_AVC_UHD_HIGH,VIDEO_UHD_HIGH_BITRATE_DEFAULT))
                .build();

        // HEVC download tables, shared by H265 and DVHE through mHevcDownloadResolutionBitrateMap.
        mDownloadHevcSDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_SD_LOWEST, VIDEO_HEVC_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_SD_LOW, VIDEO_HEVC_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_SD_MEDIUM,VIDEO_HEVC_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_SD_HIGH,VIDEO_HEVC_SD_HIGH_BITRATE_DEFAULT))
                .build();

        mDownloadHevcHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_HD_LOWEST, VIDEO_HEVC_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_HD_LOW, VIDEO_HEVC_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_HD_MEDIUM, VIDEO_HEVC_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_HD_HIGH, VIDEO_HEVC_HD_HIGH_BITRATE_DEFAULT))
                .build();

        mDownloadHevcUHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_UHD_LOWEST, VIDEO_HEVC_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_UHD_LOW, VIDEO_HEVC_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_UHD_MEDIUM, VIDEO_HEVC_UHD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_HEVC_UHD_HIGH, VIDEO_HEVC_UHD_HIGH_BITRATE_DEFAULT))
                .build();

        // AV1 download tables, reached only when getVideoStreamType returns AV01.
        mDownloadAv1SDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_AV1_SD_LOWEST, VIDEO_AV1_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_AV1_SD_LOW, VIDEO_AV1_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_AV1_SD_MEDIUM, VIDEO_AV1_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_AV1_SD_HIGH, VIDEO_AV1_SD_HIGH_BITRATE_DEFAULT))
                .build();

        mDownloadAv1HDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_AV1_HD_LOWEST, VIDEO_AV1_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_AV1_HD_LOW, VIDEO_AV1_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_AV1_HD_MEDIUM, VIDEO_AV1_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_AV1_HD_HIGH, VIDEO_AV1_HD_HIGH_BITRATE_DEFAULT))
                .build();

        mDownloadAv1UHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue(DOWNLOAD_BITRATE_AV1_UHD_LOWEST, VIDEO_AV1_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue(DOWNLOAD_BITRATE_AV1_UHD_LOW, VIDEO_AV1_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue(DOWNLOAD_BITRATE_AV1_UHD_MEDIUM, VIDEO_AV1_UHD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue(DOWNLOAD_BITRATE_AV1_UHD_HIGH, VIDEO_AV1_UHD_HIGH_BITRATE_DEFAULT))
                .build();

        // Caching SD: HIGH takes VIDEO_SD_MEDIUM_BITRATE_DEFAULT, so by default HIGH and MEDIUM
        // both cap at 800000, where streaming SD HIGH allows 2400000.
        mCachingAvcSDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_SDCachingLowestVideoBitrate", VIDEO_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_SDCachingLowVideoBitrate", VIDEO_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_SDCachingMediumVideoBitrate", VIDEO_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_SDCachingHighVideoBitrate", VIDEO_SD_MEDIUM_BITRATE_DEFAULT))
                .build();

        // Caching AVC HD: HIGH defaults to MEDIUM's 3000000 instead of the Integer.MAX_VALUE that
        // streaming and download use.
        mCachingAvcHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_HDCachingLowestVideoBitrate", VIDEO_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_HDCachingLowVideoBitrate", VIDEO_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_HDCachingMediumVideoBitrate", VIDEO_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HDCachingHighVideoBitrate",VIDEO_HD_MEDIUM_BITRATE_DEFAULT))
                .build();

        // Caching AVC UHD: MEDIUM and HIGH both default to LOW's 3000000, where streaming uses
        // 8000000 and Integer.MAX_VALUE.
        mCachingAvcUHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_UHDCachingLowestVideoBitrate", VIDEO_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_UHDCachingLowVideoBitrate", VIDEO_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_UHDCachingMediumVideoBitrate", VIDEO_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_UHDCachingHighVideoBitrate",VIDEO_UHD_LOW_BITRATE_DEFAULT))
                .build();

        mCachingHevcSDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_HevcSDCachingLowestVideoBitrate", VIDEO_HEVC_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_HevcSDCachingLowVideoBitrate", VIDEO_HEVC_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_HevcSDCachingMediumVideoBitrate", VIDEO_HEVC_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HevcSDCachingHighVideoBitrate",VIDEO_HEVC_SD_MEDIUM_BITRATE_DEFAULT))
                .build();

        mCachingHevcHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_HevcHDCachingLowestVideoBitrate", VIDEO_HEVC_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_HevcHDCachingLowVideoBitrate", VIDEO_HEVC_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_HevcHDCachingMediumVideoBitrate", VIDEO_HEVC_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HevcHDCachingHighVideoBitrate", VIDEO_HEVC_HD_MEDIUM_BITRATE_DEFAULT))
                .build();

        // Caching HEVC UHD: MEDIUM and HIGH default to LOW's 1950000.
        mCachingHevcUHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_HevcUHDCachingLowestVideoBitrate", VIDEO_HEVC_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_HevcUHDCachingLowVideoBitrate", VIDEO_HEVC_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_HevcUHDCachingMediumVideoBitrate", VIDEO_HEVC_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HevcUHDCachingHighVideoBitrate",VIDEO_HEVC_UHD_LOW_BITRATE_DEFAULT))
                .build();

        // Caching AV1 SD and HD: HIGH defaults to the MEDIUM value of its band, 400000 and
        // 1000000.
        mCachingAv1SDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_Av1SDCachingLowestVideoBitrate", VIDEO_AV1_SD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_Av1SDCachingLowVideoBitrate", VIDEO_AV1_SD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_Av1SDCachingMediumVideoBitrate", VIDEO_AV1_SD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_Av1SDCachingHighVideoBitrate",VIDEO_AV1_SD_MEDIUM_BITRATE_DEFAULT))
                .build();

        mCachingAv1HDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_Av1HDCachingLowestVideoBitrate", VIDEO_AV1_HD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_Av1HDCachingLowVideoBitrate", VIDEO_AV1_HD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_Av1HDCachingMediumVideoBitrate", VIDEO_AV1_HD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_Av1HDCachingHighVideoBitrate", VIDEO_AV1_HD_MEDIUM_BITRATE_DEFAULT))
                .build();

        // Caching AV1 UHD: HIGH defaults to MEDIUM's 1000000. Unlike the AVC and HEVC UHD caching
        // tables, MEDIUM keeps its own default.
        mCachingAv1UHDVideoBitrates = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_Av1UHDCachingLowestVideoBitrate", VIDEO_AV1_UHD_LOWEST_BITRATE_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_Av1UHDCachingLowVideoBitrate", VIDEO_AV1_UHD_LOW_BITRATE_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_Av1UHDCachingMediumVideoBitrate", VIDEO_AV1_UHD_MEDIUM_BITRATE_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_Av1UHDCachingHighVideoBitrate", VIDEO_AV1_UHD_MEDIUM_BITRATE_DEFAULT))
                .build();

        // Main audio caps. HIGH is the only quality above 256000 by default.
        mAudioBitrateCaps = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_LowestAudioBitrateCap", AUDIO_LOWEST_BITRATE_CAP_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_LowAudioBitrateCap", AUDIO_LOW_BITRATE_CAP_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_MediumAudioBitrateCap", AUDIO_MEDIUM_BITRATE_CAP_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HighAudioBitrateCap", AUDIO_HIGH_BITRATE_CAP_DEFAULT))
                .build();

        // Secondary audio caps, read by getSecondaryAudioBitrateCap with the same LOW fallback as
        // the main track.
        mSecondaryAudioBitrateCaps = ImmutableMap.<MediaQuality, ConfigurationValue<Integer>>builder()
                .put(MediaQuality.LOWEST, newIntConfigValue("playback_LowestSecondaryAudioBitrateCap", SECONDARY_AUDIO_LOWEST_BITRATE_CAP_DEFAULT))
                .put(MediaQuality.LOW, newIntConfigValue("playback_LowSecondaryAudioBitrateCap", SECONDARY_AUDIO_LOW_BITRATE_CAP_DEFAULT))
                .put(MediaQuality.MEDIUM, newIntConfigValue("playback_MediumSecondaryAudioBitrateCap", SECONDARY_AUDIO_MEDIUM_BITRATE_CAP_DEFAULT))
                .put(MediaQuality.HIGH, newIntConfigValue("playback_HighSecondaryAudioBitrateCap", SECONDARY_AUDIO_HIGH_BITRATE_CAP_DEFAULT))
                .build();

        // HD_1080P gets the same table object as HD. A separate 1080p table would need its own
        // keys plus a change to this put and to the matching puts in the other eight band maps.
        mAvcStreamingResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mStreamingAvcSDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mStreamingAvcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mStreamingAvcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mStreamingAvcUHDVideoBitrates)
                .build();

        // Same layout for HEVC, so H265 and DVHE content at 1080p reads the HEVC HD table.
        mHevcStreamingResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mStreamingHevcSDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mStreamingHevcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mStreamingHevcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mStreamingHevcUHDVideoBitrates)
                .build();

        mAv1StreamingResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mStreamingAv1SDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mStreamingAv1HDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mStreamingAv1HDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mStreamingAv1UHDVideoBitrates)
                .build();

        // The caching and download band maps follow the streaming layout exactly. Only the tables
        // they point to differ.
        mAvcCachingResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mCachingAvcSDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mCachingAvcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mCachingAvcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mCachingAvcUHDVideoBitrates)
                .build();

        mHevcCachingResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mCachingHevcSDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mCachingHevcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mCachingHevcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mCachingHevcUHDVideoBitrates)
                .build();

        mAv1CachingResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mCachingAv1SDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mCachingAv1HDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mCachingAv1HDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mCachingAv1UHDVideoBitrates)
                .build();

        mAvcDownloadResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mDownloadAvcSDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mDownloadAvcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mDownloadAvcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mDownloadAvcUHDVideoBitrates)
                .build();

        mHevcDownloadResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mDownloadHevcSDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mDownloadHevcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mDownloadHevcHDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mDownloadHevcUHDVideoBitrates)
                .build();

        mAv1DownloadResolutionBitrateMap = ImmutableMap.<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                builder()
                .put(VideoResolution.ResolutionBand.SD, mDownloadAv1SDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD, mDownloadAv1HDVideoBitrates)
                .put(VideoResolution.ResolutionBand.HD_1080P, mDownloadAv1HDVideoBitrates)
                .put(VideoResolution.ResolutionBand.ULTRA_HD, mDownloadAv1UHDVideoBitrates)
                .build();

        // Defaults: 128000 for stereo and 256000 for Dolby.
        mAudioStereoBitrate = newIntConfigValue("playback_audioStereoBitrate", AUDIO_STEREO_BITRATE_DEFAULT);
        mAudioDolbyBitrate = newIntConfigValue("playback_audioDolbyBitrate", AUDIO_DOLBY_BITRATE_DEFAULT);
        mAtmosSelectionMenuEnabled = newBooleanConfigValue("playback_atmosSelectionMenuEnabled", true);
        mSecondaryAudioTrackQualityConfigEnabled = newBooleanConfigValue("playback_secondaryAudioTrackQualityConfigEnabled", true);
        // Enum-valued config; MEDIUM is the default.
        mQualityCapPrePlayerBind = newEnumConfigValue("playback_qualityCapPrePlayerBind", MediaQuality.MEDIUM, MediaQuality.class);
        // The default set holds three session type names: STREAMING, STREAMING_CONTINUOUS and
        // LIVE_CACHE. Names are taken with name(), so renaming one of those constants changes the
        // default set.
        mSessionTypesToCapQualityPrePlayerBind = newSemicolonDelimitedStringSetConfigurationValue("playback_sessionTypesToCapQualityPrePlayerBind",
                ContentSessionType.STREAMING.name(), ContentSessionType.STREAMING_CONTINUOUS.name(),
                ContentSessionType.LIVE_CACHE.name());

        // On by default.
        mIsResolutionBandBasedCappingEnabled = newBooleanConfigValue("playback_isResolutionBandBasedCappingEnabled", true);
        // Defaults: SUB_SD and SD manifests cap at SD, and HD, HD_1080P and ULTRA_HD manifests all
        // cap at HD. Unless configured, no manifest band is capped above HD.
        mSubSdManifestResolutionBandCap = newEnumConfigValue("playback_subSdManifestResolutionBandCap",
                VideoResolution.ResolutionBand.SD, VideoResolution.ResolutionBand.class);
        mSdManifestResolutionBandCap = newEnumConfigValue("playback_sdManifestResolutionBandCap",
                VideoResolution.ResolutionBand.SD, VideoResolution.ResolutionBand.class);
        mHdManifestResolutionBandCap = newEnumConfigValue("playback_hdManifestResolutionBandCap",
                VideoResolution.ResolutionBand.HD, VideoResolution.ResolutionBand.class);
        mHd1080pManifestResolutionBandCap = newEnumConfigValue("playback_hd1080pManifestResolutionBandCap",
                VideoResolution.ResolutionBand.HD, VideoResolution.ResolutionBand.class);
        mUltraHdManifestResolutionBandCap = newEnumConfigValue("playback_ultraHdManifestResolutionBandCap",
                VideoResolution.ResolutionBand.HD, VideoResolution.ResolutionBand.class);

        // Guava's ImmutableMap builder throws on a duplicate key at build time, so each manifest
        // band can appear only once here.
        mManifestTypeToResolutionBandCapMap =
                ImmutableMap.<VideoResolution.ResolutionBand, ConfigurationValue<VideoResolution.ResolutionBand>>builder()
                        .put(VideoResolution.ResolutionBand.SUB_SD, mSubSdManifestResolutionBandCap)
                        .put(VideoResolution.ResolutionBand.SD, mSdManifestResolutionBandCap)
                        .put(VideoResolution.ResolutionBand.HD, mHdManifestResolutionBandCap)
                        .put(VideoResolution.ResolutionBand.HD_1080P, mHd1080pManifestResolutionBandCap)
                        .put(VideoResolution.ResolutionBand.ULTRA_HD, mUltraHdManifestResolutionBandCap).build();
    }

    /**
     * The bind time {@link MediaQuality} cap
     */
    @Nonnull
    public MediaQuality getQualityCapPrePlayerBind() {
        return mQualityCapPrePlayerBind.getValue();
    }

    /**
     * {@link ContentSessionType}s for which we want to cap quality before player bind
     */
    @Nonnull
    public Set<String> getSessionTypesToCapQualityPrePlayerBind() {
        // Returns names, so a caller checks a session with its ContentSessionType name(), not with
        // the enum value itself.
        return mSessionTypesToCapQualityPrePlayerBind.getValue();
    }

    /**
     * If true, cap quality based on device resolution band and resolution band cap based on the manifest type.
     */
    public boolean isResolutionBandBasedCappingEnabled() {
        // The per-manifest caps that this flag refers to come from
        // getResolutionBandCapForManifestType.
        return mIsResolutionBandBasedCappingEnabled.getValue();
    }

    /**
     * Fetches the {@link ResolutionBand} cap for manifest type passed.
     *
     * @param resolutionBand
     *     {@link ResolutionBand} denoting the manifest type
     * @return {@link ResolutionBand} cap for the manifest type
     */
    @Nonnull
    public VideoResolution.ResolutionBand getResolutionBandCapForManifestType(
            @Nonnull final VideoResolution.ResolutionBand resolutionBand) {
        // A band that is not a key, such as UNKNOWN, gets null here. Guava's ImmutableMap.get also
        // returns null for a null key instead of throwing.
        final ConfigurationValue<VideoResolution.ResolutionBand> bandCapConfigurationValue =
                mManifestTypeToResolutionBandCapMap.get(resolutionBand);
        // A missing entry answers UNKNOWN instead of null, which keeps the @Nonnull contract. With
        // the defaults, ULTRA_HD gives HD and SUB_SD gives SD.
        return bandCapConfigurationValue != null ? bandCapConfigurationValue.getValue()
                : VideoResolution.ResolutionBand.UNKNOWN;
    }

    /**
     * Not tied to quality; 0.1 unless configured.
     */
    public float getDataConsumptionOverheadFactor() {
        return mDataConsumptionOverheadFactor.getValue();
    }

    /**
     * Fetches the bits per second overhead factor for given {@link MediaQuality}
     */
    public float getBitsPerSecondOverheadFactor(final MediaQuality quality) {
        final MediaQuality adjustedQuality;
        // Qualities without a factor fall back to HIGH's factor. That covers HIGHEST and also
        // null, because containsKey on an ImmutableMap is false for null. Example: HIGHEST
        // resolves to HIGH and gives 0.05 by default.
        if (mBitsPerSecondOverheadFactors.containsKey(quality)) {
            adjustedQuality = quality;
        } else {
            adjustedQuality = MediaQuality.HIGH;
        }

        // The get cannot return null because HIGH is always a key of this map. Dropping HIGH from
        // the constructor's map would make this throw NullPointerException for any quality that
        // has no factor.
        return mBitsPerSecondOverheadFactors.get(adjustedQuality).getValue();
    }

    /**
     * Get video streaming bitrate cap for given {@link MediaQuality}
     */
    public int getVideoStreamingBitrateCap(final @Nullable MediaQuality quality,
                                           final @Nullable VideoResolution videoResolution, final @Nonnull String videoCodec) {

        // No cap for HIGHEST quality or an unknown resolution
        if (quality == null || quality == MediaQuality.HIGHEST || videoResolution == null) {
            // A null quality is treated like HIGHEST, so a caller with no chosen quality gets no
            // cap. Returning here also skips getVideoStreamType, so the codec is not examined in
            // these cases.
            return Integer.MAX_VALUE;
        }

        // Unknown or rejected codec strings come back as H264, so they use the AVC tables.
        final VideoStreamType videoStreamType = getVideoStreamType(videoCodec);
        final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                resolutionBitrateMap;

        switch (videoStreamType) {
            // DVHE shares the HEVC tables with H265. AV01 has its own tables, and every other
            // type, H264 included, lands on the AVC tables through default.
            case H265:
            case DVHE:
                resolutionBitrateMap = mHevcStreamingResolutionBitrateMap;
                break;
            case AV01:
                resolutionBitrateMap = mAv1StreamingResolutionBitrateMap;
                break;
            default:
                resolutionBitrateMap = mAvcStreamingResolutionBitrateMap;
                break;
        }

        // Example: quality MEDIUM, a resolution whose band is HD_1080P and a codec that maps to
        // H265 select the HEVC band map, its HD_1080P entry (the HEVC HD table) and the MEDIUM
        // value, 1950000 by default. A SUB_SD band would fall back to the HEVC SD table and give
        // 650000.
        return getBitrate(quality,
                getResolutionBitrateMap(videoResolution.getResolutionBand(), resolutionBitrateMap));

    }

    /**
     * Get audio bitrate cap for given {@link MediaQuality}
     */
    public int getAudioBitrateCap(final @Nonnull MediaQuality quality) {
        // Unlike the video caps, a null quality fails fast here with NullPointerException instead
        // of meaning no cap.
        Preconditions.checkNotNull(quality, "quality");
        // No codec or band applies; the quality indexes the audio table straight away, with
        // getBitrate's LOW fallback for qualities the table lacks.
        return getBitrate(quality, mAudioBitrateCaps);
    }

    /**
     * Get secondary audio bitrate cap for given {@link MediaQuality}
     */
    public int getSecondaryAudioBitrateCap(final @Nonnull MediaQuality quality) {
        Preconditions.checkNotNull(quality, "quality");
        // Same shape as getAudioBitrateCap but over the secondary-track table, where LOWEST to
        // MEDIUM default to 64000.
        return getBitrate(quality, mSecondaryAudioBitrateCaps);
    }

    /**
     * Download version of getVideoStreamingBitrateCap, with the same guards and codec switch over
     * the download band maps. Example: HIGH, a resolution in band HD and a codec mapped to AV01
     * give Integer.MAX_VALUE by default, while band SD gives 800000.
     */
    public int getVideoDownloadBitrateCap(final @Nullable MediaQuality quality,
                                          final @Nullable VideoResolution videoResolution, final @Nonnull String videoCodec) {
        // No cap for HIGHEST quality or an unknown resolution
        if (quality == null || quality == MediaQuality.HIGHEST || videoResolution == null) {
            return Integer.MAX_VALUE;
        }

        final VideoStreamType videoStreamType = getVideoStreamType(videoCodec);
        final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                resolutionBitrateMap;

        // This switch matches the ones in the streaming and caching methods. A new codec family
        // needs a case in all three, or it will read the AVC tables.
        switch (videoStreamType) {
            case H265:
            case DVHE:
                resolutionBitrateMap = mHevcDownloadResolutionBitrateMap;
                break;
            case AV01:
                resolutionBitrateMap = mAv1DownloadResolutionBitrateMap;
                break;
            default:
                resolutionBitrateMap = mAvcDownloadResolutionBitrateMap;
                break;
        }

        return getBitrate(quality,
                getResolutionBitrateMap(videoResolution.getResolutionBand(), resolutionBitrateMap));
    }

    /**
     * Caching version, following the same path over the caching band maps. Example: HIGH, an
     * ULTRA_HD resolution and an H264 codec give 3000000 by default, where streaming would give
     * Integer.MAX_VALUE.
     */
    public int getVideoCachingBitrateCap(final @Nullable MediaQuality quality,
                                         final @Nullable VideoResolution videoResolution, final @Nonnull String videoCodec) {
        // No cap for HIGHEST quality or an unknown resolution
        if (quality == null || quality == MediaQuality.HIGHEST || videoResolution == null) {
            return Integer.MAX_VALUE;
        }

        final VideoStreamType videoStreamType = getVideoStreamType(videoCodec);
        final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                resolutionBitrateMap;

        switch (videoStreamType) {
            case H265:
            case DVHE:
                resolutionBitrateMap = mHevcCachingResolutionBitrateMap;
                break;
            case AV01:
                resolutionBitrateMap = mAv1CachingResolutionBitrateMap;
                break;
            default:
                resolutionBitrateMap = mAvcCachingResolutionBitrateMap;
                break;
        }

        // The band lookup cannot yield null, since each caching band map has an SD key to fall
        // back on.
        return getBitrate(quality,
                getResolutionBitrateMap(videoResolution.getResolutionBand(), resolutionBitrateMap));
    }

    /**
     * Get the audio bitrate to use based on whether or not the associated audio track is Dolby or not
     *
     * @param useDolby True if dolby audio
     * @return Bitrate
     */
    public int getAudioBitrate(final boolean useDolby) {
        // Defaults: 256000 when useDolby is true and 128000 otherwise. Quality plays no part.
        return (useDolby) ? mAudioDolbyBitrate.getValue() : mAudioStereoBitrate.getValue();
    }

    /**
     * Passes the flag value through; true by default.
     */
    public boolean getAtmosSelectionMenuEnabled() {
        return mAtmosSelectionMenuEnabled.getValue();
    }

    /**
     * Passes the flag value through; true by default.
     */
    public boolean getSecondaryAudioTrackQualityConfigEnabled() {
        return mSecondaryAudioTrackQualityConfigEnabled.getValue();
    }

    /**
     * Use a configured map for resolution bitrate map.
     * If resolution value is not found in the map, then take the bitrate map for {@link ResolutionBand.SD}.
     *
     * @param resolutionBand {@link ResolutionBand}
     * @param availableMap    map of configured map for each {@link ResolutionBand}
     * @return Map of {@link MediaQuality} and bitrate for all resolutions
     */
    private ImmutableMap<MediaQuality, ConfigurationValue<Integer>> getResolutionBitrateMap(
            final VideoResolution.ResolutionBand resolutionBand,
            final ImmutableMap<VideoResolution.ResolutionBand, ImmutableMap<MediaQuality, ConfigurationValue<Integer>>>
                    availableMap) {
        // A band that is not a key of availableMap, such as SUB_SD or UNKNOWN, and a null band
        // both give null here, and the SD table replaces it.
        final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> qualityBitrateMap =
                availableMap.get(resolutionBand);
        // Every band map built in the constructor has an SD key, so the result is never null for
        // them. A new band map without SD would make getBitrate throw for bands it does not list.
        return qualityBitrateMap == null
                ? availableMap.get(VideoResolution.ResolutionBand.SD) : qualityBitrateMap;
    }

    /**
     * Picks the entry for quality from one quality table and returns its configured value.
     */
    private int getBitrate(final MediaQuality quality,
                           final ImmutableMap<MediaQuality, ConfigurationValue<Integer>> bitrateMap) {
        ConfigurationValue<Integer> configurationValue = bitrateMap.get(quality);
        if (configurationValue == null) {
            // Fallback for a quality with no entry, including null. Every quality table built in
            // the constructor has a LOW key, so this second lookup does not return null for them.
            configurationValue = bitrateMap.get(MediaQuality.LOW);
        }

        // The video callers have already returned for null and HIGHEST, and the audio getters
        // reject null, so only a non-null quality reaches this line.
        return configurationValue.getValue();
    }

    /**
     * Never returns null, so the switch statements in the cap methods never see one; a switch on a
     * null enum throws NullPointerException.
     */
    @Nonnull
    private VideoStreamType getVideoStreamType(@Nonnull final String videoCodec) {
        VideoStreamType videoStreamType;
        try {
            // A null result and an IllegalArgumentException from the mapper both end as H264.
            // Other exceptions are not caught and reach the caller of the cap method.
            videoStreamType = mExternalFourCCMapper.mapVideoCodecToStreamType(videoCodec);
            videoStreamType = videoStreamType == null ? VideoStreamType.H264 : videoStreamType;
        } catch (final IllegalArgumentException e) {
            videoStreamType = VideoStreamType.H264;
        }
        // The result decides only which codec family's band map is read; the codec string plays no
        // further part in the cap.
        return videoStreamType;
    }
}
