/*
 * Turns playback, ad, subtitle, manifest, cache, memory and trickplay events into counter and
 * timer metrics handed to Profiler. One shared instance is built on first use from
 * DeviceResources, Runtime and PlaybackPmetReportingConfig, and every config flag is copied into
 * final fields at that point, so later changes to the config are not seen. Most public report
 * methods only null-check their arguments, test a flag and hand off. Many of them fan out through
 * three private helpers that emit a content-type variant, a CDN/origin variant and a
 * title-id/CDN/origin variant of the same event. The only state is those final fields, so calls
 * may come in any order.
 */
package com.amazon.avod.pmet;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.framework.error.MediaInternalErrorCode;
import com.amazon.avod.media.playback.support.AvailabilityStatus;
import com.amazon.avod.media.playback.support.HardwareAccelerationState;
import com.amazon.avod.metrics.InPlaybackRatingMetrics;
import com.amazon.avod.metrics.pmet.MetricParameter;
import com.amazon.avod.metrics.pmet.PlaybackVoiceControls;
import com.amazon.avod.metrics.pmet.util.ReportableString;
import com.amazon.avod.metrics.pmet.util.Separator;
import com.amazon.avod.perf.DurationMetric;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playback.BufferType;
import com.amazon.avod.playback.BufferingAnalysis;
import com.amazon.avod.playback.capability.DeviceResources;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Holds no mutable state after construction; each report method reads only final fields and the
 * arguments it is given.
 */
public class PlaybackPmetMetricReporter {
    static final String EMPTY_STRING = "";
    static final String NON_WHITELISTED_VALUE = "Other";
    @Nonnull
    static final ReportableString UNAVAILABLE_REPORTABLE_STRING = new ReportableString("", ImmutableSet.of(), "Unavailable");

    /**
     * Source of the native heap maximum and used sizes; only reportMemoryUtilizationEvents reads
     * it.
     */
    private final DeviceResources mDeviceResources;
    /**
     * Runtime whose totalMemory and freeMemory give the Java heap figures in
     * reportMemoryUtilizationEvents.
     */
    private final Runtime mRuntime;

    /**
     * The flags below are read once in the constructor and never reread. Each one decides whether
     * a group of metrics is emitted at all, or which metric family is used.
     */
    private final boolean mIsBufferingEventPmetReportingEnabled;
    private final boolean mIsBufferingAnalysisPmetReportingEnabled;
    /**
     * When true, session events go to the PRIORITY_HIGH family of metrics instead of the
     * PRIORITY_NORMAL family, in all three variants.
     */
    private final boolean mIsPlaybackSessionsPmetReportingHighPriority;
    /**
     * Master switch for every CDN/origin and title-id variant, both in the counter helpers and in
     * reportTimerMetric. When false, only content-type or unpivoted metrics are emitted.
     */
    private final boolean mIsPmetReportingCdnOriginPivotsEnabled;
    /**
     * Lets VOD content get CDN/origin counters. LIVE content gets them whenever the CDN/origin
     * switch is on; reportTimerMetric never checks this flag.
     */
    private final boolean mIsPmetReportingVodOriginPivotsEnabled;
    /**
     * Read only by reportAdSkipEvent; the CDN/origin switch above has no effect on ad skips.
     */
    private final boolean isPmetReportingOriginPivotsEnabled;
    /**
     * Passed as reportTitleId for session, unexpected buffering, fatal error and buffer fullness
     * events.
     */
    private final boolean mIsPmetReportingCoreMetricsTitleIdPivotEnabled;
    /**
     * Passed as reportTitleId for stale manifest, slow manifest, fragment quality and player
     * restart events, and it gates the title-id timer in reportTimerMetric.
     */
    private final boolean mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled;
    /**
     * A title id must be contained in this set before any title-id variant is emitted. contains()
     * is called on it for every LIVE title-id report that passes the other checks, so it must not
     * be null.
     */
    private final Set<String> mTitleIdPivotsWhitelist;

    private final boolean mIsSubtitleErrorPmetReportingEnabled;
    private final boolean mIsSubtitleMetricsPmetReportingEnabled;
    private final boolean mIsAdPmetReportingEnabled;
    private final boolean mIsFragmentURLResolutionErrorsPmetReportingEnabled;

    private final boolean mIsCacheOperationPmetReportingEnabled;
    private final boolean mIsCacheStatusPmetReportingEnabled;
    private final boolean mIsCacheEvictionPmetReportingEnabled;

    /**
     * Private, so the only instance is the one SingletonHolder creates; tests or callers cannot
     * inject other dependencies through it.
     */
    private PlaybackPmetMetricReporter(@Nonnull final DeviceResources deviceResources,
                                      @Nonnull final Runtime runtime,
                                      @Nonnull final PlaybackPmetReportingConfig playbackPmetReportingConfig) {
        mDeviceResources = Preconditions.checkNotNull(deviceResources, "deviceResources");
        mRuntime = Preconditions.checkNotNull(runtime, "runtime");
        // Checked up front so that a null config fails with a named message instead of an
        // unlabelled NullPointerException on the first flag read.
        Preconditions.checkNotNull(playbackPmetReportingConfig, "playbackPmetReportingConfig");

        mIsBufferingEventPmetReportingEnabled = playbackPmetReportingConfig.isBufferingEventPmetReportingEnabled();
        mIsBufferingAnalysisPmetReportingEnabled = playbackPmetReportingConfig.isBufferingAnalysisPmetReportingEnabled();
        mIsPlaybackSessionsPmetReportingHighPriority = playbackPmetReportingConfig.isPlaybackSessionsPmetReportingHighPriority();
        mIsPmetReportingCdnOriginPivotsEnabled = playbackPmetReportingConfig.isPmetReportingCdnOriginPivotsEnabled();
        mIsPmetReportingVodOriginPivotsEnabled = playbackPmetReportingConfig.isPmetReportingVodOriginPivotsEnabled();
        isPmetReportingOriginPivotsEnabled = playbackPmetReportingConfig.isPmetReportingOriginPivotsEnabled();
        mIsPmetReportingCoreMetricsTitleIdPivotEnabled = playbackPmetReportingConfig.isPmetReportingCoreMetricsTitleIdPivotEnabled();
        mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled = playbackPmetReportingConfig.isPmetReportingSecondaryMetricsTitleIdPivotEnabled();
        mTitleIdPivotsWhitelist = playbackPmetReportingConfig.getPmetTitleIdPivotsWhitelist();

        mIsSubtitleErrorPmetReportingEnabled = playbackPmetReportingConfig.isSubtitleErrorPmetReportingEnabled();
        mIsSubtitleMetricsPmetReportingEnabled = playbackPmetReportingConfig.isSubtitleMetricsPmetReportingEnabled();
        mIsAdPmetReportingEnabled = playbackPmetReportingConfig.isAdErrorPmetReportingEnabled();
        // This getter name differs in style from the others but is called as it stands; it decides
        // whether fragment URL resolution errors are reported.
        mIsFragmentURLResolutionErrorsPmetReportingEnabled = playbackPmetReportingConfig.mIsFragmentURLResolutionErrorsPmetReportingEnabled();

        mIsCacheOperationPmetReportingEnabled = playbackPmetReportingConfig.isCacheOperationPmetReportingEnabled();
        mIsCacheStatusPmetReportingEnabled = playbackPmetReportingConfig.isCacheStatusPmetReportingEnabled();
        mIsCacheEvictionPmetReportingEnabled = playbackPmetReportingConfig.isCacheEvictionPmetReportingEnabled();
    }

    /**
     * The holder class is loaded, and the instance built, on the first call here and not when this
     * class loads. JVM class initialization makes that construction happen once even if several
     * threads call at the same time.
     */
    @Nonnull
    public static PlaybackPmetMetricReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Emits up to three session counters. The priority flag picks HIGH or NORMAL for every
     * variant. For example, with priority false, a VOD session and the VOD pivot flag off, only
     * the PRIORITY_NORMAL content-type counter is sent, because the CDN/origin helper skips VOD
     * and the title-id helper needs LIVE.
     */
    public void reportPlaybackSessionEvent(@Nonnull final ContentTypePivot contentType,
                                           @Nullable final String cdn,
                                           @Nullable final String origin,
                                           @Nullable final String titleId) {
        Preconditions.checkNotNull(contentType, "contentType");
        // Always sent, whatever the pivot flags are; the CDN/origin and title-id calls below
        // decide for themselves whether to emit.
        reportCounterWithContentTypePivot(mIsPlaybackSessionsPmetReportingHighPriority ? EnumeratedPlaybackPmetMetrics.PLAYBACK_SESSION_PLAYING_PRIORITY_HIGH
                                                                                       : EnumeratedPlaybackPmetMetrics.PLAYBACK_SESSION_PLAYING_PRIORITY_NORMAL,
                                          ImmutableList.<MetricParameter>of(),
                                          contentType);
        reportCounterWithCdnOriginPivots(mIsPlaybackSessionsPmetReportingHighPriority ? EnumeratedPlaybackPmetMetrics.PLAYBACK_SESSION_PLAYING_PRIORITY_HIGH_CDN_ORIGIN
                                                                                      : EnumeratedPlaybackPmetMetrics.PLAYBACK_SESSION_PLAYING_PRIORITY_NORMAL_CDN_ORIGIN,
                                         ImmutableList.<MetricParameter>of(),
                                         contentType,
                                         cdn,
                                         origin);
        reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingCoreMetricsTitleIdPivotEnabled,
                                                mIsPlaybackSessionsPmetReportingHighPriority ? EnumeratedPlaybackPmetMetrics.PLAYBACK_SESSION_PLAYING_PRIORITY_HIGH_TITLEID_CDN_ORIGIN
                                                                                             : EnumeratedPlaybackPmetMetrics.PLAYBACK_SESSION_PLAYING_PRIORITY_NORMAL_TITLEID_CDN_ORIGIN,
                                                ImmutableList.<MetricParameter>of(),
                                                contentType,
                                                cdn,
                                                origin,
                                                titleId);
    }

    /**
     * Everything is gated by the buffering-event flag. When it is off, nothing is reported and
     * bufferingAnalysis is never touched, although contentType is still null-checked first.
     */
    public void reportPlaybackUnexpectedBufferingEvent(@Nonnull final ContentTypePivot contentType,
                                            @Nullable final String cdn,
                                            @Nullable final String origin,
                                            @Nullable final String titleId,
                                            @Nullable final BufferingAnalysis bufferingAnalysis) {
        Preconditions.checkNotNull(contentType, "contentType");
        if (mIsBufferingEventPmetReportingEnabled) {
            reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_UNEXPECTED_BUFFER,
                                              ImmutableList.<MetricParameter>of(),
                                              contentType);
            reportCounterWithCdnOriginPivots(EnumeratedPlaybackPmetMetrics.PLAYBACK_UNEXPECTED_BUFFER_CDN_ORIGIN,
                                             ImmutableList.<MetricParameter>of(),
                                             contentType,
                                             cdn,
                                             origin);
            reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingCoreMetricsTitleIdPivotEnabled,
                                                    EnumeratedPlaybackPmetMetrics.PLAYBACK_UNEXPECTED_BUFFER_TITLEID_CDN_ORIGIN,
                                                    ImmutableList.<MetricParameter>of(),
                                                    contentType,
                                                    cdn,
                                                    origin,
                                                    titleId);

            // The typed variants need both the analysis flag and a non-null analysis. They put the
            // buffer type after a colon in the name parameters, on top of the untyped counters
            // already sent above.
            if (mIsBufferingAnalysisPmetReportingEnabled && bufferingAnalysis != null) {
                reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_UNEXPECTED_BUFFER_TYPE,
                                                  ImmutableList.<MetricParameter>of(Separator.COLON, bufferingAnalysis.getBufferType()),
                                                  contentType);
                reportCounterWithCdnOriginPivots(EnumeratedPlaybackPmetMetrics.PLAYBACK_UNEXPECTED_BUFFER_CDN_ORIGIN_TYPE,
                                                 ImmutableList.<MetricParameter>of(Separator.COLON, bufferingAnalysis.getBufferType()),
                                                 contentType,
                                                 cdn,
                                                 origin);
                reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingCoreMetricsTitleIdPivotEnabled,
                                                        EnumeratedPlaybackPmetMetrics.PLAYBACK_UNEXPECTED_BUFFER_TITLEID_CDN_ORIGIN_TYPE,
                                                        ImmutableList.<MetricParameter>of(Separator.COLON, bufferingAnalysis.getBufferType()),
                                                        contentType,
                                                        cdn,
                                                        origin,
                                                        titleId);
            }
        }
    }

    /**
     * Same three-variant fan-out as the session event, using the core title-id flag, with no flag
     * gating the content-type counter.
     */
    public void reportPlaybackFatalErrorEvent(@Nonnull final ContentTypePivot contentType,
                                              @Nullable final String cdn,
                                              @Nullable final String origin,
                                              @Nullable final String titleId) {
        Preconditions.checkNotNull(contentType, "contentType");
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_FATAL_ERROR,
                                          ImmutableList.<MetricParameter>of(),
                                          contentType);
        reportCounterWithCdnOriginPivots(EnumeratedPlaybackPmetMetrics.PLAYBACK_FATAL_ERROR_CDN_ORIGIN,
                                         ImmutableList.<MetricParameter>of(),
                                         contentType,
                                         cdn,
                                         origin);
        reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingCoreMetricsTitleIdPivotEnabled,
                                                EnumeratedPlaybackPmetMetrics.PLAYBACK_FATAL_ERROR_TITLEID_CDN_ORIGIN,
                                                ImmutableList.<MetricParameter>of(),
                                                contentType,
                                                cdn,
                                                origin,
                                                titleId);
    }

    /**
     * Overload for callers without CDN, origin or title id: only the content-type counter is
     * emitted, so no CDN/origin or title-id fatal error metric results from this path.
     */
    public void reportPlaybackFatalErrorEvent(@Nonnull final ContentTypePivot contentType) {
        Preconditions.checkNotNull(contentType, "contentType");
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_FATAL_ERROR,
                                          ImmutableList.<MetricParameter>of(),
                                          contentType);
    }

    /**
     * Sends a single pivot list holding only the origin pivot, with no content type. When the
     * origin-pivot flag is off, nothing is sent and origin is not looked at.
     */
    public void reportAdSkipEvent(@Nullable final String origin) {
        if (isPmetReportingOriginPivotsEnabled) {
            Profiler.reportCounterWithParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_AD_SKIP,
                                                 ImmutableList.<MetricParameter>of(),
                                                 ImmutableList.<List<? extends MetricParameter>>of(ImmutableList.<MetricParameter>of(new OriginPivot(origin))));
        }
    }

    /**
     * Both arguments are null-checked before the flag test, so a null throws even when ad
     * reporting is off. The error code joins the metric name after a colon. The pivots are an
     * empty list plus the content type, the same shape the content-type helper builds.
     */
    public void reportAdClipErrorEvent(@Nonnull final ContentTypePivot contentType,
                                       @Nonnull final ReportableString adErrorCode) {
        Preconditions.checkNotNull(contentType, "contentType");
        Preconditions.checkNotNull(adErrorCode, "adErrorCode");

        if (mIsAdPmetReportingEnabled) {
            Profiler.reportCounterWithParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_AD_CLIP_ERROR,
                                                 ImmutableList.of(Separator.COLON, adErrorCode),
                                                 ImmutableList.of(ImmutableList.<MetricParameter>of(),
                                                                  ImmutableList.of(contentType)));
        }
    }

    /**
     * Identical in shape to reportAdClipErrorEvent and gated by the same ad flag, but it counts
     * under the ad break metric.
     */
    public void reportAdBreakErrorEvent(@Nonnull final ContentTypePivot contentType,
                                        @Nonnull final ReportableString adErrorCode) {
        Preconditions.checkNotNull(contentType, "contentType");
        Preconditions.checkNotNull(adErrorCode, "adErrorCode");

        if (mIsAdPmetReportingEnabled) {
            Profiler.reportCounterWithParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_AD_BREAK_ERROR,
                                             ImmutableList.of(Separator.COLON, adErrorCode),
                                             ImmutableList.of(ImmutableList.<MetricParameter>of(),
                                                              ImmutableList.of(contentType)));
        }
    }

    /**
     * contentType is checked before the flag, so a null content type throws even when subtitle
     * error reporting is disabled.
     */
    public void reportSubtitleErrorEvent(@Nonnull final ContentTypePivot contentType,
                                         @Nonnull final ReportableString subtitleErrorCode) {
        Preconditions.checkNotNull(contentType, "contentType");
        if (mIsSubtitleErrorPmetReportingEnabled) {
            Profiler.reportCounterWithParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_SUBTITLE_ERROR,
                                                 ImmutableList.of(Separator.COLON, subtitleErrorCode),
                                                 ImmutableList.of(ImmutableList.<MetricParameter>of(),
                                                                  ImmutableList.of(contentType)));
        }
    }

    /**
     * Unlike the subtitle error counter, the pivot list here is a single empty list, so no content
     * type is attached.
     */
    public void reportSubtitleMetrics(@Nonnull final ReportableString subtitleMetrics) {
        Preconditions.checkNotNull(subtitleMetrics, "metric");
        if (mIsSubtitleMetricsPmetReportingEnabled) {
            Profiler.reportCounterWithParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_SUBTITLE_METRICS,
                                                 ImmutableList.of(Separator.COLON, subtitleMetrics),
                                                 ImmutableList.of(ImmutableList.<MetricParameter>of()));
        }
    }

    /**
     * Not gated by any flag. The metric object itself is the one value parameter, passed through
     * reportCounterWithValueParameters.
     */
    public void reportServerInsertedStreamMetrics(@Nonnull final ServerInsertedStreamPmetMetrics metric) {
        Preconditions.checkNotNull(metric, "metric");
        Profiler.reportCounterWithValueParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_SERVER_INSERTED_STREAM_METRICS,
                                                  ImmutableList.of(ImmutableList.of(metric)));
    }

    /**
     * Also unconditional, with the same single value-parameter shape as
     * reportServerInsertedStreamMetrics.
     */
    public void reportPresentationMetrics(@Nonnull final PresentationMetrics metric) {
        Preconditions.checkNotNull(metric, "metric");
        Profiler.reportCounterWithValueParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_PRESENTATION_TYPE_METRICS,
                                                  ImmutableList.of(ImmutableList.of(metric)));
    }

    /**
     * The error is null-checked before the flag, so a null throws even when fragment URL
     * resolution reporting is disabled.
     */
    public void reportFragmentURLResolutionErrorMetrics(@Nonnull final ReportableString error) {
        Preconditions.checkNotNull(error, "metric");
        if (mIsFragmentURLResolutionErrorsPmetReportingEnabled) {
            Profiler.reportCounterWithParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_FRAGMENT_URL_RESOLUTION_ERROR,
                                                 ImmutableList.of(Separator.COLON, error),
                                                 ImmutableList.of(ImmutableList.<MetricParameter>of()));
        }
    }

    /**
     * Content-type counter only, with the media error code after a colon in the name; no
     * CDN/origin or title-id variants are produced.
     */
    public void reportPlaybackCRSMErrorEvent(@Nonnull final MediaErrorCode errorCode,
                                         @Nonnull final ContentTypePivot contentType) {
        Preconditions.checkNotNull(errorCode, "errorCode");
        Preconditions.checkNotNull(contentType, "contentType");
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_CRSM_ERROR_CODE,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, errorCode),
                                          contentType);
    }

    /**
     * Same shape as reportPlaybackCRSMErrorEvent, under its own metric.
     */
    public void reportPlaybackAVSMErrorEvent(@Nonnull final MediaErrorCode errorCode,
                                             @Nonnull final ContentTypePivot contentType) {
        Preconditions.checkNotNull(errorCode, "errorCode");
        Preconditions.checkNotNull(contentType, "contentType");
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_AVSM_ERROR_CODE,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, errorCode),
                                          contentType);
    }

    /**
     * The new state is converted to its reportable string and placed in the name after a colon.
     * The internal error code becomes the only pivot, in a single pivot list.
     */
    public void reportPlaybackHardwareAccelerationToggled(@Nonnull final HardwareAccelerationState newState,
                                                          @Nonnull final MediaInternalErrorCode errorCode) {
        Preconditions.checkNotNull(newState, "newState");
        Preconditions.checkNotNull(errorCode, "errorCode");
        Profiler.reportCounterWithParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_HARDWARE_ACCELERATION,
                                             ImmutableList.<MetricParameter>of(Separator.COLON, HardwareAccelerationState.toReportableString(newState)),
                                             ImmutableList.<List<? extends MetricParameter>>of(ImmutableList.<MetricParameter>of(errorCode)));
    }

    /**
     * The scheme and its status are wrapped in one RendererSchemeAvailabilityPivot and passed as
     * the single value parameter; no flag gates this.
     */
    public void reportRendererSchemeAvailabilityStatus(@Nonnull final String rendererScheme,
                                                       @Nonnull final AvailabilityStatus availabilityStatus) {
        Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        Preconditions.checkNotNull(availabilityStatus, "availabilityStatus");
        Profiler.reportCounterWithValueParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_RENDERER_SCHEME_AVAILABILITY,
                                                  ImmutableList.of(ImmutableList.of(new RendererSchemeAvailabilityPivot(rendererScheme, availabilityStatus))));
    }

    /**
     * Takes a MediaErrorCode and counts under VDSM_ERROR_CODE.
     */
    public void reportPlaybackVDSMErrorEvent(@Nonnull final MediaErrorCode errorCode,
                                             @Nonnull final ContentTypePivot contentType) {
        Preconditions.checkNotNull(errorCode, "errorCode");
        Preconditions.checkNotNull(contentType, "contentType");
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_VDSM_ERROR_CODE,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, errorCode),
                                          contentType);
    }

    /**
     * The overload below takes a ReportableString and counts under the separate VDSM_ERROR metric,
     * so the two overloads never add to the same counter.
     */
    public void reportPlaybackVDSMErrorEvent(@Nonnull final ReportableString errorCode,
                                             @Nonnull final ContentTypePivot contentType) {
        Preconditions.checkNotNull(errorCode, "errorCode");
        Preconditions.checkNotNull(contentType, "contentType");
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_VDSM_ERROR,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, errorCode),
                                          contentType);
    }

    /**
     * Same as the other state-machine error reports, but keyed by a MediaInternalErrorCode.
     */
    public void reportPlaybackPLSMErrorEvent(@Nonnull final MediaInternalErrorCode errorCode,
                                             @Nonnull final ContentTypePivot contentType) {
        Preconditions.checkNotNull(errorCode, "errorCode");
        Preconditions.checkNotNull(contentType, "contentType");
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_PLSM_ERROR_CODE,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, errorCode),
                                          contentType);
    }

    /**
     * Content type is fixed to LIVE, so the CDN/origin variant depends only on the CDN/origin
     * switch. A negative difference picks the OLD family and zero or positive picks SAME. For
     * example, -5 gives PLAYBACK_STALE_OLD_MANIFEST, and 0 or 3 gives
     * PLAYBACK_STALE_SAME_MANIFEST, in all three variants.
     */
    public void reportLivePlaybackStaleManifestErrorEvent(final long timeDifference,
                                                          @Nullable final String cdn,
                                                          @Nullable final String origin,
                                                          @Nullable final String titleId) {
        // Awareness of staleness of live manifests
        reportCounterWithContentTypePivot((timeDifference < 0) ? EnumeratedPlaybackPmetMetrics.PLAYBACK_STALE_OLD_MANIFEST :
                EnumeratedPlaybackPmetMetrics.PLAYBACK_STALE_SAME_MANIFEST,
                                           ImmutableList.<MetricParameter>of(),
                                           ContentTypePivot.LIVE);
        reportCounterWithCdnOriginPivots((timeDifference < 0) ? EnumeratedPlaybackPmetMetrics.PLAYBACK_STALE_OLD_MANIFEST_CDN_ORIGIN :
                EnumeratedPlaybackPmetMetrics.PLAYBACK_STALE_SAME_MANIFEST_CDN_ORIGIN,
                                         ImmutableList.<MetricParameter>of(),
                                         ContentTypePivot.LIVE,
                                         cdn,
                                         origin);
        // Stale manifests use the secondary title-id flag, not the core one.
        reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled,
                                                (timeDifference < 0) ? EnumeratedPlaybackPmetMetrics.PLAYBACK_STALE_OLD_MANIFEST_TITLEID_CDN_ORIGIN :
                                                        EnumeratedPlaybackPmetMetrics.PLAYBACK_STALE_SAME_MANIFEST_TITLEID_CDN_ORIGIN,
                                                ImmutableList.<MetricParameter>of(),
                                                ContentTypePivot.LIVE,
                                                cdn,
                                                origin,
                                                titleId);
    }


    /**
     * Fixed to LIVE like the stale manifest report. No argument is null-checked because cdn,
     * origin and titleId are all allowed to be null.
     */
    public void reportLivePlaybackSlowManifestEvent(@Nullable final String cdn,
                                                    @Nullable final String origin,
                                                    @Nullable final String titleId) {
        // Live manifests that were slow to fetch
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_SLOW_MANIFEST,
                                          ImmutableList.<MetricParameter>of(),
                                          ContentTypePivot.LIVE);
        reportCounterWithCdnOriginPivots(EnumeratedPlaybackPmetMetrics.PLAYBACK_SLOW_MANIFEST_CDN_ORIGIN,
                                          ImmutableList.<MetricParameter>of(),
                                          ContentTypePivot.LIVE,
                                          cdn,
                                          origin);
        reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled,
                                                EnumeratedPlaybackPmetMetrics.PLAYBACK_SLOW_MANIFEST_TITLEID_CDN_ORIGIN,
                                                ImmutableList.<MetricParameter>of(),
                                                ContentTypePivot.LIVE,
                                                cdn,
                                                origin,
                                                titleId);
    }

    @Nonnull
    public void reportLivePlaybackFragmentQuality(final @Nonnull VideoResolution.ResolutionBand videoResolution,
                                                  @Nullable final String cdn,
                                                  @Nullable final String origin,
                                                  @Nullable final String titleId) {
        // The resolution band is the only value that must be present. It goes after a colon in the
        // name parameters of all three variants, so each band counts separately.
        Preconditions.checkNotNull(videoResolution, "videoResolution");

        // Details of the current segment's video resolution
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_FRAGMENT_QUALITY,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, videoResolution),
                                          ContentTypePivot.LIVE);
        reportCounterWithCdnOriginPivots(EnumeratedPlaybackPmetMetrics.PLAYBACK_FRAGMENT_QUALITY_CDN_ORIGIN,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, videoResolution),
                                          ContentTypePivot.LIVE,
                                          cdn,
                                          origin);
        reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled,
                                                EnumeratedPlaybackPmetMetrics.PLAYBACK_FRAGMENT_QUALITY_TITLEID_CDN_ORIGIN,
                                                ImmutableList.<MetricParameter>of(Separator.COLON, videoResolution),
                                                ContentTypePivot.LIVE,
                                                cdn,
                                                origin,
                                                titleId);
    }

    /**
     * The restart type is placed after a colon in every variant. The title-id variant uses the
     * secondary flag.
     */
    public void reportPlayerRestartEvent(final @Nonnull ReportableString restartType,
                                         final @Nonnull ContentTypePivot contentType,
                                         @Nullable final String cdn,
                                         @Nullable final String origin,
                                         @Nullable final String titleId) {
        Preconditions.checkNotNull(restartType, "restartType");
        Preconditions.checkNotNull(contentType, "contentType");

        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.PLAYBACK_PLAYER_RESTART,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, restartType),
                                          contentType);
        reportCounterWithCdnOriginPivots(EnumeratedPlaybackPmetMetrics.PLAYBACK_PLAYER_RESTART_CDN_ORIGIN,
                                         ImmutableList.<MetricParameter>of(Separator.COLON, restartType),
                                         contentType,
                                         cdn,
                                         origin);
        reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled,
                                                EnumeratedPlaybackPmetMetrics.PLAYBACK_PLAYER_RESTART_TITLEID_CDN_ORIGIN,
                                                ImmutableList.<MetricParameter>of(Separator.COLON, restartType),
                                                contentType,
                                                cdn,
                                                origin,
                                                titleId);
    }


    /**
     * The pivots passed are two lists, an empty one and one holding the content type. Several
     * public methods build this same two-list shape inline instead of calling this helper.
     */
    private void reportCounterWithContentTypePivot(@Nonnull final EnumeratedPlaybackPmetMetrics metric,
                                                   @Nonnull final ImmutableList<MetricParameter> requiredNameParameters,
                                                   @Nonnull final ContentTypePivot contentType) {
        Preconditions.checkNotNull(metric, "metric");
        Preconditions.checkNotNull(requiredNameParameters, "requiredNameParameters");
        Preconditions.checkNotNull(contentType, "contentType");

        Profiler.reportCounterWithParameters(metric,
                                             requiredNameParameters,
                                             ImmutableList.<List<? extends MetricParameter>>of(
                                                     ImmutableList.<MetricParameter>of(),
                                                     ImmutableList.of(contentType)));
    }

    /**
     * Emits only when the CDN/origin switch is on and the content is LIVE, or VOD with the VOD
     * flag on. For example, switch on, VOD flag off and VOD content sends nothing, while LIVE
     * sends. The content type is not among the pivots sent; only the CDN and origin pivots are.
     */
    private void reportCounterWithCdnOriginPivots(@Nonnull final EnumeratedPlaybackPmetMetrics metric,
                                                  @Nonnull final ImmutableList<MetricParameter> requiredNameParameters,
                                                  @Nonnull final ContentTypePivot contentType,
                                                  @Nullable final String cdn,
                                                  @Nullable final String origin) {
        Preconditions.checkNotNull(metric, "metric");
        Preconditions.checkNotNull(requiredNameParameters, "requiredNameParameters");
        Preconditions.checkNotNull(contentType, "contentType");

        if (mIsPmetReportingCdnOriginPivotsEnabled &&
            (contentType == ContentTypePivot.LIVE || (mIsPmetReportingVodOriginPivotsEnabled && contentType == ContentTypePivot.VOD))) {
            Profiler.reportCounterWithParameters(metric,
                                                 requiredNameParameters,
                                                 ImmutableList.<List<? extends MetricParameter>>of(
                                                         ImmutableList.<MetricParameter>of(new CdnPivot(cdn)),
                                                         ImmutableList.<MetricParameter>of(new OriginPivot(origin))));
        }
    }

    /**
     * All five conditions must hold: the CDN/origin switch, reportTitleId, LIVE content, a
     * non-null title id and membership in the title-id set. The null check comes before
     * contains(), so a null id never reaches the set.
     */
    private void reportCounterWithTitleIdCdnOriginPivots(final boolean reportTitleId,
                                                         @Nonnull final EnumeratedPlaybackPmetMetrics metric,
                                                         @Nonnull final ImmutableList<MetricParameter> requiredNameParameters,
                                                         @Nonnull final ContentTypePivot contentType,
                                                         @Nullable final String cdn,
                                                         @Nullable final String origin,
                                                         @Nullable final String titleId) {
        Preconditions.checkNotNull(metric, "metric");
        Preconditions.checkNotNull(requiredNameParameters, "requiredNameParameters");
        Preconditions.checkNotNull(contentType, "contentType");

        if (mIsPmetReportingCdnOriginPivotsEnabled && reportTitleId && contentType == ContentTypePivot.LIVE && titleId != null && mTitleIdPivotsWhitelist.contains(titleId)) {
            // ImmutableList cannot be appended to, so the required name parameters are copied into
            // a builder and the title-id pivot is added after them. For example, [COLON,
            // bufferType] becomes [COLON, bufferType, TitleIdPivot].
            final ImmutableList.Builder<MetricParameter> tagBuilder = ImmutableList.builder();

            for (final MetricParameter element : requiredNameParameters) {
                tagBuilder.add(element);
            }

            tagBuilder.add(new TitleIdPivot(titleId, mTitleIdPivotsWhitelist));

            // Unlike the CDN/origin helper, this one also sends the content type, as its own pivot
            // list in front of the CDN and origin lists.
            Profiler.reportCounterWithParameters(metric,
                                                 tagBuilder.build(),
                                                 ImmutableList.<List<? extends MetricParameter>>of(
                                                         ImmutableList.<MetricParameter>of(contentType),
                                                         ImmutableList.<MetricParameter>of(new CdnPivot(cdn)),
                                                         ImmutableList.<MetricParameter>of(new OriginPivot(origin))));
        }
    }

    /**
     * Its static field is initialized when the class first loads, which happens on the first
     * getInstance call. If the constructor throws there, that call fails with
     * ExceptionInInitializerError, and later calls fail with NoClassDefFoundError.
     */
    private static final class SingletonHolder {
        private static final PlaybackPmetMetricReporter INSTANCE = new PlaybackPmetMetricReporter(DeviceResources.getInstance(),
                                                                                           Runtime.getRuntime(),
                                                                                           PlaybackPmetReportingConfig.getInstance());
    }


    /**
     * Sends up to three timers with the same duration. The name is the metric name, plus ":" and
     * the parameter when one is given. For example, a name "Foo" with parameter "Bar" gives
     * "Foo:Bar", and with a null parameter gives just "Foo". The first timer always goes out, with
     * pivots "Counter" and "ContentType:" plus the content type's string form.
     */
    public void reportTimerMetric(@Nonnull final PlaybackPmetMetric playbackPmetMetric,
                                             @Nullable final String requiredNameParameterString,
                                             final long durationMillis,
                                             @Nonnull final ContentTypePivot contentType,
                                             @Nullable final String cdn,
                                             @Nullable final String origin,
                                             @Nullable final String titleId) {
        Preconditions.checkNotNull(playbackPmetMetric, "metric");
        Preconditions.checkNotNull(contentType, "contentType");

        final ImmutableList<String> EMPTY_PIVOT_LIST = DurationMetric.DEFAULT_TYPE_LIST;
        final String requiredNameParameterStringForTimerMetric = String.format(Locale.US, "%s%s",
                                                                               playbackPmetMetric.getMetricName(),
                                                                               requiredNameParameterString != null ? String.format(Locale.US, ":%s",requiredNameParameterString) : "");
        Profiler.reportTimerMetric(
                new DurationMetric(
                        requiredNameParameterStringForTimerMetric,
                        ImmutableList.of("Counter", String.format(Locale.US, "%s%s", "ContentType:", contentType)),
                        durationMillis)
        );

        // Only LIVE content gets the CDN/origin timer here; the VOD flag that the counter helper
        // consults is not checked.
        if (mIsPmetReportingCdnOriginPivotsEnabled && contentType == ContentTypePivot.LIVE) {
            // CDN/origin pivot report
            final String requiredNameParameterStringForTimerMetricCdnOrigin = String.format(Locale.US, "%s%s",
                                                                              playbackPmetMetric.getMetricName(),
                                                                              requiredNameParameterString != null ? String.format(Locale.US, ":%s", requiredNameParameterString) : "");
            // Built with the same name string as the first timer, but its pivots are only the CDN
            // and origin reportable strings, each with its prefix. "Counter" and the content type
            // are left out.
            Profiler.reportTimerMetric(
                    new DurationMetric(
                            requiredNameParameterStringForTimerMetricCdnOrigin,
                            ImmutableList.of(String.format(Locale.US, "%s%s", "CDN:", new CdnPivot(cdn).toReportableString()), String.format(Locale.US, "%s%s", "Origin:", new OriginPivot(origin).toReportableString())),
                            durationMillis)
            );

            // Title ID pivots are only reported for whitelisted titles
            if (mIsPmetReportingSecondaryMetricsTitleIdPivotEnabled) {
                // The title id's reportable string is appended directly after the name and
                // optional parameter with no separator. The pivots here are the content type, CDN
                // and origin reportable strings, without "Counter".
                if (titleId != null && mTitleIdPivotsWhitelist.contains(titleId)) {

                    // TitleID pivot report
                    final String requiredNameParameterStringForTimerMetricCdnOriginTitle = String.format(Locale.US, "%s%s%s",
                                                                                           playbackPmetMetric.getMetricName(),
                                                                                           requiredNameParameterString != null ? String.format(Locale.US, ":%s",requiredNameParameterString) : "",
                                                                                           new TitleIdPivot(titleId, mTitleIdPivotsWhitelist).toReportableString());
                    Profiler.reportTimerMetric(
                            new DurationMetric(
                                    requiredNameParameterStringForTimerMetricCdnOriginTitle,
                                    ImmutableList.of(contentType.toReportableString(), String.format(Locale.US, "%s%s", "CDN:", new CdnPivot(cdn).toReportableString()), String.format(Locale.US, "%s%s", "Origin:", new OriginPivot(origin).toReportableString())),
                                    durationMillis)
                    );

                }
            }
        }
    }

    /**
     * Report CounterMetrics with custom pivots
     */
    @Nonnull
    public void reportPlaybackVoiceControlEvent(final @Nonnull PlaybackVoiceControls playbackVoiceControls)
    {
        // Not gated by a flag. The voice control value is passed as the single value parameter.
        Preconditions.checkNotNull(playbackVoiceControls, "playbackVoiceControls");

        Profiler.reportCounterWithValueParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_VOICE_CONTROL,
                                                  ImmutableList.of(ImmutableList.of(playbackVoiceControls)));
    }

    @Nonnull
    public void reportInPlaybackRatingEvent(final @Nonnull InPlaybackRatingMetrics metrics)
    {
        Preconditions.checkNotNull(metrics, "metrics");

        // Unconditional, with the same single value-parameter shape as the voice control report.
        Profiler.reportCounterWithValueParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_RATING,
                                                  ImmutableList.of(ImmutableList.of(metrics)));
    }

    @Nonnull
    public void reportImageDownloaderCounterMetric(final @Nonnull LiveTrickplayMetrics.ImageDownloaderCounterMetrics imageDownloaderCounterMetric,
                                          final @Nonnull String imageDownloaderStrategy,
                                          final long counterValue) {
        Preconditions.checkNotNull(imageDownloaderCounterMetric, "imageDownloaderCounterMetrics");
        Preconditions.checkNotNull(imageDownloaderStrategy, "imageDownloaderStrategy");
        // The match is exact and case-sensitive: only "MULTIPASS" selects the multipass metric.
        // Any other string, including "multipass" or an empty one, is counted under the serial
        // metric. counterValue is passed as the amount to count.
        if (imageDownloaderStrategy.equals("MULTIPASS")) {
            Profiler.reportCounterWithValueParameters(EnumeratedPlaybackPmetMetrics.IMAGE_DOWNLOADER_MULTIPASS,
                                                      ImmutableList.of(ImmutableList.of(imageDownloaderCounterMetric)),
                                                      counterValue);
        } else {
            Profiler.reportCounterWithValueParameters(EnumeratedPlaybackPmetMetrics.IMAGE_DOWNLOADER_SERIAL,
                                                      ImmutableList.of(ImmutableList.of(imageDownloaderCounterMetric)),
                                                      counterValue);
        }
    }

    public void reportImageDownloaderTimerMetric(@Nonnull final LiveTrickplayMetrics.ImageDownloaderTimerMetrics imageDownloaderTimerMetric,
                                                 @Nonnull final String imageDownloaderStrategy,
                                                 final long durationMillis) {
        Preconditions.checkNotNull(imageDownloaderTimerMetric, "imageDownloaderTimerMetrics");
        Preconditions.checkNotNull(imageDownloaderStrategy, "imageDownloaderStrategy");
        // The strategy becomes part of the pivot and is not used to pick a metric. For example,
        // "MULTIPASS" with a metric whose reportable string is "Fetch" gives the pivot
        // "MULTIPASS:Fetch" under the IMAGE_DOWNLOADER name.
        Profiler.reportTimerMetric(
                new DurationMetric(
                        PlaybackPmetMetric.IMAGE_DOWNLOADER.getMetricName(),
                        ImmutableList.of(String.format(Locale.US, "%s:%s", imageDownloaderStrategy, imageDownloaderTimerMetric.toReportableString())),
                        durationMillis)
        );
    }

    public void reportLiveTrickplayTimerMetric(@Nonnull final LiveTrickplayMetrics.LiveTrickplayTimerMetrics liveTrickplayTimerMetric,
                                               @Nonnull final String trickplayEventType,
                                               final long durationMillis) {
        Preconditions.checkNotNull(liveTrickplayTimerMetric, "liveTrickplayTimerMetrics");
        Preconditions.checkNotNull(trickplayEventType, "trickplayEventType");
        // Builds its pivot as the event type, a colon and the metric's reportable string, in the
        // same form as the image downloader timer; no flag gates it.
        Profiler.reportTimerMetric(
                new DurationMetric(
                        PlaybackPmetMetric.LIVE_TRICKPLAY.getMetricName(),
                        ImmutableList.of(String.format(Locale.US, "%s:%s", trickplayEventType, liveTrickplayTimerMetric.toReportableString())),
                        durationMillis)
        );
    }

    /**
     * Report cache timer metrics
     */
    public void reportCacheOperationTimerMetric(@Nonnull final WhisperCacheMetrics.CacheOperation cacheOperationTimerMetric, final long durationMillis) {
        // The argument is checked before the flag, so null throws even when cache operation
        // reporting is disabled. The same order holds in the cache status and eviction reports
        // below.
        Preconditions.checkNotNull(cacheOperationTimerMetric, "cacheOperationTimerMetric");
        if (mIsCacheOperationPmetReportingEnabled) {
            Profiler.reportTimerMetric(
                    new DurationMetric(
                            PlaybackPmetMetric.CACHE_OPERATION.getMetricName(),
                            ImmutableList.of(cacheOperationTimerMetric.toReportableString()),
                            durationMillis)
            );
        }
    }

    public void reportCacheStatusTimerMetric(@Nonnull final WhisperCacheMetrics.CacheStatus cacheStatusTimerMetric, final long durationMillis) {
        Preconditions.checkNotNull(cacheStatusTimerMetric, "cacheStatusTimerMetric");
        // The cache status's reportable string is the only pivot.
        if (mIsCacheStatusPmetReportingEnabled) {
            Profiler.reportTimerMetric(
                    new DurationMetric(
                            PlaybackPmetMetric.CACHE_STATUS.getMetricName(),
                            ImmutableList.of(cacheStatusTimerMetric.toReportableString()),
                            durationMillis)
            );
        }
    }

    public void reportCacheEvictionTimerMetric(@Nonnull final WhisperCacheMetrics.CacheEviction evictionReason, final long durationMillis) {
        Preconditions.checkNotNull(evictionReason, "evictionReason");
        // The eviction reason's reportable string is the only pivot.
        if (mIsCacheEvictionPmetReportingEnabled) {
            Profiler.reportTimerMetric(
                    new DurationMetric(
                            PlaybackPmetMetric.CACHE_EVICTION.getMetricName(),
                            ImmutableList.of(evictionReason.toReportableString()),
                            durationMillis)
            );
        }
    }

    public void reportTotalDroppedFramesMetric(final int droppedFramesCount, @Nonnull final String rendererScheme, @Nonnull final String drmScheme) {
        Preconditions.checkNotNull(rendererScheme, "rendererScheme");
        Preconditions.checkNotNull(drmScheme, "drmScheme");
        // The dropped-frame count is sent through a DurationMetric as its value, widened from int
        // to long. The pivot joins the two schemes with an underscore. For example, renderer "A"
        // and DRM "B" give "RendererDrm:A_B".
        Profiler.reportTimerMetric(
                new DurationMetric(
                        PlaybackPmetMetric.TOTAL_DROPPED_FRAMES.getMetricName(),
                        ImmutableList.of("Counter", String.format(Locale.US, "%s%s_%s", "RendererDrm:", rendererScheme, drmScheme)),
                        droppedFramesCount)
        );
    }

    public void reportContentStoreTypeMetric(@Nonnull final ContentTypePivot contentTypePivot,
                                             @Nonnull final ContentStoreType contentStoreType) {
        Preconditions.checkNotNull(contentTypePivot, "contentType");
        Preconditions.checkNotNull(contentStoreType, "storeType");

        // The store type goes after a colon in the name. The pivots use the empty-list plus
        // content-type shape of the content-type helper.
        Profiler.reportCounterWithParameters(EnumeratedPlaybackPmetMetrics.PLAYBACK_CONTENT_STORE,
                                             ImmutableList.<MetricParameter>of(Separator.COLON, contentStoreType),
                                             ImmutableList.<List<? extends MetricParameter>>of(
                                                     ImmutableList.<MetricParameter>of(),
                                                     ImmutableList.of(contentTypePivot)));
    }

    /**
     * Report TTFF traces
     */
    public void reportTtffTracesTimerMetric(@Nonnull final LifecycleProfilerMetrics profilerMetrics,
                                        final long durationMillis) {
        // Always reported. The profiler metric's reportable string is the only pivot.
        Profiler.reportTimerMetric(
                new DurationMetric(
                        PlaybackPmetMetric.TTFF_TRACE.getMetricName(),
                        ImmutableList.of(profilerMetrics.toReportableString()),
                        durationMillis)
        );
    }

    public void reportHeartbeatWithSessionToken(@Nonnull final SessionTokenHeartbeatMetrics.BookmarkType bookmarkType,
                                    @Nonnull final SessionTokenHeartbeatMetrics.TokenStatus tokenStatus,
                                    @Nullable final Long heartbeats) {
        // The counter keyed by bookmark type and token status is always sent, even when heartbeats
        // is null.
        Profiler.reportCounterWithParameters(
                EnumeratedPlaybackPmetMetrics.PLAYBACK_SESSION_TOKEN_HEARTBEAT_COUNTER,
                ImmutableList.<MetricParameter>of(Separator.COLON, bookmarkType),
                ImmutableList.<List<? extends MetricParameter>>of(ImmutableList.<MetricParameter>of(tokenStatus))
        );

        // number of heartbeats that were skipped
        if (heartbeats != null) {
            // Unboxed only inside the null check, so a null heartbeats count skips this counter
            // instead of throwing.
            Profiler.reportCounterWithParameters(
                    EnumeratedPlaybackPmetMetrics.PLAYBACK_SESSION_TOKEN_HEARTBEAT_TOTAL_SKIPPED,
                    ImmutableList.<MetricParameter>of(Separator.COLON, bookmarkType),
                    ImmutableList.<List<? extends MetricParameter>>of(ImmutableList.<MetricParameter>of(tokenStatus)),
                    heartbeats.longValue()
            );
        }
    }

    /**
     * Memory utilization metrics reporting ({@link DeviceResources#getNativeHeapMaxSizeInBytes()} and {@link DeviceResources#getNativeHeapUsedSizeInBytes()})
     * and Java heap reporting ({@link Runtime#totalMemory()} and {@link Runtime#freeMemory()})
     *
     * @param contentType The content type for Playback Session
     */
    public void reportMemoryUtilizationEvents(@Nonnull final ContentTypePivot contentType) {
        Preconditions.checkNotNull(contentType, "contentType");

        // The native figures are reported only when the maximum is positive. This also keeps the
        // divisor of the percentage below above zero.
        final int nativeHeapMaxSizeInBytes = mDeviceResources.getNativeHeapMaxSizeInBytes();
        if (nativeHeapMaxSizeInBytes > 0) {
            // Reported only when positive, while the maximum below is reported whenever this block
            // runs, even if the used size is zero or negative.
            final int nativeHeapUsedSizeInBytes = mDeviceResources.getNativeHeapUsedSizeInBytes();
            if (nativeHeapUsedSizeInBytes > 0) {
                Profiler.reportTimerMetric(
                        new DurationMetric(PlaybackPmetMetric.NATIVE_HEAP_USED.getMetricName(),
                                           ImmutableList.of("Counter", String.format(Locale.US, "%s%s", "ContentType:", contentType)),
                                           (long) DataUnit.BYTES.toMegaBytes(nativeHeapUsedSizeInBytes)));
            }

            Profiler.reportTimerMetric(
                    new DurationMetric(PlaybackPmetMetric.NATIVE_HEAP_ALLOCATED.getMetricName(),
                                       ImmutableList.of("Counter", String.format(Locale.US, "%s%s", "ContentType:", contentType)),
                                       (long) DataUnit.BYTES.toMegaBytes(nativeHeapMaxSizeInBytes)));

            // Double division, then multiplied by 100 and truncated toward zero. For example,
            // 50,000,000 used of 200,000,000 gives 0.25, then 25. Any use under 1% truncates to 0
            // and is skipped by the check that follows.
            final long percentNativeHeapUsed = (long) ((double) nativeHeapUsedSizeInBytes / ((double) nativeHeapMaxSizeInBytes * 1.0) * 100);
            if (percentNativeHeapUsed > 0) {
                Profiler.reportTimerMetric(
                        new DurationMetric(
                                PlaybackPmetMetric.PERCENT_NATIVE_HEAP_USED.getMetricName(),
                                ImmutableList.of("Counter", String.format(Locale.US, "%s%s", "ContentType:", contentType)),
                                percentNativeHeapUsed
                        )
                );
            }
        }

        // Used heap is derived as total minus free. Each of the two Java figures is sent only when
        // positive, and both are converted to megabytes before they are sent as timer values.
        final long totalJavaHeapInBytes = mRuntime.totalMemory();
        final long allocatedJavaHeapInBytes = totalJavaHeapInBytes - mRuntime.freeMemory();

        if (allocatedJavaHeapInBytes > 0) {
            Profiler.reportTimerMetric(
                    new DurationMetric(PlaybackPmetMetric.JAVA_HEAP_USED.getMetricName(),
                                       ImmutableList.of("Counter", String.format(Locale.US, "%s%s", "ContentType:", contentType)),
                                       (long) DataUnit.BYTES.toMegaBytes(allocatedJavaHeapInBytes)));
        }
        if (totalJavaHeapInBytes > 0) {
            Profiler.reportTimerMetric(
                    new DurationMetric(PlaybackPmetMetric.JAVA_HEAP_ALLOCATED.getMetricName(),
                                       ImmutableList.of("Counter", String.format(Locale.US, "%s%s", "ContentType:", contentType)),
                                       (long) DataUnit.BYTES.toMegaBytes(totalJavaHeapInBytes)));
        }
    }

    /**
     * Report buffer fullness threshold breach events.
     *
     * @param contentType The content type for Playback Session
     * @param cdn The CDN being used
     * @param origin The origin of the content
     * @param titleId The titleID
     * @param bufferType The type of buffer that breached the threshold
     */
    public void reportBufferFullnessBreachThresholdEvent(@Nonnull final ContentTypePivot contentType,
                                          @Nullable final String cdn,
                                          @Nullable final String origin,
                                          @Nullable final String titleId,
                                          @Nonnull final BufferType bufferType) {
        // Emits the three variants with the buffer type after a colon in the name, using the core
        // title-id flag. Unlike unexpected buffering, it is not gated by the buffering-event flag.
        Preconditions.checkNotNull(contentType, "contentType");
        reportCounterWithContentTypePivot(EnumeratedPlaybackPmetMetrics.BUFFER_FULLNESS_BREACH,
                                          ImmutableList.<MetricParameter>of(Separator.COLON, bufferType),
                                          contentType);
        reportCounterWithCdnOriginPivots(EnumeratedPlaybackPmetMetrics.BUFFER_FULLNESS_BREACH_CDN_ORIGIN,
                                         ImmutableList.<MetricParameter>of(Separator.COLON, bufferType),
                                         contentType,
                                         cdn,
                                         origin);
        reportCounterWithTitleIdCdnOriginPivots(mIsPmetReportingCoreMetricsTitleIdPivotEnabled,
                                                EnumeratedPlaybackPmetMetrics.BUFFER_FULLNESS_BREACH_TITLEID_CDN_ORIGIN_TYPE,
                                                ImmutableList.<MetricParameter>of(Separator.COLON, bufferType),
                                                contentType,
                                                cdn,
                                                origin,
                                                titleId);
    }
}
