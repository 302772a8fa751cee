/*
 * Runnable that packages one decoded output buffer, with its codec, index, info and listener, into
 * an output queue entry.
 */
package app.decoder.state;

import android.media.MediaCodec;

public final class BufferOutputTask implements Runnable {
    public final OutputQueue muxer;
    public final MediaCodec codec;
    public final int index;
    public final MediaCodec.BufferInfo info;
    public final DecoderSession.OutputListener listener;

    public BufferOutputTask(OutputQueue queue, MediaCodec codec, int index, MediaCodec.BufferInfo info, DecoderSession.OutputListener listener) {
        this.muxer = queue;
        this.codec = codec;
        this.index = index;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Added at the tail, after any earlier entries, before processEntries is asked to work
        // through the queue.
        muxer.entries.addLast(new OutputQueue.Entry(codec, index, info, listener));
        muxer.processEntries();
    }
}
