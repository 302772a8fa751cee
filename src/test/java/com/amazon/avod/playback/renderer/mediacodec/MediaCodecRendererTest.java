/*
 * Tests MediaCodecRenderer under Robolectric. Each test builds a renderer with newRenderer, which
 * wires real framework objects around a do-nothing DrmSession proxy and a chosen executor and
 * pipeline factory. Each test then calls configureCodecs with the same H264 720p/1080p video and
 * 48 kHz two-channel AACL audio before feeding samples. The first test checks start-buffer
 * accounting and which track the renderer asks for next. The other two swap in proxy pipelines
 * that decode nothing, so the renderer's scheduling can be watched without real codecs. Samples
 * from sample() each cover one second starting at a whole-second timestamp.
 */
package com.amazon.avod.playback.renderer.mediacodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import amazon.android.config.ConfigRegistry;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.amazon.avod.core.Framework;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.drm.DrmSession;
import com.amazon.avod.media.drm.MediaDrmSession;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.platform.DeviceConfiguration;
import com.amazon.avod.media.framework.playback.util.ZoomCalculator;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.android.AndroidVideoSurface;
import com.amazon.avod.media.playback.avsync.MediaClock;
import com.amazon.avod.media.playback.pipeline.MediaPipeline;
import com.amazon.avod.media.playback.pipeline.MediaPipelineContext;
import com.amazon.avod.media.playback.pipeline.PipelineTaskType;
import com.amazon.avod.media.playback.source.MediaSource;
import com.amazon.avod.media.playback.support.MediaCodecDeviceCapabilityDetector;
import com.amazon.avod.media.playback.util.AudioConfig;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.playback.capability.DeviceResources;
import com.amazon.avod.playback.sampling.SampleHolder;
import com.amazon.avod.playback.sampling.SampleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecRendererTest {
    /**
     * Gives the ZoomCalculator a fixed 1920 by 1080 screen.
     */
    private static final DeviceConfiguration SCREEN = new DeviceConfiguration() {
        @Override public int getScreenWidth() { return 1920; }
        @Override public int getScreenHeight() { return 1080; }
    };

    /**
     * This is the default setup: a single-thread scheduled executor and the shared
     * MediaPipelineFactory instance, with surface hot swap and background audio both off.
     */
    private static MediaCodecRenderer newRenderer() {
        return newRenderer(Executors.newSingleThreadScheduledExecutor(), MediaPipelineFactory.getInstance());
    }

    private static MediaCodecRenderer newRenderer(final ScheduledExecutorService executor,
            final MediaPipelineFactory pipelineFactory) {
        return newRenderer(executor, pipelineFactory, false, false);
    }

    /**
     * ConfigRegistry is initialized against the Robolectric application before anything else is
     * built. The renderer, the MediaFormatFactory and the TunneledPlaybackEvaluator are all handed
     * the same capability detector and shared context, so they judge the same device.
     */
    private static MediaCodecRenderer newRenderer(final ScheduledExecutorService executor,
            final MediaPipelineFactory pipelineFactory, final boolean isVideoSurfaceHotSwapSupported,
            final boolean isBackgroundAudioPlaybackSupported) {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final MediaSystemSharedContext context = new MediaSystemSharedContext();
        final MediaCodecDeviceCapabilityDetector detector =
                new MediaCodecDeviceCapabilityDetector(context, new MediaDrmSession(false));
        // Every call on this DrmSession answers null, so the renderer gets no DRM behaviour from
        // it.
        final DrmSession drmSession = (DrmSession) Proxy.newProxyInstance(DrmSession.class.getClassLoader(),
                new Class<?>[] {DrmSession.class}, (proxy, method, args) -> null);
        // The two booleans just before the final two falses are the caller's hot-swap and
        // background-audio flags, passed straight through.
        return new MediaCodecRenderer(new AndroidVideoSurface(RuntimeEnvironment.getApplication()), new MediaClock(),
                executor, new ZoomCalculator(SCREEN), drmSession,
                new MediaFormatFactory(detector), BufferingMediaSourceAdapterFactory.getInstance(),
                pipelineFactory, TimeSpan.fromSeconds(2), TimeSpan.fromMilliseconds(50), false,
                context, new MediaPipelineContext(), MediaDefaultConfiguration.getInstance(), TimeSpan.fromSeconds(1),
                new TunneledPlaybackEvaluator(detector, DeviceResources.getInstance()), detector,
                false, 0, isVideoSurfaceHotSwapSupported, isBackgroundAudioPlaybackSupported, false, false);
    }

    /** Pipelines that do nothing, answering false, 0 or null. */
    private static final MediaPipelineFactory IDLE_PIPELINES = new MediaPipelineFactory() {
        @Override
        MediaPipeline newMediaPipeline(final MediaSource source, final MediaSystemSharedContext context,
                final MediaClock mediaClock, final MediaPipelineContext pipelineContext,
                final AndroidVideoSurface surface, final boolean isAudioPipeline, final VideoConfig videoConfig,
                final Integer audioSessionId, final ScheduledExecutorService executor,
                final boolean isAsyncModeEnabled, final MediaCodecDeviceCapabilityDetector capabilityDetector) {
            // isAudioPipeline is answered from the factory argument so the renderer can still tell
            // its audio pipeline from its video one. Every other call gets a neutral default, so
            // nothing is ever decoded.
            return (MediaPipeline) Proxy.newProxyInstance(MediaPipeline.class.getClassLoader(),
                    new Class<?>[] {MediaPipeline.class}, (proxy, method, args) -> {
                        if (method.getName().equals("isAudioPipeline")) {
                            return isAudioPipeline;
                        }
                        final Class<?> type = method.getReturnType();
                        // A boolean method yields false and a long method yields 0L, so these
                        // calls don't fail on unboxing a null. Void and object-returning methods
                        // yield null.
                        return type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : null;
                    });
        }
    };

    /** A one-second sample that plays at {@code second}. */
    private static SampleHolder sample(final SampleType type, final long second, final boolean isEndOfStream) {
        return new SampleHolder() {
            @Override public SampleType getType() { return type; }
            // An end-of-stream sample has zero duration and an empty payload. Any other sample
            // lasts 1_000_000_000 ns and carries 1000 bytes.
            @Override public long getDuration() { return isEndOfStream ? 0 : TimeUnit.SECONDS.toNanos(1); }
            // The timestamp is in nanoseconds, so second 2 gives 2_000_000_000.
            @Override public long getTimestamp() { return TimeUnit.SECONDS.toNanos(second); }
            @Override public byte[] getData() { return new byte[isEndOfStream ? 0 : 1000]; }
            @Override public boolean isEndOfStream() { return isEndOfStream; }
        };
    }

    @Test
    public void theLaggingTrackIsFedUntilItEndsAndPlaybackStartsOnceBothHoldTheStartBuffer() throws Exception {
        final MediaCodecRenderer renderer = newRenderer();
        renderer.configureCodecs(
                new VideoConfig("H264", VideoResolution.RESOLUTION_720P, VideoResolution.RESOLUTION_1080P, null, false, false, 16 / 9.0),
                new AudioConfig("AACL", 48000, 2, null), false, TimeSpan.fromSeconds(30));
        // Nothing has been submitted yet, so neither track holds any buffer.
        assertTrue(renderer.needsMoreSamplesToStartPlaying());

        renderer.submitSample(sample(SampleType.AUDIO_SAMPLE, 0, false));
        // Video now holds two one-second samples, at 0 s and 1 s, while audio holds only the one
        // at 0 s.
        renderer.submitSample(sample(SampleType.VIDEO_SAMPLE, 0, false));
        renderer.submitSample(sample(SampleType.VIDEO_SAMPLE, 1, false));
        // Audio has one second of the two needed; its last sample is the older one.
        assertTrue(renderer.needsMoreSamplesToStartPlaying());
        assertEquals(SampleType.AUDIO_SAMPLE, renderer.getRequiredNextSampleType());

        // Audio's second sample brings both tracks to two seconds, and the renderer is expected to
        // be ready to start.
        renderer.submitSample(sample(SampleType.AUDIO_SAMPLE, 1, false));
        assertFalse(renderer.needsMoreSamplesToStartPlaying());

        // Audio ends at 2 s. After that the renderer is expected to ask for video and to refuse
        // more audio, even though audio is no longer behind.
        renderer.submitSample(sample(SampleType.AUDIO_SAMPLE, 2, true));
        assertEquals(SampleType.VIDEO_SAMPLE, renderer.getRequiredNextSampleType());
        assertFalse(renderer.hasSpaceForMoreSamples(SampleType.AUDIO_SAMPLE));
    }

    @Test
    public void goingAudioOnlyBeforeAnyVideoSampleKeepsPlayingInTheBackground() throws Exception {
        Framework.setApplicationContext(RuntimeEnvironment.getApplication());
        // Hot swap and background audio are both enabled here, on a four-thread pool with
        // pipelines that decode nothing.
        final MediaCodecRenderer renderer =
                newRenderer(Executors.newScheduledThreadPool(4), IDLE_PIPELINES, true, true);
        renderer.configureCodecs(
                new VideoConfig("H264", VideoResolution.RESOLUTION_720P, VideoResolution.RESOLUTION_1080P, null, false, false, 16 / 9.0),
                new AudioConfig("AACL", 48000, 2, null), false, TimeSpan.fromSeconds(30));

        // No video sample has come yet, so its duration is unknown; the video pipeline stops
        // and its samples are consumed in the background.
        renderer.configureOutputDisplay(new VideoRenderingSettings(true));
        // Samples are submitted only after resume, so any consumption of them happens while the
        // renderer is running.
        renderer.resume();
        try {
            renderer.submitSample(sample(SampleType.VIDEO_SAMPLE, 0, false));
            // The second video sample is end of stream, so the track carries one real second and
            // then ends.
            renderer.submitSample(sample(SampleType.VIDEO_SAMPLE, 1, true));
            // This polls every 10 ms for up to 10 seconds. It waits until the renderer reports no
            // room for more video, which the test takes to mean the video samples were taken up in
            // the background.
            final long deadline = System.currentTimeMillis() + 10_000;
            while (renderer.hasSpaceForMoreSamples(SampleType.VIDEO_SAMPLE) && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            assertFalse("the video samples are never consumed", renderer.hasSpaceForMoreSamples(SampleType.VIDEO_SAMPLE));
        } finally {
            // The renderer is paused and disposed whether or not the assertion passed.
            renderer.pause();
            renderer.dispose(false);
        }
    }

    /** A device whose audio service has no session id to give. */
    @Implements(AudioManager.class)
    public static class ShadowAudioManagerWithoutSessionIds extends ShadowAudioManager {
        @Implementation
        @Override
        protected int generateAudioSessionId() {
            // The shadow returns AudioManager.ERROR, the platform's failure value for
            // generateAudioSessionId, so the renderer is given no audio session id to tunnel with.
            return AudioManager.ERROR;
        }
    }

    @Test
    @Config(shadows = ShadowAudioManagerWithoutSessionIds.class)
    public void videoIsStillDrainedWhenTheDeviceGivesNoAudioSessionForTunneledPlayback() throws Exception {
        Framework.setApplicationContext(RuntimeEnvironment.getApplication());
        // The device's H.264 decoder supports tunneled playback.
        final MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        avc.setFeatureEnabled(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback, true);
        // Registers a single decoder, avc.decoder, in Robolectric's codec list. Its 1080p AVC
        // format enables FEATURE_TunneledPlayback and it offers the flexible YUV420 colour format,
        // so the capability detector sees a tunneling-capable H.264 decoder.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        // Counted down once a DRAIN task reaches the video pipeline.
        final CountDownLatch videoDrained = new CountDownLatch(1);
        final MediaPipelineFactory pipelines = new MediaPipelineFactory() {
            @Override
            MediaPipeline newMediaPipeline(final MediaSource source, final MediaSystemSharedContext context,
                    final MediaClock mediaClock, final MediaPipelineContext pipelineContext,
                    final AndroidVideoSurface surface, final boolean isAudioPipeline, final VideoConfig videoConfig,
                    final Integer audioSessionId, final ScheduledExecutorService executor,
                    final boolean isAsyncModeEnabled, final MediaCodecDeviceCapabilityDetector capabilityDetector) {
                return (MediaPipeline) Proxy.newProxyInstance(MediaPipeline.class.getClassLoader(),
                        new Class<?>[] {MediaPipeline.class}, (proxy, method, args) -> {
                            if (method.getName().equals("isAudioPipeline")) {
                                return isAudioPipeline;
                            }
                            // Only the video pipeline's DRAIN counts. Audio drains and other task
                            // types get the same neutral defaults as in IDLE_PIPELINES.
                            if (!isAudioPipeline && method.getName().equals("executePipelineTask")
                                    && args[0] == PipelineTaskType.DRAIN) {
                                videoDrained.countDown();
                            }
                            final Class<?> type = method.getReturnType();
                            return type == boolean.class ? (Object) false : type == long.class ? (Object) 0L : null;
                        });
            }
        };
        // This takes the four-argument newRenderer path, so hot swap and background audio are off.
        final MediaCodecRenderer renderer = newRenderer(Executors.newScheduledThreadPool(4), pipelines);
        renderer.configureCodecs(
                new VideoConfig("H264", VideoResolution.RESOLUTION_720P, VideoResolution.RESOLUTION_1080P, null, false, false, 16 / 9.0),
                new AudioConfig("AACL", 48000, 2, null), false, TimeSpan.fromSeconds(30));

        // No samples are submitted. The test expects resume alone to lead to a DRAIN on the video
        // pipeline within 10 seconds, even though tunneling could not get an audio session.
        renderer.resume();
        try {
            assertTrue("the non-tunneled video decoder's output is never drained",
                    videoDrained.await(10, TimeUnit.SECONDS));
        } finally {
            renderer.pause();
        }
    }
}
