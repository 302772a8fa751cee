/*
 * Drives ShortBufferHeuristics through initialize, a stream handle, and buffer changes around
 * pause and resume. It checks from the recorded download requests that changes arriving while
 * paused are dropped. Manifest, audio stream and QoE config are dynamic proxies that answer named
 * getters and return null otherwise. The callbacks always report an empty buffer and no pending
 * download, so each change that is acted on yields one request for stream 0.
 */
package com.amazon.avod.content.dash.quality.heuristic.shortbuffer;

import static org.junit.Assert.assertEquals;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.dash.quality.heuristic.DownloadConfig;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsCallbacks;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.content.urlvending.QoeConfigInterface;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShortBufferHeuristicsTest {
    /**
     * Runs before each test, so the config registry holds the Robolectric application before any
     * DownloadConfig or heuristics is built.
     */
    @Before
    public void setUp() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    private static <T> T proxy(final Class<T> type, final Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (self, method, args) -> answers.get(method.getName())));
    }

    /** An empty buffer with no request pending, that records the requests made. */
    private static final class Callbacks implements HeuristicsCallbacks {
        /**
         * Stream numbers in request order. The quality index is not kept, so the assertions see
         * only which stream was asked for and how often.
         */
        final List<Integer> mRequestedStreams = new ArrayList<>();

        @Override public long getBufferedDurationNanos(final int streamNumber) { return 0; }
        /**
         * One 128,000 level, so 0 is the only valid quality index.
         */
        @Override public int[] getQualityLevelBitrates(final int streamNumber) { return new int[] {128_000}; }
        @Override public boolean hasPendingDownloadRequest(final int streamNumber) { return false; }
        @Override public int getPendingDownloadQualityIndex(final int streamNumber) { return 0; }
        @Override public void submitDownloadRequest(final int streamNumber, final int qualityIndex) {
            mRequestedStreams.add(streamNumber);
        }
        @Override public void cancelDownloadRequests(final int streamNumber) { }
    }

    @Test
    public void bufferChangesWhileStoppedAreDroppedUntilResumed() throws Exception {
        final StreamIndex audio = proxy(StreamIndex.class, ImmutableMap.<String, Object>of("getType", StreamType.AUDIO));
        final Manifest manifest = proxy(Manifest.class, ImmutableMap.<String, Object>of("getStreams", ImmutableList.of(audio)));
        final ContentSessionContext context = proxy(ContentSessionContext.class,
                ImmutableMap.<String, Object>of("getManifest", manifest));
        final Callbacks callbacks = new Callbacks();
        // A default DownloadConfig, a null second argument, and a QoE proxy that answers every
        // call with null.
        final ShortBufferHeuristics heuristics = new ShortBufferHeuristics(new DownloadConfig(), null,
                proxy(QoeConfigInterface.class, ImmutableMap.<String, Object>of()), "settings");
        heuristics.initialize(callbacks, context);
        // Callbacks and context are attached first, then stream 0 gets handle 1, before any buffer
        // event.
        heuristics.setStreamHandle(0, 1L);

        heuristics.bufferStateChanged();
        assertEquals(ImmutableList.of(0), callbacks.mRequestedStreams);

        // While paused, the same empty-buffer event adds nothing, so the list still holds only the
        // earlier request.
        heuristics.pause(0);
        heuristics.bufferStateChanged();
        assertEquals(ImmutableList.of(0), callbacks.mRequestedStreams);

        // resume plus one event adds exactly one request, so the event dropped during the pause is
        // not replayed.
        heuristics.resume();
        heuristics.bufferStateChanged();
        assertEquals(ImmutableList.of(0, 0), callbacks.mRequestedStreams);
    }
}
