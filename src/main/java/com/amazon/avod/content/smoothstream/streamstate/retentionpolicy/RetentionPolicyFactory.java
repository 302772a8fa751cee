/*
 * Builds a new RetentionPolicy for a content session from its session type and, for streaming,
 * from whether the stream is live. Download and progressive sessions get InfiniteCachePolicy,
 * content cache sessions get FixedWindowPolicy, and the streaming types go through
 * createRetentionPolicyForStreaming. Live cache sessions wrap that streaming policy together with
 * a separate sliding window. Window lengths are read from the session configuration in seconds and
 * converted to nanoseconds before they reach SlidingWindowPolicy. Each call returns a fresh
 * policy, and nothing is cached between calls.
 */
package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy;

import com.amazon.avod.content.ContentSessionConfiguration;
import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig;
import com.amazon.avod.experiments.PlaybackWeblabs;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/** Simple factory abstraction to hide away how we create any given RetentionPolicy based on the session type. */
public class RetentionPolicyFactory {

    /**
     * Source of every look-behind and look-ahead duration used for the SlidingWindowPolicy
     * instances built here.
     */
    private final ContentSessionConfiguration mPlaybackConfig;
    /**
     * Only passed to AscendingLiveEdgeSlidingWindowPolicy; no other branch uses it.
     */
    private final DownloadService mDownloadService;
    /**
     * Only consulted for live streams, to choose which LiveRetentionPolicy variant to build.
     */
    private final SmoothStreamingPlaybackConfig mSmoothStreamingPlaybackConfig;

    /**
     * Public entry point that binds the shared SmoothStreamingPlaybackConfig.INSTANCE, so callers
     * only supply the session configuration and the download service.
     */
    public RetentionPolicyFactory(@Nonnull final ContentSessionConfiguration playbackConfig,
                                  @Nonnull final DownloadService downloadService) {
        this(playbackConfig, downloadService, SmoothStreamingPlaybackConfig.INSTANCE);
    }

    /**
     * Each argument is checked here, so a null fails at construction with a NullPointerException
     * naming the parameter, not later while a policy is being built.
     */
    private RetentionPolicyFactory(@Nonnull final ContentSessionConfiguration playbackConfig,
                           @Nonnull final DownloadService downloadService,
                           @Nonnull final SmoothStreamingPlaybackConfig smoothStreamingPlaybackConfig) {
        mPlaybackConfig = Preconditions.checkNotNull(playbackConfig, "playbackConfig");
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
        mSmoothStreamingPlaybackConfig = Preconditions.checkNotNull(smoothStreamingPlaybackConfig,
                "smoothStreamingPlaybackConfig");
    }

    @Nonnull
    public RetentionPolicy newRetentionPolicy(@Nonnull final ContentSessionContext context) {
        // Any session type without a case below reaches the default branch and throws, so a newly
        // added type must get its own case here.
        switch (context.getSessionType()) {
            // DOWNLOAD falls through to PROGRESSIVE_PLAYBACK, and both keep all downloaded data.
            case DOWNLOAD:
            case PROGRESSIVE_PLAYBACK:
                return new InfiniteCachePolicy();
            case CONTENT_CACHE:
                return new FixedWindowPolicy(context);
            // The live cache window uses its own look-behind and look-ahead settings, for example
            // 30 seconds becomes 30,000,000,000 nanoseconds, independent of the streaming window
            // it is combined with.
            case LIVE_CACHE:
                // Union both LiveCache and Streaming window policy
                SlidingWindowPolicy liveCache = new SlidingWindowPolicy(
                        TimeUnit.SECONDS.toNanos(mPlaybackConfig.getLiveCacheBufferLookBehindSeconds()),
                        TimeUnit.SECONDS.toNanos(mPlaybackConfig.getLiveCacheBufferLookAheadSeconds()));
                // Built by the same rules as the STREAMING case, so a live cache session still
                // gets the live or non-live choice below.
                RetentionPolicy streaming = createRetentionPolicyForStreaming(context);
                return new CompositeRetentionPolicy(liveCache, streaming);
            case STREAMING:
            case STREAMING_CONTINUOUS:
                return createRetentionPolicyForStreaming(context);
            default:
                // Locale.US keeps the message format independent of the device locale.
                throw new IllegalStateException(
                        String.format(Locale.US, "Unrecognized ContentSessionType %s!", context.getSessionType()));
        }
    }

    @Nonnull
    private RetentionPolicy createRetentionPolicyForStreaming(@Nonnull final ContentSessionContext context) {
        final RetentionPolicy policy;
        // Live streams pick among several live policies; every other stream gets a plain sliding
        // window.
        if (context.getSpecification().isLiveStream()) {
            // The variant is chosen from the playback config together with the value of an
            // experiment flag, and the result is then switched on below.
            final LiveRetentionPolicy liveRetentionPolicy = LiveRetentionPolicy.Companion.getLiveRetentionPolicy(
                    mSmoothStreamingPlaybackConfig,
                    PlaybackWeblabs.getPlaybackWeblabs().get("AIVPLAYERS_LIVE_SLIDING_WINDOW_POLICY_245364"));
            // Logs the chosen enum constant name so the selected policy can be traced per content
            // type.
            DLog.logf("RetentionPolicy: selecting %s for %s",
                    liveRetentionPolicy.name(),
                    context.getSpecification().getContentType());
            switch (liveRetentionPolicy) {
                case DYNAMIC_DURATION_SLIDING_WINDOW:
                    // This variant is sized from session state and heuristics rather than from
                    // fixed configured durations.
                    policy = new DynamicSlidingWindowPolicy(context.getState(), context.getHeuristics());
                    break;
                case ASCENDING_LIVE_EDGE_SLIDING_WINDOW:
                    // Only this variant also receives the download service.
                    policy = new AscendingLiveEdgeSlidingWindowPolicy(context.getState(), context.getHeuristics(),
                            mDownloadService);
                    break;
                // Any other LiveRetentionPolicy value falls back to a fixed window that shares the
                // general look-behind but uses the live-specific look-ahead.
                default:
                    policy = new SlidingWindowPolicy(
                            TimeUnit.SECONDS.toNanos(mPlaybackConfig.getBufferLookBehindSeconds()),
                            TimeUnit.SECONDS.toNanos(mPlaybackConfig.getLiveBufferLookAheadSeconds()));
                    break;
            }
        } else {
            // Non-live content always takes this branch and logs the fixed policy name.
            DLog.logf("RetentionPolicy: selecting SlidingWindowPolicy for %s",
                    context.getSpecification().getContentType());
            // Uses the general look-ahead, unlike the live fallback above, which uses the
            // live-specific one.
            policy = new SlidingWindowPolicy(
                    TimeUnit.SECONDS.toNanos(mPlaybackConfig.getBufferLookBehindSeconds()),
                    TimeUnit.SECONDS.toNanos(mPlaybackConfig.getBufferLookAheadSeconds()));
        }
        return policy;
    }
}
