/*
 * Checks that MidstreamSwitchingController caps video quality by cluster. After each
 * reportDownload, the label the classifier returns decides which cluster's maxBitrateKbps playback
 * setting limits the levels the selection component hands back. Manifest and session context are
 * dynamic proxies, the video stream offers three fixed levels, and a mutable label lets the test
 * move the session between clusters. The component is shared with the controller, and the
 * assertions see clamping only through selectQuality.
 */
package com.amazon.avod.content.dash.quality.heuristic;

import static org.junit.Assert.assertSame;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.classification.Classifier;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.content.smoothstream.quality.MidstreamSwitchingBitrateSelectionComponent;
import com.amazon.avod.content.smoothstream.quality.QualityLevelClamperFactory;
import com.amazon.avod.content.smoothstream.quality.StreamingBitrateSelectionComponent;
import com.amazon.avod.content.smoothstream.quality.StreamingBitrateSelectionComponentSet;
import com.amazon.avod.content.smoothstream.quality.StreamingBitrateSelectionState;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.media.framework.config.TimeShiftPolicyConfig;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MidstreamSwitchingControllerTest {
    /**
     * Bitrates of 1, 3 and 6 million; the 4000 kbps cap below falls between MID and HIGH.
     */
    private static final QualityLevel LOW = new QualityLevel(1_000_000, "H264");
    private static final QualityLevel MID = new QualityLevel(3_000_000, "H264");
    private static final QualityLevel HIGH = new QualityLevel(6_000_000, "H264");

    /**
     * A video stream stub in which every chunk offers the three levels in ascending order; the
     * other methods return fixed values or throw.
     */
    private static final StreamIndex VIDEO = new StreamIndex() {
        @Override public int getIndex() { return 0; }
        @Override public StreamType getType() { return StreamType.VIDEO; }
        @Override public QualityLevel[] getSortedQualityLevels(final int chunkIndex) { return new QualityLevel[] {LOW, MID, HIGH}; }
        @Override public long getChunkTimeInNanos(final int chunkIndex) { return 0; }
        @Override public long getChunkDurationInNanos(final int chunkIndex) { return 0; }
        @Override public float getMaxFrameRate() { return 30; }
        @Override public int getChunkIndexFromNanos(final long timeInNanos) { return 0; }
        @Override public long getEncodeTimeMillis(final long mediaTimeMillis) { return -1; }
        @Override public long getMediaTimeFromEncodeTimeMillis(final long encodeTimeMillis) { return -1; }
        @Override public boolean isHdr() { return false; }
        @Override public int getNumChunks() { return 0; }
        @Override public boolean requiresInitFragments() { return false; }
        @Override public String getFourCC() { throw new UnsupportedOperationException(); }
        @Override public String getLanguage() { throw new UnsupportedOperationException(); }
        @Override public String getAudioTrackId() { throw new UnsupportedOperationException(); }
        @Override public String getPeriodIdWithTimestampNanos(final long timeInNanos) { throw new UnsupportedOperationException(); }
        @Override public double getChunkQualityScore(final QualityLevel qualityLevel, final int chunkIndex) { return 0; }
    };

    /**
     * Answers each interface call with the map entry for the method's name, and null otherwise. A
     * method that returns a primitive and is missing from the map would throw NullPointerException
     * when the null is unboxed.
     */
    private static <T> T proxy(final Class<T> type, final Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (self, method, args) -> answers.get(method.getName())));
    }

    /**
     * Builds AudioVideoUrls by reflection through its first declared constructor, with one content
     * URL and the given playback-settings override. The other arguments are empty lists, nulls or
     * the time-shift policy singleton.
     */
    private static AudioVideoUrls urls(final Map<String, String> playbackSettingsOverride) throws Exception {
        final Constructor<?> constructor = AudioVideoUrls.class.getDeclaredConstructors()[0];
        // setAccessible lets the test call the constructor even when it is not public.
        constructor.setAccessible(true);
        return (AudioVideoUrls) constructor.newInstance(
                ImmutableList.of(new ContentUrl("https://cdn.invalid/video.mpd", "set", null, null, null, null, 0)),
                ImmutableList.of(), null, playbackSettingsOverride, null, null,
                TimeShiftPolicyConfig.getInstance(), null, null, null);
    }

    @Test
    public void aNewClusterWithAConfiguredCapClampsTheVideoBitrate() throws Exception {
        final Manifest manifest = proxy(Manifest.class, ImmutableMap.<String, Object>of("getVideoStream", VIDEO));
        // The override key names the cluster slow with a 4000 kbps cap; it is the only cap
        // configured.
        final ContentSessionContext context = proxy(ContentSessionContext.class, ImmutableMap.<String, Object>of(
                "getManifest", manifest,
                "getAudioVideoUrls", urls(ImmutableMap.of("playbackSettingsMap_slow_filters_maxBitrateKbps", "4000"))));
        // A one-element array, so the lambda can read label changes the test makes later while the
        // captured variable stays effectively final.
        final String[] label = {"fast"};
        // The classifier ignores both arguments and returns the current label.
        final Classifier classifier = (megabytes, milliseconds) -> label[0];
        final MidstreamSwitchingBitrateSelectionComponent component = new MidstreamSwitchingBitrateSelectionComponent();
        // The last argument names the starting cluster as fast, matching the initial label.
        final MidstreamSwitchingController controller = new MidstreamSwitchingController(context,
                new StreamingBitrateSelectionComponentSet(ImmutableList.<StreamingBitrateSelectionComponent>of(component)),
                new QualityLevelClamperFactory(), classifier, "fast");
        final StreamingBitrateSelectionState state = new StreamingBitrateSelectionState(VIDEO, 2);

        // The cluster it started in: nothing is capped.
        controller.reportDownload(2_000_000, 1_000_000_000L);
        // fast has no cap, so HIGH is returned unchanged.
        assertSame(HIGH, component.selectQuality(state, HIGH));

        // A cluster whose cap is 4000 kbps: the highest level under it is taken, lower ones stay.
        label[0] = "slow";
        controller.reportDownload(2_000_000, 1_000_000_000L);
        // 4000 kbps is 4,000,000 bps. HIGH at 6,000,000 exceeds it, and MID at 3,000,000 is the
        // highest level below it, so HIGH becomes MID.
        assertSame(MID, component.selectQuality(state, HIGH));
        assertSame(LOW, component.selectQuality(state, LOW));

        // A cluster with no cap of its own keeps the last clamper.
        label[0] = "unknown";
        controller.reportDownload(2_000_000, 1_000_000_000L);
        assertSame(MID, component.selectQuality(state, HIGH));
    }
}
