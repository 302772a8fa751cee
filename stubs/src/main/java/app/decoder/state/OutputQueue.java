// Stand-in for the live player's video output queue, which paces decoded frames against the display: each queued output buffer is rendered at once.
package app.decoder.state;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Deque;

import kotlin.Pair;

public final class OutputQueue {
    /** The largest render offset passed on, in ns (one frame at 50 fps). */
    public static final int MAX_SKEW = 20_000_000;

    /** One output buffer of a codec, waiting to be rendered. */
    public static final class Entry {
        public final MediaCodec codec;
        public final int index;
        public final MediaCodec.BufferInfo info;
        public final DecoderSession.OutputListener listener;

        public Entry(MediaCodec codec, int index, MediaCodec.BufferInfo info, DecoderSession.OutputListener listener) {
            this.codec = codec;
            this.index = index;
            this.info = info;
            this.listener = listener;
        }
    }

    public final Deque<Entry> entries = new ArrayDeque<>();
    /** The latest rendered frames: presentation time in us, release time in ns. */
    @SuppressWarnings("unchecked")
    public final Pair<Long, Long>[] timestamps = new Pair[16];
    public final DecoderSession.OutputListener listener;
    public final HandlerThread renderThread = new HandlerThread("VideoRender");
    public volatile boolean isRunning;
    private int next;

    public OutputQueue(DecoderSession.OutputListener listener) {
        this.listener = listener;
        for (int i = 0; i < timestamps.length; i++) {
            timestamps[i] = new Pair<>(-1L, 0L);
        }
        renderThread.start();
        isRunning = true;
    }

    public void postTo(HandlerThread thread, Runnable task) {
        new Handler(thread.getLooper()).post(task);
    }

    /** Renders every queued buffer in order and notes when each was released. */
    public void processEntries() {
        Entry entry;
        while ((entry = entries.pollFirst()) != null) {
            try {
                entry.codec.releaseOutputBuffer(entry.index, true);
                timestamps[next] = new Pair<>(entry.info.presentationTimeUs, System.nanoTime());
                next = (next + 1) % timestamps.length;
            } catch (IllegalStateException e) {
                // The codec was released while the buffer waited.
            }
        }
    }
}
