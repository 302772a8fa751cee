/*
 * Declares each playback counter as an enum constant holding two templates. The name template has
 * a base name and, for some constants, an ordered list of parameter kinds that extend it. The
 * value template pairs prefixes with pivot kinds. Most counters come in triples that share a base
 * name: one pivoted by content type, one by Cdn and Origin, and a title id form that adds
 * TitleIdPivot to the name and uses all three pivots. A caller passes parameters to format, which
 * runs them through this constant's two templates and tags the result with the single source
 * shared by every constant.
 */
package com.amazon.avod.pmet;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.metrics.InPlaybackRatingMetrics;
import com.amazon.avod.metrics.pmet.EnumeratedCounterMetricTemplate;
import com.amazon.avod.metrics.pmet.MetricParameter;
import com.amazon.avod.metrics.pmet.MetricSource;
import com.amazon.avod.metrics.pmet.PlaybackVoiceControls;
import com.amazon.avod.metrics.pmet.internal.MetricNameTemplate;
import com.amazon.avod.metrics.pmet.internal.MetricValueTemplates;
import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.amazon.avod.metrics.pmet.util.ReportableString;
import com.amazon.avod.metrics.pmet.util.Separator;
import com.amazon.avod.playback.BufferType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The counters the playback reports, each with the kinds of parameters that complete its name and
 * the pivots it is reported under: content type; CDN and origin; or content type, CDN and origin
 * for the title id forms.
 */
public enum EnumeratedPlaybackPmetMetrics implements EnumeratedCounterMetricTemplate {
    /**
     * The base form of a triple has a fixed name with no name parameters and is pivoted by content
     * type only.
     */
    PLAYBACK_SESSION_PLAYING_PRIORITY_HIGH(new MetricNameTemplate("Playback:SessionPlayingPriorityHigh"),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    /**
     * The CDN and origin form drops the content type pivot and pivots on Cdn: and Origin: instead.
     * CdnPivot reports "Unknown" for a null or empty cdn, so a missing cdn still yields a value.
     */
    PLAYBACK_SESSION_PLAYING_PRIORITY_HIGH_CDN_ORIGIN(new MetricNameTemplate("Playback:SessionPlayingPriorityHighCdnOrigin"),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * The title id form extends the name with a TitleIdPivot and pivots on content type, CDN and
     * origin together, in that order.
     */
    PLAYBACK_SESSION_PLAYING_PRIORITY_HIGH_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:SessionPlayingPriorityHighTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * The normal priority triple mirrors the high priority triple exactly and differs only in its
     * base names.
     */
    PLAYBACK_SESSION_PLAYING_PRIORITY_NORMAL(new MetricNameTemplate("Playback:SessionPlayingPriorityNormal"),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_SESSION_PLAYING_PRIORITY_NORMAL_CDN_ORIGIN(new MetricNameTemplate("Playback:SessionPlayingPriorityNormalCdnOrigin"),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_SESSION_PLAYING_PRIORITY_NORMAL_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:SessionPlayingPriorityNormalTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * Unexpected buffers come in two triples: this one with no name parameters, and the _TYPE one
     * below with a buffer type in the name.
     */
    PLAYBACK_UNEXPECTED_BUFFER(new MetricNameTemplate("Playback:UnexpectedBuffer"),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_UNEXPECTED_BUFFER_CDN_ORIGIN(new MetricNameTemplate("Playback:UnexpectedBufferCdnOrigin"),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_UNEXPECTED_BUFFER_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:UnexpectedBufferTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * The name template takes a Separator then a BufferType, where the plain unexpected buffer
     * counter takes none; the pivot stays content type only.
     */
    PLAYBACK_UNEXPECTED_BUFFER_TYPE(new MetricNameTemplate("Playback:UnexpectedBufferType", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, BufferType.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_UNEXPECTED_BUFFER_CDN_ORIGIN_TYPE(new MetricNameTemplate("Playback:UnexpectedBufferCdnOriginType", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, BufferType.class)),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * In title id forms that already have name parameters, TitleIdPivot comes last, here after
     * Separator and BufferType.
     */
    PLAYBACK_UNEXPECTED_BUFFER_TITLEID_CDN_ORIGIN_TYPE(new MetricNameTemplate("Playback:UnexpectedBufferTitleidCdnOriginType", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, BufferType.class, TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * The fatal error triple has the plain shape, with no name parameters except TitleIdPivot in
     * its title id form.
     */
    PLAYBACK_FATAL_ERROR(new MetricNameTemplate("Playback:FatalError"),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_FATAL_ERROR_CDN_ORIGIN(new MetricNameTemplate("Playback:FatalErrorCdnOrigin"),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_FATAL_ERROR_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:FatalErrorTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * Ad skips pivot on origin alone, with no content type or CDN pivot.
     */
    PLAYBACK_AD_SKIP(new MetricNameTemplate("Playback:AdSkip"),
            MetricValueTemplates.defaultBuilder().add("Origin:", OriginPivot.class).build()),
    /**
     * The name is completed by a Separator and a ReportableString. The same pair closes the names
     * of the ad break, subtitle, fragment URL resolution, hardware acceleration, VDSM error and
     * player restart counters.
     */
    PLAYBACK_AD_CLIP_ERROR(new MetricNameTemplate("Playback:AdClipError", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_AD_BREAK_ERROR(new MetricNameTemplate("Playback:AdBreakError", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_SUBTITLE_ERROR(new MetricNameTemplate("Playback:SubtitleError", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    /**
     * The value template is built with nothing added, so this counter has no pivots at all; the
     * fragment URL resolution error below is the same.
     */
    PLAYBACK_SUBTITLE_METRICS(new MetricNameTemplate("Playback:SubtitleMetrics", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().build()),
    /**
     * This counter is pivoted by a single ServerInsertedStreamPmetMetrics value under Metric:
     * rather than by content type. The presentation type, renderer scheme, voice control, rating
     * and image downloader counters likewise each pivot on one kind of their own.
     */
    PLAYBACK_SERVER_INSERTED_STREAM_METRICS(new MetricNameTemplate("Playback:ServerInsertedStreamMetrics"),
            MetricValueTemplates.defaultBuilder().add("Metric:", ServerInsertedStreamPmetMetrics.class).build()),
    PLAYBACK_PRESENTATION_TYPE_METRICS(new MetricNameTemplate("Playback:PresentationTypeMetrics"),
            MetricValueTemplates.defaultBuilder().add("Type:", PresentationMetrics.class).build()),
    PLAYBACK_FRAGMENT_URL_RESOLUTION_ERROR(new MetricNameTemplate("Playback:FragmentUrlResolutionError", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().build()),
    /**
     * The last name part is typed as MetricParameter itself, the broadest kind, rather than a
     * concrete class. The Crsm, Avsm, Vdsm and Plsm error code counters share this shape.
     */
    PLAYBACK_CRSM_ERROR_CODE(new MetricNameTemplate("Playback:CrsmErrorCode", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, MetricParameter.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_AVSM_ERROR_CODE(new MetricNameTemplate("Playback:AvsmErrorCode", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, MetricParameter.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_VDSM_ERROR_CODE(new MetricNameTemplate("Playback:VdsmErrorCode", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, MetricParameter.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_PLSM_ERROR_CODE(new MetricNameTemplate("Playback:PlsmErrorCode", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, MetricParameter.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    /**
     * The pivot here is also typed as MetricParameter, under the ErrorCode: prefix, while the name
     * carries a ReportableString.
     */
    PLAYBACK_HARDWARE_ACCELERATION(new MetricNameTemplate("Playback:HardwareAcceleration", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().add("ErrorCode:", MetricParameter.class).build()),
    PLAYBACK_RENDERER_SCHEME_AVAILABILITY(new MetricNameTemplate("Playback:RendererSchemeAvailability"),
            MetricValueTemplates.defaultBuilder().add("Scheme:", RendererSchemeAvailabilityPivot.class).build()),
    PLAYBACK_VDSM_ERROR(new MetricNameTemplate("Playback:VdsmError", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    /**
     * The stale old manifest, stale same manifest and slow manifest counters are three more
     * triples of the plain shape: no name parameters except TitleIdPivot in the title id form.
     */
    PLAYBACK_STALE_OLD_MANIFEST(new MetricNameTemplate("Playback:StaleOldManifest"),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_STALE_OLD_MANIFEST_CDN_ORIGIN(new MetricNameTemplate("Playback:StaleOldManifestCdnOrigin"),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_STALE_OLD_MANIFEST_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:StaleOldManifestTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_STALE_SAME_MANIFEST(new MetricNameTemplate("Playback:StaleSameManifest"),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_STALE_SAME_MANIFEST_CDN_ORIGIN(new MetricNameTemplate("Playback:StaleSameManifestCdnOrigin"),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_STALE_SAME_MANIFEST_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:StaleSameManifestTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_SLOW_MANIFEST(new MetricNameTemplate("Playback:SlowManifest"),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_SLOW_MANIFEST_CDN_ORIGIN(new MetricNameTemplate("Playback:SlowManifestCdnOrigin"),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_SLOW_MANIFEST_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:SlowManifestTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * The name is completed by a Separator and a VideoResolution.ResolutionBand, in the same
     * triple shape as the typed unexpected buffer counters.
     */
    PLAYBACK_FRAGMENT_QUALITY(new MetricNameTemplate("Playback:FragmentQuality", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, VideoResolution.ResolutionBand.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_FRAGMENT_QUALITY_CDN_ORIGIN(new MetricNameTemplate("Playback:FragmentQualityCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, VideoResolution.ResolutionBand.class)),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_FRAGMENT_QUALITY_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:FragmentQualityTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, VideoResolution.ResolutionBand.class, TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * The player restart triple carries a ReportableString in all three forms, with TitleIdPivot
     * appended last in the title id form.
     */
    PLAYBACK_PLAYER_RESTART(new MetricNameTemplate("Playback:PlayerRestart", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    PLAYBACK_PLAYER_RESTART_CDN_ORIGIN(new MetricNameTemplate("Playback:PlayerRestartCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class)),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_PLAYER_RESTART_TITLEID_CDN_ORIGIN(new MetricNameTemplate("Playback:PlayerRestartTitleidCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ReportableString.class, TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    PLAYBACK_VOICE_CONTROL(new MetricNameTemplate("Playback:VoiceControl"),
            MetricValueTemplates.defaultBuilder().add("Control:", PlaybackVoiceControls.class).build()),
    PLAYBACK_RATING(new MetricNameTemplate("Playback:Rating"),
            MetricValueTemplates.defaultBuilder().add("Rating:", InPlaybackRatingMetrics.class).build()),
    /**
     * The multipass and serial downloaders share one pivot kind,
     * LiveTrickplayMetrics.ImageDownloaderCounterMetrics, and differ only in name. They use the
     * Image: prefix instead of Playback:.
     */
    IMAGE_DOWNLOADER_MULTIPASS(new MetricNameTemplate("Image:DownloaderMultipass"),
            MetricValueTemplates.defaultBuilder().add("Metric:", LiveTrickplayMetrics.ImageDownloaderCounterMetrics.class).build()),
    IMAGE_DOWNLOADER_SERIAL(new MetricNameTemplate("Image:DownloaderSerial"),
            MetricValueTemplates.defaultBuilder().add("Metric:", LiveTrickplayMetrics.ImageDownloaderCounterMetrics.class).build()),
    /**
     * The name part is a ContentStoreType, whose only constant is MEMORY and which reports its
     * constant name.
     */
    PLAYBACK_CONTENT_STORE(new MetricNameTemplate("Playback:ContentStore", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, ContentStoreType.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    /**
     * The heartbeat counter and the total skipped counter share their name parts, a BookmarkType
     * after a Separator, and their TokenStatus pivot.
     */
    PLAYBACK_SESSION_TOKEN_HEARTBEAT_COUNTER(new MetricNameTemplate("Playback:SessionTokenHeartbeatCounter", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, SessionTokenHeartbeatMetrics.BookmarkType.class)),
            MetricValueTemplates.defaultBuilder().add("TokenStatus:", SessionTokenHeartbeatMetrics.TokenStatus.class).build()),
    PLAYBACK_SESSION_TOKEN_HEARTBEAT_TOTAL_SKIPPED(new MetricNameTemplate("Playback:SessionTokenHeartbeatTotalSkipped", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, SessionTokenHeartbeatMetrics.BookmarkType.class)),
            MetricValueTemplates.defaultBuilder().add("TokenStatus:", SessionTokenHeartbeatMetrics.TokenStatus.class).build()),
    /**
     * Buffer fullness breaches use the Buffer: prefix and a BufferType name part, in the same
     * triple shape as the typed unexpected buffer counters.
     */
    BUFFER_FULLNESS_BREACH(new MetricNameTemplate("Buffer:FullnessBreach", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, BufferType.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).build()),
    BUFFER_FULLNESS_BREACH_CDN_ORIGIN(new MetricNameTemplate("Buffer:FullnessBreachCdnOrigin", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, BufferType.class)),
            MetricValueTemplates.defaultBuilder().add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build()),
    /**
     * The last constant closes the list with a semicolon, so new counters go before it, and each
     * needs both templates.
     */
    BUFFER_FULLNESS_BREACH_TITLEID_CDN_ORIGIN_TYPE(new MetricNameTemplate("Buffer:FullnessBreachTitleidCdnOriginType", ImmutableList.<Class<? extends MetricParameter>>of(Separator.class, BufferType.class, TitleIdPivot.class)),
            MetricValueTemplates.defaultBuilder().add("ContentType:", ContentTypePivot.class).add("Cdn:", CdnPivot.class).add("Origin:", OriginPivot.class).build());

    /**
     * One source is shared by every counter of this enum; the lambda implements MetricSource and
     * returns "PLAYBACK" on each call.
     */
    private static final MetricSource SOURCE = () -> "PLAYBACK";

    /**
     * Turns the name parameters into the counter's name; it is fixed per constant.
     */
    private final MetricNameTemplate mNameTemplate;
    /**
     * Turns the pivot parameters into values; it is built from prefixes such as "ContentType:",
     * each paired with a parameter kind.
     */
    private final MetricValueTemplates mValueTemplates;

    /**
     * Both templates must be non-null; a null here throws while the enum class initializes, before
     * any constant can be used.
     */
    EnumeratedPlaybackPmetMetrics(@Nonnull final MetricNameTemplate nameTemplate,
            @Nonnull final MetricValueTemplates valueTemplates) {
        mNameTemplate = Preconditions.checkNotNull(nameTemplate, "nameTemplate");
        mValueTemplates = Preconditions.checkNotNull(valueTemplates, "valueTemplates");
    }

    /**
     * Formats nameParameters with this constant's name template and valueParameters, a list of
     * parameter lists, with its value templates. It then joins both results with SOURCE into one
     * ValidatedCounterMetric. This method adds no checks beyond those made by the two format
     * calls.
     */
    @Nonnull
    @Override
    public ValidatedCounterMetric format(@Nonnull final ImmutableList<MetricParameter> nameParameters,
            @Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters) {
        return new ValidatedCounterMetric(mNameTemplate.format(nameParameters), mValueTemplates.format(valueParameters),
                SOURCE);
    }
}
