/*
 * Checks that FpsReporter turns video fragments into ContentFpsEvent posts on a
 * ContentManagementEventBus, with frames per second taken from each fragment's sample count and
 * per-sample duration in 100 ns ticks. Fragments go in through processFragment together with a
 * stub session context and a URI whose stream type tells video from audio. An Events subscriber
 * registered on the bus collects every posted rate, so the assertions read the exact sequence of
 * posts. One test shows that a post happens only when the rate changes, and the other that
 * single-event mode stops after the first post.
 */
package com.amazon.avod.content.smoothstream;

import static org.junit.Assert.assertEquals;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.ContentSessionState;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.PlayableContent;
import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.amazon.avod.content.event.ContentFpsEvent;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrlSelector;
import com.amazon.avod.media.framework.memory.DirectBuffer;
import com.amazon.avod.media.framework.resources.ResourcePool;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.pmet.ContentStoreType;
import com.amazon.avod.throughput.BandwidthStats;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FpsReporterTest {
    /**
     * Stub stream whose only meaningful answers are its type and an index equal to the type's
     * ordinal, so video and audio stubs differ; the text getters throw
     * UnsupportedOperationException, which fails any test that reaches them.
     */
    private static StreamIndex stream(final StreamType type) {
        return new StreamIndex() {
            @Override public int getIndex() { return type.ordinal(); }
            @Override public StreamType getType() { return type; }
            @Override public QualityLevel[] getSortedQualityLevels(final int chunkIndex) { return new QualityLevel[0]; }
            @Override public long getChunkTimeInNanos(final int chunkIndex) { return 0; }
            @Override public long getChunkDurationInNanos(final int chunkIndex) { return 0; }
            @Override public int getChunkIndexFromNanos(final long timeInNanos) { return 0; }
            @Override public long getEncodeTimeMillis(final long mediaTimeMillis) { return -1; }
            @Override public long getMediaTimeFromEncodeTimeMillis(final long encodeTimeMillis) { return -1; }
            @Override public float getMaxFrameRate() { return 0; }
            @Override public boolean isHdr() { return false; }
            @Override public int getNumChunks() { return 0; }
            @Override public boolean requiresInitFragments() { return false; }
            @Override public String getFourCC() { throw new UnsupportedOperationException(); }
            @Override public String getLanguage() { throw new UnsupportedOperationException(); }
            @Override public String getAudioTrackId() { throw new UnsupportedOperationException(); }
            @Override public String getPeriodIdWithTimestampNanos(final long timeInNanos) { throw new UnsupportedOperationException(); }
            @Override public double getChunkQualityScore(final QualityLevel qualityLevel, final int chunkIndex) { return 0; }
        };
    }

    /**
     * Streaming, non-download session for one title; manifest, heuristics and URL selector are
     * null, and the getters that throw fail any test in which the reporter calls them.
     */
    private static final ContentSessionContext CONTEXT = new ContentSessionContext() {
        @Override public VideoSpecification getSpecification() { throw new UnsupportedOperationException(); }
        @Override public PlayableContent getContent() { return new PlayableContent("title", false); }
        @Override public ContentSessionType getSessionType() { return ContentSessionType.STREAMING; }
        @Override public boolean isDownload() { return false; }
        @Override public AudioVideoUrls getAudioVideoUrls() { throw new UnsupportedOperationException(); }
        @Override public String getContentUrl() { throw new UnsupportedOperationException(); }
        @Override public Manifest getManifest() { return null; }
        @Override public boolean isManifestRefreshEnabledForLive() { return false; }
        @Override public StreamSelections getStreamSelections() { throw new UnsupportedOperationException(); }
        @Override public Heuristics getHeuristics() { return null; }
        @Override public ContentUrlSelector getContentUrlSelector() { return null; }
        @Override public BandwidthStats getBandwidthStats() { throw new UnsupportedOperationException(); }
        @Override public ContentSessionState getState() { throw new UnsupportedOperationException(); }
        @Override public PlaybackEventReporter getPlaybackEventReporter() { throw new UnsupportedOperationException(); }
        @Override public ContentStoreType getContentStoreType() { throw new UnsupportedOperationException(); }
    };

    /** A fragment of equal samples, durations in 100 ns ticks. */
    private static Fragment fragment(final int sampleCount, final long sampleDuration) {
        return new Fragment() {
            @Override public int getSampleCount() { return sampleCount; }
            // Every index returns the same duration, so the fragment spans sampleCount ×
            // sampleDuration ticks; 25 samples of 400,000 ticks give 10,000,000 ticks, one second.
            @Override public long getSampleDuration(final int sampleIndex) { return sampleDuration; }
            @Override public byte[] getSampleData(final int sampleIndex) { return new byte[0]; }
            @Override public long getFragmentPresentationTime() { return 0; }
            @Override public byte[] getPssh(final boolean isPlayReady) { return null; }
            @Override public void release(final ResourcePool<DirectBuffer> pool) { }
        };
    }

    /**
     * Subscriber that records each posted rate in arrival order; a run with no post leaves the
     * list empty.
     */
    public static class Events {
        final List<Double> mFramesPerSecond = new ArrayList<>();

        @Subscribe
        public void onFps(final ContentFpsEvent event) {
            mFramesPerSecond.add(event.getFramesPerSecond());
        }
    }

    /**
     * Video URI for chunk 0, narrowed to a 5,000 bitrate H264 quality level; the same instance is
     * passed with every video fragment, so the reporter sees one unchanged video stream.
     */
    private static final SmoothStreamingURI VIDEO_URI = new SmoothStreamingURI(stream(StreamType.VIDEO), 0)
            .getSmoothStreamingUriForQuality(new QualityLevel(5000, "H264"));

    @Test
    public void postsTheVideoFrameRateWhenItChanges() {
        // The bus wraps a plain Guava EventBus, which delivers on the posting thread, so events
        // posted inside processFragment are already in the list when the assertions run.
        final ContentManagementEventBus bus = new ContentManagementEventBus(new EventBus());
        final Events events = new Events();
        bus.registerEventBusHandler(events);
        // False keeps reporting every change of rate; the second test passes true instead.
        final FpsReporter reporter = new FpsReporter(bus, false);

        // 48 samples of 208,541 ticks take 1.0009968 s.
        reporter.processFragment(CONTEXT, VIDEO_URI, fragment(48, 208_541));
        // Same rate again, so no second post.
        reporter.processFragment(CONTEXT, VIDEO_URI, fragment(48, 208_541));
        // An audio fragment of 10 samples of 1,000,000 ticks, ten per second, adds no event, as
        // the expected size of 2 below shows.
        reporter.processFragment(CONTEXT, new SmoothStreamingURI(stream(StreamType.AUDIO), 0), fragment(10, 1_000_000));
        // 25 samples of 400,000 ticks fill exactly one second, so 25 fps differs from the last
        // rate and is posted.
        reporter.processFragment(CONTEXT, VIDEO_URI, fragment(25, 400_000));

        assertEquals(2, events.mFramesPerSecond.size());
        // The raw rate is 48 / 1.0009968 s, about 47.9522, yet the value expected within 1e-9 is
        // 47.952, the rate cut to three decimals.
        assertEquals(47.952, events.mFramesPerSecond.get(0), 1e-9);
        assertEquals(25.0, events.mFramesPerSecond.get(1), 1e-9);
    }

    @Test
    public void singleEventModePostsOnlyTheFirstRate() {
        final ContentManagementEventBus bus = new ContentManagementEventBus(new EventBus());
        final Events events = new Events();
        bus.registerEventBusHandler(events);
        final FpsReporter reporter = new FpsReporter(bus, true);

        reporter.processFragment(CONTEXT, VIDEO_URI, fragment(25, 400_000));
        // 30 samples of 333,333 ticks give about 30.00003 fps, a new rate that single-event mode
        // does not post.
        reporter.processFragment(CONTEXT, VIDEO_URI, fragment(30, 333_333));

        assertEquals(Collections.singletonList(25.0), events.mFramesPerSecond);
    }
}
