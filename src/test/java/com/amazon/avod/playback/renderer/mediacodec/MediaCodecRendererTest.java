package com.amazon.avod.playback.renderer.mediacodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.drm.DrmSession;
import com.amazon.avod.media.drm.MediaDrmSession;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.platform.DeviceConfiguration;
import com.amazon.avod.media.framework.playback.util.ZoomCalculator;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.playback.android.AndroidVideoSurface;
import com.amazon.avod.media.playback.avsync.MediaClock;
import com.amazon.avod.media.playback.pipeline.MediaPipelineContext;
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

import java.lang.reflect.Proxy;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecRendererTest {
    private static final DeviceConfiguration SCREEN = new DeviceConfiguration() {
        @Override public int getScreenWidth() { return 1920; }
        @Override public int getScreenHeight() { return 1080; }
    };

    private static MediaCodecRenderer newRenderer() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final MediaSystemSharedContext context = new MediaSystemSharedContext();
        final MediaCodecDeviceCapabilityDetector detector =
                new MediaCodecDeviceCapabilityDetector(context, new MediaDrmSession(false));
        final DrmSession drmSession = (DrmSession) Proxy.newProxyInstance(DrmSession.class.getClassLoader(),
                new Class<?>[] {DrmSession.class}, (proxy, method, args) -> null);
        return new MediaCodecRenderer(new AndroidVideoSurface(RuntimeEnvironment.getApplication()), new MediaClock(),
                Executors.newSingleThreadScheduledExecutor(), new ZoomCalculator(SCREEN), drmSession,
                new MediaFormatFactory(detector), BufferingMediaSourceAdapterFactory.getInstance(),
                MediaPipelineFactory.getInstance(), TimeSpan.fromSeconds(2), TimeSpan.fromMilliseconds(50), false,
                context, new MediaPipelineContext(), MediaDefaultConfiguration.getInstance(), TimeSpan.fromSeconds(1),
                new TunneledPlaybackEvaluator(detector, DeviceResources.getInstance()), detector,
                false, 0, false, false, false, false);
    }

    /** A one-second sample that plays at {@code second}. */
    private static SampleHolder sample(final SampleType type, final long second, final boolean isEndOfStream) {
        return new SampleHolder() {
            @Override public SampleType getType() { return type; }
            @Override public long getDuration() { return isEndOfStream ? 0 : TimeUnit.SECONDS.toNanos(1); }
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
        assertTrue(renderer.needsMoreSamplesToStartPlaying());

        renderer.submitSample(sample(SampleType.AUDIO_SAMPLE, 0, false));
        renderer.submitSample(sample(SampleType.VIDEO_SAMPLE, 0, false));
        renderer.submitSample(sample(SampleType.VIDEO_SAMPLE, 1, false));
        // Audio has one second of the two needed; its last sample is the older one.
        assertTrue(renderer.needsMoreSamplesToStartPlaying());
        assertEquals(SampleType.AUDIO_SAMPLE, renderer.getRequiredNextSampleType());

        renderer.submitSample(sample(SampleType.AUDIO_SAMPLE, 1, false));
        assertFalse(renderer.needsMoreSamplesToStartPlaying());

        renderer.submitSample(sample(SampleType.AUDIO_SAMPLE, 2, true));
        assertEquals(SampleType.VIDEO_SAMPLE, renderer.getRequiredNextSampleType());
        assertFalse(renderer.hasSpaceForMoreSamples(SampleType.AUDIO_SAMPLE));
    }
}
