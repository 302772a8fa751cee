/*
 * Declares the playback weblab names, wraps each in a MobileWeblab, and indexes them by name for
 * lookup through getPlaybackWeblabs. A second map, built separately, pairs weblab names with short
 * feature tags. getRunningExperimentsString walks that map in insertion order, looks each name up
 * in the weblab index, and appends the tag and current treatment for every match. The two
 * collections are edited independently, so a weblab reaches the QoS string only when its name is
 * in both.
 */
package com.amazon.avod.experiments;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * All state is static and immutable, built once when the class is initialized, top to bottom in
 * declaration order.
 */
public class PlaybackWeblabs {

    /**
     * Weblab name constants. Each string is the exact name given to a MobileWeblab and the key
     * used in both maps, so changing one changes which experiment is looked up and reported.
     */
    public static final String AIVPLAYERS_MEDIACODEC_SOFTWAREPLAYREADY_WEBLAB =
            "AIVPLAYERS_MEDIACODEC_SOFTWAREPLAYREADY_331879";

    public static final String AV_ANDROID_ALOYSIUS_REFACTOR = "AV_ANDROID_ALOYSIUS_287513";

    public static final String AIVPLAYERS_3P_AVIATOR_HFR_LAUNCH_WEBLAB =
            "AIVPLAYERS_3P_AVIATOR_HFR_223619";

    public static final String AIVPLAYERS_POSTMANIFEST_BUFFER_WEBLAB = "AIVPLAYERS_243004";

    public static final String PVPLAYERS_LIVE_SLIDING_WINDOW_POLICY_LAUNCH_WEBLAB =
            "AIVPLAYERS_LIVE_SLIDING_WINDOW_POLICY_245364";

    public static final String AIVPLAYERS_POSTMANIFEST_FATAL_WEBLAB = "AIVPLAYERS_250630";

    public static final String AIVPLAYERS_HEURISTICS_CALLBACKS_CHANGE_LAUNCH_WEBLAB =
            "AIVPLAYERS_HEURISTICS_CALLBACKS_CHANGE_255240";

    public static final String AIVPLAYERS_SINGLE_INSTANCE_WEBLAB = "AIVPLAYERS_SINGLE_INSTANCE_272360";

    public static final String AIVPLAYERS_ANDROID_VIDEO_PLAYER_V2_WEBLAB =
            "AIVPLAYERS_ANDROID_VIDEO_PLAYER_V2_276692";

    public static final String AIVPLAYER_SYE_PLAYER_WEBLAB = "AIVPLAYERS_12263_177208";

    public static final String AIVPLAYERS_FIRETV_MIRO_CAROUSEL_LAUNCH_WEBLAB =
            "AIVPLAYERS_FIRETV_MIRO_CAROUSELS_203132";

    public static final String AIVPLAYERS_IN_PLAYBACK_RATING_CONTENT_DESCRIPTOR_WEBLAB =
            "AIVPLAYERS_290492";

    public static final String AIVPLAYERS_OK_HTTP_FOR_DOWNLOAD_SERVICE_WEBLAB =
            "AIVPLAYERS_OK_HTTP_FOR_DOWNLOAD_SERVICE_320669";

    public static final String ATVANDROID_COMBINED_RESOURCE_CALL_FOR_DOWNLOADS =
            "ATVANDROID_COMBINED_RESOURCE_CALL_FOR_DOWNLOADS_322985";

    public static final String ATVANDROID_SSAI_SINGLE_PERIOD_DOWNLOADS =
            "AIVPLAYERS_SSAI_SINGLE_PERIOD_DOWNLOADS_380281";

    public static final String AIVPLAYERS_SSAI_SEGMENT_LIST_MANIFEST =
            "AIVPLAYERS_SSAI_MULTI_PERIOD_MANIFEST_352930";

    public static final String AIVPLAYERS_HEAP_ALLOCATOR_EXPERIMENT_WEBLAB = "AIVPLAYERS_327614";

    public static final String AIVPLAYERS_DAG_BASED_VIDEO_PRESENTATION_WEBLAB = "AIVPLAYERS_331571";

    public static final String AIVPLAYERS_GESTURE_SEEKING_WEBLAB = "GESTURE_SEEKING_334404";

    public static final String AIVPLAYERS_IN_PLAYBACK_RATING_BADGE_WEBLAB = "AIVPLAYERS_334646";

    public static final String AIVPLAYERS_UPLOAD_AD_MANIFEST_TO_S3 = "SSAI_UPLOAD_AD_MANIFEST_TO_S3_343261";

    public static final String AIVPLAYERS_PLAYER_SDK_CACHING = "AIVPLAYERS_ROWC_406241";

    public static final String AIVPLAYERS_PV_ON_ROTHKO_VOD = "AIVPLAYERS_PV_ON_ROTHKO_VOD_384587";

    public static final String AIVPLAYERS_PV_ON_ROTHKO_LIVE = "AIVPLAYERS_PV_ON_ROTHKO_LIVE_384629";

    public static final String AIVPLAYERS_DAI_TRICKPLAY_WEBLAB = "DAI_TRICKPLAY_389914";

    public static final String AIVPLAYERS_PRSV2_CR_WEBLAB = "PRSV2_CR_405603";

    /**
     * Short feature tags that stand in for weblab names in the QoS string. Each becomes the text
     * before the colon in a reported pair, so renaming one changes the reported output.
     */
    private static final String FEATURE_NAME_POSTMANIFEST_BUFFER = "PManifestBuffer";
    private static final String FEATURE_NAME_LIVE_SLIDING_WINDOW_POLICY = "LiveWindow";
    private static final String FEATURE_NAME_HEURISTICS_CALLBACK_CHANGE = "HeurCallback";
    private static final String FEATURE_NAME_POSTMANIFEST_FATAL = "PManifestFatal";
    private static final String FEATURE_NAME_SYE_PLAYER = "Sye";
    private static final String FEATURE_NAME_FIRETV_MIRO_CAROUSELS = "FtvMiro";
    private static final String FEATURE_NAME_MEDIACODEC_SOFTWAREPLAYREADY = "MCPR";
    private static final String FEATURE_NAME_SINGLE_INSTANCE = "SingleInstance";
    private static final String FEATURE_NAME_ANDROID_VIDEO_PLAYER_V2 = "ExoForAds";
    private static final String FEATURE_NAME_IN_PLAYBACK_RATING_CONTENT_DESCRIPTOR_WEBLAB =
            "contentDes";
    private static final String FEATURE_NAME_OK_HTTP_DOWNLOAD_SERVICE = "OkHttpDlS";
    private static final String FEATURE_NAME_SSAI_COMBINED_CALL_DOWNLOADS = "SSAICombinedCallDownloads";
    private static final String FEATURE_NAME_SSAI_SINGLE_PERIOD_Downloads = "SSAISinglePeriodDownloadsFeature";
    private static final String FEATURE_NAME_SEGMENT_LIST_MANIFEST_SUPPORT = "SegmentListManifestSupport";
    private static final String FEATURE_NAME_HEAP_ALLOCATOR_EXPERIMENT = "HeapExperiment";
    private static final String FEATURE_NAME_DAG_BASED_VIDEO_PRESENTATION = "DAG";
    private static final String FEATURE_NAME_GESTURE_SEEKING = "Gestureseeking";
    private static final String FEATURE_NAME_IN_PLAYBACK_RATING_BADGE = "RatingBadge";
    private static final String FEATURE_NAME_PLAYER_SDK_CACHING = "PlayerSdkCaching";
    private static final String FEATURE_NAME_PV_ON_ROTHKO_VOD = "RothkoVOD";
    private static final String FEATURE_NAME_PV_ON_ROTHKO_LIVE = "RothkoLive";
    private static final String FEATURE_NAME_DAI_TRICKPLAY = "DAITrickplay";
    private static final String FEATURE_NAME_PRSV2_CLIENT_RESOURCES = "PrsV2ClientResources";

    /**
     * One MobileWeblab per name constant listed here. This set must stay above
     * PLAYBACK_WEBLABS_MAP, because static fields initialize in textual order and the map reads
     * it; moved below, the map's initializer would see null and class loading would fail. A weblab
     * added here but not to the QoS map is still returned by getPlaybackWeblabs but never appears
     * in the reported string.
     */
    private static final ImmutableSet<MobileWeblab> PLAYBACK_WEBLABS = ImmutableSet.of(new MobileWeblab(
                    AIVPLAYERS_MEDIACODEC_SOFTWAREPLAYREADY_WEBLAB),
            new MobileWeblab(AV_ANDROID_ALOYSIUS_REFACTOR),
            new MobileWeblab(AIVPLAYERS_3P_AVIATOR_HFR_LAUNCH_WEBLAB),
            new MobileWeblab(AIVPLAYERS_POSTMANIFEST_BUFFER_WEBLAB),
            new MobileWeblab(PVPLAYERS_LIVE_SLIDING_WINDOW_POLICY_LAUNCH_WEBLAB),
            new MobileWeblab(AIVPLAYERS_POSTMANIFEST_FATAL_WEBLAB),
            new MobileWeblab(AIVPLAYERS_HEURISTICS_CALLBACKS_CHANGE_LAUNCH_WEBLAB),
            new MobileWeblab(AIVPLAYERS_SINGLE_INSTANCE_WEBLAB),
            new MobileWeblab(AIVPLAYERS_ANDROID_VIDEO_PLAYER_V2_WEBLAB),
            new MobileWeblab(AIVPLAYER_SYE_PLAYER_WEBLAB),
            new MobileWeblab(AIVPLAYERS_FIRETV_MIRO_CAROUSEL_LAUNCH_WEBLAB),
            new MobileWeblab(AIVPLAYERS_IN_PLAYBACK_RATING_CONTENT_DESCRIPTOR_WEBLAB),
            new MobileWeblab(AIVPLAYERS_OK_HTTP_FOR_DOWNLOAD_SERVICE_WEBLAB),
            new MobileWeblab(ATVANDROID_COMBINED_RESOURCE_CALL_FOR_DOWNLOADS),
            new MobileWeblab(ATVANDROID_SSAI_SINGLE_PERIOD_DOWNLOADS),
            new MobileWeblab(AIVPLAYERS_SSAI_SEGMENT_LIST_MANIFEST),
            new MobileWeblab(AIVPLAYERS_DAG_BASED_VIDEO_PRESENTATION_WEBLAB),
            new MobileWeblab(AIVPLAYERS_GESTURE_SEEKING_WEBLAB),
            new MobileWeblab(AIVPLAYERS_IN_PLAYBACK_RATING_BADGE_WEBLAB),
            new MobileWeblab(AIVPLAYERS_UPLOAD_AD_MANIFEST_TO_S3),
            new MobileWeblab(AIVPLAYERS_PLAYER_SDK_CACHING),
            new MobileWeblab(AIVPLAYERS_PV_ON_ROTHKO_VOD),
            new MobileWeblab(AIVPLAYERS_PV_ON_ROTHKO_LIVE),
            new MobileWeblab(AIVPLAYERS_DAI_TRICKPLAY_WEBLAB),
            new MobileWeblab(AIVPLAYERS_PRSV2_CR_WEBLAB));

    /**
     * Keys each weblab by its getName result. Maps.uniqueIndex throws IllegalArgumentException
     * when two weblabs give the same name, so a clash fails class initialization instead of one
     * weblab hiding another. The resulting map keeps the set's iteration order.
     */
    private static final ImmutableMap<String, MobileWeblab> PLAYBACK_WEBLABS_MAP = Maps.uniqueIndex(
            PLAYBACK_WEBLABS, new Function<MobileWeblab, String>() {
                @Override
                public String apply(final MobileWeblab weblab) {
                    return weblab.getName();
                }
            });

    /**
     * Maps weblab name to QoS feature tag. ImmutableMap.Builder.build throws on a repeated key and
     * rejects null keys and values, and the built map iterates in insertion order. That order
     * fixes the order of pairs in getRunningExperimentsString, so reordering these puts changes
     * the output.
     */
    private static final ImmutableMap<String, String> PLAYBACK_WEBLAB_TO_FEATURE_NAME_MAP_FOR_QOS_TAGGING =
            ImmutableMap.<String, String>builder()
                .put(AIVPLAYERS_POSTMANIFEST_BUFFER_WEBLAB, FEATURE_NAME_POSTMANIFEST_BUFFER)
                .put(PVPLAYERS_LIVE_SLIDING_WINDOW_POLICY_LAUNCH_WEBLAB, FEATURE_NAME_LIVE_SLIDING_WINDOW_POLICY)
                .put(AIVPLAYERS_HEURISTICS_CALLBACKS_CHANGE_LAUNCH_WEBLAB, FEATURE_NAME_HEURISTICS_CALLBACK_CHANGE)
                .put(AIVPLAYERS_POSTMANIFEST_FATAL_WEBLAB, FEATURE_NAME_POSTMANIFEST_FATAL)
                .put(AIVPLAYER_SYE_PLAYER_WEBLAB, FEATURE_NAME_SYE_PLAYER)
                .put(AIVPLAYERS_FIRETV_MIRO_CAROUSEL_LAUNCH_WEBLAB, FEATURE_NAME_FIRETV_MIRO_CAROUSELS)
                .put(AIVPLAYERS_MEDIACODEC_SOFTWAREPLAYREADY_WEBLAB, FEATURE_NAME_MEDIACODEC_SOFTWAREPLAYREADY)
                .put(AIVPLAYERS_SINGLE_INSTANCE_WEBLAB, FEATURE_NAME_SINGLE_INSTANCE)
                .put(AIVPLAYERS_ANDROID_VIDEO_PLAYER_V2_WEBLAB, FEATURE_NAME_ANDROID_VIDEO_PLAYER_V2)
                .put(AIVPLAYERS_IN_PLAYBACK_RATING_CONTENT_DESCRIPTOR_WEBLAB, FEATURE_NAME_IN_PLAYBACK_RATING_CONTENT_DESCRIPTOR_WEBLAB)
                .put(AIVPLAYERS_OK_HTTP_FOR_DOWNLOAD_SERVICE_WEBLAB, FEATURE_NAME_OK_HTTP_DOWNLOAD_SERVICE)
                .put(ATVANDROID_COMBINED_RESOURCE_CALL_FOR_DOWNLOADS, FEATURE_NAME_SSAI_COMBINED_CALL_DOWNLOADS)
                .put(ATVANDROID_SSAI_SINGLE_PERIOD_DOWNLOADS, FEATURE_NAME_SSAI_SINGLE_PERIOD_Downloads)
                .put(AIVPLAYERS_SSAI_SEGMENT_LIST_MANIFEST, FEATURE_NAME_SEGMENT_LIST_MANIFEST_SUPPORT)
                .put(AIVPLAYERS_HEAP_ALLOCATOR_EXPERIMENT_WEBLAB, FEATURE_NAME_HEAP_ALLOCATOR_EXPERIMENT)
                .put(AIVPLAYERS_DAG_BASED_VIDEO_PRESENTATION_WEBLAB, FEATURE_NAME_DAG_BASED_VIDEO_PRESENTATION)
                .put(AIVPLAYERS_GESTURE_SEEKING_WEBLAB, FEATURE_NAME_GESTURE_SEEKING)
                .put(AIVPLAYERS_IN_PLAYBACK_RATING_BADGE_WEBLAB, FEATURE_NAME_IN_PLAYBACK_RATING_BADGE)
                .put(AIVPLAYERS_PLAYER_SDK_CACHING, FEATURE_NAME_PLAYER_SDK_CACHING)
                .put(AIVPLAYERS_PV_ON_ROTHKO_VOD, FEATURE_NAME_PV_ON_ROTHKO_VOD)
                .put(AIVPLAYERS_PV_ON_ROTHKO_LIVE, FEATURE_NAME_PV_ON_ROTHKO_LIVE)
                .put(AIVPLAYERS_DAI_TRICKPLAY_WEBLAB, FEATURE_NAME_DAI_TRICKPLAY)
                .put(AIVPLAYERS_PRSV2_CR_WEBLAB, FEATURE_NAME_PRSV2_CLIENT_RESOURCES)
                .build();

    /**
     * Returns the shared immutable index itself. Callers look weblabs up by the name constants
     * above and get null for any name not in PLAYBACK_WEBLABS.
     */
    public static @Nonnull ImmutableMap<String, MobileWeblab> getPlaybackWeblabs() {
        return PLAYBACK_WEBLABS_MAP;
    }

    /**
     * Private accessor, so the tag mapping is used only to build the QoS string here.
     */
    private static ImmutableMap<String, String> getPlaybackWeblabsToReportToQos() {
        return PLAYBACK_WEBLAB_TO_FEATURE_NAME_MAP_FOR_QOS_TAGGING;
    }

    // Builds a comma-terminated list of "featureName:treatment" pairs for QOS tagging.
    public static String getRunningExperimentsString() {
        // Iterates the tag map rather than the weblab set, so only weblabs that have a feature tag
        // can be reported.
        final ImmutableMap<String, String> playbackWeblabs = getPlaybackWeblabsToReportToQos();
        final StringBuilder builder = new StringBuilder();
        for (final Map.Entry<String, String> entry : playbackWeblabs.entrySet()) {
            String weblabName = entry.getKey();
            String featureName = entry.getValue();
            // Because ImmutableMap holds no null values, featureName is never null here. The null
            // check therefore only skips tag-map names that are absent from the weblab index.
            final MobileWeblab weblab = getPlaybackWeblabs().get(weblabName);
            if (weblab != null && featureName != null) {
                final WeblabTreatment treatment = weblab.getCurrentTreatment();
                // Each match appends tag, colon, treatment and a trailing comma. If the first two
                // entries are in treatments C and T1, the string starts
                // PManifestBuffer:C,LiveWindow:T1, and the final pair also ends in a comma.
                builder.append(featureName).append(":").append(treatment.toReportableString())
                        .append(",");
            }
        }
        // Yields an empty string when no tagged weblab is found in the index.
        return builder.toString();
    }
}
