/*
 * Decides whether the device's MediaCodec decoder for one mime type is usable, running the codec
 * lookup first and the costlier checks only when config turns them on. After the lookup it may
 * require an HE-AAC v2 profile for AAC, a minimum size and frame rate for video, a successful
 * instantiation, and an encode/decode round trip run on a worker thread under a timeout. A failure
 * is logged with the elapsed time and gives false, not an exception. A passing encode/decode
 * result is stored in shared prefs per mime type, so that test runs only until it first passes.
 */
package com.amazon.avod.playback.renderer.mediacodec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.util.Pair;
import android.util.Range;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.MediaSystemSharedPrefs;
import com.amazon.avod.media.playback.MediaCodecEnumerator;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.playback.support.RendererSchemeResolverConfig;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Used by MediaCodecMediaDrmRendererScheme to check for required codec support.
 */
public class MediaCodecSanityEvaluator {
    /**
     * Minimum frame rate, used both in the size-and-rate check and as the floor for the achievable
     * frame rate range.
     */
    private static final Double MIN_FPS = Double.valueOf(23.97);

    /**
     * Returns true if a decoder exists for the mime type and passes the enabled
     * resolution, frame rate and instantiation checks.
     */
    public static boolean evaluateDecoderSanity(@Nonnull final String mimeType, final boolean secureDecoder, final boolean isHDSupportRequired,
                                                @Nonnull final Context context) {
        Preconditions.checkNotNull(mimeType, "mimeType");
        Preconditions.checkNotNull(context, "context");
        // Started here so that every log line reports the total time of the evaluation.
        final Stopwatch stopwatch = Stopwatch.createStarted();
        final ImmutableList<String> mimeTypes = ImmutableList.of(mimeType);
        final MediaCodecEnumerator enumerator = MediaCodecEnumerator.getInstance();
        // first is passed as the type to getCapabilitiesForType and second is the codec info; a
        // null result means no codec is listed for this mime type.
        final Pair<String, MediaCodecInfo> result = enumerator.getSupportedCodec(mimeTypes);

        if (result == null) {
            DLog.warnf("MediaCodecSanityEvaluator FAIL %s decoder not supported by MediaCodec, evaluation took: %s ms",
                    mimeType, stopwatch.elapsed(TimeUnit.MILLISECONDS));
            return false;
        }

        // Read once; every optional check below needs it, so with auto scheme resolution off only
        // the codec lookup runs and the method returns true.
        final boolean autoSchemeResolutionEnabled = RendererSchemeResolverConfig.getInstance().isAutoSchemeResolutionEnabled();
        final MediaCodecInfo codecInfo = result.second;
        //verify AAC-HEv2 profile support
        if (mimeType.equals("audio/mp4a-latm") && autoSchemeResolutionEnabled
                    && MediaDefaultConfiguration.getInstance().isHEAACV2EvaluationEnabled()) {
            // Only AAC is checked, and only when both flags are on; the first matching profile
            // ends the scan, and an empty profile list fails.
            final MediaCodecInfo.CodecProfileLevel[] profileLevels =
                    codecInfo.getCapabilitiesForType(result.first).profileLevels;
            boolean isAACHEv2ProfileAvailable = false;
            for (final MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                // Profiles are identifiers, not a scale: AACObjectHE_PS (29) or AACObjectXHE (42,
                // whose profile contains HE-AAC v2) must be listed, so a decoder listing only
                // AACObjectLC (2), AACObjectHE (5) or AACObjectELD (39) fails.
                if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AACObjectHE_PS
                        || profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AACObjectXHE) {
                    isAACHEv2ProfileAvailable = true;
                    DLog.logf("MediaCodecSanityEvaluator HE-AAC v2 profile is supported: %d found", profileLevel.profile);
                    break;
                }
            }
            if (!isAACHEv2ProfileAvailable) {
                DLog.warnf("MediaCodecSanityEvaluator FAIL %s HE-AAC v2 profile not supported by MediaCodec, evaluation took: %s ms",
                        mimeType, stopwatch.elapsed(TimeUnit.MILLISECONDS));
                return false;
            }
        }
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (autoSchemeResolutionEnabled && RendererSchemeResolverConfig.getInstance().isMediaCodecVideoCapabilitiesEvaluationEnabled()) {
            final MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(result.first);
            final MediaCodecInfo.VideoCapabilities vidCaps = capabilities.getVideoCapabilities();
            // A codec that reports no video capabilities, as audio codecs do, skips the size and
            // rate checks.
            if (vidCaps != null) {
                // isHDSupportRequired picks the band whose minimum width and height are tested:
                // HD_1080P when true, SD when false.
                final VideoResolution.ResolutionBand resolutionBand = isHDSupportRequired
                        ? VideoResolution.ResolutionBand.HD_1080P : VideoResolution.ResolutionBand.SD;
                final int minWidth = resolutionBand.getMinWidth();
                final int minHeight = resolutionBand.getMinHeight();
                if (!vidCaps.areSizeAndRateSupported(minWidth, minHeight, MIN_FPS)) {
                    DLog.warnf("MediaCodecSanityEvaluator FAIL size and rate not supported: "
                            + "mimeType=%s, minWidth=%s, minHeight=%s, minFps=%s, evaluation took %s ms",
                            mimeType, minWidth, minHeight, MIN_FPS, stopwatch.elapsed(TimeUnit.MILLISECONDS));
                    return false;
                } else if (sdkVersion >= Build.VERSION_CODES.M) {
                    // getAchievableFrameRatesFor exists from API 23 (M); a null range, which the
                    // platform returns when it has no measured data, skips this check, otherwise a
                    // lower bound under MIN_FPS fails.
                    Range<Double> achievableFrameRateRange = vidCaps.getAchievableFrameRatesFor(minWidth, minHeight);
                    if (achievableFrameRateRange != null && achievableFrameRateRange.getLower() < MIN_FPS) {
                        DLog.warnf("MediaCodecSanityEvaluator FAIL insufficient achievable frame rate %s: "
                                        + "mimeType=%s, minWidth=%s, minHeight=%s, minFps=%s, evaluation took %s ms",
                                achievableFrameRateRange, mimeType, minWidth, minHeight, MIN_FPS, stopwatch.elapsed(TimeUnit.MILLISECONDS));
                        return false;
                    }
                }
            }
        }
        String codecName = codecInfo.getName();
        // Secure decoders are named by adding .secure to the listed codec name, so for AVC the
        // codec instantiated below is the secure variant.
        if (secureDecoder) {
            codecName += ".secure";
        }

        ExecutorService executor = null;
        try {
            // Creating and at once releasing the codec proves that the name can be instantiated;
            // an exception here goes to the catch and returns false.
            if (autoSchemeResolutionEnabled && RendererSchemeResolverConfig.getInstance().isMediaCodecBasicSanityEvaluationEnabled()) {
                // Make sure the listed codec can actually be instantiated
                final MediaCodec codec = MediaCodec.createByCodecName(codecName);
                codec.release();
                DLog.logf("Instantiated codec %s for mimeType=%s, requiresSecureDecoder=%s, evaluation took %s ms",
                        codecName, mimeType, secureDecoder, stopwatch.elapsed(TimeUnit.MILLISECONDS));
            }

            final MediaSystemSharedPrefs prefs = MediaSystemSharedPrefs.getInstance();
            // The key is per mime type, e.g. EncodeDecodeEvaluation:video/avc, so each type's pass
            // is cached on its own.
            final String prefKey = String.format("%s:%s", "EncodeDecodeEvaluation", mimeType);
            // Runs only for types the encode/decode evaluator supports, with both flags on and no
            // stored PASS; a failure writes nothing, so the test repeats on the next evaluation.
            if (EncodeDecodeSanityEvaluator.isMimeTypeSupported(mimeType) && autoSchemeResolutionEnabled
                    && RendererSchemeResolverConfig.getInstance().isEncodeDecodeSanityEvaluationEnabled()
                    && !"PASS".equals(prefs.readFromPrefs(prefKey))) {
                // A single-thread executor lets the wait below be bounded by a timeout.
                executor = ScheduledExecutorBuilder.newBuilderFor(MediaCodecSanityEvaluator.class)
                        .withProfilerTraceLevel(Profiler.TraceLevel.VERBOSE)
                        .withFixedThreadPoolSize(1)
                        .build();

                final Future<Void> encodeDecodeFuture = executor.submit(new EncodeDecodeSanityTask(mimeType, isHDSupportRequired));
                // A timeout, an interruption or a PlaybackException wrapped in an
                // ExecutionException all go to the catch, return false and skip the PASS write.
                encodeDecodeFuture.get(MediaDefaultConfiguration.getInstance().getSanityEvaluationTimeoutMillis(), TimeUnit.MILLISECONDS);
                //record the pass in shared prefs so later evaluations skip the encode/decode test
                prefs.writeToPrefs(prefKey, "PASS");
            }
            DLog.logf("MediaCodecSanityEvaluator PASS codec=%s, mimeType=%s, evaluation took %s ms",
                    codecName, mimeType, stopwatch.elapsed(TimeUnit.MILLISECONDS));
            return true;
        } catch (Exception e) {
            DLog.warnf("MediaCodecSanityEvaluator FAIL codec=%s, mimeType=%s, error=%s, evaluation took %s ms",
                    codecName, mimeType, e, stopwatch.elapsed(TimeUnit.MILLISECONDS));
            return false;
        } finally {
            if (executor != null) {
                // shutdown stops new submissions but does not interrupt a task still running after
                // a timeout.
                executor.shutdown();
            }
        }
    }

    /**
     * Runs the buffer-to-buffer encode/decode test on the worker thread and returns null; any
     * PlaybackException it throws comes back through the future.
     */
    private static class EncodeDecodeSanityTask implements Callable<Void> {

        private final String mMimeType;
        private final boolean mRequiresHdSupport;

        private EncodeDecodeSanityTask(@Nonnull final String mimeType, final boolean requiresHdSupport) {
            mMimeType = mimeType;
            mRequiresHdSupport = requiresHdSupport;
        }

        @Override
        @Nullable
        public Void call() throws PlaybackException {
            final EncodeDecodeSanityEvaluator encodeDecodeEvaluator = new EncodeDecodeSanityEvaluator();
            encodeDecodeEvaluator.testEncodeDecodeVideoFromBufferToBuffer(mMimeType, mRequiresHdSupport);
            return null;
        }
    }
}
